/*
 * Lets the user choose which gateway, the main one or one of its sub-gateways, to add a device
 * through, then opens AddActivity with that id. initData asks for integration info on the current
 * gateway, and the EventBus reply in getInfo fills gwIds and requests each gateway's version.
 * Version replies in getGeEvent fill subGwNameMap with display names. Both collections are handed
 * to AddGwsAdapter by reference, so changing them and then calling notifyDataSetChanged is how the
 * list updates. When the reply has no main device id, or its code is not 200, the picker is
 * skipped and AddActivity opens with MyConfig.current_gateway_id.
 */
package com.lorralix.meribee.rootview.adddevice

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.lorralix.meribee.BaseToolBarActivity
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.databinding.ActivityGwsBinding
import com.lorralix.meribee.event.GatewayEvent
import com.lorralix.meribee.event.GwIntegrationEvent
import com.lorralix.meribee.gone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

class AddByGwActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityGwsBinding
    /**
     * Ordered gateway ids with no repeats: the main id first, then the sub-gateways.
     */
    val gwIds: ArrayList<String> = ArrayList()
    /**
     * Maps a deviceID to the name from its version reply; ids with no entry show "-".
     */
    val subGwNameMap: HashMap<String, String> = HashMap()

    lateinit var adapter: AddGwsAdapter

    override fun initRootView() {
        super.initRootView()
        binding = ActivityGwsBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initData() {
        super.initData()
        MyConfig.messageSend.getGwIntegrationInfo(MyConfig.messageSend.gatewayId)
    }

    override fun initView() {
        super.initView()
        gwIds.clear()
        binding.headView.done.gone()
        binding.headView.title.setText(R.string.select_gateway)
        initToolbar(binding.headView.toolBar, R.mipmap.close)
        adapter = AddGwsAdapter(R.layout.item_gw_add_device, gwIds, subGwNameMap)
        binding.rcv.adapter = adapter
        // position indexes gwIds directly because the adapter holds this same list; finish() keeps
        // Back from returning to the picker.
        adapter.setOnItemClickListener { adapter, view, position ->
            val currentGw = gwIds[position]
            val intent = Intent(this,AddActivity::class.java)
            intent.putExtra("gwId",currentGw)
            startActivity(intent)
            finish()
        }
    }

    @Subscribe
    fun getInfo(event: GwIntegrationEvent){
        // Other msg values and a null response are ignored.
        if (event.msg == "GwIntegrationEvent_GetInfo"){
            event.response?.let {
                when (it.code) {
                    200 -> {
                        // The list is changed on the main thread because the adapter reads it
                        // while laying out rows.
                        lifecycleScope.launch(Dispatchers.Main) {
                            // Clearing first means a repeated reply rebuilds the list rather than
                            // adding to stale entries.
                            gwIds.clear()
                            adapter.notifyDataSetChanged()
                            if (it.data.mainDeviceID.isEmpty()) {
                                val intent = Intent(this@AddByGwActivity, AddActivity::class.java)
                                intent.putExtra("gwId", MyConfig.current_gateway_id)
                                startActivity(intent)
                                finish()
                            } else {
                                val subList = it.data.subList
                                // The contains checks keep each id once, so main "A" with subList
                                // ["B","A"] gives ["A","B"].
                                if (!gwIds.contains(it.data.mainDeviceID)) {
                                    gwIds.add(it.data.mainDeviceID)
                                }
                                for (s in subList) {
                                    if (!gwIds.contains(s)) {
                                        gwIds.add(s)
                                    }
                                }
                                adapter.notifyDataSetChanged()
                                // Each id gets a version request, and its reply is handled by
                                // getGeEvent below.
                                MyConfig.messageSend.getGwVersion(it.data.mainDeviceID)
                                for (s in subList) {
                                    MyConfig.messageSend.getGwVersion(s)
                                }
                            }
                        }
                    }
                    else -> {
                        // Any code other than 200 falls back to the current gateway.
                        val intent = Intent(this@AddByGwActivity, AddActivity::class.java)
                        intent.putExtra("gwId", MyConfig.current_gateway_id)
                        startActivity(intent)
                        finish()
                    }
                }
            }
        }
    }
    @Subscribe
    fun getGeEvent(event:GatewayEvent){
        when(event.msg){
            "GatewayVersion"->{
                // A name is stored only when the reply carries one; the deviceID key matches the
                // ids in gwIds.
                event.gwVersionResponse?.data?.name?.let {
                    subGwNameMap[event.gwVersionResponse.deviceID] = it
                    // EventBus by default calls the handler on the posting thread, so the refresh
                    // is moved to the main thread.
                    lifecycleScope.launch(Dispatchers.Main) {
                        adapter.notifyDataSetChanged()
                    }
                }

            }
        }
    }
}
