package com.zoho.cliq.chatclient.meetingsummary.data.model

/**
 * Follow-up action suggestions, kept in insertion order.
 * Use [orderedSuggestions] to get the suggestion values in that order.
 */
data class FollowUpActions(
    val suggestions: LinkedHashMap<String, String>
) {
    /**
     * A new list is built on every access, in the map's insertion order.
     */
    val orderedSuggestions: List<String>
        get() = suggestions.values.toList()
}
