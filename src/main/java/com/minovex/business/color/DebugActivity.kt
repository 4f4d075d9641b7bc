/*
 * Provides a debug settings screen that lets a tester view and change stored preferences, ad
 * counters, launch-time values, network paging, A/B test data and several feature switches.
 * onBindingReady fills every field from its store and wires the listeners. Toggles, the key/value
 * writer and the recommend-count field apply their changes at once. The remaining text inputs are
 * read back only in saveSettings, which runs from unregisterLifecycle, either from the framework
 * or when firstStatusLabel is tapped. The hideCount field carries the free-tip count between
 * saves, and start shows a fresh instance through showFragmentFromContext.
 */
package com.minovex.business.color

import app.debug.DebugConfig
import app.debug.FloatingDebugButtonManager
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.drarania.luid.LUIDGenerator
import com.minovex.App
import com.minovex.base.baseutils.JsonUtils
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.base.baseutils.StorageUtils
import com.minovex.bussiness.NetServiceHook
import com.minovex.bussiness.common.timestamp.UserTimestamp
import com.minovex.bussiness.common.uikit.MessageToast
import com.minovex.bussiness.library.viewmodel.LibraryQuitDrawRecommendViewModel
import com.minovex.bussiness.setting.SettingsPrefs
import com.minovex.color.common.abtest.debug.AbTestDebugActivity
import com.minovex.framework.BaseFragment
import com.minovex.framework.BaseViewModel
import logging.AppLogger
import beltavo.BeltaVoInitHelper
import app.colorlist.ColorImgItem
import abtest.AbTestClient
import com.tornerel.tax.util.DeviceUtils
import anim.clickWithTrigger
import happy.paint.coloring.color.number.R
import com.minovex.adsdk.mediation.applovinmax.MaxAdapter
import app.altevel.LaunchExceptionHandler
import app.debug3.InfoDialogFragment
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.LogHelper
import app.core.MainApplication
import app.abtest2.AbTestHelper
import java.io.File
import java.util.Calendar
import java.util.Locale
import resource.Resource
import app.binding.DebugSettingsBinding
import app.navigation.showFragmentFromContext
import analytics2.UseTimeTracker
import com.minovex.journeymap.replay.BehaviorViewActivity
import app.tips.TipCounter as CountConfig
import app.flags.FlagHolder
import app.purchase.AdRemovalManager
import app.database.DatabaseHolder

class DebugActivity : BaseFragment<DebugSettingsBinding, BaseViewModel>() {
    /**
     * Holds the dialog returned by the latest showKeyPicker call; each call replaces the previous
     * reference.
     */
    private var itemDialog: AlertDialog? = null

    /**
     * Lists every stored key so one can be picked into extraLabel, where resetButton reads it; no
     * dialog opens when getAllKey returns null, and getOrNull keeps an out-of-range index from
     * throwing.
     */
    private fun showKeyPicker() {
        val allKey: Array<String> = SharedPrefs.getAllKey() ?: return
        // Natural String order puts uppercase first, so keys "b", "A", "a" become "A", "a", "b".
        val sortedKeys: Array<String> = allKey.sortedBy { it }.toTypedArray()
        itemDialog = AlertDialog.Builder(context)
            .setTitle("请选择key")
            .setItems(sortedKeys) { dialog: DialogInterface, which: Int ->
                binding?.extraLabel?.setText(sortedKeys.getOrNull(which))
                dialog.dismiss()
            }
            .setNegativeButton("取消", null)
            .show()
    }

    override fun getLayoutId(): Int {
        return  R.layout.activity_debug
    }

    /**
     * The screen needs no view model, so it returns null.
     */
    override fun createViewModel(): BaseViewModel? {
        return null
    }

    override fun onResourceChanged(resource: Resource?) {

    }

    @SuppressLint("SetTextI18n")
    private fun bindNetConfig() {
        val binding = binding?: return
        val config = NetServiceHook
        binding.depthInput.setText(config.getPageSize().toString(), TextView.BufferType.EDITABLE)
        binding.heightInput.setText(config.getMaxCount().toString(), TextView.BufferType.EDITABLE)
        binding.fourthToggle.isChecked = config.isDebugEnabled()
        binding.fourthToggle.setOnCheckedChangeListener { _: CompoundButton?, _: Boolean ->
            val debug = !config.isDebugEnabled()
            config.setDebugEnabled(debug)
            if (debug) {
                if (!TextUtils.isEmpty(binding.depthInput.text)) {
                    config.setPageSize(binding.depthInput.text.toString().toInt())
                }
                if (!TextUtils.isEmpty(binding.heightInput.text)) {
                    config.setMaxCount(binding.heightInput.text.toString().toInt())
                }
            }
        }

    }

