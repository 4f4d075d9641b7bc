/*
 * Holds one achievement's progress and exposes it through the AchievementCompatItem view. It also
 * writes itself to an Android Parcel and reads itself back. The compat getters and setters read
 * and write the same backing fields, except setCompatGroup, which ignores its argument.
 * writeToParcel and CREATOR must agree on the layout: nine scalar fields, then a 0/1 flag for
 * stages and, when it is 1, a size followed by each stage.
 */
package com.minovex.bussiness.achievement.entity

import android.os.Parcel
import android.os.Parcelable
import app.achievement.AchievementCompatItem
import app.achievement.AchievementCompatProgress
import com.google.gson.annotations.SerializedName
import com.minovex.base.baseutils.Inflatable
import java.util.ArrayList

data class AchDetailEntity(
      @SerializedName("id")
      var id: String?,
      @SerializedName("category")
      var category: String?,
      @SerializedName("count")
      var count: Int = 0,
      var group: String? = null,
      var completeCount: Int = 0,
      var completeCategoryCount: Int = 0,
      var completeTime: Long = 0L,
      var reachTime: String? = null,
      @SerializedName("type")
      var type: String?,
      @SerializedName("stages")
      var stages: List<AchSubDetailEntity>?,
) : Parcelable, Inflatable, AchievementCompatItem {
    override val compatId: String? get() = id
    override val compatCategory: String? get() = category

    override val compatType: String? get() = type
    override val compatGroup: String? get() = group

    @Suppress("UNCHECKED_CAST")
    override var compatStages: List<AchievementCompatProgress>?
        get() = stages
        set(stages) {
            // Callers must pass AchSubDetailEntity elements; the unchecked cast does not check
            // them here.
            this.stages = stages as List<AchSubDetailEntity>?
        }

    override val compatCount: Int get() = count
    override var compatCompleteCount: Int
        get() = completeCount
        set(value) {
            completeCount = value
        }
    override var compatCompleteCategoryCount: Int
        get() = completeCategoryCount
        set(value) {
            completeCategoryCount = value
        }

    override fun setCompatCount(value: Int) {
        count = value
    }

    // the group is intentionally left unchanged
    override fun setCompatGroup(group: String?) {
    }

    public override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(category)
        parcel.writeInt(count)
        parcel.writeString(group)
        parcel.writeInt(completeCount)
        parcel.writeInt(completeCategoryCount)
        parcel.writeLong(completeTime)
        parcel.writeString(reachTime)
        parcel.writeString(type)
        // The flag lets null stages come back as null rather than an empty list; for example, two
        // stages write 1, then 2, then both items.
        if (stages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(stages!!.size)
            for (item in stages!!) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    public override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AchDetailEntity> {
            // Reads the fields in the exact order writeToParcel writes them; any change to one
            // side must be mirrored in the other, or every later field is misread.
            override fun createFromParcel(parcel: Parcel): AchDetailEntity {
                val id = parcel.readString()
                val category = parcel.readString()
                val count = parcel.readInt()
                val group = parcel.readString()
                val completeCount = parcel.readInt()
                val completeCategoryCount = parcel.readInt()
                val completeTime = parcel.readLong()
                val reachTime = parcel.readString()
                val type = parcel.readString()
                var list:ArrayList<AchSubDetailEntity>? = null
                val hasList = parcel.readInt()
                // A zero flag leaves the list null, which matches null stages at write time.
                if(hasList!= 0){
                    val size = parcel.readInt()
                    list = ArrayList<AchSubDetailEntity>(size)
                    for(i in 0 until size){
                        // Each stage must consume exactly the bytes its own writeToParcel wrote,
                        // or the next stage starts at the wrong offset.
                        list.add(AchSubDetailEntity.CREATOR.createFromParcel(parcel))
                    }
                }
                return AchDetailEntity(id,category,count,group, completeCount, completeCategoryCount,
                    completeTime,reachTime,type,list)
            }

            // Returns an array of nulls of the given size, as Parcelable.Creator requires.
            override fun newArray(size: Int) = arrayOfNulls<AchDetailEntity>(size)
        }
    }
}
