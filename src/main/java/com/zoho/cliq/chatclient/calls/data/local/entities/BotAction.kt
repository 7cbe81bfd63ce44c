/*
 * Bundles a label and icon with an action data map that may be null.
 */
package com.zoho.cliq.chatclient.calls.data.local.entities

data class BotAction(
    val label: String,
    val icon: String,
    val actions: Map<String, Any>?
)
