/*
 * Priority levels, each with a string value from getValue; HIGH is declared before MEDIUM, so
 * ordinal order does not match priority order.
 */
package ads.types;

public enum AdPriority implements ValueEnum {
    UNSET("unset"),
    LOW("low"),
    HIGH("high"),
    MEDIUM("medium");

    private final String value;


    AdPriority(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
