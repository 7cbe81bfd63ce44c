/*
 * Builds and checks the on-device SQLite schema behind SqlToRoomDatabase, and hands out one
 * data-access object per feature area. Room calls createOpenDelegate when it opens the file. On an
 * empty file createAllTables builds everything; onValidateSchema then compares each of the 25
 * tables against the expected columns and indexes, and onOpen starts invalidation tracking. The
 * same 25 table names appear, in the same order, in the CREATE, DROP, invalidation-tracker and
 * clear lists, so adding or renaming a table means editing every list together. Each DAO is built
 * lazily with this database as its owner and cached in a private Lazy field that its accessor
 * reads.
 */
package com.zoho.cliq.chatclient.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.zoho.cliq.chatclient.bots.data.datasources.local.dao.BotDao
import com.zoho.cliq.chatclient.bots.data.datasources.local.dao.BotDao_Impl
import com.zoho.cliq.chatclient.calls.data.local.dao.CallsDao
import com.zoho.cliq.chatclient.calls.data.local.dao.CallsDao_Impl
import com.zoho.cliq.chatclient.calls.data.local.dao.ParticipantsDao
import com.zoho.cliq.chatclient.calls.data.local.dao.ParticipantsDao_Impl
import com.zoho.cliq.chatclient.chatsearchhistory.data.daos.ChatSearchHistoryDao
import com.zoho.cliq.chatclient.chatsearchhistory.data.daos.ChatSearchHistoryDao_Impl
import com.zoho.cliq.chatclient.contacts.data.datasources.local.dao.ContactDao
import com.zoho.cliq.chatclient.contacts.data.datasources.local.dao.ContactDao_Impl
import com.zoho.cliq.chatclient.contacts.data.datasources.local.dao.DepartmentMembersDao
import com.zoho.cliq.chatclient.contacts.data.datasources.local.dao.DepartmentMembersDao_Impl
import com.zoho.cliq.chatclient.contacts.data.datasources.local.dao.UserPresenceDao
import com.zoho.cliq.chatclient.contacts.data.datasources.local.dao.UserPresenceDao_Impl
import com.zoho.cliq.chatclient.database.dao.ChannelDao
import com.zoho.cliq.chatclient.database.dao.ChannelDao_Impl
import com.zoho.cliq.chatclient.database.dao.ChatHistoryDao
import com.zoho.cliq.chatclient.database.dao.ChatHistoryDao_Impl
import com.zoho.cliq.chatclient.database.dao.ChatHistoryMessageDao
import com.zoho.cliq.chatclient.database.dao.ChatHistoryMessageDao_Impl
import com.zoho.cliq.chatclient.database.dao.ChatMemberDao
import com.zoho.cliq.chatclient.database.dao.ChatMemberDao_Impl
import com.zoho.cliq.chatclient.database.dao.CommonDao
import com.zoho.cliq.chatclient.database.dao.CommonDao_Impl
import com.zoho.cliq.chatclient.database.dao.MentionsDao
import com.zoho.cliq.chatclient.database.dao.MentionsDao_Impl
import com.zoho.cliq.chatclient.database.dao.MessageSyncDao
import com.zoho.cliq.chatclient.database.dao.MessageSyncDao_Impl
import com.zoho.cliq.chatclient.database.dao.MessageVersionDao
import com.zoho.cliq.chatclient.database.dao.MessageVersionDao_Impl
import com.zoho.cliq.chatclient.database.dao.StarsDao
import com.zoho.cliq.chatclient.database.dao.StarsDao_Impl
import com.zoho.cliq.chatclient.department.data.datasources.local.dao.DepartmentDao
import com.zoho.cliq.chatclient.department.data.datasources.local.dao.DepartmentDao_Impl
import com.zoho.cliq.chatclient.guidedConversations.data.local.GCFileUploadDao
import com.zoho.cliq.chatclient.guidedConversations.data.local.GCFileUploadDao_Impl
import com.zoho.cliq.chatclient.local.daos.PinDao
import com.zoho.cliq.chatclient.local.daos.PinDao_Impl
import com.zoho.cliq.chatclient.local.daos.ThreadDataDao
import com.zoho.cliq.chatclient.local.daos.ThreadDataDao_Impl
import com.zoho.cliq.chatclient.local.daos.ThreadFollowersDataDao
import com.zoho.cliq.chatclient.local.daos.ThreadFollowersDataDao_Impl
import com.zoho.cliq.chatclient.pinnedmessages.data.source.local.dao.PinnedMessageDao
import com.zoho.cliq.chatclient.pinnedmessages.data.source.local.dao.PinnedMessageDao_Impl
import com.zoho.cliq.chatclient.search.data.datasources.local.dao.RecentSearchDao
import com.zoho.cliq.chatclient.search.data.datasources.local.dao.RecentSearchDao_Impl

import kotlin.reflect.KClass

