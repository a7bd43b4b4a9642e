/*
 * Shows a device's firmware version, asks its gateway for the current version, checks an OTA
 * server for newer firmware and sends the update command. Control runs from the shared view
 * model's device, to checkDevice, to the GatewayVersion reply in getGeEvent, to getOta, which sets
 * the check result and reveals the update button. doUpdate sends the firmware details, and
 * getOtaProgress follows the steps that come back. The EventBus registration in initData is paired
 * with unregistration in onDestroy, and the handler turns the version request into an 8-second
 * timeout.
 */
package com.lorralix.meribee.rootview.deviceview

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.commonpart.dialogFragments.OneChooseDialog
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.mqttpub.OtaInfo
import com.lorralix.meribee.bean.mqttsub.Device
import com.lorralix.meribee.bean.mqttsub.OtaProgress
import com.lorralix.meribee.databinding.FragmentUpdateBinding
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.event.GatewayEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.net.MeribeeServiceCreator
import com.lorralix.meribee.net.OtaService
import com.lorralix.meribee.net.apiRequest.OtaResourceRequest
import com.lorralix.meribee.net.apiResponse.OtaResponse
import com.lorralix.meribee.utils.ToastUtil
import com.lorralix.meribee.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class DeviceUpdateFragment : BaseFragment() {
    lateinit var binding: FragmentUpdateBinding
    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentUpdateBinding.inflate(inflater)
        return binding.root
    }

    lateinit var viewModel: DeviceViewModel
    /**
     * Filled from the observed device; incoming progress and version events are matched against
     * deviceId, and gatewayId addresses outgoing commands.
     */
    var deviceId = ""
    var gatewayId = ""
    var deviceProductId = ""
    var version = ""
    /**
     * Stored by getOta before the update button is made visible; doUpdate reads it with !!, so it
     * must be set before that click.
     */
    var otaResponse: OtaResponse? = null
    var showProgress = false

    override fun initData() {
        super.initData()
        initProgressBar()
        EventBus.getDefault().register(this)
        // Scoped to DeviceActivity, so the device LiveData is the one the activity shares with its
        // other fragments.
        viewModel =
            ViewModelProvider(activity as DeviceActivity)[DeviceViewModel::class.java]
    }

    private fun initDeviceView(device: Device) {
        binding.version.text = device.version
        this.checkDevice(device.deviceID, device.gwId)
    }


    override fun onEnterAnimationEnd() {
        // Each emitted device overwrites the cached ids and sends a fresh version request, so
        // every update of the value triggers another check.
        viewModel.device.observe(this) {
            it.apply {
                deviceId = deviceID
                gatewayId = gwId
                deviceProductId = productId
                // Qualified because the lambda's receiver Device has its own version property,
                // which would otherwise shadow the fragment's field.
                this@DeviceUpdateFragment.version = version
                initDeviceView(this)
            }
        }
    }

    val TimeOut = 257
    private val ShowProgress = 258
    val DismissProgress = 259
    /**
     * Bound to the main looper, so messages sent from any thread run their UI work on the main
     * thread.
     */
    val handler = Handler(Looper.getMainLooper()) {
        when (it.what) {
            TimeOut -> {
                dismissProgress()
                ToastUtil.showToast(R.string.gw_timeout)
            }
            ShowProgress -> {
                showProgress()
            }
            DismissProgress -> {
                dismissProgress()
            }
        }
        return@Handler true
    }

    private fun checkDevice(deviceId: String, gwId: String) {
        handler.sendEmptyMessage(ShowProgress)
        // If getGeEvent does not remove this within 8000 ms, the progress is dismissed and a
        // gateway timeout toast is shown.
        handler.sendEmptyMessageDelayed(TimeOut, 8000)
        MyConfig.messageSend.getDeviceVersion(deviceId, gwId)
    }

    private fun getOta(productId: String, version: String) {
        val req = OtaResourceRequest(OtaResourceRequest.getFilePath(productId))
        MeribeeServiceCreator.create(OtaService::class.java).getOtaAInfo(req).observe(this,
            {
                println("it.code =${it.code}")
                // Only "10001" counts as success; any other code resets the screen to no update
                // and shows the code as a toast.
                if (it.code == "10001") {
                    if (it.data == null) {
                        binding.checking.setText(R.string.no_update)
                        gone(binding.checkProgress)
                        gone(binding.update)
                        binding.newVersion.text = ""
                        binding.rlNewVersion.isClickable = true
                        return@observe
                    }

                    it.data?.apply {
                        otaResponse = this
                        if (firmware.version.isNullOrEmpty()) {
                            binding.checking.setText(R.string.no_update)
                            gone(binding.checkProgress)
                            gone(binding.update)
                            binding.newVersion.text = ""
                            return@observe
                        }
                        if (firmware.version != version + ".0") {
                            binding.checking.setText(R.string.new_version)
                            gone(binding.checkProgress)
                            binding.newVersion.text = firmware.version
                            visible(binding.update)
                            newVersion = firmware.version.substring(0, firmware.version.length - 2)
                        } else {
                            binding.checking.setText(R.string.no_update)
                            binding.newVersion.text = ""
                            gone(binding.update)
                            gone(binding.checkProgress)
                        }
                    }

                } else {
                    binding.checking.setText(R.string.no_update)
                    gone(binding.checkProgress)
                    gone(binding.update)
                    binding.rlNewVersion.isClickable = true
                    binding.newVersion.text = ""
                    ToastUtil.showStateCode(it.code)
                }
            })
    }


    override fun initView() {
        super.initView()
        gone(binding.headView.done)
        initToolbar(binding.headView.toolBar)
        binding.headView.title.text = getString(R.string.updates)

        binding.update.setOnClickListener {
            doUpdate()
            // Hiding the button right after sending stops a second tap from sending another OTA
            // command.
            gone(it)
        }
    }

    private fun doUpdate() {
        binding.checking.setText(R.string.updating)
        binding.newVersion.text = ""
        // The firmware version is sent as the server gave it, including the ".0" suffix.
        val md5 = otaResponse!!.firmware.md5
        val size = otaResponse!!.firmware.size
        val url = otaResponse!!.firmware.url
        val version = otaResponse!!.firmware.version
        val otaInfo =
            OtaInfo(
                data = OtaInfo.Data(
                    md5 = md5,
                    size = size,
                    url = url,
                    version = version
                ), deviceID = deviceId
            )

        // Sent through the gateway; results arrive later as OtaProgress events in getOtaProgress.
        MyConfig.messageSend.otaUpdate(otaInfo, gatewayId)
    }

    override fun onNavigationOnClick(it: View) {
        it.findNavController().navigateUp()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Drops the pending timeout so the handler does not touch the binding after the fragment
        // is gone.
        handler.removeCallbacksAndMessages(null)

    }

    /**
     * With the default posting thread mode this runs on the poster's thread, which is why the UI
     * work goes through runOnUiThread.
     */
    @Subscribe

    fun getOtaProgress(otaProgress: OtaProgress) {
        if (otaProgress.deviceID == deviceId) {
            val step = otaProgress.params.step
            // Steps -1 to -4 mean failure; any other value is shown as a percentage.
            if (step == -1 || step == -2 || step == -3 || step == -4) {
                // update failed
                activity?.runOnUiThread { showUpdateFailed() }
            } else {
                activity?.runOnUiThread {
                    binding.checking.setText(R.string.updating)
                    binding.newVersion.text = getString(R.string.value_percent, step)
                    gone(binding.update)
                }
                // At 100 the cached device in DeviceManager and the view model's value are changed
                // in place, then DeviceEvent tells other subscribers about the new version.
                if (step == 100) {
                    if (newVersion.isNotEmpty()) {
                        DeviceManager.getDevice(deviceId)?.version = newVersion
                        viewModel.device.value?.version = newVersion
                    }
                    EventBus.getDefault().post(DeviceEvent(deviceId, msg = "DeviceNewVersion"))
                }
            }
        }
    }

    /**
     * Stays empty unless getOta found a newer version, so finishing the update only rewrites
     * stored versions when the target is known.
     */
    var newVersion = ""
    private fun showUpdateFailed() {
        val oneChooseDialog =
            OneChooseDialog(contentText = getString(R.string.update_fail), okText = getString(R.string.ok))
        oneChooseDialog.setOkBtnTextColor(requireActivity().getColor(R.color.orange))
        oneChooseDialog.setListener(updateListener)
        oneChooseDialog.show(this.parentFragmentManager, "")
    }

    /**
     * Pressing OK in the failure dialog restores the checking state and calls getOta again with
     * the last known version.
     */
    val updateListener = object : DialogClickListener() {
        override fun onOkClick() {
            super.onOkClick()
            visible(binding.checkProgress)
            binding.newVersion.text = ""
            binding.checking.setText(R.string.checking_for_updates)
            gone(binding.update)
            getOta(deviceProductId,version)
        }
    }

    @Subscribe
    fun onDeviceEvent(device: DeviceEvent) {
        // A DeviceOnline event for this device shows its reported version, or newVersion if the
        // event has no device.
        if (device.msg == "DeviceOnline") {
            if (deviceId == device.deviceId) {
                lifecycleScope.launch(Dispatchers.Main) {
                    binding.version.text = device.device?.version ?: newVersion
                }
            }
        }
    }

    @Subscribe
    fun getGeEvent(event: GatewayEvent) {
        if (event.msg == "GatewayVersion") {
            // Relies on GatewayVersion events always carrying a response, since !! throws
            // otherwise.
            val gwVersionResponse = event.gwVersionResponse!!
            if (gwVersionResponse.deviceID == deviceId) {
                // The timeout is removed before the dismiss so the timeout toast cannot appear
                // after a reply has arrived.
                handler.removeMessages(TimeOut)
                handler.sendEmptyMessage(DismissProgress)
                // A device already updating skips the OTA lookup and shows the updating state
                // while progress events keep arriving.
                if (gwVersionResponse.data.deviceStatus == "updating") {
                    GlobalScope.launch(Dispatchers.Main) {
                        version = gwVersionResponse.data.version
                        binding.version.text = version
                        binding.checking.setText(R.string.updating)
                        gone(binding.checkProgress)
                        showProgress = true
                    }
                } else {
                    // Set before the coroutine starts so getOta compares against the version the
                    // gateway just reported.
                    version = gwVersionResponse.data.version
                    GlobalScope.launch(Dispatchers.Main) {
                        binding.version.text = version
                        getOta(deviceProductId,version)
                    }
                }
            }
        }
    }
}
