/*
 * Builds a new list of six quick DND choices: Off, Forever, then timed ones from thirty minutes up
 * to tomorrow.
 */
package com.zoho.cliq.chatclient.status.domain.entities

fun getDefaultDNDOptions(): List<QuickDNDOptions> {
    return listOf(
        QuickDNDOptions.Off(),
        QuickDNDOptions.Forever(),
        QuickDNDOptions.ExpireDND.ThirtyMinutes(),
        QuickDNDOptions.ExpireDND.SixtyMinutes(),
        QuickDNDOptions.ExpireDND.EightHours(),
        QuickDNDOptions.ExpireDND.Tomorrow()
    )
}
