package com.lorralix.sockpart

/**
 * Told whether a socket could be opened.
 */
interface SocketConnectListener {
    fun connectState(connect: Boolean)
}
