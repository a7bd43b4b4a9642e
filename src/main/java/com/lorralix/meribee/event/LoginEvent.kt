/*
 * Signals login through BaseEvent; msg defaults to a literal, not a companion constant.
 */
package com.lorralix.meribee.event

class LoginEvent(
    override var msg: String = "LoginEvent"
) : BaseEvent(msg)
