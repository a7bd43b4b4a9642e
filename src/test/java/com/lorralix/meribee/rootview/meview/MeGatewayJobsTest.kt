package com.lorralix.meribee.rootview.meview

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.lorralix.commonpart.dialogFragments.ChooseDialog
import com.lorralix.commonpart.dialogFragments.ContentChooseDialog
import com.lorralix.commonpart.dialogs.ItemDialog
import com.lorralix.meribee.AppDriver
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.loginview.LoginPreActivity
import com.lorralix.meribee.rootview.RootActivity
import com.lorralix.meribee.utils.DataStoreUtils
import com.lorralix.meribee.utils.MqttTopicUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubs.account.AccountServer
import stubs.gateway.GatewayStandIn

/** The Me tab's gateway jobs (G1-G3, G8) from the app's start, against the gateway and account stand-ins. */
@RunWith(RobolectricTestRunner::class)
class MeGatewayJobsTest {
    private val driver = AppDriver()
    private val ann = "ann@example.com"
    private val bob = "bob@example.com"
    private val pwd = "secret12"
    private val gw1 = "MB8A3C0010A1B2"
    private val gw2 = "MB8A3C0010C3D4"

    @get:Rule
    val standIns = driver.standIns(account = true)

    private fun str(id: Int) = RuntimeEnvironment.getApplication().getString(id)
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun tap(a: Activity, id: Int) = assertTrue(a.findViewById<View>(id).performClick())
    private fun binding(gw: String) = AccountServer.gateways[gw]!!
    private fun roleOf(email: String, gw: String) = binding(gw).roles[AccountServer.users[email]!!.userId]

    /** The Me tab after the app's start, once the gateway is connected. */
    private fun meTab(root: RootActivity): RootActivity {
        tap(root, R.id.me_dest)
        driver.await("connected") { MyConfig.isConnect && MyConfig.isGwConnect && root.findViewById<View>(R.id.rlSet).isShown }
        return root
    }

    private fun settings(root: RootActivity): SetActivity {
        tap(meTab(root), R.id.rlSet)
        val set = driver.waitFor(SetActivity::class.java)
        driver.await("gateway status") { text(set, R.id.firmware).isNotEmpty() }
        return set
    }

    /** [bob] becomes a guest of [ann]'s gateway gw1, as ann's other device would invite him. */
    private fun bobGuestOfAnn(): String {
        AppDriver.account(bob, pwd)
        val token = AppDriver.account(ann, pwd, gw1)
        AppDriver.post("gateway/users/invite", """{"gatewayId":"$gw1","email":"$bob","accessRole":"guest"}""", token)
        return token
    }

    private fun confirm(a: Activity) {
        val fm = (a as AppCompatActivity).supportFragmentManager
        driver.await("a confirm dialog") { fm.fragments.any { it is ChooseDialog || it is ContentChooseDialog } }
        when (val d = fm.fragments.last { it is ChooseDialog || it is ContentChooseDialog }) {
            is ChooseDialog -> d.binding.agree.performClick()
            is ContentChooseDialog -> d.binding.agree.performClick()
        }
    }

    private fun row(a: Activity, text: String): View {
        val rcv = a.findViewById<RecyclerView>(R.id.rcv)
        // A finger's touch (a scroll by 0) lays out a list that was left waiting while its screen was behind another.
        driver.await("row $text") { rcv.scrollBy(0, 0); (0 until rcv.childCount).any { AppDriver.viewWithText(rcv.getChildAt(it), text) != null } }
        return (0 until rcv.childCount).map { rcv.getChildAt(it) }.first { AppDriver.viewWithText(it, text) != null }
    }

    private fun rowTexts(a: Activity): List<String> = AppDriver.texts(a.findViewById(R.id.rcv))

    // --- G1 ---

    /** G1: the user's gateways listed; a tap switches to the other one and the main screen reloads for it. */
    @Test
    fun listAndSwitchCloudGateways() {
        val root = meTab(driver.loginCloud(ann, pwd, gw1, gw2))
        val first = MyConfig.current_gateway_id
        val other = if (first == gw1) gw2 else gw1
        tap(root, R.id.rlGateway)
        val list = driver.waitFor(GatewayActivity::class.java)
        driver.await("both listed") { AppDriver.gatewayItem(list, gw1) != null && AppDriver.gatewayItem(list, gw2) != null }
        org.robolectric.shadows.ShadowToast.reset()
        AppDriver.gatewayItem(list, other)!!.performClick()
        driver.await("switched") { AppDriver.toast() == str(R.string.connect_success) && MqttTopicUtils.gatewayId == other }
        assertEquals(other, MyConfig.current_gateway_id)
        assertEquals(other, DataStoreUtils.getString("last_gateway_id"))
        list.onBackPressed()
        assertTrue(driver.waitFor(RootActivity::class.java) === root)
        driver.await("main screen reloaded") { GatewayStandIn.gateway(other).name == text(root, R.id.currentNet) }
    }

