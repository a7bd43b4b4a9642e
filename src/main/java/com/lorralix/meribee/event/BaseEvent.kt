package com.lorralix.meribee.event

open class BaseEvent (
        open var msg: String = "BaseEvent"
    ) {
    /**
     * Subclasses that override msg set their own field afterwards, so they keep the constructor
     * argument.
     */
    init {
        // The message is replaced by the runtime class name
        msg = this.javaClass.toString()
    }
}
