/*
 * Runs an Android service that holds at most one OkHttp WebSocket, reachable through the bound
 * Binder or through the static webSocketService field set on each start command. Callers open a
 * connection with initWebSocket, send text or binary frames with send, and end it with cancel or
 * disconnect, while socket events go to WsListener. While started, a coroutine logs a line every
 * ten seconds until onDestroy cancels it together with the socket.
 */
package com.lorralix.meribee.services

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.lorralix.commonpart.utils.LogUtils
import com.lorralix.meribee.listeners.WsListener

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket

import okio.ByteString

class WebSocketService : Service() {
    private val mBinder = JWebSocketClientBinder()
    var mWebSocket: WebSocket? = null
    private var mLogJob: Job? = null


    override fun onBind(intent: Intent?): IBinder {
        return mBinder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        webSocketService = this
        LocalBroadcastManager.getInstance(applicationContext)
            .sendBroadcast(Intent("WebSocketService_onStartCommand"))
        // Cancelling the previous logging job first keeps repeated start commands from stacking
        // loops. START_STICKY asks the system to recreate the service if it is killed.
        mLogJob?.cancel()
        mLogJob = GlobalScope.launch {
            while (true) {
                LogUtils.print("WebSocketService!!")
                delay(10000)
            }
        }
        return START_STICKY
    }

    fun initWebSocket(token: String) {
        // Dropping any existing socket first means only one connection is held at a time. Each
        // call builds a fresh client that pings every 10 seconds.
        cancel()
        var url = "https://cloud.example/sto/connect?token=" + token
        val client = OkHttpClient.Builder()
            .pingInterval(10, TimeUnit.SECONDS)//设置心跳间隔时间
            .build()
        val request = Request.Builder().url(url).build()
        mWebSocket = client.newWebSocket(request, WsListener)
    }

    fun send(message: String?) {
        if (mWebSocket != null) {
            mWebSocket?.send(message!!)
        }
    }

    fun send(message: ByteString?) {
        if (mWebSocket != null) {
            mWebSocket?.send(message!!)
        }
    }

    fun cancel() {
        if (mWebSocket != null) {
            mWebSocket?.cancel()
        }
        mWebSocket = null
    }

    /**
     * Unlike cancel, this starts a graceful close with the given code and reason, and it leaves
     * mWebSocket set.
     */
    fun disconnect(code: Int, reason: String?) {
        if (mWebSocket != null) {
            mWebSocket?.close(code, reason)
        }
    }


    override fun onDestroy() {
        mLogJob?.cancel()
        mLogJob = null
        cancel()
        // The static reference is cleared only if it still points to this instance, so a newer
        // instance stays reachable.
        if (webSocketService === this) webSocketService = null
        super.onDestroy()
    }

    inner class JWebSocketClientBinder : Binder() {
        val service: WebSocketService
            get() = this@WebSocketService
    }

    companion object {
        var webSocketService: WebSocketService? = null
    }
}
