/*
 * Shows a non-cancelable debug settings dialog whose fields are filled from StartPrefs when the
 * dialog is built and written back when OK is pressed. Views come from one lazily inflated layout,
 * and each lookup tolerates null, so a missing view is skipped rather than failing. On confirm,
 * the check box state also goes to StartDebugFlags.debugEnabled before onConfirm runs and the
 * dialog closes. A second button opens AbTestDebugActivity.
 */
package app.debug3

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.minovex.color.common.abtest.debug.AbTestDebugActivity
import resources.LayoutIds
import resources.ViewIds

class DebugDialogFragment : DialogFragment() {
    var onConfirm: (() -> Unit)? = null
    private val startPrefs by lazy {
        StartPrefs(requireContext())
    }
    /**
     * Inflated once with no parent; first access needs the fragment attached because of
     * requireContext(), and every lookup below resolves against this same view.
     */
    private val contentView: View? by lazy {
        LayoutInflater.from(requireContext()).inflate(LayoutIds.dialog_custom_start, null)
    }
    private val okButton: Button? by lazy {
        contentView?.findViewById(ViewIds.btnOk)
    }

    private val abTestButton: Button? by lazy {
        contentView?.findViewById(ViewIds.abTest)
    }

    private val groupId: EditText? by lazy {
        contentView?.findViewById(ViewIds.editGroupId)
    }

    private val useDay: EditText? by lazy {
        contentView?.findViewById(ViewIds.editUseDay)
    }

    private val realDay: EditText? by lazy {
        contentView?.findViewById(ViewIds.editRealDay)
    }

    private val AF_Data: EditText? by lazy {
        contentView?.findViewById(ViewIds.editAFData)
    }

    private val AF_delay: EditText? by lazy {
        contentView?.findViewById(ViewIds.editAFDelay)
    }

    private val splashDelay: EditText? by lazy {
        contentView?.findViewById(ViewIds.editSplashDelay)
    }

    private val allDebug: CheckBox? by lazy {
        contentView?.findViewById(ViewIds.allDebug)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = Dialog(requireContext())
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Throws if inflation yielded null.
        builder.setContentView(contentView!!)
        // Together with the next line, this leaves the OK button as the only way to close the
        // dialog.
        isCancelable = false
        builder.setCanceledOnTouchOutside(false)
        // Restores the last saved entries into the views before any listener is attached.
        initValueAndListener()
        okButton?.setOnClickListener {
            // Prefs and the static flag are written first, so onConfirm already sees the new
            // values.
            saveValue()
            onConfirm?.invoke()
            builder.dismiss()
        }
        abTestButton?.setOnClickListener {
            startActivity(Intent(context, AbTestDebugActivity::class.java))
        }
        return builder
    }

    /**
     * Runs once the dialog exists: stretches the window to full width and clears its default
     * background and decor padding so the layout alone defines the look.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                window.decorView.setPadding(0, 0, 0, 0)
                window.setBackgroundDrawable(null)
            }
        }
    }

    private fun initValueAndListener() {
        // The stored value is a Boolean's string form; anything but exactly "true", including a
        // missing key defaulting to "false", leaves the box unchecked.
        allDebug?.isChecked = startPrefs.getStringOrNull("allDebug", "false") == "true"
        groupId?.setText(startPrefs.getStringOrEmpty("editGroupId"))
        useDay?.setText(startPrefs.getStringOrEmpty("editUseDay"))
        realDay?.setText(startPrefs.getStringOrEmpty("editRealDay"))
        AF_Data?.setText(startPrefs.getStringOrEmpty("editAFData"))
        AF_delay?.setText(startPrefs.getStringOrEmpty("editAFDelay"))
        splashDelay?.setText(startPrefs.getStringOrEmpty("editSplashDelay"))
    }

    /**
     * Text fields are saved trimmed, and an absent view saves an empty string; "  7 " is stored as
     * "7".
     */
    private fun saveValue() {
        // The flag lasts only for this process; the pref written next is what initValueAndListener
        // reads back later.
        StartDebugFlags.debugEnabled = allDebug?.isChecked ?: false
        startPrefs.putString("allDebug", (allDebug?.isChecked ?: false).toString())
        startPrefs.putString("editGroupId", groupId.textOf())
        startPrefs.putString("editUseDay", useDay.textOf())
        startPrefs.putString("editRealDay", realDay.textOf())
        startPrefs.putString("editAFData", AF_Data.textOf())
        startPrefs.putString("editAFDelay", AF_delay.textOf())
        startPrefs.putString("editSplashDelay", splashDelay.textOf())
    }

    private fun EditText?.textOf() =
        this?.text?.toString()?.trim() ?: ""
}
