/*
 * Implements CliqDataBase on top of Room: it creates, drops, validates and tracks the 31 SQLite
 * tables the app keeps locally, and hands out one lazily built implementation per DAO interface.
 * When the library opens the file it uses the delegate from createOpenDelegate. createAllTables
 * builds every table and index and stamps room_master_table with the identity hash, onOpen turns
 * on foreign keys and starts invalidation tracking, and onValidateSchema compares each live table
 * with the expected columns, keys and indices. The same list of table names recurs in
 * dropAllTables, createInvalidationTracker and clearAllTables, and it must change together with
 * the SQL and the validation blocks whenever a table is added or removed.
 */
package com.zoho.cliq.chatclient.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

import com.zoho.cliq.chatclient.calendar.data.datasources.local.dao.CalendarEventsDao
import com.zoho.cliq.chatclient.calendar.data.datasources.local.dao.CalendarEventsDao_Impl
import com.zoho.cliq.chatclient.calendar.data.datasources.local.dao.CalendarsDao
import com.zoho.cliq.chatclient.calendar.data.datasources.local.dao.CalendarsDao_Impl
import com.zoho.cliq.chatclient.calls.data.local.dao.OngoingCallsDao
import com.zoho.cliq.chatclient.calls.data.local.dao.OngoingCallsDao_Impl
import com.zoho.cliq.chatclient.channel.data.datasources.local.daos.MemberSyncDao
import com.zoho.cliq.chatclient.channel.data.datasources.local.daos.MemberSyncDao_Impl
import com.zoho.cliq.chatclient.contacts.data.datasources.local.dao.ExternalUsersDao
import com.zoho.cliq.chatclient.contacts.data.datasources.local.dao.ExternalUsersDao_Impl
import com.zoho.cliq.chatclient.expressions.data.datasources.local.dao.CustomEmojiDao
import com.zoho.cliq.chatclient.expressions.data.datasources.local.dao.CustomEmojiDao_Impl
import com.zoho.cliq.chatclient.expressions.data.datasources.local.dao.CustomStickerDao
import com.zoho.cliq.chatclient.expressions.data.datasources.local.dao.CustomStickerDao_Impl
import com.zoho.cliq.chatclient.expressions.data.datasources.local.dao.FrequentSmileysDao
import com.zoho.cliq.chatclient.expressions.data.datasources.local.dao.FrequentSmileysDao_Impl
import com.zoho.cliq.chatclient.form.country_code.data.local.CountryCodeDao
import com.zoho.cliq.chatclient.form.country_code.data.local.CountryCodeDao_Impl
import com.zoho.cliq.chatclient.form.currency_type.data.local.CurrencyDao
import com.zoho.cliq.chatclient.form.currency_type.data.local.CurrencyDao_Impl
import com.zoho.cliq.chatclient.local.daos.AllowedTabsDataDao
import com.zoho.cliq.chatclient.local.daos.AllowedTabsDataDao_Impl
import com.zoho.cliq.chatclient.local.daos.ChatRestrictionsDao
import com.zoho.cliq.chatclient.local.daos.ChatRestrictionsDao_Impl
import com.zoho.cliq.chatclient.local.daos.ContactInvitePendingStatusDao
import com.zoho.cliq.chatclient.local.daos.ContactInvitePendingStatusDao_Impl
import com.zoho.cliq.chatclient.local.daos.EntityChatDataDao
import com.zoho.cliq.chatclient.local.daos.EntityChatDataDao_Impl
import com.zoho.cliq.chatclient.local.daos.MediaDataSyncDao
import com.zoho.cliq.chatclient.local.daos.MediaDataSyncDao_Impl
import com.zoho.cliq.chatclient.local.daos.MediaGalleryDataDao
import com.zoho.cliq.chatclient.local.daos.MediaGalleryDataDao_Impl
import com.zoho.cliq.chatclient.local.daos.NavigationDataDao
import com.zoho.cliq.chatclient.local.daos.NavigationDataDao_Impl
import com.zoho.cliq.chatclient.local.daos.UnreadSummaryDataDao
import com.zoho.cliq.chatclient.local.daos.UnreadSummaryDataDao_Impl
import com.zoho.cliq.chatclient.local.daos.WidgetTabDetailsDao
import com.zoho.cliq.chatclient.local.daos.WidgetTabDetailsDao_Impl
import com.zoho.cliq.chatclient.local.daos.ZohoAppletDetailsDao
import com.zoho.cliq.chatclient.local.daos.ZohoAppletDetailsDao_Impl
import com.zoho.cliq.chatclient.local.daos.ZohoAppletsDao
import com.zoho.cliq.chatclient.local.daos.ZohoAppletsDao_Impl
import com.zoho.cliq.chatclient.meetingsummary.data.source.local.dao.MeetingSummaryDao
import com.zoho.cliq.chatclient.meetingsummary.data.source.local.dao.MeetingSummaryDao_Impl
import com.zoho.cliq.chatclient.probablepresence.data.source.local.dao.ProbablePresenceDao
import com.zoho.cliq.chatclient.probablepresence.data.source.local.dao.ProbablePresenceDao_Impl
import com.zoho.cliq.chatclient.readreceipt.datasources.data.local.dao.ReadReceiptDetailsDao
import com.zoho.cliq.chatclient.readreceipt.datasources.data.local.dao.ReadReceiptDetailsDao_Impl
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.ScheduledMessageDAO
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.ScheduledMessageDAO_Impl

import kotlin.reflect.KClass

/**
 * Holds no schema state of its own beyond the lazy DAO holders; everything about table shape lives
 * in the delegate built by createOpenDelegate, and every DAO is built against this one database
 * object.
 */
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "RemoveRedundantQualifierName"])
class CliqDataBase_Impl : CliqDataBase() {
  /**
   * Builds the MediaGalleryDataDao implementation on the first call to mediaGalleryDataDao() and
   * returns that same object afterwards. Kotlin's lazy defaults to synchronized mode, so threads
   * racing on first access still share one instance. The implementation receives this database, so
   * it lives exactly as long as this object.
   */
  private val _mediaGalleryDataDao: Lazy<MediaGalleryDataDao> = lazy {
    MediaGalleryDataDao_Impl(this)
  }

  /**
   * Nothing is constructed until mediaDataSyncDao() is read, so opening the database does not by
   * itself build this or any other DAO.
   */
  private val _mediaDataSyncDao: Lazy<MediaDataSyncDao> = lazy {
    MediaDataSyncDao_Impl(this)
  }

  /**
   * Like every holder here this is a val, so the Lazy cannot be replaced, and the applets DAO
   * behind zohoAppletsDao() stays one instance per database object.
   */
  private val _zohoAppletsDao: Lazy<ZohoAppletsDao> = lazy {
    ZohoAppletsDao_Impl(this)
  }

  /**
   * Independent of the applets holder above, so using the details DAO never forces the applets DAO
   * to be built, and the reverse holds as well.
   */
  private val _zohoAppletDetailsDao: Lazy<ZohoAppletDetailsDao> = lazy {
    ZohoAppletDetailsDao_Impl(this)
  }

  /**
   * The converter classes this implementation needs are reported separately, under the
   * ChatRestrictionsDao interface, in getRequiredTypeConverterClasses.
   */
  private val _chatRestrictionsDao: Lazy<ChatRestrictionsDao> = lazy {
    ChatRestrictionsDao_Impl(this)
  }

  private val _entityChatDataDao: Lazy<EntityChatDataDao> = lazy {
    EntityChatDataDao_Impl(this)
  }

  /**
   * The interface comes from the channel package rather than this one, yet its implementation is
   * bound to this same database instance like the rest.
   */
  private val _memberSyncDao: Lazy<MemberSyncDao> = lazy {
    MemberSyncDao_Impl(this)
  }

  private val _contactInvitePendingStatusDao: Lazy<ContactInvitePendingStatusDao> = lazy {
    ContactInvitePendingStatusDao_Impl(this)
  }

  /**
   * The accessor for this holder is customStickersDao(), plural, while the field and the interface
   * are singular; a search for one spelling misses the other.
   */
  private val _customStickerDao: Lazy<CustomStickerDao> = lazy {
    CustomStickerDao_Impl(this)
  }

  private val _customEmojiDao: Lazy<CustomEmojiDao> = lazy {
    CustomEmojiDao_Impl(this)
  }

  private val _frequentSmileysDao: Lazy<FrequentSmileysDao> = lazy {
    FrequentSmileysDao_Impl(this)
  }

  /**
   * Kept apart from the events holder below, so the calendar DAO and the calendar-event DAO are
   * built independently on their own first use.
   */
  private val _calendarsDao: Lazy<CalendarsDao> = lazy {
    CalendarsDao_Impl(this)
  }

  private val _calendarEventsDao: Lazy<CalendarEventsDao> = lazy {
    CalendarEventsDao_Impl(this)
  }

  private val _navigationDataDao: Lazy<NavigationDataDao> = lazy {
    NavigationDataDao_Impl(this)
  }

  /**
   * Exposed as allowedTabsDao(), without the Data that the interface and field names carry.
   */
  private val _allowedTabsDataDao: Lazy<AllowedTabsDataDao> = lazy {
    AllowedTabsDataDao_Impl(this)
  }

  private val _widgetTabDetailsDao: Lazy<WidgetTabDetailsDao> = lazy {
    WidgetTabDetailsDao_Impl(this)
  }

  private val _ongoingCallsDao: Lazy<OngoingCallsDao> = lazy {
    OngoingCallsDao_Impl(this)
  }

  private val _unreadSummaryDataDao: Lazy<UnreadSummaryDataDao> = lazy {
    UnreadSummaryDataDao_Impl(this)
  }

  /**
   * Field, interface and accessor all keep the upper-case DAO suffix, unlike every other holder in
   * this class.
   */
  private val _scheduledMessageDAO: Lazy<ScheduledMessageDAO> = lazy {
    ScheduledMessageDAO_Impl(this)
  }

  /**
   * Its accessor is declared internal, so code outside the module cannot obtain this instance
   * through the database.
   */
  private val _externalUsersDao: Lazy<ExternalUsersDao> = lazy {
    ExternalUsersDao_Impl(this)
  }

  private val _meetingSummaryDao: Lazy<MeetingSummaryDao> = lazy {
    MeetingSummaryDao_Impl(this)
  }

  /**
   * Exposed as readReceiptDao(), a shorter name than the ReadReceiptDetailsDao interface it
   * returns.
   */
  private val _readReceiptDetailsDao: Lazy<ReadReceiptDetailsDao> = lazy {
    ReadReceiptDetailsDao_Impl(this)
  }

  /**
   * Exposed as countryCodesDao(); the plural appears only in the accessor name.
   */
  private val _countryCodeDao: Lazy<CountryCodeDao> = lazy {
    CountryCodeDao_Impl(this)
  }

  /**
   * Exposed as userPresenceDao() although the interface is ProbablePresenceDao, so callers look
   * for the accessor by that other name.
   */
  private val _probablePresenceDao: Lazy<ProbablePresenceDao> = lazy {
    ProbablePresenceDao_Impl(this)
  }

