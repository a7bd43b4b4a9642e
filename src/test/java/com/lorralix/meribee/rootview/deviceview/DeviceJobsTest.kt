package com.lorralix.meribee.rootview.deviceview

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lorralix.commonpart.views.CctPickerView
import com.lorralix.commonpart.views.ColorPickerView
import com.lorralix.commonpart.views.CustomProgressBar
import com.lorralix.commonpart.views.CustomProgressBar2
import com.lorralix.meribee.AppDriver
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.DevicePropertyManager
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.TslManager
import com.lorralix.meribee.rootview.RootActivity
import org.eclipse.paho.client.mqttv3.MqttClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.account.AccountServer
import stubs.gateway.GatewayStandIn
import java.util.concurrent.LinkedBlockingQueue

/** Device screens D1-D7 from the app's start (local gateway login), opened by a long press on a favourite home tile. */
@RunWith(RobolectricTestRunner::class)
class DeviceJobsTest {
    private val gwA = "MB8A3C0010A1B2"
    private val colour = "00158D0001A2B301-1"
    private val dimmable = "00158D0001A2B302-1"
    private val socket = "00158D0001A2B303-1"
    private val curtain = "00158D0001A2B304-1"
    private val meter = "00158D0001A2B30F-1"
    private val driver = AppDriver()
    private val gw get() = GatewayStandIn.gateway(gwA)
    private var probe: MqttClient? = null

    @get:Rule
    val standIns = driver.standIns()

    @After
    fun tearDown() {
        probe?.disconnect(); probe?.close()
    }

    // --- helpers: the path a user takes to a device screen, and the gestures on its views ---

    /** Logs in with [ids] as favourites, waits for [id]'s TSL, then long-presses its home tile. */
    private fun open(id: String, vararg ids: String = arrayOf(id)): DeviceActivity {
        ids.forEach { gw.devices[it]!!.isFavorite = true }
        val root = driver.loginLocal(gwA)
        val name = gw.devices[id]!!.name
        driver.await("tile $name", 20000) { tile(root, name) != null && MyConfig.isConnect && MyConfig.isGwConnect && TslManager.getTsl(id) != null }
        tile(root, name)!!.performLongClick()
        return driver.waitFor(DeviceActivity::class.java)
    }

    private fun tile(root: RootActivity, name: String) = row(root.findViewById(R.id.rcvDevice), name)

    private fun row(rcv: RecyclerView, text: String): View? =
        (0 until rcv.childCount).map { rcv.getChildAt(it) }.firstOrNull { AppDriver.viewWithText(it, text) != null }

    private fun <T : View> view(id: Int): T = driver.current!!.findViewById<T>(id)!!

    private fun click(id: Int) { view<View>(id).performClick(); driver.run(300) }

