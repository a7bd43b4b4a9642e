package com.lorralix.meribee

/**
 * Holds the state shared by the click extensions in ClassExpendKt.
 */
object ClassExpend {
    // Time of the last click accepted by AllOnceClick, shared across all views
    var lastClick = 0L
}
