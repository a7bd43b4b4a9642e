/*
 * Builds or edits a Zigbee scene, using the SmartViewModel shared with SmartActivity. For a new
 * scene, initCreate makes a fresh identifier. For an existing one, it copies the name and config
 * and asks the gateway for the scene's detail. Replies arrive on EventBus and are matched by
 * sceneIdentifier and by the message id this screen stored when sending. The detail reply refills
 * devices, subIds and the header. doSave and doDelete show progress until their matching reply
 * comes. devices is the adapter's own list, so changes to it appear once the adapter is notified
 * or the view is rebuilt.
 */
package com.lorralix.meribee.rootview.smartview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lorralix.commonpart.dialogFragments.OneChooseDialog
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.SceneDeviceAdapter
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.mqttpub.SceneAddModel
import com.lorralix.meribee.databinding.FragmentZigbeesceneAddNewBinding
import com.lorralix.meribee.databinding.ItemFootDeleteBinding
import com.lorralix.meribee.databinding.ItemHeadZigbeeSceneBinding
import com.lorralix.meribee.dialogs.ExcuteDialog
import com.lorralix.meribee.event.SceneDeviceEvent
import com.lorralix.meribee.event.SceneEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The Zigbee scene editor (nav_scene's zigbeeSceneAdd): name, icon, favourite and the devices whose
 * state the gateway stores in the scene. Devices come back from ZigbeeDeviceSetFragment and the
 * Zigbee control screens as SceneDeviceEvent; save sends thing.scenes.download, delete
 * thing.scenes.delete.
 */
class ZigbeeSceneAddFragmentNew : BaseFragment() {
    lateinit var binding: FragmentZigbeesceneAddNewBinding
    lateinit var headBinding: ItemHeadZigbeeSceneBinding
    lateinit var viewModel: SmartViewModel
    lateinit var adapter: SceneDeviceAdapter

    // The scene's devices as shown, and those the gateway's scene already holds.
    val devices = ArrayList<String>()
    /**
     * Replaced wholesale when the detail reply arrives. It is handed to the device set screen and
     * sent with a delete.
     */
    var subIds = ArrayList<String>()
    /**
     * Every scene reply whose sceneId differs from this value is ignored.
     */
    var sceneIdentifier = ""
    var name = ""
    var isFavorite = false
    /**
     * Added to R.mipmap.scene_icon_01 to pick the icon's resource.
     */
    var iconIndex = 0
    /**
     * Read from the stored config and sent back unchanged on save.
     */
    var create: String? = ""
    /**
     * Message ids of the pending detail and save requests, matched against the msgId of incoming
     * SceneEvents.
     */
    var detailMsgId = ""
    var saveMsgId = ""
    /**
     * Marks a delete sent from this screen, so a failure dialog is shown only for that request.
     */
    var isDeleting = false

    /**
     * Registered as a field initialiser because activity-result launchers must exist before the
     * fragment is started.
     */
    private val iconLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            // A result without an "index" extra keeps the current icon.
            iconIndex = it.data?.getIntExtra("index", iconIndex) ?: iconIndex
            headBinding.sceneIcon.setImageResource(R.mipmap.scene_icon_01 + iconIndex)
        }
    }

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentZigbeesceneAddNewBinding.inflate(inflater)
        return binding.root
    }

    override fun initCreate() {
        super.initCreate()
        // Registered until onDestroy: device events arrive while the device screens are in front.
        EventBus.getDefault().register(this)
        initProgressBar()
        // Scoped to the activity, so other fragments of SmartActivity see the same scene and
        // isAdd. This requires the host to be SmartActivity.
        viewModel = ViewModelProvider(activity as SmartActivity, SmartViewModel.ModelFactory(activity as SmartActivity))[SmartViewModel::class.java]
        val scene = viewModel.scene.value
        if (viewModel.isAdd || scene == null) {
            // A new scene gets the default prefix plus the current time in milliseconds, which
            // keeps identifiers from separate creations apart.
            sceneIdentifier = SceneAddModel.getZigbee_Scene_Default() + System.currentTimeMillis()
        } else {
            sceneIdentifier = scene.sceneIdentifier
            name = scene.scenesName
            readConfig(scene.config)
            // The progress stays until the detail reply with this detailMsgId dismisses it.
            showProgress()
            detailMsgId = MyConfig.messageSend.getSceneDetail(sceneIdentifier)
        }
    }

    private fun readConfig(config: SceneAddModel.Config?) {
        isFavorite = config?.isFavorite == true
        // An img of "scene:3" gives 3. A missing part, a missing config or a non-numeric value
        // gives 0.
        iconIndex = config?.img?.split(":")?.getOrNull(1)?.toIntOrNull() ?: 0
        create = config?.create
    }

    override fun initView() {
        super.initView()
        initToolbar(binding.headView.toolBar)
        binding.headView.title.setText(R.string.scene)
        binding.headView.rightIv.gone()
        binding.headView.done.setText(R.string.save)
        binding.headView.done.setOnClickListener { doSave() }

        // The header is inflated again on every initView, because the view is recreated when the
        // device screens pop back.
        headBinding = ItemHeadZigbeeSceneBinding.inflate(layoutInflater)
        headBinding.rlTransitionTime.gone()
        headBinding.sceneName.setText(name)
        headBinding.clear.setOnClickListener { headBinding.sceneName.setText("") }
        headBinding.sceneIcon.setImageResource(R.mipmap.scene_icon_01 + iconIndex)
        headBinding.sceneIcon.setOnClickListener {
            val intent = Intent(context, SmartIconActivity::class.java)
            intent.putExtra("index", iconIndex)
            iconLauncher.launch(intent)
        }
        headBinding.isFavorite.isSelected = isFavorite
        headBinding.rlFavorite.setOnClickListener {
            isFavorite = !isFavorite
            headBinding.isFavorite.isSelected = isFavorite
        }
        headBinding.rlAddDevice.setOnClickListener {
            val bundle = Bundle()
            // Passes a copy, so the next screen cannot change this screen's list.
            bundle.putStringArrayList("subDevices", ArrayList(devices))
            bundle.putBoolean("isSceneAdd", viewModel.isAdd)
            findNavController().navigate(R.id.zigbeeDevices, bundle)
        }

        // The adapter shows devices itself rather than a copy, which is why the event handlers
        // edit that list in place.
        adapter = SceneDeviceAdapter(R.layout.item_add_device, devices)
        adapter.addHeaderView(headBinding.root)
        // Only a scene the gateway holds can be deleted.
        if (!viewModel.isAdd) {
            // The delete footer is added only for an existing scene, and it triggers doDelete.
            val foot = ItemFootDeleteBinding.inflate(layoutInflater)
            foot.deleteRoom.setText(R.string.delete)
            foot.deleteRoom.setOnClickListener { doDelete() }
            adapter.addFooterView(foot.root)
        }
        binding.rcv.adapter = adapter
        // Positions count the devices only: the header is not part of the data.
        adapter.setOnItemClickListener { _, _, position ->
            val bundle = Bundle()
            bundle.putString("deviceId", devices[position])
            bundle.putBoolean("isAdd", false)
            bundle.putBoolean("isSceneAdd", viewModel.isAdd)
            // Tells the device set screen which devices the gateway's scene already holds.
            bundle.putStringArrayList("subDevices", ArrayList(subIds))
            findNavController().navigate(R.id.zigbeeDeviceSet, bundle)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is rebuilt when the device screens pop back; the typed name is kept.
        name = headBinding.sceneName.text.toString()
    }

    private fun doSave() {
        // The name is trimmed, so a name of only spaces counts as empty and is rejected.
        name = headBinding.sceneName.text.toString().trim()
        if (name.isEmpty()) {
            ToastUtil.showToast(R.string.type_scene_name)
            return
        }
        // A Zigbee scene carries only its devices, so triggers, conditions and actions are sent as
        // empty lists.
        val sceneAddModel = SceneAddModel(
            deviceID = MyConfig.current_gateway_id,
            sceneIdentifier = sceneIdentifier,
            scenesName = name,
            subDevices = ArrayList(devices),
            triggers = arrayListOf(),
            conditions = arrayListOf(),
            actions = arrayListOf(),
            config = SceneAddModel.Config(isFavorite, "scene:$iconIndex", SceneAddModel.ConfigType.type_scene, create)
        )
        viewModel.sceneAddModel = sceneAddModel
        // The save reply is recognised by this model's id.
        saveMsgId = sceneAddModel.id
        showProgress()
        MyConfig.messageSend.addScene(sceneAddModel)
    }

    private fun doDelete() {
        isDeleting = true
        showProgress()
        // The gateway-held device ids go with the delete request as a copy.
        MyConfig.messageSend.deleteScene(sceneIdentifier, ArrayList(subIds))
    }

    override fun onNavigationOnClick(view: View) {
        // The navigation icon closes the whole activity, not just this screen.
        activity?.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the register call in initCreate, so events keep arriving while the device
        // screens cover this one.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun getSceneDeviceEvent(event: SceneDeviceEvent) {
        when (event.msg) {
            SceneDeviceEvent.SceneDeviceAdd -> {
                // A device that is already listed is not added a second time.
                if (!devices.contains(event.deviceId)) devices.add(event.deviceId)
                // In a scene the gateway holds, the device set screen has stored it already.
                if (!viewModel.isAdd && !subIds.contains(event.deviceId)) subIds.add(event.deviceId)
            }
            SceneDeviceEvent.SceneDeviceDelete -> {
                // Removing an id that is not in a list leaves that list unchanged.
                devices.remove(event.deviceId)
                subIds.remove(event.deviceId)
            }
        }
    }

    @Subscribe
    fun getSceneEvent(event: SceneEvent) {
        // Replies about other scenes, such as an earlier screen's, are dropped before any matching
        // by message id.
        if (event.sceneId != sceneIdentifier) return
        when (event.msg) {
            // A detail reply with a different msgId, for example one from a repeated request, is
            // ignored.
            SceneEvent.SceneDetail -> if (event.msgId == detailMsgId) {
                val model = event.sceneAdd ?: return
                // The work is moved to the main thread, because a plain @Subscribe runs on the
                // posting thread and these lines touch views.
                lifecycleScope.launch(Dispatchers.Main) {
                    dismissProgress()
                    viewModel.sceneAddModel = model
                    // The gateway's device list becomes both the held set and the shown set.
                    subIds = ArrayList(model.subDevices)
                    devices.clear()
                    devices.addAll(subIds)
                    name = model.scenesName
                    headBinding.sceneName.setText(name)
                    // When the reply has no config, the favourite and icon read in initCreate stay
                    // as they are.
                    model.config?.let {
                        readConfig(it)
                        headBinding.isFavorite.isSelected = isFavorite
                        headBinding.sceneIcon.setImageResource(R.mipmap.scene_icon_01 + iconIndex)
                    }
                    adapter.notifyDataSetChanged()
                }
            }
            SceneEvent.SceneAdd -> if (event.msgId == saveMsgId) {
                lifecycleScope.launch(Dispatchers.Main) {
                    dismissProgress()
                    // On code 200, the scene list is re-requested so the next screen shows the
                    // saved scene, and then the screen closes.
                    if (event.code == 200) {
                        MyConfig.messageSend.getScenes()
                        activity?.finish()
                    } else {
                        val msg = getString(if (viewModel.isAdd) R.string.device_scene_add_fail else R.string.device_scene_save_fail)
                        val dialog = OneChooseDialog(msg, getString(R.string.ok))
                        // The dialog cannot be dismissed by tapping outside it or by back, so the
                        // failure has to be acknowledged with OK.
                        dialog.isCancelable = false
                        dialog.show(parentFragmentManager, "")
                    }
                }
            }
            // A removed last device deletes the scene too; RootActivity drops it from SceneManager.
            SceneEvent.SceneDelete -> if (event.code == 200 && event.handleSuccess) {
                lifecycleScope.launch(Dispatchers.Main) {
                    dismissProgress()
                    activity?.finish()
                }
            } else if (isDeleting) {
                isDeleting = false
                lifecycleScope.launch(Dispatchers.Main) {
                    dismissProgress()
                    ExcuteDialog(context, getString(R.string.failed), R.mipmap.failed).show()
                }
            }
        }
    }
}
