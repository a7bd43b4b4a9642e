/*
 * Checks that launching MainActivity with no stored token reaches LoginPreActivity with its
 * sign-in, sign-up and local entries on screen.
 */
package com.lorralix.meribee

import com.lorralix.meribee.loginview.LoginPreActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /** S1: with no stored token, the launcher routes to the entry choice. */
    @Test
    fun startWithoutTokenShowsEntryChoice() {
        val driver = AppDriver()
        driver.launch(MainActivity::class.java)
        // Fails once its default 15 s pass without LoginPreActivity in front.
        val pre = driver.waitFor(LoginPreActivity::class.java)
        assertTrue(pre.findViewById<android.view.View>(R.id.btnSignin).isShown)
        assertTrue(pre.findViewById<android.view.View>(R.id.btnSignup).isShown)
        assertTrue(pre.findViewById<android.view.View>(R.id.local).isShown)
    }
}
