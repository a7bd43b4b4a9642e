/*
 * Lets the user choose the device's power-up state from four options (off 0, on 1, toggle 2,
 * latest 255) and sends the choice to the device as a service call through its gateway. initData
 * builds the option list and reads the current StartUpOnOff from the cached device property;
 * initView hands both to the adapter. A click updates the highlight and sends at once. getSet
 * matches the reply id, writing the new state into the cache only on code 200. The fragment is
 * registered on EventBus in initCreate and unregistered in onDestroy.
 */
package com.lorralix.meribee.rootview.deviceview

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.PowerStartAdapter
import com.lorralix.meribee.bean.DevicePropertyManager
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.PowerStartBean
import com.lorralix.meribee.databinding.FragmentRoomManageBinding
import com.lorralix.meribee.event.ServiceSetReplyEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.utils.DeviceServiceUtils
import com.lorralix.meribee.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PowerStartFragment : BaseFragment() {
    lateinit var binding: FragmentRoomManageBinding
    lateinit var adapter: PowerStartAdapter
    var deviceId = ""
    var deviceGwId = ""
    /**
     * Each bean pairs a label with the numeric state value that is sent to the device.
     */
    val datas = ArrayList<PowerStartBean>()
    /**
     * Null when no cached property exists; after a click it holds the value just sent, which
     * getSet copies into the cache on success.
     */
    var currentStates: Int? = null
    lateinit var viewModel : DeviceViewModel
    /**
     * Id returned by the last send; replies carrying any other id are ignored in getSet.
     */
    var sendId = ""
    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentRoomManageBinding.inflate(inflater)
        return binding.root
    }

    override fun initCreate() {
        super.initCreate()
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        super.initData()
        // The view model is scoped to the hosting DeviceActivity, so the device is the one the
        // activity holds, shared with its other fragments.
        viewModel = ViewModelProvider((activity as DeviceActivity)).get(DeviceViewModel::class.java)
        datas.add(PowerStartBean(getString(R.string.off), 0))
        datas.add(PowerStartBean(getString(R.string.on), 1))
        datas.add(PowerStartBean(getString(R.string.toggle), 2))
        datas.add(PowerStartBean(getString(R.string.latest), 255))
        deviceId = viewModel.device.value?.deviceID?:""
        deviceGwId = viewModel.device.value?.gwId?:""
        // The !! requires the view model's device to be set before this fragment initialises its
        // data.
        val property = DevicePropertyManager.getDeviceProperty(viewModel.device.value!!.deviceID)
        currentStates = property?.StartUpOnOff
    }

    override fun initView() {
        super.initView()
        val toolBar = binding.headView.toolBar
        initToolbar(toolBar)
        binding.headView.done.gone()
        binding.headView.title.setText(R.string.power_up_state)
        adapter= PowerStartAdapter(R.layout.item_add_device,datas, currentStates)
        binding.rcv.adapter=adapter

        adapter.setOnItemClickListener{adapter, view, position ->
            currentStates=datas[position].state
            this.adapter.updateCurrentState(currentStates)
            sendId=MyConfig.messageSend.setService(DeviceServiceUtils.deviceStartUpOnOffService(deviceId,currentStates!!),deviceGwId)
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
        // Only the reply to this fragment's latest send is handled; an earlier send's reply no
        // longer matches once sendId is replaced.
        if (event.id == sendId) {
            if (event.code == 200) {
                DevicePropertyManager.getDeviceProperty(viewModel.device.value!!.deviceID)?.StartUpOnOff= currentStates
            }else{
                /*
                * 保存失败请检查设备在线状态
                * */
                lifecycleScope.launch(Dispatchers.Main) {

                    // @Subscribe without a thread mode runs on the posting thread, so the toast is
                    // launched on Main.
                    ToastUtil.showToast(getString(R.string.save_faild_sure_online))
                }
            }

        }
    }
}
