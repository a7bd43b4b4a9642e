/*
 * Event carrying only a message string; the companion keys name token removal, role changes, user
 * removal, name updates and icon changes.
 */
package com.lorralix.meribee.event

class UserEvent(override var msg: String) : BaseEvent(msg) {
    companion object {
        const val UserTokenRemove = "UserTokenRemove"

        const val UserRoleBeOwner = "UserRoleBeOwner"
        const val UserRoleBeManager = "UserRoleBeManager"
        const val UserRoleBeGuest = "UserRoleBeGuest"


        const val UserRemove = "UserRemove"
        const val UserNameUpdate = "UserNameUpdate"
        const val UserIcon = "UserIcon"
    }
}
