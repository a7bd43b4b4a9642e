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
            for (c in controllers.filter { it.get().isFinishing && !it.get().isDestroyed }) c.pause().stop().destroy()
            val next = app.nextStartedActivity ?: break
            val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            if (next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) controllers.forEach { it.get().finish() }
            controllers.lastOrNull()?.get()?.takeUnless { it.isFinishing || it.isDestroyed }?.let { controllerOf(it)?.pause()?.stop() }
            val controller = Robolectric.buildActivity(cls, next)
            controllers.add(controller)
            controller.setup()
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

    companion object {
        /** The texts shown on [activity]'s screen, in view order. */
        fun visibleTexts(activity: Activity): List<String> {
            val out = ArrayList<String>()
            fun walk(v: View) {
                if (!v.isShown) return
                if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(activity.window.decorView)
            return out
        }
    }
}
