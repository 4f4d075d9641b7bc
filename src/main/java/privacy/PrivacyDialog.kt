/*
 * Decides whether to show a privacy-agreement bottom sheet and either queues it through
 * DialogManager or records consent right away. fetchPrivacyGeography runs a synchronous request,
 * only for US users, and stores the result in the shared privacyEntity. showPrivacyDialog reads
 * that result later, so the server's answer only counts if the fetch has finished first. Tapping
 * OK goes through markPrivacyShown, which saves the "pre_privacy_show" flag, and then
 * acceptPrivacy, which starts the follow-up dialogs. buildPrivacyText turns two phrases in the
 * body text into coloured links that open web pages.
 */
package privacy

import achievement3.AchieveNewDialog
import android.app.Activity
import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.minovex.App
import com.minovex.base.baseutils.JsonUtils
import com.minovex.base.baseutils.LocaleUtils
import com.minovex.base.baseutils.NetworkUtils
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.common.privacy.PrivacyEntity
import com.minovex.bussiness.aldatix.AldaTixGuideDialog
import app.dialog.BottomDialogSpec
import app.dialog.DialogEvent
import app.dialog.DialogLevel
import app.dialog.DialogManager
import app.analytics.UserIpEvent
import happy.paint.coloring.color.number.R
import kotlinx.coroutines.launch
import network.HttpClientProvider
import app.push2.NotificationPermissionHelper
import questionnaire.Questionnaire
import app.similar.SimilarDialog
import skin.SkinHelper
import app.web.WebViewFragment
import okhttp3.Request
import okhttp3.Response

/**
 * 隐私协议弹窗
 */
class PrivacyDialog {

    // 隐私弹窗接受后的回调
    private var onAccepted: (() -> Unit)? = null

    /**
     * Process-wide state shared by every PrivacyDialog instance and read by other code: the
     * consent flag, the showing flag and the last geography result.
     */
    companion object {

        // 隐私弹窗是否已接受
        var accepted = false
            /**
             * Only this class can set the flag, and acceptPrivacy is the only place here that sets
             * it to true; nothing here resets it.
             */
            private set

        // 记录弹窗是否显示
        @Volatile
        var privacyDialogShown = false

        // eu 方面的隐私协议
        val euCountries = listOf(
            "AT", "BE", "BG", "HR", "DK", "PT", "DE", "FI", "SE", "LV", "GR", "SK", "SI", "LT", "LU", "IE", "ES", "EE", "FR", "PL", "HU",
            "NL", "IT", "RO", "CZ", "CY", "MT", "LI", "IS", "NO", "GB", "BR", "US"
        )

        // 数据返回值
        var privacyEntity: PrivacyEntity? = null

        /**
         * Blocks the calling thread on OkHttp execute() and swallows every exception, so a failure
         * just leaves privacyEntity as it was (null unless set earlier).
         */
        fun fetchPrivacyGeography() {
            // 如果设置没显示，才进行
            if (SharedPrefs.getBoolean("pre_privacy_show", false)) {
                // Once consent is saved, showPrivacyDialog never reads privacyEntity, so the
                // request would be wasted.
                return
            }

            val context = App.instance()

            //目前只有US才需要检查
            val countryCode = LocaleUtils.getConfigCountry(context)

            // Users outside the US never reach the endpoint, because showPrivacyDialog decides
            // their case from euCountries alone.
            if (countryCode == "US" && NetworkUtils.isNetworkAvailable(context)) {
                var response: Response? = null
                try {
                    response = HttpClientProvider.getInstance().getClient()
                        .newCall(
                            Request.Builder().get().url("https://geo.example/matrix/v4/geography")
                                .build()
                        ).execute()

                    // On a non-2xx reply privacyEntity is not replaced, so the analytics block
                    // below reports whatever value was already stored.
                    if (response.isSuccessful) {
                        //返回结果正常
                        val gson = JsonUtils.getGson()
                        privacyEntity = gson.fromJson(
                            response.body?.string(),
                            PrivacyEntity::class.java
                        )
                    }

                    privacyEntity?.apply {
                        val geography = data?.geography
                        // A missing data object or a missing field counts as false, so the event
                        // reports 0.
                        val needPrivacyAgreement = data?.needPrivacyAgreement == true
                        UserIpEvent()
                            .setCity(geography?.city)
                            .setCountry(geography?.country)
                            .setProvince(geography?.province)
                            .setRegion(geography?.region)
                            .setNeedPrivacyAgreement(if (needPrivacyAgreement) 1 else 0)
                            .send()
                    }
                } catch (e: Exception) {
                    // 预请求，忽略网络异常
                } finally {
                    // response is still null if execute() threw; otherwise closing it frees the
                    // connection on every path.
                    response?.close()
                }
            }

        }
    }

