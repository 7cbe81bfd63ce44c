/*
 * Builds quiet hours and quiet days entities from server DND settings. Each entity is marked
 * enabled only when its value is non-empty, so an empty value means disabled.
 */
package com.zoho.cliq.chatclient.status.data.mappers

import com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.responses.DndSettings
import com.zoho.cliq.chatclient.status.data.datasources.local.entities.QuietDaysEntity
import com.zoho.cliq.chatclient.status.data.datasources.local.entities.QuietHoursEntity

fun DndSettings.toDNDHoursPreferenceEntity() =
    QuietHoursEntity(this.quietHours.isNotEmpty(), this.quietHours)

fun DndSettings.toDNDDaysPreferenceEntity() =
    QuietDaysEntity(this.quietDays.isNotEmpty(), this.quietDays)
