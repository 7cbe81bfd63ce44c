/*
 * Carries an optional image URL, image id and name for a reminder assignee, plus a required
 * Boolean isAuth flag.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.local.entities

data class ReminderAssigneeImage(
    val url: String?,
    val imageId: String?,
    val isAuth: Boolean,
    val name: String?
)
