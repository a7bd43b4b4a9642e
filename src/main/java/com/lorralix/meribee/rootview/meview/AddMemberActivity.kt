/*
 * Lets the user invite someone by email to the current gateway as a guest or a manager. The base
 * class's hooks build the screen: initRootView inflates the binding, initData prepares the
 * progress bar, and initView wires the toolbar, the role rows and the email watcher. The done
 * button runs doInvite, which checks the address, sends the invite and closes the screen with
 * RESULT_OK when the server accepts it.
 */
package com.lorralix.meribee.rootview.meview

import android.text.Editable
import android.text.TextWatcher
import com.lorralix.commonpart.utils.CheckUtils
import com.lorralix.commonpart.utils.InputUtils
import com.lorralix.meribee.BaseToolBarActivity
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.databinding.ActivityAddMemberBinding
import com.lorralix.meribee.invisible
import com.lorralix.meribee.net.GatewayService
import com.lorralix.meribee.net.MeribeeServiceCreator
import com.lorralix.meribee.net.apiRequest.DeviceDetail
import com.lorralix.meribee.utils.ToastUtil
import com.lorralix.meribee.visible

class AddMemberActivity :BaseToolBarActivity() {
    lateinit var  binding:ActivityAddMemberBinding
    /**
     * Role sent with the invite. It starts as "guest" to match the guest checkmark shown in
     * initView, and each role row changes both this value and the visible checkmark.
     */
    var role="guest"
    var deviceId = ""

    override fun initRootView() {
        super.initRootView()
        binding = ActivityAddMemberBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
    override fun initData() {
        super.initData()
        initProgressBar()

    }
    override fun initView() {
        super.initView()
        binding.headView.done.setText(R.string.invite)
        // The watcher below enables the invite button once the field has non-blank text, e.g. "  "
        // keeps it disabled and "a" enables it.
        binding.headView.done.setEnabled(false)
        binding.headView.title.setText(R.string.add_user)
        val toolBar = binding.headView.toolBar
        initToolbar(toolBar)
        binding.guest.visible()
        binding.headView.done.setOnClickListener { doInvite() }

        binding.clearText.setOnClickListener { binding.email.setText("") }
        binding.rlManager.setOnClickListener {
            role = "manager"
            binding.guest.invisible()
            binding.manager.visible()
        }
        binding.rlGuest.setOnClickListener {
            role = "guest"
            binding.guest.visible()
            binding.manager.invisible()
        }
        binding.email.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                binding.headView.done.setEnabled(s?.trim()?.isNotEmpty() ?: false)
            }

        })
    }

    private fun doInvite() {
        InputUtils.hideInput(this, binding.email.windowToken)
        val email = binding.email.text.toString().trim()
        // The button only ensures the text is non-blank, so the format is checked here. A bad
        // address shows a toast and sends nothing.
        if (!CheckUtils.checkEmail(email)) {
            ToastUtil.showToast(R.string.wrong_email_format)
            return
        }
        showProgress()
        MeribeeServiceCreator.create(GatewayService::class.java)
            .inviteUser(
                DeviceDetail(
                    email = email,
                    accessRole = role,
                    gatewayId = MyConfig.current_gateway_id
                )
            )
            .observe(this) {
                dismissProgress()
                // Progress is dismissed before this branch, so every code clears it. "10001"
                // returns RESULT_OK and closes the screen, "40009" shows the no-user message, and
                // other codes go to showStateCode.
                when (it.code) {
                    "10001" -> {
                        //成功
                        setResult(RESULT_OK)
                        finish()
                    }
                    "40009" -> ToastUtil.showToast(R.string.no_user)
                    else -> ToastUtil.showStateCode(it.code)
                }
            }
    }

    /**
     * After the base handling, this screen also closes.
     */
    override fun doBeManager() {
        super.doBeManager()
        finish()
    }

    override fun doLostConnect(state: Int) {
    }

}
