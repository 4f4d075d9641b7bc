// Stand-in for the Prebid Mobile SDK, which no registry serves: only the members the MSP SDK calls.
package org.prebid.mobile.api.original;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.prebid.mobile.AdSize;
import org.prebid.mobile.PrebidMobile;
import org.prebid.mobile.ResultCode;
import org.prebid.mobile.TargetingParams;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import bidding.BidResponse;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends an OpenRTB bid request for one stored config id to the Prebid server set in PrebidMobile
 * and hands the answer to the listener on the main thread: a bid response, or none with a code.
 */
public class PrebidAdUnit {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String configId;

    public PrebidAdUnit(String configId) {
        this.configId = configId;
    }

    public void fetchDemand(PrebidRequest request, OnFetchDemandResult listener) {
        Handler main = new Handler(Looper.getMainLooper());
        String body;
        try {
            body = toOpenRtb(request).toString();
        } catch (Exception e) {
            main.post(() -> listener.onComplete(new BidInfo(ResultCode.INVALID_RESPONSE, null), e.getMessage()));
            return;
        }
        Request http = new Request.Builder().url(PrebidMobile.getPrebidServerHost())
                .post(RequestBody.create(body, MediaType.get("application/json"))).build();
        // The stub sets no timeout of its own and relies on OkHttp's defaults, so a slow server
        // ends in onFailure as NETWORK_ERROR; Prebid's SDK applies its configured timeout and can
        // report TIMEOUT.
        CLIENT.newCall(http).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onComplete(new BidInfo(ResultCode.NETWORK_ERROR, null), e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                int status = response.code();
                response.close();
                BidInfo info;
                String error = null;
                if (status == 204 || text.isEmpty()) {
                    info = new BidInfo(ResultCode.NO_BIDS, null);
                    error = "no bids";
                } else if (status != 200) {
                    info = new BidInfo(ResultCode.NETWORK_ERROR, null);
                    error = "server answered " + status;
                } else {
                    try {
                        BidResponse bids = new BidResponse(text);
                        info = bids.getDto() == null ? new BidInfo(ResultCode.NO_BIDS, null)
                                : new BidInfo(ResultCode.SUCCESS, bids);
                        error = bids.getDto() == null ? "no bids" : null;
                    } catch (Exception e) {
                        info = new BidInfo(ResultCode.INVALID_RESPONSE, null);
                        error = e.getMessage();
                    }
                }
                BidInfo result = info;
                String message = error;
                main.post(() -> listener.onComplete(result, message));
            }
        });
    }

    /**
     * The request built here has no device object, while Prebid's SDK adds device and app details
     * to each bid request it sends.
     */
    private JSONObject toOpenRtb(PrebidRequest request) throws Exception {
        JSONObject imp = new JSONObject().put("id", "1")
                .put("ext", new JSONObject().put("prebid", new JSONObject()
                        .put("storedrequest", new JSONObject().put("id", configId))));
        if (request.bannerParameters != null && request.bannerParameters.getAdSizes() != null) {
            JSONArray formats = new JSONArray();
            for (AdSize size : request.bannerParameters.getAdSizes()) {
                formats.put(new JSONObject().put("w", size.getWidth()).put("h", size.getHeight()));
            }
            imp.put("banner", new JSONObject().put("format", formats));
        }
        if (request.nativeParameters != null) {
            imp.put("native", new JSONObject().put("request", request.nativeParameters.getJsonObject().toString()));
        }
        if (request.interstitial) {
            imp.put("instl", 1);
        }
        JSONObject data = new JSONObject();
        if (request.extData != null) {
            for (Map.Entry<String, Set<String>> entry : request.extData.entrySet()) {
                data.put(entry.getKey(), new JSONArray(entry.getValue()));
            }
        }
        JSONObject user = new JSONObject();
        if (TargetingParams.getBidderToken() != null) {
            user.put("ext", new JSONObject().put("buyeruid", TargetingParams.getBidderToken()));
        }
        return new JSONObject().put("id", UUID.randomUUID().toString())
                .put("imp", new JSONArray().put(imp))
                .put("app", new JSONObject().put("publisher", new JSONObject().put("id", PrebidMobile.getPrebidServerAccountId()))
                        .put("ext", new JSONObject().put("data", data)))
                .put("user", user)
                .put("ext", new JSONObject().put("prebid", new JSONObject().put("targeting", new JSONObject())));
    }
}
