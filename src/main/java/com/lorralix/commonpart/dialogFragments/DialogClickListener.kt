package com.lorralix.commonpart.dialogFragments

/**
 * The dialogs' button callbacks; override only the ones needed.
 */
open class DialogClickListener {
    open fun onOkClick() {
    }

    open fun onCancelClick() {
    }
}
