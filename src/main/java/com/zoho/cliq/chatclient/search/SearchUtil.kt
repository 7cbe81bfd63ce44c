package com.zoho.cliq.chatclient.search

import com.zoho.cliq.chatclient.ktx.removeNonAlphaNumAndExtraSpaces

object SearchUtil {
    /**
     * First removes non alphanumeric characters and extra spaces from both title and search key.
     * Then it checks if the cleaned title contains the cleaned search key, ignoring case.
     * Otherwise the search key is split by space and the words are joined into a regex,
     *    eg searchKeyword = "come see"
     *       regex = "come.*see"
     *       matches title -> Ex : Welcome See
     */
    fun searchWordSplitTitleMatches(
        searchKey: String,
        title: String
    ):Boolean {

        val searchKeyPart = searchKey.removeNonAlphaNumAndExtraSpaces()
        val titlePart = title.removeNonAlphaNumAndExtraSpaces()

        // An empty cleaned search key gives index 0 here, so it matches every title.
        var index = titlePart.indexOf(searchKeyPart, ignoreCase = true)

        if (index == -1) {
            // Try matching the words in order with anything between them
            val searchKeyWithSpaces = searchKeyPart.split(" ").joinToString(".*") { Regex.escape(it) }
            val regexWithSpaces = Regex(searchKeyWithSpaces, RegexOption.IGNORE_CASE)
            if (regexWithSpaces.containsMatchIn(titlePart)) {
                // Only the comparison with -1 is used, so any non-negative value works.
                index = 1 //  Set a valid index since a match was found
            }
        }
        return (index != -1)
    }
}