    /**
     * Decision example: saved flag → accept at once. Country "US" with needPrivacyAgreement false
     * → accept; with null (fetch failed or not yet done) or true → queue the dialog. "DE" is in
     * euCountries → queue. "JP" is not → accept. "US" also appears in the list, but the else
     * branch never sees it.
     */
    fun showPrivacyDialog(activity: AppCompatActivity) {
        activity.lifecycleScope.launch {
            // 隐私弹窗尚未确认过
            if (!SharedPrefs.getBoolean("pre_privacy_show", false)) {
                val countryCode = LocaleUtils.getConfigCountry(activity)

                if (countryCode == "US") {
                    //先看数据结果
                    val needPrivacyAgreement =
                        privacyEntity?.data?.needPrivacyAgreement

                    // The check compares against false rather than using !, so a null result still
                    // shows the dialog.
                    if (needPrivacyAgreement == false) {
                        acceptPrivacy(activity)
                        return@launch
                    }
                } else {
                    if (!euCountries.contains(countryCode)) {
                        // 不在列表中的国家无需弹窗，直接同意
                        acceptPrivacy(activity)
                        return@launch
                    }
                }

                //需要弹窗的才显示
                val privacyEvent = DialogEvent(
                    DialogLevel.High,
                    0,
                    {
                        // Clears privacyDialogShown after OK is tapped and then calls the function
                        // that DialogManager passes to the event.
                        showDialog(activity, false) {
                            privacyDialogShown = false
                            it()
                        }
                    }
                )
                // Queued at DialogLevel.High instead of being shown directly, so DialogManager
                // decides when it appears.
                DialogManager.enqueue(privacyEvent)
            } else {
                acceptPrivacy(activity)
            }
        }
    }

    /**
     * Saves the flag before accepting, so every later launch takes the else branch of
     * showPrivacyDialog without showing the dialog.
     */
    private fun markPrivacyShown(activity: FragmentActivity) {
        SharedPrefs.putBoolean("pre_privacy_show", true)
        acceptPrivacy(activity)
    }

    /**
     * Runs on every launch once consent exists, not just the first, so the dialogs started here
     * are asked to show each time.
     */
    private fun acceptPrivacy(activity: FragmentActivity) {
        NotificationPermissionHelper.maybeRequestNotificationPermission(activity)
        //设置成已经显示
        Questionnaire.surveyShown = true
        accepted = true
        AchieveNewDialog.show(activity)
        SimilarDialog.showIfEligible(activity)
        AldaTixGuideDialog.start(activity)
        onAccepted?.invoke()
        // Cleared after the call, so a later acceptPrivacy does not run the same callback again.
        onAccepted = null
    }

