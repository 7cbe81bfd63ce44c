/*
 * Maps stored reminder rows to domain reminders one to one, keeping their order; minutes becomes
 * duration and type is copied.
 */
package com.zoho.cliq.chatclient.calendar.data.mappers

import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.ReminderEntity
import com.zoho.cliq.chatclient.calendar.domain.entities.Reminder

fun List<ReminderEntity>.toDomainEntity() : List<Reminder>{
    return this.map {
        it.toDomainEntity()
    }
}

fun ReminderEntity.toDomainEntity() : Reminder{
    return Reminder(
        duration = this.minutes,
        type = this.type
    )
}
