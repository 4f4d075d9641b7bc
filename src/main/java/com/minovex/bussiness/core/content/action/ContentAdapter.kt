package com.minovex.bussiness.core.content.action

import androidx.fragment.app.FragmentActivity
import app.dialog.BottomDialogSpec
import com.minovex.bussiness.growthalbum.entity.GrowthAlbumEntity
import happy.paint.coloring.color.number.R

/**
 * Shows growth albums in a dialog: one the user taps, and, of those a screen shows, each the user
 * has not been told of yet.
 */
class ContentAdapter private constructor() {

    fun onEntityClick(entity: GrowthAlbumEntity, activity: FragmentActivity) {
        BottomDialogSpec.Builder()
            .setContent(entity.desc)
            .setSureButton(activity.getString(R.string.pbn_common_btn_ok)) {}
            .setEventDlgName("album_dlg")
            .setEventSource("album_scr")
            .build(activity).show()
    }

    fun onEntitiesShown(entities: List<GrowthAlbumEntity>, activity: FragmentActivity) {
        entities.filter { it.albumAchInfo?.alerted == false }.forEach { onEntityClick(it, activity) }
    }

    companion object {
        val instance by lazy { ContentAdapter() }
    }
}
