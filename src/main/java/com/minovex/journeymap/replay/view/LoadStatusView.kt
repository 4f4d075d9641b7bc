/*
 * Overlays one status panel (loading, empty or error) on the content this FrameLayout holds. Each
 * panel is inflated once on first use and then cached. Every state method first removes all three
 * panels and then adds the one it needs, while success only removes them. The setters store
 * images, texts and listeners that take effect the next time a panel is bound, so they must run
 * before the state call they affect. The error and no-network states share one error panel, filled
 * from different stored values.
 */
package com.minovex.journeymap.replay.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import journey.resources.IdRes
import journey.resources.LayoutRes

open class LoadStatusView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var loadingView: View? = null
    private var emptyView: View? = null
    private var errorView: View? = null
    private var retryClickListener: OnClickListener? = null

    private var emptyClickListener: OnClickListener? = null

    /**
     * 0 means no image: whatever image the layout or an earlier bind put there stays.
     */
    private var failedImageRes: Int = 0
    private var noNetImageRes: Int = 0
    private var emptyImageRes: Int = 0
    private var failedText: String? = null
    private var noNetText: String? = null
    private var failedActionText: String? = null
    private var noNetActionText: String? = null
    private var emptyTips: String? = null

    private var emptyActionText: String? = null
    private var emptyImageSize: Int? = null

    /**
     * Shared by error and noNet on one cached view. A zero image or empty text leaves what the
     * previous bind set, so switching from noNet to error keeps noNetText when failedText is
     * empty.
     */
    private fun bindErrorView(
        @DrawableRes img: Int, desc: String?, actionTxt: String?
    ): View? {
        if (errorView == null) {
            // Inflated with no parent, so the root's layout_ attributes are dropped and addView
            // gives it FrameLayout's default params.
            errorView =
                LayoutInflater.from(context).inflate(
                    LayoutRes.view_journey_error,
                    null
                )
        }

        val icView = errorView?.findViewById<ImageView>(IdRes.error_ic)
        if (img != 0) {
            icView?.setImageResource(img)
        }

        val desView = errorView?.findViewById<TextView>(IdRes.error_tips)
        if (!TextUtils.isEmpty(desc)) {
            desView?.text = desc
        }
        // The whole panel is the retry target. The listener is read at bind time, so
        // setRetryClickListener must come before error or noNet.
        errorView?.setOnClickListener(retryClickListener)
        return errorView
    }

    private fun removeStatusViews() {
        loadingView?.let { removeView(it) }
        errorView?.let { removeView(it) }
        emptyView?.let { removeView(it) }
    }

    private fun getEmptyView(): View? {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(context).inflate(LayoutRes.view_journey_empty, null)
            emptyView?.findViewById<ImageView>(IdRes.empty_ic)
        }
        val icView = emptyView?.findViewById<ImageView>(IdRes.empty_ic)

        if (emptyImageRes != 0) {
            icView?.setImageResource(emptyImageRes)
        }
        val desView = emptyView?.findViewById<TextView>(IdRes.empty_tips)
        if (!TextUtils.isEmpty(emptyTips)) {
            desView?.text = emptyTips
        }
        return emptyView
    }

    private fun getLoadingView(): View? {
        if (loadingView == null) {
            loadingView =
                LayoutInflater.from(context).inflate(
                    LayoutRes.view_journey_loading,
                    null
                )
        }
        return loadingView
    }

    open fun empty() {
        // Removing first keeps only one panel attached and avoids adding a view that already has a
        // parent, which addView rejects.
        removeStatusViews()
        addView(getEmptyView())
    }

    open fun error() {
        removeStatusViews()
        addView(bindErrorView(failedImageRes, failedText, failedActionText))
    }

    open fun loading() {
        removeStatusViews()
        addView(getLoadingView())
    }

    open fun noNet() {
        removeStatusViews()
        addView(bindErrorView(noNetImageRes, noNetText, noNetActionText))
    }


    open fun setEmptyAttention(@DrawableRes emptyImg: Int, emptyTips: String) {
        setEmptyAttention(emptyImg, emptyTips, null)
    }

    open fun setFailedAttention(
        @DrawableRes failedImg: Int,
        failedTxt: String?,
        actionTxt: String?
    ) {
        failedImageRes = failedImg
        failedText = failedTxt
        failedActionText = actionTxt
    }

    fun setNoNetAttention(
        @DrawableRes failedImg: Int,
        failedTxt: String?,
        actionTxt: String?
    ) {
        noNetImageRes = failedImg
        noNetText = failedTxt
        noNetActionText = actionTxt
    }

    open fun setEmptyAttention(
        @DrawableRes emptyImg: Int,
        emptyTips: String,
        actionTxt: String?
    ) {
        emptyImageRes = emptyImg
        this.emptyTips = emptyTips
        emptyActionText = actionTxt
    }


    fun setEmptyClickListener(emptyClickListener: OnClickListener?) {
        this.emptyClickListener = emptyClickListener
    }

    open fun setEmptyImageSize(imageSize: Int) {
        emptyImageSize = imageSize
    }

    open fun setRetryClickListener(failedClickListener: OnClickListener?) {
        retryClickListener = failedClickListener
    }

    /**
     * Leaves only the content children in place.
     */
    open fun success() {
        removeStatusViews()
    }


}
