/*
 * Shows a device's external switch type, dimming curve and PWM frequency, and lets the user change
 * the first two. initData takes the device and gateway ids from the activity-scoped
 * DeviceViewModel and asks the gateway for the three properties. Labels are filled from the
 * DevicePropertyManager cache and refilled whenever a DeviceEvent for this device arrives.
 * Choosing an option in a dialog sends a set request, keeps the request id and shows progress. The
 * matching ServiceSetReplyEvent then hides progress and either writes the choice into the cache or
 * shows a failure toast.
 */
package com.lorralix.meribee.rootview.deviceview

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.google.gson.JsonArray
import com.lorralix.commonpart.dialogs.ItemDialog
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.DevicePropertyManager
import com.lorralix.meribee.bean.LightType
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.databinding.FragmentAdvanceBinding
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.event.ServiceSetReplyEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.utils.DevicePropertyUtils
import com.lorralix.meribee.utils.DeviceServiceUtils
import com.lorralix.meribee.utils.DeviceTypeUtils
import com.lorralix.meribee.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AdvanceFragment : BaseFragment() {
    lateinit var binding: FragmentAdvanceBinding
    lateinit var viewModel: DeviceViewModel
    var deviceId = ""
    var deviceGwId = ""
    /**
     * Hold the ids returned by setProperty so getSet can tell which request a reply belongs to; a
     * new pick overwrites the id, so only the latest request's reply is acted on.
     */
    var setDimmingCurveId = ""
    var switchTypeId = ""
    /**
     * The last picked values; they reach the property cache only after a successful reply.
     */
    var switchType = 0
    var curve = 0
    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentAdvanceBinding.inflate(inflater)
        return binding.root
    }

    override fun initCreate() {
        super.initCreate()
        // Needed for getSet and getEvent to receive events; paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this)
        initProgressBar()
    }

    override fun initData() {
        super.initData()
        // Scoped to DeviceActivity so the device is shared with it; the cast throws if the
        // fragment is hosted elsewhere.
        viewModel = ViewModelProvider(activity as DeviceActivity)[DeviceViewModel::class.java]
        deviceId = viewModel.device.value?.deviceID ?: ""
        deviceGwId = viewModel.device.value?.gwId ?: ""
        getProperty()
    }

    override fun initView() {
        super.initView()
        initToolbar(binding.headView.toolBar)
        binding.headView.done.gone()
        binding.headView.title.setText(R.string.advanced)

        initValues()

        binding.rlPwm.setOnClickListener {
            it.findNavController().navigate(R.id.to_pwmSet)
        }

        binding.rlSwitchType.setOnClickListener {
            doSwitchType()
        }

        binding.rlDimmingCurve.setOnClickListener {
            doDimmingCurve()
        }

        // deviceId must already be set by initData here, as this check and initValues both key on
        // it; on/off-only lights have no dimming curve row.
        if (DeviceTypeUtils.getLightType(DeviceManager.getDevice(deviceId)) == LightType.ONOFF) {
            binding.rlDimmingCurve.gone()
        }
    }

    private fun getProperty() {
        // Asks for the properties this screen shows, routed through the device's gateway.
        val list = JsonArray()
        list.add("ExternalSwitchType")
        list.add("DimmingCurve")
        list.add("FrequencyForPWM")
        MyConfig.messageSend.setGetPropertyService(
            DeviceServiceUtils.devicePropertyGetService(
                deviceId, list
            ),
            deviceGwId
        )
    }

    private fun initValues() {
        // Only codes 0 to 2 set a label; any other value, or a missing property, leaves the text
        // as it was.
        DevicePropertyManager.getDeviceProperty(deviceId)?.ExternalSwitchType?.let {
            when (it) {
                0 -> binding.switchType.setText(R.string.push_button_switch)
                1 -> binding.switchType.setText(R.string.normal_on_off_switch)
                2 -> binding.switchType.setText(R.string._3_way_switch)
            }
        }

        DevicePropertyManager.getDeviceProperty(deviceId)
            ?.let { property ->
                property.FrequencyForPWM?.let { binding.pwm.setText(it.toString()) }
            }

        DevicePropertyManager.getDeviceProperty(deviceId)?.let {
            // Codes are the gamma times ten, e.g. 15 shows gamma 1.5; 0 is linear and other values
            // change nothing.
            when (it.DimmingCurve) {
                0 -> binding.dimmingCurve.setText(R.string.linear)
                15 -> binding.dimmingCurve.setText(R.string.logarithmic_gamma_1_5)
                18 -> binding.dimmingCurve.setText(R.string.logarithmic_gamma_1_8)
            }
        }
    }

    fun doSwitchType() {
        val list = arrayListOf<String>()
        list.add(getString(R.string.push_button_switch))
        list.add(getString(R.string.normal_on_off_switch))
        list.add(getString(R.string._3_way_switch))
        val dialog = ItemDialog(context, list, "")
        dialog.show()
        dialog.setListener(object : ItemDialog.ItemDialogListener { override fun onItemClick(position: Int, item: String) {
            // Positions map to the same code; an unexpected position falls back to 0, push button.
            switchType = when (position) {
                0 -> 0
                1 -> 1
                2 -> 2
                else -> 0
            }
            switchTypeId =
                MyConfig.messageSend.setProperty(
                    DevicePropertyUtils.setExternalSwitchType(
                        deviceId,
                        switchType
                    ), deviceGwId
                )
            // The spinner stays up until getSet sees a reply with the matching id.
            showProgress()
        } })
    }

    fun doDimmingCurve() {
        val list = arrayListOf<String>()
        list.add(getString(R.string.linear))
        list.add(getString(R.string.logarithmic_gamma_1_5))
        list.add(getString(R.string.logarithmic_gamma_1_8))
        val dialog = ItemDialog(context, list, "")
        dialog.show()
        dialog.setListener(object : ItemDialog.ItemDialogListener { override fun onItemClick(position: Int, item: String) {
            // Dialog position to curve value: linear, gamma 1.5, gamma 1.8
            curve = when (position) {
                0 -> 0
                1 -> 15
                2 -> 18
                else -> 0
            }

            setDimmingCurveId =
                MyConfig.messageSend.setProperty(
                    DevicePropertyUtils.setDimmingCurve(
                        deviceId,
                        curve
                    ), deviceGwId
                )
            showProgress()
        } })
    }

    override fun onNavigationOnClick(view: View) {
        view.findNavController().navigateUp()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun getSet(set: ServiceSetReplyEvent) {
        // A reply counts as failed when its code is null or anything but 200. On success only the
        // cache is written, and labels change on the next initValues call, such as from getEvent.
        if (set.id == setDimmingCurveId) {
            if (set.code == null || set.code != 200) {
                // Subscribers run on the posting thread by default, so UI work is moved to the
                // main thread.
                lifecycleScope.launch(Dispatchers.Main) {
                    dismissProgress()
                    ToastUtil.showToast(getString(R.string.save_faild_sure_online))
                }
            } else {
                lifecycleScope.launch(Dispatchers.Main) {
                    dismissProgress()
                    DevicePropertyManager.getDeviceProperty(deviceId)?.DimmingCurve = curve
                }
            }
        } else if (set.id == switchTypeId) {
            if (set.code == null || set.code != 200) {
                lifecycleScope.launch(Dispatchers.Main) {
                    dismissProgress()
                    ToastUtil.showToast(getString(R.string.save_faild_sure_online))
                }
            } else {
                lifecycleScope.launch(Dispatchers.Main) {
                    dismissProgress()
                    DevicePropertyManager.getDeviceProperty(deviceId)?.ExternalSwitchType = switchType
                }
            }
        }
    }

    @Subscribe
    fun getEvent(deviceEvent: DeviceEvent) {
        // Events for other devices are ignored.
        if (deviceEvent.deviceId == deviceId) {
            lifecycleScope.launch(Dispatchers.Main) {
                initValues()
            }
        }
    }
}