    /**
     * Builds the body text with the privacy and terms phrases styled and clickable.
     */
    private fun buildPrivacyText(context: Activity): SpannableString {
        val resource: Resources = context.resources
        val text = resource.getString(R.string.privacy_new_content)
        val privacyContent = SpannableString(text)


        val color = SkinHelper.instance.getSkinColor(R.color.primary_01)

        // Two separate instances are needed because setting the same span object on a Spannable a
        // second time moves it rather than adding another range.
        val privacyForegroundColorSpan = ForegroundColorSpan(color)
        val termsForegroundColorSpan = ForegroundColorSpan(color)

        val privacyContentSpan = PrivacyLinkSpan(activity = context, resources = resource, color = color )
        val termsContentSpan = TermsLinkSpan(activity = context, resources = resource, color = color)
        // 设置隐私协议
        val privacyKey = resource.getString(R.string.privacy_content_key_privacy)
        // indexOf styles only the first match. Example: "Read our Privacy Policy" with key
        // "Privacy Policy" gives start 9 and end 23. A translation without the phrase gives -1 and
        // that link is skipped.
        val privacyS = text.indexOf(privacyKey)
        val privacyE = privacyS + privacyKey.length
        if (privacyS != -1 && privacyE <= text.length) {
            privacyContent.setSpan(
                privacyForegroundColorSpan,
                privacyS, privacyE,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            privacyContent.setSpan(
                privacyContentSpan,
                privacyS, privacyE,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        // 设置条款协议
        val termsKey = resource.getString(R.string.privacy_content_key_terms)
        // The terms phrase follows the same first-match rule; if both phrases overlap, both sets
        // of spans apply to the shared characters.
        val termsS = text.indexOf(termsKey)
        val termsE = termsS + termsKey.length
        if (termsS != -1 && termsE <= text.length) {
            privacyContent.setSpan(
                termsForegroundColorSpan,
                termsS, termsE,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            privacyContent.setSpan(
                termsContentSpan,
                termsS, termsE,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        return privacyContent
    }


    /**
     * Returns without doing anything for a destroyed or finishing activity, so the callback never
     * runs and privacyDialogShown stays false.
     */
    fun showDialog(
        activity: FragmentActivity, newContent: Boolean = false,
        callback: () -> Unit
    ) {
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        // Set before the sheet is built. Only the wrapper in showPrivacyDialog clears it, so a
        // direct call to this method leaves it true.
        privacyDialogShown = true

        // 弹窗内容
        val privacyContent: SpannableString = buildPrivacyText(activity)
        val titleText = activity.getString(R.string.privacy_dialog_title)
        val buttonText = activity.getString(R.string.pbn_common_btn_ok)

        // setCancelable(false) leaves the OK button as the only way out. markPrivacyShown runs
        // first, so callback already sees accepted as true.
        BottomDialogSpec.Builder()
            .setTitle(titleText, true)
            .setContent(privacyContent)
            .setSureButton(buttonText) {
                markPrivacyShown(activity)
                callback()
            }
            .setGravity(Gravity.LEFT)
            .setCancelable(false)
            .setEventDlgName("privacy_dlg")
            .setEventSource("app_start_scr")
            .setEventDlgId("void")
            .setEventTiming("auto")
            .build(activity)
            .show(true)
    }


    /**
     * 隐私协议点击设置
     */
    class PrivacyLinkSpan(
        private val activity: Activity,
        private val resources: Resources, val color: Int,
    ) :
        ClickableSpan() {

        /**
         * Opens the privacy page in a WebViewFragment, using the link phrase as its title.
         */
        override fun onClick(widget: View) {
            WebViewFragment.show(
                activity,
                "https://studio.example/pp.html",
                resources.getString(R.string.privacy_content_key_privacy)
            )
        }

        /**
         * Draws the link in the skin colour with an underline and no shadow, whatever style the
         * TextView uses.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = true
            ds.clearShadowLayer()
        }
    }

    /**
     * 协议点击设置
     */
    class TermsLinkSpan(
        private val activity: Activity,
        private val resources: Resources,
        private val color: Int,
    ) :
        ClickableSpan() {

        /**
         * Opens the terms page, titled with the terms phrase, the same way the privacy link does.
         */
        override fun onClick(widget: View) {
            WebViewFragment.show(
                activity,
                "https://studio.example/tos.html",
                resources.getString(R.string.privacy_content_key_terms)
            )
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = true
            ds.clearShadowLayer()
        }
    }

}
