/*
 * Three user role names, held as lowercase string constants.
 */
package com.lorralix.meribee.bean

object UserRole {
    const val Owner = "owner"
    const val Manager = "manager"
    const val Guest = "guest"
}
