/*
 * Builds SQLite query text for the mention suggestions shown while a message is being typed in a
 * chat or channel, runs it through CursorUtility, and returns the rows wrapped in
 * ChatSuggestionData. Each public method first escapes the typed text. It then reads the mention
 * spans already in the Editable so those bots, groups or channels can be passed on to the
 * sub-queries. Sub-queries are stacked with unionQuery, which wraps each one and adds a derived
 * FSCODE sort column, so every union branch yields the same columns by position. UserListing
 * chooses whether the in-chat participants, the other candidates, or both are queried; for both,
 * the two cursors are joined in a MergeCursor with participants first. Member and mention lists
 * pass between helpers as SQL lists of the form ('a','b').
 */
package com.zoho.cliq.chatclient.chats.data.datasources

import android.database.Cursor
import android.database.MergeCursor
import android.text.Editable
import android.text.Spannable
import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.domain.Chat
import com.zoho.cliq.chatclient.chats.domain.ChatSuggestionData
import com.zoho.cliq.chatclient.chats.domain.UserListing
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isEmailVisibilityEnabled
import com.zoho.cliq.chatclient.contacts.data.datasources.local.ContactLocalDataSource
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.CustomMatrixCursor
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.chat.MentionSpan
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable
import javax.inject.Inject

/**
 * Keeps no state apart from the injected ContactLocalDataSource, which supplies the contact
 * sub-queries used for non-channel chats.
 */
