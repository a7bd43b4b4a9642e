package com.lorralix.meribee

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.account.AccountServer
import stubs.gateway.GatewayStandIn

/**
 * The README's start command (`mvn -B test -Dtest=AppStart`): starts the stand-ins, then runs the
 * app from its launcher as the manifest declares it (MyApplication, then MainActivity) for
 * -Dstart.seconds (default 20), printing each screen it reaches with its texts and saving a PNG
 * of it under target/screens/. Not part of the test suite (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        GatewayStandIn.start()
        AccountServer.start()
        stubs.objectstore.ObjectStore.start()
        try {
            val driver = AppDriver()
            val dir = File(System.getProperty("start.screens", "target/screens")).apply { mkdirs() }
            var shown: Any? = null
            var n = 0
            driver.launch(MainActivity::class.java)
            val seconds = System.getProperty("start.seconds", "20").toLong()
            driver.run(seconds * 1000) {
                val activity = driver.current
                if (activity != null && activity !== shown) {
                    shown = activity
                    driver.run(1500)
                    val name = activity.javaClass.simpleName
                    println("SCREEN ${++n}: $name")
                    AppDriver.visibleTexts(activity).forEach { println("    $it") }
                    val root = activity.window.decorView
                    if (root.width > 0 && root.height > 0) {
                        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                        root.draw(Canvas(bitmap))
                        File(dir, "%02d-%s.png".format(n, name)).outputStream().use {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                        }
                    }
                }
                false
            }
        } finally {
            stubs.objectstore.ObjectStore.stop()
            AccountServer.stop()
            GatewayStandIn.stop()
        }
    }
}
