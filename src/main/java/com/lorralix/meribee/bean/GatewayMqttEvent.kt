/*
 * Shape of a gateway MQTT message: an event name, id, message text and a Data payload whose four
 * fields may each be null.
 */
package com.lorralix.meribee.bean

data class GatewayMqttEvent(
    val data: Data,
    val id: String,
    val event: String,
    val message: String,
){
    data class Data(
        val gatewayId: String?,
        val role: String?,
        val operator: String?,
        val state: String?,
    )

    /**
     * String values the event field, the role field and the state field of a message can carry.
     */
    companion object {
        const val event_role = "GATEWAY_ROLE"
        const val event_state = "GATEWAY_STATE"
        const val event_account = "ACCOUNT_RESET"

        const val role_owner = "owner"
        const val role_manager = "manager"
        const val role_guest = "guest"
        const val role_removed = "removed"

        const val state_online = "online"
        const val state_offline = "offline"

    }
}
