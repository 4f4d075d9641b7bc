/*
 * Plain mutable holder for the content of one custom notification: texts, link targets, several
 * bitmaps, an id and a style key. A NotificationRenderer fills it in createBuilder.
 * NotificationStyleManager then reads getStyleKey to choose the NotificationStyle that builds the
 * Notification from this object. Fields not set stay null, or 0 and false for the primitives.
 */
package app.notification;

import android.graphics.Bitmap;

public class NotificationData {

    private String actionUrl;
    private String deepLink;
    private String caption;
    private String buttonText;
    private String text;
    private Bitmap largeIcon;
    private Bitmap smallIcon;
    private String title;
    /**
     * Chooses the layout in NotificationStyleManager and must be one of bg_color, bg_color_btn,
     * bg_image or bg_right_image. Any other value, including null, makes buildNotification return
     * null.
     */
    private String styleKey;
    private Bitmap rightImage;
    private Bitmap bigImage;
    /**
     * Stored by setId, but no method of this class reads it back.
     */
    private int id;
    /**
     * Read by isClosable; this class has no setter for it.
     */
    private boolean closable;
    private Bitmap backgroundImage;


    public Bitmap getBigImage() {
        return bigImage;
    }

    public void setBigImage(Bitmap bigImage) {
        this.bigImage = bigImage;
    }

    public String getStyleKey() {
        return styleKey;
    }

    public void setStyleKey(String styleKey) {
        this.styleKey = styleKey;
    }


    public boolean isClosable() {
        return closable;
    }

    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
    }

    public Bitmap getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(Bitmap smallIcon) {
        this.smallIcon = smallIcon;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }


    public Bitmap getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(Bitmap backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public Bitmap getRightImage() {
        return rightImage;
    }

    public void setRightImage(Bitmap rightImage) {
        this.rightImage = rightImage;
    }
}
