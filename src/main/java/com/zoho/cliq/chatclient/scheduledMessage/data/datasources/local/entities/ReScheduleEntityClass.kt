/*
 * Ties a required messageID to an optional schedule time, time zone and status.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities

data class ReScheduleEntityClass(
    val id: String?,
    val messageID: String,

    val scheduledTime: Long?,
    val timeZone: String?,
    val scheduleStatus: String?
)
