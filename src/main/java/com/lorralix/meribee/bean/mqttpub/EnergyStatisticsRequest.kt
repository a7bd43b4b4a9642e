package com.lorralix.meribee.bean.mqttpub

import com.lorralix.meribee.utils.MsgIdCreator

data class EnergyStatisticsRequest(
    val SQL: String,
    val deviceID: String,
    val id: String = MsgIdCreator.getMsgId(),
    val method: String = "gateway.SummationDelivered.get"
) {
    companion object {
        val SQL_Device_All = "select * from TSummationDelivered"

        /**
         * Summation records of the given [year].
         */
        fun sql_by_year(year: Int): String {
            // Year is a plain Int, so only its digits go into the query text.
            return "${SQL_Device_All} where Year = ${year}"
        }

        /**
         * History summation table of the given [year] and [month].
         */
        fun sql_history(year: Int, month: Int): String {
            // Month is appended right after the year without zero padding, so a one-digit month
            // gives a one-digit suffix.
            return "select * from THisSummation_${year}${month}"
        }
    }
}
