/*
 * Shows the title, offline state, active power and delivered energy of the device chosen in the
 * shared DeviceViewModel, with a header button that opens device settings. The ids start empty and
 * are filled each time the view model's device LiveData emits, which redraws the whole page.
 * EventBus registration follows the view, from initData to onDestroyView. DevicePropertyUpdate
 * events for the current device redraw only the property values.
 */
package com.lorralix.meribee.rootview.deviceview

import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController

import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DevicePropertyManager
import com.lorralix.meribee.databinding.FragmentMeasureBinding
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.utils.DeviceNameUtils
import com.lorralix.meribee.visible

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

open class MeasureFragment : BaseDeviceFragment() {
    lateinit var binding: FragmentMeasureBinding
    lateinit var viewModel: DeviceViewModel
    var deviceId = ""
    var gatewayId = ""

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentMeasureBinding.inflate(inflater)
        return binding.root
    }

    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)
        // The view model is scoped to the host DeviceActivity so this page sees the device chosen
        // there; any other host activity fails the cast.
        viewModel = ViewModelProvider(activity as DeviceActivity).get(
            DeviceViewModel::class.java)


        // Tied to viewLifecycleOwner, this observer stops once the view is destroyed.
        viewModel.device.observe(viewLifecycleOwner) { device ->
            deviceId = device.deviceID
            gatewayId = device.gwId
            initDeviceView()
        }
    }


    fun initDeviceView() {
        binding.headView.title.text = DeviceNameUtils.getDeviceName(deviceId, requireContext())
        showOffline(deviceId)
        initPropertyView()
    }

    private fun initPropertyView() {
        if (context == null) return
        val deviceProperty = DevicePropertyManager.getDeviceProperty(deviceId)
        if (deviceProperty != null) {
            // Values are shown unrounded, so 12.5 and 3.1 give "12.5W" and "3.1" followed by the
            // kWh unit.
            binding.activePower.text = "${deviceProperty.ActivePower}W"
            binding.mesterPower.text =
                "${deviceProperty.CurrentSummationDelivered}${getString(R.string.unit_kwh)}"
        }
    }

    override fun initView() {
        super.initView()
        binding.headView.done.gone()
        initToolbar(binding.headView.toolBar)
        binding.headView.rightIv.visible()
        binding.headView.rightIv.setImageResource(R.mipmap.edit)
        binding.headView.rightIv.setOnClickListener {
            toDeviceEdit(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private fun toDeviceEdit(view: View) {
        val navController = view.findNavController()
        navController.navigate(R.id.deviceSetDest)
    }

    @Subscribe
    fun getEvent(event: DeviceEvent) {
        // Until a device is observed deviceId is empty, so events for real devices are ignored.
        if (event.msg == "DevicePropertyUpdate" && deviceId == event.deviceId) {
            activity?.runOnUiThread {
                initPropertyView()
            }
        }
    }
}
