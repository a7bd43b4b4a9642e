/*
 * Pairs a current value with a quantity, both typed as strings rather than numbers.
 */
package com.lorralix.meribee.net.apiRequest

data class Pagination(
    val current: String,
    val quantity: String
)
