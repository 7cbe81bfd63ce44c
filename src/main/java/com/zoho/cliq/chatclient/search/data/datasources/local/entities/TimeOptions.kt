/*
 * Models search time filters as one of three fixed relative ranges keyed by an int, a month
 * number, or a date string paired with the pattern that parses it.
 */
package com.zoho.cliq.chatclient.search.data.datasources.local.entities

sealed class TimeOptions {
    sealed class LexicoGraphicalTimeOptions (val value : Int) : TimeOptions() {
        data object Today : LexicoGraphicalTimeOptions(1)
        data object Yesterday : LexicoGraphicalTimeOptions(2)
        data object ThisWeek : LexicoGraphicalTimeOptions(3)
    }
    data class Month (val month : Int): TimeOptions()
    data class DateStamp(val date : String, val dateFormat : String): TimeOptions()

    companion object {
        /**
         * Shared display and storage pattern, for example "05 Mar" plus a four-digit year in an
         * English locale.
         */
        const val DATE_FORMAT = "dd MMM yyyy"
    }
}