    /**
     * Free-tip count passed to CountConfig on every save; it starts at 0 and keeps the last parsed
     * retryInput value, so a blank retryInput reuses the previous number.
     */
    private var hideCount = 0
    /**
     * Returns at once if the binding is null; otherwise fills each view from its store and
     * attaches listeners in a single pass.
     */
    override fun onBindingReady() {
        val binding = binding?: return
        binding.cancelButton.setOnClickListener {
            showPersistData()
        }

        binding.extraLabel.setOnClickListener {

            showKeyPicker()
        }

        binding.resetButton.setOnClickListener {
            val key = binding.extraLabel.text.toString().trim()
            val value = binding.firstOptionInput.text.toString().trim()
            if (key.isNotEmpty() && value.isNotEmpty()) {
                // One write per key: an Int if the value parses as one, a Boolean for "true" or
                // "false" (ignoring case), otherwise a String.
                val intValue = value.toIntOrNull()
                // "42" is stored with putInt, "TRUE" with putBoolean(true), and "4.5" with
                // putString because toIntOrNull rejects it.
                if (intValue != null) {
                    SharedPrefs.putInt(key, intValue)
                } else if (value.equals("true", true) || value.equals("false", true)) {
                    SharedPrefs.putBoolean(key, value.toBoolean())
                } else {
                    SharedPrefs.putString(key, value)
                }
            } else {
                // Shown when the trimmed key or the trimmed value is empty.
                MessageToast.instance.show("key value都不能为空", null, Gravity.CENTER, 0, 2000L)
            }
        }

        binding.tokenLabel.setOnClickListener {
            FinishDebugActivity.start(requireActivity())

        }

        // A key that was never written reads as true, so the switch starts checked.
        binding.fifthToggle.isChecked = SharedPrefs.getBoolean("startDialog", true)
        binding.fifthToggle.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            SharedPrefs.putBoolean("startDialog", isChecked)
        }

