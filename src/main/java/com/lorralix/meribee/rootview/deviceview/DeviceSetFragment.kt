/*
 * Shows and edits the settings of one device: name, favorite flag, model, firmware, id and
 * manufacturer, plus extra rows for lights, and links to sub-screens. The device comes from a
 * DeviceViewModel shared with the host DeviceActivity. Each time a device arrives, the fragment
 * stores its id and gateway id, asks for its firmware version and refreshes the views. Favorite
 * and delete requests keep the message id they return in saveJsonMsgId and msgId, and later
 * EventBus replies are matched against those ids. A main-looper Handler drives the progress bar
 * and the 8-second timeouts.
 */
package com.lorralix.meribee.rootview.deviceview

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.lorralix.commonpart.dialogFragments.ChooseDialog
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.commonpart.utils.LogUtils
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.DevicePropertyManager
import com.lorralix.meribee.bean.DeviceType
import com.lorralix.meribee.bean.LightType
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.TslManager
import com.lorralix.meribee.bean.mqttsub.BaseSub
import com.lorralix.meribee.bean.mqttsub.Device
import com.lorralix.meribee.databinding.FragmentDeviceSetBinding
import com.lorralix.meribee.db.DataBase
import com.lorralix.meribee.event.ConfigEvent
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.event.GatewayEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.utils.DeviceNameUtils
import com.lorralix.meribee.utils.DeviceServiceUtils
import com.lorralix.meribee.utils.DeviceTypeUtils
import com.lorralix.meribee.utils.ToastUtil
import com.lorralix.meribee.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.text.DecimalFormat

class DeviceSetFragment : BaseFragment() {

    lateinit var viewModel: DeviceViewModel
    lateinit var binding: FragmentDeviceSetBinding

    var deviceBean: Device? = null
    var deviceId = ""
    var deviceGwId = ""
    /**
     * These are distinct `what` codes for the handler. They only need to differ from one another.
     */
    val TimeOut = 0x101
    val ShowProgress = 0x102
    val DismissProgress = 0X103
    val FavoriteSetFail = 0x104
    val FavoriteSetTimeOut = 0x105

    /**
     * The handler runs on the main looper, so progress and toast calls made from EventBus
     * subscribers run on the UI thread. FavoriteSetTimeOut hides progress and reverts the toggle.
     * FavoriteSetFail only reverts, because getEvent(BaseSub) has already sent DismissProgress.
     * Returning true marks each message as handled.
     */
    val handler = Handler(Looper.getMainLooper()) {
        if (it.what == TimeOut) {
            dismissProgress()
            ToastUtil.showToast(R.string.gw_timeout)
        } else if (it.what == ShowProgress) {
            showProgress()
        } else if (it.what == DismissProgress) {
            dismissProgress()
        } else if (it.what == FavoriteSetTimeOut) {
            dismissProgress()
            ToastUtil.showToast(R.string.gw_timeout)
            resetFavoriteView()
        } else if (it.what == FavoriteSetFail) {
            resetFavoriteView()
        }
        true
    }

