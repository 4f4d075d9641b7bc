/*
 * Defines a story record that is passed between Android components through a Parcel. writeToParcel
 * and the Parcel constructor must handle the fields in the same order, so any change to a field
 * has to be made on both sides together.
 */
package com.minovex.bussiness.story.entity

import android.os.Parcel
import android.os.Parcelable
import com.minovex.base.baseutils.Inflatable

data class StoryEntity(val id: String,
                   val name: String?,
                   val description: String?,
                   val cover: String?,
                   val background: Background?,
                   val music: String?,
                   val start_date: String?,
                   val end_date: String?,
                   val scenes: List<Scene>?
                    ):
    Inflatable, Parcelable {
    /**
     * Declared in the body, so the data class equals, hashCode, copy and toString ignore it; only
     * the Parcel carries it, and it is written and read last.
     */
    var progress=0

    /**
     * A null id in the Parcel makes the !! throw; the primary constructor consumes all nine values
     * before the body below runs.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(Background::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readArrayList(Scene::class.java.classLoader) as MutableList<Scene>?
        ) {
        // Read last because writeToParcel writes progress after scenes.
        progress = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(cover)
        parcel.writeParcelable(background, flags)
        parcel.writeString(music)
        parcel.writeString(start_date)
        parcel.writeString(end_date)
        parcel.writeList(scenes)
        parcel.writeInt(progress)
    }

    /**
     * Zero marks that no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }



    companion object CREATOR : Parcelable.Creator<StoryEntity> {
            //在这里我们会重写两个方法，createFormParcel(Parcel p) 是从序列化后的对象中创建原始对象，newArray(int size) 是创建一个类型为T,长度为size的数组，仅一句话即可(return new T[size])，至于为什么要有这个方法，看源码中的注释《Parcelable 类中定义了一组常量 CREATOR，所有实现 Parcelable 的对象都必须有一个非空的 CREATOR 域。
            //Note: 如果你的数据结构中有数组类型的成员，那不要使用系统默认提供的方法来反序列化数组，在Android中反序列化数组的方式是非常规的，如果一旦需要反序列化数组就应该使用 CREATOR.newArray(size)，因为系统默认的创建数组的方法不适用于Android环境。
            override fun createFromParcel(parcel: Parcel): StoryEntity = StoryEntity(parcel)
            override fun newArray(size: Int): Array<StoryEntity?> = arrayOfNulls(size)
    }
}
