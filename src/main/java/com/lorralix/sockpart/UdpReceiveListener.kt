package com.lorralix.sockpart

/**
 * Gets each UDP packet received, as text, with the sender's IP.
 */
interface UdpReceiveListener {
    fun receive(ip: String, str: String)
}