  private val _currencyDao: Lazy<CurrencyDao> = lazy {
    CurrencyDao_Impl(this)
  }

  /**
   * Supplies the object the library calls while opening the file: it creates, drops and checks the
   * schema and runs the open and migration hooks. The anonymous delegate calls
   * internalInitInvalidationTracker on this database, so it is tied to this instance and is not
   * shared between databases.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Passes schema version 51, the identity hash and the legacy identity hash. The first string
    // must equal the literal that createAllTables writes into room_master_table, because on open
    // the library compares the stored value with these; a schema change therefore means editing
    // both literals together along with the version.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(51,
        "be353759e525b109353c50df9de59305", "36267a6a90a952a67b6930a418f6a3d6") {
      // Runs when the library creates a fresh database and again after a destructive reset. Every
      // statement uses IF NOT EXISTS, so a table or index that already exists is skipped rather
      // than raising an error. Parent tables such as entity_chat_data, branches and buildings come
      // before the tables that reference them, although SQLite checks foreign keys only when rows
      // change, not when tables are created.
      public override fun createAllTables(connection: SQLiteConnection) {
        // pk_id is an INTEGER PRIMARY KEY with AUTOINCREMENT, so SQLite hands out ascending ids
        // and does not reuse the id of a deleted row; next_token is the only column that accepts
        // null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `media_data_sync` (`pk_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ch_id` TEXT NOT NULL, `media_category_type` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `next_token` TEXT)")
        // Unique over the pair, so a chat holds at most one row per media category: rows (A, 1)
        // and (A, 2) coexist, while a second (A, 1) violates the index even though it would get a
        // different pk_id.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_media_data_sync_ch_id_media_category_type` ON `media_data_sync` (`ch_id`, `media_category_type`)")
        // Rows are keyed by the appletId text; every other column, including the INTEGER
        // permission and version columns, accepts null, so a row can be stored with only its id.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `zoho_applets` (`appletId` TEXT NOT NULL, `name` TEXT, `description` TEXT, `creator` TEXT, `photo_id` TEXT, `permission` INTEGER, `execution_type` TEXT, `level` TEXT, `store_app_id` TEXT, `extension` TEXT, `teams` TEXT, `execution_url` TEXT, `version` INTEGER, `handlers` TEXT, `tabs` TEXT, PRIMARY KEY(`appletId`))")
        // This unique index repeats the primary-key column, yet it has to exist: validation lists
        // it among the expected indices, so a file created without it fails the check.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_zoho_applets_appletId` ON `zoho_applets` (`appletId`)")
        // Uses the same appletId key name as the applets table, but no foreign key links them, so
        // a details row can exist without a matching applet and removing an applet leaves its
        // details in place.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `zoho_applet_details` (`appletId` TEXT NOT NULL, `tabs` TEXT, `active_tab` TEXT, `cache_id` TEXT, `header` TEXT, `footer` TEXT, PRIMARY KEY(`appletId`))")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_zoho_applet_details_appletId` ON `zoho_applet_details` (`appletId`)")
        // Keyed by message_uid alone, so one message maps to one gallery row whatever its chat.
        // ch_id, sender_name, sender_id, message_type, s_time, filename_or_msg and sync are NOT
        // NULL, and an insert lacking any of them fails.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `media_gallery_data` (`ch_id` TEXT NOT NULL, `message_uid` TEXT NOT NULL, `sender_name` TEXT NOT NULL, `sender_id` TEXT NOT NULL, `message_type` INTEGER NOT NULL, `s_time` INTEGER NOT NULL, `attachment_id` TEXT, `has_thumbnail` INTEGER, `filename_or_msg` TEXT NOT NULL, `size` INTEGER, `meta` TEXT, `content_type` TEXT, `sync` INTEGER NOT NULL, `access` TEXT, `thread_info` TEXT, PRIMARY KEY(`message_uid`))")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_media_gallery_data_message_uid` ON `media_gallery_data` (`message_uid`)")
        // One restriction row per chat_id; restricted_message_status and both restrictedAttachment
        // columns are required, while the message texts, reply_time and time_to_reply_interval may
        // be null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `chat_restrictions` (`chat_id` TEXT NOT NULL, `restricted_message_status` INTEGER NOT NULL, `message` TEXT, `info_msg` TEXT, `reply_time` INTEGER, `place_holder_on_new_message` TEXT, `time_to_reply_interval` INTEGER, `restrictedAttachmentActualStatus` INTEGER NOT NULL, `restrictedAttachmentStatus` INTEGER NOT NULL, PRIMARY KEY(`chat_id`))")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chat_restrictions_chat_id` ON `chat_restrictions` (`chat_id`)")
        // One sync-state row per chatId; sync and hasCompleteData must be set, while nextToken may
        // be null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `member_sync_entity` (`chatId` TEXT NOT NULL, `nextToken` TEXT, `sync` INTEGER NOT NULL, `hasCompleteData` INTEGER NOT NULL, PRIMARY KEY(`chatId`))")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_member_sync_entity_chatId` ON `member_sync_entity` (`chatId`)")
        // entity_chat_id is the column that chatlets_actions references, so its values are what
        // every chatletId must match while foreign keys are enforced.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `entity_chat_data` (`entity_chat_id` TEXT NOT NULL, `chat_id` TEXT NOT NULL, `title` TEXT NOT NULL, `linkdetails` TEXT, `tags` TEXT, PRIMARY KEY(`entity_chat_id`))")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_entity_chat_data_entity_chat_id` ON `entity_chat_data` (`entity_chat_id`)")
        // Keyed by zuid with a required invitedTime; no extra index is created, and validation
        // likewise expects an empty index set for this table.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `contact_invite_pending_status` (`zuid` TEXT NOT NULL, `invitedTime` INTEGER NOT NULL, PRIMARY KEY(`zuid`))")
        // Keyed by the key column, not id: id is NOT NULL but carries no uniqueness, so two rows
        // may hold the same id under different keys.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `custom_emojis` (`key` TEXT NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `alias` TEXT, `scope` INTEGER NOT NULL, `status` INTEGER NOT NULL, `usageCount` INTEGER NOT NULL, `createdTime` INTEGER NOT NULL, `creatorId` TEXT NOT NULL, `newlyCreatedTime` INTEGER NOT NULL, `originalCreatorId` TEXT NOT NULL, `originalCreatorName` TEXT, PRIMARY KEY(`key`))")
        // Column for column the same layout as custom_emojis, but a separate table with its own
        // validation block, so a change meant for both must be made in both places.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `custom_stickers` (`key` TEXT NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `alias` TEXT, `scope` INTEGER NOT NULL, `status` INTEGER NOT NULL, `usageCount` INTEGER NOT NULL, `createdTime` INTEGER NOT NULL, `creatorId` TEXT NOT NULL, `newlyCreatedTime` INTEGER NOT NULL, `originalCreatorId` TEXT NOT NULL, `originalCreatorName` TEXT, PRIMARY KEY(`key`))")
        // The key is the pair (smiley_code, smiley_type): one code may appear once for each type,
        // and inserting an existing pair conflicts with the key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `frequent_smileys` (`smiley_code` TEXT NOT NULL, `smiley_type` INTEGER NOT NULL, `usage_count` INTEGER NOT NULL, PRIMARY KEY(`smiley_code`, `smiley_type`))")
        // Keyed by the calendar id; calendarModifiedTime is TEXT while events_modified_time is a
        // required INTEGER, so the two modification times are stored in different forms.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `calendar_v2` (`id` TEXT NOT NULL, `name` TEXT, `color` TEXT, `calendarModifiedTime` TEXT, `events_modified_time` INTEGER NOT NULL, `timeZone` TEXT, `calendarUid` TEXT, `ownerZuid` TEXT, `isDefault` INTEGER NOT NULL, `category` TEXT, `entityType` TEXT, PRIMARY KEY(`id`))")
        // The primary key spans id, calendarId and breakEvent in that order: event E can have one
        // row in calendar C1 with breakEvent 0, another with breakEvent 1, and more rows in C2.
        // Besides id, only title, calendarId, startTime, endTime, isAllDay, breakEvent, eventType
        // and isBigChat are required; every other column accepts null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `calendar_event_v2` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `location` TEXT, `calendarId` TEXT NOT NULL, `agenda` TEXT, `editTag` TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `isAllDay` INTEGER NOT NULL, `recurrenceId` TEXT, `rule` TEXT, `breakEvent` INTEGER NOT NULL, `timeZone` TEXT, `organizerId` TEXT, `cliqEntityId` TEXT, `chatId` TEXT, `role` TEXT, `eventType` TEXT NOT NULL, `attendees` TEXT, `attachments` TEXT, `reminders` TEXT, `deletedRecurrencesList` TEXT, `eventAttendingStatus` TEXT, `calendarIdFromCalendarTable` TEXT, `startDate` TEXT, `endDate` TEXT, `isBigChat` INTEGER NOT NULL, `room` TEXT, `chatAccess` TEXT, `screenShare` TEXT, `gridView` TEXT, `recordingAccess` TEXT, `editWhiteBoard` TEXT, `coHostIds` TEXT, `speakers` TEXT, `waitingRoom` TEXT, `reactionsView` TEXT, `specialReactions` TEXT, `chatType` TEXT, `recordingEnabled` INTEGER, `defaultThemeId` TEXT, PRIMARY KEY(`id`, `calendarId`, `breakEvent`))")
        // Keyed by navigation_id; type, is_default, module_id, is_enabled, locked and
        // system_locked are required, while entity and store_app_id may be null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `navigation_data` (`navigation_id` TEXT NOT NULL, `type` TEXT NOT NULL, `is_default` INTEGER NOT NULL, `module_id` TEXT NOT NULL, `is_enabled` INTEGER NOT NULL, `locked` INTEGER NOT NULL, `system_locked` INTEGER NOT NULL, `entity` TEXT, `store_app_id` TEXT, PRIMARY KEY(`navigation_id`))")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_navigation_data_navigation_id` ON `navigation_data` (`navigation_id`)")
        // One row per tabId; appletId is required but is not a foreign key, so tab details are not
        // removed when rows in the applets tables go away.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `widget_tab_details` (`tabId` TEXT NOT NULL, `appletId` TEXT NOT NULL, `detailsTable` TEXT, PRIMARY KEY(`tabId`))")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_widget_tab_details_tabId` ON `widget_tab_details` (`tabId`)")
        // Keyed by call_id; id and session_id are separate required columns, while the title, chat
        // and both caller and callee fields may be null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ongoing_calls` (`call_id` TEXT NOT NULL, `nrs_id` TEXT, `id` TEXT NOT NULL, `session_id` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `type` TEXT NOT NULL, `title` TEXT, `chat_id` TEXT, `callee_id` TEXT, `callee_name` TEXT, `caller_id` TEXT, `caller_name` TEXT, PRIMARY KEY(`call_id`))")
        // Keyed by module_id, whereas navigation_data is keyed by navigation_id; here
        // navigation_id is an optional plain column, so an allowed tab may point at no navigation
        // row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `allowed_tabs` (`module_id` TEXT NOT NULL, `is_default` INTEGER NOT NULL, `state` TEXT NOT NULL, `entity` TEXT, `navigation_id` TEXT, `locked` INTEGER NOT NULL, `system_locked` INTEGER NOT NULL, `store_app_id` TEXT, PRIMARY KEY(`module_id`))")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_allowed_tabs_module_id` ON `allowed_tabs` (`module_id`)")
        // id is an autoincrement surrogate key; what identifies a summary is the chat plus message
        // range, enforced by the unique index that follows.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `unread_summary_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chid` TEXT NOT NULL, `startmsguid` TEXT NOT NULL, `endmsguid` TEXT NOT NULL, `summary` TEXT NOT NULL)")
        // Unique over chid, startmsguid and endmsguid together: in one chat, ranges (m1, m5) and
        // (m1, m6) coexist, but a second (m1, m5) conflicts.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_unread_summary_data_chid_startmsguid_endmsguid` ON `unread_summary_data` (`chid`, `startmsguid`, `endmsguid`)")
        // Keyed by message_id; the separate id column is nullable and not unique, so rows may have
        // no id at all. message_status, chat_id, creator_zuid and sync are the required fields.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `scheduled_message` (`id` TEXT, `message_id` TEXT NOT NULL, `message_status` INTEGER NOT NULL, `chat_id` TEXT NOT NULL, `chat_type` INTEGER, `creator_zuid` TEXT NOT NULL, `message_type` INTEGER, `message` TEXT, `profile_image_url` TEXT, `message_string` TEXT, `scheduled_time` INTEGER, `chat_details` TEXT, `created_time` INTEGER, `time_zone` TEXT, `schedule_status` TEXT, `sync` INTEGER NOT NULL, `file_path` TEXT, `upload_config` TEXT, PRIMARY KEY(`message_id`))")
        // Keyed by zuid; status and lastModifiedTime are required integers, while zoid, email and
        // dName may be null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `external_user` (`zuid` TEXT NOT NULL, `zoid` TEXT, `email` TEXT, `status` INTEGER NOT NULL, `dName` TEXT, `lastModifiedTime` INTEGER NOT NULL, PRIMARY KEY(`zuid`))")
        // Keyed by nrs_id; ongoing_calls also has an nrs_id column, but no foreign key joins the
        // two tables, so neither side is checked against the other.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `meeting_summary` (`nrs_id` TEXT NOT NULL, `overView` TEXT, `actionItem` TEXT, `recordings` TEXT, `participants` TEXT, PRIMARY KEY(`nrs_id`))")
        // The three-part key (chatId, msgUid, zuid) allows one receipt per user per message per
        // chat; isRead and time are required.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `read_receipts` (`chatId` TEXT NOT NULL, `msgUid` TEXT NOT NULL, `zuid` TEXT NOT NULL, `dName` TEXT, `isRead` INTEGER NOT NULL, `emailId` TEXT, `time` INTEGER NOT NULL, PRIMARY KEY(`chatId`, `msgUid`, `zuid`))")
        // A unique index over the same three columns as the key; validation expects it, so it
        // cannot leave this SQL unless the matching check changes too.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_read_receipts_chatId_msgUid_zuid` ON `read_receipts` (`chatId`, `msgUid`, `zuid`)")
        // Every column is NOT NULL, so a theme row needs id, name, status and thumbnailUrl all
        // present.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `meeting_theme` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `status` TEXT NOT NULL, `thumbnailUrl` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // _id is autoincremented; dial_code has INTEGER type, so a dial code is held as a number
        // rather than as formatted text.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `country_codes` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `dial_code` INTEGER NOT NULL, `iso3_code` TEXT NOT NULL, `iso2_code` TEXT NOT NULL, `icon_string` TEXT)")
        // Only user_id is required; the presence flag, check-in and check-out values and both
        // time-zone fields may each be null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `probable_presence` (`user_id` TEXT NOT NULL, `show_probable_presence` INTEGER, `check_in` INTEGER, `check_out` INTEGER, `time_zone_id` TEXT, `time_zone_offset` INTEGER, PRIMARY KEY(`user_id`))")
        // Parent of buildings: once onOpen enables foreign keys, deleting a branch row removes its
        // buildings, and through them their floors.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `branches` (`id` TEXT NOT NULL, `name` TEXT, `hasResource` INTEGER, `hasResourceManager` INTEGER, `isAnyDay` INTEGER, `notifyEmail` TEXT, `timeZone` TEXT, `workEndDay` INTEGER, `workEndHour` TEXT, `workStartDay` INTEGER, `workStartHour` TEXT, PRIMARY KEY(`id`))")
        // branchId references branches.id with ON DELETE CASCADE and ON UPDATE NO ACTION: deleting
        // branch B deletes every building whose branchId is B, while changing the id of a branch
        // that buildings still point to fails.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `buildings` (`buildingId` TEXT NOT NULL, `branchId` TEXT NOT NULL, `buildingName` TEXT, `description` TEXT, `floorCount` INTEGER, `hasResource` INTEGER, `hasResourceManager` INTEGER, `serviceName` TEXT, PRIMARY KEY(`buildingId`), FOREIGN KEY(`branchId`) REFERENCES `branches`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Non-unique index on the child key, so SQLite can find a branch's buildings without
        // scanning the whole table when a branch is deleted or buildings are looked up by branch.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_buildings_branchId` ON `buildings` (`branchId`)")
        // buildingId references buildings with ON DELETE CASCADE, which chains the branch cascade
        // down to floors. branchId is stored and required but has no foreign key, so it is never
        // checked against branches.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `floors` (`floorId` TEXT NOT NULL, `buildingId` TEXT NOT NULL, `branchId` TEXT NOT NULL, `floorName` TEXT, `floorOrder` INTEGER, `floorMap` INTEGER, `hasResource` INTEGER, `hasResourceManager` INTEGER, PRIMARY KEY(`floorId`), FOREIGN KEY(`buildingId`) REFERENCES `buildings`(`buildingId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Index on the floors child key, serving the same cascade lookups as the buildings index.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_floors_buildingId` ON `floors` (`buildingId`)")
        // Autoincrement id with required location text and timestamp; nothing makes location
        // unique, so the same location can be stored more than once.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `recent_room_searches` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `location` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)")
        // chatletId references entity_chat_data.entity_chat_id with NO ACTION on update and
        // delete: while foreign keys are on, an action row whose chatletId has no entity row
        // cannot be inserted, and an entity row that still has actions cannot be deleted or
        // re-keyed.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `chatlets_actions` (`actionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chatletId` TEXT NOT NULL, `contextual_actions` TEXT, `chatlet_actions` TEXT, `post_message_actions` TEXT, `message_actions` TEXT, FOREIGN KEY(`chatletId`) REFERENCES `entity_chat_data`(`entity_chat_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        // Autoincrement id; name, code and lastUsedTimestamp are required, iconString optional.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `currency` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `iconString` TEXT, `lastUsedTimestamp` INTEGER NOT NULL)")
        // Bookkeeping table the library reads to learn which schema a file holds; it is not an
        // entity table, so dropAllTables leaves it alone and onValidateSchema does not check it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps a single row that each run overwrites; the hash
        // literal must equal the identity hash given to the delegate.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'be353759e525b109353c50df9de59305')")
      }

      // Drops the 31 entity tables; the library uses it in destructive resets before
      // createAllTables runs again. IF EXISTS keeps it from failing on a partial schema, and
      // SQLite removes each table's indices with the table, so no DROP INDEX is needed.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `media_data_sync`")
        connection.execSQL("DROP TABLE IF EXISTS `zoho_applets`")
        connection.execSQL("DROP TABLE IF EXISTS `zoho_applet_details`")
        connection.execSQL("DROP TABLE IF EXISTS `media_gallery_data`")
        connection.execSQL("DROP TABLE IF EXISTS `chat_restrictions`")
        connection.execSQL("DROP TABLE IF EXISTS `member_sync_entity`")
        connection.execSQL("DROP TABLE IF EXISTS `entity_chat_data`")
        connection.execSQL("DROP TABLE IF EXISTS `contact_invite_pending_status`")
        connection.execSQL("DROP TABLE IF EXISTS `custom_emojis`")
        connection.execSQL("DROP TABLE IF EXISTS `custom_stickers`")
        connection.execSQL("DROP TABLE IF EXISTS `frequent_smileys`")
        connection.execSQL("DROP TABLE IF EXISTS `calendar_v2`")
        connection.execSQL("DROP TABLE IF EXISTS `calendar_event_v2`")
        connection.execSQL("DROP TABLE IF EXISTS `navigation_data`")
        connection.execSQL("DROP TABLE IF EXISTS `widget_tab_details`")
        connection.execSQL("DROP TABLE IF EXISTS `ongoing_calls`")
        connection.execSQL("DROP TABLE IF EXISTS `allowed_tabs`")
        connection.execSQL("DROP TABLE IF EXISTS `unread_summary_data`")
        connection.execSQL("DROP TABLE IF EXISTS `scheduled_message`")
        connection.execSQL("DROP TABLE IF EXISTS `external_user`")
        connection.execSQL("DROP TABLE IF EXISTS `meeting_summary`")
        connection.execSQL("DROP TABLE IF EXISTS `read_receipts`")
        connection.execSQL("DROP TABLE IF EXISTS `meeting_theme`")
        connection.execSQL("DROP TABLE IF EXISTS `country_codes`")
        connection.execSQL("DROP TABLE IF EXISTS `probable_presence`")
        // branches goes before buildings and floors; when foreign keys are on, SQLite empties a
        // parent table before dropping it, and that delete cascades into the child rows.
        connection.execSQL("DROP TABLE IF EXISTS `branches`")
        connection.execSQL("DROP TABLE IF EXISTS `buildings`")
        connection.execSQL("DROP TABLE IF EXISTS `floors`")
        connection.execSQL("DROP TABLE IF EXISTS `recent_room_searches`")
        connection.execSQL("DROP TABLE IF EXISTS `chatlets_actions`")
        connection.execSQL("DROP TABLE IF EXISTS `currency`")
      }

      // Hook that runs after the tables are first created; it is empty, so no seed rows are
      // written at creation time.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Runs on every connection the library opens, after any creation or migration work.
      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      // Runs before any migration step; dropFtsSyncTriggers removes the library's full-text sync
      // triggers, and the createAllTables SQL above declares no virtual tables for them to belong
      // to.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Hook after migrations finish; it is empty, so whatever the migrations leave is exactly
      // what onValidateSchema then checks.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks every entity table against its expected shape and returns at the first difference.
      // For each table it builds a TableInfo from columns, foreign keys and indices, reads the
      // live one with read(), and compares the two with equals; the failure text names the table
      // and its entity class and prints both descriptions. Only when all 31 match does it report
      // success. The expected values must follow the createAllTables SQL column for column, or a
      // freshly created file would fail its own check.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // Keyed by column name; each Column carries the name, SQLite type, NOT NULL flag, position
        // in the primary key (0 when not part of it) and expected default (null meaning no DEFAULT
        // clause).
        val _columnsMediaDataSync: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // notNull true with key position 1 marks pk_id as the sole key column, matching its
        // INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL declaration.
        _columnsMediaDataSync.put("pk_id", TableInfo.Column("pk_id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaDataSync.put("ch_id", TableInfo.Column("ch_id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaDataSync.put("media_category_type", TableInfo.Column("media_category_type",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaDataSync.put("start_time", TableInfo.Column("start_time", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // next_token is the one entry with notNull false, mirroring its plain TEXT declaration
        // without NOT NULL.
        _columnsMediaDataSync.put("next_token", TableInfo.Column("next_token", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // An empty set: this table declares no foreign keys, and an empty expected set matches
        // only a live table that has none either.
        val _foreignKeysMediaDataSync: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesMediaDataSync: MutableSet<TableInfo.Index> = LinkedHashSet()
        // Index arguments are the name, the unique flag, the columns in order and their sort
        // orders; CREATE INDEX defaults each column to ASC, so ASC is expected for both.
        _indicesMediaDataSync.add(TableInfo.Index("index_media_data_sync_ch_id_media_category_type",
            true, listOf("ch_id", "media_category_type"), listOf("ASC", "ASC")))
        val _infoMediaDataSync: TableInfo = TableInfo("media_data_sync", _columnsMediaDataSync,
            _foreignKeysMediaDataSync, _indicesMediaDataSync)
        // read() takes the table's actual columns, foreign keys and indices from the open
        // connection, so the comparison reflects the file as it stands rather than the SQL above.
        val _existingMediaDataSync: TableInfo = read(connection, "media_data_sync")
        // Any difference in columns, keys or indices makes equals false; for example, a file
        // lacking the unique index gives an index set without it and fails here.
        if (!_infoMediaDataSync.equals(_existingMediaDataSync)) {
          // The false result carries text of the form table(entity class), then the Expected and
          // Found dumps, which show exactly which part differed when the open is refused.
          return ValidationResult(false,
              "media_data_sync(com.zoho.cliq.chatclient.local.entities.MediaDataSync).\n Expected:\n" +
              _infoMediaDataSync + "\n Found:\n" + _existingMediaDataSync)
        }
        // Every column except appletId is nullable, so notNull is false for each; setting one to
        // true without adding NOT NULL to the SQL would make new files fail validation.
        val _columnsZohoApplets: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsZohoApplets.put("appletId", TableInfo.Column("appletId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsZohoApplets.put("name", TableInfo.Column("name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsZohoApplets.put("description", TableInfo.Column("description", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsZohoApplets.put("creator", TableInfo.Column("creator", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsZohoApplets.put("photo_id", TableInfo.Column("photo_id", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsZohoApplets.put("permission", TableInfo.Column("permission", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsZohoApplets.put("execution_type", TableInfo.Column("execution_type", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsZohoApplets.put("level", TableInfo.Column("level", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsZohoApplets.put("store_app_id", TableInfo.Column("store_app_id", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsZohoApplets.put("extension", TableInfo.Column("extension", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsZohoApplets.put("teams", TableInfo.Column("teams", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsZohoApplets.put("execution_url", TableInfo.Column("execution_url", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsZohoApplets.put("version", TableInfo.Column("version", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsZohoApplets.put("handlers", TableInfo.Column("handlers", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsZohoApplets.put("tabs", TableInfo.Column("tabs", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysZohoApplets: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesZohoApplets: MutableSet<TableInfo.Index> = LinkedHashSet()
        // The expected unique index on appletId, counterpart of the CREATE UNIQUE INDEX in
        // createAllTables.
        _indicesZohoApplets.add(TableInfo.Index("index_zoho_applets_appletId", true, listOf("appletId"),
            listOf("ASC")))
        val _infoZohoApplets: TableInfo = TableInfo("zoho_applets", _columnsZohoApplets,
            _foreignKeysZohoApplets, _indicesZohoApplets)
        val _existingZohoApplets: TableInfo = read(connection, "zoho_applets")
        if (!_infoZohoApplets.equals(_existingZohoApplets)) {
          return ValidationResult(false,
              "zoho_applets(com.zoho.cliq.chatclient.local.entities.ZohoApplets).\n Expected:\n" +
              _infoZohoApplets + "\n Found:\n" + _existingZohoApplets)
        }
        // Same pattern for applet details: appletId at key position 1, five nullable text columns,
        // no foreign keys and one unique index.
        val _columnsZohoAppletDetails: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsZohoAppletDetails.put("appletId", TableInfo.Column("appletId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsZohoAppletDetails.put("tabs", TableInfo.Column("tabs", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsZohoAppletDetails.put("active_tab", TableInfo.Column("active_tab", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsZohoAppletDetails.put("cache_id", TableInfo.Column("cache_id", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsZohoAppletDetails.put("header", TableInfo.Column("header", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsZohoAppletDetails.put("footer", TableInfo.Column("footer", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysZohoAppletDetails: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesZohoAppletDetails: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesZohoAppletDetails.add(TableInfo.Index("index_zoho_applet_details_appletId", true,
            listOf("appletId"), listOf("ASC")))
        val _infoZohoAppletDetails: TableInfo = TableInfo("zoho_applet_details",
            _columnsZohoAppletDetails, _foreignKeysZohoAppletDetails, _indicesZohoAppletDetails)
        val _existingZohoAppletDetails: TableInfo = read(connection, "zoho_applet_details")
        if (!_infoZohoAppletDetails.equals(_existingZohoAppletDetails)) {
          return ValidationResult(false,
              "zoho_applet_details(com.zoho.cliq.chatclient.local.entities.ZohoAppletDetails).\n Expected:\n" +
              _infoZohoAppletDetails + "\n Found:\n" + _existingZohoAppletDetails)
        }
        // Gallery rows: the map lists ch_id first, but the key position, not map order, decides
        // which column is the key.
        val _columnsMediaGalleryData: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsMediaGalleryData.put("ch_id", TableInfo.Column("ch_id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // message_uid holds key position 1 although it is the second entry; ch_id above has
        // position 0 and is therefore an ordinary required column.
        _columnsMediaGalleryData.put("message_uid", TableInfo.Column("message_uid", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaGalleryData.put("sender_name", TableInfo.Column("sender_name", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaGalleryData.put("sender_id", TableInfo.Column("sender_id", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaGalleryData.put("message_type", TableInfo.Column("message_type", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaGalleryData.put("s_time", TableInfo.Column("s_time", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaGalleryData.put("attachment_id", TableInfo.Column("attachment_id", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaGalleryData.put("has_thumbnail", TableInfo.Column("has_thumbnail", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaGalleryData.put("filename_or_msg", TableInfo.Column("filename_or_msg", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaGalleryData.put("size", TableInfo.Column("size", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaGalleryData.put("meta", TableInfo.Column("meta", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaGalleryData.put("content_type", TableInfo.Column("content_type", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaGalleryData.put("sync", TableInfo.Column("sync", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaGalleryData.put("access", TableInfo.Column("access", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaGalleryData.put("thread_info", TableInfo.Column("thread_info", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMediaGalleryData: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesMediaGalleryData: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesMediaGalleryData.add(TableInfo.Index("index_media_gallery_data_message_uid", true,
            listOf("message_uid"), listOf("ASC")))
        val _infoMediaGalleryData: TableInfo = TableInfo("media_gallery_data",
            _columnsMediaGalleryData, _foreignKeysMediaGalleryData, _indicesMediaGalleryData)
        val _existingMediaGalleryData: TableInfo = read(connection, "media_gallery_data")
        if (!_infoMediaGalleryData.equals(_existingMediaGalleryData)) {
          return ValidationResult(false,
              "media_gallery_data(com.zoho.cliq.chatclient.local.entities.MediaGalleryData).\n Expected:\n" +
              _infoMediaGalleryData + "\n Found:\n" + _existingMediaGalleryData)
        }
        // Expects NOT NULL on chat_id, restricted_message_status and both restrictedAttachment
        // columns, and null allowed on the rest.
        val _columnsChatRestrictions: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsChatRestrictions.put("chat_id", TableInfo.Column("chat_id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatRestrictions.put("restricted_message_status",
            TableInfo.Column("restricted_message_status", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatRestrictions.put("message", TableInfo.Column("message", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatRestrictions.put("info_msg", TableInfo.Column("info_msg", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatRestrictions.put("reply_time", TableInfo.Column("reply_time", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatRestrictions.put("place_holder_on_new_message",
            TableInfo.Column("place_holder_on_new_message", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatRestrictions.put("time_to_reply_interval",
            TableInfo.Column("time_to_reply_interval", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatRestrictions.put("restrictedAttachmentActualStatus",
            TableInfo.Column("restrictedAttachmentActualStatus", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatRestrictions.put("restrictedAttachmentStatus",
            TableInfo.Column("restrictedAttachmentStatus", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChatRestrictions: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesChatRestrictions: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesChatRestrictions.add(TableInfo.Index("index_chat_restrictions_chat_id", true,
            listOf("chat_id"), listOf("ASC")))
        val _infoChatRestrictions: TableInfo = TableInfo("chat_restrictions",
            _columnsChatRestrictions, _foreignKeysChatRestrictions, _indicesChatRestrictions)
        val _existingChatRestrictions: TableInfo = read(connection, "chat_restrictions")
        if (!_infoChatRestrictions.equals(_existingChatRestrictions)) {
          return ValidationResult(false,
              "chat_restrictions(com.zoho.cliq.chatclient.local.entities.ChatRestrictions).\n Expected:\n" +
              _infoChatRestrictions + "\n Found:\n" + _existingChatRestrictions)
        }
        // chatId is the key; nextToken is the only nullable column, matching the SQL.
        val _columnsMemberSyncEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsMemberSyncEntity.put("chatId", TableInfo.Column("chatId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMemberSyncEntity.put("nextToken", TableInfo.Column("nextToken", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMemberSyncEntity.put("sync", TableInfo.Column("sync", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMemberSyncEntity.put("hasCompleteData", TableInfo.Column("hasCompleteData",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMemberSyncEntity: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesMemberSyncEntity: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesMemberSyncEntity.add(TableInfo.Index("index_member_sync_entity_chatId", true,
            listOf("chatId"), listOf("ASC")))
        val _infoMemberSyncEntity: TableInfo = TableInfo("member_sync_entity",
            _columnsMemberSyncEntity, _foreignKeysMemberSyncEntity, _indicesMemberSyncEntity)
        val _existingMemberSyncEntity: TableInfo = read(connection, "member_sync_entity")
        if (!_infoMemberSyncEntity.equals(_existingMemberSyncEntity)) {
          return ValidationResult(false,
              "member_sync_entity(com.zoho.cliq.chatclient.channel.data.datasources.local.entities.MemberSyncEntity).\n Expected:\n" +
              _infoMemberSyncEntity + "\n Found:\n" + _existingMemberSyncEntity)
        }
        // No foreign keys are expected here: the link from chatlets_actions is checked in that
        // table's block, because read() reports only the references a table makes, not those made
        // to it.
        val _columnsEntityChatData: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsEntityChatData.put("entity_chat_id", TableInfo.Column("entity_chat_id", "TEXT", true,
            1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEntityChatData.put("chat_id", TableInfo.Column("chat_id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEntityChatData.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEntityChatData.put("linkdetails", TableInfo.Column("linkdetails", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEntityChatData.put("tags", TableInfo.Column("tags", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysEntityChatData: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesEntityChatData: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesEntityChatData.add(TableInfo.Index("index_entity_chat_data_entity_chat_id", true,
            listOf("entity_chat_id"), listOf("ASC")))
        val _infoEntityChatData: TableInfo = TableInfo("entity_chat_data", _columnsEntityChatData,
            _foreignKeysEntityChatData, _indicesEntityChatData)
        val _existingEntityChatData: TableInfo = read(connection, "entity_chat_data")
        if (!_infoEntityChatData.equals(_existingEntityChatData)) {
          return ValidationResult(false,
              "entity_chat_data(com.zoho.cliq.chatclient.local.entities.EntityChatData).\n Expected:\n" +
              _infoEntityChatData + "\n Found:\n" + _existingEntityChatData)
        }
        // One of the tables expecting no index at all, so an extra index created on a live file
        // would make this comparison fail.
        val _columnsContactInvitePendingStatus: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsContactInvitePendingStatus.put("zuid", TableInfo.Column("zuid", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContactInvitePendingStatus.put("invitedTime", TableInfo.Column("invitedTime",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysContactInvitePendingStatus: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesContactInvitePendingStatus: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoContactInvitePendingStatus: TableInfo = TableInfo("contact_invite_pending_status",
            _columnsContactInvitePendingStatus, _foreignKeysContactInvitePendingStatus,
            _indicesContactInvitePendingStatus)
        val _existingContactInvitePendingStatus: TableInfo = read(connection,
            "contact_invite_pending_status")
        if (!_infoContactInvitePendingStatus.equals(_existingContactInvitePendingStatus)) {
          return ValidationResult(false,
              "contact_invite_pending_status(com.zoho.cliq.chatclient.local.entities.ContactInvitePendingStatus).\n Expected:\n" +
              _infoContactInvitePendingStatus + "\n Found:\n" + _existingContactInvitePendingStatus)
        }
        // Emoji rows: key sits at position 1 and id at position 0, matching SQL in which only key
        // is the PRIMARY KEY.
        val _columnsCustomEmojis: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsCustomEmojis.put("key", TableInfo.Column("key", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomEmojis.put("id", TableInfo.Column("id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomEmojis.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomEmojis.put("alias", TableInfo.Column("alias", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomEmojis.put("scope", TableInfo.Column("scope", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomEmojis.put("status", TableInfo.Column("status", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomEmojis.put("usageCount", TableInfo.Column("usageCount", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomEmojis.put("createdTime", TableInfo.Column("createdTime", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomEmojis.put("creatorId", TableInfo.Column("creatorId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomEmojis.put("newlyCreatedTime", TableInfo.Column("newlyCreatedTime", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomEmojis.put("originalCreatorId", TableInfo.Column("originalCreatorId", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomEmojis.put("originalCreatorName", TableInfo.Column("originalCreatorName",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCustomEmojis: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesCustomEmojis: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoCustomEmojis: TableInfo = TableInfo("custom_emojis", _columnsCustomEmojis,
            _foreignKeysCustomEmojis, _indicesCustomEmojis)
        val _existingCustomEmojis: TableInfo = read(connection, "custom_emojis")
        if (!_infoCustomEmojis.equals(_existingCustomEmojis)) {
          return ValidationResult(false,
              "custom_emojis(com.zoho.cliq.chatclient.expressions.data.datasources.local.entities.CustomEmojiEntity).\n Expected:\n" +
              _infoCustomEmojis + "\n Found:\n" + _existingCustomEmojis)
        }
        // Stickers mirror the emoji block entry for entry, but each block checks only its own
        // table, so editing one leaves the other's expectations unchanged.
        val _columnsCustomStickers: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsCustomStickers.put("key", TableInfo.Column("key", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomStickers.put("id", TableInfo.Column("id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomStickers.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomStickers.put("alias", TableInfo.Column("alias", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomStickers.put("scope", TableInfo.Column("scope", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomStickers.put("status", TableInfo.Column("status", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomStickers.put("usageCount", TableInfo.Column("usageCount", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomStickers.put("createdTime", TableInfo.Column("createdTime", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomStickers.put("creatorId", TableInfo.Column("creatorId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomStickers.put("newlyCreatedTime", TableInfo.Column("newlyCreatedTime",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomStickers.put("originalCreatorId", TableInfo.Column("originalCreatorId", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomStickers.put("originalCreatorName", TableInfo.Column("originalCreatorName",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCustomStickers: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesCustomStickers: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoCustomStickers: TableInfo = TableInfo("custom_stickers", _columnsCustomStickers,
            _foreignKeysCustomStickers, _indicesCustomStickers)
        val _existingCustomStickers: TableInfo = read(connection, "custom_stickers")
        if (!_infoCustomStickers.equals(_existingCustomStickers)) {
          return ValidationResult(false,
              "custom_stickers(com.zoho.cliq.chatclient.expressions.data.datasources.local.entities.CustomStickerEntity).\n Expected:\n" +
              _infoCustomStickers + "\n Found:\n" + _existingCustomStickers)
        }
        // Composite key: smiley_code at position 1 and smiley_type at position 2, the order of
        // PRIMARY KEY(smiley_code, smiley_type); swapped positions would not match the live table.
        val _columnsFrequentSmileys: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsFrequentSmileys.put("smiley_code", TableInfo.Column("smiley_code", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFrequentSmileys.put("smiley_type", TableInfo.Column("smiley_type", "INTEGER", true,
            2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFrequentSmileys.put("usage_count", TableInfo.Column("usage_count", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFrequentSmileys: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesFrequentSmileys: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoFrequentSmileys: TableInfo = TableInfo("frequent_smileys", _columnsFrequentSmileys,
            _foreignKeysFrequentSmileys, _indicesFrequentSmileys)
        val _existingFrequentSmileys: TableInfo = read(connection, "frequent_smileys")
        if (!_infoFrequentSmileys.equals(_existingFrequentSmileys)) {
          return ValidationResult(false,
              "frequent_smileys(com.zoho.cliq.chatclient.expressions.data.datasources.local.entities.FrequentSmileysEntity).\n Expected:\n" +
              _infoFrequentSmileys + "\n Found:\n" + _existingFrequentSmileys)
        }
        // id is the key; isDefault and events_modified_time are the only required integers.
        val _columnsCalendarV2: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsCalendarV2.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarV2.put("name", TableInfo.Column("name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarV2.put("color", TableInfo.Column("color", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarV2.put("calendarModifiedTime", TableInfo.Column("calendarModifiedTime",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarV2.put("events_modified_time",
            TableInfo.Column("events_modified_time", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarV2.put("timeZone", TableInfo.Column("timeZone", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarV2.put("calendarUid", TableInfo.Column("calendarUid", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarV2.put("ownerZuid", TableInfo.Column("ownerZuid", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarV2.put("isDefault", TableInfo.Column("isDefault", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarV2.put("category", TableInfo.Column("category", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarV2.put("entityType", TableInfo.Column("entityType", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCalendarV2: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesCalendarV2: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoCalendarV2: TableInfo = TableInfo("calendar_v2", _columnsCalendarV2,
            _foreignKeysCalendarV2, _indicesCalendarV2)
        val _existingCalendarV2: TableInfo = read(connection, "calendar_v2")
        if (!_infoCalendarV2.equals(_existingCalendarV2)) {
          return ValidationResult(false,
              "calendar_v2(com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.CalendarEntity).\n Expected:\n" +
              _infoCalendarV2 + "\n Found:\n" + _existingCalendarV2)
        }
        // The widest table here; its key positions are id 1, calendarId 2 and breakEvent 3, spread
        // through the map rather than listed together.
        val _columnsCalendarEventV2: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsCalendarEventV2.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("location", TableInfo.Column("location", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // calendarId is both required and part of the key, at position 2.
        _columnsCalendarEventV2.put("calendarId", TableInfo.Column("calendarId", "TEXT", true, 2,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("agenda", TableInfo.Column("agenda", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("editTag", TableInfo.Column("editTag", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("startTime", TableInfo.Column("startTime", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("endTime", TableInfo.Column("endTime", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("isAllDay", TableInfo.Column("isAllDay", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("recurrenceId", TableInfo.Column("recurrenceId", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("rule", TableInfo.Column("rule", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Position 3 makes this INTEGER part of the key, so rows that differ only in breakEvent
        // count as distinct rows to SQLite.
        _columnsCalendarEventV2.put("breakEvent", TableInfo.Column("breakEvent", "INTEGER", true, 3,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("timeZone", TableInfo.Column("timeZone", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("organizerId", TableInfo.Column("organizerId", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("cliqEntityId", TableInfo.Column("cliqEntityId", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("chatId", TableInfo.Column("chatId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("role", TableInfo.Column("role", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("eventType", TableInfo.Column("eventType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("attendees", TableInfo.Column("attendees", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("attachments", TableInfo.Column("attachments", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("reminders", TableInfo.Column("reminders", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("deletedRecurrencesList",
            TableInfo.Column("deletedRecurrencesList", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("eventAttendingStatus",
            TableInfo.Column("eventAttendingStatus", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("calendarIdFromCalendarTable",
            TableInfo.Column("calendarIdFromCalendarTable", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("startDate", TableInfo.Column("startDate", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("endDate", TableInfo.Column("endDate", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("isBigChat", TableInfo.Column("isBigChat", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("room", TableInfo.Column("room", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("chatAccess", TableInfo.Column("chatAccess", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("screenShare", TableInfo.Column("screenShare", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("gridView", TableInfo.Column("gridView", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("recordingAccess", TableInfo.Column("recordingAccess", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("editWhiteBoard", TableInfo.Column("editWhiteBoard", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("coHostIds", TableInfo.Column("coHostIds", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("speakers", TableInfo.Column("speakers", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("waitingRoom", TableInfo.Column("waitingRoom", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("reactionsView", TableInfo.Column("reactionsView", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("specialReactions", TableInfo.Column("specialReactions", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("chatType", TableInfo.Column("chatType", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // recordingEnabled is the only nullable INTEGER among the event columns; startTime,
        // endTime, isAllDay, breakEvent and isBigChat are all required.
        _columnsCalendarEventV2.put("recordingEnabled", TableInfo.Column("recordingEnabled",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEventV2.put("defaultThemeId", TableInfo.Column("defaultThemeId", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCalendarEventV2: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesCalendarEventV2: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoCalendarEventV2: TableInfo = TableInfo("calendar_event_v2", _columnsCalendarEventV2,
            _foreignKeysCalendarEventV2, _indicesCalendarEventV2)
        val _existingCalendarEventV2: TableInfo = read(connection, "calendar_event_v2")
        if (!_infoCalendarEventV2.equals(_existingCalendarEventV2)) {
          return ValidationResult(false,
              "calendar_event_v2(com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.CalendarEventEntity).\n Expected:\n" +
              _infoCalendarEventV2 + "\n Found:\n" + _existingCalendarEventV2)
        }
        // navigation_data expects a single unique index, on navigation_id.
        val _columnsNavigationData: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsNavigationData.put("navigation_id", TableInfo.Column("navigation_id", "TEXT", true,
            1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNavigationData.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNavigationData.put("is_default", TableInfo.Column("is_default", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNavigationData.put("module_id", TableInfo.Column("module_id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNavigationData.put("is_enabled", TableInfo.Column("is_enabled", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNavigationData.put("locked", TableInfo.Column("locked", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNavigationData.put("system_locked", TableInfo.Column("system_locked", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNavigationData.put("entity", TableInfo.Column("entity", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNavigationData.put("store_app_id", TableInfo.Column("store_app_id", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysNavigationData: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesNavigationData: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesNavigationData.add(TableInfo.Index("index_navigation_data_navigation_id", true,
            listOf("navigation_id"), listOf("ASC")))
        val _infoNavigationData: TableInfo = TableInfo("navigation_data", _columnsNavigationData,
            _foreignKeysNavigationData, _indicesNavigationData)
        val _existingNavigationData: TableInfo = read(connection, "navigation_data")
        if (!_infoNavigationData.equals(_existingNavigationData)) {
          return ValidationResult(false,
              "navigation_data(com.zoho.cliq.chatclient.local.entities.NavigationData).\n Expected:\n" +
              _infoNavigationData + "\n Found:\n" + _existingNavigationData)
        }
        // tabId key, required appletId, nullable detailsTable and a unique index on tabId.
        val _columnsWidgetTabDetails: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsWidgetTabDetails.put("tabId", TableInfo.Column("tabId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetTabDetails.put("appletId", TableInfo.Column("appletId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetTabDetails.put("detailsTable", TableInfo.Column("detailsTable", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWidgetTabDetails: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesWidgetTabDetails: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesWidgetTabDetails.add(TableInfo.Index("index_widget_tab_details_tabId", true,
            listOf("tabId"), listOf("ASC")))
        val _infoWidgetTabDetails: TableInfo = TableInfo("widget_tab_details",
            _columnsWidgetTabDetails, _foreignKeysWidgetTabDetails, _indicesWidgetTabDetails)
        val _existingWidgetTabDetails: TableInfo = read(connection, "widget_tab_details")
        if (!_infoWidgetTabDetails.equals(_existingWidgetTabDetails)) {
          return ValidationResult(false,
              "widget_tab_details(com.zoho.cliq.chatclient.local.entities.WidgetTabDetails).\n Expected:\n" +
              _infoWidgetTabDetails + "\n Found:\n" + _existingWidgetTabDetails)
        }
        // Although the variables are named after the entity class, this block checks
        // ongoing_calls; call_id is the key while id and session_id are required non-key columns.
        val _columnsOngoingCallsData: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsOngoingCallsData.put("call_id", TableInfo.Column("call_id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOngoingCallsData.put("nrs_id", TableInfo.Column("nrs_id", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOngoingCallsData.put("id", TableInfo.Column("id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOngoingCallsData.put("session_id", TableInfo.Column("session_id", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOngoingCallsData.put("start_time", TableInfo.Column("start_time", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOngoingCallsData.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOngoingCallsData.put("title", TableInfo.Column("title", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOngoingCallsData.put("chat_id", TableInfo.Column("chat_id", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOngoingCallsData.put("callee_id", TableInfo.Column("callee_id", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOngoingCallsData.put("callee_name", TableInfo.Column("callee_name", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOngoingCallsData.put("caller_id", TableInfo.Column("caller_id", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOngoingCallsData.put("caller_name", TableInfo.Column("caller_name", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysOngoingCallsData: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesOngoingCallsData: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoOngoingCallsData: TableInfo = TableInfo("ongoing_calls", _columnsOngoingCallsData,
            _foreignKeysOngoingCallsData, _indicesOngoingCallsData)
        val _existingOngoingCallsData: TableInfo = read(connection, "ongoing_calls")
        if (!_infoOngoingCallsData.equals(_existingOngoingCallsData)) {
          return ValidationResult(false,
              "ongoing_calls(com.zoho.cliq.chatclient.calls.data.local.entities.OngoingCallsEntity).\n Expected:\n" +
              _infoOngoingCallsData + "\n Found:\n" + _existingOngoingCallsData)
        }
        // module_id is the key; is_default, state, locked and system_locked are required.
        val _columnsAllowedTabsData: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsAllowedTabsData.put("module_id", TableInfo.Column("module_id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAllowedTabsData.put("is_default", TableInfo.Column("is_default", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAllowedTabsData.put("state", TableInfo.Column("state", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAllowedTabsData.put("entity", TableInfo.Column("entity", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAllowedTabsData.put("navigation_id", TableInfo.Column("navigation_id", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAllowedTabsData.put("locked", TableInfo.Column("locked", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAllowedTabsData.put("system_locked", TableInfo.Column("system_locked", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAllowedTabsData.put("store_app_id", TableInfo.Column("store_app_id", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAllowedTabsData: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesAllowedTabsData: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesAllowedTabsData.add(TableInfo.Index("index_allowed_tabs_module_id", true,
            listOf("module_id"), listOf("ASC")))
        val _infoAllowedTabsData: TableInfo = TableInfo("allowed_tabs", _columnsAllowedTabsData,
            _foreignKeysAllowedTabsData, _indicesAllowedTabsData)
        val _existingAllowedTabsData: TableInfo = read(connection, "allowed_tabs")
        if (!_infoAllowedTabsData.equals(_existingAllowedTabsData)) {
          return ValidationResult(false,
              "allowed_tabs(com.zoho.cliq.chatclient.database.entities.AllowedTabsData).\n Expected:\n" +
              _infoAllowedTabsData + "\n Found:\n" + _existingAllowedTabsData)
        }
        // id is INTEGER at key position 1; Column records no AUTOINCREMENT flag, so that keyword
        // in the SQL is not part of what this comparison checks.
        val _columnsUnreadSummaryData: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsUnreadSummaryData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUnreadSummaryData.put("chid", TableInfo.Column("chid", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUnreadSummaryData.put("startmsguid", TableInfo.Column("startmsguid", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUnreadSummaryData.put("endmsguid", TableInfo.Column("endmsguid", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUnreadSummaryData.put("summary", TableInfo.Column("summary", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUnreadSummaryData: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesUnreadSummaryData: MutableSet<TableInfo.Index> = LinkedHashSet()
        // Three-column unique index in the order chid, startmsguid, endmsguid, each ASC, exactly
        // as the SQL declares it.
        _indicesUnreadSummaryData.add(TableInfo.Index("index_unread_summary_data_chid_startmsguid_endmsguid",
            true, listOf("chid", "startmsguid", "endmsguid"), listOf("ASC", "ASC", "ASC")))
        val _infoUnreadSummaryData: TableInfo = TableInfo("unread_summary_data",
            _columnsUnreadSummaryData, _foreignKeysUnreadSummaryData, _indicesUnreadSummaryData)
        val _existingUnreadSummaryData: TableInfo = read(connection, "unread_summary_data")
        if (!_infoUnreadSummaryData.equals(_existingUnreadSummaryData)) {
          return ValidationResult(false,
              "unread_summary_data(com.zoho.cliq.chatclient.local.entities.UnreadSummaryData).\n Expected:\n" +
              _infoUnreadSummaryData + "\n Found:\n" + _existingUnreadSummaryData)
        }
        // Scheduled messages: the key is message_id, not the id column listed first.
        val _columnsScheduledMessageEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // id comes first with notNull false and key position 0; message_id, the second entry,
        // holds position 1.
        _columnsScheduledMessageEntity.put("id", TableInfo.Column("id", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsScheduledMessageEntity.put("message_id", TableInfo.Column("message_id", "TEXT", true,
            1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScheduledMessageEntity.put("message_status", TableInfo.Column("message_status",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScheduledMessageEntity.put("chat_id", TableInfo.Column("chat_id", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScheduledMessageEntity.put("chat_type", TableInfo.Column("chat_type", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScheduledMessageEntity.put("creator_zuid", TableInfo.Column("creator_zuid", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScheduledMessageEntity.put("message_type", TableInfo.Column("message_type", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScheduledMessageEntity.put("message", TableInfo.Column("message", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScheduledMessageEntity.put("profile_image_url", TableInfo.Column("profile_image_url",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScheduledMessageEntity.put("message_string", TableInfo.Column("message_string",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScheduledMessageEntity.put("scheduled_time", TableInfo.Column("scheduled_time",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScheduledMessageEntity.put("chat_details", TableInfo.Column("chat_details", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScheduledMessageEntity.put("created_time", TableInfo.Column("created_time", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScheduledMessageEntity.put("time_zone", TableInfo.Column("time_zone", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScheduledMessageEntity.put("schedule_status", TableInfo.Column("schedule_status",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScheduledMessageEntity.put("sync", TableInfo.Column("sync", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsScheduledMessageEntity.put("file_path", TableInfo.Column("file_path", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScheduledMessageEntity.put("upload_config", TableInfo.Column("upload_config", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysScheduledMessageEntity: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesScheduledMessageEntity: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoScheduledMessageEntity: TableInfo = TableInfo("scheduled_message",
            _columnsScheduledMessageEntity, _foreignKeysScheduledMessageEntity,
            _indicesScheduledMessageEntity)
        val _existingScheduledMessageEntity: TableInfo = read(connection, "scheduled_message")
        if (!_infoScheduledMessageEntity.equals(_existingScheduledMessageEntity)) {
          return ValidationResult(false,
              "scheduled_message(com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.ScheduledMessageEntity).\n Expected:\n" +
              _infoScheduledMessageEntity + "\n Found:\n" + _existingScheduledMessageEntity)
        }
        // zuid key; status and lastModifiedTime required, the other three optional.
        val _columnsExternalUserEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsExternalUserEntity.put("zuid", TableInfo.Column("zuid", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsExternalUserEntity.put("zoid", TableInfo.Column("zoid", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsExternalUserEntity.put("email", TableInfo.Column("email", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsExternalUserEntity.put("status", TableInfo.Column("status", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsExternalUserEntity.put("dName", TableInfo.Column("dName", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsExternalUserEntity.put("lastModifiedTime", TableInfo.Column("lastModifiedTime",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysExternalUserEntity: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesExternalUserEntity: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoExternalUserEntity: TableInfo = TableInfo("external_user",
            _columnsExternalUserEntity, _foreignKeysExternalUserEntity, _indicesExternalUserEntity)
        val _existingExternalUserEntity: TableInfo = read(connection, "external_user")
        if (!_infoExternalUserEntity.equals(_existingExternalUserEntity)) {
          return ValidationResult(false,
              "external_user(com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.ExternalUserEntity).\n Expected:\n" +
              _infoExternalUserEntity + "\n Found:\n" + _existingExternalUserEntity)
        }
        // nrs_id key and four nullable text columns.
        val _columnsMeetingSummaryEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsMeetingSummaryEntity.put("nrs_id", TableInfo.Column("nrs_id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMeetingSummaryEntity.put("overView", TableInfo.Column("overView", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMeetingSummaryEntity.put("actionItem", TableInfo.Column("actionItem", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMeetingSummaryEntity.put("recordings", TableInfo.Column("recordings", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMeetingSummaryEntity.put("participants", TableInfo.Column("participants", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMeetingSummaryEntity: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesMeetingSummaryEntity: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoMeetingSummaryEntity: TableInfo = TableInfo("meeting_summary",
            _columnsMeetingSummaryEntity, _foreignKeysMeetingSummaryEntity,
            _indicesMeetingSummaryEntity)
        val _existingMeetingSummaryEntity: TableInfo = read(connection, "meeting_summary")
        if (!_infoMeetingSummaryEntity.equals(_existingMeetingSummaryEntity)) {
          return ValidationResult(false,
              "meeting_summary(com.zoho.cliq.chatclient.meetingsummary.data.source.local.entity.MeetingSummaryEntity).\n Expected:\n" +
              _infoMeetingSummaryEntity + "\n Found:\n" + _existingMeetingSummaryEntity)
        }
        // Key positions run chatId 1, msgUid 2, zuid 3, the order of both the PRIMARY KEY clause
        // and the unique index.
        val _columnsReadReceiptEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsReadReceiptEntity.put("chatId", TableInfo.Column("chatId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReadReceiptEntity.put("msgUid", TableInfo.Column("msgUid", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReadReceiptEntity.put("zuid", TableInfo.Column("zuid", "TEXT", true, 3, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReadReceiptEntity.put("dName", TableInfo.Column("dName", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReadReceiptEntity.put("isRead", TableInfo.Column("isRead", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReadReceiptEntity.put("emailId", TableInfo.Column("emailId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReadReceiptEntity.put("time", TableInfo.Column("time", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysReadReceiptEntity: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesReadReceiptEntity: MutableSet<TableInfo.Index> = LinkedHashSet()
        // The unique index repeats the key columns in key order; validation needs it present with
        // unique set to true.
        _indicesReadReceiptEntity.add(TableInfo.Index("index_read_receipts_chatId_msgUid_zuid", true,
            listOf("chatId", "msgUid", "zuid"), listOf("ASC", "ASC", "ASC")))
        val _infoReadReceiptEntity: TableInfo = TableInfo("read_receipts", _columnsReadReceiptEntity,
            _foreignKeysReadReceiptEntity, _indicesReadReceiptEntity)
        val _existingReadReceiptEntity: TableInfo = read(connection, "read_receipts")
        if (!_infoReadReceiptEntity.equals(_existingReadReceiptEntity)) {
          return ValidationResult(false,
              "read_receipts(com.zoho.cliq.chatclient.readreceipt.datasources.data.local.entities.ReadReceiptEntity).\n Expected:\n" +
              _infoReadReceiptEntity + "\n Found:\n" + _existingReadReceiptEntity)
        }
        // All four columns are NOT NULL, with id at key position 1.
        val _columnsMeetingThemeEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsMeetingThemeEntity.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMeetingThemeEntity.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMeetingThemeEntity.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMeetingThemeEntity.put("thumbnailUrl", TableInfo.Column("thumbnailUrl", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMeetingThemeEntity: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesMeetingThemeEntity: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoMeetingThemeEntity: TableInfo = TableInfo("meeting_theme",
            _columnsMeetingThemeEntity, _foreignKeysMeetingThemeEntity, _indicesMeetingThemeEntity)
        val _existingMeetingThemeEntity: TableInfo = read(connection, "meeting_theme")
        if (!_infoMeetingThemeEntity.equals(_existingMeetingThemeEntity)) {
          return ValidationResult(false,
              "meeting_theme(com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.MeetingThemeEntity).\n Expected:\n" +
              _infoMeetingThemeEntity + "\n Found:\n" + _existingMeetingThemeEntity)
        }
        val _columnsCountriesCodeEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // The key column is _id, underscore included; columns are matched by name, so it must
        // match the SQL exactly.
        _columnsCountriesCodeEntity.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCountriesCodeEntity.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCountriesCodeEntity.put("dial_code", TableInfo.Column("dial_code", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCountriesCodeEntity.put("iso3_code", TableInfo.Column("iso3_code", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCountriesCodeEntity.put("iso2_code", TableInfo.Column("iso2_code", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCountriesCodeEntity.put("icon_string", TableInfo.Column("icon_string", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCountriesCodeEntity: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesCountriesCodeEntity: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoCountriesCodeEntity: TableInfo = TableInfo("country_codes",
            _columnsCountriesCodeEntity, _foreignKeysCountriesCodeEntity,
            _indicesCountriesCodeEntity)
        val _existingCountriesCodeEntity: TableInfo = read(connection, "country_codes")
        if (!_infoCountriesCodeEntity.equals(_existingCountriesCodeEntity)) {
          return ValidationResult(false,
              "country_codes(com.zoho.cliq.chatclient.form.country_code.data.local.entity.CountriesCodeEntity).\n Expected:\n" +
              _infoCountriesCodeEntity + "\n Found:\n" + _existingCountriesCodeEntity)
        }
        // Although named for user presence, this block checks probable_presence; only user_id is
        // required.
        val _columnsUserPresenceEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsUserPresenceEntity.put("user_id", TableInfo.Column("user_id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPresenceEntity.put("show_probable_presence",
            TableInfo.Column("show_probable_presence", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPresenceEntity.put("check_in", TableInfo.Column("check_in", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPresenceEntity.put("check_out", TableInfo.Column("check_out", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPresenceEntity.put("time_zone_id", TableInfo.Column("time_zone_id", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPresenceEntity.put("time_zone_offset",
            TableInfo.Column("time_zone_offset", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserPresenceEntity: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesUserPresenceEntity: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoUserPresenceEntity: TableInfo = TableInfo("probable_presence",
            _columnsUserPresenceEntity, _foreignKeysUserPresenceEntity, _indicesUserPresenceEntity)
        val _existingUserPresenceEntity: TableInfo = read(connection, "probable_presence")
        if (!_infoUserPresenceEntity.equals(_existingUserPresenceEntity)) {
          return ValidationResult(false,
              "probable_presence(com.zoho.cliq.chatclient.probablepresence.data.source.local.entity.ProbablePresenceEntity).\n Expected:\n" +
              _infoUserPresenceEntity + "\n Found:\n" + _existingUserPresenceEntity)
        }
        // id key and ten nullable columns; no foreign keys leave this table, they only point into
        // it from buildings.
        val _columnsBranchEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsBranchEntity.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBranchEntity.put("name", TableInfo.Column("name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBranchEntity.put("hasResource", TableInfo.Column("hasResource", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBranchEntity.put("hasResourceManager",
            TableInfo.Column("hasResourceManager", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBranchEntity.put("isAnyDay", TableInfo.Column("isAnyDay", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBranchEntity.put("notifyEmail", TableInfo.Column("notifyEmail", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBranchEntity.put("timeZone", TableInfo.Column("timeZone", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBranchEntity.put("workEndDay", TableInfo.Column("workEndDay", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBranchEntity.put("workEndHour", TableInfo.Column("workEndHour", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBranchEntity.put("workStartDay", TableInfo.Column("workStartDay", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBranchEntity.put("workStartHour", TableInfo.Column("workStartHour", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBranchEntity: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesBranchEntity: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoBranchEntity: TableInfo = TableInfo("branches", _columnsBranchEntity,
            _foreignKeysBranchEntity, _indicesBranchEntity)
        val _existingBranchEntity: TableInfo = read(connection, "branches")
        if (!_infoBranchEntity.equals(_existingBranchEntity)) {
          return ValidationResult(false,
              "branches(com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.BranchEntity).\n Expected:\n" +
              _infoBranchEntity + "\n Found:\n" + _existingBranchEntity)
        }
        // buildings is the first block here that expects a foreign key as well as an index.
        val _columnsBuildingEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsBuildingEntity.put("buildingId", TableInfo.Column("buildingId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBuildingEntity.put("branchId", TableInfo.Column("branchId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBuildingEntity.put("buildingName", TableInfo.Column("buildingName", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBuildingEntity.put("description", TableInfo.Column("description", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBuildingEntity.put("floorCount", TableInfo.Column("floorCount", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBuildingEntity.put("hasResource", TableInfo.Column("hasResource", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBuildingEntity.put("hasResourceManager",
            TableInfo.Column("hasResourceManager", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBuildingEntity.put("serviceName", TableInfo.Column("serviceName", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBuildingEntity: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        // ForeignKey arguments are the referenced table, ON DELETE action, ON UPDATE action, local
        // columns and referenced columns, so this expects branchId to reference branches.id with
        // CASCADE on delete and NO ACTION on update.
        _foreignKeysBuildingEntity.add(TableInfo.ForeignKey("branches", "CASCADE", "NO ACTION",
            listOf("branchId"), listOf("id")))
        val _indicesBuildingEntity: MutableSet<TableInfo.Index> = LinkedHashSet()
        // unique is false to match CREATE INDEX without UNIQUE, so many buildings may share one
        // branchId.
        _indicesBuildingEntity.add(TableInfo.Index("index_buildings_branchId", false,
            listOf("branchId"), listOf("ASC")))
        val _infoBuildingEntity: TableInfo = TableInfo("buildings", _columnsBuildingEntity,
            _foreignKeysBuildingEntity, _indicesBuildingEntity)
        val _existingBuildingEntity: TableInfo = read(connection, "buildings")
        if (!_infoBuildingEntity.equals(_existingBuildingEntity)) {
          return ValidationResult(false,
              "buildings(com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.BuildingEntity).\n Expected:\n" +
              _infoBuildingEntity + "\n Found:\n" + _existingBuildingEntity)
        }
        // floors expects one foreign key and one index, each on buildingId.
        val _columnsFloorEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsFloorEntity.put("floorId", TableInfo.Column("floorId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFloorEntity.put("buildingId", TableInfo.Column("buildingId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // branchId is required here too, but the only expected foreign key is the one on
        // buildingId, so branchId is not validated as a reference.
        _columnsFloorEntity.put("branchId", TableInfo.Column("branchId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFloorEntity.put("floorName", TableInfo.Column("floorName", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFloorEntity.put("floorOrder", TableInfo.Column("floorOrder", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFloorEntity.put("floorMap", TableInfo.Column("floorMap", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFloorEntity.put("hasResource", TableInfo.Column("hasResource", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFloorEntity.put("hasResourceManager", TableInfo.Column("hasResourceManager",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFloorEntity: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        // Expects buildingId to reference buildings.buildingId, cascading on delete and taking no
        // action on update.
        _foreignKeysFloorEntity.add(TableInfo.ForeignKey("buildings", "CASCADE", "NO ACTION",
            listOf("buildingId"), listOf("buildingId")))
        val _indicesFloorEntity: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesFloorEntity.add(TableInfo.Index("index_floors_buildingId", false, listOf("buildingId"),
            listOf("ASC")))
        val _infoFloorEntity: TableInfo = TableInfo("floors", _columnsFloorEntity,
            _foreignKeysFloorEntity, _indicesFloorEntity)
        val _existingFloorEntity: TableInfo = read(connection, "floors")
        if (!_infoFloorEntity.equals(_existingFloorEntity)) {
          return ValidationResult(false,
              "floors(com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.FloorEntity).\n Expected:\n" +
              _infoFloorEntity + "\n Found:\n" + _existingFloorEntity)
        }
        // Checks recent_room_searches; the variable names differ from the table's, but the string
        // given to TableInfo and read() is what selects the table.
        val _columnsResendSearchedLocationEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsResendSearchedLocationEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResendSearchedLocationEntity.put("location", TableInfo.Column("location", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResendSearchedLocationEntity.put("timestamp", TableInfo.Column("timestamp", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysResendSearchedLocationEntity: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesResendSearchedLocationEntity: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoResendSearchedLocationEntity: TableInfo = TableInfo("recent_room_searches",
            _columnsResendSearchedLocationEntity, _foreignKeysResendSearchedLocationEntity,
            _indicesResendSearchedLocationEntity)
        val _existingResendSearchedLocationEntity: TableInfo = read(connection,
            "recent_room_searches")
        if (!_infoResendSearchedLocationEntity.equals(_existingResendSearchedLocationEntity)) {
          return ValidationResult(false,
              "recent_room_searches(com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.ResendSearchedLocationEntity).\n Expected:\n" +
              _infoResendSearchedLocationEntity + "\n Found:\n" + _existingResendSearchedLocationEntity)
        }
        // chatlets_actions: autoincrement actionId key, required chatletId and four nullable
        // action columns.
        val _columnsChatletActionEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsChatletActionEntity.put("actionId", TableInfo.Column("actionId", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatletActionEntity.put("chatletId", TableInfo.Column("chatletId", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatletActionEntity.put("contextual_actions", TableInfo.Column("contextual_actions",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatletActionEntity.put("chatlet_actions", TableInfo.Column("chatlet_actions", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatletActionEntity.put("post_message_actions",
            TableInfo.Column("post_message_actions", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatletActionEntity.put("message_actions", TableInfo.Column("message_actions", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChatletActionEntity: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        // Expects chatletId to reference entity_chat_data.entity_chat_id with NO ACTION for both
        // delete and update.
        _foreignKeysChatletActionEntity.add(TableInfo.ForeignKey("entity_chat_data", "NO ACTION",
            "NO ACTION", listOf("chatletId"), listOf("entity_chat_id")))
        // No index is expected on chatletId, matching SQL that declares none for this table.
        val _indicesChatletActionEntity: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoChatletActionEntity: TableInfo = TableInfo("chatlets_actions",
            _columnsChatletActionEntity, _foreignKeysChatletActionEntity,
            _indicesChatletActionEntity)
        val _existingChatletActionEntity: TableInfo = read(connection, "chatlets_actions")
        if (!_infoChatletActionEntity.equals(_existingChatletActionEntity)) {
          return ValidationResult(false,
              "chatlets_actions(com.zoho.cliq.chatclient.chatlets.data.db.ChatletActionEntity).\n Expected:\n" +
              _infoChatletActionEntity + "\n Found:\n" + _existingChatletActionEntity)
        }
        // id autoincrement key; name, code and lastUsedTimestamp required, iconString nullable.
        val _columnsCurrencyEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsCurrencyEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCurrencyEntity.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCurrencyEntity.put("code", TableInfo.Column("code", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCurrencyEntity.put("iconString", TableInfo.Column("iconString", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCurrencyEntity.put("lastUsedTimestamp", TableInfo.Column("lastUsedTimestamp",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCurrencyEntity: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesCurrencyEntity: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoCurrencyEntity: TableInfo = TableInfo("currency", _columnsCurrencyEntity,
            _foreignKeysCurrencyEntity, _indicesCurrencyEntity)
        val _existingCurrencyEntity: TableInfo = read(connection, "currency")
        if (!_infoCurrencyEntity.equals(_existingCurrencyEntity)) {
          return ValidationResult(false,
              "currency(com.zoho.cliq.chatclient.form.currency_type.data.local.entity.CurrencyEntity).\n Expected:\n" +
              _infoCurrencyEntity + "\n Found:\n" + _existingCurrencyEntity)
        }
        // Reached only when all 31 tables matched; the null means there is no failure message to
        // report.
        return ValidationResult(true, null)
      }
    }
    // Each call to createOpenDelegate builds a new delegate object and returns it to the library.
    return _openDelegate
  }

  /**
   * Lists the tables whose changes observers can be told about; a table left off this list never
   * triggers invalidation, so a new entity table has to be added here as well.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Empty, since no table here is a full-text table with a shadow content table.
    val _shadowTablesMap: MutableMap<String, String> = LinkedHashMap()
    // Empty, since the schema declares no views whose results depend on these tables.
    val _viewTables: MutableMap<String, Set<String>> = LinkedHashMap()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "media_data_sync", "zoho_applets", "zoho_applet_details", "media_gallery_data", "chat_restrictions", "member_sync_entity", "entity_chat_data", "contact_invite_pending_status", "custom_emojis", "custom_stickers", "frequent_smileys", "calendar_v2", "calendar_event_v2", "navigation_data", "widget_tab_details", "ongoing_calls", "allowed_tabs", "unread_summary_data", "scheduled_message", "external_user", "meeting_summary", "read_receipts", "meeting_theme", "country_codes", "probable_presence", "branches", "buildings", "floors", "recent_room_searches", "chatlets_actions", "currency")
  }

  /**
   * Deletes the rows of every listed entity table while leaving the tables themselves, their
   * indices and room_master_table in place.
   */
  public override fun clearAllTables() {
    // The true flag tells performClear that the schema declares foreign keys, as buildings, floors
    // and chatlets_actions do; the table list is the same 31 names as in createInvalidationTracker
    // and dropAllTables.
    super.performClear(true, "media_data_sync", "zoho_applets", "zoho_applet_details", "media_gallery_data", "chat_restrictions", "member_sync_entity", "entity_chat_data", "contact_invite_pending_status", "custom_emojis", "custom_stickers", "frequent_smileys", "calendar_v2", "calendar_event_v2", "navigation_data", "widget_tab_details", "ongoing_calls", "allowed_tabs", "unread_summary_data", "scheduled_message", "external_user", "meeting_summary", "read_receipts", "meeting_theme", "country_codes", "probable_presence", "branches", "buildings", "floors", "recent_room_searches", "chatlets_actions", "currency")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports needing, which
   * lets the library match converters supplied through the builder with the DAOs that use them.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
    _typeConvertersMap.put(MediaGalleryDataDao::class, MediaGalleryDataDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MediaDataSyncDao::class, MediaDataSyncDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ZohoAppletsDao::class, ZohoAppletsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ZohoAppletDetailsDao::class, ZohoAppletDetailsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ChatRestrictionsDao::class, ChatRestrictionsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(EntityChatDataDao::class, EntityChatDataDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MemberSyncDao::class, MemberSyncDao_Impl.getRequiredConverters())
    // Entries are keyed by interface, not implementation, and each DAO held in a lazy field above
    // has exactly one entry here.
    _typeConvertersMap.put(ContactInvitePendingStatusDao::class,
        ContactInvitePendingStatusDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CustomStickerDao::class, CustomStickerDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CustomEmojiDao::class, CustomEmojiDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FrequentSmileysDao::class, FrequentSmileysDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CalendarsDao::class, CalendarsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CalendarEventsDao::class, CalendarEventsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(NavigationDataDao::class, NavigationDataDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AllowedTabsDataDao::class, AllowedTabsDataDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(WidgetTabDetailsDao::class, WidgetTabDetailsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(OngoingCallsDao::class, OngoingCallsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UnreadSummaryDataDao::class, UnreadSummaryDataDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ScheduledMessageDAO::class, ScheduledMessageDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(ExternalUsersDao::class, ExternalUsersDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MeetingSummaryDao::class, MeetingSummaryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ReadReceiptDetailsDao::class, ReadReceiptDetailsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CountryCodeDao::class, CountryCodeDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ProbablePresenceDao::class, ProbablePresenceDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CurrencyDao::class, CurrencyDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * An empty set: no automatic migration needs a spec class from the caller.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = LinkedHashSet()
    return _autoMigrationSpecsSet
  }

  /**
   * Adds no automatic migrations, and its autoMigrationSpecs argument is never read; any upgrade
   * to version 51 rests on whatever migration handling the builder is given.
   */
  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor reads its lazy holder, so repeated calls return the same DAO instance for as
   * long as this database object lives.
   */
  public override fun mediaGalleryDataDao(): MediaGalleryDataDao = _mediaGalleryDataDao.value

  public override fun mediaDataSyncDao(): MediaDataSyncDao = _mediaDataSyncDao.value

  public override fun zohoAppletsDao(): ZohoAppletsDao = _zohoAppletsDao.value

  public override fun zohoAppletDetailsDao(): ZohoAppletDetailsDao = _zohoAppletDetailsDao.value

  public override fun chatRestrictionsDao(): ChatRestrictionsDao = _chatRestrictionsDao.value

  public override fun entityChatDataDao(): EntityChatDataDao = _entityChatDataDao.value

  public override fun memberSyncDao(): MemberSyncDao = _memberSyncDao.value

  public override fun contactInvitePendingStatusDao(): ContactInvitePendingStatusDao =
      _contactInvitePendingStatusDao.value

  /**
   * The plural accessor name sits over the singular CustomStickerDao interface and field; callers
   * must use this spelling.
   */
  public override fun customStickersDao(): CustomStickerDao = _customStickerDao.value

  public override fun customEmojiDao(): CustomEmojiDao = _customEmojiDao.value

  public override fun frequentSmileysDao(): FrequentSmileysDao = _frequentSmileysDao.value

  public override fun calendarsDao(): CalendarsDao = _calendarsDao.value

  public override fun calendarEventsDao(): CalendarEventsDao = _calendarEventsDao.value

  public override fun navigationDataDao(): NavigationDataDao = _navigationDataDao.value

  /**
   * allowedTabsDao() returns the AllowedTabsDataDao holder; the accessor name leaves out Data.
   */
  public override fun allowedTabsDao(): AllowedTabsDataDao = _allowedTabsDataDao.value

  public override fun widgetTabDetailsDao(): WidgetTabDetailsDao = _widgetTabDetailsDao.value

  public override fun ongoingCallsDao(): OngoingCallsDao = _ongoingCallsDao.value

  public override fun unreadSummaryDataDao(): UnreadSummaryDataDao = _unreadSummaryDataDao.value

  public override fun scheduledMessageDAO(): ScheduledMessageDAO = _scheduledMessageDAO.value

  /**
   * Declared internal, so unlike the public accessors around it this one is visible only inside
   * its module.
   */
  internal override fun externalUsersDao(): ExternalUsersDao = _externalUsersDao.value

  public override fun meetingSummaryDao(): MeetingSummaryDao = _meetingSummaryDao.value

  public override fun readReceiptDao(): ReadReceiptDetailsDao = _readReceiptDetailsDao.value

  public override fun countryCodesDao(): CountryCodeDao = _countryCodeDao.value

  /**
   * userPresenceDao() serves ProbablePresenceDao; the accessor and interface names do not match.
   */
  public override fun userPresenceDao(): ProbablePresenceDao = _probablePresenceDao.value

  public override fun currencyDao(): CurrencyDao = _currencyDao.value
}
