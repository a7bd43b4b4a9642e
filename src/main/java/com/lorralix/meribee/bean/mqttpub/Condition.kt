/*
 * Holds one rule condition whose fields are all optional and mutable; Type lists the two strings
 * meant for its type field.
 */
package com.lorralix.meribee.bean.mqttpub

class Condition(

    var type: String? = null,
    var deviceID: String? = null,
    var propIdentifier: String? = null,
    var compareMode: String? = null,
    var propValue: String? = null,
    var startTime: String? = null,
    var endTime: String? = null
) {

    /**
     * type is a free String, so these constants are not enforced and any other value is accepted.
     */
    object Type {
        const val status: String = "status"
        const val time: String = "time"
    }
}
