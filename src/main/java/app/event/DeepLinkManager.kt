/*
 * Turns an incoming Intent into in-app navigation. parseIntent takes the Intent's data URI, or
 * else the "url" field of a push notification's JSON extension message, and handleUri passes
 * "clam" links to handleHost, which branches on the host. Paint links go through openPaintPage,
 * which loads the picture detail on the IO dispatcher. Depending on whether the picture is
 * complete and on the alert flag, it then pops the back stack, runs a type-specific pre-action,
 * and shows a preview dialog or opens the coloring page. Activity links dispatch directly, and
 * color links look up a thumbnail and show a bottom dialog.
 */
package app.event

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.binding.ThreeIconBinding
import app.colorlist.ImageUrls
import app.database.DatabaseHolder
import app.dataclear.AppScopes
import app.dialog.BottomDialogSpec
import app.image2.ImageLoader
import app.altevel.ReportingExceptionHandler
import app.navigation.popBackStack
import anim.getStringRes
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.minovex.base.baseutils.JsonUtils
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.NetService
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.common.dialog.preview.DeeplinkPreviewDialog
import com.minovex.bussiness.aldatix.AldaTixHelper
import com.minovex.bussiness.aldatix.bean.AldaTixContent
import com.minovex.push.data.NotificationBean
import beltavo.ColorPageHelper
import beltavo.EventDispatcher as ColorSourceLoadHelper
import beltavo.StoragePaths
import logging.AppLogger
import happy.paint.coloring.color.number.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import aldatix.detail.AldaTixDetailFragment
import org.json.JSONObject

/**
 * Holds no state; every entry point takes the activity it acts on.
 */
object DeepLinkManager {

    /**
     * Picks the image shown for a picture in priority order: a local animation thumbnail file if
     * it exists; else the completed picture URL when progress is at least 100 and compete_url is
     * non-empty; else a bundled asset path for zip-indexed ids, or the entity's remote thumbnail
     * otherwise. Example: progress 100 with compete_url set and no animation file returns
     * compete_url; progress 99.5 on a zip-indexed id returns the asset path.
     */
    private fun resolveThumbnail(imgDetail: ImgDetailEntity): String {
        val p = imgDetail.progress
        val id = imgDetail.id

        val aniFile = StoragePaths.animThumb(id)
        // This is false for both null and an empty compete_url, so the later ?: "" fallback only
        // satisfies nullability.
        val hasCompleteUrl = !TextUtils.isEmpty(imgDetail.compete_url)

        if (aniFile.exists()) {
            return aniFile.absolutePath
        }

        // Only the fallback differs between the two branches: zip-indexed ids use a bundled asset
        // path keyed by id, and the others use the remote thumbnail, or "" when that is null.
        if (ColorSourceLoadHelper.isZipIndexed(id)) {
            return if (p >= 100f && hasCompleteUrl) {
                imgDetail.compete_url ?: ""
            } else {
                "file:///android_asset/colors/images/$id/thumb"
            }
        } else {
            return if (p >= 100f && hasCompleteUrl) {
                imgDetail.compete_url ?: ""
            } else {
                imgDetail.thumbnail ?: ""
            }
        }
    }

