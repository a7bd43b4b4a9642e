/*
 * Keeps one shared TCP connection to a host on port 7666 and writes raw bytes to it. init drops
 * any earlier socket, opens a new one and reports the outcome through the listener. close releases
 * the socket and detaches the listener, so init must run again before sends reach the network.
 */
package com.lorralix.sockpart.tcppart

import com.lorralix.sockpart.SocketConnectListener
import java.io.IOException
import java.net.Socket

class KtTcpClient private constructor() {

    var socket: Socket? = null
    var connectListener: SocketConnectListener? = null

    var isClosed: Boolean = false

    val PORT = 7666
    var IP = "255.255.255.255"
    var byteArray = ByteArray(1024 * 4)

    @Throws(IOException::class)
    fun init(ip: String = "255.255.255.255", connectListener: SocketConnectListener?) {
        IP = ip
        // close() also nulls the listener, so the new one is assigned only after it.
        close()
        this.connectListener = connectListener
        // 读超时5s
        try {
            // The constructor connects before returning; a failure is caught below and reported as
            // connectState(false) instead of being thrown.
            socket = Socket(IP, PORT).apply { soTimeout = 5000 }
            connectListener?.connectState(true)
        } catch (e: Exception) {
            e.printStackTrace()
            connectListener?.connectState(false)
        }
    }

    @Synchronized
    fun setClose(isClosed: Boolean) {
        this.isClosed = isClosed
    }

    /**
     * 发送消息
     */
    fun sendMsg(head: ByteArray, data: ByteArray) {
        try {
            // With no socket nothing is written or reported; head goes out even when data is
            // empty.
            val os = socket?.getOutputStream()?.apply { write(head) }
            if (data.isNotEmpty()) {
                os?.write(data)
            }
            os?.flush()
        } catch (e: Exception) {
            e.printStackTrace()
            connectListener?.connectState(false)
        }
    }

    /**
     * 发送消息
     */
    fun sendMsg(data: ByteArray) {
        try {
            val os = socket?.getOutputStream()
            if (data.isNotEmpty()) {
                os?.write(data)
            }
            os?.flush()
        } catch (e: Exception) {
            e.printStackTrace()
            connectListener?.connectState(false)
        }
    }

    @Throws(IOException::class)
    fun close() {
        if (socket != null) {
            socket?.close()
            socket = null
        }
        // Once the listener is dropped, later send failures stay silent until init sets a new one.
        connectListener?.run {
            connectListener = null
        }
    }

    companion object {

        /**
         * Synchronized lazy creation gives every caller the same client.
         */
        val INSTANCE by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            KtTcpClient()
        }
    }

}
