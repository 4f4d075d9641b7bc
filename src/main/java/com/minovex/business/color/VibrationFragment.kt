/*
 * Provides a screen for testing device vibration. Two text fields set the duration and amplitude
 * that the action button passes to VibratorManager.vibrate, and four other buttons play the
 * platform's predefined click and tick effects on Android 11 and later. The text listeners write
 * each parsed value into the shared amplitude and duration fields and echo it into a label. The
 * action button reads whatever was last parsed, so it passes zero for any field that has not yet
 * held a valid integer.
 */
package com.minovex.business.color

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import anim.clickWithTrigger
import app.binding.TextInputDialogBinding
import app.navigation.showFragmentFromContext
import beltavo.VibratorManager
import com.minovex.framework.BaseFragment
import com.minovex.framework.BaseViewModel
import happy.paint.coloring.color.number.R
import java.util.Locale
import resource.Resource

class VibrationFragment : BaseFragment<TextInputDialogBinding, BaseViewModel>() {
    private var amplitude: Int = 0
    private var duration: Long = 0L

    /**
     * Shows a new instance through the context's fragment navigation.
     */
    companion object Launcher {
        fun start(context: Context) {
            context.showFragmentFromContext(VibrationFragment())
        }
    }

    private fun setAmplitude(amplitude: Int) {
        this.amplitude = amplitude
    }

    private fun setDuration(duration: Long) {
        this.duration = duration
    }

    /**
     * The View parameter is unused; it is there so the function matches a click listener and can
     * be passed as a reference when the action button is set up.
     */
    private fun playVibration(clicked: View) {
      VibratorManager.vibrate(duration,amplitude);
    }

    override fun onBindingReady() {
        super.onBindingReady()
        binding?.run {
            // Shows VibratorManager.amplitudeControl as text through %s.
            titleView.text = String.format(
                Locale.CHINA,
                "amplitude (%s)", VibratorManager.amplitudeControl
            )
            this.secondInputField.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (s?.isNotEmpty() == true) {
                        // Text that is not an integer, or is too large for Int, returns early and
                        // keeps the previous duration. For example, "250" sets 250 ms, and then
                        // "25x" leaves it at 250. Clearing the field also keeps the last value,
                        // because empty text is skipped.
                        val text = s.toString().toIntOrNull() ?: return
                        setDuration(text.toLong())
                        hintView.text = String.format(Locale.CHINA, "震动时长:%d ms", text)
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

            })

            this.inputField.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (s?.isNotEmpty() == true) {
                        // Parses the amplitude the same way. For example, "128" stores 128, while
                        // non-numeric text leaves the earlier value in place.
                        val text = s.toString().toIntOrNull() ?: return
                        setAmplitude(text)
                        messageView.text = String.format(Locale.CHINA, "震动强度:%d", text)
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

            })
            this.actionButton.setOnClickListener(::playVibration)

            val vibrator =
                requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // On versions below Android 11 these four buttons get no listener, so tapping them
            // does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                cancelButton.clickWithTrigger { vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK)) }
                confirmButton.clickWithTrigger {
                    vibrator.areEffectsSupported(VibrationEffect.EFFECT_TICK)
                    vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_DOUBLE_CLICK));
                }
                closeButton.clickWithTrigger { vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK)) }
                neutralButton.clickWithTrigger {
                    vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_HEAVY_CLICK))
                }
                neutralButton.clickWithTrigger {
                    vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_HEAVY_CLICK))
                }
            }
        }


    }

    /**
     * Does nothing, because this screen has no view model.
     */
    override fun onResourceChanged(resource: Resource?) {
    }

    override fun getLayoutId() = R.layout.fragment_vibration_effect
    override fun createViewModel(): BaseViewModel? = null
}
