/*
 * Runs a screen that puts a gateway into device-adding mode for green-power switches and lists the
 * switches that join. The user picks a key mode, then doStart shows a press hint chosen by radio
 * channel, sends addDevice with this fragment's message id, stores that id under an "Add_Gateway_"
 * key, and re-sends addDevice every 150 seconds through the main-thread handler while start is
 * true. EventBus events drive the rest: GwNetGetResponse sets the channel doStart needs,
 * DeviceEvent fills devices and map, EventPostEvent ends adding, and an AddReplyEvent with code
 * 500 opens a dialog. Cancel, stop, done and onDestroy each send stopAddDevice and clear the
 * stored id.
 */
package com.lorralix.meribee.rootview.adddevice

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.commonpart.dialogFragments.OneChooseDialog
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.mqttsub.Device
import com.lorralix.meribee.bean.mqttsub.GwNetGetResponse
import com.lorralix.meribee.databinding.ActivityAddGreenBinding
import com.lorralix.meribee.event.AddReplyEvent
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.event.EventPostEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.utils.DataStoreUtils
import com.lorralix.meribee.utils.MsgIdCreator
import com.lorralix.meribee.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ZgGreenFragment : BaseFragment() {
    /**
     * Message code for the re-send timer; it shares the handler with SHOW (1), so the two values
     * must stay different.
     */
    private var ADD = 0//添加设备定时器

    lateinit var binding: ActivityAddGreenBinding
    lateinit var adapter: AddDeviceAdapter
    lateinit var model: AddViewModel
    /**
     * Gates both the re-send loop and showList; doStop, doDone, onDestroy and the completion path
     * in getEventPostEvent set it back to false.
     */
    private var start = false//是否进入添加设备状态
    /**
     * Read once per fragment, so every addDevice, stopAddDevice and stored value uses the same id,
     * and getAddReply compares replies against it.
     */
    private val id = MsgIdCreator.msgId
    /**
     * Backing list of the adapter; onDeviceEvent only appends to it, on the main thread.
     */
    val devices = ArrayList<Device>()
    /**
     * Keyed by deviceID, it is both the seen-set and the favourite flag toggled by the
     * deviceFavorite click, whose !! relies on every listed device having an entry.
     */
    val map = HashMap<String, Boolean>()

    val key4 = 4
    val key1 = 1
    /**
     * Chosen before adding starts; it picks the hints in doStart and showList and whether the
     * config sent for a joined switch carries SWITCH_KEY_1.
     */
    var currentKey = key4

    private val SHOW = 1 //显示列表
    /**
     * Runs on the main looper, so messages and posted lambdas touch views safely; ADD fires 150 s
     * after keepAdd and, while start holds, re-sends and reschedules itself, looping until
     * removeMessages(ADD).
     */
    val handler = Handler(Looper.getMainLooper()) {
        when (it.what) {
            ADD -> {
                if (start) {
                    MyConfig.messageSend.addDevice(id, 3, 0, model.currentGwId.value!!)
                    keepAdd()
                }
            }

            SHOW -> {
                showList()
            }
        }
        true
    }

    private fun showList() {
        // Acts only while the scan screen is showing (start button hidden) and adding is active.
        if (binding.start.isVisible) return
        if (!start) return
        adapter.notifyDataSetChanged()
        // For key4 both text and image change; for key1 only the text changes and the green_one
        // image from doStart stays.
        if (currentKey == key4)
            binding.apply {

                scanTip.setText(R.string.green_power_active_tip)
                scanIv.setImageResource(R.drawable.switch_button_left_right)
            }
        else binding.apply {

            scanTip.setText(R.string.green_one_work_tip)
        }
    }

    override fun initRootView(inflater: LayoutInflater): View {
        binding = ActivityAddGreenBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        super.initData()
        // Scoped to the activity, so currentGwId comes from the shared model and must be set
        // before the !! reads below.
        model = ViewModelProvider(activity!!).get(AddViewModel::class.java)
        // The reply arrives as GwNetGetResponse and fills MyConfig.channel, which doStart requires
        // before it does anything.
        MyConfig.messageSend.getGwNetSet(MyConfig.current_gateway_id)

        // Registered after model is assigned because the subscribers read model.currentGwId.
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        super.initView()
        binding.headView.done.gone()
        binding.headView.title.setText(R.string.zigbee_green_power)
        binding.apply {
            start.setOnClickListener {
                doStart()
            }
            cancel.setOnClickListener {
                doCancel()
            }
            stop.setOnClickListener {
                doStop()
            }

            complete.setOnClickListener {
                doDone()
            }
            // These rows are hidden by doStart, so the key mode cannot change once adding has
            // begun.
            llKey4.setOnClickListener {
                currentKey = key4
                ivKey1.gone()
                ivKey4.visible()
            }
            llKey1.setOnClickListener {
                currentKey = key1
                ivKey1.visible()
                ivKey4.gone()
            }
        }

        adapter = AddDeviceAdapter(R.layout.item_add_device, devices, map)
        binding.rcv.adapter = adapter
        adapter.addChildClickViewIds(R.id.deviceFavorite)
        // Flips the device's flag in map and redraws that row; the lambda's adapter parameter
        // shadows the field.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val device = devices[position]
            map[device.deviceID] = !map[device.deviceID]!!
            adapter.notifyItemChanged(position)
        }
        binding.stop.setText(R.string.cancel)
    }

    private fun doStart() {
        println("MyConfig.channel==" + MyConfig.channel)
        // With no channel yet, the tap is ignored and the screen stays unchanged until
        // GwNetGetResponse arrives.
        if (MyConfig.channel.isEmpty()) return

        binding.llKey4.gone()
        binding.llKey1.gone()
        binding.selectSwitch.gone()

        binding.apply {
            start.gone()
            cancel.gone()
            addTip.gone()
            stop.visible()
            scanTip.visible()
            scanTip.gravity = Gravity.CENTER
            binding.addIv.gone()
            scanIv.visible()
        }
        start = true
        if (currentKey == key4)
            // Channels 11-14 show the top-right hint, 15-18 top-left, 19-22 bottom-left, 23-26
            // bottom-right; for example "20" shows switch_button_left_down_1 with
            // bottom_left_press_tip, and any other value leaves scanIv and scanTip unchanged.
            when (MyConfig.channel) {
                "15" -> binding.apply {

                    scanIv.setImageResource(R.drawable.switch_button_left_up_1)
                    scanTip.setText(R.string.top_left_press_tip)
                }

                "16" -> binding.apply {
                    scanIv.setImageResource(R.drawable.switch_button_left_up_1)
                    scanTip.setText(R.string.top_left_press_tip_16)
                }

                "17" -> binding.apply {
                    scanIv.setImageResource(R.drawable.switch_button_left_up_1)
                    scanTip.setText(R.string.top_left_press_tip_17)
                }

                "18" -> binding.apply {
                    scanIv.setImageResource(R.drawable.switch_button_left_up_1)
                    scanTip.setText(R.string.top_left_press_tip_18)
                }

                "11" -> binding.apply {
                    scanIv.setImageResource(R.drawable.switch_button_right_up_1)
                    scanTip.setText(R.string.top_right_press_tip)
                }

                "12" -> binding.apply {
                    scanIv.setImageResource(R.drawable.switch_button_right_up_1)
                    scanTip.setText(R.string.top_right_press_tip_12)
                }

                "13" -> binding.apply {
                    scanIv.setImageResource(R.drawable.switch_button_right_up_1)
                    scanTip.setText(R.string.top_right_press_tip_13)
                }

                "14" -> binding.apply {
                    scanIv.setImageResource(R.drawable.switch_button_right_up_1)
                    scanTip.setText(R.string.top_right_press_tip_14)
                }

                "19" -> binding.apply {
                    scanIv.setImageResource(R.drawable.switch_button_left_down_1)
                    scanTip.setText(R.string.bottom_left_press_tip_19)
                }

                "20" -> binding.apply {
                    scanIv.setImageResource(R.drawable.switch_button_left_down_1)
                    scanTip.setText(R.string.bottom_left_press_tip)
                }

                "21" -> binding.apply {
                    scanIv.setImageResource(R.drawable.switch_button_left_down_1)
                    scanTip.setText(R.string.bottom_left_press_tip_21)
                }

                "22" -> binding.apply {
                    scanIv.setImageResource(R.drawable.switch_button_left_down_1)
                    scanTip.setText(R.string.bottom_left_press_tip_22)
                }

                "23" -> binding.apply {
                    scanIv.setImageResource(R.drawable.switch_button_right_down_1)
                    scanTip.setText(R.string.bottom_right_press_tip_23)
                }

                "24" -> binding.apply {
                    scanIv.setImageResource(R.drawable.switch_button_right_down_1)
                    scanTip.setText(R.string.bottom_right_press_tip_24)
                }

                "25" -> binding.apply {
                    scanIv.setImageResource(R.drawable.switch_button_right_down_1)
                    scanTip.setText(R.string.bottom_right_press_tip)
                }

                "26" -> binding.apply {
                    scanIv.setImageResource(R.drawable.switch_button_right_down_1)
                    scanTip.setText(R.string.bottom_right_press_tip_26)
                }

            }
        else binding.apply {
            scanIv.setImageResource(R.drawable.green_one)
            scanTip.setText(R.string.green_one_tip)
        }

        // The first request goes out at once and keepAdd queues the next, so requests go out at 0,
        // 150, 300 seconds and so on.
        MyConfig.messageSend.addDevice(id, 3, 0, model.currentGwId.value!!)
        // The stored id marks adding as running on this gateway; every exit path writes "" back
        // under the same key.
        DataStoreUtils.putStringBlock("Add_Gateway_" + model.currentGwId.value!!, id)
        keepAdd()
    }

    private fun keepAdd() {
        // 150 * 1000 = 150000 ms between requests.
        handler.sendEmptyMessageDelayed(ADD, 150 * 1000)
    }

    private fun doCancel() {
        // The start flag and pending ADD message are not touched here; onDestroy clears them when
        // the fragment is destroyed.
        activity?.onBackPressed()
        MyConfig.messageSend.stopAddDevice(id, 3, model.currentGwId.value!!)
        DataStoreUtils.putStringBlock("Add_Gateway_" + model.currentGwId.value!!, "")
    }

    private fun doStop() {
        start = false
        handler.removeMessages(ADD)
        MyConfig.messageSend.stopAddDevice(id, 3, model.currentGwId.value!!)
        DataStoreUtils.putStringBlock("Add_Gateway_" + model.currentGwId.value!!, "")
        activity?.finish()
    }

    private fun doDone() {
        // Same shutdown as doStop, plus getAllDevice so the full device list is fetched again.
        start = false
        handler.removeMessages(ADD)
        MyConfig.messageSend.stopAddDevice(id, 3, model.currentGwId.value!!)
        DataStoreUtils.putStringBlock("Add_Gateway_" + model.currentGwId.value!!, "")
        MyConfig.messageSend.getAllDevice()
        activity?.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        start = false
        // Passing null removes every pending ADD and SHOW message and any posted lambda.
        handler.removeCallbacksAndMessages(null)
        // stopAddDevice is sent here even when doStop or doDone already sent it.
        MyConfig.messageSend.stopAddDevice(id, 3, model.currentGwId.value!!)
        DataStoreUtils.putStringBlock("Add_Gateway_" + model.currentGwId.value!!, "")
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onDeviceEvent(deviceEvent: DeviceEvent) {
        // Accepts only DeviceIn events for devices with profile "0104" and deviceType "0006".
        if ("DeviceIn" != deviceEvent.msg) return
        val device = deviceEvent.device
        if (device == null) return
        if ("0104" != device.profile) return
        if ("0006" != device.deviceType) return//排除非开关

        // In key1 mode the config carries SWITCH_KEY_1; in key4 mode it carries "".
        val config = Device.Config(
            true,
            device.productId,
            if (currentKey == key1) Device.Config.SWITCH_KEY_1 else ""
        )

        MyConfig.messageSend.updateDeviceConfig(device.deviceID, device.gwId, config)
        // The map doubles as the seen-set: a device is listed once, but its config is sent on
        // every DeviceIn.
        // EventBus delivers on the posting thread by default, so the list update is handed to
        // the main-thread handler.
        handler.post {
            if (map[device.deviceID] == null) {
                devices.add(device)
                map[device.deviceID] = true
                handler.sendEmptyMessage(SHOW)
            }
        }
    }

    @Subscribe
    fun getGeEvent(event: GwNetGetResponse) {
        // Each response overwrites the channel, so the latest reply decides the hint doStart
        // shows.
        MyConfig.channel = event.data.zigbeeRadioChannel
    }


    @Subscribe
    fun getEventPostEvent(event: EventPostEvent) {
        var use_id = "-1"
        // After the loop use_id holds the last listed device's ID, or "-1" when none is listed;
        // with devices A then B, only B's ShortPress2of2Event completes adding.
        for (i in devices) use_id = i.deviceID
        if (use_id == event.deviceID &&
            event.identifier == "ShortPress2of2Event"
        )
            // Replaces the scan views with the success tip and complete button, then ends adding
            // as doStop does but without finishing the activity.
            lifecycleScope.launch(Dispatchers.Main) {
                binding.complete.visible()
                binding.scanTip.gone()
                binding.scanIv.gone()
                binding.stop.gone()
                binding.addIv.setImageResource(R.mipmap.switch_button_2)
                binding.addIv.visible()
                binding.addTip.visible()
                binding.addTip.setText(R.string.add_green_success_tip)
                start = false
                handler.removeMessages(ADD)
                MyConfig.messageSend.stopAddDevice(id, 3, model.currentGwId.value!!)
                DataStoreUtils.putStringBlock(
                    "Add_Gateway_" + model.currentGwId.value!!,
                    ""
                )
            }
    }

    @Subscribe
    fun getAddReply(event: AddReplyEvent) {
        // Only a reply to this fragment's id with code 500 opens the dialog; confirming it
        // finishes the activity.
        if (event.msgId != id || event.code != 500) return
        lifecycleScope.launch(Dispatchers.Main) {
            val dia = OneChooseDialog(
                getString(R.string.is_adding_tip),
                getString(R.string.ok)
            )
            dia.setOkBtnTextColor(resources.getColor(R.color.orange, null))
            dia.show(parentFragmentManager, "")
            dia.setListener(object : DialogClickListener() {
                override fun onOkClick() {
                    activity?.finish()
                }
            })
        }
    }
}
