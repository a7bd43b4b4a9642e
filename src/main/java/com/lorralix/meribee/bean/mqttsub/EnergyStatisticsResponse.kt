/*
 * Holds a response whose data wraps an optional list of records, each giving one Double per
 * calendar month plus Total, SummationDelivered, an Idx and a Year.
 */
package com.lorralix.meribee.bean.mqttsub

data class EnergyStatisticsResponse(
    val code: Int,
    val `data`: Data,
    val deviceID: String,
    val id: String,
    val method: String
){
    /**
     * Data.records is nullable, so readers must treat a null list separately from an empty one.
     */
    data class Data(
        val records: ArrayList<Record>?
    )
    data class Record(
        val April: Double,
        val August: Double,
        val Code: String,
        val December: Double,
        val February: Double,
        val Idx: Int,
        val January: Double,
        val July: Double,
        val June: Double,
        val March: Double,
        val May: Double,
        val November: Double,
        val October: Double,
        val September: Double,
        val SummationDelivered: Double,
        val Total: Double,
        val UpdateTime: String,
        val Year: Int
    )
}
