package com.zoho.cliq.chatclient.local.entities

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A summary of a chat's unread messages between two message uids.
 */
@Entity(
    tableName = "unread_summary_data",
    indices = [Index(value = ["chid", "startmsguid", "endmsguid"], unique = true)]
)
data class UnreadSummaryData(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val chid: String,
    val startmsguid: String,
    val endmsguid: String,
    val summary: String
)
