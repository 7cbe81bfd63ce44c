/*
 * Upgrades the local chat database schema and the stored preferences from one version to the next.
 * handleMigration is the entry point. For versions below 111 it rebuilds every table through the
 * caller's createTables and resets stored preferences. It then walks each version from oldVersion
 * up to newVersion and hands each one to a per-step method. Each step method sends its SQL through
 * DBHelper.execSQLInTransaction; most wrap it in try/catch so a failed statement is logged and the
 * upgrade goes on, while a few let the exception reach the caller. Steps assume ascending order,
 * since later ones alter tables that earlier ones create, such as thread_data built in
 * handleMigration106To107 and altered in handleMigration111To112.
 */
package com.zoho.cliq.chatclient.local.provider

import android.content.Context
import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.expressions.ExpressionsUtil
import com.zoho.cliq.chatclient.utils.AcknowledgementUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.wms.common.HttpDataWraper

import java.util.Hashtable

/**
 * Holds no state of its own; every method receives the open database handle as Any and passes it
 * unchanged to DBHelper, and some also read or edit the per-user SharedPreferences.
 */
object MigrationHelper {

    /**
     * For any oldVersion below 111, all tables are dropped and rebuilt before the step loop runs.
     * For those versions the preferences stored under dbName are then reset. Only versions 110 to 114
     * have a step here; any other version in the range is skipped.
     */
    fun handleMigration(db: Any, dbName: String, oldVersion: Int, newVersion: Int, createTables: () -> Unit) {
        // Tables are dropped before createTables runs, so the rebuilt schema replaces the old one.
        // Neither call is caught here, so a failure in either propagates to the caller and neither
        // the preference reset nor the step loop runs.
        if (oldVersion < 111) {
            DBHelper.dropAllTables(db)
            createTables()
        }
        // The preference reset runs only after the rebuild and inside its own try, so a failure
        // here is reported as non-fatal and the step loop below still runs.
        if (oldVersion < 111) try {
            // This preference file is looked up by dbName, not by a user's zuid as in the per-step
            // methods.
            val sharedPrefs = CommonUtil.getMySharedPreference(CliqSdk.getAppContext() as Context, dbName)
            // The three kept values must be read before the clear on the next lines, because after
            // it they are gone.
            val serviceConfig = sharedPrefs.getString("serviceconfig" , null)
            val userProps = sharedPrefs.getString("userprops" , null)
            val orgProps = sharedPrefs.getString("orgprops" , null)
            // The clear and the restore use two separate editors; apply updates the in-memory copy
            // at once, so the puts on the second editor land after the clear.
            sharedPrefs.edit().clear().apply()
            val editor = sharedPrefs.edit()
            // Only non-null values are written back, so a key that was missing before the reset
            // stays missing.
            if (serviceConfig != null) {
                editor.putString("serviceconfig", serviceConfig)
            }
            if (userProps != null) {
                editor.putString("userprops", userProps)
            }
            if (orgProps != null) {
                editor.putString("orgprops", orgProps)
            }
            editor.apply()

            // The migration is reported only when a current user exists. For example, oldVersion
            // 105 and newVersion 115 give the version entry "oldVersion:105, newVersion:115".
            if(CommonUtil.getCurrentUser()!=null){
                val hashTable = Hashtable<String,String>()
                hashTable["type"] = "destructive migration"
                hashTable["version"] = "oldVersion:" + oldVersion + ", newVersion:" + newVersion
                // The two entries are turned into one string by HttpDataWraper and handed to
                // AcknowledgementUtil, which is started at once.
                val data: String = HttpDataWraper.getString(hashTable)
                val acknowledgement: AcknowledgementUtil =
                    AcknowledgementUtil(CommonUtil.getCurrentUser(), data)
                acknowledgement.start()
            }

        } catch (e: Exception){
            // Any failure while saving or restoring preferences or building the acknowledgement
            // ends up here.
            CliqSdk.setNonFatalException(e)
        }

        // until excludes newVersion, so each step is named by the version it upgrades from. For
        // example, oldVersion 112 and newVersion 115 run versions 112, 113 and 114.
        for (version in oldVersion until newVersion) {
            when (version) {
                110 -> handleMigration110To111(db)
                111 -> handleMigration111To112(db)
                112 -> handleMigration112To113(db)
                113 -> handleMigration113To114(db)
                // This step needs a CliqUser; with no current user it is skipped, and nothing here
                // runs it later.
                114 -> CommonUtil.getCurrentUser()?.let { handleMigration114To115(db, it) }
            }
        }
    }

