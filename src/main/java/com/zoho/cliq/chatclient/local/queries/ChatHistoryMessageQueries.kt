/*
 * Builds SQL for the chat message table and a few related tables (chat list, search history,
 * contacts), then runs it through CursorUtility, leaving the returned cursors open for the caller.
 * Reads come in two styles. Raw SQL strings quote values through escapeLiteral, and some list,
 * time and ID arguments are spliced in directly, so callers must pass well-formed SQL fragments.
 * The other style uses executeQuery with ? placeholders. Timeline loading is a two-step sequence:
 * getChunkQuery builds a UNION ALL of unsynced chunk ranges, then getSyncChunkMessagesByChunkId or
 * getSyncChunkMessagesByChunksQuery adds ordering and a limit. Visible-message queries embed the
 * getDeleteMSGClubingQuery fragment, and writes go through the content resolver on the message
 * content URI.
 */
package com.zoho.cliq.chatclient.local.queries

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.attachments.domain.entities.UploadConfig
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract.MSGSTATUS
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract.MSGTYPE
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.chat.SyncMessagesUtil
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable

/**
 * Stateless holder of query helpers; nothing is cached between calls, so each method reads or
 * writes the database at the moment it is called.
 */
object ChatHistoryMessageQueries {

    /**
     * Matches the chat ID and the STIME text exactly, both quoted by escapeLiteral; no visibility
     * or deleted-message filter is applied, so hidden rows come back too.
     */
    fun getChatHistoryByChatId(cliqUser: CliqUser?, chId: String, time: String): Cursor? {
        val query =
            "select * from zohochathistorymessage where CHATID='" + escapeLiteral(chId) + "' and STIME='" + escapeLiteral(time) + "'"
        return CursorUtility.executeRawQuery(cliqUser, query)
    }

