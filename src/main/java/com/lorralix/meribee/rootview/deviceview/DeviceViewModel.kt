/*
 * Holds the state that DeviceActivity shares with its device fragments: the selected device, a
 * room flag, biorhythm points and back or switch requests.
 */
package com.lorralix.meribee.rootview.deviceview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorralix.meribee.bean.mqttpub.BiorhythmParams
import com.lorralix.meribee.bean.mqttsub.Device

class DeviceViewModel : ViewModel() {
    val device = MutableLiveData<Device>()
    val fromRoom = MutableLiveData<Boolean>(false)


    /**
     * Starts as an empty list rather than null, so observers can read it before any points are
     * set.
     */
    val points = MutableLiveData<ArrayList<BiorhythmParams.BiorhythmPoint>>(arrayListOf())
    val onBackClick = MutableLiveData<Boolean>(false)

    val switchDevice = MutableLiveData<Device>()
}
