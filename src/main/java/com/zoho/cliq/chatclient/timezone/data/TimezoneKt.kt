/*
 * Formats a time zone for display, for example "(IST) India Standard Time".
 */
@file:JvmName("TimezoneKt")

package com.zoho.cliq.chatclient.timezone.data

fun Timezone.timeZoneValue(): String {
    return "($offset) $label"
}
