/*
 * Serves per-user chat tables through the Android ContentProvider interface, with each user's Room
 * database reached through an open helper cached by user id. Each URI is split at its last '/':
 * the final segment picks the user's database through getDbHelper, after a leading "%24" is turned
 * back into "$". The part before it is matched by the UriMatcher to an integer code, which
 * getTableName turns into a table name. onCreate must run first, because it sets the contract's
 * authority and only then builds the matcher that every other method dereferences. insert, update
 * and delete notify Room when they touch one of the two history tables, and bulkInsert wraps its
 * rows in one transaction, with a three-try retry on a locked database when a preference enables
 * it.
 */
package com.zoho.cliq.chatclient.local.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabaseLockedException
import android.net.Uri
import android.util.Log

import androidx.sqlite.db.SupportSQLiteOpenHelper

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.PrefHelper
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.utils.AppUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.PathTraversal
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent

import java.util.Hashtable

/**
 * The instance has no fields of its own; the matcher and the helper cache live in the companion,
 * and the zuid travels in every URI, so one provider serves every user.
 */
class ZohoChatContentProvider : ContentProvider() {

    /**
     * Shared by every provider instance in the process: the match codes, the matcher and the
     * helper cache.
     */
    companion object {
        const val DATABASE_VERSION = 125
        /**
         * Match codes returned by uriMatcher. getType, getTableName and insert all switch on these
         * values, so a new table needs an entry in all three and in buildUriMatcher, with a code
         * no other constant uses. The numbers need not be contiguous or in order.
         */
        private const val CONTACT_URI = 1
        private const val HISTORY_URI = 2
        private const val CHAT_HISTORY_MESSAGE_URI = 3
        private const val HISTORY_SEARCH_URI = 4
        private const val USER_DATA = 5
        private const val CONTACT_INVITE_URI = 6
        private const val SEARCH_KEY_URI = 7
        private const val PUSH_NOT_URI = 8
        private const val HISTORY_PINNED_URI = 9
        private const val PROJECTS_CHAT_URI = 10
        private const val CHANNEL_CHAT_URI = 11
        private const val PHONE_CONTACT_URI = 12
        private const val GEOFENCING_URI = 13
        private const val COMMAND_URI = 14
        private const val ORG_GROUP_LIST_URI = 15
        private const val MENTIONS_URI = 16
        private const val STARS_URI = 17
        private const val CHAT_SEARCH_URI = 18
        private const val ORG_MEMBER_URI = 20
        private const val CHANNEL_MEMBER_URI = 21
        private const val MSG_SYNC_URI = 22
        private const val BOT_URI = 23
        private const val LOC_NEARBY_URI = 24
        private const val MSG_ACTION_URI = 26
        private const val RECENT_CHAT_SYNC_URI = 27
        private const val AV_LOG_URI = 28
        private const val DEPT_URI = 29
        private const val REMINDERS_URI = 30
        private const val MESSAGE_VERSION_URI = 31
        private const val REMINDER_ASSIGNEES_URI = 32
        private const val MESSAGE_REACTIONS = 33
        private const val GUEST_CHAT_MEMBERS = 35
        private const val CHAT_MEMBERS = 36
        private const val USER_PRESENCE = 37
        private const val DEPT_MEMBERS = 38
        private const val RECENT_CHAT_SEARCH = 39
        private const val RECENT_TAG_SEARCH = 40
        private const val THREADS = 41
        private const val THREAD_FOLLOWERS = 42
        private const val GC_FILE_UPLOAD = 43
        private const val SEARCH_RELEVANCE = 44
        private const val CALLS = 48
        private const val CALLS_PARTICIPANTS = 45
        private const val PINNED_MESSAGE = 46
        private const val PIN_CATEGORIES = 47
        private const val PIN_CHATS = 49

        /**
         * Null until onCreate builds it. Every override dereferences it with !!, so if onCreate's
         * try block throws before the matcher is built, later calls fail with a
         * NullPointerException instead of a lookup miss.
         */
        private var uriMatcher: UriMatcher? = null

        @JvmStatic
        @Synchronized
        fun getDbHelper(context: Context, zuid: String): Any? {
            if (!dbHelperList.containsKey(zuid)) {
                val roomDb =
                    SqlToRoomDatabase.getDatabase(
                        context,
                        CliqUser(zuid, "bo")
                    ).openHelper
                // Only the openHelper is kept, keyed by the zuid string exactly as passed. The
                // CRUD methods run it through sanitizeDBName first, so "%24abc" and "$abc" share
                // one entry there; onCreate passes the current user's zuid unchanged.
                dbHelperList[zuid] = roomDb
            }
            return dbHelperList[zuid]
        }

        /**
         * Cache of open helpers by zuid, exposed as a static field to Java callers, so entries
         * added or removed elsewhere change which helper getDbHelper hands out. Each Hashtable
         * method is synchronized on its own.
         */
        @JvmField
        var dbHelperList = Hashtable<String, Any>()

        /**
         * Registers each table path under ZohoChatContract.content_authority, so it has to run
         * after onCreate has set that authority. A path that is not registered here matches
         * UriMatcher.NO_MATCH (-1).
         */
        private fun buildUriMatcher(): UriMatcher {
            val matcher = UriMatcher(UriMatcher.NO_MATCH)
            val authority = ZohoChatContract.content_authority
            matcher.addURI(authority, "Contact", CONTACT_URI)
            matcher.addURI(authority, "History", HISTORY_URI)
            matcher.addURI(
                authority,
                "ChatHistoryMessage",
                CHAT_HISTORY_MESSAGE_URI
            )
            matcher.addURI(
                authority,
                "HistorySearch",
                HISTORY_SEARCH_URI
            )
            matcher.addURI(authority, "UserData", USER_DATA)
            // Path segments are compared exactly, so callers must use "Contactinvite" with a
            // lower-case i here, and "grpmember" below, exactly as written.
            matcher.addURI(
                authority,
                "Contactinvite",
                CONTACT_INVITE_URI
            )
            matcher.addURI(
                authority,
                "SearchKey",
                SEARCH_KEY_URI
            )
            matcher.addURI(
                authority,
                "PushNotification",
                PUSH_NOT_URI
            )
            matcher.addURI(
                authority,
                "PinnedHistory",
                HISTORY_PINNED_URI
            )
            matcher.addURI(
                authority,
                "ProjectsChat",
                PROJECTS_CHAT_URI
            )
            matcher.addURI(
                authority,
                "ChannelChat",
                CHANNEL_CHAT_URI
            )
            matcher.addURI(
                authority,
                "PhoneContact",
                PHONE_CONTACT_URI
            )
            matcher.addURI(authority, "GeoFencing", GEOFENCING_URI)
            matcher.addURI(
                authority,
                "Command",
                COMMAND_URI
            )
            matcher.addURI(
                authority,
                "ORGGroup",
                ORG_GROUP_LIST_URI
            )
            matcher.addURI(
                authority,
                "Mentions",
                MENTIONS_URI
            )
            matcher.addURI(
                authority,
                "Stars",
                STARS_URI
            )
            matcher.addURI(
                authority,
                "ChatSearch",
                CHAT_SEARCH_URI
            )
            matcher.addURI(
                authority,
                "grpmember",
                ORG_MEMBER_URI
            )
            matcher.addURI(
                authority,
                "ChannelMembersChat",
                CHANNEL_MEMBER_URI
            )
            matcher.addURI(
                authority,
                "MsgSync",
                MSG_SYNC_URI
            )
            matcher.addURI(authority, "Bot", BOT_URI)
            matcher.addURI(
                authority,
                "NearByLOC",
                LOC_NEARBY_URI
            )

            matcher.addURI(
                authority,
                "MessageAction",
                MSG_ACTION_URI
            )

            matcher.addURI(
                authority,
                "RecentChatSync",
                RECENT_CHAT_SYNC_URI
            )
            matcher.addURI(
                authority,
                "AVLog",
                AV_LOG_URI
            )
            matcher.addURI(
                authority,
                "Dept",
                DEPT_URI
            )
            matcher.addURI(
                authority,
                "Reminders",
                REMINDERS_URI
            )

            matcher.addURI(
                authority,
                "MessageVersion",
                MESSAGE_VERSION_URI
            )

            matcher.addURI(
                authority,
                "ReminderAssignees",
                REMINDER_ASSIGNEES_URI
            )

            matcher.addURI(
                authority,
                "MessageReactions",
                MESSAGE_REACTIONS
            )

            matcher.addURI(
                authority,
                "SearchRelevance",
                SEARCH_RELEVANCE
            )

            matcher.addURI(
                authority,
                "GuestChatMembers",
                GUEST_CHAT_MEMBERS
            )

            matcher.addURI(
                authority,
                "ChatMembers",
                CHAT_MEMBERS
            )

            matcher.addURI(
                authority,
                "UserPresence",
                USER_PRESENCE
            )

            matcher.addURI(
                authority,
                "DeptMembers",
                DEPT_MEMBERS
            )

            matcher.addURI(
                authority,
                "RecentChatSearch",
                RECENT_CHAT_SEARCH
            )

            matcher.addURI(
                authority,
                "RecentTagSearch",
                RECENT_TAG_SEARCH
            )

            matcher.addURI(
                authority,
                "Threads",
                THREADS
            )

            matcher.addURI(
                authority,
                "ThreadFollowers",
                THREAD_FOLLOWERS
            )

            matcher.addURI(
                authority,
                "GCFileUpload",
                GC_FILE_UPLOAD
            )

            matcher.addURI(
                authority,
                "Calls",
                CALLS
            )

            matcher.addURI(
                authority,
                "CallsParticipants",
                CALLS_PARTICIPANTS
            )

            matcher.addURI(
                authority,
                "PinnedMessages",
                PINNED_MESSAGE
            )

            matcher.addURI(
                authority,
                "PinCategories",
                PIN_CATEGORIES
            )

            matcher.addURI(
                authority,
                "PinChats",
                PIN_CHATS
            )

            return matcher
        }
    }

