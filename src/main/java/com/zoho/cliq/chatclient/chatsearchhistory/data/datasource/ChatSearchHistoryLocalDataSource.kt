/*
 * Finds the Room database and its chat search history DAO for each user, using the application
 * context. Every call goes back to SqlToRoomDatabase.getDatabase, since nothing is cached in this
 * class.
 */
package com.zoho.cliq.chatclient.chatsearchhistory.data.datasource

import android.content.Context
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chatsearchhistory.data.daos.ChatSearchHistoryDao
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class ChatSearchHistoryLocalDataSource @Inject constructor(
    @ApplicationContext val context: Context
) {
    fun getDatabase(cliqUser: CliqUser): SqlToRoomDatabase =
        SqlToRoomDatabase.getDatabase(context, cliqUser)

    fun getChatSearchHistoryDao(cliqUser: CliqUser): ChatSearchHistoryDao = getDatabase(cliqUser).roomChatSearchHistoryDao()
}
