/*
 * Two HVAC kinds, NORMAL and VALVE.
 */
package com.lorralix.meribee.bean

enum class HVACType {
    NORMAL,VALVE
}
