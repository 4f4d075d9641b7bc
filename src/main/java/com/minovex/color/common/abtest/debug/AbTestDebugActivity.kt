/*
 * Shows an editable list of A/B test keys, each followed by its candidate values with a checkbox,
 * and hands the edited list back to the debug tool. onCreate copies the tool's keyList into
 * mDatas, sorts it by name and builds the rows. Checking a value or adding one through the dialog
 * changes the beans and calls refreshViews, which rebuilds every row. The debug switch writes
 * AbTestClient.isDebugEnabled as soon as it is clicked, while OK passes mDatas to applyConfig and
 * then closes the screen.
 */
package com.minovex.color.common.abtest.debug

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import abtest.AbTestClient
import androidx.appcompat.app.AppCompatActivity
import resources.LayoutIds
import resources.ViewIds

/**
 * 调试/模拟专用，对ABTest进行模拟用
 */
class AbTestDebugActivity : AppCompatActivity(LayoutIds.activity_abtest_debug) {

    private val containerLayout by lazy { findViewById<LinearLayout>(ViewIds.container)!! }
    private val switchCheckBox by lazy { findViewById<CheckBox>(ViewIds.openSwitch)!! }
    private val okButton by lazy { findViewById<Button>(ViewIds.btnOk)!! }

    /**
     * Holds the same bean objects as the tool's keyList, so selections and added values change
     * those beans in place before OK is pressed; only applyConfig rebuilds the tool's value map.
     */
    var mDatas: ArrayList<DebugKeyBean> = arrayListOf()

    @SuppressLint("SetTextI18n")
    private fun createKeyView(key: DebugKeyBean): TextView {
        val textView = TextView(this)
        // The row height of 80 and the margins and padding below are raw pixels, not dp.
        val layoutParam = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            80
        )
        layoutParam.topMargin = 2
        textView.layoutParams = layoutParam
        textView.setPadding(10, 0, 0, 0)
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.setBackgroundColor(Color.WHITE)
        textView.textSize = 18f
        textView.setTextColor(Color.BLACK)
        textView.text = key.name ?: "未知"
        textView.setOnClickListener {
            showAddValueDialog(key)
        }
        return textView
    }

    @SuppressLint("SetTextI18n")
    private fun createValueView(key: DebugKeyBean, value: DebugValueBean): View {
        val text = if (value.default) "(默认)" else "(自定义)"
        val textView = TextView(this)
        textView.setPadding(30, 0, 0, 10)
        textView.textSize = 14f
        textView.setTextColor(Color.GRAY)
        textView.text = "---- ${value.value}$text"

        val checkBox = CheckBox(this)
        checkBox.buttonTintList = ColorStateList.valueOf(Color.BLACK)
        checkBox.isChecked = value.selected
        // Unchecks every value of the key before setting this one, so at most one value per key is
        // selected; e.g. with A selected, checking B leaves only B, and unchecking B then leaves
        // none, which updateValueMap turns into an empty string.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            key.values?.forEach {
                it.selected = false
            }
            value.selected = isChecked
            // Rebuilds every row so the other checkboxes of the same key show their cleared state.
            refreshViews()
        }

        val parent = FrameLayout(this)
        parent.setBackgroundColor(Color.WHITE)
        parent.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        parent.addView(
            textView,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
        )
        parent.addView(
            checkBox,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_VERTICAL or Gravity.END
                marginEnd = 20
            }
        )
        return parent
    }

    private fun refreshViews() {
        // Rows are discarded and recreated from mDatas rather than patched, so each listener is
        // bound to the current beans.
        containerLayout.removeAllViews()

        for (it in mDatas) {
            val keyView = createKeyView(it)
            containerLayout.addView(keyView)

            // A key whose values list is null gets only its name row.
            it.values?.forEach { valueBean ->
                val valueView = createValueView(it, valueBean)
                containerLayout.addView(valueView)
            }
        }
    }

    private fun showAddValueDialog(key: DebugKeyBean) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this, androidx.appcompat.R.style.Base_Theme_AppCompat_Light_Dialog)
        builder.setTitle("添加value")
        val editText = EditText(this).apply {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        }
        builder.setView(editText)
        editText.setHintTextColor(Color.GRAY)
        editText.setTextColor(Color.BLACK)
        editText.hint = "为${key.name}添加value"
        builder.setPositiveButton("OK") { _, _ ->
            val value = editText.text.toString()
            // The new value is non-default and unselected, so the key's current choice is
            // unchanged; when values is null nothing is added, and nothing is stored until OK.
            DebugValueBean(value, false).apply {
                selected = false
                key.values?.add(this)
            }
            refreshViews()
        }
        builder.setNegativeButton("cancel") { _, _ ->

        }
        builder.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no debug tool the list stays empty and OK only closes the screen.
        val debugTool = AbTestClient.debugTool
        if (debugTool != null) {
            mDatas.addAll(debugTool.keyList)
        }

        if (mDatas.size > 1) {
            // compareValues places keys with a null name before all named ones.
            mDatas.sortWith(NameComparator())
        }

        refreshViews()
        switchCheckBox.isChecked = AbTestClient.isDebugEnabled
        switchCheckBox.setOnClickListener {
            // Takes effect on AbTestClient at once, but reaches preferences only when OK runs
            // applyConfig.
            AbTestClient.isDebugEnabled = switchCheckBox.isChecked
        }

        okButton.setOnClickListener {
            AbTestClient.debugTool?.applyConfig(mDatas)
            finish()
        }
    }

    private class NameComparator : Comparator<DebugKeyBean> {
        override fun compare(o1: DebugKeyBean, o2: DebugKeyBean): Int {
            return compareValues(o1.name, o2.name)
        }
    }
}
