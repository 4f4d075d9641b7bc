/*
 * Holds the settings of a bottom dialog: texts, content, custom view, callbacks, cancel behaviour
 * and analytics fields, filled in through the nested Builder. createDialog() picks one of three
 * dialog classes and passes this spec to it. show() checks that the activity is still alive, shows
 * the dialog and then reports a show event. dismissCallback and customViewParams are var, so they
 * can be changed after building.
 */
package app.dialog

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.analytics.DlgShowEvent
import app.dialog2.CommonBottomDialog
import app.dialog2.CommonBottomSheetDialog
import app.dialog2.CommonPrivacyDialog

/**
 * The constructor is private, so instances come only from Builder.build().
 */
class BottomDialogSpec private constructor(
    val context: androidx.fragment.app.FragmentActivity,
    val title: String?,
    val multiLineTitle: Boolean,
    val imageContent: Any?,
    val content: Any?,
    val cancelBtnText: String?,
    val sureBtnText: String?,
    var dismissCallback: (() -> Unit)?,
    val cancelCallback: (() -> Unit)?,
    val sureCallback: (() -> Unit)?,
    val slideCancelCallback: (() -> Unit)?,
    val customView: Any?,
    var customViewParams: FrameLayout.LayoutParams?, // 可修改
    val customViewRatio: String?,
    val customViewNoMargin: Boolean?,
    val isCancelable: Boolean,
    val isOutsideCancelable: Boolean,
    val outsideCancelCallback: (() -> Unit)?,
    val textGravity: Int,
    val eventDlgName: String,
    private val eventDlgId: String,
    private val eventSource: String,
    private val eventTiming: String,
    val picId: String,
    val getSureViewCallBack: ((View) -> Unit)?,
) {


    /**
     * Defaults are cancelable and outside-cancelable set to true, centred text, picId "void" and
     * empty event strings. Texts and callbacks not set stay null, and every setter returns this
     * for chaining.
     */
    class Builder {
        private var title: String? = null
        private var multiLineTitle = false
        private var imageContent: Any? = null
        private var content: Any? = null
        private var cancelBtnText: String? = null
        private var sureBtnText: String? = null
        private var dismissCallback: (() -> Unit)? = null
        private var cancelCallback: (() -> Unit)? = null
        private var sureCallback: (() -> Unit)? = null
        private var slideCancelCallback: (() -> Unit)? = null
        private var customView: Any? = null
        private var customViewParams: FrameLayout.LayoutParams? = null
        private var customViewRatio: String? = null
        private var customViewNoMargin: Boolean? = null
        private var cancelable = true
        private var outsideCancelable = true
        private var outsideCancelCallback: (() -> Unit)? = null
        private var textGravity = Gravity.CENTER
        private var eventDlgName = ""
        private var eventDlgId = ""
        private var eventSource = ""
        private var eventTiming = ""
        private var picId = "void"
        private var sureViewCallBack: ((View) -> Unit)? = null
        fun setSureViewCallBack(callback: (View) -> Unit): Builder {
            this.sureViewCallBack = callback
            return this
        }

        /**
         * allowMultiLine defaults to false, so calling setTitle again without it resets
         * multiLineTitle.
         */
        fun setTitle(sTitle: String, allowMultiLine: Boolean = false): Builder {
            this.title = sTitle
            this.multiLineTitle = allowMultiLine
            return this
        }

        /**
         * Accepts any non-null value; nothing here checks its type.
         */
        fun setContent(sContent: Any): Builder {
            this.content = sContent
            return this
        }

        fun setCancelable(sCancelable: Boolean): Builder {
            this.cancelable = sCancelable
            return this
        }

        fun setOutsideCancelable(sCancelable: Boolean): Builder {
            this.outsideCancelable = sCancelable
            return this
        }

        /**
         * The text and the callback are set together, and a later call replaces both.
         */
        fun setCancelButton(sCancelBtnText: String, callback: () -> Unit): Builder {
            this.cancelBtnText = sCancelBtnText
            this.cancelCallback = callback
            return this
        }

        fun setSureButton(sSureBtnText: String, callback: () -> Unit): Builder {
            this.sureBtnText = sSureBtnText
            this.sureCallback = callback
            return this
        }

        fun setSlideCancelCallback(callback: () -> Unit): Builder {
            this.slideCancelCallback = callback
            return this
        }

        fun setOutsideCancelCallback(callback: () -> Unit): Builder {
            this.outsideCancelCallback = callback
            return this
        }

        /**
         * 设置自定义内容视图
         */
        fun setCustomView(sCustomView: Any?): Builder {
            // A non-null value makes createDialog() pick CommonBottomSheetDialog unless isPrivacy
            // is true; setting it back to null selects CommonBottomDialog again.
            this.customView = sCustomView
            return this
        }

        fun setCustomViewNoMargin(sCustomNoMargin: Boolean?): Builder {
            this.customViewNoMargin = sCustomNoMargin
            return this
        }

        fun setCustomViewRatio(sCustomViewRatio: String?): Builder {
            // The ratio is stored as given, with no parsing or checking here.
            this.customViewRatio = sCustomViewRatio
            return this
        }

        fun setDismissCallback(dismiss: () -> Unit): Builder {
            this.dismissCallback = dismiss
            return this
        }

        fun setEventDlgId(eventDlgId: String): Builder {
            this.eventDlgId = eventDlgId
            return this
        }

        /**
         * When the dialog name is left empty, reportEvent() sends nothing, so the id, source and
         * timing are sent only once this is set.
         */
        fun setEventDlgName(eventDlgName: String): Builder {
            this.eventDlgName = eventDlgName
            return this
        }

        fun setEventSource(eventSource: String): Builder {
            this.eventSource = eventSource
            return this
        }

        fun setEventTiming(eventTiming: String): Builder {
            this.eventTiming = eventTiming
            return this
        }

        fun setPicId(picId: String): Builder {
            this.picId = picId
            return this
        }

        fun setGravity(sGravity: Int): Builder {
            this.textGravity = sGravity
            return this
        }


        /**
         * build() can be called again with another activity to get a second spec with the same
         * settings. Arguments are positional and must stay in the constructor's order. Several
         * neighbours share a type, such as the String and lambda runs, so swapping two of them
         * would still compile.
         */
        fun build(context: FragmentActivity): BottomDialogSpec {
            return BottomDialogSpec(
                context,
                title,
                multiLineTitle,
                imageContent,
                content,
                cancelBtnText,
                sureBtnText,
                dismissCallback,
                cancelCallback,
                sureCallback,
                slideCancelCallback,
                customView,
                customViewParams,
                customViewRatio,
                customViewNoMargin,
                cancelable,
                outsideCancelable,
                outsideCancelCallback,
                textGravity,
                eventDlgName,
                eventDlgId,
                eventSource,
                eventTiming,
                picId,
                sureViewCallBack
            )
        }
    }

    /**
     * isPrivacy takes priority: when it is true, the privacy dialog is returned even if a custom
     * view is set. Each call creates a new dialog instance.
     */
    fun createDialog(isPrivacy: Boolean = false): BaseDialog<*> {
        // 根据 customView 是否为 null 来判断使用哪种 Dialog
        // 如果 customView 不为 null，使用 SheetDialog；否则使用普通 Dialog
        return when {
            isPrivacy-> {
                CommonPrivacyDialog(context, this)
            }

            customView == null -> {
                CommonBottomDialog(context, this)
            }

            else -> {
                CommonBottomSheetDialog(context, this)
            }
        }
    }

    private fun reportEvent() {
        // An empty dialog name stops the report. The id, source and timing are sent even if they
        // are empty.
        if (TextUtils.isEmpty(eventDlgName)) {
            return
        }
        DlgShowEvent()
            .setDlgName(eventDlgName)
            .setDlgId(eventDlgId)
            .setSource(eventSource)
            .setTiming(eventTiming)
            .send()
    }

    fun show(isPrivacy: Boolean = false): BaseDialog<*>? {
        // A finishing or destroyed activity gives null with no dialog and no event, so callers
        // must handle a null result.
        if (context.isFinishing || context.isDestroyed) {
            return null
        }

        val dialog = createDialog(isPrivacy)
        // The dialog is shown before reportEvent(), so an exception while showing means no event
        // is sent.
        dialog.showAsDialog()//只显示
        reportEvent()
        return dialog
    }

}
