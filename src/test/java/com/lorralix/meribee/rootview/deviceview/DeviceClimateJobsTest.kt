/*
 * Robolectric tests of the device screens. Each test marks devices as favourites on gateway gwA,
 * logs in locally, waits for their TSLs, then long-presses a home tile to launch DeviceActivity.
 * screen waits until the nav host's primary fragment has the wanted class. User input is simulated
 * with drag, pickItem and item, and results are checked on the screen and in the gateway's stored
 * properties (prop), which change only when the app sends a set. Tests can swap gw.send to filter
 * what the gateway sends, or call gw.report and gw.send to push device reports and logouts.
 */
package com.lorralix.meribee.rootview.deviceview

import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorralix.commonpart.dialogs.ItemDialog
import com.lorralix.meribee.AppDriver
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.SceneManager
import com.lorralix.meribee.bean.TslManager
import com.lorralix.meribee.bean.mqttsub.Device
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorralix.meribee.dialogs.OfflineDialog
import com.lorralix.meribee.rootview.RootActivity
import com.lorralix.meribee.rootview.smartview.SmartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.gateway.GatewayStandIn

/** Device screens D8-D12 (thermostat, valve, sensors, circadian rhythm, automations), opened from a home tile after the local login. */
@RunWith(RobolectricTestRunner::class)
class DeviceClimateJobsTest {
    private val gwA = "MB8A3C0010A1B2"
    private val driver = AppDriver()
    /**
     * A getter, so GatewayStandIn.gateway(gwA) is looked up on every use instead of being kept in
     * a field.
     */
    private val gw get() = GatewayStandIn.gateway(gwA)

    @get:Rule
    val standIns = driver.standIns()

    /** Marks [ids] favourites on the gateway and logs in locally, until their TSLs are in. */
    private fun login(vararg ids: String): RootActivity {
        // Favourites are set on the gateway before login so the home grid lists these tiles. The
        // !! throws for an ID the gateway doesn't know.
        ids.forEach { gw.devices[it]!!.isFavorite = true }
        val root = driver.loginLocal(gwA)
        // Login waits up to 20 s, until every requested device has a TSL in TslManager. The
        // screens opened later need it.
        driver.await("TSLs", 20000) { ids.all { TslManager.getTsl(it) != null } }
        return root
    }

    /** Opens device [id] as a user does: a long press on its home tile. */
    private fun open(root: RootActivity, id: String): DeviceActivity {
        val grid = root.findViewById<RecyclerView>(R.id.rcvDevice)
        @Suppress("UNCHECKED_CAST") val adapter = grid.adapter as BaseQuickAdapter<Device, *>
        driver.await("tile $id", 15000) { adapter.data.any { it.deviceID == id } }
        // The adapter position adds the header count to the data index. For example, with one
        // header and the device at data index 2, the position is 3.
        val pos = adapter.headerLayoutCount + adapter.data.indexOfFirst { it.deviceID == id }
        // Scrolling first lets the RecyclerView bind the row, which item then waits for.
        grid.scrollToPosition(pos)
        item(grid, pos).performLongClick()
        return driver.waitFor(DeviceActivity::class.java)
    }

    /** The screen in front of nav_host, once it is a [cls]. */
    private fun <T : Fragment> screen(a: DeviceActivity, cls: Class<T>): T {
        val host = a.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        // primaryNavigationFragment is the current navigation destination. Polling it lets each
        // call span a screen change that is still in progress.
        driver.await(cls.simpleName) { cls.isInstance(host.childFragmentManager.primaryNavigationFragment) }
        return cls.cast(host.childFragmentManager.primaryNavigationFragment)!!
    }

    /**
     * Returns null when the device has no such property, and throws through !! when the gateway
     * has no such device.
     */
    private fun prop(id: String, p: String) = gw.devices[id]!!.props[p]

    /** A user's drag of [sb] to [progress]. */
    private fun drag(sb: SeekBar, progress: Int) {
        val l = shadowOf(sb).onSeekBarChangeListener
        // The listener gets the same start, change and stop calls that a real drag gives, so code
        // that reacts in onStopTrackingTouch runs with the new progress.
        l.onStartTrackingTouch(sb); sb.progress = progress; l.onStopTrackingTouch(sb)
    }

