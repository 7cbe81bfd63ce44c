/*
 * Forwards scroll deltas to a callback only while the RecyclerView's layout manager is not smooth
 * scrolling, so scrolls started by code are kept apart from user drags.
 */
package com.zoho.cliq.chatclient.ui.expressions

import androidx.recyclerview.widget.RecyclerView

open class ScrollListener : RecyclerView.OnScrollListener() {

    var smoothScrolling = false

    var scrollListenerCallback: ScrollListenerCallback? = null

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val layoutManager = recyclerView.layoutManager

        // Once set, the flag stays set until the scroll settles to idle or the user drags again.
        if(layoutManager == null || !layoutManager.isSmoothScrolling) {
            if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                smoothScrolling = false
            }
            else if(newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                smoothScrolling = false
            }

        }
        else {
            smoothScrolling = true
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if(!smoothScrolling) {
            scrollListenerCallback?.onScrolled(dx, dy)
        }
    }

    interface ScrollListenerCallback {
        fun onScrolled(dx: Int, dy: Int)
    }
}
