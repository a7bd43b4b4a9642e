/*
 * Wraps one flag that tells whether a timezone has been set.
 */
package com.lorralix.meribee.bean.mqttpub

data class TimezoneConfig(val timezone: Timezone) {
    data class Timezone(val hasSetZone: Boolean)
}
