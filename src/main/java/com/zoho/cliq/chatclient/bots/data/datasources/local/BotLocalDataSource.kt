/*
 * Gives bot lookups for one user, passing the cursor queries through to BotQueries and the
 * photo-detail lookup to that user's Room bot DAO. Cursors from refreshBotQuery go back to the
 * caller, who must close them; getBotIdAndNames reads and closes its own cursor.
 */
package com.zoho.cliq.chatclient.bots.data.datasources.local

import android.database.Cursor

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.bots.data.datasources.local.entities.BotPhotoDetailsEntity
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.ktx.getStringOrDefault
import com.zoho.cliq.chatclient.local.queries.BotQueries

import javax.inject.Inject

class BotLocalDataSource @Inject constructor() {

    /**
     * Passes a null omit list to the five-argument overload, so the only change is that no
     * exclusion list reaches BotQueries.
     */
    fun refreshBotQuery(cliqUser: CliqUser?, columnNames: String?, query: String?, limit: Int): Cursor {
        return refreshBotQuery(cliqUser, columnNames, query, null, limit)
    }

    fun refreshBotQuery(cliqUser: CliqUser?,
                        columnNames: String?,
                        query: String?,
                        omitList: List<String>?, limit: Int): Cursor {
        return BotQueries.refreshBotQuery(cliqUser, columnNames, query, omitList, limit)
    }

    /**
     * Rows whose ID or NAME is null or empty are skipped, and when two rows share an ID the later
     * row's name overwrites the earlier one.
     */
    fun getBotIdAndNames(cliqUser: CliqUser,
                         botIds: List<String>): HashMap<String, String> {
        val hashMap = hashMapOf<String, String>()
        val cursor = BotQueries.getBotNamesByBotIds(cliqUser, botIds)
        while (cursor.moveToNext()){
            val id = cursor.getStringOrDefault("ID", null)
            val name = cursor.getStringOrDefault("NAME", null)

            if(id.isNullOrEmpty() || name.isNullOrEmpty()) continue

            hashMap[id] = name
        }
        cursor.close()
        return hashMap
    }

    suspend fun getBotAndPhotoUrl(
        cliqUser: CliqUser,
        chatIds: List<String>,
        botIds: List<String>
    ): List<BotPhotoDetailsEntity> {
        // The database is looked up for this user on every call, and the DAO method is a suspend
        // function, so this must be called from a coroutine.
        val roomDb = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser)
        return roomDb.roomBotDao().getBotPhotoDetailsForChatIds(chatIds,botIds)
    }

}
