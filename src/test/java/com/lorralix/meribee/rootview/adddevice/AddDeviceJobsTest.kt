/*
 * Robolectric tests that add devices the way a user does: log in locally to gateway gwA through
 * AppDriver, tap the home grid's "+" tile, pick a join method on AddActivity's method page, then
 * check both the screens and the gateway object that GatewayStandIn.gateway returns. The helpers
 * chain in order: method calls tapAddTile, waits for AddActivity, waits for AddTypeFragment
 * through page, clicks a button and waits until fragment T is resumed. Every step waits on a
 * polled condition (driver.await or waitFor), so a click never lands before its screen exists.
 */
package com.lorralix.meribee.rootview.adddevice

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorralix.meribee.AppDriver
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.mqttsub.Device
import com.lorralix.meribee.rootview.RootActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import stubs.gateway.GatewayStandIn
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Adding devices (A1-A4) from the home "+" tile, against the gateway stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AddDeviceJobsTest.ShadowGifViewUtils::class], instrumentedPackages = ["pl.droidsonroids.gif"])
class AddDeviceJobsTest {
    /** android-gif-drawable decodes in a native library that only an Android device loads. There a resource that is
     *  no GIF (the placeholder art is PNG) is not taken by the GIF view, which shows it as an ImageView does: so here. */
    @Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
    class ShadowGifViewUtils {
        companion object {
            @JvmStatic @Implementation
            fun setResource(view: ImageView, isSrc: Boolean, resId: Int): Boolean = false
        }
    }

    /**
     * gwA is the gateway every test logs in to. gwB is used only in A1, as gwA's sub-gateway.
     */
    private val gwA = "MB8A3C0010A1B2"
    private val gwB = "MB8A3C0010C3D4"
    private val driver = AppDriver()

    /**
     * The annotation has to target the getter because JUnit reads rules from public members, and a
     * Kotlin property's backing field is private. The rule comes from the same driver, so its
     * setup and teardown wrap each test.
     */
    @get:Rule
    val standIns = driver.standIns()

