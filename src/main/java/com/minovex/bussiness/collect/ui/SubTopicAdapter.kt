/*
 * Base list item for one sub-topic, backed by the given layout resource. The companion report
 * sends a click event for a sub-topic, and a SharedPrefs flag per topic id tells the first report
 * apart from later ones.
 */
package com.minovex.bussiness.collect.ui

import android.app.Activity

import androidx.databinding.ViewDataBinding

import app.analytics.SceneClickEvent

import anim.resetTarget

import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.collect.entity.SubTopic
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem

abstract class SubTopicAdapter<T: ViewDataBinding>(context: Activity,private val subTopic : SubTopic, private val topicId : String, type: Int,private val resId : Int) : BindingItem<SubTopic, T>(subTopic, type, context) {
    override fun getLayoutId(): Int {
        return resId
    }

    /**
     * Does nothing by default, so subclasses do their own binding.
     */
    open fun bindData(binding: T?, realData: SubTopic?, position: Int) {

    }

    fun getSubTopic(): SubTopic {
        return subTopic
    }
    companion object{
        fun report(data : SubTopic){
            val topicId: String = data.id
            // Maps the sub-topic type to the state label sent with the event. Types not listed
            // give an empty string.
            val type = when(data.type){
                "unlock" -> "locked"
                "normal" -> "unlock"
                "select" -> "unlock"
                "inProgress" -> "inprogress"
                "noNetType" -> "noNet"
                else -> ""
            }
            // The first report for a topic is marked "first", later ones "other".
            val b = SharedPrefs.getBoolean(topicId, false)
            SceneClickEvent()
                    .setFatherId(if (data.id == "") "default" else data.id)
                    .setId(if (data.id != "") data.id else "default")
                    .setState(type)
                    .setFirstAct(if (b) "other" else "first")
                    .resetTarget()
            // The flag is only set after the event is built, so that first report still reads
            // false.
            if (!b) {
                SharedPrefs.putBoolean(topicId, true)
            }
        }
    }
}
