/*
 * Drives the app under Robolectric through the Zigbee scene editor with AppDriver, then checks
 * both the screens and what GatewayStandIn recorded. Each test logs in locally to gateway gwA and
 * waits until DeviceManager knows the devices. It then steps through fragments in SmartActivity's
 * nav host by clicking view ids, and each time uses on() to wait until the expected fragment is
 * primary and shown. The steps depend on that order, because screen()!! throws once SmartActivity
 * is not in front. A save is treated as done when the captured SmartActivity is finishing, and
 * only then are the gateway's scenes and device props read.
 */
package com.lorralix.meribee.rootview.smartview

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorralix.meribee.AppDriver
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.DevicePropertyManager
import com.lorralix.meribee.bean.SceneManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.gateway.GatewayStandIn

/** M3: the Zigbee scene editor (zigbeeSceneAdd) from the home "add scene" row and the Smart tab's scenes, against the gateway stand-in. */
@RunWith(RobolectricTestRunner::class)
class ZigbeeSceneJobsTest {
    /**
     * Gateway id given to loginLocal and GatewayStandIn.gateway; the device ids below are keys in
     * gw.devices, DeviceManager, and a scene's subDevices and states.
     */
    private val gwA = "MB8A3C0010A1B2"
    /**
     * The tests reach these devices through list rows labelled "Socket", "Colour light" and
     * "Dimmable light".
     */
    private val socket = "00158D0001A2B303-1"
    private val colour = "00158D0001A2B301-1"
    private val dimmable = "00158D0001A2B302-1"
    /**
     * JUnit builds a new test instance for each test, so each test gets its own AppDriver.
     */
    private val driver = AppDriver()

    @get:Rule
    val standIns = driver.standIns()

