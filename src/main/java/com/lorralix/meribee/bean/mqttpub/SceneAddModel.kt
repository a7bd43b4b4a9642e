/*
 * Scene payload that takes a new message id from MsgIdCreator unless one is given, and carries
 * lists of triggers, conditions and actions. The nested Config can pass between Android components
 * as a Parcelable. CompareMode and ConfigType hold the fixed strings for comparison operators and
 * for Config.type.
 */
package com.lorralix.meribee.bean.mqttpub

import android.os.Parcel
import android.os.Parcelable

import com.lorralix.meribee.utils.MsgIdCreator

/**
 * 添加本地场景，给到设备
 */
data class SceneAddModel(
    val id: String = MsgIdCreator.getMsgId(),
    var deviceID: String,
    val version: String = "1.0",
    var delay: String = "0",
    val method: String = "thing.scenes.download",
    val sceneIdentifier: String,
    var scenesName: String,
    var subDevices: ArrayList<String>,
    val triggers: ArrayList<Trigger>,
    val conditions: ArrayList<Condition>,
    val actions: ArrayList<Action>,
    var repeatCount: Int = 1,
    var transitionTime: String = "0",
    var config: Config? = null,
) {
    object CompareMode {
        const val Mode_equal = "=="
        const val Mode_less_then_equal = "<="
        const val Mode_less_then = "<"
        const val Mode_more_then_equal = ">="
        const val Mode_more_then = ">"
        /**
         * Lists all five operators in a fixed order, from less-than through greater-than-or-equal.
         */
        val compareModes = arrayListOf(Mode_less_then, Mode_less_then_equal, Mode_equal, Mode_more_then, Mode_more_then_equal)
    }

    object ConfigType {
        const val type_scene = "SCENE"
        const val type_auto = "AUTO"
        const val type_repeater = "REPEATER"
    }

    data class Config(
        var isFavorite: Boolean? = false,
        var img: String?,
        var type: String? = ConfigType.type_repeater,
        var create: String? = ""
    ) : Parcelable {
        /**
         * Reads the fields in the exact order writeToParcel writes them, and any non-zero byte
         * becomes true.
         */
        constructor(parcel: Parcel) : this(
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // A null isFavorite is written as 0, so it reads back as false rather than null.
            dest.writeByte(if (isFavorite == true) 1.toByte() else 0.toByte())
            // A null img is written as an empty string, so it reads back non-null.
            dest.writeString(img ?: "")
            dest.writeString(type)
            dest.writeString(create)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Config> {
            override fun createFromParcel(parcel: Parcel): Config {
                return Config(parcel)
            }

            override fun newArray(size: Int): Array<Config?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        private val Zigbee_Scene_Default = "device_Scene"  //设备场景 本地场景都用一个固定的名字

        fun getZigbee_Scene_Default() = Zigbee_Scene_Default
    }
}
