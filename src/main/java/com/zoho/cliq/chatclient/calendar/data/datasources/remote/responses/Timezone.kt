/*
 * Holds one time zone entry with three nullable text fields: id, offset and txt.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

data class Timezone(
        val id: String?,
        val offset: String?,
        val txt: String?
)
