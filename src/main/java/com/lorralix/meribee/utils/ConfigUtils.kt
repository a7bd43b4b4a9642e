/*
 * An empty object marked deprecated; it declares no members and no behavior.
 */
package com.lorralix.meribee.utils

@Deprecated("no use")
object ConfigUtils {
}
