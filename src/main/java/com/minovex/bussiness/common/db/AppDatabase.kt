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
    abstract fun imgStateDao(): ImgStateDao
    abstract fun activityInfoDao(): ActivityInfoDao
    abstract fun activityRecordDao(): ActivityRecordDao
    abstract fun bonusDao(): BonusDao
    abstract fun imgDetailDao(): ImgDetailDao
    abstract fun imageEventDao(): ImageEventDao
    abstract fun testPicEventDao(): TestPicEventDao
    /**
     * Room generates these accessors. The declared return type, not the method name, decides which
     * DAO a caller gets; for example, userAchBehaviorDao returns UserAchBehaviorDao.
     */
    abstract fun republishMaterialDao(): RepublishMaterialDao
    abstract fun userAchBehaviorDao(): UserAchBehaviorDao
}