    /** Picks row [pos] of the ItemDialog in front. */
    private fun pickItem(pos: Int) {
        // The cast throws if the newest dialog is not an ItemDialog. The helper then waits until
        // the list has laid out enough rows for pos.
        val lv = (ShadowDialog.getLatestDialog() as ItemDialog).listView
        driver.await("dialog rows") { lv.childCount > pos }
        lv.performItemClick(lv.getChildAt(pos), pos, pos.toLong())
    }

    private fun item(rv: RecyclerView, pos: Int): View {
        // Waits until a view holder is bound at pos. The row may still be laid out after a screen
        // change or a scroll.
        driver.await("row $pos") { rv.findViewHolderForAdapterPosition(pos) != null }
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    private fun shown(a: android.app.Activity) = AppDriver.visibleTexts(a)

    /** D8: the retry view when the properties don't come; then modes, setpoint, the unoccupied setpoint when away, unit. */
    @Test
    fun thermostatModesSetpointAwayAndUnit() {
        val id = "00158D0001A2B306-1"
        val root = login(id)
        val send = gw.send
        // While this filter is in place, the gateway drops only this thermostat's
        // property.get.reply messages. The first load gets no answer and shows the retry view, and
        // restoring send lets the retry load 20.5 and 21.0.
        gw.send = { if (it.get("deviceID")?.asString != id || it.get("method")?.asString != "thing.service.property.get.reply") send(it) }
        val f = screen(open(root, id), ThermostatFragment::class.java)
        driver.await("retry view") { f.binding.llFail.isShown }
        gw.send = send
        f.binding.retryBtn.performClick()
        driver.await("properties") { f.binding.roomTemperatureValue.text.toString() == "20.5°C" && f.binding.modeManual.isSelected }
        assertEquals("21.0°C", f.binding.targetTemperatureValue.text.toString())

        f.binding.modeOff.performClick()
        // Each mode button writes ThermostatSystemMode: off 0.0, auto 1.0, manual 4.0. Each also
        // switches which setpoint row is visible.
        driver.await("off") { prop(id, "ThermostatSystemMode") == 0.0 && !f.binding.rlTarget.isShown }
        f.binding.modeAuto.performClick()
        driver.await("auto") { prop(id, "ThermostatSystemMode") == 1.0 && f.binding.rlAutoTarget.isShown }
        f.binding.modeManual.performClick()
        driver.await("manual") { prop(id, "ThermostatSystemMode") == 4.0 && f.binding.rlTarget.isShown }
        // Setpoints are half the bar's progress: 45 gives 22.5 here, 36 gives 18.0 below, and 30
        // gives 15.0 on the valve.
        drag(f.binding.sbTarget, 45)
        driver.await("setpoint") { prop(id, "ThermostatOccupiedHeatingSetpoint") == 22.5 }

        // gw.report pushes away mode as a device report, not as a command from the app. The screen
        // must switch to the unoccupied setpoint of 16.0.
        gw.report(id, "ThermostatAwayMode", 1.0) // set away on the thermostat itself
        driver.await("away") { f.binding.modeAway.isSelected && f.binding.targetTemperatureValue.text.toString() == "16.0°C" }
        drag(f.binding.sbTarget, 36)
        // In away mode the drag writes only the unoccupied setpoint, and the assertion after it
        // shows the occupied 22.5 left unchanged.
        driver.await("unoccupied setpoint") { prop(id, "ThermostatUnoccupiedHeatingSetpoint") == 18.0 }
        assertEquals(22.5, prop(id, "ThermostatOccupiedHeatingSetpoint"))
        f.binding.modeAway.performClick()
        // Tapping away while away mode is already on only shows a toast.
        assertEquals("Not available in away mode", AppDriver.toast())

        f.binding.llUnit.performClick()
        pickItem(1)
        // Unit row 1 writes display mode 1.0, and the unit label then reads °F.
        driver.await("unit") { prop(id, "ThermostatTemperatureDisplayMode") == 1.0 && f.binding.temperatureUnit.text.toString() == "°F" }
    }

    /** D9: valve mode, away and boost, setpoint, unit, child lock; boost time and anti-freeze screens close on the set reply. */
    @Test
    fun valveModesLockBoostTimeAndAntiFreeze() {
        val id = "00158D0001A2B307-1"
        val a = open(login(id), id)
        val f = screen(a, ThermostatValveFragment::class.java)
        driver.await("properties") { f.binding.forcedHeatingTime.text.toString() == "300s" && f.binding.modeManual.isSelected }
        assertEquals(listOf("86.0%", "7°C"), listOf(f.binding.batteryPercentage.text.toString(), f.binding.antiFreezingTemperature.text.toString()))

        f.binding.modeSleep.performClick()
        // The valve's sleep button writes mode 9.0. Away and boost both use ThermostatAwayMode,
        // with values 1.0 and 2.0.
        driver.await("sleep") { prop(id, "ThermostatSystemMode") == 9.0 }
        f.binding.modeAway.performClick()
        driver.await("away") { prop(id, "ThermostatAwayMode") == 1.0 && f.binding.targetTemperatureValue.text.toString() == "16.0°C" }
        drag(f.binding.sbTarget, 30)
        driver.await("unoccupied setpoint") { prop(id, "ThermostatUnoccupiedHeatingSetpoint") == 15.0 }
        f.binding.modeForce.performClick()
        driver.await("boost") { prop(id, "ThermostatAwayMode") == 2.0 && f.binding.modeForce.isSelected }
        f.binding.llUnit.performClick()
        pickItem(1)
        driver.await("unit") { prop(id, "ThermostatTemperatureDisplayMode") == 1.0 }
        f.binding.rlLock.performClick()
        // On the lock list, row 0 writes ThermostatKeypadLockout 1.0.
        pickItem(0)
        driver.await("lock") { prop(id, "ThermostatKeypadLockout") == 1.0 }

        f.binding.rlForce.performClick()
        val heat = driver.waitFor(ThermostatValveHeatTimeActivity::class.java)
        heat.binding.sbTime.progress = 60
        heat.binding.headView.done.performClick()
        // Bar progress 60 is saved as 600 s of boost, ten seconds per step. The screen must also
        // be finishing, since it closes only on the set reply.
        driver.await("boost time saved") { heat.isFinishing && prop(id, "ThermostatBoostModeTime") == 600.0 }
        driver.await("shown") { f.binding.forcedHeatingTime.text.toString() == "600s" }

        f.binding.rlAnti.performClick()
        val anti = driver.waitFor(ThermostatValveAntiActivity::class.java)
        // Tapping enable turns anti-freeze off, so done writes 0.0, which the valve screen shows
        // as "Disabled".
        anti.binding.enableIv.performClick()
        anti.binding.headView.done.performClick()
        driver.await("anti-freeze off") { anti.isFinishing && prop(id, "ThermostatAntiFreezingTemperature") == 0.0 }
        driver.await("shown") { f.binding.antiFreezingTemperature.text.toString() == "Disabled" }
    }

    /** D10: each sensor's state and battery, the 4-in-1 sensor's values, and the offline dialog of a sensor that left. */
    @Test
    fun sensorsShowStateBatteryAndOffline() {
        val door = "00158D0001A2B308-1"
        val fourInOne = "00158D0001A2B30E-1"
        // A linkedMapOf keeps insertion order, so the sensors open in the listed order. Each value
        // lists texts that must all be visible on that sensor's screen.
        val expected = linkedMapOf(
            door to listOf("Closed", "92%"),
            "00158D0001A2B309-1" to listOf("Not alarmed", "77%"),
            "00158D0001A2B30A-1" to listOf("Occupied"),
            "00158D0001A2B30B-1" to listOf("320 lux", "64%"),
            "00158D0001A2B30C-1" to listOf("48%", "81%"),
            "00158D0001A2B30D-1" to listOf("21.4°C", "88%"),
            fourInOne to listOf("Not alarmed", "22.1°C", "45%", "150 lux", "95%"),
        )
        val root = login(*expected.keys.toTypedArray())
        expected.forEach { (id, texts) ->
            val a = open(root, id)
            driver.await("$id shows $texts; shown ${shown(a)}") { shown(a).containsAll(texts) }
            if (id == fourInOne) {
                // Only the 4-in-1 sensor opens its temperature row. Reached that way, the
                // temperature screen must not show the edit icon.
                a.findViewById<View>(R.id.rlTemperature).performClick()
                val t = screen(a, TemperatureFragment::class.java)
                driver.await("temperature of the 4-in-1") { t.binding.sensorStatus.text.toString() == "22.1°C" }
                assertFalse("no edit from the sensor list", t.binding.headView.rightIv.isShown)
            }
            // Each screen is closed, and the home screen awaited, before the next tile is opened.
            a.finish()
            driver.await("back home") { driver.current is RootActivity }
        }
        // A motion sensor that doesn't answer shows its cached state after the timeout, though another device reports.
        val motion = gw.devices.remove("00158D0001A2B309-1")!!
        val m = open(root, motion.deviceID)
        // Another device's report arrives while the motion screen waits, and the screen still has
        // to fall back to its cached "Not alarmed".
        gw.report(door, "ContactSwitchStatus", 1.0)
        driver.await("motion from the cache") { "Not alarmed" in shown(m) }
        m.finish()
        driver.await("back home") { driver.current is RootActivity }
        val a = open(root, door)
        // The door's earlier report of 1.0 now shows as "Open".
        driver.await("open") { "Open" in shown(a) }
        a.finish()
        driver.await("back home") { driver.current is RootActivity }

        // The gateway sends a thing.logout for the door under parent gwA. The app marks the device
        // offline with online "0", and opening it shows OfflineDialog instead of its state.
        gw.send(JsonObject().apply {
            addProperty("method", "thing.logout"); addProperty("id", "91"); addProperty("parentDeviceID", gwA)
            add("params", JsonObject().apply { addProperty("deviceID", door); addProperty("reason", "0") })
        })
        driver.await("offline") { DeviceManager.getDevice(door)?.online == "0" }
        open(root, door)
        driver.await("offline dialog") { ShadowDialog.getShownDialogs().any { it is OfflineDialog && it.isShowing } }
    }

    /** D11: create the default rhythm, add (after a nameless try), edit and delete points, repeat days, enable, mode, save; read it back. */
    @Test
    fun circadianRhythmCreatedEditedSavedAndRead() {
        val id = "00158D0001A2B301-1"
        val a = open(login(id), id)
        // The light screen's rightIv opens the device settings, and rlBio there opens the
        // circadian rhythm.
        screen(a, LightControlFragmentNew::class.java).requireView().findViewById<View>(R.id.rightIv).performClick()
        screen(a, DeviceSetFragment::class.java).binding.rlBio.performClick()
        var bio = screen(a, BiorhythmFragment::class.java)
        driver.await("none yet") { bio.binding.emptyGroup.isShown }
        bio.binding.emptyBtn.performClick()
        // The empty button creates the default rhythm, which has four points.
        assertEquals(4, bio.currentpoints.size)

        bio.binding.editPoint.performClick()
        var points = screen(a, PointsFragment::class.java)
        points.binding.rlAddPoint.performClick()
        var edit = screen(a, PointEditFragment::class.java)
        // Done with no name only shows a toast and leaves the edit screen open.
        edit.binding.headView.done.performClick()
        assertEquals("Enter a point name", AppDriver.toast())
        edit.binding.pointName.setText("Lunch")
        edit.binding.hourWheel.currentItem = 12
        edit.binding.minWheel.currentItem = 30
        edit.binding.headView.done.performClick()
        points = screen(a, PointsFragment::class.java)
        // The new 12:30 point is listed in time order, between 10:30 and 20:00.
        driver.await("added") { points.points.map { it.startTime } == listOf("6:30", "10:30", "12:30", "20:00", "23:00") }
        // Row 2 is now "Lunch", and its brightness is set to 70.
        item(points.binding.rcv, 2).performClick()
        edit = screen(a, PointEditFragment::class.java)
        edit.binding.sbBr.progress = 70
        edit.binding.headView.done.performClick()
        points = screen(a, PointsFragment::class.java)
        // A long press shows the delete button of row 0, the 6:30 point, which is then removed,
        // leaving four points.
        item(points.binding.rcv, 0).performLongClick()
        item(points.binding.rcv, 0).findViewById<View>(R.id.pointDelete).performClick()
        driver.await("deleted") { points.points.size == 4 }
        points.binding.headView.done.performClick()

        bio = screen(a, BiorhythmFragment::class.java)
        driver.await("edited points") { bio.currentpoints.map { it.name to it.level }.contains("Lunch" to 70) && bio.currentpoints.size == 4 }
        item(bio.binding.repeatRcv, 0).performClick()
        bio.binding.enableIv.performClick()
        bio.binding.rlMode.performClick()
        val mode = screen(a, ChangeModeFragment::class.java)
        mode.binding.hourWheel.currentItem = 15
        mode.binding.rlModeDuration.performClick()
        mode.binding.headView.done.performClick()
        bio = screen(a, BiorhythmFragment::class.java)
        driver.await("mode") { bio.binding.changeMode.text.toString() == "30 min" }
        bio.binding.headView.done.performClick()
        driver.await("saved") { gw.biorhythms[id] != null }
        val saved = gw.biorhythms[id]!!.asJsonObject
        // The saved record is compared field by field as strings. Its points no longer hold 6:30
        // and keep Lunch at 12:30.
        assertEquals(listOf("125", "false", "30"), listOf("dates", "enable", "mode").map { saved.get(it).asString })
        assertEquals(listOf("10:30", "12:30", "20:00", "23:00"), saved.getAsJsonArray("points").map { it.asJsonObject.get("startTime").asString })

        // Reopening the rhythm loads it again, and the mode and Lunch point read back match what
        // was saved.
        screen(a, DeviceSetFragment::class.java).binding.rlBio.performClick()
        bio = screen(a, BiorhythmFragment::class.java)
        driver.await("read back") { bio.binding.changeMode.text.toString() == "30 min" && bio.currentpoints.any { it.name == "Lunch" } }
    }

    /** D12: the automations list from the device's settings, a pull-to-refresh that lists a new one, a tap that opens it in SmartActivity. */
    @Test
    fun deviceAutomationsListRefreshAndOpen() {
        // Builds an AUTO-type scene record, in the shape the gateway stores under gw.scenes.
        fun auto(sid: String, name: String) = JsonParser.parseString("""{"scenesEnabled":"true","sceneStatus":"stoped","model":{"sceneIdentifier":"$sid",
            "scenesName":"$name","config":{"isFavorite":false,"img":"x:1","type":"AUTO","create":"1"}}}""").asJsonObject
        // AU1 is stored before login so the app's scene list, awaited through SceneManager,
        // already holds it.
        gw.scenes["AU1"] = auto("AU1", "Warm up")
        val id = "00158D0001A2B306-1"
        val root = login(id)
        driver.await("scenes") { SceneManager.getScene("AU1") != null }
        val a = open(root, id)
        screen(a, ThermostatFragment::class.java).binding.headView.rightIv.performClick()
        screen(a, DeviceSetFragment::class.java).binding.rlAuto.performClick()
        val f = screen(a, DeviceAutoFragment::class.java)
        driver.await("listed") { f.scenes.map { it.scenesName } == listOf("Warm up") && "Warm up" in shown(a) }

        // AU2 is added only after the list is shown, so only a refresh can bring it in.
        gw.scenes["AU2"] = auto("AU2", "Night setback")
        // A pull on the list: SwipeRefreshLayout hands it to its listener.
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (pull.get(f.binding.srf) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        driver.await("refreshed") { "Night setback" in shown(a) }

        // The row is found by name, because the refreshed list's order is not fixed here.
        item(f.binding.rcv, f.scenes.indexOfFirst { it.scenesName == "Night setback" }).performClick()
        val smart = driver.waitFor(SmartActivity::class.java)
        // SmartActivity is started with the int extra "type" set to 1. The default of 0 would show
        // that the extra was missing.
        assertEquals(1, smart.intent.getIntExtra("type", 0))
    }
}
