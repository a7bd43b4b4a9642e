/*
 * Shows a full-width list of gateways anchored to the top in a RecyclerView, and passes either a
 * manage tap or the chosen gateway to NetDialogClickListener. The adapter receives the gateway
 * list and netId in onStart. Tapping a row dismisses the dialog, stores that row's deviceID on the
 * adapter, refreshes the list and hands the GatewayBean to the listener.
 */
package com.lorralix.meribee.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ConvertUtils
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.HomeDialogAdapter
import com.lorralix.meribee.bean.GatewayBean
import com.lorralix.meribee.databinding.DialogNetBinding

class NetDialog(context: Context?, var datas: ArrayList<GatewayBean>, var netId:String) : Dialog(context!!, R.style.DialogStyle) {
    var listener: NetDialogClickListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogNetBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    lateinit var binding:DialogNetBinding

    override fun onStart() {
        super.onStart()
        binding.rcv.layoutManager = LinearLayoutManager(context)
        val adapter = HomeDialogAdapter(R.layout.item_net, datas, netId)
        binding.rcv.adapter = adapter
        binding.homeManage.setOnClickListener {
            dismiss()
            listener?.onManageClick()
        }
        adapter.setOnItemClickListener { _, _, position ->
            dismiss()
            val bean = datas[position]
            // Records the tapped gateway on the adapter by its deviceID, then redraws all rows so
            // the adapter can reflect the new deviceId.
            adapter.deviceId = bean.deviceID
            adapter.notifyDataSetChanged()
            listener?.onNetworkClick(bean)
        }
        val window = window
        val layoutParams = window!!.attributes
        layoutParams.gravity = Gravity.TOP
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Up to nine gateways let the window wrap its content; from ten on, the height is fixed at
        // 500dp, so twelve gateways also get a 500dp window and the list scrolls within it.
        if(datas.size <= 9){
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }else{
            layoutParams.height = ConvertUtils.dp2px(500f)
        }
        window.setBackgroundDrawable(ColorDrawable(0))
        window.attributes = layoutParams
    }

    interface NetDialogClickListener{
        fun onManageClick()
        fun onNetworkClick(net:GatewayBean)
    }
}
