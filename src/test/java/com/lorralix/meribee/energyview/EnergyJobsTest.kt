package com.lorralix.meribee.energyview

import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.lorralix.commonpart.dialogs.ItemDialog
import com.lorralix.meribee.AppDriver
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.GroupManager
import com.lorralix.meribee.bean.TslManager
import com.lorralix.meribee.dialogs.EditDialog
import com.lorralix.meribee.rootview.RootActivity
import com.lorralix.meribee.rootview.energyview.EnergyActivity
import com.lorralix.meribee.rootview.energyview.PowerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.gateway.GatewayStandIn
import java.util.Calendar

/** The Energy jobs (E1-E3) from the app's start: the yearly chart, what it shows, rated power, against the gateway stand-in. */
@RunWith(RobolectricTestRunner::class)
class EnergyJobsTest {
    private val gwA = "MB8A3C0010A1B2"
    private val gwB = "MB8A3C0010C3D4"
    private val light = "00158D0001A2B302-1"
    private val meter = "00158D0001A2B30F-1"
    private val year = Calendar.getInstance().get(Calendar.YEAR)
    private val driver = AppDriver()

    @get:Rule
    val standIns = driver.standIns()

    /** The total the chart must show: the monthly records of [devices] (all when null) on [gateways] for [y], in kWh. */
    private fun kWh(y: Int, devices: List<String>? = null, vararg gateways: String = arrayOf(gwA)) = String.format("%.2f",
        gateways.flatMap { g -> GatewayStandIn.gateway(g).energy.filterKeys { devices == null || it in devices }.values.mapNotNull { it[y]?.sum() } }.sum()) + "kWh"

    private fun total(root: RootActivity) = root.findViewById<TextView>(R.id.totalEnergy).text.toString()

    /** Login, then the Energy tab once the devices' TSL (which says who reports energy) is in. */
    private fun energyTab(): RootActivity {
        val root = driver.loginLocal(gwA)
        driver.await("TSL", 20000) { TslManager.getTsl(meter) != null && TslManager.getTsl(light) != null }
        root.findViewById<View>(R.id.energy_dest).performClick()
        return root
    }

    /** The item view of [rcv] that shows [text]. */
    private fun row(rcv: RecyclerView, text: String): View? =
        (0 until rcv.childCount).map { rcv.getChildAt(it) }.firstOrNull { AppDriver.viewWithText(it, text) != null }

    private fun picker(root: RootActivity): EnergyActivity {
        root.findViewById<View>(R.id.type).performClick()
        return driver.waitFor(EnergyActivity::class.java)
    }

    private fun choose(root: RootActivity, name: String) {
        val rcv = picker(root).findViewById<RecyclerView>(R.id.rcv)
        driver.await("row $name") { row(rcv, name) != null || run { rcv.scrollBy(0, 100); false } }
        row(rcv, name)!!.performClick()
        driver.await("back on the chart") { driver.current === root }
    }

    /** E1: the whole home's yearly total sums the records of the gateway and its sub-gateway; the year picker shows last year. */
    @Test
    fun yearlyChartOfWholeHomeWithSubGateway() {
        val main = GatewayStandIn.gateway(gwA)
        val sub = GatewayStandIn.gateway(gwB)
        main.subList.add(gwB); main.mainDeviceID = gwA; main.mixName = "Home"
        sub.mainDeviceID = gwA; sub.mixName = "Home"
        val root = driver.loginLocal(gwA)
        driver.await("sub-gateway's devices", 20000) { DeviceManager.getDevice("00158D0001C3D401-1") != null }
        root.findViewById<View>(R.id.energy_dest).performClick()
        driver.await("home total") { total(root) == kWh(year, null, gwA, gwB) }
        assertTrue(kWh(year, null, gwA, gwB) != kWh(year, null, gwA))

        root.findViewById<View>(R.id.year).performClick()
        val years = ShadowDialog.getLatestDialog() as ItemDialog
        val lv = years.findViewById<ListView>(R.id.lv)
        driver.run(200)
        lv.performItemClick(lv.getChildAt(0), 0, 0)
        driver.await("last year") { total(root) == kWh(year - 1, null, gwA, gwB) }
        assertEquals((year - 1).toString(), root.findViewById<TextView>(R.id.year).text.toString())
    }

    /** E2: the picker lists the total, the rooms and the devices that report energy; a room sums its devices' records, a device its own. */
    @Test
    fun chooseRoomOrDevice() {
        val room = listOf(light, "00158D0001A2B301-1")
        GatewayStandIn.gateway(gwA).groups["GR1"] = JsonParser.parseString("""{"groupIdentifier":"GR1","groupName":"Living room",
            "subDevices":["${room[0]}","${room[1]}"],"config":{"isFavorite":false,"create":"1"}}""").asJsonObject
        val root = energyTab()
        driver.await("group") { GroupManager.getGroup("GR1") != null }
        driver.await("home total") { total(root) == kWh(year) }

        choose(root, "Living room")
        driver.await("room total") { total(root) == kWh(year, room) }
        assertEquals("Living room", root.findViewById<TextView>(R.id.type).text.toString())
        choose(root, "Energy meter")
        driver.await("meter total") { total(root) == kWh(year, listOf(meter)) }
        assertTrue(kWh(year, room) != kWh(year, listOf(meter)))
    }

    /** E3: the rated power page reads ActivePower_User and sets it; an empty entry is refused, a failed set is told. */
    @Test
    fun ratedPowerReadAndSet() {
        val root = energyTab()
        val picker = picker(root)
        picker.findViewById<View>(R.id.done).performClick()
        val host = picker.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        driver.await("power page") { host.childFragmentManager.primaryNavigationFragment is PowerFragment }
        val rcv = (host.childFragmentManager.primaryNavigationFragment as PowerFragment).binding.rcv
        fun power() = row(rcv, "Dimmable light")?.findViewById<TextView>(R.id.power)?.text?.toString()
        driver.await("rated power read") { power() == "60W" }

        fun enter(value: String): EditDialog {
            row(rcv, "Dimmable light")!!.performClick()
            val dialog = ShadowDialog.getLatestDialog() as EditDialog
            dialog.findViewById<EditText>(R.id.editText).setText(value)
            dialog.findViewById<View>(R.id.agree).performClick()
            driver.run(300)
            return dialog
        }
        val empty = enter("")
        assertTrue(empty.isShowing)
        empty.dismiss()
        enter("120")
        driver.await("set") { GatewayStandIn.gateway(gwA).devices[light]!!.props["ActivePower_User"] == 120.0 && power() == "120W" }

        // The light is removed from the gateway meanwhile (from another phone): the set fails.
        synchronized(GatewayStandIn.gateway(gwA)) { GatewayStandIn.gateway(gwA).devices.remove(light) }
        enter("90")
        driver.await("failure told") { AppDriver.toast() == root.getString(R.string.save_power_fail) }
    }
}