    /**
     * Branches on the URI host, and unknown hosts do nothing. Query parameters are read per host,
     * so "type" and "id" are interpreted separately for "paint" and "activity".
     */
    private fun handleHost(uri: Uri, host: String, activity: HomeActivity) {
        when (host) {
            "paint" -> {
                val type = uri.getQueryParameter("type")
                val paintId = uri.getQueryParameter("id")
                // alert is true only for exactly "1". A missing parameter is null, and Kotlin's
                // String?.equals extension returns false for it.
                val alert = uri.getQueryParameter("alert").equals("1", ignoreCase = false)

                if (paintId.isNullOrEmpty()) {
                    AppLogger.info("DeepLinkManager:", "toPaintPage paintId is null")
                    return
                }
                AppLogger.info("DeepLinkManager:", "toPaint paintId: $paintId  type: $type")

                // Each type supplies a pre-action for openPaintPage. That method runs it right
                // away only when the picture is incomplete and alert is off; with alert it becomes
                // the preview dialog's callback.
                when (type) {
                    "aldatix" -> {
                        // The aldatix path returns before anything is loaded when the feature is
                        // disabled.
                        if (!AldaTixHelper.isAldaTixEnabled()) return
                        openPaintPage(activity, paintId, alert) { imgDetail ->
                            val relatedActivityId = imgDetail.relatedActivityId
                            activity.popBackStack()
                            with(ActionDispatcher) {
                                dispatch(18763)
                                // The detail fragment is launched only when the picture names a
                                // related activity id; otherwise only the first dispatch happens.
                                if (!relatedActivityId.isNullOrEmpty()) {
                                    dispatch(18766, imgDetail.relatedActivityId, false)
                                    AldaTixDetailFragment.launcher.launch(
                                        activity,
                                        relatedActivityId,
                                        "push"
                                    )
                                }
                            }
                        }
                    }
                    "library" -> {
                        openPaintPage(activity, paintId, alert) {
                            activity.popBackStack()
                            // category is read inside the pre-action and may be null; it is passed
                            // through unchanged.
                            val category = uri.getQueryParameter("category")
                            with(ActionDispatcher) {
                                dispatch(18763)
                                dispatch(18767, category)
                            }
                        }
                    }
                    "daily" -> {
                        openPaintPage(activity, paintId, alert) {
                            // The contains check adds "DAILY" at most once, even for repeated
                            // links. This changes the loaded entity that openPaintPage later hands
                            // to the coloring page or the dialog.
                            if (!it.categories.contains("DAILY")) {
                                it.categories = it.categories + "DAILY"
                            }
                            activity.popBackStack()
                            ActionDispatcher.dispatch(18764)
                        }
                    }
                    else -> {
                        // Any other or missing type ends up here.
                        openPaintPage(activity, paintId, alert) {
                            activity.popBackStack()
                            with(ActionDispatcher) {
                                dispatch(18763, true)
                                dispatch(18767, "all")
                            }
                        }
                    }
                }
            }
            "activity" -> {
                val type = uri.getQueryParameter("type")
                val id = uri.getQueryParameter("id")
                // Only the "aldatix" activity type is handled; any other type, or a missing id,
                // does nothing.
                if (id.isNullOrEmpty() || type != "aldatix") return
                // This is the same feature check as the aldatix paint path, but no picture is
                // loaded here.
                if (!AldaTixHelper.isAldaTixEnabled()) return
                activity.popBackStack()
                with(ActionDispatcher) {
                    dispatch(18763)
                    dispatch(18766, id, true)
                }
            }
            "color" -> {
                // A link without imgid is dropped. The work runs on the app-wide scope, not the
                // activity's lifecycle scope, and its result is shown back on the main thread.
                val imgId = uri.getQueryParameter("imgid") ?: return
                AppScopes.appScope.launch(Dispatchers.IO) {
                    AppLogger.error("DeepLink", imgId)
                    try {
                        val entity = DatabaseHolder.instance.database.imgDetailDao().findById(imgId)
                        // Prefers the stored entity's thumbnail and asks the network only when the
                        // id is not in the database. Any null along the response chain leaves
                        // thumbnail null, which showBonusDialog still accepts.
                        val thumbnail = if (entity != null) {
                            entity.thumbnail
                        } else {
                            NetService.instance.fetchPaintSyncDetail(imgId, false)
                                ?.data?.paint_item?.resource?.thumbnail
                        }
                        withContext(Dispatchers.Main) {
                            showBonusDialog(thumbnail, imgId, activity)
                        }
                    } catch (e: Exception) {
                        // lookup failures are ignored, no dialog is shown
                    }
                }
            }
        }
    }

    /**
     * Extracts a link from a push notification. The extras must hold a NotificationBean under this
     * key, and its extensionMsg must be a JSON object with a non-empty "url". Each missing piece
     * ends quietly, and runCatching also absorbs JSON parse errors and exceptions from handleUri.
     */
    private fun handlePushIntent(intent: Intent, activity: HomeActivity) {
        runCatching {
            val bundle = intent.extras ?: return@runCatching
            val bean = bundle.getParcelable<NotificationBean>("minovex_push_data_msg")
                ?: return@runCatching
            val extensionMsg = bean.extensionMsg ?: return@runCatching

            AppLogger.error("DeepLinkManager:", "extensionMsg=$extensionMsg")

            // optString returns an empty string instead of null when "url" is absent, and the
            // isEmpty check then rejects it.
            val url = JSONObject(extensionMsg).optString("url")
            if (TextUtils.isEmpty(url)) return@runCatching

            handleUri(Uri.parse(url), activity)
        }
    }

    private fun handleUri(uri: Uri?, activity: HomeActivity) {
        if (uri == null) return
        // Opaque URIs such as "mailto:x" stop here. Android's getQueryParameter throws
        // UnsupportedOperationException on them.
        if (!uri.isHierarchical) {
            AppLogger.error("DeepLinkManager:", "isHierarchical false,return.")
            return
        }
        val scheme = uri.scheme ?: return
        val host = uri.host ?: return

        when (scheme) {
            "cf" -> {
                // links with this scheme are ignored
            }
            "clam" -> {
                handleHost(uri, host, activity)
            }
        }
    }

