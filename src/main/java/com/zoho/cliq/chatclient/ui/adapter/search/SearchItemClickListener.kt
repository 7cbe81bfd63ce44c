/*
 * Base search row listener: a click does nothing and a long click reports unhandled.
 */
package com.zoho.cliq.chatclient.ui.adapter.search

import android.view.View

open class SearchItemClickListener : View.OnClickListener, View.OnLongClickListener {

    override fun onClick(view: View) {

    }

    override fun onLongClick(view: View): Boolean {
        return false
    }

}