    /**
     * Sets up the contract URIs, warms the current user's databases and builds the matcher, in
     * that order.
     */
    override fun onCreate(): Boolean {
        try {
            // context!! throws if the provider has no context; the catch below only logs it, and
            // onCreate still reports success.
            val context = context!!
            ZohoChatContract.base_content_uri =
                Uri.parse("content://" + context.applicationInfo.packageName)
            // The authority has to be set before buildUriMatcher runs at the end of this block,
            // because the matcher reads it when it registers the paths.
            ZohoChatContract.content_authority = context.applicationContext.packageName
            val currentUser = CommonUtil.getCurrentUser(context.applicationContext)
            val zuid = currentUser?.zuid
            // A missing or blank zuid skips the warm-up, and the helper is then created lazily by
            // the first CRUD call for that zuid. Otherwise both the cached open helper and the
            // CliqDataBase instance are prepared here.
            if (zuid != null && !zuid.trim().isEmpty()) {
                getDbHelper(context, zuid)
                CliqDataBase.getDatabase(context, currentUser)
            }
            uriMatcher = buildUriMatcher()
        } catch (e: Exception) {
            // Any exception is only logged. If it happened before buildUriMatcher, uriMatcher
            // stays null.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        // Always true, so the system treats the provider as loaded even when setup failed.
        return true
    }

    override fun getType(luri: Uri): String? {
        // Only the last segment is removed, so a URI with an extra trailing segment is matched on
        // a longer path and falls through to null.
        when (uriMatcher!!.match(
            Uri.parse(
                luri.toString().substring(0, luri.toString().lastIndexOf('/'))
            )
        )) {
            CONTACT_URI -> return "vnd.android.cursor.dir/vnd.zohochat.contact"
            HISTORY_URI -> return "vnd.android.cursor.dir/vnd.zohochat.history"
            CHAT_HISTORY_MESSAGE_URI -> return "vnd.android.cursor.dir/vnd.zohochat.chathistorymessage"
            HISTORY_SEARCH_URI -> return "vnd.android.cursor.dir/vnd.zohochat.searchhistory"
            USER_DATA -> return "vnd.android.cursor.dir/vnd.zohochat.userdata"
            CONTACT_INVITE_URI -> return "vnd.android.cursor.dir/vnd.zohochat.contactinvite"
            SEARCH_KEY_URI -> return "vnd.android.cursor.dir/vnd.zohochat.searchkey"
            PUSH_NOT_URI -> return "vnd.android.cursor.dir/vnd.zohochat.push"
            HISTORY_PINNED_URI -> return "vnd.android.cursor.dir/vnd.zohochat.pinnedhistory"
            PROJECTS_CHAT_URI -> return "vnd.android.cursor.dir/vnd.zohochat.projectschat"
            CHANNEL_CHAT_URI -> return "vnd.android.cursor.dir/vnd.zohochat.channel"
            PHONE_CONTACT_URI -> return "vnd.android.cursor.dir/vnd.zohochat.phonecontact"
            GEOFENCING_URI -> return "vnd.android.cursor.dir/vnd.zohochat.geofencing"
            COMMAND_URI -> return "vnd.android.cursor.dir/vnd.zohochat.command"
            ORG_GROUP_LIST_URI -> return "vnd.android.cursor.dir/vnd.zohochat.orggroup"
            MENTIONS_URI -> return "vnd.android.cursor.dir/vnd.zohochat.mentions"
            STARS_URI -> return "vnd.android.cursor.dir/vnd.zohochat.stars"
            CHAT_SEARCH_URI -> return "vnd.android.cursor.dir/vnd.zohochat.chatsearch"
            ORG_MEMBER_URI -> return "vnd.android.cursor.dir/vnd.zohochat.orggroupmember"
            CHANNEL_MEMBER_URI -> return "vnd.android.cursor.dir/vnd.zohochat.channelmembers"
            MSG_SYNC_URI -> return "vnd.android.cursor.dir/vnd.zohochat.msgsync"
            BOT_URI -> return "vnd.android.cursor.dir/vnd.zohochat.bot"
            LOC_NEARBY_URI -> return "vnd.android.cursor.dir/vnd.zohochat.nearbyloc"
            MSG_ACTION_URI -> return "vnd.android.cursor.dir/vnd.zohochat.msgactions"
            RECENT_CHAT_SYNC_URI -> return "vnd.android.cursor.dir/vnd.zohochat.recentchatssync"
            AV_LOG_URI -> return "vnd.android.cursor.dir/vnd.zohochat.avlog"
            DEPT_URI -> return "vnd.android.cursor.dir/vnd.zohochat.dept"
            REMINDERS_URI -> return "vnd.android.cursor.dir/vnd.zohochat.reminders"
            MESSAGE_VERSION_URI -> return "vnd.android.cursor.dir/vnd.zohochat.messageversion"
            REMINDER_ASSIGNEES_URI -> return "vnd.android.cursor.dir/vnd.zohochat.reminderassignees"
            MESSAGE_REACTIONS -> return "vnd.android.cursor.dir/vnd.zohochat.messagereactions"
            SEARCH_RELEVANCE -> return "vnd.android.cursor.dir/vnd.zohochat.searchrelevance"
            GUEST_CHAT_MEMBERS -> return "vnd.android.cursor.dir/vnd.zohochat.guestchatmembers"
            CHAT_MEMBERS -> return "vnd.android.cursor.dir/vnd.zohochat.chatmembers"
            USER_PRESENCE -> return "vnd.android.cursor.dir/vnd.zohochat.userpresence"
            DEPT_MEMBERS -> return "vnd.android.cursor.dir/vnd.zohochat.dept_members"
            RECENT_CHAT_SEARCH -> return "vnd.android.cursor.dir/vnd.zohochat.recent_chat_search"
            RECENT_TAG_SEARCH -> return "vnd.android.cursor.dir/vnd.zohochat.recent_tag_search"
            THREADS -> return "vnd.android.cursor.dir/vnd.zohochat.threads"
            THREAD_FOLLOWERS -> return "vnd.android.cursor.dir/vnd.zohochat.thread_followers"
            GC_FILE_UPLOAD -> return "vnd.android.cursor.dir/vnd.zohochat.gc_file_upload"
            CALLS -> return "vnd.android.cursor.dir/vnd.zohochat.calls"
            CALLS_PARTICIPANTS -> return "vnd.android.cursor.dir/vnd.zohochat.call_participants"
            PINNED_MESSAGE -> return "vnd.android.cursor.dir/vnd.zohochat.pinned_message"
            PIN_CATEGORIES -> return "vnd.android.cursor.dir/vnd.zohochat.pin_categories"
            PIN_CHATS -> return "vnd.android.cursor.dir/vnd.zohochat.pin_chats"
        }
        // Unmatched paths, including NO_MATCH, fall out of the when and return null instead of
        // throwing.
        return null
    }

    /**
     * Maps a match code to the SQLite table used by query, insert, bulkInsert, update and delete.
     * Unlike getType, an unknown code, including NO_MATCH from an unregistered path, throws
     * IllegalArgumentException, so a CRUD call on a bad URI fails here before any read or write.
     */
    private fun getTableName(uriMatch: Int): String {
        val tableName: String
        tableName =
            when (uriMatch) {
                CONTACT_URI -> "zohocontacts_v2"
                HISTORY_URI -> "zohochathistory"
                CHAT_HISTORY_MESSAGE_URI -> "zohochathistorymessage"
                HISTORY_SEARCH_URI -> "zohochatsearchhistory"
                USER_DATA -> "user_info_data_v2"
                CONTACT_INVITE_URI -> "zohocontactinvite"
                SEARCH_KEY_URI -> "searchkey"
                PUSH_NOT_URI -> "pushnotification"
                HISTORY_PINNED_URI -> "zohochatpinnedhistory"
                PROJECTS_CHAT_URI -> "zohoprojectschat"
                CHANNEL_CHAT_URI -> "zohochannel"
                PHONE_CONTACT_URI -> "contact"
                GEOFENCING_URI -> "geofencing"
                COMMAND_URI -> "command"
                ORG_GROUP_LIST_URI -> "zohochatorggroup"
                MENTIONS_URI -> "Mentions"
                STARS_URI -> "Stars"
                CHAT_SEARCH_URI -> "ChatSearch"
                ORG_MEMBER_URI -> "zohochatgmembers"
                CHANNEL_MEMBER_URI -> "zohochannelmembers_v2"
                MSG_SYNC_URI -> "messagesync"
                BOT_URI -> "bot"
                LOC_NEARBY_URI -> "NearbyPlaces"
                MSG_ACTION_URI -> "msgactions"
                RECENT_CHAT_SYNC_URI -> "recentchatssync"
                AV_LOG_URI -> "avlog"
                DEPT_URI -> "department"
                REMINDERS_URI -> "reminders"
                MESSAGE_VERSION_URI -> "messageversion"
                REMINDER_ASSIGNEES_URI -> "reminder_assignees"
                MESSAGE_REACTIONS -> "message_reactions"
                SEARCH_RELEVANCE -> "search_relevance"
                GUEST_CHAT_MEMBERS -> "guestchatmembers"
                CHAT_MEMBERS -> "zohochatmembers"
                USER_PRESENCE -> "user_presence_v2"
                DEPT_MEMBERS -> "department_members"
                RECENT_CHAT_SEARCH -> "recent_chat_search"
                RECENT_TAG_SEARCH -> "recent_tag_search"
                THREADS -> "thread_data"
                THREAD_FOLLOWERS -> "thread_followers_data"
                GC_FILE_UPLOAD -> "gc_file_upload_info"
                CALLS -> "calls"
                CALLS_PARTICIPANTS -> "calls_participants"
                PINNED_MESSAGE -> "pinned_message"
                PIN_CATEGORIES -> "pin_category"
                PIN_CHATS -> "pin_chat"
                else -> throw IllegalArgumentException(
                    "Unknown uriMatch given. match: $uriMatch"
                )
            }
        return tableName
    }

    /**
     * Turns a zuid whose percent-encoded form begins with "%24" (the encoding of '$') back into
     * its '$' form. replace acts on every occurrence, not only the prefix: "%24a%24b" becomes
     * "$a$b". "a%24b" is returned unchanged because it does not start with the prefix.
     */
    fun sanitizeDBName(zuid: String): String {
        var zuid = zuid
        if (zuid.startsWith("%24")) {
            zuid = zuid.replace("%24", "$")
        }
        return zuid
    }

    /**
     * Inserts all rows into the table named by the URI path, in the database of the user named by
     * the last segment, inside one transaction. It returns values.size on completion, even if some
     * rows were skipped by the IllegalArgumentException handlers. It returns 0 as soon as any
     * insert gives rowId < 0; in that case setDbTransactionSuccessful is never reached and the
     * finally block ends the transaction. No invalidateRoomTable call is made here.
     */
    override fun bulkInsert(luri: Uri, values: Array<ContentValues>): Int {
        var insertedRows = 0

        // The zuid comes from the value PathTraversal.getLastSegment returns, and the table from
        // the URI cut at its last '/'. insert, query, delete and update repeat the same split.
        val zuid = sanitizeDBName(PathTraversal.getLastSegment(luri.toString()))
        val match = uriMatcher!!.match(
            Uri.parse(
                luri.toString().substring(0, luri.toString().lastIndexOf('/'))
            )
        )
        // An unknown path throws here, before any helper is fetched or database opened.
        val msgVersionTable = getTableName(match)
        val roomDb =
            getDbHelper(CliqSdk.appContext, zuid) as SupportSQLiteOpenHelper
        val db = roomDb.writableDatabase
        // The preference picks between the retrying non-exclusive path and the single-attempt path
        // below.
        if (PrefHelper.isBulkInsertionEnabled()) {
            // Attempts left. Each SQLiteDatabaseLockedException uses one, and the one that brings
            // it to zero is rethrown.
            var maxTries = 3
            val currentUser = CommonUtil.getCurrentUser()
            // One id tags the START, SUCCESS and END events, so the three events of a single call
            // share it.
            val logId = System.currentTimeMillis().toString()
            PNSEvent.log(currentUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.NEW_BULK_INSERTION, LogPurposes.START)) {
                it.addCustomId(logId)
            }
            while (maxTries > 0) {
                try {
                    // Each attempt opens a fresh transaction and replays the whole array from the
                    // first row. The previous attempt's transaction was ended by finally without
                    // being marked successful.
                    DBHelper.beginTransactionNonExclusive(db)

                    for (value in values) {
                        try {
                            val rowId = DBHelper.insertWithOnConflict(db, msgVersionTable, value)
                            // Runs after every row and before the rowId check, so it also runs for
                            // the row that makes the method return 0.
                            DBHelper.yieldIfContendedSafely(db)
                            // A negative row id ends the whole call with 0. finally still ends the
                            // transaction, and neither the SUCCESS nor the END event is logged.
                            if (rowId < 0) {
                                return 0
                            }
                        } catch (e: IllegalArgumentException) {
                            // A rejected row is logged and skipped. The loop goes on, and the row
                            // is still counted in the returned values.size.
                            Log.e("ZohoCliq", "Error inserting values: " + e.message)
                        }
                    }

                    DBHelper.setDbTransactionSuccessful(db)
                    PNSEvent.log(currentUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.NEW_BULK_INSERTION, LogPurposes.SUCCESS)) {
                        it.addCustomId(logId)
                    }
                    // Leaves the retry loop; finally ends the transaction, now marked successful,
                    // before the END event is logged.
                    break // success
                } catch (e: SQLiteDatabaseLockedException) {
                    // Worked retry: a lock on try 1 gives maxTries 2, a 200 ms sleep and a retry;
                    // a second lock gives 1, another sleep and a retry. A third lock gives 0, and
                    // the exception is rethrown after finally runs, so the END event is not
                    // logged.
                    maxTries--
                    if (maxTries == 0) {
                        Log.e("SQL", "bulkInsert: SQLiteDatabaseLockedException: throwing exception")
                        throw e
                    }
                    // The sleep runs inside the catch, so it comes before finally ends this
                    // attempt's transaction.
                    Thread.sleep(200)
                } finally {
                    DBHelper.endDbTransaction(db)
                }
            }
            PNSEvent.log(currentUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.NEW_BULK_INSERTION, LogPurposes.END)) {
                it.addCustomId(logId)
                // Retry count: 3 - maxTries is 0 when the first attempt succeeded, and 1 or 2 when
                // one or two locked attempts came before success.
                it.addCount((3-maxTries))
            }
            insertedRows = values.size
        } else {
            // Single attempt with no lock handling: a SQLiteDatabaseLockedException reaches the
            // caller after finally ends the transaction, and no events are logged on this path.
            DBHelper.beginDbTransaction(db)
            try {
                for (value in values) {
                    try {
                        val rowId = DBHelper.insertWithOnConflict(db, msgVersionTable, value)
                        // Same early return with 0 as on the retrying path.
                        if (rowId < 0) {
                            return 0
                        }
                    } catch (e: IllegalArgumentException) {
                        Log.e("ZohoCliq", "Error inserting values: " + e.message)
                    }
                }
                DBHelper.setDbTransactionSuccessful(db)
            } finally {
                DBHelper.endDbTransaction(db)
            }
            insertedRows = values.size
        }
        return insertedRows
    }


    /**
     * Passes the table name to AppUtil.invalidateRoomTables only for the chat message and chat
     * history codes; any other code makes no call. insert, update and delete call it after their
     * write.
     */
    private fun invalidateRoomTable(match: Int) {
        when (match) {
            CHAT_HISTORY_MESSAGE_URI -> AppUtil.invalidateRoomTables("zohochathistorymessage")
            HISTORY_URI -> AppUtil.invalidateRoomTables("zohochathistory")
        }
    }

    /**
     * Inserts one row through DBHelper.insertOrThrow, then builds a URI for it through the
     * contract class of the matched table. Most tables take the id from the "_id" value. Some use
     * the SQLite row id or a different key column, and some join two columns with '_'. Every code
     * that getTableName accepts has a branch below.
     */
    override fun insert(luri: Uri, values: ContentValues?): Uri? {
        val zuid = sanitizeDBName(PathTraversal.getLastSegment(luri.toString()))

        val match = uriMatcher!!.match(
            Uri.parse(
                luri.toString().substring(0, luri.toString().lastIndexOf('/'))
            )
        )
        val roomDb = getDbHelper(CliqSdk.appContext, zuid) as SupportSQLiteOpenHelper
        val db = roomDb.writableDatabase
        var returnUri: Uri? = null
        val msgVersionTable = getTableName(match)
        val rowId = DBHelper.insertOrThrow(db, msgVersionTable, null, values)
        // Room is told about the change right after the write, before the return URI is built.
        invalidateRoomTable(match)
        when (match) {
            CONTACT_URI -> returnUri = ZohoChatContract.Contact.buildContactUriOnId(
                values!!.getAsString(
                    "_id"
                )
            )

            // History and search history build their URI from the SQLite row id instead of a
            // column value.
            HISTORY_URI -> returnUri = ZohoChatContract.History.buildHistoryUriOnId(
                rowId.toString()
            )

            // The key joins rowId and the STIME column with '_'. For example, rowId 7 and STIME
            // 1000 give "7_1000", and a missing STIME gives "7_null" through string concatenation.
            CHAT_HISTORY_MESSAGE_URI -> returnUri =
                ZohoChatContract.ChatHistoryMessage.buildChatHistoryMessageUriOnId(
                    rowId.toString() + "_" + values!!.getAsLong(
                        "STIME"
                    )
                )

            HISTORY_SEARCH_URI -> returnUri =
                ZohoChatContract.SearchHistory.buildSearchHistoryUriOnId(
                    rowId.toString()
                )

            USER_DATA -> returnUri = ZohoChatContract.USERINFODATA.buildUserDataSyncUriOnId(
                values!!.getAsString(
                    "_id"
                )
            )

            CONTACT_INVITE_URI -> returnUri =
                ZohoChatContract.ContactInvite.buildContactInviteUriOnId(
                    values!!.getAsString(
                        "_id"
                    )
                )

            SEARCH_KEY_URI -> returnUri =
                ZohoChatContract.SearchKeys.buildSearchKeyUriOnId(
                    values!!.getAsString(
                        "_id"
                    )
                )

            PUSH_NOT_URI -> returnUri = ZohoChatContract.PushNotification.buildPushUriOnId(
                values!!.getAsString(
                    "_id"
                )
            )

            HISTORY_PINNED_URI -> returnUri =
                ZohoChatContract.PinnedHistory.buildPinnedHistoryUriOnId(
                    values!!.getAsString(
                        "_id"
                    )
                )

            PROJECTS_CHAT_URI -> returnUri =
                ZohoChatContract.ProjectsChat.buildProjectsChatUriOnId(
                    values!!.getAsString(
                        "_id"
                    )
                )

            CHANNEL_CHAT_URI -> returnUri = ZohoChatContract.Channel.buildChannelUriOnId(
                values!!.getAsString(
                    "_id"
                )
            )

            PHONE_CONTACT_URI -> returnUri =
                ZohoChatContract.PhoneContact.buildPhoneContactUriOnId(
                    values!!.getAsString(
                        "_id"
                    )
                )

            GEOFENCING_URI -> returnUri =
                ZohoChatContract.GeoFencingColumns.buildGEOFencingUriOnId(
                    values!!.getAsString(
                        "_id"
                    )
                )

            COMMAND_URI -> returnUri = ZohoChatContract.Command.buildCommandUriOnId(
                values!!.getAsString(
                    "_id"
                )
            )

            ORG_GROUP_LIST_URI -> returnUri =
                ZohoChatContract.ORGGroupList.buildORGGroupUriOnId(
                    values!!.getAsString(
                        "_id"
                    )
                )

            MENTIONS_URI -> returnUri = ZohoChatContract.Mentions.buildMentionsUriOnId(
                values!!.getAsString(
                    "_id"
                )
            )

            STARS_URI -> returnUri = ZohoChatContract.Stars.buildStarsUriOnId(
                values!!.getAsString(
                    "_id"
                )
            )

            CHAT_SEARCH_URI -> returnUri = ZohoChatContract.ChatSearch.buildChatSearchUriOnId(
                values!!.getAsString(
                    "_id"
                )
            )

            ORG_MEMBER_URI -> returnUri =
                ZohoChatContract.ORGGROUPMEMBER.buildORGGROUPMEMBERUriOnId(
                    values!!.getAsString(
                        "_id"
                    )
                )

            CHANNEL_MEMBER_URI -> returnUri =
                ZohoChatContract.ChannelMembers.buildChannelMemberUriOnId(
                    values!!.getAsString(
                        "_id"
                    )
                )

            MSG_SYNC_URI -> returnUri = ZohoChatContract.MessageSync.buildMsgSyncUriOnId(
                values!!.getAsString(
                    "_id"
                )
            )

            BOT_URI -> returnUri = ZohoChatContract.BOT.buildBotUriOnId(
                values!!.getAsString(
                    "_id"
                )
            )

            LOC_NEARBY_URI -> returnUri =
                ZohoChatContract.NearByLoc.buildNearByLocUriOnId(
                    values!!.getAsString(
                        "_id"
                    )
                )

            MSG_ACTION_URI -> returnUri =
                ZohoChatContract.MessageAction.buildMessageActionUriOnId(
                    values!!.getAsString(
                        "_id"
                    )
                )

            RECENT_CHAT_SYNC_URI -> returnUri =
                ZohoChatContract.RECENTCHATSSYNC.buildRecentChatSyncUriOnId(
                    values!!.getAsString("_id")
                )

            AV_LOG_URI -> returnUri = ZohoChatContract.AVLOG.buildAVLogUriOnId(
                values!!.getAsString(
                    "_id"
                )
            )

            DEPT_URI -> returnUri = ZohoChatContract.DEPT.buildDeptUriOnId(
                values!!.getAsString(
                    "_id"
                )
            )

            // Reminders key on the "ID" column, not "_id".
            REMINDERS_URI -> returnUri = ZohoChatContract.Reminders.buildRemindersUriOnId(
                values!!.getAsString(
                    "ID"
                )
            )

            MESSAGE_VERSION_URI -> returnUri =
                ZohoChatContract.MessageVersion.buildMessageVersionUriOnId(
                    values!!.getAsString(
                        "_id"
                    )
                )

            REMINDER_ASSIGNEES_URI -> returnUri =
                ZohoChatContract.ReminderAssignees.buildRemindersUriOnId(
                    values!!.getAsString(
                        "_id"
                    )
                )

            MESSAGE_REACTIONS -> returnUri =
                ZohoChatContract.MessageReactions.buildMessageReactionsUriOnId(
                    values!!.getAsString(
                        "_id"
                    )
                )

            GUEST_CHAT_MEMBERS -> returnUri =
                ZohoChatContract.GuestChatMembers.buildGuestChatMembersUriOnId(
                    values!!.getAsString("_id")
                )

            CHAT_MEMBERS -> returnUri =
                ZohoChatContract.ChatMembers.buildChatMemberUriOnId(
                    values!!.getAsString("_id")
                )

            // User presence keys on up_ZUID.
            USER_PRESENCE -> returnUri =
                ZohoChatContract.UserPresence.buildUserPresenceUriOnId(
                    values!!.getAsString("up_ZUID")
                )

            // Composite key: dept_Zuid "5" and dept_Id "9" give "5_9". A null column prints as
            // "null" in the joined string.
            DEPT_MEMBERS -> returnUri =
                ZohoChatContract.DepartmentMembers.buildDepartmentMembersUriOnId(
                    values!!.getAsString("dept_Zuid") + "_" + values.getAsString(
                        "dept_Id"
                    )
                )

            RECENT_CHAT_SEARCH -> returnUri =
                ZohoChatContract.RecentChatSearch.buildRecentChatSearchUriOnId(
                    values!!.getAsString(
                        "_id"
                    )
                )

            // Recent tag search keys on the tags column itself.
            RECENT_TAG_SEARCH -> returnUri =
                ZohoChatContract.RecentTagSearch.buildRecentTagSearchUriOnId(
                    values!!.getAsString(
                        "tags"
                    )
                )

            THREADS -> returnUri =
                ZohoChatContract.Threads.buildThreadUriOnId(
                    values!!.getAsString(
                        "thread_chat_id"
                    )
                )

            // Composite key of the thread chat id and the follower's zuid, joined with '_'.
            THREAD_FOLLOWERS -> returnUri =
                ZohoChatContract.ThreadFollowers.buildThreadFollowersUriOnId(
                    values!!.getAsString("threadChatId") + "_" + values.getAsString(
                        "zuid"
                    )
                )

            // Composite key of MSGUID and BOT_CHATID, joined with '_'.
            GC_FILE_UPLOAD -> returnUri =
                ZohoChatContract.GCFileUpload.buildGCFileUploadUriOnId(
                    values!!.getAsString("MSGUID") + "_" + values.getAsString(
                        "BOT_CHATID"
                    )
                )

            SEARCH_RELEVANCE -> returnUri =
                ZohoChatContract.SearchRelevance.buildSearchRelevanceOnId(
                    values!!.getAsString("_id")
                )
            CALLS -> returnUri =
                ZohoChatContract.Calls.buildCallsUriOnId(
                    values!!.getAsString("id")
                )
            // Call participants join id and nrs_id, so "c1" and "n2" give "c1_n2".
            CALLS_PARTICIPANTS -> returnUri =
                ZohoChatContract.CallParticipants.buildCallParticipantsUriOnId(
                    values!!.getAsString("id")+"_"+values.getAsString("nrs_id")
                )
            // Pinned messages key on msguid, pin categories on id and pin chats on chatID.
            PINNED_MESSAGE -> returnUri =
                ZohoChatContract.PinnedMessage.buildPinnedMessageUriOnId(
                    values!!.getAsString("msguid")
                )

            PIN_CATEGORIES -> returnUri =
                ZohoChatContract.PinCategories.buildPinCategoriesUriOnId(
                    values!!.getAsString("id")
                )

            PIN_CHATS -> returnUri =
                ZohoChatContract.PinChats.buildPinChatsUriOnId(
                    values!!.getAsString("chatID")
                )
        }
        return returnUri
    }

    /**
     * Reads from the table named by the URI path, in the database of the zuid in the last segment.
     * columnsToReturn is not passed on: the projection is null, so every column comes back. The
     * selection, its arguments and the sort order go straight to DBHelper.query, and every other
     * argument is null.
     */
    override fun query(
        luri: Uri, columnsToReturn: Array<String>?, whereClause: String?,
        whereClauseSubstitutions: Array<String>?, sortOrder: String?
    ): Cursor {
        val zuid = sanitizeDBName(PathTraversal.getLastSegment(luri.toString()))

        val roomDb =
            getDbHelper(CliqSdk.appContext, zuid)  as SupportSQLiteOpenHelper
        // The writable database is opened even though this call only reads.
        val db = roomDb.writableDatabase

        val match = uriMatcher!!.match(
            Uri.parse(
                luri.toString().substring(0, luri.toString().lastIndexOf('/'))
            )
        )
        val msgVersionTable = getTableName(match)
        // Stays null whatever the caller asked for, which is why the cursor carries every column.
        val projectionWill = null
        return DBHelper.query(
            db, msgVersionTable, projectionWill, whereClause,
            whereClauseSubstitutions,  // whereArgs
            null,  // groupBy
            null,  // having
            sortOrder,  // sort order
            null
        )
    }

    /**
     * Deletes the rows matching selection from the URI's table and returns the count
     * DBHelper.delete gives. Room is notified afterwards for the two history tables.
     */
    override fun delete(luri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val zuid = sanitizeDBName(PathTraversal.getLastSegment(luri.toString()))

        val roomDb =
            getDbHelper(CliqSdk.appContext, zuid)  as SupportSQLiteOpenHelper
        val db = roomDb.writableDatabase
        val match = uriMatcher!!.match(
            Uri.parse(
                luri.toString().substring(0, luri.toString().lastIndexOf('/'))
            )
        )
        val msgVersionTable = getTableName(match)
        // An unknown path has already thrown in getTableName, so this runs only for a registered
        // table.
        val delRow = DBHelper.delete(db, msgVersionTable, selection, selectionArgs)
        invalidateRoomTable(match)
        return delRow
    }


    /**
     * Applies values to the rows matching selection in the URI's table and returns the count
     * DBHelper.update gives, with the same zuid and table lookup as delete.
     */
    override fun update(
        luri: Uri, values: ContentValues?,
        selection: String?, selectionArgs: Array<String>?
    ): Int {
        val zuid = sanitizeDBName(PathTraversal.getLastSegment(luri.toString()))

        val roomDb =
            getDbHelper(CliqSdk.appContext, zuid)  as SupportSQLiteOpenHelper
        val db = roomDb.writableDatabase
        val match = uriMatcher!!.match(
            Uri.parse(
                luri.toString().substring(0, luri.toString().lastIndexOf('/'))
            )
        )
        val msgVersionTable = getTableName(match)
        // delRow holds the updated-row count despite its name. invalidateRoomTable runs only after
        // the update returns.
        val delRow = DBHelper.update(db, msgVersionTable, values, selection, selectionArgs)
        invalidateRoomTable(match)
        return delRow
    }
}
