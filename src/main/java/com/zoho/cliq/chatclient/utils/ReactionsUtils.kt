/*
 * Reads and clears message reactions stored in the message_reactions table. The query builders
 * produce raw SQL: one is a correlated subquery that packs a message's reactions into a JSON array
 * string, and the others count reacting users or list per-emoji tabs through CursorUtility.
 * parseReactionData turns a delimited summary string into maps keyed by zomoji code.
 * deleteReactions removes a message's rows and then broadcasts a "chatmessage" intent so listeners
 * can refresh.
 */
package com.zoho.cliq.chatclient.utils

import android.content.Intent
import android.database.Cursor
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ktx.getIntOrDefault
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.queries.MessageReactionQueries

object ReactionsUtils {

    private const val SEPARATOR = ", "

    private const val SUB_SEPARATOR = ";"

    fun getZomojisQuery(): String {
        // Meant to be embedded in a SELECT over message_reactions. It matches rows that share the
        // outer row's ZUID and MSGUID, newest first. It escapes backslashes and double quotes in
        // DNAME so the result stays valid JSON, and writes missing values as the text NULL.
        val query =
            "(SELECT '[' || group_concat(innerConcatenated) || ']' from (SELECT '{\"ZOMOJI_CODE\":\"' || IFNULL(ZOMOJI_CODE,'NULL') || '\",\"ZUID\":\"' || IFNULL(ZUID,'NULL') || '\",\"DNAME\":\"' || REPLACE(REPLACE(IFNULL(DNAME,'NULL'),'\\','\\\\'),'\"','\\\"') || '\",\"REACTED_TIME\":\"' || IFNULL(REACTED_TIME,'NULL') || '\",\"CHATID\":\"' || IFNULL(CHATID,'NULL') || '\"}' AS innerConcatenated FROM message_reactions as inner_table where ZUID=message_reactions.ZUID and MSGUID=message_reactions.MSGUID ORDER BY REACTED_TIME DESC)) as REACTIONS_LIST"
        return query
    }

    @JvmStatic
    fun getTotalReactions(cliqUser: CliqUser, msgUId: String): Int {
        var totalCount = 0
        var cursor: Cursor? = null
        try {
            // Single quotes in the id are doubled so it stays inside the SQL literal.
            // COUNT(DISTINCT ZUID) counts each user once, however many emojis they used.
            val queryMsgReactions =
                "SELECT COUNT(DISTINCT ZUID) AS COUNT FROM message_reactions WHERE MSGUID=\'" + msgUId.replace("'", "''") + "\'"
            cursor = CursorUtility.executeRawQuery(cliqUser, queryMsgReactions)
            // With no cursor or no row, the count stays 0.
            if (cursor != null && cursor.moveToNext()) {
                totalCount = cursor.getIntOrDefault("COUNT", 0)
            }
        } finally {
            cursor?.close()
        }
        return totalCount
    }

    fun getTabs(cliqUser: CliqUser, msgUId: String?): Cursor? {
        // A null msgUId becomes the text null in the string, so the query then matches
        // MSGUID='null'. Rows are grouped per emoji, with the most used first.
        val queryTabOrder =
            "SELECT ZOMOJI_CODE, COUNT(1) as count, RCOUNT FROM message_reactions WHERE MSGUID=\'" + msgUId?.replace("'", "''") + "\'" + " GROUP BY ZOMOJI_CODE ORDER BY count DESC"
        return CursorUtility.executeRawQuery(cliqUser, queryTabOrder)
    }

    @JvmStatic
    fun parseReactionData(data: String): HashMap<String, HashMap<String, String>> {
        val reactionsHashMap = HashMap<String, HashMap<String, String>>()

        // The input is split on ", " and trailing empty pieces are dropped.
        val split: List<String> =
            data.split(SEPARATOR.toRegex()).dropLastWhile { it.isEmpty() }

        // Each entry is "amIReacted;zomojiCode;...;reactionCount"
        for (keyVal in split.toTypedArray()) {
            // The limit of 4 keeps any extra ';' inside the fourth piece. For example,
            // "1;smile;x;3" gives reacted "1", code "smile" and count "3". Entries with fewer than
            // four parts are skipped.
            val subSplit =
                keyVal.split(SUB_SEPARATOR.toRegex(), limit = 4).toTypedArray()
            if (subSplit.size == 4) {
                val iAmReacted = subSplit[0]
                val zomojiCode = subSplit[1]
                val reactionCount = subSplit[3]
                val tabMap = HashMap<String, String>()
                tabMap["ZOMOJI_CODE"] = zomojiCode
                tabMap["AmIReacted"] = iAmReacted
                tabMap["REACTION_COUNT"] = reactionCount
                // A repeated zomoji code replaces the earlier entry.
                reactionsHashMap[zomojiCode] = tabMap
            }
        }
        return reactionsHashMap
    }

    @JvmStatic
    fun deleteReactions(cliqUser: CliqUser, msgUId: String, chatId: String?) {
        MessageReactionQueries.deleteMsgReactionByMsgUid(cliqUser, msgUId)
        // Listeners on "chatmessage" get reaction_operation delete_all along with this message id
        // and chat id.
        val intent = Intent("chatmessage")
        val bundle = Bundle()
        bundle.putString("message", "reaction_update")
        bundle.putString("chid", chatId)
        bundle.putString("reaction_operation", "delete_all")
        bundle.putString("reaction_msguid", msgUId)
        intent.putExtras(bundle)
        LocalBroadcastManager.getInstance(CliqSdk.getAppContext())
            .sendBroadcast(intent)
    }
}
