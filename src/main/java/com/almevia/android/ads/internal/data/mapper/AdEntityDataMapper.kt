/*
 * Maps the server's ad entities and their creatives to domain objects, giving each missing or
 * unrecognised field a fixed default so later code never sees a missing value where a non-null
 * type is declared.
 */
package com.almevia.android.ads.internal.data.mapper

import com.almevia.android.ads.internal.data.AdEntity
import com.almevia.android.ads.internal.domain.AbConfig
import com.almevia.android.ads.internal.domain.Ad
import com.almevia.android.ads.internal.domain.AdVerification
import com.almevia.android.ads.internal.domain.BrowserOption
import com.almevia.android.ads.internal.domain.CampaignObjective
import com.almevia.android.ads.internal.domain.ClickableComponent
import com.almevia.android.ads.internal.domain.Creative
import com.almevia.android.ads.internal.domain.Image
import com.almevia.android.ads.internal.domain.Playable
import com.almevia.android.ads.internal.domain.PlayableClickAreaMode
import com.almevia.android.ads.internal.domain.PlayableTapToTryFormat
import com.almevia.android.ads.internal.domain.Video
import com.almevia.android.ads.nativead.NativeAd
import org.json.JSONArray
import org.json.JSONObject

/**
 * Turns server entities into ads. An entity without ad_id or creative is dropped; a missing
 * start time means "now", a missing expire time one hour from now.
 */
internal object AdEntityDataMapper {
    /**
     * Keeps the server's order. Dropped entities give no error, and an all-dropped list comes back
     * empty, which GetAdsTask then reports as no fill.
     */
    fun map(entities: List<AdEntity>): List<Ad> = entities.mapNotNull { map(it) }

    private fun map(entity: AdEntity): Ad? {
        val json = entity.json
        val adId = json.optString("ad_id")
        val creative = json.optJSONObject("creative")
        // optString gives "" for an absent key, so this one check rejects both a missing ad_id and
        // an empty ad_id.
        if (adId.isEmpty() || creative == null) return null
        // Read once so both defaults share one base: with now = 1000, the start is 1000 and the
        // expiry is 3601000.
        val now = System.currentTimeMillis()
        // An entity with no abConfig gets an empty AbConfig, and an empty local_cache_path becomes
        // null.
        return Ad(
            adId = adId,
            adSetId = json.optString("adset_id"),
            price = json.optDouble("price", 0.0),
            startTimeMillis = json.optLong("start_time", now),
            expireTimeMillis = json.optLong("expire_time", now + 3600_000L),
            encryptedAdToken = json.optString("encrypted_ad_token"),
            creative = mapCreative(creative),
            abConfig = entity.abConfig ?: AbConfig(),
            localCachePath = json.optString("local_cache_path").ifEmpty { null },
        )
    }

    /**
     * A missing type means "IMAGE". starRating is null only when the key is absent; a present
     * value that is not a number gives NaN through optDouble. Unknown clickable component names
     * are dropped, so the list can be shorter than the array, and it is null when the array is
     * missing. The tracking URL lists default to empty, but the verification list stays null.
     */
    private fun mapCreative(json: JSONObject) = Creative(
        type = json.optString("type", "IMAGE"),
        creativeType = enumOf(json.optString("creative_type"), NativeAd.CreativeType.UNKNOWN),
        mediaLayoutType = enumOf(json.optString("layout"), NativeAd.MediaLayoutType.HORIZONTAL),
        headline = json.optStringOrNull("headline"),
        body = json.optStringOrNull("body"),
        callToAction = json.optStringOrNull("call_to_action"),
        advertiser = json.optStringOrNull("advertiser"),
        icon = json.optJSONObject("icon")?.let { mapImage(it) },
        images = json.optJSONArray("images")?.objects()?.map { mapImage(it) },
        starRating = if (json.has("star_rating")) json.optDouble("star_rating") else null,
        adm = json.optString("adm"),
        video = json.optJSONObject("video")?.let {
            // Each flag has its own default: autoplay, mute and clickable are on, while loop and
            // continue-play are off. A missing duration is 0.
            Video(
                videoUrl = it.optString("url"),
                coverUrl = it.optStringOrNull("cover_url"),
                duration = it.optInt("duration"),
                isAutoPlay = it.optBoolean("auto_play", true),
                isLoopPlay = it.optBoolean("loop", false),
                isMutePlay = it.optBoolean("mute", true),
                isClickable = it.optBoolean("clickable", true),
                isContinuePlay = it.optBoolean("continue_play", false),
            )
        },
        playable = json.optJSONObject("playable")?.let {
            // The tap-to-try format is always ANIM whatever the JSON says; the click area defaults
            // to MEDIA.
            Playable(
                it.optString("url"),
                enumOf(it.optString("click_area_mode"), PlayableClickAreaMode.MEDIA),
                PlayableTapToTryFormat.ANIM
            )
        },
        clickThroughUrl = json.optString("click_through_url"),
        browserOption = enumOf(json.optString("browser_option"), BrowserOption.BROWSER),
        campaignObjective = enumOf(json.optString("campaign_objective"), CampaignObjective.UNKNOWN),
        adBundleId = json.optStringOrNull("ad_bundle_id"),
        isImageClickable = json.optBoolean("image_clickable", true),
        clickableComponents = json.optJSONArray("clickable_components")?.strings()
            ?.mapNotNull { name -> ClickableComponent.values().firstOrNull { it.name == name } },
        skipAfter = json.optInt("skip_after", 0),
        impressionTrackingUrls = json.optJSONArray("impression_tracking_urls")?.strings() ?: emptyList(),
        clickTrackingUrls = json.optJSONArray("click_tracking_urls")?.strings() ?: emptyList(),
        adVerifications = json.optJSONArray("ad_verifications")?.objects()?.map {
            AdVerification(it.optString("vendor"), it.optString("url"), it.optStringOrNull("params"))
        },
    )

    /**
     * Missing sizes become 0 and a missing URL becomes "".
     */
    private fun mapImage(json: JSONObject) =
        Image(json.optString("url"), json.optInt("width"), json.optInt("height"))

    /**
     * Matches the exact, case-sensitive constant name. For example, "in_app" does not match
     * IN_APP, so browserOption falls back to BROWSER; "" also gives the default.
     */
    private inline fun <reified T : Enum<T>> enumOf(name: String, default: T): T =
        enumValues<T>().firstOrNull { it.name == name } ?: default

    /**
     * Gives null for an absent key or a JSON null, but keeps a present empty string as "".
     */
    private fun JSONObject.optStringOrNull(key: String): String? =
        if (has(key) && !isNull(key)) optString(key) else null

    /**
     * Skips elements that are not objects, so the result can be shorter than the array.
     */
    private fun JSONArray.objects(): List<JSONObject> = (0 until length()).mapNotNull { optJSONObject(it) }

    /**
     * Maps every index. Non-string elements become their string form, and none are dropped.
     */
    private fun JSONArray.strings(): List<String> = (0 until length()).map { optString(it) }
}
