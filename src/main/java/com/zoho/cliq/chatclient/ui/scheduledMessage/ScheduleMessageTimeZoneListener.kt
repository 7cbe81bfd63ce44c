/*
 * Lets a host screen supply the time zone used when scheduling messages.
 */
package com.zoho.cliq.chatclient.ui.scheduledMessage

import com.zoho.cliq.chatclient.timezone.data.Timezone

interface ScheduleMessageTimeZoneListener {
    fun getTimeZone(): Timezone
}
