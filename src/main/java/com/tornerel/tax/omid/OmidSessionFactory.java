/*
 * Builds Open Measurement AdSessions for four creative sources: JavaScript web views, native
 * creatives with server-supplied verification JSON, VAST creatives with viewability vendors, and
 * HTML web views. Each factory method that proceeds first activates the SDK with the application
 * context. It then derives the impression type and event owners from the creative type and pairs
 * an AdSessionConfiguration with a context of the matching kind, always using the same partner
 * name and version. The native and VAST paths load the OM SDK script through OmidJsLoader and may
 * return null. The HTML path also registers the web view as the ad view.
 */
package com.tornerel.tax.omid;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.iab.omid.library.taurusx.Omid;
import com.iab.omid.library.taurusx.adsession.AdSession;
import com.iab.omid.library.taurusx.adsession.AdSessionConfiguration;
import com.iab.omid.library.taurusx.adsession.AdSessionContext;
import com.iab.omid.library.taurusx.adsession.CreativeType;
import com.iab.omid.library.taurusx.adsession.ImpressionType;
import com.iab.omid.library.taurusx.adsession.Owner;
import com.iab.omid.library.taurusx.adsession.Partner;
import com.iab.omid.library.taurusx.adsession.VerificationScriptResource;
import com.tornerel.tax.ad.model.AdResponse;
import com.tornerel.tax.vast.VastConfig;
import com.tornerel.tax.vast.ViewabilityVendor;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public final class OmidSessionFactory {

    /**
     * Impression type is always VIEWABLE here, even for AUDIO, unlike the native and VAST paths.
     */
    public static AdSession createJavascriptSession(Context context, WebView webView, String contentUrl,
                                                    CreativeType creativeType) {
        activateOmid(context);
        ImpressionType impressionType = ImpressionType.VIEWABLE;
        Owner impressionOwner = Owner.NATIVE;
        // Video events get no owner for display types; every other creative type reports
        // them natively.
        Owner videoEventsOwner = creativeType == CreativeType.HTML_DISPLAY || creativeType == CreativeType.NATIVE_DISPLAY ?
                Owner.NONE : Owner.NATIVE;

        AdSessionConfiguration sessionConfiguration = AdSessionConfiguration
                .createAdSessionConfiguration(creativeType,
                        impressionType,
                        impressionOwner, videoEventsOwner,
                        false);

        Partner partner = Partner.createPartner("Tornerel", "1.6.3");
        AdSessionContext adSessionContext = AdSessionContext.createJavascriptAdSessionContext(partner, webView, null, contentUrl);
        return AdSession.createAdSession(sessionConfiguration, adSessionContext);
    }

    public static AdSession createNativeSession(Context context, String contentUrl,
                                                CreativeType creativeType,
                                                AdResponse.ViewabilityInfo serverNativeConfig) throws Exception {
        // Returns null before activating the SDK when there is no config or no verification
        // entries, so callers must handle a null session.
        if (serverNativeConfig == null || serverNativeConfig.getVerifications() == null
                || serverNativeConfig.getVerifications().isEmpty())
            return null;

        activateOmid(context);
        // Only AUDIO creatives measure AUDIBLE impressions; all other types use VIEWABLE.
        ImpressionType impressionType = creativeType == CreativeType.AUDIO ?
                ImpressionType.AUDIBLE : ImpressionType.VIEWABLE;
        Owner impressionOwner = Owner.NATIVE;
        Owner videoEventsOwner = creativeType == CreativeType.HTML_DISPLAY || creativeType == CreativeType.NATIVE_DISPLAY ?
                Owner.NONE : Owner.NATIVE;

        AdSessionConfiguration sessionConfiguration = AdSessionConfiguration
                .createAdSessionConfiguration(creativeType,
                        impressionType,
                        impressionOwner, videoEventsOwner,
                        false);
        Partner partner = Partner.createPartner("Tornerel", "1.6.3");
        // The OM SDK script text is passed as the service script to the native context below.
        String oms = OmidJsLoader.getOmidJs(context);
        ArrayList<VerificationScriptResource> resources = new ArrayList<>();
        // Each entry is a JSON string read for "url" and an "ext" object. A JSON parse failure or
        // a url that URL cannot parse is thrown to the caller, aborting the whole session rather
        // than skipping that entry.
        for (String jsString : serverNativeConfig.getVerifications()) {
            JSONObject json = new JSONObject(jsString);
            String url = json.optString("url");
            JSONObject ext = json.optJSONObject("ext");
            String vendorKey = ext.optString("vendorKey");
            String verificationParameters = ext.optString("verification_parameters");
            VerificationScriptResource resource;
            // Both vendorKey and parameters must be non-empty to attach parameters. For example,
            // ext {"vendorKey":"v"} without verification_parameters yields a URL-only resource.
            if (!TextUtils.isEmpty(vendorKey) && !TextUtils.isEmpty(verificationParameters)) {
                resource = VerificationScriptResource.createVerificationScriptResourceWithParameters(vendorKey,
                        new URL(url),
                        verificationParameters);
            } else {
                resource = VerificationScriptResource.createVerificationScriptResourceWithoutParameters(new URL(url));
            }
            resources.add(resource);
        }
        AdSessionContext adSessionContext = AdSessionContext.createNativeAdSessionContext(partner,
                oms, resources, null, contentUrl);
        return AdSession.createAdSession(sessionConfiguration, adSessionContext);
    }

    public static AdSession createVastSession(Context context, String contentUrl,
                                              CreativeType creativeType, VastConfig vastConfig) throws Exception {
        // Returns null without activating the SDK when no VAST config is given.
        if (vastConfig == null)
            return null;

        activateOmid(context);
        ImpressionType impressionType = creativeType == CreativeType.AUDIO ?
                ImpressionType.AUDIBLE : ImpressionType.VIEWABLE;
        Owner impressionOwner = Owner.NATIVE;
        Owner videoEventsOwner = creativeType == CreativeType.HTML_DISPLAY || creativeType == CreativeType.NATIVE_DISPLAY ?
                Owner.NONE : Owner.NATIVE;

        AdSessionConfiguration sessionConfiguration = AdSessionConfiguration
                .createAdSessionConfiguration(creativeType,
                        impressionType,
                        impressionOwner, videoEventsOwner,
                        false);
        Partner partner = Partner.createPartner("Tornerel", "1.6.3");
        String oms = OmidJsLoader.getOmidJs(context);
        ArrayList<VerificationScriptResource> resources = new ArrayList<>();
        // Vendors follow the same two-field rule as the native path, but their script URL is
        // already a URL object, so no parsing happens here.
        Iterator<ViewabilityVendor> iterator = vastConfig.getViewabilityVendors().iterator();
        while (iterator.hasNext()) {
            ViewabilityVendor vendor = iterator.next();
            VerificationScriptResource resource;
            if (!TextUtils.isEmpty(vendor.getVendorKey()) && !TextUtils.isEmpty(vendor.getVerificationParameters())) {
                resource = VerificationScriptResource.createVerificationScriptResourceWithParameters(vendor.getVendorKey(),
                        vendor.getJavascriptResourceUrl(),
                        vendor.getVerificationParameters());
            } else {
                resource = VerificationScriptResource.createVerificationScriptResourceWithoutParameters(vendor.getJavascriptResourceUrl());
            }
            resources.add(resource);
        }
        // Unlike the native path, emptiness is checked only after activation, so an empty vendor
        // list still activates the SDK and then returns null.
        if (resources.size() == 0)
            return null;
        AdSessionContext adSessionContext = AdSessionContext.createNativeAdSessionContext(partner,
                oms, resources, null, contentUrl);
        return AdSession.createAdSession(sessionConfiguration, adSessionContext);
    }

    public static AdSession createHtmlSession(Context context, WebView webView, String contentUrl,
                                              CreativeType creativeType) {
        activateOmid(context);
        // HTML sessions count the impression at BEGIN_TO_RENDER rather than on viewability.
        ImpressionType impressionType = ImpressionType.BEGIN_TO_RENDER;
        Owner impressionOwner = Owner.NATIVE;
        // Differs from the other factories: NONE applies to HTML_DISPLAY and
        // DEFINED_BY_JAVASCRIPT, so NATIVE_DISPLAY gets a NATIVE video-events owner here.
        Owner videoEventsOwner = creativeType == CreativeType.HTML_DISPLAY ||
                creativeType == CreativeType.DEFINED_BY_JAVASCRIPT ? Owner.NONE : Owner.NATIVE;

        AdSessionConfiguration sessionConfiguration = AdSessionConfiguration
                .createAdSessionConfiguration(creativeType,
                        impressionType,
                        impressionOwner, videoEventsOwner,
                        false);
        Partner partner = Partner.createPartner("Tornerel", "1.6.3");
        AdSessionContext adSessionContext = AdSessionContext.createHtmlAdSessionContext(partner,
                webView, null, contentUrl);
        AdSession session = AdSession.createAdSession(sessionConfiguration, adSessionContext);
        // Only this factory registers a view before returning; the others return the session with
        // no ad view registered.
        session.registerAdView(webView);
        return session;
    }

    /**
     * Activation uses the application context, so the SDK is given no Activity reference. It runs
     * on each factory call that gets past its null checks.
     */
    public static void activateOmid(Context context) {
        Omid.activate(context.getApplicationContext());
    }

}