    /**
     * Builds a bottom dialog that shows the thumbnail; its confirm button opens the coloring page
     * for id with the same resized URL as thumb. The size is twice the grid cell size, and the URL
     * is resized to that square. A null url stays null and is passed to the loader as is.
     */
    private fun showBonusDialog(url: String?, id: String, activity: FragmentActivity) {
        val helper = ImageUrls
        val size = helper.calcGridImageSize(activity) * 2
        val realUrl = url?.let { helper.resizeUrlSquare(it, size) }
        val binding: ThreeIconBinding =
            DataBindingUtil.inflate(activity.layoutInflater, R.layout.item_bouns_dialog_view, null, false)

        // Disk caching is off for this request. onResourceReady hides iconThird and returns false
        // so Glide still puts the drawable into iconSecond. onLoadFailed returns true, which stops
        // Glide from calling the target's own failure handling.
        ImageLoader.loadDrawable(activity, realUrl)
            .override(size, size)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.iconThird.visibility = View.GONE
                    return false
                }
            })
            .into(binding.iconSecond)

        BottomDialogSpec.Builder()
            .setTitle("TEST")
            .setCustomView(binding.root)
            .setSureButton(getStringRes(R.string.bonus_dialog_btn)) {
                ColorPageHelper.instance.startActivity(
                    activity, id,
                    thumb = realUrl,
                    source = "library_scr"
                )
            }
            .build(activity)
            .show()
    }

    /**
     * Loads the picture detail off the main thread and a null result ends the coroutine with no
     * navigation. A complete picture pops the back stack and opens for viewing only. An incomplete
     * one with alert pops, dispatches and then shows a preview dialog. Otherwise preAction runs
     * and the coloring page opens.
     */
    private fun openPaintPage(
        activity: HomeActivity,
        id: String,
        alert: Boolean,
        preAction: ((ImgDetailEntity) -> Unit)?
    ) {
        // Running in lifecycleScope cancels this work if the activity is destroyed.
        activity.lifecycleScope.launch(ReportingExceptionHandler(CoroutineExceptionHandler.Key) + Dispatchers.Main) {
            val r = withContext(Dispatchers.IO) {
                ColorSourceLoadHelper.fetchDetail(
                    id,
                    source = "push",
                )
            } ?: return@launch

            val onlyShow = r.isComplete()
            if (onlyShow) {
                activity.popBackStack()
                ActionDispatcher.dispatch(18765, true)
            } else if (alert) {
                activity.popBackStack()
                with(ActionDispatcher) {
                    dispatch(18763, true)
                    dispatch(18767, "all")
                }
            } else {
                // Here preAction runs before the IO block below, so its changes, such as the added
                // DAILY category, reach the later startActivity call.
                preAction?.invoke(r)
            }

            val (actItem, resToLoad) = withContext(Dispatchers.IO) {
                val actItem = run {
                    val relatedActivityId = r.relatedActivityId
                    // Activity content is read from the database only for an incomplete picture
                    // that lacks activityContent but names a related activity. Null or empty
                    // metadata gives null, and malformed JSON is logged and also gives null.
                    if (!onlyShow && r.activityContent == null && relatedActivityId != null) {
                        val dbItem = DatabaseHolder.instance.database.activityInfoDao()
                            .findById(relatedActivityId)
                        val metadata = dbItem?.metadata?.takeIf { it.isNotEmpty() }
                        metadata?.let { json ->
                            runCatching {
                                JsonUtils.fromJsonInflatable(json, AldaTixContent::class.java)
                            }.onFailure {
                                AppLogger.error("DeepLinkManager:", "Failed to parse activity metadata: ${it.message}")
                            }.getOrNull()
                        }
                    } else null
                }

                // A complete picture opens without a thumbnail; only pictures still to be colored
                // get one.
                val resToLoad = if (!onlyShow) resolveThumbnail(r) else null

                actItem to resToLoad
            }

            // This matches the alert branch above; the preview dialog replaces the direct page
            // start, and preAction runs from its callback.
            if (alert && !onlyShow) {
                DeeplinkPreviewDialog.show(activity, r, "push", "push") {
                    preAction?.invoke(r)
                }
            } else {
                // thumb is null for complete pictures, and activityData is null unless the lookup
                // above found and parsed metadata.
                ColorPageHelper.instance.startActivity(
                    activity,
                    detail = r,
                    source = "push",
                    isToColor = onlyShow,
                    musicUrl = r.bgMusic,
                    thumb = resToLoad,
                    progress = r.progress,
                    activityData = actItem
                )
            }
        }
    }

    /**
     * Public entry point. A null intent is ignored, and from is used only in the log. Any failure
     * while handling is caught and its stack trace printed.
     */
    fun parseIntent(intent: Intent?, from: String, activity: HomeActivity) {
        if (intent == null) return

        AppLogger.error("DeepLinkManager:", "tryParse start from=$from")
        runCatching {
            // handleUri returns Unit, so let is non-null only when data is present. The push path
            // therefore runs only when intent.data is null.
            intent.data?.let { handleUri(it, activity) } ?: handlePushIntent(intent, activity)
        }.onFailure {
            it.printStackTrace()
        }
    }
}
