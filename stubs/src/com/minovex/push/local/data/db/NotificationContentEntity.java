// Stand-in for the in-house push SDK's local push content (com.minovex.push.local.data.db), which no
// registry serves: one row of the push_content table that push.dao.PushRecordDaoImpl reads and writes.
package com.minovex.push.local.data.db;

/**
 * The texts, images, sound and colours one local push may show. Images come from a file path, a
 * resource id or a resource name.
 */
public class NotificationContentEntity {

    private String contentId;
    private String title;
    private String content;
    private int largeIconRes;
    private String largeIconResName;
    private String largeIconFilePath;
    private int contentImageRes;
    private String contentImageResName;
    private String contentImageFilePath;
    private String sound;
    private int vibration;
    private int normalFloat;
    private String bgColor;
    private String btnBgColor;
    private String btnContent;
    private int bgImageRes;
    private String bgImageResName;
    private String bgImageFilePath;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLargeIconRes() {
        return largeIconRes;
    }

    public void setLargeIconRes(int largeIconRes) {
        this.largeIconRes = largeIconRes;
    }

    public String getLargeIconResName() {
        return largeIconResName;
    }

    public void setLargeIconResName(String largeIconResName) {
        this.largeIconResName = largeIconResName;
    }

    public String getLargeIconFilePath() {
        return largeIconFilePath;
    }

    public void setLargeIconFilePath(String largeIconFilePath) {
        this.largeIconFilePath = largeIconFilePath;
    }

    public int getContentImageRes() {
        return contentImageRes;
    }

    public void setContentImageRes(int contentImageRes) {
        this.contentImageRes = contentImageRes;
    }

    public String getContentImageResName() {
        return contentImageResName;
    }

    public void setContentImageResName(String contentImageResName) {
        this.contentImageResName = contentImageResName;
    }

    public String getContentImageFilePath() {
        return contentImageFilePath;
    }

    public void setContentImageFilePath(String contentImageFilePath) {
        this.contentImageFilePath = contentImageFilePath;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public int getVibration() {
        return vibration;
    }

    public void setVibration(int vibration) {
        this.vibration = vibration;
    }

    public int getNormalFloat() {
        return normalFloat;
    }

    public void setNormalFloat(int normalFloat) {
        this.normalFloat = normalFloat;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getBtnBgColor() {
        return btnBgColor;
    }

    public void setBtnBgColor(String btnBgColor) {
        this.btnBgColor = btnBgColor;
    }

    public String getBtnContent() {
        return btnContent;
    }

    public void setBtnContent(String btnContent) {
        this.btnContent = btnContent;
    }

    public int getBgImageRes() {
        return bgImageRes;
    }

    public void setBgImageRes(int bgImageRes) {
        this.bgImageRes = bgImageRes;
    }

    public String getBgImageResName() {
        return bgImageResName;
    }

    public void setBgImageResName(String bgImageResName) {
        this.bgImageResName = bgImageResName;
    }

    public String getBgImageFilePath() {
        return bgImageFilePath;
    }

    public void setBgImageFilePath(String bgImageFilePath) {
        this.bgImageFilePath = bgImageFilePath;
    }

    public boolean isVibrate() {
        return vibration == 1;
    }

    /** The custom layout the fields ask for: a background image, a button, a background colour, or none. */
    public String getStyle() {
        if (bgImageFilePath != null || bgImageRes != 0 || bgImageResName != null) {
            return "bg_image";
        }
        if (btnContent != null) {
            return "bg_color_btn";
        }
        return bgColor != null ? "bg_color" : null;
    }
}
