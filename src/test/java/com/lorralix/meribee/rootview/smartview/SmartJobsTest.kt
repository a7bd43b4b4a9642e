/*
 * Drives the Smart tab from a local login on gateway gwA. Scenes are seeded by passing
 * editor-shaped download requests to the gateway's handle, and results are read from
 * gateway.scenes, where each stored scene keeps the sent JSON under "model". Navigation goes
 * through SmartFragment's pager (page, showTab, row) and through SmartActivity's nav host, whose
 * last child fragment is the screen in front (shown, editor, inFront, add). tap and pick find
 * views by their visible text, and each step that changes screens is followed by driver.run or an
 * await before the next lookup.
 */
package com.lorralix.meribee.rootview.smartview

import android.view.View
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.lorralix.meribee.AppDriver
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.rootview.AutoFragment
import com.lorralix.meribee.rootview.RepeatersFragment
import com.lorralix.meribee.rootview.RootActivity
import com.lorralix.meribee.rootview.ScenesFragment
import com.lorralix.meribee.rootview.SmartFragment
import com.lorralix.meribee.views.AddSmartDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.gateway.GatewayStandIn

/** Smart jobs from the app's start against the gateway stand-in: M1 the lists, M2 the repeater and automation editor. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class SmartJobsTest {
    /**
     * The gateway id given to loginLocal, used for GatewayStandIn lookups and as deviceID of the
     * seeded scenes.
     */
    private val gwA = "MB8A3C0010A1B2"
    /**
     * The device the seeded repeater's action targets and the only member of the "Lounge" zone.
     */
    private val light = "00158D0001A2B301-1"
    private val driver = AppDriver()
    /**
     * A getter, so each use fetches the gateway by gwA again.
     */
    private val gateway get() = GatewayStandIn.gateway(gwA)

    @get:Rule
    val standIns = driver.standIns()

    /** Stores a scene on the gateway as the app's editor sends it. */
    private fun seed(id: String, name: String, type: String, actions: String = "[]") = gateway.handle(JsonParser.parseString(
        """{"method":"thing.scenes.download","id":"1","deviceID":"$gwA","sceneIdentifier":"$id","scenesName":"$name","subDevices":[],
        "triggers":[],"conditions":[],"actions":$actions,"repeatCount":1,"delay":"0","transitionTime":"0",
        "config":{"isFavorite":false,"img":"img:1","type":"$type","create":"1"}}""").asJsonObject)

    /**
     * Stored scenes wrap the request under "model", as the saved-scene lookups in the tests also
     * read it; null when no scene has [id].
     */
    private fun scene(id: String) = gateway.scenes[id]?.getAsJsonObject("model")

    /**
     * Clicks the nav item and runs the looper for 300 before the lookup, so SmartFragment has been
     * added by then.
     */
    private fun smartTab(root: RootActivity): SmartFragment {
        root.findViewById<View>(R.id.smart_dest).performClick()
        driver.run(300)
        return root.supportFragmentManager.fragments.filterIsInstance<SmartFragment>().first()
    }

    /**
     * The pager's pages live in SmartFragment's child manager; first throws if page T has not been
     * created yet.
     */
    private inline fun <reified T : Fragment> page(smart: SmartFragment): T = smart.childFragmentManager.fragments.filterIsInstance<T>().first()

    /** A tap on tab [index], until the pager rests on its page. */
    private fun showTab(smart: SmartFragment, index: Int) {
        smart.binding.tab.getTabAt(index)!!.view.performClick()
        driver.run(300)
        // Polls until the pager's scroll state is 0, the idle state, so the page is no longer
        // moving when its list is read.
        driver.await("pager settled") { smart.binding.viewPager.scrollState == 0 }
    }

    /** The fragment nav_scene shows in SmartActivity. */
    private fun shown(a: SmartActivity): Fragment? =
        (a.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).childFragmentManager.fragments.lastOrNull()

    /**
     * Done once the front fragment is SmartAddFragmentNew and has a view, so its bindings can be
     * used.
     */
    private fun editor(): SmartAddFragmentNew {
        val a = driver.waitFor(SmartActivity::class.java)
        driver.await("the editor") { shown(a) is SmartAddFragmentNew && shown(a)!!.view != null }
        return shown(a) as SmartAddFragmentNew
    }

    /** Taps the list row (or any clickable parent) that shows [text] in the front screen. */
    private fun tap(text: String) {
        var v: View? = null
        // Searches the whole window of the activity in front, so the text may sit in any view, not
        // only in a list.
        driver.await("\"$text\" shown") { v = AppDriver.viewWithText(driver.current!!.window.decorView, text); v != null }
        var target = v!!
        // Climbs from the text's view to the nearest ancestor with a click listener, stopping at a
        // list row (a view whose parent is a RecyclerView) or at the top; the view reached is
        // clicked even if it has no listener.
        while (!target.hasOnClickListeners() && target.parent is View && target.parent !is RecyclerView) target = target.parent as View
        target.performClick()
        driver.run(300)
    }

    /** Picks [item] in the list dialog in front (AddSmartDialog or ItemDialog). */
    private fun pick(item: String) {
        val dialog = ShadowDialog.getLatestDialog()
        val lv = dialog.findViewById<ListView>(R.id.lv)
        // Builds each item's view from the adapter and searches its texts; first throws when no
        // item shows [item].
        val position = (0 until lv.adapter.count).first { lv.adapter.getView(it, null, lv).let { v -> AppDriver.texts(v, false).contains(item) } }
        // performItemClick calls the list's item-click listener with the position found, as a tap
        // on that row would.
        lv.performItemClick(lv.adapter.getView(position, null, lv), position, position.toLong())
        driver.run(300)
    }

    /** The row of [rcv] that shows [text], once it is bound to its item. A list that the pager laid aside while its
     *  data changed lays itself out again at the first touch of a finger, so the list is touched (scrolled by 0) first. */
    private fun row(rcv: RecyclerView, text: String): View {
        var v: View? = null
        driver.await("row $text") {
            rcv.scrollBy(0, 0)
            v = (0 until rcv.childCount).map { rcv.getChildAt(it) }.firstOrNull {
                // A row whose adapterPosition is NO_POSITION is skipped, since it is laid out but
                // not bound to an item yet.
                text in AppDriver.texts(it) && rcv.getChildViewHolder(it).adapterPosition != RecyclerView.NO_POSITION }
            v != null
        }
        return v!!
    }

    /**
     * One list of texts per laid-out row, in on-screen order; the editor checks drop the first row
     * and read the rest.
     */
    private fun rows(rcv: RecyclerView) = (0 until rcv.childCount).map { AppDriver.texts(rcv.getChildAt(it)) }

    /** M1: the three lists by type; a repeater runs and stops; an automation is disabled; "+" opens the editor of the chosen type. */
    @Test
    fun listsRunStopEnableAndAdd() {
        seed("device_Scene1", "Movie", "SCENE")
        // The repeater is seeded with one device action on the light, so it has something to run.
        seed("rep1", "Blink", "REPEATER", """[{"type":"device","deviceID":"$light","outType":"service","serviceIdentifier":"OnOffClusterOn","delay":3000}]""")
        seed("auto1", "Night", "AUTO")
        val root = driver.loginLocal(gwA)
        val smart = smartTab(root)
        // Page 0 of the pager holds the scenes list.
        val scenes = page<ScenesFragment>(smart)
        driver.await("scene listed") { rows(scenes.binding.rcv).any { "Movie" in it } }

        showTab(smart, 2)
        val autos = page<AutoFragment>(smart)
        row(autos.binding.rcv, "Night").performClick()
        val edit = editor()
        driver.await("automation loaded") { edit.head.sceneName.text.toString() == "Night" }
        // The automation loads as enabled; a tap on rlEnable must turn scenesEnabled on the
        // gateway to "false" and the label to "Disabled".
        assertEquals("Enabled", edit.head.enableText.text.toString())
        edit.head.rlEnable.performClick()
        driver.await("automation disabled") { gateway.scenes["auto1"]!!.get("scenesEnabled").asString == "false" && edit.head.enableText.text.toString() == "Disabled" }
        // The editor is closed by finishing the activity in front before the repeater page is
        // used.
        driver.current!!.finish()
        driver.waitFor(RootActivity::class.java)

        showTab(smart, 1)
        val repeaters = page<RepeatersFragment>(smart)
        // Only rep1 of the three seeded scenes is on the repeater page, the one whose config type
        // is REPEATER.
        assertEquals(listOf("rep1"), repeaters.scenes.map { it.sceneIdentifier })
        row(repeaters.binding.rcv, "Blink").performClick()
        // One tap starts the repeater and a second stops it; the list model and the gateway must
        // both show the stopped status.
        driver.await("repeater running") { repeaters.scenes[0].sceneStatus == "executing" }
        row(repeaters.binding.rcv, "Blink").performClick()
        driver.await("repeater stopped") { repeaters.scenes[0].sceneStatus == "stoped" && gateway.scenes["rep1"]!!.get("sceneStatus").asString == "stoped" }

        smart.binding.add.performClick()
        driver.run(300)
        assertTrue(ShadowDialog.getLatestDialog() is AddSmartDialog)
        pick("Repeater")
        val add = editor()
        assertEquals("Repeater", add.binding.headView.title.text.toString())
        // A new repeater's editor shows one row after the first, whose first text is "Actions".
        assertEquals(listOf("Actions"), rows(add.binding.actionRcv).drop(1).map { it.first() })
    }

    /** The view [id] of the screen nav_scene shows. */
    private fun <T : View> inFront(id: Int): T {
        // Casts the front activity to SmartActivity, so this throws if another activity is in
        // front.
        val a = driver.current as SmartActivity
        return shown(a)!!.requireView().findViewById(id)
    }

    /** Turns the wheel [id] of the front screen to [item], as a fling that ends there. */
    private fun wheelTo(id: Int, item: Int) {
        val wheel = inFront<com.contrarywind.view.WheelView>(id)
        // The item is set first, then a down and an up follow at the same point with time 0, so no
        // movement lies between them.
        wheel.currentItem = item
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    /** Opens [section]'s add row in the editor, then [choice] in its list dialog. */
    private fun add(edit: SmartAddFragmentNew, section: String, choice: String) {
        // Waits until the editor is in front again with a view, since each section's screens
        // replace it in the nav host.
        driver.await("editor back") { shown(driver.current as SmartActivity) === edit && edit.view != null }
        tap(section)
        pick(choice)
    }

    /** M2: an automation with a device, a weekly and a daily trigger, a device condition, a device and a scene action, and an
     *  action that disables another automation after a delay, is saved. */
    @Test
    fun automationWithTriggersConditionAndActionsIsSaved() {
        seed("device_Scene1", "Movie", "SCENE")
        seed("auto1", "Night", "AUTO")
        // A group request makes zone g1, "Lounge", holding the light, to be chosen under Zones.
        gateway.handle(JsonParser.parseString("""{"method":"device.group.create","id":"2","groupIdentifier":"g1","groupName":"Lounge","subDevices":["$light"]}""").asJsonObject)
        val smart = smartTab(driver.loginLocal(gwA))
        smart.binding.add.performClick()
        driver.run(300)
        pick("Automation")
        val edit = editor()
        edit.head.sceneName.setText("Evening")

        add(edit, "Add trigger", "Devices")
        tap("Motion sensor"); tap("Turns alarmed")
        // Each trigger, condition and action screen is closed with its done view, after which add
        // waits for the editor again.
        inFront<View>(R.id.done).performClick()
        add(edit, "Add trigger", "Time")
        inFront<View>(R.id.rlWeekly).performClick()
        driver.run(300)
        // Mon and Fri are expected in the weekly trigger's saved time, which must end in " * *
        // 1,5".
        tap("Mon"); tap("Fri")
        inFront<View>(R.id.done).performClick()
        add(edit, "Add trigger", "Time")
        inFront<View>(R.id.rlDaily).performClick()
        driver.run(300)
        inFront<View>(R.id.done).performClick()
        add(edit, "Add condition", "Devices")
        tap("Door sensor"); tap("Is open")
        inFront<View>(R.id.done).performClick()
        add(edit, "Add action", "Devices")
        tap("Colour light"); tap("Turn on")
        inFront<View>(R.id.done).performClick()
        add(edit, "Add action", "Scenes")
        tap("Movie")
        inFront<View>(R.id.done).performClick()
        add(edit, "Add action", "Zones")
        tap("Lounge"); tap("Turn on")
        inFront<View>(R.id.done).performClick()
        add(edit, "Add action", "Automations")
        tap("Night")
        inFront<View>(R.id.autoEnable).performClick()
        inFront<View>(R.id.rlDelay).performClick()
        driver.run(300)
        // Wheel item 4 and 250 in the millisecond field together give the action delay "4250",
        // that is 4 × 1000 + 250.
        wheelTo(R.id.secondWheel, 4)
        inFront<android.widget.EditText>(R.id.millisecondEt).setText("250")
        inFront<View>(R.id.done).performClick()
        driver.await("action back") { shown(driver.current as SmartActivity).let { it is SceneActionSetFragment && it.view != null } }
        assertEquals("Disable automation", inFront<android.widget.TextView>(R.id.state).text.toString())
        inFront<View>(R.id.done).performClick()
        driver.await("editor back") { edit.view != null }
        // The action rows after the first show "3", "1" and "4" as their second text, in that
        // order.
        assertEquals(listOf("3", "1", "4"), rows(edit.binding.actionRcv).drop(1).map { it[1] })

        edit.binding.headView.done.performClick()
        driver.await("saved") { gateway.scenes.values.any { it.getAsJsonObject("model").get("scenesName").asString == "Evening" } }
        val m = gateway.scenes.values.map { it.getAsJsonObject("model") }.first { it.get("scenesName").asString == "Evening" }
        assertEquals("AUTO", m.getAsJsonObject("config").get("type").asString)
        val triggers = m.getAsJsonArray("triggers").map { it.asJsonObject }
        // Only the device trigger carries propIdentifier; the weekly and daily time triggers have
        // none.
        assertEquals(listOf("MotionSensorIntrusionIndication", null, null), triggers.map { it.get("propIdentifier")?.asString })
        assertTrue(triggers[1].get("time").asString.endsWith(" * * 1,5"))
        assertEquals("ContactSwitchStatus", m.getAsJsonArray("conditions")[0].asJsonObject.get("propIdentifier").asString)
        val actions = m.getAsJsonArray("actions").map { it.asJsonObject }
        // The device and zone actions carry OnOffClusterOn; the scene and automation actions carry
        // no serviceIdentifier.
        assertEquals(listOf("OnOffClusterOn", null, "OnOffClusterOn", null), actions.map { it.get("serviceIdentifier")?.asString })
        assertEquals("device_Scene1", actions[1].get("sceneIdentifier").asString)
        assertEquals("g1", actions[2].get("groupIdentifier").asString)
        assertEquals(listOf("auto1", "disable", "4250"), listOf("sceneIdentifier", "operate", "delay").map { actions[3].get(it).asString })
        driver.await("editor closed") { driver.current is RootActivity }
    }

    /** M2: a repeater with an icon, favourite, delay, repeat count (0 is refused) and an action for several lights; then edited and deleted. */
    @Test
    fun repeaterIsSavedThenLoadedAndDeleted() {
        val root = driver.loginLocal(gwA)
        val smart = smartTab(root)
        smart.binding.add.performClick()
        driver.run(300)
        pick("Repeater")
        val edit = editor()
        edit.head.sceneName.setText("Party")
        edit.head.sceneIcon.performClick()
        val icons = driver.waitFor(SmartIconActivity::class.java)
        driver.run(300)
        // The third icon is saved in config as "img:2".
        icons.binding.rcv.getChildAt(2).performClick()
        driver.await("icon picked") { edit.view != null && driver.current is SmartActivity }
        edit.head.rlFavorite.performClick()

        edit.head.rlRepeat.performClick()
        driver.run(300)
        // A repeat count of 0 is refused with the toast at once, so it is asserted with no wait.
        inFront<android.widget.EditText>(R.id.repeatEt).setText("0")
        inFront<View>(R.id.done).performClick()
        assertEquals("Value out of range", AppDriver.toast())
        inFront<android.widget.EditText>(R.id.repeatEt).setText("3")
        inFront<View>(R.id.done).performClick()
        driver.await("count back") { edit.view != null && edit.head.repeatText.text.endsWith("3") }

        edit.head.rlDelay.performClick()
        driver.run(300)
        // Second wheel 5 is saved as delay "5", and the state wheel's 7 as transitionTime "7".
        wheelTo(R.id.secondWheel, 5)
        inFront<View>(R.id.done).performClick()
        driver.await("delay back") { edit.view != null }
        edit.head.rlState.performClick()
        driver.run(300)
        wheelTo(R.id.secondWheel, 7)
        inFront<View>(R.id.done).performClick()

        add(edit, "Add action", "Devices")
        // Done on the device screen with nothing picked brings up a list dialog, where "Lights" is
        // chosen and then every light is selected.
        inFront<View>(R.id.done).performClick()
        driver.run(300)
        pick("Lights")
        inFront<View>(R.id.selectAll).performClick()
        inFront<View>(R.id.next).performClick()
        driver.run(300)
        tap("Turn on")
        inFront<View>(R.id.done).performClick()
        driver.await("editor back") { edit.view != null }
        edit.binding.headView.done.performClick()
        driver.await("saved") { gateway.scenes.values.any { it.getAsJsonObject("model").get("scenesName").asString == "Party" } }
        val m = gateway.scenes.values.map { it.getAsJsonObject("model") }.first { it.get("scenesName").asString == "Party" }
        assertEquals(3, m.get("repeatCount").asInt)
        assertEquals("5", m.get("delay").asString)
        assertEquals("7", m.get("transitionTime").asString)
        assertEquals("img:2", m.getAsJsonObject("config").get("img").asString)
        assertTrue(m.getAsJsonObject("config").get("isFavorite").asBoolean)
        assertEquals("REPEATER", m.getAsJsonObject("config").get("type").asString)
        val lights = DeviceManager.allDevices.count { com.lorralix.meribee.utils.DeviceTypeUtils.getDeviceType(it) == com.lorralix.meribee.bean.DeviceType.LIGHT }
        // With all lights selected, one action is saved for each DeviceManager device that
        // DeviceTypeUtils types as LIGHT.
        assertEquals(lights, m.getAsJsonArray("actions").size())

        driver.waitFor(RootActivity::class.java)
        showTab(smart, 1)
        val repeaters = page<RepeatersFragment>(smart)
        // A long press opens the saved repeater in the editor.
        row(repeaters.binding.rcv, "Party").performLongClick()
        val again = editor()
        driver.await("repeater loaded") { again.head.sceneName.text.toString() == "Party" && again.head.repeatText.text.endsWith("3") }
        // Tapping the Colour light action row opens it; remove drops it, leaving lights - 1 as the
        // action row's second text.
        tap("Colour light OnOffClusterOn")
        inFront<View>(R.id.remove).performClick()
        driver.await("action removed") { again.view != null && rows(again.binding.actionRcv).drop(1).map { it[1] } == listOf("${lights - 1}") }
        again.binding.headView.rightIv.performClick()
        // The delete confirmation is the last fragment of the editor's parent manager, a
        // ChooseDialog; after agree the gateway holds no scene, since Party was the only one.
        driver.run(300)
        (again.parentFragmentManager.fragments.last() as com.lorralix.commonpart.dialogFragments.ChooseDialog).binding.agree.performClick()
        driver.await("deleted") { gateway.scenes.isEmpty() && driver.current is RootActivity }
    }
}
