/*
 * Defines the callbacks a replay consumer implements, one per recorded behavior action, and a
 * dispatcher that routes each action to its callback. Callers hand a listener, the action and its
 * params to ActionDispatcher.dispatch. It makes one listener call per event and returns nothing,
 * so whatever state replay builds up lives in the listener.
 */
package com.minovex.journeymap.replay.detail

import app.journey2.ActionParams
import app.journey2.BehaviorAction
import com.minovex.journeymap.record.CanvasParams

/**
 * Each callback receives the params parsed for its event. When those params come from
 * ReplayRecordReader, desc already holds a short label for the action.
 */
interface ReplayActionListener {

    fun enterColor(params: ActionParams)
    fun exitColor(params: ActionParams)
    fun fillBlock(params: ActionParams)
    fun autoChangeNum(params: ActionParams)
    fun handChangeNum(params: ActionParams)
    fun getHint(params: ActionParams)
    fun clickHint(params: ActionParams)
    fun useHint(params: ActionParams)
    fun getBucket(params: ActionParams)
    fun clickBucket(params: ActionParams)
    fun useBucket(params: ActionParams)
    fun startReward(params: ActionParams)
    fun endReward(params: ActionParams)
    fun showHint2(params: ActionParams)
    fun clickHint2(params: ActionParams)
    fun longPressChangeNum(params: ActionParams)
    fun panelOffset(params: ActionParams)
    fun resetCanvas(params: ActionParams)
    fun canvasChange(params: ActionParams)
    fun screenRotate(params: ActionParams)

    object ActionDispatcher {

        // Maps each BehaviorAction to the callback of matching purpose. Some names differ, such as
        // P_S to panelOffset, L_P_N to longPressChangeNum and FILL_COLOR to fillBlock. Adding an
        // action therefore means a branch here, a callback above, and entries in
        // ReplayRecordReader's two mappings.
        fun dispatch(
            listener: ReplayActionListener,
            action: BehaviorAction,
            params: ActionParams
        ) {
            when (action) {
                BehaviorAction.RESET_CANVAS -> listener.resetCanvas(params)
                BehaviorAction.ENTER_COLOR -> listener.enterColor(params)
                BehaviorAction.EXIT_COLOR -> listener.exitColor(params)
                BehaviorAction.FILL_COLOR -> {
                    listener.fillBlock(params)
                }

                BehaviorAction.AUTO_NUM -> listener.autoChangeNum(params)
                BehaviorAction.HAND_NUM -> listener.handChangeNum(params)
                BehaviorAction.GET_HINT -> listener.getHint(params)
                BehaviorAction.CLK_HINT -> listener.clickHint(params)
                BehaviorAction.USE_HINT -> listener.useHint(params)
                BehaviorAction.GET_BUCKET -> listener.getBucket(params)
                BehaviorAction.CLK_BUCKET -> listener.clickBucket(params)
                BehaviorAction.USE_BUCKET -> listener.useBucket(params)
                BehaviorAction.START_REWARD -> listener.startReward(params)
                BehaviorAction.END_REWARD -> listener.endReward(params)
                BehaviorAction.SHOW_HINT2 -> listener.showHint2(params)
                BehaviorAction.CLK_HINT2 -> listener.clickHint2(params)
                BehaviorAction.L_P_N -> listener.longPressChangeNum(params)
                BehaviorAction.P_S -> listener.panelOffset(params)
                // CANVAS events must carry a CanvasParams. Any other params type makes this cast
                // throw ClassCastException, which dispatch does not catch.
                BehaviorAction.CANVAS -> listener.canvasChange(params as CanvasParams)
                BehaviorAction.ROTATE -> listener.screenRotate(params)
            }
        }
    }
}
