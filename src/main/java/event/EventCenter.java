package event;

/**
 * Listeners of the revenue tracker's events (AdSdk.addListener).
 */
public class EventCenter {
    public interface Listener {
    }
}
