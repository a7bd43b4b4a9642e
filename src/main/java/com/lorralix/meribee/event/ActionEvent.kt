/*
 * Event carrying one Action or a list of them, with msg set to one of the companion tags for add,
 * edit, delete or multiple add.
 */
package com.lorralix.meribee.event

import com.lorralix.meribee.bean.mqttpub.Action

class ActionEvent (
    val action: Action? = null,
    val actions: ArrayList<Action>? = null,
    override var msg: String,
) : BaseEvent(msg = msg) {

    companion object {
        const val ActionAdd = "ActionAdd"
        const val ActionEdit = "ActionEdit"
        const val ActionDelete = "ActionDelete"
        const val ActionAddMultiple = "ActionAddMultiple"
    }
}
