/*
 * Shows one member of the current gateway, taken from the serialized "user" extra, and offers the
 * actions that the viewer's MyConfig.currentRole allows against that member's accessRole. initView
 * reads user, so initData has to run before it. Each action opens a ChooseDialog, and only its OK
 * button calls GatewayService. Each call shows progress and observes the result with this activity
 * as lifecycle owner. Code "10001" leaves the screen, while any other code goes to
 * ToastUtil.showStateCode.
 */
package com.lorralix.meribee.rootview.meview

import android.app.Activity
import android.content.Intent
import android.view.View
import com.lorralix.commonpart.dialogFragments.ChooseDialog
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.meribee.BaseToolBarActivity
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.databinding.ActivityMemberBinding
import com.lorralix.meribee.gone
import com.lorralix.meribee.loginview.LoadingActivity
import com.lorralix.meribee.net.GatewayService
import com.lorralix.meribee.net.MeribeeServiceCreator
import com.lorralix.meribee.net.apiRequest.DeviceDetail
import com.lorralix.meribee.net.apiResponse.User
import com.lorralix.meribee.utils.ToastUtil
import com.lorralix.meribee.visible
import org.greenrobot.eventbus.EventBus

class MemberActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityMemberBinding
    lateinit var user: User
    var deviceId = ""
    /**
     * Built on first use, so the service is created only once an action is confirmed.
     */
    val gatewayService by lazy {
        MeribeeServiceCreator.create(GatewayService::class.java)
    }

    override fun initRootView() {
        super.initRootView()
        binding = ActivityMemberBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initData() {
        super.initData()
        // The cast throws if the extra is missing or is not a User, so every caller must pass one
        // under this key.
        user = intent.getSerializableExtra("user") as User
        initProgressBar()

    }

    override fun initView() {
        super.initView()
        binding.headView.done.visibility = View.GONE
        binding.headView.title.text = user.nickname
        initToolbar(binding.headView.toolBar)

        binding.account.text = user.email
        // Any other role string leaves the role label as the layout sets it.
        when (user.accessRole) {
            "guest" -> binding.role.setText(R.string.guest)
            "owner" -> binding.role.setText(R.string.owner)
            "manager" -> binding.role.setText(R.string.manager)
        }
        // The viewer's role picks the delete button and tip: a guest or manager sees Leave. An
        // owner keeps the button for removing others but has it hidden when the member is also an
        // owner. The owner sees the transfer tip only for guest or manager members.
        when (MyConfig.currentRole) {
            "guest" -> {
                binding.delete.setText(R.string.leave)
                binding.roleTip.setText(R.string.guest_tip)

            }

            "owner" -> {
                when (user.accessRole) {
                    "guest" -> {
                        binding.tipGroup.visible()
                        binding.transferTip.text =
                            getString(R.string.transfer_tip, user.nickname)
                        binding.roleTip.setText(R.string.guest_tip)
                    }

                    "owner" -> {
                        binding.delete.gone()
                        binding.roleTip.setText(R.string.owner_tip)
                    }

                    "manager" -> {
                        binding.tipGroup.visible()
                        binding.transferTip.text =
                            getString(R.string.transfer_tip, user.nickname)
                        binding.roleTip.setText(R.string.manager_tip)
                    }
                }
            }

            "manager" -> {
                binding.delete.setText(R.string.leave)
                binding.roleTip.setText(R.string.manager_tip)
            }
        }
        binding.rlTransfer.setOnClickListener {
            doTransClick()
        }
        // Only an owner removes the displayed member; a guest or manager viewer can only leave the
        // gateway.
        binding.delete.setOnClickListener {
            if (MyConfig.currentRole == "owner") {
                doRemoveClick()
            } else {
                doLeaveClick()
            }
        }


    }

    /**
     * Each of the three confirmations colors its OK text with deleteColor and shows the dialog
     * with an empty tag.
     */
    private fun doLeaveClick() {
        val dialog = ChooseDialog(
            getString(R.string.leave_tip),
            getString(R.string.leave),
            getString(R.string.cancel)
        )
        dialog.setListener(object : DialogClickListener() {
            override fun onOkClick() {
                super.onOkClick()
                doLeave()
            }
        })
        dialog.setOkBtnTextColor(resources.getColor(R.color.deleteColor, null))
        dialog.show(supportFragmentManager, "")
    }

    private fun doLeave() {
        showProgress()
        // Only the gateway id is sent here, unlike removeUser and authorizeUser, which also send
        // the displayed member's email.
        gatewayService.unregisterDevice(DeviceDetail(gatewayId = MyConfig.current_gateway_id))
            .observe(this) {
                dismissProgress()
                if(it.code == "10001"){
                    // Restart from the loading screen in a fresh task
                   val intent = Intent(this, LoadingActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                }else{
                    ToastUtil.showStateCode(it.code)
                }
            }
    }

    private fun doRemoveClick() {
        val dialog = ChooseDialog(
            getString(R.string.remove_user_by_owner_tip, user.nickname),
            getString(R.string.remove),
            getString(R.string.cancel)
        )
        dialog.setListener(object : DialogClickListener() {
            override fun onOkClick() {
                super.onOkClick()
                doRemove()
            }
        })
        dialog.setOkBtnTextColor(resources.getColor(R.color.deleteColor, null))
        dialog.show(supportFragmentManager, "")
    }

    private fun doRemove() {
        showProgress()
        // Removal names the member by email on the current gateway; on "10001" RESULT_OK goes back
        // to the launching activity before this screen closes.
        gatewayService.removeUser(
            DeviceDetail(
                gatewayId = MyConfig.current_gateway_id,
                email = user.email
            )
        ).observe(this) {
            dismissProgress()
            if (it.code == "10001") {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                ToastUtil.showStateCode(it.code)
            }

        }
    }

    private fun doTransClick() {
        val dialog = ChooseDialog(
            getString(R.string.transfer_dialog_tip, user.nickname),
            getString(R.string.transfer),
            getString(R.string.cancel)
        )
        dialog.setListener(object : DialogClickListener() {
            override fun onOkClick() {
                super.onOkClick()
                doTrans()
            }
        })
        dialog.setOkBtnTextColor(resources.getColor(R.color.deleteColor, null))
        dialog.show(supportFragmentManager, "")
    }

    private fun doTrans() {
        showProgress()
        // Transfers ownership by granting accessRole "owner" to the displayed member's email on
        // the current gateway.
        gatewayService.authorizeUser(
            DeviceDetail(
                accessRole = "owner",
                gatewayId = MyConfig.current_gateway_id,
                email = user.email
            )
        ).observe(this) { response ->
            dismissProgress()
            if (response.code == "10001") {
                // The viewer is then recorded locally as "manager", so later reads of
                // MyConfig.currentRole see the new role without reloading.
                MyConfig.currentRole = "manager"
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                ToastUtil.showStateCode(response.code)
            }
        }
    }

    /**
     * Runs the base handling, then closes this screen, whose buttons were chosen for the earlier
     * role.
     */
    override fun doBeManager() {
        super.doBeManager()
        finish()
    }

    override fun doLostConnect(state: Int) {
    }

    /**
     * Does not call the base method; it posts the plain string "closeFamily" on the default
     * EventBus for any subscriber, then closes this screen.
     */
    override fun doBeUser() {
        EventBus.getDefault().post("closeFamily")
        finish()
    }
}
