package push.local;

/**
 * What a push display shows: a local push (LocalPushData) or a remote one (NotificationBean).
 */
public abstract class FullScreenRequest {
}
