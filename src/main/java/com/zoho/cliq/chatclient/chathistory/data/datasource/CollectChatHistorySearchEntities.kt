/*
 * Reads every row of the given cursor on the IO dispatcher and turns each into a search entity.
 * Each entity is appended to the shared list unless its chat id is already a key in the map, and
 * the cursor is closed afterward.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import android.database.Cursor
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chathistory.data.datasource.local.entities.ChatHistorySearchEntity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatHistoryLocalDataSource.collectChatHistorySearchEntities(
    otherCursor: Cursor,
    cliqUser: CliqUser,
    chatIdMap: HashMap<String, ChatHistorySearchEntity>,
    chatHistorySearchEntities: Ref.ObjectRef<ArrayList<ChatHistorySearchEntity>>
) {
    withContext(Dispatchers.IO) {
        // use closes the cursor when the loop ends, including when row conversion throws.
        otherCursor.use {
            while (it.moveToNext()) {
                val chatEntity =
                    this@collectChatHistorySearchEntities.getChatHistorySearchEntitiesFromCursor(
                        cliqUser, it
                    )
                // Only the incoming map is checked and it is never updated here, so two rows with
                // the same chat id in this cursor both get added.
                if (!chatIdMap.containsKey(chatEntity.chatId)) {
                    chatHistorySearchEntities.element.add(
                        chatEntity
                    )
                }
            }
        }
    }
}
