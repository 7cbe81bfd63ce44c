/*
 * Converts remote reminders to Room reminder rows, using type when it is non-empty and action
 * otherwise.
 */
package com.zoho.cliq.chatclient.calendar.data.mappers

import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.ReminderEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Reminder

fun List<Reminder>.toRoomEntity(): List<ReminderEntity> {
   val roomRemindersEntityList = mutableListOf<ReminderEntity>()
   this.forEach {
      val type = if (it.type!=null && it.type.isNotEmpty()) it.type else it.action
      val minutes = it.minutes
      // A reminder is skipped when it has no minutes or no usable type.
      if (minutes.isNullOrEmpty() || type.isNullOrEmpty()) {
         return@forEach
      }
      // The minutes string is parsed with toLong, so text that is not a number throws
      // NumberFormatException.
      roomRemindersEntityList.add(ReminderEntity(minutes.toLong(), type))
   }
   return roomRemindersEntityList
}
