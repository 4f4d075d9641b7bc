package ads.sdk;

/**
 * The same inlining applies here: callers keep the value they were compiled with.
 */
public final class LayoutIds {
    public static final int activity_grt_debug = 2131558472;
}
