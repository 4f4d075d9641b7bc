/*
 * Finds the current image's event record by id, reports it, defaults first_enter_color to false,
 * saves it, then hands it to the controller and returns it; a null record skips every write step.
 */
package beltavo

import app.database.DatabaseHolder
import com.minovex.bussiness.common.db.ImageEventEntity

internal class LoadImageEventCoroutine(private val fragment: BeltaVoFragment) {
    suspend fun run(): ImageEventEntity? {
        val imgEventDao = DatabaseHolder.instance.database.imageEventDao()
        val imgDetail = BeltaVoFragment.getImgDetailOf(fragment)
        val imgEventEntity = imgEventDao.findById(imgDetail.id)
        BeltaVoFragment.reportEventOf(fragment, imgEventEntity)

        imgEventEntity?.let { if (it.first_enter_color == null) it.first_enter_color = false }
        imgEventEntity?.let { DatabaseHolder.instance.database.imageEventDao().update(it) }
        imgEventEntity?.let {
            // showPos is copied from the image detail only after the database update call.
            it.showPos = BeltaVoFragment.getImgDetailOf(fragment).showPos
        }
        BeltaVoFragment.getControllerOf(fragment)?.setImageEvent(imgEventEntity)
        return imgEventEntity
    }
}
