package com.lorralix.commonpart.dialogFragments

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Shows dialogs for an activity. Callers may be on any thread (EventBus posting), so all work runs
 * on the main thread. A dialog asked for while the activity is not resumed is kept, by tag, and
 * shown on the next resume; a newer dialog under the same tag replaces it.
 */
class DialogFragmentPresenter(private val activity: FragmentActivity) : LifecycleObserver {
    private val handler = Handler(Looper.getMainLooper())
    private val pendingDialogs = LinkedHashMap<String, DialogFragment>()

    fun show(dialog: DialogFragment, tag: String) {
        handler.post { showNow(dialog, tag) }
    }

    fun removeFromPendingDialogs(tag: String) {
        handler.post { pendingDialogs.remove(tag) }
    }

    private fun showNow(dialog: DialogFragment, tag: String) {
        val fm = activity.supportFragmentManager
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && !fm.isStateSaved) {
            if (!dialog.isAdded) dialog.show(fm, tag)
        } else if (activity.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            pendingDialogs[tag] = dialog
        }
    }

    /**
     * Posted as well, so shows and removals asked for before the resume are applied first.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        handler.post {
            val dialogs = LinkedHashMap(pendingDialogs)
            pendingDialogs.clear()
            dialogs.forEach { (tag, dialog) -> showNow(dialog, tag) }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        pendingDialogs.clear()
    }
}
