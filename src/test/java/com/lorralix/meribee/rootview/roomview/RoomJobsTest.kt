/*
 * Drives the Room tab and its screens from a local gateway login under Robolectric. Rooms are
 * seeded straight into GatewayStandIn's groups, and device props are read back from the same
 * gateway after taps, long presses and raw touch events. roomTab and openRoom chain the login, the
 * bottom-nav switch, the room row and RoomActivity's RoomDeviceFragmentNew, so a test that uses
 * them must seed its groups first or the "Living" wait never ends. Rows are found only among
 * children a RecyclerView has laid out, so the fixed screen size in @Config decides what can be
 * found. Effects of each tap are polled with driver.await rather than asserted at once.
 */
package com.lorralix.meribee.rootview.roomview

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.lorralix.meribee.AppDriver
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.rootview.RoomFragment
import com.lorralix.meribee.rootview.RootActivity
import com.lorralix.meribee.rootview.deviceview.DeviceActivity
import com.lorralix.meribee.rootview.meview.SensorsActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.gateway.GatewayStandIn

/** Room jobs R1-R7 from the app's start (local gateway login) against the gateway stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class RoomJobsTest {
    private val driver = AppDriver()
    /**
     * A getter, so each use looks the gateway up again by its id rather than keeping the object
     * found when the test class was built.
     */
    private val gw get() = GatewayStandIn.gateway("MB8A3C0010A1B2")
    /**
     * Device ids as the gateway keys them in devices and in a group's subDevices; the tests find
     * them on screen as "Colour light", "Dimmable light" and "Socket".
     */
    private val colour = "00158D0001A2B301-1"
    private val dimmable = "00158D0001A2B302-1"
    private val socket = "00158D0001A2B303-1"

    @get:Rule
    val standIns = driver.standIns()

    /**
     * Writes or overwrites group GR1, named "Living", holding [ids] in the order given; each id is
     * quoted and comma-joined, so ids a and b give "subDevices":["a","b"].
     */
    private fun seedRoom(vararg ids: String = arrayOf(colour, dimmable, socket)) {
        gw.groups["GR1"] = JsonParser.parseString("""{"groupIdentifier":"GR1","groupName":"Living",
            "subDevices":[${ids.joinToString(",") { "\"$it\"" }}],"config":{"name":"Living","img":"x:2","create":"1"}}""").asJsonObject
    }

    /**
     * Reads one property of a gateway device; throws if the id is not among the gateway's devices,
     * and is null if the property was never set.
     */
    private fun prop(id: String, p: String) = gw.devices[id]!!.props[p]

    /**
     * Only the views the RecyclerView has laid out at this moment, not every adapter item, so a
     * row scrolled out of view is not found.
     */
    private fun rows(rcv: RecyclerView): List<View> = (0 until rcv.childCount).map { rcv.getChildAt(it) }
    /**
     * First laid-out row whose view [id] shows exactly [text]; rows without that view are skipped
     * by the null-checked calls, and null comes back when none match.
     */
    private fun row(rcv: RecyclerView, id: Int, text: String) =
        rows(rcv).firstOrNull { it.findViewById<TextView>(id)?.text?.toString() == text }

    /** Login, then the Room tab, until the rooms list holds [name]. */
    private fun roomTab(name: String): Pair<RootActivity, RecyclerView> {
        val root = driver.loginLocal()
        // Setting selectedItemId switches the tab as selecting the nav item would, so RoomFragment
        // exists for the lookup that follows.
        root.binding.bottomNavView.selectedItemId = R.id.room_dest
        val rooms = root.supportFragmentManager.fragments.filterIsInstance<RoomFragment>().first().binding.rcv
        // The room list fills from the gateway, so this wait passes the larger limit of 15000 to
        // await.
        driver.await("room $name listed", 15000) { row(rooms, R.id.roomName, name) != null }
        return root to rooms
    }

    /** R1 + R2: a tap on the room opens RoomActivity, which lists its devices. */
    private fun openRoom(): Pair<RoomDeviceFragmentNew, androidx.fragment.app.FragmentManager> {
        val (_, rooms) = roomTab("Living")
        // The room is opened only once DeviceManager holds the socket, whose row the wait at the
        // end of this helper looks for.
        driver.await("devices known", 15000) { DeviceManager.getDevice(socket) != null }
        row(rooms, R.id.roomName, "Living")!!.performClick()
        val room = driver.waitFor(RoomActivity::class.java)
        // RoomActivity's first fragment hosts the room's pages in its child manager; returning
        // that manager lets tests await later pages, such as the lights or sockets screen, in the
        // same place.
        val host = room.supportFragmentManager.fragments.first().childFragmentManager
        val fragment = host.fragments.first() as RoomDeviceFragmentNew
        // Done once the "Socket" row is laid out, which holds for the default seedRoom every
        // caller uses.
        driver.await("room devices", 10000) { row(fragment.binding.rcv, R.id.deviceName, "Socket") != null }
        return fragment to host
    }

    /**
     * Builds a single-pointer event whose down time and event time are both now, with no meta
     * state, and hands it straight to the view's touch dispatch.
     */
    private fun touch(v: View, action: Int, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }

    /** R1: the rooms list from device.group.enum; a room's off and on buttons switch its devices. */
    @Test
    fun roomsListedAndSwitchedOffAndOn() {
        seedRoom()
        val (_, rooms) = roomTab("Living")
        row(rooms, R.id.roomName, "Living")!!.findViewById<View>(R.id.groupOffBtn).performClick()
        // All three seeded devices must report OnOff 0.0 first, so the later 1.0 check shows the
        // on button switched them back.
        driver.await("room off") { listOf(colour, dimmable, socket).all { prop(it, "OnOff") == 0.0 } }
        row(rooms, R.id.roomName, "Living")!!.findViewById<View>(R.id.groupOnBtn).performClick()
        driver.await("room on") { listOf(colour, dimmable, socket).all { prop(it, "OnOff") == 1.0 } }
    }

    /** R2: the room's devices (device.group.get); a tap toggles one, a long press opens it. */
    @Test
    fun roomDevicesToggleAndOpen() {
        seedRoom()
        // The socket starts off so the first tap is seen to switch it on and the second off.
        gw.devices[socket]!!.props["OnOff"] = 0.0
        val (fragment, _) = openRoom()
        // The names are expected in the same order as the subDevices seeded into GR1.
        assertEquals(listOf("Colour light", "Dimmable light", "Socket"),
            rows(fragment.binding.rcv).mapNotNull { it.findViewById<TextView>(R.id.deviceName)?.text?.toString() })
        row(fragment.binding.rcv, R.id.deviceName, "Socket")!!.performClick()
        // The tile's selected state is checked together with the prop, so the wait covers both the
        // gateway and the list refresh.
        driver.await("socket on, its tile too") { prop(socket, "OnOff") == 1.0 && row(fragment.binding.rcv, R.id.deviceName, "Socket")!!.isSelected }
        row(fragment.binding.rcv, R.id.deviceName, "Socket")!!.performClick()
        driver.await("socket off") { prop(socket, "OnOff") == 0.0 }
        // A long press opens DeviceActivity instead of toggling; its view model must hold the
        // long-pressed device.
        row(fragment.binding.rcv, R.id.deviceName, "Colour light")!!.performLongClick()
        val device = driver.waitFor(DeviceActivity::class.java)
        assertEquals(colour, device.viewModel.device.value!!.deviceID)
    }

    /** R3: room lights: off, level (brightness bar), colour (colour wheel), colour temperature. */
    @Test
    fun roomLightsOffLevelColourTemperature() {
        seedRoom()
        val (fragment, host) = openRoom()
        // The lights screen opens as a GroupLightFragment in the same host manager, which is why
        // the wait looks there.
        fragment.llLights.performClick()
        driver.await("lights screen") { host.fragments.any { it is GroupLightFragment && it.isResumed } }
        val lights = host.fragments.filterIsInstance<GroupLightFragment>().first().binding
        lights.groupOff.performClick()
        driver.await("lights off") { prop(colour, "OnOff") == 0.0 && prop(dimmable, "OnOff") == 0.0 }

        val bar = lights.brPick
        // Pressing at the bar's bottom and releasing at 0.6 of its height leaves the finger 40% of
        // the way up, which the wait expects as CurrentLevel 40 on both lights.
        touch(bar, MotionEvent.ACTION_DOWN, 10f, bar.height.toFloat())
        touch(bar, MotionEvent.ACTION_MOVE, 10f, bar.height * 0.6f)
        touch(bar, MotionEvent.ACTION_UP, 10f, bar.height * 0.6f)
        driver.await("level 40") { prop(colour, "CurrentLevel") == 40.0 && prop(dimmable, "CurrentLevel") == 40.0 }

        val wheel = lights.colorPick
        wheel.draw(Canvas(Bitmap.createBitmap(wheel.width, wheel.height, Bitmap.Config.ARGB_8888)))
        val cx = (wheel.width / 2).toFloat()
        val cy = (wheel.height / 2 - 1).toFloat()
        touch(wheel, MotionEvent.ACTION_DOWN, cx, cy)
        // A move from the centre to half of RADIUS to the right is expected to end at
        // CurrentSaturation 50, half the way to the rim.
        touch(wheel, MotionEvent.ACTION_MOVE, cx + wheel.RADIUS / 2f, cy)
        touch(wheel, MotionEvent.ACTION_UP, cx + wheel.RADIUS / 2f, cy)
        driver.await("colour") { prop(colour, "CurrentSaturation") == 50.0 }

        // Tab 1 brings up the colour-temperature picker; the value set by the touch near its top
        // is read back from its label instead of being fixed in the test.
        lights.tab.getTabAt(1)!!.view.performClick()
        val cct = lights.cctPick
        touch(cct, MotionEvent.ACTION_DOWN, cct.width / 2f, 10f)
        touch(cct, MotionEvent.ACTION_UP, cct.width / 2f, 10f)
        // Keeps only the digits of the label, so a text such as "2700K" gives 2700.0 for the
        // comparison with the gateway's ColorTemperature.
        val shown = lights.cctValue.text.toString().filter { it.isDigit() }.toDouble()
        driver.await("colour temperature $shown") { prop(colour, "ColorTemperature") == shown }
    }

    /** R4: room sockets off and on; back in the room, its devices are fetched again. */
    @Test
    fun roomSocketsOffAndOn() {
        seedRoom()
        val (fragment, host) = openRoom()
        fragment.llSockets.performClick()
        driver.await("sockets screen") { host.fragments.any { it is GroupSocketFragment && it.isResumed } }
        val sockets = host.fragments.filterIsInstance<GroupSocketFragment>().first().binding
        sockets.groupOff.performClick()
        driver.await("socket off") { prop(socket, "OnOff") == 0.0 }
        sockets.groupOn.performClick()
        driver.await("socket on") { prop(socket, "OnOff") == 1.0 }
        // The toolbar's first ImageButton child is pressed as its back button, which returns to
        // the room page.
        val toolBar = sockets.headView.toolBar
        (0 until toolBar.childCount).map { toolBar.getChildAt(it) }.first { it is android.widget.ImageButton }.performClick()
        // The null-checked call makes the wait false while progressbarDialog is null, so it passes
        // only once the room page has a progress dialog that is no longer showing.
        driver.await("back in the room, fetched again") { fragment.isResumed && fragment.progressbarDialog?.isShowing == false }
    }

    /**
     * Same host lookup as in openRoom, for any FragmentActivity whose first fragment keeps its
     * pages in a child manager.
     */
    private fun hostOf(a: androidx.fragment.app.FragmentActivity) = a.supportFragmentManager.fragments.first().childFragmentManager
    /**
     * Inline and reified so the is T check can run inside the await lambda; returns the first T in
     * the host once one is resumed.
     */
    private inline fun <reified T> shown(a: androidx.fragment.app.FragmentActivity): T {
        driver.await("${T::class.java.simpleName} shown") { hostOf(a).fragments.any { it is T && it.isResumed } }
        return hostOf(a).fragments.filterIsInstance<T>().first()
    }
    /**
     * Finds a room on the gateway by groupName, because rooms made through the app get ids the
     * test does not set; null when no group has that name.
     */
    private fun group(name: String) = gw.groups.values.firstOrNull { it.get("groupName").asString == name }
    /**
     * Null while the group is missing, so a wait comparing it with a list keeps polling until the
     * room exists.
     */
    private fun members(name: String) = group(name)?.getAsJsonArray("subDevices")?.map { it.asString }

    /** R5: a room is created (name, wallpaper, a device), edited (name, devices in and out) and deleted; an empty name is refused. */
    @Test
    fun roomCreatedEditedAndDeleted() {
        val root = driver.loginLocal()
        // No room is seeded here, so this device wait takes the place of roomTab's room wait
        // before the add screen is used.
        driver.await("devices known", 15000) { DeviceManager.getDevice(socket) != null }
        root.binding.bottomNavView.selectedItemId = R.id.room_dest
        val roomTab = root.supportFragmentManager.fragments.filterIsInstance<RoomFragment>().first()
        roomTab.binding.add.performClick()
        val add = shown<RoomAddFragment>(driver.waitFor(RoomActivity::class.java))
        // Done with the name still empty must raise the please_type_a_room_name toast and leave
        // the add screen open.
        add.binding.headView.done.performClick()
        driver.await("empty name refused") { AppDriver.toast() == add.getString(R.string.please_type_a_room_name) }
        add.binding.roomName.setText("Kitchen")
        // A tap on the Socket row of outRcv marks it for the new room; the wait after saving
        // expects it as the room's only member.
        row(add.binding.outRcv, R.id.deviceName, "Socket")!!.performClick()
        add.binding.rlRoomInfo.performClick()
        val bg = driver.waitFor(RoomBgActivity::class.java)
        driver.await("wallpapers") { bg.binding.rcv.childCount > 3 }
        // The fourth laid-out child picks wallpaper index 3, which the saved config must carry as
        // "wallpaper:3".
        bg.binding.rcv.getChildAt(3).performClick()
        driver.await("wallpaper chosen") { driver.current is RoomActivity && add.bgIndex == 3 }
        add.binding.headView.done.performClick()
        driver.await("room created") { members("Kitchen") == listOf(socket) }
        assertEquals("wallpaper:3", group("Kitchen")!!.getAsJsonObject("config").get("img").asString)
        driver.await("rooms list") { driver.current is RootActivity && row(roomTab.binding.rcv, R.id.roomName, "Kitchen") != null }

        row(roomTab.binding.rcv, R.id.roomName, "Kitchen")!!.performClick()
        val room = driver.waitFor(RoomActivity::class.java)
        val devices = shown<RoomDeviceFragmentNew>(room)
        devices.binding.headView.rightIv.performClick()
        val edit = shown<RoomEditFragment>(room)
        edit.headBinding.roomName.setText("Pantry")
        // Dimmable light goes into the room and Socket comes out, so the edited room must list
        // only the dimmable light.
        row(edit.binding.rcv, R.id.deviceName, "Dimmable light")!!.performClick()
        driver.run(200)
        row(edit.binding.rcv, R.id.deviceName, "Socket")!!.performClick()
        edit.binding.headView.done.performClick()
        driver.await("room edited") { members("Pantry") == listOf(dimmable) }
        shown<RoomDeviceFragmentNew>(room)
        driver.await("room shows its devices") { devices.binding.headView.title.text == "Pantry" &&
            rows(devices.binding.rcv).mapNotNull { it.findViewById<TextView>(R.id.deviceName)?.text?.toString() } == listOf("Dimmable light") }

        devices.binding.headView.rightIv.performClick()
        val editAgain = shown<RoomEditFragment>(room)
        // The delete entry is looked for among laid-out rows only, so the list is scrolled to its
        // last item first.
        editAgain.binding.rcv.scrollToPosition(editAgain.adapter.itemCount - 1)
        driver.await("delete shown") { rows(editAgain.binding.rcv).any { it.findViewById<View>(R.id.deleteRoom) != null } }
        rows(editAgain.binding.rcv).firstNotNullOf { it.findViewById<View>(R.id.deleteRoom) }.performClick()
        driver.run(300)
        // Agrees in the latest dialog; deleting the only group leaves gw.groups empty and returns
        // to RootActivity.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.agree).performClick()
        driver.await("room deleted") { gw.groups.isEmpty() && driver.current is RootActivity }
        driver.await("rooms list empty") { roomTab.binding.llEmpty.isShown }
    }

    /** R6: from a device's settings, the device moves to another room; the room it left lists it no more. */
    @Test
    fun deviceMovedToAnotherRoom() {
        seedRoom()
        // A second, empty room for the socket to move into.
        gw.groups["GR2"] = JsonParser.parseString("""{"groupIdentifier":"GR2","groupName":"Bedroom","subDevices":[],
            "config":{"name":"Bedroom","img":"x:3","create":"2"}}""").asJsonObject
        val (fragment, _) = openRoom()
        row(fragment.binding.rcv, R.id.deviceName, "Socket")!!.performLongClick()
        val device = driver.waitFor(DeviceActivity::class.java)
        // The way to the room choice: the socket's page, its settings through the header's right
        // icon, then the room entry.
        shown<com.lorralix.meribee.rootview.deviceview.SocketFragment>(device).binding.headView.rightIv.performClick()
        shown<com.lorralix.meribee.rootview.deviceview.DeviceSetFragment>(device).binding.root.findViewById<View>(R.id.rlDeviceRoom).performClick()
        val rooms = shown<com.lorralix.meribee.rootview.deviceview.DeviceRoomFragment>(device).binding.rcv
        driver.await("rooms listed") { row(rooms, R.id.roomName, "Bedroom") != null }
        // The room the socket is in is marked before the move.
        assertEquals(true, row(rooms, R.id.roomName, "Living")!!.findViewById<View>(R.id.roomSelect).isShown)
        row(rooms, R.id.roomName, "Bedroom")!!.performClick()
        // The socket leaves Living, and the other two devices keep their order there.
        driver.await("moved") { members("Bedroom") == listOf(socket) && members("Living") == listOf(colour, dimmable) }
        driver.await("marked") { row(rooms, R.id.roomName, "Bedroom")!!.findViewById<View>(R.id.roomSelect).isShown }
        device.finish()
        // After DeviceActivity closes, the room page must have dropped the socket while still
        // listing the dimmable light.
        driver.await("left room updated") { driver.current is RoomActivity && row(fragment.binding.rcv, R.id.deviceName, "Socket") == null &&
            row(fragment.binding.rcv, R.id.deviceName, "Dimmable light") != null }
    }

    /** R7: Me -> sensors lists the gateway's sensors; a tap opens one. */
    @Test
    fun sensorsListedAndOpened() {
        val root = driver.loginLocal()
        // The sensors screen is opened only once DeviceManager knows this device, the one listed
        // as "Door sensor".
        driver.await("devices known", 15000) { DeviceManager.getDevice("00158D0001A2B308-1") != null }
        root.binding.bottomNavView.selectedItemId = R.id.me_dest
        root.findViewById<View>(R.id.rlSensors).performClick()
        val sensors = driver.waitFor(SensorsActivity::class.java)
        driver.await("door sensor listed") { row(sensors.binding.rcv, R.id.deviceName, "Door sensor") != null }
        // The sensors list holds the door sensor but not the socket.
        assertEquals(null, row(sensors.binding.rcv, R.id.deviceName, "Socket"))
        row(sensors.binding.rcv, R.id.deviceName, "Door sensor")!!.performClick()
        assertEquals("00158D0001A2B308-1", driver.waitFor(DeviceActivity::class.java).viewModel.device.value!!.deviceID)
    }
}
