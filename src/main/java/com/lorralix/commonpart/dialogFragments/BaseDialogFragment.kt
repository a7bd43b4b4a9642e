package com.lorralix.commonpart.dialogFragments

import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Parent of the app's dialog fragments.
 */
open class BaseDialogFragment : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Texts and listeners come from the caller and are not saved, so a dialog that Android
        // re-creates on a restore closes instead of showing blank and doing nothing.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }
}
