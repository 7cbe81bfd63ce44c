/*
 * Has the same fields as ReScheduleEntityClass; messageID is required and every other value may be
 * null.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities

data class RescheduleEntity(
    val id: String?,
    val messageID: String,

    val scheduledTime: Long?,
    val timeZone: String?,
    val scheduleStatus: String?
)
