/*
 * Backs EmojiDatabase with the single table emoji_keyword_info. The open delegate creates or drops
 * that table together with room_master_table, which holds the identity hash. It also checks on
 * validation that the table's columns and primary key match the entity. The class creates the
 * invalidation tracker for the table and reports no converters and no auto-migrations. It hands
 * out one EmojiKeywordInfoDao_Impl, created on first request.
 */
package com.zoho.emoji.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.zoho.emoji.`data`.datasource.local.dao.EmojiKeywordInfoDao
import com.zoho.emoji.`data`.datasource.local.dao.EmojiKeywordInfoDao_Impl
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class EmojiDatabase_Impl : EmojiDatabase() {
  /**
   * Kotlin's default lazy mode synchronizes, so concurrent first calls share one DAO instance.
   */
  private val _emojiKeywordInfoDao: Lazy<EmojiKeywordInfoDao> = lazy {
    EmojiKeywordInfoDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 2. The identity hash given here is the same string that createAllTables
    // stores as identity_hash, so a schema change needs both updated together.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2,
        "a3526f618600f469f8cc14d95a05f5e2", "a3526f618600f469f8cc14d95a05f5e2") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // The primary key lists keyword, emoji and language_code in that order. This order must
        // match the key positions 1..3 checked in onValidateSchema.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `emoji_keyword_info` (`keyword` TEXT NOT NULL, `emoji` TEXT NOT NULL, `language_code` TEXT NOT NULL, PRIMARY KEY(`keyword`, `emoji`, `language_code`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // OR REPLACE keeps a single row at that id, so running this again rewrites the hash
        // instead of adding a row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a3526f618600f469f8cc14d95a05f5e2')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Drops only the entity table; room_master_table is left in place.
        connection.execSQL("DROP TABLE IF EXISTS `emoji_keyword_info`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Sets up the invalidation tracker on each open, so observers of emoji_keyword_info learn
        // of writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes any FTS sync triggers before a migration runs.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsEmojiKeywordInfo: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are name, type, NOT NULL, position in the primary key, default value and
        // origin. The primary-key positions 1, 2 and 3 follow the PRIMARY KEY order.
        _columnsEmojiKeywordInfo.put("keyword", TableInfo.Column("keyword", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEmojiKeywordInfo.put("emoji", TableInfo.Column("emoji", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEmojiKeywordInfo.put("language_code", TableInfo.Column("language_code", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysEmojiKeywordInfo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesEmojiKeywordInfo: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoEmojiKeywordInfo: TableInfo = TableInfo("emoji_keyword_info", _columnsEmojiKeywordInfo, _foreignKeysEmojiKeywordInfo, _indicesEmojiKeywordInfo)
        // Reads the table's actual columns, foreign keys and indices from the open database for
        // the comparison.
        val _existingEmojiKeywordInfo: TableInfo = read(connection, "emoji_keyword_info")
        // Any difference in a column's type, nullability or key position fails validation. The
        // message shows the expected layout, then the found one.
        if (!_infoEmojiKeywordInfo.equals(_existingEmojiKeywordInfo)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |emoji_keyword_info(com.zoho.emoji.data.datasource.local.entities.EmojiKeywordInfoEntity).
              | Expected:
              |""".trimMargin() + _infoEmojiKeywordInfo + """
              |
              | Found:
              |""".trimMargin() + _existingEmojiKeywordInfo)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Tracks only emoji_keyword_info, with no shadow tables and no views.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "emoji_keyword_info")
  }

  public override fun clearAllTables() {
    // Passes false because the table declares no foreign keys. Only emoji_keyword_info is cleared.
    super.performClear(false, "emoji_keyword_info")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Maps the DAO interface to its empty converter list.
    _typeConvertersMap.put(EmojiKeywordInfoDao::class, EmojiKeywordInfoDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    // The set is empty: no auto-migration specs exist.
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    // The list is empty: this database defines no auto-migrations.
    return _autoMigrations
  }

  /**
   * Each call returns the same lazily created instance.
   */
  public override fun emojiKeyWordInfoDao(): EmojiKeywordInfoDao = _emojiKeywordInfoDao.value
}
