/*
 * Wraps a lambda as the dialog's click callback.
 */
package com.zoho.cliq.chatclient.ui.forward

import com.zoho.cliq.chatclient.ui.DialogFragmentWithTitleDescription

class DiscardDialogClickListener ( private val positiveAction: (() -> Unit)) : DialogFragmentWithTitleDescription.OnDialogClick {
    override fun onPositiveButtonClick() {
        positiveAction.invoke()
    }

    /**
     * Declining runs nothing, so the caller's lambda fires only on the positive button.
     */
    override fun onNegativeButtonClick() {

    }

}
