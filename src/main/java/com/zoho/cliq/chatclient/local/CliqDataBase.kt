/*
 * Defines the per-user Room database for the chat client: its entity tables, the DAO accessors
 * Room implements, and the hand-written schema migrations that carry an on-disk file from version
 * 1 to 51. The companion keeps one open instance per user zuid, together with the encryption flag
 * and application context it was built with. getDatabase is the only builder: it reuses the cached
 * instance when the current encryption state and context still match, and otherwise closes it and
 * builds a new one. A new instance may use a SQLCipher open-helper factory and runs the migration
 * chain. deleteDb clears and deletes a user's file through getDatabase, and clearDBInstance only
 * drops the cache entries.
 */
package com.zoho.cliq.chatclient.local

import com.zoho.cliq.chatclient.local.entities.ZohoApplets
import com.zoho.cliq.chatclient.local.entities.ZohoAppletDetails
import com.zoho.cliq.chatclient.local.entities.WidgetTabDetails
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.ScheduledMessageEntity
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinMessage
import com.zoho.cliq.chatclient.contacts.domain.entities.ExternalUser
import com.zoho.cliq.chatclient.calendar.domain.entities.Calendar
import com.zoho.cliq.chatclient.calendar.domain.entities.CalendarEvent
import com.zoho.cliq.chatclient.database.entities.AllowedTabsData
import com.zoho.cliq.chatclient.local.entities.ChatRestrictions
import com.zoho.cliq.chatclient.local.entities.ContactInvitePendingStatus
import com.zoho.cliq.chatclient.form.currency_type.data.local.entity.CurrencyEntity
import com.zoho.cliq.chatclient.local.entities.EntityChatData
import com.zoho.cliq.chatclient.local.entities.MediaDataSync
import com.zoho.cliq.chatclient.channel.data.datasources.local.entities.MemberSyncEntity
import com.zoho.cliq.chatclient.local.entities.NavigationData
import com.zoho.cliq.chatclient.local.entities.pin.PinCategory
import com.zoho.cliq.chatclient.local.entities.pin.PinChat
import com.zoho.cliq.chatclient.local.entities.ThreadData
import com.zoho.cliq.chatclient.local.entities.ThreadFollowersData
import com.zoho.cliq.chatclient.local.entities.UnreadSummaryData
import android.annotation.SuppressLint
import android.content.Context
import android.util.Base64
import android.util.Log

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.zoho.cliq.chatclient.local.converters.CommonTypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.local.dao.CalendarEventsDao
import com.zoho.cliq.chatclient.calendar.data.datasources.local.dao.CalendarsDao
import com.zoho.cliq.chatclient.calls.data.local.dao.OngoingCallsDao
import com.zoho.cliq.chatclient.channel.data.datasources.local.daos.MemberSyncDao
import com.zoho.cliq.chatclient.contacts.data.datasources.local.dao.ExternalUsersDao
import com.zoho.cliq.chatclient.core.EncryptionHelper
import com.zoho.cliq.chatclient.database.DbUtil
import com.zoho.cliq.chatclient.expressions.data.datasources.local.dao.CustomEmojiDao
import com.zoho.cliq.chatclient.expressions.data.datasources.local.dao.CustomStickerDao
import com.zoho.cliq.chatclient.expressions.data.datasources.local.dao.FrequentSmileysDao
import com.zoho.cliq.chatclient.form.country_code.data.local.CountryCodeDao
import com.zoho.cliq.chatclient.form.currency_type.data.local.CurrencyDao
import com.zoho.cliq.chatclient.local.daos.AllowedTabsDataDao
import com.zoho.cliq.chatclient.local.daos.ChatRestrictionsDao
import com.zoho.cliq.chatclient.local.daos.ContactInvitePendingStatusDao
import com.zoho.cliq.chatclient.local.daos.EntityChatDataDao
import com.zoho.cliq.chatclient.local.daos.MediaDataSyncDao
import com.zoho.cliq.chatclient.local.daos.MediaGalleryDataDao
import com.zoho.cliq.chatclient.local.daos.NavigationDataDao
import com.zoho.cliq.chatclient.local.daos.UnreadSummaryDataDao
import com.zoho.cliq.chatclient.local.daos.WidgetTabDetailsDao
import com.zoho.cliq.chatclient.local.daos.ZohoAppletDetailsDao
import com.zoho.cliq.chatclient.local.daos.ZohoAppletsDao
import com.zoho.cliq.chatclient.meetingsummary.data.source.local.dao.MeetingSummaryDao
import com.zoho.cliq.chatclient.probablepresence.data.source.local.dao.ProbablePresenceDao
import com.zoho.cliq.chatclient.readreceipt.datasources.data.local.dao.ReadReceiptDetailsDao
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.ScheduledMessageDAO
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent

import java.util.Hashtable

import kotlin.Pair

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

/**
 * Room needs a migration path from whatever version is on disk up to this version. autoMigrations
 * is empty, so every step is a Migration object passed to the builder in getDatabase. Adding or
 * changing an entity therefore means raising this number and adding a step whose SQL produces
 * exactly the table, columns and indices Room expects. Room checks the schema after migrating and
 * fails the open on any mismatch.
 */
@Database(
    entities = [MediaData::class, MediaDataSync::class, ChatRestrictions::class, ThreadData::class, ThreadFollowersData::class, ContactInfoData::class, MemberSyncEntity::class, EntityChatData::class, PinCategory::class, PinChat::class,ZohoApplets::class,ZohoAppletDetails::class,
        ContactInvitePendingStatus::class, FrequentSmileyData::class, CustomEmojiData::class, CustomStickersData::class, Calendar::class,CliqCallHistoryData::class, ParticipantsDetailsData::class, CalendarEvent::class, OngoingCallsData::class, ContactsData::class, NavigationData::class, WidgetTabDetails::class,
    AllowedTabsData::class, UnreadSummaryData::class, ScheduledMessageEntity::class, ExternalUser::class,PinMessage::class,
    UserPresenceData::class, CountryCodeEntity::class, CurrencyEntity::class, MeetingSummaryData::class,MeetingTheme::class, ReadReceiptDetailsData::class, ChatLetsActions::class, EventBanner::class, RecentRoomSearchEntity::class
], autoMigrations = [], version = 51)
/**
 * These converters apply to every entity and DAO in this database, so a field type that needs
 * conversion is handled here rather than per DAO.
 */
