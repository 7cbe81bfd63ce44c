/*
 * Reads and writes the message_reactions table, where each row records one user's zomoji reaction
 * on a message in a chat, keyed by CHATID, MSGUID, ZOMOJI_CODE and ZUID. Reads go through
 * CursorUtility, either as queries with bound arguments or as raw SQL built here. Updates and
 * deletes go through the content resolver on the MessageReactions content URI rather than straight
 * to the database. Inserts and ContentValues building are handed to CursorUtility unchanged.
 * getReactions builds a list of reactors joined to zohocontacts_v2, which can be filtered and
 * ranked by a search string.
 */
package com.zoho.cliq.chatclient.local.queries

import android.content.ContentValues
import android.database.Cursor

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract

// MESSAGE REACTIONS
public object MessageReactionQueries {

    /**
     * Matches all four key columns, so the cursor holds only one user's reaction of one code on
     * one message in one chat, and is empty if that user has not reacted with that code.
     */
    fun getMessageReactions(
        cliqUser: CliqUser?,
        msgUid: String,
        zUid: String,
        reaction: String,
        chId: String
    ): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "message_reactions", null,
            "MSGUID=? and ZUID=? and ZOMOJI_CODE=? and CHATID=?",
            arrayOf(msgUid, zUid, reaction, chId), null, null, null, null
        )
    }

    /**
     * Projects only RCOUNT for a message and code, across every user in the chat; the declared
     * return type allows a null cursor.
     */
    fun getRCount(
        cliqUser: CliqUser?,
        msgUid: String,
        reaction: String,
        chId: String
    ): Cursor? {
        return CursorUtility.executeQuery(
            cliqUser,
            "message_reactions",
            arrayOf("RCOUNT"),
            "CHATID=? and MSGUID=? and ZOMOJI_CODE=?",
            arrayOf(chId, msgUid, reaction),
            null, null, null, null
        )
    }


    /**
     * The filter has no ZUID, so cv is applied to every row of that code on the message, one row
     * per user who reacted with it.
     */
    fun updateMsgReactionByChIdAndMsgUId(cliqUser: CliqUser?, cv: ContentValues, chId: String, msgUid: String, reaction: String) {
        CursorUtility.update(
            cliqUser,
            CliqSdk.appContext.contentResolver,
            ZohoChatContract.MessageReactions.CONTENT_URI, cv,
            "CHATID=? and MSGUID=? and ZOMOJI_CODE=?",
            arrayOf(chId, msgUid, reaction)
        )
    }

    /**
     * Filters on MSGUID alone, so the message's reactions are removed whatever chat they are
     * stored under.
     */
    fun deleteMsgReactionByMsgUid(cliqUser: CliqUser?, msgUid: String) {
        CursorUtility.delete(
            cliqUser, CliqSdk.appContext.contentResolver, ZohoChatContract.MessageReactions.CONTENT_URI,
            "MSGUID=?", arrayOf(msgUid)
        )
    }

    /**
     * ids is spliced into the IN list as raw SQL, so the caller must pass an already formatted
     * list such as 'a','b'; only chatId is bound as an argument.
     */
    fun deleteMsgReactionsByMsgUIds(cliqUser: CliqUser?, ids: String, chatId : String) {
        CursorUtility.delete(cliqUser, CliqSdk.appContext.contentResolver,
            ZohoChatContract.MessageReactions.CONTENT_URI,"MSGUID in (${ids}) and CHATID=?", arrayOf(chatId))
    }


    /**
     * Removes one user's reaction of one code on a message, and leaves other users' rows for the
     * same code in place.
     */
    fun deleteReactionsByChIdMsgUidAndZUid(
        cliqUser: CliqUser?,
        chId: String, msgUid: String, reaction: String,
        zUid: String
    ) {
        CursorUtility.delete(
            cliqUser,
            CliqSdk.appContext.contentResolver,
            ZohoChatContract.MessageReactions.CONTENT_URI,
            "CHATID=? and MSGUID=? " +
                    "and ZOMOJI_CODE=? and ZUID=?",
            arrayOf(chId, msgUid, reaction, zUid)
        )
    }

    /**
     * Clears every reaction on the message within the given chat, across all codes and users.
     */
    fun deleteReactionsByChIdMsgUid(
        cliqUser: CliqUser?,
        chId: String, msgUid: String
    ) {
        CursorUtility.delete(
            cliqUser,
            CliqSdk.appContext.contentResolver,
            ZohoChatContract.MessageReactions.CONTENT_URI,
            "CHATID=? and MSGUID=?",
            arrayOf(chId, msgUid)
        )
    }

    /**
     * Keeps only the reactions whose codes are listed. presentReactionIds goes into NOT IN as raw
     * SQL, so it must be a ready list of quoted codes; rows with any other code on the message are
     * deleted.
     */
    fun deleteReactionsByChIdMsgUidAndNotIn(
        cliqUser: CliqUser?,
        chId: String, msgUid: String, presentReactionIds : String)
    {
        val whereClause = "CHATID=? AND MSGUID=? " +
                "AND ZOMOJI_CODE NOT IN ($presentReactionIds)"

        CursorUtility.delete(
            cliqUser,
            CliqSdk.appContext.contentResolver,
            ZohoChatContract.MessageReactions.CONTENT_URI,
            whereClause,
            arrayOf(chId, msgUid)
        )
    }

    /**
     * Delegates to CursorUtility and returns its String result as is.
     */
    fun insertMessageReactions(cliqUser: CliqUser, msgUid: String?, zomojiCode: String?, reactedTime: Long?, zUid: String?, dName: String?, chatId: String?, count: Int) : String{
        return CursorUtility.insertMessageReactions(
            cliqUser,
            msgUid,
            zomojiCode,
            reactedTime,
            zUid,
            dName,
            chatId,
            count
        )
    }

    /**
     * Only builds the ContentValues for a reaction row and writes nothing, so the caller chooses
     * how to store it.
     */
    fun getMessageReactionsValues(msgUid: String?, zomojiCode: String, reactedTime: Long?, zUid: String?, dName: String?, chatId: String?, count: Int ): ContentValues
    {
        return CursorUtility.getMessageReactionsValues(
            msgUid,
            zomojiCode,
            reactedTime,
            zUid,
            dName,
            chatId,
            count
        )
    }

    /**
     * Returns a correlated subquery, aliased REACTIONS_LIST, that renders a JSON array string of
     * objects holding ZOMOJI_CODE, ZUID, DNAME, REACTED_TIME and CHATID, newest first. The inner
     * table is aliased, so message_reactions.ZUID and MSGUID point at the outer row, and it must
     * sit inside a SELECT over message_reactions. Each outer row then gets all of that user's
     * reactions on that message. NULL values become the quoted text NULL. DNAME has backslashes
     * escaped before quotes so the added backslashes are not doubled again.
     */
    fun getZomojisQuery(): String {
        return "(SELECT " +
                "'[' || group_concat(innerConcatenated) || ']' from " +

                "(SELECT " +
                "'{" +
                "\"ZOMOJI_CODE\":" +
                "\"' || " +
                "IFNULL(ZOMOJI_CODE,'NULL') || " +
                "'\"," +

                "\"ZUID\":" +
                "\"' || " +
                "IFNULL(ZUID,'NULL') || " +
                "'\"," +

                "\"DNAME\":" +
                "\"' || " +
                "REPLACE(REPLACE(IFNULL(DNAME,'NULL'),'\\','\\\\'),'\"','\\\"') || " +
                "'\"," +

                "\"REACTED_TIME\":" +
                "\"' || " +
                "IFNULL(REACTED_TIME,'NULL') || " +
                "'\"," +

                "\"CHATID\":" +
                "\"' || " +
                "IFNULL(CHATID,'NULL') || " +
                "'\"" +

                "}'" +
                " AS innerConcatenated FROM " +
                "message_reactions" + " as inner_table where ZUID=message_reactions.ZUID AND MSGUID=message_reactions.MSGUID ORDER BY REACTED_TIME DESC))" +
                " as REACTIONS_LIST"
    }

    /**
     * Runs the SQL from getReactionsQuery as a raw query; the caller owns the returned cursor and
     * must close it.
     */
    fun getReactions(cliqUser: CliqUser, zomojiCode: String, msgUId:String, searchStr : String?): Cursor {
        val query = getReactionsQuery(zomojiCode, msgUId, searchStr)

        val cursor = CursorUtility.executeRawQuery(cliqUser, query)
        return cursor

    }

    /**
     * A zomoji of exactly "All" switches to all-reactions mode. In that mode the projection gains
     * REACTIONS_LIST, the code filter becomes LIKE '%', and rows are grouped by ZUID, so each
     * reactor appears once with all their codes in the JSON list.
     */
    private fun getReactionsQuery(zomoji: String, msgUid: String, searchStr: String?): String{
        val isAllReaction = zomoji == "All"

        val projection = mutableListOf<String>()

        if (isAllReaction)
            projection.add(getZomojisQuery())

        projection.add("message_reactions.ZOMOJI_CODE")
        projection.add("message_reactions.REACTED_TIME")
        projection.add("message_reactions.ZUID")
        projection.add("message_reactions.DNAME")
        // The search filter and the ranking refer to zohocontacts_v2_DNAME and
        // zohocontacts_v2_FULL_NAME, which this query does not alias itself, so they depend on
        // this selection.
        projection.addAll(ZohoChatContract.Contact.getDNameUniqueSelection())
        projection.add("zohocontacts_v2.EMAIL AS zohocontacts_v2_EMAIL")
        val projectionString = projection.joinToString(",")


        val whereGroup = StringBuilder("")
        // Single quotes are doubled because the search text is inlined into LIKE literals; for
        // example it's becomes it''s.
        var sanitizedSearch = searchStr?.replace("'", "''") ?: ""

        // msgUid is inlined the same way, with its quotes doubled, instead of being bound.
        whereGroup.append("message_reactions").append(".").append("MSGUID='" + msgUid.replace("'", "''") + "'")
        whereGroup.append(" AND ")
        if (isAllReaction)
            // LIKE '%' matches any non-null code, so only rows whose ZOMOJI_CODE is NULL drop out.
            whereGroup.append("message_reactions").append(".").append("ZOMOJI_CODE LIKE '%'")
        else
            whereGroup.append("message_reactions").append(".").append("ZOMOJI_CODE='${zomoji.replace("'", "''")}'")

        // Display names match anywhere in the text, while email and full name match only as a
        // prefix. For example, the search "an" finds the DNAME "Dan" but only finds emails that
        // start with "an".
        if (searchStr.isNullOrEmpty().not())
        {
            whereGroup.append(" AND ")
            whereGroup.append("(")

            whereGroup.append("message_reactions").append(".").append("DNAME LIKE '%${sanitizedSearch}%'")
            whereGroup.append(" OR ")
            whereGroup.append("zohocontacts_v2_DNAME" + " LIKE '%${sanitizedSearch}%'").append(" OR ")
            whereGroup.append("zohocontacts_v2_EMAIL LIKE '${sanitizedSearch}%'").append(" OR ")
            whereGroup.append("zohocontacts_v2_FULL_NAME LIKE '${sanitizedSearch}%'")

            whereGroup.append(")")
        }

        //  where clause
        val whereString = whereGroup.toString()
        // whereString always holds the MSGUID condition, so in practice the WHERE clause is always
        // present.
        val selection = if (whereString.isNotEmpty()) "WHERE $whereString" else ""

        //  Group by
        val groupbyString = StringBuilder("")
        if (isAllReaction)
            // Grouping by ZUID collapses the joined rows to one per reactor, and REACTIONS_LIST
            // carries that reactor's individual codes.
            groupbyString.append("GROUP BY ").append("message_reactions").append(".").append("ZUID")
        val groupby = groupbyString.toString()

        // sorting

        val orderList = mutableListOf<String>()
        if (searchStr.isNullOrEmpty().not())
        {
            val dNameCol = "message_reactions.DNAME"
            val dNameUniqueCol = "zohocontacts_v2_DNAME"
            // Ranks a match on the reaction's own DNAME prefix first, then a match on the contact
            // DNAME prefix, then everything else. For example, the search "sa" puts a DNAME of
            // "Sam" at rank 1. With no search there is no ORDER BY, so SQLite decides the row
            // order.
            val sortingOprCase = "CASE WHEN ${dNameCol} LIKE '${sanitizedSearch}%' THEN 1 WHEN ${dNameUniqueCol} LIKE '${sanitizedSearch}%' THEN 2 ELSE 3 END"
            orderList.add(sortingOprCase)
        }


        val order = orderList.joinToString(",")
        val orderby = if (order.isNotEmpty()) "ORDER BY $order" else ""

        // The left outer join keeps reactions from users with no contact row; their contact
        // columns are NULL, but they can still match the search through message_reactions.DNAME.
        return "SELECT $projectionString FROM message_reactions " +
                "LEFT OUTER JOIN zohocontacts_v2 " +
                "ON message_reactions.ZUID=zohocontacts_v2.ZUID " +
                "$selection $groupby $orderby"
    }

// MESSAGE REACTIONS ENDS
}
