package com.lorralix.commonpart.utils

import java.util.TimeZone

object TimezoneUtils {
    fun getCurrentTimeZone(): String {
        // rawOffset leaves out daylight saving time.
        val rawOffset = TimeZone.getDefault().rawOffset
        // For example, 19,800,000 ms gives "+05:30", without the "GMT" prefix.
        return createGmtOffsetString(false, true,rawOffset)
    }

    fun getCurrentTimeZoneNagative(): Boolean {
        val rawOffset = TimeZone.getDefault().rawOffset
        return rawOffset < 0
    }

    /**
     * Creates a GMT offset string (`GMT[+|-]hh[:][mm]`) from a raw offset value.
     * @param includeGmt Whether or not the `GMT` should appear in the output string
     * @param includeMinuteSeparator Whether or not the `:` should appear between hours and minutes
     * @param offsetMillis The offset from GMT in milliseconds
     */
    fun createGmtOffsetString(
        includeGmt: Boolean,
        includeMinuteSeparator: Boolean,
        offsetMillis: Int
    ): String {
        var offset = offsetMillis
        var sign = '+'

        // milliseconds to minutes
        offset = offset / (60 * 1000)
        // The sign is taken after truncating to whole minutes, so offsets under one minute give
        // "+00:00".
        if (offset < 0) {
            sign = '-'
            offset = -offset
        }

        val builder = StringBuilder(9)

        if (includeGmt) {
            builder.append("GMT")
        }

        builder.append(sign)

        // For example, 330 minutes gives "05" here and "30" below.
        appendNumber(builder, 2, offset / 60)

        if (includeMinuteSeparator) {
            builder.append(':')
        }

        appendNumber(builder, 2, offset % 60)

        return builder.toString()
    }



    /**
     * Computes the same values as createGmtOffsetString but returns (sign, hours, minutes); the
     * built string is discarded.
     */
    fun createGmtOffsetValue(
        includeGmt: Boolean,
        includeMinuteSeparator: Boolean,
        offsetMillis: Int
    ):Triple<String,Int,Int>{
        var offset = offsetMillis
        var sign = "+"

        // milliseconds to minutes
        offset = offset / (60 * 1000)
        if (offset < 0) {
            sign = "-"
            offset = -offset
        }

        val builder = StringBuilder(9)

        if (includeGmt) {
            builder.append("GMT")
        }

        builder.append(sign)

        var hour=0
        var min=0
        hour= offset / 60
        appendNumber(builder, 2, hour)

        if (includeMinuteSeparator) {
            builder.append(':')
        }


        min =offset % 60
        appendNumber(builder, 2, min)


        return Triple(sign,hour,min)

    }

    /**
     * Left-pads with zeros up to count digits; longer values are not cut.
     */
    private fun appendNumber(builder: StringBuilder, count: Int, value: Int) {
        val string = value.toString()
        for (i in 0 until count - string.length) {
            builder.append('0')
        }
        builder.append(string)
    }
}
