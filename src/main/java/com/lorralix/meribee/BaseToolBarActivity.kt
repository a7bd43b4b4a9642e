/*
 * Base activity whose toolbar navigation button finishes the activity by default and has a
 * transparent background. On return from the background it stops and then restarts the MQTT
 * service if that service is disconnected.
 */
package com.lorralix.meribee

import android.graphics.Color
import android.view.View
import android.widget.ImageButton

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class BaseToolBarActivity : BaseActivity() {
    fun initToolbar(toolbar: Toolbar) {
        initToolbar(toolbar, R.mipmap.back)
    }

    fun initToolbar(toolbar: Toolbar, icon: Int) {
        toolbar.setNavigationIcon(icon)
        toolbar.setNavigationOnClickListener { v -> onNavigationOnClick() }
        // setNavigationIcon has already added the navigation ImageButton, so this loop clears its
        // ripple background, along with that of any other ImageButton child.
        val childCount = toolbar.childCount
        for (i in 0 until childCount) {
            val v = toolbar.getChildAt(i)
            if (v is ImageButton) {
                v.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    open fun onNavigationOnClick(){
        finish()
    }


    // Restarts the MQTT service after a short pause if it lost its connection while in background
    override fun onRestart() {
        super.onRestart()
        MyApplication.application.myMqttService?.let {
            println(" BaseToolBarActivity onRestart  ${it.hashCode()}")
            if (!it.isConnected()) {
                MyApplication.application.stopMqttService()
                // The restart waits one second after the stop; if the activity is destroyed first,
                // the coroutine is cancelled and the service stays stopped.
                lifecycleScope.launch {
                    delay(1000)
                    MyApplication.application.startMqttService()
                }
            }
        }
    }
}
