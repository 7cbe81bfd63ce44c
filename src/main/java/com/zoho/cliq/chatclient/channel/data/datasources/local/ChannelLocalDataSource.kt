/*
 * Reads and writes the signed-in user's local channel data. It covers channel member rows, which
 * are changed through the content resolver and read with raw SQL, plus member-sync paging state
 * kept through a DAO, and channel lists built as SQL strings for browsing and search. Member rows
 * with INVITEDUSER 1 are invited users and rows with 0 are regular participants, so most member
 * methods filter on that flag. Search text is put into SQL string literals with each single quote
 * doubled. Cursors returned here belong to the caller, who must close them. Only
 * insertOrUpdateChanelMembers switches itself to the IO dispatcher.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.local

import android.database.ContentObserver
import android.database.Cursor
import android.text.SpannableStringBuilder
import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.InvitedUsers
import com.zoho.cliq.chatclient.channel.data.datasources.local.entities.ChannelPhotoDetailsEntity
import com.zoho.cliq.chatclient.channel.data.datasources.local.entities.MemberSyncEntity
import com.zoho.cliq.chatclient.channel.data.datasources.remote.responses.User
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelTypes
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isExternalChannelEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isOrgChannelEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isPrivateChannelEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isTeamChannelEnabled
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.database.entities.ChannelEntity
import com.zoho.cliq.chatclient.ktx.removeNonAlphaNumAndExtraSpaces
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.ChannelMemberQueries
import com.zoho.cliq.chatclient.local.queries.CommonQueries
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil
import com.zoho.cliq.chatclient.utils.preferences.ModulePermissionUtil

import java.util.ArrayList

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext

class ChannelLocalDataSource @Inject constructor() {

    suspend fun insertOrUpdateChanelMembers(
        cliqUser: CliqUser,
        chatId: String,
        users: List<User>?
    ) {
        // The provider write blocks, so it runs on the IO dispatcher; the suspend caller waits
        // until every row is written.
        withContext(Dispatchers.IO) {
            ChannelMemberQueries.insertOrUpdateChannelMembers(
                cliqUser,
                CliqSdk.getAppContext().contentResolver, users, chatId
            )
        }
    }
    /**
     * Removes only the chat's non-invited member rows, so invited-user entries survive a member
     * refresh; clearInvitedUsersList removes the other set.
     */
    fun deleteChannelMembers(cliqUser: CliqUser, chatId: String) {
        CursorUtility.delete(cliqUser,CliqSdk.getAppContext().contentResolver,  ZohoChatContract.ChannelMembers.CONTENT_URI,
            "CHID" + "=? AND " + "INVITEDUSER" + " == 0", arrayOf(chatId))

    }

    /**
     * Stores the member-sync paging token for the chat. The third argument is always true and the
     * fourth is derived from the token: null or "" gives true, "abc" gives false.
     */
    fun updateNextNewToken(cliqUser: CliqUser, chatId: String, nextToken: String?) {
        CliqDataBase.getDatabase(CliqSdk.getAppContext(),cliqUser).memberSyncDao().insertOrUpdateMemberSync(
            MemberSyncEntity(
                chatId,
                nextToken,
                true,
                nextToken.isNullOrEmpty()
            )
        )
    }

    /**
     * Returns the DAO's stream for the chat's sync row, while getChannelMemberSync below gives a
     * single suspend read of the same row.
     */
    fun getChannelMemberSyncStream(cliqUser: CliqUser, chatId: String) =
        CliqDataBase.getDatabase(CliqSdk.getAppContext(),cliqUser).memberSyncDao().getChannelMemberSyncStream(chatId)

    suspend fun getChannelMemberSync(cliqUser: CliqUser, chatId: String) =
        CliqDataBase.getDatabase(CliqSdk.getAppContext(),cliqUser).memberSyncDao().getMemberSync(chatId)

    /**
     * Returns one cursor from a UNION ALL of two selects with the same column list. The first
     * select returns the current user's own row in this chat with sortkey 1, and the second
     * returns every other non-invited member with sortkey 2. The trailing ORDER BY applies to the
     * whole compound result, so rows sort by mapped role, then sortkey, then display name ignoring
     * case. The current user therefore leads only among rows of the same role.
     */
    fun getChannelParticipants(
        cliqUser: CliqUser,
        chatId: String
    ): Cursor? {
        // The list is joined with ", " into one select clause, and both halves of the union reuse
        // it so their columns line up.
        var columns = ArrayList<String>().apply {
            add("zohochannelmembers_v2" + "." + "EMAIL")
            add("zohochannelmembers_v2" + "." + "ZUID")
            add("zohochannelmembers_v2" + "." + "UNAME")
            add("zohochannelmembers_v2" + "." + "INVITEDUSER")
            add("zohochannelmembers_v2" + "." + "ISMEMBER")
            add("zohochannelmembers_v2" + "." + "PHOTO_ID")
            add("zohochannelmembers_v2" + "." + "ZOID")
            add("zohochannelmembers_v2" + "." + "CHID")
            add("zohochannelmembers_v2" + "." + "DNAME")
            add("zohochannelmembers_v2" + "." + "CURRENT_CONFIG")
            add("zohochannelmembers_v2" + "." + "FLAG")
            // Adds the contact display-name columns defined by the contract; these resolve through
            // the left join to the contacts table.
            addAll(ZohoChatContract.Contact.getDNameUniqueSelection())
            // The left join on the bot table leaves these two columns null for members who are not
            // bots.
            add("bot" + "." + "CHID" + " AS " + "BOT_CHAT_ID")
            add("bot" + "." + "SUBSCRIBED" + " AS " + "BOT_SUBSCRIBED")
            // A ROLE of '2' is reported, and sorted, as '5'. Any other role passes through
            // unchanged.
            add("CASE WHEN ROLE = '2' THEN '5' ELSE ROLE END AS ROLE")

        }.joinToString(", ")

        // This half has no INVITEDUSER filter, so the current user's row is returned whatever that
        // flag holds.
        val currentUserQuery = "SELECT " + columns +
                ", zohocontacts_v2.STYPE as cstype, zohocontacts_v2.SCODE as cscode, 1 as sortkey" +
                " from zohochannelmembers_v2" +
                " LEFT OUTER JOIN zohocontacts_v2" +
                " ON zohochannelmembers_v2.ZUID = zohocontacts_v2.ZUID" +
                " LEFT OUTER JOIN bot" +
                " ON zohochannelmembers_v2.ZUID = bot.ID" +
                " WHERE zohochannelmembers_v2.ZUID == '" + cliqUser.zuid + "'" +
                " AND zohochannelmembers_v2.CHID== '" + chatId.replace("'", "''") + "'"

        // Selects the other members of the chat, excluding invited users.
        val otherParticipantsQuery = "SELECT " + columns +
                ", zohocontacts_v2.STYPE as cstype, zohocontacts_v2.SCODE as cscode, 2 as sortkey" +
                " from zohochannelmembers_v2" +
                " LEFT OUTER JOIN zohocontacts_v2" +
                " ON zohochannelmembers_v2.ZUID = zohocontacts_v2.ZUID" +
                " LEFT OUTER JOIN bot" +
                " ON zohochannelmembers_v2.ZUID = bot.ID" +
                " WHERE zohochannelmembers_v2.ZUID != '" + cliqUser.zuid + "' " +
                " AND zohochannelmembers_v2.CHID== '" + chatId.replace("'", "''") + "'" +
                " AND INVITEDUSER == 0" +
                " ORDER BY ROLE, sortkey, zohochannelmembers_v2.DNAME COLLATE NOCASE"

        val finalQuery = "$currentUserQuery UNION ALL $otherParticipantsQuery"

        // Returns the cursor as the executor gives it, and the caller closes it.
        return CursorUtility.executeRawQuery(cliqUser, finalQuery)
    }

    /**
     * Emits the current invited-user list at once and then re-queries on every change under the
     * members URI, including descendant URIs. trySend does not suspend, so a result is dropped
     * when the flow's buffer is full instead of blocking the observer.
     */
    fun getInvitedUsers(cliqUser: CliqUser, chatID: String): Flow<List<InvitedUsers>> = callbackFlow {
        trySend(getInvitedUsersFromDB(cliqUser, chatID))

            val observer = object : ContentObserver(null) {
                override fun onChange(selfChange: Boolean) {
                    val result = getInvitedUsersFromDB(cliqUser, chatID)
                    trySend(result)
                }
            }

            val resolver = CliqSdk.getAppContext().contentResolver
            resolver.registerContentObserver(
                ZohoChatContract.ChannelMembers.CONTENT_URI,
                true,
                observer
            )

            // Keeps the flow open until the collector cancels. Unregistering here stops further
            // re-queries after collection ends.
            awaitClose {
                resolver.unregisterContentObserver(observer)
            }

    }

    /**
     * Reads invited users of one chat. LIKE without wildcards compares the chat id
     * case-insensitively for ASCII letters, so here it works as a loose equality.
     */
    private fun getInvitedUsersFromDB(cliqUser: CliqUser, chatID: String): List<InvitedUsers> {
        val query =
            "Select zohochannelmembers_v2.EMAIL, " +
                    "zohochannelmembers_v2.PHOTO_ID, " +
                    "zohochannelmembers_v2.ZUID, " +
                    "zohochannelmembers_v2.DNAME from " +
                    "zohochannelmembers_v2 where " +
                    "CHID like '${chatID.replace("'", "''")}' AND " +
                    "INVITEDUSER == 1"
        val cursor = CursorUtility.executeRawQuery(cliqUser, query)

        val list = mutableListOf<InvitedUsers>()
        // Each row becomes one InvitedUsers; columns are looked up by name, so a missing column
        // throws instead of reading the wrong index.
        while (cursor.moveToNext()) {
            val dName = cursor.getString(cursor.getColumnIndexOrThrow("DNAME"))
            val email  = cursor.getString(cursor.getColumnIndexOrThrow("EMAIL"))
            val photoId = cursor.getString(cursor.getColumnIndexOrThrow("PHOTO_ID"))
            val zuid = cursor.getString(cursor.getColumnIndexOrThrow("ZUID"))
            list.add(
                InvitedUsers(
                    dName = dName,
                    email = email,
                    photoID = photoId,
                    zuid = zuid)
            )
        }

        // The cursor is closed after the full list is built, and the list is returned as a new
        // collection.
        cursor?.close()
        return list
    }

    /**
     * Gives a single-value flow of invited users whose display name contains the query text. For
     * example, "an" matches "Dan". Unlike getInvitedUsers, this flow does not observe later
     * changes.
     */
    fun getInvitedUsersByQuery(cliqUser: CliqUser, chatID: String, queryText: String): Flow<List<InvitedUsers>> {
        val sql =
            "Select zohochannelmembers_v2.EMAIL, " +
                    "zohochannelmembers_v2.PHOTO_ID, " +
                    "zohochannelmembers_v2.CHID, " +
                    "zohochannelmembers_v2.DNAME, " +
                    "zohochannelmembers_v2.ZUID " +
                    "from zohochannelmembers_v2 where " +
                    "CHID like '${chatID.replace("'", "''")}' AND  " +
                    "INVITEDUSER == 1 AND " +
                    "zohochannelmembers_v2.DNAME like '%${queryText.replace("'", "''")}%'"
        val cursor = CursorUtility.executeRawQuery(cliqUser, sql)

        val list = mutableListOf<InvitedUsers>()
        // A null cursor yields an empty list instead of an exception.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                val dName = cursor.getString(cursor.getColumnIndexOrThrow("DNAME"))
                val email  = cursor.getString(cursor.getColumnIndexOrThrow("EMAIL"))
                val photoId = cursor.getString(cursor.getColumnIndexOrThrow("PHOTO_ID"))
                val zuidIndex = cursor.getColumnIndexOrThrow("ZUID")
                // A null ZUID stays null instead of being read as a string, since invited users
                // may have no user id yet.
                val zuid = if (cursor.isNull(zuidIndex)) null else cursor.getString(zuidIndex)
                list.add(
                    InvitedUsers(
                        dName = dName,
                        email = email,
                        photoID = photoId,
                        zuid = zuid
                    )
                )
            }
            cursor.close()
        }
        return flowOf(list)
    }

    /**
     * Reports whether the chat has at least one invited-user row by counting matching rows.
     */
    fun checkInvitedUserExists(cliqUser: CliqUser, chatID: String):Boolean{
        val selectQuery =
            "Select COUNT(CHID) from " +
                    "zohochannelmembers_v2 where " +
                    "CHID = '${chatID.replace("'", "''")}' AND " +
                    "INVITEDUSER = 1"
        val cursor = CursorUtility.executeRawQuery(cliqUser, selectQuery)
        // A missing result row counts as 0, so the check returns false.
        val count = if(cursor.moveToNext()) cursor.getInt(0) else 0
        cursor.close()
        return count>0
    }

    /**
     * Deletes the chat's invited-user rows only, leaving regular members in place.
     */
    fun clearInvitedUsersList(cliqUser: CliqUser, chatID: String)
    {
        CursorUtility.delete(cliqUser,CliqSdk.getAppContext().contentResolver, ZohoChatContract.ChannelMembers.CONTENT_URI, "CHID"+" = ? and "+"INVITEDUSER"+" = 1", arrayOf(chatID)
        )
    }

    /**
     * Builds up to four per-type subqueries that share one filter: joined status, ST greater than
     * 0, and an optional name match. Each subquery ends with its own ORDER BY inside parentheses,
     * so each type keeps its own ordering when the parts are chained with UNION ALL. Types 2, 1, 3
     * and 4 are gated by the team, org, private and external module settings in that order.
     * Returns null when no type is enabled or when building or running the query throws.
     */
    suspend fun getChannelList(cliqUser: CliqUser, searchMessage: String?, limit: Int): Cursor? {
        try {
            val sqlQuery = StringBuilder()
            // Only filter by name when the search text is not blank
            if (searchMessage != null && searchMessage.trim { it <= ' ' }.isNotEmpty()) {
                sqlQuery.append(" and ").append("NAME").append(" like '%")
                    .append(searchMessage.replace("'", "''")).append("%'")
            }
            sqlQuery.append(" and " + "ST" + " > 0")

            // This prefix opens "select * from (" and each per-type query below closes that
            // parenthesis after its ORDER BY.
            val teamCHListquery =
                "select * from (select * from" + " " + "zohochannel" + " where " + "STATUS" + "=" + ZohoChatContract.CHANNELSTATUS.JOINED.ordinal + sqlQuery
            val scopedCHList =
                teamCHListquery + " and " + "TYPE" + "=" + 2 +
                        " order by " + "SCNAME" + " COLLATE NOCASE," + "NAME" + " COLLATE NOCASE," + "LMTIME" + " desc)"
            var orgCHListquery: String? =
                teamCHListquery + " and " + "TYPE" + "=" + 1 +
                        " order by " + "NAME" + " COLLATE NOCASE," + "LMTIME" + " desc)"
            var privateCHListquery: String? =
                teamCHListquery + " and " + "TYPE" + "=" + 3 +
                        " order by " + "NAME" + " COLLATE NOCASE," + "LMTIME" + " desc)"
            var gogleCHListquery: String? =
                teamCHListquery + " and " + "TYPE" + "=" + 4 +
                        " order by " + "NAME" + " COLLATE NOCASE," + "LMTIME" + " desc)"
            val moduleConfig = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration
                .moduleConfig

            // Each enabled channel type is appended to the queries of the enabled types before it
            var finalquery: String? = scopedCHList
            if (!moduleConfig.isTeamChannelEnabled()) {
                finalquery = null
            }
            if (moduleConfig.isOrgChannelEnabled()) {
                if (finalquery != null) orgCHListquery =
                    finalquery + " UNION ALL " + orgCHListquery
            } else orgCHListquery = finalquery
            if (moduleConfig.isPrivateChannelEnabled()) {
                if (orgCHListquery != null) privateCHListquery =
                    orgCHListquery + " UNION ALL " + privateCHListquery
            } else privateCHListquery = orgCHListquery
            if (moduleConfig.isExternalChannelEnabled()) {
                if (privateCHListquery != null) gogleCHListquery =
                    privateCHListquery + " UNION ALL " + gogleCHListquery
            } else gogleCHListquery = privateCHListquery

            // Null here means all four types are disabled, and no query runs.
            if (gogleCHListquery == null)
                return null
            // A limit of -1 means no LIMIT clause. Any other value limits the combined union.
            if (limit != -1)
                return CursorUtility.executeRawQuery(cliqUser,gogleCHListquery+" "+"limit "+limit)
            return CursorUtility.executeRawQuery(cliqUser,gogleCHListquery)
        }catch (ex:Exception)
        {
            Log.e("ZohoCliq",Log.getStackTraceString(ex))
        }
        return null
    }

    /**
     * Returns channels with a positive MATCHSCORE, highest first, capped at limit. When none exist
     * it closes that empty cursor and returns every NEW_ALLOWED channel by newest CTIME instead,
     * with no limit.
     */
    fun getNewChannelList(cliqUser: CliqUser,limit:Int): Cursor {
        val query =
            "select * from " + "zohochannel" + " where " + "MATCHSCORE" + "> 0 order by " + "MATCHSCORE" + " DESC LIMIT " + limit
        val currentCursor = CursorUtility.executeRawQuery(cliqUser,query)
        if (currentCursor.count > 0) {
            return currentCursor
        } else {
            currentCursor.close()
            return CursorUtility.executeRawQuery(cliqUser,"select * from " + "zohochannel" + " where " + "STATUS" + "=" + ZohoChatContract.CHANNELSTATUS.NEW_ALLOWED.ordinal + " order by " + "CTIME" + " DESC")
        }
    }

    /**
     * Delegates with all columns, no type filter and allowed channels included; the first argument
     * is the prefix test that picks the search branch.
     */
    fun refreshChannelQuery(cliquser: CliqUser,charSequence:String,str:String?,limit:Int):Cursor?
    {
        return refreshChannelQuery(cliquser,null,charSequence, str, limit, null)
    }

    /**
     * Searches every channel row in one query. With empty search text there is no WHERE clause,
     * and the result is just ordered by joined status and recency. Otherwise a row matches if its
     * OCID is one of the included ids, its display name contains the text, or the split-word
     * search matches its sanitized display name. Prefix matches sort first, then joined channels,
     * then most recent LMTIME. Returns null when building or running the query throws.
     */
    fun getChannelsForSearch(
        cliqUser: CliqUser,
        searchKey: String?,
        includedChannelIds: List<String>?,
        limit: Int
    ): Cursor? {
        val searchQuery = searchKey?.replace("'", "''")
        try {
            // The sanitized form comes from the raw key, not the quote-doubled one, and feeds the
            // split-word search and prefix test below.
            val queryModified =
                if (searchKey != null) searchKey.removeNonAlphaNumAndExtraSpaces() else null
            var sqlQuery = SpannableStringBuilder()
            if (!searchQuery.isNullOrEmpty()) {
                sqlQuery.append(" WHERE ")
                sqlQuery.append("(")
                //explicitly included channel ids
                if (!includedChannelIds.isNullOrEmpty()) {
                    // Each id is quoted with quotes doubled, so [a, b'c] becomes 'a','b''c'.
                    val channelIds = includedChannelIds.joinToString(","){
                        "'${it.replace("'", "''")}'"
                    }
                    sqlQuery.append("OCID" + " IN (" + channelIds + ")");
                    sqlQuery.append(" OR ");
                }

                // Compares against the display form of the name, so team channels match on text in
                // the appended SCNAME too.
                sqlQuery.append(
                    (getChannelTeamNameQuery(
                        "NAME",
                        true
                    ) + " LIKE '%" + searchQuery + "%' COLLATE NOCASE")
                );


                sqlQuery.append(" OR ");
                // An empty sanitized key is passed as "" when the search key is null.
                sqlQuery.append(
                    CommonQueries.getSplitWordSearchQuery(
                        queryModified ?: "", getChannelTeamNameQuery(
                            "SANITIZED_NAME",
                            false
                        )
                    )
                )

                sqlQuery.append(")")
            }
            val orderBy: String
            //names starting with the search text come first
            if (!searchQuery.isNullOrEmpty()) {
                // The name test expects a '#' before the text, so "#dev" ranks first for "dev".
                // The sanitized test needs no '#'.
                orderBy =
                    "ORDER BY CASE WHEN " + getChannelTeamNameQuery(
                        "NAME",
                        true
                    ) + " LIKE '#$searchQuery%" + "' COLLATE NOCASE OR " + getChannelTeamNameQuery(
                        "SANITIZED_NAME",
                        false
                    ) + " LIKE '$queryModified%" + "' COLLATE NOCASE THEN 1 ELSE 2 END, " +
                            "CASE WHEN " + "STATUS" + " = " + ZohoChatContract.CHANNELSTATUS.JOINED.ordinal + " THEN 1 ELSE 2 END, " + "LMTIME" + " DESC"
            } else {
                orderBy =
                    "ORDER BY CASE WHEN " + "STATUS" + " = " + ZohoChatContract.CHANNELSTATUS.JOINED.ordinal + " THEN 1 ELSE 2 END, " + "LMTIME" + " DESC"
            }

            // A limit of 0 or below returns every matching row.
            val limitClause = if (limit > 0) " LIMIT $limit" else ""

            val finalQuery =
                "SELECT * FROM zohochannel $sqlQuery $orderBy $limitClause"

            return CursorUtility.executeRawQuery(cliqUser,finalQuery);
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return null;
    }

    private fun getChannelTeamNameQuery(tableName: String, addOrg: Boolean): String {
        return "CASE WHEN SCNAME IS NOT NULL" +
                " AND SCNAME !=''" +
                " AND TYPE=${ChannelTypes.TEAM_CHANNEL.channelType}" +
                " AND SCIDCOUNT=1" +
                " THEN $tableName || '${if (addOrg) ": @" else " "}' || SCNAME " +
                " ELSE $tableName END"
    }

    /**
     * With no search text, returns joined channels by recency. With search text, it runs tiered
     * searches labelled by a "first" column and ordered by tier then recency. Both paths honour
     * the module permission filter and an optional TYPE list. Which branch runs depends on
     * charSequence: null or '#'-prefixed uses the widening search below, anything else uses the
     * joined-then-available search. Returns null if an exception escapes the branches.
     */
    fun refreshChannelQuery(cliqUser: CliqUser, columnNames: String?, charSequence:String?, str:String?, queryLimit:Int, types: ArrayList<Int>?, includeAllowedChannels: Boolean = true):Cursor?
    {
        try {
            var selectQuery = "*"
            columnNames?.let {
                selectQuery = columnNames
            }
            var channelTypeQuery = ""
            // A type list of [2, 3] becomes " and (TYPE = 2 or TYPE = 3)". A null or empty list
            // adds nothing.
            types?.let {
                if(it.isNotEmpty()){
                    for(index in 0..<it.size){
                        val type = it[index]
                        if(channelTypeQuery.isEmpty()){
                            channelTypeQuery = " and (TYPE = $type"
                        }else{
                            channelTypeQuery += " or TYPE = $type"
                        }
                    }
                    channelTypeQuery += ")"
                }
            }

            if(str==null||str.isEmpty())
            {
                // This path uses ST >= 0, unlike getChannelList, which requires ST > 0.
                val query="select $selectQuery from "+"zohochannel"+" where "+"STATUS"+"="+ZohoChatContract.CHANNELSTATUS.JOINED.ordinal+" and "+"ST"+">="+0+" and "+ ModulePermissionUtil.getChannelTypePermissionQuery(cliqUser)+channelTypeQuery+" order by "+"LMTIME"+" DESC"
                val queryText = if (queryLimit!=-1) "$query limit $queryLimit" else query
                return CursorUtility.executeRawQuery(cliqUser,queryText)
            }
            var search_limit:Int=queryLimit
            // A limit of 0 is treated as 5 for the search queries, while -1 still means unlimited.
            if(queryLimit==0)
                search_limit=5
            // Quotes are doubled so the search text stays inside the SQL string literals
            val searchText = str.replace("'", "''")
            if(charSequence==null||charSequence.startsWith("#"))
            {
                // When allowed channels are excluded, every tier in this branch is restricted to
                // joined channels.
                val statusFilter = if (includeAllowedChannels) "" else "STATUS"+"=${ZohoChatContract.CHANNELSTATUS.JOINED.ordinal} and "
                // Tier 0 is a name starting with '#' plus the text. Tier 1 is a name containing
                // the text but not starting that way. Tier 2 is an SCNAME match where SCIDCOUNT is
                // at most 1. Tier 3 matches with spaces, '-', '(' and ')' removed from the name
                // and non-alphanumerics removed from the text, so "q-3" finds "#q3 plan".
                val startwidSearch= "select "+selectQuery+",0 as first,LMTIME as sorttime from "+"zohochannel"+" where "+statusFilter+"NAME"+" like '#$searchText%' and "+"ST"+">=0 and "+ModulePermissionUtil.getChannelTypePermissionQuery(cliqUser)+channelTypeQuery
                val containsSearch= "select "+selectQuery+",1 as first,LMTIME as sorttime from "+"zohochannel"+" where "+statusFilter+"NAME"+" like '%$searchText%' and "+"ST"+">=0 and "+"NAME"+" not like '#$searchText%' and "+ModulePermissionUtil.getChannelTypePermissionQuery(cliqUser)+channelTypeQuery
                val scNameSearch= "select "+selectQuery+",2 as first,LMTIME as sorttime from "+"zohochannel"+" where "+statusFilter+"SCNAME"+" like '%$searchText%' and "+"ST"+">=0 and "+"SCIDCOUNT"+"<=1 and "+ModulePermissionUtil.getChannelTypePermissionQuery(cliqUser)+channelTypeQuery
                val queryWithSpecalCharacters = str.replace("[^a-zA-Z0-9]".toRegex(), "");
                val alphanumeric= "select "+selectQuery+",3 as first,LMTIME as sorttime from "+"zohochannel"+" where "+statusFilter+"replace(replace(replace(replace(NAME,' ',''),'-',''),'(',''),')','') like '%$queryWithSpecalCharacters%' COLLATE NOCASE and "+"ST"+">=0 and "+"NAME"+" not like '%$searchText%' and "+ModulePermissionUtil.getChannelTypePermissionQuery(cliqUser)+channelTypeQuery
                var currentCursor: Cursor?=null
                currentCursor = if (queryLimit==-1) {
                    // The prefix tier runs alone first and returns at most search_limit rows
                    // unless the limit is -1.
                    CursorUtility.executeRawQuery(cliqUser,startwidSearch+" order by first,sorttime"+" DESC")
                }else {
                    CursorUtility.executeRawQuery(cliqUser,startwidSearch+ " order by first,sorttime"+" DESC limit " + search_limit)
                }
                try{
                    // Fewer than 10 rows widens the search to the contains tier, and the widened
                    // queries use a fixed cap of 10 rather than search_limit.
                    if(currentCursor!!.count <10)
                    {
                        val previousCursor = currentCursor
                        currentCursor = if (queryLimit==-1) {
                            CursorUtility.executeRawQuery(cliqUser,startwidSearch + " UNION " + containsSearch + " order by first,sorttime"+" DESC")
                        }else {
                            CursorUtility.executeRawQuery(cliqUser,startwidSearch + " UNION " + containsSearch + " order by first,sorttime"+" DESC limit 10")
                        }
                        // The narrower cursor is closed only after its replacement exists, so one
                        // open cursor is always returned.
                        previousCursor?.close()
                    }
                    // Still fewer than 10 rows brings in the SCNAME and alphanumeric tiers as
                    // well.
                    if(currentCursor!!.count <10)
                    {
                        val previousCursor = currentCursor
                        currentCursor = if (queryLimit==-1) {
                            CursorUtility.executeRawQuery(cliqUser,startwidSearch + " UNION " + containsSearch + " UNION " + scNameSearch + " UNION " + alphanumeric + " order by first,sorttime"+" DESC")
                        }else {
                            CursorUtility.executeRawQuery(cliqUser,startwidSearch + " UNION " + containsSearch + " UNION " + scNameSearch + " UNION " + alphanumeric + " order by first,sorttime"+" DESC limit 10")
                        }
                        previousCursor?.close()
                    }
                }catch (e:Exception)
                {
                    // A failure while widening keeps the latest cursor that was built and returns
                    // it.
                    Log.e("ZohoCliq",Log.getStackTraceString(e))
                }
                return currentCursor
            }
            else {
                // Each tier is limited inside its own subquery, so when a limit applies each tier
                // adds at most search_limit rows before the union.
                var startwidSearch = "select "+selectQuery+",0 as first,LMTIME as sorttime from (select * from "+"zohochannel" + " where " + "NAME" +" like '#" + searchText + "%' COLLATE NOCASE and " + "STATUS" + "=" + ZohoChatContract.CHANNELSTATUS.JOINED.ordinal + " and " + "ST" +">=0 and "+ModulePermissionUtil.getChannelTypePermissionQuery(cliqUser)+channelTypeQuery
                startwidSearch = if (queryLimit==-1) {
                    "$startwidSearch)"
                }else{
                    "$startwidSearch limit $search_limit)"
                }

                // Tier 1 takes joined channels whose name contains the text without starting with
                // '#' plus the text, so it never repeats tier 0 rows.
                var containSearch = "select "+selectQuery+",1 as first,LMTIME as sorttime from (select * from "+"zohochannel"+ " where " + "NAME" + " like '%" + searchText + "%' COLLATE NOCASE and " + "NAME" + " not like '#" + searchText + "%' and " + "STATUS" + "=" + ZohoChatContract.CHANNELSTATUS.JOINED.ordinal + " and " + "ST" + ">=0 and "+ModulePermissionUtil.getChannelTypePermissionQuery(cliqUser)+channelTypeQuery
                containSearch = if (queryLimit==-1) {
                    "$containSearch)"
                }else
                {
                    "$containSearch limit $search_limit)"
                }
                var currentCursor:Cursor?= try {
                    CursorUtility.executeRawQuery(cliqUser,"$startwidSearch union $containSearch")
                } catch (e:Exception) {
                    Log.e("ZohoCliq",Log.getStackTraceString(e))
                    // If the joined-channel query fails, the method returns null at once.
                    return null
                }
                try {
                    // Returns the joined results alone when allowed channels are excluded. It also
                    // does so when a limit applies, at least 5 rows came back, and search_limit is
                    // below 5. For example, queryLimit 3 with 6 joined rows returns early, while
                    // queryLimit 0 becomes 5 and always widens.
                    if(((currentCursor!!.count >=5 && queryLimit!=-1) && (search_limit<5))||!includeAllowedChannels)
                    {
                        return currentCursor
                    }

                    // Tiers 2 and 3 repeat the prefix and contains tests for AVAILABLE channels,
                    // so joined channels rank ahead of them.
                    var onci = "select "+selectQuery+",2 as first,LMTIME as sorttime from (select * from "+"zohochannel" + " where " + "NAME" +" like '#" + searchText + "%' COLLATE NOCASE and " + "STATUS" + "=" + ZohoChatContract.CHANNELSTATUS.AVAILABLE.ordinal + " and " + "ST" +">=0 and "+ModulePermissionUtil.getChannelTypePermissionQuery(cliqUser)+channelTypeQuery
                    onci = if (queryLimit==-1) {
                        "$onci)"
                    }else {
                        "$onci limit $search_limit)"
                    }
                    var names = "select "+selectQuery+",3 as first,LMTIME as sorttime from (select * from "+"zohochannel" + " where " + "NAME" +" like '%" + searchText + "%' COLLATE NOCASE and " + "NAME" + " not like '#" + searchText + "%' and " + "STATUS" + "=" + ZohoChatContract.CHANNELSTATUS.AVAILABLE.ordinal + " and " + "ST" + ">=0 and "+ModulePermissionUtil.getChannelTypePermissionQuery(cliqUser)+channelTypeQuery
                    names = if (queryLimit==-1) {
                        "$names)"
                    }else {
                        "$names limit $search_limit)"
                    }
                    val queryWithSpecalCharacters = str.replace("[^a-zA-Z0-9]".toRegex(), "");
                    // Tier 4 has no STATUS filter and matches the same way as tier 3 of the other
                    // branch.
                    var alphabeletNumericQuery = "select "+selectQuery+",4 as first,LMTIME as sorttime from (select * from "+"zohochannel" + " where replace(replace(replace(replace(" + "NAME" + ",' '," + "''" + "),'-'," + "''" + "),'('," + "''" + "),')'," + "''" + ") like '%" + queryWithSpecalCharacters + "%' COLLATE NOCASE and " + "ST" + ">=0 and " + "NAME" + " not like '%" + searchText + "%' and "+ModulePermissionUtil.getChannelTypePermissionQuery(cliqUser)+channelTypeQuery
                    alphabeletNumericQuery  = if (queryLimit==-1) {
                        "$alphabeletNumericQuery)"
                    }else {
                        "$alphabeletNumericQuery limit $search_limit)"
                    }
                    // The widened union is ordered by tier then recency, with an outer cap of
                    // search_limit unless the limit is -1.
                    val widenedCursor = if (queryLimit==-1) {
                        CursorUtility.executeRawQuery(cliqUser,
                            "$startwidSearch UNION ${containSearch} UNION ${onci} UNION ${names} UNION ${alphabeletNumericQuery} order by first,sorttime"+" DESC"
                        )
                    }else {
                        CursorUtility.executeRawQuery(cliqUser,
                            "$startwidSearch UNION ${containSearch} UNION ${onci} UNION ${names} UNION ${alphabeletNumericQuery} order by first,sorttime"+" DESC limit $search_limit"
                        )
                    }
                    // The joined-only cursor is closed because the widened cursor replaces it.
                    currentCursor?.close()
                    return widenedCursor
                }catch (e:Exception)
                {
                    Log.e("ZohoCliq",Log.getStackTraceString(e))
                }
                // When widening throws, the joined-only cursor is returned instead.
                return currentCursor
            }
        }catch (e:Exception)
        {
            Log.e("ZohoCliq",Log.getStackTraceString(e))
        }
        return null
    }

    fun getChannelByChatIds(cliqUser: CliqUser, chatIds: List<String>): List<ChannelEntity>{
        // Fetches channel rows for the given ids through the Room DAO, running on the caller's
        // thread.
        return SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(),cliqUser).roomChannelDao().fetchChannelsByIds(chatIds)
    }

    fun getChannelTeamNameByChatIds(cliqUser: CliqUser, chatIds: List<String>): Map<String, String>{
        // Each id is wrapped in single quotes and joined with commas, so [a, b] is passed as
        // 'a','b'. The result maps ids to team names.
        return ChannelServiceUtil.getORGChannelTeamNameCollection(cliqUser,chatIds.joinToString(",") {
            "'$it'"
        })
    }

    suspend fun getChannelPhotoDetails(cliqUser: CliqUser, chatIds: List<String>): List<ChannelPhotoDetailsEntity> {
        // Suspend lookup of photo details by chat id through the Room DAO.
        return SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser).roomChannelDao()
            .getChannelPhotoDetailsByChatIds(chatIds)
    }

    suspend fun getChannelPhotoDetailsByOcIds(cliqUser: CliqUser, ocIds: List<String>): List<ChannelPhotoDetailsEntity> {
        // Same as the chat-id lookup above, but keyed by OCID values.
        return SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser).roomChannelDao()
            .getChannelPhotoDetailsByOcIds(ocIds)
    }
}
