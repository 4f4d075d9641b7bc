package app.adsdk;

/**
 * Layout ID 常量。
 */
public final class LayoutIds {

    /**
     * Literal layout ID, kept in step with the built resources by hand.
     */
    public static final int activity_user_tag_debug = 0x7f0d004e;
}
