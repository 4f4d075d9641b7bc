package com.minovex.abtest.business.remote;

import android.content.Context;
import android.text.TextUtils;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.model.AbTotalConfig;
import com.drarania.abcenter.util.AbCenterUtil;
import com.minovex.abtest.business.remote.https.HttpsFixUtil;
import com.minovex.abtest.model.AbInitParams;
import com.minovex.abtest.util.AbConfigVersionUtil;
import com.minovex.abtest.util.AbDebugUtil;
import com.minovex.abtest.util.AbTestLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import ny.a_2;

import org.json.JSONObject;

import yx.b0_2;
import yx.d0_2;
import yx.e0_2;
import yx.v_2;
import yx.z_2;

/**
 * Fetches the full remote A/B configuration for one production id. The URL and client settings are
 * fixed when the instance is built, so changes to the stage flag need a new instance.
 */
public class AbConfigLoader {
    private final z_2 mOkHttpClient;
    private final AbInitParams mAbInitParams;
    private final String mUrl;

    public AbConfigLoader(AbInitParams abInitParams) {
        mAbInitParams = abInitParams;

        // Bodies are logged only when isShowLog is true; otherwise the interceptor stays attached
        // at level NONE.
        final a_2 loggingInterceptor = new a_2(message -> AbTestLog.log("getRemoteConfig: " + message));
        if (abInitParams.isShowLog()) {
            loggingInterceptor.d(a_2.a_3.BODY);
        } else {
            loggingInterceptor.d(a_2.a_3.NONE);
        }

        mOkHttpClient = HttpsFixUtil.getFixHttpsBuilder()
                .a(loggingInterceptor)
                .R(true)
                .f(30, TimeUnit.SECONDS)
                .Q(30, TimeUnit.SECONDS)
                .j0(30, TimeUnit.SECONDS)
                .c();
        String baseUrl = abInitParams.isDebug() ? "https://api-test.abservice.example/" : "https://api.abservice.example/";
        // The stage flag overrides isDebug, so the stage host is used in either mode.
        if (AbDebugUtil.isIsRemoteStage()) {
            baseUrl = "https://api-stage.abservice.example/";
        }
        mUrl = baseUrl + "pm/abtest/v6/production/" + abInitParams.getProductionId() + "/params";
    }

    /**
     * Every failure is thrown rather than returned: an unsuccessful response, a null or empty
     * body, malformed JSON or a missing "data" object. AbResultManager turns any throw into
     * onFailed.
     */
    public AbTotalConfig requestAbFullConfig(AbUserTagData abUserTagData) throws Throwable {
        v_2.a_2 httpUrlBuilder = v_2.m(mUrl).k();
        Context context = mAbInitParams.getContext();
        httpUrlBuilder.b("expOriginType", AbCenterHelper.From.ABTEST_SDK.getName());
        httpUrlBuilder.b("versionCode", String.valueOf(AbConfigVersionUtil.getAbVersionCode()));
        httpUrlBuilder.b("firstAppVersion", abUserTagData.getFirstAppVersion());
        httpUrlBuilder.b("groupId", AbCenterUtil.getGroupId(context));
        httpUrlBuilder.b("country", AbCenterUtil.getCountry(context).toUpperCase());
        String fullUrl = httpUrlBuilder.c().toString();
        b0_2 httpRequest = new b0_2.a_2().s(fullUrl).b();
        d0_2 response = mOkHttpClient.b(httpRequest).execute();
        if (!response.w()) {
            throw new IOException("response not successful");
        }
        e0_2 body = response.b();
        if (body == null){
            throw new IOException("response body is null");
        }
        String result = body.string();
        if (TextUtils.isEmpty(result)){
            throw new IOException("response body to string is null");
        }
        JSONObject jsonObject = new JSONObject(result);
        // getJSONObject throws JSONException when "data" is absent or not an object. Only that
        // inner object reaches AbTotalConfig.
        JSONObject data = jsonObject.getJSONObject("data");
        return new AbTotalConfig(data.toString());
    }


}
