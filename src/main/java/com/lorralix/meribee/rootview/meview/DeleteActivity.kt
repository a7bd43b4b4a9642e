/*
 * Lets a signed-in user delete their account by requesting an emailed verification code and then
 * confirming the deletion in a dialog. The email field is filled from MyConfig.user and locked.
 * The activity acts as the TextWatcher for both the email and code fields, so every edit re-checks
 * which buttons are enabled. Requesting a code starts a 60-second countdown that keeps the
 * get-code button disabled. Confirming the dialog sends the typed code; on a "10001" reply the
 * stored session values are blanked, the user is cleared and a CloseEvent is posted.
 */
package com.lorralix.meribee.rootview.meview

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.lorralix.commonpart.dialogFragments.ChooseDialog
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.commonpart.utils.CheckUtils
import com.lorralix.meribee.BaseToolBarActivity
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.databinding.ActivityForgetPwdBinding
import com.lorralix.meribee.event.CloseEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.loginview.LoginPreActivity
import com.lorralix.meribee.net.ApiServices
import com.lorralix.meribee.net.ServiceCreator
import com.lorralix.meribee.net.UserService
import com.lorralix.meribee.net.apiRequest.UserAccountRequest
import com.lorralix.meribee.net.apiRequest.VerificationCode
import com.lorralix.meribee.utils.DataStoreUtils
import com.lorralix.meribee.utils.ToastUtil
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus

class DeleteActivity : BaseToolBarActivity(), TextWatcher {
    lateinit var binding: ActivityForgetPwdBinding

    /**
     * Set in getCode and cleared in onFinish; while it is true, setGetCodeEnableStatus returns
     * early so text edits cannot re-enable the button mid-countdown.
     */
    var timerIsStarted = false

    // Countdown before the verification code can be requested again
    val timer: CountDownTimer = object : CountDownTimer(60000, 1000) {
        // Shows whole seconds left, so 42500 ms remaining displays as 42.
        override fun onTick(millisUntilFinished: Long) {
            binding.getCode.text =
                getString(R.string.seconds_simple, millisUntilFinished / 1000)
        }

        // getCode also calls this directly on failed replies, to restore the button and clear the
        // flag before cancelling.
        override fun onFinish() {
            timerIsStarted = false
            binding.getCode.isEnabled = true
            binding.getCode.text = getString(R.string.obtain)
        }
    }

