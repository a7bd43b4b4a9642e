/*
 * Immutable pair of a name and an integer state, compared by value.
 */
package com.lorralix.meribee.bean

data class PowerStartBean(val name: String, val state: Int)
