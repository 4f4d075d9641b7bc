/*
 * Shows an input field whose action button checks the typed text. On a match it shows a toast and
 * saves a boolean preference; in both cases it then closes the dialog.
 */
package app.dialog

import androidx.fragment.app.FragmentActivity
import anim.clickWithTrigger
import app.binding.EditDialogBinding
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.common.uikit.MessageToast
import happy.paint.coloring.color.number.R

class DebugDialog(context: FragmentActivity) :
    BaseDialog<EditDialogBinding>(context) {

    override fun getLayoutRes(): Int = R.layout.dialog_debug_release

    override fun setupViews() {
        mBinding.actionButton.clickWithTrigger {
            try {
                val text = mBinding.inputText.text
                // A null field gives null from the safe call, which compares as not matching
                // instead of throwing.
                if (text?.toString() == "lxdebug2018") {
                    MessageToast.instance.show("debug open")
                    SharedPrefs.putBoolean("color_debug", true)
                }
                dismiss()
            } catch (e: Exception) {
            }
        }
    }

}
