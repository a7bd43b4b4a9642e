/*
 * Base for device screens that adds an offline check. showOffline treats an unknown device or an
 * online flag of "0" as offline, then hides progress, shows an OfflineDialog with the device
 * picture and returns true so callers can stop. The dialog is dismissed with the view.
 */
package com.lorralix.meribee.rootview.deviceview

import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.dialogs.OfflineDialog
import com.lorralix.meribee.utils.DeviceTypeUtils

abstract class BaseDeviceFragment : BaseFragment() {
    var offlineDialog: OfflineDialog? = null

    override fun initCreate() {
        super.initCreate()
        initProgressBar()
    }

    fun showOffline(deviceId: String): Boolean {
        val device = DeviceManager.getDevice(deviceId)
        if ((device?.online ?: "0") == "0") {
            dismissProgress()
            // Built once and reused, so its picture comes from the first offline call.
            if (offlineDialog == null) {
                offlineDialog =
                    OfflineDialog(context, DeviceTypeUtils.getDevicePic(device, true))
            }
            if (offlineDialog != null && !offlineDialog!!.isShowing) offlineDialog!!.show()
            return true
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (offlineDialog != null && offlineDialog!!.isShowing) offlineDialog!!.dismiss()
    }
}
