package com.lorralix.meribee.rootview.meview

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorralix.meribee.AppDriver
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.rootview.RootActivity
import com.lorralix.meribee.rootview.deviceview.DeviceActivity
import com.lorralix.meribee.rootview.meview.intergrate.AddSubGwActivityNew
import com.lorralix.meribee.rootview.meview.intergrate.GwIntegrateActivity
import com.lorralix.meribee.rootview.meview.intergrate.NotFoundActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.gateway.GatewayStandIn

/** The Me tab's gateway tools (G4-G7): firmware updates, Home Assistant, integration, device and switch lists. */
@RunWith(RobolectricTestRunner::class)
class MeGatewayToolsJobsTest {
    /**
     * gwA is the gateway every test logs into; gwB serves as its sub-gateway, or as the neighbour
     * the UDP scan finds.
     */
    private val gwA = "MB8A3C0010A1B2"
    private val gwB = "MB8A3C0010C3D4"
    private val driver = AppDriver()

    @get:Rule
    val standIns = driver.standIns(account = true)

    private fun str(id: Int) = RuntimeEnvironment.getApplication().getString(id)
    /**
     * Returns the most recent dialog still on screen, or null if none is; the isShowing filter
     * skips dialogs that were shown earlier and have since closed.
     */
    private fun shownDialog() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }
    /**
     * Only the children laid out right now are returned, so rows below the screen's edge are
     * missing; that is why two tests run on a taller screen.
     */
    private fun rows(rcv: RecyclerView) = (0 until rcv.childCount).map { rcv.getChildAt(it) }
    /**
     * Returns null when v has no view with that id, so a child with another layout compares
     * unequal instead of throwing.
     */
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id)?.text?.toString()
    private fun <T> awaitValue(what: String, expected: T, actual: () -> T) {
        // Lets the driver run with the match as its stop condition, then asserts once more so a
        // mismatch reports both values under the label what.
        driver.run(10000) { actual() == expected }
        assertEquals(what, expected, actual())
    }

    /** The stand-in's gateways joined: A main, B its sub-gateway. */
    private fun integrate() {
        // Both gateways point mainDeviceID at gwA and share the mixName, but only A's subList
        // names B; settings(gwRole = 1) waits for this pairing to show as role 1.
        val a = GatewayStandIn.gateway(gwA); val b = GatewayStandIn.gateway(gwB)
        a.mainDeviceID = gwA; a.mixName = "Home"; a.subList.add(gwB)
        b.mainDeviceID = gwA; b.mixName = "Home"
    }

    /** Local login, then the Me tab. */
    private fun me(): RootActivity {
        val root = driver.loginLocal(gwA)
        root.findViewById<View>(R.id.me_dest).performClick()
        // The ?.isShown == true check treats a view not yet present as not shown, instead of
        // failing on null.
        driver.await("me tab") { root.findViewById<View>(R.id.rlSet)?.isShown == true && MyConfig.isConnect && MyConfig.isGwConnect }
        return root
    }

    /** The Me tab's gateway settings, once they show the firmware version. */
    private fun settings(gwRole: Int = 0): SetActivity {
        val root = me()
        // The role defaults to 0, a plain gateway; tests that called integrate() expect 1.
        driver.await("gateway role") { MyConfig.currentGatewayBean?.gwRole == gwRole }
        root.findViewById<View>(R.id.rlSet).performClick()
        val set = driver.waitFor(SetActivity::class.java)
        driver.await("firmware shown") { set.binding.firmware.text.toString() == "2.1.0" }
        return set
    }

    private fun integration(): GwIntegrateActivity {
        // An empty sub-list gives role 0, otherwise 1. For example, after integrate() gwA's
        // subList is [gwB], so this waits for role 1.
        settings(if (GatewayStandIn.gateway(gwA).subList.isEmpty()) 0 else 1).binding.rlGwIntegrate.performClick()
        return driver.waitFor(GwIntegrateActivity::class.java)
    }

    /** G4: the gateway's firmware is checked against the firmware server and updated step by step. */
    @Test
    fun updateGatewayFirmware() {
        val set = settings()
        set.binding.rlDeviceUpdate.performClick()
        val up = driver.waitFor(UpdateActivity::class.java)
        awaitValue("new version offered", "2.2.0") { up.binding.newVersion.text.toString() }
        assertTrue(up.binding.update.isShown)
        up.binding.update.performClick()
        // The update screen closing itself is taken as the end of the update, with a 20000 limit
        // for the stepwise progress.
        driver.await("updated", 20000) { up.isDestroyed }
        assertEquals("2.2.0", GatewayStandIn.gateway(gwA).version)
        // The settings screen, still open underneath, must refresh its firmware text to the new
        // version.
        driver.await("new version shown") { set.binding.firmware.text.toString() == "2.2.0" }
    }

    /** G4: an integrated gateway lists itself and its sub-gateway; the sub-gateway alone is updated (a screen tall enough for both rows). */
    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    fun updateSubGatewayFirmware() {
        integrate()
        settings(gwRole = 1).binding.rlDeviceUpdate.performClick()
        val ups = driver.waitFor(UpdateGwsActivity::class.java)
        val rcv = ups.binding.rcv
        driver.await("both listed, updates offered") {
            rows(rcv).size == 2 && text(rows(rcv)[1], R.id.gwName) == "Neighbour Gateway" && rows(rcv)[1].findViewById<View>(R.id.rlUpdate).isShown
        }
        // The order is checked as well: the main gateway comes first, then its sub-gateway.
        assertEquals(listOf(gwA, gwB), rows(rcv).map { text(it, R.id.gwId) })
        rows(rcv)[1].findViewById<View>(R.id.rlUpdate).performClick()
        // Only row 1's progress is followed. The next two asserts show that gwB moved to 2.2.0
        // while gwA stayed on 2.1.0.
        driver.await("sub-gateway updated", 20000) { text(rows(rcv)[1], R.id.updateProgress) == "100%" }
        assertEquals("2.2.0", GatewayStandIn.gateway(gwB).version)
        assertEquals("2.1.0", GatewayStandIn.gateway(gwA).version)
    }

    /** G5: the server mode is read; client mode is saved once its broker host is given (a missing host is marked, nothing sent). */
    @Test
    fun homeAssistantClientModeSavedOnceHostGiven() {
        settings().binding.rlHomeAssistant.performClick()
        val ha = driver.waitFor(HomeAssistantActivity::class.java)
        driver.await("server mode read") { ha.binding.scrollView.isShown && ha.binding.mqttMode.text.toString() == str(R.string.server) }
        ha.binding.rlMqttMode.performClick()
        shownDialog()!!.findViewById<View>(R.id.llClient).performClick()
        ha.binding.port.setText("1883"); ha.binding.username.setText("ha"); ha.binding.password.setText("secret")
        ha.binding.headView.done.performClick()
        // Saving with port, username and password but an empty host marks the host field with the
        // edit_bg_notify background.
        assertEquals(R.drawable.edit_bg_notify, shadowOf(ha.binding.host.background).createdFromResId)
        val stored = GatewayStandIn.gateway(gwA).homeAssistant
        driver.run(500)
        assertEquals("", stored.get("mqhost").asString)
        ha.binding.host.setText("broker.lan")
        ha.binding.headView.done.performClick()
        driver.await("saved") { str(R.string.saved2) in AppDriver.dialogTexts() }
        val ha2 = GatewayStandIn.gateway(gwA).homeAssistant
        assertEquals(listOf("tcp://broker.lan:1883", "ha", "secret"), listOf("mqhost", "username", "passwd").map { ha2.get(it).asString })
    }

    /** G6: a gateway found by the UDP scan joins as sub-gateway; the help page opens from the scan screen. */
    @Test
    fun subGatewayAddedFromScan() {
        val gi = integration()
        driver.await("no integration yet") { gi.binding.noSub.isShown }
        gi.binding.subBtn.performClick()
        val add = driver.waitFor(AddSubGwActivityNew::class.java)
        add.binding.notFindTip.performClick()
        val help = driver.waitFor(NotFoundActivity::class.java)
        val toolBar = help.binding.headView.toolBar
        (0 until toolBar.childCount).map { toolBar.getChildAt(it) }.first { it is ImageButton }.performClick()
        driver.waitFor(AddSubGwActivityNew::class.java)
        // The scan must list exactly gwB, matched by each row's cloudGatewayId text.
        driver.await("neighbour found") { rows(add.binding.rcv).map { text(it, R.id.cloudGatewayId) } == listOf(gwB) }
        rows(add.binding.rcv)[0].performClick()
        // The add button is enabled only once a found gateway has been selected.
        driver.await("selected") { add.binding.addSub.isEnabled }
        add.binding.addSub.performClick()
        driver.await("added") { str(R.string.add_subgw_success) in AppDriver.dialogTexts() }
        assertEquals(listOf(gwB), GatewayStandIn.gateway(gwA).subList)
        // Joining writes both sides: A's sub-list gains B, and B's mainDeviceID becomes gwA.
        assertEquals(gwA, GatewayStandIn.gateway(gwB).mainDeviceID)
        shownDialog()!!.findViewById<View>(R.id.agree).performClick()
        driver.waitFor(RootActivity::class.java)
    }

    /** G6: the sub-gateway is listed by name and removed. */
    @Test
    fun subGatewayListedAndRemoved() {
        integrate()
        val gi = integration()
        val rcv = gi.binding.rcv
        driver.await("sub-gateway named") { rows(rcv).map { text(it, R.id.gwName) } == listOf("Neighbour Gateway") }
        // Tapping the row's deviceHandel control asks for removal; the agree button in the
        // confirmation then removes it.
        rows(rcv)[0].findViewById<View>(R.id.deviceHandel).performClick()
        driver.await("confirm") { str(R.string.sure_remove_sub_gw) in AppDriver.dialogTexts() }
        shownDialog()!!.findViewById<View>(R.id.agree).performClick()
        driver.await("removed") { str(R.string.remove_subgw_success) in AppDriver.dialogTexts() }
        assertTrue(GatewayStandIn.gateway(gwA).subList.isEmpty())
        assertTrue(gi.binding.noSub.isShown)
    }

    /** G6: the whole integration is dissolved; the app goes back home. */
    @Test
    fun integrationDissolved() {
        integrate()
        val gi = integration()
        driver.await("integration shown") { gi.binding.deleteGwIntegration.isShown }
        gi.binding.deleteGwIntegration.performClick()
        driver.await("confirm") { str(R.string.sure_delete_gw_integration) in AppDriver.dialogTexts() }
        shownDialog()!!.findViewById<View>(R.id.agree).performClick()
        driver.await("dissolved") { str(R.string.remove_gw_intergrater_success) in AppDriver.dialogTexts() }
        // After dissolving, both gateways' mainDeviceID are empty, which is checked as one pair.
        assertEquals("" to "", GatewayStandIn.gateway(gwA).mainDeviceID to GatewayStandIn.gateway(gwB).mainDeviceID)
        shownDialog()!!.findViewById<View>(R.id.agree).performClick()
        driver.waitFor(RootActivity::class.java)
        // Back on the main screen, the current gateway is a plain one again, with role 0.
        assertEquals(0, MyConfig.currentGatewayBean!!.gwRole)
    }

    /** G7: the switch list shows the wall switch, the device list every device; a tap opens the device. */
    @Test
    fun deviceAndSwitchListsOpenTheDevice() {
        val root = me()
        // The meter appearing in DeviceManager is taken as the sign that the device sync has
        // finished, before the lists are opened.
        driver.await("devices synced", 15000) { DeviceManager.getDevice("00158D0001A2B30F-1") != null }
        root.findViewById<View>(R.id.rlSwitch).performClick()
        val switches = driver.waitFor(SwitchesActivity::class.java)
        // The wall switch has four gangs, each listed as its own "Wall switch" row; mapNotNull
        // drops children that have no deviceName view.
        awaitValue("switches, one row per gang", List(4) { "Wall switch" }) { rows(switches.binding.rcv).mapNotNull { text(it, R.id.deviceName) } }
        switches.onBackPressed()
        driver.waitFor(RootActivity::class.java)
        root.findViewById<View>(R.id.rlDevices).performClick()
        val devices = driver.waitFor(DevicesActivity::class.java)
        driver.await("devices") { rows(devices.binding.rcv).any { text(it, R.id.deviceName) == "Socket" } }
        rows(devices.binding.rcv).first { text(it, R.id.deviceName) == "Socket" }.performClick()
        val device = driver.waitFor(DeviceActivity::class.java)
        // Tapping "Socket" opens the device screen with the socket's id in its view model.
        assertEquals("00158D0001A2B303-1", device.viewModel.device.value?.deviceID)
    }
}
