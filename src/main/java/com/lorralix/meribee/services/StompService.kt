/*
 * Keeps one STOMP-over-WebSocket client alive for a session token and turns server pushes into
 * typed objects. Starting the service publishes the instance in the companion, starts a 30-second
 * reconnect poll and connects. initStomp stores the token, releases any old client and builds a
 * new one whose connect callback runs subAll, which subscribes eight per-token topics whose
 * handlers log and parse each payload with Gson. onDisconnected, the poll and onStartCommand all
 * reconnect only while the shared token is non-empty and disconnectBySelf is false.
 */
package com.lorralix.meribee.services

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.ejlchina.okhttps.OkHttps
import com.ejlchina.okhttps.OnCallback
import com.ejlchina.okhttps.WebSocket
import com.ejlchina.stomp.Message
import com.ejlchina.stomp.Stomp
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorralix.commonpart.utils.LogUtils
import com.lorralix.meribee.bean.mqttpub.GatewayInfoGet
import com.lorralix.meribee.bean.mqttsub.BindDevice
import com.lorralix.meribee.bean.mqttsub.DeviceOnLine
import com.lorralix.meribee.bean.mqttsub.DeviceOut
import com.lorralix.meribee.bean.mqttsub.OtaProgress
import com.lorralix.meribee.bean.mqttsub.PropertyReportResponse
import com.lorralix.meribee.bean.mqttsub.SceneCallResponse
import com.lorralix.meribee.bean.stompbeans.StompResponse
import com.lorralix.meribee.net.apiResponse.ApiResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Works both as a started service, which owns the connection, and as a bound one, whose binder
 * hands out the instance.
 */
class StompService : Service() {

    /**
     * True from onCreate until onDestroy; the poll loop reads it to tell a live service from a
     * destroyed one.
     */
    var isOnCreate = false

    companion object {
        /**
         * Set in onStartCommand so other in-process code can reach the running instance without
         * binding.
         */
        @SuppressLint("StaticFieldLeak")
        var stompService: StompService? = null
    }

    /**
     * mBinder is declared below but is built with the instance, so it is ready before any bind.
     */
    override fun onBind(intent: Intent): IBinder {
        return mBinder
    }

    private val mBinder = JWebSocketClientBinder()

    //disconnectBySelf 为true时，onDisconnected等不需要重连
    private var disconnectBySelf = false

    private var pollJob: Job? = null

    override fun onCreate() {
        super.onCreate()
        LogUtils.print("StompService!! onCreate  " + hashCode())
        isOnCreate = true
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtils.print("StompService!! onStartCommand  " + hashCode())
        // The instance is published before the broadcast, so a receiver of that broadcast can
        // already read stompService.
        stompService = this
        LocalBroadcastManager.getInstance(applicationContext)
            .sendBroadcast(Intent("StompService_onStartCommand"))

        // 每30秒检查一次连接，断开时重连
        if (pollJob?.isActive != true) pollJob = GlobalScope.launch() {
            LogUtils.print("StompService!!" + this@StompService.hashCode() + " token= " + (if (token.isEmpty()) "" else "***") + "  " + Thread.currentThread().name)
            delay(30000)
            while (true) {
                // Besides being cancelled in onDestroy, the loop ends only when the token has been
                // cleared and onDestroy has run. Otherwise it keeps polling every 30 seconds.
                if (token.isEmpty() && !isOnCreate) {
                    LogUtils.print("stomp 停止循环" + this@StompService.hashCode() + "   " + Thread.currentThread().name)
                    return@launch
                }
                // A null client reads as not false, so no reconnect starts here before the first
                // initStomp has made one.
                if (stomp?.isConnected == false) {
                    if (token.isNotEmpty() && !disconnectBySelf) {
                        initStomp(token)
                    }
                }
                LogUtils.print("StompService!!" + this@StompService.hashCode() + " token= " + (if (token.isEmpty()) "" else "***") + "  " + Thread.currentThread().name)
                delay(30000)
            }
        }




        // Each start command also connects at once; since initStomp releases the previous client
        // first, repeated starts replace the connection rather than add one.
        if (token.isNotEmpty() && !disconnectBySelf) {
            initStomp(token)
        }
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand with a null intent.
        return START_STICKY
    }

    /**
     * Gives same-process clients a direct reference to this service instance.
     */
    inner class JWebSocketClientBinder : Binder() {
        val service: StompService
            get() = this@StompService
    }


    //-------------------stomp-------------------

    private var stomp: Stomp? = null

    /**
     * Kept as fields so every client built by initStomp reuses the same callbacks, and
     * releaseStomp can detach them by setting null.
     */
    private val connectListener = OnCallback<Stomp> {
        onConnected(it)
    }

