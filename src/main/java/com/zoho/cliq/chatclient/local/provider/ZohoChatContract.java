/*
 * Defines the local SQLite schema and the content-provider addresses for the chat client. Each
 * table has a package-private interface that holds its column-name constants and its CREATE TABLE
 * statement. A public class pairs with it, also implements BaseColumns, and adds the table's
 * content URI, MIME types and id helpers. Every class builds its CONTENT_URI from the shared
 * static base_content_uri when that class is first initialized, so base_content_uri must be
 * assigned before any table class is touched. The enums and helpers at the top turn integer codes
 * into message types, send statuses, member roles and reply modes.
 */
package com.zoho.cliq.chatclient.local.provider;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import com.zoho.cliq.chatclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static or a nested type, so the contract is reached through the class name and
 * no instance is needed to read a column name, a URI or a helper.
 */
public class ZohoChatContract {
    /**
     * This field is public and not final. The URIs below are built from base_content_uri alone, so
     * assigning this field does not change any CONTENT_URI in this class.
     */
    public static String content_authority;
    /**
     * Public, not final, and null until something assigns it. Each nested table class reads it in
     * its static initializer, so it must be set before the first access to any of them. A class
     * first touched while it is null fails initialization with a NullPointerException wrapped in
     * ExceptionInInitializerError, and later uses of that class then fail too. Reassigning it
     * afterwards does not rebuild URIs that are already computed.
     */
    public static Uri base_content_uri;

    /**
     * Each PATH_ value becomes the single segment appended to base_content_uri, so
     * Contact.CONTENT_URI is base_content_uri followed by /Contact. Path matching in URIs is
     * case-sensitive, so these strings must stay exactly as they are wherever URIs are compared.
     */
    public static final String PATH_CONTACT = "Contact";
    public static final String PATH_CHANNELMEMBERSCHAT = "ChannelMembersChat";
    public static final String PATH_CHANNELSCHAT = "ChannelChat";
    public static final String PATH_PROJECTSCHAT = "ProjectsChat";
    public static final String PATH_CHATHISTORYMESSAGE = "ChatHistoryMessage";
    public static final String PATH_CONTACTINVITE = "Contactinvite";
    /**
     * The same string also names the ChatSearch table in ChatSearchColumns.CREATE_TABLE. Changing
     * it changes both the URI path and the table name, and a database created under the old name
     * keeps its old table, because the statement only creates a table when one is missing.
     */
    public static final String PATH_CHATSEARCH = "ChatSearch";
    public static final String PATH_CHATMEMBERS = "ChatMembers";
    public static final String PATH_SEARCHKEYS = "SearchKey";
    public static final String PATH_PUSH = "PushNotification";
    public static final String PATH_PHONECONTACT = "PhoneContact";
    public static final String PATH_GEOFENCING = "GeoFencing";
    public static final String PATH_COMMAND = "Command";
    public static final String PATH_ORGGROUP = "ORGGroup";
    public static final String PATH_GRPMEMBER = "grpmember";
    public static final String PATH_DEPT = "Dept";

    public static final String PATH_AVLOG = "AVLog";
    public static final String PATH_RECENTCHATSYNC = "RecentChatSync";
    public static final String PATH_USER_DATA = "UserData";

    public static final String PATH_MSGSYNC = "MsgSync";
    /**
     * Also the table name in STARSCOLUMNS.CREATE_TABLE, so this value ties the Stars URI path and
     * the Stars table together.
     */
    public static final String PATH_STARS = "Stars";
    /**
     * Also the table name in MENTIONSCOLUMNS.CREATE_TABLE. Renaming it moves both the URI path and
     * the table, exactly as with PATH_CHATSEARCH and PATH_STARS.
     */
    public static final String PATH_MENTIONS = "Mentions";
    public static final String PATH_BOT = "Bot";

    public static final String PATH_NEARBYLOC = "NearByLOC";
    public static final String PATH_MSGACTION = "MessageAction";
    public static final String PATH_HISTORY = "History";
    public static final String PATH_GUESTCHATMEMBERS = "GuestChatMembers";
    public static final String PATH_GC_FILE_UPLOAD = "GCFileUpload";
    public static final String PATH_USER_PRESENCE = "UserPresence";
    public static final String PATH_DEPT_MEMBERS = "DeptMembers";
    public static final String PATH_SEARCH_RELEVANCE = "SearchRelevance";
    public static final String PATH_MESSAGE_REACTIONS = "MessageReactions";
    public static final String PATH_MESSAGEVERSION = "MessageVersion";
    public static final String PATH_REMINDERS = "Reminders";
    public static final String PATH_REMINDER_ASSIGNEES = "ReminderAssignees";
    public static final String PATH_HISTORYSEARCH = "HistorySearch";
    public static final String PATH_PINNED_HISTORY = "PinnedHistory";
    public static final String PATH_RECENT_TAG_SEARCH = "RecentTagSearch";
    public static final String PATH_RECENT_CHAT_SEARCH = "RecentChatSearch";
    public static final String PATH_PIN_MESSAGES = "PinMessage";
    public static final String PATH_CALLS = "Calls";
    public static final String PATH_CALLS_PARTICIPANTS = "CallsParticipants";
    public static final String PATH_PINNED_MESSAGE = "PinnedMessages";
    public static final String PATH_PIN_CATEGORIES = "PinCategories";
    public static final String PATH_PIN_CHATS = "PinChats";
    public static final String PATH_THREADS = "Threads";
    public static final String PATH_THREAD_FOLLOWERS = "ThreadFollowers";

    /**
     * isAttachment, getMsgTypeFromOrdinal and getMessageTypeString all read integer codes as
     * ordinals, so a constant's position is its code. MESSAGE is 0, ATTIMAGE 1, ATTVIDEO 2,
     * ATTAUDIO 3, ATTOTHER 4, USERINFO 5 and DATACLEANUP 13. Inserting or reordering constants
     * shifts every later code and changes how existing integers are read. Appending at the end
     * keeps the current codes.
     */
    public enum MSGTYPE {
        MESSAGE,
        ATTIMAGE,
        ATTVIDEO,
        ATTAUDIO,
        ATTOTHER,
        USERINFO,
        ATTCONTACT,
        EVENTS,
        LOCATION,
        VISIBLEONLYTOU,
        BOTTOMMESSAGE,
        DELETED,
        EDITINFO,
        DATACLEANUP
    }
    /**
     * Unlike MSGTYPE, each constant carries an explicit code: SYNCED is 1 and YET_TO_SYNC is -10.
     * Reordering the constants is therefore harmless, but changing a number changes the integer
     * value() returns. This enum has no reverse lookup from an int.
     */
    public enum ReminderSyncStatus {
        SYNCED(1),
        YET_TO_SYNC(-10);

        private int value;

