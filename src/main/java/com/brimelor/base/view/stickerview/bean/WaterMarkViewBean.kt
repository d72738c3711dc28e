/*
 * Holds the text values shown in a watermark, each paired with a Boolean switch, plus a
 * WaterMarkType, and flattens them into an Android Parcel. writeToParcel writes the strings and
 * switches in a fixed sequence, and the Parcel constructor, reached through CREATOR, reads the
 * same sequence back, so the two must change together.
 */
package com.brimelor.base.view.stickerview.bean

import android.os.Parcel
import android.os.Parcelable
import unnamed.StringDecoder

/**
 * @description:  水印实体类型
 */
data class WaterMarkViewBean(
    val bid: String? = null,

    //身高
    var height: String? = null,
    var heightSwitch: Boolean = true,

    //体重
    var weight: String? = null,
    var weightSwitch: Boolean = true,

    //城市，地址
    var city: String? = null, var address: String? = null, var citySwitch: Boolean = true,

    //日期时间，星期
    var date: String? = null, val dateSwitch: Boolean = true, var week: String? = null,

    //年龄
    var age: String? = null, var ageSwitch: Boolean = true,

    //性别
    var sex: String? = null, var sexSwitch: Boolean = true,

    //名称
    var name: String? = null, val nameSwitch: Boolean = true,

    var content: String? = null, var contentSwitch: Boolean = true,

    val waterMarkType: WaterMarkType

) : Parcelable {


    /**
     * Reads values by position only, so each read must match the type and place of its write in
     * writeToParcel; a switch comes back as true whenever its byte is nonzero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        // waterMarkType is not written to the parcel, so it cannot be restored
        kotlin.run {
            val reason = StringDecoder.decode("")
            throw NotImplementedError(StringDecoder.decode("") + reason)
        }
    )

    /**
     * Each Boolean becomes one byte, 1 for true and 0 for false; for example heightSwitch = false
     * writes 0, which the Parcel constructor turns back into false. A new field needs a write here
     * and a read at the same position there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bid)
        parcel.writeString(height)
        parcel.writeByte(if (heightSwitch) 1 else 0)
        parcel.writeString(weight)
        parcel.writeByte(if (weightSwitch) 1 else 0)
        parcel.writeString(city)
        parcel.writeString(address)
        parcel.writeByte(if (citySwitch) 1 else 0)
        parcel.writeString(date)
        parcel.writeByte(if (dateSwitch) 1 else 0)
        parcel.writeString(week)
        parcel.writeString(age)
        parcel.writeByte(if (ageSwitch) 1 else 0)
        parcel.writeString(sex)
        parcel.writeByte(if (sexSwitch) 1 else 0)
        parcel.writeString(name)
        parcel.writeByte(if (nameSwitch) 1 else 0)
        parcel.writeString(content)
        parcel.writeByte(if (contentSwitch) 1 else 0)
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion by the name CREATOR when unmarshalling.
     */
    companion object CREATOR : Parcelable.Creator<WaterMarkViewBean?> {
        override fun createFromParcel(parcel: Parcel): WaterMarkViewBean {
            return WaterMarkViewBean(parcel)
        }

        /**
         * Every slot starts as null, which the nullable element type allows.
         */
        override fun newArray(size: Int): Array<WaterMarkViewBean?> {
            return arrayOfNulls(size)
        }
    }
}
