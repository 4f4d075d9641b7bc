/*
 * Displays a caller-supplied message in selectable text inside a title-less dialog whose single
 * button closes it. message must be assigned before the dialog is created, because it is copied
 * into the view only in onCreateDialog; later changes are not shown. onStart stretches the window
 * to full width and drops its background and padding.
 */
package app.debug3

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import resources.LayoutIds
import resources.ViewIds

class InfoDialogFragment : DialogFragment() {
    /**
     * A plain field, so a fragment recreated by the system starts with an empty message.
     */
    var message = ""
    private val contentView: View? by lazy {
        LayoutInflater.from(requireContext()).inflate(LayoutIds.dialog_show_info, null)
    }
    private val cancelButton: Button? by lazy {
        contentView?.findViewById(ViewIds.btnCancel)
    }
    private val contentText: TextView? by lazy {
        contentView?.findViewById(ViewIds.tvContent)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = Dialog(requireContext())
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE)
        builder.setContentView(contentView!!)
        contentText?.text = message
        contentText?.setTextIsSelectable(true)
        cancelButton?.setOnClickListener {
            builder.dismiss()
        }
        return builder
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                window.decorView.setPadding(0, 0, 0, 0)
                window.setBackgroundDrawable(null)
            }
        }
    }
}