    /**
     * Expected texts are read from the app's own string resources, so the assertions follow the
     * resource values and are not hard-coded.
     */
    private fun str(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /** Local login, then a tap on the home grid's "+" tile (no favourites yet). */
    private fun tapAddTile(root: RootActivity) {
        val grid = root.findViewById<RecyclerView>(R.id.rcvDevice)
        @Suppress("UNCHECKED_CAST")
        fun tile() = (grid.adapter as BaseQuickAdapter<Device, *>).data.firstOrNull()?.deviceID == "0"
        // The tile only counts when the adapter's first data item has deviceID "0". The wait also
        // needs the gateway link up and a view holder bound at adapter position 1, the row clicked
        // next. Without this, the click could reach an unbound row or be handled before the
        // gateway is connected.
        driver.await("add tile") { tile() && MyConfig.isGwConnect && grid.findViewHolderForAdapterPosition(1) != null }
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
    }

    /**
     * Returns the newest fragment in the NavHostFragment's child manager, or null while none has
     * been added yet.
     */
    private fun page(add: AddActivity): Fragment? =
        (add.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).childFragmentManager.fragments.lastOrNull()

    /** AddActivity's join screen [T], reached by its button on the method page. */
    private inline fun <reified T : Fragment> method(button: Int): Pair<AddActivity, T> {
        tapAddTile(driver.loginLocal(gwA))
        val add = driver.waitFor(AddActivity::class.java)
        driver.await("method page") { page(add) is AddTypeFragment }
        page(add)!!.requireView().findViewById<View>(button).performClick()
        driver.await(T::class.java.simpleName) { page(add) is T && page(add)!!.isResumed }
        return add to page(add) as T
    }

    /**
     * Dialogs that were shown but later dismissed stay in ShadowDialog's list, so this helper
     * filters on isShowing and takes the newest one.
     */
    private fun shownDialog() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    /** A1: an integrated gateway lists itself and its sub-gateway by name; a tap adds to the chosen one. */
    @Test
    fun chooseGatewayOpensAddForSubGateway() {
        val main = GatewayStandIn.gateway(gwA)
        val sub = GatewayStandIn.gateway(gwB)
        // Both gateways get mainDeviceID gwA and the same mixName, and gwB goes into gwA's
        // subList. This is the integrated setup that A1 checks.
        main.mainDeviceID = gwA; main.mixName = "Home"; main.subList.add(gwB)
        sub.mainDeviceID = gwA; sub.mixName = "Home"
        val root = driver.loginLocal(gwA)
        // Waiting for gwRole 1 before the tap makes the "+" tile open AddByGwActivity. In the
        // other tests, the tile leads straight to AddActivity.
        driver.await("integration read") { MyConfig.currentGatewayBean?.gwRole == 1 }
        tapAddTile(root)
        val choose = driver.waitFor(AddByGwActivity::class.java)
        val rcv = choose.binding.rcv
        fun rows() = (0 until rcv.childCount).map { rcv.getChildAt(it) }
            .map { it.findViewById<TextView>(R.id.gwName).text.toString() to it.findViewById<TextView>(R.id.gwId).text.toString() }
        // Rows follow the list order: gwA first, then its sub-gateway gwB, each shown with its own
        // name and ID.
        driver.await("gateways named") { rows() == listOf("Meribee Gateway" to gwA, "Neighbour Gateway" to gwB) }
        rcv.getChildAt(1).performClick()
        val add = driver.waitFor(AddActivity::class.java)
        // The click on row 1 (gwB) must reach AddActivity as the chosen gateway, and the check
        // reads it from AddViewModel.currentGwId.
        assertEquals(gwB, ViewModelProvider(add)[AddViewModel::class.java].currentGwId.value)
        driver.await("method page") { page(add) is AddTypeFragment }
    }

    /** A2: the standard join lists the device the gateway announces; done saves its favourite flag and reloads the list. */
    @Test
    fun standardJoinListsNewDeviceAndSavesIt() {
        val (add, std) = method<ZgStandardFragment>(R.id.zg_standard)
        std.binding.start.performClick()
        val rcv = std.binding.rcv
        // A longer timeout, 15 s, gives the gateway time to announce the joining device after
        // start.
        driver.await("device announced", 15000) { rcv.isShown && rcv.childCount == 1 }
        assertEquals(str(R.string.newDevices).format(1), std.binding.newDeviceCount.text.toString())
        assertEquals("HK-ZD-DIM-A", rcv.getChildAt(0).findViewById<TextView>(R.id.deviceName).text.toString())
        rcv.getChildAt(0).findViewById<View>(R.id.deviceFavorite).performClick()
        std.binding.complete.performClick()
        driver.await("add closed") { add.isDestroyed && driver.current is RootActivity }
        val id = "00158D0001A2B3A1-1"
        driver.await("config saved and list reloaded") { DeviceManager.getDevice(id)?.config?.name == "HK-ZD-DIM-A" }
        // After the click on deviceFavorite, the flag is false both in the app's DeviceManager
        // copy and on the gateway. The app's reload and the gateway's saved record therefore
        // agree.
        assertFalse(DeviceManager.getDevice(id)!!.config!!.isFavorite == true)
        assertFalse(GatewayStandIn.gateway(gwA).devices[id]!!.isFavorite)
    }

    /** A2 stop, and the gateway already adding for another phone: stop frees the gateway; a start while busy is told so (500). */
    @Test
    fun stopFreesGatewayAndBusyGatewayIsTold() {
        val (add, std) = method<ZgStandardFragment>(R.id.zg_standard)
        std.binding.start.performClick()
        // Stop right after start must close AddActivity and release the gateway. Otherwise the
        // second client's start below would not get code 200.
        std.binding.stop.performClick()
        driver.await("add closed") { add.isDestroyed && driver.current is RootActivity }
        val gw = GatewayStandIn.gateway(gwA)
        val replies = LinkedBlockingQueue<String>()
        // A second MQTT client, with its own client ID and the gateway's credentials, listens on
        // the app topic. It queues only replies that carry its own request ID "other-1", so
        // messages meant for the app under test are ignored.
        val phone = AppDriver.mqttClient("other-phone", gw.username, gw.password, "meribee/platform-app/$gwA") { _, m ->
            String(m.payload).takeIf { "other-1" in it }?.let { replies.add(it) } }.apply {
            publish("meribee/gateway/$gwA", """{"method":"thing.subdev.add.start","id":"other-1","deviceID":"$gwA","subDeviceType":"1","zigbeeJoinType":"1"}""".toByteArray(), 1, false)
        }
        // poll returns null after 10 s without a reply, and the assertion message then shows
        // "null".
        val reply = replies.poll(10, TimeUnit.SECONDS)
        phone.disconnect(); phone.close()
        assertTrue("other phone's start: $reply", reply?.contains("\"code\":200") == true)

        tapAddTile(driver.current as RootActivity)
        val add2 = driver.waitFor(AddActivity::class.java)
        driver.await("method page") { page(add2) is AddTypeFragment }
        page(add2)!!.requireView().findViewById<View>(R.id.zg_standard).performClick()
        driver.await("standard page") { (page(add2) as? ZgStandardFragment)?.isResumed == true }
        (page(add2) as ZgStandardFragment).binding.start.performClick()
        // The gateway is now busy with the other client's join, so this app's start must bring up
        // the is_adding_tip dialog. Pressing agree on that dialog closes AddActivity.
        driver.await("already adding") { str(R.string.is_adding_tip) in AppDriver.dialogTexts() }
        shownDialog()!!.findViewById<View>(R.id.agree).performClick()
        driver.await("add closed") { add2.isDestroyed }
    }

    /** A3: no start before a code is scanned; a scanned install code is sent; the gateway then joins the device it belongs to, saved on done. */
    @Test
    fun installCodeJoinAddsScannedDevice() {
        val (add, code) = method<ZgCodeFragment>(R.id.zg_code)
        // Start stays hidden until at least one install code has been scanned.
        assertFalse(code.binding.start.isShown)
        code.binding.rlScan.performClick()
        // decodeFrame hands the string to the capture screen as if the camera had read it.
        driver.waitFor(CustomCaptureActivity::class.java).decodeFrame("83FED3407A939723A5C639B26916D505C3B5")
        driver.await("code listed") { code.binding.rcvCode.childCount == 1 && code.binding.start.isShown }
        assertEquals(str(R.string.counts).format(1), code.binding.codeCount.text.toString())
        code.binding.start.performClick()
        driver.await("device joined", 15000) { code.binding.rcv.isShown && code.binding.rcv.childCount == 1 }
        // installCodes is empty once the device joined, so the gateway took the sent code and used
        // it up.
        assertTrue(GatewayStandIn.gateway(gwA).installCodes.isEmpty())
        code.binding.complete.performClick()
        driver.await("add closed") { add.isDestroyed }
        driver.await("config saved") { GatewayStandIn.gateway(gwA).devices["00158D0001A2B3A1-1"]?.name == "HK-ZD-DIM-A" }
    }

    /** A4: a 1-key Green Power switch is configured as it joins; its press event finishes the join. */
    @Test
    fun greenPowerJoinConfiguresSwitchAndFinishesOnPress() {
        val (add, green) = method<ZgGreenFragment>(R.id.zg_green)
        // The channel has to be read from the gateway before start is pressed.
        driver.await("channel read") { MyConfig.channel == "15" }
        green.binding.llKey1.performClick()
        green.binding.start.performClick()
        // The hint for a one-key switch is set as soon as start is clicked, so it is checked
        // without a wait.
        assertEquals(str(R.string.green_one_tip), green.binding.scanTip.text.toString())
        driver.await("press event", 15000) { green.binding.addTip.text.toString() == str(R.string.add_green_success_tip) }
        assertTrue(green.binding.complete.isShown)
        // The gateway's record of the switch holds the key count picked on llKey1 (SWITCH_KEY_1)
        // and the favourite flag. It is set while the switch joins, before complete is pressed.
        val sw = GatewayStandIn.gateway(gwA).devices["01ABCDEF-1"]!!
        assertEquals(Device.Config.SWITCH_KEY_1, sw.configType)
        assertTrue(sw.isFavorite)
        green.binding.complete.performClick()
        driver.await("add closed") { add.isDestroyed }
    }
}
