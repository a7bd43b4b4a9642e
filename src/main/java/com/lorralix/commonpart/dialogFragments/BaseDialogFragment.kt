package com.lorralix.commonpart.dialogFragments

import androidx.fragment.app.DialogFragment

/**
 * Parent of the app's dialog fragments.
 */
open class BaseDialogFragment : DialogFragment()
