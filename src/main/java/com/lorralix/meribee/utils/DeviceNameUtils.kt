/*
 * Resolves a display name for a device, either from a Device object or by looking its id up in
 * DeviceManager, using the same fallback rules in both cases.
 */
package com.lorralix.meribee.utils

import android.content.Context
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.mqttsub.Device

object DeviceNameUtils {
    fun getDeviceName(device: Device?, context: Context): String {
        return if (device == null) {
            context.getString(R.string.unknown_device)
        } else {
            // A null config, a null name or an empty name all fall back to productId, so a device
            // named "" shows its productId. A null device gives the localized unknown-device
            // string instead.
            device.config?.name?.ifEmpty { device.productId } ?: device.productId
        }
    }

    fun getDeviceName(deviceId: String, context: Context): String {
        val device = DeviceManager.getDevice(deviceId)
        return if (device == null) {
            context.getString(R.string.unknown_device)
        } else {
            device.config?.name?.ifEmpty { device.productId } ?: device.productId
        }
    }
}
