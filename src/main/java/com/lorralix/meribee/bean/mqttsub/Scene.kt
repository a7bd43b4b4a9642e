/*
 * Scene record that Android can pass between components as a Parcelable, with its optional config
 * nested as its own Parcelable. The parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.lorralix.meribee.bean.mqttsub

import android.os.Parcel
import android.os.Parcelable
import com.lorralix.meribee.bean.mqttpub.SceneAddModel

data class Scene(
        val sceneIdentifier: String,
        var scenesEnabled: String,
        var scenesName: String,
        var sceneStatus: String,
        var config: SceneAddModel.Config?
) : Parcelable {
    object SceneStatus{
        val status_executing = "executing"
        val status_stoped = "stoped"
    }

    /**
     * The non-null asserts make a null string in the parcel throw, while config may come back
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(SceneAddModel.Config::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sceneIdentifier)
        parcel.writeString(scenesEnabled)
        parcel.writeString(scenesName)
        parcel.writeString(sceneStatus)
        // Written last to match the read order; a null config is written and read back as null.
        parcel.writeParcelable(config, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework finds it when rebuilding a Scene from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<Scene> {
        override fun createFromParcel(parcel: Parcel): Scene {
            return Scene(parcel)
        }

        override fun newArray(size: Int): Array<Scene?> {
            return arrayOfNulls(size)
        }
    }
}
