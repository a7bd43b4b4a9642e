package com.lorralix.meribee.bean.mqttpub

/**
 * A scene trigger: "device" (a property compared with propValue, or an event such as
 * ShortPressEvent with its eventParams) or "time" (cron "m h d M *" in time).
 */
class Trigger(
    var type: String,
    var deviceID: String? = null,
    var method: String? = null,
    var propIdentifier: String? = null,
    var compareMode: String? = null,
    var propValue: String? = null,
    var propValueChangedByUser: String? = null,
    var event: String? = null,
    var eventParams: EventParams? = null,
    var time: String? = null
) {

    /**
     * These are the accepted values for method.
     */
    object Method {
        const val property: String = "property"
        const val event: String = "event"
    }

    /**
     * id is the key number of the button the event comes from.
     */
    class EventParams(var id: Int?)
}
