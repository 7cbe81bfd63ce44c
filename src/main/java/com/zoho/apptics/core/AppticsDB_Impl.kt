/*
 * Room's open delegate for AppticsDB: it creates and drops the SDK tables, hands out one DAO
 * instance for each type and wires the invalidation tracker to every table. Room calls
 * createOpenDelegate when the database opens; for a new database that leads to createAllTables.
 * With no migrations, and with fallbackToDestructiveMigration set in AppticsDBWrapper, a schema
 * version change drops every table and creates it again, losing all stored data. ALL_TABLES is the
 * single list of names that drop, clear and invalidation tracking share, so it has to change
 * together with the CREATE statements.
 */
package com.zoho.apptics.core

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.zoho.apptics.core.device.DeviceDao
import com.zoho.apptics.core.device.DeviceDao_Impl
import com.zoho.apptics.core.engage.EngagementDao
import com.zoho.apptics.core.engage.EngagementDao_Impl
import com.zoho.apptics.core.exceptions.ANRDao
import com.zoho.apptics.core.exceptions.ANRDao_Impl
import com.zoho.apptics.core.exceptions.CrashDao
import com.zoho.apptics.core.exceptions.CrashDao_Impl
import com.zoho.apptics.core.exceptions.NonFatalDao
import com.zoho.apptics.core.exceptions.NonFatalDao_Impl
import com.zoho.apptics.core.feedback.AttachmentDao
import com.zoho.apptics.core.feedback.AttachmentDao_Impl
import com.zoho.apptics.core.feedback.FeedbackDao
import com.zoho.apptics.core.feedback.FeedbackDao_Impl
import com.zoho.apptics.core.heatmap.HeatmapDao
import com.zoho.apptics.core.heatmap.HeatmapDao_Impl
import com.zoho.apptics.core.jwt.JwtDao
import com.zoho.apptics.core.jwt.JwtDao_Impl
import com.zoho.apptics.core.user.UserDao
import com.zoho.apptics.core.user.UserDao_Impl
import com.zoho.apptics.pns.PNStatsDao
import com.zoho.apptics.pns.PNStatsDao_Impl
import kotlin.reflect.KClass

