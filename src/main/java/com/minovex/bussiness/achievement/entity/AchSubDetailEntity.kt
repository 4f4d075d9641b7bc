/*
 * Holds one achievement stage parsed by Gson, exposes it through the AchievementCompatProgress
 * properties, and writes it to and reads it from an Android Parcel. The compat getters and setters
 * use the same backing fields as the data-class properties, so a change made through either is
 * seen by both. writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the
 * same order. Rewards are written as a presence flag, then a count, then each reward.
 */
package com.minovex.bussiness.achievement.entity

import android.os.Parcel
import android.os.Parcelable
import app.achievement.AchievementCompatProgress
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.minovex.base.baseutils.Inflatable

/**
 * The JSON key threshold fills count, which the compat layer reads and writes as the stage count.
 */
data class AchSubDetailEntity(
    @SerializedName("id")
    var id: String?,
    @SerializedName("threshold")
    var count: Int = 0,
    @SerializedName("rewards")
    var rewards: List<RewardPicEntity>?,
    @SerializedName("medal")
    var medal: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("description")
    var description: String?,
    @Expose
    var received: Boolean = false,
    @Expose
    var alerted: Boolean = false,
    @SerializedName("reachTime")
    var reachTime: String? = null,
    @Expose
    var weekAchId: String?
) : Parcelable, Inflatable, AchievementCompatProgress {

    override var compatAlerted: Boolean
        get() = alerted
        set(value) {
            alerted = value
        }

    override val compatDesc: String?
        get() = description

    override val compatId: String?
        get() = id

    override val compatMedal: String?
        get() = medal

    override val compatName: String?
        get() = name

    override var compatReachTime: String?
        get() = reachTime
        set(value) {
            reachTime = value
        }

    override var compatReceived: Boolean
        get() = received
        set(value) {
            received = value
        }

    override val compatRewards: List<RewardPicEntity>?
        get() = rewards

    /**
     * Setting the stage count overwrites the threshold that came from JSON.
     */
    override var compatStageCount: Int
        get() = count
        set(value) {
            count = value
        }

    // The finished image is the medal
    override val finishedImgUrl: String?
        get() = medal

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(count)
        // The 1/0 flag lets the reader tell a null list from an empty one. Two rewards are written
        // as 1, 2 and then two reward records, while null is written as just 0.
        if (rewards != null) {
            parcel.writeInt(1)
            parcel.writeInt(rewards!!.size)
            for (rewardPicEntity in rewards!!) {
                rewardPicEntity.writeToParcel(parcel, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(medal)
        parcel.writeString(name)
        parcel.writeString(description)
        // Booleans are written as 1 or 0 and read back by comparing with 0.
        parcel.writeInt((if (received) 1 else 0))
        parcel.writeInt((if (alerted) 1 else 0))
        parcel.writeString(reachTime)
        parcel.writeString(weekAchId)
    }


    companion object CREATOR : Parcelable.Creator<AchSubDetailEntity> {
        override fun createFromParcel(parcel: Parcel): AchSubDetailEntity {
            val id = parcel.readString()
            val target = parcel.readInt()
            val rewardsExists = parcel.readInt() != 0
            // A flag of 0 gives back null, so a null list stays null, and an empty list comes back
            // empty.
            val rewards: ArrayList<RewardPicEntity>? = if (rewardsExists) {
                val rewardSize = parcel.readInt()
                val rewardArr = ArrayList<RewardPicEntity>(rewardSize)
                for (i in 0 until rewardSize) {
                    // RewardPicEntity's own creator reads each reward, so it must match the layout
                    // written by RewardPicEntity.writeToParcel.
                    rewardArr.add(RewardPicEntity.CREATOR.createFromParcel(parcel))
                }
                rewardArr
            } else {
                null
            }
            val finishedPicUrl = parcel.readString()
            val name = parcel.readString()
            val desc = parcel.readString()
            val completed = parcel.readInt() != 0
            val alerted = parcel.readInt() != 0
            val finishedTime = parcel.readString()

            // weekAchId is read inside the argument list. Kotlin evaluates arguments in the order
            // they are written, so it is still read after reachTime, matching the write order.
            return AchSubDetailEntity(
                id,
                target,
                rewards,
                finishedPicUrl,
                name,
                desc,
                completed,
                alerted,
                reachTime = finishedTime,
                weekAchId = parcel.readString()
            )
        }

        /**
         * Returns an array of nulls of the requested length.
         */
        override fun newArray(size: Int): Array<AchSubDetailEntity?> {
            return arrayOfNulls(size)
        }
    }
}