    override fun initRootView() {
        super.initRootView()
        binding = ActivityForgetPwdBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initData() {
        super.initData()
        initProgressBar()
        // With no user, the field stays empty and initView leaves the get-code button disabled.
        val email = MyConfig.user?.email ?: ""
        binding.username.setText(email)
        binding.username.isEnabled = false
    }

    override fun initView() {
        binding.headView.cl.setBackgroundColor(Color.TRANSPARENT)
        binding.headView.done.visibility = View.GONE
        binding.headView.title.text = getString(R.string.delete_account)
        initToolbar(binding.headView.toolBar)
        // Enables the button only when the email field already holds text, such as the value
        // placed by initData.
        if (binding.username.text.toString().isNotEmpty()) {
            binding.getCode.isEnabled = true
        }
        binding.getCode.setOnClickListener {
            getCode()
        }
        binding.reset.setOnClickListener {
            doDone()
        }
        binding.username.addTextChangedListener(this)
        binding.code.addTextChangedListener(this)
        // The password row is hidden; this flow uses only the email and the code.
        binding.rlPassword.gone()

    }

    override fun doOnResume() {

    }

    override fun onDestroy() {
        // Cancelling stops later ticks from writing to the views of a destroyed activity.
        timer.cancel()
        super.onDestroy()
    }

    private fun doDone() {
        doDelete()
    }

    private fun doDelete() {
        val dialog = ChooseDialog(
            getString(R.string.delete_account_tip),
            getString(R.string.delete),
            getString(R.string.cancel)
        )
        dialog.setListener(object : DialogClickListener() {
            override fun onOkClick() {
                super.onOkClick()
                // The code is read when OK is tapped, so edits made while the dialog is open are
                // included.
                deleteAccount(binding.code.text.toString())
            }
        })
        dialog.setOkBtnTextColor(resources.getColor(R.color.deleteColor, null))
        dialog.show(supportFragmentManager, "")
    }

    private fun deleteAccount(code: String) {
        showProgress()
        val userAccountRequest = UserAccountRequest(verifyCode = code)
        ApiServices.userService.deleteAccount(userAccountRequest).observe(this) {
            dismissProgress()
            // Any other code goes to ToastUtil.showStateCode, and the user stays on this screen.
            if (it.code == "10001") {
                // The login screen is started before finish so the task still has a screen to
                // show.
                startActivity(Intent(this, LoginPreActivity::class.java))
                finish()
                MyConfig.currentToken = ""
                // Clear the stored session data
                runBlocking {
                    DataStoreUtils.putString("token", "")
                    DataStoreUtils.putString("refresh_token", "")
                    DataStoreUtils.putString("latestUpdated", "")
                    DataStoreUtils.putString("user_email", "")
                    DataStoreUtils.putString("last_gateway_id", "")
                }
                MyConfig.user = null
                // Lets other subscribers react to the account being removed.
                EventBus.getDefault().post(CloseEvent())
            } else {
                ToastUtil.showStateCode(it.code)
            }
        }
    }

    private fun getCode() {
        val email = binding.username.text.toString()
        if (!CheckUtils.checkEmail(email)) {
            ToastUtil.showToast(R.string.wrong_email_format)
            return
        }
        // Disabled before the request is sent so repeated taps cannot send duplicate requests.
        binding.getCode.isEnabled = false
        timer.start()
        timerIsStarted = true
        val verificationCode = VerificationCode(email, "DELETE")
        // API 24 and later expose a locale list, so the first entry is used; older versions only
        // have the single locale field.
        val currentLocale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resources.configuration.locales[0]
        } else {
            resources.configuration.locale
        }
        // Any language containing "zh" maps to "zh_CN", so "zh" gives zh_CN while "fr" falls back
        // to en_US.
        val apiLanguage = if (currentLocale.language.contains("zh")) {
            "zh_CN"
        } else {
            "en_US"
        }
        ServiceCreator.create(UserService::class.java).getVerificationCode(verificationCode, apiLanguage)
            .observe(this) {
                val stateCode = it.code
                if (stateCode == "10001") {
                    ToastUtil.showToast(R.string.send_code_success)
                } else if (stateCode == "40009") {
                    ToastUtil.showToast(R.string.email_no_register)
                    // onFinish resets the flag, text and button, and cancel stops pending ticks
                    // that would overwrite that text.
                    timer.onFinish()
                    timer.cancel()
                } else {
                    timer.onFinish()
                    timer.cancel()
                    ToastUtil.showStateCode(it.code)
                }
            }
    }

    /**
     * Enables the button only for a non-empty address that passes CheckUtils.checkEmail.
     */
    private fun setGetCodeEnableStatus() {
        if (timerIsStarted) {
            return
        }
        if (binding.username.text.toString().isEmpty()) {
            binding.getCode.isEnabled = false
        } else {
            val email = binding.username.text.toString()
            if (CheckUtils.checkEmail(email)) {
                binding.getCode.isEnabled = true
            } else {
                binding.getCode.isEnabled = false
            }
        }
    }

    /**
     * Enabled only when the email is non-empty and the code is exactly 6 characters, so "12345"
     * keeps it disabled and "123456" enables it.
     */
    private fun setResetBtnEnableStatus() {
        if (binding.username.text.toString().isEmpty()) {
            binding.reset.isEnabled = false
        } else if (binding.code.text.isNullOrEmpty()) {
            binding.reset.isEnabled = false
        } else if (binding.code.text.length != 6) {
            binding.reset.isEnabled = false
        } else {
            binding.reset.isEnabled = true
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Both checks run after every edit of either field, since one watcher instance serves both
     * fields.
     */
    override fun afterTextChanged(s: Editable?) {
        setResetBtnEnableStatus()
        setGetCodeEnableStatus()
    }
}
