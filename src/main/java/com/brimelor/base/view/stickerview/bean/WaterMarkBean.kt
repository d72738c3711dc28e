/*
 * Describes one watermark by two drawable ints and a WaterMarkType, and makes it Parcelable;
 * CREATOR passes each parcel to the secondary constructor, so writeToParcel and that constructor
 * must keep the same field order.
 */
package com.brimelor.base.view.stickerview.bean

import android.os.Parcel
import android.os.Parcelable
import unnamed.StringDecoder

// 某个水印信息
data class WaterMarkBean(
    val drawable: Int,
    val smallDrawable: Int,
    val type: WaterMarkType,
) : Parcelable {

    // The type is not written to the parcel, so restoring from one is not supported
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        kotlin.run {
            // The block always throws, so its type is Nothing, which lets it compile in the
            // WaterMarkType argument slot after both ints are read.
            val reason = StringDecoder.decode("")
            throw NotImplementedError(StringDecoder.decode("") + reason)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(drawable)
        parcel.writeInt(smallDrawable)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WaterMarkBean> {
        override fun createFromParcel(parcel: Parcel): WaterMarkBean {
            return WaterMarkBean(parcel)
        }

        override fun newArray(size: Int): Array<WaterMarkBean?> {
            return arrayOfNulls(size)
        }
    }
}
