/*
 * Carries the picked images, the chosen template and the sample id between screens as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order: type name,
 * imgUrl, media list, then the item as a Serializable.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean.business

import android.os.Parcel
import android.os.Parcelable
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.luck.picture.lib.entity.LocalMedia

/**
 * 制作页的原始素材：选中的图片、素材，以及全部为样例图时的样例 id（[imgUrl]）
 */
class I2VMakeRawMaterial(
    val type: Type,
    val imgUrl: String,
    val mediaList: List<LocalMedia>,
    val item: I2VListItem
) : Parcelable {

    enum class Type { SAMPLE, CUSTOM }

    /**
     * A null type string fails the non-null assertion and an unknown name makes valueOf throw,
     * while a null imgUrl or list becomes empty.
     */
    constructor(parcel: Parcel) : this(
        Type.valueOf(parcel.readString()!!),
        parcel.readString() ?: "",
        parcel.createTypedArrayList(LocalMedia.CREATOR) ?: emptyList(),
        parcel.readSerializable() as I2VListItem
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(imgUrl)
        parcel.writeTypedList(mediaList)
        parcel.writeSerializable(item)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<I2VMakeRawMaterial> {
        override fun createFromParcel(parcel: Parcel) = I2VMakeRawMaterial(parcel)

        override fun newArray(size: Int): Array<I2VMakeRawMaterial?> = arrayOfNulls(size)
    }
}
