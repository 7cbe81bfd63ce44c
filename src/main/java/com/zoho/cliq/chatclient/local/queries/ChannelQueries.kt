/*
 * Wraps reads and writes of the zohochannel table for a given CliqUser. Most reads build a Cursor
 * through CursorUtility. Some use raw SQL with single-quote-escaped literals, and the rest use
 * parameterized selections. Updates and deletes go through the app ContentResolver on
 * Channel.CONTENT_URI, while updateJoinStatus writes asynchronously through the Room channel DAO.
 * Returned cursors belong to the caller, who must close them; only getSyncAndNextTokenTable and
 * getChannelOCIdByChId close their own cursor and return plain values. Status filters compare
 * against CHANNELSTATUS ordinals, so reordering that enum changes which stored rows every status
 * query matches.
 */
package com.zoho.cliq.chatclient.local.queries

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.LogMessage
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract.CHANNELSTATUS
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract.Channel
import com.zoho.cliq.chatclient.utils.preferences.ModulePermissionUtil
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable
import kotlinx.coroutines.launch

object ChannelQueries {

    // Doubles single quotes so a value can be embedded in a quoted SQL literal
    private fun escape(value: String?): String? = value?.replace("'", "''")

    /**
     * JvmStatic lets Java callers invoke ChannelQueries.updateJoinStatus directly instead of going
     * through the object's INSTANCE.
     */
    @JvmStatic
    fun updateJoinStatus(cliqUser: CliqUser?, status: Int, chId: String) {
        // The write is launched on CliqSdk's coroutine scope and this function returns before it
        // runs, so a read issued right after the call may still see the old status.
        CliqSdk.coroutineScope.launch {
            SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser)
                .roomChannelDao()
                .updateJoinStatus(status, chId)
        }
    }

    fun getPhotoIdByChId(cliqUser: CliqUser?, chId: String): Cursor {
        // escape keeps a quote inside the id from ending the literal; for example, a'b becomes
        // 'a''b' in the SQL.
        val query = "select PHOTOID from zohochannel where CHATID='${escape(chId)}'"
        return CursorUtility.executeRawQuery(cliqUser, query)
    }

    /**
     * chatIds is pasted as-is inside IN (...), so the caller must pass an already quoted,
     * comma-separated list such as 'id1','id2'.
     */
    fun getChannelsByIds(cliqUser: CliqUser?, chatIds: String): Cursor {
        val query =
            "SELECT CHATID,TYPE,SCIDLIST,SCIDCOUNT FROM zohochannel WHERE CHATID IN ($chatIds)"
        return CursorUtility.executeRawQuery(cliqUser, query)
    }

    /**
     * Returns at most 10 rows. Non-empty text runs a search that widens in up to three passes,
     * while null or empty text falls back to getJoinedChannels. Every pass also ANDs the
     * channel-type permission clause for this user.
     */
    fun refreshChannelQuery(cliqUser: CliqUser?, charSequence: String?): Cursor? {
        var cursor: Cursor? = null
        try {
            if (charSequence != null && charSequence.isNotEmpty()) {
                // Name-prefix matches rank first, then joined name matches, then joined sub-channel name matches
                val startQuery =
                    "select *,0 as first from zohochannel where NAME like '#${escape(charSequence)}%' and ${
                        ModulePermissionUtil.getChannelTypePermissionQuery(
                            cliqUser
                        )
                    }"
                // Takes substring matches that do not start with '#'+text and limits them to
                // joined channels, so these rows never overlap the startQuery rows in the UNION.
                val centerQuery =
                    "select *,1 as first from zohochannel where NAME like '%${escape(charSequence)}%' and NAME not like '#${escape(charSequence)}%' and STATUS=${CHANNELSTATUS.JOINED.ordinal} and ${
                        ModulePermissionUtil.getChannelTypePermissionQuery(
                            cliqUser
                        )
                    }"
                // Matches the text anywhere in SCNAME, only for joined channels whose SCIDCOUNT is
                // at most 1.
                val scStartQuery =
                    "select *,2 as first from zohochannel where SCNAME like '%${escape(charSequence)}%' and SCIDCOUNT<=1 and STATUS=${CHANNELSTATUS.JOINED.ordinal} and ${
                        ModulePermissionUtil.getChannelTypePermissionQuery(
                            cliqUser
                        )
                    }"
                // The first pass fetches prefix matches only, and if it already yields 10 rows the
                // wider queries are skipped.
                cursor = CursorUtility.executeRawQuery(cliqUser, startQuery + " limit 10")
                if (cursor.count < 10) {
                    // The lambda in also runs before the assignment, so the cursor it closes is
                    // still the previous pass's cursor. Ordering by first keeps prefix hits ahead:
                    // with 3 prefix hits, this returns those 3 rows followed by up to 7 substring
                    // hits.
                    cursor =
                        CursorUtility.executeRawQuery(
                            cliqUser,
                            "$startQuery UNION $centerQuery order by first limit 10"
                        ).also { cursor?.close() }

                }
                if (cursor.count < 10) {
                    // The third pass runs only if the two-part union is still short of 10, and it
                    // appends sub-channel matches ranked after both earlier groups.
                    cursor = CursorUtility.executeRawQuery(
                        cliqUser,
                        "$startQuery UNION $centerQuery UNION $scStartQuery order by first limit 10"
                    ).also { cursor?.close() }
                }
                return cursor
            } else {
                return getJoinedChannels(cliqUser)
            }
        } catch (e: Exception) {
            // On failure the error is logged and the function falls through to return the last
            // assigned cursor. That is null if the first query threw, or otherwise the previous
            // pass's still-open cursor.
            LogMessage.e(e)
        }
        return cursor
    }

    /**
     * Serves as the empty-search fallback, returning up to ten joined, permitted channels with the
     * most recent LMTIME first.
     */
    fun getJoinedChannels(cliqUser: CliqUser?): Cursor? {
        val query =
            "select * from zohochannel where STATUS=${ZohoChatContract.CHANNELSTATUS.JOINED.ordinal} and ${
                ModulePermissionUtil.getChannelTypePermissionQuery(
                    cliqUser
                )
            } order by LMTIME DESC limit 10"
        return CursorUtility.executeRawQuery(cliqUser, query)
    }

    fun queryChannelList(cliqUser: CliqUser?, chId: String?): Cursor {
        // LIKE is used with no wildcards added, so the row matches when CHATID fits the escaped
        // chId as a pattern.
        val query =
            "select * from zohochannel where CHATID like '${escape(chId)}'"
        return CursorUtility.executeRawQuery(cliqUser, query)
    }

    /**
     * Reads both thread tokens of one channel and normalizes each into a table keyed "followed"
     * and "non_followed". Both returned tables are always non-null, and they are empty when no row
     * matches.
     */
    fun getSyncAndNextTokenTable(
        cliqUser: CliqUser?,
        chId: String?
    ): Pair<Hashtable<String, String>?, Hashtable<String, String>?> {
        var latestRecSyncTable: Hashtable<String, String> = Hashtable()
        var nextThreadSyncTable: Hashtable<String, String> = Hashtable()

        val cursor = CursorUtility.executeRawQuery(
            cliqUser,
            "select THREADNEXTTOKEN,THREADSYNCTOKEN from zohochannel where CHATID like '${escape(chId)}'"
        )

        // Only the first matching row is read.
        if (cursor.moveToNext()) {
            val currentSyncToken =
                cursor.getString(cursor.getColumnIndexOrThrow("THREADSYNCTOKEN"))
            // HttpDataWraper.getObject decodes the stored string, and a decoded Hashtable is used
            // as-is.
            val parsedSyncObj = HttpDataWraper.getObject(currentSyncToken)
            if (parsedSyncObj is Hashtable<*, *>) {
                latestRecSyncTable = parsedSyncObj as Hashtable<String, String>
            } else {
                // Otherwise the whole stored string is treated as the followed token. For example,
                // "tok1" gives {followed=tok1, non_followed=""}. Because Hashtable rejects null
                // values, a null column is stored as "".
                latestRecSyncTable["followed"] = currentSyncToken ?: ""
                latestRecSyncTable["non_followed"] = ""
            }
            val nextThreadToken =
                cursor.getString(cursor.getColumnIndexOrThrow("THREADNEXTTOKEN"))
            val parsedNextTokenObj = HttpDataWraper.getObject(nextThreadToken)
            if (parsedNextTokenObj is Hashtable<*, *>) {
                nextThreadSyncTable = parsedNextTokenObj as Hashtable<String, String>
            } else {
                nextThreadSyncTable["followed"] = nextThreadToken ?: ""
                nextThreadSyncTable["non_followed"] = ""
            }
        }
        // The cursor is closed here, so the caller receives only the two tables.
        cursor.close()
        return Pair(latestRecSyncTable, nextThreadSyncTable)
    }

    fun getChannelFromUserNameOrChId(cliqUser: CliqUser?, userNameOrChId: String): Cursor {
        // The same string is tried as a user name and as a chat id. With limit 1, when the two
        // match different rows, only one of them comes back.
        val query =
            "select * from zohochannel where UN like '${escape(userNameOrChId)}' or CHATID like '${escape(userNameOrChId)}' limit 1"
        return CursorUtility.executeRawQuery(cliqUser, query)
    }
    fun getCurrentRole(cliqUser: CliqUser?, channelId: String): Cursor {
        // The selection binds channelId as an argument, so no escaping is needed for this style of
        // query.
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochannel",
            arrayOf("CURROLE"),
            "OCID=?", arrayOf(channelId),
            null, null, null, null
        )
    }

    /**
     * This returns all columns, while getChannelNameByOcId returns NAME only; both skip rows whose
     * NAME is null.
     */
    fun getChannelByOcIdWithNameNonNull(cliqUser: CliqUser?, channelId: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochannel",
            null,
            "OCID=? AND NAME IS NOT NULL ", arrayOf(channelId),
            null, null, null, null
        )
    }

    fun getChannelNameByOcId(cliqUser: CliqUser?, channelId: String?): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochannel",
            arrayOf("NAME"),
            "OCID=? AND NAME IS NOT NULL ", arrayOf(channelId),
            null, null, null, null
        )
    }

    fun getChannelByChatId(cliqUser: CliqUser?, chId: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochannel",
            null,
            "CHATID=?", arrayOf(chId),
            null, null, null, null
        )
    }

    /**
     * This matches getChannelByChatId but passes "1" as the limit, so the cursor holds at most one
     * row.
     */
    fun getChannelByChatIdLimit(cliqUser: CliqUser?, chId: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochannel",
            null,
            "CHATID=?", arrayOf(chId),
            null, null, null, "1"
        )
    }

    fun getChannelOpenTypeByChId(cliqUser: CliqUser?, chatId: String): Cursor? {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochannel",
            arrayOf("OPEN"),
            "CHATID=?", arrayOf(chatId),
            null, null, null, null
        )
    }

    /**
     * This fetches the four columns read together when checking what the current user may do in
     * the channel.
     */
    fun getChannelPermissionsByChId(cliqUser: CliqUser?, chatId: String): Cursor? {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochannel",
            arrayOf("PERMISSIONS", "CURROLE", "STATUS", "TYPE"),
            "CHATID=?", arrayOf(chatId),
            null, null, null, null
        )
    }

    fun getChannelOCIdByChatId(cliqUser: CliqUser?, chatId: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochannel",
            arrayOf("OCID"),
            "CHATID=?", arrayOf(chatId),
            null, null, null, null
        )
    }

    fun getSCIDCountByChatId(cliqUser: CliqUser?, chId: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochannel",
            arrayOf("SCIDCOUNT"),
            "CHATID=?", arrayOf(chId),
            null, null, null, null
        )
    }

    fun getRoleVsRules(cliqUser: CliqUser?, chatId: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochannel",
            arrayOf("ROLEVSRULES"),
            "CHATID=?", arrayOf(chatId),
            null, null, null, null
        )
    }

    fun getChannelOpenTypeByOcId(cliqUser: CliqUser?, ocId: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochannel",
            arrayOf("OPEN"),
            "OCID=?", arrayOf(ocId),
            null, null, null, null
        )
    }

    /**
     * The cursor has a row only when a channel with this CHATID exists, so it can serve as an
     * existence check.
     */
    fun getChIdByChId(cliqUser: CliqUser?, chatId: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochannel",
            arrayOf("CHATID"),
            "CHATID=?", arrayOf(chatId),
            null, null, null, null
        )
    }

    fun getChannelByOcIdRaw(cliqUser: CliqUser?, ocId: String?): Cursor {
        val query =
            "select * from zohochannel where OCID='${escape(ocId)}'"
        return CursorUtility.executeRawQuery(cliqUser, query)
    }

    fun getChIdByUName(cliqUser: CliqUser?, uName: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochannel",
            arrayOf("CHATID"),
            "UN=?", arrayOf(uName),
            null, null, null, null
        )
    }

    /**
     * Works as an existence check on UN, since the cursor is empty when no channel has that user
     * name.
     */
    fun getUNameByUname(cliqUser: CliqUser?, uName: String): Cursor? {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochannel",
            arrayOf("UN"),
            "UN=?", arrayOf(uName),
            null, null, null, null
        )
    }

    fun getChatIdByOcId(cliqUser: CliqUser?, ocId: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochannel",
            arrayOf("CHATID"),
            "OCID=?", arrayOf(ocId),
            null, null, null, null
        )
    }

    /**
     * The cursor has a row only if the channel exists and its STATUS equals the JOINED ordinal,
     * which is bound as a string.
     */
    fun getJoinedChannelIdByChId(cliqUser: CliqUser?, chId: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochannel",
            arrayOf("CHATID"),
            "CHATID=? and STATUS=?", arrayOf(
                chId,
                CHANNELSTATUS.JOINED.ordinal.toString()
            ),
            null, null, null, null
        )
    }

    /**
     * Returns _id for the CHATID only when its ST column equals -2.
     */
    fun getArchivedChannelIdsByChId(cliqUser: CliqUser?, chId: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochannel",
            arrayOf("_id"),
            "CHATID=? and ST=-2", arrayOf(chId),
            null, null, null, null
        )
    }

    fun getChannelByChanuId(cliqUser: CliqUser?, channelId: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochannel",
            null,
            "CHANUID=?", arrayOf(channelId),
            null, null, null, null
        )
    }

    /**
     * Yields the LMTIME of the newest synced AVAILABLE channel, as one row or none.
     */
    fun getLatestAvailableChannel(cliqUser: CliqUser?): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochannel",
            arrayOf("LMTIME"),
            "STATUS=? and SYNC=1", arrayOf(
                "${CHANNELSTATUS.AVAILABLE.ordinal}"
            ),
            null, null, "LMTIME DESC", "1"
        )
    }

    /**
     * The counterpart of getLatestAvailableChannel, yielding the oldest LMTIME among synced
     * AVAILABLE channels.
     */
    fun getLeastAvailableChannel(cliqUser: CliqUser?): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochannel",
            arrayOf("LMTIME"),
            "STATUS=? and SYNC=1", arrayOf(
                "${CHANNELSTATUS.AVAILABLE.ordinal}"
            ),
            null, null, "LMTIME ASC", "1"
        )
    }

    /**
     * Returns CHATID for every row whose ST equals -2, with the value bound as a string argument.
     */
    fun getArchivedChannelIdsByST(cliqUser: CliqUser?): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochannel",
            arrayOf("CHATID"),
            "ST=?", arrayOf("-2"),
            null, null, null, null
        )
    }

    fun getChannelIdByChId(cliqUser: CliqUser?, chatId: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohochannel",
            arrayOf("CHATID"),
            "CHATID=?", arrayOf(chatId),
            null, null, null, null
        )
    }

    /**
     * Returns the OCID of the first matching row, or null when there is none. The use block closes
     * the cursor even on the early return.
     */
    fun getChannelOCIdByChId(cliqUser: CliqUser?, chatId: String): String? {
        val cursor = CursorUtility.executeQuery(
            cliqUser,
            "zohochannel", arrayOf("OCID"),
            "CHATID=?", arrayOf(chatId),
            null, null, null, null
        )
        cursor.use {
            if (it.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("OCID"))
            }
        }
        return null
    }

    /**
     * Every row with this CHATID gets the values in cv.
     */
    fun updateChannelByChId(cliqUser: CliqUser, cv: ContentValues, chId: String?) {
        CursorUtility.update(
            cliqUser,
            CliqSdk.getAppContext().contentResolver, Channel.CONTENT_URI, cv,
            "CHATID=?", arrayOf(chId)
        )
    }

    /**
     * Applies cv to every row currently in NEW_ALLOWED status, which makes this a bulk update
     * across channels.
     */
    fun updateChannelWhereStatusIsNewAllowed(cliqUser: CliqUser?, cv: ContentValues) {
        CursorUtility.update(
            cliqUser,
            CliqSdk.getAppContext().contentResolver, Channel.CONTENT_URI, cv,
            "STATUS=?", arrayOf("" + CHANNELSTATUS.NEW_ALLOWED.ordinal)
        )
    }

    fun updateChannelByOcId(cliqUser: CliqUser?, cv: ContentValues, ocId: String) {
        CursorUtility.update(
            cliqUser,
            CliqSdk.getAppContext().contentResolver, Channel.CONTENT_URI, cv,
            "OCID=?", arrayOf(ocId)
        )
    }

    fun updateChannelByChanUId(cliqUser: CliqUser?, cv: ContentValues, id: String) {
        CursorUtility.update(
            cliqUser,
            CliqSdk.getAppContext().contentResolver, Channel.CONTENT_URI, cv,
            "CHANUID=?", arrayOf(id)
        )
    }

    /**
     * Applies cv to every JOINED row, not to a single channel.
     */
    fun updateChannelStatusToJoined(cliqUser: CliqUser?, cv: ContentValues) {
        CursorUtility.update(
            cliqUser,
            CliqSdk.getAppContext().contentResolver, Channel.CONTENT_URI, cv,
            "STATUS=?", arrayOf("" + CHANNELSTATUS.JOINED.ordinal)
        )
    }

    fun deleteChannelByOcId(cliqUser: CliqUser?, ocId: String) {
        CursorUtility.delete(cliqUser,
            CliqSdk.getAppContext().contentResolver, Channel.CONTENT_URI,
            "OCID=?", arrayOf(ocId)
        )
    }

    /**
     * Removes all rows whose STATUS is the PENDING ordinal.
     */
    fun deletePendingChannels(cliqUser: CliqUser?) {
        CursorUtility.delete(cliqUser,
            CliqSdk.getAppContext().contentResolver, Channel.CONTENT_URI,
            "STATUS=?", arrayOf<String>(CHANNELSTATUS.PENDING.ordinal.toString())
        )
    }

    /**
     * Deletes only rows that are JOINED and also have FLAG=1; other joined channels stay.
     */
    fun deleteJoinedChannel(cliqUser: CliqUser?) {
        CursorUtility.delete(cliqUser,
            CliqSdk.getAppContext().contentResolver, Channel.CONTENT_URI,
            "STATUS=? and FLAG=1",
            arrayOf("" + CHANNELSTATUS.JOINED.ordinal)
        )
    }

    fun deleteChannelByChanUId(cliqUser: CliqUser?, channelId: String) {
        CursorUtility.delete(cliqUser,
            CliqSdk.getAppContext().contentResolver, Channel.CONTENT_URI,
            "CHANUID=?", arrayOf(channelId)
        )
    }

    fun deleteChannelByChId(cliqUser: CliqUser?, chId: String) {
        CursorUtility.delete(cliqUser,
            CliqSdk.getAppContext().contentResolver, Channel.CONTENT_URI,
            "CHATID=?", arrayOf(chId)
        )
    }

    /**
     * Delegates to CursorUtility.insertChannel and returns its result unchanged. Every argument is
     * positional, so the order here must match that function's parameters exactly.
     */
    fun insertChannel(
        currentuser: CliqUser?,
        resolver: ContentResolver?,
        ocid: String?,
        name: String?,
        un: String?,
        description: String?,
        creator: String?,
        type: String?,
        status: CHANNELSTATUS?,
        chatid: String?,
        ctime: String?,
        lmtime: String?,
        lminfo: String?,
        tcount: Int,
        r_ucount: Int,
        sclist: String?,
        sccount: Int,
        photoid: String?,
        chscopeid: String?,
        channeluid: String?,
        totmsg: String?,
        unreadmsgs: String?,
        permissions: String?,
        channelorgid: String?,
        curperm: String?,
        currole: String?,
        read: String?,
        unreadtime: String?,
        addinfo: String?,
        issync: Boolean,
        open_to_all: Int,
        my_groupidsht: ArrayList<*>?,
        rolesvsrules: String?,
        st: Int,
        matchScore: Double,
        replyMode: Int,
        defaultForMe: Boolean?
    ): String? {
        return CursorUtility.insertChannel(
            currentuser, resolver, ocid, name, un, description, creator, type,
            status, chatid, ctime, lmtime, lminfo, tcount, r_ucount, sclist,
            sccount, photoid, chscopeid, channeluid, totmsg, unreadmsgs, permissions,
            channelorgid, curperm, currole, read, unreadtime, addinfo, issync,
            open_to_all, my_groupidsht, rolesvsrules,
            st, matchScore, replyMode, defaultForMe
        )
    }

    /**
     * Passes no selection and no arguments, so no row filter is applied to the delete.
     */
    fun nukeTable(cliqUser: CliqUser) {
        CursorUtility.delete(cliqUser,
            CliqSdk.getAppContext().contentResolver, Channel.CONTENT_URI,
            null, null
        )
    }

}
