/*
 * Describes one meeting_summary row keyed by nrs_id; every other column is optional and defaults
 * to null, so a row can be created with only its id.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.source.local.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zoho.cliq.chatclient.meetingsummary.data.model.ParticipantData
import com.zoho.cliq.chatclient.meetingsummary.data.model.Recordings

/**
 * The three list fields are stored as text columns through type converters.
 */
@Entity(tableName = "meeting_summary")
@Keep
data class MeetingSummaryEntity(
    @PrimaryKey
    @ColumnInfo("nrs_id")
    val nrsId: String,

    @ColumnInfo(name = "overView")
    val overView: String? = null,

    @ColumnInfo(name = "actionItem")
    val actionItem: List<String>? = null,

    @ColumnInfo(name = "recordings")
    val recordings: List<Recordings>? = null,

    @ColumnInfo(name = "participants")
    val participants : List<ParticipantData>? = null,
)
