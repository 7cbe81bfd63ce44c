/*
 * Listener base class that ignores taps and leaves long presses unconsumed, for subclasses to
 * override.
 */
package com.zoho.cliq.chatclient.ui.forward

import android.view.View

open class SearchItemClickListener : View.OnClickListener, View.OnLongClickListener {
    override fun onClick(view: View) {
    }

    override fun onLongClick(view: View): Boolean {
        return false
    }
}
