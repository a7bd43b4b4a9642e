package com.lorralix.meribee.loginview

import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.net.ServiceCreator
import com.lorralix.meribee.net.UserService
import com.lorralix.meribee.net.apiRequest.MqttAuthRequest
import com.lorralix.meribee.net.apiRequest.UserAccountRequest
import com.lorralix.meribee.net.apiRequest.VerificationCode
import com.lorralix.meribee.net.apiResponse.LoginResponse
import com.lorralix.meribee.net.apiResponse.MqttAuthResponse
import com.lorralix.meribee.utils.DataStoreUtils
import com.lorralix.meribee.utils.OssUtils
import com.lorralix.meribee.utils.ToastUtil
import kotlinx.coroutines.runBlocking

/**
 * Runs the account requests of the login flow: verification code, sign-in, sign-up, password reset
 * and MQTT credential fetch. Each method builds a request, calls UserService through
 * ServiceCreator and observes the reply with the passed activity as lifecycle owner, so callbacks
 * stop once that activity is destroyed. A reply code of "10001" is taken as success; other codes
 * are toasted and reported as false on the matching LiveData. Sign-in also stores tokens and user
 * details in DataStoreUtils and MyConfig, and starts the MQTT credential fetch when no endpoint is
 * stored.
 */
class LoginViewModel : ViewModel() {

    /**
     * Null until the first reply, then true or false per request; this class never sets these
     * fields back to null, so an observer attached later still receives the last outcome.
     */
    val getCodeResult = MutableLiveData<Boolean?>(null)
    /**
     * Holds the server code of the last failed code request, set just before getCodeResult turns
     * false.
     */
    val registerCode = MutableLiveData<String?>(null)

    val signInResult = MutableLiveData<Boolean?>(null)
    val signUpResult = MutableLiveData<Boolean?>(null)
    val resetPwdResult = MutableLiveData<Boolean?>(null)

    fun getVerifyCode(
        email: String,
        token: String = "",
        type: String,
        activity: AppCompatActivity
    ) {
        val codeRequest = VerificationCode(
            email = email,
            verifyType = type
        )
        // Language of the first locale, read through the older locale field before API 24; any
        // language containing "zh" picks zh_CN, all others en_US.
        val language = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            activity.resources.configuration.locales[0]
        } else {
            activity.resources.configuration.locale
        }.language

        ServiceCreator.create(UserService::class.java)
            .getVerificationCode(codeRequest, if (language.contains("zh")) "zh_CN" else "en_US")
            .observe(activity) {
                if (it.code == "10001") {
                    ToastUtil.showToast(R.string.send_code_success)
                    getCodeResult.value = true
                } else if (it.code == "40009") {
                    ToastUtil.showToast(R.string.email_no_register)
                    registerCode.value = it.code
                    getCodeResult.value = false
                } else {
                    ToastUtil.showStateCode(it.code)
                    registerCode.value = it.code
                    getCodeResult.value = false
                }
            }
    }

    fun signIn(
        email: String,
        password: String,
        activity: AppCompatActivity
    ) {
        val userAccountRequest = UserAccountRequest(email, password)

        ServiceCreator.create(UserService::class.java)
            .login(userAccountRequest)
            .observe(activity) {
                if (it.code == "10001") {
                    // Clears the cached user before the new account's data is stored; if a success
                    // reply carries no data, nothing below runs and signInResult is not set.
                    MyConfig.user = null
                    val loginRes = it.data as LoginResponse?
                    loginRes?.let { data ->
                        val token = data.authorization.accessToken
                        // The MQTT fetch runs asynchronously and starts only while no endpoint is
                        // stored.
                        if (DataStoreUtils.getString("AppMqttEndpoint").isEmpty()) {
                            getMqttAuth(token, activity)
                        }
                        val refreshToken = data.authorization.refreshToken
                        MyConfig.currentToken = token
                        // runBlocking makes every store finish before signInResult becomes true,
                        // so an observer reacting to it can read the saved token and ids.
                        runBlocking {
                            DataStoreUtils.putString("token", token)
                            DataStoreUtils.putString("refresh_token", refreshToken)
                            // The avatar is downloaded only when the server's latestUpdated
                            // differs from the stored one, which is then overwritten, so a later
                            // sign-in with the same value skips the download.
                            if (data.user.latestUpdated != DataStoreUtils.getString("latestUpdated")) {
                                OssUtils.downPicAndSaveRetrofit(
                                    activity,
                                    token,
                                    data.user.userId ?: ""
                                )
                            }
                            DataStoreUtils.putString("latestUpdated", data.user.latestUpdated ?: "")
                            DataStoreUtils.putString("user_email", email)
                            DataStoreUtils.putString("user_id", data.user.userId ?: "")
                        }
                        signInResult.value = true
                    }
                } else {
                    ToastUtil.showStateCode(it.code)
                    signInResult.value = false
                }

            }
    }

    /**
     * Requests MQTT credentials for the stored App_UUID and saves endpoint, username, password and
     * client id; on any other code or empty data nothing is stored, so the endpoint stays empty
     * and the next sign-in asks again.
     */
    fun getMqttAuth(token: String, activity: AppCompatActivity) {
        ServiceCreator.create(UserService::class.java)
            .getMqttAuth(MqttAuthRequest(DataStoreUtils.getString("App_UUID")))
            .observe(activity) {
                if (it.code == "10001") {
                    val loginRes = it.data as MqttAuthResponse?
                    loginRes?.let { data ->
                        runBlocking {
                            DataStoreUtils.putString("AppMqttEndpoint", data.mqttAuth.endpoint)
                            DataStoreUtils.putString("AppMqttUsername", data.mqttAuth.username)
                            DataStoreUtils.putString("AppMqttPassword", data.mqttAuth.password)
                            DataStoreUtils.putString("AppMqttClientID", data.mqttAuth.clientId)
                        }
                    }
                }
            }
    }

    /**
     * Shares its shape with resetPwd: only the UserService endpoint differs, and both post true on
     * "10001" or toast the code and post false.
     */
    fun signUp(
        email: String,
        password: String,
        code: String,
        activity: AppCompatActivity
    ) {
        // Unlike sign-in, the request also carries code.
        val userAccountRequest = UserAccountRequest(email, password, code)
        ServiceCreator.create(UserService::class.java)
            .register(userAccountRequest)
            .observe(activity) {
                if (it.code == "10001") {
                    signUpResult.value = true
                } else {
                    ToastUtil.showStateCode(it.code)
                    signUpResult.value = false
                }
            }
    }

    fun resetPwd(
        email: String,
        password: String,
        code: String,
        activity: AppCompatActivity
    ) {
        val userAccountRequest = UserAccountRequest(email, password, code)

        ServiceCreator.create(UserService::class.java)
            .resetPassword(userAccountRequest)
            .observe(activity) {
                if (it.code == "10001") {
                    resetPwdResult.value = true
                } else {
                    ToastUtil.showStateCode(it.code)
                    resetPwdResult.value = false
                }
            }
    }

}
