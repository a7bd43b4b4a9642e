/*
 * Event with no payload; msg defaults to the add tag, and the remove tag must be passed
 * explicitly.
 */
package com.lorralix.meribee.event

class BackToHomeEvent(override var msg: String = backToHomeEvent_add):BaseEvent(msg = msg){
    companion object{
        const val backToHomeEvent_add = "BackToHomeEvent_add"
        const val BackToHomeEvent_remove = "BackToHomeEvent_remove"
    }
}
