package com.minovex.bussiness.common.uikit

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import app.altevel.toPx
import app.binding.ToastBindingBase
import androidx.databinding.DataBindingUtil
import com.minovex.App
import happy.paint.coloring.color.number.R

/**
 * The app's plain message toast: one message at a time, in the rounded panel of
 * view_toast_custom with an optional icon, over whatever screen is showing.
 */
class MessageToast private constructor() {

    companion object {
        val instance: MessageToast by lazy { MessageToast() }

        /** Message text size in sp: larger on tablets. */
        val textSize: Float
            get() = App.pickByDeviceLevel(18f, 20f, 24f)

        /** Widest a message panel gets, in px. */
        val maxWidth: Int
            get() = toPx(App.pickByDeviceLevel(280, 360, 400))
    }

    private var toast: Toast? = null

    /**
     * Shows [msg] (nothing for null or empty), replacing a toast still showing. [duration] in ms
     * picks the long toast above 2 s; [gravity] and [yOffset] place it on the screen.
     */
    fun show(
        msg: String?,
        icon: Int? = null,
        gravity: Int = Gravity.CENTER,
        yOffset: Int = 0,
        duration: Long? = null
    ) {
        if (msg.isNullOrEmpty()) {
            return
        }
        dismiss()
        val context = App.instance()
        val binding = DataBindingUtil.inflate<ToastBindingBase>(
            LayoutInflater.from(context), R.layout.view_toast_custom, null, false
        )
        binding.textView.text = msg
        binding.textView.textSize = textSize
        binding.textView.maxWidth = maxWidth
        if (icon != null && icon != 0) {
            binding.imageView.setImageResource(icon)
            binding.imageView.visibility = View.VISIBLE
        } else {
            binding.imageView.visibility = View.GONE
        }
        toast = Toast(context).apply {
            @Suppress("DEPRECATION")
            view = binding.root
            setGravity(gravity, 0, yOffset)
            this.duration = if ((duration ?: 2000L) > 2000L) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
            show()
        }
    }

    fun dismiss() {
        toast?.cancel()
        toast = null
    }
}
