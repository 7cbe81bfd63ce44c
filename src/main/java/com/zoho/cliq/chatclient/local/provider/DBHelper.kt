/*
 * Defines the app's SQLite schema and wraps database calls so they work on three handle types: the
 * SQLCipher SQLiteDatabase, the Android framework SQLiteDatabase and the AndroidX
 * SupportSQLiteDatabase. Schema setup reads allTableCreateQueries and createIndexQueries, each a
 * freshly built list of DDL strings, and runs them one by one through execSQLInTransaction. Every
 * other helper takes the handle as Any, checks its runtime type with is, and forwards to the
 * matching API. When no branch matches, most helpers throw IllegalArgumentException, while the
 * transaction helpers and the bind-argument overload do nothing. Transactions follow a fixed order
 * on the same handle: beginDbTransaction or beginTransactionNonExclusive, then
 * setDbTransactionSuccessful, then endDbTransaction.
 */
package com.zoho.cliq.chatclient.local.provider

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteQueryBuilder
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.ZCUtil
import kotlin.jvm.JvmStatic
import net.zetetic.database.sqlcipher.SQLiteDatabase

object DBHelper {

    /**
     * Builds a new list on every read, so a caller can change the returned instance without
     * affecting later reads. Every statement uses CREATE TABLE IF NOT EXISTS, so running the list
     * on an existing database only creates the missing tables. A table that already exists keeps
     * its old columns, even if the string here gains new ones.
     */
    val allTableCreateQueries: List<String>
        get() {
            // Shared prefix for the two tables whose column lists are kept as separate strings
            // below. It ends with a space so the table name is not glued to EXISTS.
            val createTablePrefix = "CREATE TABLE IF NOT EXISTS "
            // ZUID is UNIQUE. An insert through insertWithOnConflict with an existing ZUID
            // therefore replaces the whole row, and the row gets a new _id.
            val TABLE_ZOHOPROFILE = ("CREATE TABLE IF NOT EXISTS zohocontacts_v2 (_id INTEGER PRIMARY KEY AUTOINCREMENT not null, ZUID TEXT not null UNIQUE, ZOID TEXT, DNAME TEXT, SCODE INT  , STYPE INT  , UC INT  , MARKFORDEL INT  , SMSG TEXT , EMAIL TEXT , PROTOCOL TEXT , CHECKSUM INT  , PHOTOURL TEXT , CHATCOUNT INT , priority INT DEFAULT 0,EXTRAS TEXT, STATUS INT DEFAULT 1,LAST_SEEN_TIME TEXT,PRESENCE_KEY TEXT,DISPLAY_NAME_FROM_WMS TEXT DEFAULT NULL,FIRST_NAME_FROM_WMS TEXT DEFAULT NULL,LAST_NAME_FROM_WMS TEXT DEFAULT NULL,FIRST_NAME TEXT DEFAULT NULL,LAST_NAME TEXT DEFAULT NULL,FULL_NAME TEXT DEFAULT NULL,NICK_NAME TEXT DEFAULT NULL,NAME_CONFIG_MODIFIED_FLAG INTEGER DEFAULT 0)")

            // Built by concatenating fragments, and each fragment keeps its own comma and spacing.
            // A missing comma between two fragments would merge two column definitions into one.
            // CHATID is UNIQUE, matching the unique index added in createIndexQueries.
            val TABLE_ZOHOCHATSLIST = ("CREATE TABLE IF NOT EXISTS zohochathistory (_id INTEGER PRIMARY KEY AUTOINCREMENT not null, CHATID TEXT not null UNIQUE,"
                    + "TITLE TEXT, " + "TYPE INT, LMSGINFO TEXT , " + "CSTATUS INT, LMTIME INT , UNREAD INT  , ACTIVEPARTICIPANTS TEXT  ," +
                    "ACTPARTSENDERID TEXT  ," + "PARTICIPANTSCOUNT INT  ," + "SYNC INT  , ISPRIVATE INT  , ISTYPING TEXT  , DRAFT TEXT , "
                    + "DRAFTTIME INT DEFAULT 0, " + "MUTEINTERVAL INT  , CTYPE INT  ," + "LSENDER TEXT ," + "TYPINGSTIME INT  ,DELETED INT  ," +
                    "CLEARED INT, USTATUS TEXT  ," + "PINNED TEXT  ,UNREADTIME TEXT  ,ADDINFO TEXT  "
                    + ",IS_CUSTOM_GROUP INT DEFAULT 0,LMSGMETA TEXT ,MSGMODIFIED TEXT  ,SCROLLTIME TEXT  ,ISGUESTCHAT INT DEFAULT 0," +
                    "LRMSGUID TEXT  ,OFFLINETIME INT DEFAULT 0,UNREADREACTIONMSGUID TEXT  ,UNREADMSGUID TEXT  ,CREATOR TEXT," +
                    "SANITIZED_NAME TEXT DEFAULT NULL ,CHAT_SCORE TEXT DEFAULT NULL ,TRANSCRIPT_SYNC_VERSION TEXT DEFAULT NULL)")
            // Unlike the table above, CHATID here has no UNIQUE constraint, so several rows may
            // share a chat id.
            val TABLE_ZOHOPINNEDHISTORY = ("CREATE TABLE IF NOT EXISTS zohochatpinnedhistory (_id INTEGER PRIMARY KEY AUTOINCREMENT not null, CHATID TEXT not null,"
                    + "TITLE TEXT, " + "TYPE INT, LMSGINFO TEXT , LMTIME INT , CSTATUS INT, SYNCTIME INT , UNREAD INT  , CHAT_GROUPID INT  , ACTIVEPARTICIPANTS TEXT  ,"
                    + "PARTICIPANTSCOUNT INT  ,SYNC INT  , ISPRIVATE INT  , ISTYPING TEXT  , MUTEINTERVAL INT  ,SEARCHKEY TEXT  ," +
                    "SEARCHTIME INT  ) ")
            val TABLE_ZOHOCHATSSEARCHHISTORY = ("CREATE TABLE IF NOT EXISTS zohochatsearchhistory (_id INTEGER PRIMARY KEY AUTOINCREMENT not null, CHATID TEXT not null,"
                    + "TITLE TEXT, " + "TYPE INT, LMSGINFO TEXT , LMTIME INT , CSTATUS INT, SYNCTIME INT , UNREAD INT  , CHAT_GROUPID INT  , ACTIVEPARTICIPANTS TEXT  ,"
                    + "ACTPARTSENDERID TEXT  ," + "PARTICIPANTSCOUNT INT  ," + "SYNC INT  , ISPRIVATE INT  , ISTYPING TEXT  , DRAFT TEXT , " +
                    "DRAFTTIME INT DEFAULT 0, "
                    + "MUTEINTERVAL INT  ,CTYPE INT  , DELETED INT  , USTATUS TEXT  , PINNED TEXT  ,IS_CUSTOM_GROUP INT DEFAULT 0," +
                    "LMSGMETA TEXT ," +
                    "ADDINFO TEXT  " + ",MSGMODIFIED TEXT  ,SCROLLTIME TEXT )")
            // Rows are unique per (CHATID, STIME), and the table declares ON CONFLICT REPLACE, so
            // even a plain INSERT that repeats a pair deletes the earlier row instead of failing.
            // For example, two inserts with CHATID "c1" and STIME 1000 leave one row holding the
            // later values.
            val TABLE_ZOHOMESSAGE = "CREATE TABLE IF NOT EXISTS zohochathistorymessage (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT not null, " +
                    "ZUID TEXT not null, " +
                    "CHATID TEXT not null," + "DNAME TEXT, " +
                    "MESSAGE TEXT  , TYPE INT  not null," +
                    " STIME INT ," + "MSGID TEXT ,ISPRIVATE INT ,STATUS INT ,META TEXT , " +
                    "STAR INT , LMTIME INT , ISTEMP INT , FILEPATH TEXT , MSGUID TEXT , VISIBILITY INT DEFAULT 1 ,FAILSHOWN INT DEFAULT 0 ," +
                    "REVISION INT DEFAULT 0 ,MODIFIED INT ,TRANSLATE TEXT ,IS_READ INT DEFAULT 0 ," +
                    "IS_MODERATED INT " +
                    "DEFAULT 0 ,DLP_STATUS TEXT ,IS_POST_IN_PARENT INT DEFAULT 0 ,IS_OVERFLOW INT DEFAULT 0 ," +
                    "PARTIAL_MESSAGE TEXT ,TEMP_INFO TEXT ,SPAN_INDEX_INFO TEXT DEFAULT NULL," +
                    "TEMP_SEND_MESSAGE_API_STATUS INT,UPLOAD_CONFIG TEXT DEFAULT NULL,LOCAL_TRANSCRIPT TEXT DEFAULT NULL " +
                    ",REMOTE_TRANSCRIPT TEXT DEFAULT NULL" +
                    " , UNIQUE(CHATID , STIME) ON CONFLICT REPLACE   )"
            val TABLE_ZOHOINVITE = ("CREATE TABLE IF NOT EXISTS zohocontactinvite (_id INTEGER PRIMARY KEY AUTOINCREMENT not null, ZUID TEXT not null ,"
                    + "DNAME TEXT not null ,EMAIL TEXT not null ,ZOID TEXT not null ," +
                    "UC INTEGER not null " + ")")
            val TABLE_CHAT_SRCHKEY = ("CREATE TABLE IF NOT EXISTS searchkey (_id INTEGER PRIMARY KEY AUTOINCREMENT not null, "
                    + "SRCHSTR TEXT , SRCHTIME TEXT , ID TEXT , TYPE INT , TITLE TEXT) ")
            val TABLE_PUSHNOTIFIY = ("CREATE TABLE IF NOT EXISTS pushnotification (_id INTEGER PRIMARY KEY AUTOINCREMENT not null, CHID TEXT," +
                    "SENDER TEXT not null, DNAME TEXT, TITLE TEXT, TYPE INTEGER, MSG TEXT )")
            val TABLE_ZOHOPROJECTSCHAT = ("CREATE TABLE IF NOT EXISTS zohoprojectschat (_id INTEGER PRIMARY KEY AUTOINCREMENT not null, ZUID TEXT , DNAME TEXT, "
                    + "SCODE INT  , STYPE INT  , UC INT  , MARKFORDEL TEXT  , SMSG TEXT , EMAIL TEXT , PROTOCOL TEXT , CHECKSUM INT  , PHOTOURL TEXT , CHATCOUNT INT   " + ")")
            // OCID is UNIQUE. CHATID has no constraint here, but createIndexQueries adds a unique
            // index over (CHATID, OCID).
            val TABLE_ZOHO_CHANNEL = ("CREATE TABLE IF NOT EXISTS zohochannel (_id INTEGER PRIMARY KEY AUTOINCREMENT not null, OCID TEXT not null UNIQUE,"
                    + "NAME TEXT, UN TEXT, DESC TEXT, CREATOR TEXT , TYPE INT, STATUS INT , CHATID TEXT , PHOTOURL TEXT  , "
                    + "CTIME INT  , LMTIME INT  ,PCOUNT INT  ,ACOUNT INT  ,LMINFO TEXT ,ACTUSERS TEXT  ,SCIDCOUNT TEXT ,SCNAME TEXT ,"
                    + "SCIDLIST TEXT ,SYNC INT  ,PHOTOID TEXT ," + "SCOPEID TEXT ,CHANUID TEXT  ,TOTMSG INT   ,UNREADMSGS INT ,"
                    + "PERMISSIONS TEXT ,CHANORGID TEXT ,CURPERM INT ,CURROLE INT ,READ INT ,UNREADTIME INT ,ADDINFO TEXT ,FLAG INT ,OPEN INT "
                    + ",ROLEVSRULES TEXT ,ST INT DEFAULT 1,THREADSYNCTOKEN TEXT ,THREADNEXTTOKEN TEXT ," + "REPLYMODE INT DEFAULT 0 ," +
                    "MATCHSCORE INT  DEFAULT 0," +
                    "DEFAULT_FOR_ME INTEGER DEFAULT 0," + "CONFIG TEXT DEFAULT NULL," + "IS_AUTO_FOLLOW_THREAD INT DEFAULT 0," +
                    "SANITIZED_NAME TEXT DEFAULT NULL" + ")")
            val TABLE_CONTACT = ("CREATE TABLE IF NOT EXISTS contact (_id INTEGER PRIMARY KEY AUTOINCREMENT not null, CONID TEXT not null ,"
                    + "SIZE INTEGER not null ,ZUID TEXT not null " + ")")
            val TABLE_GEOFENCING = ("CREATE TABLE IF NOT EXISTS geofencing (_id INTEGER PRIMARY KEY AUTOINCREMENT not null, TAG TEXT not null UNIQUE,CUSTOMTAG TEXT not null UNIQUE,"
                    + "LAT TEXT not null ,LNG TEXT not null ,RADIUS INTEGER not null " + ")")
            val TABLE_COMMAND = ("CREATE TABLE IF NOT EXISTS command (_id INTEGER PRIMARY KEY AUTOINCREMENT not null, ID TEXT not null UNIQUE,"
                    + "NAME TEXT not null,TYPE TEXT ,CREATOR TEXT  ,HINT TEXT ,CNAME TEXT     ,"
                    + "CTIME INTEGER  ,TEAMS TEXT     ,LEVEL INTEGER  ,OPTIONS TEXT ,"
                    + "CHECKSUM INT            ,HASSUGGEST INTEGER ,CLICKTOSEND INTEGER ,"
                    + "ALLOWEDTYPES TEXT ,EXTENSION TEXT ,PERMISSION INTEGER ," + "STORED_APP_ID TEXT ," + "PHOTOID TEXT )")
            val TABLE_ZOHOORGGROUPS = ("CREATE TABLE IF NOT EXISTS zohochatorggroup (_id INTEGER PRIMARY KEY AUTOINCREMENT not null, ORGID TEXT not null UNIQUE,"
                    + "NAME TEXT not null,DESC TEXT ,ISCREATOR INTEGER  ,ISADMIN INTEGER ,CHECKSUM TEXT     ," + "OWNERID TEXT  ,OWNERNAME TEXT ," +
                    "TEAM_CHANNEL_CREATION_ALLOWED INTEGER DEFAULT 1)")
            val TABLE_MENTIONS = ("CREATE TABLE IF NOT EXISTS Mentions (_id INTEGER PRIMARY KEY AUTOINCREMENT not null, CHATID TEXT                  ,"
                    + "ZUID TEXT                  ,DNAME TEXT      ,TITLE TEXT      ,MESSAGE TEXT ,MSGID TEXT  ,MENTIONEDID TEXT ,MENTIONON INT     ,"
                    + "JOINED TEXT  ,CHANNELS TEXT     ,TYPE INT  ,CTYPE TEXT  ,STATUS INT  ,META TEXT  ,UNREAD INT  ,MINE INT  ,STIME INT  ,FILEPATH INT  ,"
                    + "ISTEMP INT  ,MSGUID TEXT ,"
                    + "VISIBILITY INT  DEFAULT 1," +
                    "REVISION INT DEFAULT 0 ,ADDINFO TEXT ,MODIFIED INT " + ")")
            val TABLE_STARS = ("CREATE TABLE IF NOT EXISTS Stars (_id INTEGER PRIMARY KEY AUTOINCREMENT not null, CHATID TEXT                  ,"
                    + "ZUID TEXT                  ,DNAME TEXT      ,TITLE TEXT      ,MESSAGE TEXT ,MSGID TEXT  ,JOINED TEXT  ,TYPE INT  ," +
                    "CTYPE TEXT  ," +
                    "STATUS INT  ," + "META TEXT  ,RECEIVER TEXT  ,STIME INT  ,FILEPATH INT  ,STAR INT , " +
                    "ISTEMP INT , MSGUID TEXT  ,"
                    + "VISIBILITY INT DEFAULT 1 ," + "REVISION INT DEFAULT 0 ,ADDINFO TEXT ,MODIFIED INT " + ")")
            val TABLE_CHATSEARCH = ("CREATE TABLE IF NOT EXISTS ChatSearch (_id INTEGER PRIMARY KEY AUTOINCREMENT not null, CHATID TEXT not null ,STR TEXT not null"
                    + " ,STIME INT           ,MTIME INT           ,STYPE INT           )")
            val TABLE_ZOHOGROUPCHATMEMS = ("CREATE TABLE IF NOT EXISTS zohochatgmembers (_id INTEGER PRIMARY KEY AUTOINCREMENT not null, ZUID TEXT not null"
                    + " ,GID TEXT not null ,DNAME TEXT not null,EMAIL TEXT  ,OWNER TEXT ," + "ISMEMBER TEXT     ," + "ISMODERATOR TEXT  )")
            // No _id column. The composite key (CHID, ZUID, EMAIL) identifies a row, so the same
            // ZUID can appear once per CHID for each distinct EMAIL value.
            val TABLE_ZOHOCHANNELMEMBERS = ("CREATE TABLE IF NOT EXISTS zohochannelmembers_v2 (CHID TEXT not null ,ZUID TEXT not null" +
                    " ,ZOID TEXT not null ,DNAME TEXT not null,EMAIL TEXT  ,ROLE TEXT ,ISMEMBER TEXT     ," +
                    "UNAME " +
                    "TEXT  ,FLAG INTEGER  ," + "INVITEDUSER INTEGER ,PHOTO_ID TEXT,CURRENT_CONFIG TEXT, PRIMARY KEY (`CHID`, `ZUID`, `EMAIL`))")
            val TABLE_MESSAGESYNC = ("CREATE TABLE IF NOT EXISTS messagesync (_id INTEGER PRIMARY KEY AUTOINCREMENT not null, CHID TEXT not null,"
                    + "STARTTIME INT  ,ENDTIME INT  ,SYNC INT  ,HASTOP INT  )")
            // Keyed on ID, with no _id column.
            val TABLE_ZOHO_BOT = ("CREATE TABLE IF NOT EXISTS bot (ID TEXT NOT NULL, NAME TEXT, CHID TEXT , DESC TEXT, CREATOR TEXT  , CREATOR_NAME TEXT  ," +
                    " UNIQUENAME TEXT  , HANDLES TEXT , TEAMS TEXT , TYPE INT  , SCOPE TEXT , PHOTOID TEXT , STATUSMSG TEXT , " +
                    "USERCOUNT TEXT , SUBSCRIBED INTEGER , STORE_APP_ID TEXT , PERMISSION INTEGER , APPDETAILS TEXT , bot_participation TEXT, is_default INTEGER DEFAULT 0, PRIMARY KEY ('ID'))")
            val TABLE_ZOHO_NEARBY_PLACES = ("CREATE TABLE IF NOT EXISTS NearbyPlaces (_id INTEGER PRIMARY KEY AUTOINCREMENT not null, NAME TEXT, VICINITY TEXT, LAT TEXT  ," +
                    " LNG TEXT  , UC INTEGER ) ")
            val TABLE_MSGACTIONS = ("CREATE TABLE IF NOT EXISTS msgactions (_id INTEGER PRIMARY KEY AUTOINCREMENT not null, ID TEXT , NAME TEXT, CREATOR TEXT  , " +
                    "CREATOR_NAME TEXT  , TEAMS TEXT , LEVEL TEXT , TYPE TEXT  , HINT TEXT , PERMISSION INTEGER , " +
                    "ALLOWEDTYPES TEXT , STORE_APP_ID TEXT , EXTENSION TEXT , MAX_SELECTION INTEGER NOT NULL DEFAULT 0 ) ")
            val TABLE_RECENT_CHATS_SYNC = ("CREATE TABLE IF NOT EXISTS recentchatssync (_id INTEGER PRIMARY KEY AUTOINCREMENT not null, USERID TEXT , " +
                    "FTIME INT  , " +
                    "TTIME INT ) ")
            val TABLE_AVLOG = "CREATE TABLE IF NOT EXISTS avlog (_id INTEGER PRIMARY KEY AUTOINCREMENT not null, ACTION TEXT , DATA TEXT ) "
            val TABLE_DEPARTMENT = "CREATE TABLE IF NOT EXISTS department (id TEXT PRIMARY KEY NOT NULL, name " +
                    "TEXT NOT NULL, parentId TEXT , leadZuid TEXT NOT NULL, leadName TEXT NOT NULL, leadMail TEXT " +
                    ", parentName TEXT " +
                    ", memberCount INTEGER NOT NULL DEFAULT 0, sanitizedName TEXT, nextToken TEXT ) "

            val TABLE_MESSAGEVERSION = ("CREATE TABLE IF NOT EXISTS messageversion (_id INTEGER PRIMARY KEY AUTOINCREMENT not null, CHID TEXT not null" +
                    " ,MSGUID TEXT not null ,MSG TEXT          ,TIME TEXT not null ,METAEDIT TEXT )")
            val TABLE_REMINDERS = "CREATE TABLE IF NOT EXISTS reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT not null, ID TEXT not null, CREATOR_ID TEXT , CREATOR_NAME TEXT , CREATION_TIME INT , CONTENT TEXT , TIME INT , MESSAGE_TIME TEXT , CHAT_ID TEXT , SENDER_ID TEXT , DELETED INT , OFFLINE_ACTIONS TEXT , SYNC_STATUS INT , MESSAGE TEXT , SEARCH_CONTENT TEXT ,recurrence TEXT )"
            val TABLE_REMINDERS_ASSIGNEES = "CREATE TABLE IF NOT EXISTS reminder_assignees (_id INTEGER PRIMARY KEY AUTOINCREMENT not null, ASSIGNEE_REMINDER_ID TEXT not null, ASSIGNEE_ZUID TEXT , ASSIGNEE_NAME TEXT , ASSIGNEE_COMPLETED INT , ASSIGNEE_COMPLETED_TIME INT , ASSIGNEE_CHAT_ID TEXT , ASSIGNEE_TITLE TEXT , ASSIGNEE_SNOOZED_TIME INT , ASSIGNEE_DELETED INT ) "
            val TABLE_MESSAGE_REACTIONS = (
                    "CREATE TABLE IF NOT EXISTS message_reactions (_id INTEGER PRIMARY KEY AUTOINCREMENT not null, " +
                            "MSGUID TEXT not null ," +
                            "ZOMOJI_CODE TEXT not null ," +
                            "REACTED_TIME INT not null," +
                            "ZUID TEXT not null ," +
                            "AM_I_REACTED INT DEFAULT 0," +
                            "DNAME TEXT not null ," +
                            "CHATID TEXT not null ," +
                            "RCOUNT INT )"
                    )
            // Named columns are followed by fifty generic TEXT columns, COLUMN1 to COLUMN50. zuid
            // is UNIQUE.
            val TABLE_USER_INFO_DATA = ("CREATE TABLE IF NOT EXISTS user_info_data_v2 (_id INTEGER PRIMARY KEY AUTOINCREMENT not null," +
                    " zuid TEXT not null UNIQUE,zoid TEXT ,email_id TEXT ,display_name TEXT ,organization_id TEXT ,timeoffset TEXT ," +
                    "timezone TEXT ,COLUMN1 TEXT ,COLUMN2 TEXT ,COLUMN3 TEXT ,COLUMN4 TEXT ,COLUMN5 TEXT ,COLUMN6 TEXT ," +
                    "COLUMN7 TEXT ,COLUMN8 TEXT ," +
                    "COLUMN9 TEXT ,COLUMN10 TEXT ,COLUMN11 TEXT ,COLUMN12 TEXT ,COLUMN13 TEXT ," +
                    "COLUMN14 TEXT ,COLUMN15 TEXT ,COLUMN16 TEXT ," +
                    "COLUMN17 TEXT ,COLUMN18 TEXT ,COLUMN19 TEXT ,COLUMN20 TEXT ,COLUMN21 TEXT ," +
                    "COLUMN22 TEXT ,COLUMN23 TEXT ,COLUMN24 TEXT ,COLUMN25 TEXT ," +
                    "COLUMN26 TEXT ,COLUMN27 TEXT ,COLUMN28 TEXT ,COLUMN29 TEXT ,COLUMN30 TEXT ," +
                    "COLUMN31 TEXT ,COLUMN32 TEXT ,COLUMN33 TEXT ,COLUMN34 TEXT ," +
                    "COLUMN35 TEXT ,COLUMN36 TEXT ,COLUMN37 TEXT ,COLUMN38 TEXT ,COLUMN39 TEXT " +
                    ",COLUMN40 TEXT ,COLUMN41 TEXT ,COLUMN42 TEXT ,COLUMN43 TEXT ," +
                    "COLUMN44 TEXT ,COLUMN45 TEXT ,COLUMN46 TEXT ,COLUMN47 TEXT ," +
                    "COLUMN48 TEXT ,COLUMN49 TEXT ,COLUMN50 TEXT  )")
            // Keyed by the KEYWORD text rather than by an integer rowid alias.
            val SEARCH_RELEVANCE = "CREATE TABLE IF NOT EXISTS search_relevance (KEYWORD TEXT PRIMARY KEY NOT NULL, CREATED_TIME INTEGER " +
                    "NOT NULL," +
                    "RESPONSE_CHAT_IDS TEXT )"
            val TABLE_GUEST_CHAT_MEMBERS = ("CREATE TABLE IF NOT EXISTS guestchatmembers (_id INTEGER PRIMARY KEY AUTOINCREMENT not null, CHATID TEXT," +
                    "USERID TEXT,EMAILID TEXT,PHOTOID TEXT,STATUS INT,FLAG INT DEFAULT 0,DNAME TEXT )")
            val TABLE_ALL_CHAT_MEMBERS = "CREATE TABLE IF NOT EXISTS zohochatmembers (_id INTEGER PRIMARY KEY AUTOINCREMENT not null, CHID TEXT " +
                    "not null ,ZUID TEXT not null ,ZOID TEXT not null ,DNAME TEXT " +
                    "not null,EMAIL TEXT  ,STATUS TEXT  ,FLAG INTEGER  )"

            //Presence Table
            val TABLE_PRESENCE_V2 = "(up_ZUID TEXT NOT NULL," +
                    " up_ZOID TEXT," +
                    "up_SCODE INTEGER, up_STYPE INTEGER, up_SMSG TEXT, up_LAST_SEEN_TIME TEXT, up_MODIFIED_TIME TEXT, PRIMARY KEY(`up_ZUID`) )"
            // Produces "CREATE TABLE IF NOT EXISTS user_presence_v2 (up_ZUID TEXT NOT NULL, ...".
            // The space after the table name separates it from the column list.
            val TABLE_PRESENCE_USER_V2 = createTablePrefix + "user_presence_v2 " + TABLE_PRESENCE_V2
            // Holds only the column list. The prefix and the department_members name are joined on
            // when the statement is added below, giving one row per (dept_Zuid, dept_Id) pair.
            val TABLE_DEPARTMENT_MEMBERS = "(dept_Zuid TEXT NOT NULL," +
                    " dept_Id TEXT NOT NULL, " +
                    "dept_Display_Name TEXT, dept_Designation TEXT, dept_Email TEXT, PRIMARY KEY(`dept_Zuid`, `dept_Id`))"
            val TABLE_RECENT_CHAT_SEARCH = ("CREATE TABLE IF NOT EXISTS recent_chat_search (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "id TEXT NOT NULL, type INTEGER NOT NULL, title TEXT NOT NULL, one_to_one_chat INTEGER NOT NULL DEFAULT 0,"
                    + "last_accessed_time INTEGER NOT NULL)")
            val TABLE_RECENT_TAG_SEARCH = ("CREATE TABLE IF NOT EXISTS recent_tag_search (tags TEXT NOT NULL, "
                    + "last_accessed_time INTEGER NOT NULL,  PRIMARY KEY ('tags'))")
            // Keyed by thread_chat_id. Most columns are NOT NULL with no default, so an insert
            // that omits one of them fails.
            val TABLE_THREAD_DATA = "CREATE TABLE IF NOT EXISTS thread_data(thread_chat_id TEXT NOT NULL, message_uid TEXT NOT NULL, " +
                    "parent_chat_id TEXT NOT NULL, is_followed INTEGER NOT NULL, " + "thread_title TEXT, followers_count INTEGER " +
                    "NOT NULL, thread_message_count INTEGER NOT NULL, thread_unread_message_count INTEGER NOT NULL, " +
                    "thread_unread_message_time INTEGER NOT NULL, thread_lm_info TEXT, thread_lm_time INTEGER NOT NULL, " +
                    "thread_parent_msg_sender_id TEXT, thread_parent_title TEXT, is_pinned INTEGER NOT NULL, is_closed INTEGER NOT NULL, " +
                    "is_private INTEGER NOT NULL, draft TEXT, draft_time INTEGER NOT NULL, last_read_msgUId TEXT, offline_time INTEGER NOT NULL," + " " +
                    "followers_synced INTEGER NOT NULL, message_modified TEXT, sanitized_title TEXT DEFAULT NULL, thread_unread_msguid TEXT " +
                    "DEFAULT NULL, thread_score TEXT DEFAULT NULL, " + " PRIMARY KEY(`thread_chat_id`));"
            val TABLE_THREAD_FOLLOWERS_DATA = "CREATE TABLE IF NOT EXISTS thread_followers_data(threadChatId " +
                    "TEXT NOT NULL, zuid TEXT NOT NULL, uName " +
                    "TEXT, dName TEXT, email TEXT, zoid TEXT, photoId TEXT, " + " PRIMARY KEY(`threadChatId`, `zuid`))"
            val TABLE_CALLS = "CREATE TABLE IF NOT EXISTS calls (id TEXT NOT NULL, synchronized INTEGER NOT NULL, callee_mail_id " +
                    "TEXT, modified_time TEXT, end_time INTEGER NOT NULL, session_id TEXT NOT NULL, status_code " +
                    "TEXT, caller_id TEXT, call_ended_by TEXT, start_time INTEGER NOT NULL, attend_time INTEGER, type " +
                    "TEXT, other_end_zuid TEXT, callee_id TEXT, caller_mail_id TEXT, caller_name TEXT, callee_name " +
                    "TEXT, notes INTEGER NOT NULL, is_partial INTEGER, nrs_id TEXT, title TEXT, SCOPE TEXT, " +
                    "whiteboardS INTEGER, participant_count INTEGER, hostName TEXT, hostId TEXT, chatTitle TEXT, " +
                    "recording INTEGER, chatId TEXT, alert_text TEXT, bot_actions TEXT, cliq_alert_id TEXT, " +
                    " PRIMARY KEY(`id`))"
            // One participant row per (id, nrs_id) pair.
            val TABLE_CALLS_PARTICIPANTS = "CREATE TABLE IF NOT EXISTS calls_participants (email_id TEXT, name TEXT NOT NULL, " +
                    "start_time INTEGER NOT NULL, end_time INTEGER NOT NULL, role TEXT NOT NULL, nrs_id TEXT NOT NULL, id TEXT NOT NULL, " +
                    "session_id TEXT, " +
                    " PRIMARY KEY ('id', 'nrs_id'))"

            // Entries are appended and run in this order. None of the statements declares a
            // foreign key, so changing the order does not change the resulting schema.
            val LIST_TABLE_CREATE_QUERIES: MutableList<String> = ArrayList<String>()

            LIST_TABLE_CREATE_QUERIES.add(TABLE_ZOHOPROFILE)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_ZOHOCHATSLIST)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_ZOHOPINNEDHISTORY)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_ZOHOCHATSSEARCHHISTORY)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_ZOHOMESSAGE)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_ZOHOINVITE)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_CHAT_SRCHKEY)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_PUSHNOTIFIY)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_ZOHOPROJECTSCHAT)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_ZOHO_CHANNEL)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_CONTACT)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_GEOFENCING)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_COMMAND)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_ZOHOORGGROUPS)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_MENTIONS)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_STARS)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_CHATSEARCH)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_ZOHOGROUPCHATMEMS)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_ZOHOCHANNELMEMBERS)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_MESSAGESYNC)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_ZOHO_BOT)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_ZOHO_NEARBY_PLACES)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_MSGACTIONS)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_RECENT_CHATS_SYNC)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_AVLOG)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_DEPARTMENT)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_MESSAGEVERSION)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_REMINDERS)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_REMINDERS_ASSIGNEES)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_MESSAGE_REACTIONS)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_USER_INFO_DATA)
            LIST_TABLE_CREATE_QUERIES.add(SEARCH_RELEVANCE)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_GUEST_CHAT_MEMBERS)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_ALL_CHAT_MEMBERS)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_PRESENCE_USER_V2)
            // Unlike the other entries, this statement is assembled inline from the prefix, the
            // table name and the column list.
            LIST_TABLE_CREATE_QUERIES.add(createTablePrefix + "department_members " + TABLE_DEPARTMENT_MEMBERS)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_RECENT_CHAT_SEARCH)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_RECENT_TAG_SEARCH)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_THREAD_DATA)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_THREAD_FOLLOWERS_DATA)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_CALLS)
            LIST_TABLE_CREATE_QUERIES.add(TABLE_CALLS_PARTICIPANTS)

            return LIST_TABLE_CREATE_QUERIES
        }

    /**
     * The annotation only declares SQLException for Java callers. The getter itself just builds
     * strings and runs nothing.
     */
    @get:Throws(SQLException::class)
    val createIndexQueries: List<String>
        get() {
            // A new list is built per read. These indexes need the tables from
            // allTableCreateQueries to exist already, because CREATE INDEX on a missing table
            // fails. Run this list after the table list.
            val LIST_INDEX_CREATE_QUERIES: MutableList<String> = ArrayList<String>()

            // Repeats the UNIQUE constraint already declared on CHATID. IF NOT EXISTS makes
            // running it again a no-op.
            LIST_INDEX_CREATE_QUERIES.add(
                "CREATE UNIQUE INDEX IF NOT EXISTS index_zohochathistory_CHATID ON zohochathistory (CHATID)"
            )

            // Creating this unique index fails if existing rows already share a (CHATID, OCID)
            // pair. Rows with a NULL CHATID never collide, because NULLs count as distinct in a
            // unique index.
            LIST_INDEX_CREATE_QUERIES.add(
                "CREATE UNIQUE INDEX IF NOT EXISTS index_zohochannel_CHATID ON zohochannel (CHATID,OCID)"
            )

            // Covers the same columns as the table's UNIQUE(CHATID, STIME) constraint.
            LIST_INDEX_CREATE_QUERIES.add(
                "CREATE UNIQUE INDEX IF NOT EXISTS index_zohochathistorymessage_CHATID_STIME ON zohochathistorymessage (CHATID,STIME)"
            )

            LIST_INDEX_CREATE_QUERIES.add(
                "CREATE UNIQUE INDEX IF NOT EXISTS index_zohocontacts_v2_ZUID ON zohocontacts_v2 (ZUID)"
            )

            LIST_INDEX_CREATE_QUERIES.add(
                "CREATE INDEX IF NOT EXISTS index_messagesync_CHID ON messagesync (CHID)"
            )

            // Unique on id alone, so recent_chat_search holds one row per id. Inserting that id
            // again through insertWithOnConflict replaces the old entry.
            LIST_INDEX_CREATE_QUERIES.add("CREATE UNIQUE INDEX IF NOT EXISTS `index_recent_chat_search_id` ON recent_chat_search (`id`)")

            // Indexes on last message time, unread, draft time, mute interval and sanitized name for zohochathistory table
            LIST_INDEX_CREATE_QUERIES.add(
                "CREATE INDEX IF NOT EXISTS index_zohochathistory_LMTIME ON zohochathistory (LMTIME DESC)"
            )

            LIST_INDEX_CREATE_QUERIES.add(
                "CREATE INDEX IF NOT EXISTS index_zohochathistory_UNREAD ON zohochathistory (UNREAD)"
            )

            // Column order matters. This index serves ORDER BY DRAFTTIME DESC, LMTIME DESC, but
            // not an ordering that starts with LMTIME.
            LIST_INDEX_CREATE_QUERIES.add(
                "CREATE INDEX IF NOT EXISTS index_zohochathistory_DRAFTTIME_LMTIME ON zohochathistory (DRAFTTIME DESC, LMTIME DESC)"
            )

            LIST_INDEX_CREATE_QUERIES.add(
                "CREATE INDEX IF NOT EXISTS index_zohochathistory_MUTEINTERVAL ON zohochathistory (MUTEINTERVAL)"
            )

            LIST_INDEX_CREATE_QUERIES.add(
                "CREATE INDEX IF NOT EXISTS index_zohochathistory_SANITIZED_NAME ON zohochathistory (SANITIZED_NAME)"
            )

            return LIST_INDEX_CREATE_QUERIES
        }

    /**
     * Runs one statement with no bind arguments and returns nothing, so results of a SELECT are
     * lost; use execRawQuery for queries. It does not open a transaction itself. Callers wrap it
     * with beginDbTransaction and endDbTransaction when several statements must commit together.
     */
    @JvmStatic
    fun execSQLInTransaction(db: Any, sqlQuery: String) {
        // The SQLCipher type is tested first. A handle matching more than one branch takes the
        // first match.
        when (db) {
            is SQLiteDatabase -> {
                db.execSQL(sqlQuery)
            }
            is android.database.sqlite.SQLiteDatabase -> {
                db.execSQL(sqlQuery)
            }
            is SupportSQLiteDatabase -> {
                db.execSQL(sqlQuery)
            }
            else -> {
                throw IllegalArgumentException("Unsupported db type ${db.javaClass.name}")
            }
        }
    }

    /**
     * Bind arguments fill the ? placeholders in order. For example, "UPDATE t SET a=? WHERE b=?"
     * with arrayOf(1, "x") binds 1 to a and "x" to b.
     */
    @JvmStatic
    fun execSQLInTransaction(db: Any, sqlQuery: String, bindArgs: Array<Any>) {
        // This when has no else branch. An unmatched handle type returns without executing
        // anything and without throwing.
        when (db) {
            is SQLiteDatabase -> {
                db.execSQL(sqlQuery, bindArgs)
            }
            is android.database.sqlite.SQLiteDatabase -> {
                db.execSQL(sqlQuery, bindArgs)
            }
            is SupportSQLiteDatabase -> {
                db.execSQL(sqlQuery, bindArgs)
            }
        }
    }

    /**
     * Returns the number of rows changed. A null selection updates every row of the table.
     */
    @JvmStatic
    fun update(
        db: Any,
        tableName: String,
        cv: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?,
    ): Int {

        return when (db) {
            is SQLiteDatabase -> {
                db.update(tableName, cv, selection, selectionArgs)
            }
            is android.database.sqlite.SQLiteDatabase -> {
                db.update(tableName, cv, selection, selectionArgs)
            }
            is SupportSQLiteDatabase -> {
                // This branch passes CONFLICT_IGNORE, so a row whose update would break a UNIQUE
                // constraint is skipped instead of raising an error. The other two branches use
                // the default conflict handling. cv must be non-null here, or !! throws
                // NullPointerException.
                db.update(
                    tableName,
                    SQLiteDatabase.CONFLICT_IGNORE, cv!!, selection, selectionArgs
                )
            }
            else -> {
                throw IllegalArgumentException("Provided db instance is not of valid type.")
            }
        }
    }

    /**
     * Returns the number of rows deleted. A null selection removes all rows of the table.
     */
    fun delete(
        db: Any,
        tableName: String,
        selection: String?,
        selectionArgs: Array<String>?,
    ): Int {
        // The framework type is checked first here, unlike in the other helpers. It is unrelated
        // to the SQLCipher class, so each of those two handles still reaches its own branch.
        return when (db) {
            is android.database.sqlite.SQLiteDatabase -> {
                db.delete(tableName, selection, selectionArgs)
            }

            is SQLiteDatabase -> {
                db.delete(tableName, selection, selectionArgs)
            }


            is SupportSQLiteDatabase -> {
                db.delete(tableName, selection, selectionArgs)
            }

            else -> {
                throw IllegalArgumentException("Provided db instance is not of valid type.")
            }
        }
    }

    /**
     * Runs a SELECT on one table and returns an open Cursor that the caller must close. The
     * branches treat limit differently. The framework branch passes it through unchanged. The
     * other two apply it only when ZCUtil.getInteger(limit, -1) returns a value above zero.
     */
    fun query(
        db: Any,
        tableName: String,
        columns: Array<String?>?,
        selection: String?,
        selectionArgs: Array<String>?,
        groupBy: String?,
        having: String?,
        orderBy: String?,
        limit: String?,
    ): Cursor {
        when (db) {
            is android.database.sqlite.SQLiteDatabase -> {
                return db.query(
                    tableName,
                    columns,
                    selection,
                    selectionArgs,
                    groupBy,
                    having,
                    orderBy,
                    limit
                )
            }

            is SQLiteDatabase -> {
                // The limit is converted to an Int here; -1 is the fallback value given to
                // getInteger.
                val limitInt: Int = ZCUtil.getInteger(limit, -1)
                // A result of 20 is passed on as "20". A result of 0 or -1 becomes "", and the
                // query then carries no LIMIT clause.
                val limitVal = if (limitInt > 0) limitInt.toString() else ""
                return db.query(
                    tableName,
                    columns,
                    selection,
                    selectionArgs,
                    groupBy,
                    having,
                    orderBy,
                    limitVal
                )
            }


            is SupportSQLiteDatabase -> {
                // The builder only collects the parts, and create() assembles them into one
                // SELECT. The order of the calls below therefore does not affect the SQL.
                val queryBuilder: SupportSQLiteQueryBuilder = SupportSQLiteQueryBuilder.builder(tableName)

                // A null or empty array leaves the builder's default, which selects all columns.
                if (!columns.isNullOrEmpty()) {
                    // requireNoNulls throws IllegalArgumentException if any element of the array
                    // is null.
                    queryBuilder.columns(columns.requireNoNulls())
                }
                if (!selection.isNullOrEmpty()) {
                    // selectionArgs are attached only together with a non-empty selection. With an
                    // empty selection, any args are dropped.
                    queryBuilder.selection(selection!!, selectionArgs)
                }
                // having is set whether or not groupBy is present. create() rejects a HAVING
                // clause without a GROUP BY, so callers passing having must also pass groupBy.
                if (!having.isNullOrEmpty()) {
                    queryBuilder.having(having!!)
                }
                if (!groupBy.isNullOrEmpty()) {
                    queryBuilder.groupBy(groupBy!!)
                }
                if (!orderBy.isNullOrEmpty()) {
                    queryBuilder.orderBy(orderBy!!)
                }
                if (!limit.isNullOrEmpty()) {
                    // Only a limit for which getInteger returns a positive value is applied. The
                    // original string is passed to the builder, not the converted number.
                    if (ZCUtil.getInteger(limit, -1) > 0) {
                        queryBuilder.limit(limit!!)
                    }
                }

                // The caller owns the returned cursor and must close it.
                return db.query(queryBuilder.create())
            }

            else -> {
                throw IllegalArgumentException("Provided db instance is not of valid type.")
            }
        }
    }

    /**
     * Inserts one row and returns its row id. Only the first two branches use nullColumnHack; the
     * Support branch does not pass it on.
     */
    fun insertOrThrow(
        db: Any,
        tableName: String,
        nullColumnHack: String?,
        values: ContentValues?,
    ): Long {
        if (db is SQLiteDatabase) {
            return db.insertOrThrow(tableName, nullColumnHack, values)
        } else if (db is android.database.sqlite.SQLiteDatabase) {
            return db.insertOrThrow(tableName, nullColumnHack, values)
        } else if (db is SupportSQLiteDatabase) {
            // CONFLICT_FAIL makes a constraint violation stop this insert with an error, instead
            // of replacing or ignoring the existing row. values must be non-null here because of
            // !!.
            return db.insert(
                tableName,
                SQLiteDatabase.CONFLICT_FAIL, values!!
            )
        } else {
            throw IllegalArgumentException("Provided db instance is not of valid type.")
        }
    }

    /**
     * Inserts or replaces a row. When values collide with a UNIQUE or primary key on an existing
     * row, SQLite deletes that row and inserts the new one. Columns missing from values fall back
     * to their defaults instead of keeping the old data. For example, replacing a contact with
     * ContentValues holding only ZUID and DNAME resets EMAIL to null and gives the row a new _id.
     */
    fun insertWithOnConflict(db: Any, tableName: String, values: ContentValues?): Long {
        if (db is SQLiteDatabase) {
            // The CONFLICT_REPLACE constant is read from the SQLCipher class but is passed as the
            // conflict algorithm in all three branches.
            return db.insertWithOnConflict(
                tableName, null,
                values, SQLiteDatabase.CONFLICT_REPLACE
            )
        } else if (db is android.database.sqlite.SQLiteDatabase) {
            return db.insertWithOnConflict(
                tableName, null,
                values, SQLiteDatabase.CONFLICT_REPLACE
            )
        } else if (db is SupportSQLiteDatabase) {
            return db.insert(
                tableName,
                SQLiteDatabase.CONFLICT_REPLACE, values!!
            )
        } else {
            throw IllegalArgumentException("Provided db instance is not of valid type.")
        }
    }

    /**
     * Runs the SQL string exactly as given, with no bind arguments, and returns the open Cursor.
     * The caller must close it.
     */
    @JvmStatic
    fun execRawQuery(db: Any, rawQuery: String): Cursor {
        when (db) {
            is SQLiteDatabase -> {
                return db.rawQuery(rawQuery, null)
            }
            is android.database.sqlite.SQLiteDatabase -> {
                return db.rawQuery(rawQuery, null)
            }
            is SupportSQLiteDatabase -> {
                // The Support API compiles the plain string as a query with no arguments.
                return db.query(rawQuery)
            }
            else -> {
                throw IllegalArgumentException("Provided db instance is not of valid type.")
            }
        }
    }

    /**
     * Drops every table listed in sqlite_master except SQLite's internal sqlite_ tables; each
     * table's indexes are dropped with it. Errors are caught and reported, not rethrown. A failure
     * part way through therefore leaves the remaining tables in place.
     */
    fun dropAllTables(db: Any) {
        var cursor: Cursor? = null
        try {
            cursor = execRawQuery(
                db,
                "SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%'"
            )
            while (cursor != null && cursor.moveToNext()) {
                val tableName: String? = cursor.getString(0)
                if (!tableName.isNullOrEmpty()) {
                    // The table name is placed directly into the SQL text. IF EXISTS keeps a name
                    // that is already gone from raising an error.
                    execSQLInTransaction(db, "DROP TABLE IF EXISTS $tableName")
                }
            }
        } catch (e: Exception) {
            // Reports the exception as non-fatal and returns normally to the caller.
            CliqSdk.setNonFatalException(e)
        } finally {
            // Closes the cursor on both the success path and the failure path.
            cursor?.close()
        }
    }

    /**
     * Starts an EXCLUSIVE-mode transaction. Pair it with endDbTransaction on the same handle, and
     * call setDbTransactionSuccessful before that to commit. An unmatched handle type does
     * nothing.
     */
    @JvmStatic
    fun beginDbTransaction(db: Any) {
        if (db is SQLiteDatabase) {
            db.beginTransaction()
        } else if (db is android.database.sqlite.SQLiteDatabase) {
            db.beginTransaction()
        } else if (db is SupportSQLiteDatabase) {
            db.beginTransaction()
        }
    }

    /**
     * Like beginDbTransaction, but starts the transaction in IMMEDIATE mode. Other connections can
     * keep reading while this one holds the write lock.
     */
    @JvmStatic
    fun beginTransactionNonExclusive(db: Any) {
        if (db is SQLiteDatabase) {
            db.beginTransactionNonExclusive()
        } else if (db is android.database.sqlite.SQLiteDatabase) {
            db.beginTransactionNonExclusive()
        } else if (db is SupportSQLiteDatabase) {
            db.beginTransactionNonExclusive()
        }
    }

    /**
     * Meaningful only inside an open transaction. If another thread is waiting, it commits the
     * work so far, lets that thread run, then begins again. Work done before the call stays
     * committed even if a later step fails. The Boolean result is discarded.
     */
    @JvmStatic
    fun yieldIfContendedSafely(db: Any) {
        if (db is SQLiteDatabase) {
            db.yieldIfContendedSafely()
        } else if (db is android.database.sqlite.SQLiteDatabase) {
            db.yieldIfContendedSafely()
        } else if (db is SupportSQLiteDatabase) {
            db.yieldIfContendedSafely()
        }
    }

    /**
     * Marks the open transaction to commit when endDbTransaction runs; without this call it rolls
     * back. Avoid further database work between this call and endDbTransaction. A null handle
     * matches no branch and does nothing.
     */
    @JvmStatic
    fun setDbTransactionSuccessful(db: Any?) {
        if (db is android.database.sqlite.SQLiteDatabase) {
            db.setTransactionSuccessful()
        } else if (db is SQLiteDatabase) {
            db.setTransactionSuccessful()
        } else if (db is SupportSQLiteDatabase) {
            db.setTransactionSuccessful()
        }
    }

    /**
     * Ends the transaction started on this handle, committing if it was marked successful and
     * rolling back otherwise. Call it in a finally block so the lock is released when work fails.
     * A null handle does nothing.
     */
    @JvmStatic
    fun endDbTransaction(db: Any?) {
        if (db is android.database.sqlite.SQLiteDatabase) {
            db.endTransaction()
        } else if (db is SQLiteDatabase) {
            db.endTransaction()
        } else if (db is SupportSQLiteDatabase) {
            db.endTransaction()
        }
    }

    /**
     * Runs VACUUM to rebuild the user's database file. It runs only when getDbHelper returns a
     * SupportSQLiteOpenHelper; any other helper type returns without vacuuming. SQLite rejects
     * VACUUM inside an open transaction, so do not call this between beginDbTransaction and
     * endDbTransaction on the same connection.
     */
    @JvmStatic
    fun vacuumDb(cliqUser: CliqUser) {
        // Looks up the helper for this user's zuid, using the application context.
        val dbInstance = ZohoChatContentProvider.getDbHelper(CliqSdk.getAppContext(), cliqUser.zuid)
        if (dbInstance is SupportSQLiteOpenHelper) {
            // writableDatabase may open or create the database before VACUUM runs.
            dbInstance.writableDatabase.execSQL("VACUUM")
        }
    }


}
