package com.lorralix.meribee.utils

import java.util.concurrent.atomic.AtomicInteger

/**
 * Ids for MQTT requests; the gateway echoes them in its replies, which is how a reply is matched
 * to its request. Every read gives a new id.
 */
object MsgIdCreator {
    private val count = AtomicInteger()

    @get:JvmName("msgId")
    val msgId: String
        get() = getMsgId()

    fun getMsgId(): String = "${System.currentTimeMillis()}${count.incrementAndGet() % 1000}"
}
