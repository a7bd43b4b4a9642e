/*
 * Formats the default time zone's offset from UTC as text, using the raw offset, which leaves out
 * daylight saving. createGmtOffsetString produces zero-padded hours and minutes through
 * appendNumber, while getCurrentTimeZoneValue gives signed whole hours.
 */
package com.lorralix.meribee.utils

import java.util.TimeZone

object TimezoneUtils {

    /**
     * Example: a raw offset of 19800000 ms gives 330 minutes and "+05:30".
     */
    fun getCurrentTimeZone():String {
        return createGmtOffsetString(false, true, TimeZone.getDefault().rawOffset)
    }

    fun getCurrentTimeZoneNagative():Boolean {
        return TimeZone.getDefault().rawOffset < 0
    }

    fun getCurrentTimeZoneValue():String {
        val rawOffset = TimeZone.getDefault().rawOffset
        val sign: String
        val absoluteOffset: Int = when {
            rawOffset < 0 -> {
                sign = "-"
                -rawOffset
            }
            else -> {
                sign = "+"
                rawOffset
            }
        }
        // Minutes are dropped and no padding is added: a raw offset of -12600000 ms gives "-3".
        val hours = absoluteOffset / 60_000 / 60
        return "$sign$hours"
    }

    fun createGmtOffsetString(
        includeGmt: Boolean,
        includeMinuteSeparator: Boolean,
        offsetMillis: Int
    ): String {
        var offsetMinutes = offsetMillis / 60000
        val sign = when {
            offsetMinutes < 0 -> {
                offsetMinutes = -offsetMinutes
                '-'
            }
            else -> '+'
        }
        // The capacity fits the longest output, "GMT+hh:mm".
        val builder = StringBuilder(9)
        if (includeGmt) {
            builder.append("GMT")
        }
        builder.append(sign)
        appendNumber(builder, 2, offsetMinutes / 60)
        if (includeMinuteSeparator) {
            builder.append(':')
        }
        appendNumber(builder, 2, offsetMinutes % 60)
        return builder.toString()
    }

    private fun appendNumber(
        builder: StringBuilder,
        count: Int,
        value: Int
    ) {
        val string = value.toString()
        // Pads to count digits. A value that already has count or more digits is appended
        // unchanged, since repeat with zero or fewer iterations does nothing.
        repeat(count - string.length) {
            builder.append('0')
        }
        builder.append(string)
    }
}
