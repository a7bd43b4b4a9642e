/*
 * Lets the user set a light's brightness with a drag bar that sends level commands through
 * MyConfig.messageSend. The bar starts from the cached CurrentLevel. Later DevicePropertyUpdate
 * events move it only when updateView is true. Dragging clears that flag, and it is set again 3
 * seconds after the drag ends, so reports arriving during and just after a drag do not pull the
 * bar away from the user's value.
 */
package com.lorralix.meribee.rootview.deviceview

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import com.lorralix.commonpart.views.CustomProgressBar2
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.bean.DevicePropertyManager
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.databinding.FragmentLightControlBrBinding
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.utils.DeviceServiceUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class LightBrFragment() : BaseFragment() {
    constructor(deviceId: String, gatewayId: String) : this() {
        arguments = bundleOf("deviceId" to deviceId, "gatewayId" to gatewayId)
    }
    // Kept in the arguments, so the page that Android re-creates on a restore has them too.
    val deviceId get() = requireArguments().getString("deviceId")!!
    val gatewayId get() = requireArguments().getString("gatewayId")!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole fragment lifetime, not the view's, and paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    lateinit var binding: FragmentLightControlBrBinding
    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentLightControlBrBinding.inflate(inflater)
        return binding.root
    }

    override fun initData() {
        super.initData()
        // The first draw always places the bar at the cached level.
        initPropertyView(true)
    }

    /**
     * When firstInitProperty is false, nothing on screen changes; with no cached properties,
     * nothing changes at all.
     */
    private fun initPropertyView(firstInitProperty:Boolean) {
        if(context == null){
            return
        }
        // Get local attribute collection data
        val deviceProperty = DevicePropertyManager.getDeviceProperty(deviceId)
        if (deviceProperty != null) {
            val currentLevel = deviceProperty.CurrentLevel
            if (firstInitProperty) {
                binding.brPick.currentValue = currentLevel.toFloat()
            }
        }
    }
    /**
     * Cleared during a drag and set again by the delayed message, so device reports leave the bar
     * alone in between.
     */
    var updateView = true
    val msg_updateView = 0x101
    val handler: Handler = Handler(Looper.getMainLooper(),Handler.Callback {
        if(it.what == msg_updateView){
            updateView = true
        }
        return@Callback true
    })
    override fun initView() {
        super.initView()
        binding.brPick.listener = object : CustomProgressBar2.CustomProgressBarListener {
            override fun didCustomProgressBarValueChanged(value: Int) {
                updateView = false
                // A new drag cancels a pending re-enable from an earlier drag, so the 3-second
                // wait restarts when this drag ends.
                handler.removeMessages(msg_updateView)
                // drag set brightness
                MyConfig.messageSend.setServiceInterval(
                    DeviceServiceUtils.deviceLevelService(deviceId, value),
                    gatewayId)
            }

            override fun didCustomProgressBarValueStopChanged(value: Int) {
                // Stops the repeated sending, then sends the final value once.
                MyConfig.messageSend.cancelInterval()
                MyConfig.messageSend.setService(
                    DeviceServiceUtils.deviceLevelService(deviceId, value),
                    gatewayId
                )
                // Device reports may move the bar again after 3 seconds.
                handler.sendEmptyMessageDelayed(msg_updateView,3000)
            }
        }
    }

    // Update View
    @Subscribe
    fun getEvent(event: DeviceEvent){
        // Passes updateView as firstInitProperty, so an update for this light redraws the bar only
        // when no drag is in progress or settling.
        if(event.msg == "DevicePropertyUpdate" && deviceId == event.deviceId){
            activity?.runOnUiThread {
                initPropertyView(updateView)
            }
        }
    }
}