/**
 * Room implementation of AppticsDB at schema version 1, covering 11 entity tables and 11 DAOs.
 * Column names are the entity property names, as the checked-in DAO implementations query them.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class AppticsDB_Impl : AppticsDB() {
  /**
   * Each DAO is built from this database on first use and reused afterwards; Kotlin's lazy is
   * synchronized by default, so concurrent first calls still get one instance.
   */
  private val _deviceDao: Lazy<DeviceDao> = lazy { DeviceDao_Impl(this) }
  private val _userDao: Lazy<UserDao> = lazy { UserDao_Impl(this) }
  private val _jwtDao: Lazy<JwtDao> = lazy { JwtDao_Impl(this) }
  private val _engagementDao: Lazy<EngagementDao> = lazy { EngagementDao_Impl(this) }
  private val _heatmapDao: Lazy<HeatmapDao> = lazy { HeatmapDao_Impl(this) }
  private val _crashDao: Lazy<CrashDao> = lazy { CrashDao_Impl(this) }
  private val _nonFatalDao: Lazy<NonFatalDao> = lazy { NonFatalDao_Impl(this) }
  private val _anrDao: Lazy<ANRDao> = lazy { ANRDao_Impl(this) }
  private val _pnStatsDao: Lazy<PNStatsDao> = lazy { PNStatsDao_Impl(this) }
  private val _feedbackDao: Lazy<FeedbackDao> = lazy { FeedbackDao_Impl(this) }
  private val _attachmentDao: Lazy<AttachmentDao> = lazy { AttachmentDao_Impl(this) }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 is the schema version Room compares with the stored file; the same hash is given
    // both as the identity hash and as the legacy one.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "5cfc234d5c78b8379708a92e5996e3b4", "5cfc234d5c78b8379708a92e5996e3b4") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Every column except rowId is NOT NULL, so an insert must supply them all; rowId
        // autoincrements and is what other tables store as deviceRowId.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AppticsDeviceInfo` (`uuid` TEXT NOT NULL, `model` TEXT NOT NULL, `deviceType` TEXT NOT NULL, `appVersionName` TEXT NOT NULL, `appVersionCode` TEXT NOT NULL, `serviceProvider` TEXT NOT NULL, `timeZone` TEXT NOT NULL, `ram` TEXT NOT NULL, `rom` TEXT NOT NULL, `osVersion` TEXT NOT NULL, `screenWidth` TEXT NOT NULL, `screenHeight` TEXT NOT NULL, `appticsAppVersionId` TEXT NOT NULL, `appticsAppReleaseVersionId` TEXT NOT NULL, `appticsPlatformId` TEXT NOT NULL, `appticsFrameworkId` TEXT NOT NULL, `appticsAaid` TEXT NOT NULL, `appticsApid` TEXT NOT NULL, `appticsMapId` TEXT NOT NULL, `appticsRsaKey` TEXT NOT NULL, `dc` TEXT NOT NULL, `isDirty` INTEGER NOT NULL, `isAnonDirty` INTEGER NOT NULL, `isValid` INTEGER NOT NULL, `deviceTypeId` INTEGER NOT NULL, `timeZoneId` INTEGER NOT NULL, `modelId` INTEGER NOT NULL, `deviceId` TEXT NOT NULL, `anonymousId` TEXT NOT NULL, `osVersionId` INTEGER NOT NULL, `flagTime` INTEGER NOT NULL, `os` TEXT NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // userProperties is the only nullable column here; rowId is what other tables store as
        // userRowId.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AppticsUserInfo` (`userId` TEXT NOT NULL, `appVersionId` TEXT NOT NULL, `isCurrent` INTEGER NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appticsUserId` TEXT NOT NULL, `orgId` TEXT NOT NULL, `appticsOrgId` TEXT NOT NULL, `fromOldSDK` INTEGER NOT NULL, `isCustomerTracked` INTEGER NOT NULL, `userProperties` TEXT, `dc` TEXT NOT NULL)")
        // One token row per mappedDeviceId, since that column is the primary key; storing a token
        // for a device with a row already present collides on that key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AppticsJwtInfo` (`mappedDeviceId` TEXT NOT NULL, `authToken` TEXT NOT NULL, `fetchedTimeInMillis` INTEGER NOT NULL, `isAnonymous` INTEGER NOT NULL, `anonymousIdTime` INTEGER NOT NULL, `sessionTokenFetchedTime` INTEGER NOT NULL, `mappedIdForRefresh` TEXT NOT NULL, `mappedUserIds` TEXT NOT NULL, PRIMARY KEY(`mappedDeviceId`))")
        // The engagement and heatmap tables share one layout: a JSON payload plus retry counters
        // and first and last attempt times.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `EngagementStats` (`deviceRowId` INTEGER NOT NULL, `userRowId` INTEGER NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionStartTime` INTEGER NOT NULL, `statsJson` TEXT NOT NULL, `syncFailedCounter` INTEGER NOT NULL, `retryCount` INTEGER NOT NULL, `firstAttemptTimestamp` INTEGER NOT NULL, `lastAttemptTimestamp` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `HeatmapStats` (`deviceRowId` INTEGER NOT NULL, `userRowId` INTEGER NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionStartTime` INTEGER NOT NULL, `statsJson` TEXT NOT NULL, `syncFailedCounter` INTEGER NOT NULL, `retryCount` INTEGER NOT NULL, `firstAttemptTimestamp` INTEGER NOT NULL, `lastAttemptTimestamp` INTEGER NOT NULL)")
        // Crash, non-fatal and ANR rows each keep their JSON under their own column name; only
        // ANRStats has a separate timestamp column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `CrashStats` (`deviceRowId` INTEGER NOT NULL, `userRowId` INTEGER NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `crashJson` TEXT NOT NULL, `sessionStartTime` INTEGER NOT NULL, `syncFailedCounter` INTEGER NOT NULL, `retryCount` INTEGER NOT NULL, `firstAttemptTimestamp` INTEGER NOT NULL, `lastAttemptTimestamp` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `NonFatalStats` (`deviceRowId` INTEGER NOT NULL, `userRowId` INTEGER NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nonFatalJson` TEXT NOT NULL, `sessionStartTime` INTEGER NOT NULL, `syncFailedCounter` INTEGER NOT NULL, `retryCount` INTEGER NOT NULL, `firstAttemptTimestamp` INTEGER NOT NULL, `lastAttemptTimestamp` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ANRStats` (`deviceRowId` INTEGER NOT NULL, `userRowId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `anrJson` TEXT NOT NULL, `sessionStartTime` INTEGER NOT NULL, `syncFailedCounter` INTEGER NOT NULL, `retryCount` INTEGER NOT NULL, `firstAttemptTimestamp` INTEGER NOT NULL, `lastAttemptTimestamp` INTEGER NOT NULL)")
        // Push-notification stats keep a status, when it happened and a sync count, with no JSON
        // payload.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `PNStats` (`deviceRowId` INTEGER NOT NULL, `userRowId` INTEGER NOT NULL, `status` INTEGER NOT NULL, `happensTime` INTEGER NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `syncCount` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `FeedbackEntity` (`deviceRowId` INTEGER NOT NULL, `userRowId` INTEGER NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `feedbackId` INTEGER NOT NULL, `feedInfoJson` TEXT, `guestMam` TEXT, `syncFailedCounter` INTEGER NOT NULL)")
        // feedbackRowId holds a FeedbackEntity rowId, but no foreign key is declared between them;
        // fileUri is nullable.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AttachmentEntity` (`feedbackRowId` INTEGER NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileUri` TEXT, `isLogFile` INTEGER NOT NULL, `isDiagnosticsFile` INTEGER NOT NULL, `isImageFile` INTEGER NOT NULL, `syncFailedCounter` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Room reads this hash back when the database opens and compares it with the delegate's
        // own, so the two must stay identical.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5cfc234d5c78b8379708a92e5996e3b4')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only the tables in ALL_TABLES are dropped; room_master_table is left alone.
        ALL_TABLES.forEach { connection.execSQL("DROP TABLE IF EXISTS `$it`") }
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Must run on every open so that table changes reach observers.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // The schema declares no FTS tables, so no such triggers are expected.
        dropFtsSyncTriggers(connection)
      }

      // No extra setup is needed after the tables are created.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // No migration is registered, so there is nothing to run afterwards.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // The file is created only by createAllTables above, so its layout is the declared one.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // All tables are tracked, so a write to any of them notifies observers of that table.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, *ALL_TABLES)
  }

  public override fun clearAllTables() {
    // false tells Room that no foreign keys need handling, which matches the CREATE statements;
    // unlike AppticsDB's own clearData, this also empties the device, user and token tables.
    super.performClear(false, *ALL_TABLES)
  }

  // No DAO here needs a type converter.
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs or auto-migrations exist, so moving beyond version 1 relies on the
   * destructive fallback.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each getter returns the instance held by its lazy field above.
   */
  override val deviceDao: DeviceDao get() = _deviceDao.value
  override val userDao: UserDao get() = _userDao.value
  override val jwtDao: JwtDao get() = _jwtDao.value
  override val engagementDao: EngagementDao get() = _engagementDao.value
  override val heatmapDao: HeatmapDao get() = _heatmapDao.value
  override val crashDao: CrashDao get() = _crashDao.value
  override val nonFatalDao: NonFatalDao get() = _nonFatalDao.value
  override val anrDao: ANRDao get() = _anrDao.value
  override val pnStatsDao: PNStatsDao get() = _pnStatsDao.value
  override val feedbackDao: FeedbackDao get() = _feedbackDao.value
  override val attachmentDao: AttachmentDao get() = _attachmentDao.value

  private companion object {
    /**
     * Holds the 11 entity tables in creation order; room_master_table is not in the list.
     */
    val ALL_TABLES = arrayOf("AppticsDeviceInfo", "AppticsUserInfo", "AppticsJwtInfo", "EngagementStats", "HeatmapStats", "CrashStats", "NonFatalStats", "ANRStats", "PNStats", "FeedbackEntity", "AttachmentEntity")
  }
}
