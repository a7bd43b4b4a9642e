/*
 * Controls a curtain device through two tabs: curtainIv drives the lift percentage and liftIv the
 * tilt percentage. The device comes from a DeviceViewModel shared at activity scope, and each
 * emission stores deviceId and gatewayId and redraws title, offline state and value. Values are
 * read from DevicePropertyManager, and commands go out through MyConfig.messageSend addressed to
 * gatewayId. The fragment registers on EventBus in initData and unregisters in onDestroyView; in
 * between, property updates for this device redraw the value on the UI thread.
 */
package com.lorralix.meribee.rootview.deviceview

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.lorralix.commonpart.views.CustomProgressBar
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DevicePropertyManager
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.databinding.FragmentCurtainBinding
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.utils.DeviceNameUtils
import com.lorralix.meribee.utils.DeviceServiceUtils
import com.lorralix.meribee.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

open class CurtainFragment : BaseDeviceFragment() {

    lateinit var binding: FragmentCurtainBinding
    /**
     * Obtained from the activity's ViewModelProvider, so the same instance is seen by other
     * fragments of DeviceActivity.
     */
    lateinit var viewModel: DeviceViewModel
    /**
     * Both ids are replaced on every device emission and are used by every command sent from this
     * screen.
     */
    var deviceId = ""
    var gatewayId = ""
    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentCurtainBinding.inflate(inflater)
        return binding.root
    }

    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)
        viewModel = ViewModelProvider(activity as DeviceActivity).get(DeviceViewModel::class.java)
        // Each device emission refreshes the title, the offline state and the selected tab's value.
        viewModel.device.observe(viewLifecycleOwner) {
            deviceId = it.deviceID
            gatewayId = it.gwId
            initDeviceView()
        }
    }

    @SuppressLint("SetTextI18n")
    fun initDeviceView() {
        binding.headView.title.text = DeviceNameUtils.getDeviceName(deviceId, requireContext())
        showOffline(deviceId)
        initPropertyView()
    }

    @SuppressLint("SetTextI18n")
    private fun initPropertyView() {
        // Returns when the fragment is no longer attached, since getString below needs a context.
        if (context == null) {
            return
        }
        // With no stored property for the device nothing is redrawn.
        val entity = DevicePropertyManager.getDeviceProperty(deviceId)
        entity?.let {
            // The selected curtainIv tab picks the lift value; otherwise the tilt value is shown.
            val value = if (binding.curtainIv.isSelected) it.CurrentLiftPercentage else it.CurrentTiltPercentage
            binding.curtainValue.text = getString(R.string.value_percent, value)
            // A missing value draws the bar at 0 but leaves the percent text built from null.
            binding.cpb.setCurrentValue(value ?: 0)
            // The ends replace the percent text with labels: 0 shows open and 100 shows closed.
            when (value) {
                0 -> {
                    binding.curtainValue.text = getString(R.string.open_2)
                }

                100 -> {
                    binding.curtainValue.text = getString(R.string.closed)
                }
            }
        }


    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        binding.headView.done.gone()
        initToolbar(binding.headView.toolBar)
        binding.headView.rightIv.visible()
        binding.headView.rightIv.setImageResource(R.mipmap.edit)
        binding.headView.rightIv.setOnClickListener { toDeviceEdit(it) }
        // Lift is the default tab, so the first draw shows the lift percentage.
        binding.curtainIv.setSelected(true)
        binding.curtainIv.setOnClickListener {
            it.setSelected(true)
            binding.liftIv.setSelected(false)
            val entity = DevicePropertyManager.getDeviceProperty(deviceId)
            // Without a stored property this tab shows 100, and, unlike initPropertyView, the ends
            // keep their percent text.
            val value = entity?.CurrentLiftPercentage ?: 100
            binding.curtainValue.text = getString(R.string.value_percent, value)
            binding.cpb.setCurrentValue(value)
        }
        binding.liftIv.setOnClickListener {
            it.setSelected(true)
            binding.curtainIv.setSelected(false)
            val entity = DevicePropertyManager.getDeviceProperty(deviceId)
            val value = entity?.CurrentTiltPercentage ?: 100
            binding.curtainValue.text = getString(R.string.value_percent, value)
            binding.cpb.setCurrentValue(value)
        }

        binding.cpb.setListener(object : CustomProgressBar.CustomProgressBarListener {
            // While dragging only the text follows the bar; no command is sent until the drag
            // stops.
            override fun didCustomProgressBarValueChanged(current: Int) {
                binding.curtainValue.text = getString(R.string.value_percent, current)
            }

            override fun didCustomProgressBarValueStopChanged(current: Int) {
                binding.curtainValue.text = getString(R.string.value_percent, current)
                when (current) {
                    0 -> {
                        binding.curtainValue.text = getString(R.string.open_2)
                    }

                    100 -> {
                        binding.curtainValue.text = getString(R.string.closed)
                    }
                }
                // On release the device is told to go to the released percentage, for lift or tilt
                // according to the selected tab, e.g. releasing at 40 on the lift tab sends a
                // lift-to-40 command.
                if (binding.curtainIv.isSelected) {
                    MyConfig.messageSend.setService(
                        DeviceServiceUtils.deviceWindowCoveringGoToLiftPercentageService(
                            deviceId,
                            current
                        ), gatewayId
                    )
                } else {
                    MyConfig.messageSend.setService(
                        DeviceServiceUtils.deviceWindowCoveringGoToTiltPercentageService(
                            deviceId,
                            current
                        ), gatewayId
                    )
                }
            }
        })

        // Open and close pick the lift or tilt variant by the same tab test as the bar.
        binding.groupOn.setOnClickListener {
            if (binding.curtainIv.isSelected) {
                MyConfig.messageSend.setService(
                    DeviceServiceUtils.deviceCurtainLiftOnService(
                        deviceId
                    ), gatewayId
                )
            } else {
                MyConfig.messageSend.setService(
                    DeviceServiceUtils.deviceCurtainTiltOnService(
                        deviceId
                    ),
                    gatewayId
                )
            }
        }
        binding.groupOff.setOnClickListener {
            if (binding.curtainIv.isSelected) {
                MyConfig.messageSend.setService(
                    DeviceServiceUtils.deviceCurtainLiftOffService(
                        deviceId
                    ), gatewayId
                )
            } else {
                MyConfig.messageSend.setService(
                    DeviceServiceUtils.deviceCurtainTiltOffService(
                        deviceId
                    ), gatewayId
                )
            }
        }
        // Stop is sent for the device whichever tab is selected.
        binding.pauseBtn.setOnClickListener { doOnOff(it) }
    }

    private fun doOnOff(it: View) {
        MyConfig.messageSend.setService(
            DeviceServiceUtils.deviceWindowCoveringStopService(
                deviceId
            ), gatewayId
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register in initData, so events stop reaching this fragment once its view
        // is gone.
        EventBus.getDefault().unregister(this)
    }

    private fun toDeviceEdit(it: View) {
        it.findNavController().navigate(R.id.deviceSetDest)

    }

    @Subscribe
    fun getEvent(event: DeviceEvent) {
        // Only property updates for the current device are handled; others are ignored.
        if (event.msg == "DevicePropertyUpdate") {
            if (deviceId == event.deviceId) {
                // The redraw is moved to the UI thread because the subscriber runs on whichever
                // thread posted the event.
                activity?.runOnUiThread {
                    initPropertyView()
                }
            }
        }
    }
}
