package com.minovex.bussiness.common.db

import androidx.room.RoomDatabase
import app.data.dao.ActivityInfoDao
import app.data.dao.ActivityRecordDao
import app.data.dao.BonusDao
import app.data.dao.ImageEventDao
import app.data.dao.ImgDetailDao
import app.data.dao.ImgStateDao
import app.data.dao.RepublishMaterialDao
import app.data.dao.TestPicEventDao
import app.data.dao.UserAchBehaviorDao

abstract class AppDatabase : RoomDatabase(){
    abstract fun picEventDao(): ImgStateDao
    abstract fun imageEventDao(): ActivityInfoDao
    abstract fun paintRecordDao(): ActivityRecordDao
    abstract fun colorEventDao(): BonusDao
    abstract fun downloadDao(): ImgDetailDao
    abstract fun shareEventDao(): ImageEventDao
    abstract fun categoryDao(): TestPicEventDao
    /**
     * Room generates these accessors. The declared return type, not the method name, decides which
     * DAO a caller gets; for example, userDao returns UserAchBehaviorDao.
     */
    abstract fun tagDao(): RepublishMaterialDao
    abstract fun userDao(): UserAchBehaviorDao
}
