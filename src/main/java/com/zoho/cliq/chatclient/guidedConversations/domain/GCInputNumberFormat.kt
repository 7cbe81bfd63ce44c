/*
 * Number input formats, each exposing its lowercase format string through GCInputFormat.
 */
package com.zoho.cliq.chatclient.guidedConversations.domain

import androidx.annotation.Keep

@Keep
enum class GCInputNumberFormat(override val format: String) : GCInputFormat {
    INTEGER("integer"),
    FLOAT("float")
}
