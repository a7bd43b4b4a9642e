/*
 * Event pairing an optional Trigger with a message string that names the change: delete, add or
 * edit.
 */
package com.lorralix.meribee.event

import com.lorralix.meribee.bean.mqttpub.Trigger

class TriggerEvent(val trigger: Trigger? = null, override var msg: String) : BaseEvent(msg) {
    companion object {

        const val TriggerDelete = "TriggerDelete"
        const val TriggerAdd = "TriggerAdd"
        const val TriggerEdit = "TriggerEdit"
    }

}
