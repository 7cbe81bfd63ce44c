/*
 * Pairs a required id with reminders held as one nullable string.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.local.entities

data class EventVsReminderEntity(val id : String, val reminders : String?)
