/*
 * Forwards RecyclerView scroll offsets to an optional callback, except while the layout manager is
 * smooth scrolling. Scroll state changes set the smoothScrolling flag, and onScrolled checks it.
 */
package com.zoho.cliq.chatclient.ui.expressions.ui

import androidx.recyclerview.widget.RecyclerView

open class ScrollListener : RecyclerView.OnScrollListener() {
    var scrollListenerCallback: ScrollListenerCallback? = null

    // scroll callbacks are suppressed while the layout manager is smooth scrolling
    var smoothScrolling: Boolean = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

        val scroller = recyclerView.layoutManager
        if (scroller?.isSmoothScrolling == true) {
            smoothScrolling = true
        } else {
            // The flag clears only on idle or dragging, so settling without a smooth scroll leaves
            // it as it was.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                smoothScrolling = false
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                smoothScrolling = false
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // No event is sent when the callback is null or smoothScrolling is set.
        if (!smoothScrolling) {
            scrollListenerCallback?.onScrolled(dx, dy)
        }
    }

    interface ScrollListenerCallback {
        fun onScrolled(dx: Int, dy: Int)
    }
}
