package params;

/**
 * Where an event is to be sent besides the app's own tracker: the ranked outside analytics
 * services, or the session stream.
 */
public enum EventParam {
    PRIMARY,
    SECONDARY,
    TERTIARY,
    QUATERNARY,
    SESSION
}
