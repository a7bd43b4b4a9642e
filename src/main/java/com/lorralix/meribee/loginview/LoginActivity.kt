/*
 * Runs one screen that both signs in and signs up by email, choosing the mode from the boolean
 * "isLogin" intent extra, which defaults to true. initData gets the LoginViewModel and observes
 * its four results. initView reads isLogin, which initData sets, to pick the layout, then wires
 * the click and text listeners. Every edit of the email, password or code field reaches
 * afterTextChanged, which recomputes which buttons are enabled. A successful sign-in posts
 * LoginEvent, opens LoadingActivity and finishes; a successful sign-up switches the screen back to
 * sign-in mode.
 */
package com.lorralix.meribee.loginview

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.lorralix.commonpart.utils.CheckUtils
import com.lorralix.commonpart.utils.InputUtils
import com.lorralix.meribee.R
import com.lorralix.meribee.databinding.ActivityLoginBinding
import com.lorralix.meribee.event.LoginEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.rootview.meview.PrivacyActivity
import com.lorralix.meribee.utils.DataStoreUtils
import com.lorralix.meribee.utils.ToastUtil
import com.lorralix.meribee.visible
import org.greenrobot.eventbus.EventBus

class LoginActivity : BaseLoginActivity(), TextWatcher {

    private lateinit var binding: ActivityLoginBinding

    /**
     * True while the code countdown runs. setGetCodeEnableStatus returns early while it is set, so
     * typing cannot re-enable the button mid-countdown; onFinish clears it.
     */
    private var timerIsStarted = false
    lateinit var viewModel: LoginViewModel

    /**
     * True for sign-in mode, false for sign-up mode. afterTextChanged and doSelect use it to
     * choose which button state to recompute, and it becomes true after a successful sign-up.
     */
    private var isLogin = true

