package com.zoho.cliq.chatclient.ui.handlers

/**
 * What the suggestion list under the message box shows: suggestions, a loader, an empty state,
 * or nothing.
 */
enum class SuggestionsState {
    SHOW,
    LOADING,
    EMPTY,
    HIDE
}
