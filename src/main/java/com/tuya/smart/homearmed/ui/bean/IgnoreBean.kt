/*
 * Parcelable pair of a device id and a virtual-device flag (IS_VIRTUAL 1 or NOT_VIRTUAL 0), so it
 * can be passed inside Android Bundles and Intents.
 */
package com.tuya.smart.homearmed.ui.bean

import android.os.Parcel
import android.os.Parcelable

data class IgnoreBean(

        val deviceId: String?,
        val isVirtualDevice: Int

) : Parcelable {

    /**
     * Reads the string and then the int, the same order writeToParcel writes them; changing only
     * one side would misread the parcel.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceId)
        dest.writeInt(isVirtualDevice)
    }

    override fun describeContents() = 0

    companion object {
        const val IS_VIRTUAL = 1
        const val NOT_VIRTUAL = 0
        @JvmField
        val CREATOR: Parcelable.Creator<IgnoreBean> = object : Parcelable.Creator<IgnoreBean> {
            override fun createFromParcel(source: Parcel): IgnoreBean = IgnoreBean(source)
            override fun newArray(size: Int): Array<IgnoreBean?> = arrayOfNulls(size)
        }
    }
}
