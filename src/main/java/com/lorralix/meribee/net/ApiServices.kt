/*
 * Holds a single UserService on the account server, created on first use.
 */
package com.lorralix.meribee.net

object ApiServices {
    val userService: UserService by lazy { ServiceCreator.create(UserService::class.java) }
}
