/*
 * Suspending step that stores one image event through the shared database's image event DAO.
 */
package com.minovex.bussiness.preview.finish

import com.minovex.bussiness.common.db.ImageEventEntity
import app.database.DatabaseHolder

class SendEventCoroutine(private val event: ImageEventEntity) {
    suspend operator fun invoke() {
        DatabaseHolder.instance.database.imageEventDao().insert(event)
    }
}