    /** A finger put down on [v] at the first point, moved through the others, lifted at the last. */
    private fun drag(v: View, vararg at: Pair<Float, Float>) {
        val t = SystemClock.uptimeMillis()
        at.forEachIndexed { i, (x, y) ->
            val a = when (i) { 0 -> MotionEvent.ACTION_DOWN; at.size - 1 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), a, x, y, 0)); driver.run(100)
        }
    }

    private fun prop(id: String, p: String) = gw.devices[id]?.props?.get(p)

    /** What the app publishes to the gateway from now on. */
    private fun sent(): LinkedBlockingQueue<String> {
        val q = LinkedBlockingQueue<String>()
        probe = AppDriver.mqttClient("probe", gw.username, gw.password, "meribee/gateway/$gwA") { _, m -> q.add(String(m.payload)) }
        return q
    }

    /** Two taps on the on/off view [id]: after each the device is in the state the view shows (the second one flips it). */
    private fun onOff(dev: String, id: Int) {
        val states = (1..2).map {
            click(id)
            driver.await("on/off") { prop(dev, "OnOff") == if (view<View>(id).isSelected) 1.0 else 0.0 }
            prop(dev, "OnOff")
        }
        assertTrue(states[0] != states[1])
    }

    private fun tab(i: Int) { view<TabLayout>(R.id.tab).getTabAt(i)!!.view.performClick(); driver.run(500) }

    /** D1: a colour light switched, dimmed by a drag, coloured on the ring and set to the TSL's warmest-to-coolest end; a dimmable light's energy page. */
    @Test
    fun lightOnOffBrightnessColourTemperatureAndEnergy() {
        open(colour, colour, dimmable)
        // A rotation re-creates the screen; Android restores its pages, which still drive the light.
        driver.recreate()
        val bar = view<CustomProgressBar2>(R.id.brPick)
        drag(bar, bar.width / 2f to bar.height / 2f, bar.width / 2f to bar.height / 4f, bar.width / 2f to bar.height / 4f)
        driver.await("level") { prop(colour, "CurrentLevel") == Math.round(bar.currentValue).toDouble() }
        tab(0)
        onOff(colour, R.id.lightSwitch)
        tab(2)
        val ring = view<ColorPickerView>(R.id.colorPick)
        ring.draw(Canvas(Bitmap.createBitmap(ring.width, ring.height, Bitmap.Config.ARGB_8888)))
        val x = ring.width / 2f + ring.tapLeft + 2; val y = ring.height / 2f + ring.tapTop + 2
        drag(ring, x to y, x + ring.RADIUS / 3f to y + ring.RADIUS / 3f, x + ring.RADIUS / 3f to y + ring.RADIUS / 3f)
        driver.await("hue and saturation") { prop(colour, "CurrentHue") != 30.0 && prop(colour, "CurrentSaturation") != 60.0 }
        click(R.id.btnCct)
        val cct = view<CctPickerView>(R.id.cctPick)
        drag(cct, cct.width / 2f to cct.height / 2f, cct.width + 100f to cct.height / 2f)
        driver.await("colour temperature at the TSL's max") { prop(colour, "ColorTemperature") == 6500.0 }

        driver.current!!.finish()
        val root = driver.waitFor(RootActivity::class.java)
        driver.await("dimmable TSL") { TslManager.getTsl(dimmable) != null }
        tile(root, "Dimmable light")!!.performLongClick()
        driver.waitFor(DeviceActivity::class.java)
        assertEquals(3, view<TabLayout>(R.id.tab).tabCount)
        tab(0)
        onOff(dimmable, R.id.lightSwitch)
        tab(2)
        driver.await("power") { view<TextView>(R.id.power).text.toString() == "${prop(dimmable, "ActivePower")!!.toFloat()} W" }
    }

    /** D2: the socket's icon switches it on and off. */
    @Test
    fun socketOnOff() {
        open(socket)
        onOff(socket, R.id.sensorStatusIv)
    }

    /** D3: the curtain's lift slider, close and open; the tilt tab's slider; pause. */
    @Test
    fun curtainLiftTiltOpenClosePause() {
        open(curtain)
        val q = sent()
        val bar = view<CustomProgressBar>(R.id.cpb)
        // Up past the top (100), then down a quarter: 75.
        val x = bar.width / 2f; val h = bar.height.toFloat()
        drag(bar, x to h / 2, x to -h, x to -h * 3 / 4, x to -h * 3 / 4)
        driver.await("lift") { prop(curtain, "CurrentLiftPercentage") == 75.0 && view<TextView>(R.id.curtainValue).text == "75%" }
        click(R.id.groupOff)
        driver.await("closed") { prop(curtain, "CurrentLiftPercentage") == 100.0 && view<TextView>(R.id.curtainValue).text == "Closed" }
        click(R.id.groupOn)
        driver.await("open") { prop(curtain, "CurrentLiftPercentage") == 0.0 && view<TextView>(R.id.curtainValue).text == "Open" }
        click(R.id.liftIv)
        drag(bar, x to h / 2, x to -h, x to -h * 3 / 4, x to -h * 3 / 4)
        driver.await("tilt") { prop(curtain, "CurrentTiltPercentage") == 75.0 }
        // The gateway's report redraws the tilt tab with the tilt value, not the lift's "Open".
        driver.await("tilt reported") { DevicePropertyManager.getDeviceProperty(curtain)?.CurrentTiltPercentage == 75 }
        driver.run(300)
        assertEquals("75%", view<TextView>(R.id.curtainValue).text.toString())
        click(R.id.pauseBtn)
        driver.await("pause") { q.any { it.contains("WindowCoveringStop") } }
    }

    /** D4: the meter shows its power and energy and follows its reports. */
    @Test
    fun energyMeterReadings() {
        open(meter)
        val sum = prop(meter, "CurrentSummationDelivered")!!.toFloat()
        driver.await("readings") { view<TextView>(R.id.activePower).text == "230.0W" && view<TextView>(R.id.mesterPower).text.startsWith("$sum") }
        gw.report(meter, "ActivePower", 120.0)
        driver.await("report") { view<TextView>(R.id.activePower).text == "120.0W" }
    }

    /** D5: a wall switch's gangs; gang 2's bindings read, a light bound and unbound; an offline socket answers 6100. */
    @Test
    fun wallSwitchGangsBindUnbindAndOfflineDevice() {
        val gang = "00158D0001A2B305-2"
        open("00158D0001A2B305-1")
        val gangs = view<RecyclerView>(R.id.rcv)
        driver.await("gangs") { (1..4).all { row(gangs, "Group $it") != null } }
        row(gangs, "Group 2")!!.performClick()
        driver.await("no bindings") { view<View>(R.id.emptyGroup).isShown }
        click(R.id.emptyBtn)
        val grid = { view<RecyclerView>(R.id.rcv) }
        driver.await("bindable devices") { listOf("Colour light", "Dimmable light", "Socket", "Curtain").all { row(grid(), it) != null } }
        row(grid(), "Colour light")!!.performClick()
        driver.await("bound") { gw.devices[gang]!!.bindings == setOf(colour) && "Successful" in AppDriver.dialogTexts() }
        row(grid(), "Colour light")!!.performClick()
        driver.await("unbound") { gw.devices[gang]!!.bindings.isEmpty() }
        gw.devices[socket]!!.online = false
        row(grid(), "Socket")!!.performClick()
        driver.await("6100") { AppDriver.toast() == "Some devices are offline" }
        assertTrue(gw.devices[gang]!!.bindings.isEmpty())
        row(grid(), "Colour light")!!.performClick()
        driver.await("bound again") { gw.devices[gang]!!.bindings == setOf(colour) }
        driver.current!!.onBackPressed()
        driver.await("bindings read") { row(view(R.id.rcv), "Colour light") != null && view<View>(R.id.switchGroup).isShown }
    }

    /** D6: settings of a dimmable light: rename, favourite, identify, reload type, power-on state, transition time
     *  (out of range sent as 0), switch type, dimming curve, PWM frequency, delete. */
    @Test
    fun deviceSettings() {
        open(dimmable)
        val q = sent()
        click(R.id.rightIv)
        click(R.id.rlDeviceName)
        val edit = driver.waitFor(DeviceNameEditActivity::class.java)
        edit.findViewById<EditText>(R.id.newName).setText("Desk lamp")
        edit.findViewById<View>(R.id.head).findViewById<View>(R.id.done).performClick()
        driver.waitFor(DeviceActivity::class.java)
        driver.await("renamed") { gw.devices[dimmable]!!.name == "Desk lamp" && view<TextView>(R.id.deviceName).text == "Desk lamp" }
        click(R.id.isFavorite)
        driver.await("favourite off") { !gw.devices[dimmable]!!.isFavorite }
        click(R.id.rlIdentify)
        click(R.id.rlReloadType)
        driver.await("identify, reload") { q.any { it.contains("DeviceIdentify") } && q.any { it.contains("thing.tsl") } }

        click(R.id.rlPowerUpState)
        row(view(R.id.rcv), "Toggle")!!.performClick()
        driver.await("power-on") { prop(dimmable, "StartUpOnOff") == 2.0 }
        driver.current!!.onBackPressed(); driver.run(300)
        click(R.id.rlTransition)
        view<EditText>(R.id.transition).setText("70000")
        click(R.id.done)
        driver.await("transition") { prop(dimmable, "OnOffTransitionTime") == 0.0 && view<View>(R.id.rlTransition).isShown }

        click(R.id.rlAdvance)
        fun pick(i: Int) { ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.lv).let { it.performItemClick(it, i, i.toLong()) }; driver.run(300) }
        click(R.id.rlSwitchType); pick(1)
        driver.await("switch type") { prop(dimmable, "ExternalSwitchType") == 1.0 }
        click(R.id.rlDimmingCurve); pick(2)
        driver.await("dimming curve") { prop(dimmable, "DimmingCurve") == 18.0 }
        click(R.id.rlPwm)
        view<EditText>(R.id.transition).setText("99999999999")
        click(R.id.done)
        driver.await("pwm past the Int range") { prop(dimmable, "FrequencyForPWM") == 65535.0 && view<View>(R.id.rlPwm).isShown }
        click(R.id.rlPwm)
        view<EditText>(R.id.transition).setText("500")
        click(R.id.done)
        driver.await("pwm") { prop(dimmable, "FrequencyForPWM") == 500.0 && view<View>(R.id.rlPwm).isShown }
        driver.current!!.onBackPressed(); driver.run(300)

        // A rotation with the delete question open: the restored screen shows no empty question.
        click(R.id.deleteDevice)
        driver.recreate()
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        click(R.id.deleteDevice)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.agree).performClick()
        driver.waitFor(RootActivity::class.java)
        assertFalse(gw.devices.containsKey(dimmable))
        assertTrue(DeviceManager.getDevice(dimmable) == null)
    }

    /** D7: firmware: the version read, the server's newer firmware offered; a failed download offers a retry; the update runs to 100, then none is offered. */
    @Test
    fun firmwareUpdateFailsThenSucceeds() {
        AccountServer.start()
        open(socket)
        click(R.id.rightIv)
        click(R.id.rlDeviceUpdate)
        driver.await("new version") { view<TextView>(R.id.newVersion).text == "1.1.0" && view<View>(R.id.update).isShown }
        assertEquals("1.0", view<TextView>(R.id.version).text.toString())
        AccountServer.stop()
        click(R.id.update)
        driver.await("failed") { "Update failed" in AppDriver.dialogTexts() }
        AccountServer.start()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.agree).performClick()
        driver.await("offered again") { view<View>(R.id.update).isShown }
        click(R.id.update)
        driver.await("100%", 15000) { view<TextView>(R.id.newVersion).text == "100%" }
        assertEquals("1.1", gw.devices[socket]!!.version)
        driver.current!!.onBackPressed(); driver.run(300)
        click(R.id.rlDeviceUpdate)
        driver.await("up to date") { view<TextView>(R.id.checking).text.toString() == driver.current!!.getString(R.string.no_update) }
        assertEquals("1.1", view<TextView>(R.id.version).text.toString())
        assertFalse(view<View>(R.id.update).isShown)
    }
}
