package com.lorralix.meribee.bean.mqttsub

import android.os.Parcel
import android.os.Parcelable

/**
 * A sub-device as the gateway reports it (thing.login params, thing.subdev.getall deviceList).
 * gwId is not sent by the gateway: it is set from the message's parentDeviceID. The screens
 * build a Device("0", ...) from the first seven values as the "add device" tile.
 */
data class Device(
    val deviceID: String,
    var deviceStatus: String?,
    var deviceType: String,
    var productId: String,
    var profile: String,
    var sign: String?,
    var timestamp: String?,
    var version: String = "",
    var online: String? = null,
    var gwId: String = "",
    var manufacturer: String? = null,
    var config: Config? = null,
    var isAdded: Boolean = false,
    var reason: String = ""
) : Parcelable {

    /**
     * Reads fields in the exact order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readParcelable(Config::class.java.classLoader),
        parcel.readByte() != 0.toByte(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceID)
        parcel.writeString(deviceStatus)
        parcel.writeString(deviceType)
        parcel.writeString(productId)
        parcel.writeString(profile)
        parcel.writeString(sign)
        parcel.writeString(timestamp)
        parcel.writeString(version)
        parcel.writeString(online)
        parcel.writeString(gwId)
        parcel.writeString(manufacturer)
        parcel.writeParcelable(config, 0)
        parcel.writeByte(if (isAdded) 1.toByte() else 0.toByte())
        parcel.writeString(reason)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The app's own settings for a device (device.config.set): favourite flag, name, and a type
     * tag such as SWITCH_KEY_1 for a one-key Green Power switch.
     */
    data class Config(
        var isFavorite: Boolean?,
        var name: String?,
        var deviceType: String? = ""
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeByte(if (isFavorite == true) 1.toByte() else 0.toByte())
            dest.writeString(name)
            dest.writeString(deviceType)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Config> {
            const val SWITCH_KEY_1 = "SWITCH_KEY_1"

            override fun createFromParcel(parcel: Parcel): Config {
                return Config(parcel)
            }

            override fun newArray(size: Int): Array<Config?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Device> {
        override fun createFromParcel(parcel: Parcel): Device {
            return Device(parcel)
        }

        override fun newArray(size: Int): Array<Device?> {
            return arrayOfNulls(size)
        }
    }
}