class ChatSuggestionLocalDataSource @Inject constructor(
    private val contactLocalDataSource: ContactLocalDataSource
) {

    /**
     * Returns user, bot and special-mention suggestions for a non-channel chat. Chat members read
     * from the chat history are queried with PARTICIPANT 0, and the special mentions are placed in
     * front of them. Contacts from a second contact query, plus bots when text was typed, get
     * PARTICIPANT 1. For a PARTICIPANTS listing where no members were found, the returned cursor
     * is null.
     */
    fun getUserSuggestionCursor(
        currentuser: CliqUser,
        query: String,
        chid: String?,
        chatdata: Chat?,
        editable: Editable?,
        participantsList: String? = null,
        includeSpecialMention: Boolean,
        userListing: UserListing
    ): ChatSuggestionData<Cursor?> {

        // Doubles single quotes so the text can sit inside the quoted LIKE patterns built below;
        // for example, O'Neil becomes O''Neil. The unescaped query is kept for searchStr.
        val finalquery = query.replace("'", "''")
        // A chat counts as a group when it has more than two participants (pcount 3 or more) or is
        // a custom group. Special mentions are only offered for groups.
        val isGroup = if (chatdata != null && (chatdata.pcount > 2 || chatdata.isCustomGroup)) true else false

        val clientSync =
            ClientSyncManager.getInstance(currentuser).clientSyncConfiguration
        // Seven NULL columns take the positions of the contact name fields in special-mention and
        // bot rows, so those SELECTs have as many columns as the contact SELECTs they are unioned
        // with.
        var specialNameColumn = ArrayList<String>()
        specialNameColumn.add("NULL AS FIRST_NAME")
        specialNameColumn.add("NULL AS LAST_NAME")
        specialNameColumn.add("NULL AS FULL_NAME")
        specialNameColumn.add("NULL AS DISPLAY_NAME_FROM_WMS")
        specialNameColumn.add("NULL AS FIRST_NAME_FROM_WMS")
        specialNameColumn.add("NULL AS LAST_NAME_FROM_WMS")
        specialNameColumn.add("NULL AS NICK_NAME")
        var nullColumns = specialNameColumn.joinToString(", ")


        var specialmetionsquery = ""
        var specialMentionExists = false
        // Special mentions need the sync setting, a group chat and the caller's flag, and they are
        // only built once some text has been typed.
        if (clientSync.isSpecialMentionEnabled && isGroup && includeSpecialMention) {
            if (finalquery.isNotEmpty()) {
                val rawparticipantsname =
                    clientSync.getSpecialMentionDisplayName("participants")
                // This is a case-sensitive substring test against the configured display name of
                // the participants mention. Any part of that name, such as its first letters,
                // brings the row up.
                if (rawparticipantsname.contains(finalquery)) {
                    // This literal row has ZUID set to participants, PARTICIPANT -1 so it sorts
                    // ahead of real users, and TYPE 6. It does not pass through unionQuery, so it
                    // spells out FSCODE itself to reach the same 17 columns as the wrapped contact
                    // rows.
                    specialmetionsquery =
                        "select '${escapeSql(rawparticipantsname)}' as DNAME, $nullColumns" +
                                ", 0 as EMAIL, 'participants' as ZUID, 0 as SCODE, 0 as PROTOCOL,-1 as PARTICIPANT,6 as TYPE  , 0  as UC,0 as TEMP,0 as FSCODE "
                }
                // Unlike the check above, this one tests the typed text against the fixed key
                // available rather than its display name. For example, typing ava matches, while
                // DNAME still shows the configured display name.
                if ("available".contains(finalquery)) {
                    val availableStringName =
                        ClientSyncManager.getInstance(currentuser).clientSyncConfiguration.getSpecialMentionDisplayName(
                            "available"
                        )
                    // When both mentions matched, the two literal rows are joined with UNION. The
                    // trailing space of the first row keeps the keywords apart.
                    if (specialmetionsquery.isNotEmpty()) {
                        specialmetionsquery += "UNION "
                    }
                    specialmetionsquery += "select '${escapeSql(availableStringName)}' as DNAME, $nullColumns" +
                            ", 0 as EMAIL, 'available' as ZUID, 0 as SCODE, 0 as PROTOCOL,-1 as PARTICIPANT,7 as TYPE  , 0  as UC,0 as TEMP,0 as FSCODE "
                }
                // Set whenever text is non-empty under the conditions above, whether or not either
                // mention matched.
                specialMentionExists = true
            }
        }

        // These are the name columns read from the contact sub-queries. They occupy the same
        // positions as DNAME plus the seven NULL columns.
        var orgquerycolumns = arrayListOf<String>()
        orgquerycolumns.add("DNAME")
        orgquerycolumns.add("FIRST_NAME")
        orgquerycolumns.add("LAST_NAME")
        orgquerycolumns.add("FULL_NAME")
        orgquerycolumns.add("DISPLAY_NAME_FROM_WMS")
        orgquerycolumns.add("FIRST_NAME_FROM_WMS")
        orgquerycolumns.add("LAST_NAME_FROM_WMS")
        orgquerycolumns.add("NICK_NAME")
        val orgBaseQuerycolumns = orgquerycolumns.joinToString(",")
        // The two column sets differ only in the PARTICIPANT value: 0 here and 1 in
        // orgparticipantcolumns. Below, the chat members use this set of 0.
        val orgnonparticipantcolumns =
            "$orgBaseQuerycolumns,EMAIL,ZUID,SCODE,PROTOCOL,0 as PARTICIPANT,1 as TYPE  ,UC as UC, 0 as TEMP"
        val orgparticipantcolumns =
            "$orgBaseQuerycolumns,EMAIL,ZUID,SCODE,PROTOCOL,1 as PARTICIPANT,1 as TYPE  ,UC as UC , 0 as TEMP"

        // Bot rows reuse the contact layout by position. DESC, ID, PHOTOID and CHID fall where
        // EMAIL, ZUID, SCODE and PROTOCOL sit, and TYPE is 4. The trailing 0 as SCODE fills the
        // TEMP position and is also what the FSCODE wrapper reads, giving FSCODE 0.
        val baseBotQuerycolumns =
            "NAME,${nullColumns}, DESC,ID,PHOTOID,CHID,1 as PARTICIPANT,4 as TYPE , 0 as UC,0 as SCODE"

        // Holds the IDs of bots already mentioned in the message, as ('id1','id2') or null, and is
        // handed to the bot query below.
        val mentionsbots = getMentionedBots(editable)
        // Members are only looked up for a chat that is not a group chat. A null chatdata or a
        // group chat leaves chatmembers null and skips the member query.
        val chatmembers = if (chatdata != null && !chatdata.isGroupChat) {
            getChatMembers(currentuser, chid)
        } else null
        var querycompleted = false
        var rawquery = ""
        var cursor: Cursor? = null
        // When members exist, the special-mention rows go in front of the member contacts. The
        // variable is then cleared so those rows are not repeated in the second union.
        if (chatmembers != null && chatmembers.isNotEmpty()) {
            rawquery =
                unionQuery(
                    orgnonparticipantcolumns,
                    specialmetionsquery,
                    contactLocalDataSource.getRawContactQuery(
                        currentuser,
                        orgnonparticipantcolumns,
                        finalquery,
                        finalquery,
                        null,
                        chatmembers,
                        true,
                        20,
                        null,
                        null,
                        false,
                        false,
                        false
                    )
                ) ?: ""

            querycompleted = true
            specialmetionsquery = ""
        }
        // Runs the member query, sorted so that special mentions (PARTICIPANT -1) come before
        // members (0). For OTHERS the query is built but never run.
        if (querycompleted && userListing != UserListing.OTHERS) {
            cursor = CursorUtility.executeRawQuery(currentuser, "$rawquery ORDER BY PARTICIPANT")
        }

        // The second union, used by ALL and OTHERS, starts from specialmetionsquery. That variable
        // still holds the special mentions when no member query used them.
        if (userListing != UserListing.PARTICIPANTS) {
            // A caller-supplied participant list in ('a','b') form takes priority; otherwise the
            // members found above are used. Both may be null.
            val participantsInChat = if (participantsList == null || participantsList.isEmpty()) chatmembers else participantsList
            specialmetionsquery = unionQuery(
                orgparticipantcolumns,
                specialmetionsquery,
                contactLocalDataSource.getRawContactQuery(
                    currentuser,
                    orgparticipantcolumns,
                    finalquery,
                    finalquery,
                    combineIgnoreList(null, participantsInChat),
                    null,
                    false,
                    20,
                    null,
                    chid,
                    false,
                    false,
                    false
                )
            ) ?: ""
            // Bots are only offered once text has been typed.
            if (finalquery.isNotEmpty()) {
                val botrawquery: String = BotServiceUtil.getRawBotQuery(
                    currentuser,
                    baseBotQuerycolumns,
                    finalquery,
                    mentionsbots,
                    20
                )
                specialmetionsquery = unionQuery(baseBotQuerycolumns, specialmetionsquery, botrawquery) ?: ""
            }
        }
        // The ORDER BY sorts on PARTICIPANT first, so any special mentions (-1) lead. Contacts
        // (TYPE 1) then come before bots (TYPE 4), each ranked by higher UC and then higher
        // FSCODE. For ALL, the first MergeCursor entry is null when no member query ran.
        when (userListing) {
            UserListing.ALL -> {
                val rawSuggestionCursor = CursorUtility.executeRawQuery(
                    currentuser,
                    "$specialmetionsquery order by PARTICIPANT, TYPE ASC,UC DESC,FSCODE DESC"
                )
                cursor = MergeCursor(arrayOf(cursor, rawSuggestionCursor))
            }
            UserListing.OTHERS -> {
                cursor = CursorUtility.executeRawQuery(
                    currentuser,
                    "$specialmetionsquery order by PARTICIPANT, TYPE ASC,UC DESC,FSCODE DESC"
                )
            }
            UserListing.PARTICIPANTS -> {

            }
        }

        // searchStr is null for an empty query. specialMentionEnabled reports the flag set above.
        return ChatSuggestionData(
            participantsData = cursor,
            searchStr = if (query.isNullOrEmpty()) null else query,
            showLoaderAtBottom = false,
            specialMentionEnabled = specialMentionExists
        )
    }

    /**
     * Doubles single quotes for use inside a quoted SQL literal. A null value becomes the text
     * null through Kotlin's toString.
     */
    private fun escapeSql(value: Any?): String = value.toString().replace("'", "''")

    // Wraps the query and adds the FSCODE sort column derived from SCODE.
    private fun unionQuery(
        participants: String,
        finalquery: String?,
        query: String?
    ): String? {
        // Example: with participants A,B, an empty finalquery and query select x, the result is
        // select A,B,CASE WHEN SCODE=1 THEN 10 ELSE SCODE END as FSCODE from (select x). A
        // non-empty finalquery is placed in front with UNION, which also removes duplicate rows.
        // SCODE 1 maps to FSCODE 10 and other codes stay as they are, so under FSCODE DESC code-1
        // rows rank above codes below 10.
        return try {
            var fscodeselect = ",CASE WHEN SCODE=1 THEN 10 ELSE SCODE END as FSCODE"
            // The inner query must expose SCODE and every column named in participants, because
            // the wrapper reads them by name.
            val query = "select $participants$fscodeselect from (" + query + ")"
            if (finalquery.isNullOrEmpty()) query else "$finalquery union $query"
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            finalquery
        }
    }

    // Both lists are in the form ('a','b'); the parentheses are stripped before merging.
    private fun combineIgnoreList(ignoredusers: String?, omitusers: String?): String? {
        return try {
            // A list of two characters or fewer, such as (), counts as empty. When one side is
            // empty, the other is returned unchanged.
            val isIgnoredEmpty = ignoredusers.isNullOrEmpty() || ignoredusers.length <= 2
            val isOmitEmpty = omitusers.isNullOrEmpty() || omitusers.length <= 2
            if (isIgnoredEmpty && isOmitEmpty) return null
            if (isIgnoredEmpty) return omitusers
            if (isOmitEmpty) return ignoredusers

            // For example, ('a','b') and ('c') become ('a','b','c'). Duplicates are kept.
            val removedPara = ignoredusers?.substring(1, ignoredusers.length - 1)
            val removedPara2 = omitusers?.substring(1, omitusers.length - 1)
            val withoutpara = "$removedPara,$removedPara2"
            "($withoutpara)"
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            ignoredusers
        }
    }

    /**
     * Returns the active participants of the chat, other than the current user, as ('id1','id2').
     * It returns null for a null or blank chid, or when no other member is found.
     */
    private fun getChatMembers(currentuser: CliqUser, chid: String?): String? {
        if (chid == null) {
            return null
        }
        var cursorchatmember: Cursor? = null
        var chatmembers: String? = null
        try {
            if (chid.trim { it <= ' ' }.toString().isEmpty()) {
                return null
            }
            //fetch the chatmembers list.
            cursorchatmember =
                CursorUtility.executeRawQuery(
                    currentuser,
                    "select ACTIVEPARTICIPANTS from zohochathistory where CHATID like '${escapeSql(chid)}'"
                )
            // Every row matching CHATID is read. Each non-blank ACTIVEPARTICIPANTS value is parsed
            // by HttpDataWraper.getObject into a Hashtable, and its keys are used as member IDs.
            while (cursorchatmember.moveToNext()) {
                val membersjson: String? = cursorchatmember.getString(0)
                if (membersjson == null || membersjson.trim { it <= ' ' }.toString().isEmpty()) {
                    continue
                }
                var memberssobj: Hashtable<String?, *>? = null
                memberssobj = HttpDataWraper.getObject(membersjson) as Hashtable<String?, *>?
                if (memberssobj == null || memberssobj.size <= 0) {
                    continue
                }
                val ekeys = memberssobj.keys()
                while (ekeys.hasMoreElements()) {
                    val key: String? = ekeys.nextElement()
                    // Null keys and any key that CommonUtil.isSameUser matches to currentuser are
                    // skipped, so the current user is left out of the list.
                    if (key == null || (CommonUtil.isSameUser(
                            currentuser,
                            key
                        ))
                    ) {
                        continue
                    }
                    // Keys from every row are appended to one list without removing duplicates,
                    // each quoted and escaped.
                    if (chatmembers == null) {
                        chatmembers = "'${escapeSql(key)}'"
                    } else {
                        chatmembers = "$chatmembers,'${escapeSql(key)}'"
                    }
                }
            }
            // Parentheses are only added when at least one member was found, so the value can be
            // placed straight after IN or NOT IN.
            if (chatmembers != null) {
                chatmembers = "($chatmembers)"
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            // The cursor is closed in finally on both the normal and the exception path. A failure
            // while closing is only logged.
            if (cursorchatmember != null) {
                try {
                    cursorchatmember.close()
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }
        }
        return chatmembers
    }

    /**
     * Returns other channels whose names match the text, as rows of an in-memory
     * CustomMatrixCursor with the ten listed columns. Rows only appear when chid is a channel with
     * an open type other than 0. Channel type 1 searches TYPE 1 channels; type 2 searches TYPE 2
     * channels limited to this channel's team names; any other type leaves the cursor empty.
     */
    fun getChannelSuggestionCursor(
        currentuser: CliqUser,
        query: String,
        chid: String,
        editable: Editable?
    ): ChatSuggestionData<Cursor> {
        val finalquery = query.replace("'", "''")
        val mentionschannels = getMentionedChannels(editable)
        val columns = arrayOf(
            "NAME", "DESC",
            "OCID",
            "PHOTOID", "CHATID", "PARTICIPANT", "TYPE", "PHOTOURL", "SCIDLIST", "SCNAME"
        )
        val cursor = CustomMatrixCursor(columns)
        if (ChatServiceUtil.isChatChannel(currentuser, chid) && ChannelServiceUtil.getChannelOpenType(currentuser, chid) != 0) {
            var channelcursor: Cursor? = null
            if (ChannelServiceUtil.getChannelType(currentuser, chid) == 1) {
                // Each type runs two searches: names starting with the text, then names containing
                // it without starting with it, so no channel falls in both halves. For dev, devops
                // lands in the first half and mobile-dev in the second. The current channel and
                // channels with OPEN 0 are excluded.
                val startwithquery =
                    "select * from zohochannel where CHATID!='${escapeSql(chid)}' and TYPE=1 and OPEN!=0 " +
                            " and NAME like '${finalquery}%' COLLATE NOCASE"
                // When any channels are already mentioned in the message, they are excluded by
                // OCID.
                var startwithfinalquery =
                    if (mentionschannels != null && mentionschannels.isNotEmpty()) "$startwithquery AND (OCID not in $mentionschannels)"
                    else startwithquery

                val containsquery =
                    "select * from zohochannel where CHATID!='${escapeSql(chid)}' and TYPE=1 and OPEN!=0 " +
                            " and NAME like '%${finalquery}%' COLLATE NOCASE and NAME not like '${finalquery}%' COLLATE NOCASE"
                var containsfinalquery =
                    if (mentionschannels != null && mentionschannels.isNotEmpty()) "$containsquery AND (OCID not in $mentionschannels)"
                    else containsquery

                // UNION ALL skips the duplicate-removal pass, since the not-like condition already
                // keeps the two halves apart.
                val rawquery = "$startwithfinalquery UNION ALL $containsfinalquery"
                channelcursor = CursorUtility.executeRawQuery(currentuser, rawquery)
                var channelid: String?
                var channelname: String?
                var channeldesc: String?
                var photoid: String?
                var chatid: String?
                var data: Array<Any?>?
                var photourl: String?
                var scid: String?
                var scname: String?
                while (channelcursor != null && channelcursor.moveToNext()) {
                    channelid = channelcursor.getString(channelcursor.getColumnIndexOrThrow("OCID"))
                    channelname = channelcursor.getString(channelcursor.getColumnIndexOrThrow("NAME"))
                    channeldesc = channelcursor.getString(channelcursor.getColumnIndexOrThrow("DESC"))
                    chatid = channelcursor.getString(channelcursor.getColumnIndexOrThrow("CHATID"))
                    photoid = channelcursor.getString(channelcursor.getColumnIndexOrThrow("PHOTOID"))
                    photourl = channelcursor.getString(channelcursor.getColumnIndexOrThrow("PHOTOURL"))
                    scid = channelcursor.getString(channelcursor.getColumnIndexOrThrow("SCIDLIST"))
                    scname = channelcursor.getString(channelcursor.getColumnIndexOrThrow("SCNAME"))
                    data = arrayOfNulls(10)
                    data[0] = channelname
                    data[1] = channeldesc
                    data[2] = channelid
                    data[3] = photoid
                    data[4] = chatid
                    data[5] = 1
                    data[6] = 3
                    data[7] = photourl
                    data[8] = scid
                    data[9] = scname
                    cursor.addRow(data)
                }
            } else if (ChannelServiceUtil.getChannelType(
                    currentuser,
                    chid
                ) == 2
            ) {
                // Type-2 channels are also limited to the SCNAME values that
                // getORGChannelTeamNames returns for this channel. That list is inserted directly
                // after IN, in both halves.
                val startwithquery =
                    "select * from zohochannel where CHATID!='${escapeSql(chid)}' and TYPE=2 and OPEN!=0 " +
                            " and NAME like '${finalquery}%' COLLATE NOCASE and SCNAME in ${
                                ChannelServiceUtil.getORGChannelTeamNames(
                                    currentuser,
                                    chid
                                )
                            }"
                var startwithfinalquery =
                    if (mentionschannels != null && mentionschannels.isNotEmpty()) "$startwithquery AND (OCID not in $mentionschannels)"
                    else startwithquery

                val containsquery =
                    "select * from zohochannel where CHATID!='${escapeSql(chid)}' and TYPE=2 and OPEN!=0 " +
                            " and NAME like '%${finalquery}%' COLLATE NOCASE and NAME not like '${finalquery}%' COLLATE NOCASE " +
                            "and SCNAME in ${ChannelServiceUtil.getORGChannelTeamNames(currentuser, chid)}"
                var containsfinalquery =
                    if (mentionschannels != null && mentionschannels.isNotEmpty()) "$containsquery AND (OCID not in $mentionschannels)"
                    else containsquery

                val rawquery = "$startwithfinalquery UNION ALL $containsfinalquery"


                // Rows are copied the same way as in the type-1 branch.
                channelcursor = CursorUtility.executeRawQuery(currentuser, rawquery)
                var channelid: String?
                var channelname: String?
                var channeldesc: String?
                var photoid: String?
                var chatid: String?
                var data: Array<Any?>?
                var scid: String?
                var scname: String?
                var photourl: String?
                while (channelcursor != null && channelcursor.moveToNext()) {
                    channelid = channelcursor.getString(channelcursor.getColumnIndexOrThrow("OCID"))
                    channelname = channelcursor.getString(channelcursor.getColumnIndexOrThrow("NAME"))
                    channeldesc = channelcursor.getString(channelcursor.getColumnIndexOrThrow("DESC"))
                    photoid = channelcursor.getString(channelcursor.getColumnIndexOrThrow("PHOTOID"))
                    chatid = channelcursor.getString(channelcursor.getColumnIndexOrThrow("CHATID"))
                    photourl = channelcursor.getString(channelcursor.getColumnIndexOrThrow("PHOTOURL"))
                    scid = channelcursor.getString(channelcursor.getColumnIndexOrThrow("SCIDLIST"))
                    scname = channelcursor.getString(channelcursor.getColumnIndexOrThrow("SCNAME"))
                    data = arrayOfNulls(10)
                    data[0] = channelname
                    data[1] = channeldesc
                    data[2] = channelid
                    data[3] = photoid
                    data[4] = chatid
                    data[5] = 1
                    data[6] = 3
                    data[7] = photourl
                    data[8] = scid
                    data[9] = scname
                    cursor.addRow(data)
                }
            }
            // Only the database cursor is closed here; the matrix cursor keeps the copied values
            // and is returned.
            channelcursor?.close()
        }
        // searchStr is the raw query even when it is empty, unlike in getUserSuggestionCursor.
        return ChatSuggestionData(
            participantsData = cursor,
            searchStr = query,
            showLoaderAtBottom = false
        )
    }

    /**
     * Collects the IDs of MentionSpans with type 3 as ('id1','id2'), or returns null when there
     * are none. The cast followed by !! requires a non-null editable.
     */
    private fun getMentionedChannels(editable: Editable?): String? {
        val spans = editable as Spannable?
        var mentionschannels: String? = null
        for (span in spans!!.getSpans(0, spans.length, MentionSpan::class.java)) {
            if (span.type == 3) {
                if (mentionschannels == null) {
                    mentionschannels = "'" + escapeSql(span.id) + "'"
                } else {
                    mentionschannels = "$mentionschannels,'" + escapeSql(span.id) + "'"
                }
            }
        }
        if (mentionschannels != null) {
            mentionschannels = "($mentionschannels)"
        }
        return mentionschannels
    }

    /**
     * Works the same way as getMentionedChannels but for spans of type 4, skipping null spans.
     */
    private fun getMentionedBots(editable: Editable?): String? {
        val spans = editable as Spannable?
        var mentionsbots: String? = null
        for (span in spans!!.getSpans(0, spans.length, MentionSpan::class.java)) {
            if (span != null && span.type == 4) {
                if (mentionsbots == null) {
                    mentionsbots = "'" + escapeSql(span.id) + "'"
                } else {
                    mentionsbots = "$mentionsbots,'" + escapeSql(span.id) + "'"
                }
            }
        }
        if (mentionsbots != null) {
            mentionsbots = "($mentionsbots)"
        }
        return mentionsbots
    }

    /**
     * Works the same way for spans of type 2, which the channel group query receives.
     */
    private fun getMentionedGroups(editable: Editable?): String? {
        val spans = editable as Spannable?
        var mentionsGroups: String? = null
        for (span in spans!!.getSpans(0, spans.length, MentionSpan::class.java)) {
            if (span != null && span.type == 2) {
                mentionsGroups = if (mentionsGroups == null) {
                    "'" + escapeSql(span.id) + "'"
                } else {
                    "$mentionsGroups,'" + escapeSql(span.id) + "'"
                }
            }
        }
        if (mentionsGroups != null) {
            mentionsGroups = "($mentionsGroups)"
        }
        return mentionsGroups
    }

    /**
     * Builds, without running, a query for the members of channel chatId joined to their contact
     * names. The LEFT OUTER JOIN keeps members that have no contact row, with their contact
     * columns as NULL. The current user's ZUID is excluded.
     */
    private fun getChannelParticipantsForMentions(
        cliqUser: CliqUser,
        chatId: String,
        searchQuery: String?,
        ignoredZuidList: String?,
        extraSelectClause: String
    ): String {
        val modulConfig =
            ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig
        val isEmailEnabled = modulConfig.isEmailVisibilityEnabled()
        val join = " LEFT OUTER JOIN "
        val joinon = " ON "
        val joinChannelMembers = "zohochannelmembers_v2"
        val zohocontacts = "zohocontacts_v2"
        val withprefixUserName = "$zohocontacts.DNAME"
        // The one call in this class passes null, so no extra NOT IN clause is added there.
        val ignoreZuids =
            if (ignoredZuidList.isNullOrEmpty()) "" else " AND $joinChannelMembers.ZUID NOT IN $ignoredZuidList"

        // The search matches the member DNAME, and EMAIL only when email visibility is enabled.
        // searchQuery is inserted as given, so callers pass the already escaped text.
        val searchFilter =
            if (!searchQuery.isNullOrEmpty()) "AND ($joinChannelMembers.DNAME LIKE '%$searchQuery%' ${if (!isEmailEnabled) "" else "OR $joinChannelMembers.EMAIL LIKE '%$searchQuery%'"})"
            else ""

        // For the search an, Anna (prefix) ranks 1 and Dan (contains) ranks 2. A member matched
        // only by email ranks 3 on name. Ties fall back to case-insensitive DNAME, then EMAIL.
        val contactOrder =
            if (!searchQuery.isNullOrEmpty()) "CASE WHEN $joinChannelMembers.DNAME LIKE '$searchQuery%' THEN 1 WHEN $joinChannelMembers.DNAME LIKE '%$searchQuery%' THEN 2 ELSE 3 END, " +
                    (if (isEmailEnabled) "CASE WHEN $joinChannelMembers.EMAIL LIKE '$searchQuery%' THEN 1 WHEN $joinChannelMembers.EMAIL LIKE '%$searchQuery%' THEN 2 ELSE 3 END, " else "") +
                    "$joinChannelMembers.DNAME COLLATE NOCASE, $joinChannelMembers.EMAIL COLLATE NOCASE"
            else "$joinChannelMembers.DNAME COLLATE NOCASE"

        // DNAME is prefixed with the contacts table because the member table has its own DNAME,
        // which also comes through zohochannelmembers_v2.*.
        val contactsCols = mutableListOf<String>().apply {
            add("$joinChannelMembers.*")
            add(withprefixUserName)
            add("FIRST_NAME")
            add("LAST_NAME")
            add("FULL_NAME")
            add("DISPLAY_NAME_FROM_WMS")
            add("FIRST_NAME_FROM_WMS")
            add("LAST_NAME_FROM_WMS")
            add("NICK_NAME")
            add("STYPE")
            add("SCODE")
        }.joinToString(", ")


        // extraSelectClause follows the column list directly, so it must begin with a comma, as
        // extraquerycolumns does.
        val query =
            "SELECT $contactsCols $extraSelectClause from $joinChannelMembers$join$zohocontacts$joinon$joinChannelMembers.ZUID = $zohocontacts.ZUID" +
                    " WHERE $joinChannelMembers.ZUID != '${escapeSql(cliqUser.zuid)}' $ignoreZuids  AND $joinChannelMembers.CHID= '${escapeSql(chatId)}' $searchFilter" +
                    " ORDER BY $contactOrder"

        return query
    }

    /**
     * Returns suggestions for a channel. Channel members come from
     * getChannelParticipantsForMentions with PARTICIPANT 0. Contacts outside the channel come from
     * getOrgUsersQuery, and for non-empty text bots and groups are added, all with PARTICIPANT 1.
     * No special mentions are built on this path.
     */
    fun getChannelChatSuggestionCursor(
        currentuser: CliqUser,
        query: String,
        chid: String,
        editable: Editable?,
        participantsList: String? = null,
        teamMembersList: String?,
        userListing: UserListing
    ): ChatSuggestionData<Cursor?> {
        val finalquery = query.replace("'", "''")
        var cursor: Cursor? = null

        var orgquerycolumns = arrayListOf<String>()
        orgquerycolumns.add("DNAME")
        orgquerycolumns.add("FIRST_NAME")
        orgquerycolumns.add("LAST_NAME")
        orgquerycolumns.add("FULL_NAME")
        orgquerycolumns.add("DISPLAY_NAME_FROM_WMS")
        orgquerycolumns.add("FIRST_NAME_FROM_WMS")
        orgquerycolumns.add("LAST_NAME_FROM_WMS")
        orgquerycolumns.add("NICK_NAME")
        val orgBaseQuerycolumns = orgquerycolumns.joinToString(",")
        val orgnonparticipantcolumns =
            "$orgBaseQuerycolumns,EMAIL,ZUID,SCODE,PROTOCOL,0 as PARTICIPANT,1 as TYPE  ,UC as UC, 0 as TEMP"
        val orgparticipantcolumns =
            "$orgBaseQuerycolumns,EMAIL,ZUID,SCODE,PROTOCOL,1 as PARTICIPANT,1 as TYPE  ,UC as UC , 0 as TEMP"

        var specialNameColumn = ArrayList<String>()
        specialNameColumn.add("NULL AS FIRST_NAME")
        specialNameColumn.add("NULL AS LAST_NAME")
        specialNameColumn.add("NULL AS FULL_NAME")
        specialNameColumn.add("NULL AS DISPLAY_NAME_FROM_WMS")
        specialNameColumn.add("NULL AS FIRST_NAME_FROM_WMS")
        specialNameColumn.add("NULL AS LAST_NAME_FROM_WMS")
        specialNameColumn.add("NULL AS NICK_NAME")
        var nullColumns = specialNameColumn.joinToString(", ")

        val baseBotQuerycolumns =
            "NAME, ${nullColumns},DESC,ID,PHOTOID,CHID,1 as PARTICIPANT,4 as TYPE , 0 as UC,0 as SCODE"

        // Group rows line up by position like bot rows: DESC, ORGID, ISCREATOR and ISADMIN occupy
        // EMAIL, ZUID, SCODE and PROTOCOL, and TYPE is 2.
        val baseGroupQuerycolumns =
            "NAME, $nullColumns, DESC,ORGID,ISCREATOR,ISADMIN,1 as PARTICIPANT,2 as TYPE , 0 as UC , 0 as SCODE"

        val mentionsbots = getMentionedBots(editable)
        val mentionsgroups = getMentionedGroups(editable)

        // Appended after the fetched columns of both raw queries; it starts with a comma as
        // getChannelParticipantsForMentions requires.
        val extraquerycolumns =
            ", PROTOCOL as PROTOCOL,1 as PARTICIPANT,1 as TYPE  ,UC as UC, 0 as TEMP"
        var channelRawQuery = getChannelParticipantsForMentions(currentuser, chid, finalquery, null, extraquerycolumns)

        // Wrapping re-selects the member rows by name with PARTICIPANT 0 and adds FSCODE. An empty
        // prior union means no UNION keyword is added.
        val channelquery =
            unionQuery(orgnonparticipantcolumns, "", channelRawQuery) ?: ""

        if (userListing != UserListing.OTHERS) {
            cursor =
                CursorUtility.executeRawQuery(currentuser, "$channelquery ORDER BY PARTICIPANT")
        }
        var onlymentions = ""
        if (userListing != UserListing.PARTICIPANTS) {
            // Unlike the non-channel method, there is no fallback to chat members: an empty list
            // simply becomes null.
            val participantsInChat = if (participantsList == null || participantsList.isEmpty()) null  else participantsList
            val omitList = combineIgnoreList(null, participantsInChat)

            // The participant list and teamMembersList are merged into the omittedUsers argument.
            // For example, ('a') and ('t1','t2') give ('a','t1','t2').
            val queryWithoutMention = combineIgnoreList(omitList, teamMembersList)

            onlymentions = unionQuery(
                orgparticipantcolumns,
                onlymentions,
                getOrgUsersQuery(
                    currentuser,
                    chid,
                    queryWithoutMention,
                    finalquery,
                    extraquerycolumns
                )
            ) ?: ""

            if (finalquery.isNotEmpty()) {
                val botrawquery: String = BotServiceUtil.getRawBotQuery(
                    currentuser,
                    baseBotQuerycolumns,
                    finalquery,
                    mentionsbots,
                    20
                )
                onlymentions =
                    unionQuery(
                        baseBotQuerycolumns,
                        onlymentions,
                        botrawquery
                    ) ?: ""
                // Group rows are only added for channel types 1 and 2. Type 2 also passes the
                // channel's team IDs from getORGChannelTeamIds.
                if (ChatServiceUtil.isChatChannel(
                        currentuser,
                        chid
                    ) && ChannelServiceUtil.getChannelType(currentuser, chid) == 1
                ) {
                    val channelrawquery: String = ChannelServiceUtil.getORGGroupRawQuery(
                        baseGroupQuerycolumns,
                        finalquery,
                        mentionsgroups,
                        null,
                        20
                    )
                    onlymentions =
                        unionQuery(
                            baseGroupQuerycolumns,
                            onlymentions,
                            channelrawquery
                        ) ?: ""
                } else if (ChatServiceUtil.isChatChannel(
                        currentuser,
                        chid
                    ) && ChannelServiceUtil.getChannelType(
                        currentuser,
                        chid
                    ) == 2
                ) {
                    val channelrawquery: String = ChannelServiceUtil.getORGGroupRawQuery(
                        baseGroupQuerycolumns,
                        finalquery,
                        mentionsgroups,
                        ChannelServiceUtil.getORGChannelTeamIds(currentuser, chid),
                        20
                    )
                    onlymentions =
                        unionQuery(
                            baseGroupQuerycolumns,
                            onlymentions,
                            channelrawquery
                        ) ?: ""
                }
            }
        }
        // The ordering matches the non-channel method: contacts (TYPE 1), then groups (2), then
        // bots (4), each by higher UC and higher FSCODE.
        when (userListing) {
            UserListing.ALL -> {
                val rawSuggestionCursor = CursorUtility.executeRawQuery(
                    currentuser,
                    "$onlymentions order by PARTICIPANT, TYPE ASC,UC DESC,FSCODE DESC"
                )
                cursor = MergeCursor(arrayOf(cursor, rawSuggestionCursor))
            }
            UserListing.OTHERS -> {
                cursor = CursorUtility.executeRawQuery(
                    currentuser,
                    "$onlymentions order by PARTICIPANT, TYPE ASC,UC DESC,FSCODE DESC"
                )
            }
            UserListing.PARTICIPANTS -> {

            }
        }
        // cursor is assigned on every listing path above before the !!: by the member query for
        // ALL and PARTICIPANTS, and by the second query for OTHERS.
        return ChatSuggestionData(
            participantsData = cursor!!,
            searchStr = query,
            showLoaderAtBottom = false
        )
    }

    /**
     * Builds a query for contacts who are not members of channel chatId and not in omittedUsers,
     * filtered by searchKey and limited to 50 rows. The member subquery matches CHID with LIKE on
     * the escaped ID.
     */
    private fun getOrgUsersQuery(
        cliqUser: CliqUser,
        chatId: String,
        omittedUsers: String?,
        searchKey: String?,
        extraColumnsString: String
    ): String {
        val joinChannelMembers = "(SELECT ZUID FROM zohochannelmembers_v2 WHERE CHID LIKE '${escapeSql(chatId)}')"
        val modulConfig = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig
        val isEmailEnabled = modulConfig.isEmailVisibilityEnabled()
        val zohocontacts = "zohocontacts_v2"
        val omitList = if (omittedUsers.isNullOrEmpty()) "" else "AND ZUID NOT IN $omittedUsers"
        var searchFilter = ""
        // Without a key, contacts with higher UC come first, then by DNAME. With the key sam,
        // names starting with sam rank 1 and full names starting with sam rank 2. When email is
        // visible, a second key ranks emails starting with sam first.
        val orderBy = if (searchKey.isNullOrEmpty()) " ORDER BY UC DESC, DNAME" else "ORDER BY CASE WHEN $zohocontacts.DNAME LIKE '$searchKey%' THEN 1 WHEN $zohocontacts.FULL_NAME LIKE '$searchKey%' THEN 2 ELSE 3 END${if (!isEmailEnabled) "" else ", CASE WHEN $zohocontacts.EMAIL LIKE '$searchKey%' THEN 1  ELSE 3 END"}"

        if (!searchKey.isNullOrEmpty()) {
            searchFilter =
                "AND (DNAME LIKE '%$searchKey%' OR FULL_NAME LIKE '%$searchKey%' ${if (!isEmailEnabled) "" else " OR EMAIL LIKE '%$searchKey%'"})"
        }

        val columnsToFetch = arrayOf(
            "ZUID", "DNAME",
            "FIRST_NAME", "LAST_NAME", "FULL_NAME", "DISPLAY_NAME_FROM_WMS", "FIRST_NAME_FROM_WMS",
            "LAST_NAME_FROM_WMS", "NICK_NAME", "SCODE", "STYPE", "DNAME", "EMAIL"
        ).joinToString(",")


        // LIMIT 50 applies inside this query, before unionQuery wraps it and adds the outer
        // ordering.
        val query = "SELECT $columnsToFetch $extraColumnsString from  $zohocontacts WHERE ZUID NOT IN $joinChannelMembers $omitList $searchFilter $orderBy LIMIT 50"
        return query
    }
}
