package com.lorralix.meribee.loginview

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import com.lorralix.commonpart.dialogFragments.OneChooseDialog
import com.lorralix.meribee.AppDriver
import com.lorralix.meribee.MainActivity
import com.lorralix.meribee.MyApplication
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.rootview.RootActivity
import com.lorralix.meribee.rootview.meview.GatewayActivity
import com.lorralix.meribee.rootview.meview.PrivacyActivity
import com.lorralix.meribee.utils.DataStoreUtils
import com.lorralix.meribee.utils.MqttTopicUtils
import com.lorralix.mqttpart.MqttConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.account.AccountServer
import stubs.gateway.GatewayStandIn

/** The account jobs (S2-S6, S9) from the app's start, against the account and gateway stand-ins. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    private val driver = AppDriver()
    private val email = "ann@example.com"
    private val pwd = "secret12"
    private val gw1 = "MB8A3C0010A1B2"
    private val gw2 = "MB8A3C0010C3D4"

    @get:Rule
    val standIns = driver.standIns(account = true)

    // --- helpers: the server's side (as another device would do it) and the screens' views ---

    private fun post(path: String, body: String, token: String? = null) = AppDriver.post(path, body, token)
    private fun account(vararg gateways: String) = AppDriver.account(email, pwd, *gateways)

    private fun text(a: Activity, id: Int) = a.findViewById<android.widget.TextView>(id).text.toString()
    private fun type(a: Activity, id: Int, s: String) = a.findViewById<EditText>(id).setText(s)
    private fun tap(a: Activity, id: Int) = assertTrue(a.findViewById<View>(id).performClick())
    private fun str(id: Int) = RuntimeEnvironment.getApplication().getString(id)
    /** The latest toast's text (the app's toasts carry a custom view with android:id/message). */
    private fun toast() = AppDriver.toast()
    private fun toastIs(id: Int) = driver.run(10000) { toast() == str(id) }.also { if (!it) println("toast: ${toast()}") }

    private fun openLogin(isLogin: Boolean): LoginActivity {
        driver.launch(MainActivity::class.java)
        val pre = driver.waitFor(LoginPreActivity::class.java)
        tap(pre, if (isLogin) R.id.btnSignin else R.id.btnSignup)
        return driver.waitFor(LoginActivity::class.java)
    }

    // --- the jobs ---

    /** S2: get a code (countdown runs), register with it, then the sign-in view shows. */
    @Test
    fun signUpWithEmailCode() {
        val login = openLogin(isLogin = false)
        type(login, R.id.username, email)
        tap(login, R.id.getCode)
        assertTrue(toastIs(R.string.send_code_success))
        assertFalse(login.findViewById<View>(R.id.getCode).isEnabled)
        assertTrue(text(login, R.id.getCode).endsWith("s"))
        type(login, R.id.password, pwd)
        type(login, R.id.code, AccountServer.lastCode(email)!!)
        tap(login, R.id.select)
        assertTrue(login.findViewById<View>(R.id.signUp).isEnabled)
        tap(login, R.id.signUp)
        assertTrue(driver.run(10000) { login.findViewById<View>(R.id.signIn).isShown })
        assertFalse(login.findViewById<View>(R.id.rlCode).isShown)
        assertTrue(AccountServer.users.containsKey(email))
    }

    /** S3: sign in stores tokens, MQTT credentials and the user; LoadingActivity follows. */
    @Test
    fun signInStoresSessionThenLoading() {
        account()
        val login = openLogin(isLogin = true)
        type(login, R.id.username, email)
        type(login, R.id.password, pwd)
        tap(login, R.id.select)
        tap(login, R.id.signIn)
        // With no gateway on the account LoadingActivity goes on to AddGatewayActivity at once: it need not stay in front.
        assertTrue(driver.run(15000) { MyApplication.application.activityList.any { it is LoadingActivity } })
        assertTrue(driver.run(10000) { DataStoreUtils.getString("AppMqttEndpoint").isNotEmpty() })
        val token = DataStoreUtils.getString("token")
        assertTrue(AccountServer.tokens.containsKey(token))
        assertTrue(DataStoreUtils.getString("refresh_token").isNotEmpty())
        assertEquals(email, DataStoreUtils.getString("user_email"))
        assertEquals(AccountServer.users[email]!!.userId, DataStoreUtils.getString("user_id"))
        assertEquals("tcp://127.0.0.1:${GatewayStandIn.MQTT_PORT}", DataStoreUtils.getString("AppMqttEndpoint"))
        assertTrue(DataStoreUtils.getString("AppMqttPassword").isNotEmpty())
    }

    /** S4: "forgot" with the typed e-mail, code and new password, back to sign-in with the e-mail. */
    @Test
    fun resetForgottenPassword() {
        account()
        val login = openLogin(isLogin = true)
        type(login, R.id.username, email)
        type(login, R.id.password, "forgotten")
        tap(login, R.id.forgotPwd)
        val forget = driver.waitFor(ForgetPwdActivity::class.java)
        assertEquals(email, text(forget, R.id.username))
        tap(forget, R.id.getCode)
        assertTrue(toastIs(R.string.send_code_success))
        type(forget, R.id.code, AccountServer.lastCode(email)!!)
        type(forget, R.id.password, "newpass34")
        tap(forget, R.id.reset)
        assertTrue(toastIs(R.string.reset_pwd_success))
        assertTrue(driver.waitFor(LoginActivity::class.java) === login)
        assertEquals(email, text(login, R.id.username))
        assertEquals("", text(login, R.id.password))        // the result came back
        assertEquals("10001", post("user/login", """{"email":"$email","password":"newpass34"}""").get("code").asString)
    }

    /** S5: the privacy text opens PrivacyActivity on the page the setting names. */
    @Test
    fun privacyPolicyFromSignIn() {
        val login = openLogin(isLogin = true)
        val tip = login.findViewById<android.widget.TextView>(R.id.privacyTip)
        val spans = (tip.text as Spanned).getSpans(0, tip.text.length, ClickableSpan::class.java)
        spans.single().onClick(tip)
        val privacy = driver.waitFor(PrivacyActivity::class.java)
        val web = privacy.findViewById<android.webkit.WebView>(R.id.webView)
        assertEquals(str(R.string.privacy_url), shadowOf(web).lastLoadedUrl)
    }

    /** S6: a stored token: gateways from the server, the last one used, cloud MQTT, RootActivity. */
    @Test
    fun cloudStartWithStoredToken() {
        val token = account(gw1, gw2)
        DataStoreUtils.putStringBlock("token", token)
        DataStoreUtils.putStringBlock("user_id", AccountServer.users[email]!!.userId)
        DataStoreUtils.putStringBlock("last_gateway_id", gw2)
        driver.launch(MainActivity::class.java)
        driver.waitFor(RootActivity::class.java, 20000)
        assertFalse(MyConfig.isLocal)
        assertEquals(gw2, MyConfig.current_gateway_id)
        assertEquals("owner", MyConfig.currentRole)
        assertEquals(gw2, MqttTopicUtils.gatewayId)
        assertEquals(AccountServer.users[email]!!.userId, MqttTopicUtils.userId)
        assertFalse(MqttConfig.isLocal)
        assertEquals("tcp://127.0.0.1:${GatewayStandIn.MQTT_PORT}", MqttConfig.serverURI)
        assertTrue(MyApplication.application.myMqttService!!.isConnected())
    }

    /** S9: the token expires on the server; the next call (40007) prompts, and OK leads to sign-in. */
    @Test
    fun expiredTokenLeadsBackToSignIn() {
        DataStoreUtils.putStringBlock("token", account(gw1))
        driver.launch(MainActivity::class.java)
        val root = driver.waitFor(RootActivity::class.java, 20000)
        AccountServer.tokens.clear()
        root.findViewById<View>(R.id.me_dest).performClick()
        assertTrue(driver.run(10000) { root.findViewById<View>(R.id.rlGateway)?.isShown == true })
        tap(root, R.id.rlGateway)
        val gateways = driver.waitFor(GatewayActivity::class.java)
        assertTrue(driver.run(10000) { gateways.supportFragmentManager.findFragmentByTag("tokenDialog") != null })
        val dialog = gateways.supportFragmentManager.findFragmentByTag("tokenDialog") as OneChooseDialog
        assertEquals(str(R.string.token_invalidate), dialog.binding.tipTitle.text.toString())
        dialog.binding.agree.performClick()
        driver.waitFor(LoginPreActivity::class.java)
        assertEquals("", DataStoreUtils.getString("token"))
    }

    // --- harmless mistakes each job's code checks for ---

    /** S2/S3 mistakes: no or malformed e-mail, wrong code, wrong password, a failed code request. */
    @Test
    fun accountMistakesAreToldAndRecoverable() {
        val signUp = openLogin(isLogin = false)
        tap(signUp, R.id.getCode)                              // no e-mail yet
        assertTrue(toastIs(R.string.wrong_email_format))
        type(signUp, R.id.username, "ann@example")             // malformed
        assertFalse(signUp.findViewById<View>(R.id.getCode).isEnabled)
        type(signUp, R.id.password, pwd); type(signUp, R.id.code, "123456"); tap(signUp, R.id.select)
        ShadowToast.reset()
        tap(signUp, R.id.signUp)
        assertTrue(toastIs(R.string.wrong_email_format))
        type(signUp, R.id.username, email)
        tap(signUp, R.id.getCode)
        assertTrue(toastIs(R.string.send_code_success))
        type(signUp, R.id.code, if (AccountServer.lastCode(email) == "123456") "654321" else "123456")  // wrong code
        tap(signUp, R.id.signUp)
        assertTrue(toastIs(R.string.code_40006))
        assertTrue(signUp.findViewById<View>(R.id.signUp).isShown)
        assertFalse(AccountServer.users.containsKey(email))

        account()
        val signIn = openLogin(isLogin = true)
        type(signIn, R.id.username, email); type(signIn, R.id.password, "wrongpwd1"); tap(signIn, R.id.select)
        tap(signIn, R.id.signIn)                                // wrong password
        assertTrue(toastIs(R.string.code_40003))
        assertTrue(driver.current === signIn)
        assertEquals("", DataStoreUtils.getString("token"))

        AccountServer.stop()                                    // a code request that fails: the countdown stops
        val again = openLogin(isLogin = false)
        type(again, R.id.username, "bob@example.com")
        tap(again, R.id.getCode)
        assertTrue(toastIs(R.string.network_error))
        assertTrue(driver.run(5000) { again.findViewById<View>(R.id.getCode).isEnabled })
        assertEquals(str(R.string.obtain), text(again, R.id.getCode))
    }

    /** S6 failures: a token the server refuses shows try again / log out; log out leads to sign-in.
     *  With the cloud broker down it fails too, and "try again" goes on once the broker is back. */
    @Test
    fun cloudStartFailuresOfferTryAgainAndLogout() {
        DataStoreUtils.putStringBlock("token", "not-a-token")
        driver.launch(MainActivity::class.java)
        val loading = driver.waitFor(LoadingActivity::class.java)
        assertTrue(driver.run(10000) { loading.findViewById<View>(R.id.linear).isShown })
        assertEquals(str(R.string.connect_failed), text(loading, R.id.textView))
        tap(loading, R.id.logout)
        driver.waitFor(LoginPreActivity::class.java)
        assertEquals("", DataStoreUtils.getString("token"))

        DataStoreUtils.putStringBlock("token", account(gw1))
        GatewayStandIn.stop()
        driver.launch(MainActivity::class.java)
        val retry = driver.waitFor(LoadingActivity::class.java)
        assertTrue(driver.run(15000) { retry.findViewById<View>(R.id.linear).isShown })
        GatewayStandIn.start()
        tap(retry, R.id.tryAgain)
        driver.waitFor(RootActivity::class.java, 20000)
        assertEquals(gw1, MyConfig.current_gateway_id)
    }
}
