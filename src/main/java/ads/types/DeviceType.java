/*
 * Device classes, each exposing its lowercase string through getValue, with UNSET for when none is
 * given.
 */
package ads.types;

public enum DeviceType implements ValueEnum {
    UNSET("unset"),
    TABLET("tablet"),
    MOBILE("mobile");

    private final String value;

    DeviceType(String value){
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
