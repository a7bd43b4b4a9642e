/*
 * Lists Zigbee channels 11 to 26 for the current gateway, marks the selected one and asks the
 * gateway to switch to it. The starting channel comes from the "channel" intent extra. If that
 * extra is missing or empty, it comes from a gateway query whose GwNetGetResponse reply fills it
 * in. Confirming the dialog sends setChannel and queues an 8-second timeout on a main-looper
 * Handler. A "GatewayNetworkSet" event replaces that timeout with the success message.
 * currentChannel is shared by the adapter, the request and the success branch.
 */
package com.lorralix.meribee.rootview.meview

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.commonpart.dialogFragments.ContentChooseDialog
import com.lorralix.meribee.BaseToolBarActivity
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.mqttsub.GwNetGetResponse
import com.lorralix.meribee.databinding.ActivityChannelBinding
import com.lorralix.meribee.dialogs.ExcuteDialog
import com.lorralix.meribee.event.GatewayEvent
import com.lorralix.meribee.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

class ChannelActivity : BaseToolBarActivity() {
    /**
     * The timeout message code is 0, and the handler's when matches it first. Any other what
     * value, including changeSuccess (1), counts as success.
     */
    var timeOut = 0
        private set
    var currentChannel = ""
    lateinit var adapter: Adapter
    val changeSuccess = 1
    /**
     * The handler runs on the main looper, so outcomes posted from event callbacks reach the views
     * on the UI thread. MyConfig.channel is updated only here, after the gateway confirms the
     * change.
     */
    val handler = Handler(Looper.getMainLooper()) {
        when (it.what) {
            timeOut -> {
                dismissProgress()
                ToastUtil.showToast(R.string.change_channel_fail)
                ExcuteDialog(this, getString(R.string.failed), R.mipmap.failed).show()
            }
            else -> {
                dismissProgress()
                MyConfig.channel = currentChannel
                ExcuteDialog(this, getString(R.string.successful)).show()
            }
        }
        return@Handler true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bind = ActivityChannelBinding.inflate(layoutInflater)
        setContentView(bind.root)
        bind.headView.title.setText(R.string.zigbee_channel)
        initToolbar(bind.headView.toolBar)
        bind.headView.done.setText(R.string.change)
        bind.headView.done.setOnClickListener { doChange() }
        initProgressBar()
        currentChannel = intent.getStringExtra("channel") ?: ""
        val channels = arrayListOf<String>()
        // The 16 entries are strings so they compare directly with currentChannel and
        // zigbeeRadioChannel.
        for (i in 11..26) {
            channels.add(i.toString())
        }
        adapter = Adapter(R.layout.item_channel, channels)
        bind.rcv.adapter = adapter
        // A tap only changes the local selection and redraws the rows to move the checkmark.
        // Nothing is sent until the change is confirmed.
        adapter.setOnItemClickListener { adapter, _, position ->
            currentChannel = channels[position]
            adapter.notifyDataSetChanged()
        }
        if (currentChannel.isEmpty()) {
            getChannel()
        }
    }

    private fun getChannel(){
        MyConfig.messageSend.getGwNetSet(MyConfig.current_gateway_id)
    }

    private fun doChange() {
        val changeChannelDialog = ContentChooseDialog(
            getString(R.string.change_zigbee_channel),
            getString(R.string.changChannelTip),
            getString(R.string.change),
            getString(R.string.cancel),
            okColor = getColor(R.color.deleteColor)
        )
        changeChannelDialog.listener = (object :
            com.lorralix.commonpart.dialogFragments.DialogClickListener() {
            override fun onOkClick() {
                super.onOkClick()
                showProgress()
                // The timeout is queued before the request, so even a fast confirmation can remove
                // it. Without GatewayNetworkSet within 8000 ms, failure is shown.
                handler.sendEmptyMessageDelayed(timeOut, 8000)
                MyConfig.messageSend.setChannel(MyConfig.current_gateway_id, currentChannel)
            }
        })
        changeChannelDialog.show(supportFragmentManager, "")
    }

    @Subscribe
    fun getChannel(event: GatewayEvent) {
        when (event.msg) {
            "GatewayNetworkSet" -> {
                // Removing the pending timeout first stops it from reporting failure after
                // success.
                handler.removeMessages(timeOut)
                handler.sendEmptyMessage(changeSuccess)
            }
        }
    }

    @Subscribe
    fun getGeEvent(event: GwNetGetResponse) {
        // EventBus may call this off the main thread, so the update is launched on
        // Dispatchers.Main before the adapter is touched.
        lifecycleScope.launch(Dispatchers.Main) {
            currentChannel = event.data.zigbeeRadioChannel
            adapter.notifyDataSetChanged()
            MyConfig.channel = event.data.zigbeeRadioChannel
        }
    }

    override fun onDestroy() {
        // Clearing the queued messages stops a pending timeout or success from showing a dialog
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    inner class Adapter(layout: Int, data: ArrayList<String>) : BaseQuickAdapter<String, BaseViewHolder>(layout, data) {
        override fun convert(holder: BaseViewHolder, item: String) {
            // Only the row equal to currentChannel shows the checkmark, so no row is marked while
            // currentChannel is empty.
            holder.setText(R.id.channel, item)
                .setVisible(R.id.channelSelect, item == currentChannel)
        }

    }
}