@TypeConverters(CommonTypeConverters::class)
abstract class CliqDataBase : RoomDatabase() {
    /**
     * Room generates the bodies of these accessors, and each DAO runs against the instance it came
     * from. A DAO taken from an instance that getDatabase or deleteDb has since closed is still
     * bound to that closed instance.
     */
    abstract fun mediaGalleryDataDao(): MediaGalleryDataDao
    abstract fun zohoAppletsDao(): ZohoAppletsDao
    abstract fun zohoAppletDetailsDao(): ZohoAppletDetailsDao
    abstract fun mediaDataSyncDao(): MediaDataSyncDao
    abstract fun chatRestrictionsDao(): ChatRestrictionsDao
    /**
     * internal, so only code in the same module can get this DAO; all other accessors here are
     * public.
     */
    internal abstract fun externalUsersDao(): ExternalUsersDao
    abstract fun memberSyncDao(): MemberSyncDao
    abstract fun entityChatDataDao(): EntityChatDataDao
    abstract fun contactInvitePendingStatusDao(): ContactInvitePendingStatusDao
    abstract fun customEmojiDao(): CustomEmojiDao
    abstract fun customStickersDao(): CustomStickerDao
    abstract fun frequentSmileysDao(): FrequentSmileysDao
    abstract fun ongoingCallsDao(): OngoingCallsDao
    abstract fun calendarsDao(): CalendarsDao
    abstract fun calendarEventsDao(): CalendarEventsDao
    abstract fun navigationDataDao(): NavigationDataDao
    abstract fun widgetTabDetailsDao(): WidgetTabDetailsDao
    abstract fun allowedTabsDao(): AllowedTabsDataDao
    abstract fun unreadSummaryDataDao(): UnreadSummaryDataDao
    abstract fun scheduledMessageDAO(): ScheduledMessageDAO
    abstract fun meetingSummaryDao(): MeetingSummaryDao
    abstract fun userPresenceDao(): ProbablePresenceDao
    abstract fun countryCodesDao(): CountryCodeDao
    abstract fun currencyDao(): CurrencyDao
    abstract fun readReceiptDao(): ReadReceiptDetailsDao

