/*
 * Generic wrapper whose data carries a device id, topic and typed payload.
 */
package com.lorralix.meribee.bean.stompbeans

data class StompResponse<T>(val data: Data<T>) {
    data class Data<T>(
        val deviceId: String,
        val mqttMessage: T,
        val topic: String
    )
}
