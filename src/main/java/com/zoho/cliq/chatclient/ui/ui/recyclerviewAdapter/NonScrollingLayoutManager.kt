/*
 * Vertical linear layout manager that reports it cannot scroll vertically, so its list never
 * scrolls by itself.
 */
package com.zoho.cliq.chatclient.ui.ui.recyclerviewAdapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

internal class NonScrollingLayoutManager(context: Context) :
    LinearLayoutManager(context, VERTICAL, false) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
