/*
 * Carries a main and a backup server URL as plain strings, with names kept by @Keep.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.model

import androidx.annotation.Keep

@Keep
data class WssDetails (
    val backup_server_url : String,
    val main_server_url : String
)
