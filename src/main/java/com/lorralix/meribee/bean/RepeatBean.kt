/*
 * Name and integer value with a mutable isSelect flag that starts true.
 */
package com.lorralix.meribee.bean

data class RepeatBean(
    val name: String,
    val value:Int,
    var isSelect: Boolean = true
)
