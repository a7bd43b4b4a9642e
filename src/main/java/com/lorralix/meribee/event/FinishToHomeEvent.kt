/*
 * Event with no payload whose msg defaults to the FinishToHomeEvent tag.
 */
package com.lorralix.meribee.event

class FinishToHomeEvent(override var msg: String = FinishToHomeEvent):BaseEvent(msg = msg){
    companion object{
        const val FinishToHomeEvent = "FinishToHomeEvent"
    }
}