    /**
     * Both indexes share one try, so if the first fails the second is not attempted. A unique
     * index cannot be built while duplicate keys exist in the table, which would land in this
     * catch.
     */
    fun handleMigration87To88(db: Any) {
        try {
            DBHelper.execSQLInTransaction(db,"CREATE UNIQUE INDEX IF NOT EXISTS index_zohochathistory_CHATID ON zohochathistory (CHATID)")
            DBHelper.execSQLInTransaction(db,"CREATE UNIQUE INDEX IF NOT EXISTS index_zohochathistorymessage_CHATID_STIME ON zohochathistorymessage (CHATID,STIME)")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Changes nothing; it only logs the handle.
     */
    fun handleMigration88To89(db: Any) {
        Log.d("Migration", "Dummy migration : $db")
    }

    /**
     * If the column already exists SQLite rejects the ALTER, and the index creation after it in
     * the same try is skipped.
     */
    fun handleMigration89To90(db: Any) {
        try {
            DBHelper.execSQLInTransaction(db,"ALTER TABLE zohocontacts_v2 ADD COLUMN LAST_SEEN_TIME TEXT DEFAULT NULL")
            DBHelper.execSQLInTransaction(db,"CREATE UNIQUE INDEX IF NOT EXISTS index_zohocontacts_v2_ZUID ON zohocontacts_v2 (ZUID)")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Both columns are added in one try, so a failure on Mentions also skips Stars.
     */
    fun handleMigration90To91(db: Any) {
        try {
            DBHelper.execSQLInTransaction(db,"ALTER TABLE Mentions ADD COLUMN ADDINFO TEXT DEFAULT NULL")
            DBHelper.execSQLInTransaction(db,"ALTER TABLE Stars ADD COLUMN ADDINFO TEXT DEFAULT NULL")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * One row per user, keyed by up_ZUID.
     */
    fun handleMigration91To92(db: Any) {
        try {
            DBHelper.execSQLInTransaction(db, "CREATE TABLE IF NOT EXISTS `user_presence` (`up_ZUID` TEXT NOT NULL, `up_ZOID` TEXT, `up_SCODE` INTEGER, `up_STYPE` INTEGER, `up_SMSG` TEXT, `up_LAST_SEEN_TIME` TEXT, `up_MODIFIED_TIME` TEXT, PRIMARY KEY(`up_ZUID`))")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    fun handleMigration92To93(db: Any) {
        try {
            DBHelper.execSQLInTransaction(db,"ALTER TABLE zohocontacts_v2 ADD COLUMN PRESENCE_KEY TEXT DEFAULT NULL")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Drop and create sit in separate tries, so user_presence_v2 is still created when the drop
     * fails.
     */
    fun handleMigration93To94(db: Any) {
        try {
            DBHelper.execSQLInTransaction(db,"DROP TABLE IF EXISTS `user_presence`")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            DBHelper.execSQLInTransaction(db,"CREATE TABLE IF NOT EXISTS user_presence_v2 (up_ZUID TEXT NOT NULL, up_ZOID TEXT,up_SCODE INTEGER, up_STYPE INTEGER, up_SMSG TEXT, up_LAST_SEEN_TIME TEXT, up_MODIFIED_TIME TEXT, PRIMARY KEY(`up_ZUID`) )")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Repeats indexes from handleMigration87To88 and handleMigration89To90 and adds one on
     * zohochannel; IF NOT EXISTS makes the repeats no-ops.
     */
    fun handleMigration94To95(db: Any){
        try {
            DBHelper.execSQLInTransaction(db,"CREATE UNIQUE INDEX IF NOT EXISTS index_zohochathistory_CHATID ON zohochathistory (CHATID)")
            DBHelper.execSQLInTransaction(db,"CREATE UNIQUE INDEX IF NOT EXISTS index_zohochannel_CHATID ON zohochannel (CHATID,OCID)")
            DBHelper.execSQLInTransaction(db,"CREATE UNIQUE INDEX IF NOT EXISTS index_zohochathistorymessage_CHATID_STIME ON zohochathistorymessage (CHATID,STIME)")
            DBHelper.execSQLInTransaction(db,"CREATE UNIQUE INDEX IF NOT EXISTS index_zohocontacts_v2_ZUID ON zohocontacts_v2 (ZUID)")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Existing rows take MATCHSCORE 0 from the default.
     */
    fun handleMigration95To96(db: Any){
        try {
            DBHelper.execSQLInTransaction(db, "ALTER TABLE zohochannel ADD COLUMN MATCHSCORE INT DEFAULT 0")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Both columns are added in one try; a failure on the first skips the second.
     */
    fun handleMigration96To97(db: Any){
        try {
            DBHelper.execSQLInTransaction(db,"ALTER TABLE zohochathistory ADD COLUMN UNREADREACTIONMSGUID TEXT DEFAULT NULL")
            DBHelper.execSQLInTransaction(db,"ALTER TABLE zohochathistory ADD COLUMN UNREADMSGUID TEXT DEFAULT NULL")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * The composite key allows one row per user per department.
     */
    fun handleMigration97To98(db: Any){
        try {
            DBHelper.execSQLInTransaction(db, "CREATE TABLE IF NOT EXISTS department_members (dept_Zuid TEXT NOT NULL, dept_Id TEXT NOT NULL, dept_Display_Name TEXT, dept_Designation TEXT, dept_Email TEXT, PRIMARY KEY(`dept_Zuid`, `dept_Id`))")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    fun handleMigration98To99(db: Any){
        Log.d("Migration", "Dummy migration : $db")
    }

    /**
     * The ALTER failure is caught before the preference work, so the keys are still removed; a
     * null cliqUser leaves the preferences untouched.
     */
    fun handleMigration99To100(db: Any,cliqUser: CliqUser?){
        try {
            DBHelper.execSQLInTransaction(db, "ALTER TABLE zohochannel ADD COLUMN DEFAULT_FOR_ME INTEGER DEFAULT 0")
        } catch (e: Exception) {
           Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        if (cliqUser != null) {
            val sharedPrefs =
                CommonUtil.getMySharedPreference(CliqSdk.getAppContext() as Context, cliqUser.zuid)
            val editor = sharedPrefs.edit()
            editor.remove("channelsynctime")
            editor.remove("chsynctime")
            editor.remove("admin")
            editor.apply()
        }
    }

    fun handleMigration100To101(db: Any){
        Log.d("Migration", "Dummy migration : $db")
    }

    /**
     * Takes no database handle; a failure is only logged.
     */
    fun handleMigration101To102(cliqUser: CliqUser){
        try {
            ContactsDataHelper.resetWMSPresenceAndUsersSync(cliqUser)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * The two columns share one try, so a failure adding IS_MODERATED skips DLP_STATUS.
     */
    fun handleMigration102To103(db: Any){
        try {
            DBHelper.execSQLInTransaction(db, "ALTER TABLE zohochathistorymessage ADD COLUMN IS_MODERATED INT DEFAULT 0;")
            DBHelper.execSQLInTransaction(db, "ALTER TABLE zohochathistorymessage ADD COLUMN DLP_STATUS TEXT DEFAULT NULL;")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * No try here, so a failure reaches whoever called this step.
     */
    fun handleMigration103To104(db: Any){
        DBHelper.execSQLInTransaction(db, "CREATE INDEX IF NOT EXISTS index_messagesync_CHID ON messagesync (CHID)")
    }

    /**
     * Like the step above, a failure is not caught here.
     */
    fun handleMigration104To105(db: Any){
        DBHelper.execSQLInTransaction(db, "CREATE INDEX IF NOT EXISTS index_messagereaction_MSGUID_ZOMOJI_CODE ON message_reactions (MSGUID,ZOMOJI_CODE)")
    }

    fun handleMigration105To106(db: Any){
        try {
            DBHelper.execSQLInTransaction(db, "ALTER TABLE bot ADD COLUMN is_default INTEGER DEFAULT 0")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Preference keys are removed first and outside any try, so a failure there stops the whole
     * step before any SQL runs.
     */
    fun handleMigration106To107(db: Any,cliqUserId:String){
        val sharedPrefs = CommonUtil.getMySharedPreference(cliqUserId)
        val editor = sharedPrefs.edit()
        editor.remove("hsyncftime")
        editor.remove("bot_sync_tkn")
        editor.apply()
        // Each group of statements below has its own try, so a failure in one group does not skip
        // the others.
        try {
            DBHelper.execSQLInTransaction(db, "ALTER TABLE zohochannel ADD COLUMN SANITIZED_NAME TEXT DEFAULT NULL")
            DBHelper.execSQLInTransaction(db, "ALTER TABLE zohochathistory ADD COLUMN SANITIZED_NAME TEXT DEFAULT NULL")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            DBHelper.execSQLInTransaction(db, "CREATE TABLE IF NOT EXISTS recent_chat_search (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, id TEXT NOT NULL, type INTEGER NOT NULL, title TEXT NOT NULL, one_to_one_chat INTEGER NOT NULL DEFAULT 0,last_accessed_time INTEGER NOT NULL)")
            DBHelper.execSQLInTransaction(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_recent_chat_search_id` ON recent_chat_search (`id`)")
            DBHelper.execSQLInTransaction(db, "CREATE TABLE IF NOT EXISTS recent_tag_search (tags TEXT NOT NULL, last_accessed_time INTEGER NOT NULL,  PRIMARY KEY ('tags'))")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        // department and bot are dropped in separate tries so one failed drop does not block the
        // other.
        try {
            DBHelper.execSQLInTransaction(db, "DROP TABLE IF EXISTS 'department'")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            DBHelper.execSQLInTransaction(db, "DROP TABLE IF EXISTS 'bot'")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        // If the drop above failed, CREATE TABLE IF NOT EXISTS leaves the old department table as
        // it was.
        try {
            DBHelper.execSQLInTransaction(db, "CREATE TABLE IF NOT EXISTS department (id TEXT PRIMARY KEY NOT NULL, name TEXT NOT NULL, parentId TEXT , leadZuid TEXT NOT NULL, leadName TEXT NOT NULL, leadMail TEXT , parentName TEXT , memberCount INTEGER NOT NULL DEFAULT 0, sanitizedName TEXT, nextToken TEXT ) ")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        try {
            // The rebuilt bot table already includes is_default, the column
            // handleMigration105To106 adds by ALTER.
            DBHelper.execSQLInTransaction(db, "CREATE TABLE IF NOT EXISTS bot (ID TEXT NOT NULL, NAME TEXT, CHID TEXT , DESC TEXT, CREATOR TEXT  , CREATOR_NAME TEXT  , UNIQUENAME TEXT  , HANDLES TEXT , TEAMS TEXT , TYPE INT  , SCOPE TEXT , PHOTOID TEXT , STATUSMSG TEXT , USERCOUNT TEXT , SUBSCRIBED INTEGER , STORE_APP_ID TEXT , PERMISSION INTEGER , APPDETAILS TEXT , bot_participation TEXT, is_default INTEGER DEFAULT 0, PRIMARY KEY ('ID'))")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        // thread_data is created with thread_unread_msguid and thread_score already present; the
        // ALTERs in handleMigration111To112 and handleMigration124To125 then hit an existing
        // column, throw, and are logged.
        try {
            DBHelper.execSQLInTransaction(db, "CREATE TABLE IF NOT EXISTS thread_data(thread_chat_id TEXT NOT NULL, message_uid TEXT NOT NULL, parent_chat_id TEXT NOT NULL, is_followed INTEGER NOT NULL, thread_title TEXT, followers_count INTEGER NOT NULL, thread_message_count INTEGER NOT NULL, thread_unread_message_count INTEGER NOT NULL, thread_unread_message_time INTEGER NOT NULL, thread_lm_info TEXT, thread_lm_time INTEGER NOT NULL, thread_parent_msg_sender_id TEXT, thread_parent_title TEXT, is_pinned INTEGER NOT NULL, is_closed INTEGER NOT NULL, is_private INTEGER NOT NULL, draft TEXT, draft_time INTEGER NOT NULL, last_read_msgUId TEXT, offline_time INTEGER NOT NULL, followers_synced INTEGER NOT NULL, message_modified TEXT, sanitized_title TEXT DEFAULT NULL, thread_unread_msguid TEXT DEFAULT NULL, thread_score TEXT DEFAULT NULL,  PRIMARY KEY(`thread_chat_id`));")
            DBHelper.execSQLInTransaction(db, "CREATE TABLE IF NOT EXISTS thread_followers_data(threadChatId TEXT NOT NULL, zuid TEXT NOT NULL, uName TEXT, dName TEXT, email TEXT, zoid TEXT, photoId TEXT,  PRIMARY KEY(`threadChatId`, `zuid`))")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * The column add and the table drop have separate tries, so the drop runs even if the ALTER
     * fails.
     */
    fun handleMigration107To108(db: Any){
        try {
            DBHelper.execSQLInTransaction(db, "ALTER TABLE message_reactions ADD COLUMN AM_I_REACTED INT DEFAULT 0")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            DBHelper.execSQLInTransaction(db, "DROP TABLE IF EXISTS room_master_table")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    fun handleMigration108To109(db: Any){
        Log.d("Migration", "Dummy migration : $db")
    }

    /**
     * A failure is reported as non-fatal; if reporting itself throws, that second exception is
     * logged instead.
     */
    fun handleMigration109To110(db: Any){
        try {
            DBHelper.execSQLInTransaction(db, "DROP TABLE IF EXISTS room_master_table")
        } catch (e: Exception) {
            try {
                CliqSdk.setNonFatalException(e)
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
    }

    /**
     * Changes nothing; it only logs the handle.
     */
    fun handleMigration110To111(db: Any){
        Log.d("Migration", "Dummy migration : $db")
    }

    /**
     * Reached from the step loop for version 111.
     */
    fun handleMigration111To112(db: Any){
        try {
            DBHelper.execSQLInTransaction(db, "ALTER TABLE thread_data ADD COLUMN thread_unread_msguid TEXT DEFAULT NULL")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Reached from the step loop for version 112.
     */
    fun handleMigration112To113(db: Any){
        try {
            DBHelper.execSQLInTransaction(db, "ALTER TABLE zohochannel ADD COLUMN CONFIG TEXT DEFAULT NULL")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * No try, so a failed drop propagates out of handleMigration's step loop.
     */
    fun handleMigration113To114(db: Any){
        DBHelper.execSQLInTransaction(db, "DROP TABLE IF EXISTS `zohochatsearchmessage`")
    }

    /**
     * Delegates to the SDK callback for the given user, which is why the dispatcher only calls it
     * when a current user exists.
     */
    fun handleMigration114To115(db: Any,cliqUser: CliqUser){
        CliqSdk.chatSDKCallback.migratePinToEncryptedPref(cliqUser)
    }

    /**
     * Existing messages get a null TEMP_INFO.
     */
    fun handleMigration115To116(db: Any){
        try {
            DBHelper.execSQLInTransaction(db,"ALTER TABLE zohochathistorymessage ADD COLUMN TEMP_INFO TEXT DEFAULT NULL")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Existing chats get a null TRANSCRIPT_SYNC_VERSION.
     */
    fun handleMigration116To117(db: Any){
        try {
            DBHelper.execSQLInTransaction(db, "ALTER TABLE zohochathistory ADD COLUMN TRANSCRIPT_SYNC_VERSION TEXT DEFAULT NULL")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Both columns share one try; a failure on the first skips the second.
     */
    fun handleMigration117To118(db: Any){
        try {
            DBHelper.execSQLInTransaction(db, "ALTER TABLE zohochathistorymessage ADD COLUMN TEMP_SEND_MESSAGE_API_STATUS INT DEFAULT NULL")
            DBHelper.execSQLInTransaction(db, "ALTER TABLE zohochathistorymessage ADD COLUMN SPAN_INDEX_INFO TEXT DEFAULT NULL")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Clears expression data stored for this user's zuid; nothing here catches a failure.
     */
    fun handleMigration118To119(db: Any,cliqUser: CliqUser){
        ExpressionsUtil.clearData(cliqUser.zuid)
    }

    /**
     * The two tables are altered in separate tries, so a failure on zohochannel does not skip
     * zohochannelmembers_v2.
     */
    fun handleMigration119To120(db: Any){
        try {
            DBHelper.execSQLInTransaction(db, "ALTER TABLE zohochannel ADD COLUMN IS_AUTO_FOLLOW_THREAD INT DEFAULT 0")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            DBHelper.execSQLInTransaction(db, "ALTER TABLE zohochannelmembers_v2 ADD COLUMN CURRENT_CONFIG TEXT DEFAULT NULL")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Existing messages get a null UPLOAD_CONFIG.
     */
    fun handleMigration120To121(db: Any){
        try {
            DBHelper.execSQLInTransaction(db, "ALTER TABLE zohochathistorymessage ADD COLUMN UPLOAD_CONFIG TEXT DEFAULT NULL")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Existing actions get MAX_SELECTION 0.
     */
    fun handleMigration121To122(db: Any){
        try {
            DBHelper.execSQLInTransaction(db, "ALTER TABLE msgactions ADD COLUMN MAX_SELECTION INT DEFAULT 0")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * The composite key allows one row per message per bot chat.
     */
    fun handleMigration122To123(db: Any){
        try {
            DBHelper.execSQLInTransaction(db, "CREATE TABLE IF NOT EXISTS gc_file_upload_info(FILE_CONTENT_TYPE TEXT DEFAULT NULL, FILE_UPLOADED_NAME TEXT DEFAULT NULL, FILE_UPLOADED_ID TEXT DEFAULT NULL, MSGUID TEXT NOT NULL, BOT_CHATID TEXT NOT NULL, DISK_CACHE_URI TEXT DEFAULT NULL,  PRIMARY KEY(`MSGUID`, `BOT_CHATID`))")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Everything runs in one try in this order, so the first failure skips every later statement,
     * the preference edits and the final sync reset.
     */
    fun handleMigration123To124(cliqUser: CliqUser,db: Any){
        try {
            DBHelper.execSQLInTransaction(db, "ALTER TABLE zohocontacts_v2 ADD COLUMN DISPLAY_NAME_FROM_WMS TEXT DEFAULT NULL")
            DBHelper.execSQLInTransaction(db, "ALTER TABLE zohocontacts_v2 ADD COLUMN FIRST_NAME_FROM_WMS TEXT DEFAULT NULL")
            DBHelper.execSQLInTransaction(db, "ALTER TABLE zohocontacts_v2 ADD COLUMN LAST_NAME_FROM_WMS TEXT DEFAULT NULL")
            DBHelper.execSQLInTransaction(db, "ALTER TABLE zohocontacts_v2 ADD COLUMN FIRST_NAME TEXT DEFAULT NULL")
            DBHelper.execSQLInTransaction(db, "ALTER TABLE zohocontacts_v2 ADD COLUMN LAST_NAME TEXT DEFAULT NULL")
            // The sync reset runs after the first five name columns exist and before the remaining
            // three are added.
            ContactsDataHelper.resetWMSPresenceAndUsersSync(cliqUser)
            DBHelper.execSQLInTransaction(db, "ALTER TABLE zohocontacts_v2 ADD COLUMN FULL_NAME TEXT DEFAULT NULL")
            DBHelper.execSQLInTransaction(db, "ALTER TABLE zohocontacts_v2 ADD COLUMN NICK_NAME TEXT DEFAULT NULL")
            DBHelper.execSQLInTransaction(db, "ALTER TABLE zohocontacts_v2 ADD COLUMN NAME_CONFIG_MODIFIED_FLAG INT DEFAULT 0")
            // pin_messages is dropped before the new pinned_message, pin_category and pin_chat
            // tables are created.
            DBHelper.execSQLInTransaction(db, "DROP TABLE IF EXISTS `pin_messages`")
            DBHelper.execSQLInTransaction(db, "CREATE TABLE IF NOT EXISTS calls (id TEXT NOT NULL, synchronized INTEGER NOT NULL, callee_mail_id TEXT, modified_time TEXT, end_time INTEGER NOT NULL, session_id TEXT NOT NULL, status_code TEXT, caller_id TEXT, call_ended_by TEXT, start_time INTEGER NOT NULL, attend_time INTEGER, type TEXT, other_end_zuid TEXT, callee_id TEXT, caller_mail_id TEXT, caller_name TEXT, callee_name TEXT, notes INTEGER NOT NULL, is_partial INTEGER, nrs_id TEXT, title TEXT, SCOPE TEXT, whiteboardS INTEGER, participant_count INTEGER, hostName TEXT, hostId TEXT, chatTitle TEXT, recording INTEGER, chatId TEXT, alert_text TEXT, bot_actions TEXT, cliq_alert_id TEXT,  PRIMARY KEY(`id`))")
            DBHelper.execSQLInTransaction(db, "CREATE TABLE IF NOT EXISTS calls_participants (email_id TEXT, name TEXT NOT NULL, start_time INTEGER NOT NULL, end_time INTEGER NOT NULL, role TEXT NOT NULL, nrs_id TEXT NOT NULL, id TEXT NOT NULL, session_id TEXT,  PRIMARY KEY ('id', 'nrs_id'))")
            DBHelper.execSQLInTransaction(db, "CREATE TABLE IF NOT EXISTS pinned_message (message_id TEXT NOT NULL, chat_id TEXT NOT NULL, msguid TEXT NOT NULL, creator_id TEXT, creator_name TEXT, created_time INTEGER, expiry_time INTEGER, last_modified_time INTEGER, is_primary INTEGER NOT NULL, message TEXT NOT NULL, position INTEGER NOT NULL,  PRIMARY KEY(`msguid`))")
            DBHelper.execSQLInTransaction(db, "CREATE TABLE IF NOT EXISTS pin_category (id TEXT NOT NULL, title TEXT, symbol TEXT, `index` REAL NOT NULL,  PRIMARY KEY(`id`))")
            DBHelper.execSQLInTransaction(db, "CREATE TABLE IF NOT EXISTS pin_chat (chatID TEXT NOT NULL, pinCategoryID TEXT NOT NULL, participantCount INTEGER, recipientsSummary TEXT, threadState TEXT, title TEXT, type TEXT, `index` REAL NOT NULL, lastMessageInfo TEXT, imageURL TEXT, imageID TEXT, channelType INTEGER, addInfo TEXT,  PRIMARY KEY(`chatID`))")
            val sharedPrefs = CommonUtil.getMySharedPreference(cliqUser.zuid)
            val name = sharedPrefs.getString("name", null)
            val dName = sharedPrefs.getString("dname", null)
            val editor = sharedPrefs.edit()
            // dname is filled from name only when name has a value and dname is null or empty. For
            // example, name "A" with no dname stores dname "A"; an existing dname is kept.
            if (!name.isNullOrEmpty() &&  dName.isNullOrEmpty()) {
                editor.putString("dname", name)
            }
            editor.remove("stateSupportedClientSyncCheckSum")
            // commit writes synchronously, unlike the apply calls elsewhere in this object.
            editor.commit()
            ContactsDataHelper.resetWmsSync(cliqUser)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * All five statements share one try, so a failure on one skips the rest, including the
     * search_relevance table.
     */
    fun handleMigration124To125(db: Any){
        try {
            DBHelper.execSQLInTransaction(db, "ALTER TABLE zohochathistorymessage ADD COLUMN LOCAL_TRANSCRIPT TEXT DEFAULT NULL;")
            DBHelper.execSQLInTransaction(db, "ALTER TABLE zohochathistorymessage ADD COLUMN REMOTE_TRANSCRIPT TEXT DEFAULT NULL;")
            DBHelper.execSQLInTransaction(db, "ALTER TABLE zohochathistory ADD COLUMN CHAT_SCORE TEXT DEFAULT NULL;")
            DBHelper.execSQLInTransaction(db, "ALTER TABLE thread_data ADD COLUMN thread_score TEXT DEFAULT NULL;")
            DBHelper.execSQLInTransaction(db, "CREATE TABLE IF NOT EXISTS search_relevance (KEYWORD TEXT PRIMARY KEY NOT NULL, CREATED_TIME INTEGER NOT NULL,RESPONSE_CHAT_IDS TEXT )")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Existing commands get a null STORED_APP_ID.
     */
    fun handleMigration125To126(db: Any){
        try {
            DBHelper.execSQLInTransaction(db, "ALTER TABLE command ADD COLUMN STORED_APP_ID TEXT DEFAULT NULL")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Runs the same ALTER as handleMigration125To126; if the column already exists SQLite rejects
     * it, the failure is logged, and the preference reset below still runs.
     */
    fun handleMigration126To127(cliqUser: CliqUser?,db: Any){
        try {
            DBHelper.execSQLInTransaction(db, "ALTER TABLE command ADD COLUMN STORED_APP_ID TEXT DEFAULT NULL")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            val sharedPrefs = CommonUtil.getMySharedPreference(cliqUser?.zuid)
            val editor = sharedPrefs.edit()
            // In SharedPreferences, putString with a null value removes the key.
            editor.putString("cmd_sync_tkn",null)
            editor.apply()
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    fun handleMigration127To128(db: Any){
        // Each statement is collected first and then run one by one below.
        var indexes = mutableListOf<String>()
        indexes.add("CREATE INDEX IF NOT EXISTS index_zohochathistory_LMTIME ON zohochathistory (LMTIME DESC)")
        indexes.add("CREATE INDEX IF NOT EXISTS index_zohochathistory_UNREAD ON zohochathistory (UNREAD)")
        indexes.add("CREATE INDEX IF NOT EXISTS index_zohochathistory_DRAFTTIME_LMTIME ON zohochathistory (DRAFTTIME DESC, LMTIME DESC)")
        indexes.add("CREATE INDEX IF NOT EXISTS index_zohochathistory_MUTEINTERVAL ON zohochathistory (MUTEINTERVAL)")
        indexes.add("CREATE INDEX IF NOT EXISTS index_zohochathistory_SANITIZED_NAME ON zohochathistory (SANITIZED_NAME)")

        // Each index has its own try, so one failed index does not prevent the others from being
        // created.
        for (index in indexes){
            try {
                DBHelper.execSQLInTransaction(db, index)
            } catch (e : Exception){
                Log.e("ZohoCliq" , Log.getStackTraceString(e))
            }
        }
    }

    /**
     * Creates the same search_relevance table as handleMigration124To125; IF NOT EXISTS makes it a
     * no-op when that table is already present.
     */
    fun handleMigration128To129(db: Any){
        try {
            DBHelper.execSQLInTransaction(db, "CREATE TABLE IF NOT EXISTS search_relevance (KEYWORD TEXT PRIMARY KEY NOT NULL, CREATED_TIME INTEGER NOT NULL,RESPONSE_CHAT_IDS TEXT )")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

}
