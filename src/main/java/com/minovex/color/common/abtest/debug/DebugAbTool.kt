/*
 * Keeps the debug set of A/B test keys with their candidate values and answers getValue from a
 * flat map of each key's selected value. loadConfig fills keyList from JSON saved in preferences
 * or, when none is saved, from an asset holding a name-to-value map, then derives valueMap.
 * applyConfig stores the debug switch and the edited list and replaces both in-memory structures.
 * Until loadConfig has run, getValue returns null for every key.
 */
package com.minovex.color.common.abtest.debug

import android.app.Application
import android.content.Context
import abtest.AbTestClient
import app.logging.Logger2
import com.google.gson.reflect.TypeToken
import json.AssetJsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import coroutines.CoroutineScopes

/**
 * 调试/模拟专用，对ABTest进行模拟用
 */
class DebugAbTool(private val appContext: Application, private val cacheFileName: String?) {

    val configKey = "debug_config"
    private val switchKey = "debug_switch"

    val keyList: ArrayList<DebugKeyBean> = arrayListOf()
    private val valueMap: HashMap<String, String> = hashMapOf()
    private val prefs = appContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)

    fun getValue(key: String): String? {
        return valueMap[key]
    }

    fun loadConfig() {
        // Without an asset name nothing is loaded, not even the saved switch state.
        if (cacheFileName == null) {
            return
        }
        try {
            restoreSwitchState()

            val savedData = readSavedConfig()
            if (savedData.isNullOrEmpty()) {
                // Each asset entry becomes a key with one value marked default and selected, e.g.
                // the pair "k":"v" yields valueMap["k"] = "v".
                val data = AssetJsonParser.readAsset(appContext, cacheFileName)
                val assetValueMap = AssetJsonParser.fromJson<Map<String, String>>(data, object : TypeToken<Map<String, String>>() {})
                Logger2.error("ABTestManager", configKey, assetValueMap)
                assetValueMap?.forEach { (name, value) ->
                    keyList.add(
                        DebugKeyBean(
                            name,
                            arrayListOf(
                                DebugValueBean(value, true).apply { selected = true }
                            )
                        )
                    )
                }
                updateValueMap(keyList)
            } else {
                val savedList = AssetJsonParser.fromJson<List<DebugKeyBean>>(savedData, object : TypeToken<List<DebugKeyBean>>() {})
                if (savedList.isNullOrEmpty()) {
                    return
                } else {
                    keyList.addAll(savedList)
                    updateValueMap(keyList)
                }
            }
        } catch (e: Exception) {
            // A read or parse failure is only printed; keys added before it stay in keyList.
            e.printStackTrace()
        }
    }

    fun applyConfig(datas: ArrayList<DebugKeyBean>?) {
        if (datas == null) {
            return
        }
        saveSwitchState()
        persistConfig(datas)
        // datas must be a list other than keyList, since keyList is emptied before datas is copied
        // in.
        keyList.clear()
        keyList.addAll(datas)
        // Clearing first drops keys that are no longer in the list.
        valueMap.clear()
        updateValueMap(datas)
    }

    fun updateValueMap(list: ArrayList<DebugKeyBean>) {
        list.forEach { bean ->
            // A key without a name stops the whole update
            val name = bean.name ?: return
            // A key with no selected value maps to an empty string, not null.
            val value = bean.values?.firstOrNull { it.selected }?.value ?: ""
            valueMap[name] = value
        }
    }

    private fun readSavedConfig(): String? {
        // A missing entry reads as an empty string, which sends loadConfig to the asset.
        return prefs.getString(configKey, "")
    }

    private fun restoreSwitchState() {
        AbTestClient.isDebugEnabled = prefs.getBoolean(switchKey, false)
    }

    private fun saveSwitchState() {
        val editor = prefs.edit()
        editor.putBoolean(switchKey, AbTestClient.isDebugEnabled)
        editor.apply()
    }

    private fun persistConfig(datas: ArrayList<DebugKeyBean>) {
        // The JSON is written on the IO dispatcher after applyConfig has returned, so preferences
        // lag behind the in-memory state.
        CoroutineScopes.appScope().launch(Dispatchers.IO) {
            val str = AssetJsonParser.toJson(datas)
            val editor = prefs.edit()
            editor.putString(configKey, str)
            editor.apply()
        }
    }
}
