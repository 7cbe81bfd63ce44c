/*
 * Link-preview fields for display; any of them may be null.
 */
package com.zoho.cliq.chatclient.UnFurl

data class UnFurl(
    val title: String?,
    val providerName: String?,
    val description: String?,
    val favIconUrl: String?,
    val thumbNailUrl: String?
)
