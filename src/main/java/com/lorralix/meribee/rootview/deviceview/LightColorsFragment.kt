/*
 * Shows a light's colour controls and sends the user's choices to the device. RGBCCT lights get a
 * hue/saturation picker and CCT lights a colour-temperature picker. While a picker is dragged,
 * commands go out through MyConfig.messageSend.setServiceInterval, and release cancels that
 * interval and sends one final setService. DevicePropertyUpdate events arriving on EventBus
 * re-read the stored property into the pickers only while updateView is true. That flag is cleared
 * by a drag and set again by a delayed handler message after release, so device reports don't snap
 * a picker back mid-gesture.
 */
package com.lorralix.meribee.rootview.deviceview

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import com.lorralix.easythingspro.interfaces.CctPickHSVCallback
import com.lorralix.easythingspro.interfaces.ColorPickHSVCallback
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.DevicePropertyManager
import com.lorralix.meribee.bean.LightType
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.TslManager
import com.lorralix.meribee.bean.mqttsub.Device
import com.lorralix.meribee.databinding.FragmentLightControlColorsBinding
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.invisible
import com.lorralix.meribee.utils.DeviceServiceUtils
import com.lorralix.meribee.utils.DeviceTypeUtils
import com.lorralix.meribee.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class LightColorsFragment():BaseFragment() {
    constructor(deviceId: String, gatewayId: String) : this() {
        arguments = bundleOf("deviceId" to deviceId, "gatewayId" to gatewayId)
    }
    // Kept in the arguments, so the page that Android re-creates on a restore has them too.
    val deviceId get() = requireArguments().getString("deviceId")!!
    val gatewayId get() = requireArguments().getString("gatewayId")!!
    lateinit var binding:FragmentLightControlColorsBinding
    /**
     * False from the start of a drag until the handler's delayed message after release: 2000 ms
     * for colour, 3000 ms for temperature. getEvent passes it to initPropertyView, so stored
     * properties are applied only while it is true.
     */
    var updateView=true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from onCreate to onDestroy, which is wider than the view's lifetime
        // between initRootView and view teardown.
        EventBus.getDefault().register(this)
    }
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
    override fun initRootView(inflater: LayoutInflater): View {
        binding=FragmentLightControlColorsBinding.inflate(inflater)
        return binding.root
    }

    override fun initData() {
        super.initData()
        // If no device is stored for deviceId, nothing is initialised and the pickers keep their
        // layout defaults.
        val device = DeviceManager.getDevice(deviceId)
        device?.let {
            initDeviceView(it)

        }
    }

    fun initDeviceView(device: Device) {
        // RGBCCT shows the colour picker and marks the colour button selected. CCT shows only the
        // temperature picker and hides both toggle buttons. Other types leave the layout as
        // inflated.
        val lightType = DeviceTypeUtils.getLightType(DeviceManager.getDevice(deviceId))
        when(lightType){
            LightType.RGBCCT->{
                binding.colorPick.visible()
                binding.btnColor.isSelected=true
            }
            LightType.CCT->{
                binding.cctPick.visible()
                binding.btnColor.gone()
                binding.btnCct.gone()
            }
            else->{}
        }
        initPropertyView(true)
    }
    /**
     * Does work only when firstInitProperty is true; a false call returns without touching the
     * pickers. Hue is in degrees and saturation in percent, with brightness fixed at 1. For
     * example, hue 120 and saturation 50 become HSV(120, 0.5, 1).
     */
    private fun initPropertyView(firstInitProperty:Boolean) {
        // A null context means the fragment is not attached, so the pickers are left alone.
        if (context==null)return
        val deviceProperty = DevicePropertyManager.getDeviceProperty(deviceId)
        if (deviceProperty!=null)
            if (firstInitProperty) {
                binding.colorPick.initView(
                    Color.HSVToColor(
                        floatArrayOf(
                            deviceProperty.CurrentHue.toFloat(),
                            (deviceProperty.CurrentSaturation / 100f),
                            1f
                        )
                    )
                )
                binding.cctPick.initViewByValue(deviceProperty.ColorTemperature)
                initCctMaxMin()
            }

    }

    /**
     * Starts from a 2200–6250 range, then takes the integer "min" and "max" from the specs of the
     * ColorTemperature property in the device's TSL. If no TSL is stored, the defaults stay. If
     * several properties match, the last one wins.
     */
    private fun initCctMaxMin() {
        binding.cctPick.setMinMax(2200, 6250)
        val tsl = TslManager.getTsl(deviceId)
        tsl?.let {
            for (property in it.properties) {
                if (property.identifier=="ColorTemperature"){
                    val asJsonObject = property.dataType.specs
                    val max = asJsonObject["max"].asInt
                    val min = asJsonObject["min"].asInt
                    binding.cctPick.setMinMax(min, max)
                }
            }
        }

    }

    /**
     * Message code whose delayed delivery re-enables updateView.
     */
    val msg_updateView=0x0101
    // Re-enables property-driven refresh once the user has stopped dragging a picker
    val handler:Handler=Handler(Looper.getMainLooper()){
        if (it.what==msg_updateView){
            updateView=true
        }
        // Returning true marks every message as handled. The callback runs on the main looper, so
        // updateView is written on the main thread.
        true
    }
    override fun initView() {
        super.initView()
        binding.btnColor.setOnClickListener {
            it.isSelected=true
            binding.btnCct.isSelected=false
            binding.colorPick.visible()
            binding.cctPick.invisible()
        }
        binding.btnCct.setOnClickListener {
            it.isSelected=true
            binding.btnColor.isSelected=false
            binding.colorPick.invisible()
            binding.cctPick.visible()
        }
        binding.colorPick.setColorCallback(object : ColorPickHSVCallback {
            override fun onChangeColor(hsv: FloatArray?) {
                // Cancelling the pending re-enable keeps an earlier release's timer from setting
                // updateView back to true during this new drag.
                updateView=false
                handler.removeMessages(msg_updateView)
                hsv?.let {
                    // Saturation goes from 0–1 to a truncated percent. For example, hsv [200.7,
                    // 0.756] sends hue 200 and saturation 75.
                    MyConfig.messageSend.setServiceInterval(DeviceServiceUtils.deviceHueAndSaturationService(
                        deviceId,
                        hsv[0].toInt(),(hsv[1]*100).toInt()),gatewayId)
                }
            }

            override fun onStopChangeColor(hsv: FloatArray?, sendHsv: FloatArray?) {
                // The interval sending is cancelled before the final value goes out once, so no
                // repeated send follows the release.
                MyConfig.messageSend.cancelInterval()
                hsv?.let {
                    MyConfig.messageSend.setService(DeviceServiceUtils.deviceHueAndSaturationService(
                        deviceId,
                        hsv[0].toInt(),(hsv[1]*100).toInt()),gatewayId)
                }
                handler.sendEmptyMessageDelayed(msg_updateView,2000)
            }
        })
        binding.cctPick.setCctCallback(object : CctPickHSVCallback {
            override fun onChangeColor(rgbColor: Int, cctValue: Int) {
                updateView=false
                handler.removeMessages(msg_updateView)
                MyConfig.messageSend.setServiceInterval(
                    DeviceServiceUtils.deviceColorTemperatureService(
                        deviceId,
                        cctValue
                    ),
                    gatewayId
                )
            }

            override fun onStopChangeColor(rgbColor: Int, cctValue: Int) {
                MyConfig.messageSend.cancelInterval()
                MyConfig.messageSend.setService(
                    DeviceServiceUtils.deviceColorTemperatureService(
                        deviceId,
                        cctValue
                    ),
                    gatewayId
                )
                // The delay here is 3000 ms, against 2000 ms for the colour picker.
                handler.sendEmptyMessageDelayed(msg_updateView,3000)
            }
        })
    }
    /**
     * Reacts only to "DevicePropertyUpdate" for this deviceId. The refresh is posted to the UI
     * thread through the activity, so it is dropped if the fragment has no activity.
     */
    @Subscribe
    public fun getEvent(event: DeviceEvent){
        when(event.msg){
            "DevicePropertyUpdate"->{
                if (deviceId==event.deviceId){
                    activity?.runOnUiThread{
                        initPropertyView(updateView)
                    }
                }
            }
        }
    }
}
