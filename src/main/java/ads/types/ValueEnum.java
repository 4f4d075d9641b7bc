package ads.types;

/**
 * A setting whose stored and sent form is its string value.
 */
public interface ValueEnum {
    String getValue();
}