    /** G1: add a gateway: the scan lists those not yet added, the bind answers 200, and it is registered. */
    @Test
    fun addCloudGateway() {
        val root = meTab(driver.loginCloud(ann, pwd, gw2))
        tap(root, R.id.rlGateway)
        val list = driver.waitFor(GatewayActivity::class.java)
        driver.await("listed") { AppDriver.gatewayItem(list, gw2) != null }
        tap(list, R.id.rightIv)
        val add = driver.waitFor(AddGatewayActivity::class.java)
        driver.await("scan") { AppDriver.gatewayItem(add, gw1) != null }
        assertNull(AppDriver.gatewayItem(add, gw2))            // already added
        AppDriver.gatewayItem(add, gw1)!!.performClick()
        assertTrue(driver.waitFor(GatewayActivity::class.java) === list)
        assertEquals("owner", roleOf(ann, gw1))
        assertTrue(GatewayStandIn.gateway(gw1).registered)
        driver.await("new one listed") { AppDriver.gatewayItem(list, gw1) != null }
    }

    /** G1 mistake: a gateway bound to another account answers 6620: told, nothing registered. */
    @Test
    fun addGatewayBoundElsewhereIsRefused() {
        val root = meTab(driver.loginCloud(ann, pwd, gw1))
        tap(root, R.id.rlGateway)
        val gateways = driver.waitFor(GatewayActivity::class.java)
        driver.await("the account's gateways listed") { rowTexts(gateways).contains(gw1) }
        tap(gateways, R.id.rightIv)
        val add = driver.waitFor(AddGatewayActivity::class.java)
        driver.await("scan") { AppDriver.gatewayItem(add, gw2) != null }
        assertNull(AppDriver.gatewayItem(add, gw1))
        AppDriver.gatewayItem(add, gw2)!!.performClick()
        driver.await("refusal told") { add.supportFragmentManager.fragments.any { f -> f.view?.let { AppDriver.texts(it).contains(str(R.string.bind_tip)) } == true } }
        assertNull(AccountServer.gateways[gw2])
        assertTrue(driver.current === add)
    }

    // --- G2 ---

    /** G2: rename in cloud mode: gateway.name.set to the gateway, updateDevice to the server; the screens show it. */
    @Test
    fun renameGatewayInCloudMode() {
        val root = driver.loginCloud(ann, pwd, gw1)
        val set = settings(root)
        assertEquals(GatewayStandIn.gateway(gw1).name, text(set, R.id.gatewayName))
        tap(set, R.id.rlGwName)
        val edit = driver.waitFor(GatewayNameEditActivity::class.java)
        edit.findViewById<EditText>(R.id.newName).setText("Attic")
        tap(edit, R.id.done)
        assertTrue(driver.waitFor(SetActivity::class.java) === set)
        assertEquals("Attic", GatewayStandIn.gateway(gw1).name)
        assertEquals("Attic", binding(gw1).friendlyName)
        assertEquals("Attic", text(set, R.id.gatewayName))
    }

    /** G2: the Zigbee channel: pick 13, confirm, the gateway takes it and the settings show it. */
    @Test
    fun changeZigbeeChannel() {
        val root = driver.loginCloud(ann, pwd, gw1)
        driver.await("the main screen's network answer") { MyConfig.channel == GatewayStandIn.gateway(gw1).channel }
        MyConfig.channel = ""
        val set = settings(root)
        // The settings screen asks for the network too; a channel picked before its answer lands would be reset by it.
        driver.await("the settings' network answer") { MyConfig.channel == GatewayStandIn.gateway(gw1).channel }
        assertEquals(GatewayStandIn.gateway(gw1).channel, text(set, R.id.channel))
        tap(set, R.id.rlGwChannel)
        val channel = driver.waitFor(ChannelActivity::class.java)
        row(channel, "13").performClick()
        tap(channel, R.id.done)
        confirm(channel)
        driver.await("channel set") { GatewayStandIn.gateway(gw1).channel == "13" }
        driver.await("success told") { AppDriver.dialogTexts().contains(str(R.string.successful)) }
        driver.await("channel kept") { MyConfig.channel == "13" }
        driver.await("settings show it") { text(set, R.id.channel) == "13" }
    }

