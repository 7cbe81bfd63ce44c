/*
 * Text input formats whose lowercase format strings are exposed through GCInputFormat.
 */
package com.zoho.cliq.chatclient.guidedConversations.domain

import androidx.annotation.Keep

@Keep
enum class GCInputTextFormat(override val format: String): GCInputFormat {
    EMAIL("email"),
    URL("url"),
    TEXT("text")
}
