/*
 * Declares a singleton object with no members.
 */
package com.lorralix.meribee.utils

object WebSocketTopicUtils
