/*
 * Holds one Room query row describing a thread plus fields of its parent channel; each property is
 * filled from the result column named in its ColumnInfo, so the query must return columns under
 * exactly these names.
 */
package com.zoho.cliq.chatclient.chats.data.datasources.local.entities

import androidx.room.ColumnInfo

/**
 * Non-null properties need a non-NULL value in every returned row, while the nullable ones accept
 * NULL.
 */
data class ThreadWithChannelDataEntity(
    @ColumnInfo("chatId") val chatId: String,

    @ColumnInfo("title") val title: String,

    @ColumnInfo("parentTitle") val parentTitle: String,

    @ColumnInfo("isClosed") val isClosed: Boolean,

    @ColumnInfo("type") val chatType: Int,

    @ColumnInfo("isFollower") val isFollower: Boolean,

    @ColumnInfo("actPartSenderId") val actPartSenderId: String?,

    @ColumnInfo("pcount") val followersCount: Int,

    @ColumnInfo("lMsgInfo") val lMsgInfo: String?,

    @ColumnInfo("lmTime") val lmTime: Long,

    @ColumnInfo("parent_type") val parentChannelType: Int,

    @ColumnInfo("threadScore") val threadScore: String?
)
