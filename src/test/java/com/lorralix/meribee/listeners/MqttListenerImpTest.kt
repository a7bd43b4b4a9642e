/*
 * Feeds gateway MQTT messages straight into MqttListenerImp, in the order MyMqttService would:
 * connectComplete in setUp, then messageArrived on the reply topic. It then checks what lands in
 * the shared managers, the TSL database and the events posted on the default EventBus.
 * EventCollector catches those events, and each test waits for the matching msg before it reads
 * any manager. Because the managers are global, setUp empties them before each test.
 */
package com.lorralix.meribee.listeners

import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.DevicePropertyManager
import com.lorralix.meribee.bean.SceneManager
import com.lorralix.meribee.bean.TslManager
import com.lorralix.meribee.db.DataBase
import com.lorralix.meribee.event.BaseEvent
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.event.SceneEvent
import com.lorralix.meribee.event.TslEvent
import com.lorralix.meribee.utils.MqttTopicUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** What a screen subscribes to: every event MqttListenerImp posts. */
class EventCollector {
    /**
     * A blocking queue lets next wait for events delivered on any thread.
     */
    val events = LinkedBlockingQueue<BaseEvent>()

    /**
     * EventBus delivers subclasses to a BaseEvent subscriber, since event inheritance is on by
     * default.
     */
    @Subscribe
    fun onEvent(event: BaseEvent) {
        events.add(event)
    }

    /** The next event with this msg (others are skipped), or null after 5 s. */
    fun next(msg: String): BaseEvent? {
        // The deadline is fixed once: if an unrelated event comes at 3 s, the next poll waits only
        // the remaining 2 s.
        val end = System.currentTimeMillis() + 5000
        while (true) {
            val left = end - System.currentTimeMillis()
            // Clamping to 0 makes a late poll return at once; skipped events are consumed and
            // lost.
            val e = events.poll(maxOf(left, 0), TimeUnit.MILLISECONDS) ?: return null
            if (e.msg == msg) return e
        }
    }
}

/**
 * Gateway messages go in through MqttListenerImp as MyMqttService hands them over (connectComplete,
 * then messageArrived on the gateway's reply topic) and come out as the managers' contents and the
 * events the screens wait for.
 */
@RunWith(RobolectricTestRunner::class)
class MqttListenerImpTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a new collector.
     */
    private val collector = EventCollector()
    private val topic = "meribee/platform-app/GW1"

    @Before
    fun setUp() {
        // The managers are shared objects, so leftovers from an earlier test would skew the
        // lookups.
        DeviceManager.clear(); DevicePropertyManager.clear(); SceneManager.clear(); TslManager.clear()
        EventBus.getDefault().register(collector)
        // Set before connectComplete to match the last segment of the reply topic.
        MqttTopicUtils.gatewayId = "GW1"
        MqttListenerImp.connectComplete(false, "tcp://127.0.0.1:1883")
    }

    @After
    fun tearDown() {
        // Keeps a finished test's collector from gathering later tests' events.
        EventBus.getDefault().unregister(collector)
    }

    private fun device(id: String, type: String, product: String = "P1") =
        """{"deviceID":"$id","deviceType":"$type","productId":"$product","profile":"0104","online":"1","version":"1.0"}"""

    @Test
    fun deviceListReplyFillsDeviceManager() {
        MqttListenerImp.messageArrived(
            topic, """{"method":"thing.subdev.getall.reply","id":"7","code":200,"message":"ok",
              "data":{"parentDeviceID":"GW1","deviceList":[${device("D1", "0100")},${device("D2", "0107", "ZG9032")}]}}"""
        )
        assertNotNull(collector.next(DeviceEvent.DeviceListUpdate))
        assertEquals("GW1", DeviceManager.getDevice("D1")!!.gwId)
        // D2 is expected to be left out of DeviceManager although it is in the list.
        assertNull(DeviceManager.getDevice("D2"))
    }

    @Test
    fun tslReplyIsCachedAndStored() {
        // Matches the reply's id below, as it would after the app sent the TSL request.
        MqttListenerImp.getTslMsgId = "10"
        MqttListenerImp.messageArrived(
            topic, """{"method":"thing.tsl.reply","id":"10","code":200,"deviceID":"D1","tsl":{"deviceType":"0100",
              "profile":"0104","productId":"P1","properties":[],"events":null,"services":[{"identifier":"get",
              "callType":"sync","desc":"","method":"thing.service.property.get","name":"get","required":true,
              "inputData":["OnOff","Unknown"],"outputData":[]}]}}"""
        )
        assertNotNull(collector.next(TslEvent.TslUpdate))
        // inputData keeps its JSON array form, including the unrecognised name.
        assertEquals("[\"OnOff\",\"Unknown\"]", TslManager.getTsl("D1")!!.services[0].inputData.toString())
        // single() fails on zero rows or on more than one.
        val stored = DataBase.appDatabase.tslDao().getAllTsl().single()
        assertEquals("D1", stored.deviceId)
        assertEquals("get", stored.tsl.services[0].identifier)
    }

    @Test
    fun sceneRepliesReachTheSceneScreens() {
        // The same scene is sent twice; the list check below expects one entry.
        val scene = """{"sceneIdentifier":"S1","scenesEnabled":"true","scenesName":"Night","sceneStatus":"stoped"}"""
        MqttListenerImp.messageArrived(
            topic, """{"method":"thing.scenes.enum.reply","id":"11","code":200,"data":{"scenes":[$scene,$scene]}}"""
        )
        assertNotNull(collector.next(SceneEvent.SceneListUpdate))
        assertEquals(listOf("Night"), SceneManager.getAllScenes().map { it.scenesName })

        MqttListenerImp.messageArrived(
            topic, """{"method":"thing.scenes.execute.reply","id":"12","code":200,"deviceID":"GW1","message":"",
              "sceneIdentifier":"S1","data":{}}"""
        )
        // The reply's id comes back as msgId, and code 200 gives handleSuccess true.
        val done = collector.next(SceneEvent.SceneExecuteSuccess) as SceneEvent
        assertEquals("12", done.msgId)
        assertTrue(done.handleSuccess)

        MqttListenerImp.messageArrived(
            topic, """{"method":"thing.scenes.execute.reply","id":"13","code":500,"deviceID":"GW1","message":"",
              "sceneIdentifier":"S1","data":{}}"""
        )
        // Code 500 still posts SceneExecuteSuccess, but with handleSuccess false.
        assertFalse((collector.next(SceneEvent.SceneExecuteSuccess) as SceneEvent).handleSuccess)
    }
}
