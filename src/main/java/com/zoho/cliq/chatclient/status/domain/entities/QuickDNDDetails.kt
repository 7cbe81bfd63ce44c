/*
 * Holds quick do-not-disturb state, where the expiry defaults to -1 and a new default option list
 * is built per instance.
 */
package com.zoho.cliq.chatclient.status.domain.entities

data class QuickDNDDetails(
    val dndExpiryValue: Long = -1,
    val selectedOption: QuickDNDOptions? = null,
    val availableOptions: List<QuickDNDOptions> = getDefaultDNDOptions()
)
