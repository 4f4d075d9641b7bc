/*
 * Builds ad analytics events and hands them to AbCenterAnalyzeUtil. Each public report method
 * fills a fresh Bundle: putCommonParams or one of its two wrappers adds session and config fields,
 * any caller extras are merged next, and the fixed keys written afterwards overwrite extras with
 * the same name. Unit-level reports resolve the AdUnit by id through AdDataRepository and take
 * position and show id from AdSessionTracker. Request, fill, fill-error, show and bid events obey
 * the placement's event-report switch and fall back to a log line when it is off. Every report
 * catches its own failures, so a problem drops only that event.
 */
package ads.data;

import android.os.Bundle;

import com.drarania.abcenter.util.AbCenterAnalyzeUtil;
import com.drarania.abcenter.util.AbCenterUtil;

import ads.util.ClientInfo;
import ads.util.DeviceInfo;
import ads.util.ElapsedTimer;
import ads.util.SampleBucket;

import adsdk.util.AdError2;
import adsdk.util.LogUtils;
import adsdk.util.ModeSwitch;
import adsdk.util.ThreadUtils;

import adsdk.config.AdConfigManager;
import adsdk.config.AdContextProvider;

public class AdStatsReporter {
    /**
     * Collects device and startup data with no placement gate: country, sample bucket, total RAM
     * in MB, WebView and Play services versions, the strategy id list and both ElapsedTimer phase
     * timings.
     */
    public static void reportCoreUpdate() {
        try {
            Bundle bundle = new Bundle();
            putCommonParams(bundle);
            bundle.putString("country", AbCenterUtil.getCountry(AdContextProvider.getInstance().getContext()));
            bundle.putInt("sample_number", SampleBucket.getSampleNumber());
            bundle.putDouble("RAM", DeviceInfo.getTotalMemoryMb(AdContextProvider.getInstance().getContext()));
            bundle.putString("webview_version", ClientInfo.getWebViewVersion(AdContextProvider.getInstance().getContext()));
            bundle.putString("play_service_version", ClientInfo.getGmsVersion(AdContextProvider.getInstance().getContext()));
            bundle.putString("strategy_id_list", AdDataRepository.getInstance().getStrategyIdList());
            bundle.putDouble("config_cost", ElapsedTimer.getPhaseOneMs());
            bundle.putDouble("init_cost", ElapsedTimer.getPhaseTwoMs());
            send("adsdk_core_update", bundle);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * In debug mode the event is first logged under the REAL_SEND tag on the calling thread, and
     * the send itself is then queued on a worker thread. The lambda captures the same Bundle
     * object, so callers must not change it after this call. Failures inside the worker-side send
     * fall outside the callers' try blocks.
     */
    private static void send(String event, Bundle bundle) {
        if (LogUtils.isDebugEnabled()) {
            logEvent(event, bundle, true);
        }
        ThreadUtils.runOnWorkerThread(() -> sendEvent(event, bundle));
    }

    /**
     * Sent without checking the placement's report switch. Extras are merged after the common
     * fields, so the fixed keys below override extras of the same name, while any other extra keys
     * pass through unchanged.
     */
    public static void reportMediationCallbackReceived(String adUnitId, String adShowId, Bundle extraBundle) {
        try {
            AdUnit adUnit = AdDataRepository.getInstance().getAdUnit(adUnitId);

            // An id unknown to AdDataRepository ends the report, and nothing is sent.
            if (adUnit == null) {
                new StringBuilder().append("stats ad show error ad unit not find  :").append(adUnitId);
                return;
            }
            Bundle basic = new Bundle();
            putAdUnitParams(basic, adUnit);
            basic.putAll(extraBundle);
            basic.putString("primary_network", adUnit.getNetwork().getName());
            basic.putString("ad_unit_id", adUnitId);
            basic.putString("id_type", adUnit.getIdType());
            basic.putString("placement", adUnit.getPlacementId());
            // The caller's id goes under ad_request_id, while ad_show_id comes from the tracker.
            basic.putString("ad_request_id", adShowId);
            // Position is read first because the show id is keyed by placement plus position. With
            // no recorded position the value is "void", and the show id is then looked up under
            // the placement followed by "void".
            String position = AdSessionTracker.getInstance().getPosition(adUnit.getPlacementId());
            basic.putString("position", position);
            basic.putString("ad_show_id", AdSessionTracker.getInstance().getAdShowId(adUnit.getPlacementId(), position));
            // Sets the default only when the extras did not supply this key, so the event always
            // carries it.
            if (!basic.containsKey("secondary_ad_unit_id")) {
                basic.putString("secondary_ad_unit_id", "void");
            }
            // A missing segment is reported as "void" instead of calling toString on null.
            basic.putString("segment", adUnit.getSegment() == null ? "void" : adUnit.getSegment().toString());
            basic.putString("ad_type", adUnit.getAdType().value);
            send("adsdk_mediation_callback_received", basic);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Gated: returns silently unless the placement allows event reports or debug logging is on.
     * When reporting is off but debugging is on, the payload is only logged under the NOT_SEND
     * tag, so debug runs show events that would otherwise be dropped.
     */
    public static void reportAdRequest(String adUnitId, String adShowId) {
        try {
            AdUnit adUnit = AdDataRepository.getInstance().getAdUnit(adUnitId);
            if (adUnit == null) {
                new StringBuilder().append("stats ad show error ad unit not find  :").append(adUnitId);
                return;
            }

            // The placement is dereferenced directly. If the lookup yields null, the resulting
            // exception is caught below and the event is dropped.
            boolean canReport = AdDataRepository.getInstance().getPlacement(adUnit.getPlacementId()).isEventReportEnabled();

            if (!(canReport || LogUtils.isDebugEnabled())) {
                return;
            }

            Bundle basic = new Bundle();

            putAdUnitParams(basic, adUnit);

            basic.putString("primary_network", adUnit.getNetwork().getName());
            basic.putString("ad_unit_id", adUnitId);
            basic.putString("id_type", adUnit.getIdType());
            basic.putString("placement", adUnit.getPlacementId());
            basic.putString("ad_request_id", adShowId);
            basic.putString("segment", adUnit.getSegment() == null ? "void" : adUnit.getSegment().toString());
            basic.putString("ad_type", adUnit.getAdType().value);
            if (!canReport) {
                logEvent("adsdk_ad_request", basic, false);
            } else {
                send("adsdk_ad_request", basic);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries only the common fields plus the error code and message.
     */
    public static void reportPriceUpdateError(String errorCode, String errorMessage) {
        try {
            Bundle bundle = new Bundle();
            putCommonParams(bundle);
            bundle.putString("error_code", errorCode);
            bundle.putString("error_message", errorMessage);
            send("adsdk_price_update_error", bundle);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Base fields shared by every event. Reading the session id creates it on first use, so the
     * first event of a process sets the session id that later events reuse.
     */
    private static void putCommonParams(Bundle bundle) {
        bundle.putString("sdk_version", "6.2.0.0");
        bundle.putString("ad_session_id", AdSessionTracker.getInstance().getSessionId());
        bundle.putString("ad_version_code", String.valueOf(AdConfigManager.getInstance().getVersionCode()));
    }

    /**
     * Adds the unit's strategy and plan ids on top of the common fields.
     */
    private static void putAdUnitParams(Bundle bundle, AdUnit adUnit) {
        putCommonParams(bundle);
        bundle.putString("strategy_id", adUnit.getStrategyId());
        bundle.putString("plan_id", adUnit.getPlanId());
    }

    /**
     * Writes the same keys as putAdUnitParams but reads them from the placement config. It is used
     * when no unit is known, and it dereferences adConfig, which therefore must not be null.
     */
    private static void putBannerParams(Bundle bundle, PlacementConfig adConfig) {
        putCommonParams(bundle);
        bundle.putString("strategy_id", adConfig.getStrategyId());
        bundle.putString("plan_id", adConfig.getPlanId());
    }

    /**
     * Only writes a log line. realSend chooses the tag, so the log separates events that were also
     * sent from those held back by the report switch.
     */
    private static void logEvent(String from, Bundle bundle, boolean realSend) {
        LogUtils.debugLog(realSend ? "ADSDK_ADEVENT_REAL_SEND" : "ADSDK_ADEVENT_NOT_SEND", AbCenterAnalyzeUtil.getEventLog(from, bundle));
    }

    /**
     * Reached only through send, on the worker thread.
     */
    private static void sendEvent(String eventName, Bundle params) {
        AbCenterAnalyzeUtil.sendEvent(eventName, params);
    }

    /**
     * Not gated by the report switch. Extras go in before the fixed keys, so those keys win on a
     * clash.
     */
    public static void reportAdClick(String adUnitId, String adRequestId, Bundle extraBundle) {
        try {
            AdUnit adUnit = AdDataRepository.getInstance().getAdUnit(adUnitId);
            if (adUnit == null) {
                new StringBuilder().append("stats ad show error ad unit not find  :").append(adUnitId);
                return;
            }

            Bundle basic = new Bundle();

            putAdUnitParams(basic, adUnit);
            basic.putAll(extraBundle);
            basic.putString("primary_network", adUnit.getNetwork().getName());
            basic.putString("ad_unit_id", adUnitId);
            basic.putString("id_type", adUnit.getIdType());
            basic.putString("placement", adUnit.getPlacementId());
            basic.putString("ad_request_id", adRequestId);
            String position = AdSessionTracker.getInstance().getPosition(adUnit.getPlacementId());
            basic.putString("position", position);
            basic.putString("ad_show_id", AdSessionTracker.getInstance().getAdShowId(adUnit.getPlacementId(), position));
            basic.putString("segment", adUnit.getSegment() == null ? "void" : adUnit.getSegment().toString());
            basic.putString("ad_type", adUnit.getAdType().value);
            send("adsdk_ad_click", basic);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Not gated by the report switch. The show duration relies on recordShowStart having been
     * called for this unit.
     */
    public static void reportAdClose(String adUnitId, String adRequestId, Bundle extraBundle) {
        try {
            AdUnit adUnit = AdDataRepository.getInstance().getAdUnit(adUnitId);
            if (adUnit == null) {
                new StringBuilder().append("stats ad show error ad unit not find  :").append(adUnitId);
                return;
            }

            Bundle basic = new Bundle();

            putAdUnitParams(basic, adUnit);
            basic.putAll(extraBundle);

            basic.putString("primary_network", adUnit.getNetwork().getName());
            basic.putString("ad_unit_id", adUnitId);
            basic.putString("id_type", adUnit.getIdType());
            basic.putString("placement", adUnit.getPlacementId());
            basic.putString("ad_request_id", adRequestId);
            String position = AdSessionTracker.getInstance().getPosition(adUnit.getPlacementId());
            basic.putString("position", position);
            basic.putString("ad_show_id", AdSessionTracker.getInstance().getAdShowId(adUnit.getPlacementId(), position));
            // Measures wall-clock ms since recordShowStart: a show started at 1000 and closed at
            // 6000 gives 5000.0. With no recorded start, or if onAdClosed cleared it before this
            // report, the value is -1.
            long showStartTime = AdSessionTracker.getInstance().getShowStartTime(adUnitId);
            double duration = showStartTime != -1 ? System.currentTimeMillis() - showStartTime : -1;
            basic.putDouble("duration", duration);
            basic.putString("segment", adUnit.getSegment() == null ? "void" : adUnit.getSegment().toString());
            basic.putString("ad_type", adUnit.getAdType().value);
            send("adsdk_ad_close", basic);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Gated like reportAdRequest: it returns unless reporting is enabled or debugging is on, and
     * it only logs when reporting is off.
     */
    public static void reportAdFill(String adUnitId, String adShowId, long duration, Bundle extraBundle) {
        try {
            AdUnit adUnit = AdDataRepository.getInstance().getAdUnit(adUnitId);
            if (adUnit == null) {
                new StringBuilder().append("stats ad show error ad unit not find  :").append(adUnitId);
                return;
            }

            boolean canReport = AdDataRepository.getInstance().getPlacement(adUnit.getPlacementId()).isEventReportEnabled();

            if (!(canReport || LogUtils.isDebugEnabled())) {
                return;
            }

            Bundle basic = new Bundle();

            putAdUnitParams(basic, adUnit);

            // Extras are merged only for mediation units; for other units they are ignored.
            if (adUnit.isMediation()) {
                basic.putAll(extraBundle);
            }

            basic.putString("primary_network", adUnit.getNetwork().getName());
            basic.putString("ad_unit_id", adUnitId);
            basic.putString("id_type", adUnit.getIdType());
            basic.putString("placement", adUnit.getPlacementId());
            basic.putString("ad_request_id", adShowId);
            // Stores the duration the caller measured, as a double.
            basic.putDouble("duration", duration);
            basic.putString("segment", adUnit.getSegment() == null ? "void" : adUnit.getSegment().toString());
            basic.putString("ad_type", adUnit.getAdType().value);

            if (!canReport) {
                logEvent("adsdk_ad_fill", basic, false);
            } else {
                send("adsdk_ad_fill", basic);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Gated by the report switch and also by the error kind. A suppressed event is still logged
     * when debugging is on.
     */
    public static void reportAdFillError(String adUnitId, String adShowId, AdError2 error, long duration) {
        try {
            AdUnit adUnit = AdDataRepository.getInstance().getAdUnit(adUnitId);
            if (adUnit == null) {
                new StringBuilder().append("stats ad show error ad unit not find  :").append(adUnitId);
                return;
            }

            boolean canSend = AdDataRepository.getInstance().getPlacement(adUnit.getPlacementId()).isEventReportEnabled();

            // These two error kinds are never sent, even when the placement allows reports. In
            // debug mode they still reach the NOT_SEND log.
            if (error == AdError2.UNREPORTED_FILL_ERROR || error == AdError2.UNREPORTED_ERROR) {
                canSend = false;
            }

            if (!(canSend || LogUtils.isDebugEnabled())) {
                return;
            }

            Bundle basic = new Bundle();

            putAdUnitParams(basic, adUnit);
            basic.putString("primary_network", adUnit.getNetwork().getName());
            basic.putString("ad_unit_id", adUnitId);
            basic.putString("id_type", adUnit.getIdType());
            basic.putString("placement", adUnit.getPlacementId());
            basic.putString("ad_request_id", adShowId);
            basic.putDouble("duration", duration);
            // Stores the numeric code as a string, so code 3 becomes "3".
            basic.putString("error_code", "" + error.getCode());
            basic.putString("error_message", error.getMessage());
            basic.putString("segment", adUnit.getSegment() == null ? "void" : adUnit.getSegment().toString());
            basic.putString("ad_type", adUnit.getAdType().value);
            // Copies network and secondary details from the error's extras under fixed event key
            // names.
            basic.putString("network_error_code", error.getExtra("network_error_code"));
            basic.putString("network_error_msg", error.getExtra("network_error_msg"));
            basic.putString("secondary_error_code", error.getExtra("secondary_error_code"));
            basic.putString("secondary_error_message", error.getExtra("secondary_error_message"));
            if (canSend) {
                send("adsdk_ad_fill_error", basic);
            } else {
                logEvent("adsdk_ad_fill_error", basic, false);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a ready answer to reason "void" and a not-ready answer to "no_fill". Other reasons go
     * through reportAdReadyStatus directly.
     */
    public static void reportAdReady(String placement, String adShowId, boolean ready) {
        reportAdReadyStatus(placement, adShowId, ready, ready ? "void" : "no_fill");
    }

    public static void reportAdReadyStatus(String placement, String adShowId, boolean ready, String reason) {
        try {
            // When ready, adShowId serves as the ad unit id for the lookup. When not ready, no
            // unit is looked up, and the event uses placement-level ids and "void" unit fields.
            AdUnit adUnit = ready ? AdDataRepository.getInstance().getAdUnit(adShowId) : null;
            if (ready && adUnit == null) {
                new StringBuilder().append("stats ad ready error ad unit not find  :").append(adShowId);
                return;
            }
            // The config is used only when no unit is known. On that path a null config throws
            // inside putBannerParams, and the event is dropped.
            PlacementConfig config = AdDataRepository.getInstance().getPlacement(placement);
            Bundle basic = new Bundle();
            if (adUnit != null) {
                putAdUnitParams(basic, adUnit);
            } else {
                putBannerParams(basic, config);
            }

            basic.putString("primary_network", adUnit != null ? adUnit.getNetwork().getName() : "void");
            basic.putString("ad_unit_id", adUnit != null ? adUnit.getAdUnitId() : "void");
            basic.putString("id_type", adUnit != null ? adUnit.getIdType() : "void");
            basic.putString("placement", placement);
            // getAdRequestId creates and stores an id if the unit has none yet, so this report can
            // create the id that later events reuse.
            basic.putString("ad_request_id", adUnit != null ? AdSessionTracker.getInstance().getAdRequestId(adUnit.getAdUnitId()) : "void");
            String position = AdSessionTracker.getInstance().getPosition(placement);
            basic.putString("position", position);
            basic.putString("ad_show_id", AdSessionTracker.getInstance().getAdShowId(placement, position));
            basic.putString("ready_status", ready ? "ready" : "not_ready");
            // Uses "void" both when there is no unit and when the unit has no segment.
            basic.putString("segment", adUnit != null ? adUnit.getSegment() == null ? "void" : adUnit.getSegment().toString() : "void");
            basic.putString("ad_type", adUnit != null ? adUnit.getAdType().value : "void");
            basic.putString("reason", reason);
            send("adsdk_ad_is_ready", basic);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent without checking the report switch. Extras are merged before the fixed keys.
     */
    public static void reportRewardedCallbackReceived(String adUnitId, String adShowId, Bundle extraBundle) {
        try {
            AdUnit adUnit = AdDataRepository.getInstance().getAdUnit(adUnitId);
            if (adUnit == null) {
                new StringBuilder().append("stats ad show error ad unit not find  :").append(adUnitId);
                return;
            }
            Bundle basic = new Bundle();
            putAdUnitParams(basic, adUnit);
            basic.putAll(extraBundle);
            basic.putString("primary_network", adUnit.getNetwork().getName());
            basic.putString("ad_unit_id", adUnitId);
            basic.putString("id_type", adUnit.getIdType());
            basic.putString("placement", adUnit.getPlacementId());
            basic.putString("ad_request_id", adShowId);
            String position = AdSessionTracker.getInstance().getPosition(adUnit.getPlacementId());
            basic.putString("position", position);
            basic.putString("ad_show_id", AdSessionTracker.getInstance().getAdShowId(adUnit.getPlacementId(), position));
            basic.putString("segment", adUnit.getSegment() == null ? "void" : adUnit.getSegment().toString());
            basic.putString("ad_type", adUnit.getAdType().value);
            send("adsdk_rewarded_callback_received", basic);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Gated like reportAdRequest: it returns unless reporting is enabled or debugging is on, and
     * it only logs when reporting is off.
     */
    public static void reportAdShow(String adUnitId, String adRequestId) {
        try {
            AdUnit adUnit = AdDataRepository.getInstance().getAdUnit(adUnitId);
            if (adUnit == null) {
                new StringBuilder().append("stats ad show error ad unit not find  :").append(adUnitId);
                return;
            }

            boolean canReport = AdDataRepository.getInstance().getPlacement(adUnit.getPlacementId()).isEventReportEnabled();

            if (!(canReport || LogUtils.isDebugEnabled())) {
                return;
            }
            Bundle basic = new Bundle();
            putAdUnitParams(basic, adUnit);
            basic.putString("primary_network", adUnit.getNetwork().getName());
            basic.putString("ad_unit_id", adUnitId);
            basic.putString("id_type", adUnit.getIdType());
            basic.putString("placement", adUnit.getPlacementId());
            basic.putString("ad_request_id", adRequestId);
            String position = AdSessionTracker.getInstance().getPosition(adUnit.getPlacementId());
            basic.putString("position", position);
            basic.putString("ad_show_id", AdSessionTracker.getInstance().getAdShowId(adUnit.getPlacementId(), position));
            basic.putString("segment", adUnit.getSegment() == null ? "void" : adUnit.getSegment().toString());
            basic.putString("ad_type", adUnit.getAdType().value);
            if (!canReport) {
                logEvent("adsdk_ad_show", basic, false);
            } else {
                send("adsdk_ad_show", basic);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent without checking the report switch. The layout matches the other callback events, with
     * extras merged before the fixed keys.
     */
    public static void reportShowCallbackReceived(String adUnitId, String adShowId, Bundle extraBundle) {
        try {
            AdUnit adUnit = AdDataRepository.getInstance().getAdUnit(adUnitId);
            if (adUnit == null) {
                new StringBuilder().append("stats ad show error ad unit not find  :").append(adUnitId);
                return;
            }
            Bundle basic = new Bundle();
            putAdUnitParams(basic, adUnit);
            basic.putAll(extraBundle);
            basic.putString("primary_network", adUnit.getNetwork().getName());
            basic.putString("ad_unit_id", adUnitId);
            basic.putString("id_type", adUnit.getIdType());
            basic.putString("placement", adUnit.getPlacementId());
            basic.putString("ad_request_id", adShowId);
            String position = AdSessionTracker.getInstance().getPosition(adUnit.getPlacementId());
            basic.putString("position", position);
            basic.putString("ad_show_id", AdSessionTracker.getInstance().getAdShowId(adUnit.getPlacementId(), position));
            basic.putString("segment", adUnit.getSegment() == null ? "void" : adUnit.getSegment().toString());
            basic.putString("ad_type", adUnit.getAdType().value);
            send("adsdk_show_callback_received", basic);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent without checking the report switch, even when the placement has reporting turned off.
     */
    public static void reportAdShowError(String adUnitId, String adShowId, Bundle extraBundle) {
        try {
            AdUnit adUnit = AdDataRepository.getInstance().getAdUnit(adUnitId);
            if (adUnit == null) {
                new StringBuilder().append("stats ad show error ad unit not find  :").append(adUnitId);
                return;
            }
            Bundle basic = new Bundle();
            putAdUnitParams(basic, adUnit);
            basic.putAll(extraBundle);
            basic.putString("primary_network", adUnit.getNetwork().getName());
            basic.putString("ad_unit_id", adUnitId);
            basic.putString("id_type", adUnit.getIdType());
            basic.putString("placement", adUnit.getPlacementId());
            basic.putString("ad_request_id", adShowId);
            String position = AdSessionTracker.getInstance().getPosition(adUnit.getPlacementId());
            basic.putString("position", position);
            basic.putString("ad_show_id", AdSessionTracker.getInstance().getAdShowId(adUnit.getPlacementId(), position));
            basic.putString("segment", adUnit.getSegment() == null ? "void" : adUnit.getSegment().toString());
            basic.putString("ad_type", adUnit.getAdType().value);

            send("adsdk_ad_show_error", basic);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the gated events, there is no early return here. The payload is always built and then
     * either sent or logged, whatever the debug setting.
     */
    public static void reportBidError(String adUnitId, String adShowId, long duration, AdError2 error) {
        try {
            AdUnit adUnit = AdDataRepository.getInstance().getAdUnit(adUnitId);
            if (adUnit == null) {
                new StringBuilder().append("stats ad show error ad unit not find  :").append(adUnitId);
                return;
            }

            Bundle basic = new Bundle();
            putAdUnitParams(basic, adUnit);
            basic.putString("ad_request_id", adShowId);
            basic.putString("placement", adUnit.getPlacementId());
            basic.putString("primary_network", adUnit.getNetwork().getName());
            basic.putString("ad_unit_id", adUnitId);
            basic.putString("ad_type", adUnit.getAdType().value);
            basic.putString("id_type", adUnit.getIdType());
            // Unlike the fill events, duration and bid floor are sent as strings.
            basic.putString("duration", String.valueOf(duration));
            basic.putString("bid_floor", String.valueOf(adUnit.getBidFloor()));
            basic.putString("error_code", String.valueOf(error.getCode()));
            basic.putString("error_message", error.getMessage());
            basic.putString("network_error_code", error.getExtra("network_error_code"));
            // Reads the extra key network_error_message, while fill-error events use
            // network_error_msg.
            basic.putString("network_error_message", error.getExtra("network_error_message"));
            boolean canSend = AdDataRepository.getInstance().getPlacement(adUnit.getPlacementId()).isEventReportEnabled();
            // Only UNREPORTED_ERROR is held back here. UNREPORTED_FILL_ERROR is still sent when
            // the placement allows reports.
            canSend &= error != AdError2.UNREPORTED_ERROR;
            if (canSend) {
                send("adsdk_ad_bid_error", basic);
            } else {
                logEvent("adsdk_ad_bid_error", basic, false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The payload is always built. The report switch only decides between sending and the NOT_SEND
     * log line.
     */
    public static void reportBidRequest(String adUnitId, String adShowId) {
        try {
            AdUnit adUnit = AdDataRepository.getInstance().getAdUnit(adUnitId);
            if (adUnit == null) {
                new StringBuilder().append("stats ad show error ad unit not find  :").append(adUnitId);
                return;
            }

            Bundle basic = new Bundle();
            putAdUnitParams(basic, adUnit);
            basic.putString("ad_request_id", adShowId);
            basic.putString("placement", adUnit.getPlacementId());
            basic.putString("primary_network", adUnit.getNetwork().getName());
            basic.putString("ad_unit_id", adUnitId);
            basic.putString("ad_type", adUnit.getAdType().value);
            basic.putString("id_type", adUnit.getIdType());
            basic.putString("bid_floor", String.valueOf(adUnit.getBidFloor()));
            boolean canSend = AdDataRepository.getInstance().getPlacement(adUnit.getPlacementId()).isEventReportEnabled();
            if (canSend) {
                send("adsdk_ad_bid_request", basic);
            } else {
                logEvent("adsdk_ad_bid_request", basic, false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Extras are merged before the fixed keys. Duration and bid floor are strings, as in
     * reportBidError.
     */
    public static void reportBidResponse(String adUnitId, String adShowId, long duration, Bundle extraBundle) {
        try {
            AdUnit adUnit = AdDataRepository.getInstance().getAdUnit(adUnitId);
            if (adUnit == null) {
                new StringBuilder().append("stats ad show error ad unit not find  :").append(adUnitId);
                return;
            }

            Bundle basic = new Bundle();
            putAdUnitParams(basic, adUnit);
            basic.putAll(extraBundle);
            basic.putString("ad_request_id", adShowId);
            basic.putString("placement", adUnit.getPlacementId());
            basic.putString("primary_network", adUnit.getNetwork().getName());
            basic.putString("ad_unit_id", adUnitId);
            basic.putString("ad_type", adUnit.getAdType().value);
            basic.putString("id_type", adUnit.getIdType());
            basic.putString("duration", String.valueOf(duration));
            basic.putString("bid_floor", String.valueOf(adUnit.getBidFloor()));
            boolean canSend = AdDataRepository.getInstance().getPlacement(adUnit.getPlacementId()).isEventReportEnabled();
            if (canSend) {
                send("adsdk_ad_bid_response", basic);
            } else {
                logEvent("adsdk_ad_bid_response", basic, false);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * adUnit may be null, meaning no unit won the bid. In that case the placement-level params and
     * "void" unit fields are used. placementConfig is dereferenced unconditionally.
     */
    public static void reportBidResult(PlacementConfig placementConfig, String adShowId, AdUnit adUnit, Bundle extraBundle) {
        // Unlike the other bid reports, no unit lookup happens here, so an unknown unit does not
        // stop the event.
        try {
            Bundle basic = new Bundle();

            if (adUnit != null) {
                putAdUnitParams(basic, adUnit);
            } else {
                putBannerParams(basic, placementConfig);
            }

            // Extras are optional here, while the other reports merge theirs without a null check.
            if (extraBundle != null) {
                basic.putAll(extraBundle);
            }

            basic.putString("ad_request_id", adShowId);
            basic.putString("placement", placementConfig.getPlacement());
            basic.putString("primary_network", adUnit == null ? "void" : adUnit.getNetwork().getName());
            basic.putString("ad_unit_id", adUnit == null ? "void" : adUnit.getAdUnitId());
            basic.putString("ad_type", adUnit == null ? "void" : adUnit.getAdType().value);
            basic.putString("id_type", adUnit != null ? adUnit.getIdType() : "void");
            // Reads the switch from the given config instead of looking the placement up again.
            boolean canSend = placementConfig.isEventReportEnabled();
            if (canSend) {
                send("adsdk_ad_bid_result", basic);
            } else {
                logEvent("adsdk_ad_bid_result", basic, false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A placement-level event with no unit fields, always sent, carrying the current position and
     * show id.
     */
    public static void reportBannerShowTiming(String placement) {
        try {
            PlacementConfig config = AdDataRepository.getInstance().getPlacement(placement);
            Bundle basic = new Bundle();
            putBannerParams(basic, config);
            basic.putString("placement", placement);
            String position = AdSessionTracker.getInstance().getPosition(placement);
            basic.putString("position", position);
            basic.putString("ad_show_id", AdSessionTracker.getInstance().getAdShowId(placement, position));
            send("adsdk_banner_show_timing", basic);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries the common fields plus the network name and the error details passed in.
     */
    public static void reportAdapterInitError(String primaryNetwork, String errorCode, String errorMessage) {
        try {
            Bundle bundle = new Bundle();
            putCommonParams(bundle);
            bundle.putString("primary_network", primaryNetwork);
            bundle.putString("error_code", errorCode);
            bundle.putString("error_message", errorMessage);
            send("adsdk_adapter_init_error", bundle);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the banner timing event, plus the caller's duration stored as a double.
     */
    public static void reportBannerDuration(String placement, double duration) {
        try {
            PlacementConfig config = AdDataRepository.getInstance().getPlacement(placement);
            Bundle basic = new Bundle();
            putBannerParams(basic, config);
            basic.putString("placement", placement);
            String position = AdSessionTracker.getInstance().getPosition(placement);
            basic.putString("position", position);
            basic.putString("ad_show_id", AdSessionTracker.getInstance().getAdShowId(placement, position));
            basic.putDouble("duration", duration);
            send("adsdk_banner_duration", basic);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries only the common fields plus the error code and message.
     */
    public static void reportConfigUpdateError(String errorCode, String errorMessage) {
        try {
            Bundle bundle = new Bundle();
            putCommonParams(bundle);
            bundle.putString("error_code", errorCode);
            bundle.putString("error_message", errorMessage);
            send("adsdk_config_update_error", bundle);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same fields as reportCoreUpdate, plus config_type, which is 1 when ModeSwitch.isAlgorithm is
     * true and 0 otherwise.
     */
    public static void reportCoreInit() {
        try {
            Bundle bundle = new Bundle();
            putCommonParams(bundle);
            bundle.putString("country", AbCenterUtil.getCountry(AdContextProvider.getInstance().getContext()));
            bundle.putInt("sample_number", SampleBucket.getSampleNumber());
            bundle.putDouble("RAM", DeviceInfo.getTotalMemoryMb(AdContextProvider.getInstance().getContext()));
            bundle.putString("webview_version", ClientInfo.getWebViewVersion(AdContextProvider.getInstance().getContext()));
            bundle.putString("play_service_version", ClientInfo.getGmsVersion(AdContextProvider.getInstance().getContext()));
            bundle.putString("strategy_id_list", AdDataRepository.getInstance().getStrategyIdList());
            bundle.putDouble("config_cost", ElapsedTimer.getPhaseOneMs());
            bundle.putDouble("init_cost", ElapsedTimer.getPhaseTwoMs());
            bundle.putInt("config_type", (ModeSwitch.isAlgorithm() ? 1 : 0));
            send("adsdk_core_init", bundle);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the int code to a string, so code 5 becomes "5", and adds the country next to the
     * message.
     */
    public static void reportCoreInitError(int errorCode, String errorMessage) {
        try {
            Bundle bundle = new Bundle();
            putCommonParams(bundle);
            bundle.putString("error_code", String.valueOf(errorCode));
            bundle.putString("error_message", errorMessage);
            bundle.putString("country", AbCenterUtil.getCountry(AdContextProvider.getInstance().getContext()));
            send("adsdk_core_init_error", bundle);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
