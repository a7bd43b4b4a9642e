package com.lorralix.sockpart

import com.lorralix.meribee.MyApplication
import com.lorralix.meribee.R
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

/**
 * UDP to the gateways of the local network: a scan broadcast a few times (sendMsgLot) and single
 * messages to one gateway (sendMessageByIp). Gateways listen on PORT and answer to the sender's
 * address; every packet received goes to the listener given to receive().
 */
class KtMulticastUdpClient private constructor() {

    var socket: DatagramSocket? = null
    var connectListener: SocketConnectListener? = null

    /** Set to stop the broadcasts sendMsgLot is still sending. */
    @Volatile
    var stopSend: Boolean = false

    /** Bumped by each new scan and by close(); a scan thread of an older value stops. */
    private val sendGeneration = AtomicInteger()

    var IP = "255.255.255.255"
    var byteArray = ByteArray(1024 * 4)

    /**
     * Setting R.string.udp_broadcast_ip: where UdpClient's scan goes instead of the Wi-Fi broadcast
     * address (127.0.0.1 in runs and tests); empty means that address.
     */
    var broadcastIp: String = MyApplication.application.getString(R.string.udp_broadcast_ip)

    fun init(ip: String, connectListener: SocketConnectListener?) {
        IP = ip
        // Closing first drops any earlier socket and its listener.
        close()
        this.connectListener = connectListener
        try {
            socket = DatagramSocket().apply { broadcast = true }
            stopSend = false
            connectListener?.connectState(true)
        } catch (e: Exception) {
            e.printStackTrace()
            connectListener?.connectState(false)
        }
    }

    /**
     * Reads packets on a thread of its own until the socket is closed.
     */
    fun receive(receiveListener: UdpReceiveListener) {
        val s = socket ?: return
        thread(name = "udp-receive") {
            val packet = DatagramPacket(byteArray, byteArray.size)
            while (!s.isClosed) {
                try {
                    packet.setLength(byteArray.size)
                    s.receive(packet)
                    receiveListener.receive(
                        packet.address.hostAddress ?: "",
                        String(packet.data, packet.offset, packet.length)
                    )
                } catch (e: Exception) {
                    if (!s.isClosed) e.printStackTrace()
                }
            }
        }
    }

    /**
     * Broadcasts msg SEND_TIMES times, SEND_INTERVAL ms apart, until stopSend is set.
     */
    fun sendMsgLot(msg: String) {
        val gen = sendGeneration.incrementAndGet()
        stopSend = false
        thread(name = "udp-send") {
            for (i in 0 until SEND_TIMES) {
                if (stopSend || gen != sendGeneration.get() || !send(msg, IP)) break
                Thread.sleep(SEND_INTERVAL)
            }
        }
    }

    fun sendMessageByIp(msg: String, ip: String) {
        thread(name = "udp-send") { send(msg, ip) }
    }

    private fun send(msg: String, ip: String): Boolean {
        val s = socket ?: return false
        return try {
            val data = msg.toByteArray()
            s.send(DatagramPacket(data, data.size, InetAddress.getByName(ip), PORT))
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun close() {
        stopSend = true
        sendGeneration.incrementAndGet()
        socket?.close()
        socket = null
        connectListener = null
    }

    companion object {
        /** The gateways' UDP port. */
        const val PORT = 18888
        const val SEND_TIMES = 10
        const val SEND_INTERVAL = 1000L

        val INSTANCE by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            KtMulticastUdpClient()
        }
    }
}
