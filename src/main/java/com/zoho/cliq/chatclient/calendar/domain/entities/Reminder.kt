/*
 * Pairs a reminder duration with a type string; data class equality compares both fields.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

data class Reminder(
    val duration : Long,
    val type : String,
)
