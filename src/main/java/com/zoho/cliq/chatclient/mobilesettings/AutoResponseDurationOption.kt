/*
 * Pairs an auto-response duration key with its display label.
 */
package com.zoho.cliq.chatclient.mobilesettings

data class AutoResponseDurationOption(
    val type: String,
    val displayText: String
)
