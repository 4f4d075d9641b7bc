/*
 * Quality levels declared in ascending order from LOW to ULTRA_HIGH after UNSET, each exposing its
 * string value through getValue.
 */
package ads.types;

public enum QualityLevel implements ValueEnum {
    UNSET("unset"),
    LOW("low"),
    MEDIUM("medium"),
    HIGH("high"),
    ULTRA_HIGH("ultra_high");

    private final String value;

    QualityLevel(String value){
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