    /**
     * Everything in the companion is process-wide state shared by all callers, so both maps
     * outlive any single screen or component that asks for a database.
     */
    companion object {

        /**
         * Used only as the suffix of the per-user file name built by getDbName.
         */
        const val DATABASE_NAME = "ZohoCliq"
        /**
         * Maps a user zuid to the open database and the encryption flag it was built with;
         * getDatabase compares that flag on every call. Hashtable locks each get and put on its
         * own, but the check-then-build sequence relies on getDatabase being synchronized.
         */
        private val CLIQ_DB_MAP = Hashtable<String, Pair<CliqDataBase, Boolean>>()
        /**
         * Records the application context each zuid's database was built with, so a later call
         * with a different application context forces a rebuild. The key type is nullable, but
         * Hashtable rejects null keys with NullPointerException.
         */
        private val ZUID_TO_CONTEXT_MAP = Hashtable<String?, Context>()

        /**
         * Encrypted and plain databases live in separate files. For zuid "123" the result is
         * "secure_123_ZohoCliq" when encrypted and "123_ZohoCliq" when not. Flipping the flag
         * therefore opens a different file instead of converting the existing one.
         */
        private fun getDbName(zuid: String, isEncrypted: Boolean): String {
            return "${if (isEncrypted) "secure_" else ""}${zuid}_${DATABASE_NAME}"
        }

        /**
         * Step 1→2 replaces media_data with media_gallery_data. The old table is dropped without
         * IF EXISTS, so the step fails if it is absent. Room's upgrade runs inside the open
         * helper's transaction, so a failing statement rolls back the whole step.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE media_data_sync ADD COLUMN next_token TEXT")

                db.execSQL("DROP TABLE media_data")
                // media_data_sync is emptied in the same step, so it holds no rows when next_token
                // first appears.
                db.execSQL("DELETE FROM media_data_sync")

                db.execSQL("CREATE TABLE IF NOT EXISTS `media_gallery_data` (`ch_id` TEXT NOT NULL, `message_uid` TEXT NOT NULL, `sender_name` TEXT NOT NULL, `sender_id` TEXT NOT NULL, `message_type` INTEGER NOT NULL, `s_time` INTEGER NOT NULL, `attachment_id` TEXT, `has_thumbnail` INTEGER, `filename_or_msg` TEXT NOT NULL, `size` INTEGER, `meta` TEXT, `content_type` TEXT, PRIMARY KEY(`message_uid`))")
                // Room compares indices during schema validation, so this index name and column
                // must match what the MediaData entity declares.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_media_gallery_data_message_uid` ON `media_gallery_data` (`message_uid`)")
            }

        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {

                // SQLite refuses to add a NOT NULL column to a table without a DEFAULT, so
                // existing rows get 0 here. The same pattern recurs in later steps.
                db.execSQL("ALTER TABLE media_gallery_data ADD COLUMN sync INTEGER NOT NULL DEFAULT 0")

            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Creates three tables and a unique index on each one's key column. thread_data
                // and thread_followers_data are later dropped in step 41→42.
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_restrictions` (`chat_id` TEXT NOT NULL, `restricted_message_status` INTEGER NOT NULL, `message` TEXT, `info_msg` TEXT, `reply_time` INTEGER, `place_holder_on_new_message` TEXT, `time_to_reply_interval` INTEGER, `restrictedAttachmentActualStatus` INTEGER NOT NULL, `restrictedAttachmentStatus` INTEGER NOT NULL, PRIMARY KEY(`chat_id`))")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chat_restrictions_chat_id` ON `chat_restrictions` (`chat_id`)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `thread_data` (`thread_chat_id` TEXT NOT NULL, `message_uid` TEXT NOT NULL, `parent_chat_id` TEXT NOT NULL, `is_followed` INTEGER NOT NULL, `thread_title` TEXT, `followers_count` INTEGER NOT NULL, `thread_message_count` INTEGER NOT NULL, `thread_unread_message_count` INTEGER NOT NULL, `thread_unread_message_time` INTEGER NOT NULL, PRIMARY KEY(`thread_chat_id`))")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_thread_data_thread_chat_id` ON `thread_data` (`thread_chat_id`)")
                // _id is AUTOINCREMENT, so SQLite assigns it and never reuses a value within this
                // table.
                db.execSQL("CREATE TABLE IF NOT EXISTS `thread_followers_data` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `thread_chat_id` TEXT NOT NULL, `zuid` TEXT NOT NULL, `uname` TEXT, `dname` TEXT, `email` TEXT, `zoid` TEXT)")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_thread_followers_data__id` ON `thread_followers_data` (`_id`)")
            }
        }

        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The two TEXT columns start as NULL for existing rows, and thread_lm_time starts
                // as 0.
                db.execSQL("ALTER TABLE thread_data ADD COLUMN thread_lm_info TEXT")
                db.execSQL("ALTER TABLE thread_data ADD COLUMN thread_parent_msg_sender_id TEXT")
                db.execSQL("ALTER TABLE thread_data ADD COLUMN thread_lm_time INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * Each of the three flags becomes an INTEGER defaulting to 0, which Room reads back as
         * false for rows that already existed.
         */
        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE thread_data ADD COLUMN thread_parent_title TEXT")
                db.execSQL("ALTER TABLE thread_data ADD COLUMN is_pinned INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE thread_data ADD COLUMN is_closed INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE thread_data ADD COLUMN is_private INTEGER NOT NULL DEFAULT 0")
            }
        }

        private val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // One row per chatId holds that chat's member paging token and sync flags; the
                // unique index mirrors the primary key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `member_sync_entity` (`chatId` TEXT NOT NULL, `nextToken` TEXT, `sync` INTEGER NOT NULL, `hasCompleteData` INTEGER NOT NULL, PRIMARY KEY(`chatId`))")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_member_sync_entity_chatId` ON `member_sync_entity` (`chatId`)")

            }
        }

        private val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // entity_chat_data later becomes the foreign-key target of chatlets_actions and
                // gains two columns in step 46→47.
                db.execSQL("CREATE TABLE IF NOT EXISTS `entity_chat_data` (`entity_chat_id` TEXT NOT NULL, `chat_id` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`entity_chat_id`))")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_entity_chat_data_entity_chat_id` ON `entity_chat_data` (`entity_chat_id`)")

            }
        }

        private val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // index is an SQL keyword, so the column name stays backquoted in every statement.
                // Unlike most tables here, neither pin table gets a separate unique index.
                db.execSQL("CREATE TABLE IF NOT EXISTS `pin_category` (`id` TEXT NOT NULL, `title` TEXT, `symbol` TEXT, `index` REAL NOT NULL, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `pin_chat` (`chatID` TEXT NOT NULL, `pinCategoryID` TEXT NOT NULL, `participantCount` INTEGER, `recipientsSummary` TEXT, `threadState` TEXT, `title` TEXT, `type` TEXT, `index` REAL NOT NULL, `lastMessageInfo` TEXT, PRIMARY KEY(`chatID`))")

            }
        }

        private val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The column is nullable, so no DEFAULT is needed and existing rows read NULL.
                db.execSQL("ALTER TABLE media_gallery_data ADD COLUMN access TEXT")
            }

        }

        private val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // One row per invited zuid with the invite time; a second invite for the same zuid
                // conflicts on the primary key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `contact_invite_pending_status` (`zuid` TEXT NOT NULL, `invitedTime` INTEGER NOT NULL, PRIMARY KEY(`zuid`))")
            }

        }
        private val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // draft_time is NOT NULL and needs the DEFAULT 0; the other two columns start as
                // NULL.
                db.execSQL("ALTER TABLE thread_data ADD COLUMN `draft` TEXT")
                db.execSQL("ALTER TABLE thread_data ADD COLUMN `draft_time` INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE thread_data ADD COLUMN `last_read_msguid` TEXT")
            }

        }

        private val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The emoji and sticker tables share one column layout keyed by key.
                // frequent_smileys uses a composite key, so the same smiley_code may appear once
                // per smiley_type.
                db.execSQL("CREATE TABLE IF NOT EXISTS `custom_emojis` (`key` TEXT NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `alias` TEXT, `scope` INTEGER NOT NULL, `status` INTEGER NOT NULL, `usageCount` INTEGER NOT NULL, `createdTime` INTEGER NOT NULL, `creatorId` TEXT NOT NULL, `newlyCreatedTime` INTEGER NOT NULL, `originalCreatorId` TEXT NOT NULL, `originalCreatorName` TEXT, PRIMARY KEY(`key`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `custom_stickers` (`key` TEXT NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `alias` TEXT, `scope` INTEGER NOT NULL, `status` INTEGER NOT NULL, `usageCount` INTEGER NOT NULL, `createdTime` INTEGER NOT NULL, `creatorId` TEXT NOT NULL, `newlyCreatedTime` INTEGER NOT NULL, `originalCreatorId` TEXT NOT NULL, `originalCreatorName` TEXT, PRIMARY KEY(`key`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `frequent_smileys` (`smiley_code` TEXT NOT NULL, `smiley_type` INTEGER NOT NULL, `usage_count` INTEGER NOT NULL, PRIMARY KEY(`smiley_code`, `smiley_type`))")
            }

        }

        private val MIGRATION_13_14 = object : Migration(13, 14) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The first calendar table. Step 22→23 drops it and replaces it with calendar_v2.
                db.execSQL("CREATE TABLE IF NOT EXISTS `calendar` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `color` TEXT NOT NULL, `calendarModifiedTime` TEXT NOT NULL, `timeZone` TEXT NOT NULL, `ownerZuid` TEXT NOT NULL, `isDefault` INTEGER NOT NULL, `category` TEXT NOT NULL, `entityType` TEXT, PRIMARY KEY(`id`))")
            }

        }

        private val MIGRATION_14_15 = object : Migration(14, 15) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Both columns are nullable, so existing pinned chats read NULL until rewritten.
                db.execSQL("ALTER TABLE pin_chat ADD COLUMN `imageURL` TEXT")
                db.execSQL("ALTER TABLE pin_chat ADD COLUMN `imageID` TEXT")
            }

        }

        private val MIGRATION_15_16 = object : Migration(15, 16) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Adds offline_time and creates the first call history and participant tables.
                // Both tables are replaced in step 22→23.
                db.execSQL("ALTER TABLE thread_data ADD COLUMN `offline_time` INTEGER NOT NULL DEFAULT 0")
                db.execSQL("CREATE TABLE IF NOT EXISTS `cliq_call_history` (`id` TEXT NOT NULL, `synchronized` INTEGER NOT NULL, `callType` TEXT NOT NULL, `callee_mail_id` TEXT, `modified_time` TEXT, `end_time` INTEGER NOT NULL, `session_id` TEXT NOT NULL, `status_code` TEXT, `caller_id` TEXT , `call_ended_by` TEXT, `start_time` INTEGER NOT NULL, `attend_time` INTEGER, `type` TEXT, `callee_id` TEXT, `caller_mailid` TEXT, `caller_name` TEXT, `callee_name` TEXT, `notes` INTEGER NOT NULL, `is_partial` INTEGER, `nrs_id` TEXT, `chat_id` TEXT, `title` TEXT, `scope` TEXT, `whiteboards` INTEGER,`participant_count` INTEGER, `hostName` TEXT, `hostId` TEXT,`chatTitle` TEXT,`recording` INTEGER,`chatId` TEXT, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `participants_info_data` (`primary_Id` TEXT NOT NULL, `email_id` TEXT, `name` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `role` TEXT NOT NULL, `nrs_id` TEXT NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`primary_Id`))")
            }

        }

        private val MIGRATION_16_17 = object : Migration(16, 17) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // zoho_applet_details is altered here but created by no step in this chain, so
                // this step requires it to exist already in the version-1 schema.
                db.execSQL("ALTER TABLE calendar ADD COLUMN `calendarUid` TEXT NOT NULL DEFAULT ''")
                // The composite key allows one event id to appear in several calendars and once
                // per breakEvent value.
                db.execSQL("CREATE TABLE IF NOT EXISTS `calendar_event` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `location` TEXT, `calendarId` TEXT NOT NULL, `agenda` TEXT, `editTag` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `isAllDay` INTEGER NOT NULL, `breakEvent` INTEGER NOT NULL, `timeZone` TEXT NOT NULL, `organizerId` TEXT, `cliqEntityId` TEXT, `chatId` TEXT, `role` TEXT NOT NULL, `eventType` TEXT NOT NULL, `attendees` TEXT, `deletedRecurrencesList` TEXT, `recurrenceId` TEXT, `rule` TEXT, PRIMARY KEY(`id`, `calendarId`, `breakEvent`))")
                db.execSQL("ALTER TABLE calendar ADD COLUMN `events_modified_time` INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE zoho_applet_details ADD COLUMN `header` TEXT")
                db.execSQL("ALTER TABLE zoho_applet_details ADD COLUMN `footer` TEXT")
            }

        }
        private val MIGRATION_17_18 = object : Migration(17, 18) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Thirteen nullable columns are added to calendar_event, and then both calendar
                // tables are emptied. Because of that, no existing row is left with NULL in the
                // new columns.
                db.execSQL("ALTER TABLE `calendar_event` ADD COLUMN `eventAttendingStatus` TEXT")
                db.execSQL("ALTER TABLE `calendar_event` ADD COLUMN `chatAccess` TEXT")
                db.execSQL("ALTER TABLE `calendar_event` ADD COLUMN `screenShare` TEXT")
                db.execSQL("ALTER TABLE `calendar_event` ADD COLUMN `gridView` TEXT")
                db.execSQL("ALTER TABLE `calendar_event` ADD COLUMN `recordingAccess` TEXT")
                db.execSQL("ALTER TABLE `calendar_event` ADD COLUMN `editWhiteBoard` TEXT")
                db.execSQL("ALTER TABLE `calendar_event` ADD COLUMN `coHostIds` TEXT")
                db.execSQL("ALTER TABLE `calendar_event` ADD COLUMN `speakers` TEXT")
                db.execSQL("ALTER TABLE `calendar_event` ADD COLUMN `waitingRoom` TEXT")
                db.execSQL("ALTER TABLE `calendar_event` ADD COLUMN `attachments` TEXT")
                db.execSQL("ALTER TABLE `calendar_event` ADD COLUMN `reactionsView` TEXT")
                db.execSQL("ALTER TABLE `calendar_event` ADD COLUMN `specialReactions` TEXT")
                db.execSQL("ALTER TABLE `calendar_event` ADD COLUMN `recordingEnabled` INTEGER")
                db.execSQL("DELETE FROM `calendar`")
                db.execSQL("DELETE FROM `calendar_event`")

                // navigation_data is created in the same step, with a unique index on
                // navigation_id that mirrors its key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `navigation_data` (`navigation_id` TEXT NOT NULL, `type` TEXT NOT NULL, `is_default` INTEGER NOT NULL, `module_id` TEXT NOT NULL, `is_enabled` INTEGER NOT NULL, `locked` INTEGER NOT NULL, `system_locked` INTEGER NOT NULL, `entity` TEXT, PRIMARY KEY(`navigation_id`))");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_navigation_data_navigation_id` ON `navigation_data` (`navigation_id`)")
            }

        }
        private val MIGRATION_18_19 = object : Migration(18, 19) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // One row per tabId; appletId is NOT NULL, so every tab row names an applet.
                db.execSQL("CREATE TABLE IF NOT EXISTS `widget_tab_details` (`tabId` TEXT NOT NULL, `appletId` TEXT NOT NULL, `detailsTable` TEXT, PRIMARY KEY(`tabId`))");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_widget_tab_details_tabId` ON `widget_tab_details` (`tabId`)")
            }

        }
        private val MIGRATION_19_20 = object : Migration(19, 20) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Like step 17→18, this step adds columns and then empties both calendar tables.
                db.execSQL("ALTER TABLE `calendar_event` ADD COLUMN `reminders` TEXT")
                db.execSQL("ALTER TABLE `calendar_event` ADD COLUMN `chatType` TEXT")
                db.execSQL("DELETE FROM `calendar`")
                db.execSQL("DELETE FROM `calendar_event`")
            }

        }

        /**
         * calendar_event is dropped and calendar_event_v2 is created in its place. No rows are
         * copied, so v2 starts empty, and editTag, timeZone and role become nullable.
         */
        private val MIGRATION_20_21 = object : Migration(20, 21) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("DELETE FROM `calendar`")
                db.execSQL("DELETE FROM `calendar_event`")

                db.execSQL("DROP TABLE `calendar_event`");
                db.execSQL("CREATE TABLE IF NOT EXISTS `calendar_event_v2` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `location` TEXT, `calendarId` TEXT NOT NULL, `agenda` TEXT, `editTag` TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `isAllDay` INTEGER NOT NULL, `recurrenceId` TEXT, `rule` TEXT, `breakEvent` INTEGER NOT NULL, `timeZone` TEXT, `organizerId` TEXT, `cliqEntityId` TEXT, `chatId` TEXT, `role` TEXT, `eventType` TEXT NOT NULL, `attendees` TEXT, `attachments` TEXT, `reminders` TEXT, `deletedRecurrencesList` TEXT, `eventAttendingStatus` TEXT, `chatAccess` TEXT, `screenShare` TEXT, `gridView` TEXT, `recordingAccess` TEXT, `editWhiteBoard` TEXT, `coHostIds` TEXT, `speakers` TEXT, `waitingRoom` TEXT, `reactionsView` TEXT, `specialReactions` TEXT, `chatType` TEXT, `recordingEnabled` INTEGER, PRIMARY KEY(`id`, `calendarId`, `breakEvent`))")
            }

        }
        private val MIGRATION_21_22 = object : Migration(21, 22) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Step 22→23 drops this table and replaces it with ongoing_calls, keyed by call_id
                // instead of primary_id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ongoing_calls_list` (`primary_id` TEXT NOT NULL,`nrs_id` TEXT, `id` TEXT NOT NULL, `session_id` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `type` TEXT NOT NULL,`title` TEXT,`chat_id` TEXT, `callee_id` TEXT, `callee_name` TEXT,`caller_id` TEXT, `caller_name` TEXT, PRIMARY KEY(`primary_id`))")
            }

        }

        /**
         * Step 22→23 restructures calendars and calls. The order matters: the INSERT into calls
         * must run before cliq_call_history is dropped, or the history is lost. The calendar
         * tables, ongoing calls and participants are rebuilt empty, not copied.
         */
        private val MIGRATION_22_23 = object : Migration(22, 23) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("DELETE FROM `calendar`")
                db.execSQL("DELETE FROM `calendar_event_v2`")

                db.execSQL("DROP TABLE `calendar`")
                // calendar_event_v2 is kept, now empty, and gains a nullable column; the old
                // calendar table is dropped and calendar_v2 is created next.
                db.execSQL("ALTER TABLE `calendar_event_v2` ADD COLUMN calendarIdFromCalendarTable TEXT");

                db.execSQL("CREATE TABLE IF NOT EXISTS `calendar_v2` (`id` TEXT NOT NULL, `name` TEXT, `color` TEXT, `calendarModifiedTime` TEXT, `events_modified_time` INTEGER NOT NULL, `timeZone` TEXT, `calendarUid` TEXT, `ownerZuid` TEXT, `isDefault` INTEGER NOT NULL, `category` TEXT, `entityType` TEXT, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `calls` (`id` TEXT NOT NULL, `synchronized` INTEGER NOT NULL, `callee_mail_id` TEXT, `modified_time` TEXT, `end_time` INTEGER NOT NULL, `session_id` TEXT NOT NULL, `status_code` TEXT, `caller_id` TEXT , `call_ended_by` TEXT, `start_time` INTEGER NOT NULL, `attend_time` INTEGER, `type` TEXT, `callee_id` TEXT, `caller_mailid` TEXT, `caller_name` TEXT, `callee_name` TEXT, `notes` INTEGER NOT NULL, `is_partial` INTEGER, `nrs_id` TEXT, `title` TEXT, `scope` TEXT, `whiteboards` INTEGER,`participant_count` INTEGER, `hostName` TEXT, `hostId` TEXT,`chatTitle` TEXT,`recording` INTEGER,`chatId` TEXT, PRIMARY KEY(`id`))")
                // The column lists pair up by position. Every cliq_call_history column except
                // callType and chat_id is copied into calls; chatId is copied, so only the
                // snake-case chat_id value is left behind.
                db.execSQL("INSERT INTO `calls` (id, synchronized, callee_mail_id, modified_time, end_time, session_id, status_code, caller_id, call_ended_by, start_time, attend_time, type, callee_id, caller_mailid, caller_name, callee_name, notes, is_partial, nrs_id, title, scope, whiteboards, participant_count, hostName, hostId, chatTitle, recording, chatId) SELECT id, synchronized, callee_mail_id, modified_time, end_time, session_id, status_code, caller_id, call_ended_by, start_time, attend_time, type, callee_id, caller_mailid, caller_name, callee_name, notes, is_partial, nrs_id, title, scope, whiteboards, participant_count, hostName, hostId, chatTitle, recording, chatId FROM `cliq_call_history`")
                db.execSQL("DROP TABLE `cliq_call_history`")
                // ongoing_calls starts empty; rows in ongoing_calls_list are dropped without
                // copying.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ongoing_calls` (`call_id` TEXT NOT NULL,`nrs_id` TEXT, `id` TEXT NOT NULL, `session_id` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `type` TEXT NOT NULL,`title` TEXT,`chat_id` TEXT, `callee_id` TEXT, `callee_name` TEXT,`caller_id` TEXT, `caller_name` TEXT, PRIMARY KEY(`call_id`))")
                db.execSQL("DROP TABLE `ongoing_calls_list`")

                db.execSQL("CREATE TABLE IF NOT EXISTS `calls_participants` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `email_id` TEXT, `name` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `role` TEXT NOT NULL, `nrs_id` TEXT NOT NULL, `id` TEXT NOT NULL)")
                // The unique (id, nrs_id) index lets a participant id appear once per nrs_id. A
                // second row with the same pair violates the index.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_calls_participants_id_nrs_id` ON `calls_participants` (`id`, `nrs_id`)")
                db.execSQL("DROP TABLE `participants_info_data`")
            }
        }


        private val MIGRATION_23_24 = object : Migration(23, 24) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // allowed_tabs is keyed by module_id; step 31→32 adds navigation_id and the two
                // lock flags.
                db.execSQL("CREATE TABLE IF NOT EXISTS `allowed_tabs` (`module_id` TEXT NOT NULL, `is_default` INTEGER NOT NULL, `state` TEXT NOT NULL, `entity` TEXT, PRIMARY KEY(`module_id`))")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_allowed_tabs_module_id` ON `allowed_tabs` (`module_id`)")
            }

        }

        private val MIGRATION_24_25 = object : Migration(24, 25) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The unique index makes each (chid, startmsguid, endmsguid) range hold at most
                // one summary row, while id stays the autoincrement key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `unread_summary_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chid` TEXT NOT NULL, `startmsguid` TEXT NOT NULL, `endmsguid` TEXT NOT NULL, `summary` TEXT NOT NULL)")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_unread_summary_data_chid_startmsguid_endmsguid` ON `unread_summary_data` (`chid`, `startmsguid`, `endmsguid`)")
            }

        }

        private val MIGRATION_25_26 = object : Migration(25, 26) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The first scheduled_message layout. Step 29→30 drops and recreates it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `scheduled_message` (`id` TEXT NOT NULL, `chat_id` TEXT NOT NULL, `chat_type` REAL NOT NULL, `creator_zuid` TEXT NOT NULL, `message_type` REAL NOT NULL, `message` TEXT, `profile_image_url` TEXT, `message_string` TEXT NOT NULL, `scheduled_time` INTEGER, `chat_details` TEXT, `created_time` INTEGER NOT NULL, `time_zone` TEXT, `schedule_status` TEXT, `sync` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            }

        }

        private val MIGRATION_26_27 = object : Migration(26, 27) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // One row per external zuid; lastModifiedTime and status are NOT NULL, so every
                // row must carry both.
                db.execSQL("CREATE TABLE IF NOT EXISTS `external_user` (`zuid` TEXT NOT NULL, `zoid` TEXT, `email` TEXT, `status` INTEGER NOT NULL, `dName` TEXT, `lastModifiedTime` INTEGER NOT NULL, PRIMARY KEY(`zuid`))")
            }
        }

        private val MIGRATION_27_28 = object : Migration(27, 28) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // channelType is nullable, so existing pinned chats read NULL.
                db.execSQL("ALTER TABLE `pin_chat` ADD COLUMN channelType INTEGER")
            }
        }

        private val MIGRATION_28_29 = object : Migration(28, 29) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // photoid is nullable, so existing follower rows read NULL.
                db.execSQL("ALTER TABLE `thread_followers_data` ADD COLUMN photoid TEXT")
            }
        }
        private val MIGRATION_29_30 = object : Migration(29, 30) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Stored scheduled messages are discarded here, not copied. The new table is keyed
                // by message_id, id becomes nullable, and file_path is added.
                db.execSQL("DROP TABLE `scheduled_message`")
                db.execSQL("CREATE TABLE IF NOT EXISTS `scheduled_message` (`id` TEXT, `message_id` TEXT NOT NULL, `message_status` INTEGER NOT NULL, `chat_id` TEXT NOT NULL, `chat_type` INTEGER, `creator_zuid` TEXT NOT NULL, `message_type` INTEGER, `message` TEXT, `profile_image_url` TEXT, `message_string` TEXT, `scheduled_time` INTEGER, `chat_details` TEXT, `created_time` INTEGER, `time_zone` TEXT, `schedule_status` TEXT, `file_path` TEXT, `sync` INTEGER NOT NULL, PRIMARY KEY(`message_id`))")
            }
        }

        private val MIGRATION_30_31 = object : Migration(30, 31) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // session_id is nullable, so participant rows copied earlier read NULL.
                db.execSQL("ALTER TABLE `calls_participants` ADD COLUMN session_id TEXT")
            }
        }
        private val MIGRATION_31_32 = object : Migration(31, 32) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // navigation_id is nullable, while the two lock flags are NOT NULL and default to
                // 0 for existing tabs.
                db.execSQL("ALTER TABLE `allowed_tabs` ADD COLUMN navigation_id TEXT")
                db.execSQL("ALTER TABLE `allowed_tabs` ADD COLUMN locked INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE `allowed_tabs` ADD COLUMN system_locked INTEGER NOT NULL DEFAULT 0")
            }
        }
        private val MIGRATION_32_33 = object : Migration(32, 33) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Existing thread rows get followers_synced = 0, which Room reads as false.
                db.execSQL("ALTER TABLE `thread_data` ADD COLUMN followers_synced INTEGER NOT NULL DEFAULT 0")
            }
        }

        private val MIGRATION_33_34 = object : Migration(33, 34) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // primary is an SQL keyword and stays backquoted. The table is keyed by msguid, so
                // one pin row exists per message; step 48→49 drops it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `pinned_message` (`message_id` TEXT NOT NULL, `chat_id` TEXT NOT NULL, `msguid` TEXT NOT NULL, `creator_id` TEXT, `creator_name` TEXT, `created_time` INTEGER, `expiry_time` INTEGER, `last_modified_time` INTEGER, `primary` INTEGER NOT NULL, `message` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`msguid`))")
            }
        }
        private val MIGRATION_34_35 = object : Migration(34, 35) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // DEFAULT NULL behaves like having no default; the column reads NULL for existing
                // rows.
                db.execSQL("ALTER TABLE `thread_data` ADD COLUMN message_modified TEXT DEFAULT NULL")
            }
        }
        private val MIGRATION_35_36 = object : Migration(35, 36) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // One step alters two unrelated tables, zoho_applets and calls; both new columns
                // start NULL.
                db.execSQL("ALTER TABLE `zoho_applets` ADD COLUMN execution_url TEXT DEFAULT NULL")

                db.execSQL("ALTER TABLE `calls` ADD COLUMN alert_text TEXT DEFAULT NULL")

            }
        }

        private val MIGRATION_36_37 = object : Migration(36, 37) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // One summary row per nrs_id; overView, recordings and participants are all
                // nullable.
                db.execSQL("CREATE TABLE IF NOT EXISTS `meeting_summary` (`nrs_id` TEXT NOT NULL, `overView` TEXT, `recordings` TEXT, `participants` TEXT, PRIMARY KEY(`nrs_id`))")
            }
        }
        private val MIGRATION_37_38 = object : Migration(37, 38) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Both calendar tables are emptied before the new date columns are added, so no
                // old event lacks them.
                db.execSQL("DELETE from `calendar_v2`")
                db.execSQL("DELETE from `calendar_event_v2`")

                db.execSQL("ALTER TABLE `calendar_event_v2` ADD COLUMN `startDate` TEXT DEFAULT NULL")
                db.execSQL("ALTER TABLE `calendar_event_v2` ADD COLUMN `endDate` TEXT DEFAULT NULL")
            }
        }

        private val MIGRATION_38_39 = object : Migration(38, 39) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Both new call columns are nullable; existing calls read NULL.
                db.execSQL("ALTER TABLE `calls` ADD COLUMN bot_actions TEXT DEFAULT NULL")
                db.execSQL("ALTER TABLE `calls` ADD COLUMN cliq_alert_id TEXT NULL")
            }
        }

        private val MIGRATION_39_40 = object : Migration(39, 40) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The primary key and the unique index cover the same three columns, so there is
                // one receipt per user per message per chat.
                db.execSQL("CREATE TABLE IF NOT EXISTS `read_receipts` (`chatId` TEXT NOT NULL, `msgUid` TEXT NOT NULL, `zuid` TEXT NOT NULL, `dName` TEXT, `isRead` INTEGER NOT NULL, `emailId` TEXT, `time` INTEGER NOT NULL, PRIMARY KEY(`chatId`, `msgUid`, `zuid`))")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_read_receipts_chatId_msgUid_zuid` ON `read_receipts` (`chatId`, `msgUid`, `zuid`)")
            }
        }

        private val MIGRATION_40_41 = object : Migration(40, 41) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // defaultThemeId starts NULL, and meeting_theme is created empty in the same step.
                db.execSQL("ALTER TABLE `calendar_event_v2` ADD COLUMN `defaultThemeId` TEXT DEFAULT NULL")
                db.execSQL("CREATE TABLE IF NOT EXISTS `meeting_theme` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `status` TEXT NOT NULL, `thumbnailUrl` TEXT NOT NULL, PRIMARY KEY(`id`))")
            }
        }
        private val MIGRATION_41_42 = object : Migration(41, 42) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // IF EXISTS lets this step succeed whether or not the thread tables are present.
                db.execSQL("DROP TABLE IF EXISTS `thread_data`")
                db.execSQL("DROP TABLE IF EXISTS `thread_followers_data`")
                db.execSQL("ALTER TABLE `pin_chat` ADD COLUMN addInfo TEXT DEFAULT NULL")
                db.execSQL("CREATE TABLE IF NOT EXISTS `country_codes` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `dial_code` INTEGER NOT NULL, `iso3_code` TEXT NOT NULL, `iso2_code` TEXT NOT NULL)")
                // isBigChat is NOT NULL, so existing events get 0.
                db.execSQL("ALTER TABLE `calendar_event_v2` ADD COLUMN isBigChat INTEGER NOT NULL DEFAULT 0")
            }

        }
        private val MIGRATION_42_43 = object : Migration(42, 43) {
            override fun migrate(db: SupportSQLiteDatabase) {
               // One row per user_id; every other column is nullable.
               db.execSQL("CREATE TABLE IF NOT EXISTS `probable_presence` (`user_id` TEXT NOT NULL, `show_probable_presence` INTEGER, `check_in` INTEGER, `check_out` INTEGER, `time_zone_id` TEXT, `time_zone_offset` INTEGER, PRIMARY KEY(`user_id`))")
            }
        }

        private val MIGRATION_45_46 = object : Migration(45, 46) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `branches` (`id` TEXT NOT NULL, `name` TEXT, `hasResource` INTEGER, `hasResourceManager` INTEGER, `isAnyDay` INTEGER, `notifyEmail` TEXT, `timeZone` TEXT, `workEndDay` INTEGER, `workEndHour` TEXT, `workStartDay` INTEGER, `workStartHour` TEXT, PRIMARY KEY(`id`))")

                // Deleting a branch removes its buildings only while foreign keys are enabled. The
                // index on branchId keeps that cascade lookup from scanning the table.
                db.execSQL("CREATE TABLE IF NOT EXISTS `buildings` (`buildingId` TEXT NOT NULL, `branchId` TEXT NOT NULL, `buildingName` TEXT, `description` TEXT, `floorCount` INTEGER, `hasResource` INTEGER, `hasResourceManager` INTEGER, `serviceName` TEXT, PRIMARY KEY(`buildingId`), FOREIGN KEY(`branchId`) REFERENCES `branches`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")

                db.execSQL("CREATE INDEX IF NOT EXISTS `index_buildings_branchId` ON `buildings` (`branchId`)")


                // floors references buildings only; its branchId column has no foreign key, so it
                // is not checked against branches.
                db.execSQL("CREATE TABLE IF NOT EXISTS `floors` (`floorId` TEXT NOT NULL, `buildingId` TEXT NOT NULL, `branchId` TEXT NOT NULL, `floorName` TEXT, `floorOrder` INTEGER, `floorMap` INTEGER, `hasResource` INTEGER, `hasResourceManager` INTEGER, PRIMARY KEY(`floorId`), FOREIGN KEY(`buildingId`) REFERENCES `buildings`(`buildingId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_floors_buildingId` ON `floors` (`buildingId`)")

                db.execSQL("ALTER TABLE `calendar_event_v2` ADD COLUMN `room` TEXT DEFAULT NULL")

                // id is assigned by SQLite; location and timestamp must both be present.
                db.execSQL("CREATE TABLE IF NOT EXISTS `recent_room_searches` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `location` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)")

            }
        }

        private val MIGRATION_46_47 = object : Migration(46, 47) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE `scheduled_message` ADD COLUMN `upload_config` TEXT DEFAULT NULL")
                db.execSQL("ALTER TABLE `media_gallery_data` ADD COLUMN `thread_info` TEXT DEFAULT NULL")
                // trimIndent strips the shared leading whitespace of the raw string before SQLite
                // sees it. The foreign key to entity_chat_data uses NO ACTION, so when enforcement
                // is on, a chatlet row that still has actions cannot be deleted.
                db.execSQL("""
                CREATE TABLE IF NOT EXISTS `chatlets_actions` (
                    `actionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `chatletId` TEXT NOT NULL,
                    `contextual_actions` TEXT,
                    `chatlet_actions` TEXT,
                    `post_message_actions` TEXT,
                    `message_actions` TEXT,
                    FOREIGN KEY(`chatletId`) REFERENCES `entity_chat_data`(`entity_chat_id`) ON DELETE NO ACTION
                )""".trimIndent())
                // The two entity_chat_data columns are nullable and start NULL for existing rows.
                db.execSQL("ALTER TABLE `entity_chat_data` ADD COLUMN `linkdetails` TEXT DEFAULT NULL")
                db.execSQL("ALTER TABLE `entity_chat_data` ADD COLUMN `tags` TEXT DEFAULT NULL")
            }
        }

        private val MIGRATION_47_48 = object : Migration(47, 48) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The country icon column starts NULL. Currency rows inserted without a
                // lastUsedTimestamp get -1 from the column default.
                db.execSQL("ALTER TABLE country_codes ADD COLUMN `icon_string` TEXT DEFAULT NULL")
                db.execSQL("CREATE TABLE IF NOT EXISTS `currency` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `iconString` TEXT, `lastUsedTimestamp` INTEGER NOT NULL DEFAULT -1)")
            }
        }

        private val MIGRATION_48_49 = object : Migration(48, 49) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The call, participant and pinned-message tables are dropped with their rows; IF
                // EXISTS tolerates any of them being absent.
                db.execSQL("DROP TABLE IF EXISTS `calls`")
                db.execSQL("DROP TABLE IF EXISTS `calls_participants`")
                db.execSQL("DROP TABLE IF EXISTS `pinned_message`")
            }
        }

        private val MIGRATION_49_50 = object : Migration(49, 50) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Three zoho_applets columns and one meeting_summary column are added, all
                // nullable with NULL for existing rows.
                db.execSQL("ALTER TABLE zoho_applets ADD COLUMN version INTEGER DEFAULT NULL")
                db.execSQL("ALTER TABLE zoho_applets ADD COLUMN handlers TEXT DEFAULT NULL")
                db.execSQL("ALTER TABLE zoho_applets ADD COLUMN tabs TEXT DEFAULT NULL")
                db.execSQL("ALTER TABLE `meeting_summary` ADD COLUMN `actionItem` TEXT DEFAULT NULL")
            }
        }

        private val MIGRATION_50_51 = object : Migration(50, 51) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The same nullable store_app_id column is added to both tab tables in one step.
                db.execSQL("ALTER TABLE navigation_data ADD COLUMN `store_app_id` TEXT DEFAULT NULL")
                db.execSQL("ALTER TABLE allowed_tabs ADD COLUMN `store_app_id` TEXT DEFAULT NULL")

            }
        }

        @Synchronized
        fun getDatabase(
            context: Context,
            cliqUser: CliqUser?,
        ): CliqDataBase {
            val dbCache=CLIQ_DB_MAP[cliqUser?.zuid]
            // Re-read on every call, so a change in the user's encryption state is noticed on the
            // next request, not only at first build.
            val currentDatabaseEncrypted=EncryptionHelper.isDataEncrypted(cliqUser?.zuid ?: "")
            return synchronized(this) {
                // run yields the cached database when it is still valid and null otherwise. The
                // null falls through the elvis to the build branch.
                dbCache?.run {
                    val cachedContext = ZUID_TO_CONTEXT_MAP[cliqUser?.zuid]
                    val applicationContext = context.applicationContext
                    // A rebuild is needed when the flag stored with the cached instance differs
                    // from the current one, or when the application context recorded for this zuid
                    // is not the one passed now.
                    if (second != currentDatabaseEncrypted || cachedContext != applicationContext) {
                        PNSEvent.log(cliqUser, LogType.CONNECT,
                                msg = LogPurposes.buildLogMessage(
                                        LogPurposes.DB,
                                        LogPurposes.SQL_TO_ROOM_DATABASE
                                )
                        ) { builder ->
                            builder.addStatus(first.isOpen)
                            // When no context was recorded, the nullable call chain yields null,
                            // and toString turns it into the text "null" in the log.
                            builder.addCustomId(cachedContext?.hashCode().toString(), applicationContext?.hashCode().toString())
                            builder.addCustomId(currentDatabaseEncrypted.toString())
                        }
                        // Closing affects every holder of this instance and its DAOs. The map
                        // entry keeps pointing at it until the new instance overwrites it at the
                        // end of the build.
                        first.close()
                        return@run null
                    } else return@run first
                } ?: synchronized(this) {
                    // The context is recorded before the build, so the next call compares against
                    // this one even if the build below throws.
                    ZUID_TO_CONTEXT_MAP[cliqUser?.zuid] = context.applicationContext
                // The SQLCipher factory is used when encryption is on by default or this user's
                // data is encrypted; otherwise the factory is null and Room uses its default
                // helper. The file name depends only on currentDatabaseEncrypted, so
                // encryption-by-default with an unencrypted user opens the unprefixed file through
                // the SQLCipher factory.
                val supportOpenHelperFactory: SupportSQLiteOpenHelper.Factory?=if (EncryptionHelper.isEncryptedByDefault() || currentDatabaseEncrypted){
                        // NO_WRAP means the stored text is decoded as a single Base64 block, and
                        // the decoded bytes are the passphrase.
                        val passphrase: ByteArray =Base64.decode(DbEncryptionHelper.databasePassword,
                            Base64.NO_WRAP)
                        // The native library is loaded right after the factory is created and
                        // before build. Room opens the file lazily on first use, so the library is
                        // in place before any SQLCipher connection.
                        SupportOpenHelperFactory(passphrase, DbEncryptionHelper.getDatabaseHook(), true).also {
                            DbUtil.loadSqlCipherLib()
                        }
                    }else
                        null
                    // cliqUser is force-unwrapped here, so a null user reaching the build branch
                    // throws at this point.
                    val dbName = getDbName(cliqUser!!.zuid, currentDatabaseEncrypted);
                    Log.d(
                        "JNI",
                        " | CliqDb | beforeDb creation | isEncryptionEnabled: $currentDatabaseEncrypted | user: ${cliqUser!!.zuid} | name: $dbName"
                    )
                    
                    // Room opens lazily, so the time printed in onOpen covers the span from here
                    // to the first actual open, migrations included.
                    val startTime = System.currentTimeMillis()
                    // Room indexes migrations by start and end version, so list order does not
                    // matter, but the chain must be unbroken. A gap, such as a missing 43→44,
                    // makes the open throw because no destructive fallback is configured.
                    val cliqDb = Room.databaseBuilder(
                        context.applicationContext,
                        CliqDataBase::class.java,
                        dbName
                    ).addMigrations(
                        MIGRATION_1_2,
                        MIGRATION_2_3,
                        MIGRATION_3_4,
                        MIGRATION_4_5,
                        MIGRATION_5_6,
                        MIGRATION_6_7,
                        MIGRATION_7_8,
                        MIGRATION_8_9,
                        MIGRATION_9_10,
                        MIGRATION_10_11,
                        MIGRATION_11_12,
                        MIGRATION_12_13,
                        MIGRATION_13_14,
                        MIGRATION_14_15,
                        MIGRATION_15_16,
                        MIGRATION_16_17,
                        MIGRATION_17_18,
                        MIGRATION_18_19,
                        MIGRATION_19_20,
                        MIGRATION_20_21,
                        MIGRATION_21_22,
                        MIGRATION_22_23,
                        MIGRATION_23_24,
                        MIGRATION_24_25,
                        MIGRATION_25_26,
                        MIGRATION_26_27,
                        MIGRATION_27_28,
                        MIGRATION_28_29,
                        MIGRATION_29_30,
                        MIGRATION_30_31,
                        MIGRATION_31_32,
                        MIGRATION_32_33,
                        MIGRATION_33_34,
                        MIGRATION_34_35,
                        MIGRATION_35_36,
                        MIGRATION_36_37,
                        MIGRATION_37_38,
                        MIGRATION_38_39,
                        MIGRATION_39_40,
                        MIGRATION_40_41,
                        MIGRATION_41_42,
                        MIGRATION_42_43,
                        object : Migration(43,44){ // deletes old PNS log files
                            // Changes no schema. It starts the log-file deletion on the IO
                            // dispatcher and returns at once, so the version moves to 44 whether
                            // or not the deletion later finishes or fails.
                            override fun migrate(database: SupportSQLiteDatabase) {
                                CliqSdk.globalScope.launch(Dispatchers.IO) {
                                    PNSEvent.deleteOldConnectLogFile(cliqUser)
                                    PNSEvent.deleteOldPushLogFile(cliqUser)
                                }
                            }
                        },
                        object : Migration(44, 45){
                            // Also schema-free and fire-and-forget: the personal-info store runs
                            // in the global scope after the migration has already returned.
                            override fun migrate(database: SupportSQLiteDatabase) {
                                CliqSdk.globalScope.launch(Dispatchers.IO) {
                                    CliqSdk.storePersonalInfoFromIamData(cliqUser)
                                }
                            }
                        },
                        MIGRATION_45_46,
                        MIGRATION_46_47,
                        MIGRATION_47_48,
                        MIGRATION_48_49,
                        MIGRATION_49_50,
                        MIGRATION_50_51
                    ).allowMainThreadQueries()
                            .setJournalMode(JournalMode.WRITE_AHEAD_LOGGING)
                            .addCallback(object : Callback() {
                                // Suppresses the lint check for restricted library APIs on this
                                // callback override.
                                @SuppressLint("RestrictedApi")
                                override fun onOpen(db: SupportSQLiteDatabase) {
                                    super.onOpen(db)
                                    // Foreign-key enforcement, which SQLite leaves off by default,
                                    // is switched on only for encrypted or encrypt-by-default
                                    // databases. On plain databases the cascade and NO ACTION
                                    // clauses from steps 45→46 and 46→47 are therefore not
                                    // enforced.
                                    if (currentDatabaseEncrypted || EncryptionHelper.isEncryptedByDefault()) {

                                        if(!db.isReadOnly){
                                            db.query("PRAGMA foreign_keys=ON;").close()
                                        }

                                    }
                                    if (!db.isReadOnly) {
                                        // SQLite checkpoints the write-ahead log once it passes
                                        // 100 pages instead of the default 1000. At 4096-byte
                                        // pages that keeps the log near 400 KB before it is folded
                                        // back into the main file.
                                        db.query("PRAGMA wal_autocheckpoint=100").close()
                                    }
                                    Log.d("JNI", "Lock | Cliqdb | Database opened in ${System.currentTimeMillis() - startTime}ms")

                                    // Runs on every open of this instance, including the first
                                    // open right after migrations.
                                    DbUtil.printAllTableCounts(cliqUser, db)
                                }
                            })
                            .openHelperFactory(supportOpenHelperFactory)
                            .build()
                    // The flag stored here is the one compared on the next call, so a later change
                    // in encryption state triggers a rebuild.
                    CLIQ_DB_MAP[cliqUser.zuid] = Pair(cliqDb, currentDatabaseEncrypted)

                    return@synchronized cliqDb
                }
            }
        }

        /**
         * Obtains the instance through getDatabase, so when none is cached one is built and
         * opened, with migrations, before it is cleared. The file deleted is named from
         * isEncryptedDb, not from the current state, so passing the other flag deletes the other
         * file. The closed instance stays cached until clearDBInstance removes it, and until then
         * getDatabase returns it whenever flag and context still match.
         */
        fun deleteDb(
            cliqUser: CliqUser,
            isEncryptedDb: Boolean,
        ): Boolean {
            val instance = getDatabase(CliqSdk.appContext, cliqUser)
            // Room empties every entity table before the close; the deleteDatabase result below
            // reports whether the file itself was removed.
            instance.clearAllTables()
            instance.close()
            // Context.deleteDatabase returns true only if the named file existed and was deleted,
            // and it also removes the file's journal companions.
            return CliqSdk.appContext.deleteDatabase(getDbName(cliqUser.zuid, isEncryptedDb))
        }

        /**
         * Drops both cache entries for the zuid without closing the database, so the next
         * getDatabase call builds a new instance and records the context again.
         */
        internal fun clearDBInstance(zuId:String){
            CLIQ_DB_MAP.remove(zuId)
            ZUID_TO_CONTEXT_MAP.remove(zuId)
        }

    }


}
