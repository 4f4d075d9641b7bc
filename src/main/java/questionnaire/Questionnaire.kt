/*
 * Offers a user survey in a bottom dialog that waits in DialogManager's queue behind
 * higher-priority dialogs. If the user confirms, the survey id is saved, the survey URL opens in a
 * web view and the caller's callback runs. A {luid} placeholder in the URL is first filled with
 * the user id, which is fetched asynchronously. isSameSurvey compares an id with the last saved
 * id.
 */
package questionnaire

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.dialog.BottomDialogSpec
import app.dialog.DialogEvent
import app.dialog.DialogLevel
import app.dialog.DialogManager
import app.userid.UserIdManager
import app.web.WebViewFragment
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.common.questionnaire.UserSurveyEntity
import happy.paint.coloring.color.number.R

class Questionnaire {
    fun showAutoSurvey(activity: FragmentActivity, data: UserSurveyEntity, callback:()-> Unit) {
        showSurvey(activity,data,"auto",callback)
    }

    /**
     * The pref key is named questionnaire_url, but showSurvey stores survey_id under it, so this
     * compares survey ids.
     */
    fun isSameSurvey(id:String?):Boolean{
        return SharedPrefs.getString("questionnaire_url","") == id
    }

    /**
     * A non-empty URL whose decoded form holds {luid} opens only after the user id arrives, and
     * never if that id is null. Any other URL opens exactly as passed, without decoding.
     */
    private fun openUrl(context: Context, url: String?){
        if(!TextUtils.isEmpty(url)){
            val decode = Uri.decode(url)
            val hasLuid = decode.contains("{luid}")
            if(hasLuid){
                // The {luid} placeholder is replaced with the user id once it is available
                UserIdManager.instance.generateUserIdAsync {uid->
                    uid?.let {
                        var decodedUrl =  Uri.decode(url)
                        // The braces are escaped for the regex, and every occurrence is replaced.
                        // For example, "?u={luid}" with uid "abc" becomes "?u=abc".
                        decodedUrl = decodedUrl.replace("\\{luid\\}".toRegex(),it)
                        WebViewFragment.show(context,decodedUrl)
                    }
                }
                return
            }
        }
        WebViewFragment.show(context,url)
    }

    companion object{
        var surveyShown = false
    }

    /**
     * Nothing is queued when data.url is null. The id is saved before opening, so isSameSurvey
     * matches it afterwards. Passing dd as the dismiss callback lets DialogManager move on to the
     * next queued dialog.
     */
    fun showSurvey(activity: FragmentActivity, data: UserSurveyEntity, eventTiming:String= "click", callback:()-> Unit){
        data.url?.let {
            DialogManager.enqueue(DialogEvent(level = DialogLevel.Low, order = 2, show = {dd->
                BottomDialogSpec.Builder()
                    .setContent(activity.getString(R.string.questionnaire_dialog_content))
                    .setTitle(activity.getString(R.string.questionnaire))
                    .setSureButton(activity.getString(R.string.go)) {
                        SharedPrefs.putString("questionnaire_url",data.survey_id)
                        openUrl(activity,data.url)
                        callback()
                    }
                    .setCancelButton(activity.getString(R.string.pbn_common_btn_cancel)) {
                    }
                    .setDismissCallback(dd)
                    .setEventDlgName("questionnaire_dlg")
                    .setEventSource("library")
                    .setEventDlgId("void")
                    .setEventTiming(eventTiming)
                    .build(activity)
                    .show()
            }))
        }
    }
}
