package com.lorralix.meribee.loginview

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorralix.meribee.AppDriver
import com.lorralix.meribee.MyApplication
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.DevicePropertyManager
import com.lorralix.meribee.bean.GroupManager
import com.lorralix.meribee.bean.SceneManager
import com.lorralix.meribee.bean.TslManager
import com.lorralix.meribee.dialogs.ConnectTimeDialog
import com.lorralix.meribee.rootview.RootActivity
import com.lorralix.meribee.utils.DataStoreUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.gateway.GatewayStandIn
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Local gateway jobs from the app's start (S7, S8, S10 with S9's lost prompt, H1) against the gateway stand-in. */
@RunWith(RobolectricTestRunner::class)
class LocalJobsTest {
    private val gwA = "MB8A3C0010A1B2"
    private val driver = AppDriver()

    @get:Rule
    val standIns = driver.standIns()

    private fun bindScreenListing(id: String) = driver.bindScreenListing(id)
    private fun item(bind: BindGatewayActivity, id: String) = AppDriver.gatewayItem(bind, id)
    private fun dialogTexts() = AppDriver.dialogTexts()

    private fun homeGrid(root: RootActivity): List<String> {
        val grid = root.findViewById<RecyclerView>(R.id.rcvDevice)
        return (0 until grid.childCount).mapNotNull { grid.getChildAt(it).findViewById<TextView>(R.id.deviceName)?.text?.toString() }
    }

    private fun credentials(id: String) =
        DataStoreUtils.getString("GatewayUsername_$id") to DataStoreUtils.getString("GatewayPassword_$id")

    /** S7: a tap binds over UDP, the decrypted credentials are stored, MQTT connects and RootActivity opens. */
    @Test
    fun localLoginBindsGatewayAndOpensRoot() {
        val bind = bindScreenListing(gwA)
        item(bind, gwA)!!.performClick()
        assertTrue(bind.connectDialog is ConnectTimeDialog)
        driver.waitFor(RootActivity::class.java, 20000)
        assertEquals("gw_a1b2" to "pw-8A3C0010A1B2", credentials(gwA))
        assertTrue(MyApplication.application.myMqttService!!.isConnected())
    }

    /** S7: with stored credentials the tap connects with them, without a bind. */
    @Test
    fun localLoginUsesStoredCredentials() {
        DataStoreUtils.putStringBlock("GatewayUsername_$gwA", "gw_a1b2")
        DataStoreUtils.putStringBlock("GatewayPassword_$gwA", "pw-8A3C0010A1B2")
        val bind = bindScreenListing(gwA)
        item(bind, gwA)!!.performClick()
        assertFalse(bind.connectDialog is ConnectTimeDialog)
        driver.waitFor(RootActivity::class.java, 20000)
    }

    /** S7: a gateway bound to another account refuses the bind (6620): bind_other_tip, no login. */
    @Test
    fun refusedBindShowsBindOtherTip() {
        val bind = bindScreenListing("MB8A3C0010C3D4")
        item(bind, "MB8A3C0010C3D4")!!.performClick()
        val tip = bind.getString(R.string.bind_other_tip)
        assertTrue(driver.run(10000) { tip in dialogTexts() })
        assertTrue(driver.current is BindGatewayActivity)
        assertEquals("" to "", credentials("MB8A3C0010C3D4"))
    }

    /** S8: ten taps on the header icon within ten seconds, confirmed, forget the listed gateways' credentials. */
    @Test
    fun tenTapsForgetStoredCredentials() {
        DataStoreUtils.putStringBlock("GatewayUsername_$gwA", "gw_a1b2")
        DataStoreUtils.putStringBlock("GatewayPassword_$gwA", "pw-8A3C0010A1B2")
        val bind = bindScreenListing(gwA)
        val icon = bind.findViewById<View>(R.id.headView).findViewById<View>(R.id.rightIv)
        repeat(9) { icon.performClick() }
        assertTrue(bind.showClearDialog?.isShowing != true)
        icon.performClick()
        driver.run(300)
        bind.showClearDialog!!.findViewById<View>(R.id.agree).performClick()
        driver.run(300)
        assertEquals("" to "", credentials(gwA))
    }

