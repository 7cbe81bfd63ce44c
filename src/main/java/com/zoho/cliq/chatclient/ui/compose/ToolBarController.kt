/*
 * Contract for toolbar search: open and close the search, edit the query as text or as a
 * TextFieldValue, and observe both through State.
 */
package com.zoho.cliq.chatclient.ui.compose

import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue

abstract class ToolBarController {
    abstract val isSearchOpen: State<Boolean>
    abstract val searchQuery: State<TextFieldValue>

    abstract fun openSearch()

    abstract fun closeSearch(clearSearchQuery: Boolean = true)

    abstract fun updateSearchQuery(query: TextFieldValue)

    abstract fun updateSearchQuery(query: String)
}
