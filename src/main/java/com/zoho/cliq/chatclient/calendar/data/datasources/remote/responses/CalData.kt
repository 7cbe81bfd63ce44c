/*
 * Carries the calendars list parsed from JSON; the list is nullable and mutable.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class CalData(
    @SerializedName("calendars")
    val calendars: MutableList<Calendar>?
) {
}
