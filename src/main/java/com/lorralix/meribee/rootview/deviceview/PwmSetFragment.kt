/*
 * Edits the device's PWM frequency. It shows the cached value, defaulting to 1, and enables Save
 * only after the text field is edited to non-empty text. On Save it clamps the entry to 1..65535
 * and sends it as a property set through the gateway. getSet waits for the reply whose id matches
 * the last send. On code 200 it stores the value in the cached property, hides the progress and
 * navigates back; otherwise it hides the progress and shows a toast. EventBus registration in
 * initCreate is paired with unregistration in onDestroy.
 */
package com.lorralix.meribee.rootview.deviceview

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DevicePropertyManager
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.databinding.FragmentTransitionBinding
import com.lorralix.meribee.event.ServiceSetReplyEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.utils.DevicePropertyUtils
import com.lorralix.meribee.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PwmSetFragment : BaseFragment() {
    lateinit var binding: FragmentTransitionBinding
    lateinit var viewModel: DeviceViewModel
    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentTransitionBinding.inflate(inflater)
        return binding.root
    }

    var deviceId = ""
    var deviceGwId = ""
    /**
     * Holds the cached frequency after initData, then the clamped value being sent after Save;
     * getSet writes this value back on success.
     */
    var pwm = 1
    override fun initCreate() {
        super.initCreate()
        EventBus.getDefault().register(this)
        // Runs before any Save click, so showProgress in the click handler has its progress bar
        // ready.
        initProgressBar()
    }

    override fun initData() {
        super.initData()
        viewModel = ViewModelProvider((activity as DeviceActivity)).get(DeviceViewModel::class.java)
        deviceId = viewModel.device.value?.deviceID ?: ""
        deviceGwId = viewModel.device.value?.gwId ?: ""
        // Falls back to 1 when there is no cached property or the field is null.
        pwm = DevicePropertyManager.getDeviceProperty(viewModel.device.value!!.deviceID)?.FrequencyForPWM ?: 1
    }

    override fun initView() {
        super.initView()
        val toolBar = binding.headView.toolBar
        initToolbar(toolBar)
        binding.headView.done.setText(R.string.save)
        binding.headView.title.setText(R.string.pwm_frequency)
        binding.unit.gone()
        binding.transition.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    val toString = s.toString()
                    binding.headView.done.isEnabled = toString.isNotEmpty()
                }
            }
        })
        binding.transition.setText(pwm.toString())
        // setText above fires the watcher, which enables Save for the prefilled text; disabling it
        // here keeps Save off until the user edits the field.
        binding.headView.done.isEnabled = false
        binding.valueRange.text = getString(R.string.value_range_format,1,65535)
        binding.headView.done.setOnClickListener {
            showProgress()
            val text = binding.transition.text.toString()
            // Text that is not a valid Long maps by sign to MIN or MAX so coerceIn can clamp it.
            // For example, 20 nines gives Long.MAX_VALUE and then 65535, while "-" gives
            // Long.MIN_VALUE and then 1; "0" parses and clamps to 1.
            val frequency = text.toLongOrNull() ?: if (text.startsWith("-")) Long.MIN_VALUE else Long.MAX_VALUE
            pwm = frequency.coerceIn(1L, 65535L).toInt()
            sendId =
                MyConfig.messageSend.setProperty(DevicePropertyUtils.setFrequencyForPWM(deviceId, pwm), deviceGwId)

        }
    }

    override fun onNavigationOnClick(view: View) {
        view.findNavController().navigateUp()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Id of the last setProperty send, compared against each reply's id in getSet.
     */
    var sendId = ""

    @Subscribe
    fun getSet(event: ServiceSetReplyEvent) {
        if (event.id == sendId) {
            if (event.code == 200) {
                DevicePropertyManager.getDeviceProperty(viewModel.device.value!!.deviceID)?.FrequencyForPWM = pwm
                // @Subscribe without a thread mode runs on the posting thread, so dismissing the
                // progress and navigating are launched on Main.
                lifecycleScope.launch(Dispatchers.Main) {
                    dismissProgress()
                    findNavController().navigateUp()
                }

            }else{
                /*
                * 保存失败请检查设备在线状态
                * */
                lifecycleScope.launch(Dispatchers.Main) {
                    // On failure the screen stays open with the entered text, so the user can
                    // press Save again.
                    dismissProgress()
                    ToastUtil.showToast(getString(R.string.save_faild_sure_online))
                }
            }

        }
    }
}