/**
 * Concrete database class that overrides the schema, tracker, converter and DAO hooks for
 * SqlToRoomDatabase. The suppressions only silence unchecked-cast, deprecation and similar
 * warnings raised by the calls below; they change nothing at runtime.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class SqlToRoomDatabase_Impl : SqlToRoomDatabase() {
  /**
   * Holder for the chat-history DAO. The lambda runs on the first read of value in
   * roomChatHistoryDao, and every later read returns that same instance. Kotlin's default lazy
   * mode is synchronized, so two threads asking at once still get one instance. Passing this gives
   * the DAO the database it works against.
   */
  private val _chatHistoryDao: Lazy<ChatHistoryDao> = lazy {
    ChatHistoryDao_Impl(this)
  }

  /**
   * Bot DAO holder, read only by roomBotDao. Like every holder here it is built on first use, so a
   * DAO that is never requested is never constructed.
   */
  private val _botDao: Lazy<BotDao> = lazy {
    BotDao_Impl(this)
  }

  /**
   * Channel DAO holder, read by roomChannelDao. In getRequiredTypeConverterClasses its converter
   * list is read as a property rather than through a getter call.
   */
  private val _channelDao: Lazy<ChannelDao> = lazy {
    ChannelDao_Impl(this)
  }

  /**
   * Holder for the message DAO, read by roomChatHistoryMessageDao; it is private like its
   * siblings, so callers reach the DAO only through the accessor.
   */
  private val _chatHistoryMessageDao: Lazy<ChatHistoryMessageDao> = lazy {
    ChatHistoryMessageDao_Impl(this)
  }

  /**
   * CommonDao holder, read by roomCommonDao.
   */
  private val _commonDao: Lazy<CommonDao> = lazy {
    CommonDao_Impl(this)
  }

  /**
   * Holder for the search-history DAO, read by roomChatSearchHistoryDao.
   */
  private val _chatSearchHistoryDao: Lazy<ChatSearchHistoryDao> = lazy {
    ChatSearchHistoryDao_Impl(this)
  }

  /**
   * Chat-member DAO holder, read by roomChatMemberDao.
   */
  private val _chatMemberDao: Lazy<ChatMemberDao> = lazy {
    ChatMemberDao_Impl(this)
  }

  /**
   * MessageSyncDao holder, read by roomMessageSyncDao.
   */
  private val _messageSyncDao: Lazy<MessageSyncDao> = lazy {
    MessageSyncDao_Impl(this)
  }

  /**
   * MessageVersionDao holder, read by roomMessageVersionDao.
   */
  private val _messageVersionDao: Lazy<MessageVersionDao> = lazy {
    MessageVersionDao_Impl(this)
  }

  /**
   * StarsDao holder, read by roomStarsDao.
   */
  private val _starsDao: Lazy<StarsDao> = lazy {
    StarsDao_Impl(this)
  }

  /**
   * MentionsDao holder, read by roomMentionsDao; its converter list is also read as a property.
   */
  private val _mentionsDao: Lazy<MentionsDao> = lazy {
    MentionsDao_Impl(this)
  }

  /**
   * ContactDao holder, exposed as roomContactsDao (plural name) and, like the channel and mentions
   * DAOs, read as a property in the converter map.
   */
  private val _contactDao: Lazy<ContactDao> = lazy {
    ContactDao_Impl(this)
  }

  /**
   * UserPresenceDao holder; its accessor is an internal override, so the DAO is visible only
   * inside this module.
   */
  private val _userPresenceDao: Lazy<UserPresenceDao> = lazy {
    UserPresenceDao_Impl(this)
  }

  /**
   * DepartmentMembersDao holder, exposed as departmentMembersDao without the room prefix the
   * earlier accessors use.
   */
  private val _departmentMembersDao: Lazy<DepartmentMembersDao> = lazy {
    DepartmentMembersDao_Impl(this)
  }

  /**
   * RecentSearchDao holder, read by recentSearchDao.
   */
  private val _recentSearchDao: Lazy<RecentSearchDao> = lazy {
    RecentSearchDao_Impl(this)
  }

  /**
   * DepartmentDao holder, read by departmentDao.
   */
  private val _departmentDao: Lazy<DepartmentDao> = lazy {
    DepartmentDao_Impl(this)
  }

  /**
   * ThreadDataDao holder, read by threadDataDao.
   */
  private val _threadDataDao: Lazy<ThreadDataDao> = lazy {
    ThreadDataDao_Impl(this)
  }

  /**
   * ThreadFollowersDataDao holder, read by threadFollowersDataDao.
   */
  private val _threadFollowersDataDao: Lazy<ThreadFollowersDataDao> = lazy {
    ThreadFollowersDataDao_Impl(this)
  }

  /**
   * GCFileUploadDao holder; the field is spelled _gCFileUploadDao while the accessor is
   * gcFileUploadDao, so search by type when tracing it.
   */
  private val _gCFileUploadDao: Lazy<GCFileUploadDao> = lazy {
    GCFileUploadDao_Impl(this)
  }

  /**
   * CallsDao holder, read by callsDao.
   */
  private val _callsDao: Lazy<CallsDao> = lazy {
    CallsDao_Impl(this)
  }

  /**
   * ParticipantsDao holder, exposed as callsParticipantsDao rather than under its own type name.
   */
  private val _participantsDao: Lazy<ParticipantsDao> = lazy {
    ParticipantsDao_Impl(this)
  }

  /**
   * PinnedMessageDao holder, read by pinnedMessageDao.
   */
  private val _pinnedMessageDao: Lazy<PinnedMessageDao> = lazy {
    PinnedMessageDao_Impl(this)
  }

  /**
   * Last of the 23 holders; the same 23 DAO types appear as keys in
   * getRequiredTypeConverterClasses and as accessors at the end of the class.
   */
  private val _pinDao: Lazy<PinDao> = lazy {
    PinDao_Impl(this)
  }

  /**
   * Returns the single object Room uses to create, drop, check and open the schema. Room calls the
   * delegate's hooks rather than methods on this class, so all open-time behaviour lives inside
   * this anonymous object.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument is the schema version. The first hash is compared with the one stored in
    // the file, and createAllTables writes that same literal into room_master_table, so the two
    // strings must stay identical. Any change to a table, column or index below goes with a new
    // version and hash.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(129,
        "b5bfd0a43e3dcf928a0310b599aee5d5", "ecd832e574c014192906a9655c474057") {
      // Runs on a file that has no schema yet. Every statement uses IF NOT EXISTS, so running it
      // against a partly built file adds only what is missing and leaves existing rows untouched.
      // No table declares a foreign key, so the tables can be created in any order, but each index
      // must come after its own table.
      public override fun createAllTables(connection: SQLiteConnection) {
        // The chat-history table. _id is an AUTOINCREMENT rowid, so ids of deleted rows are never
        // handed out again; CHATID is the real lookup key, made unique by the next index.
        // IS_CUSTOM_GROUP, ISGUESTCHAT and OFFLINETIME fall back to 0 only when an INSERT leaves
        // them out; an explicit NULL stays NULL. Types must match onValidateSchema one for one:
        // UNREADTIME is TEXT here but INTEGER in the channel table.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `zohochathistory` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CHATID` TEXT NOT NULL, `TITLE` TEXT, `TYPE` INTEGER, `LMSGINFO` TEXT, `CSTATUS` INTEGER, `LMTIME` INTEGER, `UNREAD` INTEGER, `ACTIVEPARTICIPANTS` TEXT, `ACTPARTSENDERID` TEXT, `PARTICIPANTSCOUNT` INTEGER, `SYNC` INTEGER, `ISPRIVATE` INTEGER, `ISTYPING` TEXT, `DRAFT` TEXT, `DRAFTTIME` INTEGER, `MUTEINTERVAL` INTEGER, `CTYPE` INTEGER, `LSENDER` TEXT, `TYPINGSTIME` INTEGER, `DELETED` INTEGER, `CLEARED` INTEGER, `USTATUS` TEXT, `PINNED` TEXT, `UNREADTIME` TEXT, `ADDINFO` TEXT, `IS_CUSTOM_GROUP` INTEGER DEFAULT 0, `LMSGMETA` TEXT, `MSGMODIFIED` TEXT, `SCROLLTIME` TEXT, `ISGUESTCHAT` INTEGER DEFAULT 0, `LRMSGUID` TEXT, `OFFLINETIME` INTEGER DEFAULT 0, `CREATOR` TEXT, `UNREADREACTIONMSGUID` TEXT, `UNREADMSGUID` TEXT, `SANITIZED_NAME` TEXT, `TRANSCRIPT_SYNC_VERSION` TEXT, `CHAT_SCORE` TEXT)")
        // Makes CHATID unique. A second row with CHATID 'c1' raises a constraint error unless the
        // writing statement uses a REPLACE or IGNORE conflict rule; REPLACE deletes the old row
        // first, and IGNORE drops the new one.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_zohochathistory_CHATID` ON `zohochathistory` (`CHATID`)")
        // A plain index: two chats may share a SANITIZED_NAME, and every row with NULL in it is
        // kept.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_zohochathistory_SANITIZED_NAME` ON `zohochathistory` (`SANITIZED_NAME`)")
        // A non-unique index on MUTEINTERVAL, so lookups or filters on that column can use the
        // index instead of scanning every chat.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_zohochathistory_MUTEINTERVAL` ON `zohochathistory` (`MUTEINTERVAL`)")
        // Both columns are descending, so a query ordered by DRAFTTIME DESC, LMTIME DESC can walk
        // the index directly. Example: a chat with DRAFTTIME 200 comes before one with 100, and
        // two chats both at 100 are ordered by the larger LMTIME first. The matching
        // TableInfo.Index says DESC, DESC; changing one without the other fails validation.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_zohochathistory_DRAFTTIME_LMTIME` ON `zohochathistory` (`DRAFTTIME` DESC, `LMTIME` DESC)")
        // A non-unique index on UNREAD; many chats may hold the same unread value.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_zohochathistory_UNREAD` ON `zohochathistory` (`UNREAD`)")
        // A single-column LMTIME index stored descending, so the newest LMTIME values sit first in
        // the index.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_zohochathistory_LMTIME` ON `zohochathistory` (`LMTIME` DESC)")
        // The bot table is keyed by the text ID. A TEXT primary key is not a rowid alias, so a
        // repeated ID collides on the key itself. DESC must stay in backticks because it is an SQL
        // keyword and the CREATE would not parse without them. is_default gets 0 when an INSERT
        // omits it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `bot` (`ID` TEXT NOT NULL, `NAME` TEXT, `CHID` TEXT, `DESC` TEXT, `CREATOR` TEXT, `CREATOR_NAME` TEXT, `UNIQUENAME` TEXT, `HANDLES` TEXT, `TEAMS` TEXT, `TYPE` INTEGER, `SCOPE` TEXT, `PHOTOID` TEXT, `STATUSMSG` TEXT, `USERCOUNT` TEXT, `SUBSCRIBED` INTEGER, `STORE_APP_ID` TEXT, `PERMISSION` INTEGER, `APPDETAILS` TEXT, `bot_participation` TEXT, `is_default` INTEGER DEFAULT 0, PRIMARY KEY(`ID`))")
        // The channel table. It uses the same _id AUTOINCREMENT pattern as the chat-history table.
        // When an INSERT omits them, ST defaults to 1 and REPLYMODE, MATCHSCORE and DEFAULT_FOR_ME
        // to 0. As in the bot table, the DESC column relies on backticks. IS_AUTO_FOLLOW_THREAD
        // has no default, so an omitted value stays NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `zohochannel` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `OCID` TEXT NOT NULL, `NAME` TEXT, `UN` TEXT, `DESC` TEXT, `CREATOR` TEXT, `TYPE` INTEGER, `STATUS` INTEGER, `CHATID` TEXT, `PHOTOURL` TEXT, `CTIME` INTEGER, `LMTIME` INTEGER, `PCOUNT` INTEGER, `ACOUNT` INTEGER, `LMINFO` TEXT, `ACTUSERS` TEXT, `SCIDCOUNT` TEXT, `SCNAME` TEXT, `SCIDLIST` TEXT, `SYNC` INTEGER, `PHOTOID` TEXT, `SCOPEID` TEXT, `CHANUID` TEXT, `TOTMSG` INTEGER, `UNREADMSGS` INTEGER, `PERMISSIONS` TEXT, `CHANORGID` TEXT, `CURPERM` INTEGER, `CURROLE` INTEGER, `READ` INTEGER, `UNREADTIME` INTEGER, `ADDINFO` TEXT, `FLAG` INTEGER, `OPEN` INTEGER, `ROLEVSRULES` TEXT, `ST` INTEGER DEFAULT 1, `THREADSYNCTOKEN` TEXT, `THREADNEXTTOKEN` TEXT, `REPLYMODE` INTEGER DEFAULT 0, `MATCHSCORE` INTEGER DEFAULT 0, `DEFAULT_FOR_ME` INTEGER DEFAULT 0, `SANITIZED_NAME` TEXT, `CONFIG` TEXT, `IS_AUTO_FOLLOW_THREAD` INTEGER)")
        // A composite unique index: a row is a duplicate only when both values match. (c1, o1) and
        // (c1, o2) coexist; (c1, o1) twice collides. CHATID is nullable, and SQLite treats NULLs
        // as distinct in unique indexes, so any number of rows with NULL CHATID and the same OCID
        // are accepted.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_zohochannel_CHATID_OCID` ON `zohochannel` (`CHATID`, `OCID`)")
        // The message table. ZUID, CHATID and TYPE are NOT NULL with no default, so an INSERT that
        // leaves any of them out fails. VISIBILITY defaults to 1; FAILSHOWN, REVISION, IS_READ,
        // IS_POST_IN_PARENT, IS_OVERFLOW and IS_MODERATED default to 0. FILEPATH is TEXT here,
        // while the starred and mention tables store FILEPATH as INTEGER.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `zohochathistorymessage` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ZUID` TEXT NOT NULL, `CHATID` TEXT NOT NULL, `DNAME` TEXT, `MESSAGE` TEXT, `TYPE` INTEGER NOT NULL, `STIME` INTEGER, `MSGID` TEXT, `ISPRIVATE` INTEGER, `STATUS` INTEGER, `META` TEXT, `STAR` INTEGER, `FILEPATH` TEXT, `LMTIME` INTEGER, `ISTEMP` INTEGER, `MSGUID` TEXT, `MODIFIED` INTEGER, `FAILSHOWN` INTEGER DEFAULT 0, `REVISION` INTEGER DEFAULT 0, `VISIBILITY` INTEGER DEFAULT 1, `TRANSLATE` TEXT, `IS_READ` INTEGER DEFAULT 0, `IS_POST_IN_PARENT` INTEGER DEFAULT 0, `IS_OVERFLOW` INTEGER DEFAULT 0, `PARTIAL_MESSAGE` TEXT, `IS_MODERATED` INTEGER DEFAULT 0, `LOCAL_TRANSCRIPT` TEXT, `REMOTE_TRANSCRIPT` TEXT, `DLP_STATUS` TEXT, `TEMP_INFO` TEXT, `TEMP_SEND_MESSAGE_API_STATUS` INTEGER, `SPAN_INDEX_INFO` TEXT, `UPLOAD_CONFIG` TEXT)")
        // At most one message per chat per STIME value. Two messages in chat 'c1' both at STIME
        // 1000 collide, while the same STIME in chat 'c2' is fine. STIME is nullable and NULLs
        // never collide in a unique index, so any number of rows with NULL STIME can share a chat.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_zohochathistorymessage_CHATID_STIME` ON `zohochathistorymessage` (`CHATID`, `STIME`)")
        // The search-history table repeats many chat-history columns but has its own shape. It
        // adds SYNCTIME and CHAT_GROUPID, lacks CLEARED, LSENDER and the later text columns, and
        // has no unique index, so the same CHATID may appear in several rows.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `zohochatsearchhistory` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CHATID` TEXT NOT NULL, `TITLE` TEXT, `TYPE` INTEGER, `LMSGINFO` TEXT, `LMTIME` INTEGER, `CSTATUS` INTEGER, `SYNCTIME` INTEGER, `UNREAD` INTEGER, `CHAT_GROUPID` INTEGER, `ACTIVEPARTICIPANTS` TEXT, `ACTPARTSENDERID` TEXT, `PARTICIPANTSCOUNT` INTEGER, `SYNC` INTEGER, `ISPRIVATE` INTEGER, `ISTYPING` TEXT, `DRAFT` TEXT, `DRAFTTIME` INTEGER, `MUTEINTERVAL` INTEGER, `CTYPE` INTEGER, `DELETED` INTEGER, `USTATUS` TEXT, `PINNED` TEXT, `IS_CUSTOM_GROUP` INTEGER DEFAULT 0, `LMSGMETA` TEXT, `ADDINFO` TEXT, `MSGMODIFIED` TEXT, `SCROLLTIME` TEXT)")
        // The chat-member table. CHID, ZUID, ZOID and DNAME are all required. No unique index
        // covers (CHID, ZUID), so the schema itself allows the same member to be stored twice for
        // one chat.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `zohochatmembers` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CHID` TEXT NOT NULL, `ZUID` TEXT NOT NULL, `ZOID` TEXT NOT NULL, `DNAME` TEXT NOT NULL, `EMAIL` TEXT, `STATUS` TEXT, `FLAG` INTEGER)")
        // The starred-message table. Every column except _id is nullable, FILEPATH is INTEGER, and
        // VISIBILITY and REVISION default to 1 and 0 when omitted. There is no index, so lookups
        // by MSGUID or CHATID scan the table.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Stars` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CHATID` TEXT, `ZUID` TEXT, `DNAME` TEXT, `TITLE` TEXT, `MESSAGE` TEXT, `MSGID` TEXT, `JOINED` TEXT, `TYPE` INTEGER, `CTYPE` TEXT, `STATUS` INTEGER, `META` TEXT, `RECEIVER` TEXT, `STIME` INTEGER, `FILEPATH` INTEGER, `STAR` INTEGER, `ISTEMP` INTEGER, `MSGUID` TEXT, `VISIBILITY` INTEGER DEFAULT 1, `REVISION` INTEGER DEFAULT 0, `MODIFIED` INTEGER, `ADDINFO` TEXT)")
        // The message-version table requires CHID, MSGUID and TIME, with TIME stored as TEXT, so
        // ordering by it compares strings: '9' sorts after '10'.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `messageversion` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CHID` TEXT NOT NULL, `MSGUID` TEXT NOT NULL, `MSG` TEXT, `TIME` TEXT NOT NULL, `METAEDIT` TEXT)")
        // The message-sync table: per-chat rows whose STARTTIME, ENDTIME, SYNC and HASTOP may all
        // be NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `messagesync` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CHID` TEXT NOT NULL, `STARTTIME` INTEGER, `ENDTIME` INTEGER, `SYNC` INTEGER, `HASTOP` INTEGER)")
        // A non-unique CHID index: one chat can own several sync rows, and fetching them by CHID
        // avoids a full scan.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_messagesync_CHID` ON `messagesync` (`CHID`)")
        // The mention table follows the starred-message shape, adding MENTIONEDID, MENTIONON,
        // CHANNELS, UNREAD and MINE. All its columns but _id are nullable, and VISIBILITY and
        // REVISION again default to 1 and 0.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Mentions` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CHATID` TEXT, `ZUID` TEXT, `DNAME` TEXT, `TITLE` TEXT, `MESSAGE` TEXT, `MSGID` TEXT, `MENTIONEDID` TEXT, `MENTIONON` INTEGER, `JOINED` TEXT, `CHANNELS` TEXT, `TYPE` INTEGER, `CTYPE` TEXT, `STATUS` INTEGER, `META` TEXT, `UNREAD` INTEGER, `MINE` INTEGER, `STIME` INTEGER, `FILEPATH` INTEGER, `ISTEMP` INTEGER, `MSGUID` TEXT, `VISIBILITY` INTEGER DEFAULT 1, `REVISION` INTEGER DEFAULT 0, `MODIFIED` INTEGER, `ADDINFO` TEXT)")
        // The contacts table. ZUID is the only required column besides _id. priority defaults to 0
        // and STATUS to 1 when omitted. The lower-case name priority must be spelled the same in
        // onValidateSchema, because column names are map keys there.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `zohocontacts_v2` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ZUID` TEXT NOT NULL, `ZOID` TEXT, `DNAME` TEXT, `SCODE` INTEGER, `STYPE` INTEGER, `UC` INTEGER, `MARKFORDEL` INTEGER, `SMSG` TEXT, `EMAIL` TEXT, `PROTOCOL` TEXT, `CHECKSUM` INTEGER, `PHOTOURL` TEXT, `CHATCOUNT` INTEGER, `priority` INTEGER DEFAULT 0, `EXTRAS` TEXT, `STATUS` INTEGER DEFAULT 1, `LAST_SEEN_TIME` TEXT, `PRESENCE_KEY` TEXT, `DISPLAY_NAME_FROM_WMS` TEXT, `FIRST_NAME_FROM_WMS` TEXT, `LAST_NAME_FROM_WMS` TEXT, `FIRST_NAME` TEXT, `LAST_NAME` TEXT, `FULL_NAME` TEXT, `NICK_NAME` TEXT, `NAME_CONFIG_MODIFIED_FLAG` INTEGER)")
        // One contact row per ZUID: a second insert for the same ZUID violates this index unless
        // its conflict rule replaces or ignores the row.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_zohocontacts_v2_ZUID` ON `zohocontacts_v2` (`ZUID`)")
        // The presence table is keyed by up_ZUID, so it holds at most one presence row per user;
        // every other column is optional.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_presence_v2` (`up_ZUID` TEXT NOT NULL, `up_ZOID` TEXT, `up_SCODE` INTEGER, `up_STYPE` INTEGER, `up_SMSG` TEXT, `up_LAST_SEEN_TIME` TEXT, `up_MODIFIED_TIME` TEXT, PRIMARY KEY(`up_ZUID`))")
        // A composite key (dept_Zuid, dept_Id): the same user may appear once in each of several
        // departments, but twice in one department collides.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `department_members` (`dept_Zuid` TEXT NOT NULL, `dept_Id` TEXT NOT NULL, `dept_Display_Name` TEXT, `dept_Designation` TEXT, `dept_Email` TEXT, PRIMARY KEY(`dept_Zuid`, `dept_Id`))")
        // The recent-chat-search table. All five data columns are NOT NULL with no default, so
        // every insert must supply id, type, title, one_to_one_chat and last_accessed_time.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `recent_chat_search` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `type` INTEGER NOT NULL, `title` TEXT NOT NULL, `one_to_one_chat` INTEGER NOT NULL, `last_accessed_time` INTEGER NOT NULL)")
        // A unique id index, so a chat appears at most once in the recent-search list.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_recent_chat_search_id` ON `recent_chat_search` (`id`)")
        // Recent tag searches keyed by the tags string itself; the same tags text can have only
        // one row with one last_accessed_time.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `recent_tag_search` (`tags` TEXT NOT NULL, `last_accessed_time` INTEGER NOT NULL, PRIMARY KEY(`tags`))")
        // The department table is keyed by id; name, leadZuid, leadName and memberCount must be
        // present, while parent and lead mail fields may be NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `department` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `parentId` TEXT, `leadZuid` TEXT NOT NULL, `leadName` TEXT NOT NULL, `leadMail` TEXT, `parentName` TEXT, `memberCount` INTEGER NOT NULL, `sanitizedName` TEXT, `nextToken` TEXT, PRIMARY KEY(`id`))")
        // The thread table is keyed by thread_chat_id. Many INTEGER columns (counts, times, flags)
        // are NOT NULL with no default, so an insert that omits any of them fails instead of
        // storing 0.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `thread_data` (`thread_chat_id` TEXT NOT NULL, `message_uid` TEXT NOT NULL, `parent_chat_id` TEXT NOT NULL, `is_followed` INTEGER NOT NULL, `thread_title` TEXT, `followers_count` INTEGER NOT NULL, `thread_message_count` INTEGER NOT NULL, `thread_unread_message_count` INTEGER NOT NULL, `thread_unread_message_time` INTEGER NOT NULL, `thread_lm_info` TEXT, `thread_lm_time` INTEGER NOT NULL, `thread_parent_msg_sender_id` TEXT, `thread_parent_title` TEXT, `is_pinned` INTEGER NOT NULL, `is_closed` INTEGER NOT NULL, `is_private` INTEGER NOT NULL, `draft` TEXT, `draft_time` INTEGER NOT NULL, `last_read_msgUId` TEXT, `offline_time` INTEGER NOT NULL, `followers_synced` INTEGER NOT NULL, `message_modified` TEXT, `sanitized_title` TEXT, `thread_unread_msguid` TEXT, `thread_score` TEXT, PRIMARY KEY(`thread_chat_id`))")
        // Followers keyed by (threadChatId, zuid): a user follows a thread at most once, while one
        // user may follow many threads.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `thread_followers_data` (`threadChatId` TEXT NOT NULL, `zuid` TEXT NOT NULL, `uName` TEXT, `dName` TEXT, `email` TEXT, `zoid` TEXT, `photoId` TEXT, PRIMARY KEY(`threadChatId`, `zuid`))")
        // Upload info keyed by (MSGUID, BOT_CHATID); one message id can therefore have separate
        // rows in different bot chats.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `gc_file_upload_info` (`MSGUID` TEXT NOT NULL, `BOT_CHATID` TEXT NOT NULL, `FILE_CONTENT_TYPE` TEXT, `FILE_UPLOADED_NAME` TEXT, `FILE_UPLOADED_ID` TEXT, `DISK_CACHE_URI` TEXT, PRIMARY KEY(`MSGUID`, `BOT_CHATID`))")
        // The calls table is keyed by id. synchronized, end_time, session_id, start_time and notes
        // are required; attend_time and the remaining columns may be NULL. Like every identifier
        // here, synchronized is written in backticks.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `calls` (`id` TEXT NOT NULL, `synchronized` INTEGER NOT NULL, `callee_mail_id` TEXT, `modified_time` TEXT, `end_time` INTEGER NOT NULL, `session_id` TEXT NOT NULL, `status_code` TEXT, `caller_id` TEXT, `call_ended_by` TEXT, `start_time` INTEGER NOT NULL, `attend_time` INTEGER, `type` TEXT, `other_end_zuid` TEXT, `callee_id` TEXT, `caller_mail_id` TEXT, `caller_name` TEXT, `callee_name` TEXT, `notes` INTEGER NOT NULL, `is_partial` INTEGER, `nrs_id` TEXT, `title` TEXT, `SCOPE` TEXT, `whiteboardS` INTEGER, `participant_count` INTEGER, `hostName` TEXT, `hostId` TEXT, `chatTitle` TEXT, `recording` INTEGER, `chatId` TEXT, `alert_text` TEXT, `bot_actions` TEXT, `cliq_alert_id` TEXT, PRIMARY KEY(`id`))")
        // Call participants keyed by (id, nrs_id), in that order even though the columns are
        // declared with nrs_id first. email_id and session_id may be NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `calls_participants` (`email_id` TEXT, `name` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `role` TEXT NOT NULL, `nrs_id` TEXT NOT NULL, `id` TEXT NOT NULL, `session_id` TEXT, PRIMARY KEY(`id`, `nrs_id`))")
        // The pin-category table. `index` needs backticks because INDEX is an SQL keyword. It is
        // REAL and NOT NULL, so a value such as 1.5 is stored as-is and ordering by it is numeric.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `pin_category` (`id` TEXT NOT NULL, `title` TEXT, `symbol` TEXT, `index` REAL NOT NULL, PRIMARY KEY(`id`))")
        // Pinned chats keyed by chatID, so a chat sits in at most one pinCategoryID. No foreign
        // key ties pinCategoryID to the pin-category table, so a category id that has no row there
        // is still accepted.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `pin_chat` (`chatID` TEXT NOT NULL, `pinCategoryID` TEXT NOT NULL, `participantCount` INTEGER, `recipientsSummary` TEXT, `threadState` TEXT, `title` TEXT, `type` TEXT, `index` REAL NOT NULL, `lastMessageInfo` TEXT, `imageURL` TEXT, `imageID` TEXT, `channelType` INTEGER, `addInfo` TEXT, PRIMARY KEY(`chatID`))")
        // The pinned-message table is keyed by msguid rather than message_id. message_id, chat_id,
        // is_primary, message and position are required.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `pinned_message` (`message_id` TEXT NOT NULL, `chat_id` TEXT NOT NULL, `msguid` TEXT NOT NULL, `creator_id` TEXT, `creator_name` TEXT, `created_time` INTEGER, `expiry_time` INTEGER, `last_modified_time` INTEGER, `is_primary` INTEGER NOT NULL, `message` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`msguid`))")
        // Search relevance keyed by KEYWORD: one cached RESPONSE_CHAT_IDS value per keyword, with
        // CREATED_TIME required.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `search_relevance` (`KEYWORD` TEXT NOT NULL, `CREATED_TIME` INTEGER NOT NULL, `RESPONSE_CHAT_IDS` TEXT, PRIMARY KEY(`KEYWORD`))")
        // Room's bookkeeping table. It is not dropped by dropAllTables, and it is not tracked or
        // cleared, so it outlives resets of the 25 data tables.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row under id 42, so rerunning this overwrites that row
        // instead of adding a second one. The hash text must equal the first hash passed to
        // RoomOpenDelegate.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b5bfd0a43e3dcf928a0310b599aee5d5')")
      }

      // Drops each of the 25 entity tables in creation order. Indexes go with their tables, so
      // none is dropped by name. IF EXISTS lets this run on a file missing some tables, and
      // room_master_table is left in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        // Also removes the six chat-history indexes, including the unique CHATID index.
        connection.execSQL("DROP TABLE IF EXISTS `zohochathistory`")
        connection.execSQL("DROP TABLE IF EXISTS `bot`")
        // Takes the composite CHATID/OCID unique index with it.
        connection.execSQL("DROP TABLE IF EXISTS `zohochannel`")
        // Also removes the unique CHATID/STIME index on messages.
        connection.execSQL("DROP TABLE IF EXISTS `zohochathistorymessage`")
        connection.execSQL("DROP TABLE IF EXISTS `zohochatsearchhistory`")
        connection.execSQL("DROP TABLE IF EXISTS `zohochatmembers`")
        connection.execSQL("DROP TABLE IF EXISTS `Stars`")
        connection.execSQL("DROP TABLE IF EXISTS `messageversion`")
        // Also removes index_messagesync_CHID.
        connection.execSQL("DROP TABLE IF EXISTS `messagesync`")
        connection.execSQL("DROP TABLE IF EXISTS `Mentions`")
        // Also removes the unique ZUID index on contacts.
        connection.execSQL("DROP TABLE IF EXISTS `zohocontacts_v2`")
        connection.execSQL("DROP TABLE IF EXISTS `user_presence_v2`")
        connection.execSQL("DROP TABLE IF EXISTS `department_members`")
        // Also removes the unique id index on recent chat searches.
        connection.execSQL("DROP TABLE IF EXISTS `recent_chat_search`")
        connection.execSQL("DROP TABLE IF EXISTS `recent_tag_search`")
        connection.execSQL("DROP TABLE IF EXISTS `department`")
        connection.execSQL("DROP TABLE IF EXISTS `thread_data`")
        connection.execSQL("DROP TABLE IF EXISTS `thread_followers_data`")
        connection.execSQL("DROP TABLE IF EXISTS `gc_file_upload_info`")
        connection.execSQL("DROP TABLE IF EXISTS `calls`")
        connection.execSQL("DROP TABLE IF EXISTS `calls_participants`")
        connection.execSQL("DROP TABLE IF EXISTS `pin_category`")
        connection.execSQL("DROP TABLE IF EXISTS `pin_chat`")
        connection.execSQL("DROP TABLE IF EXISTS `pinned_message`")
        // The last entity table; this list and the tracker and clear lists must name the same 25
        // tables.
        connection.execSQL("DROP TABLE IF EXISTS `search_relevance`")
      }

      // Runs when the database is opened, after any create or migrate step. Starting the
      // invalidation tracker on this connection is what lets observers of the 25 tables learn
      // about writes.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Runs before migrations. dropFtsSyncTriggers removes Room's full-text-search sync triggers
      // so they do not fire while tables are altered. This schema declares no shadow tables, so it
      // defines no such triggers of its own.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Left empty: after createAllTables no rows are seeded, so every table starts with no data.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Left empty: nothing runs after migrations finish, so any fix-up to data or indexes has to
      // be done inside the migrations themselves.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the live file table by table and returns at the first mismatch, so once one table
      // fails the rest go unchecked. For each table it builds the expected columns, foreign keys
      // and indices, loads the actual ones with read, and compares them with equals. Success is
      // reported only when all 25 match.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Expected chat-history columns, keyed by name, so their order does not matter. Each entry
        // mirrors the CREATE: _id has primaryKeyPosition 1 and notNull true, and the three columns
        // declared DEFAULT 0 carry defaultValue "0" as a string. A column whose type, nullability
        // or default differs in the file makes validation fail.
        val _columnsZohochathistory: MutableMap<String, TableInfo.Column> = mutableMapOf("_id" to TableInfo.Column(name = "_id", type = "INTEGER", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "CHATID" to TableInfo.Column(name = "CHATID", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "TITLE" to TableInfo.Column(name = "TITLE", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "TYPE" to TableInfo.Column(name = "TYPE", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "LMSGINFO" to TableInfo.Column(name = "LMSGINFO", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "CSTATUS" to TableInfo.Column(name = "CSTATUS", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "LMTIME" to TableInfo.Column(name = "LMTIME", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "UNREAD" to TableInfo.Column(name = "UNREAD", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "ACTIVEPARTICIPANTS" to TableInfo.Column(name = "ACTIVEPARTICIPANTS", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "ACTPARTSENDERID" to TableInfo.Column(name = "ACTPARTSENDERID", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "PARTICIPANTSCOUNT" to TableInfo.Column(name = "PARTICIPANTSCOUNT", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "SYNC" to TableInfo.Column(name = "SYNC", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "ISPRIVATE" to TableInfo.Column(name = "ISPRIVATE", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "ISTYPING" to TableInfo.Column(name = "ISTYPING", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "DRAFT" to TableInfo.Column(name = "DRAFT", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "DRAFTTIME" to TableInfo.Column(name = "DRAFTTIME", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "MUTEINTERVAL" to TableInfo.Column(name = "MUTEINTERVAL", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "CTYPE" to TableInfo.Column(name = "CTYPE", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "LSENDER" to TableInfo.Column(name = "LSENDER", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "TYPINGSTIME" to TableInfo.Column(name = "TYPINGSTIME", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "DELETED" to TableInfo.Column(name = "DELETED", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "CLEARED" to TableInfo.Column(name = "CLEARED", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "USTATUS" to TableInfo.Column(name = "USTATUS", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "PINNED" to TableInfo.Column(name = "PINNED", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "UNREADTIME" to TableInfo.Column(name = "UNREADTIME", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "ADDINFO" to TableInfo.Column(name = "ADDINFO", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "IS_CUSTOM_GROUP" to TableInfo.Column(name = "IS_CUSTOM_GROUP", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = "0", createdFrom = TableInfo.CREATED_FROM_ENTITY), "LMSGMETA" to TableInfo.Column(name = "LMSGMETA", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "MSGMODIFIED" to TableInfo.Column(name = "MSGMODIFIED", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "SCROLLTIME" to TableInfo.Column(name = "SCROLLTIME", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "ISGUESTCHAT" to TableInfo.Column(name = "ISGUESTCHAT", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = "0", createdFrom = TableInfo.CREATED_FROM_ENTITY), "LRMSGUID" to TableInfo.Column(name = "LRMSGUID", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "OFFLINETIME" to TableInfo.Column(name = "OFFLINETIME", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = "0", createdFrom = TableInfo.CREATED_FROM_ENTITY), "CREATOR" to TableInfo.Column(name = "CREATOR", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "UNREADREACTIONMSGUID" to TableInfo.Column(name = "UNREADREACTIONMSGUID", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "UNREADMSGUID" to TableInfo.Column(name = "UNREADMSGUID", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "SANITIZED_NAME" to TableInfo.Column(name = "SANITIZED_NAME", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "TRANSCRIPT_SYNC_VERSION" to TableInfo.Column(name = "TRANSCRIPT_SYNC_VERSION", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "CHAT_SCORE" to TableInfo.Column(name = "CHAT_SCORE", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        // Empty because the CREATE declares no foreign keys; a REFERENCES clause added there needs
        // a matching entry here.
        val _foreignKeysZohochathistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // All six indexes from createAllTables, with name, uniqueness, columns and sort order
        // copied exactly. Indexes created without a direction are listed as ASC; the two built
        // with DESC say DESC.
        val _indicesZohochathistory: MutableSet<TableInfo.Index> = mutableSetOf(TableInfo.Index(name = "index_zohochathistory_CHATID", unique = true, columns = listOf("CHATID"), orders = listOf("ASC")), TableInfo.Index(name = "index_zohochathistory_SANITIZED_NAME", unique = false, columns = listOf("SANITIZED_NAME"), orders = listOf("ASC")), TableInfo.Index(name = "index_zohochathistory_MUTEINTERVAL", unique = false, columns = listOf("MUTEINTERVAL"), orders = listOf("ASC")), TableInfo.Index(name = "index_zohochathistory_DRAFTTIME_LMTIME", unique = false, columns = listOf("DRAFTTIME", "LMTIME"), orders = listOf("DESC", "DESC")), TableInfo.Index(name = "index_zohochathistory_UNREAD", unique = false, columns = listOf("UNREAD"), orders = listOf("ASC")), TableInfo.Index(name = "index_zohochathistory_LMTIME", unique = false, columns = listOf("LMTIME"), orders = listOf("DESC")))
        val _infoZohochathistory: TableInfo = TableInfo("zohochathistory", _columnsZohochathistory, _foreignKeysZohochathistory, _indicesZohochathistory)
        // read loads what the open file actually holds for this table. A missing table comes back
        // with no columns, so it never equals the expected info.
        val _existingZohochathistory: TableInfo = read(connection, "zohochathistory")
        // equals compares the name, columns, foreign keys and indices. A single difference, such
        // as IS_CUSTOM_GROUP losing its default, lands in this branch.
        if (!_infoZohochathistory.equals(_existingZohochathistory)) {
          // The failure text names the table and its entity class, then prints the expected and
          // the found descriptions one after the other so they can be compared; trimMargin strips
          // the leading | markers.
          return RoomOpenDelegate.ValidationResult(false, """
          |zohochathistory(com.zoho.cliq.chatclient.api.entities.ChatHistoryEntity).
          | Expected:
          |""".trimMargin() + _infoZohochathistory + """
          |
          | Found:
          |""".trimMargin() + _existingZohochathistory)
        }
        // Bot columns. ID is primary-key position 1 and notNull; is_default is the only bot column
        // with a default, so it alone has defaultValue "0".
        val _columnsBot: MutableMap<String, TableInfo.Column> = mutableMapOf("ID" to TableInfo.Column(name = "ID", type = "TEXT", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "NAME" to TableInfo.Column(name = "NAME", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "CHID" to TableInfo.Column(name = "CHID", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "DESC" to TableInfo.Column(name = "DESC", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "CREATOR" to TableInfo.Column(name = "CREATOR", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "CREATOR_NAME" to TableInfo.Column(name = "CREATOR_NAME", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "UNIQUENAME" to TableInfo.Column(name = "UNIQUENAME", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "HANDLES" to TableInfo.Column(name = "HANDLES", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "TEAMS" to TableInfo.Column(name = "TEAMS", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "TYPE" to TableInfo.Column(name = "TYPE", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "SCOPE" to TableInfo.Column(name = "SCOPE", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "PHOTOID" to TableInfo.Column(name = "PHOTOID", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "STATUSMSG" to TableInfo.Column(name = "STATUSMSG", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "USERCOUNT" to TableInfo.Column(name = "USERCOUNT", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "SUBSCRIBED" to TableInfo.Column(name = "SUBSCRIBED", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "STORE_APP_ID" to TableInfo.Column(name = "STORE_APP_ID", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "PERMISSION" to TableInfo.Column(name = "PERMISSION", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "APPDETAILS" to TableInfo.Column(name = "APPDETAILS", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "bot_participation" to TableInfo.Column(name = "bot_participation", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "is_default" to TableInfo.Column(name = "is_default", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = "0", createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBot: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // No indices: uniqueness of ID comes from its primary key, which is checked through
        // primaryKeyPosition rather than as an index entry.
        val _indicesBot: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoBot: TableInfo = TableInfo("bot", _columnsBot, _foreignKeysBot, _indicesBot)
        val _existingBot: TableInfo = read(connection, "bot")
        // A bot table created under an older column list, for example without bot_participation,
        // fails here.
        if (!_infoBot.equals(_existingBot)) {
          return RoomOpenDelegate.ValidationResult(false, """
          |bot(com.zoho.cliq.chatclient.bots.data.datasources.local.entities.BotEntity).
          | Expected:
          |""".trimMargin() + _infoBot + """
          |
          | Found:
          |""".trimMargin() + _existingBot)
        }
        // Channel columns. ST expects defaultValue "1", and REPLYMODE, MATCHSCORE and
        // DEFAULT_FOR_ME expect "0". UNREADTIME is INTEGER here, unlike the chat-history table.
        val _columnsZohochannel: MutableMap<String, TableInfo.Column> = mutableMapOf("_id" to TableInfo.Column(name = "_id", type = "INTEGER", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "OCID" to TableInfo.Column(name = "OCID", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "NAME" to TableInfo.Column(name = "NAME", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "UN" to TableInfo.Column(name = "UN", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "DESC" to TableInfo.Column(name = "DESC", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "CREATOR" to TableInfo.Column(name = "CREATOR", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "TYPE" to TableInfo.Column(name = "TYPE", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "STATUS" to TableInfo.Column(name = "STATUS", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "CHATID" to TableInfo.Column(name = "CHATID", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "PHOTOURL" to TableInfo.Column(name = "PHOTOURL", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "CTIME" to TableInfo.Column(name = "CTIME", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "LMTIME" to TableInfo.Column(name = "LMTIME", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "PCOUNT" to TableInfo.Column(name = "PCOUNT", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "ACOUNT" to TableInfo.Column(name = "ACOUNT", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "LMINFO" to TableInfo.Column(name = "LMINFO", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "ACTUSERS" to TableInfo.Column(name = "ACTUSERS", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "SCIDCOUNT" to TableInfo.Column(name = "SCIDCOUNT", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "SCNAME" to TableInfo.Column(name = "SCNAME", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "SCIDLIST" to TableInfo.Column(name = "SCIDLIST", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "SYNC" to TableInfo.Column(name = "SYNC", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "PHOTOID" to TableInfo.Column(name = "PHOTOID", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "SCOPEID" to TableInfo.Column(name = "SCOPEID", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "CHANUID" to TableInfo.Column(name = "CHANUID", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "TOTMSG" to TableInfo.Column(name = "TOTMSG", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "UNREADMSGS" to TableInfo.Column(name = "UNREADMSGS", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "PERMISSIONS" to TableInfo.Column(name = "PERMISSIONS", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "CHANORGID" to TableInfo.Column(name = "CHANORGID", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "CURPERM" to TableInfo.Column(name = "CURPERM", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "CURROLE" to TableInfo.Column(name = "CURROLE", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "READ" to TableInfo.Column(name = "READ", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "UNREADTIME" to TableInfo.Column(name = "UNREADTIME", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "ADDINFO" to TableInfo.Column(name = "ADDINFO", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "FLAG" to TableInfo.Column(name = "FLAG", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "OPEN" to TableInfo.Column(name = "OPEN", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "ROLEVSRULES" to TableInfo.Column(name = "ROLEVSRULES", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "ST" to TableInfo.Column(name = "ST", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = "1", createdFrom = TableInfo.CREATED_FROM_ENTITY), "THREADSYNCTOKEN" to TableInfo.Column(name = "THREADSYNCTOKEN", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "THREADNEXTTOKEN" to TableInfo.Column(name = "THREADNEXTTOKEN", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "REPLYMODE" to TableInfo.Column(name = "REPLYMODE", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = "0", createdFrom = TableInfo.CREATED_FROM_ENTITY), "MATCHSCORE" to TableInfo.Column(name = "MATCHSCORE", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = "0", createdFrom = TableInfo.CREATED_FROM_ENTITY), "DEFAULT_FOR_ME" to TableInfo.Column(name = "DEFAULT_FOR_ME", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = "0", createdFrom = TableInfo.CREATED_FROM_ENTITY), "SANITIZED_NAME" to TableInfo.Column(name = "SANITIZED_NAME", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "CONFIG" to TableInfo.Column(name = "CONFIG", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "IS_AUTO_FOLLOW_THREAD" to TableInfo.Column(name = "IS_AUTO_FOLLOW_THREAD", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysZohochannel: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The composite unique index lists CHATID before OCID with ASC, ASC, matching the CREATE
        // statement.
        val _indicesZohochannel: MutableSet<TableInfo.Index> = mutableSetOf(TableInfo.Index(name = "index_zohochannel_CHATID_OCID", unique = true, columns = listOf("CHATID", "OCID"), orders = listOf("ASC", "ASC")))
        val _infoZohochannel: TableInfo = TableInfo("zohochannel", _columnsZohochannel, _foreignKeysZohochannel, _indicesZohochannel)
        val _existingZohochannel: TableInfo = read(connection, "zohochannel")
        if (!_infoZohochannel.equals(_existingZohochannel)) {
          return RoomOpenDelegate.ValidationResult(false, """
          |zohochannel(com.zoho.cliq.chatclient.database.entities.ChannelEntity).
          | Expected:
          |""".trimMargin() + _infoZohochannel + """
          |
          | Found:
          |""".trimMargin() + _existingZohochannel)
        }
        // Message columns. Besides _id, only ZUID, CHATID and TYPE are notNull. VISIBILITY expects
        // "1"; FAILSHOWN, REVISION, IS_READ, IS_POST_IN_PARENT, IS_OVERFLOW and IS_MODERATED
        // expect "0".
        val _columnsZohochathistorymessage: MutableMap<String, TableInfo.Column> = mutableMapOf("_id" to TableInfo.Column(name = "_id", type = "INTEGER", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "ZUID" to TableInfo.Column(name = "ZUID", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "CHATID" to TableInfo.Column(name = "CHATID", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "DNAME" to TableInfo.Column(name = "DNAME", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "MESSAGE" to TableInfo.Column(name = "MESSAGE", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "TYPE" to TableInfo.Column(name = "TYPE", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "STIME" to TableInfo.Column(name = "STIME", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "MSGID" to TableInfo.Column(name = "MSGID", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "ISPRIVATE" to TableInfo.Column(name = "ISPRIVATE", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "STATUS" to TableInfo.Column(name = "STATUS", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "META" to TableInfo.Column(name = "META", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "STAR" to TableInfo.Column(name = "STAR", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "FILEPATH" to TableInfo.Column(name = "FILEPATH", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "LMTIME" to TableInfo.Column(name = "LMTIME", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "ISTEMP" to TableInfo.Column(name = "ISTEMP", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "MSGUID" to TableInfo.Column(name = "MSGUID", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "MODIFIED" to TableInfo.Column(name = "MODIFIED", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "FAILSHOWN" to TableInfo.Column(name = "FAILSHOWN", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = "0", createdFrom = TableInfo.CREATED_FROM_ENTITY), "REVISION" to TableInfo.Column(name = "REVISION", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = "0", createdFrom = TableInfo.CREATED_FROM_ENTITY), "VISIBILITY" to TableInfo.Column(name = "VISIBILITY", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = "1", createdFrom = TableInfo.CREATED_FROM_ENTITY), "TRANSLATE" to TableInfo.Column(name = "TRANSLATE", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "IS_READ" to TableInfo.Column(name = "IS_READ", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = "0", createdFrom = TableInfo.CREATED_FROM_ENTITY), "IS_POST_IN_PARENT" to TableInfo.Column(name = "IS_POST_IN_PARENT", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = "0", createdFrom = TableInfo.CREATED_FROM_ENTITY), "IS_OVERFLOW" to TableInfo.Column(name = "IS_OVERFLOW", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = "0", createdFrom = TableInfo.CREATED_FROM_ENTITY), "PARTIAL_MESSAGE" to TableInfo.Column(name = "PARTIAL_MESSAGE", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "IS_MODERATED" to TableInfo.Column(name = "IS_MODERATED", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = "0", createdFrom = TableInfo.CREATED_FROM_ENTITY), "LOCAL_TRANSCRIPT" to TableInfo.Column(name = "LOCAL_TRANSCRIPT", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "REMOTE_TRANSCRIPT" to TableInfo.Column(name = "REMOTE_TRANSCRIPT", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "DLP_STATUS" to TableInfo.Column(name = "DLP_STATUS", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "TEMP_INFO" to TableInfo.Column(name = "TEMP_INFO", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "TEMP_SEND_MESSAGE_API_STATUS" to TableInfo.Column(name = "TEMP_SEND_MESSAGE_API_STATUS", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "SPAN_INDEX_INFO" to TableInfo.Column(name = "SPAN_INDEX_INFO", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "UPLOAD_CONFIG" to TableInfo.Column(name = "UPLOAD_CONFIG", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysZohochathistorymessage: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The expected unique index on CHATID and STIME, both ascending.
        val _indicesZohochathistorymessage: MutableSet<TableInfo.Index> = mutableSetOf(TableInfo.Index(name = "index_zohochathistorymessage_CHATID_STIME", unique = true, columns = listOf("CHATID", "STIME"), orders = listOf("ASC", "ASC")))
        val _infoZohochathistorymessage: TableInfo = TableInfo("zohochathistorymessage", _columnsZohochathistorymessage, _foreignKeysZohochathistorymessage, _indicesZohochathistorymessage)
        val _existingZohochathistorymessage: TableInfo = read(connection, "zohochathistorymessage")
        if (!_infoZohochathistorymessage.equals(_existingZohochathistorymessage)) {
          return RoomOpenDelegate.ValidationResult(false, """
          |zohochathistorymessage(com.zoho.cliq.chatclient.database.entities.MessageEntity).
          | Expected:
          |""".trimMargin() + _infoZohochathistorymessage + """
          |
          | Found:
          |""".trimMargin() + _existingZohochathistorymessage)
        }
        // Search-history columns. Only _id and CHATID are notNull, and IS_CUSTOM_GROUP is the one
        // default. SYNCTIME and CHAT_GROUPID appear here but not in the chat-history map.
        val _columnsZohochatsearchhistory: MutableMap<String, TableInfo.Column> = mutableMapOf("_id" to TableInfo.Column(name = "_id", type = "INTEGER", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "CHATID" to TableInfo.Column(name = "CHATID", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "TITLE" to TableInfo.Column(name = "TITLE", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "TYPE" to TableInfo.Column(name = "TYPE", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "LMSGINFO" to TableInfo.Column(name = "LMSGINFO", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "LMTIME" to TableInfo.Column(name = "LMTIME", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "CSTATUS" to TableInfo.Column(name = "CSTATUS", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "SYNCTIME" to TableInfo.Column(name = "SYNCTIME", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "UNREAD" to TableInfo.Column(name = "UNREAD", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "CHAT_GROUPID" to TableInfo.Column(name = "CHAT_GROUPID", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "ACTIVEPARTICIPANTS" to TableInfo.Column(name = "ACTIVEPARTICIPANTS", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "ACTPARTSENDERID" to TableInfo.Column(name = "ACTPARTSENDERID", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "PARTICIPANTSCOUNT" to TableInfo.Column(name = "PARTICIPANTSCOUNT", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "SYNC" to TableInfo.Column(name = "SYNC", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "ISPRIVATE" to TableInfo.Column(name = "ISPRIVATE", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "ISTYPING" to TableInfo.Column(name = "ISTYPING", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "DRAFT" to TableInfo.Column(name = "DRAFT", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "DRAFTTIME" to TableInfo.Column(name = "DRAFTTIME", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "MUTEINTERVAL" to TableInfo.Column(name = "MUTEINTERVAL", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "CTYPE" to TableInfo.Column(name = "CTYPE", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "DELETED" to TableInfo.Column(name = "DELETED", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "USTATUS" to TableInfo.Column(name = "USTATUS", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "PINNED" to TableInfo.Column(name = "PINNED", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "IS_CUSTOM_GROUP" to TableInfo.Column(name = "IS_CUSTOM_GROUP", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = "0", createdFrom = TableInfo.CREATED_FROM_ENTITY), "LMSGMETA" to TableInfo.Column(name = "LMSGMETA", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "ADDINFO" to TableInfo.Column(name = "ADDINFO", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "MSGMODIFIED" to TableInfo.Column(name = "MSGMODIFIED", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "SCROLLTIME" to TableInfo.Column(name = "SCROLLTIME", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysZohochatsearchhistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // No indices are expected, so the duplicate CHATIDs allowed by the CREATE are also
        // accepted by validation.
        val _indicesZohochatsearchhistory: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoZohochatsearchhistory: TableInfo = TableInfo("zohochatsearchhistory", _columnsZohochatsearchhistory, _foreignKeysZohochatsearchhistory, _indicesZohochatsearchhistory)
        val _existingZohochatsearchhistory: TableInfo = read(connection, "zohochatsearchhistory")
        if (!_infoZohochatsearchhistory.equals(_existingZohochatsearchhistory)) {
          return RoomOpenDelegate.ValidationResult(false, """
          |zohochatsearchhistory(com.zoho.cliq.chatclient.chatsearchhistory.domain.entities.ChatSearchHistoryEntity).
          | Expected:
          |""".trimMargin() + _infoZohochatsearchhistory + """
          |
          | Found:
          |""".trimMargin() + _existingZohochatsearchhistory)
        }
        // Member columns: CHID, ZUID, ZOID and DNAME are notNull, and EMAIL, STATUS and FLAG are
        // optional.
        val _columnsZohochatmembers: MutableMap<String, TableInfo.Column> = mutableMapOf("_id" to TableInfo.Column(name = "_id", type = "INTEGER", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "CHID" to TableInfo.Column(name = "CHID", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "ZUID" to TableInfo.Column(name = "ZUID", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "ZOID" to TableInfo.Column(name = "ZOID", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "DNAME" to TableInfo.Column(name = "DNAME", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "EMAIL" to TableInfo.Column(name = "EMAIL", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "STATUS" to TableInfo.Column(name = "STATUS", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "FLAG" to TableInfo.Column(name = "FLAG", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysZohochatmembers: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesZohochatmembers: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoZohochatmembers: TableInfo = TableInfo("zohochatmembers", _columnsZohochatmembers, _foreignKeysZohochatmembers, _indicesZohochatmembers)
        val _existingZohochatmembers: TableInfo = read(connection, "zohochatmembers")
        if (!_infoZohochatmembers.equals(_existingZohochatmembers)) {
          return RoomOpenDelegate.ValidationResult(false, """
          |zohochatmembers(com.zoho.cliq.chatclient.database.entities.ChatMemberEntity).
          | Expected:
          |""".trimMargin() + _infoZohochatmembers + """
          |
          | Found:
          |""".trimMargin() + _existingZohochatmembers)
        }
        // Starred-message columns. FILEPATH is INTEGER, unlike the TEXT FILEPATH of the message
        // table; VISIBILITY expects "1" and REVISION "0".
        val _columnsStars: MutableMap<String, TableInfo.Column> = mutableMapOf("_id" to TableInfo.Column(name = "_id", type = "INTEGER", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "CHATID" to TableInfo.Column(name = "CHATID", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "ZUID" to TableInfo.Column(name = "ZUID", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "DNAME" to TableInfo.Column(name = "DNAME", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "TITLE" to TableInfo.Column(name = "TITLE", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "MESSAGE" to TableInfo.Column(name = "MESSAGE", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "MSGID" to TableInfo.Column(name = "MSGID", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "JOINED" to TableInfo.Column(name = "JOINED", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "TYPE" to TableInfo.Column(name = "TYPE", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "CTYPE" to TableInfo.Column(name = "CTYPE", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "STATUS" to TableInfo.Column(name = "STATUS", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "META" to TableInfo.Column(name = "META", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "RECEIVER" to TableInfo.Column(name = "RECEIVER", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "STIME" to TableInfo.Column(name = "STIME", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "FILEPATH" to TableInfo.Column(name = "FILEPATH", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "STAR" to TableInfo.Column(name = "STAR", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "ISTEMP" to TableInfo.Column(name = "ISTEMP", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "MSGUID" to TableInfo.Column(name = "MSGUID", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "VISIBILITY" to TableInfo.Column(name = "VISIBILITY", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = "1", createdFrom = TableInfo.CREATED_FROM_ENTITY), "REVISION" to TableInfo.Column(name = "REVISION", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = "0", createdFrom = TableInfo.CREATED_FROM_ENTITY), "MODIFIED" to TableInfo.Column(name = "MODIFIED", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "ADDINFO" to TableInfo.Column(name = "ADDINFO", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStars: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesStars: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoStars: TableInfo = TableInfo("Stars", _columnsStars, _foreignKeysStars, _indicesStars)
        val _existingStars: TableInfo = read(connection, "Stars")
        if (!_infoStars.equals(_existingStars)) {
          return RoomOpenDelegate.ValidationResult(false, """
          |Stars(com.zoho.cliq.chatclient.database.entities.StarsEntity).
          | Expected:
          |""".trimMargin() + _infoStars + """
          |
          | Found:
          |""".trimMargin() + _existingStars)
        }
        // Message-version columns: CHID, MSGUID and TIME are notNull text, while MSG and METAEDIT
        // are optional.
        val _columnsMessageversion: MutableMap<String, TableInfo.Column> = mutableMapOf("_id" to TableInfo.Column(name = "_id", type = "INTEGER", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "CHID" to TableInfo.Column(name = "CHID", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "MSGUID" to TableInfo.Column(name = "MSGUID", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "MSG" to TableInfo.Column(name = "MSG", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "TIME" to TableInfo.Column(name = "TIME", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "METAEDIT" to TableInfo.Column(name = "METAEDIT", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMessageversion: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMessageversion: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMessageversion: TableInfo = TableInfo("messageversion", _columnsMessageversion, _foreignKeysMessageversion, _indicesMessageversion)
        val _existingMessageversion: TableInfo = read(connection, "messageversion")
        if (!_infoMessageversion.equals(_existingMessageversion)) {
          return RoomOpenDelegate.ValidationResult(false, """
          |messageversion(com.zoho.cliq.chatclient.database.entities.MessageVersionEntity).
          | Expected:
          |""".trimMargin() + _infoMessageversion + """
          |
          | Found:
          |""".trimMargin() + _existingMessageversion)
        }
        // Sync columns: only _id and CHID are required, so a row may record a chat with no start
        // or end time.
        val _columnsMessagesync: MutableMap<String, TableInfo.Column> = mutableMapOf("_id" to TableInfo.Column(name = "_id", type = "INTEGER", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "CHID" to TableInfo.Column(name = "CHID", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "STARTTIME" to TableInfo.Column(name = "STARTTIME", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "ENDTIME" to TableInfo.Column(name = "ENDTIME", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "SYNC" to TableInfo.Column(name = "SYNC", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "HASTOP" to TableInfo.Column(name = "HASTOP", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMessagesync: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The single non-unique CHID index, ascending.
        val _indicesMessagesync: MutableSet<TableInfo.Index> = mutableSetOf(TableInfo.Index(name = "index_messagesync_CHID", unique = false, columns = listOf("CHID"), orders = listOf("ASC")))
        val _infoMessagesync: TableInfo = TableInfo("messagesync", _columnsMessagesync, _foreignKeysMessagesync, _indicesMessagesync)
        val _existingMessagesync: TableInfo = read(connection, "messagesync")
        if (!_infoMessagesync.equals(_existingMessagesync)) {
          return RoomOpenDelegate.ValidationResult(false, """
          |messagesync(com.zoho.cliq.chatclient.database.entities.MessageSyncEntity).
          | Expected:
          |""".trimMargin() + _infoMessagesync + """
          |
          | Found:
          |""".trimMargin() + _existingMessagesync)
        }
        // Mention columns, shaped like the starred-message map plus the mention fields; FILEPATH
        // again expects INTEGER.
        val _columnsMentions: MutableMap<String, TableInfo.Column> = mutableMapOf("_id" to TableInfo.Column(name = "_id", type = "INTEGER", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "CHATID" to TableInfo.Column(name = "CHATID", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "ZUID" to TableInfo.Column(name = "ZUID", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "DNAME" to TableInfo.Column(name = "DNAME", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "TITLE" to TableInfo.Column(name = "TITLE", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "MESSAGE" to TableInfo.Column(name = "MESSAGE", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "MSGID" to TableInfo.Column(name = "MSGID", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "MENTIONEDID" to TableInfo.Column(name = "MENTIONEDID", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "MENTIONON" to TableInfo.Column(name = "MENTIONON", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "JOINED" to TableInfo.Column(name = "JOINED", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "CHANNELS" to TableInfo.Column(name = "CHANNELS", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "TYPE" to TableInfo.Column(name = "TYPE", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "CTYPE" to TableInfo.Column(name = "CTYPE", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "STATUS" to TableInfo.Column(name = "STATUS", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "META" to TableInfo.Column(name = "META", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "UNREAD" to TableInfo.Column(name = "UNREAD", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "MINE" to TableInfo.Column(name = "MINE", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "STIME" to TableInfo.Column(name = "STIME", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "FILEPATH" to TableInfo.Column(name = "FILEPATH", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "ISTEMP" to TableInfo.Column(name = "ISTEMP", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "MSGUID" to TableInfo.Column(name = "MSGUID", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "VISIBILITY" to TableInfo.Column(name = "VISIBILITY", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = "1", createdFrom = TableInfo.CREATED_FROM_ENTITY), "REVISION" to TableInfo.Column(name = "REVISION", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = "0", createdFrom = TableInfo.CREATED_FROM_ENTITY), "MODIFIED" to TableInfo.Column(name = "MODIFIED", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "ADDINFO" to TableInfo.Column(name = "ADDINFO", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMentions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMentions: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMentions: TableInfo = TableInfo("Mentions", _columnsMentions, _foreignKeysMentions, _indicesMentions)
        val _existingMentions: TableInfo = read(connection, "Mentions")
        if (!_infoMentions.equals(_existingMentions)) {
          return RoomOpenDelegate.ValidationResult(false, """
          |Mentions(com.zoho.cliq.chatclient.database.entities.MentionsEntity).
          | Expected:
          |""".trimMargin() + _infoMentions + """
          |
          | Found:
          |""".trimMargin() + _existingMentions)
        }
        // Contact columns. priority expects "0" and STATUS "1". The name columns ending in
        // _FROM_WMS and the plain FIRST_NAME, LAST_NAME and FULL_NAME are all separate optional
        // columns.
        val _columnsZohocontactsV2: MutableMap<String, TableInfo.Column> = mutableMapOf("_id" to TableInfo.Column(name = "_id", type = "INTEGER", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "ZUID" to TableInfo.Column(name = "ZUID", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "ZOID" to TableInfo.Column(name = "ZOID", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "DNAME" to TableInfo.Column(name = "DNAME", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "SCODE" to TableInfo.Column(name = "SCODE", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "STYPE" to TableInfo.Column(name = "STYPE", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "UC" to TableInfo.Column(name = "UC", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "MARKFORDEL" to TableInfo.Column(name = "MARKFORDEL", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "SMSG" to TableInfo.Column(name = "SMSG", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "EMAIL" to TableInfo.Column(name = "EMAIL", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "PROTOCOL" to TableInfo.Column(name = "PROTOCOL", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "CHECKSUM" to TableInfo.Column(name = "CHECKSUM", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "PHOTOURL" to TableInfo.Column(name = "PHOTOURL", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "CHATCOUNT" to TableInfo.Column(name = "CHATCOUNT", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "priority" to TableInfo.Column(name = "priority", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = "0", createdFrom = TableInfo.CREATED_FROM_ENTITY), "EXTRAS" to TableInfo.Column(name = "EXTRAS", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "STATUS" to TableInfo.Column(name = "STATUS", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = "1", createdFrom = TableInfo.CREATED_FROM_ENTITY), "LAST_SEEN_TIME" to TableInfo.Column(name = "LAST_SEEN_TIME", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "PRESENCE_KEY" to TableInfo.Column(name = "PRESENCE_KEY", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "DISPLAY_NAME_FROM_WMS" to TableInfo.Column(name = "DISPLAY_NAME_FROM_WMS", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "FIRST_NAME_FROM_WMS" to TableInfo.Column(name = "FIRST_NAME_FROM_WMS", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "LAST_NAME_FROM_WMS" to TableInfo.Column(name = "LAST_NAME_FROM_WMS", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "FIRST_NAME" to TableInfo.Column(name = "FIRST_NAME", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "LAST_NAME" to TableInfo.Column(name = "LAST_NAME", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "FULL_NAME" to TableInfo.Column(name = "FULL_NAME", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "NICK_NAME" to TableInfo.Column(name = "NICK_NAME", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "NAME_CONFIG_MODIFIED_FLAG" to TableInfo.Column(name = "NAME_CONFIG_MODIFIED_FLAG", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysZohocontactsV2: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The expected unique ZUID index on contacts.
        val _indicesZohocontactsV2: MutableSet<TableInfo.Index> = mutableSetOf(TableInfo.Index(name = "index_zohocontacts_v2_ZUID", unique = true, columns = listOf("ZUID"), orders = listOf("ASC")))
        val _infoZohocontactsV2: TableInfo = TableInfo("zohocontacts_v2", _columnsZohocontactsV2, _foreignKeysZohocontactsV2, _indicesZohocontactsV2)
        val _existingZohocontactsV2: TableInfo = read(connection, "zohocontacts_v2")
        if (!_infoZohocontactsV2.equals(_existingZohocontactsV2)) {
          return RoomOpenDelegate.ValidationResult(false, """
          |zohocontacts_v2(com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.ContactsEntity).
          | Expected:
          |""".trimMargin() + _infoZohocontactsV2 + """
          |
          | Found:
          |""".trimMargin() + _existingZohocontactsV2)
        }
        // Presence columns: up_ZUID is primary-key position 1, and the other six may be NULL.
        val _columnsUserPresenceV2: MutableMap<String, TableInfo.Column> = mutableMapOf("up_ZUID" to TableInfo.Column(name = "up_ZUID", type = "TEXT", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "up_ZOID" to TableInfo.Column(name = "up_ZOID", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "up_SCODE" to TableInfo.Column(name = "up_SCODE", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "up_STYPE" to TableInfo.Column(name = "up_STYPE", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "up_SMSG" to TableInfo.Column(name = "up_SMSG", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "up_LAST_SEEN_TIME" to TableInfo.Column(name = "up_LAST_SEEN_TIME", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "up_MODIFIED_TIME" to TableInfo.Column(name = "up_MODIFIED_TIME", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserPresenceV2: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserPresenceV2: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserPresenceV2: TableInfo = TableInfo("user_presence_v2", _columnsUserPresenceV2, _foreignKeysUserPresenceV2, _indicesUserPresenceV2)
        val _existingUserPresenceV2: TableInfo = read(connection, "user_presence_v2")
        if (!_infoUserPresenceV2.equals(_existingUserPresenceV2)) {
          return RoomOpenDelegate.ValidationResult(false, """
          |user_presence_v2(com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserPresenceEntity).
          | Expected:
          |""".trimMargin() + _infoUserPresenceV2 + """
          |
          | Found:
          |""".trimMargin() + _existingUserPresenceV2)
        }
        // dept_Zuid is primary-key position 1 and dept_Id position 2, recording the key order of
        // PRIMARY KEY(dept_Zuid, dept_Id).
        val _columnsDepartmentMembers: MutableMap<String, TableInfo.Column> = mutableMapOf("dept_Zuid" to TableInfo.Column(name = "dept_Zuid", type = "TEXT", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "dept_Id" to TableInfo.Column(name = "dept_Id", type = "TEXT", notNull = true, primaryKeyPosition = 2, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "dept_Display_Name" to TableInfo.Column(name = "dept_Display_Name", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "dept_Designation" to TableInfo.Column(name = "dept_Designation", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "dept_Email" to TableInfo.Column(name = "dept_Email", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDepartmentMembers: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDepartmentMembers: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDepartmentMembers: TableInfo = TableInfo("department_members", _columnsDepartmentMembers, _foreignKeysDepartmentMembers, _indicesDepartmentMembers)
        val _existingDepartmentMembers: TableInfo = read(connection, "department_members")
        if (!_infoDepartmentMembers.equals(_existingDepartmentMembers)) {
          return RoomOpenDelegate.ValidationResult(false, """
          |department_members(com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.DepartmentMemberEntity).
          | Expected:
          |""".trimMargin() + _infoDepartmentMembers + """
          |
          | Found:
          |""".trimMargin() + _existingDepartmentMembers)
        }
        // Recent-chat-search columns: every entry is notNull, with _id as the key and id kept
        // unique by an index.
        val _columnsRecentChatSearch: MutableMap<String, TableInfo.Column> = mutableMapOf("_id" to TableInfo.Column(name = "_id", type = "INTEGER", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "id" to TableInfo.Column(name = "id", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "type" to TableInfo.Column(name = "type", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "title" to TableInfo.Column(name = "title", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "one_to_one_chat" to TableInfo.Column(name = "one_to_one_chat", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "last_accessed_time" to TableInfo.Column(name = "last_accessed_time", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRecentChatSearch: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The expected unique index on id.
        val _indicesRecentChatSearch: MutableSet<TableInfo.Index> = mutableSetOf(TableInfo.Index(name = "index_recent_chat_search_id", unique = true, columns = listOf("id"), orders = listOf("ASC")))
        val _infoRecentChatSearch: TableInfo = TableInfo("recent_chat_search", _columnsRecentChatSearch, _foreignKeysRecentChatSearch, _indicesRecentChatSearch)
        val _existingRecentChatSearch: TableInfo = read(connection, "recent_chat_search")
        if (!_infoRecentChatSearch.equals(_existingRecentChatSearch)) {
          return RoomOpenDelegate.ValidationResult(false, """
          |recent_chat_search(com.zoho.cliq.chatclient.search.data.datasources.local.entities.RecentChatSearchEntity).
          | Expected:
          |""".trimMargin() + _infoRecentChatSearch + """
          |
          | Found:
          |""".trimMargin() + _existingRecentChatSearch)
        }
        // Only two columns: tags is the key at position 1, and last_accessed_time is required.
        val _columnsRecentTagSearch: MutableMap<String, TableInfo.Column> = mutableMapOf("tags" to TableInfo.Column(name = "tags", type = "TEXT", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "last_accessed_time" to TableInfo.Column(name = "last_accessed_time", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRecentTagSearch: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRecentTagSearch: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRecentTagSearch: TableInfo = TableInfo("recent_tag_search", _columnsRecentTagSearch, _foreignKeysRecentTagSearch, _indicesRecentTagSearch)
        val _existingRecentTagSearch: TableInfo = read(connection, "recent_tag_search")
        if (!_infoRecentTagSearch.equals(_existingRecentTagSearch)) {
          return RoomOpenDelegate.ValidationResult(false, """
          |recent_tag_search(com.zoho.cliq.chatclient.search.data.datasources.local.entities.RecentTagSearchEntity).
          | Expected:
          |""".trimMargin() + _infoRecentTagSearch + """
          |
          | Found:
          |""".trimMargin() + _existingRecentTagSearch)
        }
        // Department columns: id is the key, and name, leadZuid, leadName and memberCount are
        // notNull.
        val _columnsDepartment: MutableMap<String, TableInfo.Column> = mutableMapOf("id" to TableInfo.Column(name = "id", type = "TEXT", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "name" to TableInfo.Column(name = "name", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "parentId" to TableInfo.Column(name = "parentId", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "leadZuid" to TableInfo.Column(name = "leadZuid", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "leadName" to TableInfo.Column(name = "leadName", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "leadMail" to TableInfo.Column(name = "leadMail", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "parentName" to TableInfo.Column(name = "parentName", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "memberCount" to TableInfo.Column(name = "memberCount", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "sanitizedName" to TableInfo.Column(name = "sanitizedName", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "nextToken" to TableInfo.Column(name = "nextToken", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDepartment: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDepartment: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDepartment: TableInfo = TableInfo("department", _columnsDepartment, _foreignKeysDepartment, _indicesDepartment)
        val _existingDepartment: TableInfo = read(connection, "department")
        if (!_infoDepartment.equals(_existingDepartment)) {
          return RoomOpenDelegate.ValidationResult(false, """
          |department(com.zoho.cliq.chatclient.department.data.datasources.local.entities.DepartmentEntity).
          | Expected:
          |""".trimMargin() + _infoDepartment + """
          |
          | Found:
          |""".trimMargin() + _existingDepartment)
        }
        // Thread columns: thread_chat_id is the sole key, and every INTEGER column here is notNull
        // with no default, matching the CREATE statement.
        val _columnsThreadData: MutableMap<String, TableInfo.Column> = mutableMapOf("thread_chat_id" to TableInfo.Column(name = "thread_chat_id", type = "TEXT", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "message_uid" to TableInfo.Column(name = "message_uid", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "parent_chat_id" to TableInfo.Column(name = "parent_chat_id", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "is_followed" to TableInfo.Column(name = "is_followed", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "thread_title" to TableInfo.Column(name = "thread_title", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "followers_count" to TableInfo.Column(name = "followers_count", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "thread_message_count" to TableInfo.Column(name = "thread_message_count", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "thread_unread_message_count" to TableInfo.Column(name = "thread_unread_message_count", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "thread_unread_message_time" to TableInfo.Column(name = "thread_unread_message_time", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "thread_lm_info" to TableInfo.Column(name = "thread_lm_info", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "thread_lm_time" to TableInfo.Column(name = "thread_lm_time", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "thread_parent_msg_sender_id" to TableInfo.Column(name = "thread_parent_msg_sender_id", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "thread_parent_title" to TableInfo.Column(name = "thread_parent_title", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "is_pinned" to TableInfo.Column(name = "is_pinned", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "is_closed" to TableInfo.Column(name = "is_closed", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "is_private" to TableInfo.Column(name = "is_private", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "draft" to TableInfo.Column(name = "draft", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "draft_time" to TableInfo.Column(name = "draft_time", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "last_read_msgUId" to TableInfo.Column(name = "last_read_msgUId", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "offline_time" to TableInfo.Column(name = "offline_time", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "followers_synced" to TableInfo.Column(name = "followers_synced", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "message_modified" to TableInfo.Column(name = "message_modified", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "sanitized_title" to TableInfo.Column(name = "sanitized_title", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "thread_unread_msguid" to TableInfo.Column(name = "thread_unread_msguid", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "thread_score" to TableInfo.Column(name = "thread_score", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysThreadData: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesThreadData: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoThreadData: TableInfo = TableInfo("thread_data", _columnsThreadData, _foreignKeysThreadData, _indicesThreadData)
        val _existingThreadData: TableInfo = read(connection, "thread_data")
        if (!_infoThreadData.equals(_existingThreadData)) {
          return RoomOpenDelegate.ValidationResult(false, """
          |thread_data(com.zoho.cliq.chatclient.local.entities.ThreadData).
          | Expected:
          |""".trimMargin() + _infoThreadData + """
          |
          | Found:
          |""".trimMargin() + _existingThreadData)
        }
        // Follower key positions: threadChatId is 1 and zuid is 2; the profile fields are
        // optional.
        val _columnsThreadFollowersData: MutableMap<String, TableInfo.Column> = mutableMapOf("threadChatId" to TableInfo.Column(name = "threadChatId", type = "TEXT", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "zuid" to TableInfo.Column(name = "zuid", type = "TEXT", notNull = true, primaryKeyPosition = 2, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "uName" to TableInfo.Column(name = "uName", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "dName" to TableInfo.Column(name = "dName", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "email" to TableInfo.Column(name = "email", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "zoid" to TableInfo.Column(name = "zoid", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "photoId" to TableInfo.Column(name = "photoId", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysThreadFollowersData: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesThreadFollowersData: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoThreadFollowersData: TableInfo = TableInfo("thread_followers_data", _columnsThreadFollowersData, _foreignKeysThreadFollowersData, _indicesThreadFollowersData)
        val _existingThreadFollowersData: TableInfo = read(connection, "thread_followers_data")
        if (!_infoThreadFollowersData.equals(_existingThreadFollowersData)) {
          return RoomOpenDelegate.ValidationResult(false, """
          |thread_followers_data(com.zoho.cliq.chatclient.local.entities.ThreadFollowersData).
          | Expected:
          |""".trimMargin() + _infoThreadFollowersData + """
          |
          | Found:
          |""".trimMargin() + _existingThreadFollowersData)
        }
        // Upload-info key positions: MSGUID is 1 and BOT_CHATID is 2.
        val _columnsGcFileUploadInfo: MutableMap<String, TableInfo.Column> = mutableMapOf("MSGUID" to TableInfo.Column(name = "MSGUID", type = "TEXT", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "BOT_CHATID" to TableInfo.Column(name = "BOT_CHATID", type = "TEXT", notNull = true, primaryKeyPosition = 2, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "FILE_CONTENT_TYPE" to TableInfo.Column(name = "FILE_CONTENT_TYPE", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "FILE_UPLOADED_NAME" to TableInfo.Column(name = "FILE_UPLOADED_NAME", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "FILE_UPLOADED_ID" to TableInfo.Column(name = "FILE_UPLOADED_ID", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "DISK_CACHE_URI" to TableInfo.Column(name = "DISK_CACHE_URI", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGcFileUploadInfo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesGcFileUploadInfo: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoGcFileUploadInfo: TableInfo = TableInfo("gc_file_upload_info", _columnsGcFileUploadInfo, _foreignKeysGcFileUploadInfo, _indicesGcFileUploadInfo)
        val _existingGcFileUploadInfo: TableInfo = read(connection, "gc_file_upload_info")
        if (!_infoGcFileUploadInfo.equals(_existingGcFileUploadInfo)) {
          return RoomOpenDelegate.ValidationResult(false, """
          |gc_file_upload_info(com.zoho.cliq.chatclient.guidedConversations.data.local.GCFileUploadInfoData).
          | Expected:
          |""".trimMargin() + _infoGcFileUploadInfo + """
          |
          | Found:
          |""".trimMargin() + _existingGcFileUploadInfo)
        }
        // Call columns: id is the key, and synchronized, end_time, session_id, start_time and
        // notes are notNull; attend_time expects a nullable INTEGER.
        val _columnsCalls: MutableMap<String, TableInfo.Column> = mutableMapOf("id" to TableInfo.Column(name = "id", type = "TEXT", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "synchronized" to TableInfo.Column(name = "synchronized", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "callee_mail_id" to TableInfo.Column(name = "callee_mail_id", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "modified_time" to TableInfo.Column(name = "modified_time", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "end_time" to TableInfo.Column(name = "end_time", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "session_id" to TableInfo.Column(name = "session_id", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "status_code" to TableInfo.Column(name = "status_code", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "caller_id" to TableInfo.Column(name = "caller_id", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "call_ended_by" to TableInfo.Column(name = "call_ended_by", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "start_time" to TableInfo.Column(name = "start_time", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "attend_time" to TableInfo.Column(name = "attend_time", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "type" to TableInfo.Column(name = "type", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "other_end_zuid" to TableInfo.Column(name = "other_end_zuid", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "callee_id" to TableInfo.Column(name = "callee_id", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "caller_mail_id" to TableInfo.Column(name = "caller_mail_id", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "caller_name" to TableInfo.Column(name = "caller_name", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "callee_name" to TableInfo.Column(name = "callee_name", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "notes" to TableInfo.Column(name = "notes", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "is_partial" to TableInfo.Column(name = "is_partial", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "nrs_id" to TableInfo.Column(name = "nrs_id", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "title" to TableInfo.Column(name = "title", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "SCOPE" to TableInfo.Column(name = "SCOPE", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "whiteboardS" to TableInfo.Column(name = "whiteboardS", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "participant_count" to TableInfo.Column(name = "participant_count", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "hostName" to TableInfo.Column(name = "hostName", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "hostId" to TableInfo.Column(name = "hostId", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "chatTitle" to TableInfo.Column(name = "chatTitle", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "recording" to TableInfo.Column(name = "recording", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "chatId" to TableInfo.Column(name = "chatId", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "alert_text" to TableInfo.Column(name = "alert_text", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "bot_actions" to TableInfo.Column(name = "bot_actions", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "cliq_alert_id" to TableInfo.Column(name = "cliq_alert_id", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCalls: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCalls: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCalls: TableInfo = TableInfo("calls", _columnsCalls, _foreignKeysCalls, _indicesCalls)
        val _existingCalls: TableInfo = read(connection, "calls")
        if (!_infoCalls.equals(_existingCalls)) {
          return RoomOpenDelegate.ValidationResult(false, """
          |calls(com.zoho.cliq.chatclient.calls.data.local.entities.CallsEntity).
          | Expected:
          |""".trimMargin() + _infoCalls + """
          |
          | Found:
          |""".trimMargin() + _existingCalls)
        }
        // The entries follow the declared column order, but the key positions put id first (1) and
        // nrs_id second (2), as in PRIMARY KEY(id, nrs_id).
        val _columnsCallsParticipants: MutableMap<String, TableInfo.Column> = mutableMapOf("email_id" to TableInfo.Column(name = "email_id", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "name" to TableInfo.Column(name = "name", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "start_time" to TableInfo.Column(name = "start_time", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "end_time" to TableInfo.Column(name = "end_time", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "role" to TableInfo.Column(name = "role", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "nrs_id" to TableInfo.Column(name = "nrs_id", type = "TEXT", notNull = true, primaryKeyPosition = 2, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "id" to TableInfo.Column(name = "id", type = "TEXT", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "session_id" to TableInfo.Column(name = "session_id", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCallsParticipants: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCallsParticipants: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCallsParticipants: TableInfo = TableInfo("calls_participants", _columnsCallsParticipants, _foreignKeysCallsParticipants, _indicesCallsParticipants)
        val _existingCallsParticipants: TableInfo = read(connection, "calls_participants")
        if (!_infoCallsParticipants.equals(_existingCallsParticipants)) {
          return RoomOpenDelegate.ValidationResult(false, """
          |calls_participants(com.zoho.cliq.chatclient.calls.data.local.entities.ParticipantsEntity).
          | Expected:
          |""".trimMargin() + _infoCallsParticipants + """
          |
          | Found:
          |""".trimMargin() + _existingCallsParticipants)
        }
        // The category index column expects type REAL and notNull, keyed by its name "index".
        val _columnsPinCategory: MutableMap<String, TableInfo.Column> = mutableMapOf("id" to TableInfo.Column(name = "id", type = "TEXT", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "title" to TableInfo.Column(name = "title", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "symbol" to TableInfo.Column(name = "symbol", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "index" to TableInfo.Column(name = "index", type = "REAL", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPinCategory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPinCategory: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPinCategory: TableInfo = TableInfo("pin_category", _columnsPinCategory, _foreignKeysPinCategory, _indicesPinCategory)
        val _existingPinCategory: TableInfo = read(connection, "pin_category")
        if (!_infoPinCategory.equals(_existingPinCategory)) {
          return RoomOpenDelegate.ValidationResult(false, """
          |pin_category(com.zoho.cliq.chatclient.local.entities.pin.PinCategory).
          | Expected:
          |""".trimMargin() + _infoPinCategory + """
          |
          | Found:
          |""".trimMargin() + _existingPinCategory)
        }
        // Pinned-chat columns: chatID is the key, pinCategoryID and index are required, and
        // channelType is a nullable INTEGER.
        val _columnsPinChat: MutableMap<String, TableInfo.Column> = mutableMapOf("chatID" to TableInfo.Column(name = "chatID", type = "TEXT", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "pinCategoryID" to TableInfo.Column(name = "pinCategoryID", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "participantCount" to TableInfo.Column(name = "participantCount", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "recipientsSummary" to TableInfo.Column(name = "recipientsSummary", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "threadState" to TableInfo.Column(name = "threadState", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "title" to TableInfo.Column(name = "title", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "type" to TableInfo.Column(name = "type", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "index" to TableInfo.Column(name = "index", type = "REAL", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "lastMessageInfo" to TableInfo.Column(name = "lastMessageInfo", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "imageURL" to TableInfo.Column(name = "imageURL", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "imageID" to TableInfo.Column(name = "imageID", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "channelType" to TableInfo.Column(name = "channelType", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "addInfo" to TableInfo.Column(name = "addInfo", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPinChat: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPinChat: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPinChat: TableInfo = TableInfo("pin_chat", _columnsPinChat, _foreignKeysPinChat, _indicesPinChat)
        val _existingPinChat: TableInfo = read(connection, "pin_chat")
        if (!_infoPinChat.equals(_existingPinChat)) {
          return RoomOpenDelegate.ValidationResult(false, """
          |pin_chat(com.zoho.cliq.chatclient.local.entities.pin.PinChat).
          | Expected:
          |""".trimMargin() + _infoPinChat + """
          |
          | Found:
          |""".trimMargin() + _existingPinChat)
        }
        // Pinned-message key: msguid is position 1, while message_id and chat_id are notNull but
        // not part of the key.
        val _columnsPinnedMessage: MutableMap<String, TableInfo.Column> = mutableMapOf("message_id" to TableInfo.Column(name = "message_id", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "chat_id" to TableInfo.Column(name = "chat_id", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "msguid" to TableInfo.Column(name = "msguid", type = "TEXT", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "creator_id" to TableInfo.Column(name = "creator_id", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "creator_name" to TableInfo.Column(name = "creator_name", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "created_time" to TableInfo.Column(name = "created_time", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "expiry_time" to TableInfo.Column(name = "expiry_time", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "last_modified_time" to TableInfo.Column(name = "last_modified_time", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "is_primary" to TableInfo.Column(name = "is_primary", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "message" to TableInfo.Column(name = "message", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "position" to TableInfo.Column(name = "position", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPinnedMessage: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPinnedMessage: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPinnedMessage: TableInfo = TableInfo("pinned_message", _columnsPinnedMessage, _foreignKeysPinnedMessage, _indicesPinnedMessage)
        val _existingPinnedMessage: TableInfo = read(connection, "pinned_message")
        if (!_infoPinnedMessage.equals(_existingPinnedMessage)) {
          return RoomOpenDelegate.ValidationResult(false, """
          |pinned_message(com.zoho.cliq.chatclient.pinnedmessages.data.source.local.entity.PinnedMessageEntity).
          | Expected:
          |""".trimMargin() + _infoPinnedMessage + """
          |
          | Found:
          |""".trimMargin() + _existingPinnedMessage)
        }
        // Search-relevance columns: KEYWORD is the key, CREATED_TIME is required, and
        // RESPONSE_CHAT_IDS may be NULL.
        val _columnsSearchRelevance: MutableMap<String, TableInfo.Column> = mutableMapOf("KEYWORD" to TableInfo.Column(name = "KEYWORD", type = "TEXT", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "CREATED_TIME" to TableInfo.Column(name = "CREATED_TIME", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "RESPONSE_CHAT_IDS" to TableInfo.Column(name = "RESPONSE_CHAT_IDS", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSearchRelevance: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSearchRelevance: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSearchRelevance: TableInfo = TableInfo("search_relevance", _columnsSearchRelevance, _foreignKeysSearchRelevance, _indicesSearchRelevance)
        val _existingSearchRelevance: TableInfo = read(connection, "search_relevance")
        if (!_infoSearchRelevance.equals(_existingSearchRelevance)) {
          return RoomOpenDelegate.ValidationResult(false, """
          |search_relevance(com.zoho.cliq.chatclient.chatsearchhistory.domain.entities.SearchRelevanceEntity).
          | Expected:
          |""".trimMargin() + _infoSearchRelevance + """
          |
          | Found:
          |""".trimMargin() + _existingSearchRelevance)
        }
        // Reached only after all 25 tables matched; the message is null because there is nothing
        // to report.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Empty because no table here has a full-text-search shadow table to map onto its content
    // table.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    // Empty because the schema declares no views, so no view has to be expanded into its base
    // tables.
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // The same 25 tables as createAllTables. A table left off this list would not notify observers
    // when its rows change.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "zohochathistory", "bot", "zohochannel", "zohochathistorymessage", "zohochatsearchhistory", "zohochatmembers", "Stars", "messageversion", "messagesync", "Mentions", "zohocontacts_v2", "user_presence_v2", "department_members", "recent_chat_search", "recent_tag_search", "department", "thread_data", "thread_followers_data", "gc_file_upload_info", "calls", "calls_participants", "pin_category", "pin_chat", "pinned_message", "search_relevance")
  }

  /**
   * Deletes every row from the 25 tables but keeps their structure. room_master_table is not
   * listed, so the stored hash survives.
   */
  public override fun clearAllTables() {
    // The leading false matches the schema declaring no foreign keys; every expected foreign-key
    // set in onValidateSchema is empty.
    super.performClear(false, "zohochathistory", "bot", "zohochannel", "zohochathistorymessage", "zohochatsearchhistory", "zohochatmembers", "Stars", "messageversion", "messagesync", "Mentions", "zohocontacts_v2", "user_presence_v2", "department_members", "recent_chat_search", "recent_tag_search", "department", "thread_data", "thread_followers_data", "gc_file_upload_info", "calls", "calls_participants", "pin_category", "pin_chat", "pinned_message", "search_relevance")
  }

  /**
   * Maps each DAO interface to the type-converter classes its implementation reports needing, so
   * Room can match them against the converters supplied to the database. One put per DAO covers
   * all 23.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    // A fresh map is built on every call; keys are DAO interfaces, not their implementations.
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(ChatHistoryDao::class, ChatHistoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BotDao::class, BotDao_Impl.getRequiredConverters())
    // The channel DAO's list is read as a property instead of through getRequiredConverters(); it
    // goes into the map the same way.
    _typeConvertersMap.put(ChannelDao::class, ChannelDao_Impl.requiredConverters)
    // The message DAO's converter list.
    _typeConvertersMap.put(ChatHistoryMessageDao::class,
        ChatHistoryMessageDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CommonDao::class, CommonDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ChatSearchHistoryDao::class,
        ChatSearchHistoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ChatMemberDao::class, ChatMemberDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MessageSyncDao::class, MessageSyncDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MessageVersionDao::class,
        MessageVersionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(StarsDao::class, StarsDao_Impl.getRequiredConverters())
    // The mention DAO's list is read as a property, like the channel DAO's.
    _typeConvertersMap.put(MentionsDao::class, MentionsDao_Impl.requiredConverters)
    // The contact DAO's list is read as a property; its key is ContactDao even though the accessor
    // is roomContactsDao.
    _typeConvertersMap.put(ContactDao::class, ContactDao_Impl.requiredConverters)
    _typeConvertersMap.put(UserPresenceDao::class, UserPresenceDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DepartmentMembersDao::class,
        DepartmentMembersDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(RecentSearchDao::class, RecentSearchDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DepartmentDao::class, DepartmentDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ThreadDataDao::class, ThreadDataDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ThreadFollowersDataDao::class,
        ThreadFollowersDataDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(GCFileUploadDao::class, GCFileUploadDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CallsDao::class, CallsDao_Impl.getRequiredConverters())
    // Keyed by ParticipantsDao, the type returned by callsParticipantsDao.
    _typeConvertersMap.put(ParticipantsDao::class, ParticipantsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PinnedMessageDao::class,
        PinnedMessageDao_Impl.getRequiredConverters())
    // The last entry; every DAO with a Lazy holder and accessor in this class has one matching put
    // here.
    _typeConvertersMap.put(PinDao::class, PinDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set, so Room is told there are no AutoMigrationSpec classes to expect for
   * this database.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Ignores the specs map it receives and returns an empty list, so this class contributes no
   * automatic migration between schema versions.
   */
  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * The first call runs the lazy lambda and builds the DAO; later calls return the cached
   * instance.
   */
  public override fun roomChatHistoryDao(): ChatHistoryDao = _chatHistoryDao.value

  /**
   * Returns the single cached bot DAO.
   */
  public override fun roomBotDao(): BotDao = _botDao.value

  /**
   * Returns the cached channel DAO.
   */
  public override fun roomChannelDao(): ChannelDao = _channelDao.value

  /**
   * Returns the cached message DAO.
   */
  public override fun roomChatHistoryMessageDao(): ChatHistoryMessageDao = _chatHistoryMessageDao.value

  /**
   * Returns the cached CommonDao.
   */
  public override fun roomCommonDao(): CommonDao = _commonDao.value

  /**
   * Returns the cached search-history DAO.
   */
  public override fun roomChatSearchHistoryDao(): ChatSearchHistoryDao = _chatSearchHistoryDao.value

  /**
   * Returns the cached chat-member DAO.
   */
  public override fun roomChatMemberDao(): ChatMemberDao = _chatMemberDao.value

  /**
   * Returns the cached message-sync DAO.
   */
  public override fun roomMessageSyncDao(): MessageSyncDao = _messageSyncDao.value

  /**
   * Returns the cached message-version DAO.
   */
  public override fun roomMessageVersionDao(): MessageVersionDao = _messageVersionDao.value

  /**
   * Returns the cached starred-message DAO.
   */
  public override fun roomStarsDao(): StarsDao = _starsDao.value

  /**
   * Returns the cached mentions DAO.
   */
  public override fun roomMentionsDao(): MentionsDao = _mentionsDao.value

  /**
   * Returns the ContactDao held in _contactDao; the plural name comes from the override in
   * SqlToRoomDatabase.
   */
  public override fun roomContactsDao(): ContactDao = _contactDao.value

  /**
   * Kept internal to match the base declaration, so only code in this module can obtain the
   * presence DAO.
   */
  internal override fun userPresenceDao(): UserPresenceDao = _userPresenceDao.value

  /**
   * Returns the cached department-members DAO.
   */
  public override fun departmentMembersDao(): DepartmentMembersDao = _departmentMembersDao.value

  /**
   * Returns the cached recent-search DAO.
   */
  public override fun recentSearchDao(): RecentSearchDao = _recentSearchDao.value

  /**
   * Returns the cached department DAO.
   */
  public override fun departmentDao(): DepartmentDao = _departmentDao.value

  /**
   * Returns the cached thread DAO.
   */
  public override fun threadDataDao(): ThreadDataDao = _threadDataDao.value

  /**
   * Returns the cached thread-followers DAO.
   */
  public override fun threadFollowersDataDao(): ThreadFollowersDataDao = _threadFollowersDataDao.value

  /**
   * Returns the value held in _gCFileUploadDao.
   */
  public override fun gcFileUploadDao(): GCFileUploadDao = _gCFileUploadDao.value

  /**
   * Returns the cached calls DAO.
   */
  public override fun callsDao(): CallsDao = _callsDao.value

  /**
   * Returns the ParticipantsDao held in _participantsDao.
   */
  public override fun callsParticipantsDao(): ParticipantsDao = _participantsDao.value

  /**
   * Returns the cached pinned-message DAO.
   */
  public override fun pinnedMessageDao(): PinnedMessageDao = _pinnedMessageDao.value

  /**
   * Returns the cached PinDao, the last of the 23 accessors.
   */
  public override fun pinDao(): PinDao = _pinDao.value
}
