package com.lorralix.meribee.rootview.meview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.AppUtils
import com.lorralix.commonpart.dialogFragments.ChooseDialog
import com.lorralix.meribee.AppDriver
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.loginview.ForgetPwdActivity
import com.lorralix.meribee.loginview.LoginActivity
import com.lorralix.meribee.loginview.LoginPreActivity
import com.lorralix.meribee.rootview.RootActivity
import com.lorralix.meribee.utils.DataStoreUtils
import com.lorralix.meribee.utils.OssUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.account.AccountServer
import stubs.gateway.GatewayStandIn
import stubs.objectstore.ObjectStore
import java.io.File

/** The Me tab's user jobs (U1-U3) from the app's start, against the account, gateway and object stand-ins. */
@RunWith(RobolectricTestRunner::class)
class UserJobsTest {
    private val driver = AppDriver()
    private val email = "ann@example.com"

    @get:Rule
    val standIns = driver.standIns(account = true, objectStore = true)

    private fun str(id: Int) = RuntimeEnvironment.getApplication().getString(id)
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun tap(a: Activity, id: Int) = assertTrue(a.findViewById<View>(id).performClick())
    private fun userId() = AccountServer.users[email]!!.userId
    private fun avatar() = OssUtils.write(RuntimeEnvironment.getApplication(), userId())

    /** Cloud start, then the Me tab with its header loaded. */
    private fun meTab(): RootActivity {
        val root = driver.loginCloud(email)
        tap(root, R.id.me_dest)
        driver.await("header") { text(root, R.id.userAccount) == email }
        return root
    }

    private fun accountPage(root: RootActivity): UserActivity {
        tap(root, R.id.clUser)
        return driver.waitFor(UserActivity::class.java)
    }

    private fun confirm(a: Activity) {
        driver.await("a confirm dialog") { (a as AppCompatActivity).supportFragmentManager.fragments.any { it is ChooseDialog } }
        (a as AppCompatActivity).supportFragmentManager.fragments.filterIsInstance<ChooseDialog>().last().binding.agree.performClick()
    }

    /** U1 (cloud): name and e-mail from getUerDetail, the avatar fetched by getUerIcon into the header's file. */
    @Test
    fun headerShowsUserAndAvatar() {
        val root = meTab()
        assertEquals("ann", text(root, R.id.userNickName))
        val served = java.net.URL("http://127.0.0.1:${AccountServer.PORT}/user/icon/${userId()}").readBytes()
        driver.await("avatar saved") { avatar().isFile && avatar().readBytes().contentEquals(served) }
        assertFalse(root.findViewById<View>(R.id.signOut).isShown)
    }

    /** U1 (local): the header shows the gateway, and sign-out closes the main screen. */
    @Test
    fun localHeaderShowsGatewayAndSignsOut() {
        val root = driver.loginLocal()
        tap(root, R.id.me_dest)
        driver.await("local header") { root.findViewById<View>(R.id.signOut).isShown }
        assertEquals(str(R.string.local_gateway), text(root, R.id.userNickName))
        assertEquals(GatewayStandIn.gateway("MB8A3C0010A1B2").name, text(root, R.id.userAccount))
        assertFalse(root.findViewById<View>(R.id.rlGateway).isShown)
        tap(root, R.id.signOut)
        assertTrue(root.isFinishing)
    }

    /** U2: the nickname through UserNameEditActivity, and a picked picture put in the object store and shown. */
    @Test
    fun nicknameAndAvatarFromAccountPage() {
        val root = meTab()
        val user = accountPage(root)
        assertEquals(email, text(user, R.id.account))
        tap(user, R.id.rlNickname)
        val edit = driver.waitFor(UserNameEditActivity::class.java)
        assertEquals("ann", text(edit, R.id.newName))
        edit.findViewById<EditText>(R.id.newName).setText("Annie")
        tap(edit, R.id.done)
        assertTrue(driver.waitFor(UserActivity::class.java) === user)
        assertEquals("Annie", text(user, R.id.nickname))
        assertEquals("Annie", AccountServer.users[email]!!.nickname)
        assertEquals("Annie", text(root, R.id.userNickName))

        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "picked.png")
        picture.writeBytes(AccountServer.md5(byteArrayOf(7)).toByteArray() + ByteArray(300) { it.toByte() })
        tap(user, R.id.rlPic)
        driver.await("picker asked") { driver.implicit.any { it.action == Intent.ACTION_GET_CONTENT } }
        shadowOf(user).receiveResult(driver.implicit.last(), Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        driver.await("picture put") { ObjectStore.objects["sraccount/app/${userId()}/image/profile.png"]?.contentEquals(picture.readBytes()) == true }
        driver.await("picture kept for the header") { avatar().readBytes().contentEquals(picture.readBytes()) }
        val served = java.net.URL("http://127.0.0.1:${AccountServer.PORT}/user/icon/${userId()}").readBytes()
        assertTrue(served.contentEquals(picture.readBytes()))
    }

