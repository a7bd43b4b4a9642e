/*
 * Event carrying an optional Condition; msg has no default and must be given, and the companion
 * holds the add, edit and delete tags.
 */
package com.lorralix.meribee.event

import com.lorralix.meribee.bean.mqttpub.Condition

class ConditionEvent (
    val condition: Condition? = null,
    override var msg: String
) : BaseEvent(msg = msg) {

    companion object {
        const val ConditionAdd = "ConditionAdd"
        const val ConditionEdit = "ConditionEdit"
        const val ConditionDelete = "ConditionDelete"
    }
}
