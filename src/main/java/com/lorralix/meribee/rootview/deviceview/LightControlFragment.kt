/*
 * Shows and controls one light device. initData observes the shared DeviceViewModel for the device
 * and gateway ids, then initDeviceView picks the controls to show from the device's light type and
 * fills them from the cached DevicePropertyManager entry. User input is sent through
 * MyConfig.messageSend to the gateway: repeatedly with setServiceInterval while a control is
 * dragged, then cancelled and replaced by one setService on release. updateView is cleared during
 * a drag and set again by the handler 2 or 3 seconds after release, so property events arriving in
 * that window refresh only the on/off state and not the slider values. The EventBus registration
 * made in initData is undone in onDestroyView.
 */
package com.lorralix.meribee.rootview.deviceview

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.google.android.material.tabs.TabLayout
import com.lorralix.commonpart.views.CustomProgressBar
import com.lorralix.easythingspro.interfaces.CctPickHSVCallback
import com.lorralix.easythingspro.interfaces.ColorPickHSVCallback
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.DevicePropertyManager
import com.lorralix.meribee.bean.LightType
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.TslManager
import com.lorralix.meribee.databinding.FragmentLightControlBinding
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.event.TslEvent
import com.lorralix.meribee.utils.DeviceNameUtils
import com.lorralix.meribee.utils.DeviceServiceUtils.deviceColorTemperatureService
import com.lorralix.meribee.utils.DeviceServiceUtils.deviceHueAndSaturationService
import com.lorralix.meribee.utils.DeviceServiceUtils.deviceLevelService
import com.lorralix.meribee.utils.DeviceServiceUtils.deviceOnOffService
import com.lorralix.meribee.utils.DeviceTypeUtils
import com.lorralix.meribee.visible
import com.lorralix.meribee.gone
import com.lorralix.meribee.invisible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

open class LightControlFragment : BaseDeviceFragment() {

    /**
     * Index of the selected RGBCCT tab (0 colour, 1 temperature), written by the tab listener and
     * read back when initDeviceView runs again.
     */
    var currentIndex = 0

    /**
     * Set true only when doOnOff switches the light on, and cleared when any picker or slider
     * starts changing; getTslEvent rebuilds the view only while it is true.
     */
    var isUpdate = false

    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch, so progress set from code,
     * as initPropertyView does, sends no command.
     */
    private var sbBrChange = false

    lateinit var binding: FragmentLightControlBinding

    lateinit var viewModel: DeviceViewModel

    var deviceId = ""
    var gatewayId = ""

    /**
     * While false, property events update only the on/off state, leaving the user's in-progress
     * values alone.
     */
    var updateView = true

    val msg_updateView = 0x0101

