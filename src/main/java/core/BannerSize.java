package core;

/**
 * The height of a banner an ad network is asked for: the normal 50 dp strip or the large
 * 250 dp (medium rectangle) one.
 */
public enum BannerSize {
    HEIGHT_NORMAL(50),
    HEIGHT_LARGE(250);

    private final int height;

    BannerSize(int height) {
        this.height = height;
    }

    /** In dp. */
    public int getHeight() {
        return height;
    }

    public static BannerSize getDefault() {
        return HEIGHT_NORMAL;
    }
}
