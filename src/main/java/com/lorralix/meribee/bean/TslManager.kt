/*
 * Process-wide registry of Tsl objects keyed by device ID; adding an existing ID replaces its
 * entry, and unknown IDs yield null.
 */
package com.lorralix.meribee.bean

object TslManager {

    private val deviceMap = HashMap<String,Tsl>()

    fun add(deviceID: String,tsl: Tsl) {
        deviceMap[deviceID] = tsl
    }

    fun remove(deviceID: String) {
        deviceMap.remove(deviceID)
    }

    fun getTsl(deviceID: String): Tsl? {
        return deviceMap[deviceID]
    }

    fun clear() {
        deviceMap.clear()
    }
}
