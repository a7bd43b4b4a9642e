package com.lorralix.meribee.bean

/**
 * These are Int constants rather than an enum, so any Int value can be passed.
 */
object ThermostatAwayMode {
    /**
     * 三种模式
     * 非away
     */
    const val Mode_Normal: Int = 0

    /**
     *  away but couldn't goto Force
     */
    const val Mode_Away: Int = 1

    /**
     * away and could go to Force
     */
    const val Mode_Force: Int = 2
}
