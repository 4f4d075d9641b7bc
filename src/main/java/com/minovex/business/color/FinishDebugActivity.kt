/*
 * Debug form that shows five integer counters kept in SharedPrefs and writes the edited values
 * back when the screen closes. onCreate fills each field from its key, and finish parses the
 * fields in a fixed order. The save lives in finish, not in the done handler, so any path that
 * finishes the activity saves.
 */
package com.minovex.business.color

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.binding.InputFormBinding
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.framework.BaseActivity
import happy.paint.coloring.color.number.R

class FinishDebugActivity : BaseActivity<InputFormBinding>() {
    override fun getContentViewLayoutId(): Int {
        return R.layout.activity_finish_debug
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, FinishDebugActivity::class.java)
            context.startActivity(intent)
        }
    }


    private fun onDoneClicked(view: View) {
        onBackPressed()
    }

    override fun finish() {
        // All five parses share one runCatching. If sm holds "12a", the parse throws there: sm and
        // the later fields are not saved, but the values already put for emDash and em stay.
        runCatching {
            // trim lets " 5 " parse as 5. An empty field throws and stops the remaining saves.
            binding.emDash.text.toString().trim().let {
                SharedPrefs.putInt("complete161_count", it.toInt())
            }
            binding.em.text.toString().trim().let {
                SharedPrefs.putInt("finish_allcomplete_count", it.toInt())
            }
            binding.sm.text.toString().trim().let {
                SharedPrefs.putInt("finish_cost_time", it.toInt())
            }
            binding.emDashint.text.toString().trim().let {
                SharedPrefs.putInt("finish_complete50", it.toInt())
            }
            binding.emht.text.toString().trim().let {
                SharedPrefs.putInt("finish_completemultiple10", it.toInt())
            }
        }
        // Runs even when parsing failed, so bad input closes the screen without any message.
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.iconView.setOnClickListener { onDoneClicked(it) }
        // A missing key shows 0, so closing an unchanged form writes 0 under that key.
        binding.emDash.setText(SharedPrefs.getInt("complete161_count", 0).toString())
        binding.em.setText(SharedPrefs.getInt("finish_allcomplete_count", 0).toString())
        binding.sm.setText(SharedPrefs.getInt("finish_cost_time", 0).toString())
        binding.emDashint.setText(SharedPrefs.getInt("finish_complete50", 0).toString())
        binding.emht.setText(SharedPrefs.getInt("finish_completemultiple10", 0).toString())
    }
}
