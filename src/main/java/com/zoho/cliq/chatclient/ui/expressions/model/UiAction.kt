/*
 * Models two user actions: a search query, or a snapshot of a list's scroll position.
 */
package com.zoho.cliq.chatclient.ui.expressions.model

sealed class UiAction {
    data class Search(val query: CharSequence) : UiAction()
    data class Scroll(val visibleItemCount: Int, val lastVisibleItemPosition: Int, val totalItemCount: Int) : UiAction()
}
