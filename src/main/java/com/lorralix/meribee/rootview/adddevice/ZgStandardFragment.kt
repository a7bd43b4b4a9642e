/*
 * Runs the pairing screen for the current gateway. Starting a scan sends an add command, and a
 * main-thread handler re-sends it every 150 s while `start` is true. DeviceEvent "DeviceIn" events
 * add new devices to `devices`, and `map` holds a per-device flag that the adapter shows and the
 * favorite button toggles. Every exit path sends a stop command and overwrites the stored
 * "Add_Gateway_" key. Finishing also sends each device's flag and product id as a config update,
 * then requests all devices.
 */
package com.lorralix.meribee.rootview.adddevice

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.commonpart.dialogFragments.OneChooseDialog
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.mqttsub.Device
import com.lorralix.meribee.databinding.ActivityAddBinding
import com.lorralix.meribee.event.AddReplyEvent
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.utils.DataStoreUtils
import com.lorralix.meribee.utils.MsgIdCreator
import com.lorralix.meribee.gone
import com.lorralix.meribee.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ZgStandardFragment : BaseFragment() {

    lateinit var binding: ActivityAddBinding
    lateinit var model: AddViewModel
    /**
     * Gates both the ADD resend loop and showList; clearing it makes any ADD message still queued
     * do nothing.
     */
    private var start = false
    /**
     * One message id per fragment instance, reused for add and stop commands, stored under the
     * gateway key and matched against AddReplyEvent.msgId.
     */
    private val id = MsgIdCreator.getMsgId()
    val devices = arrayListOf<Device>()
    /**
     * Keyed by deviceID; it serves both as the set of devices already seen and as the favorite
     * flag passed to the adapter.
     */
    val map = hashMapOf<String, Boolean>()
    /**
     * Message `what` codes for the handler: 0 resends the add command, 1 refreshes the list.
     */
    private var ADD = 0
    private val SHOW = 1
    /**
     * The ADD branch sends the command and then calls keepAdd, so each ADD message schedules the
     * next one until `start` is cleared or messages are removed.
     */
    val handler = Handler(Looper.getMainLooper()) {
        if (it.what == ADD) {
            if (start) {
                MyConfig.messageSend.addDevice(
                    id,
                    1,
                    1,
                    model.currentGwId.value!!
                )

                keepAdd()
            }
        } else if (it.what == SHOW) {

            showList()


        }
        true
    }

    private fun showList() {

        // The start button is hidden only by doStart, so the list stays hidden until a scan has
        // begun.
        if (binding.start.visibility == View.VISIBLE) {
            return
        }

        if (!start) return
        visible(binding.rcv)
        visible(binding.newDeviceCount)
        visible(binding.complete)
        gone(binding.stop)
        gone(binding.scanTip)
        adapter.notifyDataSetChanged()
        binding.newDeviceCount.text = getString(R.string.newDevices, devices.size)
    }

    lateinit var adapter: AddDeviceAdapter

    override fun initRootView(inflater: LayoutInflater): View {
        binding = ActivityAddBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initCreate() {
        super.initCreate()
        initProgressBar()
    }

    override fun initData() {
        super.initData()
        model =
            ViewModelProvider(activity!!).get(AddViewModel::class.java)


        EventBus.getDefault().register(this)
    }

    override fun initView() {
        super.initView()
        gone(binding.headView.done)
        binding.headView.title.setText(R.string.zigbee_standard)

        binding.start.setOnClickListener { doStart() }
        binding.cancel.setOnClickListener { doCancel() }
        binding.stop.setOnClickListener { doStop() }
        binding.complete.setOnClickListener { doDone() }
        adapter = AddDeviceAdapter(R.layout.item_add_device, devices, map)
        binding.rcv.setAdapter(adapter)
        adapter.addChildClickViewIds(R.id.deviceFavorite)
        adapter.setOnItemChildClickListener { _, _, position ->
            val device = devices[position]
            // Every device in `devices` gets a map entry when it is added in onDeviceEvent, so
            // this flips an existing flag.
            map[device.deviceID] = !map[device.deviceID]!!
            adapter.notifyItemChanged(position)
        }


    }

    private fun doStart() {
        gone(binding.start)
        gone(binding.cancel)
        gone(binding.addTip)
        visible(binding.stop)
        visible(binding.scanTip)
        gone(binding.addIv)
        visible(binding.scanIv)
        // The first add command goes out at once; keepAdd only schedules the repeats.
        MyConfig.messageSend.addDevice(id, 1, 1, model.currentGwId.value!!)

        start = true
        // Records this instance's message id per gateway; the exit paths overwrite it with an
        // empty value.
        DataStoreUtils.putStringBlock("Add_Gateway_${model.currentGwId.value!!}", id)
        keepAdd()
    }

    // schedules the next add command while scanning is active
    private fun keepAdd() {
        // 150000 ms is 150 s between add commands.
        handler.sendEmptyMessageDelayed(ADD, 150000)
    }

    private fun doCancel() {
        // Cancel is hidden once doStart runs, so this path runs before any ADD message has been
        // queued.
        activity?.onBackPressed()
        MyConfig.messageSend.stopAddDevice(id, 1, model.currentGwId.value!!)
        DataStoreUtils.putStringBlock("Add_Gateway_${model.currentGwId.value!!}", "")
    }

    private fun doStop() {

        start = false
        // Both clearing `start` and removing queued ADD messages stop the resend loop.
        handler.removeMessages(ADD)
        MyConfig.messageSend.stopAddDevice(id, 1, model.currentGwId.value!!)
        DataStoreUtils.putStringBlock("Add_Gateway_${model.currentGwId.value!!}", "")
        activity?.finish()
    }

    private fun doDone() {
        showProgress()
        start = false
        handler.removeMessages(ADD)
        MyConfig.messageSend.stopAddDevice(id, 1, model.currentGwId.value!!)
        DataStoreUtils.putStringBlock("Add_Gateway_${model.currentGwId.value!!}", "")

        val list = arrayListOf<Triple<String, String, Device.Config>>()
        devices.forEach {
            // A device without a map entry gets false.
            val config =
                (map[it.deviceID] ?: false).let { it1 ->
                    Device.Config(it1, it.productId)
                }
            list.add(Triple(it.deviceID, it.gwId, config))
        }
        // Updates go out one at a time with 50 ms between them, so three devices take at least 150
        // ms before the progress dialog is dismissed.
        lifecycleScope.launch {
            list.forEach {
                MyConfig.messageSend.updateDeviceConfig(it.first, it.second, it.third)
                delay(50)
            }
            handler.post { dismissProgress() }
            MyConfig.messageSend.getAllDevice()
            activity?.finish()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        start = false
        handler.removeCallbacksAndMessages(null)
        // This runs even after doStop or doDone, so the stop command and key reset can be sent a
        // second time.
        MyConfig.messageSend.stopAddDevice(id, 1, model.currentGwId.value!!)
        DataStoreUtils.putStringBlock("Add_Gateway_${model.currentGwId.value!!}", "")
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onDeviceEvent(deviceEvent: DeviceEvent) {


        if (deviceEvent.msg == "DeviceIn") {
            val device = deviceEvent.device
            // Posting to the handler runs the list changes on the main thread, where the adapter
            // reads them.
            if (device != null) handler.post {
                // Ignores a device already reported, so repeated DeviceIn events add it only once.
                if (map[device.deviceID] == null) {
                    devices.add(device)
                    map[device.deviceID] = true
                    handler.sendEmptyMessage(SHOW)
                }
            }


        }
    }

    val id_2: String
        get() = id

    @Subscribe
    fun getAddReply(event: AddReplyEvent) {


        // Replies carrying another message id are ignored; code 500 means this gateway is already
        // adding devices.
        if (event.msgId == id) {
            if (event.code == 500) {
                lifecycleScope.launch(Dispatchers.Main) {

                    // current gw is in Adding
                    val dialog = OneChooseDialog(
                        getString(R.string.is_adding_tip),
                        getString(R.string.ok)
                    )
                    dialog.setOkBtnTextColor(
                        resources.getColor(
                            R.color.orange, null
                        )
                    )
                    dialog.show(parentFragmentManager, "")
                    dialog.setListener(object : DialogClickListener() {

                        override fun onOkClick() {
                            activity?.finish()
                        }

                    })

                }
            }
        }

    }
}
