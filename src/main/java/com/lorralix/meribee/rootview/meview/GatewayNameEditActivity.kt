/*
 * Renames a gateway: doUpdateName sends the new name through MyConfig.messageSend and keeps the
 * returned message id, and getEvent handles only the GwNameSetReply that carries that id. A reply
 * with code 200 updates the cached gateway bean directly when MyConfig.isLocal is set. Otherwise
 * it first pushes the name to the server through GatewayService. Any other code shows a failure
 * toast. Progress and timeout messages go through the inherited handler, so each reply path clears
 * them.
 */
package com.lorralix.meribee.rootview.meview

import androidx.lifecycle.lifecycleScope
import com.lorralix.meribee.NameEditActivity
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.mqttsub.GwNameSetReply
import com.lorralix.meribee.net.GatewayService
import com.lorralix.meribee.net.MeribeeServiceCreator
import com.lorralix.meribee.net.apiRequest.DeviceDetail
import com.lorralix.meribee.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

class GatewayNameEditActivity : NameEditActivity() {
    /**
     * Holds the id returned by updateGwName; getEvent ignores replies whose id differs.
     */
    var msgId = ""
    /**
     * Kept because the server update sends the name the user typed, while the cached bean takes
     * the name echoed in the reply.
     */
    var newName = ""
    override fun initMyView() {
        super.initMyView()
        binding.head.done.text = getString(R.string.save)
        binding.newName.setHint(R.string.type_gateway_name)
    }

    override fun doUpdateName(name: String) {
        newName = name
        handler.sendEmptyMessage(showProgress)
        msgId = MyConfig.messageSend.updateGwName(intent.getStringExtra("gwId")?:"", name)

        // 2000 * 4 = 8000 ms; getEvent removes this message when the matching reply arrives, so it
        // is delivered only if none comes within that time.
        handler.sendEmptyMessageDelayed(timeOut, (2000 * 4).toLong())
    }
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun doLostConnect(state: Int) { }

    @Subscribe
    public fun getEvent(event: GwNameSetReply) {
        if (event.id == msgId) {
            handler.removeMessages(timeOut)
            if (event.code == 200) {
                if (MyConfig.isLocal) {
                    handler.sendEmptyMessage(dismissProgress)
                    MyConfig.currentGatewayBean?.name = event.name
                    finish()
                } else {
                    lifecycleScope.launch(Dispatchers.Main) {
                        MeribeeServiceCreator.create(GatewayService::class.java)
                            .updateDevice(
                                DeviceDetail(
                                    deviceId = MyConfig.current_gateway_id,
                                    friendlyName = newName
                                )
                            ).observe(this@GatewayNameEditActivity) {
                                // The observer does not inspect the server response; any delivered
                                // value closes the progress, caches the name and finishes.
                                handler.sendEmptyMessage(dismissProgress)
                                MyConfig.currentGatewayBean?.name = event.name
                                finish()
                            }
                    }

                }

            } else {
                handler.sendEmptyMessage(dismissProgress)
                lifecycleScope.launch(Dispatchers.Main) {
                    ToastUtil.showToast(R.string.update_fail)
                }

            }
        }

    }

}
