/*
 * Resets a password with an emailed verification code. The binding is inflated in initRootView,
 * initData sets up the view model and its observers, and initView wires the buttons and text
 * watchers. Each edit to any of the three fields calls afterTextChanged, which recomputes whether
 * the get-code and reset buttons are enabled. getCode starts a 60-second countdown that keeps its
 * button disabled until the timer ends or an observer reports the request failed. A successful
 * reset either reopens login or returns the email to the caller.
 */
package com.lorralix.meribee.loginview

import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.lorralix.commonpart.utils.CheckUtils
import com.lorralix.meribee.BaseToolBarActivity
import com.lorralix.meribee.R
import com.lorralix.meribee.databinding.ActivityForgetPwdBinding
import com.lorralix.meribee.event.CloseEvent
import com.lorralix.meribee.utils.ToastUtil

import org.greenrobot.eventbus.EventBus

class ForgetPwdActivity : BaseToolBarActivity(), TextWatcher {
    lateinit var binding: ActivityForgetPwdBinding
    lateinit var viewModel: LoginViewModel
    /**
     * Read from the intent; when true, the email field is locked and a successful reset reopens
     * LoginActivity instead of returning a result.
     */
    var isUser = false
    override fun initRootView() {
        super.initRootView()
        binding = ActivityForgetPwdBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }

    override fun initData() {
        super.initData()
        initProgressBar()
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        isUser = intent.getBooleanExtra("isUser", false)
        val stringExtra = intent.getStringExtra("email")
        if (stringExtra != null) {
            binding.username.setText(stringExtra)
        }
        if (isUser) {
            binding.username.isEnabled = false
        }
        // The progress shown by doDone is dismissed on every emission, even null or false; only
        // true continues.
        viewModel.resetPwdResult.observe(this) {
            dismissProgress()
            it ?: return@observe
            if (it) {
                ToastUtil.showToast(R.string.reset_pwd_success)
                // With isUser a CloseEvent is posted before LoginActivity starts; otherwise the
                // trimmed email goes back to the caller with RESULT_OK.
                if (isUser) {
                    EventBus.getDefault().post(CloseEvent())
                    startActivity(Intent(this, LoginActivity::class.java))
                    finish()
                } else {
                    val intent = Intent()
                    intent.putExtra("email", binding.username.text.toString().trim())
                    setResult(RESULT_OK, intent)
                    finish()
                }

            }
        }
        viewModel.getCodeResult.observe(this) {
            it ?: return@observe
            if (!it) {
                // onFinish is called by hand to restore the label and enable the button, because
                // cancel alone does not call it and would leave the button disabled with a frozen
                // countdown.
                timer.onFinish()
                timer.cancel()
            }
        }
        viewModel.registerCode.observe(this) {
            it ?: return@observe
            // A registerCode of "40009" stops the countdown the same way as a failed request.
            if (it == "40009") {
                timer.onFinish()
                timer.cancel()
            }
        }
    }

    override fun initView() {
        binding.headView.apply {
            cl.setBackgroundColor(Color.TRANSPARENT)
            done.visibility = View.GONE
            title.text = getString(R.string.change_password)
            initToolbar(toolBar)
        }
        // An email passed in through the intent can be used for a code request without further
        // typing.
        if (binding.username.text.toString().trim().isNotEmpty()) {
            binding.getCode.isEnabled = true
        }
        binding.apply {
            getCode.setOnClickListener { getCode() }
            reset.setOnClickListener { doDone() }
            showPwd.setOnClickListener { doPwdShow(it) }
            username.addTextChangedListener(this@ForgetPwdActivity)
            password.addTextChangedListener(this@ForgetPwdActivity)
            code.addTextChangedListener(this@ForgetPwdActivity)
        }
    }

    /**
     * A selected button means the password is shown as plain text; the cursor is put back at the
     * end after the swap.
     */
    private fun doPwdShow(view: View) {
        view.isSelected = !view.isSelected
        if (view.isSelected) {
            binding.password.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            binding.password.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        binding.password.setSelection(binding.password.text!!.length)
    }

    /**
     * Only the email and password formats are checked here; the code is limited to six characters
     * by setResetBtnEnableStatus.
     */
    private fun doDone() {
        val trim = binding.username.text.toString().trim()
        val pwd = binding.password.text.toString()
        val code = binding.code.text.toString()
        if (!CheckUtils.checkEmail(trim)) {
            ToastUtil.showToast(R.string.wrong_email_format)
            return
        }
        if (!CheckUtils.checkNamePwd(pwd)) {
            ToastUtil.showToast(R.string.password_format_alert_message)
            return
        }
        showProgress()
        viewModel.resetPwd(trim, pwd, code, this)
    }

    override fun doOnResume() {
    }

    /**
     * Cancelling first stops ticks from writing to the binding after the activity is destroyed.
     */
    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }

    private fun getCode() {
        val trim = binding.username.text.toString().trim()
        if (!CheckUtils.checkEmail(trim)) {
            ToastUtil.showToast(R.string.wrong_email_format)
            return
        }
        // The flag is set as the timer starts so setGetCodeEnableStatus leaves the button disabled
        // while counting.
        binding.getCode.isEnabled = false
        timer.start()
        timerIsStarted = true
        viewModel.getVerifyCode(trim, "", "RESET", this)
    }

    /**
     * True from getCode until onFinish runs, whether the timer ended on its own or an observer
     * stopped it.
     */
    var timerIsStarted = false

    /**
     * Counts 60000 ms in 1000 ms ticks; the label shows whole seconds left, so 45300 ms displays
     * as 45.
     */
    val timer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            binding.getCode.text =
                getString(R.string.seconds_simple, millisUntilFinished / 1000)
        }

        override fun onFinish() {
            timerIsStarted = false
            binding.getCode.isEnabled = true
            binding.getCode.text = getString(R.string.obtain)
        }

    }

    /**
     * Skipped while counting down; otherwise enabled only for a non-empty email that passes
     * checkEmail.
     */
    private fun setGetCodeEnableStatus() {
        if (timerIsStarted) {
            return
        }
        binding.apply {
            val email = username.text.toString().trim()
            if (email.isEmpty()) {
                getCode.isEnabled = false
                return
            }
            if (!CheckUtils.checkEmail(email)) {
                getCode.isEnabled = false
                return
            }
            getCode.isEnabled = true
        }
    }

    /**
     * Enabled only when the email and password are non-empty and the code has exactly six
     * characters; formats are checked later in doDone.
     */
    private fun setResetBtnEnableStatus() {
        binding.apply {
            val email = username.text.toString().trim()
            if (email.isEmpty()) {
                reset.isEnabled = false
                return
            }
            val pwd = password.text.toString()
            if (pwd.isEmpty()) {
                reset.isEnabled = false
                return
            }
            val code1 = code.text
            if (code1.isNullOrEmpty()) {
                reset.isEnabled = false
                return
            }
            if (code.text?.length != 6) {
                reset.isEnabled = false
                return
            }
            reset.isEnabled = true
        }
    }


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Each change reruns both checks, whichever field changed.
     */
    override fun afterTextChanged(s: Editable?) {
        setResetBtnEnableStatus()
        setGetCodeEnableStatus()
    }
}
