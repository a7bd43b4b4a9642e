/*
 * Carries an optional roomId along with a room message key; msg defaults to RoomListUpdate and
 * roomId to an empty string.
 */
package com.lorralix.meribee.event

class RoomEvent(
    val roomId: String = "",
    override var msg: String = RoomListUpdate
) : BaseEvent(msg) {
    companion object {
        const val RoomListUpdate = "RoomListUpdate"
        const val RoomDeviceUpdate = "RoomDeviceUpdate"
        const val RoomDelete = "RoomDelete"
        const val RoomAdd = "RoomAdd"
        const val RoomUpdate = "RoomUpdate"
    }
}
