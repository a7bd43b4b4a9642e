/*
 * Edits a device's on/off transition time and saves it through a service request. initData reads
 * the device ids and the cached transition value from the activity-scoped DeviceViewModel and
 * DevicePropertyManager. initView shows that value and wires the save button, which sends the
 * request and keeps its id in sendId. The reply comes back as a ServiceSetReplyEvent on EventBus,
 * so the fragment registers in initCreate and unregisters in onDestroy. Only a 200 reply for the
 * matching id updates the cached property and leaves the screen.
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
import com.lorralix.meribee.utils.DeviceServiceUtils
import com.lorralix.meribee.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TransitionFragment : BaseFragment() {
    lateinit var binding: FragmentTransitionBinding
    lateinit var viewModel: DeviceViewModel
    var deviceId = ""
    var deviceGwId = ""
    /**
     * Holds the id returned by the last save request and is compared against reply events, so
     * replies to other requests are ignored.
     */
    var sendId = ""
    /**
     * Holds the value shown in the field and sent on save; it is written back to the cached device
     * property only after a successful reply.
     */
    var currentTransition = 0
    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentTransitionBinding.inflate(inflater)
        return binding.root
    }

    override fun initCreate() {
        super.initCreate()
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        super.initData()
        val activity = activity as DeviceActivity
        viewModel = ViewModelProvider(activity).get(DeviceViewModel::class.java)
        deviceId = viewModel.device.value?.deviceID ?: ""
        deviceGwId = viewModel.device.value?.gwId ?: ""
        val deviceProperty =
            DevicePropertyManager.getDeviceProperty(viewModel.device.value!!.deviceID)
        currentTransition = deviceProperty?.OnOffTransitionTime ?: 0
    }

    override fun initView() {
        super.initView()
        val toolBar = binding.headView.toolBar
        initToolbar(toolBar)
        binding.headView.done.setText(R.string.save)
        binding.headView.title.setText(R.string.onoff_transition_time)
        binding.transition.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                p0?.let {
                    val toString = p0.toString()
                    binding.headView.done.isEnabled = toString.isNotEmpty()
                }
            }

        })
        binding.transition.setText(currentTransition.toString())
        // Setting the text above fires the watcher, which enables the button, so it is disabled
        // again here and the user must edit the field before saving.
        binding.headView.done.isEnabled = false
        binding.headView.done.setOnClickListener {
            // Empty or non-numeric input becomes 0; for example "250" is sent as 250, while
            // "70000" is over the limit and is sent as 0.
            val parseInt = binding.transition.text.toString().toIntOrNull() ?: 0
            // values above 65535 are out of range and reset to 0
            if(parseInt>65535){
                currentTransition = 0
            }else{
                currentTransition = parseInt
            }
            sendId = MyConfig.messageSend.setService(
                DeviceServiceUtils.onOffTransitionTimeService(deviceId, currentTransition),
                this.deviceGwId
            )
        }
    }

    override fun onNavigationOnClick(view: View) {
        view.findNavController().navigateUp()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun getSet(event: ServiceSetReplyEvent) {
        if (event.id == sendId) {
            val code = event.code
            // A null code counts as a failure, as does any code other than 200, and the cached
            // transition is left unchanged in that case.
            if (code != null && code == 200) {
                val deviceProperty = DevicePropertyManager.getDeviceProperty(viewModel.device.value!!.deviceID)
                deviceProperty?.OnOffTransitionTime = currentTransition
                // Subscribers run on the posting thread by default, so navigation and the toast
                // are moved to the main thread through the fragment's lifecycle scope.
                lifecycleScope.launch(Dispatchers.Main) {
                    findNavController().navigateUp()
                }
            }else{
                lifecycleScope.launch(Dispatchers.Main) {
                    ToastUtil.showToast(getString(R.string.save_faild_sure_online))
                }
            }
        }
    }
}
