/*
 * Adds Fragment helpers that run an action on the UI thread only while the fragment is attached,
 * and that register back-press handlers tied to the view lifecycle.
 */
package com.zoho.cliq.chatclient.ui.chatactivity

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

fun Fragment?.runOnUiThread(action: () -> Unit) {
    if (this != null && this.isAdded) {
        activity?.runOnUiThread {
            // Checked again because the fragment can detach before the posted action runs.
            if (this.isAdded) {
                action()
            }
        }
    }
}

fun Fragment.addBackPressBack(action: () -> Unit) {
    activity?.onBackPressedDispatcher?.addCallback(
        viewLifecycleOwner,
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                action()
            }
        }
    )
}
