package com.almevia.android.ads.internal.domain

import com.almevia.android.ads.nativead.NativeAd

/**
 * One filled ad as the Nova server sends it (see AdEntityDataMapper). Times are epoch ms.
 */
class Ad(
    val adId: String,
    val adSetId: String,
    val price: Double,
    val startTimeMillis: Long,
    val expireTimeMillis: Long,
    val encryptedAdToken: String,
    val creative: Creative,
    val abConfig: AbConfig,
    val localCachePath: String? = null,
)

class Creative(
    /** e.g. "IMAGE", "VIDEO", "PLAYABLE", "PLAYABLE_VIDEO" */
    val type: String,
    val creativeType: NativeAd.CreativeType,
    val mediaLayoutType: NativeAd.MediaLayoutType,
    val headline: String?,
    val body: String?,
    val callToAction: String?,
    val advertiser: String?,
    val icon: Image?,
    val images: List<Image>?,
    val starRating: Double?,
    val adm: String,
    val video: Video?,
    val playable: Playable?,
    val clickThroughUrl: String,
    val browserOption: BrowserOption,
    val campaignObjective: CampaignObjective,
    val adBundleId: String?,
    val isImageClickable: Boolean,
    val clickableComponents: List<ClickableComponent>?,
    /** seconds before the close button of an interstitial works */
    val skipAfter: Int,
    val impressionTrackingUrls: List<String>,
    val clickTrackingUrls: List<String>,
    val adVerifications: List<AdVerification>?,
)

data class Image(
    val url: String,
    override val width: Int,
    override val height: Int,
) : NativeAd.Image {
    override val uri: String get() = url
}

class Video(
    val videoUrl: String,
    val coverUrl: String?,
    val duration: Int,
    val isAutoPlay: Boolean,
    val isLoopPlay: Boolean,
    val isMutePlay: Boolean,
    val isClickable: Boolean,
    val isContinuePlay: Boolean,
)

/** The ad server's A/B settings that come with a fill; empty when the answer has none. */
data class AbConfig(val values: Map<String, String> = emptyMap())

/** A third-party viewability script (vendor, script URL, parameters). */
data class AdVerification(val vendor: String, val javascriptResourceUrl: String, val parameters: String?)

enum class BrowserOption { IN_APP, BROWSER, NONE }

enum class CampaignObjective { APP_CONVERSION, WEB_CONVERSION, AWARENESS, UNKNOWN }

enum class ClickableComponent { ALL, TITLE, BODY, MEDIA, ADVERTISER_NAME, AD_TAG, CTA, ICON }

data class AdRecord(val adUnitId: String, val adId: String, val adSetId: String)

/** Where a view is on screen and how long it was visible at each threshold (ms). */
data class AdViewability(
    val viewportWidth: Int,
    val viewportHeight: Int,
    val viewTop: Int,
    val viewLeft: Int,
    val viewRight: Int,
    val viewBottom: Int,
    val visibleTime100: Long,
    val visibleTime75: Long,
    val visibleTime50: Long,
    val visibleTime25: Long,
    val visibleTime1: Long,
)

/** Position (-1 before any playback), volume and play state of a native video, kept per session. */
class AdPlaybackState(
    var position: Long = -1L,
    var volume: Float = 0F,
    var playWhenReady: Boolean = false,
    var repeatCount: Int = 0,
)
