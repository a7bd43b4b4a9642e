package com.lorralix.meribee

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import java.time.Duration

/**
 * Runs the app under Robolectric as Android would: each activity that the app starts is created and
 * resumed in turn, finished ones are destroyed, and the main looper runs while the app's own
 * threads (sockets, MQTT) work in real time.
 */
class AppDriver {
    private val controllers = ArrayList<ActivityController<out Activity>>()
    private val services = HashMap<String, ServiceController<out Service>>()

    /** What the app asked of the system (a picker), for a test to answer with ShadowActivity.receiveResult. */
    val implicit = ArrayList<Intent>()

    /** The activity in front. */
    val current: Activity? get() = controllers.lastOrNull { !it.get().isFinishing }?.get()

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T {
        val i = intent ?: Intent(RuntimeEnvironment.getApplication(), cls)
        val controller = Robolectric.buildActivity(cls, i)
        controllers.lastOrNull()?.get()?.takeUnless { it.isFinishing }?.let { controllerOf(it)?.pause() }
        controllers.add(controller)
        controller.setup()
        follow()
        return controller.get()
    }

    /** Runs the app for [millis] of real time, following the activities it starts. */
    fun run(millis: Long, until: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            follow()
            if (until()) return true
            Thread.sleep(20)
        }
        return until()
    }

    /** Runs until an activity of [cls] is in front, or fails after [millis]. */
    fun <T : Activity> waitFor(cls: Class<T>, millis: Long = 15000): T {
        check(run(millis) { cls.isInstance(current) }) { "${cls.simpleName} not reached; in front: ${current?.javaClass?.simpleName}" }
        @Suppress("UNCHECKED_CAST")
        return current as T
    }

    /** Android re-creates the activity in front, as on a rotation: its state saved, it destroyed, a new one restored. */
    fun recreate(): Activity = controllerOf(current!!)!!.recreate().get().also { shadowOf(Looper.getMainLooper()).idle() }

    private fun controllerOf(a: Activity) = controllers.firstOrNull { it.get() === a }

    private fun follow() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Services: stopped ones are destroyed, started ones created once and given each start.
        while (true) services.remove((app.nextStoppedService ?: break).component!!.className)?.destroy()
        while (true) {
            val start = app.nextStartedService ?: break
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(start.component!!.className) as Class<Service>
            services.getOrPut(cls.name) { Robolectric.buildService(cls, start).create() }.withIntent(start).startCommand(0, 1)
        }
        while (true) {
            // A finished activity is paused and stopped only if it still runs: a pause on a stopped one would
            // start its lifecycle again and hand its observers what they held back.
            for (c in controllers.filter { it.get().isFinishing && !it.get().isDestroyed }) {
                val state = (c.get() as? LifecycleOwner)?.lifecycle?.currentState ?: Lifecycle.State.RESUMED
                if (state.isAtLeast(Lifecycle.State.RESUMED)) c.pause()
                if (state.isAtLeast(Lifecycle.State.STARTED)) c.stop()
                c.destroy()
            }
            val next = app.nextStartedActivity ?: break
            if (next.component == null) { implicit.add(next); continue }
            val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            if (next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) controllers.forEach { it.get().finish() }
            controllers.lastOrNull()?.get()?.takeUnless { it.isFinishing || it.isDestroyed }?.let { controllerOf(it)?.pause()?.stop() }
            val controller = Robolectric.buildActivity(cls, next)
            controllers.add(controller)
            controller.setup()
            // Android tells an activity when its window's enter animation has ended; Robolectric runs none.
            controller.get().onEnterAnimationComplete()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // When the screens in front have finished, the one beneath gets their results and comes back.
        val top = controllers.lastOrNull { !it.get().isFinishing && !it.get().isDestroyed }
        val state = (top?.get() as? LifecycleOwner)?.lifecycle?.currentState
        if (top != null && state != null && !state.isAtLeast(Lifecycle.State.RESUMED)) {
            controllers.drop(controllers.indexOf(top) + 1).map { it.get() }.forEach { f ->
                runCatching { shadowOf(top.get()).receiveResult(f.intent, shadowOf(f).resultCode, shadowOf(f).resultIntent) }
            }
            if (!state.isAtLeast(Lifecycle.State.STARTED)) top.restart()
            top.resume()
            shadowOf(Looper.getMainLooper()).idle()
        }
        controllers.removeAll { it.get().isDestroyed }
    }

    /** Start -> entry choice -> local -> BindGatewayActivity, until [gatewayId] is listed. */
    fun bindScreenListing(gatewayId: String): com.lorralix.meribee.loginview.BindGatewayActivity {
        launch(MainActivity::class.java)
        waitFor(com.lorralix.meribee.loginview.LoginPreActivity::class.java).findViewById<View>(R.id.local).performClick()
        val bind = waitFor(com.lorralix.meribee.loginview.BindGatewayActivity::class.java)
        check(run(15000) { gatewayItem(bind, gatewayId) != null }) { "$gatewayId not listed" }
        return bind
    }

    /** The local gateway login (S7) from the app's start: a tap on [gatewayId], until RootActivity is in front and
     *  lists the gateway's devices. */
    fun loginLocal(gatewayId: String = "MB8A3C0010A1B2"): com.lorralix.meribee.rootview.RootActivity {
        val bind = bindScreenListing(gatewayId)
        gatewayItem(bind, gatewayId)!!.performClick()
        return devicesListed(waitFor(com.lorralix.meribee.rootview.RootActivity::class.java, 20000))
    }

    /** Runs until the current gateway's devices are listed, which needs a link that took the app's subscriptions
     *  (the stand-in broker now and then drops a link whose first subscribe comes right after its connect). */
    private fun devicesListed(root: com.lorralix.meribee.rootview.RootActivity): com.lorralix.meribee.rootview.RootActivity {
        val gateway = stubs.gateway.GatewayStandIn.gateways.firstOrNull { it.id == com.lorralix.meribee.bean.MyConfig.current_gateway_id }
        val ids = gateway?.devices?.keys?.toList() ?: emptyList()
        await("the devices listed", 20000) { ids.all { com.lorralix.meribee.bean.DeviceManager.getDevice(it) != null } }
        return root
    }

    /** The cloud start (S6) from the app's start: [email] registered on the account stand-in with [gateways] bound,
     *  its token stored as a sign-in leaves it, until RootActivity is in front and lists the gateway's devices. */
    fun loginCloud(email: String = "ann@example.com", pwd: String = "secret12", vararg gateways: String = arrayOf("MB8A3C0010A1B2")):
        com.lorralix.meribee.rootview.RootActivity {
        val token = account(email, pwd, *gateways)
        com.lorralix.meribee.utils.DataStoreUtils.putStringBlock("token", token)
        com.lorralix.meribee.utils.DataStoreUtils.putStringBlock("user_email", email)
        com.lorralix.meribee.utils.DataStoreUtils.putStringBlock("user_id", stubs.account.AccountServer.users[email]!!.userId)
        launch(MainActivity::class.java)
        return devicesListed(waitFor(com.lorralix.meribee.rootview.RootActivity::class.java, 20000))
    }

    /** A job test's frame, as its rule: before each test the app's managers are emptied and the gateway stand-in
     *  started (the account server and the object store too when asked); after it the app's screens are finished,
     *  MQTT stopped, leftover subscribers of EventBus dropped, the user forgotten and the stand-ins stopped. */
    fun standIns(account: Boolean = false, objectStore: Boolean = false): org.junit.rules.TestRule = object : org.junit.rules.ExternalResource() {
        override fun before() {
            com.lorralix.meribee.bean.DeviceManager.clear(); com.lorralix.meribee.bean.DevicePropertyManager.clear()
            com.lorralix.meribee.bean.SceneManager.clear(); com.lorralix.meribee.bean.TslManager.clear(); com.lorralix.meribee.bean.GroupManager.clear()
            stubs.gateway.GatewayStandIn.start()
            if (account) stubs.account.AccountServer.start()
            if (objectStore) stubs.objectstore.ObjectStore.start()
        }

        override fun after() {
            val app = MyApplication.application
            app.activityList.toList().forEach { it.finish() }
            run(200)
            app.stopMqttConnect()
            app.activityList.toList().forEach { if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(it)) org.greenrobot.eventbus.EventBus.getDefault().unregister(it) }
            com.lorralix.meribee.bean.MyConfig.user = null
            stubs.objectstore.ObjectStore.stop()
            stubs.account.AccountServer.stop()
            stubs.gateway.GatewayStandIn.stop()
        }
    }

    /** Runs until [until] holds, or fails with [what] after [millis]. */
    fun await(what: String, millis: Long = 10000, until: () -> Boolean) = check(run(millis, until)) { "not reached: $what" }

    companion object {
        /** A POST to the account stand-in, as another device of the user would send it. */
        fun post(path: String, body: String, token: String? = null): com.google.gson.JsonObject {
            val c = java.net.URL("http://127.0.0.1:${stubs.account.AccountServer.PORT}/$path").openConnection() as java.net.HttpURLConnection
            c.requestMethod = "POST"; c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
            c.outputStream.use { it.write(body.toByteArray()) }
            return com.google.gson.JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
        }

        /** Another MQTT client on the stand-in broker as [user], subscribed to [topic], linked as the gateway stand-in links. */
        fun mqttClient(id: String, user: String, pwd: String, topic: String, listener: org.eclipse.paho.client.mqttv3.IMqttMessageListener):
            org.eclipse.paho.client.mqttv3.MqttClient {
            val client = org.eclipse.paho.client.mqttv3.MqttClient("tcp://127.0.0.1:1883", id, org.eclipse.paho.client.mqttv3.persist.MemoryPersistence())
            val options = org.eclipse.paho.client.mqttv3.MqttConnectOptions().apply { userName = user; password = pwd.toCharArray() }
            stubs.gateway.GatewayStandIn.link(client, options) { client.subscribe(topic, listener) }
            return client
        }

        /** Registers [email] on the account stand-in and binds [gateways] to it; returns a valid access token. */
        fun account(email: String, pwd: String, vararg gateways: String): String {
            post("user/verification-code?lang=en_US", """{"email":"$email","verifyType":"REGISTER"}""")
            post("user/register", """{"email":"$email","password":"$pwd","verifyCode":"${stubs.account.AccountServer.lastCode(email)}"}""")
            val token = post("user/login", """{"email":"$email","password":"$pwd"}""")
                .getAsJsonObject("data").getAsJsonObject("authorization").get("accessToken").asString
            gateways.forEach { post("gateway/register", """{"deviceId":"$it","friendlyName":"Home $it"}""", token) }
            return token
        }

        /** The gateway tile of the local login's list that shows [gatewayId]. */
        fun gatewayItem(bind: Activity, gatewayId: String): View? {
            val rcv = bind.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcv)
            return (0 until rcv.childCount).map { rcv.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.cloudGatewayId)?.text?.toString() == gatewayId }
        }

        /** The texts of every dialog that shows. */
        fun dialogTexts(): List<String> = org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }
            .flatMap { texts(it.window!!.decorView, visibleOnly = false) }

        /** The latest toast's text (the app's toasts carry a custom view with android:id/message). */
        fun toast(): String? = org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() }
            ?: org.robolectric.shadows.ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

        /** The texts under [root] in view order, only the shown ones when [visibleOnly]. */
        fun texts(root: View, visibleOnly: Boolean = true): List<String> {
            val out = ArrayList<String>()
            fun walk(v: View) {
                if (visibleOnly && !v.isShown) return
                if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(root)
            return out
        }

        /** The shown view under [root] whose text is [text], or null. */
        fun viewWithText(root: View, text: String): View? {
            if (!root.isShown) return null
            if (root is TextView && root.text.toString() == text) return root
            if (root is ViewGroup) for (i in 0 until root.childCount) viewWithText(root.getChildAt(i), text)?.let { return it }
            return null
        }

        /** The texts shown on [activity]'s screen, in view order. */
        fun visibleTexts(activity: Activity): List<String> = texts(activity.window.decorView)
    }
}