    /** The view of the screen in front of SmartActivity's nav host. */
    private fun screen(): View? = (driver.current as? SmartActivity)?.let {
        (it.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment?.view
    }

    /**
     * The == true turns a null result into false (no SmartActivity in front); the class's simple
     * name serves as the await label.
     */
    private fun <T : Fragment> on(cls: Class<T>) = driver.await(cls.simpleName) {
        (driver.current as? SmartActivity)?.let { a ->
            cls.isInstance((a.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment)
        } == true && screen()?.isShown == true
    }

    /**
     * Throws NullPointerException when no screen is in front or the id is not in its view.
     */
    private fun click(id: Int) = screen()!!.findViewById<View>(id).performClick()

    /** The list row (RecyclerView child) under [root] that shows [text]. */
    private fun row(root: View, text: String): View? {
        // Returns null when no view under root shows the text.
        var v = AppDriver.viewWithText(root, text) ?: return null
        // Climbs until the parent is the RecyclerView, so the result is the whole item view that
        // the adapter's click listener sits on; for text outside any list, the climb runs out of
        // View parents and the cast throws.
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    /** Scrolls the list of the screen in front until a row shows [text]. */
    private fun scrollTo(text: String): View? {
        val rcv = screen()!!.findViewById<RecyclerView>(R.id.rcv)
        // Tries at most itemCount times: it looks among the bound rows first, then scrolls to
        // position i and runs the driver so the new rows are laid out. For example, with 4 items
        // it checks before each scroll to 0, 1, 2 and 3.
        for (i in 0 until rcv.adapter!!.itemCount) {
            row(screen()!!, text)?.let { return it }
            rcv.scrollToPosition(i)
            driver.run(60)
        }
        // This checks once more after the last scroll; with an empty list the loop is skipped and
        // this is the only check; null means the text never appeared.
        return row(screen()!!, text)
    }

    /**
     * Returns the "model" object of scene id on gwA, or null when it is not stored; the seed in
     * existingSceneIsChangedAndDeleted shows that a stored scene holds model beside fields such as
     * scenesEnabled.
     */
    private fun scene(id: String) = GatewayStandIn.gateway(gwA).scenes[id]?.getAsJsonObject("model")

    /** M3 from home's "add scene": an offline device is refused, a socket is added and switched live, and the scene is saved with it. */
    @Test
    fun newSceneTakesADeviceSetLiveAndIsSaved() {
        val gw = GatewayStandIn.gateway(gwA)
        val root = driver.loginLocal(gwA)
        driver.await("devices") { DeviceManager.getDevice(socket) != null && DeviceManager.getDevice(dimmable) != null }
        // A thing.logout for dimmable with parentDeviceID gwA; the next wait expects the app to
        // mark that device online "0".
        gw.send(JsonObject().apply {
            addProperty("method", "thing.logout"); addProperty("id", "91"); addProperty("parentDeviceID", gwA)
            add("params", JsonObject().apply { addProperty("deviceID", dimmable); addProperty("reason", "0") })
        })
        driver.await("offline") { DeviceManager.getDevice(dimmable)?.online == "0" }
        // Starts the socket at OnOff 0, so switching it on later is a change the wait at the
        // control screen can see as 1.0.
        gw.report(socket, "OnOff", 0.0)
        driver.await("socket off") { DevicePropertyManager.getDeviceProperty(socket)?.OnOff == 0 }
        root.findViewById<View>(R.id.addScene).performClick()
        on(ZigbeeSceneAddFragmentNew::class.java)
        // The name is typed first, so the later assert shows it survives the trip through the
        // device screens.
        screen()!!.findViewById<EditText>(R.id.sceneName).setText("Evening")
        click(R.id.rlAddDevice)
        on(ZigbeeSceneDeviceFragment::class.java)
        // Clicking the offline device's row is expected to raise a toast and leave the device list
        // in front.
        row(screen()!!, "Dimmable light")!!.performClick()
        driver.run(300)
        assertEquals("The device is offline", AppDriver.toast())
        // run with a condition returns whether it held; the Socket row must still be listed.
        assertTrue(driver.run(300) { screen()?.let { row(it, "Socket") } != null })
        row(screen()!!, "Socket")!!.performClick()
        on(ZigbeeDeviceSetFragment::class.java)
        // In ZigbeeDeviceSetFragment, R.id.view opens the device's own control screen.
        click(R.id.view)
        on(ZigbeeSocketControlFragment::class.java)
        click(R.id.sensorStatusIv)
        // This checks the gateway's prop, not the app, so the switch reached the device before the
        // scene was saved.
        driver.await("socket switched on live") { gw.devices[socket]!!.props["OnOff"] == 1.0 }
        driver.current!!.onBackPressed()
        on(ZigbeeDeviceSetFragment::class.java)
        click(R.id.done)
        on(ZigbeeSceneAddFragmentNew::class.java)
        assertEquals("Evening", screen()!!.findViewById<EditText>(R.id.sceneName).text.toString())
        assertTrue(row(screen()!!, "Socket") != null)
        // Captured before saving, since after done the finishing activity is the only sign that
        // the save ended.
        val smart = driver.current!!
        click(R.id.done)
        driver.await("saved") { smart.isFinishing }
        // single() throws unless exactly one scene was created.
        val sid = gw.scenes.keys.single()
        assertTrue(sid.startsWith("device_Scene"))
        assertEquals("Evening", scene(sid)!!.get("scenesName").asString)
        assertEquals("[\"$socket\"]", scene(sid)!!.get("subDevices").toString())
        // The scene stores the OnOff value of 1 set live on the control screen.
        assertEquals(1, gw.scenes[sid]!!.getAsJsonObject("states").getAsJsonObject(socket).get("OnOff").asInt)
    }

    /** M3: the light, curtain, thermostat and valve control screens act on their device live, and the saved scene stores those states. */
    @Test
    fun controlScreensSetTheirDevicesLive() {
        val gw = GatewayStandIn.gateway(gwA)
        val root = driver.loginLocal(gwA)
        val curtain = "00158D0001A2B304-1"
        val thermostat = "00158D0001A2B306-1"
        val valve = "00158D0001A2B307-1"
        driver.await("devices") { listOf(colour, curtain, thermostat, valve).all { DeviceManager.getDevice(it) != null } }
        // The colour light starts off, so the switch action in its control screen is a change.
        gw.report(colour, "OnOff", 0.0)
        driver.await("light off") { DevicePropertyManager.getDeviceProperty(colour)?.OnOff == 0 }
        root.findViewById<View>(R.id.addScene).performClick()
        on(ZigbeeSceneAddFragmentNew::class.java)
        screen()!!.findViewById<EditText>(R.id.sceneName).setText("Warm")
        // Takes one device through the editor round trip: act does the control action, and changed
        // is polled with the longer wait of 10000 until the gateway shows the effect.
        fun addThrough(name: String, screen: Class<out Fragment>, act: () -> Unit, changed: () -> Boolean) {
            click(R.id.rlAddDevice)
            on(ZigbeeSceneDeviceFragment::class.java)
            // scrollTo is needed because later devices may sit below the rows the device list has
            // laid out.
            scrollTo(name)!!.performClick()
            on(ZigbeeDeviceSetFragment::class.java)
            click(R.id.view)
            on(screen)
            act()
            driver.await("$name set live", 10000, changed)
            driver.current!!.onBackPressed()
            on(ZigbeeDeviceSetFragment::class.java)
            click(R.id.done)
            on(ZigbeeSceneAddFragmentNew::class.java)
        }
        addThrough("Colour light", ZigbeeLightControlFragmentNew::class.java, {
            // Runs the driver before picking tab 0, which is expected to show lightSwitch.
            driver.run(600)
            screen()!!.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab).getTabAt(0)!!.view.performClick()
            driver.await("switch tab") { screen()!!.findViewById<View>(R.id.lightSwitch)?.isShown == true }
            click(R.id.lightSwitch)
        }) { gw.devices[colour]!!.props["OnOff"] == 1.0 }
        // The curtain counts as moved once its lift is anything but 40.0.
        addThrough("Curtain", ZigbeeCurtainControlFragment::class.java, { click(R.id.groupOn) }) { gw.devices[curtain]!!.props["CurrentLiftPercentage"] != 40.0 }
        addThrough("Thermostat", ZigbeeThermostatControlFragment::class.java, { click(R.id.modeOff) }) { gw.devices[thermostat]!!.props["ThermostatSystemMode"] == 0.0 }
        addThrough("Radiator valve", ZigbeeThermostatValveControlFragment::class.java, { click(R.id.modeOff) }) { gw.devices[valve]!!.props["ThermostatSystemMode"] == 0.0 }
        val smart = driver.current!!
        click(R.id.done)
        driver.await("saved") { smart.isFinishing }
        val states = gw.scenes.values.single().getAsJsonObject("states")
        assertEquals(listOf(1, 0, 0), listOf(states.getAsJsonObject(colour).get("OnOff").asInt,
            states.getAsJsonObject(thermostat).get("ThermostatSystemMode").asInt, states.getAsJsonObject(valve).get("ThermostatSystemMode").asInt))
        // The curtain's stored lift is compared with wherever the gateway left it, since the test
        // fixes no target value.
        assertEquals(gw.devices[curtain]!!.props["CurrentLiftPercentage"]!!.toInt(), states.getAsJsonObject(curtain).get("CurrentLiftPercentage").asInt)
    }

    /** M3 from the Smart tab's scenes: a scene is opened, a device added to it and one removed on the gateway, renamed, then deleted. */
    @Test
    fun existingSceneIsChangedAndDeleted() {
        val gw = GatewayStandIn.gateway(gwA)
        // Seeded before login so the app loads a scene with socket and colour as sub-devices;
        // isFavorite starts false and img starts as "scene:2".
        gw.scenes["device_Scene7"] = JsonParser.parseString("""{"scenesEnabled":"true","sceneStatus":"stoped","model":{"sceneIdentifier":"device_Scene7",
            "scenesName":"Night","subDevices":["$socket","$colour"],"triggers":[],"conditions":[],"actions":[],
            "config":{"isFavorite":false,"img":"scene:2","type":"SCENE","create":""}}}""").asJsonObject
        val root = driver.loginLocal(gwA)
        // Accepts either name because the second opening comes after the rename; a long click on
        // the row opens the editor.
        fun openFromSmartTab() {
            root.binding.bottomNavView.selectedItemId = R.id.smart_dest
            driver.await("scene listed") { row(root.window.decorView, "Night light") ?: row(root.window.decorView, "Night") != null }
            (row(root.window.decorView, "Night light") ?: row(root.window.decorView, "Night"))!!.performLongClick()
            on(ZigbeeSceneAddFragmentNew::class.java)
        }
        openFromSmartTab()
        driver.await("scene's devices") { row(screen()!!, "Socket") != null && scrollTo("Colour light") != null }
        assertEquals("Night", screen()!!.findViewById<EditText>(R.id.sceneName).text.toString())

        click(R.id.rlAddDevice)
        on(ZigbeeSceneDeviceFragment::class.java)
        driver.await("curtain") { scrollTo("Curtain") != null }
        scrollTo("Curtain")!!.performClick()
        on(ZigbeeDeviceSetFragment::class.java)
        click(R.id.done)
        on(ZigbeeSceneAddFragmentNew::class.java)
        driver.await("curtain in scene") { scrollTo("Curtain") != null }
        // The new device is already on the gateway before done is clicked in the editor: 2 seeded
        // plus the curtain gives 3.
        assertEquals(3, scene("device_Scene7")!!.getAsJsonArray("subDevices").size())

        scrollTo("Colour light")!!.performClick()
        on(ZigbeeDeviceSetFragment::class.java)
        // Removing here is expected to drop the device from the stored scene at once, leaving
        // socket then curtain.
        click(R.id.remove)
        on(ZigbeeSceneAddFragmentNew::class.java)
        assertTrue(scrollTo("Colour light") == null)
        assertEquals("[\"$socket\",\"00158D0001A2B304-1\"]", scene("device_Scene7")!!.get("subDevices").toString())

        screen()!!.findViewById<EditText>(R.id.sceneName).setText("Night light")
        // Toggles favourite from the seeded false; later asserted true.
        click(R.id.rlFavorite)
        click(R.id.sceneIcon)
        // Picks the fourth laid-out icon row; the assert below expects "scene:3" in place of the
        // seeded "scene:2".
        driver.waitFor(SmartIconActivity::class.java).findViewById<RecyclerView>(R.id.rcv).getChildAt(3).performClick()
        driver.waitFor(SmartActivity::class.java)
        // A var because the second opening, for delete, captures a new activity.
        var smart = driver.current!!
        click(R.id.done)
        driver.await("saved") { smart.isFinishing }
        assertEquals("Night light", scene("device_Scene7")!!.get("scenesName").asString)
        assertTrue(scene("device_Scene7")!!.getAsJsonObject("config").get("isFavorite").asBoolean)
        assertEquals("scene:3", scene("device_Scene7")!!.getAsJsonObject("config").get("img").asString)

        // Waits until the list shows the new name, so openFromSmartTab finds the renamed row.
        driver.await("renamed in the list") { row(root.window.decorView, "Night light") != null }
        openFromSmartTab()
        smart = driver.current!!
        driver.await("delete row") { scrollTo("Delete") != null }
        AppDriver.viewWithText(screen()!!, "Delete")!!.performClick()
        driver.await("deleted") { smart.isFinishing }
        // Deleting clears the gateway's scenes, and then SceneManager drops the scene too.
        assertTrue(gw.scenes.isEmpty())
        driver.await("gone from the app") { SceneManager.getScene("device_Scene7") == null }
    }
}
