/*
 * Lets the user change their nickname using the shared name-editing screen. Submitting a name
 * shows progress, sends an UpdateUser request and observes the result on this activity. On success
 * the cached user's nickname is updated, a UserNameUpdate event is posted and the screen closes;
 * otherwise the status code is shown as a toast.
 */
package com.lorralix.meribee.rootview.meview

import android.content.Intent
import com.lorralix.meribee.NameEditActivity
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.event.UserEvent
import com.lorralix.meribee.loginview.LoadingActivity
import com.lorralix.meribee.net.ServiceCreator
import com.lorralix.meribee.net.UserService
import com.lorralix.meribee.net.apiRequest.UpdateUser
import com.lorralix.meribee.utils.DataStoreUtils
import com.lorralix.meribee.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

class UserNameEditActivity : NameEditActivity() {

    var deviceId: String = ""
    var msgId: String = ""

    override fun initMyView() {
        super.initMyView()
        binding.head.done.text = getString(R.string.save)
        binding.newName.setHint(R.string.type_nickname)
    }

    override fun initData() {
        super.initData()
        // Falls back to an empty string when the launching intent has no deviceId extra.
        deviceId = getIntent().getStringExtra("deviceId") ?: ""
    }

    override fun doOnResume() {
        //未登录状态，需要进入等待页面
        if (MyConfig.current_gateway_id.isEmpty() && MyConfig.currentToken.isEmpty()) {
            val intent = Intent(this, LoadingActivity::class.java)
            // These flags clear the existing task, so Back cannot return to this screen without a
            // session.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }

    override fun doLostConnect(status: Int) {
    }

    override fun doUpdateName(name: String) {
        handler.sendEmptyMessage(showProgress)
        DataStoreUtils.getString("token", "")
        // 创建API服务
        val service = ServiceCreator.create(UserService::class.java)
        // 获取更新用户信息的结果
        val call = service.updateUerInfo(UpdateUser(name))
        call.observe(this) { result ->
            handler.sendEmptyMessage(dismissProgress)
            if (result.code == "10001") {
                // 更新用户信息成功
                MyConfig.user?.nickname = name
                EventBus.getDefault().post(UserEvent("UserNameUpdate"))
                finish()
            } else {
                ToastUtil.showStateCode(result.code)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
