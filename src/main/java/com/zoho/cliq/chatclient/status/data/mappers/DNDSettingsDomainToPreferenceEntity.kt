/*
 * Converts DND domain details back into the quiet days and quiet hours entities used for local
 * storage. The enabled flag and the stored days or hours are copied unchanged.
 */
package com.zoho.cliq.chatclient.status.data.mappers

import com.zoho.cliq.chatclient.status.data.datasources.local.entities.QuietDaysEntity
import com.zoho.cliq.chatclient.status.data.datasources.local.entities.QuietHoursEntity
import com.zoho.cliq.chatclient.status.domain.entities.DNDQuietDayDetails
import com.zoho.cliq.chatclient.status.domain.entities.DNDQuietHoursDetails

fun DNDQuietDayDetails.toPreferenceEntity() =
    QuietDaysEntity(this.isEnabled, this.quietDays)

fun DNDQuietHoursDetails.toPreferenceEntity() =
    QuietHoursEntity(this.isQuietHoursEnabled, this.quietHours)
