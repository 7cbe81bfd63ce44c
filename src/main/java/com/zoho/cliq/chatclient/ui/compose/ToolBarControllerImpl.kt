/*
 * Holds a toolbar's search state as two Compose MutableState values, so composables that read
 * isSearchOpen or searchQuery recompose when the methods here change them. Closing search can
 * optionally reset the query to empty text, while opening it leaves the query as it was.
 */
package com.zoho.cliq.chatclient.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

class ToolBarControllerImpl(
    searchOpen: Boolean = false,
    textFieldValue: TextFieldValue = TextFieldValue("")
) : ToolBarController() {

    private val searchOpen = mutableStateOf(searchOpen)
    /** The live state itself, so writes through it skip openSearch and closeSearch. */
    override val isSearchOpen: MutableState<Boolean> get() = searchOpen
    override val searchQuery: MutableState<TextFieldValue> = mutableStateOf(textFieldValue)

    override fun openSearch() {
        searchOpen.value = true
    }

    override fun closeSearch(clearSearchQuery: Boolean) {
        searchOpen.value = false
        if (clearSearchQuery) {
            searchQuery.value = TextFieldValue("")
        }
    }

    override fun updateSearchQuery(query: TextFieldValue) {
        searchQuery.value = query
    }

    override fun updateSearchQuery(query: String) {
        // The new value selects the whole string, e.g. "abc" gives selection 0 to 3, and an empty
        // string gives a collapsed range at 0.
        searchQuery.value = TextFieldValue(text = query, selection = TextRange(0, query.length))
    }

}