    /** G2 (local): MQTT info shows the gateway's broker account from the bind; erase resets it and leads to the start. */
    @Test
    fun mqttInfoThenEraseGatewayLocally() {
        val set = settings(driver.loginLocal(gw1))
        val g = GatewayStandIn.gateway(gw1)
        tap(set, R.id.rlMqtt)
        driver.await("MQTT info") { AppDriver.dialogTexts().containsAll(listOf(g.username, g.password)) }
        ShadowDialog.getLatestDialog().dismiss()
        g.name = "Before reset"
        tap(set, R.id.rlResetGw)
        val items = ShadowDialog.getLatestDialog() as ItemDialog
        items.listView.performItemClick(null, 1, 1)            // reset and erase
        confirm(set)
        driver.waitFor(LoginPreActivity::class.java)
        assertEquals(gw1, g.name)
        assertTrue(g.devices.isEmpty())
    }

    /** G2 (cloud): a member removes the gateway from their account; the app starts over with none. */
    @Test
    fun memberRemovesGateway() {
        bobGuestOfAnn()
        val set = settings(driver.loginCloud(bob, pwd))
        assertFalse(set.findViewById<View>(R.id.rlResetGw).isShown)
        tap(set, R.id.removeGw)
        confirm(set)
        driver.await("gone from the account") { roleOf(bob, gw1) == null }
        driver.waitFor(AddGatewayActivity::class.java)          // started over: no gateway left
        assertEquals("owner", roleOf(ann, gw1))
    }

    // --- G3 ---

    /** G3: the owner invites (an unknown e-mail is told 40009), sees the member listed, then removes him. */
    @Test
    fun inviteThenRemoveMember() {
        AppDriver.account(bob, pwd)
        val family = openFamily(driver.loginCloud(ann, pwd, gw1))
        tap(family, R.id.rightIv)
        val add = driver.waitFor(AddMemberActivity::class.java)
        add.findViewById<EditText>(R.id.email).setText("nobody@example.com")
        tap(add, R.id.done)
        driver.await("no such user told") { AppDriver.toast() == str(R.string.no_user) }
        add.findViewById<EditText>(R.id.email).setText(bob)
        tap(add, R.id.rlManager)
        tap(add, R.id.done)
        assertTrue(driver.waitFor(FamilyActivity::class.java) === family)
        assertEquals("manager", roleOf(bob, gw1))
        row(family, bob).performClick()
        val member = driver.waitFor(MemberActivity::class.java)
        assertEquals(bob, text(member, R.id.account))
        tap(member, R.id.delete)
        confirm(member)
        assertTrue(driver.waitFor(FamilyActivity::class.java) === family)
        assertNull(roleOf(bob, gw1))
        driver.await("list reloaded") { !rowTexts(family).contains(bob) }
    }

    /** G3: the owner transfers ownership to a member and becomes a manager. */
    @Test
    fun transferOwnership() {
        bobGuestOfAnn()
        val family = openFamily(driver.loginCloud(ann, pwd))
        row(family, bob).performClick()
        val member = driver.waitFor(MemberActivity::class.java)
        tap(member, R.id.rlTransfer)
        confirm(member)
        driver.waitFor(FamilyActivity::class.java)
        assertEquals("owner", roleOf(bob, gw1))
        assertEquals("manager", roleOf(ann, gw1))
        assertEquals("manager", MyConfig.currentRole)
    }

    /** G3: a guest leaves the gateway from his own entry and the app starts over. (A taller screen lays out every row.) */
    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    fun guestLeavesGateway() {
        bobGuestOfAnn()
        val family = openFamily(driver.loginCloud(bob, pwd))
        val rcv = family.findViewById<RecyclerView>(R.id.rcv)
        fun own() = (0 until rcv.childCount).map { rcv.getChildAt(it) }.firstOrNull { AppDriver.texts(it, false).contains(bob) }
        driver.await("members", 20000) { AppDriver.texts(rcv, false).containsAll(listOf(ann, bob)) }
        own()!!.performClick()
        val member = driver.waitFor(MemberActivity::class.java)
        assertEquals(str(R.string.leave), text(member, R.id.delete))
        tap(member, R.id.delete)
        confirm(member)
        driver.await("gone from the account") { roleOf(bob, gw1) == null }
        driver.waitFor(AddGatewayActivity::class.java)          // started over: no gateway left
    }

    private fun openFamily(root: RootActivity): FamilyActivity {
        val set = settings(root)
        tap(set, R.id.rlFamily)
        return driver.waitFor(FamilyActivity::class.java)
    }

    // --- G8 ---

    /** G8: back up the current gateway to the server, change it, restore the backup onto it. */
    @Test
    fun backupAndRestoreGateway() {
        val root = meTab(driver.loginCloud(ann, pwd, gw1))
        val g = GatewayStandIn.gateway(gw1)
        val name = g.name
        tap(root, R.id.backSave)
        driver.await("backup stored") { AccountServer.backups[gw1] != null }
        g.name = "Changed since"; g.channel = "25"
        tap(root, R.id.backRestore)
        driver.await("restored") { g.name == name && g.channel == "15" }
    }
}
