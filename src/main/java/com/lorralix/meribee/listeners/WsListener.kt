package com.lorralix.meribee.listeners

import okhttp3.WebSocketListener

/**
 * Listener of WebSocketService's socket.
 */
object WsListener : WebSocketListener()
