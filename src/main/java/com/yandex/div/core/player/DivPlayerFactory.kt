/*
 * Defines how sources and config become an AchieveRecordSync player plus a view for it; STUB
 * ignores its inputs and returns stub objects.
 */
package com.yandex.div.core.player

import android.content.Context
import player.DivVideoSource
import player.PlayerConfig

interface DivPlayerFactory {

    fun createPlayer(src: List<DivVideoSource>, config: PlayerConfig): AchieveRecordSync

    fun makePlayerView(context: Context): DivPlayerView

    companion object {

        @JvmField
        val STUB = object : DivPlayerFactory {

            override fun createPlayer(src: List<DivVideoSource>, config: PlayerConfig): AchieveRecordSync {
                // Each call makes a new StubPlayer.
                return StubPlayer()
            }

            override fun makePlayerView(context: Context): DivPlayerView {
                return StubPlayerView(context)
            }
        }
    }
}