    /**
     * finalList is appended straight after `_id in`, so it must already be a parenthesized SQL
     * list such as (3,7,9); an empty or unbracketed string makes the selection invalid.
     */
    fun getChatHistoryByPkIds(cliqUser: CliqUser?, finalList: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochathistorymessage",
            null,
            "_id in " + finalList,
            null,
            null,
            null,
            null,
            null
        )
    }

    fun getChatHistoryMessage(
        cliqUser: CliqUser?,
        parentMsgUid: String,
        chId: String?
    ): Cursor? {
        // Looks up the parent by MSGUID among visible rows, with deleted runs folded by
        // getDeleteMSGClubingQuery; chId is used only inside that fragment's subqueries, not to
        // filter the outer row, so a matching MSGUID in any chat qualifies.
        val query =
            "SELECT * FROM zohochathistorymessage WHERE MSGUID = '" + escapeLiteral(parentMsgUid) + "' AND (VISIBILITY==1 " + getDeleteMSGClubingQuery(
                chId
            ) + ") "
        // Newest STIME first plus limit 1 picks a single row when several rows share the MSGUID.
        val finalQuery = query + getOrderByQuery() + " limit 1"
        return CursorUtility.executeRawQuery(cliqUser, finalQuery)
    }

    fun getChatHistoryMessages(cliqUser: CliqUser?, chId: String, limit: Int): Cursor? {
        val query =
            "SELECT * FROM zohochathistorymessage WHERE CHATID = '" + escapeLiteral(chId) + "' AND (VISIBILITY==1 " + getDeleteMSGClubingQuery(
                chId
            ) + ") "
        // A limit of -1 adds no LIMIT clause, so every visible row of the chat is returned, newest
        // first.
        var finalQuery = query + getOrderByQuery()
        if (limit != -1) {
            finalQuery += " limit $limit"
        }
        return CursorUtility.executeRawQuery(cliqUser, finalQuery)
    }

    /**
     * Builds the SQL without running it: one SELECT per chunk that SyncMessagesUtil returns and
     * marks as not synced, joined with UNION ALL. Chunks that are missing or already synced add
     * nothing, so an empty list or an all-synced list yields an empty builder.
     */
    fun getChunkQuery(
        cliqUser: CliqUser?,
        chunkIds: ArrayList<String>,
        chId: String
    ): StringBuilder {
        val chunkQuery = StringBuilder()
        val size = chunkIds.size
        for (i in 0 until size) {
            val chunkId = chunkIds[i]
            val messageChunk = SyncMessagesUtil.getMessageChunk(cliqUser, chunkId)
            // Skipped chunks still count toward the index check below, which is why a trailing
            // UNION ALL can remain after the loop.
            if (messageChunk != null && !messageChunk.isSync) {
                val startTime = SyncMessagesUtil.getStartTime(cliqUser, chunkId)
                val endTime = SyncMessagesUtil.getEndTime(cliqUser, chunkId)
                // Both STIME bounds are inclusive, so if two chunks share a boundary time the
                // message at that time appears in both selects, and UNION ALL keeps the duplicate.
                chunkQuery.append("SELECT * FROM zohochathistorymessage WHERE CHATID = '").append(escapeLiteral(chId))
                    .append("' AND (VISIBILITY==1 ").append(
                        getDeleteMSGClubingQuery(
                            chId
                        )
                    )
                    .append(")")
                    .append(
                        " AND "
                    )
                    .append("STIME >= '").append(escapeLiteral(startTime)).append("' AND STIME <= '")
                    .append(escapeLiteral(endTime)).append("' ")
                // The separator is placed by list position, not by whether a later chunk
                // contributes; for chunks a, b, c with c synced, the text ends with the b select
                // followed by 'UNION ALL ', which is trimmed next.
                if (i != chunkIds.size - 1) {
                    chunkQuery.append("UNION ALL ")
                }
            }
        }
        // Strips one dangling separator so the compound ends in a complete SELECT; at most one can
        // be left, because each contributing chunk appends at most one.
        if (chunkQuery.endsWith("UNION ALL ")) chunkQuery.setLength(chunkQuery.length - "UNION ALL ".length)
        return chunkQuery
    }


    /**
     * The leading space lets callers concatenate it directly after a WHERE clause or compound
     * query; STIME DESC puts the newest messages first.
     */
    fun getOrderByQuery(): String {
        return " ORDER BY STIME DESC"
    }

    /**
     * Doubles every single quote so the value can sit inside a '...' literal, e.g. it's becomes
     * it''s. A null value turns into the text null through Kotlin's Any?.toString(), so a null
     * chat ID matches rows whose CHATID is that text.
     */
    private fun escapeLiteral(value: Any?): String {
        return value.toString().replace("'", "''")
    }

    /**
     * Extends the caller's chunkQuery in place, then orders and limits the whole compound. Pass
     * the builder from getChunkQuery and do not reuse it afterwards: when it was non-empty, it is
     * left ending in 'UNION ALL ', because the final SELECT goes into a new string, not the
     * builder.
     */
    fun getSyncChunkMessagesByChunkId(
        cliqUser: CliqUser?,
        chunkQuery: StringBuilder,
        chunkId: String?,
        chId: String,
        limit: Int
    ): Cursor? {
        val orderByQuery = getOrderByQuery()
        // trim() treats a whitespace-only builder as empty, so blank input gets no leading UNION
        // ALL.
        if (chunkQuery.trim().isNotEmpty()) {
            chunkQuery.append("UNION ALL ")
        }
        val startTime = SyncMessagesUtil.getStartTime(cliqUser, chunkId)
        // The upper bound is open, so the chunk being loaded contributes everything from its start
        // time up to the newest message of the chat.
        val query =
            "SELECT * FROM zohochathistorymessage WHERE CHATID = '" + escapeLiteral(chId) + "' AND (VISIBILITY==1 " + getDeleteMSGClubingQuery(
                chId
            ) + ") AND STIME >= '" + escapeLiteral(startTime) + "'"
        // In a compound SELECT the trailing ORDER BY and LIMIT apply to the union as a whole, so
        // the limit counts rows across all chunks together, not per chunk.
        var finalQuery = chunkQuery.toString() + query + orderByQuery
        if (limit != -1) {
            finalQuery += " limit $limit"
        }
        // The outer SELECT wraps the ordered, limited compound as a subquery and returns the
        // message table's columns unchanged.
        val query1 = "SELECT * FROM ($finalQuery)"
        return CursorUtility.executeRawQuery(cliqUser, query1)
    }


    /**
     * chunksQuery must hold at least one SELECT, because the ORDER BY is appended to it as-is; an
     * empty builder with isPrivate false leaves only the ORDER BY clause.
     */
    fun getSyncChunkMessagesByChunksQuery(
        cliqUser: CliqUser?,
        chunksQuery: StringBuilder,
        chId: String,
        limit: Int,
        isPrivate: Boolean
    ): Cursor? {
        val orderByQuery = getOrderByQuery()
        var finalQuery = chunksQuery.toString() + orderByQuery
        // Only private chats add the chat's bottom-message rows, joined in front of the chunk
        // rows.
        if (isPrivate) {
            var bottomQuery =
                "SELECT * FROM zohochathistorymessage WHERE CHATID = '" + escapeLiteral(chId) + "' AND (VISIBILITY==1 " + getDeleteMSGClubingQuery(
                    chId
                ) + ") AND TYPE = '" + MSGTYPE.BOTTOMMESSAGE.ordinal + "'"
            // Wrapping the ordered chunk query in a subquery keeps its ORDER BY legal inside the
            // union; the LIMIT added below then counts the bottom-message rows as well.
            bottomQuery += " UNION ALL SELECT * FROM ( $finalQuery )"
            finalQuery = bottomQuery
        }
        if (limit != -1) {
            finalQuery += " limit $limit"
        }
        return CursorUtility.executeRawQuery(cliqUser, finalQuery)
    }

    // Hides a deleted message when the message right before it is also a deleted one
    // from the same sender on the same day.
    fun getDeleteMSGClubingQuery(chId: String?): String {
        // The escaped ID is repeated in all three subqueries, so each one looks only at earlier
        // rows of the same chat.
        val chatId = escapeLiteral(chId)
        // The fragment starts with ' and (', so it must follow a condition inside an open
        // parenthesis, as in (VISIBILITY==1 ...). Each subquery fetches the latest row of the chat
        // with a smaller STIME, correlated through the unaliased table name, so the outer query
        // must not alias the table. A deleted row is kept if that predecessor's TYPE, ZUID or day
        // differs; with no predecessor, each NOT IN list is empty and the row is kept.
        val query = " and (TYPE!=" + MSGTYPE.DELETED.ordinal + " or " +
                "TYPE not in (select innerdeleted.TYPE from " +
                "zohochathistorymessage as innerdeleted where innerdeleted." +
                "CHATID='" + chatId + "' and innerdeleted.STIME<" +
                "zohochathistorymessage.STIME order by innerdeleted." +
                "STIME DESC limit 1)" +
                " or ZUID not in (select innerdeleted.ZUID from " +
                "zohochathistorymessage as innerdeleted where innerdeleted." +
                "CHATID='" + chatId + "' and innerdeleted.STIME<" +
                "zohochathistorymessage.STIME order by innerdeleted." +
                "STIME DESC limit 1)" +
                " or STIME-(STIME%86400000) not in (select innerdeleted.STIME-(innerdeleted.STIME%86400000) from " +
                "zohochathistorymessage as innerdeleted where innerdeleted." +
                "CHATID='" + chatId + "' and innerdeleted.STIME<" +
                "zohochathistorymessage.STIME order by innerdeleted." +
                "STIME DESC limit 1)" +
                ")"
        // STIME-(STIME%86400000) floors a millisecond time to the start of its UTC day; e.g.
        // 172800500 and 172805000 both give 172800000. The predecessor is chosen regardless of its
        // VISIBILITY, so a hidden deleted row can still fold the next one.
        return query
    }

    /**
     * Both columns are compared with LIKE, so % and _ inside the values act as wildcards and ASCII
     * letters match without regard to case.
     */
    @SuppressLint("Recycle")
    fun queryMessageWithMsgIdAndChatId(
        cliqUser: CliqUser?,
        msgUid: String,
        chatId: String
    ): Cursor? {
        val selectQuery =
            "select * from zohochathistorymessage where MSGUID like " + "'" + escapeLiteral(msgUid) + "'" + " and CHATID like " + "'" + escapeLiteral(chatId) + "'"
        return CursorUtility.executeRawQuery(cliqUser, selectQuery)
    }


    @SuppressLint("Recycle")
    fun deleteMsgByChatIds(
        cliqUser: CliqUser?,
        threadChatList: String
    ) {
        // threadChatList is spliced after IN and must be a parenthesized list of quoted chat IDs,
        // e.g. ('a','b'); every message row of those chats is removed.
        val selectQuery =
            "DELETE FROM zohochathistorymessage WHERE CHATID IN " + threadChatList
        CursorUtility.executeSQL(cliqUser, selectQuery)
    }

    @SuppressLint("Range")
    fun fetchMsgsByMsgUId(cliqUser: CliqUser?, msgUid: String): Cursor {
        // Returns all rows with this MSGUID across every chat, not just one.
        val selectQuery =
            "select * from zohochathistorymessage where MSGUID=" + "'" + escapeLiteral(msgUid) + "'"
        return CursorUtility.executeRawQuery(cliqUser, selectQuery)
    }

    fun getFailedMsgIds(cliqUser: CliqUser): Cursor? {
        // Yields distinct chat IDs, not message IDs, for rows whose STATUS is 25; here the status
        // number is written literally rather than taken from MSGSTATUS.
        val SELECT_QUERY =
            "select DISTINCT CHATID from zohochathistorymessage where STATUS = 25"
        return CursorUtility.executeRawQuery(cliqUser, SELECT_QUERY)

    }

    fun getDeliveredMessageMetaByTime(cliqUser: CliqUser, time: String): Cursor {

        // Returns only the META column of delivered rows at this exact STIME, across all chats.
        val SELECT_QUERY = "select META from zohochathistorymessage" +
                " where STIME='" + escapeLiteral(time) + "' and STATUS='" + MSGSTATUS.DELIVERED.value() + "'"
        return CursorUtility.executeRawQuery(cliqUser, SELECT_QUERY)

    }

    fun getMessageByIdAndServerTime(
        cliqUser: CliqUser?, chId: String,
        startTime: Long, endTime: Long
    ): Cursor? {
        // Both bounds are exclusive, so a row at exactly startTime or endTime is left out; the
        // longs are appended as plain numbers.
        val SELECT_QUERY =
            "SELECT * FROM zohochathistorymessage WHERE CHATID = '" + escapeLiteral(chId) + "' and STIME < " + endTime + " and STIME > " + startTime
        return CursorUtility.executeRawQuery(cliqUser, SELECT_QUERY)

    }


    fun deleteMessageByTime(
        cliqUser: CliqUser?, chId: String,
        vararg time: String
    ): Cursor {

        // Joins the given times into a NOT IN list, e.g. "100" and "200" give STIME not in
        // (100,200), so every row of the chat except those is deleted. Times are not quoted and
        // must be numeric text.
        val timeList = time.joinToString(",")
        val SELECT_QUERY =
            "delete from zohochathistorymessage where CHATID='" + escapeLiteral(chId) + "' and STIME not in " + "(" + timeList + ")"
        return CursorUtility.executeRawQuery(cliqUser, SELECT_QUERY)
    }


    fun deleteMessageByChId(
        cliqUser: CliqUser?, chId: String,
    ): Cursor {

        // Removes every message row of the chat through a raw statement instead of the
        // content-resolver path that deleteMsgByChId uses.
        val SELECT_QUERY =
            "delete from zohochathistorymessage where CHATID='" + escapeLiteral(chId) + "'"
        return CursorUtility.executeRawQuery(cliqUser, SELECT_QUERY)
    }

    fun getLatestMessagesCount(
        cliqUser: CliqUser?,
        chId: String,
        time: Long
    ): Cursor {
        // Gives a single-row cursor holding the number of the chat's rows at or after time.
        val SELECT_QUERY = "select count(_id) from zohochathistorymessage" +
                " where CHATID='" + escapeLiteral(chId) + "' and STIME>=" + time
        return CursorUtility.executeRawQuery(cliqUser, SELECT_QUERY)
    }

    fun getTempMessages(cliqUser: CliqUser?, chId: String?): Cursor {
        // META IS NOT NULL together with NOT LIKE '' keeps only rows with non-empty META; ordered
        // by newest LMTIME, ties broken by newest STIME.
        val SELECT_QUERY =
            "SELECT * FROM zohochathistorymessage WHERE CHATID='" + escapeLiteral(chId) + "' and META IS NOT NULL and " +
                    "META NOT LIKE '' ORDER BY LMTIME DESC,STIME" +
                    " DESC"
        return CursorUtility.executeRawQuery(cliqUser, SELECT_QUERY)
    }

    fun getFailureMessageCount(cliqUser: CliqUser?): Cursor? {
        // Counts failed plain messages whose failure has not been shown yet (FAILSHOWN=0), across
        // every chat.
        val query = " WHERE STATUS=" + MSGSTATUS.FAILURE.value() + " and TYPE=" +
                MSGTYPE.MESSAGE.ordinal + " and FAILSHOWN=0"
        return CursorUtility.executeRawQuery(
            cliqUser,
            "SELECT COUNT(_id) FROM zohochathistorymessage" + query
        )
    }


    fun getPkIdChIdAndTimeListOfPrivateChats(cliqUser: CliqUser?): Cursor? {
        // Returns three columns for every private row in all chats, with no ordering.
        val query = "select _id,CHATID,STIME from zohochathistorymessage" +
                " where ISPRIVATE=1"
        return CursorUtility.executeRawQuery(cliqUser, query)
    }

    fun getPkIdAndTimeListOfPrivateChatsWithChid(cliqUser: CliqUser?, chId: String): Cursor? {
        val query = "select _id,STIME from zohochathistorymessage" +
                " where CHATID='" + escapeLiteral(chId) + "' and " +
                "ISPRIVATE=1"
        return CursorUtility.executeRawQuery(cliqUser, query)
    }

    /**
     * chIdCommaSeperated is wrapped in parentheses here, so pass quoted IDs without brackets, e.g.
     * 'a','b'; the Included variant below takes the same format.
     */
    fun getPkIdAndTimeListOfPrivateChatsWithChidExlcuded(
        cliqUser: CliqUser?,
        chIdCommaSeperated: String
    ): Cursor? {
        val query = "select _id,STIME from zohochathistorymessage" +
                " where CHATID not in (" + chIdCommaSeperated + ") and " +
                "ISPRIVATE=1"
        return CursorUtility.executeRawQuery(cliqUser, query)
    }

    fun getPkIdAndTimeListOfPrivateChatsWithChidIncluded(
        cliqUser: CliqUser?,
        chIdCommaSeperated: String
    ): Cursor? {
        val query = "select _id,STIME from zohochathistorymessage" +
                " where CHATID in (" + chIdCommaSeperated + ") and " +
                "ISPRIVATE=1"
        return CursorUtility.executeRawQuery(cliqUser, query)
    }

    fun getIdsByChIdAndMsgTime(cliqUser: CliqUser?, chId: String, msgTime: String): Cursor {
        // Reads the chat table, not the message table, matching the chat's LMTIME; a non-empty
        // cursor means the chat's last-message time equals msgTime.
        val query = "select CHATID from zohochathistory" +
                " where CHATID='" + escapeLiteral(chId) + "' and LMTIME='" + escapeLiteral(msgTime) + "'"
        return CursorUtility.executeRawQuery(cliqUser, query)
    }

    fun getNonPrivateMessageByChId(cliqUser: CliqUser?, chId: String): Cursor? {
        // Returns at most one row: the chat's newest non-private row by STIME.
        val query =
            "select * from zohochathistorymessage where CHATID='" + escapeLiteral(chId) +
                    "' and ISPRIVATE!=1" + " order by STIME" +
                    " DESC" + " limit 1"
        return CursorUtility.executeRawQuery(cliqUser, query)
    }


    fun getIsMessageDelivered(cliqUser: CliqUser?, msgId: String): Cursor {
        // msgId is not quoted, so it is compared as a number and must be numeric text; only the
        // STATUS column is returned, and the caller decides what counts as delivered.
        val SELECT_QUERY =
            "select STATUS from zohochathistorymessage where MSGID = " + msgId
        return CursorUtility.executeRawQuery(cliqUser, SELECT_QUERY)
    }

    fun getMessageByPkId(cliqUser: CliqUser?, pkId: String): Cursor? {
        // pkId is spliced without quotes and must be a numeric row ID.
        val SELECT_QUERY =
            "select * from zohochathistorymessage where _id=" + pkId
        return CursorUtility.executeRawQuery(cliqUser, SELECT_QUERY)
    }

    fun getStarredMessageByPkId(cliqUser: CliqUser?, pkId: String): Cursor? {
        // Runs the same query as getStarTypeByPkId: it reads only STAR for one row ID, given as a
        // quoted literal.
        val SELECT_QUERY =
            "select STAR from zohochathistorymessage where _id=" + "'" + escapeLiteral(pkId) + "'"
        return CursorUtility.executeRawQuery(cliqUser, SELECT_QUERY)
    }

    fun getStarTypeByPkId(cliqUser: CliqUser?, pkId: String): Cursor {
        val SELECT_QUERY =
            "select STAR from zohochathistorymessage where _id='" + escapeLiteral(pkId) + "'"
        return CursorUtility.executeRawQuery(cliqUser, SELECT_QUERY)
    }

    fun getMessageByChIdAndMsgId(cliqUser: CliqUser?, chId: String, msgId: String): Cursor? {
        val SELECT_QUERY =
            "select * from zohochathistorymessage where CHATID='" + escapeLiteral(chId) + "'" + " and MSGID='" + escapeLiteral(msgId) + "'"
        return CursorUtility.executeRawQuery(cliqUser, SELECT_QUERY)
    }

    fun getLastMessage(cliqUser: CliqUser?, chId: String): Cursor? {
        // Skips edit-info and bottom-message rows and takes the newest by LMTIME, then STIME;
        // hidden rows are included, unlike in getPreviousMessageInfo.
        val SELECT_QUERY =
            "SELECT * FROM zohochathistorymessage WHERE CHATID='" + escapeLiteral(chId) + "' and TYPE!='" + MSGTYPE.EDITINFO.ordinal + "' and TYPE!='" + MSGTYPE.BOTTOMMESSAGE.ordinal + "' ORDER BY LMTIME DESC,STIME DESC LIMIT 1"
        return CursorUtility.executeRawQuery(cliqUser, SELECT_QUERY)
    }

    fun getPreviousMessageInfo(cliqUser: CliqUser?, chId: String): Cursor? {
        // Same as getLastMessage plus VISIBILITY==1, so hidden rows are never returned.
        val SELECT_QUERY =
            "SELECT * FROM zohochathistorymessage WHERE CHATID='" + escapeLiteral(chId) + "' and TYPE!='" + MSGTYPE.EDITINFO.ordinal + "' and TYPE!='" + MSGTYPE.BOTTOMMESSAGE.ordinal + "' and VISIBILITY==1 ORDER BY LMTIME DESC,STIME DESC LIMIT 1"
        return CursorUtility.executeRawQuery(cliqUser, SELECT_QUERY)
    }

    fun getLastMessageServerTime(cliqUser: CliqUser?, chId: String): Cursor {
        // Same SQL as getLastMessage; the full row is returned, so callers read STIME from it.
        val SELECT_QUERY =
            "SELECT * FROM zohochathistorymessage WHERE CHATID='" + escapeLiteral(chId) + "' and " +
                    "TYPE!='" + MSGTYPE.EDITINFO.ordinal + "' and TYPE" +
                    "!='" + MSGTYPE.BOTTOMMESSAGE.ordinal + "' ORDER BY LMTIME DESC," +
                    "STIME DESC LIMIT 1"
        return CursorUtility.executeRawQuery(cliqUser, SELECT_QUERY)
    }

    fun getUnreadCount(cliqUser: CliqUser?, chId: String, unReadTime: String): Cursor? {
        // unReadTime goes in unquoted and must be numeric text; CHATID uses LIKE, so wildcard
        // characters in the ID widen the match.
        val SELECT_QUERY =
            "select count(CHATID) from zohochathistorymessage" +
                    " where CHATID like " + "'" + escapeLiteral(chId) + "'" + " and STIME" +
                    ">=" + unReadTime
        return CursorUtility.executeRawQuery(cliqUser, SELECT_QUERY)
    }

    fun getUnreadCountExcludeServerTime(
        cliqUser: CliqUser?, chId: String,
        unReadTime: String, sTime: String
    ): Cursor? {
        // Works like getUnreadCount but leaves out the row whose STIME equals sTime; both times
        // must be numeric text.
        val SELECT_QUERY =
            "select count(CHATID) from zohochathistorymessage" +
                    " where CHATID like " + "'" + escapeLiteral(chId) + "'" + " and STIME" +
                    ">=" + unReadTime + " and STIME!=" + sTime
        return CursorUtility.executeRawQuery(cliqUser, SELECT_QUERY)
    }

    fun getEmailIDFromZuid(cliqUser: CliqUser?, zUid: String): Cursor? {
        // Reads the contacts table and returns EMAIL for the given ZUID.
        val SELECT_QUERY =
            "select EMAIL from zohocontacts_v2 where ZUID='" + escapeLiteral(zUid) + "'"
        return CursorUtility.executeRawQuery(cliqUser, SELECT_QUERY)
    }


    fun getResendMessageCount(cliqUser: CliqUser?, chId: String): Cursor? {
        // Counts failed rows in one chat; unlike getFailureMessageCount, it ignores TYPE and
        // FAILSHOWN.
        val SELECT_QUERY = "select count(*) from zohochathistorymessage" +
                " where CHATID =" + "'" + escapeLiteral(chId) + "'" + " and STATUS" +
                " =" + "'" + MSGSTATUS.FAILURE.value() + "'"
        return CursorUtility.executeRawQuery(cliqUser, SELECT_QUERY)
    }

    fun getMessageByMsgUIdAndChId(
        cliqUser: CliqUser?,
        msgUid: String,
        chId: String
    ): Cursor {
        // From here on, most reads pass values as selection args for the ? placeholders, so they
        // are bound rather than quoted into the SQL text.
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochathistorymessage",
            null,
            "MSGUID=? " + " and CHATID=?",
            arrayOf(msgUid, chId),
            null,
            null,
            null,
            null
        )
    }

    fun getMessageByTimeAndChId(cliqUser: CliqUser?, originTime: String, chId: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochathistorymessage",
            null,
            "STIME=? " + " and CHATID=?",
            arrayOf(originTime, chId),
            null,
            null,
            null,
            null
        )

    }

    fun getMessageByTimeChIdAndSender(
        cliqUser: CliqUser?,
        time: String,
        chId: String,
        sender: String
    ): Cursor? {
        // Returns only _id and MESSAGE for the row that matches the time, chat and sender.
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochathistorymessage",
            arrayOf("_id", "MESSAGE"),
            "STIME=? and CHATID=? and ZUID=?",
            arrayOf(time, chId, sender),
            null,
            null,
            null,
            null
        )
    }

    fun getMessageByMsgId(cliqUser: CliqUser?, msgId: String?): Cursor {
        // The concatenation turns a null msgId into the text null, so it matches rows whose MSGID
        // is that text, never SQL NULL.
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochathistorymessage",
            null,
            "MSGID=?",
            arrayOf("" + msgId),
            null,
            null,
            null,
            null
        )
    }

    fun getMessageAndIdByMsgId(cliqUser: CliqUser?, msgId: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochathistorymessage",
            arrayOf("_id", "MESSAGE"),
            "MSGID=?",
            arrayOf(msgId),
            null,
            null,
            null,
            null
        )
    }

    fun getMessageByChId(cliqUser: CliqUser?, chId: String): Cursor? {
        // Despite the method name, this reads the chat table and returns the chat row itself.
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochathistory",
            null,
            "CHATID=?",
            arrayOf(chId),
            null,
            null,
            null,
            null
        )
    }

    fun getMessageByMsgIdAndChId(
        cliqUser: CliqUser?,
        msgId: String,
        chId: String
    ): Cursor? {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochathistorymessage",
            null,
            "MSGID=? and CHATID=?",
            arrayOf(msgId, chId),
            null,
            null,
            null,
            null
        )
    }

    fun getDeliveredMessage(
        cliqUser: CliqUser?,
        msgUid: String,
        time: String,
        chId: String
    ): Cursor? {
        // Matches a delivered row in the chat by either MSGUID (with LIKE) or exact STIME; the
        // parentheses keep the OR from escaping the chat and status conditions.
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochathistorymessage",
            null,
            "(MSGUID like ? or STIME=?) " + " and CHATID=? and STATUS=?",
            arrayOf(msgUid, time, chId, MSGSTATUS.DELIVERED.value().toString()),
            null,
            null,
            null,
            null
        )
    }

    fun getLmTimeByChId(cliqUser: CliqUser?, chId: String): Cursor {
        // Reads LMTIME from the search-history table for the chat.
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochatsearchhistory",
            arrayOf("LMTIME"),
            "CHATID=?",
            arrayOf(chId),
            null,
            null,
            null,
            null
        )
    }

    fun getMessageIdByChId(cliqUser: CliqUser?, chId: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochathistorymessage",
            arrayOf("_id"), "CHATID=?",
            arrayOf(chId), null, null, null, null
        )
    }

    fun getFailedLocalMessages(
        cliqUser: CliqUser?,
        chId: String
    ): Cursor {
        // Returns the chat's failed rows, newest STIME first.
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochathistorymessage",
            null, "CHATID=? and STATUS=?",
            arrayOf(chId, MSGSTATUS.FAILURE.value().toString()), null, null, "STIME DESC", null
        )
    }

    fun getMessageChatByChIdAndLMTime(
        cliqUser: CliqUser?,
        chId: String,
        lmTime: String
    ): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochathistorymessage",
            null, "CHATID=? and LMTIME=?",
            arrayOf(chId, lmTime), null, null, null, null
        )
    }

    fun getMessageByChIdAndServerTime(
        cliqUser: CliqUser?,
        chId: String,
        msgTime: String
    ): Cursor {
        // The limit "1" returns at most one row even if several share the chat and STIME.
        return CursorUtility.executeQuery(
            cliqUser, "zohochathistorymessage", null, "CHATID =? AND STIME =? ",
            arrayOf(chId, msgTime), null, null, null, "1"
        )
    }

    fun getMsgUIdByChIdAndTime(
        cliqUser: CliqUser?,
        chId: String,
        msgTime: String
    ): Cursor {
        return CursorUtility.executeQuery(
            cliqUser, "zohochathistorymessage", arrayOf("MSGUID"), "CHATID =? AND STIME =? ",
            arrayOf(chId, msgTime), null, null, null, "1"
        )
    }

    fun getMessageByChIdAndMsgUId(
        cliqUser: CliqUser?,
        chId: String,
        msgUid: String
    ): Cursor {
        return CursorUtility.executeQuery(
            cliqUser, "zohochathistorymessage", null, "CHATID=?" + " and MSGUID=?",
            arrayOf(chId, msgUid), null, null, null, null
        )
    }

    fun getAttachmentsByTime(
        cliqUser: CliqUser?, time: Long, chId: String
    ): Cursor {
        // Returns rows of the four attachment types (image, audio, other, video) at or before
        // time; time is appended as a number while the other values are bound.
        return CursorUtility.executeQuery(
            cliqUser, "zohochathistorymessage", null, "CHATID=?" +
                    " and (TYPE=?" + " or TYPE=?" + " or TYPE=?" + " or TYPE=?)" + " and STIME<=" + time,
            arrayOf(
                chId, "" + MSGTYPE.ATTIMAGE.ordinal, "" +
                        MSGTYPE.ATTAUDIO.ordinal, "" + MSGTYPE.ATTOTHER.ordinal, "" + MSGTYPE.ATTVIDEO.ordinal
            ), null, null, null, null
        )
    }

    fun getLatestSentTime(
        cliqUser: CliqUser?,
        chId: String
    ): Cursor {
        // Gives the STIME of the newest delivered row in the chat; an empty cursor means the chat
        // has no delivered row.
        return CursorUtility.executeQuery(
            cliqUser, "zohochathistorymessage", arrayOf("STIME"),
            "CHATID=?" + " and STATUS=?",
            arrayOf(chId, MSGSTATUS.DELIVERED.value().toString()), null, null, "STIME DESC", "1"
        )
    }

    fun getMessageIdByPrivate(
        cliqUser: CliqUser?
    ): Cursor {
        // Fetches at most one private row ID, which is enough to test whether any private message
        // exists.
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochathistorymessage",
            arrayOf("_id"),
            "ISPRIVATE=1", null, null, null, null, "1"
        )
    }

    fun getPrivateIdChatByPhId(cliqUser: CliqUser?, pkId: String): Cursor {
        // The cursor is non-empty only when the row exists and is private.
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochathistorymessage",
            arrayOf("_id"),
            "ISPRIVATE=1 and _id=?",
            arrayOf(pkId), null, null, null, "1"
        )
    }

    fun getMessageById(
        cliqUser: CliqUser?,
        pkId: String
    ): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochathistorymessage",
            null, "_id=?",
            arrayOf(pkId), null, null, null, "1"
        )
    }

    fun getMsgTimeAndZUidById(cliqUser: CliqUser?, id: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochathistorymessage",
            arrayOf("ZUID", "STIME"), "_id=?",
            arrayOf(id), null, null, null, "1"
        )
    }

    fun getUnSendMessages(cliqUser: CliqUser?): Cursor {
        // Returns failed plain messages from every chat, oldest STIME first.
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochathistorymessage",
            null, "STATUS=? and TYPE=?",
            arrayOf(MSGSTATUS.FAILURE.value().toString(), MSGTYPE.MESSAGE.ordinal.toString()),
            null,
            null,
            "STIME ASC",
            null
        )
    }

    fun getFailedMessagesByChIdWithTimeASC(cliqUser: CliqUser?, chId: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochathistorymessage", null,
            "STATUS=? and CHATID=?",
            arrayOf(MSGSTATUS.FAILURE.value().toString(), chId), null, null, "STIME ASC", null
        )
    }

    fun getFailedMessagesByChIdOrderByTime(cliqUser: CliqUser?, chId: String): Cursor {
        // Orders by LMTIME ascending, unlike the STIME-based failure queries.
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochathistorymessage",
            null, "CHATID=? and STATUS=?",
            arrayOf(chId, "" + MSGSTATUS.FAILURE.value()),
            null,
            null,
            "LMTIME", null
        )
    }

    fun getFailedMsgByChIdOrderByTimeDesc(cliqUser: CliqUser?, chId: String): Cursor {
        // Returns only the chat's latest failed row by LMTIME.
        return CursorUtility.executeQuery(
            cliqUser, "zohochathistorymessage", null, "CHATID=? and "
                    + "STATUS=?", arrayOf(chId, "" + MSGSTATUS.FAILURE.value()), null, null, "LMTIME desc", "1"
        )

    }

    fun queryMessageByChIdAndMsgUid(cliqUser: CliqUser?, chId: String, msgUid: String): Cursor {
        // Uses LIKE on both values and returns only the STIME of at most one row.
        return CursorUtility.executeQuery(
            cliqUser, "zohochathistorymessage", arrayOf("STIME"),
            "CHATID like ? and MSGUID like ?",
            arrayOf(chId, msgUid),
            null,
            null,
            null,
            "1"
        )
    }

    fun getMessageByZUidAndTime(cliqUser: CliqUser?, sender: String, time: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser, "zohochathistorymessage", null, "STIME=? and ZUID=?",
            arrayOf(time, sender), null, null, null, "1"
        )
    }

    fun getMessageByPkIdAndModified(cliqUser: CliqUser?, pkId: String): Cursor {
        // Returns the row's META only when MODIFIED=1; otherwise the cursor is empty.
        return CursorUtility.executeQuery(
            cliqUser, "zohochathistorymessage", arrayOf("META"),
            "_id=? and MODIFIED=1",
            arrayOf(pkId), null, null, null, "1"
        )
    }

    fun getTypeZuidAndTime(cliqUser: CliqUser?, chId: String, serverTime: String): Cursor {
        // Returns TYPE, ZUID and STIME of the chat's rows strictly after serverTime, in no set
        // order.
        return CursorUtility.executeQuery(
            cliqUser, "zohochathistorymessage",
            arrayOf("TYPE", "ZUID", "STIME"), "CHATID=? and " +
                    "STIME>?",
            arrayOf(chId, serverTime), null, null, null, null
        )
    }

    fun getUnsentMessages(cliqUser: CliqUser?, chid: String): Cursor {
        // Any STATUS value other than delivered or sent counts as unsent here.
        return CursorUtility.executeQuery(
            cliqUser, "zohochathistorymessage", arrayOf(
                "MESSAGE", "_id", "STIME", "CHATID"
            ), "STATUS!=? and STATUS!=? and CHATID=?",
            arrayOf(MSGSTATUS.DELIVERED.value().toString(), MSGSTATUS.SENT.value().toString(), chid), null, null, null, null
        )
    }

    fun getStarByTime(cliqUser: CliqUser?, serverTime: String): Cursor? {
        // Returns STAR for every row at that STIME across all chats.
        return CursorUtility.executeQuery(
            cliqUser, "zohochathistorymessage", arrayOf("STAR"), "STIME" +
                    "=?", arrayOf(serverTime), null, null, null, null
        )
    }

    fun getFailedMessageByChId(
        cliqUser: CliqUser?,
        chId: String
    ): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochathistorymessage",
            null, "CHATID=? and STATUS=?",
            arrayOf(chId, MSGSTATUS.FAILURE.value().toString()), null, null, "STIME ASC", null);
    }

    fun updateMessageById(cliqUser: CliqUser?, cv: ContentValues, id: String) {
        // Updates go through the app context's content resolver on the message content URI; this
        // method and updateMessageByPkId issue the same update by _id.
        CursorUtility.update(
            cliqUser,
            CliqSdk.appContext.contentResolver,
            ZohoChatContract.ChatHistoryMessage.CONTENT_URI,
            cv,
            "_id=?",
            arrayOf(id)
        )
    }

    fun updateMessageByPkId(cliqUser: CliqUser?, cv: ContentValues, pkId: String?) {
        CursorUtility.update(
            cliqUser,
            CliqSdk.appContext.contentResolver,
            ZohoChatContract.ChatHistoryMessage.CONTENT_URI,
            cv,
            "_id=?",
            arrayOf(pkId)
        )
    }

    fun updateMessageByChIdAndMsgUId(
        cliqUser: CliqUser?, cv: ContentValues, chId: String, msgUId: String
    ) {
        CursorUtility.update(
            cliqUser,
            CliqSdk.appContext.contentResolver,
            ZohoChatContract.ChatHistoryMessage.CONTENT_URI,
            cv,
            "MSGUID=? and CHATID=?",
            arrayOf(msgUId, chId)
        )
    }

    fun updateMessageByMsgId(cliqUser: CliqUser?, cv: ContentValues, msgId: String) {
        CursorUtility.update(
            cliqUser,
            CliqSdk.appContext.contentResolver,
            ZohoChatContract.ChatHistoryMessage.CONTENT_URI,
            cv,
            "MSGID=?",
            arrayOf(msgId)
        )
    }

    fun makeMsgAsFailure(cliqUser: CliqUser?, cv: ContentValues, msgId: String) {
        // The STATUS guard leaves a row that is already delivered untouched, so a late failure
        // mark cannot overwrite a delivered status.
        CursorUtility.update(
            cliqUser,
            CliqSdk.appContext.contentResolver,
            ZohoChatContract.ChatHistoryMessage.CONTENT_URI,
            cv,
            "MSGID=?" + " and STATUS!=" + MSGSTATUS.DELIVERED.value(),
            arrayOf(msgId)
        )
    }

    fun updateMessageByChIdAndTime(
        cliqUser: CliqUser?, cv: ContentValues, chId: String, msgTime: String
    ) {
        CursorUtility.update(
            cliqUser,
            CliqSdk.appContext.contentResolver,
            ZohoChatContract.ChatHistoryMessage.CONTENT_URI,
            cv,
            "CHATID =? AND STIME =? ",
            arrayOf(
                chId, msgTime
            )
        )
    }

    fun updateMessageBySTime(cliqUser: CliqUser?, cv: ContentValues, sTime: String) {
        // Updates every row at that STIME, whatever its chat.
        CursorUtility.update(
            cliqUser,
            CliqSdk.appContext.contentResolver,
            ZohoChatContract.ChatHistoryMessage.CONTENT_URI,
            cv,
            "STIME=?",
            arrayOf(
                sTime
            )
        )
    }


    fun updateMessageByChIdAndLMsgTimeContaining(
        cliqUser: CliqUser?, cv: ContentValues, chId: String, LMsgTime: String
    ) {
        // STIME <= LMsgTime is inclusive, while updateReadMessage below uses a strict <; both
        // match the chat ID with LIKE.
        CursorUtility.update(
            cliqUser,
            CliqSdk.appContext.contentResolver,
            ZohoChatContract.ChatHistoryMessage.CONTENT_URI,
            cv,
            "CHATID like ? and STIME <= ?",
            arrayOf(chId, LMsgTime)
        )
    }


    fun updateReadMessage(
        cliqUser: CliqUser?, cv: ContentValues, chId: String, lmTime: String
    ) {
        CursorUtility.update(
            cliqUser,
            CliqSdk.appContext.contentResolver,
            ZohoChatContract.ChatHistoryMessage.CONTENT_URI,
            cv,
            "CHATID like ? and STIME < ?",
            arrayOf(chId, lmTime)
        )
    }

    fun deleteMsgByChId(cliqUser: CliqUser?, chId: String) {
        // Deletes every message row of the chat through the content resolver.
        CursorUtility.delete(
            cliqUser, CliqSdk.appContext.contentResolver,
            ZohoChatContract.ChatHistoryMessage.CONTENT_URI,
            "CHATID=?",
            arrayOf(chId)
        )
    }

    fun clearHistoryMsgBySTime(cliqUser: CliqUser?, clearChId: String, clearTime: Long) {
        // clearTime is appended as a number, and everything in the chat at or before it is
        // deleted; deleteMessageBySTime issues the same delete.
        CursorUtility.delete(
            cliqUser,
            CliqSdk.appContext.contentResolver,
            ZohoChatContract.ChatHistoryMessage.CONTENT_URI,
            "CHATID=?" + " and STIME<=" + clearTime,
            arrayOf(clearChId)
        )
    }

    fun deleteMessageBySTime(cliqUser: CliqUser, chId: String, time: Long) {
        CursorUtility.delete(
            cliqUser, CliqSdk.appContext.contentResolver,
            ZohoChatContract.ChatHistoryMessage.CONTENT_URI,
            "CHATID=?" + " and STIME<=" + time,
            arrayOf(chId)
        )
    }

    fun deleteMessageByChIdAndSTime(cliqUser: CliqUser?, chId: String, time: String) {
        CursorUtility.delete(
            cliqUser, CliqSdk.appContext.contentResolver,
            ZohoChatContract.ChatHistoryMessage.CONTENT_URI,
            "CHATID =? AND STIME =? ",
            arrayOf(
                chId, time
            )
        )
    }

    fun deleteMessageByChIdAndMsgId(cliqUser: CliqUser?, chId: String, msgId: String) {
        CursorUtility.delete(
            cliqUser,
            CliqSdk.appContext.contentResolver,
            ZohoChatContract.ChatHistoryMessage.CONTENT_URI,
            "CHATID =? AND MSGID =? ",
            arrayOf(chId, msgId)
        )
    }


    fun deleteTempMeta(cliqUser: CliqUser?, chId: String) {
        // Removes the chat's rows whose ISTEMP is 1 or 2.
        CursorUtility.delete(
            cliqUser,
            CliqSdk.appContext.contentResolver,
            ZohoChatContract.ChatHistoryMessage.CONTENT_URI, "CHATID" +
                    " =? AND (ISTEMP =? OR ISTEMP =?)",
            arrayOf(chId, "1", "2")
        )
    }

    fun deleteTempInfoFromChatHistory(cliqUser: CliqUser?, chId: String, exceptItemId: String?) {
        // Clears only the TEMP_INFO column and keeps the rows; exceptItemId must be
        // comma-separated row IDs without brackets, e.g. 4,9, because the parentheses are added
        // here.
        var query = "UPDATE zohochathistorymessage SET " +
                "TEMP_INFO = NULL WHERE CHATID = '${escapeLiteral(chId)}' "
        if (exceptItemId != null) {
            query += "AND _id NOT IN ($exceptItemId)"
        }
        CursorUtility.executeSQL(cliqUser, query)
    }

    fun deleteMessageById(cliqUser: CliqUser?, id: String) {
        CursorUtility.delete(
            cliqUser, CliqSdk.appContext.contentResolver,
            ZohoChatContract.ChatHistoryMessage.CONTENT_URI,
            "_id=?",
            arrayOf(id)
        )
    }

    fun deleteMsgByTime(cliqUser: CliqUser?, time: String) {
        // Deletes rows at that STIME in every chat.
        CursorUtility.delete(
            cliqUser,
            CliqSdk.appContext.contentResolver,
            ZohoChatContract.ChatHistoryMessage.CONTENT_URI,
            "STIME =? ",
            arrayOf(
                time
            )
        )
    }

    fun insertHistory(
        currentuser: CliqUser?, resolver: ContentResolver?,
        wmsid: String?, dname: String?
    ): String {
        // The three insertHistory overloads forward their arguments unchanged to CursorUtility and
        // return whatever it returns.
        return CursorUtility.insertHistory(
            currentuser,
            resolver,
            wmsid,
            dname
        )
    }

    fun insertHistory(
        currentuser: CliqUser?, resolver: ContentResolver?,
        chatid: String?, title: String?,
        actparticipants: String?,
        actpartsenderid: String?, unreadlines: Int?,
        lmtime: Long, lmsginfo: String?,
        isinsync: Int, isprivate: Int, partcount: String?,
        email: String?
    ): String {
        return CursorUtility.insertHistory(
            currentuser,
            resolver,
            chatid,
            title,
            actparticipants,
            actpartsenderid,
            unreadlines, lmtime, lmsginfo, isinsync,
            isprivate, partcount, email
        )
    }

    fun insertHistory(
        currentuser: CliqUser?, resolver: ContentResolver?,
        chatid: String?, title: String?,
        actparticipants: String?,
        actpartsenderid: String?, unreadlines: Int?,
        lmtime: Long, lmsginfo: String?, draftinfo: String?,
        isinsync: Int, isprivate: Int, partcount: String?,
        type: Int, ctype: Int, removed: Int, pinned: Int,
        email: String?, muteinterval: Long,
        customgroup: Int, annonUser: Int, chatScore: String?
    ): String {
        return CursorUtility.insertHistory(
            currentuser,
            resolver,
            chatid, title, actparticipants, actpartsenderid, unreadlines,
            lmtime, lmsginfo, draftinfo, isinsync, isprivate, partcount,
            type, ctype, removed, pinned, email, muteinterval, customgroup,
            annonUser, chatScore
        )
    }


    fun getChatHistory(
        currentuser: CliqUser?,
        chatid: String?, title: String?,
        actparticipants: String?,
        actpartsenderid: String?, unreadlines: Int?,
        lmtime: Long, lmsginfo: String?, draftinfo: String?,
        isinsync: Int, isprivate: Int, partcount: String?,
        type: Int, ctype: Int, removed: Int, pinned: Int,
        email: String?, muteinterval: Long,
        customgroup: Int, annonUser: Int, chatScore: String?
    ): ContentValues {
        // Builds the chat ContentValues through CursorUtility without writing them.
        return CursorUtility.getChatHistory(
            currentuser,
            chatid, title, actparticipants, actpartsenderid, unreadlines,
            lmtime, lmsginfo, draftinfo, isinsync, isprivate, partcount,
            type, ctype, removed, pinned, email, muteinterval,
            customgroup,
            annonUser, chatScore
        )
    }

    fun insertTempHistory(
        currentuser: CliqUser?, resolver: ContentResolver?,
        chatid: String?, title: String?,
        actparticipants: String?, unreadlines: Int?,
        lmtime: Long?, lmsginfo: String?,
        isinsync: Boolean, isprivate: Int, partcount: String?,
        ctype: Int, removed: Int, senderid: String?,
        muted_interval: Long, custom_group: Int
    ): String? {
        // May return null, unlike the insertHistory overloads.
        return CursorUtility.insertTempHistory(
            currentuser,
            resolver, chatid, title, actparticipants,
            unreadlines, lmtime, lmsginfo,
            isinsync, isprivate, partcount,
            ctype, removed, senderid, muted_interval, custom_group
        )
    }

    fun insertHistoryChatMessage(
        currentuser: CliqUser?,
        resolver: ContentResolver?, revision: Int, zuid: String?,
        chatid: String?, dname: String?, msgid: String?, msguid: String?,
        modified: Int, message: String?, type: MSGTYPE?,
        isprivate: Int?, stime: String?, status: MSGSTATUS?,
        meta: Any?, star: Int, temp: Int, visibility: Int,
        translation: String?, is_read: Boolean,
        is_post_in_parent: Boolean, isModerated: Int = -1, dlpStatus: Any? = null
    ): String {
        // Every insertHistoryChatMessage overload calls the same CursorUtility method. By
        // position, its arguments after temp are a new-row flag, visibility, file path,
        // translation, a read flag, a post-in-parent flag, moderation, DLP status, one value
        // always null here, and upload config JSON. This overload passes false for the new-row
        // flag and fills the rest from its parameters.
        return CursorUtility.insertHistoryChatMessage(
            currentuser,
            resolver,
            revision, zuid, chatid,
            dname, msgid, msguid, modified, message,
            type, isprivate, stime, status, meta, star, temp, false,
            visibility, null, translation, is_read, is_post_in_parent,
            isModerated, dlpStatus, null, null
        )
    }

    fun insertHistoryChatMessage(
        currentuser: CliqUser?,
        translation: String?, resolver: ContentResolver?,
        revision: Int, zuid: String?, chatid: String?,
        dname: String?, msgid: String?, msguid: String?,
        modified: Int, message: String?,
        type: MSGTYPE?, isprivate: Int?,
        stime: String?, status: MSGSTATUS?,
        meta: Any?, star: Int, temp: Int, isModerated: Int = -1,
        dlpStatus: Any? = null
    ): String {
        // Fixes visibility at 1 and passes false for the new-row, read and post-in-parent flags,
        // with no file path.
        return CursorUtility.insertHistoryChatMessage(
            currentuser, resolver,
            revision, zuid, chatid, dname, msgid, msguid, modified,
            message, type, isprivate, stime, status, meta, star, temp,
            false,
            1,
            null,
            translation,
            false,
            false,
            isModerated,
            dlpStatus,
            null,
            null
        )
    }


    fun insertHistoryChatMessage(
        currentuser: CliqUser?, resolver: ContentResolver?,
        revision: Int, zuid: String?,
        chatid: String?, dname: String?, msgid: String?,
        msguid: String?, modified: Int, message: String?, type: MSGTYPE?,
        isprivate: Int?, stime: String?, status: MSGSTATUS?,
        meta: Any?, star: Int, temp: Int,
        filepath: String?, isModerated: Int = -1, dlpStatus: Any? = null, uploadConfig: UploadConfig? = null
    ): String {
        // Takes a file path and an optional UploadConfig; translation is null and visibility is 1.
        return CursorUtility.insertHistoryChatMessage(
            currentuser,
            resolver, revision, zuid, chatid, dname, msgid, msguid, modified, message,
            type, isprivate, stime, status, meta, star, temp,
            false, 1, filepath, null, false, false, isModerated,
            dlpStatus, null, uploadConfig?.let {
                // The config is serialized to JSON with the shared Moshi adapter; a null config
                // passes null.
                RetrofitBuilder.moshi.adapter(
                    UploadConfig::class.java
                ).toJson(uploadConfig)
            }
        )
    }


    fun insertHistoryChatMessage(
        currentuser: CliqUser?,
        translation: String?, resolver: ContentResolver?, revision: Int,
        zuid: String?, chatid: String?,
        dname: String?, msgid: String?, msguid: String?,
        modified: Int, message: String?,
        type: MSGTYPE?, isprivate: Int?,
        stime: String?, status: MSGSTATUS?,
        meta: Any?, star: Int, temp: Int,
        isnew: Boolean, postinparent: Boolean,
        isModerated: Int = -1, dlpStatus: Any? = null
    ): String {
        // The only overload that lets the caller set the new-row and post-in-parent flags;
        // visibility stays fixed at 1.
        return CursorUtility.insertHistoryChatMessage(
            currentuser,
            resolver, revision, zuid, chatid, dname, msgid, msguid, modified, message,
            type, isprivate, stime, status, meta, star, temp, isnew, 1, null, translation,
            false, postinparent, isModerated, dlpStatus, null, null
        )
    }


    fun getMsgPkIdAndMsgUIdByChId(
        cliqUser: CliqUser?,
        chId: String, msgUIdList: String
    ): Cursor? {
        // msgUIdList is wrapped in parentheses and must be quoted, comma-separated MSGUIDs, e.g.
        // 'u1','u2'.
        return CursorUtility.executeRawQuery(
            cliqUser,
            "select _id,MSGUID from zohochathistorymessage" +
                    " where MSGUID in " + "(" + msgUIdList + ") and CHATID"
                    + "=" + "'" + escapeLiteral(chId) + "'"
        )
    }

    fun getMessageByMsgIdsAndChId(
        cliqUser: CliqUser?, chId: String,
        msgIdList: String
    ): Cursor? {
        // msgIdList is spliced into the selection while the chat ID is bound; pass comma-separated
        // IDs without brackets.
        return CursorUtility.executeQuery(
            cliqUser, "zohochathistorymessage", arrayOf(
                "_id", "MSGID",
                "STATUS", "FILEPATH", "STIME"
            ), "MSGID"
                    + " in (" + msgIdList + ") and CHATID=?",
            arrayOf(chId), null, null, null, null
        )
    }

    fun insertMessageSpanIndex(cliqUser: CliqUser?, pkId: String, newSpanListString: String) {
        // Overwrites SPAN_INDEX_INFO with the given string; updateMessageSpanIndex uses this to
        // store its merged list.
        val updateSpanListContent = ContentValues()
        updateSpanListContent.put(
            "SPAN_INDEX_INFO",
            newSpanListString
        )
        CursorUtility.update(
            cliqUser,
            CliqSdk.appContext.contentResolver,
            ZohoChatContract.ChatHistoryMessage.CONTENT_URI,
            updateSpanListContent,
            "_id =?",
            arrayOf(pkId)
        )
    }

    fun updateMessageSpanIndex(cliqUser: CliqUser?, pkId: String, newSpanList: List<Hashtable<*, *>>) {
        // Read, merge, write: existing span entries stay first and newSpanList is appended, e.g.
        // stored [h1] plus new [h2] becomes [h1, h2]; duplicates are kept.
        val existingData =
            CursorUtility.executeRawQuery(cliqUser, "SELECT SPAN_INDEX_INFO FROM zohochathistorymessage WHERE _id = '${escapeLiteral(pkId)}'")

        val finalList = ArrayList<Hashtable<*, *>>()
        // If no row has this _id, the list is just newSpanList, and the update below changes no
        // rows.
        if (existingData.moveToFirst()) {
            val columnIndex =
                existingData.getColumnIndex("SPAN_INDEX_INFO")
            if (columnIndex != -1) {
                val spanListString = existingData.getString(columnIndex)
                val spanListObject = HttpDataWraper.getObject(spanListString)
                // Only list entries that are Hashtables survive; anything else in the stored value
                // is dropped when it is rewritten.
                if (spanListObject is ArrayList<*>) {
                    spanListObject.forEach {
                        if (it is Hashtable<*, *>) {
                            finalList.add(it)
                        }
                    }
                }
            }
        }
        // This method owns the read cursor and closes it itself, unlike the query methods above
        // that hand theirs to the caller.
        existingData.close()
        finalList.addAll(newSpanList)
        val newSpanListString = HttpDataWraper.getString(finalList)
        insertMessageSpanIndex(cliqUser, pkId, newSpanListString)
    }

    fun nukeTable(cliqUser: CliqUser?) {
        // A null selection with no args deletes every row of the message table for this user.
        CursorUtility.delete(
            cliqUser,
            CliqSdk.appContext.contentResolver,
            ZohoChatContract.ChatHistoryMessage.CONTENT_URI,
            null,
            null
        )
    }
}
