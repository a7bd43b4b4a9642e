/*
 * Renames a device, building on NameEditActivity's name screen and progress handler. On save, a
 * new Device.Config is built that keeps the device's favorite flag and type. It is sent through
 * MyConfig.messageSend.updateDeviceConfig, and the returned message id is stored. A BaseSub reply
 * with that id and code 200 cancels the 8-second timeout and hides the progress. It then applies
 * the config to the local device, posts a "DeviceUpdate" DeviceEvent and finishes with RESULT_OK.
 */
package com.lorralix.meribee.rootview.deviceview

import android.app.Activity
import com.lorralix.meribee.NameEditActivity
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.mqttsub.BaseSub
import com.lorralix.meribee.bean.mqttsub.Device
import com.lorralix.meribee.event.DeviceEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class DeviceNameEditActivity :NameEditActivity(){
    var newConfig: Device.Config? = null
    var deviceId :String = ""
    var msgId = ""

    override fun initMyView() {
        super.initMyView()
        binding.head.done.text = getString(R.string.save)
        binding.newName.setHint(R.string.type_device_name)
    }

    override fun initData() {
        super.initData()
        deviceId = intent.getStringExtra("deviceId")?:""
    }

    /**
     * Progress and the 8-second timeout start before sending. An unknown device gets a config with
     * favorite false and no type, and the message is sent with an empty gateway id.
     */
    override fun doUpdateName(name: String) {
        handler.sendEmptyMessage(showProgress)
        handler.sendEmptyMessageDelayed(timeOut, 8000)
        val config = DeviceManager.getDevice(deviceId)?.config
        if (config == null){
            newConfig = Device.Config(false, name)
        }else{
            System.out.println("config.isFavorite ="+config.isFavorite)
            newConfig = Device.Config(config.isFavorite ?: false, name,
                config.deviceType ?: ""
            )
        }
        msgId = MyConfig.messageSend.updateDeviceConfig(
            deviceId,
            DeviceManager.getDevice(deviceId)?.gwId ?: "",
            newConfig!!
        )

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    @Subscribe
    fun getEvent(event:BaseSub){
        // Replies for other messages, or with any code but 200, are ignored, so the timeout still
        // runs.
        if (event.id == msgId && event.code == 200){
            handler.removeMessages(timeOut)
            handler.sendEmptyMessage(dismissProgress)
            setResult(Activity.RESULT_OK)
            val device = DeviceManager.getDevice(deviceId)
            // The local config is replaced only after the success reply, so a failed update leaves
            // the cached device unchanged.
            device?.config = newConfig
            EventBus.getDefault().post(DeviceEvent(deviceId, msg = "DeviceUpdate"))
            finish()
        }
    }
}
