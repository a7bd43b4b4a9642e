/*
 * String names of the gateway button events: short press and long-press start.
 */
package com.lorralix.meribee.bean

object DeviceGWEvent {
    const val Event_ShortPressEvent = "ShortPressEvent"
    const val Event_LongPressStartEvent = "LongPressStartEvent"
}
