/*
 * Checks that DialogFragmentPresenter, observing a started but not resumed activity, holds back
 * dialogs asked for from another thread, shows them on the next resume, and drops any whose tag
 * was removed before that resume.
 */
package com.lorralix.commonpart.dialogFragments

import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * BaseActivity's prompts come from EventBus threads and may arrive while the screen is in the
 * background: they wait for the next resume, unless taken back first.
 */
@RunWith(RobolectricTestRunner::class)
class DialogFragmentPresenterTest {
    @Test
    fun dialogsAskedForInBackgroundShowOnResumeUnlessRemoved() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create().start()
        val activity = controller.get()
        val presenter = DialogFragmentPresenter(activity)
        // The presenter only learns of the resume through this observer registration; without it
        // the held dialogs would never show.
        activity.lifecycle.addObserver(presenter)
        val thread = Thread {
            presenter.show(DialogFragment(), "lostDialog")
            presenter.show(DialogFragment(), "resetDialog")
        }
        // The join makes both show calls finish before the looper is idled, so the null check
        // below proves the dialog was held, not merely still queued.
        thread.start(); thread.join()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("resetDialog"))

        // Removed while still pending, so the resume must show only resetDialog.
        presenter.removeFromPendingDialogs("lostDialog")
        controller.resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("resetDialog"))
        assertNull(activity.supportFragmentManager.findFragmentByTag("lostDialog"))
    }
}
