/*
 * Pairs new and old schedule time and status; only timeZone has no default, so it must be passed.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities

data class ReScheduleAll(
    val scheduleTime: Long? = null,
    val oldTime: Long? = null,
    val timeZone: String?,
    val scheduleStatus: String? = null,
    val oldStatus: String? = null
)