    /**
     * Each initStomp builds a fresh client, so subscriptions are renewed on every connect; subAll
     * works on the stomp field, not on this argument.
     */
    private fun onConnected(stomp: Stomp) {
        LogUtils.print("stomp1 connectGw stomp1")
        subAll()
        GlobalScope.launch(Dispatchers.Main) {
            LogUtils.print("stomp1 connectGw stomp1 event")
        }

    }

    private val disconnectedListener = OnCallback<WebSocket.Close> {
        onDisconnected(it)
    }

    private val errorListener = OnCallback<Message> {
        onError(it)
    }

    /**
     * Reconnects straight away unless the token was cleared or disconnectBySelf is set. A
     * disconnect begun through disconnect or releaseStomp removes this listener first, so it does
     * not loop back here.
     */
    private fun onDisconnected(close: WebSocket.Close?) {
        LogUtils.logE("stomp1 disconnected $close", "stomp ")
        GlobalScope.launch(Dispatchers.Main) {
        }
        if (token.isNotEmpty() && !disconnectBySelf) {
            initStomp(token)
        }
    }

    private fun onError(message: Message) {
        LogUtils.logE("stomp1 errorListener $message ", "stomp")
        GlobalScope.launch(Dispatchers.Main) {
        }
    }

    private var token = ""

    /**
     * After this, the poll, onDisconnected and onStartCommand stop reconnecting; the poll loop
     * itself ends once onDestroy has also run.
     */
    fun resetToken() {
        token = ""
    }

    /**
     * Synchronized with releaseStomp on the instance, so a callback-driven reconnect and a start
     * command cannot build two clients at once.
     */
    @Synchronized
    fun initStomp(token: String) {
        // An empty token leaves the current client, token and disconnectBySelf exactly as they
        // were.
        if (token.isEmpty()) return
        // A fresh connect request overrides an earlier disconnectByUser.
        disconnectBySelf = false
        this.token = token
        releaseStomp()
        // If the old client still reports itself connected after release, no second client is
        // made.
        if (stomp?.isConnected == true) return
        stomp = Stomp.over(
            // 连接的路径
            OkHttps.webSocket("https://messaging.example/sto/connect?token=${token}")
                // 心跳
                .heatbeat(10, 10)
        ).setOnConnected(connectListener)
            .setOnDisconnected(disconnectedListener)
            .setOnError(errorListener).connect()
    }

    /**
     * Does nothing while no client exists; otherwise the send goes to the current client whatever
     * its state.
     */
    fun sendMsg(topic: String, msg: String) {
        stomp?.sendTo(topic, msg)
    }

    /**
     * A connected client goes through disconnect(); one not (yet) connected loses its listeners and
     * its socket, so it can neither connect nor reconnect later.
     */
    @Synchronized
    private fun releaseStomp() {
        if (stomp?.isConnected == true) {
            disconnect()
            return
        }
        stomp?.setOnConnected(null)
        stomp?.setOnDisconnected(null)
        stomp?.setOnError(null)
        stomp?.disconnect()
    }

    /**
     * Only sets the flag: the connection stays up, but once it drops neither the poll nor
     * onDisconnected reconnects it.
     */
    fun disconnectByUser() {
        disconnectBySelf = true
    }


