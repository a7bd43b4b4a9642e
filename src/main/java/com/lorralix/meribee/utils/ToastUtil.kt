/*
 * Shows centered toasts with a custom background and black text through the utilcode ToastUtils
 * default maker. showStateCode maps API status codes to message resources, and for one code it
 * also ends the stored session. checkUserPermission blocks the guest role with a toast.
 */
package com.lorralix.meribee.utils

import android.graphics.Color
import android.view.Gravity
import com.blankj.utilcode.util.ToastUtils
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.event.TokenEvent
import com.lorralix.meribee.net.ApiCode
import org.greenrobot.eventbus.EventBus

object ToastUtil {


    fun showToast(msg:String?){
        ToastUtils.getDefaultMaker().setBgResource(R.drawable.toast_bg).setGravity(Gravity.CENTER, 0, 0).setTextColor(Color.BLACK).show(msg)
    }

    fun showToast(id:Int){
        ToastUtils.getDefaultMaker().setBgResource(R.drawable.toast_bg).setGravity(Gravity.CENTER, 0, 0).setTextColor(Color.BLACK).show(id)
    }

    fun dismissToast(){
        ToastUtils.cancel()
    }

    /**
     * Several codes share the unknown_issue text, and null or any unlisted code falls through to
     * code_99999. The ApiCode constants are tested only after every literal, so a literal branch
     * wins if they share a value.
     */
    fun showStateCode(code: String?) {
        when {
            code == "20001" -> showToast(R.string.code_20001)
            code == "20002" -> showToast(R.string.code_20002)
            code == "20003" -> showToast(R.string.code_20003)
            code == "20004" -> showToast(R.string.unknown_issue)
            code == "20008" -> showToast(R.string.code_20008)
            code == "30001" -> showToast(R.string.code_30001)
            code == "40001" -> showToast(R.string.code_40001)
            code == "40002" -> showToast(R.string.unknown_issue)
            code == "40003" -> showToast(R.string.code_40003)
            code == "40004" -> showToast(R.string.code_40004)
            code == "40005" -> showToast(R.string.unknown_issue)
            code == "40006" -> showToast(R.string.code_40006)
            code == "40007" -> {
                showToast(R.string.code_40007)
                // The TokenEvent is posted first; then token, refresh_token and last_gateway_id
                // are set to empty strings in turn.
                EventBus.getDefault().post(TokenEvent())
                DataStoreUtils.putStringBlock("token","")
                DataStoreUtils.putStringBlock("refresh_token","")
                DataStoreUtils.putStringBlock("last_gateway_id","")
            }
            code == "40008" -> showToast(R.string.code_40008)
            code == "40009" -> showToast(R.string.unknown_issue)
            code == "40010" -> showToast(R.string.code_40010)
            code == "40011" -> showToast(R.string.code_40011)
            code == "40018" -> showToast(R.string.code_40018)
            code == "99999" -> showToast(R.string.code_99999)
            code== ApiCode.code_1->showToast(R.string.network_error)
            code== ApiCode.code_2->showToast(R.string.code_99999)
            else -> showToast(R.string.code_99999)
        }
    }

    /**
     * Returns false and shows no_permission only when currentRole equals "guest"; any other value
     * returns true.
     */
    fun checkUserPermission():Boolean{
        if (MyConfig.currentRole == "guest") {
            showToast(R.string.no_permission)
            return false
        }
        return true
    }
}
