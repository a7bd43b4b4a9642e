/*
 * Shows one Zigbee device inside a scene and lets the user open its control screen, save it or
 * remove it. The arguments read in initCreate set the mode. When isSceneAdd is true, save and
 * remove only post a SceneDeviceEvent and pop back to zigbeeSceneAdd. Otherwise the change is sent
 * to the gateway through MyConfig.messageSend, and getSceneEvent waits for the matching SceneEvent
 * reply before posting that same event and popping back. The fragment is registered with EventBus
 * between initCreate and onDestroy, and it reads scene identifiers from the SmartViewModel it
 * shares with SmartActivity.
 */
package com.lorralix.meribee.rootview.smartview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lorralix.commonpart.dialogFragments.OneChooseDialog
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.DeviceType
import com.lorralix.meribee.bean.GenericType
import com.lorralix.meribee.bean.HVACType
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.mqttpub.SceneAddModel
import com.lorralix.meribee.bean.mqttsub.Scene
import com.lorralix.meribee.databinding.FragmentSceneDeviceSetBinding
import com.lorralix.meribee.dialogs.ExcuteDialog
import com.lorralix.meribee.event.SceneDeviceEvent
import com.lorralix.meribee.event.SceneEvent
import com.lorralix.meribee.utils.DeviceNameUtils
import com.lorralix.meribee.utils.DeviceTypeUtils
import com.lorralix.meribee.utils.MsgIdCreator
import com.lorralix.meribee.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ZigbeeDeviceSetFragment:BaseFragment() {
    lateinit var binding:FragmentSceneDeviceSetBinding
    lateinit var viewModel: SmartViewModel
    /**
     * Chooses the add or edit title, the event name (SceneDeviceAdd or SceneDeviceEdit) and the
     * failure message; it is false when the argument is absent.
     */
    var isAdd = false
    /**
     * True means changes stay local to the scene being built; false means each save goes through
     * the gateway and waits for a reply.
     */
    var isSceneAdd = true
    var deviceId = ""
    /**
     * Holds the devices already stored in the gateway's scene; remove checks it to decide whether
     * a gateway delete is needed.
     */
    var subIds = arrayListOf<String>()
    var oneChooseDialog: OneChooseDialog? = null

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentSceneDeviceSetBinding.inflate(inflater)
        return binding.root
    }

    override fun initCreate() {
        super.initCreate()
        EventBus.getDefault().register(this)
        initProgressBar()
        // The ViewModel is scoped to the activity so this screen sees the same scene and
        // sceneAddModel as the other scene screens. The host must be a SmartActivity, or the cast
        // throws.
        viewModel = ViewModelProvider(activity as SmartActivity,SmartViewModel.ModelFactory(activity as SmartActivity ))[SmartViewModel::class.java]
        // Missing arguments fall back to defaults: not adding, scene-add mode, an empty deviceId
        // and an empty subIds list.
        isAdd = arguments?.getBoolean("isAdd", false) ?: false
        isSceneAdd = arguments?.getBoolean("isSceneAdd", true) ?: true
        deviceId = arguments?.getString("deviceId", "") ?: ""
        subIds = arguments?.getStringArrayList("subDevices") ?: arrayListOf<String>()
    }

    override fun initView() {
        super.initView()
        val toolBar = binding.headView.toolBar
        initToolbar(toolBar)
        binding.name.text = DeviceNameUtils.getDeviceName(deviceId, requireContext())
        binding.icon.setImageResource(
            DeviceTypeUtils.getDevicePic(
                DeviceManager.getDevice(this.deviceId),
                true
            )
        )
        if(isAdd){
            binding.headView.title.text = getString(R.string.add_device)
        }else{
            binding.headView.title.text = getString(R.string.edit_device)
            // The remove button is shown only when editing an existing entry.
            binding.remove.visible()
        }
        if (!isSceneAdd){
            binding.headView.done.text = getString(R.string.save)
        }

        binding.headView.done.setOnClickListener {
            doSave()
        }
        binding.remove.setOnClickListener {
            // A device listed in subIds exists in the gateway's scene, so it is deleted there and
            // the result arrives as a SceneDelete event. Any other device is only in the local
            // list, so the fragment notifies the list and pops back straight away. A null scene
            // sends an empty identifier.
            if (subIds.contains(deviceId)) {
                showProgress()
                MyConfig.messageSend.deleteScene(
                    viewModel.scene.value?.sceneIdentifier ?: "",
                    arrayListOf(deviceId)
                )
            } else {
                EventBus.getDefault().post(SceneDeviceEvent(deviceId, "SceneDeviceDelete"))
                findNavController().popBackStack(R.id.zigbeeSceneAdd, false)
            }
        }
        binding.view.setOnClickListener {
            toDest()
        }
    }

    /**
     * Opens the control screen for the device's type and passes deviceId and isAdd to it. For
     * HVAC, NORMAL opens the thermostat screen and any other HVAC type opens the valve screen. A
     * GENERIC device other than a socket, or any unlisted type, does nothing.
     */
    fun toDest() {
        val device = DeviceManager.getDevice(deviceId)
        val deviceType = DeviceTypeUtils.getDeviceType(device)
        val bundle = Bundle()
        bundle.putString("deviceId", deviceId)
        bundle.putBoolean("isAdd", isAdd)
        when (deviceType) {
            DeviceType.LIGHT -> findNavController().navigate(R.id.action_zigbeeDeviceSet_to_zigbeeLightControl,bundle)
            DeviceType.GENERIC -> {
                val genericType = DeviceTypeUtils.getGenericType(device)
                when (genericType) {
                    GenericType.SOCKET -> findNavController().navigate(R.id.action_zigbeeDeviceSet_to_zigbeeSocketControl,bundle)
                    else -> {}
                }
            }
            DeviceType.HVAC -> {
                val hvacType = DeviceTypeUtils.getHVACType(DeviceManager.getDevice(deviceId))
                if (hvacType == HVACType.NORMAL) {
                    findNavController().navigate(R.id.action_zigbeeDeviceSet_to_zigbeeThermostatControl,bundle)
                } else {
                    findNavController().navigate(R.id.action_zigbeeDeviceSet_to_zigbeeThermostatValveControl,bundle)
                }
            }
            DeviceType.CURTAIN -> findNavController().navigate(R.id.action_zigbeeDeviceSet_to_zigbeeCurtainControl,bundle)
            else -> {}
        }
    }

    private fun doSave() {
        if (isSceneAdd) {
             if (isAdd){
                EventBus.getDefault().post(SceneDeviceEvent(deviceId, "SceneDeviceAdd"))
            }else{
                EventBus.getDefault().post(SceneDeviceEvent(deviceId, "SceneDeviceEdit"))
            }
            findNavController().popBackStack(R.id.zigbeeSceneAdd, false)
        } else {
            showProgress()
            // The identifier and name come from the shared sceneAddModel, while the lists sent
            // carry only this device and no triggers, conditions or actions. The gateway's reply
            // is handled in the SceneAdd branch of getSceneEvent.
            viewModel.sceneAddModel?.let{
                val sceneAddModel =
                    SceneAddModel(
                        id = MsgIdCreator.getMsgId(),
                        deviceID = MyConfig.current_gateway_id,
                        sceneIdentifier = it.sceneIdentifier,
                        scenesName = it.scenesName,
                        subDevices = arrayListOf(deviceId),
                        triggers = arrayListOf(),
                        conditions = arrayListOf(),
                        actions = arrayListOf()
                    )
                MyConfig.messageSend.addScene(sceneAddModel)
            }



        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // This unregisters the subscription made in initCreate, so replies stop arriving once the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun onNavigationOnClick(view: View) {
        activity?.onBackPressed()

    }

    /**
     * This has no threadMode, so EventBus calls it on the posting thread. Each UI step is
     * therefore moved onto Dispatchers.Main through lifecycleScope. Events are filtered by msg and
     * by a matching scene identifier.
     */
    @Subscribe
    fun getSceneEvent(event: SceneEvent){
        if (event.msg == "SceneDelete"){
            if (event.sceneId == viewModel.scene.value?.sceneIdentifier){
                if (event.code == 200){
                    lifecycleScope.launch(Dispatchers.Main) { dismissProgress() }
                    // The device event is posted and the fragment pops back only when
                    // handleSuccess is false; when it is true, only the progress indicator is
                    // dismissed.
                    if (!event.handleSuccess) {
                        EventBus.getDefault().post(SceneDeviceEvent(deviceId, "SceneDeviceDelete"))
                        lifecycleScope.launch(Dispatchers.Main){   findNavController().popBackStack(R.id.zigbeeSceneAdd, false)}
                    }
                }else{
                    lifecycleScope.launch(Dispatchers.Main) {
                        if (!event.handleSuccess) {
                            dismissProgress()
                            // Shows a failure dialog for any code other than 200, but only when
                            // handleSuccess is false.
                            ExcuteDialog(
                                context,
                                getString(R.string.failed),
                                R.mipmap.failed
                            ).show()
                        }
                    }
                }
            }
        }else if (event.msg == "SceneAdd"){
            // Add replies are matched against sceneAddModel rather than scene, because doSave took
            // its identifier from there.
            if (event.sceneId == viewModel.sceneAddModel?.sceneIdentifier){
                if (event.code == 200){
                    lifecycleScope.launch(Dispatchers.Main) {
                        dismissProgress()
                        // On success the outcome follows the same add or edit split as local mode,
                        // so the scene list receives the same event either way.
                        if (isAdd){
                            EventBus.getDefault().post(SceneDeviceEvent(deviceId, "SceneDeviceAdd"))
                        }else{
                            EventBus.getDefault().post(SceneDeviceEvent(deviceId, "SceneDeviceEdit"))
                        }
                        findNavController().popBackStack(R.id.zigbeeSceneAdd, false)
                    }
                }else{
                    lifecycleScope.launch(Dispatchers.Main){
                        dismissProgress()
                        val msg =  if (isAdd){
                            getString(R.string.device_scene_add_fail)
                        }else{
                            getString(R.string.device_scene_save_fail)
                        }
                        val ok = getString(R.string.ok)
                        // The dialog is kept in a field and made non-cancelable, so the user must
                        // press OK to dismiss it.
                        oneChooseDialog = OneChooseDialog(msg,ok)
                        oneChooseDialog?.isCancelable =false
                        oneChooseDialog?.show(parentFragmentManager,"")
                    }
                }
            }
        }

    }
}