    /**
     * Does nothing unless connected. Listeners are removed first so the close does not start a
     * reconnect; an exception while unsubscribing is printed and the socket is still closed.
     * Topics are built from the current token, e.g. token T gives "/user/T/device/login".
     */
    fun disconnect() {
        if (stomp?.isConnected == true) {
            try {
                stomp?.setOnConnected(null)
                stomp?.setOnDisconnected(null)
                stomp?.setOnError(null)
                stomp?.unsubscribe("/user/${token}/device/property")
                stomp?.unsubscribe("/user/${token}/device/login")
                stomp?.unsubscribe("/user/${token}/device/logout")
                stomp?.unsubscribe("/user/${token}/gateway/init")
                stomp?.unsubscribe("/user/${token}/device/bind")
                stomp?.unsubscribe("/user/${token}/scene/delete")
                stomp?.unsubscribe("/user/${token}/ota/progress")
                stomp?.unsubscribe("/user/${token}/messages")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            stomp?.disconnect()
        }
    }

    //-------------------stomp-------------------

    val gson = Gson()
    /**
     * Each subscribe has its own try block, so one failing topic does not stop the rest; only the
     * property topic logs its result.
     */
    fun subAll() {

        try {
            // The null argument passes no extra subscribe headers; the lambda runs for every
            // message on that topic.
            stomp?.subscribe("/user/${token}/device/property", null) {
                onPropertyMessage(it)
            }
            LogUtils.logE("stomp device/property ok")
        } catch (e: Exception) {
            LogUtils.logE("stomp device/property error")
        }
        try {
            stomp?.subscribe("/user/${token}/device/login", null) {
                onDeviceLoginMessage(it)
            }
        } catch (e: Exception) {
        }

        try {
            stomp?.subscribe("/user/${token}/device/bind", null) {
                onDeviceBindMessage(it)
            }
        } catch (e: Exception) {

        }

        try {
            stomp?.subscribe("/user/${token}/device/logout", null) {
                onDeviceLogoutMessage(it)
            }
        } catch (e: Exception) {
        }

        try {
            stomp?.subscribe("/user/${token}/gateway/init", null) {
                onGatewayInitMessage(it)
            }
        } catch (e: Exception) {
        }

        try {
            stomp?.subscribe("/user/${token}/scene/delete", null) {
                onSceneDeleteMessage(it)
            }
        } catch (e: Exception) {
        }

        try {
            stomp?.subscribe("/user/${token}/ota/progress", null) {
                onOtaProgressMessage(it)
            }
        } catch (e: Exception) {
        }

        try {
            stomp?.subscribe("/user/${token}/messages", null) {
                onMessagesMessage(it)
            }
        } catch (e: Exception) {
        }
    }


    /**
     * The anonymous TypeToken subclass keeps the generic argument at runtime so Gson can fill the
     * inner type. fromJson throws on malformed JSON, and nothing in this handler or the other
     * handlers catches it.
     */
    private fun onPropertyMessage(message: Message) {
        val content = message.payload
        LogUtils.print(content, "stomp payload")
        val response =
            gson.fromJson<StompResponse<PropertyReportResponse>>(
                content,
                object : TypeToken<StompResponse<PropertyReportResponse>>() {}.type
            )
    }


    private fun onDeviceLoginMessage(message: Message) {
        val content = message.payload
        LogUtils.print(content, "stomp payload device login ")
        val response =
            gson.fromJson<StompResponse<DeviceOnLine>>(
                content,
                object : TypeToken<StompResponse<DeviceOnLine>>() {}.type
            )
    }

    private fun onDeviceBindMessage(message: Message) {
        val content = message.payload
        LogUtils.print(content, "stomp payload device/bind")
        val response =
            gson.fromJson<StompResponse<BindDevice>>(
                content,
                object : TypeToken<StompResponse<BindDevice>>() {}.type
            )
    }

    private fun onDeviceLogoutMessage(message: Message) {
        val content = message.payload
        LogUtils.print(content, "stomp payload device logout")
        val response =
            gson.fromJson<StompResponse<DeviceOut>>(
                content,
                object : TypeToken<StompResponse<DeviceOut>>() {}.type
            )
    }

    private fun onGatewayInitMessage(message: Message) {
        val content = message.payload
        LogUtils.print(content, "stomp payload gateway/init ")
        val response =
            gson.fromJson<StompResponse<GatewayInfoGet>>(
                content,
                object : TypeToken<StompResponse<GatewayInfoGet>>() {}.type
            )
    }

    private fun onSceneDeleteMessage(message: Message) {
        val content = message.payload
        LogUtils.print(content, "stomp payload scene/delete ")
        val response =
            gson.fromJson<StompResponse<SceneCallResponse>>(
                content,
                object : TypeToken<StompResponse<SceneCallResponse>>() {}.type
            )
    }

    private fun onOtaProgressMessage(message: Message) {
        val content = message.payload
        LogUtils.print(content, "stomp payload ota/progress ")
        val response =
            gson.fromJson<StompResponse<OtaProgress>>(
                content,
                object : TypeToken<StompResponse<OtaProgress>>() {}.type
            )
    }


    /**
     * Unlike the other topics, this one is read as ApiResponse with an Any payload, so Gson builds
     * maps, lists or primitives for the inner data.
     */
    private fun onMessagesMessage(message: Message) {
        val content = message.payload
        LogUtils.print(content, "stomp payload messages ")
        val response =
            gson.fromJson<ApiResponse<Any>>(
                content,
                object : TypeToken<ApiResponse<Any>>() {}.type
            )
    }


    /**
     * The flags change before release so no reconnect path is taken while the service goes down;
     * cancelling pollJob ends the loop even when a token is still set.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogUtils.print("StompService!! onDestroy  " + hashCode())
        isOnCreate = false
        disconnectBySelf = true
        pollJob?.cancel()
        releaseStomp()
    }
}