    /**
     * Undoes the toggle that doFavorite applied before the reply came. For example, a click turns
     * the button from unselected to selected, and a failure turns it back to unselected. The
     * device config is set to match, so the view and the model agree.
     */
    private fun resetFavoriteView() {
        binding.isFavorite.isSelected = !binding.isFavorite.isSelected
        deviceBean?.config?.isFavorite = binding.isFavorite.isSelected
    }

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentDeviceSetBinding.inflate(inflater)
        return binding.root
    }

    override fun initCreate() {
        super.initCreate()
        EventBus.getDefault().register(this)
        initProgressBar()
    }

    override fun initData() {
        super.initData()
        // The ViewModel is scoped to the host activity, so sibling fragments share the same device
        // LiveData. The cast throws if the fragment is hosted by any other activity.
        viewModel =
            ViewModelProvider(activity as DeviceActivity)[DeviceViewModel::class.java]
        // This runs on every new device value, not only the first one. Each run re-requests the
        // version, and the reply arrives as a GatewayEvent handled in getGeEvent.
        viewModel.device.observe(
            this
        ) {
            this.deviceBean = it
            deviceId = it.deviceID
            deviceGwId = it.gwId
            MyConfig.messageSend.getDeviceVersion(deviceId, deviceGwId)
            initDeviceView(it)
        }
    }

    private fun initDeviceView(device: Device) {
        binding.deviceName.text = DeviceNameUtils.getDeviceName(device, requireContext())
        binding.isFavorite.isSelected = device.config?.isFavorite ?: false
        binding.deviceModel.text = device.productId
        binding.deviceFirmware.text = device.version
        binding.deviceId.text = deviceId
        binding.manufacturerName.text = device.manufacturer ?: ""

        // Lights show the advanced and power-up rows. Lights other than ONOFF also show the
        // transition and bio rows. Switch, measure and unknown devices hide the auto row.
        val type = DeviceTypeUtils.getDeviceType(device)
        if (type == DeviceType.LIGHT) {
            binding.rlAdvance.visible()
            val deviceData = DeviceTypeUtils.getLightType(device)
            if (deviceData == LightType.ONOFF) {
            } else {
                binding.rlTransition.visible()
                binding.rlBio.visible()
                val format = DecimalFormat("###.##")
                // The stored value is scaled by 0.1 and shown in seconds. For example, 15 becomes
                // 1.5, which the "###.##" pattern prints as "1.5" followed by the unit. With no
                // cached property the value is 0.
                var time = DevicePropertyManager.getDeviceProperty(deviceId)?.OnOffTransitionTime ?: 0
                binding.transition.text = "${format.format(time * 0.1f)}${getString(R.string.second_abb)}"
            }
            //开机状态重置
            binding.rlPowerUpState.visible()
            //StartUpOnOff   0-关 1-开 2-翻转 255-最后状态
            when (DevicePropertyManager.getDeviceProperty(deviceId)?.StartUpOnOff) {
                0 -> {
                    binding.powerUpState.text = getString(R.string.off)
                }
                1 -> {
                    binding.powerUpState.text = getString(R.string.on)
                }
                2 -> {
                    binding.powerUpState.text = getString(R.string.toggle)
                }
                255 -> {
                    binding.powerUpState.text = getString(R.string.latest)
                }
            }
        } else if (type == DeviceType.SWITCH || type == DeviceType.MEASURE || type == DeviceType.UNKNOWN) {
            binding.rlAuto.gone()
        }
    }

    override fun initView() {
        super.initView()
        binding.headView.done.gone()
        initToolbar(binding.headView.toolBar)
        binding.headView.title.text = getString(R.string.edit_device)
        binding.rlDeviceName.setOnClickListener {
            // Any action guarded this way does nothing when checkUserPermission returns false.
            if (!ToastUtil.checkUserPermission()) return@setOnClickListener
            doEditName()
        }
        binding.rlDeviceUpdate.setOnClickListener {
            if (!ToastUtil.checkUserPermission()) return@setOnClickListener
            val device = DeviceManager.getDevice(deviceId)
            // Online state is read from DeviceManager's copy of the device, not from deviceBean,
            // and it must equal the string "1".
            if (device?.online == "1") {
                doDeviceUpdate(it)
            } else {
                ToastUtil.showToast(R.string.device_offline_tip)
            }
        }
        binding.deleteDevice.setOnClickListener {
            if (!ToastUtil.checkUserPermission()) return@setOnClickListener
            doDelete()
        }
        binding.isFavorite.setOnClickListener {
            if (!ToastUtil.checkUserPermission()) return@setOnClickListener
            doFavorite(it)
        }
        // Reload type, identify and the navigation rows do not check user permission.
        binding.rlReloadType.setOnClickListener {
            doReloadType(it)
        }
        binding.rlBio.setOnClickListener {
            it.findNavController().navigate(R.id.deviceBioDest)
        }
        binding.rlPowerUpState.setOnClickListener {
            it.findNavController().navigate(R.id.devicePowerStartDest)
        }
        binding.rlTransition.setOnClickListener {
            it.findNavController().navigate(R.id.transitionDest)
        }
        binding.rlIdentify.setOnClickListener {
            doIdentify(it)
        }
        binding.rlAuto.setOnClickListener {
            it.findNavController().navigate(R.id.deviceAutoFragmentDest)
        }
        binding.rlAdvance.setOnClickListener {
            it.findNavController().navigate(R.id.deviceAdvanceDest)
        }
        binding.root.findViewById<View>(R.id.rlDeviceRoom).setOnClickListener {
            if (!ToastUtil.checkUserPermission()) return@setOnClickListener
            doDeviceRoom(it)
        }
    }

    /**
     * Sends the identify service and hides the progress bar after a fixed 2 seconds, whether or
     * not any reply has come.
     */
    private fun doIdentify(it: View) {
        showProgress()
        MyConfig.messageSend.setService(DeviceServiceUtils.deviceIdentify(deviceId), deviceGwId)
        it.postDelayed({ dismissProgress() }, 2000)
    }

    /**
     * Asks the gateway for the device's TSL again. Progress is hidden after 2 seconds, without
     * waiting for a reply.
     */
    private fun doReloadType(it: View) {
        showProgress()
        MyConfig.messageSend.getTsl(deviceId, deviceGwId)
        it.postDelayed({ dismissProgress() }, 2000)
    }

    /**
     * Holds the id returned by deleteDevice. Both getDeviceEvent and getEvent(ConfigEvent) compare
     * incoming ids against it, and it stays empty until a delete is confirmed.
     */
    var msgId = ""
    /**
     * The button is flipped before the reply comes. If no matching BaseSub arrives within 8
     * seconds, FavoriteSetTimeOut reverts it.
     */
    private fun doFavorite(view: View) {
        handler.sendEmptyMessage(ShowProgress)
        handler.sendEmptyMessageDelayed(FavoriteSetTimeOut, 8000)
        view.isSelected = !view.isSelected
        deviceBean?.apply {
            // An existing config is changed in place. Otherwise a new one is built from the
            // selected state and product id and stored on the device.
            val config = this.config?.apply { this.isFavorite = view.isSelected }
                ?: Device.Config(view.isSelected, productId).also { this.config = it }
            saveJsonMsgId = MyConfig.messageSend.updateDeviceConfig(deviceId, deviceGwId, config)
        }
    }

    /**
     * Only the dialog's OK button sends the request. A successful reply comes back as a
     * ConfigEvent carrying msgId, which cancels the 8-second TimeOut.
     */
    private fun doDelete() {
        val dialog =
            ChooseDialog(getString(R.string.remove_device_tip), getString(R.string.remove), getString(R.string.cancel))
        dialog.setListener(object : DialogClickListener() {
            override fun onOkClick() {
                super.onOkClick()
                handler.sendEmptyMessage(ShowProgress)
                handler.sendEmptyMessageDelayed(TimeOut, 8000)
                msgId = MyConfig.messageSend.deleteDevice(deviceId, deviceGwId)
            }
        })
        dialog.setOkBtnTextColor(this.resources.getColor(R.color.deleteColor, null))
        dialog.show(parentFragmentManager, "")
    }

    /**
     * Clears the forceRefresh flag and asks for the full device list. It is called just before the
     * activity finishes after a delete.
     */
    fun getAllDevices(activity: AppCompatActivity) {
        DeviceServiceUtils.forceRefresh = false
        MyConfig.messageSend.getAllDevice()
    }

    private fun doDeviceUpdate(it: View) {
        it.findNavController().navigate(R.id.deviceUpdateDest)
    }

    private fun doDeviceRoom(it: View) {
        it.findNavController().navigate(R.id.deviceRoomDest)
    }

    override fun onNavigationOnClick(view: View) {
        activity?.onBackPressed()
    }

    /**
     * Removing every pending handler message stops delayed timeouts from touching the views after
     * the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        handler.removeCallbacksAndMessages(null)
    }

    @Subscribe
    fun getDeviceEvent(event: DeviceEvent) {
        LogUtils.print("getDeviceEvent de set  - ${event.msg}")
        when (event.msg) {
            "DeviceNewVersion" -> {
            }
            "DeviceOut" -> {
                if (deviceId == event.deviceId) {
                    handler.sendEmptyMessage(DismissProgress)
                    DevicePropertyManager.remove(deviceId)
                    if (event.msgId.isNotEmpty() && msgId == event.msgId)
                        activity?.finish()
                    LogUtils.print("dddd 3   $msgId    ${event.msgId}")
                }
            }
        }
    }

    @Subscribe
    fun getGeEvent(event: GatewayEvent) {
        when (event.msg) {
            "GatewayVersion" -> {
                event.gwVersionResponse!!.apply {
                    if (deviceID == deviceId) {
                        val version = this.data.version ?: ""
                        DeviceManager.getDevice(deviceId)?.apply {
                            this.version = version
                        }
                        viewModel.device.value?.apply {
                            this.version = version
                        }
                        lifecycleScope.launch(Dispatchers.Main) {
                            binding.deviceFirmware.text = version
                        }
                    }
                }
            }
        }
    }

    /**
     * The launcher is registered when the fragment is constructed, which the Activity Result API
     * requires before the fragment is created. On RESULT_OK the name is read back from
     * DeviceManager.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            binding.deviceName.text = DeviceManager.getDevice(deviceId)?.config?.name
        }
    }

    /**
     * `context!!` throws if the fragment is not attached when the row is clicked.
     */
    private fun doEditName() {
        val intent = Intent(activity, DeviceNameEditActivity::class.java)
        intent.putExtra("title", getString(R.string.device_name))
        intent.putExtra("name", DeviceNameUtils.getDeviceName(deviceId, context!!))
        intent.putExtra("deviceId", deviceId)
        launcher.launch(intent)
    }

    @Subscribe
    fun getEvent(event: ConfigEvent) {
        if (event.msgId == msgId && event.success) {
            handler.removeMessages(TimeOut)
            DataBase.getAppDatabase().tslDao()?.deleteTsl(deviceId)
            TslManager.remove(deviceId)
            DeviceTypeUtils.getGenericType(deviceBean)
            DeviceManager.remove(deviceId)
            EventBus.getDefault()
                .post(DeviceEvent(deviceId, msg = "DeviceOut"))
            activity?.let {
                getAllDevices(it as AppCompatActivity)
                it.finish()
            }
        }
    }

    @Subscribe
    fun getEvent(event: BaseSub) {
        if (event.id == saveJsonMsgId) {
            handler.sendEmptyMessage(DismissProgress)
            handler.removeMessages(FavoriteSetTimeOut)
            if (event.code != 200) {
                handler.sendEmptyMessage(FavoriteSetFail)
            } else {
                LogUtils.print("DeviceEvent sdadd")
                DeviceManager.getDevice(deviceId)?.config = this.deviceBean!!.config
                EventBus.getDefault().post(DeviceEvent())
            }
        }
    }

    /**
     * Holds the id returned by the latest updateDeviceConfig call in doFavorite.
     */
    var saveJsonMsgId = ""
}
