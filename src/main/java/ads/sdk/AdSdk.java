/*
 * Static facade that forwards each call to the shared GrtSdk instance, so app code never handles
 * that instance directly. No method adds logic of its own; behavior and call-order requirements
 * come from GrtSdk.
 */
package ads.sdk;

import android.app.Activity;

import java.util.Map;

import event.EventCenter;

public class AdSdk {

    /**
     * 添加监听
     */
    public static void addListener(EventCenter.Listener listener){
        GrtSdk.getInstance().addListener(listener);
    }

    /**
     * 移除监听
     */
    public static void removeListener(ConfigContext context){
        // Takes a ConfigContext, not the listener type addListener accepts, and passes it through
        // unchanged.
        GrtSdk.getInstance().removeListener(context);
    }

    /**
     * 绑定当前activity
     */
    public static void bindActivity(Activity activity){
        GrtSdk.getInstance().bindActivity(activity);
    }

    /**
     * 设置自定义信息
     */
    public static void setParams(Map<String, String> params){
         GrtSdk.getInstance().setParams(params);
    }

    public static void init(ConfigContext context) {
        GrtSdk.getInstance().init(context);
    }

    public static void setAfData(Map<String, String> afData) {
        GrtSdk.getInstance().setAfData(afData);
    }

    /** Answers the user's lifetime ad revenue (USD). */
    public static void requestLtv(GrtSdk.LtvCallback callback) {
        GrtSdk.getInstance().requestLtv(callback);
    }
}