    /** S10 (+S9): on connect the app syncs devices, TSL, properties, scenes and groups, follows the gateway's own messages, and rebuilds a dropped link. */
    @Test
    fun mqttSyncsGatewayAndRebuildsDroppedLink() {
        val gw = GatewayStandIn.gateway(gwA)
        gw.scenes["SC1"] = JsonParser.parseString("""{"scenesEnabled":"true","sceneStatus":"stoped","model":{"sceneIdentifier":"SC1",
            "scenesName":"Evening","config":{"isFavorite":false,"img":"x:1","type":"SCENE","create":"1"}}}""").asJsonObject
        gw.groups["GR1"] = JsonParser.parseString("""{"groupIdentifier":"GR1","groupName":"Lights","subDevices":["00158D0001A2B302-1"],
            "config":{"isFavorite":false}}""").asJsonObject
        val bind = bindScreenListing(gwA)
        item(bind, gwA)!!.performClick()
        val root = driver.waitFor(RootActivity::class.java, 20000)
        val socket = "00158D0001A2B303-1"
        // The meter is the last device asked for its TSL, so its properties follow (handleTsl fetches them only for the newest TSL request).
        val meter = "00158D0001A2B30F-1"
        fun synced() = listOf(DeviceManager.getDevice(socket) != null, TslManager.getTsl(socket) != null,
            DevicePropertyManager.getDeviceProperty(meter)?.ActivePower == 230f, SceneManager.getScene("SC1") != null, GroupManager.getGroup("GR1") != null)
        driver.run(20000) { false !in synced() }
        assertEquals("devices, TSL, properties, scenes, groups", listOf(true, true, true, true, true), synced())

        gw.report(meter, "ActivePower", 100.0)
        assertTrue("property", driver.run(10000) { DevicePropertyManager.getDeviceProperty(meter)?.ActivePower == 100f })
        // A device unknown to the app comes online (reason "0"): the list refresh puts the favourite on the home grid (core.md B7).
        val newLight = stubs.gateway.DeviceCatalog.dimmableLight("00158D0001A2B3A1-1", "New light").apply { isFavorite = true }
        gw.devices[newLight.deviceID] = newLight
        gw.send(gw.login(newLight, "0"))
        assertTrue("login", driver.run(10000) { homeGrid(root) == listOf("New light") })
        gw.send(JsonObject().apply {
            addProperty("method", "thing.logout"); addProperty("id", "77")
            add("params", JsonObject().apply { addProperty("deviceID", socket); addProperty("reason", "0") })
        })
        assertTrue("logout", driver.run(10000) { DeviceManager.getDevice(socket)?.online == "0" })

        val replies = LinkedBlockingQueue<String>()
        val probe = AppDriver.mqttClient("probe", gw.username, gw.password, "meribee/gateway/$gwA") { _, m -> replies.add(String(m.payload)) }
        gw.send(JsonObject().apply {
            addProperty("method", "thing.subdev.bind"); addProperty("id", "78"); addProperty("parentDeviceID", gwA)
            add("params", JsonObject().apply { add("deviceList", JsonArray().apply { add(JsonObject().apply { addProperty("deviceID", socket) }) }) })
        })
        var reply: String? = null
        while (reply?.contains("thing.subdev.bind.reply") != true) reply = replies.poll(10, TimeUnit.SECONDS) ?: break
        assertTrue("bind reply: $reply", reply?.contains(socket) == true)
        probe.disconnect(); probe.close()

        GatewayStandIn.stop()
        assertTrue("lost banner", driver.run(15000) { root.binding.llLost.isShown })
        GatewayStandIn.start()
        assertTrue("reconnect", driver.run(20000) { MyApplication.application.myMqttService?.isConnected() == true })
        assertTrue("banner gone", driver.run(10000) { !root.binding.llLost.isShown })
    }

    /** H1: the main screen after login has five tabs, the gateway's name and its favourite devices on the home grid. */
    @Test
    fun mainScreenShowsTabsGatewayNameAndFavourites() {
        GatewayStandIn.gateway(gwA).devices["00158D0001A2B303-1"]!!.isFavorite = true
        val bind = bindScreenListing(gwA)
        item(bind, gwA)!!.performClick()
        val root = driver.waitFor(RootActivity::class.java, 20000)
        assertEquals(5, root.binding.bottomNavView.menu.size())
        assertTrue(driver.run(10000) { root.binding.currentNet.text.toString() == "Meribee Gateway" })
        assertTrue(driver.run(15000) { homeGrid(root) == listOf("Socket") })
    }
}
