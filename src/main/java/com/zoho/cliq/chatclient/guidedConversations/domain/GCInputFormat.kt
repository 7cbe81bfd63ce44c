/*
 * Shared format-string contract; @Keep stops code shrinkers removing or renaming it.
 */
package com.zoho.cliq.chatclient.guidedConversations.domain

import androidx.annotation.Keep

@Keep
interface GCInputFormat {
    val format: String
}