        ReminderSyncStatus(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum ReminderAssignedTo {
        USER, CHAT
    }
    public enum ReminderType {
        MINE, OTHERS, MINE_COMPLETED, OTHERS_COMPLETED
    }
    public enum SearchType {
        CHAT, MESSAGE
    }
    /**
     * Compares the argument with the ordinals of the four attachment constants, so only 1 through
     * 4 give true. isAttachment(3) is true for ATTAUDIO, and isAttachment(6) is false because 6 is
     * ATTCONTACT. Any out-of-range int, negative or not, simply gives false and never throws.
     */
    public static boolean isAttachment(int type) {
        return (type == MSGTYPE.ATTIMAGE.ordinal() || type == MSGTYPE.ATTAUDIO.ordinal() || type == MSGTYPE.ATTVIDEO.ordinal() || type == MSGTYPE.ATTOTHER.ordinal());
    }

    // Falls back to MESSAGE when the ordinal is out of range
    public static MSGTYPE getMsgTypeFromOrdinal(int ordinal) {
        // values() returns a fresh copy of the constant array on every call. Its length is 14, so
        // valid ordinals run from 0 to 13.
        MSGTYPE[] msgtypes = MSGTYPE.values();
        // Example: 13 returns DATACLEANUP, while -1 or 14 skips this branch.
        if (ordinal >= 0 && ordinal < msgtypes.length) {
            return msgtypes[ordinal];
        }
        // A caller cannot tell a real MESSAGE (ordinal 0) from a fallback for bad input, because
        // both return MESSAGE. Code that must reject unknown codes has to check the range itself.
        return MSGTYPE.MESSAGE;
    }

    public enum CHANNELSTATUS {
        TOBEAPPROVED,PENDING,JOINED,AVAILABLE,NEW_ALLOWED
    }
    /**
     * The codes are explicit and spaced (0, 5, 10, 20, 23, 25, 30), so ordinal and code differ:
     * SENT has ordinal 3 but value 20. Persisted or transmitted numbers must go through value()
     * and fromValue, never ordinal(). Reordering the constants is safe, but renumbering changes
     * how existing integers decode.
     */
    public enum MSGSTATUS {

        NOTSENT(0),
        SENDING(5),
        ONPROGRESS(10),
        SENT(20),
        DELIVERED(23),
        FAILURE(25),
        RESENDING(30);


        private int value;

        MSGSTATUS(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        // Matches on value(), the number statuses are stored as: 20 gives SENT
        public static MSGSTATUS fromValue(int value) {
            // A linear scan over seven constants. A number with no constant, such as 15 or 24,
            // returns null rather than throwing, so callers must null-check before switching on
            // the result; a switch on a null enum throws NullPointerException.
            for (MSGSTATUS msgstatus : MSGSTATUS.values()) {
                if (msgstatus.value() == value) {
                    return msgstatus;
                }
            }
            return null;
        }
    }

    /**
     * NONE carries -1, which is a real code. fromValue(-1) therefore returns NONE, while an
     * unlisted number such as 5 returns null. The other roles use 0 to 4, in the order listed.
     */
    public enum CHANNELMEMBERROLE {

        SUPERADMIN(0),
        ADMIN(1),
        BOT(2),
        MODERATOR(3),
        MEMBER(4),
        NONE(-1);


        private int value;

        CHANNELMEMBERROLE(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /**
         * Same scan as MSGSTATUS.fromValue. Expect null, not NONE, for codes outside -1 to 4, and
         * check for it before use.
         */
        public static CHANNELMEMBERROLE fromValue(int value) {
            for (CHANNELMEMBERROLE role : CHANNELMEMBERROLE.values()) {
                if (role.value() == value) {
                    return role;
                }
            }
            return null;
        }
    }

    /**
     * Here each explicit code equals the constant's ordinal (NORMAL 0, THREADS 1, BOTH 2). value()
     * is still the form to store, so the two stay independent if constants are ever reordered.
     */
    public enum REPLYMODE {
        NORMAL(0),
        THREADS(1),
        BOTH(2);

        private int value;
        REPLYMODE(int value) {
            this.value = value;
        }

        /**
         * fromValue(1) returns THREADS, and fromValue(3) returns null because no constant carries
         * 3.
         */
        public static REPLYMODE fromValue(int value) {
            for (REPLYMODE mode : REPLYMODE.values()) {
                if (mode.value() == value) {
                    return mode;
                }
            }
            return null;
        }

        public int value() {
            return value;
        }

        /**
         * Switches on the numeric code rather than on the constant. Each of the three constants
         * matches one case, so the default branch runs only for a code added without a case here,
         * and it then returns the same token as NORMAL. Example: THREADS has value 1 and returns
         * "threads".
         */
        public String getString() {
            switch (value) {
                case 0 :
                    return "normal_reply";
                case 1 :
                    return "threads";
                case 2 :
                    return "both";
                default:
                    return "normal_reply";
            }
        }
    }

    /**
     * Column names for the zohocontacts_v2 table. A constant's name does not always equal its
     * column: CHID is the column PROTOCOL. The "priority" column has no constant here and is
     * reached only through Contact.UniqueAlias.PRIORITY and UniqueSelection.PRIORITY.
     */
    interface ContactColumns {
        /**
         * "_id" equals BaseColumns._ID. Android cursor adapters look for a column of that exact
         * name to identify rows.
         */
        String PKID = "_id";
        String ZUID = "ZUID";
        String ZOID = "ZOID";
        String DNAME = "DNAME";
        String SCODE = "SCODE";
        String SMSG = "SMSG";
        String STYPE = "STYPE";
        String UC = "UC";
        String MARKFORDEL = "MARKFORDEL";
        String EMAIL = "EMAIL";
        /**
         * The column is PROTOCOL, so raw SQL and cursor lookups must use this constant's value,
         * not the text CHID. ProjectChatColumns.CHID points at a different column (ZUID) in its
         * own table.
         */
        String CHID = "PROTOCOL";
        String CHECKSUM = "CHECKSUM";
        String PHOTOURL = "PHOTOURL";
        String CHATCOUNT = "CHATCOUNT";
        String EXTRAS = "EXTRAS";
        String STATUS = "STATUS";
        String LAST_SEEN_TIME = "LAST_SEEN_TIME";
        String PRESENCE_KEY = "PRESENCE_KEY";
        String FIRST_NAME_FROM_WMS = "FIRST_NAME_FROM_WMS";
        String DISPLAY_NAME_FROM_WMS = "DISPLAY_NAME_FROM_WMS";
        String LAST_NAME_FROM_WMS = "LAST_NAME_FROM_WMS";
        String FIRST_NAME = "FIRST_NAME";
        String LAST_NAME = "LAST_NAME";
        String FULL_NAME = "FULL_NAME";
        String NICK_NAME = "NICK_NAME";

        /**
         * INTEGER DEFAULT 0, so a contact inserted without this flag reads back 0.
         */
        String NAME_CONFIG_MODIFIED_FLAG = "NAME_CONFIG_MODIFIED_FLAG";

        /**
         * IF NOT EXISTS makes the statement do nothing when the table already exists, so a column
         * added to this string reaches only freshly created databases. ZUID is NOT NULL UNIQUE: a
         * second insert with the same ZUID fails under SQLite's default ABORT rule unless the
         * caller asks for replace or ignore. priority defaults to 0, STATUS to 1,
         * NAME_CONFIG_MODIFIED_FLAG to 0, and the seven name columns default to NULL.
         */
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS zohocontacts_v2 ("
                + PKID + " INTEGER PRIMARY KEY AUTOINCREMENT not null, "
                + ZUID + " TEXT not null UNIQUE, "
                + ZOID + " TEXT, "
                + DNAME + " TEXT, "
                + SCODE + " INT  , "
                + STYPE + " INT  , "
                + UC + " INT  , "
                + MARKFORDEL + " INT  , "
                + SMSG + " TEXT , "
                + EMAIL + " TEXT , "
                + CHID + " TEXT , "
                + CHECKSUM + " INT  , "
                + PHOTOURL + " TEXT , "
                + CHATCOUNT + " INT , "
                + "priority" + " INT DEFAULT 0,"
                + EXTRAS + " TEXT, "
                + STATUS + " INT DEFAULT 1,"
                + LAST_SEEN_TIME + " TEXT,"
                + PRESENCE_KEY + " TEXT,"

                + DISPLAY_NAME_FROM_WMS + " TEXT DEFAULT NULL,"
                + FIRST_NAME_FROM_WMS + " TEXT DEFAULT NULL,"
                + LAST_NAME_FROM_WMS + " TEXT DEFAULT NULL,"
                + FIRST_NAME + " TEXT DEFAULT NULL,"
                + LAST_NAME + " TEXT DEFAULT NULL,"
                + FULL_NAME + " TEXT DEFAULT NULL,"
                + NICK_NAME + " TEXT DEFAULT NULL,"

                + NAME_CONFIG_MODIFIED_FLAG + " INTEGER DEFAULT 0"
                + ")";
    }


    /**
     * One row per chat in zohochathistory, keyed by the unique CHATID. The constants are not
     * listed in table order. A SELECT * cursor follows the column order of CREATE_TABLE, so read
     * columns by name rather than by position.
     */
    interface HistoryColumns {
        String PKID = "_id";
        String CHATID = "CHATID";
        String TITLE = "TITLE";
        String TYPE = "TYPE";
        String LMSGINFO = "LMSGINFO";
        String LMSGMETA = "LMSGMETA";
        String CSTATUS = "CSTATUS";
        String LMTIME = "LMTIME";
        String UNREAD = "UNREAD";
        String ACTIVEPARTICIPANTS = "ACTIVEPARTICIPANTS";
        String ACTPARTSENDERID = "ACTPARTSENDERID";
        String PARTICIPANTSCOUNT = "PARTICIPANTSCOUNT";
        String SYNC = "SYNC";
        String ISPRIVATE = "ISPRIVATE";
        String ISTYPING = "ISTYPING";
        String DRAFT = "DRAFT";
        String DRAFTTIME = "DRAFTTIME";
        String MUTEINTERVAL = "MUTEINTERVAL";
        String TYPINGSTIME = "TYPINGSTIME";
        String LSENDER = "LSENDER";
        String DELETED = "DELETED";
        String CTYPE = "CTYPE";
        String CLEARED = "CLEARED";
        String USTATUS = "USTATUS";
        String PINNED = "PINNED";
        String UNREADTIME = "UNREADTIME";
        String ADDINFO = "ADDINFO";
        String IS_CUSTOM_GROUP= "IS_CUSTOM_GROUP";
        /**
         * The constant is CHATSCORE but the column is CHAT_SCORE, declared TEXT. With text
         * affinity SQLite stores numbers as strings, so ORDER BY on this column compares them as
         * text: "10" sorts before "9".
         */
        String CHATSCORE= "CHAT_SCORE";
        String UNREADMSGUID = "UNREADMSGUID";
        String UNREADREACTIONMSGUID = "UNREADREACTIONMSGUID";
        String ISGUESTCHAT= "ISGUESTCHAT";
        String CREATOR = "CREATOR";
        String LRMSGUID = "LRMSGUID";
        String OFFLINETIME = "OFFLINETIME";
        String MSGMODIFIED = "MSGMODIFIED";
        String SCROLLTIME = "SCROLLTIME";
        String SANITIZED_NAME = "SANITIZED_NAME";
        String TRANSCRIPT_SYNC_VERSION = "TRANSCRIPT_SYNC_VERSION";


        /**
         * CHATID is NOT NULL UNIQUE, so each chat has at most one row. Inserting a second row for
         * the same chat fails under the default ABORT rule unless the caller replaces or updates.
         * DRAFTTIME and OFFLINETIME default to 0, IS_CUSTOM_GROUP and ISGUESTCHAT default to 0,
         * and the last three columns default to NULL. Every other column is nullable with no
         * default.
         */
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS zohochathistory ("
                + PKID + " INTEGER PRIMARY KEY AUTOINCREMENT not null, "
                + CHATID + " TEXT not null UNIQUE,"
                + TITLE + " TEXT, "
                + TYPE + " INT, "
                + LMSGINFO + " TEXT , "
                + CSTATUS + " INT, "
                + LMTIME + " INT , "
                + UNREAD + " INT  , "
                + ACTIVEPARTICIPANTS + " TEXT  ,"
                + ACTPARTSENDERID + " TEXT  ,"
                + PARTICIPANTSCOUNT + " INT  ,"
                + SYNC + " INT  , "
                + ISPRIVATE + " INT  , "
                + ISTYPING + " TEXT  , "
                + DRAFT + " TEXT , "
                + DRAFTTIME + " INT DEFAULT 0, "
                + MUTEINTERVAL + " INT  , "
                + CTYPE + " INT  ,"
                + LSENDER + " TEXT ,"
                + TYPINGSTIME + " INT  ,"
                + DELETED + " INT  ,"
                + CLEARED + " INT, "
                + USTATUS + " TEXT  ,"
                + PINNED + " TEXT  ,"
                + UNREADTIME + " TEXT  ,"
                + ADDINFO + " TEXT  ,"
                + IS_CUSTOM_GROUP + " INT DEFAULT 0,"
                + LMSGMETA + " TEXT ,"
                + MSGMODIFIED + " TEXT  ,"
                + SCROLLTIME + " TEXT  ,"
                + ISGUESTCHAT + " INT DEFAULT 0,"
                + LRMSGUID + " TEXT  ,"
                + OFFLINETIME + " INT DEFAULT 0,"
                + UNREADREACTIONMSGUID + " TEXT  ,"
                + UNREADMSGUID + " TEXT  ,"
                + CREATOR + " TEXT,"

                + SANITIZED_NAME + " TEXT DEFAULT NULL ,"
                + CHATSCORE + " TEXT DEFAULT NULL ,"
                + TRANSCRIPT_SYNC_VERSION + " TEXT DEFAULT NULL"
                + ")";
    }

    /**
     * Implements both BaseColumns and HistoryColumns, so History._ID and History.CHATID are
     * reachable under one public name. The column interface is package-private, and code in other
     * packages reads its public constants through this class.
     */
    public static class History implements BaseColumns, HistoryColumns {
        /**
         * Built once, when History is first initialized, from base_content_uri plus the segment
         * History. If base_content_uri is null at that moment, class initialization fails.
         */
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_HISTORY).build();
        /**
         * By Android convention, a MIME type starting with vnd.android.cursor.dir/ describes a
         * result of many rows, and one starting with vnd.android.cursor.item/ describes a single
         * row. A provider's getType returns one or the other depending on whether the URI ends
         * with an id.
         */
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.history";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.history";

        /**
         * Appends id as one more segment, giving base_content_uri/History/<id>.
         * Uri.Builder.appendPath encodes the segment, so an id containing "/" stays a single
         * segment instead of adding extra levels.
         */
        public static Uri buildHistoryUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        /**
         * Returns path segment 1. That segment is the id only when base_content_uri has no path of
         * its own: for base_content_uri/History/abc the segments are [History, abc] and this
         * returns "abc", already decoded. Called on CONTENT_URI itself, with its single segment,
         * get(1) throws IndexOutOfBoundsException.
         */
        public static String getFieldId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    /**
     * Besides the usual URI and MIME members, holds alias and selection tables for queries that
     * join zohocontacts_v2 with other tables.
     */
    public static class Contact implements BaseColumns, ContactColumns {
        /**
         * Uses the same lazy build as History.CONTENT_URI, with the Contact segment, so it too
         * depends on base_content_uri being set first.
         */
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_CONTACT).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.contact";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.contact";

        /**
         * buildContactUriOnId("42") yields base_content_uri/Contact/42, and getFieldId on that URI
         * returns "42".
         */
        public static Uri buildContactUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        public static String getFieldId(Uri uri) {
            return uri.getPathSegments().get(1);
        }

        /**
         * Each alias is the table name, an underscore and the column name, such as
         * zohocontacts_v2_DNAME. These are the names contact columns carry in a result built with
         * UniqueSelection. They keep those columns apart from same-named columns such as DNAME,
         * ZUID or EMAIL in tables like zohochatmembers.
         */
        public static class UniqueAlias {
            public static final String ZUID = "zohocontacts_v2_ZUID";
            public static final String DNAME = "zohocontacts_v2_DNAME";
            public static final String SCODE = "zohocontacts_v2_SCODE";
            public static final String SMSG = "zohocontacts_v2_SMSG";
            public static final String STYPE = "zohocontacts_v2_STYPE";
            public static final String UC = "zohocontacts_v2_UC";
            public static final String MARKFORDEL = "zohocontacts_v2_MARKFORDEL";
            public static final String EMAIL = "zohocontacts_v2_EMAIL";
            /**
             * Follows the physical column PROTOCOL, not the constant name CHID, so the alias reads
             * zohocontacts_v2_PROTOCOL.
             */
            public static final String CHID = "zohocontacts_v2_PROTOCOL";
            public static final String CHECKSUM = "zohocontacts_v2_CHECKSUM";
            public static final String PHOTOURL = "zohocontacts_v2_PHOTOURL";
            public static final String CHATCOUNT = "zohocontacts_v2_CHATCOUNT";
            public static final String EXTRAS = "zohocontacts_v2_EXTRAS";
            public static final String ZOID = "zohocontacts_v2_ZOID";
            public static final String STATUS = "zohocontacts_v2_STATUS";
            public static final String LAST_SEEN_TIME = "zohocontacts_v2_LAST_SEEN_TIME";
            public static final String PRESENCE_KEY = "zohocontacts_v2_PRESENCE_KEY";
            /**
             * Covers the lowercase priority column, which has no constant in ContactColumns; the
             * case of the suffix follows the column.
             */
            public static final String PRIORITY = "zohocontacts_v2_priority";

            public static final String FIRST_NAME_FROM_WMS = "zohocontacts_v2_FIRST_NAME_FROM_WMS";
            public static final String DISPLAY_NAME_FROM_WMS = "zohocontacts_v2_DISPLAY_NAME_FROM_WMS";
            public static final String LAST_NAME_FROM_WMS = "zohocontacts_v2_LAST_NAME_FROM_WMS";
            public static final String FIRST_NAME = "zohocontacts_v2_FIRST_NAME";
            public static final String LAST_NAME = "zohocontacts_v2_LAST_NAME";
            public static final String FULL_NAME = "zohocontacts_v2_FULL_NAME";
            public static final String NICK_NAME = "zohocontacts_v2_NICK_NAME";

        }
        /**
         * Each entry is a projection term of the form table.column AS alias, and its alias equals
         * the UniqueAlias constant of the same name. A query projects with UniqueSelection and
         * reads the cursor with UniqueAlias. If one side changes without the other,
         * Cursor.getColumnIndex returns -1 for that column.
         */
        public static class UniqueSelection {
            public static final String ZUID = "zohocontacts_v2.ZUID AS zohocontacts_v2_ZUID";
            public static final String DNAME = "zohocontacts_v2.DNAME AS zohocontacts_v2_DNAME";
            public static final String SCODE = "zohocontacts_v2.SCODE AS zohocontacts_v2_SCODE";
            public static final String SMSG = "zohocontacts_v2.SMSG AS zohocontacts_v2_SMSG";
            public static final String STYPE = "zohocontacts_v2.STYPE AS zohocontacts_v2_STYPE";
            public static final String UC = "zohocontacts_v2.UC AS zohocontacts_v2_UC";
            public static final String MARKFORDEL = "zohocontacts_v2.MARKFORDEL AS zohocontacts_v2_MARKFORDEL";
            public static final String EMAIL = "zohocontacts_v2.EMAIL AS zohocontacts_v2_EMAIL";
            public static final String CHID = "zohocontacts_v2.PROTOCOL AS zohocontacts_v2_PROTOCOL";
            public static final String CHECKSUM = "zohocontacts_v2.CHECKSUM AS zohocontacts_v2_CHECKSUM";
            public static final String PHOTOURL = "zohocontacts_v2.PHOTOURL AS zohocontacts_v2_PHOTOURL";
            public static final String CHATCOUNT = "zohocontacts_v2.CHATCOUNT AS zohocontacts_v2_CHATCOUNT";
            public static final String EXTRAS = "zohocontacts_v2.EXTRAS AS zohocontacts_v2_EXTRAS";
            public static final String ZOID = "zohocontacts_v2.ZOID AS zohocontacts_v2_ZOID";
            public static final String STATUS = "zohocontacts_v2.STATUS AS zohocontacts_v2_STATUS";
            public static final String LAST_SEEN_TIME = "zohocontacts_v2.LAST_SEEN_TIME AS zohocontacts_v2_LAST_SEEN_TIME";
            public static final String PRESENCE_KEY = "zohocontacts_v2.PRESENCE_KEY AS zohocontacts_v2_PRESENCE_KEY";
            /**
             * Pairs with UniqueAlias.PRIORITY and is the only projection of the priority column in
             * this class.
             */
            public static final String PRIORITY = "zohocontacts_v2.priority AS zohocontacts_v2_priority";

            public static final String FIRST_NAME_FROM_WMS = "zohocontacts_v2.FIRST_NAME_FROM_WMS AS zohocontacts_v2_FIRST_NAME_FROM_WMS";
            public static final String DISPLAY_NAME_FROM_WMS = "zohocontacts_v2.DISPLAY_NAME_FROM_WMS AS zohocontacts_v2_DISPLAY_NAME_FROM_WMS";
            public static final String LAST_NAME_FROM_WMS = "zohocontacts_v2.LAST_NAME_FROM_WMS AS zohocontacts_v2_LAST_NAME_FROM_WMS";
            public static final String FIRST_NAME = "zohocontacts_v2.FIRST_NAME AS zohocontacts_v2_FIRST_NAME";
            public static final String LAST_NAME = "zohocontacts_v2.LAST_NAME AS zohocontacts_v2_LAST_NAME";
            public static final String FULL_NAME = "zohocontacts_v2.FULL_NAME AS zohocontacts_v2_FULL_NAME";
            public static final String NICK_NAME = "zohocontacts_v2.NICK_NAME AS zohocontacts_v2_NICK_NAME";
        }

        /**
         * Builds a new mutable list of the eight name-related projection terms on each call, so a
         * caller may add more terms without affecting other callers.
         */
        public static List<String> getDNameUniqueSelection() {
            final List<String> selections = new ArrayList<>();
            selections.add(UniqueSelection.DNAME);
            selections.add(UniqueSelection.FIRST_NAME);
            selections.add(UniqueSelection.LAST_NAME);
            selections.add(UniqueSelection.DISPLAY_NAME_FROM_WMS);
            selections.add(UniqueSelection.FIRST_NAME_FROM_WMS);
            selections.add(UniqueSelection.LAST_NAME_FROM_WMS);
            selections.add(UniqueSelection.FULL_NAME);
            selections.add(UniqueSelection.NICK_NAME);
            return selections;
        }

        /**
         * Returns the aliases of the same eight columns in the same order as
         * getDNameUniqueSelection, so position i in one list names the same column as position i
         * in the other. A name field added to one method must be added to the other at the same
         * position.
         */
        public static List<String> getDNameAliasSelection() {
            final List<String> selections = new ArrayList<>();
            selections.add(UniqueAlias.DNAME);
            selections.add(UniqueAlias.FIRST_NAME);
            selections.add(UniqueAlias.LAST_NAME);
            selections.add(UniqueAlias.DISPLAY_NAME_FROM_WMS);
            selections.add(UniqueAlias.FIRST_NAME_FROM_WMS);
            selections.add(UniqueAlias.LAST_NAME_FROM_WMS);
            selections.add(UniqueAlias.FULL_NAME);
            selections.add(UniqueAlias.NICK_NAME);
            return selections;
        }
    }


    /**
     * Every column in zohocontactinvite is NOT NULL and nothing besides _id is unique. The same
     * ZUID can therefore be inserted twice, and an insert that leaves out any value fails.
     */
    interface ContactInviteColumns {
        String PKID = "_id";
        String ZUID = "ZUID";
        String DNAME = "DNAME";
        String EMAIL = "EMAIL";
        String ZOID = "ZOID";
        String UC = "UC";

        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS zohocontactinvite ("
                + PKID + " INTEGER PRIMARY KEY AUTOINCREMENT not null, "
                + ZUID + " TEXT not null ,"
                + DNAME + " TEXT not null ,"
                + EMAIL + " TEXT not null ,"
                + ZOID + " TEXT not null ,"
                + UC + " INTEGER not null "
                + ")";
    }

    /**
     * Reuses the content-URI pattern under the path Contactinvite, with a lowercase i, which must
     * match exactly wherever URIs are compared.
     */
    public static class ContactInvite implements BaseColumns, ContactInviteColumns {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_CONTACTINVITE).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.contactinvite";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.contactinvite";

        public static Uri buildContactInviteUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        /**
         * For base_content_uri/Contactinvite/7 this returns "7". It assumes base_content_uri has
         * no path segments of its own.
         */
        public static String getFieldId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    /**
     * The table is named ChatSearch because CREATE_TABLE reuses PATH_CHATSEARCH. STR is required,
     * and STIME, MTIME and STYPE are nullable integers.
     */
    interface ChatSearchColumns {
        String PKID = "_id";
        String CHATID = "CHATID";
        String STR = "STR";
        String STIME = "STIME";
        String MTIME = "MTIME";
        String STYPE = "STYPE";

        /**
         * The CREATE TABLE statement is assembled from PATH_CHATSEARCH, so the table name is not
         * written here. _id and CHATID are the only other required columns besides STR.
         */
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + PATH_CHATSEARCH + " ("
                + PKID + " INTEGER PRIMARY KEY AUTOINCREMENT not null, "
                + CHATID + " TEXT not null ,"
                + STR + " TEXT not null ,"
                + STIME + " INT           ,"
                + MTIME + " INT           ,"
                + STYPE + " INT           "
                + ")";
    }

    /**
     * The class name, URI path and table name all match here, since each comes from
     * PATH_CHATSEARCH.
     */
    public static class ChatSearch implements BaseColumns, ChatSearchColumns {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_CHATSEARCH).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.chatsearch";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.chatsearch";

        public static Uri buildChatSearchUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        public static String getFieldId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    /**
     * Columns for the searchkey table. SRCHTIME is declared TEXT, unlike the INT time columns of
     * ChatSearch, so comparisons and sorting on it follow string rules.
     */
    interface SearchKeysColumns {
        String PKID = "_id";
        String SRCHSTR = "SRCHSTR";
        String SRCHTIME = "SRCHTIME";
        String ID = "ID";
        String TYPE = "TYPE";
        String TITLE = "TITLE";


        /**
         * Every column except _id is nullable, and nothing besides _id is unique, so repeated
         * search strings each add a row.
         */
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS searchkey ("
                + PKID + " INTEGER PRIMARY KEY AUTOINCREMENT not null, "
                + SRCHSTR + " TEXT , "
                + SRCHTIME + " TEXT , "
                + ID + " TEXT , "
                + TYPE + " INT , "
                + TITLE + " TEXT) ";
    }

    /**
     * CONTENT_URI uses the segment SearchKey, while the table is named searchkey; the two names
     * are independent.
     */
    public static class SearchKeys implements BaseColumns, SearchKeysColumns {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_SEARCHKEYS).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.searchkey";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.searchkey";

        public static Uri buildSearchKeyUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        public static String getFieldId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }


    /**
     * Columns for zohochannel, keyed by the unique OCID. CSCOPEID is the column SCOPEID. CHATID is
     * a separate nullable column, so a channel row can exist before it has a chat id.
     */
    interface ChannelColumns {
        String PKID = "_id";
        String OCID = "OCID";
        String NAME = "NAME";
        String UN = "UN";
        String DESC = "DESC";
        String CREATOR = "CREATOR";
        String TYPE = "TYPE";
        String STATUS = "STATUS";
        String CHATID = "CHATID";
        String PHOTOURL = "PHOTOURL";
        String CTIME = "CTIME";
        String LMTIME = "LMTIME";
        String PCOUNT = "PCOUNT";
        String ACOUNT = "ACOUNT";
        String LMINFO = "LMINFO";
        String ACTUSERS = "ACTUSERS";
        String SCNAME = "SCNAME";
        String SCIDLIST = "SCIDLIST";
        String SCIDCOUNT = "SCIDCOUNT";
        String SYNC = "SYNC";
        String PHOTOID = "PHOTOID";
        String CSCOPEID = "SCOPEID";
        String CHANUID = "CHANUID";
        String TOTMSG = "TOTMSG";
        String UNREADMSGS = "UNREADMSGS";
        String PERMISSIONS = "PERMISSIONS";
        String CHANORGID = "CHANORGID";
        String CURPERM = "CURPERM";
        String CURROLE = "CURROLE";
        String READ = "READ";
        String UNREADTIME = "UNREADTIME";
        String ADDINFO = "ADDINFO";
        String FLAG = "FLAG";
        String OPEN = "OPEN";
        String ROLEVSRULES = "ROLEVSRULES";
        /**
         * INT DEFAULT 1, so a channel inserted without ST reads back 1.
         */
        String ST = "ST";
        String THREADSYNCTOKEN = "THREADSYNCTOKEN";
        String THREADNEXTTOKEN = "THREADNEXTTOKEN";
        /**
         * INT DEFAULT 0, which equals REPLYMODE.NORMAL.value(). A row written without this column
         * decodes as NORMAL through REPLYMODE.fromValue.
         */
        String REPLYMODE = "REPLYMODE";
        String MATCHSCORE = "MATCHSCORE";
        String DEFAULT_FOR_ME = "DEFAULT_FOR_ME";
        String CONFIG = "CONFIG";
        String IS_AUTO_FOLLOW_THREAD = "IS_AUTO_FOLLOW_THREAD";
        String SANITIZED_NAME = "SANITIZED_NAME";


        /**
         * OCID is NOT NULL UNIQUE, so a second insert with the same OCID fails under the default
         * ABORT rule. ST defaults to 1; REPLYMODE, MATCHSCORE, DEFAULT_FOR_ME and
         * IS_AUTO_FOLLOW_THREAD default to 0; CONFIG and SANITIZED_NAME default to NULL.
         */
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS zohochannel ("
                + PKID + " INTEGER PRIMARY KEY AUTOINCREMENT not null, "
                + OCID + " TEXT not null UNIQUE,"
                + NAME + " TEXT, "
                + UN + " TEXT, "
                + DESC + " TEXT, "
                + CREATOR + " TEXT , "
                + TYPE + " INT, "
                + STATUS + " INT , "
                + CHATID + " TEXT , "
                + PHOTOURL + " TEXT  , "
                + CTIME + " INT  , "
                + LMTIME + " INT  ,"
                + PCOUNT + " INT  ,"
                + ACOUNT + " INT  ,"
                + LMINFO + " TEXT ,"
                + ACTUSERS + " TEXT  ,"
                + SCIDCOUNT + " TEXT ,"
                + SCNAME + " TEXT ,"
                + SCIDLIST + " TEXT ,"
                + SYNC + " INT  ,"
                + PHOTOID + " TEXT ,"
                + CSCOPEID + " TEXT ,"
                + CHANUID + " TEXT  ,"
                + TOTMSG + " INT   ,"
                + UNREADMSGS + " INT ,"
                + PERMISSIONS + " TEXT ,"
                + CHANORGID + " TEXT ,"
                + CURPERM + " INT ,"
                + CURROLE + " INT ,"
                + READ + " INT ,"
                + UNREADTIME + " INT ,"
                + ADDINFO + " TEXT ,"
                + FLAG + " INT ,"
                + OPEN + " INT ,"
                + ROLEVSRULES + " TEXT ,"
                + ST + " INT DEFAULT 1,"
                + THREADSYNCTOKEN + " TEXT ,"
                + THREADNEXTTOKEN + " TEXT ,"
                + REPLYMODE + " INT DEFAULT 0 ,"
                + MATCHSCORE + " INT  DEFAULT 0,"
                + DEFAULT_FOR_ME + " INTEGER DEFAULT 0,"

                + CONFIG + " TEXT DEFAULT NULL,"
                + IS_AUTO_FOLLOW_THREAD + " INT DEFAULT 0,"
                + SANITIZED_NAME + " TEXT DEFAULT NULL"
                + ")";
    }

    /**
     * Its URI segment is ChannelChat, while the table is zohochannel; the path and the table name
     * are independent strings.
     */
    public static class Channel implements BaseColumns, ChannelColumns {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_CHANNELSCHAT).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.channel";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.channel";

        public static Uri buildChannelUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        public static String getFieldId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    // Project chats reuse the contact-style table layout under different column meanings
    interface ProjectChatColumns {
        String PKID = "_id";
        /**
         * Here CHID is the physical column ZUID, whereas ContactColumns.CHID is PROTOCOL. The same
         * constant name points at different columns in the two tables.
         */
        String CHID = "ZUID";
        String TITLE = "DNAME";
        String PORTALID = "SCODE";
        /**
         * LMTIME lives in the column named STYPE, declared INT in this table.
         */
        String LMTIME = "STYPE";
        String PROJECTID = "UC";
        /**
         * PORTALNAME lives in MARKFORDEL, declared TEXT here while zohocontacts_v2 declares its
         * MARKFORDEL as INT. The two tables are separate, so each keeps its own type.
         */
        String PORTALNAME = "MARKFORDEL";
        String SMSG = "SMSG";
        String PROJECTNAME = "EMAIL";
        String LMSGINFO = "PROTOCOL";
        String PARTICIPANTS = "CHECKSUM";
        String PCHID = "PHOTOURL";
        String PCOUNT = "CHATCOUNT";


        /**
         * Unlike zohocontacts_v2, the ZUID column here is neither NOT NULL nor UNIQUE. Repeated
         * chat ids are allowed, and only _id identifies a row.
         */
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS zohoprojectschat ("
                + PKID + " INTEGER PRIMARY KEY AUTOINCREMENT not null, "
                + CHID + " TEXT , "
                + TITLE + " TEXT, "
                + PORTALID + " INT  , "
                + LMTIME + " INT  , "
                + PROJECTID + " INT  , "
                + PORTALNAME + " TEXT  , "
                + SMSG + " TEXT , "
                + PROJECTNAME + " TEXT , "
                + LMSGINFO + " TEXT , "
                + PARTICIPANTS + " INT  , "
                + PCHID + " TEXT , "
                + PCOUNT + " INT   "
                + ")";
    }

    /**
     * Its URI segment is ProjectsChat, while the table is zohoprojectschat.
     */
    public static class ProjectsChat implements BaseColumns, ProjectChatColumns {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_PROJECTSCHAT).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.projectschat";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.projectschat";

        public static Uri buildProjectsChatUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        public static String getFieldId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }


    /**
     * Columns for zohochannelmembers_v2. The table has no _id column; rows are identified by the
     * composite key (CHID, ZUID, EMAIL). SAMEORG is the physical column ISMEMBER.
     */
    interface CHANNELMEMBERCOLUMNS {
        String CHID = "CHID";
        String ZUID = "ZUID";
        String ZOID = "ZOID";
        String DNAME = "DNAME";
        String EMAIL = "EMAIL";
        String ROLE = "ROLE";
        /**
         * Stored in the column ISMEMBER as TEXT, so values come back as strings.
         */
        String SAMEORG = "ISMEMBER";
        String UNAME = "UNAME";
        String FLAG = "FLAG";
        String INVITEDUSER = "INVITEDUSER";
        String PHOTO_ID = "PHOTO_ID";
        String CURRENT_CONFIG = "CURRENT_CONFIG";


        /**
         * Key column names are quoted with backticks. Inserting a row whose CHID, ZUID and EMAIL
         * match an existing row fails under the default ABORT rule unless the caller replaces.
         * CHID, ZUID, ZOID and DNAME are NOT NULL.
         */
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS zohochannelmembers_v2 ("
                + CHID + " TEXT not null ,"
                + ZUID + " TEXT not null ,"
                + ZOID + " TEXT not null ,"
                + DNAME + " TEXT not null,"
                + EMAIL + " TEXT  ,"
                + ROLE + " TEXT ,"
                + SAMEORG + " TEXT     ,"
                + UNAME + " TEXT  ,"
                + FLAG + " INTEGER  ,"
                + INVITEDUSER + " INTEGER ,"
                + PHOTO_ID + " TEXT,"
                + CURRENT_CONFIG + " TEXT,"
                + " PRIMARY KEY (`" + CHID + "`, `" + ZUID + "`, `" + EMAIL + "`)"
                +")";
    }


    /**
     * The URI segment ChannelMembersChat addresses the zohochannelmembers_v2 table.
     */
    public static class ChannelMembers implements BaseColumns, CHANNELMEMBERCOLUMNS {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_CHANNELMEMBERSCHAT).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.channelmembers";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.channelmembers";

        public static Uri buildChannelMemberUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        public static String getFieldId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    /**
     * Columns for zohochatmembers. Only _id is unique, so nothing in the schema stops the same
     * CHID and ZUID pair from appearing twice.
     */
    interface CHATMEMBERCOLUMNS {
        String PKID = "_id";
        String CHID = "CHID";
        String ZUID = "ZUID";
        String ZOID = "ZOID";
        String DNAME = "DNAME";
        String EMAIL = "EMAIL";
        String STATUS = "STATUS";
        String FLAG = "FLAG";


        /**
         * CHID, ZUID, ZOID and DNAME are required, while EMAIL, STATUS and FLAG are nullable;
         * STATUS is TEXT and FLAG is INTEGER.
         */
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS zohochatmembers ("
                + PKID + " INTEGER PRIMARY KEY AUTOINCREMENT not null, "
                + CHID + " TEXT not null ,"
                + ZUID + " TEXT not null ,"
                + ZOID + " TEXT not null ,"
                + DNAME + " TEXT not null,"
                + EMAIL + " TEXT  ,"
                + STATUS + " TEXT  ,"
                + FLAG + " INTEGER  "
                + ")";
    }


    /**
     * The URI segment ChatMembers addresses zohochatmembers.
     */
    public static class ChatMembers implements BaseColumns, CHATMEMBERCOLUMNS {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_CHATMEMBERS).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.chatmembers";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.chatmembers";

        public static Uri buildChatMemberUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        public static String getFieldId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    /**
     * Columns for zohochathistorymessage. SERVERTIME is the column STIME, and together with CHATID
     * it forms the table's unique key.
     */
    interface ChatHistoryMessageColumns {
        String PKID = "_id";
        String ZUID = "ZUID";
        String CHATID = "CHATID";
        String DNAME = "DNAME";
        String MESSAGE = "MESSAGE";
        String TYPE = "TYPE";
        /**
         * The column is STIME. Raw SQL must use this constant's value, not the word SERVERTIME.
         */
        String SERVERTIME = "STIME";
        String MSGID = "MSGID";
        String ISPRIVATE = "ISPRIVATE";
        String STATUS = "STATUS";
        String META = "META";
        String STAR = "STAR";
        String LMTIME = "LMTIME";
        String ISTEMP = "ISTEMP";
        String FILEPATH = "FILEPATH";
        /**
         * Not unique in this table. Uniqueness comes from the CHATID and STIME pair, so two rows
         * may share a MSGUID if their server times differ.
         */
        String MSGUID = "MSGUID";
        String VISIBILITY = "VISIBILITY";
        String FAILSHOWN = "FAILSHOWN";
        String REVISION = "REVISION";
        String MODIFIED = "MODIFIED";
        String TRANSLATE = "TRANSLATE";
        String IS_READ = "IS_READ";
        String IS_MODERATED = "IS_MODERATED";
        String DLP_STATUS = "DLP_STATUS";
        String IS_POST_IN_PARENT = "IS_POST_IN_PARENT";
        String IS_OVERFLOW = "IS_OVERFLOW";
        String PARTIAL_MESSAGE = "PARTIAL_MESSAGE";
        String TEMP_INFO = "TEMP_INFO";
        String SPAN_INDEX_INFO = "SPAN_INDEX_INFO";
        String TEMP_SEND_MESSAGE_API_STATUS = "TEMP_SEND_MESSAGE_API_STATUS";
        String UPLOAD_CONFIG = "UPLOAD_CONFIG";
        String LOCAL_TRANSCRIPT = "LOCAL_TRANSCRIPT";
        String REMOTE_TRANSCRIPT = "REMOTE_TRANSCRIPT";



        /**
         * UNIQUE(CHATID, STIME) ON CONFLICT REPLACE also applies to a plain insert that has no
         * conflict clause of its own. Inserting a second row for chat C with STIME 1000 deletes
         * the earlier row and inserts the new one under a fresh _id, so an _id held from before no
         * longer finds the message. SQLite treats NULLs as distinct in UNIQUE, so rows with a NULL
         * STIME never collide. VISIBILITY defaults to 1; FAILSHOWN, REVISION, IS_READ,
         * IS_MODERATED, IS_POST_IN_PARENT and IS_OVERFLOW default to 0.
         */
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS zohochathistorymessage ("
                + PKID + " INTEGER PRIMARY KEY AUTOINCREMENT not null, "
                + ZUID + " TEXT not null, "
                + CHATID + " TEXT not null,"
                + DNAME + " TEXT, "
                + MESSAGE + " TEXT  , "
                + TYPE + " INT  not null, "
                + SERVERTIME + " INT ,"
                + MSGID + " TEXT ,"
                + ISPRIVATE + " INT ,"
                + STATUS + " INT ,"
                + META + " TEXT , "
                + STAR + " INT , "
                + LMTIME + " INT , "
                + ISTEMP + " INT , "
                + FILEPATH + " TEXT , "
                + MSGUID + " TEXT , "
                + VISIBILITY + " INT DEFAULT 1 ,"
                + FAILSHOWN + " INT DEFAULT 0 ,"
                + REVISION + " INT DEFAULT 0 ,"
                + MODIFIED + " INT ,"
                + TRANSLATE + " TEXT ,"
                + IS_READ + " INT DEFAULT 0 ,"
                + IS_MODERATED + " INT DEFAULT 0 ,"
                + DLP_STATUS + " TEXT ,"
                + IS_POST_IN_PARENT + " INT DEFAULT 0 ,"
                + IS_OVERFLOW + " INT DEFAULT 0 ,"
                + PARTIAL_MESSAGE + " TEXT ,"
                + TEMP_INFO + " TEXT ,"
                + SPAN_INDEX_INFO + " TEXT DEFAULT NULL,"
                + TEMP_SEND_MESSAGE_API_STATUS + " INT,"
                + UPLOAD_CONFIG + " TEXT DEFAULT NULL,"
                + LOCAL_TRANSCRIPT + " TEXT DEFAULT NULL ,"
                + REMOTE_TRANSCRIPT + " TEXT DEFAULT NULL ,"



                + " UNIQUE" + "(" + CHATID + " , " + SERVERTIME + ")" + " ON CONFLICT REPLACE "
                + "  )";
    }

    /**
     * The URI segment ChatHistoryMessage addresses zohochathistorymessage.
     */
    public static class ChatHistoryMessage implements BaseColumns, ChatHistoryMessageColumns {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_CHATHISTORYMESSAGE).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.chathistorymessage";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.chathistorymessage";

        /**
         * Produces base_content_uri/ChatHistoryMessage/<id>. The appended segment is whatever
         * string the caller passes, whether that is _id or another key.
         */
        public static Uri buildChatHistoryMessageUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        public static String getFieldId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    /**
     * Columns for zohochatpinnedhistory. CHATID is NOT NULL but, unlike zohochathistory, not
     * unique, so a chat can have several rows here.
     */
    interface PinnedHistoryColumns {
        String PKID = "_id";
        String CHATID = "CHATID";
        String TITLE = "TITLE";
        String TYPE = "TYPE";
        String LMSGINFO = "LMSGINFO";
        String LMTIME = "LMTIME";
        String CSTATUS = "CSTATUS";
        String SYNCTIME = "SYNCTIME";
        String UNREAD = "UNREAD";
        String CHAT_GROUPID = "CHAT_GROUPID";
        String ACTIVEPARTICIPANTS = "ACTIVEPARTICIPANTS";
        String PARTICIPANTSCOUNT = "PARTICIPANTSCOUNT";
        String SYNC = "SYNC";
        String ISPRIVATE = "ISPRIVATE";
        String ISTYPING = "ISTYPING";
        String MUTEINTERVAL = "MUTEINTERVAL";
        String SEARCHKEY = "SEARCHKEY";
        String SEARCHTIME = "SEARCHTIME";

        /**
         * Every column except _id and CHATID is nullable and has no default.
         */
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS zohochatpinnedhistory ("
                + PKID + " INTEGER PRIMARY KEY AUTOINCREMENT not null, "
                + CHATID + " TEXT not null,"
                + TITLE + " TEXT, "
                + TYPE + " INT, "
                + LMSGINFO + " TEXT , "
                + LMTIME + " INT , "
                + CSTATUS + " INT, "
                + SYNCTIME + " INT , "
                + UNREAD + " INT  , "
                + CHAT_GROUPID + " INT  , "
                + ACTIVEPARTICIPANTS + " TEXT  ,"
                + PARTICIPANTSCOUNT + " INT  ,"
                + SYNC + " INT  , "
                + ISPRIVATE + " INT  , "
                + ISTYPING + " TEXT  , "
                + MUTEINTERVAL + " INT  ,"
                + SEARCHKEY + " TEXT  ,"
                + SEARCHTIME + " INT  "
                + ") ";
    }

    /**
     * The URI segment PinnedHistory addresses zohochatpinnedhistory.
     */
    public static class PinnedHistory implements BaseColumns, PinnedHistoryColumns {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_PINNED_HISTORY).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.pinnedhistory";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.pinnedhistory";

        public static Uri buildPinnedHistoryUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        public static String getFieldId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    /**
     * Shares many names with HistoryColumns and adds SYNCTIME and CHAT_GROUPID. It lacks several
     * history columns such as CLEARED, UNREADTIME, LSENDER and TYPINGSTIME, so code that copies
     * rows between the two tables must map only the shared columns.
     */
    interface SearchHistoryColumns {
        String PKID = "_id";
        String CHATID = "CHATID";
        String TITLE = "TITLE";
        String TYPE = "TYPE";
        String LMSGINFO = "LMSGINFO";
        String LMTIME = "LMTIME";
        String CSTATUS = "CSTATUS";
        String SYNCTIME = "SYNCTIME";
        String UNREAD = "UNREAD";
        String CHAT_GROUPID = "CHAT_GROUPID";
        String ACTIVEPARTICIPANTS = "ACTIVEPARTICIPANTS";
        String ACTPARTSENDERID = "ACTPARTSENDERID";
        String PARTICIPANTSCOUNT = "PARTICIPANTSCOUNT";
        String SYNC = "SYNC";
        String ISPRIVATE = "ISPRIVATE";
        String ISTYPING = "ISTYPING";
        String DRAFT = "DRAFT";
        String DRAFTTIME = "DRAFTTIME";
        String MUTEINTERVAL = "MUTEINTERVAL";
        String CTYPE = "CTYPE";
        String DELETED = "DELETED";
        String USTATUS = "USTATUS";
        String PINNED = "PINNED";
        String IS_CUSTOM_GROUP = "IS_CUSTOM_GROUP";
        String LMSGMETA = "LMSGMETA";
        String ADDINFO = "ADDINFO";
        String MSGMODIFIED = "MSGMODIFIED";
        String SCROLLTIME = "SCROLLTIME";

        /**
         * CHATID is required but not unique. DRAFTTIME and IS_CUSTOM_GROUP default to 0, and the
         * remaining columns are nullable with no default.
         */
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS zohochatsearchhistory ("
                + PKID + " INTEGER PRIMARY KEY AUTOINCREMENT not null, "
                + CHATID + " TEXT not null,"
                + TITLE + " TEXT, "
                + TYPE + " INT, "
                + LMSGINFO + " TEXT , "
                + LMTIME + " INT , "
                + CSTATUS + " INT, "
                + SYNCTIME + " INT , "
                + UNREAD + " INT  , "
                + CHAT_GROUPID + " INT  , "
                + ACTIVEPARTICIPANTS + " TEXT  ,"
                + ACTPARTSENDERID + " TEXT  ,"
                + PARTICIPANTSCOUNT + " INT  ,"
                + SYNC + " INT  , "
                + ISPRIVATE + " INT  , "
                + ISTYPING + " TEXT  , "
                + DRAFT + " TEXT , "
                + DRAFTTIME + " INT DEFAULT 0, "
                + MUTEINTERVAL + " INT  ,"
                + CTYPE + " INT  , "
                + DELETED + " INT  , "
                + USTATUS + " TEXT  , "
                + PINNED + " TEXT  ,"
                + IS_CUSTOM_GROUP + " INT DEFAULT 0,"
                + LMSGMETA + " TEXT ,"
                + ADDINFO + " TEXT  ,"
                + MSGMODIFIED + " TEXT  ,"
                + SCROLLTIME + " TEXT "
                + ")";
    }

    /**
     * The URI segment HistorySearch addresses zohochatsearchhistory; class, path and table carry
     * three different names.
     */
    public static class SearchHistory implements BaseColumns, SearchHistoryColumns {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_HISTORYSEARCH).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.searchhistory";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.searchhistory";

        public static Uri buildSearchHistoryUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        public static String getFieldId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    /**
     * Column names for the calls table use lowercase or camel case, except SCOPE. Rows are keyed
     * by the text id, and there is no _id column.
     */
    interface CallColumns {
        String ID = "id";
        String SYNCHRONIZED = "synchronized";
        String CALLEE_MAIL_ID = "callee_mail_id";
        String MODIFIED_TIME = "modified_time";
        String END_TIME = "end_time";
        String SESSION_ID = "session_id";
        String STATUS_CODE = "status_code";
        String CALLER_ID = "caller_id";
        String CALL_ENDED_BY = "call_ended_by";
        String NRS_ID = "nrs_id";
        String START_TIME = "start_time";
        String ATTEND_TIME = "attend_time";
        String TYPE = "type";
        String OTHER_END_ZUID = "other_end_zuid";
        String CALLEE_ID = "callee_id";
        String CALLER_MAIL_ID = "caller_mail_id";
        String CALLER_NAME = "caller_name";
        String CALLEE_NAME = "callee_name";
        String NOTES = "notes";
        String IS_PARTIAL = "is_partial";
        String TITLE = "title";
        String SCOPE = "SCOPE";
        String WHITEBOARDS = "whiteboardS";
        String PARTICIPANT_COUNT = "participant_count";
        String HOST_NAME = "hostName";
        String HOST_ID = "hostId";
        String CHAT_TITLE = "chatTitle";
        String RECORDING = "recording";
        String CHAT_ID = "chatId";
        String ALERT_TEXT = "alert_text";
        String BOT_ACTIONS = "bot_actions";
        String BOT_ALERT_ID = "cliq_alert_id";

        /**
         * id, synchronized, end_time, session_id, start_time and notes are NOT NULL with no
         * default, so every insert must supply all six or it fails. id is the primary key, so a
         * second row with the same id fails under the default ABORT rule unless replaced.
         */
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS calls ("
                + ID + " TEXT NOT NULL, "
                + SYNCHRONIZED + " INTEGER NOT NULL, "
                + CALLEE_MAIL_ID + " TEXT, "
                + MODIFIED_TIME + " TEXT, "
                + END_TIME + " INTEGER NOT NULL, "
                + SESSION_ID + " TEXT NOT NULL, "
                + STATUS_CODE + " TEXT, "
                + CALLER_ID + " TEXT, "
                + CALL_ENDED_BY + " TEXT, "
                + START_TIME + " INTEGER NOT NULL, "
                + ATTEND_TIME + " INTEGER, "
                + TYPE + " TEXT, "
                + OTHER_END_ZUID + " TEXT, "
                + CALLEE_ID + " TEXT, "
                + CALLER_MAIL_ID + " TEXT, "
                + CALLER_NAME + " TEXT, "
                + CALLEE_NAME + " TEXT, "
                + NOTES + " INTEGER NOT NULL, "
                + IS_PARTIAL + " INTEGER, "
                + NRS_ID + " TEXT, "
                + TITLE + " TEXT, "
                + SCOPE + " TEXT, "
                + WHITEBOARDS + " INTEGER, "
                + PARTICIPANT_COUNT + " INTEGER, "
                + HOST_NAME + " TEXT, "
                + HOST_ID + " TEXT, "
                + CHAT_TITLE + " TEXT, "
                + RECORDING + " INTEGER, "
                + CHAT_ID + " TEXT, "
                + ALERT_TEXT + " TEXT, "
                + BOT_ACTIONS + " TEXT, "
                + BOT_ALERT_ID + " TEXT, "
                + " PRIMARY KEY" + "(`" + ID + "`)" + ")";
    }

    public static class Calls implements BaseColumns, CallColumns {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_CALLS).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.calls";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.calls";

        /**
         * Produces base_content_uri/Calls/<id>. This class has no getFieldId, so callers read the
         * segment from the URI themselves.
         */
        public static Uri buildCallsUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }
    }

    /**
     * One row per participant entry in calls_participants, keyed by the pair (id, nrs_id). The
     * same id may appear with different nrs_id values.
     */
    interface CallParticipantsColumns {
        String EMAIL_ID = "email_id";
        String NAME = "name";
        String START_TIME = "start_time";
        String END_TIME = "end_time";
        String ROLE = "role";
        String NRS_ID = "nrs_id";
        String ID = "id";
        String SESSION_ID = "session_id";

        /**
         * Names in the key clause are written in single quotes; SQLite reads a quoted string in
         * that position as a column name. name, start_time, end_time, role, nrs_id and id are NOT
         * NULL.
         */
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS calls_participants ("
                + EMAIL_ID + " TEXT, "
                + NAME + " TEXT NOT NULL, "
                + START_TIME + " INTEGER NOT NULL, "
                + END_TIME + " INTEGER NOT NULL, "
                + ROLE + " TEXT NOT NULL, "
                + NRS_ID + " TEXT NOT NULL, "
                + ID + " TEXT NOT NULL, "
                + SESSION_ID + " TEXT, "
                + " PRIMARY KEY" + " ('" +ID + "', '" + NRS_ID + "')" + ")";

    }

    /**
     * The URI segment CallsParticipants addresses calls_participants; there is no getFieldId here.
     */
    public static class CallParticipants implements BaseColumns, CallParticipantsColumns {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_CALLS_PARTICIPANTS).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.call_participants";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.call_participants";

        public static Uri buildCallParticipantsUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }
    }

    /**
     * Rows in pinned_message are keyed by msguid. The PRIMARY constant names the column
     * is_primary, not the SQL keyword PRIMARY.
     */
    interface PinnedMessageColumns {
        String MESSAGE_ID = "message_id";
        String CHAT_ID = "chat_id";
        String MSGUID = "msguid";
        String CREATOR_ID = "creator_id";
        String CREATOR_NAME = "creator_name";
        String CREATED_TIME = "created_time";
        String EXPIRY_TIME = "expiry_time";
        String LAST_MODIFIED_TIME = "last_modified_time";
        String PRIMARY = "is_primary";
        String MESSAGE = "message";
        /**
         * INTEGER NOT NULL with no default, like is_primary and message, so an insert must provide
         * all three.
         */
        String POSITION = "position";

        /**
         * message_id, chat_id, msguid, is_primary, message and position are NOT NULL. msguid is
         * the primary key, so a message can be pinned in only one row at a time.
         */
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS pinned_message ("
                + MESSAGE_ID + " TEXT NOT NULL, "
                + CHAT_ID + " TEXT NOT NULL, "
                + MSGUID + " TEXT NOT NULL, "
                + CREATOR_ID + " TEXT, "
                + CREATOR_NAME + " TEXT, "
                + CREATED_TIME + " INTEGER, "
                + EXPIRY_TIME + " INTEGER, "
                + LAST_MODIFIED_TIME + " INTEGER, "
                + PRIMARY + " INTEGER NOT NULL, "
                + MESSAGE + " TEXT NOT NULL, "
                + POSITION + " INTEGER NOT NULL, "
                + " PRIMARY KEY" + "(`" + MSGUID + "`)" + ")";
    }

    /**
     * The URI segment is PinnedMessages, with a trailing s, while the table is pinned_message.
     */
    public static class PinnedMessage implements BaseColumns, PinnedMessageColumns {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_PINNED_MESSAGE).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.pinned_message";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.pinned_message";

        public static Uri buildPinnedMessageUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

    }

    /**
     * INDEX names the column "index", which is an SQL keyword. CREATE_TABLE quotes it with
     * backticks, and any raw SQL that names it, for example in ORDER BY or WHERE, must quote it
     * the same way or the statement fails to parse.
     */
    interface PinCategoriesColumns {
        String ID = "id";
        String TITLE = "title";
        String SYMBOL = "symbol";
        String INDEX = "index";

        /**
         * index is REAL NOT NULL, so it accepts fractional values such as 1.5 as well as whole
         * numbers. Rows are keyed by id.
         */
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS pin_category ("
                + ID + " TEXT NOT NULL, "
                + TITLE + " TEXT, "
                + SYMBOL + " TEXT, "
                + "`" + INDEX + "` REAL NOT NULL, "
                + " PRIMARY KEY" + "(`" + ID + "`)" + ")";
    }

    /**
     * The URI segment PinCategories addresses pin_category.
     */
    public static class PinCategories implements BaseColumns, PinCategoriesColumns {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_PIN_CATEGORIES).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.pin_categories";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.pin_categories";

        public static Uri buildPinCategoriesUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }
    }

    /**
     * Rows in pin_chat are keyed by chatID alone, so a chat has at most one row and therefore one
     * pinCategoryID at a time.
     */
    interface PinChatsColumns {
        String CHAT_ID = "chatID";
        String PIN_CATEGORY_ID = "pinCategoryID";
        String PARTICIPANT_COUNT = "participantCount";
        String RECIPIENTS_SUMMARY = "recipientsSummary";
        String THREAD_STATE = "threadState";
        String TITLE = "title";
        String TYPE = "type";
        String INDEX = "index";
        String LAST_MESSAGE_INFO = "lastMessageInfo";
        String IMAGE_URL = "imageURL";
        String IMAGE_ID = "imageID";
        String CHANNEL_TYPE = "channelType";
        String ADD_INFO = "addInfo";

        /**
         * chatID, pinCategoryID and the backtick-quoted index are NOT NULL. index is REAL and
         * needs the same quoting in raw SQL as in pin_category.
         */
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS pin_chat ("
                + CHAT_ID + " TEXT NOT NULL, "
                + PIN_CATEGORY_ID + " TEXT NOT NULL, "
                + PARTICIPANT_COUNT + " INTEGER, "
                + RECIPIENTS_SUMMARY + " TEXT, "
                + THREAD_STATE + " TEXT, "
                + TITLE + " TEXT, "
                + TYPE + " TEXT, "
                + "`" + INDEX + "` REAL NOT NULL, "
                + LAST_MESSAGE_INFO + " TEXT, "
                + IMAGE_URL + " TEXT, "
                + IMAGE_ID + " TEXT, "
                + CHANNEL_TYPE + " INTEGER, "
                + ADD_INFO + " TEXT, "
                + " PRIMARY KEY" + "(`" + CHAT_ID + "`)" + ")";
    }

    /**
     * The URI segment PinChats addresses pin_chat.
     */
    public static class PinChats implements BaseColumns, PinChatsColumns {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_PIN_CHATS).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.pin_chats";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.pin_chats";

        public static Uri buildPinChatsUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }
    }

    /**
     * Columns for recent_chat_search. The text id is not unique, so the same chat can be recorded
     * more than once with different last_accessed_time values.
     */
    interface RecentChatSearchColumns{
        String PK_ID = "_id";
        String ID = "id";
        String TYPE = "type";
        String TITLE = "title";
        String ONE_TO_ONE_CHAT = "one_to_one_chat";
        String LAST_ACCESSED_TIME = "last_accessed_time";

        /**
         * id, type, title and last_accessed_time must be given; one_to_one_chat defaults to 0.
         */
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS recent_chat_search ("
                + PK_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + ID + " TEXT NOT NULL, "
                + TYPE + " INTEGER NOT NULL, "
                + TITLE + " TEXT NOT NULL, "
                + ONE_TO_ONE_CHAT + " INTEGER NOT NULL DEFAULT 0,"
                + LAST_ACCESSED_TIME + " INTEGER NOT NULL" + ")";
    }

    /**
     * The URI segment RecentChatSearch addresses recent_chat_search.
     */
    public static class RecentChatSearch implements BaseColumns, RecentChatSearchColumns {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_RECENT_CHAT_SEARCH).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.recent_chat_search";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.recent_chat_search";

        public static Uri buildRecentChatSearchUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }
    }

    /**
     * Rows in recent_tag_search are keyed by the tags text, so each distinct tags string has at
     * most one row.
     */
    interface RecentTagSearchColumns{
        String TAGS = "tags";
        String LAST_ACCESSED_TIME = "last_accessed_time";

        /**
         * The key name is single-quoted, which SQLite reads as a column name in that position.
         * Both columns are NOT NULL.
         */
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS recent_tag_search ("
                + TAGS + " TEXT NOT NULL, "
                + LAST_ACCESSED_TIME + " INTEGER NOT NULL, "
                + " PRIMARY KEY ('" + TAGS + "')" + ")";

    }

    /**
     * The URI segment RecentTagSearch addresses recent_tag_search.
     */
    public static class RecentTagSearch implements BaseColumns, RecentTagSearchColumns {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_RECENT_TAG_SEARCH).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.recent_tag_search";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.recent_tag_search";

        public static Uri buildRecentTagSearchUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }
    }

    /**
     * Rows in thread_followers_data are keyed by (threadChatId, zuid), so a user appears once per
     * thread.
     */
    interface ThreadFollowerColumns {
        String THREAD_CHAT_ID = "threadChatId";
        String ZUID = "zuid";
        String U_NAME = "uName";
        String D_NAME = "dName";
        String EMAIL = "email";
        String ZOID = "zoid";
        String PHOTO_ID = "photoId";

        /**
         * Only threadChatId and zuid are required; the profile fields are nullable.
         */
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS thread_followers_data("
                + THREAD_CHAT_ID + " TEXT NOT NULL, "
                + ZUID + " TEXT NOT NULL, "
                + U_NAME + " TEXT, "
                + D_NAME + " TEXT, "
                + EMAIL + " TEXT, "
                + ZOID + " TEXT, "
                + PHOTO_ID + " TEXT, "
                + " PRIMARY KEY" + "(`" + THREAD_CHAT_ID + "`, `" + ZUID + "`)" + ")";
    }

    /**
     * The URI segment ThreadFollowers addresses thread_followers_data.
     */
    public static class ThreadFollowers implements BaseColumns, ThreadFollowerColumns {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_THREAD_FOLLOWERS).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.thread_followers";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.thread_followers";

        public static Uri buildThreadFollowersUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }
    }

    /**
     * Columns for thread_data use snake case, except last_read_msgUId. Rows are keyed by
     * thread_chat_id.
     */
    interface ThreadsColumns {
        String THREAD_CHAT_ID = "thread_chat_id";
        String MSG_U_ID = "message_uid";
        String PARENT_CHAT_ID = "parent_chat_id";
        String IS_FOLLOWED = "is_followed";
        String THREAD_TITLE = "thread_title";
        String FOLLOWERS_COUNT = "followers_count";
        String THREAD_MESSAGE_COUNT = "thread_message_count";
        String THREAD_UNREAD_MESSAGE_COUNT = "thread_unread_message_count";
        String THREAD_UNREAD_MESSAGE_TIME = "thread_unread_message_time";
        String THREAD_LM_INFO = "thread_lm_info";
        String THREAD_LM_TIME = "thread_lm_time";
        String THREAD_PARENT_MSG_SENDER_ID = "thread_parent_msg_sender_id";
        String THREAD_PARENT_TITLE = "thread_parent_title";
        String IS_PINNED = "is_pinned";
        String IS_CLOSED = "is_closed";
        String IS_PRIVATE = "is_private";
        String LAST_READ_MSG_U_ID = "last_read_msgUId";
        String DRAFT = "draft";
        String DRAFT_TIME = "draft_time";
        String OFFLINE_TIME = "offline_time";
        String FOLLOWERS_SYNCED = "followers_synced";
        String MESSAGE_MODIFIED = "message_modified";
        String SANITIZED_TITLE = "sanitized_title";
        String THREAD_UNREAD_MSGUID = "thread_unread_msguid";
        String THREAD_SCORE = "thread_score";


        /**
         * Besides the three required text columns, twelve INTEGER columns are NOT NULL with no
         * default: is_followed, followers_count, thread_message_count,
         * thread_unread_message_count, thread_unread_message_time, thread_lm_time, is_pinned,
         * is_closed, is_private, draft_time, offline_time and followers_synced. An insert that
         * omits any of them fails. The last three text columns default to NULL.
         */
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS thread_data("
                + THREAD_CHAT_ID + " TEXT NOT NULL, "
                + MSG_U_ID + " TEXT NOT NULL, "
                + PARENT_CHAT_ID + " TEXT NOT NULL, "
                + IS_FOLLOWED + " INTEGER NOT NULL, "
                + THREAD_TITLE + " TEXT, "
                + FOLLOWERS_COUNT + " INTEGER NOT NULL, "
                + THREAD_MESSAGE_COUNT + " INTEGER NOT NULL, "
                + THREAD_UNREAD_MESSAGE_COUNT + " INTEGER NOT NULL, "
                + THREAD_UNREAD_MESSAGE_TIME + " INTEGER NOT NULL, "
                + THREAD_LM_INFO + " TEXT, "
                + THREAD_LM_TIME + " INTEGER NOT NULL, "
                + THREAD_PARENT_MSG_SENDER_ID + " TEXT, "
                + THREAD_PARENT_TITLE + " TEXT, "
                + IS_PINNED + " INTEGER NOT NULL, "
                + IS_CLOSED + " INTEGER NOT NULL, "
                + IS_PRIVATE + " INTEGER NOT NULL, "
                + DRAFT + " TEXT, "
                + DRAFT_TIME + " INTEGER NOT NULL, "
                + LAST_READ_MSG_U_ID + " TEXT, "
                + OFFLINE_TIME + " INTEGER NOT NULL, "
                + FOLLOWERS_SYNCED + " INTEGER NOT NULL, "
                + MESSAGE_MODIFIED + " TEXT, "
                + SANITIZED_TITLE + " TEXT DEFAULT NULL, "
                + THREAD_UNREAD_MSGUID + " TEXT DEFAULT NULL, "
                + THREAD_SCORE + " TEXT DEFAULT NULL, "
                +" PRIMARY KEY(`" + THREAD_CHAT_ID + "`)" + ");";

    }

    /**
     * The URI segment Threads addresses thread_data.
     */
    public static class Threads implements BaseColumns, ThreadsColumns {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_THREADS).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.threads";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.threads";

        public static Uri buildThreadUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }
    }

    /**
     * Returns a localized label only for attachment codes: 1 gives R.string.image, 2 gives
     * R.string.video, and 3 and 4 both give R.string.media. Any other valid code returns null.
     * Context is used only for those four codes, so a null context causes a failure, caught below,
     * only then.
     */
    public static String getMessageTypeString(int msgtype, Context context) {
        try {
            // Indexes the values array directly. A negative code or one of 14 or more throws
            // ArrayIndexOutOfBoundsException inside the try, unlike getMsgTypeFromOrdinal, which
            // falls back to MESSAGE.
            MSGTYPE type = MSGTYPE.values()[msgtype];
            switch (type) {
                case ATTIMAGE:
                    return context.getString(R.string.image);
                case ATTVIDEO:
                    return context.getString(R.string.video);
                case ATTAUDIO:
                    return context.getString(R.string.media);
                case ATTOTHER:
                    return context.getString(R.string.media);

            }
        } catch (Exception e) {
            // Every exception ends here, including the index error, a NullPointerException from a
            // null context or a missing resource. A null result therefore does not tell bad input
            // apart from a non-attachment type.
            return null;
        }
        // Reached by each in-range code that is not an attachment, such as 0 for MESSAGE, because
        // the switch has no default.
        return null;
    }


    /**
     * Fifty generic TEXT slots, COLUMN1 to COLUMN50. The table also has seven named columns, zuid,
     * zoid, email_id, display_name, organization_id, timeoffset and timezone, which exist only as
     * text inside CREATE_TABLE, so code must spell those names directly.
     */
    interface UserDataColumns{
        String PKID = "_id";
        String COLUMN1 = "COLUMN1";
        String COLUMN2 = "COLUMN2";
        String COLUMN3 = "COLUMN3";
        String COLUMN4 = "COLUMN4";
        String COLUMN5 = "COLUMN5";
        String COLUMN6 = "COLUMN6";
        String COLUMN7 = "COLUMN7";
        String COLUMN8 = "COLUMN8";
        String COLUMN9 = "COLUMN9";
        String COLUMN10 = "COLUMN10";
        String COLUMN11 = "COLUMN11";
        String COLUMN12 = "COLUMN12";
        String COLUMN13 = "COLUMN13";
        String COLUMN14 = "COLUMN14";
        String COLUMN15 = "COLUMN15";
        String COLUMN16 = "COLUMN16";
        String COLUMN17 = "COLUMN17";
        String COLUMN18 = "COLUMN18";
        String COLUMN19 = "COLUMN19";
        String COLUMN20 = "COLUMN20";
        String COLUMN21 = "COLUMN21";
        String COLUMN22 = "COLUMN22";
        String COLUMN23 = "COLUMN23";
        String COLUMN24 = "COLUMN24";
        String COLUMN25 = "COLUMN25";
        String COLUMN26 = "COLUMN26";
        String COLUMN27 = "COLUMN27";
        String COLUMN28 = "COLUMN28";
        String COLUMN29 = "COLUMN29";
        String COLUMN30 = "COLUMN30";
        String COLUMN31 = "COLUMN31";
        String COLUMN32 = "COLUMN32";
        String COLUMN33 = "COLUMN33";
        String COLUMN34 = "COLUMN34";
        String COLUMN35 = "COLUMN35";
        String COLUMN36 = "COLUMN36";
        String COLUMN37 = "COLUMN37";
        String COLUMN38 = "COLUMN38";
        String COLUMN39 = "COLUMN39";
        String COLUMN40 = "COLUMN40";
        String COLUMN41 = "COLUMN41";
        String COLUMN42 = "COLUMN42";
        String COLUMN43 = "COLUMN43";
        String COLUMN44 = "COLUMN44";
        String COLUMN45 = "COLUMN45";
        String COLUMN46 = "COLUMN46";
        String COLUMN47 = "COLUMN47";
        String COLUMN48 = "COLUMN48";
        String COLUMN49 = "COLUMN49";
        String COLUMN50 = "COLUMN50";




        /**
         * zuid is NOT NULL UNIQUE, so user_info_data_v2 holds one row per user, and a second
         * insert for the same zuid fails under the default ABORT rule. Every other column is TEXT,
         * so numbers written into them come back as strings.
         */
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS user_info_data_v2 ("
                + PKID + " INTEGER PRIMARY KEY AUTOINCREMENT not null, "
                + "zuid" + " TEXT not null UNIQUE,"
                + "zoid" + " TEXT ,"
                + "email_id" + " TEXT ,"
                + "display_name" + " TEXT ,"
                + "organization_id" + " TEXT ,"
                + "timeoffset" + " TEXT ,"
                + "timezone" + " TEXT ,"
                + COLUMN1 + " TEXT ,"
                + COLUMN2 + " TEXT ,"
                + COLUMN3 + " TEXT ,"
                + COLUMN4 + " TEXT ,"
                + COLUMN5 + " TEXT ,"
                + COLUMN6 + " TEXT ,"
                + COLUMN7 + " TEXT ,"
                + COLUMN8 + " TEXT ,"
                + COLUMN9 + " TEXT ,"
                + COLUMN10 + " TEXT ,"
                + COLUMN11 + " TEXT ,"
                + COLUMN12 + " TEXT ,"
                + COLUMN13 + " TEXT ,"
                + COLUMN14 + " TEXT ,"
                + COLUMN15 + " TEXT ,"
                + COLUMN16 + " TEXT ,"
                + COLUMN17 + " TEXT ,"
                + COLUMN18 + " TEXT ,"
                + COLUMN19 + " TEXT ,"
                + COLUMN20 + " TEXT ,"
                + COLUMN21 + " TEXT ,"
                + COLUMN22 + " TEXT ,"
                + COLUMN23 + " TEXT ,"
                + COLUMN24 + " TEXT ,"
                + COLUMN25 + " TEXT ,"
                + COLUMN26 + " TEXT ,"
                + COLUMN27 + " TEXT ,"
                + COLUMN28 + " TEXT ,"
                + COLUMN29 + " TEXT ,"
                + COLUMN30 + " TEXT ,"
                + COLUMN31 + " TEXT ,"
                + COLUMN32 + " TEXT ,"
                + COLUMN33 + " TEXT ,"
                + COLUMN34 + " TEXT ,"
                + COLUMN35 + " TEXT ,"
                + COLUMN36 + " TEXT ,"
                + COLUMN37 + " TEXT ,"
                + COLUMN38 + " TEXT ,"
                + COLUMN39 + " TEXT ,"
                + COLUMN40 + " TEXT ,"
                + COLUMN41 + " TEXT ,"
                + COLUMN42 + " TEXT ,"
                + COLUMN43 + " TEXT ,"
                + COLUMN44 + " TEXT ,"
                + COLUMN45 + " TEXT ,"
                + COLUMN46 + " TEXT ,"
                + COLUMN47 + " TEXT ,"
                + COLUMN48 + " TEXT ,"
                + COLUMN49 + " TEXT ,"
                + COLUMN50 + " TEXT "
                + " )";
    }

    /**
     * The URI segment UserData addresses user_info_data_v2.
     */
    public static class USERINFODATA implements BaseColumns, UserDataColumns {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_USER_DATA).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.userdata";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.userdata";

        public static Uri buildUserDataSyncUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        public static String getFieldId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    /**
     * Columns for recentchatssync. USERID, FTIME and TTIME are all nullable, and nothing besides
     * _id is unique, so several rows can share one USERID.
     */
    interface RECENTCHATSSYNCCOLUMNS{
        String PKID = "_id";
        String USERID = "USERID";
        String FTIME = "FTIME";
        String TTIME = "TTIME";
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS recentchatssync ("+
                PKID +" INTEGER PRIMARY KEY AUTOINCREMENT not null, "
                +USERID+ " TEXT , "
                +FTIME+ " INT  , "
                +TTIME+ " INT "
                + ") ";
    }

    /**
     * The URI segment RecentChatSync addresses recentchatssync.
     */
    public static class RECENTCHATSSYNC implements BaseColumns,RECENTCHATSSYNCCOLUMNS{
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_RECENTCHATSYNC).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.recentchatssync";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.recentchatssync";
        public static Uri buildRecentChatSyncUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        public static String getFieldId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    /**
     * A two-column log in avlog. _id is AUTOINCREMENT, so SQLite never reuses an id, and insertion
     * order can be recovered by sorting on _id.
     */
    interface AVLOGCOLUMNS{
        String PKID = "_id";
        String ACTION = "ACTION";
        String DATA = "DATA";
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS avlog ("+
                PKID +" INTEGER PRIMARY KEY AUTOINCREMENT not null, "
                +ACTION+ " TEXT , "
                +DATA+ " TEXT "
                + ") ";
    }

    /**
     * The URI segment AVLog addresses avlog.
     */
    public static class AVLOG implements BaseColumns,AVLOGCOLUMNS{
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_AVLOG).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.avlog";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.avlog";
        public static Uri buildAVLogUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        public static String getFieldId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }


    /**
     * Columns for department, keyed by the text id. The COUNT constant is the column memberCount,
     * which defaults to 0.
     */
    interface DepartmentColumns{
        String ID = "id";
        String NAME = "name";
        String PARENT_ID = "parentId";
        String LEAD_ZUID = "leadZuid";
        String LEAD_NAME = "leadName";
        String LEAD_MAIL = "leadMail";
        String PARENT_NAME = "parentName";
        String COUNT = "memberCount";
        String SANITIZED_NAME = "sanitizedName";
        String NEXT_TOKEN = "nextToken";
        /**
         * id is a TEXT primary key, so a duplicate id fails under the default ABORT rule. name,
         * leadZuid and leadName are NOT NULL and memberCount defaults to 0.
         */
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS department ("+
                 ID +" TEXT PRIMARY KEY NOT NULL, "
                +NAME+ " TEXT NOT NULL, "
                +PARENT_ID+ " TEXT , "
                +LEAD_ZUID+ " TEXT NOT NULL, "
                +LEAD_NAME+ " TEXT NOT NULL, "
                +LEAD_MAIL+ " TEXT , "
                +PARENT_NAME+ " TEXT , "
                +COUNT+ " INTEGER NOT NULL DEFAULT 0, "
                +SANITIZED_NAME+ " TEXT, "
                +NEXT_TOKEN+ " TEXT "
                + ") ";
    }

    /**
     * The URI segment Dept addresses department.
     */
    public static class DEPT implements BaseColumns,DepartmentColumns{
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_DEPT).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.dept";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.dept";

        public static Uri buildDeptUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        public static String getFieldId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    /**
     * Every column carries the dept_ prefix, so joining this table with others yields no clashing
     * names. The key (dept_Zuid, dept_Id) lets a user belong to several departments but only once
     * to each.
     */
    interface DepartmentMemberColumns {
        String DEPT_ID = "dept_Id";
        String ZUID = "dept_Zuid";
        String DISPLAY_NAME = "dept_Display_Name";
        String DESIGNATION = "dept_Designation";
        String EMAIL_ID = "dept_Email";

        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS department_members ("
                + ZUID + " TEXT NOT NULL, "
                + DEPT_ID + " TEXT NOT NULL, "
                + DISPLAY_NAME + " TEXT, "
                + DESIGNATION + " TEXT, "
                + EMAIL_ID + " TEXT, "
                + "PRIMARY KEY(`" + ZUID + "`, `" + DEPT_ID + "`))";
    }

    public static class DepartmentMembers implements BaseColumns, DepartmentMemberColumns {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_DEPT_MEMBERS).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.dept_members";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.dept_members";

        public static Uri buildDepartmentMembersUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        /**
         * Returns the projection "dept_Id, dept_Zuid, dept_Designation, dept_Email,
         * dept_Display_Name". Its order differs from CREATE_TABLE, and it fixes the cursor column
         * positions for queries that use it.
         */
        public static String getSelection() {
            return DEPT_ID + ", " + ZUID + ", " + DESIGNATION + ", " + EMAIL_ID + ", " + DISPLAY_NAME;
        }
    }

    /**
     * The up_ prefix keeps these columns apart from the contact columns ZUID, ZOID, SCODE, STYPE,
     * SMSG and LAST_SEEN_TIME when user_presence_v2 is joined with zohocontacts_v2. Rows are keyed
     * by up_ZUID, one per user.
     */
    interface UserPresenceColumns {
        String ZUID = "up_ZUID";
        String ZOID = "up_ZOID";
        String SCODE = "up_SCODE";
        String STYPE = "up_STYPE";
        String SMSG = "up_SMSG";
        String LAST_SEEN_TIME = "up_LAST_SEEN_TIME";
        String MODIFIED_TIME = "up_MODIFIED_TIME";

        /**
         * up_ZUID is the primary key and NOT NULL. up_LAST_SEEN_TIME and up_MODIFIED_TIME are
         * TEXT, so they compare and sort as strings.
         */
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS user_presence_v2 ("
                + ZUID + " TEXT NOT NULL, "
                + ZOID + " TEXT,"
                + SCODE + " INTEGER, "
                + STYPE + " INTEGER, "
                + SMSG + " TEXT, "
                + LAST_SEEN_TIME + " TEXT, "
                + MODIFIED_TIME + " TEXT, "
                + "PRIMARY KEY(`" + ZUID + "`) )";
    }

    public static class UserPresence implements BaseColumns, UserPresenceColumns {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_USER_PRESENCE).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.userpresence";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.userpresence";

        public static Uri buildUserPresenceUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        /**
         * Returns "up_ZUID, up_ZOID, up_SCODE, up_STYPE, up_SMSG, up_LAST_SEEN_TIME,
         * up_MODIFIED_TIME", a single projection string in table order.
         */
        public static String getSelection() {
            return ZUID + ", " + ZOID + ", " + SCODE + ", " + STYPE + ", " + SMSG + ", " + LAST_SEEN_TIME + ", " + MODIFIED_TIME;
        }

        /**
         * Builds a new list of the same seven names in the same order as getSelection. A column
         * added to one must be added to the other so both forms keep matching.
         */
        public static List<String> getSelections() {
            final List<String> selections = new ArrayList<>();
            selections.add(ZUID);
            selections.add(ZOID);
            selections.add(SCODE);
            selections.add(STYPE);
            selections.add(SMSG);
            selections.add(LAST_SEEN_TIME);
            selections.add(MODIFIED_TIME);
            return selections;
        }
    }


    /**
     * Columns for zohochatgmembers. ZUID, GID and DNAME are required; OWNER, ISMEMBER and
     * ISMODERATOR are TEXT, so flag values come back as strings.
     */
    interface ORGGROUPMEMBERCOLUMNS{
        String PKID = "_id";
        String ZUID = "ZUID";
        String DNAME = "DNAME";
        String EMAIL = "EMAIL";
        String OWNER = "OWNER";
        String GID = "GID";
        String ISMEMBER = "ISMEMBER";
        String ISMODERATOR = "ISMODERATOR";
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS zohochatgmembers ("+
                PKID +" INTEGER PRIMARY KEY AUTOINCREMENT not null, "
                +ZUID+ " TEXT not null ,"
                +GID+ " TEXT not null ,"
                +DNAME+ " TEXT not null,"
                +EMAIL+ " TEXT  ,"
                +OWNER+ " TEXT ,"
                +ISMEMBER+ " TEXT     ,"
                +ISMODERATOR+ " TEXT  "
                + ")";

    }

    /**
     * The URI segment grpmember addresses zohochatgmembers.
     */
    public static class ORGGROUPMEMBER implements BaseColumns,ORGGROUPMEMBERCOLUMNS {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_GRPMEMBER).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.orggroupmember";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.orggroupmember";

        public static Uri buildORGGROUPMEMBERUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        public static String getFieldId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    /**
     * This interface holds the geofencing columns, and the class GeoFencingColumns below holds the
     * URIs, the reverse of how the other pairs are named. TAG and CUSTOMTAG are each unique on
     * their own.
     */
    interface GeoFencing{
        String PKID = "_id";
        String TAG = "TAG";
        String CUSTOMTAG = "CUSTOMTAG";
        String LAT = "LAT";
        String LNG = "LNG";
        String RADIUS = "RADIUS";
        /**
         * A row whose TAG, or whose CUSTOMTAG, matches any existing row fails under the default
         * ABORT rule, even if the other value is new. LAT and LNG are stored as TEXT, and RADIUS
         * is a required INTEGER.
         */
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS geofencing ("+
                PKID +" INTEGER PRIMARY KEY AUTOINCREMENT not null, "
                +TAG+ " TEXT not null UNIQUE,"
                +CUSTOMTAG+ " TEXT not null UNIQUE,"
                +LAT+ " TEXT not null ,"
                +LNG+ " TEXT not null ,"
                +RADIUS+ " INTEGER not null "
                + ")";
    }
    /**
     * Despite its name this is the URI holder; its columns come from the GeoFencing interface.
     */
    public static class GeoFencingColumns implements BaseColumns,GeoFencing {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_GEOFENCING).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.geofencing";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.geofencing";

        public static Uri buildGEOFencingUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        public static String getFieldId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    /**
     * Columns for a table named contact, separate from zohocontacts_v2. All four columns are NOT
     * NULL.
     */
    interface PhoneContactColumns {
        String PKID = "_id";
        String ZUID = "ZUID";
        String CONID = "CONID";
        String SIZE = "SIZE";

        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS contact ("+
                PKID +" INTEGER PRIMARY KEY AUTOINCREMENT not null, "
                +CONID+ " TEXT not null ,"
                +SIZE+ " INTEGER not null ,"
                +ZUID+ " TEXT not null "
                + ")";
    }

    /**
     * The URI segment PhoneContact addresses the table named contact.
     */
    public static class PhoneContact implements BaseColumns,PhoneContactColumns{
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_PHONECONTACT).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.phonecontact";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.phonecontact";

        public static Uri buildPhoneContactUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        public static String getFieldId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    /**
     * Columns for pushnotification. SENDER is the only required column besides _id, and rows are
     * never merged, since nothing besides _id is unique.
     */
    interface PushNotificationColumns {
        String PKID = "_id";
        String SENDER = "SENDER";
        String DNAME = "DNAME";
        String TITLE = "TITLE";
        String TYPE = "TYPE";
        String MSG = "MSG";
        String CHID = "CHID";

        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS pushnotification ("+
                PKID +" INTEGER PRIMARY KEY AUTOINCREMENT not null, "
                +CHID+ " TEXT,"
                +SENDER+ " TEXT not null, "
                +DNAME+ " TEXT, "
                +TITLE+ " TEXT, "
                +TYPE+ " INTEGER, "
                +MSG+ " TEXT "
                + ")";
    }

    /**
     * The URI segment PushNotification addresses pushnotification.
     */
    public static class PushNotification implements BaseColumns,PushNotificationColumns {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_PUSH).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.push";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.push";

        public static Uri buildPushUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        public static String getFieldId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    /**
     * Columns for command. ID is NOT NULL UNIQUE and NAME is required. HASSUGGEST is listed apart
     * from the other constants but is a normal column in CREATE_TABLE.
     */
    interface CommandColumns{
        String PKID = "_id";
        String ID = "ID";
        String NAME = "NAME";
        String TYPE = "TYPE";
        String CREATOR = "CREATOR";
        String HINT = "HINT";
        String CNAME = "CNAME";
        String CTIME = "CTIME";
        String TEAMS = "TEAMS";
        String LEVEL = "LEVEL";
        String OPTIONS = "OPTIONS";
        String CHECKSUM = "CHECKSUM";
        String ALLOWEDTYPES = "ALLOWEDTYPES";
        String CLICKTOSEND = "CLICKTOSEND";
        String EXTENSION = "EXTENSION";
        String PERMISSION = "PERMISSION";
        String STORED_APP_ID = "STORED_APP_ID";
        String PHOTOID = "PHOTOID";

        String HASSUGGEST = "HASSUGGEST";

        /**
         * A second command with the same ID fails under the default ABORT rule. Every column
         * except _id, ID and NAME is nullable with no default.
         */
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS command ("+
                PKID +" INTEGER PRIMARY KEY AUTOINCREMENT not null, "
                +ID+ " TEXT not null UNIQUE,"
                +NAME+ " TEXT not null,"
                +TYPE+ " TEXT ,"
                +CREATOR+ " TEXT  ,"
                +HINT+ " TEXT ,"
                +CNAME+ " TEXT     ,"
                +CTIME+ " INTEGER  ,"
                +TEAMS+ " TEXT     ,"
                +LEVEL+ " INTEGER  ,"
                +OPTIONS+ " TEXT ,"
                +CHECKSUM+ " INT            ,"
                +HASSUGGEST+ " INTEGER ,"
                +CLICKTOSEND+ " INTEGER ,"
                +ALLOWEDTYPES+ " TEXT ,"
                +EXTENSION+ " TEXT ,"
                +PERMISSION+ " INTEGER ,"
                +STORED_APP_ID+ " TEXT ,"
                +PHOTOID+ " TEXT "
                + ")";
    }

    /**
     * The URI segment Command addresses command.
     */
    public static class Command implements BaseColumns,CommandColumns {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_COMMAND).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.command";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.command";
        public static Uri buildCommandUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }
        public static String getFieldId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    /**
     * The ID constant is the column ORGID, which is NOT NULL UNIQUE. TEAM_CHANNEL_CREATION_ALLOWED
     * defaults to 1, so a group inserted without it reads back 1.
     */
    interface ORGGROUPLISTCOLUMNS{
        String PKID = "_id";
        String ID = "ORGID";
        String NAME = "NAME";
        String DESC = "DESC";
        String ISCREATOR = "ISCREATOR";
        String ISADMIN = "ISADMIN";
        String CHECKSUM = "CHECKSUM";
        String OWNERID = "OWNERID";
        String OWNERNAME = "OWNERNAME";
        String TEAM_CHANNEL_CREATION_ALLOWED = "TEAM_CHANNEL_CREATION_ALLOWED";

        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS zohochatorggroup ("+
                PKID +" INTEGER PRIMARY KEY AUTOINCREMENT not null, "
                +ID+ " TEXT not null UNIQUE,"
                +NAME+ " TEXT not null,"
                +DESC+ " TEXT ,"
                +ISCREATOR+ " INTEGER  ,"
                +ISADMIN+ " INTEGER ,"
                +CHECKSUM+ " TEXT     ,"
                +OWNERID+ " TEXT  ,"
                +OWNERNAME+ " TEXT ,"
                +TEAM_CHANNEL_CREATION_ALLOWED+ " INTEGER DEFAULT 1"
                + ")";
    }

    /**
     * The URI segment ORGGroup addresses zohochatorggroup.
     */
    public static class ORGGroupList implements BaseColumns,ORGGROUPLISTCOLUMNS {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_ORGGROUP).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.orggroup";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.orggroup";

        public static Uri buildORGGroupUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        public static String getFieldId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    /**
     * Columns for NearbyPlaces. LAT and LNG are TEXT, so numeric comparisons on them need an
     * explicit cast in SQL.
     */
    interface NearbyLocColumns{
        String PKID = "_id";
        String NAME = "NAME";
        String VICINITY = "VICINITY";

        String LAT = "LAT";
        String LNG = "LNG";

        String UC = "UC";

        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS NearbyPlaces ("+
                PKID +" INTEGER PRIMARY KEY AUTOINCREMENT not null, "
                +NAME+ " TEXT, "
                +VICINITY+ " TEXT, "
                +LAT+ " TEXT  , "
                +LNG+ " TEXT  , "
                +UC+ " INTEGER "
                + ") ";
    }

    /**
     * The URI segment NearByLOC addresses NearbyPlaces.
     */
    public static class NearByLoc implements BaseColumns,NearbyLocColumns {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_NEARBYLOC).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.nearbyloc";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.nearbyloc";

        public static Uri buildNearByLocUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        public static String getFieldId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    /**
     * Columns for msgactions. ID is neither required nor unique, LEVEL is TEXT here but INTEGER in
     * command, and MAX_SELECTION is NOT NULL DEFAULT 0.
     */
    interface MSGACTIONCOLUMNS {
        String PKID = "_id";
        String ID = "ID";
        String NAME = "NAME";
        String CREATOR = "CREATOR";
        String CREATOR_NAME = "CREATOR_NAME";
        String TEAMS = "TEAMS";
        String LEVEL = "LEVEL";
        String TYPE = "TYPE";
        String HINT = "HINT";
        String PERMISSION = "PERMISSION";
        String ALLOWEDTYPES = "ALLOWEDTYPES";
        String STORE_APP_ID = "STORE_APP_ID";
        String EXTENSION = "EXTENSION";
        String MAX_SELECTION = "MAX_SELECTION";

        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS msgactions ("
                + PKID + " INTEGER PRIMARY KEY AUTOINCREMENT not null, "
                + ID + " TEXT , "
                + NAME + " TEXT, "
                + CREATOR + " TEXT  , "
                + CREATOR_NAME + " TEXT  , "
                + TEAMS + " TEXT , "
                + LEVEL + " TEXT , "
                + TYPE + " TEXT  , "
                + HINT + " TEXT , "
                + PERMISSION + " INTEGER , "
                + ALLOWEDTYPES + " TEXT , "
                + STORE_APP_ID + " TEXT , "
                + EXTENSION + " TEXT , "
                + MAX_SELECTION + " INTEGER NOT NULL DEFAULT 0 "
                + ") ";
    }

    /**
     * The URI segment MessageAction addresses msgactions; there is no getFieldId here.
     */
    public static class MessageAction implements BaseColumns, MSGACTIONCOLUMNS {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_MSGACTION).build();
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.zohochat.msgactions";
        public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.zohochat.msgactions";

        public static Uri buildMessageActionUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }
    }

    /**
     * Columns for messagesync. CHID is required and not unique, so a chat can have several rows,
     * each with its own STARTTIME and ENDTIME.
     */
    interface MESSAGESYNCCOLUMNS{
        String PKID = "_id";
        String CHID = "CHID";
        String STARTTIME = "STARTTIME";
        String ENDTIME = "ENDTIME";
        String SYNC = "SYNC";
        String HASTOP = "HASTOP";

        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS messagesync ("+
                PKID +" INTEGER PRIMARY KEY AUTOINCREMENT not null, "
                +CHID+ " TEXT not null,"
                +STARTTIME+ " INT  ,"
                +ENDTIME+ " INT  ,"
                +SYNC+ " INT  ,"
                +HASTOP+ " INT  "
                + ")";
    }

    /**
     * The URI segment MsgSync addresses messagesync.
     */
    public static class MessageSync implements BaseColumns, MESSAGESYNCCOLUMNS {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_MSGSYNC).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.msgsync";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.msgsync";

        public static Uri buildMsgSyncUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        public static String getFieldId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }


    /**
     * Columns for bot. There is no _id column; the text ID is the primary key. bot_participation
     * and is_default are lowercase, unlike the rest.
     */
    interface BotColumns{
        String ID = "ID";
        String NAME = "NAME";
        String CHID = "CHID";
        String DESC = "DESC";
        String CREATOR = "CREATOR";
        String CREATOR_NAME = "CREATOR_NAME";
        String UNIQUENAME = "UNIQUENAME";
        String HANDLES = "HANDLES";
        String TEAMS = "TEAMS";
        String TYPE = "TYPE";
        String SCOPE = "SCOPE";
        String PHOTOID = "PHOTOID";
        String STATUSMSG = "STATUSMSG";
        String USERCOUNT = "USERCOUNT";
        String SUBSCRIBED = "SUBSCRIBED";
        String STORE_APP_ID = "STORE_APP_ID";
        String PERMISSION = "PERMISSION";
        String APPDETAILS = "APPDETAILS";
        String BOT_PARTICIPATION = "bot_participation";
        String IS_DEFAULT ="is_default";

        /**
         * The key name is single-quoted, which SQLite reads as a column name there. IS_DEFAULT
         * defaults to 0, and a repeated ID fails under the default ABORT rule.
         */
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS bot ("+
                ID +" TEXT NOT NULL, "
                +NAME+ " TEXT, "
                +CHID+ " TEXT , "
                +DESC+ " TEXT, "
                +CREATOR+ " TEXT  , "
                +CREATOR_NAME+ " TEXT  , "
                +UNIQUENAME+ " TEXT  , "
                +HANDLES+ " TEXT , "
                +TEAMS+ " TEXT , "
                +TYPE+ " INT  , "
                +SCOPE+ " TEXT , "
                +PHOTOID+ " TEXT , "
                +STATUSMSG+ " TEXT , "
                +USERCOUNT+ " TEXT , "
                +SUBSCRIBED+ " INTEGER , "
                +STORE_APP_ID+ " TEXT , "
                +PERMISSION+ " INTEGER , "
                +APPDETAILS+ " TEXT , "
                +BOT_PARTICIPATION+ " TEXT, "
                +IS_DEFAULT+ " INTEGER DEFAULT 0,"
                +" PRIMARY KEY ('" + ID + "'))";
    }

    /**
     * The URI segment Bot addresses bot.
     */
    public static class BOT implements BaseColumns,BotColumns {

        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_BOT).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.bot";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.bot";

        public static Uri buildBotUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        public static String getFieldId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }


    /**
     * The CHATID constant is the column BOT_CHATID. Rows are keyed by (MSGUID, BOT_CHATID), and
     * the file fields default to NULL until filled in.
     */
    interface GCFileUploadInfoColumns{
        String MSGUID = "MSGUID";
        String CHATID = "BOT_CHATID";
        String FILE_CONTENT_TYPE ="FILE_CONTENT_TYPE";
        String FILE_UPLOADED_NAME = "FILE_UPLOADED_NAME";
        String FILE_UPLOADED_ID = "FILE_UPLOADED_ID";
        String DISK_CACHE_URI = "DISK_CACHE_URI";

        /**
         * MSGUID and BOT_CHATID are NOT NULL. A second row for the same pair fails under the
         * default ABORT rule unless replaced.
         */
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS gc_file_upload_info("+
                FILE_CONTENT_TYPE +" TEXT DEFAULT NULL, "
               +FILE_UPLOADED_NAME +" TEXT DEFAULT NULL, "
               +FILE_UPLOADED_ID +" TEXT DEFAULT NULL, "
               +MSGUID +" TEXT NOT NULL, "
               +CHATID+ " TEXT NOT NULL, "
               +DISK_CACHE_URI+ " TEXT DEFAULT NULL, "
               +" PRIMARY KEY(`" + MSGUID + "`, `" + CHATID + "`)"+
                ")";
    }

    /**
     * The URI segment GCFileUpload addresses gc_file_upload_info.
     */
    public static class GCFileUpload implements BaseColumns,GCFileUploadInfoColumns {

        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_GC_FILE_UPLOAD).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.gc_file_upload";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.gc_file_upload";

        public static Uri buildGCFileUploadUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }
    }

    /**
     * Columns for guestchatmembers. Every column except _id is nullable, FLAG defaults to 0, and
     * nothing prevents the same CHATID and USERID pair from appearing twice.
     */
    interface GuestChatMembersColumns {
        String PKID ="_id";
        String CHATID = "CHATID";
        String USERID = "USERID";
        String EMAILID ="EMAILID";
        String PHOTOID = "PHOTOID";
        String STATUS = "STATUS";
        String FLAG = "FLAG";
        String DNAME = "DNAME";


        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS guestchatmembers ("+
                PKID +" INTEGER PRIMARY KEY AUTOINCREMENT not null, "
                +CHATID+ " TEXT,"
                +USERID+ " TEXT,"
                +EMAILID+ " TEXT,"
                +PHOTOID+ " TEXT,"
                +STATUS+ " INT,"
                +FLAG+ " INT DEFAULT 0,"
                +DNAME+ " TEXT "
                +")";
    }
    /**
     * The URI segment GuestChatMembers addresses guestchatmembers.
     */
    public static class GuestChatMembers implements BaseColumns, GuestChatMembersColumns {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_GUESTCHATMEMBERS).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.guestchatmembers";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.guestchatmembers";

        public static Uri buildGuestChatMembersUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }
    }

    /**
     * Declared before STARSCOLUMNS, which Java allows for nested types. PATH_STARS serves as both
     * the URI segment and the table name.
     */
    public static class Stars implements BaseColumns, STARSCOLUMNS {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_STARS).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.stars";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.stars";

        public static Uri buildStarsUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        public static String getFieldId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    /**
     * Mirrors many message columns and adds TITLE, JOINED, CTYPE, RECEIVER and ADDINFO, which
     * zohochathistorymessage does not have.
     */
    interface STARSCOLUMNS {
        String PKID = "_id";
        String CHATID = "CHATID";
        String ZUID = "ZUID";
        String DNAME = "DNAME";
        String TITLE = "TITLE";
        String MESSAGE = "MESSAGE";
        String MSGID = "MSGID";
        String JOINED = "JOINED";
        String TYPE = "TYPE";
        String CTYPE = "CTYPE";
        String STATUS = "STATUS";
        String META = "META";
        String RECEIVER = "RECEIVER";
        String STIME = "STIME";
        String FILEPATH = "FILEPATH";
        String STAR = "STAR";
        String ISTEMP = "ISTEMP";
        String MSGUID = "MSGUID";
        String VISIBILITY = "VISIBILITY";
        String REVISION = "REVISION";
        String ADDINFO = "ADDINFO";
        String MODIFIED = "MODIFIED";


        /**
         * VISIBILITY defaults to 1 and REVISION to 0, as in the message table. There is no UNIQUE
         * constraint, so unlike zohochathistorymessage a repeated message is not replaced
         * automatically and adds another row.
         */
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + PATH_STARS + " (" +
                PKID + " INTEGER PRIMARY KEY AUTOINCREMENT not null, "
                + CHATID + " TEXT                  ,"
                + ZUID + " TEXT                  ,"
                + DNAME + " TEXT      ,"
                + TITLE + " TEXT      ,"
                + MESSAGE + " TEXT ,"
                + MSGID + " TEXT  ,"
                + JOINED + " TEXT  ,"
                + TYPE + " INT  ,"
                + CTYPE + " TEXT  ,"
                + STATUS + " INT  ,"
                + META + " TEXT  ,"
                + RECEIVER + " TEXT  ,"
                + STIME + " INT  ,"
                + FILEPATH + " INT  ,"
                + STAR + " INT , "
                + ISTEMP + " INT , "
                + MSGUID + " TEXT  ,"
                + VISIBILITY + " INT DEFAULT 1 ,"
                + REVISION + " INT DEFAULT 0 ,"
                + ADDINFO + " TEXT ,"
                + MODIFIED + " INT "
                + ")";
    }


    /**
     * Columns for messageversion. Several rows may share a MSGUID, one per stored version; CHID,
     * MSGUID and TIME are required, and TIME is TEXT.
     */
    interface MessageVersionColumns{
        String PKID = "_id";
        String CHID = "CHID";
        String MSGUID = "MSGUID";
        String MSG = "MSG";
        String TIME = "TIME";
        String METAEDIT = "METAEDIT";

        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS messageversion ("+
                PKID +" INTEGER PRIMARY KEY AUTOINCREMENT not null, "
                +CHID +" TEXT not null ,"
                +MSGUID +" TEXT not null ,"
                +MSG +" TEXT          ,"
                +TIME +" TEXT not null ,"
                +METAEDIT +" TEXT "
                + ")";
    }

    /**
     * The URI segment MessageVersion addresses messageversion.
     */
    public static class MessageVersion implements BaseColumns, MessageVersionColumns {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_MESSAGEVERSION).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.messageversion";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.messageversion";

        public static Uri buildMessageVersionUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }
    }

    /**
     * Rows in search_relevance are keyed by the KEYWORD text. A second row for the same keyword
     * fails under the default ABORT rule unless replaced, and CREATED_TIME is required.
     */
    interface SearchRelevanceColumns{
        String PKID = "_id";
        String KEYWORD = "KEYWORD";
        String CREATED_TIME = "CREATED_TIME";
        String RESPONSE_CHAT_IDS = "RESPONSE_CHAT_IDS";

        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS search_relevance ("+
                KEYWORD +" TEXT PRIMARY KEY NOT NULL, "
                +CREATED_TIME +" INTEGER NOT NULL,"
                +RESPONSE_CHAT_IDS +" TEXT "
                + ")";
    }

    /**
     * The URI segment SearchRelevance addresses search_relevance.
     */
    public static class SearchRelevance implements BaseColumns, SearchRelevanceColumns {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_SEARCH_RELEVANCE).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.searchrelevance";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.searchrelevance";

        public static Uri buildSearchRelevanceOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }
    }

    /**
     * Columns for message_reactions. Nothing besides _id is unique, so the schema allows the same
     * MSGUID, ZOMOJI_CODE and ZUID to appear more than once. AM_I_REACTED defaults to 0 and RCOUNT
     * is nullable.
     */
    interface MessageReactionsColumns{
        String PKID = "_id";
        String MSGUID ="MSGUID";
        String ZOMOJI_CODE ="ZOMOJI_CODE";
        String REACTED_TIME = "REACTED_TIME";
        String ZUID ="ZUID";
        String AM_I_REACTED = "AM_I_REACTED";
        String DNAME ="DNAME";
        String CHATID = "CHATID";
        String RCOUNT = "RCOUNT";

        /**
         * MSGUID, ZOMOJI_CODE, REACTED_TIME, ZUID, DNAME and CHATID are NOT NULL, so an insert
         * must supply all six.
         */
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS message_reactions ("+
                PKID +" INTEGER PRIMARY KEY AUTOINCREMENT not null, "
                +MSGUID +" TEXT not null ,"
                +ZOMOJI_CODE+ " TEXT not null ,"
                +REACTED_TIME+ " INT not null,"
                +ZUID+ " TEXT not null ,"
                +AM_I_REACTED+ " INT DEFAULT 0,"
                +DNAME+ " TEXT not null ,"
                +CHATID+ " TEXT not null ,"
                +RCOUNT+ " INT "
                + ")";
    }

    /**
     * The URI segment MessageReactions addresses message_reactions.
     */
    public static class MessageReactions implements BaseColumns, MessageReactionsColumns {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_MESSAGE_REACTIONS).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.messagereactions";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.messagereactions";

        public static Uri buildMessageReactionsUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }
    }

    /**
     * Columns for reminders. ID is a required text value but not unique. TIME is INT while
     * MESSAGE_TIME is TEXT, and RECURRENCE is the lowercase column recurrence.
     */
    interface ReminderColumns{
        String PKID = "_id";
        String ID = "ID";
        String CREATOR_ID = "CREATOR_ID";
        String CREATOR_NAME = "CREATOR_NAME";
        String CREATION_TIME = "CREATION_TIME";
        String CONTENT = "CONTENT";
        String TIME = "TIME";
        String MESSAGE_TIME = "MESSAGE_TIME";
        String CHAT_ID = "CHAT_ID";
        String SENDER_ID = "SENDER_ID";
        String DELETED = "DELETED";
        String OFFLINE_ACTIONS = "OFFLINE_ACTIONS";
        String SYNC_STATUS = "SYNC_STATUS";
        String MESSAGE = "MESSAGE";
        String SEARCH_CONTENT = "SEARCH_CONTENT";
        String RECURRENCE = "recurrence";
        String ASSIGNED_TO = "ASSIGNED_TO";


        /**
         * Apart from _id and ID, every column is nullable with no default, so SYNC_STATUS and
         * DELETED read back null when omitted.
         */
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS reminders ("+
                PKID +" INTEGER PRIMARY KEY AUTOINCREMENT not null, "
                +ID +" TEXT not null, "
                +CREATOR_ID +" TEXT , "
                +CREATOR_NAME +" TEXT , "
                +CREATION_TIME +" INT , "
                +CONTENT +" TEXT , "
                +TIME +" INT , "
                +MESSAGE_TIME +" TEXT , "

                +CHAT_ID+" TEXT , "
                +SENDER_ID +" TEXT , "
                +DELETED +" INT , "

                +OFFLINE_ACTIONS +" TEXT , "
                +SYNC_STATUS +" INT , "
                +MESSAGE +" TEXT , "
                +SEARCH_CONTENT +" TEXT ,"
                +RECURRENCE +" TEXT"

                +" )";
    }

    /**
     * The ASSIGNEE_ prefix keeps these names apart from CHAT_ID, DELETED and other columns of
     * reminders when the two tables are joined. REMINDER_ID is the only required column besides
     * _id.
     */
    interface ReminderAssigneesColumns{
        String PKID = "_id";
        String REMINDER_ID = "ASSIGNEE_REMINDER_ID";
        String ZUID = "ASSIGNEE_ZUID";
        String NAME = "ASSIGNEE_NAME";
        String COMPLETED = "ASSIGNEE_COMPLETED";
        String COMPLETED_TIME = "ASSIGNEE_COMPLETED_TIME";
        String CHAT_ID = "ASSIGNEE_CHAT_ID";
        String TITLE = "ASSIGNEE_TITLE";
        String SNOOZED_TIME = "ASSIGNEE_SNOOZED_TIME";
        String DELETED = "ASSIGNEE_DELETED";



        /**
         * Nothing besides _id is unique, so the schema does not stop one ASSIGNEE_ZUID from
         * appearing twice under the same ASSIGNEE_REMINDER_ID.
         */
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS reminder_assignees ("+
                PKID +" INTEGER PRIMARY KEY AUTOINCREMENT not null, "
                +REMINDER_ID +" TEXT not null, "
                +ZUID +" TEXT , "
                +NAME +" TEXT , "
                +COMPLETED +" INT , "
                +COMPLETED_TIME +" INT , "
                +CHAT_ID +" TEXT , "
                +TITLE +" TEXT , "
                +SNOOZED_TIME +" INT , "
                +DELETED +" INT"
                +" ) ";
    }


    /**
     * Columns for the Mentions table. Besides the message columns it carries MENTIONEDID,
     * MENTIONON, CHANNELS, UNREAD and MINE.
     */
    interface MENTIONSCOLUMNS{
        String PKID = "_id";
        String CHATID ="CHATID";
        String ZUID ="ZUID";
        String DNAME ="DNAME";
        String TITLE ="TITLE";
        String MESSAGE ="MESSAGE";
        String MSGID ="MSGID";
        String MENTIONEDID ="MENTIONEDID";
        String MENTIONON="MENTIONON";
        String JOINED ="JOINED";
        String CHANNELS ="CHANNELS";
        String TYPE ="TYPE";
        String CTYPE ="CTYPE";
        String STATUS ="STATUS";
        String META ="META";
        String UNREAD = "UNREAD";
        String MINE = "MINE";
        String STIME ="STIME";
        String FILEPATH ="FILEPATH";
        String ISTEMP ="ISTEMP";
        String MSGUID ="MSGUID";
        String VISIBILITY ="VISIBILITY";
        String REVISION ="REVISION";
        String MODIFIED ="MODIFIED";
        String ADDINFO ="ADDINFO";

        /**
         * The table name comes from PATH_MENTIONS. VISIBILITY defaults to 1, REVISION to 0, and
         * there is no uniqueness beyond _id.
         */
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "+PATH_MENTIONS+" ("+
                PKID +" INTEGER PRIMARY KEY AUTOINCREMENT not null, "
                +CHATID +" TEXT                  ,"
                +ZUID +" TEXT                  ,"
                +DNAME +" TEXT      ,"
                +TITLE +" TEXT      ,"
                +MESSAGE +" TEXT ,"
                +MSGID +" TEXT  ,"
                +MENTIONEDID +" TEXT ,"
                +MENTIONON +" INT     ,"
                +JOINED +" TEXT  ,"
                +CHANNELS +" TEXT     ,"
                +TYPE +" INT  ,"
                +CTYPE +" TEXT  ,"
                +STATUS +" INT  ,"
                + META + " TEXT  ,"
                + UNREAD + " INT  ,"
                + MINE + " INT  ,"
                + STIME +" INT  ,"
                +FILEPATH +" INT  ,"
                +ISTEMP +" INT  ,"
                +MSGUID +" TEXT ,"
                +VISIBILITY +" INT  DEFAULT 1,"
                +REVISION +" INT DEFAULT 0 ,"
                +ADDINFO +" TEXT ,"
                +MODIFIED +" INT "
                + ")";
    }
    /**
     * PATH_MENTIONS is shared by this URI and by the table name.
     */
    public static class Mentions implements BaseColumns, MENTIONSCOLUMNS {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_MENTIONS).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.mentions";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.mentions";

        public static Uri buildMentionsUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        public static String getFieldId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    /**
     * The URI segment Reminders addresses reminders.
     */
    public static class Reminders implements BaseColumns, ReminderColumns {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_REMINDERS).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.reminders";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.reminders";

        public static Uri buildRemindersUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }
    }
    /**
     * The URI segment ReminderAssignees addresses reminder_assignees.
     */
    public static class ReminderAssignees implements BaseColumns, ReminderAssigneesColumns {
        public static final Uri CONTENT_URI = base_content_uri.buildUpon().appendPath(PATH_REMINDER_ASSIGNEES).build();
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.zohochat.reminderassignees";
        public static final String CONTENT_TYPE_ITEM =
                "vnd.android.cursor.item/vnd.zohochat.reminderassignees";

        /**
         * Shares its name with Reminders.buildRemindersUriOnId, but this one builds on
         * ReminderAssignees.CONTENT_URI, so the qualifying class decides which table the URI
         * targets.
         */
        public static Uri buildRemindersUriOnId(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }
    }
}
