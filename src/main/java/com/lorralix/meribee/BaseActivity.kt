/*
 * Provides a base activity that reacts to app-wide EventBus events about MQTT connection, gateway
 * state, token expiry and user role changes. It either shows one-button dialogs, finishes screens,
 * or restarts the login or loading flow. onCreate registers with EventBus, runs the init hooks in
 * a fixed order, and only then creates the DialogFragmentPresenter that every show* method relies
 * on. Event handlers first update the shared MyConfig flags and then call open do* hooks that
 * subclasses may override. Most default hooks act only when this activity's class matches the
 * application's current activity, so the resumed screen is the one that shows the dialog.
 */
package com.lorralix.meribee

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.commonpart.dialogFragments.DialogFragmentPresenter
import com.lorralix.commonpart.dialogFragments.OneChooseDialog
import com.lorralix.commonpart.dialogs.ProgressbarDialog
import com.lorralix.commonpart.utils.LogUtils
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.event.CloseEvent
import com.lorralix.meribee.event.FinishToHomeEvent
import com.lorralix.meribee.event.GatewayEvent
import com.lorralix.meribee.event.GwIntegrationEvent
import com.lorralix.meribee.event.MqttConnectEvent
import com.lorralix.meribee.event.TokenEvent
import com.lorralix.meribee.event.UserEvent
import com.lorralix.meribee.loginview.LoadingActivity
import com.lorralix.meribee.loginview.LoginPreActivity
import com.lorralix.meribee.udp.UdpClient
import com.lorralix.meribee.utils.DataStoreUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Subclasses plug in through the open init* and do* hooks. Each dialog field is built on its first
 * show and then reused for later shows.
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * Stays null until initProgressBar is called, and while it is null showProgress and
     * dismissProgress do nothing.
     */
    var progressbarDialog: ProgressbarDialog? = null

    /**
     * One reusable dialog per kind of notice. The show* methods read these fields' isVisible both
     * to decide whether to re-show a dialog and to rank notices against each other.
     */
    private var tokenDialog: OneChooseDialog? = null
    var lostDialog: OneChooseDialog? = null
    var gwIntegrationNotifyDialog: OneChooseDialog? = null
    var useDeleteDialog: OneChooseDialog? = null
    private var resetDialog: OneChooseDialog? = null
    var userBeOwnerDialog: OneChooseDialog? = null

    /**
     * Assigned at the end of onCreate, so calling a show* method before that point throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialogFragmentPresenter: DialogFragmentPresenter

    // 连接断开
    open fun doLostConnect(lost: Int) {
        // The check compares classes, not instances, so any live instance of the resumed
        // activity's class passes it, while activities of other classes ignore the loss.
        val currentResumeActivity = MyApplication.application.currentActivity
        if (currentResumeActivity != null && currentResumeActivity.javaClass == javaClass) {
            showLost(lost)
        }
    }

    open fun mqttConnect() {}

    // 网关恢复出厂
    open fun doResetGwCloud() {
        // Unlike doLostConnect, an activity whose class does not match the resumed one finishes
        // itself here, and nothing happens at all when no current activity is recorded.
        val currentResumeActivity = MyApplication.application.currentActivity
        if (currentResumeActivity != null) {
            if (currentResumeActivity.javaClass == javaClass) {
                showReset()
            } else {
                println("base doResetGwCloud")
                finish()
            }
        }
    }

    open fun doUserDeleteFormGatway() {
        val currentResumeActivity = MyApplication.application.currentActivity
        if (currentResumeActivity != null && currentResumeActivity.javaClass == javaClass) {
            showUserDelete()
        }
    }

    open fun doUserBeOwner() {
        val currentResumeActivity = MyApplication.application.currentActivity
        if (currentResumeActivity != null && currentResumeActivity.javaClass == javaClass) {
            showUserBeOwner()
        }
    }

    // token失效
    open fun doTokenInvalid() {
        val currentResumeActivity = MyApplication.application.currentActivity
        if (currentResumeActivity != null && currentResumeActivity.javaClass == javaClass) {
            showToken()
        }
    }

    fun initProgressBar() {
        progressbarDialog = ProgressbarDialog(this)
    }

    fun showProgress() {
        // Posting to the UI thread lets background callbacks call this, and the isShowing check
        // keeps repeated calls from showing the dialog twice.
        runOnUiThread {
            if (progressbarDialog != null) {
                if (progressbarDialog!!.isShowing) {
                    return@runOnUiThread
                }
                progressbarDialog!!.show()
            }
        }
    }

    fun dismissProgress() {
        runOnUiThread {
            if (progressbarDialog != null) {
                if (progressbarDialog!!.isShowing) {
                    progressbarDialog!!.dismiss()
                }
            }
        }
    }

    /**
     * On the first call it builds and shows the dialog under the tokenDialog tag. Later calls
     * dismiss and re-show the same instance only when it is not visible, and leave a visible
     * dialog untouched.
     */
    fun showToken() {
        if (tokenDialog == null) {
            tokenDialog = OneChooseDialog(
                getString(R.string.token_invalidate),
                this.getString(R.string.ok)
            )
            tokenDialog?.setOkBtnTextColor(getColor(R.color.orange))
            tokenDialog?.setListener(tokenListener)
            tokenDialog?.let {
                dialogFragmentPresenter.show(it, "tokenDialog")
            }
        } else if (!tokenDialog!!.isVisible) {
            tokenDialog?.dismiss()
            tokenDialog?.let {
                dialogFragmentPresenter.show(it, "tokenDialog")
            }
            // 登录失效弹窗
        }
    }

    fun showLost(lost: Int) {
        // The connection-lost notice has the lowest priority and is skipped while the integration,
        // reset or user-delete dialog is visible.
        if (gwIntegrationNotifyDialog?.isVisible == true || resetDialog?.isVisible == true || useDeleteDialog?.isVisible == true) {
            //优先级低
            return
        }
        // For example, LOST_LOCAL (0) and LOST_GATEWAY (2) select connectTip, LOST_REMOTE (1)
        // selects remoteConnectTip, and any other value keeps connect_lost.
        var message = getString(R.string.connect_lost)
        if (lost == LOST_LOCAL || lost == LOST_GATEWAY) {
            message = getString(R.string.connectTip)
        } else if (lost == LOST_REMOTE) {
            message = getString(R.string.remoteConnectTip)
        }
        if (lostDialog == null) {
            lostDialog =
                OneChooseDialog(message, this.getString(R.string.ok))
            lostDialog?.setOkBtnTextColor(getColor(R.color.orange))
            lostDialog?.setListener(listener)
            lostDialog?.let {
                dialogFragmentPresenter.show(it, "lostDialog")
            }
            resetDialog?.dismiss()
        } else if (!lostDialog!!.isVisible) {
            lostDialog?.updateContent(message)
            lostDialog?.dismiss()

            lostDialog?.let {
                dialogFragmentPresenter.show(it, "lostDialog")
            }
            resetDialog?.dismiss()
        } else {
            // When the dialog is already visible, only its text changes: a remote loss followed by
            // a gateway loss switches the text to connectTip without showing the dialog again.
            lostDialog?.updateContent(message)
        }
    }

    fun dismissLost() {
        if (lostDialog != null && lostDialog!!.isVisible) {
            lostDialog!!.dismiss()

        }
    }

    fun showReset() {
        // The reset notice yields only to a visible gateway integration dialog. Every path that
        // gets past this check dismisses the lost dialog.
        if (gwIntegrationNotifyDialog?.isVisible == true) {
            return
        }
        if (resetDialog == null) {
            resetDialog = OneChooseDialog(
                getString(R.string.gateway_reset_tip),
                this.getString(R.string.reload_now)
            )
            resetDialog?.setOkBtnTextColor(getColor(R.color.orange))

            resetDialog?.setListener(resetListener)
            resetDialog?.let {
                dialogFragmentPresenter.show(it, "resetDialog")
            }
            lostDialog?.dismiss()
        } else {
            if (!resetDialog!!.isVisible) {
                resetDialog?.dismiss()

                resetDialog?.let {
                    dialogFragmentPresenter.show(it, "resetDialog")
                }
                // 重启弹框
            }
            lostDialog?.dismiss()
        }
    }


    fun showUserDelete() {
        if (useDeleteDialog == null) {
            useDeleteDialog = OneChooseDialog(
                getString(R.string.remove_from_gateway_tip),
                this.getString(R.string.reload_now)
            )
            useDeleteDialog?.setOkBtnTextColor(getColor(R.color.orange))
            // This dialog shares resetListener, so confirming it behaves like the gateway reset
            // dialog: local mode goes to LoginPreActivity, and remote mode resets the services and
            // returns to LoadingActivity.
            useDeleteDialog?.setListener(resetListener)
            useDeleteDialog?.let {
                dialogFragmentPresenter.show(it, "useDeleteDialog")
            }
        } else if (!useDeleteDialog!!.isVisible) {
            useDeleteDialog?.dismiss()
            useDeleteDialog?.let {
                dialogFragmentPresenter.show(it, "useDeleteDialog")
            }
            // 重启弹框
        }
    }


    fun showUserBeOwner() {
        if (userBeOwnerDialog == null) {
            userBeOwnerDialog = OneChooseDialog(
                getString(R.string.user_be_owner),
                this.getString(R.string.ok)
            )
            userBeOwnerDialog?.setOkBtnTextColor(getColor(R.color.orange))
            // Confirming this dialog only calls doBeUser, which does nothing unless a subclass
            // overrides it.
            userBeOwnerDialog?.setListener(beUserListener)
            userBeOwnerDialog?.let {
                dialogFragmentPresenter.show(it, "userBeOwnerDialog")
            }

        } else if (!userBeOwnerDialog!!.isVisible) {
            userBeOwnerDialog?.dismiss()
            userBeOwnerDialog?.let {
                dialogFragmentPresenter.show(it, "userBeOwnerDialog")
            }
        }
    }


    fun dismissReset() {
        if (resetDialog != null && resetDialog!!.isVisible) {
            resetDialog!!.dismiss()
        }
    }

    open fun initData() {}
    open fun initView() {}
    open fun initRootView() {}

    open fun initSaveInstance(savedInstanceState: Bundle?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen is called before super.onCreate, as the AndroidX splash screen
        // library requires.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        // Dropping the translucent flag and drawing system bar backgrounds lets the transparent
        // statusBarColor set below take effect, while the layout flags extend the content under
        // the status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        //布局延伸到状态栏下方
        var systemUiVisibility = window.decorView.systemUiVisibility
        systemUiVisibility = systemUiVisibility or (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.decorView.systemUiVisibility = systemUiVisibility
        //设置状态栏背景颜色为透明
        window.statusBarColor = Color.TRANSPARENT
        // The subscription stays active until onDestroy unregisters it. The hooks then run in this
        // order: root view, data, saved state, view.
        EventBus.getDefault().register(this)
        initRootView()
        initData()
        initSaveInstance(savedInstanceState)
        initView()
        // Because the presenter is created after the init hooks, subclasses cannot show these
        // dialogs from inside initRootView, initData, initSaveInstance or initView.
        dialogFragmentPresenter = DialogFragmentPresenter(this)
        lifecycle.addObserver(dialogFragmentPresenter)
    }


    override fun onResume() {
        super.onResume()
        doOnResume()
    }

    open fun doOnResume() {
        // When MyConfig has no current gateway id, the flow restarts at LoadingActivity in a new
        // task, and CLEAR_TASK removes every existing activity, including this one.
        if (MyConfig.current_gateway_id.isEmpty()) {
            println("dsadasdas")
            val intent = Intent(this, LoadingActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    /**
     * No ThreadMode is given, so EventBus runs this on the posting thread.
     */
    @Subscribe
    open fun getConnectEvent(mqttConnectEvent: MqttConnectEvent) {
        if (mqttConnectEvent.msg == MqttConnectEvent.MQTT_CONNECT_LOST) {
            MyConfig.isConnect = false
            // The kind of loss comes from MyConfig.isLocal: local mode passes LOST_LOCAL and
            // remote mode passes LOST_REMOTE.
            doLostConnect(if (MyConfig.isLocal) LOST_LOCAL else LOST_REMOTE)
        } else if (mqttConnectEvent.msg == MqttConnectEvent.MQTT_CONNECTED) {
            MyConfig.isConnect = true
            // isConnect was set to true just above, so in practice this waits only on isGwConnect:
            // the lost notice stays up until the gateway is also online.
            if (MyConfig.isConnect && MyConfig.isGwConnect) {
                dismissLostConnect()
            }
            if (MyConfig.isLocal) {
                // In local mode UdpClient is closed once MQTT is connected, before the mqttConnect
                // hook runs.
                UdpClient.close()
            }
            mqttConnect()
        }
    }

    @Subscribe
    fun getGwEvent(gatewayEvent: GatewayEvent) {
        LogUtils.print("GatewayEvent base-" + gatewayEvent.msg)
        when (gatewayEvent.msg) {
            "GatewayOnline" -> {
                MyConfig.isGwConnect = true
                doGwOnline()
            }

            "GatewayOffline" -> {
                MyConfig.isGwConnect = false
                doGwOffline()
            }

            "GatewayReset" -> {
                if (gatewayEvent.deviceId == MyConfig.current_gateway_id) {
                    doResetGwCloud()
                }
            }
        }
    }


    @Subscribe
    fun getGwIntegrationEvent(gwIntegrationEvent: GwIntegrationEvent) {
        println("getGwIntegrationEvent $gwIntegrationEvent")
        // Only the GwIntegrationEvent_Notify message is handled; any other message is ignored.
        when (gwIntegrationEvent.msg) {
            "GwIntegrationEvent_Notify" -> {
                doGwIntegrationNotify()
            }
        }
    }

    /**
     * This follows doResetGwCloud: the matching screen shows the notice and activities of other
     * classes finish.
     */
    open fun doGwIntegrationNotify() {
        val currentResumeActivity = MyApplication.application.currentActivity
        if (currentResumeActivity != null) {
            if (currentResumeActivity.javaClass == javaClass) {
                println("doGwIntegrationNotify 111")
                showGwIntegrationNotify()
            } else {
                println("doGwIntegrationNotify 222")
                finish()
            }
        }
    }


    private fun showGwIntegrationNotify() {
        if (gwIntegrationNotifyDialog == null) {
            gwIntegrationNotifyDialog = OneChooseDialog(
                getString(R.string.gw_be_sub),
                this.getString(R.string.ok)
            )
            gwIntegrationNotifyDialog?.setOkBtnTextColor(getColor(R.color.orange))
            gwIntegrationNotifyDialog?.setListener(gwIntegrationNotifyListener)
            gwIntegrationNotifyDialog?.let {
                dialogFragmentPresenter.show(it, "resetDialog")
            }
        } else if (!gwIntegrationNotifyDialog!!.isVisible) {
            gwIntegrationNotifyDialog?.dismiss()
            gwIntegrationNotifyDialog?.let {
                dialogFragmentPresenter.show(it, "resetDialog")
            }
            // 重启弹框
        }
    }

    open fun doGwOffline() {
        // 网关断开
        doLostConnect(LOST_GATEWAY)
    }

    open fun doGwOnline() {
        // For example, if the gateway comes back online while MQTT is still lost, isConnect is
        // false and the notice stays.
        if (MyConfig.isConnect && MyConfig.isGwConnect) {
            // 取消提示
            dismissLostConnect()
        }
    }

    // token失效重新登录通知事件
    @Subscribe
    fun getTokenEvent(tokenEvent: TokenEvent) {
        if (tokenEvent.msg == "TokenEvent") {
            // Token expiry is ignored in local mode, so only remote sessions are sent back to
            // login.
            if (MyConfig.isLocal) return
            doTokenInvalid()
        }
    }

    @Subscribe
    open fun finishToHome(finishToHomeEvent: FinishToHomeEvent) {
        // Every subscribed activity that receives this event finishes, which is how doLost closes
        // the whole stack of screens.
        finish()
    }

    @Subscribe
    open fun getCloseEvents(closeEvent: CloseEvent) {
        finish()
    }

    @Subscribe
    open fun userEvent(userEvent: UserEvent) {
        LogUtils.print("userEvent base-" + userEvent.msg)

        // The guest role change only records the role. The manager change calls the empty
        // doBeManager hook, and the owner change shows its dialog.
        when (userEvent.msg) {
            "UserRemove" -> {
                doUserDeleteFormGatway()
            }

            "UserTokenRemove" -> {
                doTokenInvalid()
            }

            "UserRoleBeManager" -> {
                MyConfig.currentRole = "manager"
                doBeManager()
            }

            "UserRoleBeGuest" -> {
                MyConfig.currentRole = "guest"
            }

            "UserRoleBeOwner" -> {
                MyConfig.currentRole = "owner"
                doUserBeOwner()
            }
        }
    }

    private fun dismissLostConnect() {
        val currentResumeActivity = MyApplication.application.currentActivity
        if (currentResumeActivity != null && currentResumeActivity.javaClass == javaClass) {
            dismissLost()
            // This also drops any pending entry under the lostDialog tag from the presenter.
            dialogFragmentPresenter.removeFromPendingDialogs("lostDialog")
        }
    }

    open fun doBeManager() {
    }

    open fun doBeUser() {
    }


    /**
     * Confirming the lost dialog runs doLost, which by default finishes this screen and tells
     * every subscribed activity to finish.
     */
    val listener = object : DialogClickListener() {
        override fun onOkClick() {
            super.onOkClick()
            doLost()
        }
    }


    val resetListener = object : DialogClickListener() {
        override fun onOkClick() {
            super.onOkClick()
            // Local mode skips the service resets and goes straight to LoginPreActivity in a fresh
            // task.
            if (MyConfig.isLocal) {
                doLocalReset()
            } else {
                doReset()
            }
        }
    }

    private fun doLocalReset() {
        val intent = Intent(
            this,
            LoginPreActivity::class.java
        )
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    val beUserListener = object : DialogClickListener() {
        override fun onOkClick() {
            super.onOkClick()
            doBeUser()
        }
    }

    open fun doLost() {
        finish()

        EventBus.getDefault().post(FinishToHomeEvent())
    }

    /**
     * A failure in either reset is logged and swallowed, so the restart still happens. CloseEvent
     * then finishes every subscribed activity, including this one.
     */
    private fun doReset() {
        try {
            MyApplication.application.stompService?.resetToken()
            MyApplication.application.myMqttService?.resetMqttConfig()

        } catch (e: Exception) {
            LogUtils.logE("resetToken error")
            e.printStackTrace()
        }
        startActivity(Intent(this, LoadingActivity::class.java))
        EventBus.getDefault().post(CloseEvent())
        finish()
    }

    /**
     * Overwrites the stored token and refresh_token with empty strings before opening
     * LoginPreActivity in a new task that clears the previous stack.
     */
    private val tokenListener = object : DialogClickListener() {
        override fun onOkClick() {
            super.onOkClick()
            DataStoreUtils.putStringBlock("token","")
            DataStoreUtils.putStringBlock("refresh_token","")
            val intent = Intent(this@BaseActivity, LoginPreActivity::class.java)

            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    val gwIntegrationNotifyListener = object : DialogClickListener() {
        override fun onOkClick() {
            super.onOkClick()
            if (MyConfig.isLocal) {
                doLocalReset()
            } else {
                // 清空gatewayId
                DataStoreUtils.putStringBlock("last_gateway_id","")
                doReset()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the register call in onCreate. Afterwards the lost and
        // progress dialogs are dismissed.
        EventBus.getDefault().unregister(this)
        dismissLost()
        dismissProgress()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // 多指触摸屏蔽
        return if ((event?.pointerCount ?: 0) > 1) {
            true
        } else super.onTouchEvent(event)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * These are the codes passed to doLostConnect and showLost, and they choose the
     * connection-lost message.
     */
    val LOST_LOCAL = 0
    val LOST_REMOTE = 1
    val LOST_GATEWAY = 2

}