    /**
     * Sixty-second countdown that ticks every second. onTick shows whole seconds left, so 42700 ms
     * remaining shows 42. The observers also call onFinish directly to end the countdown early.
     */
    private val timer: CountDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            binding.getCode.text = getString(R.string.seconds_simple, millisUntilFinished / 1000)
        }

        override fun onFinish() {
            timerIsStarted = false
            binding.getCode.isEnabled = true
            binding.getCode.text = getString(R.string.obtain)
        }
    }

    override fun initData() {
        super.initData()
        initProgressBar()
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)

        isLogin = intent.getBooleanExtra("isLogin", true)

        // A false result means the code request failed, so the countdown is reset at once.
        // onFinish re-enables the button and clears the flag, and cancel stops later ticks from
        // overwriting the label.
        viewModel.getCodeResult.observe(this) {
            it ?: return@observe
            if (!it) {
                timer.onFinish()
                timer.cancel()
            }
        }

        viewModel.signInResult.observe(this) {
            // This runs before the null check, so any emission, including null, hides the progress
            // shown by doSignIn.
            dismissProgress()
            if (it == null) return@observe
            if (it) {
                EventBus.getDefault().post(LoginEvent())
                startActivity(Intent(this, LoadingActivity::class.java))
                finish()
            }
        }

        viewModel.signUpResult.observe(this) {
            dismissProgress()
            if (it == null) return@observe
            if (it) {
                // isLogin is set before showSignInView, so later text edits recompute the sign-in
                // button instead of the sign-up one.
                isLogin = true
                showSignInView()
            }
        }

        viewModel.registerCode.observe(this) {
            if (it == null) return@observe
            // When registerCode equals "40001", the countdown is reset the same way as for a
            // failed code request.
            if (it == "40001") {
                timer.onFinish()
                timer.cancel()
            }
        }

    }

    override fun initRootView() {
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        super.initView()
        // In sign-up mode the title changes. In sign-in mode the email saved under "user_email" is
        // filled in when it is not empty.
        if (!isLogin) {
            showSignUpView()
            binding.title.setText(R.string.sign_up)
        } else {
            val email = DataStoreUtils.getString("user_email", "")
            if (email.isNotEmpty()) binding.username.setText(email)
        }
        binding.back.setOnClickListener {
            finish()
        }
        binding.getCode.setOnClickListener {
            getCode()
        }
        binding.showPwd.setOnClickListener {
            doPwdShow(it)
        }
        binding.signIn.setOnClickListener {
            doSignIn()
        }
        binding.signUp.setOnClickListener {
            doSignUp()
        }
        binding.select.setOnClickListener {
            doSelect()
        }

        binding.forgotPwd.setOnClickListener {
            doForget()
        }

        // All three fields share this activity as their watcher, so any edit goes to
        // afterTextChanged.
        binding.username.addTextChangedListener(this)
        binding.password.addTextChangedListener(this)
        binding.code.addTextChangedListener(this)
        handlePrivacyPolicy()
    }

    /**
     * Registered as a property initializer, so the launcher exists before the activity starts, as
     * result registration requires. On RESULT_OK, a non-empty returned email replaces the username
     * and the password is cleared; other results leave the fields as they are.
     */
    val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.let { data ->
                val email = data.getStringExtra("email")
                if (!email.isNullOrEmpty()) binding.username.setText(email)
                binding.password.setText("")
            }
        }
    }

    private fun doForget() {
        val email = binding.username.text.toString()
        val intent = Intent(this, ForgetPwdActivity::class.java)
        intent.putExtra("email", email)
        launcher.launch(intent)
    }

    private fun doSignUp() {
        // Only the email is trimmed; the password and code are sent exactly as typed. The code is
        // not checked here because setSignUpBtnEnableStatus enables the button only for six
        // characters.
        val email = binding.username.text.toString().trim()
        val pwd = binding.password.text.toString()
        val token = binding.code.text.toString()
        if (!CheckUtils.checkEmail(email)) {
            ToastUtil.showToast(R.string.wrong_email_format)
            return
        }
        if (!CheckUtils.checkNamePwd(pwd)) {
            ToastUtil.showToast(R.string.password_format_alert_message)
            return
        }
        // The progress stays up until signUpResult emits, whose observer dismisses it.
        showProgress()
        viewModel.signUp(email, pwd, token, this)
    }

    private fun doSignIn() {
        InputUtils.hideInput(this, currentFocus?.windowToken)
        val email = binding.username.text.toString().trim()
        val pwd = binding.password.text.toString()
        if (!CheckUtils.checkEmail(email)) {
            ToastUtil.showToast(R.string.wrong_email_format)
            return
        }
        if (!CheckUtils.checkNamePwd(pwd)) {
            ToastUtil.showToast(R.string.password_format_alert_message)
            return
        }
        showProgress()
        viewModel.signIn(email, pwd, this)
    }

    private fun getCode() {
        InputUtils.hideInput(this, currentFocus?.windowToken)
        val email = binding.username.text.toString().trim()
        if (!CheckUtils.checkEmail(email)) {
            ToastUtil.showToast(R.string.wrong_email_format)
            return
        }
        // The button is disabled and the countdown starts before the request returns, so a second
        // tap cannot resend. The getCodeResult and registerCode observers undo this early.
        binding.getCode.isEnabled = false
        timer.start()
        timerIsStarted = true
        viewModel.getVerifyCode(email, "", "REGISTER", this)
    }

    private fun doSelect() {
        // Toggles the agreement checkbox, which both button checks require, so the button for the
        // current mode is recomputed at once.
        binding.select.isSelected = !binding.select.isSelected
        if (isLogin) {
            setSignInBtnEnableStatus()
        } else {
            setSignUpBtnEnableStatus()
        }
    }

    private fun doPwdShow(view: View) {
        // The selected state follows visibility: selected shows the password as plain text,
        // unselected masks it.
        view.isSelected = !view.isSelected
        if (view.isSelected) {
            binding.password.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            binding.password.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // Changing the transformation resets the cursor, so it is moved back to the end of the
        // text.
        binding.password.setSelection(binding.password.text.length)
    }

    private fun showSignUpView() {
        binding.signIn.gone()
        binding.forgotPwd.gone()
        binding.rlCode.visible()
        binding.signUp.visible()
    }

    private fun showSignInView() {
        binding.signIn.visible()
        binding.forgotPwd.visible()
        binding.rlCode.gone()
        binding.signUp.gone()
        // Clearing the agreement and the password keeps signIn disabled until both are given
        // again.
        binding.select.isSelected = false
        binding.password.setText("")
        binding.title.setText(R.string.sign_in)
    }

    /**
     * Enables sign-in only when the trimmed email and the password are non-empty and the agreement
     * is selected. The first failing check disables the button and returns.
     */
    private fun setSignInBtnEnableStatus() {
        if (binding.username.text.toString().trim().isEmpty()) {
            binding.signIn.isEnabled = false
            return
        }
        if (binding.password.text.toString().isEmpty()) {
            binding.signIn.isEnabled = false
            return
        }
        if (!binding.select.isSelected) {
            binding.signIn.isEnabled = false
            return
        }
        binding.signIn.isEnabled = true
    }

    private fun setSignUpBtnEnableStatus() {
        val email = binding.username.text.toString().trim()
        if (email.isEmpty()) {
            binding.signUp.isEnabled = false
            return
        }
        if (binding.password.text.toString().isEmpty()) {
            binding.signUp.isEnabled = false
            return
        }
        if (binding.code.text.isNullOrEmpty()) {
            binding.signUp.isEnabled = false
            return
        }

        // Exactly six characters are needed; a code of five or seven keeps sign-up disabled.
        if (binding.code.text.length != 6) {
            binding.signUp.isEnabled = false
            return
        }

        binding.signUp.isEnabled = binding.select.isSelected
    }

    private fun setGetCodeEnableStatus() {
        // While the countdown runs, the button keeps its disabled state whatever the email is.
        if (timerIsStarted) return
        val email = binding.username.text.toString().trim()
        if (email.isEmpty()) {
            binding.getCode.isEnabled = false
            return
        }
        if (!CheckUtils.checkEmail(email)) {
            binding.getCode.isEnabled = false
            return
        }
        binding.getCode.isEnabled = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the countdown so its callbacks stop using the binding after the activity is
        // destroyed.
        timer.cancel()
    }

    private fun check() {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * In sign-up mode both the sign-up and get-code buttons depend on the fields; in sign-in mode
     * only sign-in does.
     */
    override fun afterTextChanged(s: Editable?) {
        if (isLogin) {
            setSignInBtnEnableStatus()
        } else {
            setSignUpBtnEnableStatus()
            setGetCodeEnableStatus()
        }
    }

    /**
     * Builds the agreement text as a grey lead-in followed by a blue, tappable policy link that
     * opens PrivacyActivity.
     */
    private fun handlePrivacyPolicy() {
        val builder = SpannableStringBuilder()
        val readAgree = SpannableString(getString(R.string.read_agree))
        val policy = SpannableString(getString(R.string.privacy_policy))
        readAgree.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.grayText)),
            0,
            readAgree.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        policy.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startActivity(Intent(this@LoginActivity, PrivacyActivity::class.java))
                }

                // Left empty so ClickableSpan's default link colour and underline are not applied;
                // the colour comes from the ForegroundColorSpan added next.
                override fun updateDrawState(ds: TextPaint) {

                }
            },
            0,
            policy.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        policy.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.blueTextColor)),
            0,
            policy.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        builder.append(readAgree)
        builder.append(policy)
        binding.privacyTip.text = builder
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        binding.privacyTip.movementMethod = LinkMovementMethod.getInstance()
    }

}
