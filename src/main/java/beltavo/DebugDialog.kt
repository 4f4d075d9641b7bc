/*
 * Shows a debug panel as a dialog over the current activity and lets a tester change flags, jump
 * achievement progress and trigger test actions. The layout is inflated lazily through data
 * binding, and onCreate wires each view to a handler. Some handlers flip shared-preference or
 * static debug flags in place. Others pass a numeric action code to the ActionListener and then
 * close the panel. addDebugButtons appends rows built in code to containerRow, in call order. The
 * weekly achievement helpers reload the behaviour entities into achBehaviors, edit one entity and
 * write it to the database on a background thread.
 */
package beltavo

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.debug.DebugConfig
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.minovex.App
import com.minovex.abtest.AbTestManager
import com.minovex.base.baseutils.DateUtils
import com.minovex.base.baseutils.PrefsUtils
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.business.color.AchDebugActivity
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.achievement.entity.UserAchBehaviorEntity
import com.minovex.bussiness.color.effect.DrawStuckIncentiveEffect
import com.minovex.bussiness.common.timestamp.UserTimestamp
import com.minovex.bussiness.common.uikit.MessageToast
import com.minovex.bussiness.common.uikit.recyclerview.ItemUpdater
import com.minovex.framework.RootApplication
import com.minovex.framework.ViewTouchUtils
import com.minovex.skin.manager.base.BaseSkinActivity
import logging.AppLogger
import logging.ReportUploader
import anim.clickWithTrigger
import happy.paint.coloring.color.number.R
import library.republish.RepublishLogic
import app.altevel.toPxInt
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.abtest2.AbTestHelper
import achievement3.AchieveNewDialog
import app.binding.SettingsFormBinding
import app.log.LogFileManager
import achievement4.AchievementTypes.AchievementRecorder
import achievement4.AchievementManager
import app.database.DatabaseHolder
import app.dataclear.DataClearUtils
import app.data.dao.RepublishMaterialDao
import app.similar.SimilarDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread
import kotlin.random.Random

/**
 * fromColor decides whether the region, timezone, footer and hint labels are shown. The context is
 * used for every view built in code, and some features need it to be a FragmentActivity.
 */