        // The setting is persisted and the floating button is shown or hidden right away, without
        // a restart.
        binding.enableSwitch.isChecked = DebugConfig.isFloatingButtonEnabled()
        binding.enableSwitch.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            DebugConfig.setFloatingButtonEnabled(isChecked)
            if (isChecked) {
                FloatingDebugButtonManager.show()
            } else {
                FloatingDebugButtonManager.hide()
            }
        }

        binding.firstToggle.isChecked = FlagHolder.isEnabled()
        binding.firstToggle.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            FlagHolder.setEnabled(isChecked)
        }

        binding.secondToggle.isChecked = SharedPrefs.getBoolean("show_img_info", true)
        // Pushes the stored value into ReportShowConfig at bind time, so it matches the switch
        // before the user touches it.
        ColorImgItem.ReportShowConfig.setReportShowEnabled(binding.secondToggle.isChecked)
        binding.secondToggle.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            SharedPrefs.putBoolean("show_img_info", isChecked)
            ColorImgItem.ReportShowConfig.setReportShowEnabled(binding.secondToggle.isChecked)
        }
        val metrics = ScreenUtil.getMetrics(MainApplication.instance, true)
        // Shows the resolved device level and the screen density, width and height taken from the
        // metrics.
        val deviceStr = "device: " + App.resolveDeviceLevel() + "  density:" + metrics.density + "  width:" + metrics.widthPixels + "  height:" + metrics.heightPixels
        binding.fourthNoteLabel.text = deviceStr
        val versionStr = String.format("v%s r%s", "1.83.1", 2144)
        binding.secondStatusLabel.text = versionStr
        // A long press throws from the click handler, which crashes the app on the main thread.
        binding.secondStatusLabel.setOnLongClickListener {
            throw RuntimeException("test crash")
        }
        // One listener instance serves both labels and dispatches on the view id; it acts only for
        // ids that match cleanCacheTv or cmd_btn.
        val cmdClick = CleanOrCmdClick()
        binding.hostLabel.setOnClickListener(cmdClick)
        binding.portLabel.setOnClickListener(cmdClick)
        // Calling unregisterLifecycle here runs saveSettings, which makes this label the manual
        // save action.
        binding.firstStatusLabel.setOnClickListener {
            unregisterLifecycle()
        }
        binding.urlLabel.setOnClickListener {
            LogHelper.open(requireActivity())
        }
        binding.thirdNoteLabel.setOnClickListener  {
            BehaviorViewActivity.start(requireActivity())
        }
        binding.secondNoteLabel.clickWithTrigger {
            // Runs on the IO dispatcher. It issues one deleteByIdList call per row inside a single
            // transaction. endTransaction in the finally block commits only if
            // setTransactionSuccessful was reached, so an exception partway through rolls back
            // every delete. A null list commits an empty transaction.
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    val list = DatabaseHolder.instance.database.imgDetailDao().findAllNullable()
                    val database = DatabaseHolder.instance.database
                    database.beginTransaction()
                    try {
                        if (list != null) {
                            for (entity in list) {
                                database.imgDetailDao().deleteByIdList(listOf(entity.id))
                            }
                        }
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                }
            }
        }
        // The switch shows the inverse of isDebugOnline, and the listener flips the stored flag;
        // the toast says it takes effect after the app restarts.
        binding.thirdToggle.isChecked = !SettingsPrefs.isDebugOnline
        binding.thirdToggle.setOnCheckedChangeListener { _: CompoundButton?, _: Boolean ->
            MessageToast.instance.show("自动退出App后, 再启动时生效!", null, Gravity.CENTER, 0, 2000L)
            SettingsPrefs.isDebugOnline = !SettingsPrefs.isDebugOnline
        }
        binding.secondLabel.setOnClickListener {
            startActivity(Intent(requireActivity(), AbTestDebugActivity::class.java))
        }
        binding.thirdLabel.setOnClickListener {
            AchDebugActivity.start(requireActivity())
        }
        // Written back to BeltaVoInitHelper.dimenOverride by saveSettings if the field is not
        // empty.
        binding.widthInput.setText(BeltaVoInitHelper.dimenOverride.toString())

        binding.firstLabel.clickWithTrigger  {
            showInfoDialog()
        }

        bindNetConfig()
        binding.urlInput.setText(AbTestHelper.getImageGroup())
        // saveSettings reads this field back as a number of days and uses it to reset the
        // first-create timestamp.
        binding.tokenInput.setText(UserTimestamp.getTotalLaunchTimes().toString())
        binding.nameInput.setText(UseTimeTracker.usedMinutes.toString())
        binding.firstExtraInput.setText(UseTimeTracker.launchTime.toString())
        binding.sizeInputA.setText(SharedPrefs.getInt("inter_ad_show_count", 0).toString())
        binding.sizeInputB.setText(SharedPrefs.getInt("inter_reward_ad_show_count", 0).toString())
        binding.alphaInput.setText(SharedPrefs.getDouble("grt_ad_ltv", 0.0).toString())
        binding.hostInput.setText(SharedPrefs.getString("debug_campaign", ""))
        binding.portInput.setText(SharedPrefs.getLong("debug_campaign_delay", 0L).toString())
        // The identifier is generated asynchronously, and the callback writes it into betaInput
        // once it is ready.
        val builder = LUIDGenerator.Builder()
        builder.setPackageName("happy.paint.coloring.color.number")
        builder.setDebug(false)
        builder.setContext(requireContext())
        builder.setUuid(DeviceUtils.getAndroidId(App.instance()))
        builder.build().asynGenerator { str ->
            binding.betaInput.setText(str)
        }
        var uuid = SettingsPrefs.uuid
        // Falls back to the Android ID when no uuid is stored. saveSettings always writes
        // statusInput back, so after one save that fallback becomes the stored uuid.
        if (TextUtils.isEmpty(uuid)) {
            uuid = DeviceUtils.getAndroidId(requireActivity())
        }
        binding.statusInput.setText(uuid)
        binding.pathLabel.setOnClickListener {
            // Consumes the remove-ads purchase and clears the local remove_ad_status flag, so ads
            // can be tested again.
            AdRemovalManager.getInstance().consume("color.flow.android.iap.remove.inter.banner.ads")
            SharedPrefs.putBoolean("remove_ad_status", false)
        }
        binding.firstNoteLabel.setOnClickListener {
            MaxAdapter.showMediationDebugger2(requireActivity())
        }
        val splashAdDelayTime = SharedPrefs.getString("splashAdDelayTime", "")
        // An empty stored value leaves the input as the layout defines it.
        if (!TextUtils.isEmpty(splashAdDelayTime)) {
            binding.secondOptionInput.setText(splashAdDelayTime)
        }
        binding.saveButton.setOnClickListener {
            // Saves the text trimmed of control characters and spaces, then restarts the app after
            // 1000 ms through a coroutine that has an exception handler attached.
            val delayTime = binding.secondOptionInput.text.toString().trim { it <= ' ' }
            SharedPrefs.putString("splashAdDelayTime", delayTime)
            MessageToast.instance.show("即将自动重启", null, Gravity.CENTER, 0, 2000L)
            lifecycleScope.launch(LaunchExceptionHandler(CoroutineExceptionHandler.Key) + Dispatchers.Main) {
                delay(1000L)
                App.restartApp()
            }
        }
        val hideComCount = SharedPrefs.getString("HideComCount", "")
        if (!TextUtils.isEmpty(hideComCount)) {
            binding.timeoutInput.setText(hideComCount)
        }
        binding.okButton.setOnClickListener {
            val count = binding.timeoutInput.text.toString().trim { it <= ' ' }
            SharedPrefs.putString("HideComCount", count)
            // Saves only the trimmed text; the toast states that no restart is needed.
            MessageToast.instance.show("不需要重启", null, Gravity.CENTER, 0, 2000L)
        }
        binding.footerLabel.clickWithTrigger {
            VibrationFragment.start(requireActivity())
        }
        // The text is set before the watcher is attached, so filling the field does not fire
        // setRecommendCount.
        binding.secondExtraInput.setText("${LibraryQuitDrawRecommendViewModel.maxCount}")
        binding.secondExtraInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Each edit is parsed and applied at once; runCatching swallows the
            // NumberFormatException from partial input such as "" or "-", which leaves the
            // previous count in place.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                kotlin.runCatching {
                    LibraryQuitDrawRecommendViewModel.setRecommendCount(s.toString().toInt())
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }
    /**
     * Calls super first and then saves, so every path that reaches here persists the form.
     */
    override fun unregisterLifecycle() {
        super.unregisterLifecycle()
        saveSettings()
    }

    /**
     * The first try block stops at the first field that fails to parse: "abc" in nameInput means
     * neither usedMinutes nor any later field in that block is written, and the error is only
     * printed. The uuid and image group are then written unconditionally, even when empty. A
     * failure in the second block shows the failure toast and returns, but writes made before it
     * stay.
     */
    private fun saveSettings() {
        val binding = binding ?: return
        try {
            val usedMinutes = binding.nameInput.text?.toString()
            if (!usedMinutes.isNullOrEmpty()) {
                UseTimeTracker.usedMinutes = binding.nameInput.text.toString().toInt()
            }
            val launchTime = binding.firstExtraInput.text?.toString()
            if (!launchTime.isNullOrEmpty()) {
                UseTimeTracker.launchTime = binding.firstExtraInput.text.toString().toLong()
            }
            val quitGameType = binding.widthInput.text?.toString()
            if (!quitGameType.isNullOrEmpty()) {
                BeltaVoInitHelper.dimenOverride = binding.widthInput.text.toString().toInt()
            }
            val interCount = binding.sizeInputA.text.toString()
            if (!TextUtils.isEmpty(interCount)) {
                SharedPrefs.putInt("inter_ad_show_count", interCount.toInt())
            }
            val rewardCount = binding.sizeInputB.text.toString()
            if (!TextUtils.isEmpty(rewardCount)) {
                SharedPrefs.putInt("inter_reward_ad_show_count", rewardCount.toInt())
            }
            val ltv = binding.alphaInput.text.toString()
            if (!TextUtils.isEmpty(ltv)) {
                SharedPrefs.putDouble("grt_ad_ltv", ltv.toDouble())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        SettingsPrefs.setUuid(binding.statusInput.text.toString())
        AbTestHelper.setImageGroup(binding.urlInput.text.toString())
        val days = binding.tokenInput.text.toString()
        val campaign = binding.hostInput.text.toString()
        val campaignDelay = binding.portInput.text.toString()
        try {
            if (!TextUtils.isEmpty(campaign)) {
                SharedPrefs.putString("debug_campaign", campaign)
            }
            if (!TextUtils.isEmpty(campaignDelay)) {
                SharedPrefs.putLong("debug_campaign_delay", campaignDelay.toLong())
            }
            if (!TextUtils.isEmpty(days)) {
                val dayCount = days.toLong()
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                // The base is today's midnight plus 7,200,000 ms. Entering "3" subtracts 3 ×
                // 86,400,000 = 259,200,000 ms from that base.
                val base = 7200000 + calendar.time.time
                // moves the stored timestamp back by the entered number of days
                UserTimestamp.resetFirstCreateTime(base - dayCount * 1000 * 60 * 60 * 24)
            }
            if (binding.retryInput.text != null && !TextUtils.isEmpty(binding.retryInput.text.toString())) {
                hideCount = binding.retryInput.text.toString().toInt()
            }
            // Runs on every successful pass through this block, even when retryInput is blank, and
            // passes the previous hideCount.
            CountConfig.getInstance().setFreeTipCount(hideCount)
        } catch (e: Exception) {
            MessageToast.instance.show("保存失败", null, Gravity.CENTER, 0, 2000L)
            return
        }
        MessageToast.instance.show("保存成功", null, Gravity.CENTER, 0, 2000L)
    }

    private fun showInfoDialog() {
        // Serializes the experiments with JsonUtils, then parses and re-serializes them with Gson
        // pretty printing before showing them next to the user tags. Any exception is printed and
        // no dialog appears.
        try {
            val infoFragment = InfoDialogFragment()
            val json = JsonUtils.toJson(AbTestHelper.getExperiments())
            val gson = GsonBuilder().setPrettyPrinting().create()
            val obj = JsonParser.parseString(json)
            val result = gson.toJson(obj)
            infoFragment.message = ("UserTag:" + AbTestClient.getAllTags() + " AllConfig:" + result)
            infoFragment.show(requireActivity().supportFragmentManager, "InfoDialog")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showPersistData() {
        // Uses the key order from getAllKey without sorting, unlike the picker, and writes the
        // same text to the log before showing it.
        val allKey = SharedPrefs.getAllKey() ?: return
        var msg = ""
        for (key in allKey) {
            msg += "$key"
            msg += "   :  "
            msg += SharedPrefs.getValue(key)
            msg += "\n"
            msg += "\n"
        }
        AppLogger.debug("持久化数据", msg)
        AlertDialog.Builder(context)
            .setMessage(msg)
            .setNegativeButton("cancel") { dialog: DialogInterface, _: Int -> dialog.cancel() }
            .show()
    }

    private fun runCommand(cmd: String) {
        if (TextUtils.isEmpty(cmd)) {
            return
        }
        // Normalizes the command with Locale.ROOT lowercasing and a trim, so " Crash " becomes
        // "crash"; a command that is blank after trimming returns.
        val lowerCase = cmd.lowercase(Locale.ROOT)
        val trim = lowerCase.trim { it <= ' ' }
        if (TextUtils.isEmpty(trim)) {
            return
        }
        when (trim) {
            "crash" -> {}
            "nativecrash" -> {}
            "anr" -> {}
        }
    }

    @SuppressLint("SdCardPath")
    fun clearCache() {
        var rootPath = StorageUtils.getRootPath(requireActivity())
        if (!TextUtils.isEmpty(rootPath)) {
            val rootDir = File(rootPath)
            deleteRecursively(rootDir)
        }
        var dataDir = getDataDirPath()
        val dataFile = File(dataDir)
        deleteRecursively(dataFile)
        val oldDataFile = File("/data/data/happy.paint.coloring.color.number")
        deleteRecursively(oldDataFile)
        if (StorageUtils.isExternalStorageMounted()) {
            val obbDir: File = requireActivity().obbDir!!
            deleteRecursively(obbDir)
        }
    }

    private inner class CleanOrCmdClick : View.OnClickListener {
        /**
         * Only the cleanCacheTv and cmd_btn ids have branches, so clicks from other views do
         * nothing.
         */
        override fun onClick(v: View) {
            when (v.id) {
                 R.id.cleanCacheTv -> {
                    clearCache()
                    MessageToast.instance.show("cache cleared", null, Gravity.CENTER, 0, 2000L)
                }

                 // Passes the raw text to runCommand, which does its own normalization; binding!!
                 // throws if the view has been released.
                 R.id.cmd_btn -> runCommand(binding!!.pathInput.text.toString())
            }
        }
    }

    private fun getDataDirPath(): String {
        // requireActivity throws when the fragment is not attached.
        val dataFile: File = requireActivity().dataDir
        return dataFile.absolutePath
    }

    companion object {
        /**
         * Deletes children before their directory, because File.delete fails on a non-empty
         * directory. Child results are ignored, so the return value reports only whether dir
         * itself was removed. If list returns null, the children are skipped and the delete is
         * still attempted.
         */
        private fun deleteRecursively(dir: File): Boolean {
            if (dir.isDirectory) {
                val children = dir.list()
                if (children != null) {
                    for (i in children) {
                        deleteRecursively(File(dir, i))
                    }
                }
            }
            return dir.delete()
        }

        fun start(context: Context) {
            // Each call creates a new instance, so no state carries over between openings.
            context.showFragmentFromContext(DebugActivity())
        }
    }
}
