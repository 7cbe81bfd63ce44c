/*
 * An emoji found by search, holding the keyword it matched; displayName upper-cases only the
 * keyword's first character, so "smile" becomes "Smile" and "" stays "".
 */
package com.zoho.cliq.chatclient.expressions.domain.entities

class UnicodeSearchEmoji(code: String, val keyword: String) : UnicodeEmoji(code) {

    val displayName: String
        get() {
            var displayName: String = keyword
            val length = displayName.length
            if (length > 0) {
                val firstLetter = displayName[0].toString().uppercase()
                displayName = firstLetter + displayName.substring(1)
            }
            return displayName
        }
}
