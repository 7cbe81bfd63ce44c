package com.zoho.cliq.chatclient.local.daos

import androidx.room.Dao

/** The unread summaries' table; nothing in the app reads or writes it yet. */
@Dao
interface UnreadSummaryDataDao
