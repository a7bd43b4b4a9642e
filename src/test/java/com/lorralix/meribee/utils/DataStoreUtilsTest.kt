/*
 * Checks that DataStoreUtils gives the default for an unset key and reads back values from both
 * the suspending and the blocking write.
 */
package com.lorralix.meribee.utils

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's store (set up by MyApplication) keeps what is written, by either write form. */
@RunWith(RobolectricTestRunner::class)
class DataStoreUtilsTest {
    @Test
    fun valuesWrittenAreReadBack() {
        assertEquals("none", DataStoreUtils.getString("token", "none"))
        runBlocking { DataStoreUtils.putString("token", "t1") }
        DataStoreUtils.putStringBlock("refresh_token", "r1")
        assertEquals("t1", DataStoreUtils.getString("token"))
        assertEquals("r1", DataStoreUtils.getString("refresh_token"))
        // An empty string is a stored value, so the read gives "" and not the default.
        DataStoreUtils.putStringBlock("token", "")
        assertEquals("", DataStoreUtils.getString("token", "none"))
    }
}
