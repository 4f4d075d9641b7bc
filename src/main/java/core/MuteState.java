package core;

/**
 * Whether ad videos start muted; they do.
 */
public class MuteState {
    public static boolean isMuted() {
        return true;
    }
}
