/*
 * OkHttp interceptor that rebuilds each outgoing request with a fixed set of app, locale and
 * device headers added. Static setters store the image groups, install day and luid, which every
 * instance reads on each request; until set they are empty strings or 0. The SIM country is looked
 * up per instance and kept in a field. The two image group headers are added only when the request
 * does not already carry a non-empty value.
 */
package app.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.minovex.base.baseutils.AppInfo;
import com.minovex.base.baseutils.DateUtils;
import com.minovex.base.baseutils.LocaleUtils;

import app.core.MainApplication;

import java.io.IOException;
import java.util.TimeZone;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    private static String imageGroup = "";
    private static String imageGroupForLib = "";
    private static int installDay = 0;
    private String country;
    private static String luid = "";

    /**
     * Both values go out only on later requests that lack their own image group headers.
     */
    public static void setImageGroups(String group, @NonNull String groupForLib) {
        imageGroup = group;
        imageGroupForLib = groupForLib;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        // Checked on the original request, so a caller's own non-empty image_group is left as the
        // only value.
        boolean needSetImageGroup = TextUtils.isEmpty(originRequest.header("image_group"));
        boolean needSetImageGroupForLib = TextUtils.isEmpty(originRequest.header("image_group_for_lib"));

        // An empty lookup result is not kept, so the lookup runs again on the next request.
        if (TextUtils.isEmpty(country)) {
            country = LocaleUtils.getSimCountryCode(MainApplication.getInstance());
        }

        // Sent as the default zone ID, such as "Europe/Paris", read fresh on every request.
        String timezone = TimeZone.getDefault().getID();

        Request.Builder builder = originRequest
                .newBuilder()
                .addHeader("User-Agent", "android/" + AppInfo.getPackageName() + "/" + AppInfo.getVersionName())
                .addHeader("date", DateUtils.getTodayCompact())
                .addHeader("app", AppInfo.getPackageName())
                .addHeader("version", AppInfo.getVersionName())
                .addHeader("versionNum", String.valueOf(AppInfo.getVersionCode()))
                .addHeader("country", country)
                .addHeader("platform", "android")
                .addHeader("language", LocaleUtils.getLanguage2(true))
                .addHeader("timezone", timezone)
                .addHeader("apiVersion", "1")
                .addHeader("install_day", String.valueOf(installDay))
                .addHeader("luid", luid)
                .method(originRequest.method(), originRequest.body());
        // An empty imageGroup is still sent when the request had none.
        if (needSetImageGroup) {
            builder.addHeader("image_group", imageGroup);
        }
        if (needSetImageGroupForLib) {
            builder.addHeader("image_group_for_lib", imageGroupForLib);
        }
        // The rebuilt request keeps the original method and body.
        return chain.proceed(builder.build());
    }

    public static void setInstallDay(int installDay) {
        HeaderInterceptor.installDay = installDay;
    }

    public static void setLuid(String luid) {
        HeaderInterceptor.luid = luid;
    }
}
