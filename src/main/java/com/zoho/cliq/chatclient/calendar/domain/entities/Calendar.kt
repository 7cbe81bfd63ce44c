/*
 * Holds a calendar's identity, display colour and category; only the id and colour code are
 * required.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

class Calendar(val calendarId : String, val calendarName : String?, val calendarUid : String?, val calendarColorCode : String, val entityType : String?,
               val category : String?, val isDefault : Boolean = false){
    companion object {
        /**
         * Builds a calendar from an id alone, with the default colour, null names and isDefault
         * false.
         */
        fun getDefault(calId : String) : Calendar {
            return Calendar(calId, null, null, DEFAULT_CALENDAR_COLOR, null, null, false)
        }
    }
}