    /** U2: change the password from the account page (ForgetPwdActivity for the user's e-mail), then sign in anew. */
    @Test
    fun changePasswordFromAccountPage() {
        val user = accountPage(meTab())
        tap(user, R.id.rlChangePwd)
        val forget = driver.waitFor(ForgetPwdActivity::class.java)
        assertEquals(email, text(forget, R.id.username))
        assertFalse(forget.findViewById<View>(R.id.username).isEnabled)
        tap(forget, R.id.getCode)
        driver.await("code sent") { AccountServer.lastCode(email) != null }
        forget.findViewById<EditText>(R.id.code).setText(AccountServer.lastCode(email))
        forget.findViewById<EditText>(R.id.password).setText("newpass34")
        tap(forget, R.id.reset)
        driver.waitFor(LoginActivity::class.java)
        assertEquals("10001", AppDriver.post("user/login", """{"email":"$email","password":"newpass34"}""").get("code").asString)
    }

    /** U2: delete the account with the mailed code; a wrong code first is told and changes nothing. */
    @Test
    fun deleteAccountWithCode() {
        val user = accountPage(meTab())
        tap(user, R.id.rlDelete)
        val delete = driver.waitFor(DeleteActivity::class.java)
        assertEquals(email, text(delete, R.id.username))
        tap(delete, R.id.getCode)
        // The app's own toast for the sent code comes first, so it can't replace the wrong-code toast below.
        driver.await("code sent") { AccountServer.lastCode(email) != null && AppDriver.toast() == str(R.string.send_code_success) }
        val code = AccountServer.lastCode(email)!!
        delete.findViewById<EditText>(R.id.code).setText(if (code == "123456") "654321" else "123456")
        tap(delete, R.id.reset)
        confirm(delete)
        driver.await("wrong code told") { AppDriver.toast() == str(R.string.code_40006) }
        assertTrue(driver.current === delete)
        assertTrue(AccountServer.users.containsKey(email))

        delete.findViewById<EditText>(R.id.code).setText(code)
        tap(delete, R.id.reset)
        confirm(delete)
        driver.waitFor(LoginPreActivity::class.java)
        assertFalse(AccountServer.users.containsKey(email))
        assertEquals("", DataStoreUtils.getString("token"))
    }

    /** U2: log out ends the token on the server, clears the session and leads to the sign-in choice. */
    @Test
    fun logoutFromAccountPage() {
        val user = accountPage(meTab())
        val token = DataStoreUtils.getString("token")
        tap(user, R.id.logout)
        driver.waitFor(LoginPreActivity::class.java)
        assertFalse(AccountServer.tokens.containsKey(token))   // ended on the server too
        assertEquals("", DataStoreUtils.getString("token"))
        assertEquals(null, MyConfig.user)
    }

    /** U3: About shows the app's version; Privacy opens the policy page of the setting. */
    @Test
    fun aboutAndPrivacy() {
        val root = meTab()
        tap(root, R.id.rlAbout)
        val about = driver.waitFor(AboutActivity::class.java)
        assertEquals(AppUtils.getAppVersionName(), text(about, R.id.version))
        assertEquals("2.0.9", text(about, R.id.version))
        about.finish()
        driver.waitFor(RootActivity::class.java)
        driver.run(700)                                         // AllOnceClick takes one tap per 600 ms
        tap(root, R.id.rlPrivacy)
        val privacy = driver.waitFor(PrivacyActivity::class.java)
        assertEquals(str(R.string.privacy_url), shadowOf(privacy.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)
    }
}
