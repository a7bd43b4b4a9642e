package com.lorralix.meribee.rootview

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.lorralix.meribee.AppDriver
import com.lorralix.meribee.MyApplication
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DevicePropertyManager
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.mqttsub.Device
import com.lorralix.meribee.bean.mqttsub.Scene
import com.lorralix.meribee.dialogs.ExcuteDialog
import com.lorralix.meribee.rootview.deviceview.DeviceActivity
import com.lorralix.meribee.rootview.smartview.SmartActivity
import com.lorralix.mqttpart.MqttConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.gateway.GatewayStandIn

/** The Home tab's jobs (H1-H4) from the app's start, against the gateway (and account) stand-ins. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private val gwA = "MB8A3C0010A1B2"
    private val light = "00158D0001A2B302-1"
    private val socket = "00158D0001A2B303-1"
    private val valve = "00158D0001A2B307-1"
    private val driver = AppDriver()
    private val gw get() = GatewayStandIn.gateway(gwA)

    @get:Rule
    val standIns = driver.standIns(account = true)

    private fun home(root: RootActivity) =
        root.supportFragmentManager.findFragmentByTag(HomeFragmentNew::class.java.toString()) as HomeFragmentNew

    /** The item view of [rcv] whose [nameId] text is [name]. */
    private fun item(rcv: RecyclerView, nameId: Int, name: String): View? = (0 until rcv.childCount).map { rcv.getChildAt(it) }
        .firstOrNull { it.findViewById<TextView>(nameId)?.text?.toString() == name }

    private fun tile(root: RootActivity, name: String) = item(root.findViewById(R.id.rcvDevice), R.id.deviceName, name)
    private fun sceneTile(root: RootActivity, name: String) = item(home(root).rcvScene, R.id.sceneName, name)

    /** A finger pulls the home grid down far enough to refresh. */
    private fun pullDown(v: View) {
        val t = SystemClock.uptimeMillis()
        val x = v.width / 2f
        fun touch(action: Int, dt: Long, y: Float) = MotionEvent.obtain(t, t + dt, action, x, y, 0).also { v.dispatchTouchEvent(it); it.recycle() }
        touch(MotionEvent.ACTION_DOWN, 0, 10f)
        for (i in 1..20) { touch(MotionEvent.ACTION_MOVE, i * 16L, 10f + i * 60f); driver.run(20) }
        touch(MotionEvent.ACTION_UP, 21 * 16L, 10f + 20 * 60f)
    }

    /** H2: a tap switches a favourite light and a radiator valve on the gateway, the tile follows the gateway's reports, a long press opens the device. */
    @Test
    fun favouriteDevicesSwitchFollowReportsAndOpen() {
        gw.devices[light]!!.isFavorite = true
        gw.devices[valve]!!.isFavorite = true
        val root = driver.loginLocal(gwA)
        driver.await("tiles", 20000) { tile(root, "Dimmable light") != null && tile(root, "Radiator valve") != null }
        // After a login the app reads the properties of the newest TSL request only; the others follow the gateway's reports.
        synchronized(gw) { gw.report(light, "OnOff", 1.0); gw.report(light, "OnOff", 0.0); gw.report(valve, "ThermostatSystemMode", 0.0); gw.report(valve, "ThermostatSystemMode", 4.0) }
        driver.await("tiles with their properties", 20000) { tile(root, "Dimmable light") != null && tile(root, "Radiator valve")?.isSelected == true &&
            DevicePropertyManager.getDeviceProperty(light)?.OnOff == 0 && DevicePropertyManager.getDeviceProperty(valve)?.ThermostatSystemMode == 4 }
        assertFalse(tile(root, "Dimmable light")!!.isSelected)

        tile(root, "Dimmable light")!!.performClick()
        driver.await("light on") { gw.devices[light]!!.props["OnOff"] == 1.0 && tile(root, "Dimmable light")!!.isSelected }
        gw.report(light, "OnOff", 0.0)
        driver.await("tile follows the report") { !tile(root, "Dimmable light")!!.isSelected }

        tile(root, "Radiator valve")!!.performClick()
        driver.await("valve off") { gw.devices[valve]!!.props["ThermostatSystemMode"] == 0.0 && !tile(root, "Radiator valve")!!.isSelected }
        tile(root, "Radiator valve")!!.performClick()
        driver.await("valve manual") { gw.devices[valve]!!.props["ThermostatSystemMode"] == 4.0 }

        tile(root, "Dimmable light")!!.performLongClick()
        val device = driver.waitFor(DeviceActivity::class.java)
        assertEquals(light, device.intent.getParcelableExtra<Device>("device")!!.deviceID)
    }

    /** H3: a tap runs a favourite scene (result dialog, running animation from the gateway's notices), a second tap stops it; a long press and "add scene" open SmartActivity. */
    @Test
    fun favouriteScenesRunStopAndOpen() {
        gw.scenes["SC1"] = JsonParser.parseString("""{"scenesEnabled":"true","sceneStatus":"stoped","model":{"sceneIdentifier":"SC1",
            "scenesName":"Evening","config":{"isFavorite":true,"img":"x:1","type":"REPEATER","create":"1"},
            "triggers":[],"conditions":[],"repeatCount":1,"delay":"0","transitionTime":"0",
            "actions":[{"type":"device","deviceID":"$light","serviceIdentifier":"OnOffClusterOn","delay":8000}]}}""").asJsonObject
        val root = driver.loginLocal(gwA)
        driver.await("scene tile") { sceneTile(root, "Evening") != null }
        fun breathing() = sceneTile(root, "Evening")!!.findViewById<View>(R.id.breath).isShown

        sceneTile(root, "Evening")!!.performClick()
        driver.await("result dialog") { ShadowDialog.getLatestDialog() is ExcuteDialog }
        driver.await("running") { breathing() }
        sceneTile(root, "Evening")!!.performClick()
        driver.await("stopped") { gw.scenes["SC1"]!!.get("sceneStatus").asString == "stoped" && !breathing() }

        sceneTile(root, "Evening")!!.performLongClick()
        val edit = driver.waitFor(SmartActivity::class.java)
        assertEquals("SC1", edit.intent.getParcelableExtra<Scene>("scene")!!.sceneIdentifier)
        assertEquals(0, edit.intent.getIntExtra("type", -1))
        edit.finish()
        driver.await("back home") { driver.current === root }
        home(root).addScene.performClick()
        val add = driver.waitFor(SmartActivity::class.java)
        assertTrue(add.intent.getBooleanExtra("isAdd", false))
        assertEquals(2, add.intent.getIntExtra("type", -1))
    }

    /** H1: a pull on the home grid repeats the first requests, so a device made favourite elsewhere shows up. */
    @Test
    fun pullToRefreshReloadsFromGateway() {
        gw.devices[light]!!.isFavorite = true
        val root = driver.loginLocal(gwA)
        driver.await("light tile") { tile(root, "Dimmable light") != null }
        synchronized(gw) { gw.devices[socket]!!.isFavorite = true; gw.devices[socket]!!.props["OnOff"] = 1.0 }
        driver.run(1000)
        assertEquals(null, tile(root, "Socket"))

        val srf = home(root).binding.srf
        pullDown(srf)
        driver.await("spinner") { srf.isRefreshing }
        // Robolectric draws no frames, so the spinner's view animation is ended here as its last frame would end it; that starts the refresh.
        (0 until srf.childCount).map { srf.getChildAt(it) }.first { it is ImageView }.let { spinner -> spinner.javaClass.getMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner) }
        driver.await("refreshed") { tile(root, "Socket")?.isSelected == true && !srf.isRefreshing }
    }

    /** H4 local: after the link drops the app scans (UDP) for the gateway's address and restarts MQTT there; a tap meanwhile changes nothing. */
    @Test
    fun lostLocalLinkRescansForGateway() {
        gw.devices[light]!!.isFavorite = true
        val root = driver.loginLocal(gwA)
        driver.await("light tile") { tile(root, "Dimmable light") != null }
        // The gateway comes back at an address other than the one the app last used: only a new scan finds it.
        MqttConfig.IP = "gateway.invalid"; MqttConfig.initTcpUri()
        GatewayStandIn.stop()
        driver.await("lost banner", 15000) { root.binding.llLost.isShown }
        assertEquals(root.getString(R.string.connectTip), root.binding.lostTip.text.toString())
        tile(root, "Dimmable light")!!.performClick()
        driver.run(500)
        assertFalse(tile(root, "Dimmable light")!!.isSelected)
        assertTrue(DevicePropertyManager.getDeviceProperty(light)?.OnOff != 1)

        GatewayStandIn.start()
        driver.await("reconnected", 20000) { MyApplication.application.myMqttService?.isConnected() == true && !root.binding.llLost.isShown }
        assertEquals("tcp://127.0.0.1:${GatewayStandIn.MQTT_PORT}", MqttConfig.serverURI)
    }

    /** H4 cloud: after the link drops the app shows the server-lost tip and, after its wait, connects again with the endpoint it was given. */
    @Test
    fun lostCloudLinkRetriesAfterWait() {
        val root = driver.loginCloud()
        driver.await("connected") { MyConfig.isConnect && !root.binding.llLost.isShown }
        MqttConfig.serverURI = "tcp://gateway.invalid:1883"
        GatewayStandIn.stop()
        driver.await("lost banner", 15000) { root.binding.llLost.isShown }
        assertEquals(root.getString(R.string.remoteConnectTip), root.binding.lostTip.text.toString())
        GatewayStandIn.start()
        driver.await("reconnected after the wait", 60000) { MyApplication.application.myMqttService?.isConnected() == true && !root.binding.llLost.isShown }
        assertEquals("tcp://127.0.0.1:${GatewayStandIn.MQTT_PORT}", MqttConfig.serverURI)
        assertFalse(root.binding.llRemoteLost.isShown)
    }
}
