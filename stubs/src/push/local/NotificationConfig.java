// Stand-in for the in-house push SDK's notification options, which no registry serves: the small
// icon and accent colour of the SDK's own notifications.
package push.local;

public class NotificationConfig {

    private final int smallIcon;
    private final String color;

    public NotificationConfig(int smallIcon, String color) {
        this.smallIcon = smallIcon;
        this.color = color;
    }
}