    /**
     * Runs on the main thread; it re-enables updateView when the delayed message fires and returns
     * true to mark the message handled.
     */
    val handler = Handler(Looper.getMainLooper()) {
        if (it.what == msg_updateView) {
            updateView = true
        }
        true
    }

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentLightControlBinding.inflate(inflater)
        return binding.root
    }

    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)
        // Scoped to the activity, so the fragment shares the device chosen there; the cast fails
        // if the host is not a DeviceActivity.
        viewModel =
            ViewModelProvider(activity as DeviceActivity)[DeviceViewModel::class.java]
        // Each emitted device replaces the ids and rebuilds the controls.
        viewModel.device.observe(viewLifecycleOwner) {
            deviceId = it.deviceID
            gatewayId = it.gwId
            println("it.gwId=${it.gwId}")
            initDeviceView()
        }
    }

    /**
     * Only ever makes views visible here, so controls shown for one type stay shown if the view is
     * rebuilt; types outside the four cases get just the header and the property fill.
     */
    fun initDeviceView() {
        showOffline(deviceId)
        binding.headView.title.text =
            DeviceNameUtils.getDeviceName(deviceId, requireContext())
        when (DeviceTypeUtils.getLightType(
            DeviceManager.getDevice(
                deviceId
            )
        )) {
            LightType.ONOFF -> {
                visible(binding.lightOnOff)
            }

            LightType.DIM -> {
                visible(binding.lightSwitch)
                visible(binding.brPick)
                visible(binding.brPickValue)
            }

            LightType.RGBCCT -> {
                // initDeviceView runs again on a TSL update: the two tabs are added only once.
                if (binding.tab.tabCount == 0) {
                binding.tab.addTab(
                    binding.tab
                        .newTab()
                        .setText(R.string.color)
                        .apply {
                            view.setOnLongClickListener {
                                true
                            }
                        }
                )
                binding.tab.addTab(
                    binding.tab
                        .newTab()
                        .setText(R.string.temperature)
                        .apply {
                            view.setOnLongClickListener {
                                true
                            }
                        }
                )
                }
                // currentIndex keeps the last selected tab; it is only ever 0 or 1, and both tabs
                // exist by now.
                binding.tab.getTabAt(currentIndex)!!.select()
                // Runs after the tabs exist so each tab view is sized to its text.
                reflex(binding.tab)

                visible(binding.lightSwitch)
                // The temperature picker is not shown here; its visibility follows the tab
                // listener.
                if (currentIndex == 0) {
                    visible(binding.colorPick)
                }
                visible(binding.tab)

                visible(binding.rlBr)
                initCctMaxMin()
            }

            LightType.CCT -> {
                visible(binding.lightSwitch)
                visible(binding.cctPick)
                visible(binding.cctValue)

                visible(binding.rlBr)
                initCctMaxMin()
            }

            else -> {

            }
        }
        initPropertyView(true)

    }

    /**
     * With firstInitProperty true it writes brightness, colour and colour temperature; with false
     * only the switch state. It returns early when the fragment is detached or no property is
     * cached. For example Hue 120 and Saturation 50 give HSV (120, 0.5, 1), a full-value colour
     * for the picker.
     */
    @SuppressLint("SetTextI18n")
    private fun initPropertyView(firstInitProperty: Boolean) {
        context ?: return
        val deviceProperty = DevicePropertyManager.getDeviceProperty(deviceId)
        deviceProperty?.let {
            // Both switch views mirror OnOff, where 1 means on.
            binding.lightSwitch.isSelected = deviceProperty.OnOff == 1
            binding.lightOnOff.isSelected = deviceProperty.OnOff == 1
            showOnoff(binding.lightSwitch)
            if (firstInitProperty) {
                val level = deviceProperty.CurrentLevel
                binding.brValue.text = getString(R.string.value_percent, level)
                binding.brPickValue.text = getString(R.string.value_percent, level)
                binding.sbBr.progress = level
                binding.brPick.setCurrentValue(level)
                binding.colorPick.initView(
                    Color.HSVToColor(
                        floatArrayOf(
                            deviceProperty.CurrentHue.toFloat(), deviceProperty.CurrentSaturation.toFloat() / 100, 1f
                        )
                    )
                )

                binding.cctPick.initViewByValue(deviceProperty.ColorTemperature)
                binding.cctValue.text = getString(R.string.cct_format, deviceProperty.ColorTemperature)


            }

        }
    }

    /**
     * Starts from a 2200–6250 range, then takes min and max from the TSL ColorTemperature property
     * if the device has one; with several matches the last one wins.
     */
    private fun initCctMaxMin() {
        binding.cctPick.setMinMax(2200, 6250)
        TslManager.getTsl(deviceId)?.let {
            it.properties.forEach { property ->
                if (property.identifier == "ColorTemperature") {
                    val max = property.dataType.specs.get("max").asInt
                    val min = property.dataType.specs.get("min").asInt
                    binding.cctPick.setMinMax(min, max)
                }
            }
        }
    }

    /**
     * Wires every control to its command; all sends go to the gateway held in gatewayId.
     */
    override fun initView() {
        super.initView()
        gone(binding.headView.done)

        initToolbar(binding.headView.toolBar)

        visible(binding.headView.rightIv)
        binding.headView.rightIv.setImageResource(R.mipmap.edit)
        // Opens the device settings screen.
        binding.headView.rightIv.setOnClickListener {
            toDeviceEdit(it)
        }

        binding.lightOnOff.setOnClickListener { doOnOff(it) }
        binding.lightSwitch.setOnClickListener { doOnOff(it) }

        // Hue is sent as whole degrees and saturation scaled from 0–1 to 0–100, both truncated:
        // hsv [200.7, 0.456] sends hue 200, saturation 45.
        binding.colorPick.setColorCallback(object : ColorPickHSVCallback {
            override fun onChangeColor(hsv: FloatArray?) {
                updateView = false
                // Dropping the pending message keeps updateView false if a new drag starts before
                // the previous delay ran out.
                handler.removeMessages(msg_updateView)
                isUpdate = false
                hsv?.let {
                    MyConfig.messageSend.setServiceInterval(
                        deviceHueAndSaturationService(
                            deviceId, it[0].toInt(), (it[1] * 100).toInt()
                        ), gatewayId
                    )
                }
            }

            override fun onStopChangeColor(hsv: FloatArray?, sendHsv: FloatArray?) {
                // The interval is stopped first so the single final send is the value that stays.
                MyConfig.messageSend.cancelInterval()
                hsv?.let {
                    MyConfig.messageSend.setService(
                        deviceHueAndSaturationService(
                            deviceId, it[0].toInt(), (it[1] * 100).toInt()
                        ), gatewayId
                    )
                }
                // Property events may overwrite the picker again 2000 ms after release.
                handler.sendEmptyMessageDelayed(msg_updateView, 2000)
            }
        })

        binding.cctPick.setCctCallback(object : CctPickHSVCallback {
            override fun onChangeColor(rgbColor: Int, cctValue: Int) {
                updateView = false
                handler.removeMessages(msg_updateView)
                binding.cctValue.text = getString(R.string.cct_format, cctValue)

                isUpdate = false
                MyConfig.messageSend.setServiceInterval(
                    deviceColorTemperatureService(
                        deviceId, cctValue
                    ), gatewayId
                )
            }

            override fun onStopChangeColor(rgbColor: Int, cctValue: Int) {
                binding.cctValue.text = getString(R.string.cct_format, cctValue)

                MyConfig.messageSend.cancelInterval()
                MyConfig.messageSend.setService(
                    deviceColorTemperatureService(
                        deviceId, cctValue
                    ), gatewayId
                )
                // The temperature picker waits 3000 ms before accepting property overwrites.
                handler.sendEmptyMessageDelayed(msg_updateView, 3000)
            }
        })

        binding.brPick.setListener(object : CustomProgressBar.CustomProgressBarListener {
            override fun didCustomProgressBarValueChanged(value: Int) {
                updateView = false
                handler.removeMessages(msg_updateView)
                isUpdate = false
                binding.brPickValue.text = "$value%"
                MyConfig.messageSend.setServiceInterval(
                    deviceLevelService(
                        deviceId, value
                    ), gatewayId
                )
            }

            override fun didCustomProgressBarValueStopChanged(value: Int) {
                MyConfig.messageSend.cancelInterval()
                MyConfig.messageSend.setService(
                    deviceLevelService(
                        deviceId, value
                    ), gatewayId
                )
                // A level of 0 shows the light as off in the UI only; no on/off command is sent
                // and the cached property is unchanged.
                if (value == 0) {
                    binding.lightSwitch.isSelected = false
                    binding.lightOnOff.isSelected = false
                    showOnoff(binding.lightSwitch)
                }
                handler.sendEmptyMessageDelayed(msg_updateView, 2000)
            }
        })

        binding.sbBr.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Ignores changes not made by a touch drag.
                if (!sbBrChange) {
                    return
                }
                updateView = false
                handler.removeMessages(msg_updateView)
                isUpdate = false
                binding.brValue.text = "$progress%"
                MyConfig.messageSend.setServiceInterval(
                    deviceLevelService(
                        deviceId, progress
                    ), gatewayId
                )
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                sbBrChange = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                sbBrChange = false
                MyConfig.messageSend.cancelInterval()
                MyConfig.messageSend.setService(
                    deviceLevelService(
                        deviceId, (seekBar ?: binding.sbBr).progress
                    ), gatewayId
                )
                handler.sendEmptyMessageDelayed(msg_updateView, 2000)
            }

        })

        // The colour picker is made invisible rather than gone, so it keeps its space when the
        // temperature tab is shown.
        binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                currentIndex = tab.position
                if (currentIndex == 0) {
                    visible(binding.colorPick)
                    gone(binding.cctPick)
                    gone(binding.cctValue)
                } else {
                    invisible(binding.colorPick)
                    visible(binding.cctPick)
                    visible(binding.cctValue)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

        })
    }

    private fun toDeviceEdit(it: View) {
        it.findNavController().navigate(R.id.deviceSetDest)
    }

    /**
     * Toggles the tapped view, copies the state to both switch views, sends the command and writes
     * OnOff into the cached property. For example an off light tapped becomes selected, sends on,
     * sets OnOff to 1 and isUpdate to true; turning off leaves isUpdate as it was.
     */
    private fun doOnOff(view: View) {
        view.isSelected = !view.isSelected
        binding.lightSwitch.isSelected = view.isSelected
        binding.lightOnOff.isSelected = view.isSelected
        MyConfig.messageSend.setService(
            deviceOnOffService(
                deviceId, view.isSelected
            ), gatewayId
        )
        if (view.isSelected) {
            isUpdate = true
        }
        DevicePropertyManager.getDeviceProperty(deviceId)?.let {
            it.OnOff = if (view.isSelected) {
                1
            } else {
                0
            }
        }
        // This fragment also receives the event, so getEvent re-reads the property just written.
        EventBus.getDefault().post(
            DeviceEvent(
                deviceId, msg = "DevicePropertyUpdate"
            )
        )
        showOnoff(view)
    }

    /**
     * For light types other than ONOFF, the large lightOnOff button shows only while the light is
     * off; for ONOFF it is never hidden here.
     */
    private fun showOnoff(view: View) {
        val type = DeviceTypeUtils.getLightType(DeviceManager.getDevice(deviceId))
        if (view.isSelected) {
            if (type != LightType.ONOFF) {
                gone(binding.lightOnOff)
            }
        } else {
            if (type != LightType.ONOFF) {
                visible(binding.lightOnOff)
            }
        }
    }

    /**
     * Takes the first child of the TabLayout as the strip of tab views and sets each to wrap its
     * content.
     */
    fun reflex(tabLayout: TabLayout) {
        //The strip holding the tab views
        val mTabLayout = tabLayout.getChildAt(0) as LinearLayout
        val count = mTabLayout.childCount
        for (i in 0 until count) { //Let each tab view wrap its content
            val mLinearLayout = mTabLayout.getChildAt(i)
            try {
                mLinearLayout.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Events may arrive off the main thread, so the refresh is posted to the UI thread; only this
     * device's property updates count, and updateView decides whether values are overwritten.
     */
    @Subscribe
    fun getEvent(it: DeviceEvent) {
        if (it.msg == "DevicePropertyUpdate" && deviceId == it.deviceId) {
            activity?.runOnUiThread {
                initPropertyView(updateView)
            }
        }
    }

    /**
     * A TSL update rebuilds the controls only for this device and only after the light was
     * switched on and before any later drag.
     */
    @Subscribe
    fun getTslEvent(it: TslEvent) {
        if (isUpdate && it.msg == "TslUpdate" && deviceId == it.deviceId){
            activity?.runOnUiThread {
                initDeviceView()
            }
        }
    }

}
