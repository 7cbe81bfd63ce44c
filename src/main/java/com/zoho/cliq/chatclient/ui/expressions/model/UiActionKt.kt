/*
 * True only when the last item is visible, e.g. position 19 of 20.
 */
package com.zoho.cliq.chatclient.ui.expressions.model

val UiAction.Scroll.shouldFetchMore: Boolean
    get() {
        val lastItem = totalItemCount-1 // for getting index
        return lastItem==lastVisibleItemPosition
    }