class DebugDialog(
    private val context: Context,
    private val fromColor: Boolean
) : Dialog(context) {
    
    /**
     * Every handler calls it with ?., so when no listener is set, the buttons that forward an
     * action only close the dialog.
     */
    private var actionListener: ActionListener? = null
    /**
     * The layout is inflated on the first getBinding call, with no parent and not attached.
     * onCreate then makes its root the dialog content.
     */
    private val binding: Lazy<SettingsFormBinding> = lazy {
        DataBindingUtil.inflate<SettingsFormBinding>(
            LayoutInflater.from(context),
            R.layout.dialog_debug,
            null,
            false
        )
    }
    /**
     * Kept so the item click handler in showOptionsMenu can close the menu after running the
     * chosen entry.
     */
    private var optionsDialog: AlertDialog? = null
    /**
     * Replaced with a fresh copy of AchievementRecorder.loadAllEntities() each time
     * getWeeklyRepeatText, setRelaxedWeekly or setPeriodicRepeat runs. Entries are keyed by
     * behaviour names such as "PERIODIC" and "RELAXED_WEEKLY".
     */
    private var achBehaviors: ConcurrentHashMap<String, UserAchBehaviorEntity>? = null
    
    @SuppressLint(value = ["SetTextI18n"])
    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        val window: Window? = this.window
        if (window != null) {
            // A transparent window background leaves only the inflated layout's own drawing
            // visible.
            window.setBackgroundDrawableResource(R.color.transparent)
        }
        this.setContentView(this.getBinding().root)
        this.getBinding().clearIcon.clickWithTrigger { this.dismiss() }
        // The text is filled before its watcher is added, so showing the current value does not
        // call resetFirstCreateTime.
        this.getBinding().inputPassword.setText("" + UserTimestamp.getFirstOnCreateTime())
        val visibility: Int
        // For example, fromColor false gives GONE, which hides the four labels below and their
        // click actions.
        if (this.fromColor) {
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
        this.getBinding().labelRegion.setVisibility(visibility)
        this.getBinding().labelTimezone.setVisibility(visibility)
        this.getBinding().labelFooter.setVisibility(visibility)
        this.getBinding().labelHint.setVisibility(visibility)
        // The checked state is set before the listener is attached, so restoring it does not call
        // onSkinToggled.
        this.getBinding().switchSound.setChecked(SharedPrefs.getBoolean("debug_hook_ad_ready", false))
        this.getBinding().switchSound.setOnCheckedChangeListener { button, isChecked -> onSkinToggled(button, isChecked) }
        this.getBinding().labelRegion.setOnClickListener { v -> onDefaultOptionClicked(v) }
        this.getBinding().labelTimezone.setOnClickListener { v -> onRestartClicked(v) }
        this.getBinding().buttonSubmit.setOnClickListener { v -> onOptionsMenuClicked(v) }
        this.getBinding().buttonReset.setOnClickListener { v -> onSubmitCountClicked(v) }
        this.getBinding().buttonSave.setOnClickListener { v -> onSubmitIdClicked(v) }
        this.getBinding().labelFooter.setOnClickListener { v -> onCompleteThreeClicked(v) }
        this.getBinding().labelName.setOnClickListener { v -> onOpenAchDebug(v) }
        this.getBinding().buttonCancel.setOnClickListener { v -> onDismissClicked(v) }
        this.getBinding().labelNotify.setOnClickListener { v -> onCompleteNClicked(v) }
        this.getBinding().labelTheme.setOnClickListener { v -> onCompleteWeekOneTwoClicked(v) }
        this.getBinding().labelLanguage.setOnClickListener { v -> onCompleteWeekSevenClicked(v) }
        this.getBinding().labelSubtitle.setOnClickListener { v -> onCompleteSixClicked(v) }
        this.getBinding().labelHint.setOnClickListener { v -> onCompleteFourClicked(v) }
        // The icon's selected state mirrors the "remove_ad_status" preference, which
        // onRemoveAdToggled flips.
        this.getBinding().iconImage.setSelected(SharedPrefs.getBoolean("remove_ad_status", false))
        this.getBinding().iconImage.setOnClickListener { v -> onRemoveAdToggled(v) }
        this.getBinding().labelPhone.setOnClickListener { v -> onColorCrashClicked(v) }
        this.getBinding().labelPassword.setOnClickListener { v -> onClearDataClicked(v) }
        this.getBinding().labelStatus.setOnClickListener { v -> onLockTopicReset(v) }
        // Shows the seven day flags built by getWeeklyRepeatText from the "PERIODIC" behaviour.
        this.getBinding().labelCode.setText(this.getWeeklyRepeatText())
        this.getBinding().inputPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            
            override fun afterTextChanged(s: Editable?) {
                // Text that does not fully parse as a Long is ignored, for example an empty field
                // or "1700abc". Only a complete number resets the first-create time.
                val timestamp: Long = s?.toString()?.toLongOrNull() ?: return
                UserTimestamp.resetFirstCreateTime(timestamp)
            }
        })
        this.getBinding().inputCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            
            override fun afterTextChanged(s: Editable?) {
            }
        })
        // Shows every A/B test tag as one line, prefixed with "ABTest Tags：".
        val tags: String = AbTestManager.getInstance().allTag
        val tvTags: TextView = this.getBinding().labelEmail
        val tagsSuperText: String = String.format("ABTest Tags：%s", tags)
        tvTags.setText(tagsSuperText)
        // The field is filled before its watcher is added. After that, every edit is stored with
        // setDebugTag without any parsing, including an empty text.
        this.getBinding().inputPhone.setText(AbTestHelper.getDebugTag())
        this.getBinding().inputPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            
            override fun afterTextChanged(s: Editable?) {
                AbTestHelper.setDebugTag(s.toString())
            }
        })
        // Mirrors the static DrawStuckIncentiveEffect.forceShow field. The switch writes straight
        // back to it, so the change lasts only while the process lives.
        this.getBinding().switchNotify.setChecked(DrawStuckIncentiveEffect.forceShow)
        this.getBinding().switchNotify.setOnCheckedChangeListener { button, isChecked -> onStuckEffectToggled(button, isChecked) }
        // Runs after the static views are bound, so the code-built rows appear in containerRow
        // below anything the layout already holds.
        this.addDebugButtons()
    }
    
    override fun show() {
        // The window is made non-focusable while it is shown and its immersive flags are applied,
        // and focus is only restored afterwards. This order lets the immersive mode take hold
        // before the window can take focus.
        ViewTouchUtils.setWindowFocusable(false, this.window)
        super.show()
        val window: Window = this.window ?: return
        val lp: WindowManager.LayoutParams = window.attributes
        // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height, so the panel
        // spans the screen width and is as tall as its content.
        lp.width = -1
        lp.height = -2
        window.setAttributes(lp)
        this.setCanceledOnTouchOutside(true)
        ViewTouchUtils.applyImmersiveMode(null, window)
        ViewTouchUtils.setWindowFocusable(true, window)
    }
    
    private fun onSkinToggled(
        button: CompoundButton?,
        isChecked: Boolean
    ) {
        // Forwards the switch state to DebugConfig. The switch reads its initial state from the
        // "debug_hook_ad_ready" preference in onCreate.
        DebugConfig.setHookAdReady(isChecked)
    }
    
    private fun onStuckEffectToggled(
        button: CompoundButton?,
        isChecked: Boolean
    ) {
        DrawStuckIncentiveEffect.forceShow = isChecked
    }
    
    private fun onClearDataClicked(
        v: View?
    ) {
        // Clears app data through DataClearUtils with its flag set to true, then closes the panel.
        DataClearUtils.clearData(this.context, true)
        this.dismiss()
    }
    
    private fun onRestartClicked(
        v: View?
    ) {
        this.actionListener?.onAction(2)
        this.dismiss()
    }
    
    private fun onOpenAchDebug(
        v: View?
    ) {
        // The panel is closed before the achievement debug activity starts, so it is not left over
        // that activity.
        this.dismiss()
        AchDebugActivity.start(this.context)
    }
    
    private fun onCompleteThreeClicked(
        v: View?
    ) {
        this.actionListener?.onAction(3)
        this.dismiss()
    }
    
    private fun onDismissClicked(
        v: View?
    ) {
        this.dismiss()
    }
    
    private fun onCompleteNClicked(
        v: View?
    ) {
        // Opens a separate input dialog. showCompleteInputDialog closes this panel first.
        this.showCompleteInputDialog()
    }
    
    private fun onCompleteWeekOneTwoClicked(
        v: View?
    ) {
        this.dismiss()
        // ISO day numbers run from 1 for Monday to 7 for Sunday. The dialog is already closed, so
        // any toast shows over the activity.
        val currentDay: Int = DateUtils.getIsoDayOfWeek(System.currentTimeMillis())
        // Only Wednesday to Friday (3 to 5) pass. For example, Saturday (6) gets the first toast
        // and Tuesday (2) gets the second one.
        if (currentDay > 5) {
            showToast("默认完成周一周二,把系统时间切到周五才可以完成！！")
            return
        }
        if (currentDay < 3) {
            showToast("默认完成周一周二,把系统时间切到大于等于3才可以完成！！")
            return
        }
        showToast("默认完成周一周二")
        setRelaxedWeekly()
    }
    
    private fun onCompleteWeekSevenClicked(
        v: View?
    ) {
        this.dismiss()
        val currentDayOfWeek: Int = DateUtils.getIsoDayOfWeek(System.currentTimeMillis())
        // Only Sunday passes. setPeriodicRepeat then records Monday to Saturday of the current
        // week.
        if (currentDayOfWeek != 7) {
            showToast("把系统时间切到周日才可以完成前6天！！")
            return
        }
        setPeriodicRepeat()
    }
    
    private fun onCompleteSixClicked(
        v: View?
    ) {
        this.dismiss()
        this.actionListener?.onAction(6)
    }
    
    private fun onCompleteFourClicked(
        v: View?
    ) {
        this.actionListener?.onAction(4)
        this.dismiss()
    }
    
    private fun onRemoveAdToggled(
        v: View?
    ) {
        // Reads the stored value and writes its negation, so each click flips it. For example,
        // false becomes true and the icon turns selected.
        val current: Boolean = SharedPrefs.getBoolean("remove_ad_status", false)
        SharedPrefs.putBoolean("remove_ad_status", !current)
        this.getBinding().iconImage.setSelected(!current)
    }
    
    private fun onColorCrashClicked(
        v: View?
    ) {
        // Throws on the click thread on purpose, to produce a crash.
        throw RuntimeException("mock color crash")
    }
    
    private fun onLockTopicReset(
        v: View?
    ) {
        // Stores 10 under "lock_topic_pos_key". The toast tells the tester it takes effect after a
        // restart.
        SharedPrefs.putInt("lock_topic_pos_key", 10)
        MessageToast.instance
            .show("重启生效", null, 17, 0, 2000L)
        this.dismiss()
    }
    
    private fun onOptionsMenuClicked(
        v: View?
    ) {
        // The menu is its own AlertDialog, so it stays on screen after this panel is dismissed.
        this.showOptionsMenu()
        this.dismiss()
    }
    
    private fun onSubmitCountClicked(
        v: View?
    ) {
        // Empty or non-numeric text is ignored and the dialog stays open.
        val countText: String = this.getBinding().inputName.text.toString().trim { it <= ' ' }
        val count: Int = countText.toIntOrNull() ?: return
        // A valid count such as "12" goes to the listener as action 7 with 12 as its argument.
        this.actionListener?.onAction(7, count)
        this.dismiss()
    }
    
    private fun onSubmitIdClicked(
        v: View?
    ) {
        val idText: String = this.getBinding().inputEmail.text.toString().trim { it <= ' ' }
        // An empty id only closes the dialog. Text that is present but non-numeric is ignored and
        // the dialog stays open.
        if (TextUtils.isEmpty(idText)) {
            this.dismiss()
            return
        }
        val medalId: Int = idText.toIntOrNull() ?: return
        // For example, "305" is sent as action 5 with the Int 305.
        this.actionListener?.onAction(5, medalId)
        this.dismiss()
    }
    
    private fun onDefaultOptionClicked(
        v: View?
    ) {
        this.actionListener?.onAction(1)
        this.dismiss()
    }
    
    private fun onShowCalendarGuide(
        v: View?
    ) {
        // Action 10 is the calendar beginner guide. The button for it is added in addDebugButtons.
        this.actionListener?.onAction(10)
        this.dismiss()
    }
    
    /**
     * Builds one horizontal row that starts with a label and has one button per option. A click
     * passes the option's text and its index to listener.update through onOptionRowClicked. The
     * row is appended to the end of containerRow.
     */
    private fun addOptionRow(
        label: String,
        listener: ItemUpdater<String>,
        vararg options: String
    ) {
        if (this.getBinding() == null) return
        val layout: LinearLayout = LinearLayout(this.context)
        layout.setOrientation(LinearLayout.HORIZONTAL)
        layout.setGravity(Gravity.CENTER_VERTICAL)
        val text: TextView = TextView(this.context)
        text.setPadding(8.toPxInt(), 0, 8.toPxInt(), 0)
        text.setText(label)
        val param: LinearLayout.LayoutParams = LinearLayout.LayoutParams(-2, -2)
        param.gravity = Gravity.CENTER_VERTICAL
        layout.addView(text, param)
        // index is captured separately in each loop pass, so each button reports its own position.
        // For example, the third option reports index 2.
        for (index in options.indices) {
            val optionButton: Button = Button(this.context)
            optionButton.setText(options[index])
            optionButton.setOnClickListener { v: View ->
                onOptionRowClicked(
                    listener,
                    options,
                    index,
                    v
                )
            }
            // A width of 0 with weight 1.0 splits the space left after the label equally among the
            // option buttons.
            layout.addView(optionButton, LinearLayout.LayoutParams(0, -2, 1.0f))
        }
        this.getBinding().containerRow.addView(layout)
    }
    
    /**
     * type is the pressed option's index. The row for this handler has a single option, so only
     * index 0 acts. For each stage of each achievement, it assigns null through the string
     * preference delegate keyed "ach_v2_unlock_" plus the stage's compatId.
     */
    private fun resetAchV2Unlocks(
        title: String?,
        type: Int,
        selected: Array<out Int?>?
    ) {
        if (type != 0) return
        val allAchs = AchievementManager.getAchList()
        allAchs?.forEach { ach ->
            val items = ach.compatStages
            items?.forEach { achItem ->
                var unlocked: String? by PrefsUtils.stringPref("ach_v2_unlock_" + achItem.compatId, null)
                unlocked = null
            }
        }
    }
    
    /**
     * Each menu entry maps by position to a listener action or a dialog. The dialog context must
     * be a FragmentActivity, or the cast just below throws.
     */
    private fun showOptionsMenu() {
        val options: Array<String> = arrayOf(
            "开启hint弹窗",
            "开启hint浮窗",
            "pad切换色盘引导弹窗",
            "挽留弹窗",
            "成就浮窗",
            "广告加载",
            "相似图新功能弹窗",
            "成就新功能弹窗",
            "分类弹窗引导箭头",
            "custom"
        )
        val activity: FragmentActivity = this.context as FragmentActivity
        this.optionsDialog = AlertDialog.Builder(this.context)
            .setTitle("请选择")
            .setItems(options) { dialog: DialogInterface?, which: Int ->
                when (which) {
                    0 -> {
                        this.actionListener?.onAction(8, false)
                    }
                    
                    1 -> {
                        this.actionListener?.onAction(8, true)
                    }
                    
                    2 -> {
                        this.actionListener?.onAction(11)
                    }
                    
                    3 -> {
                        this.actionListener?.onAction(12)
                    }
                    
                    4 -> {
                        this.actionListener?.onAction(9)
                    }
                    
                    5 -> NoAdWaitingDialog(activity)
                        .show("debug")
                    
                    6 -> {
                        SimilarDialog.showIfEligible(this.context as FragmentActivity, true)
                    }
                    
                    7 -> {
                        AchieveNewDialog.show(this.context as FragmentActivity, true)
                    }
                    
                    8 -> {
                        this.actionListener?.onAction(13)
                    }
                    
                    9 -> {
                    }
                }
                // optionsDialog was set from builder.show() before any click can happen, so the
                // menu closes after whichever entry ran.
                this.optionsDialog?.dismiss()
            }
            .setNegativeButton("取消", null).show()
    }
    
    private fun resetColorNewFeatureDialog(
        view: View?
    ) {
        // Bound to the "新功能上线弹窗-素材推荐：重置" button, which lets SimilarDialog appear again.
        SimilarDialog.enableDialog()
    }
    
    private fun onVibrateOption(
        title: String?,
        type: Int,
        selected: Array<out Int?>?
    ) {
        // The option index is shifted by one: 0 to 4 call levels 1 to 5, and the last option
        // (index 5) calls level 0. For example, "低" at index 1 calls vibrate(2).
        when (type) {
            0 -> VibratorManager.vibrate(1)
            1 -> VibratorManager.vibrate(2)
            2 -> VibratorManager.vibrate(3)
            3 -> VibratorManager.vibrate(4)
            4 -> VibratorManager.vibrate(5)
            5 -> VibratorManager.vibrate(0)
        }
    }
    
    private fun addRowButton(
        label: String,
        listener: View.OnClickListener
    ) {
        // Adds a plain full button straight to containerRow, in call order after the rows added
        // before it.
        val button: Button = Button(this.context)
        button.setText(label)
        button.setOnClickListener(listener)
        this.getBinding().containerRow.addView(button)
    }
    
    private fun onOptionRowClicked(
        listener: ItemUpdater<String>,
        options: Array<out String>,
        index: Int,
        v: View
    ) {
        // Passes both the option text and its index. The handlers given to addOptionRow act on the
        // index.
        listener.update(options[index], index)
    }
    
    /**
     * The row is added to containerRow at once, holding only its label. The returned RowBuilder
     * appends each input or button to that same layout and returns itself, so calls can be
     * chained. Widgets appear in the order the calls are made.
     */
    private fun addEditRow(
        label: String,
        orientation: Int = LinearLayout.HORIZONTAL
    ): RowBuilder {
        val layout: LinearLayout = LinearLayout(this.context)
        this.getBinding().containerRow.addView(layout)
        layout.setGravity(Gravity.CENTER_VERTICAL)
        layout.setOrientation(orientation)
        val text: TextView = TextView(this.context)
        text.setPadding(8.toPxInt(), 0, 8.toPxInt(), 0)
        text.setText(label)
        val param: LinearLayout.LayoutParams = LinearLayout.LayoutParams(-2, -2)
        param.gravity = Gravity.CENTER_VERTICAL
        layout.addView(text, param)
        return object : RowBuilder {
            
            // The initial text is set before the watcher is attached, so it does not call update.
            // Each later edit passes the field's full text, not the change alone.
            override fun addInput(hint: String, text: String?, update: (String) -> Unit): RowBuilder {
                val editText: EditText = EditText(context)
                editText.setHint(hint)
                editText.setText(text)
                editText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }
                    
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }
                    
                    override fun afterTextChanged(s: Editable?) {
                        update(editText.text.toString())
                    }
                })
                layout.addView(editText, LinearLayout.LayoutParams(0, -2, 1.0f))
                return this
            }
            
            override fun addButton(text: String, click: View.OnClickListener): RowBuilder {
                val button: Button = Button(context)
                button.setOnClickListener(click)
                button.setText(text)
                // Like the inputs, each button gets width 0 and weight 1, so all widgets after the
                // label share the row width equally.
                layout.addView(button, LinearLayout.LayoutParams(0, -2, 1.0f))
                return this
            }
        }
    }
    
    private fun addDebugButtons() {
        // When the context is not a FragmentActivity, none of the code-built rows are added.
        if (this.context !is FragmentActivity) return
        this.addEditRow("日志")
            .addButton("上报") { v -> uploadLogs(v) }
            .addButton("刷出") { v -> onForceRefresh(v) }
            .addButton("崩溃") { v -> throwMockCrash(v) }
            .addButton("打印X1") { v -> printLog1(v) }
            .addButton("打印X100") { v -> printLog100(v) }
            .addButton("打印X10000") { v -> printLog10000(v) }
        this.addOptionRow(
            "成就V2",
            ItemUpdater<String> { title, type, selected -> resetAchV2Unlocks(title, type, selected) },
            "重置解锁记录"
        )
        // Option indices 0 to 5 go to runResetOption. There, 0 clears all three stores, 1 to 3
        // clear one store each, 4 starts the next period and 5 prints the info.
        this.addOptionRow(
            "老图翻新",
            ItemUpdater<String> { title, which, selected -> runResetOption(title, which, selected) },
            "清除全部",
            "清除数据库",
            "清除固化数据",
            "清除周期数据",
            "触发下一周期",
            "打印信息"
        )
        this.addRowButton("显示日历新手引导") { v -> onShowCalendarGuide(v) }
        this.addOptionRow(
            "震动",
            ItemUpdater<String> { title, type, selected -> onVibrateOption(title, type, selected) },
            "柔",
            "低",
            "中",
            "高",
            "双低",
            "自定义"
        )
        // The inputs are filled from VibratorManager's point values, and a null value leaves a
        // field empty. Each edit is parsed again, so empty or non-numeric text stores null.
        val vibrateRow: RowBuilder = this.addEditRow("震动")
        val timeValue: Long? = VibratorManager.pointTime
        val strengthValue: Int? = VibratorManager.pointAmplitude
        val intervalValue: Long? = VibratorManager.pointInterval
        val countValue: Int? = VibratorManager.pointRepeat
        vibrateRow.addInput("时间", timeValue?.toString()) { text: String ->
            VibratorManager.pointTime = text.toLongOrNull()
        }.addInput("强度", strengthValue?.toString()) { text: String -> VibratorManager.pointAmplitude = text.toIntOrNull() }
            .addInput("间隔", intervalValue?.toString()) { text: String -> VibratorManager.pointInterval = text.toLongOrNull() }
            .addInput("次数", countValue?.toString()) { text: String -> VibratorManager.pointRepeat = text.toIntOrNull() }
        this.addRowButton("新功能上线弹窗-素材推荐：重置") { v -> resetColorNewFeatureDialog(v) }
    }
    
    private fun uploadLogs(
        v: View?
    ) {
        // Sends a report tagged "DEBUG" through ReportUploader.
        ReportUploader.report("DEBUG")
    }
    
    private fun onForceRefresh(
        v: View?
    ) {
        // Asks LogFileManager's factory to export logs. The completion callback does nothing.
        LogFileManager.factory.exportLogs(0L, 0L) { }
    }
    
    private fun throwMockCrash(
        v: View?
    ) {
        // Throws on the click thread to simulate a crash.
        throw IllegalStateException("模拟崩溃")
    }
    
    private fun printLog1(
        v: View?
    ) {
        printTimingLogs(1)
    }
    
    private fun printLog100(
        v: View?
    ) {
        printTimingLogs(100)
    }
    
    private fun printLog10000(
        v: View?
    ) {
        printTimingLogs(10000)
    }
    
    // Writes the given number of log lines and shows how long it took.
    private fun printTimingLogs(count: Int) {
        // The timestamp is formatted once before the loop, so every line has the same prefix
        // followed by "X" and its index. For example, a count of 3 logs …X0, …X1 and …X2.
        val time: String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
            .format(System.currentTimeMillis())
        // Only the logging loop is timed, and it runs on the click thread. The toast shows the
        // elapsed milliseconds.
        val start: Long = System.currentTimeMillis()
        for (i in 0..<count) {
            AppLogger.info(TAG, time + "X" + i)
        }
        Toast.makeText(App.instance(), "耗时" + (System.currentTimeMillis() - start), Toast.LENGTH_SHORT).show()
    }
    
    private fun runResetOption(
        title: String?,
        which: Int,
        selected: Array<out Int?>?
    ) {
        // Collects the work for the chosen option. For example, which 0 queues clearDatabase,
        // clearFixedData and clearPeriodicData in that order, while which 2 queues clearFixedData
        // alone.
        val tasks: MutableList<Runnable> = mutableListOf<Runnable>()
        if (which == 0 || which == 1) {
            tasks.add(Runnable { clearDatabase() })
        }
        if (which == 0 || which == 2) {
            tasks.add(Runnable { clearFixedData() })
        }
        if (which == 0 || which == 3) {
            tasks.add(Runnable { clearPeriodicData() })
        }
        if (which == 4) {
            tasks.add(Runnable { triggerNextPeriod() })
        }
        if (which == 5) {
            tasks.add(Runnable { printRepublishInfo() })
        }
        // The tasks run one after another on a new background thread, so the database clear does
        // not block the UI thread.
        thread { runResetTask(tasks) }
    }
    
    private fun runResetTask(
        tasks: MutableList<Runnable>
    ) {
        tasks.forEach { it.run() }
    }
    
    private fun clearDatabase() {
        // Resets the material pool cursor together with the table, so both start again from
        // nothing.
        RepublishLogic.fillMaterialPoolCursor = ""
        RepublishMaterialDao.clear()
    }
    
    private fun clearFixedData() {
        // -1 for the day and a null list leave RepublishLogic with no stored items for the day.
        RepublishLogic.availableItemsDay = -1
        RepublishLogic.availableItems = null
    }
    
    private fun clearPeriodicData() {
        // Drops the cycle history and resets its counter to 0.
        RepublishLogic.cyclesHistory = null
        RepublishLogic.cyclesHistoryCounter = 0
    }
    
    private fun triggerNextPeriod() {
        // Applies the same reset as clearFixedData, then prepares again.
        RepublishLogic.availableItemsDay = -1
        RepublishLogic.availableItems = null
        // runResetOption calls this from a background thread, and MainScope runs prepare() on the
        // main dispatcher.
        MainScope().launch {
            RepublishLogic.getRepublishLogic()?.prepare()
        }
    }
    
    private fun printRepublishInfo() {
        RepublishLogic.logItems()
    }
    
    private fun showCompleteInputDialog() {
        // This panel closes before the input dialog opens. The dialog starts at "1" and has a
        // cancel button.
        this.dismiss()
        this.showInputDialog(
            this.context,
            "输入完成几张图，默认完成all分类的图",
            "快速完成x张all分类的图,只记录行为数据,不是真正完成一张图,只是添加一条行为数据。想完成其他分类的图片也可以输入“zen,4”,代表完成zen分类下4张图",
            "请输入数字,或者类似“zen,4”",
            "1",
            true,
            object : InputCallback {
                override fun onInput(value: String?) {
                    var count: Int = -1
                    try {
                        // A plain integer parses here. For example, "5" gives 5 and leads to 5
                        // records in the "all" category.
                        count = value!!.toInt()
                    } catch (e: Throwable) {
                    }
                    if (count > 0) {
                        runTestUnlocks(count)
                    } else {
                        // Any other text is read as "category,count". For example, "zen,4" gives
                        // runTestUnlocks(4, "zen"). Text such as "0" or "abc" has no second part,
                        // and the exception is swallowed, so nothing is recorded.
                        try {
                            val parts: List<String> = value!!.split(",")
                            runTestUnlocks(parts.get(1).toInt(), parts.get(0))
                        } catch (e: Throwable) {
                        }
                    }
                }
            })
    }
    
    // Only records behaviour data for finished pictures, no picture is really completed.
    private fun runTestUnlocks(
        count: Int,
        category: String? = "all"
    ) {
        // Each pass posts one record for the category with the id "testId" plus a random number
        // from 0 to 999, so ids can repeat.
        for (i in 0..<count) {
            val r: Int = Random.nextInt(1000)
            AchievementRecorder.postCategories(mutableListOf<String>(category!!), "testId" + r)
        }
        // Only a HomeActivity on top is refreshed through debugResume. Otherwise the records are
        // stored without a refresh.
        val currentAct: Activity? = RootApplication.topActivity
        if (currentAct !is HomeActivity) return
        currentAct.debugResume()
    }
    
    /**
     * Builds a non-cancelable AppCompat alert with a single EditText. OK passes the trimmed text
     * to the listener, and cancel, when shown, only closes the dialog. A null title skips
     * setTitle, and a null defValue leaves the field empty.
     */
    fun showInputDialog(
        context: Context?,
        title: String?,
        message: String?,
        hint: String?,
        defValue: String?,
        showCancel: Boolean,
        listener: InputCallback?
    ) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(
            context,
            androidx.appcompat.R.style.Base_Theme_AppCompat_Light_Dialog_Alert
        )
        if (title != null) builder.setTitle(title)
        builder.setMessage(message)
        
        val editText: EditText = EditText(context)
        editText.setLayoutParams(
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        builder.setView(editText)
        
        editText.setHintTextColor(Color.RED)
        editText.setHint(hint)
        if (defValue != null) {
            editText.setText(defValue)
        }
        builder.setPositiveButton(
            "OK",
            DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                val text: String = editText.getText().toString()
                if (listener != null) {
                    listener.onInput(text.trim { it <= ' ' })
                }
            })
        
        if (showCancel) {
            builder.setNegativeButton(
                "cancel",
                DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int -> })
        }
        // Back presses and outside touches are ignored, so only OK or cancel closes the dialog.
        // When showCancel is false, only OK does.
        builder.setCancelable(false)
        builder.show()
    }
    
    private fun showToast(msg: String) {
        Toast.makeText(this.context, msg, Toast.LENGTH_SHORT).show()
    }
    
    override fun dismiss() {
        // Once the dialog is gone, a BaseSkinActivity is told to stop tracking the panel's root
        // view. getBinding inflates the layout if it was never inflated.
        super.dismiss()
        if (this.context is BaseSkinActivity) {
            (this.context as BaseSkinActivity).removeSkinView(this.getBinding().root)
        }
    }
    
    fun setActionListener(
        listener: ActionListener?
    ) {
        this.actionListener = listener
    }
    
    /**
     * The first call inflates the layout, and later calls return the same binding.
     */
    fun getBinding(): SettingsFormBinding {
        return this.binding.value
    }
    
    /**
     * Builds seven flags from Monday to Sunday, set to 1 when any stored "PERIODIC" timestamp
     * falls on that ISO day. For example, Monday and Wednesday give "1010000", with no separators.
     * A missing entity, a missing list or any exception returns "0,0,0,0,0,0,0".
     */
    private fun getWeeklyRepeatText(): String {
        try {
            this.achBehaviors = ConcurrentHashMap(AchievementRecorder.loadAllEntities())
            val entity: UserAchBehaviorEntity = this.achBehaviors!!.get("PERIODIC")
                ?: return "0,0,0,0,0,0,0"
            val repeatInfoList = entity.repeatInfo ?: return "0,0,0,0,0,0,0"
            val resultMap: MutableMap<Int, Int> = HashMap<Int, Int>()
            for (i in 0..6) {
                resultMap.put(i, 0)
            }
            for (info in repeatInfoList) {
                // A repeat entry that is not a number throws here, and the catch returns the zero
                // fallback.
                val timestamp: Long = info.toLong()
                // ISO day 1 to 7 becomes key 0 to 6. Several timestamps on the same day still give
                // a single 1.
                val dayOfWeek: Int = DateUtils.getIsoDayOfWeek(timestamp) - 1
                resultMap.put(dayOfWeek, 1)
            }
            val builder: StringBuilder = StringBuilder()
            for (i in 0..6) {
                builder.append(resultMap.get(i))
            }
            return builder.toString()
        } catch (e: Exception) {
            return "0,0,0,0,0,0,0"
        }
    }
    
    /**
     * Gets or creates the "RELAXED_WEEKLY" entity and replaces its repeat list with two
     * timestamps: Monday and Tuesday of the calendar's current week, at the current time of day.
     * Failures are swallowed.
     */
    private fun setRelaxedWeekly() {
        try {
            this.achBehaviors = ConcurrentHashMap(AchievementRecorder.loadAllEntities())
            var entity: UserAchBehaviorEntity? = this.achBehaviors!!.get("RELAXED_WEEKLY")
            if (entity == null) {
                // A new entity stores its creation time as whole seconds in an Int.
                entity = UserAchBehaviorEntity(
                    "RELAXED_WEEKLY",
                    0,
                    null,
                    "none",
                    (System.currentTimeMillis() / 1000).toInt(),
                    0,
                    null,
                    null
                )
            }
            var repeatList = entity.repeatInfo
            if (repeatList == null) {
                repeatList = ArrayList()
            }
            val calendar: Calendar = Calendar.getInstance()
            // The list is cleared first, so earlier entries never stay beside the two new days.
            repeatList.clear()
            // Calendar.DAY_OF_WEEK values 2 and 3 are Monday and Tuesday. Setting them moves the
            // date within the calendar's current week.
            calendar.set(Calendar.DAY_OF_WEEK, 2)
            repeatList.add("" + calendar.getTimeInMillis())
            calendar.set(Calendar.DAY_OF_WEEK, 3)
            repeatList.add("" + calendar.getTimeInMillis())
            entity.repeatInfo = repeatList
            // The cache is updated at once, while the database insert runs on a new thread.
            this.achBehaviors!!.put("RELAXED_WEEKLY", entity)
            val finalEntity: UserAchBehaviorEntity = entity
            Thread { persistEntity(finalEntity) }.start()
        } catch (e: Exception) {
        }
    }
    
    /**
     * Writes through the user achievement DAO on the thread that calls it, which is a new
     * background thread here.
     */
    private fun persistEntity(entity: UserAchBehaviorEntity) {
        DatabaseHolder.instance.database.userAchBehaviorDao().insert(entity)
    }
    
    /**
     * Gets or creates the "PERIODIC" entity and fills its repeat list with one timestamp per day
     * from this week's Monday up to, but not including, today. It is only called on a Sunday,
     * where that gives six days. Failures are swallowed.
     */
    private fun setPeriodicRepeat() {
        try {
            this.achBehaviors = ConcurrentHashMap(AchievementRecorder.loadAllEntities())
            var entity: UserAchBehaviorEntity? = this.achBehaviors!!.get("PERIODIC")
            if (entity == null) {
                entity = UserAchBehaviorEntity(
                    "PERIODIC",
                    0,
                    null,
                    "none",
                    (System.currentTimeMillis() / 1000).toInt(),
                    0,
                    null,
                    null
                )
            }
            var repeatList = entity.repeatInfo
            if (repeatList == null) {
                repeatList = ArrayList()
            }
            val dayOfWeek: Int = DateUtils.getIsoDayOfWeek(System.currentTimeMillis())
            val calendar: Calendar = Calendar.getInstance()
            calendar.setTimeInMillis(System.currentTimeMillis())
            // Moves the date back to Monday. For example, on Sunday the 14th, dayOfWeek 7 gives 14
            // - 7 + 1 = 8. A Calendar is lenient by default, so a result below 1, such as on
            // Sunday the 3rd, rolls into the previous month.
            calendar.set(
                Calendar.DAY_OF_MONTH,
                calendar.get(Calendar.DAY_OF_MONTH) - dayOfWeek + 1
            )
            repeatList.clear()
            // dayOfWeek - 1 passes. On Sunday that means six timestamps, the 8th to the 13th in
            // the example above, each at the current time of day.
            for (i in 0..<dayOfWeek - 1) {
                repeatList.add("" + calendar.getTimeInMillis())
                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1)
            }
            entity.repeatInfo = repeatList
            this.achBehaviors!!.put("PERIODIC", entity)
            val finalEntity: UserAchBehaviorEntity = entity
            // Written on a new thread, as in setRelaxedWeekly. achBehaviors already holds the
            // updated entity.
            Thread { persistEntityAsync(finalEntity) }.start()
        } catch (e: Exception) {
        }
    }
    
    /**
     * Performs the same DAO insert as persistEntity, on the thread that calls it.
     */
    private fun persistEntityAsync(entity: UserAchBehaviorEntity) {
        DatabaseHolder.instance.database.userAchBehaviorDao().insert(entity)
    }
    
    /**
     * Returned by addEditRow. Each method adds a widget to the same row and returns the builder,
     * so calls can be chained.
     */
    private interface RowBuilder {
        fun addInput(hint: String, text: String?, update: (String) -> Unit): RowBuilder
        fun addButton(
            text: String,
            click: View.OnClickListener
        ): RowBuilder
    }
    
    /**
     * Receives the input dialog's text, trimmed, when OK is pressed.
     */
    interface InputCallback {
        fun onInput(value: String?)
    }
    
    /**
     * Action codes sent by this dialog: 1 region, 2 timezone, 3 footer, 4 hint, 5 with a medal id,
     * 6 subtitle, 7 with a count, 8 with a Boolean, 9, 10, 11, 12 and 13 from the options menu and
     * the calendar guide button.
     */
    interface ActionListener {
        fun onAction(type: Int, vararg args: Any)
    }
    
    companion object {
        /**
         * Used as the log tag by printTimingLogs.
         */
        private val TAG: String = "DebugDialog"
        /**
         * Sets the listener before showing the dialog and returns the dialog, so the caller can
         * dismiss it later.
         */
        fun show(
            context: Context,
            fromColor: Boolean,
            listener: ActionListener?
        ): DebugDialog {
            val dialog: DebugDialog = DebugDialog(context, fromColor)
            dialog.setActionListener(listener)
            dialog.show()
            return dialog
        }
    }
}
