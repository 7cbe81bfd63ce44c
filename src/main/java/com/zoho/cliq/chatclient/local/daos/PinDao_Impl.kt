/*
 * Keeps pinned chats and the folders (categories) that group them in two SQLite tables, `pin_chat`
 * and `pin_category`, and reads them back as entity objects through Room's connection helpers.
 * Writes go through insert and update adapters that are built once in `init` and reused by the
 * suspending write methods. Each read prepares its own statement, steps the rows, maps columns to
 * objects and closes the statement in a `finally` block. Many queries come in three forms: a
 * `Flow` from `createFlow` that re-runs whenever one of its named tables changes, a suspending
 * one-shot call and a blocking call. Reads that return categories together with their chats use
 * two passes: collect the category ids, load the chats for those ids with
 * `fetchRelationshipPinChat`, then build results that share those chat lists. Multi-step deletes
 * and replacements run `PinDao`'s default bodies inside one transaction.
 */
package com.zoho.cliq.chatclient.local.daos

import androidx.collection.ArrayMap
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.entities.pin.CategoryReorderUpdate
import com.zoho.cliq.chatclient.local.entities.pin.PinCategory
import com.zoho.cliq.chatclient.local.entities.pin.PinCategoryRename
import com.zoho.cliq.chatclient.local.entities.pin.PinChat
import com.zoho.cliq.chatclient.local.entities.pin.PinChatAndCategory
import com.zoho.cliq.chatclient.local.entities.pin.PinDataUpdate
import com.zoho.cliq.chatclient.local.entities.pin.PinFolderLocal
import com.zoho.cliq.chatclient.local.entities.pin.PinFolderUnreadLocal
import com.zoho.cliq.chatclient.local.entities.pin.PinUpdate
import com.zoho.cliq.chatclient.local.entities.pin.PinWithCategory
import com.zoho.cliq.chatclient.pin.datasource.local.entities.PinImageMeta

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

/**
 * Implements `PinDao` on one `RoomDatabase`. No method keeps a connection or statement beyond its
 * own call, so the only shared state is the database handle and the prebuilt adapters. Methods may
 * run at the same time; any isolation comes from the database and its transactions, not from this
 * class.
 */
@Suppress("UNCHECKED_CAST")
class PinDao_Impl(
  __db: RoomDatabase,
) : PinDao {
  /**
   * Every query, adapter call and transaction in this class runs on this handle. The `db`
   * parameters that some methods take are only passed on to the `PinDao` default bodies; the
   * transaction wrapper itself always uses this field.
   */
  private val __db: RoomDatabase

  /**
   * Writes a whole `pin_chat` row of 13 columns. It is shared by `insertPin`, which writes one
   * chat, and `insertPinChatList`, which writes many.
   */
  private val __insertAdapterOfPinChat: EntityInsertAdapter<PinChat>

  /**
   * Writes a whole `pin_category` row (id, title, symbol, index). It is used by both
   * `insertPinCategory` overloads.
   */
  private val __insertAdapterOfPinCategory: EntityInsertAdapter<PinCategory>

  /**
   * Rewrites a chat's folder and index together, matched by `chatID`. It is shared by
   * `updateCategoryID` and `updatePinIndex`, so both methods always write both columns.
   */
  private val __updateAdapterOfPinUpdateAsPinChat: EntityDeleteOrUpdateAdapter<PinUpdate>

  /**
   * Changes only the title of a category, matched by its id.
   */
  private val __updateAdapterOfPinCategoryRenameAsPinCategory:
      EntityDeleteOrUpdateAdapter<PinCategoryRename>

  /**
   * Writes a category's index, matched by its id. Used by `updateCategoryIndex`.
   */
  private val __updateAdapterOfCategoryReorderUpdateAsPinCategory:
      EntityDeleteOrUpdateAdapter<CategoryReorderUpdate>

  /**
   * Refreshes the four display columns of a pinned chat (participant count, recipients summary,
   * thread state, title) and leaves all other columns as they are.
   */
  private val __updateAdapterOfPinDataUpdateAsPinChat:
      EntityDeleteOrUpdateAdapter<PinDataUpdate>

  /**
   * Replaces only the image URL and image id of a pinned chat.
   */
  private val __updateAdapterOfPinImageMetaAsPinChat: EntityDeleteOrUpdateAdapter<PinImageMeta>

  /**
   * Each adapter pairs a fixed SQL string with a `bind` step that fills its `?` placeholders from
   * one entity. Placeholder positions start at 1 and must follow the column order written in the
   * SQL; if a column is added to the SQL without moving the later bind positions, values end up in
   * the wrong columns.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfPinChat = object : EntityInsertAdapter<PinChat>() {
      // With `INSERT OR REPLACE`, a row that clashes on a key or unique constraint is deleted and
      // the new row takes its place. Every column is rewritten, so a stale entity saved here
      // overwrites fresher values such as `lastMessageInfo`.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `pin_chat` (`chatID`,`pinCategoryID`,`participantCount`,`recipientsSummary`,`threadState`,`title`,`type`,`index`,`lastMessageInfo`,`imageURL`,`imageID`,`channelType`,`addInfo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Positions 1 to 13 follow the column list above. Non-null fields are bound directly. Each
      // nullable field is checked first and bound as SQL NULL when it is null, because the
      // `bindText` and `bindLong` calls used here take non-null values.
      protected override fun bind(statement: SQLiteStatement, entity: PinChat) {
        // `chatID` and `pinCategoryID` are non-null properties, so they are bound without a null
        // check. Every pinned chat therefore always names a folder.
        statement.bindText(1, entity.chatID)
        statement.bindText(2, entity.pinCategoryID)
        val _tmpParticipantCount: Int? = entity.participantCount
        if (_tmpParticipantCount == null) {
          statement.bindNull(3)
        } else {
          // SQLite integers are 64-bit, so the `Int` is widened to `Long` when written. The read
          // paths narrow it back with `getLong(...).toInt()`.
          statement.bindLong(3, _tmpParticipantCount.toLong())
        }
        val _tmpRecipientsSummary: String? = entity.recipientsSummary
        if (_tmpRecipientsSummary == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpRecipientsSummary)
        }
        val _tmpThreadState: String? = entity.threadState
        if (_tmpThreadState == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpThreadState)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpTitle)
        }
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpType)
        }
        // `index` is a non-null `Double` stored as REAL. Every read in this class orders or
        // compares pins by this value, and because it is fractional a pin can be placed between
        // two others without renumbering them.
        statement.bindDouble(8, entity.index)
        val _tmpLastMessageInfo: String? = entity.lastMessageInfo
        if (_tmpLastMessageInfo == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpLastMessageInfo)
        }
        val _tmpImageUrl: String? = entity.imageURL
        if (_tmpImageUrl == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpImageUrl)
        }
        val _tmpImageId: String? = entity.imageID
        if (_tmpImageId == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpImageId)
        }
        val _tmpChannelType: Int? = entity.channelType
        if (_tmpChannelType == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpChannelType.toLong())
        }
        val _tmpAddInfo: String? = entity.addInfo
        if (_tmpAddInfo == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpAddInfo)
        }
      }
    }
    this.__insertAdapterOfPinCategory = object : EntityInsertAdapter<PinCategory>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `pin_category` (`id`,`title`,`symbol`,`index`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PinCategory) {
        // The category id is non-null and is the value that `pin_chat.pinCategoryID` is matched
        // against in every join and relation lookup below.
        statement.bindText(1, entity.id)
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpTitle)
        }
        val _tmpSymbol: String? = entity.symbol
        if (_tmpSymbol == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpSymbol)
        }
        // The category index is non-null and sets the folder order returned by the `ORDER BY
        // index` queries.
        statement.bindDouble(4, entity.index)
      }
    }
    this.__updateAdapterOfPinUpdateAsPinChat = object : EntityDeleteOrUpdateAdapter<PinUpdate>() {
      // If no row has this `chatID`, the update changes nothing and raises no error. The write
      // methods return `Unit` and do not report how many rows changed.
      protected override fun createQuery(): String =
          "UPDATE `pin_chat` SET `pinCategoryID` = ?,`index` = ? WHERE `chatID` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PinUpdate) {
        statement.bindText(1, entity.pinCategoryID)
        statement.bindDouble(2, entity.index)
        // The key goes last because the `WHERE` placeholder comes after the two `SET` placeholders
        // in the SQL text.
        statement.bindText(3, entity.chatID)
      }
    }
    this.__updateAdapterOfPinCategoryRenameAsPinCategory = object : EntityDeleteOrUpdateAdapter<PinCategoryRename>() {
      // Renaming touches only `title`, so the category keeps its symbol and its place in the
      // order.
      protected override fun createQuery(): String =
          "UPDATE `pin_category` SET `title` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PinCategoryRename) {
        val _tmpTitle: String? = entity.title
        // A null title writes SQL NULL and clears the stored title; it does not keep the old
        // title.
        if (_tmpTitle == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpTitle)
        }
        statement.bindText(2, entity.id)
      }
    }
    this.__updateAdapterOfCategoryReorderUpdateAsPinCategory = object : EntityDeleteOrUpdateAdapter<CategoryReorderUpdate>() {
      // The SQL names `id` twice, once in `SET` and once in `WHERE`. `bind` puts the same
      // `entity.id` in both, so the matched row keeps its id and only its index changes.
      protected override fun createQuery(): String =
          "UPDATE `pin_category` SET `id` = ?,`index` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CategoryReorderUpdate) {
        // Position 1 is the `SET id` value and position 3 is the `WHERE id` value; both come from
        // `entity.id`.
        statement.bindText(1, entity.id)
        statement.bindDouble(2, entity.index)
        statement.bindText(3, entity.id)
      }
    }
    this.__updateAdapterOfPinDataUpdateAsPinChat = object : EntityDeleteOrUpdateAdapter<PinDataUpdate>() {
      // Only these four columns change. Category, index, type, last message, image fields, channel
      // type and `addInfo` are left untouched, so a data refresh cannot move a pin or drop its
      // image.
      protected override fun createQuery(): String =
          "UPDATE `pin_chat` SET `participantCount` = ?,`recipientsSummary` = ?,`threadState` = ?,`title` = ? WHERE `chatID` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PinDataUpdate) {
        val _tmpParticipantCount: Int? = entity.participantCount
        if (_tmpParticipantCount == null) {
          // A null field here writes NULL, so a `PinDataUpdate` with a missing value clears that
          // column rather than keeping the old value.
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpParticipantCount.toLong())
        }
        val _tmpRecipientsSummary: String? = entity.recipientsSummary
        if (_tmpRecipientsSummary == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpRecipientsSummary)
        }
        val _tmpThreadState: String? = entity.threadState
        if (_tmpThreadState == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpThreadState)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpTitle)
        }
        statement.bindText(5, entity.chatID)
      }
    }
    this.__updateAdapterOfPinImageMetaAsPinChat = object : EntityDeleteOrUpdateAdapter<PinImageMeta>() {
      // Both image columns are written on every call. Passing null for one of them clears it even
      // when only the other one is meant to change.
      protected override fun createQuery(): String =
          "UPDATE `pin_chat` SET `imageURL` = ?,`imageID` = ? WHERE `chatID` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PinImageMeta) {
        val _tmpImageUrl: String? = entity.imageURL
        if (_tmpImageUrl == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpImageUrl)
        }
        val _tmpImageId: String? = entity.imageID
        if (_tmpImageId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpImageId)
        }
        statement.bindText(3, entity.chatID)
      }
    }
  }

  /**
   * The two flags mean a write (not read-only) run inside a transaction, so the list is inserted
   * all together or, if a row fails, not at all. An empty list writes nothing. When two entries in
   * the list clash on a key, the later one replaces the earlier one.
   */
  public override suspend fun insertPinChatList(pinChatList: List<PinChat>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPinChat.insert(_connection, pinChatList)
  }

  /**
   * Inserts a batch of categories in one write transaction, with the same replace-on-conflict rule
   * as the single-category overload below.
   */
  public override suspend fun insertPinCategory(pinCategoryList: List<PinCategory>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPinCategory.insert(_connection, pinCategoryList)
  }

  /**
   * Single-category form of the insert. Replacing an existing id rewrites all four columns.
   */
  public override suspend fun insertPinCategory(pinCategory: PinCategory): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPinCategory.insert(_connection, pinCategory)
  }

  /**
   * Inserts or replaces one pinned chat. Because the whole row is written, any fields left unset
   * on `pinChat` overwrite the stored values.
   */
  public override suspend fun insertPin(pinChat: PinChat): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPinChat.insert(_connection, pinChat)
  }

  /**
   * Uses the same adapter as `updatePinIndex`, so `pinUpdate.index` is written along with the new
   * folder. The caller must put the wanted index in the same object.
   */
  public override suspend fun updateCategoryID(pinUpdate: PinUpdate): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfPinUpdateAsPinChat.handle(_connection, pinUpdate)
  }

  /**
   * Renames a category by id. An unknown id changes no row.
   */
  public override suspend fun pinCategoryTitleRename(pinCategoryRename: PinCategoryRename): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfPinCategoryRenameAsPinCategory.handle(_connection, pinCategoryRename)
  }

  /**
   * Also rewrites `pinCategoryID`. A `PinUpdate` that carries a different folder than the pin is
   * in moves the pin, even though only the index was meant to change.
   */
  public override suspend fun updatePinIndex(pinUpdate: PinUpdate): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfPinUpdateAsPinChat.handle(_connection, pinUpdate)
  }

  /**
   * Writes the new index for a category by id; see the adapter for how the id placeholders are
   * bound.
   */
  public override suspend fun updateCategoryIndex(pinCategoryReorderUpdate: CategoryReorderUpdate): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfCategoryReorderUpdateAsPinCategory.handle(_connection, pinCategoryReorderUpdate)
  }

  /**
   * Refreshes a pinned chat's display fields by `chatID`. Nulls in `pinDataUpdate` clear the
   * matching columns.
   */
  public override suspend fun updatePinData(pinDataUpdate: PinDataUpdate): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfPinDataUpdateAsPinChat.handle(_connection, pinDataUpdate)
  }

  /**
   * Updates image URL and image id for one chat. No row is added when the chat is not pinned.
   */
  public override suspend fun updatePinImageMeta(pinImageMeta: PinImageMeta): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfPinImageMetaAsPinChat.handle(_connection, pinImageMeta)
  }

  /**
   * Runs `PinDao`'s default body for this method inside one transaction on `__db`. Database work
   * that the body does through this DAO joins that transaction: it commits together, or rolls back
   * together if the body throws. `db` is passed through unchanged.
   */
  public override suspend fun deleteEntriesAndInsertNew(
    db: RoomDatabase,
    pinChatList: List<PinChat>,
    pinCategoryList: List<PinCategory>,
  ): Unit = performInTransactionSuspending(__db, {
    // `super@PinDao_Impl` calls the interface's default implementation. A plain call to this
    // method would call this override again and never return.
    super@PinDao_Impl.deleteEntriesAndInsertNew(db, pinChatList, pinCategoryList)
  })

  /**
   * Same transaction wrapper as above, applied to the default `deleteChat` body, so its steps
   * either all take effect or none do.
   */
  public override suspend fun deleteChat(chatID: String): Unit = performInTransactionSuspending(__db, {
    super@PinDao_Impl.deleteChat(chatID)
  })

  /**
   * Wraps the default body in one transaction. The user argument and `pinCategoryID` are passed
   * through as given.
   */
  public override suspend fun deletePinFolderUnPinAll(
    db: RoomDatabase,
    cliqUser: CliqUser,
    pinCategoryID: String,
  ): Unit = performInTransactionSuspending(__db, {
    super@PinDao_Impl.deletePinFolderUnPinAll(db, cliqUser, pinCategoryID)
  })

  /**
   * Wraps the default body in one transaction, so moving a folder's pins and removing the folder
   * cannot be seen half done.
   */
  public override suspend fun deletePinFolderPinAllToDefault(db: RoomDatabase, pinCategoryID: String): Unit = performInTransactionSuspending(__db, {
    super@PinDao_Impl.deletePinFolderPinAllToDefault(db, pinCategoryID)
  })

  /**
   * Wraps a read in a transaction so the queries the default body makes all see one consistent
   * state of the tables. The result is returned unchanged.
   */
  public override suspend fun getNonExistentChats(): List<String> = performInTransactionSuspending(__db, {
    super@PinDao_Impl.getNonExistentChats()
  })

  /**
   * The `true` flag runs each query inside a transaction, so the category query and the chat
   * lookup see the same data. The `Flow` listens to both tables because each result embeds chats,
   * so a change to a single pin re-runs the whole query.
   */
  public override fun getPinnedCategories(): Flow<List<PinChatAndCategory>> {
    val _sql: String = "SELECT * FROM pin_category ORDER BY `index` ASC"
    return createFlow(__db, true, arrayOf("pin_chat", "pin_category"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfSymbol: Int = getColumnIndexOrThrow(_stmt, "symbol")
        val _columnIndexOfIndex: Int = getColumnIndexOrThrow(_stmt, "index")
        // Maps each category id to the list its chats will be added to. It is filled with empty
        // lists in the first pass and then filled in place by `fetchRelationshipPinChat`.
        val _collectionpinChat: ArrayMap<String, MutableList<PinChat>> = ArrayMap<String, MutableList<PinChat>>()
        // The first pass only collects category ids. No objects are built yet, because the chats
        // must be loaded before any result can be put together.
        while (_stmt.step()) {
          val _key: String = _stmt.getText(_columnIndexOfId)
          // The check keeps one list per id even if an id appeared twice, so a second occurrence
          // cannot replace a list that another result already holds.
          if (!_collectionpinChat.containsKey(_key)) {
            _collectionpinChat.put(_key, mutableListOf<PinChat>())
          }
        }
        // `reset` rewinds the same prepared statement, so the second loop steps over the rows
        // again without preparing the SQL a second time.
        _stmt.reset()
        // One extra query loads the chats of all collected categories at once, rather than one
        // query per category.
        fetchRelationshipPinChat(_connection, _collectionpinChat)
        val _result: MutableList<PinChatAndCategory> = mutableListOf<PinChatAndCategory>()
        while (_stmt.step()) {
          val _item: PinChatAndCategory
          val _tmpPinCategory: PinCategory
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpSymbol: String?
          if (_stmt.isNull(_columnIndexOfSymbol)) {
            _tmpSymbol = null
          } else {
            _tmpSymbol = _stmt.getText(_columnIndexOfSymbol)
          }
          val _tmpIndex: Double
          _tmpIndex = _stmt.getDouble(_columnIndexOfIndex)
          _tmpPinCategory = PinCategory(_tmpId,_tmpTitle,_tmpSymbol,_tmpIndex)
          val _tmpPinChatCollection: MutableList<PinChat>
          val _key_1: String = _stmt.getText(_columnIndexOfId)
          // `getValue` throws for a missing key. Every id seen in this pass was added in the first
          // pass, so a category with no chats gets its empty list here, not an exception.
          _tmpPinChatCollection = _collectionpinChat.getValue(_key_1)
          // The list object comes straight from the map without being copied, so every result
          // holds the same list that `fetchRelationshipPinChat` filled.
          _item = PinChatAndCategory(_tmpPinCategory,_tmpPinChatCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * One-shot form of `getPinnedCategories`. The flags make it a read-only call inside a
   * transaction, so both passes see one snapshot. Example: categories A (index 1.0) and B (index
   * 2.0), with two chats in A and none in B, give `[A with 2 chats, B with an empty list]`.
   */
  public override suspend fun getPinnedCategoriesList(): List<PinChatAndCategory> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM pin_category ORDER BY `index` ASC"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfSymbol: Int = getColumnIndexOrThrow(_stmt, "symbol")
      val _columnIndexOfIndex: Int = getColumnIndexOrThrow(_stmt, "index")
      val _collectionpinChat: ArrayMap<String, MutableList<PinChat>> = ArrayMap<String, MutableList<PinChat>>()
      while (_stmt.step()) {
        val _key: String = _stmt.getText(_columnIndexOfId)
        if (!_collectionpinChat.containsKey(_key)) {
          _collectionpinChat.put(_key, mutableListOf<PinChat>())
        }
      }
      _stmt.reset()
      fetchRelationshipPinChat(_connection, _collectionpinChat)
      val _result: MutableList<PinChatAndCategory> = mutableListOf<PinChatAndCategory>()
      while (_stmt.step()) {
        val _item: PinChatAndCategory
        val _tmpPinCategory: PinCategory
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpTitle: String?
        if (_stmt.isNull(_columnIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        }
        val _tmpSymbol: String?
        if (_stmt.isNull(_columnIndexOfSymbol)) {
          _tmpSymbol = null
        } else {
          _tmpSymbol = _stmt.getText(_columnIndexOfSymbol)
        }
        val _tmpIndex: Double
        _tmpIndex = _stmt.getDouble(_columnIndexOfIndex)
        _tmpPinCategory = PinCategory(_tmpId,_tmpTitle,_tmpSymbol,_tmpIndex)
        val _tmpPinChatCollection: MutableList<PinChat>
        val _key_1: String = _stmt.getText(_columnIndexOfId)
        _tmpPinChatCollection = _collectionpinChat.getValue(_key_1)
        _item = PinChatAndCategory(_tmpPinCategory,_tmpPinChatCollection)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Blocking form of the same two-pass read. It holds the calling thread until both queries
   * finish. With the transaction flag set to `false`, the two queries are not grouped into one
   * transaction.
   */
  public override fun getPinnedCategoriesListSync(): List<PinChatAndCategory> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM pin_category ORDER BY `index` ASC"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfSymbol: Int = getColumnIndexOrThrow(_stmt, "symbol")
      val _columnIndexOfIndex: Int = getColumnIndexOrThrow(_stmt, "index")
      val _collectionpinChat: ArrayMap<String, MutableList<PinChat>> = ArrayMap<String, MutableList<PinChat>>()
      while (_stmt.step()) {
        val _key: String = _stmt.getText(_columnIndexOfId)
        if (!_collectionpinChat.containsKey(_key)) {
          _collectionpinChat.put(_key, mutableListOf<PinChat>())
        }
      }
      _stmt.reset()
      fetchRelationshipPinChat(_connection, _collectionpinChat)
      val _result: MutableList<PinChatAndCategory> = mutableListOf<PinChatAndCategory>()
      while (_stmt.step()) {
        val _item: PinChatAndCategory
        val _tmpPinCategory: PinCategory
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpTitle: String?
        if (_stmt.isNull(_columnIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        }
        val _tmpSymbol: String?
        if (_stmt.isNull(_columnIndexOfSymbol)) {
          _tmpSymbol = null
        } else {
          _tmpSymbol = _stmt.getText(_columnIndexOfSymbol)
        }
        val _tmpIndex: Double
        _tmpIndex = _stmt.getDouble(_columnIndexOfIndex)
        _tmpPinCategory = PinCategory(_tmpId,_tmpTitle,_tmpSymbol,_tmpIndex)
        val _tmpPinChatCollection: MutableList<PinChat>
        val _key_1: String = _stmt.getText(_columnIndexOfId)
        _tmpPinChatCollection = _collectionpinChat.getValue(_key_1)
        _item = PinChatAndCategory(_tmpPinCategory,_tmpPinChatCollection)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Observes one category with its chats. The flow emits `null` while no row has that id and emits
   * again when either table changes, for example when the category is created later.
   */
  public override fun getPinCategoryByID(categoryID: String): Flow<PinChatAndCategory?> {
    val _sql: String = "SELECT * FROM pin_category WHERE id = ?"
    return createFlow(__db, true, arrayOf("pin_chat", "pin_category"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Positions start at 1. Column indexes are looked up after binding; they depend only on
        // the prepared SQL, not on any row having been read.
        _stmt.bindText(_argIndex, categoryID)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfSymbol: Int = getColumnIndexOrThrow(_stmt, "symbol")
        val _columnIndexOfIndex: Int = getColumnIndexOrThrow(_stmt, "index")
        val _collectionpinChat: ArrayMap<String, MutableList<PinChat>> = ArrayMap<String, MutableList<PinChat>>()
        while (_stmt.step()) {
          val _key: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionpinChat.containsKey(_key)) {
            _collectionpinChat.put(_key, mutableListOf<PinChat>())
          }
        }
        _stmt.reset()
        fetchRelationshipPinChat(_connection, _collectionpinChat)
        val _result: PinChatAndCategory?
        if (_stmt.step()) {
          val _tmpPinCategory: PinCategory
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpSymbol: String?
          if (_stmt.isNull(_columnIndexOfSymbol)) {
            _tmpSymbol = null
          } else {
            _tmpSymbol = _stmt.getText(_columnIndexOfSymbol)
          }
          val _tmpIndex: Double
          _tmpIndex = _stmt.getDouble(_columnIndexOfIndex)
          _tmpPinCategory = PinCategory(_tmpId,_tmpTitle,_tmpSymbol,_tmpIndex)
          val _tmpPinChatCollection: MutableList<PinChat>
          val _key_1: String = _stmt.getText(_columnIndexOfId)
          _tmpPinChatCollection = _collectionpinChat.getValue(_key_1)
          _result = PinChatAndCategory(_tmpPinCategory,_tmpPinChatCollection)
        } else {
          // When the category is missing, the flow emits `null` and keeps running; it does not
          // complete.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * List-returning one-shot lookup by id. The result is empty when no category matches, and the
   * chat list inside each element is filled by the same relation fetch.
   */
  public override suspend fun getPinCategory(categoryID: String): List<PinChatAndCategory> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM pin_category WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, categoryID)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfSymbol: Int = getColumnIndexOrThrow(_stmt, "symbol")
      val _columnIndexOfIndex: Int = getColumnIndexOrThrow(_stmt, "index")
      val _collectionpinChat: ArrayMap<String, MutableList<PinChat>> = ArrayMap<String, MutableList<PinChat>>()
      while (_stmt.step()) {
        val _key: String = _stmt.getText(_columnIndexOfId)
        if (!_collectionpinChat.containsKey(_key)) {
          _collectionpinChat.put(_key, mutableListOf<PinChat>())
        }
      }
      _stmt.reset()
      fetchRelationshipPinChat(_connection, _collectionpinChat)
      val _result: MutableList<PinChatAndCategory> = mutableListOf<PinChatAndCategory>()
      while (_stmt.step()) {
        val _item: PinChatAndCategory
        val _tmpPinCategory: PinCategory
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpTitle: String?
        if (_stmt.isNull(_columnIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        }
        val _tmpSymbol: String?
        if (_stmt.isNull(_columnIndexOfSymbol)) {
          _tmpSymbol = null
        } else {
          _tmpSymbol = _stmt.getText(_columnIndexOfSymbol)
        }
        val _tmpIndex: Double
        _tmpIndex = _stmt.getDouble(_columnIndexOfIndex)
        _tmpPinCategory = PinCategory(_tmpId,_tmpTitle,_tmpSymbol,_tmpIndex)
        val _tmpPinChatCollection: MutableList<PinChat>
        val _key_1: String = _stmt.getText(_columnIndexOfId)
        _tmpPinChatCollection = _collectionpinChat.getValue(_key_1)
        _item = PinChatAndCategory(_tmpPinCategory,_tmpPinChatCollection)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Observes the pins of one folder ordered by ascending index. Only `pin_chat` is watched, so
   * renaming the folder does not cause a new emission. The missing space in `` `index`ASC `` is
   * still parsed by SQLite as `ORDER BY index ASC`.
   */
  public override fun getChatPins(id: String): Flow<List<PinChat>> {
    val _sql: String = "SELECT * FROM pin_chat WHERE pinCategoryID = ? ORDER BY `index`ASC"
    return createFlow(__db, false, arrayOf("pin_chat"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // `getColumnIndexOrThrow` fails at once if a column is missing from the result. A column
        // renamed in the schema without a matching change here shows up as an exception, not as
        // wrong data.
        val _columnIndexOfChatID: Int = getColumnIndexOrThrow(_stmt, "chatID")
        val _columnIndexOfPinCategoryID: Int = getColumnIndexOrThrow(_stmt, "pinCategoryID")
        val _columnIndexOfParticipantCount: Int = getColumnIndexOrThrow(_stmt, "participantCount")
        val _columnIndexOfRecipientsSummary: Int = getColumnIndexOrThrow(_stmt, "recipientsSummary")
        val _columnIndexOfThreadState: Int = getColumnIndexOrThrow(_stmt, "threadState")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfIndex: Int = getColumnIndexOrThrow(_stmt, "index")
        val _columnIndexOfLastMessageInfo: Int = getColumnIndexOrThrow(_stmt, "lastMessageInfo")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageURL")
        val _columnIndexOfImageId: Int = getColumnIndexOrThrow(_stmt, "imageID")
        val _columnIndexOfChannelType: Int = getColumnIndexOrThrow(_stmt, "channelType")
        val _columnIndexOfAddInfo: Int = getColumnIndexOrThrow(_stmt, "addInfo")
        val _result: MutableList<PinChat> = mutableListOf<PinChat>()
        while (_stmt.step()) {
          val _item: PinChat
          val _tmpChatID: String
          _tmpChatID = _stmt.getText(_columnIndexOfChatID)
          val _tmpPinCategoryID: String
          // Read without a null check, matching the non-null property that the insert adapter
          // always writes.
          _tmpPinCategoryID = _stmt.getText(_columnIndexOfPinCategoryID)
          val _tmpParticipantCount: Int?
          if (_stmt.isNull(_columnIndexOfParticipantCount)) {
            _tmpParticipantCount = null
          } else {
            val _tmp: Int
            // `toInt()` keeps only the low 32 bits, so a stored value beyond the `Int` range would
            // come back wrapped around.
            _tmp = _stmt.getLong(_columnIndexOfParticipantCount).toInt()
            _tmpParticipantCount = _tmp
          }
          val _tmpRecipientsSummary: String?
          if (_stmt.isNull(_columnIndexOfRecipientsSummary)) {
            _tmpRecipientsSummary = null
          } else {
            _tmpRecipientsSummary = _stmt.getText(_columnIndexOfRecipientsSummary)
          }
          val _tmpThreadState: String?
          if (_stmt.isNull(_columnIndexOfThreadState)) {
            _tmpThreadState = null
          } else {
            _tmpThreadState = _stmt.getText(_columnIndexOfThreadState)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpIndex: Double
          _tmpIndex = _stmt.getDouble(_columnIndexOfIndex)
          val _tmpLastMessageInfo: String?
          if (_stmt.isNull(_columnIndexOfLastMessageInfo)) {
            _tmpLastMessageInfo = null
          } else {
            _tmpLastMessageInfo = _stmt.getText(_columnIndexOfLastMessageInfo)
          }
          val _tmpImageUrl: String?
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImageUrl = null
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          }
          val _tmpImageId: String?
          if (_stmt.isNull(_columnIndexOfImageId)) {
            _tmpImageId = null
          } else {
            _tmpImageId = _stmt.getText(_columnIndexOfImageId)
          }
          val _tmpChannelType: Int?
          if (_stmt.isNull(_columnIndexOfChannelType)) {
            _tmpChannelType = null
          } else {
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfChannelType).toInt()
            _tmpChannelType = _tmp_1
          }
          val _tmpAddInfo: String?
          if (_stmt.isNull(_columnIndexOfAddInfo)) {
            _tmpAddInfo = null
          } else {
            _tmpAddInfo = _stmt.getText(_columnIndexOfAddInfo)
          }
          _item = PinChat(_tmpChatID,_tmpPinCategoryID,_tmpParticipantCount,_tmpRecipientsSummary,_tmpThreadState,_tmpTitle,_tmpType,_tmpIndex,_tmpLastMessageInfo,_tmpImageUrl,_tmpImageId,_tmpChannelType,_tmpAddInfo)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * One-shot version of `getChatPins`. A single read needs no transaction, so the flags are
   * read-only with no transaction. An unknown folder id gives an empty list.
   */
  public override suspend fun getChatPinsList(id: String): List<PinChat> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM pin_chat WHERE pinCategoryID = ? ORDER BY `index`ASC"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      val _columnIndexOfChatID: Int = getColumnIndexOrThrow(_stmt, "chatID")
      val _columnIndexOfPinCategoryID: Int = getColumnIndexOrThrow(_stmt, "pinCategoryID")
      val _columnIndexOfParticipantCount: Int = getColumnIndexOrThrow(_stmt, "participantCount")
      val _columnIndexOfRecipientsSummary: Int = getColumnIndexOrThrow(_stmt, "recipientsSummary")
      val _columnIndexOfThreadState: Int = getColumnIndexOrThrow(_stmt, "threadState")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfIndex: Int = getColumnIndexOrThrow(_stmt, "index")
      val _columnIndexOfLastMessageInfo: Int = getColumnIndexOrThrow(_stmt, "lastMessageInfo")
      val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageURL")
      val _columnIndexOfImageId: Int = getColumnIndexOrThrow(_stmt, "imageID")
      val _columnIndexOfChannelType: Int = getColumnIndexOrThrow(_stmt, "channelType")
      val _columnIndexOfAddInfo: Int = getColumnIndexOrThrow(_stmt, "addInfo")
      val _result: MutableList<PinChat> = mutableListOf<PinChat>()
      while (_stmt.step()) {
        val _item: PinChat
        val _tmpChatID: String
        _tmpChatID = _stmt.getText(_columnIndexOfChatID)
        val _tmpPinCategoryID: String
        _tmpPinCategoryID = _stmt.getText(_columnIndexOfPinCategoryID)
        val _tmpParticipantCount: Int?
        if (_stmt.isNull(_columnIndexOfParticipantCount)) {
          _tmpParticipantCount = null
        } else {
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfParticipantCount).toInt()
          _tmpParticipantCount = _tmp
        }
        val _tmpRecipientsSummary: String?
        if (_stmt.isNull(_columnIndexOfRecipientsSummary)) {
          _tmpRecipientsSummary = null
        } else {
          _tmpRecipientsSummary = _stmt.getText(_columnIndexOfRecipientsSummary)
        }
        val _tmpThreadState: String?
        if (_stmt.isNull(_columnIndexOfThreadState)) {
          _tmpThreadState = null
        } else {
          _tmpThreadState = _stmt.getText(_columnIndexOfThreadState)
        }
        val _tmpTitle: String?
        if (_stmt.isNull(_columnIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        }
        val _tmpType: String?
        if (_stmt.isNull(_columnIndexOfType)) {
          _tmpType = null
        } else {
          _tmpType = _stmt.getText(_columnIndexOfType)
        }
        val _tmpIndex: Double
        _tmpIndex = _stmt.getDouble(_columnIndexOfIndex)
        val _tmpLastMessageInfo: String?
        if (_stmt.isNull(_columnIndexOfLastMessageInfo)) {
          _tmpLastMessageInfo = null
        } else {
          _tmpLastMessageInfo = _stmt.getText(_columnIndexOfLastMessageInfo)
        }
        val _tmpImageUrl: String?
        if (_stmt.isNull(_columnIndexOfImageUrl)) {
          _tmpImageUrl = null
        } else {
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
        }
        val _tmpImageId: String?
        if (_stmt.isNull(_columnIndexOfImageId)) {
          _tmpImageId = null
        } else {
          _tmpImageId = _stmt.getText(_columnIndexOfImageId)
        }
        val _tmpChannelType: Int?
        if (_stmt.isNull(_columnIndexOfChannelType)) {
          _tmpChannelType = null
        } else {
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfChannelType).toInt()
          _tmpChannelType = _tmp_1
        }
        val _tmpAddInfo: String?
        if (_stmt.isNull(_columnIndexOfAddInfo)) {
          _tmpAddInfo = null
        } else {
          _tmpAddInfo = _stmt.getText(_columnIndexOfAddInfo)
        }
        _item = PinChat(_tmpChatID,_tmpPinCategoryID,_tmpParticipantCount,_tmpRecipientsSummary,_tmpThreadState,_tmpTitle,_tmpType,_tmpIndex,_tmpLastMessageInfo,_tmpImageUrl,_tmpImageId,_tmpChannelType,_tmpAddInfo)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Blocking version of `getChatPinsList` with the same SQL and mapping. It holds the calling
   * thread until the rows are read.
   */
  public override fun getChatPinsListSync(id: String): List<PinChat> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM pin_chat WHERE pinCategoryID = ? ORDER BY `index`ASC"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      val _columnIndexOfChatID: Int = getColumnIndexOrThrow(_stmt, "chatID")
      val _columnIndexOfPinCategoryID: Int = getColumnIndexOrThrow(_stmt, "pinCategoryID")
      val _columnIndexOfParticipantCount: Int = getColumnIndexOrThrow(_stmt, "participantCount")
      val _columnIndexOfRecipientsSummary: Int = getColumnIndexOrThrow(_stmt, "recipientsSummary")
      val _columnIndexOfThreadState: Int = getColumnIndexOrThrow(_stmt, "threadState")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfIndex: Int = getColumnIndexOrThrow(_stmt, "index")
      val _columnIndexOfLastMessageInfo: Int = getColumnIndexOrThrow(_stmt, "lastMessageInfo")
      val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageURL")
      val _columnIndexOfImageId: Int = getColumnIndexOrThrow(_stmt, "imageID")
      val _columnIndexOfChannelType: Int = getColumnIndexOrThrow(_stmt, "channelType")
      val _columnIndexOfAddInfo: Int = getColumnIndexOrThrow(_stmt, "addInfo")
      val _result: MutableList<PinChat> = mutableListOf<PinChat>()
      while (_stmt.step()) {
        val _item: PinChat
        val _tmpChatID: String
        _tmpChatID = _stmt.getText(_columnIndexOfChatID)
        val _tmpPinCategoryID: String
        _tmpPinCategoryID = _stmt.getText(_columnIndexOfPinCategoryID)
        val _tmpParticipantCount: Int?
        if (_stmt.isNull(_columnIndexOfParticipantCount)) {
          _tmpParticipantCount = null
        } else {
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfParticipantCount).toInt()
          _tmpParticipantCount = _tmp
        }
        val _tmpRecipientsSummary: String?
        if (_stmt.isNull(_columnIndexOfRecipientsSummary)) {
          _tmpRecipientsSummary = null
        } else {
          _tmpRecipientsSummary = _stmt.getText(_columnIndexOfRecipientsSummary)
        }
        val _tmpThreadState: String?
        if (_stmt.isNull(_columnIndexOfThreadState)) {
          _tmpThreadState = null
        } else {
          _tmpThreadState = _stmt.getText(_columnIndexOfThreadState)
        }
        val _tmpTitle: String?
        if (_stmt.isNull(_columnIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        }
        val _tmpType: String?
        if (_stmt.isNull(_columnIndexOfType)) {
          _tmpType = null
        } else {
          _tmpType = _stmt.getText(_columnIndexOfType)
        }
        val _tmpIndex: Double
        _tmpIndex = _stmt.getDouble(_columnIndexOfIndex)
        val _tmpLastMessageInfo: String?
        if (_stmt.isNull(_columnIndexOfLastMessageInfo)) {
          _tmpLastMessageInfo = null
        } else {
          _tmpLastMessageInfo = _stmt.getText(_columnIndexOfLastMessageInfo)
        }
        val _tmpImageUrl: String?
        if (_stmt.isNull(_columnIndexOfImageUrl)) {
          _tmpImageUrl = null
        } else {
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
        }
        val _tmpImageId: String?
        if (_stmt.isNull(_columnIndexOfImageId)) {
          _tmpImageId = null
        } else {
          _tmpImageId = _stmt.getText(_columnIndexOfImageId)
        }
        val _tmpChannelType: Int?
        if (_stmt.isNull(_columnIndexOfChannelType)) {
          _tmpChannelType = null
        } else {
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfChannelType).toInt()
          _tmpChannelType = _tmp_1
        }
        val _tmpAddInfo: String?
        if (_stmt.isNull(_columnIndexOfAddInfo)) {
          _tmpAddInfo = null
        } else {
          _tmpAddInfo = _stmt.getText(_columnIndexOfAddInfo)
        }
        _item = PinChat(_tmpChatID,_tmpPinCategoryID,_tmpParticipantCount,_tmpRecipientsSummary,_tmpThreadState,_tmpTitle,_tmpType,_tmpIndex,_tmpLastMessageInfo,_tmpImageUrl,_tmpImageId,_tmpChannelType,_tmpAddInfo)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns `0.0` when the chat is not pinned, which cannot be told apart from a pin whose stored
   * index is `0.0`. Use `checkIfChatIDExists` when that difference matters.
   */
  public override suspend fun getPinIndexByChatID(id: String): Double = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT `index` FROM pin_chat WHERE chatID = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      val _result: Double
      if (_stmt.step()) {
        _result = _stmt.getDouble(0)
      } else {
        _result = 0.0
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns the nearest smaller index in the same folder. Example: indexes 1.0, 2.0 and 4.0 with
   * `ind` = 4.0 give 2.0, and `ind` = 1.0 gives `null` because no row lies below it.
   */
  public override suspend fun getAbovePinIndex(ind: Double, id: String): Double? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT `index` FROM pin_chat WHERE pinCategoryID = ? AND `index` < ? ORDER BY `index` DESC LIMIT 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _argIndex = 2
      // The second placeholder is bound as a double, so the `<` comparison is numeric, not
      // textual.
      _stmt.bindDouble(_argIndex, ind)
      val _result: Double?
      if (_stmt.step()) {
        val _tmp: Double?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getDouble(0)
        }
        _result = _tmp
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Like `getPinIndexByChatID`, an unknown category gives `0.0`, not `null`.
   */
  public override suspend fun getCategoryIndexByCategoryID(categoryID: String): Double = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT `index` FROM pin_category WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, categoryID)
      val _result: Double
      if (_stmt.step()) {
        _result = _stmt.getDouble(0)
      } else {
        _result = 0.0
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns an index value, not an id: the largest category index below `selectedIndex`. Example:
   * categories at 1.0, 3.0 and 5.0 with `selectedIndex` = 5.0 give 3.0; with 1.0 the result is
   * `null`.
   */
  public override suspend fun getAboveCategoryID(selectedIndex: Double): Double? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT `index` FROM pin_category WHERE `index` < ? ORDER BY `index` DESC LIMIT 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindDouble(_argIndex, selectedIndex)
      val _result: Double?
      if (_stmt.step()) {
        val _tmp: Double?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getDouble(0)
        }
        _result = _tmp
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Highest pin index in the folder, or `null` for an empty folder. Example: indexes 0.5, 2.0 and
   * 7.25 give 7.25.
   */
  public override suspend fun getLastPinIndexByCategory(categoryID: String): Double? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT `index` FROM pin_chat WHERE pinCategoryID = ? ORDER BY `index` DESC LIMIT 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, categoryID)
      val _result: Double?
      if (_stmt.step()) {
        val _tmp: Double?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getDouble(0)
        }
        _result = _tmp
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Highest index among all categories, or `null` when there are none.
   */
  public override suspend fun getLastCategoryIndex(): Double? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT `index` FROM pin_category ORDER BY `index` DESC LIMIT 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Double?
      if (_stmt.step()) {
        val _tmp: Double?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getDouble(0)
        }
        _result = _tmp
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Category rows only, ordered by index. The flow watches only `pin_category`, so pinning or
   * unpinning chats does not make it emit again.
   */
  public override fun getPinCategories(): Flow<List<PinCategory>> {
    val _sql: String = "SELECT * FROM pin_category ORDER BY `index` ASC"
    return createFlow(__db, false, arrayOf("pin_category"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfSymbol: Int = getColumnIndexOrThrow(_stmt, "symbol")
        val _columnIndexOfIndex: Int = getColumnIndexOrThrow(_stmt, "index")
        val _result: MutableList<PinCategory> = mutableListOf<PinCategory>()
        while (_stmt.step()) {
          val _item: PinCategory
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpSymbol: String?
          if (_stmt.isNull(_columnIndexOfSymbol)) {
            _tmpSymbol = null
          } else {
            _tmpSymbol = _stmt.getText(_columnIndexOfSymbol)
          }
          val _tmpIndex: Double
          _tmpIndex = _stmt.getDouble(_columnIndexOfIndex)
          _item = PinCategory(_tmpId,_tmpTitle,_tmpSymbol,_tmpIndex)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Blocking read of the chat ids in one folder. The SQL has no `ORDER BY`, so the order of the
   * ids is whatever SQLite returns.
   */
  public override fun getDefaultCategoryPinsID(categoryID: String): List<String> {
    val _sql: String = "SELECT chatID FROM pin_chat WHERE pinCategoryID = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, categoryID)
        val _result: MutableList<String> = mutableListOf<String>()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The query has `LIMIT 1` and no `ORDER BY`, so it emits whichever matching chat SQLite returns
   * first. It emits `null` when the folder is empty, and re-emits on any `pin_chat` change.
   */
  public override fun getLastPin(categoryID: String): Flow<String?> {
    val _sql: String = "SELECT chatID FROM pin_chat WHERE pinCategoryID = ? LIMIT 1"
    return createFlow(__db, false, arrayOf("pin_chat"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, categoryID)
        val _result: String?
        if (_stmt.step()) {
          val _tmp: String?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * The caller's string is used as a `LIKE` pattern as given. Without `%` it matches only whole
   * titles; `%` and `_` act as wildcards, and ASCII letters match regardless of case.
   */
  public override fun getPinsBySearchTerm(query: String): List<String> {
    val _sql: String = "SELECT chatID FROM pin_chat WHERE title LIKE ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, query)
        val _result: MutableList<String> = mutableListOf<String>()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Matches the folder id with `LIKE`, not `=`, so `%` or `_` inside `pinCategoryID` act as
   * wildcards, and ASCII letter case is ignored.
   */
  public override fun getChatIDsInPinFolder(pinCategoryID: String): List<String> {
    val _sql: String = "SELECT chatID FROM pin_chat WHERE pinCategoryID LIKE ? ORDER BY `index` ASC"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, pinCategoryID)
        val _result: MutableList<String> = mutableListOf<String>()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * `count` without `GROUP BY` always yields exactly one row, even when no pin matches, so an
   * empty folder gives 0 from the query itself. The `else` branch is only a fallback.
   */
  public override suspend fun getChatIDCountInPin(pinCategoryID: String): Int = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT count(chatID) FROM pin_chat WHERE pinCategoryID LIKE ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, pinCategoryID)
      val _result: Int
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp
      } else {
        _result = 0
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * `EXISTS` yields 1 or 0. A null `chatID` binds SQL NULL, and `LIKE NULL` matches nothing, so
   * null gives 0. As in the folder queries, `%` and `_` inside the id act as wildcards.
   */
  public override fun checkIfChatIDExists(chatID: String?): Int {
    val _sql: String = "SELECT EXISTS (SELECT chatID FROM pin_chat WHERE chatID LIKE ?)"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (chatID == null) _stmt.bindNull(_argIndex) else _stmt.bindText(_argIndex, chatID)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observes every folder with its chat count. The flow re-emits when either table changes,
   * because the counts depend on `pin_chat`.
   */
  public override fun getAllFolders(): Flow<List<PinFolderLocal>> {
    // The first branch gives one row per category. Its `LEFT JOIN` keeps empty categories, and
    // their `COUNT(pch.chatID)` is 0. The second branch is an aggregate with no `GROUP BY`, so it
    // always adds exactly one `'default'` row with an empty title, even when no chat is in that
    // folder. Example: categories A (index 1, two chats) and B (index 2, no chats) with three
    // default pins give default(3), A(2), B(0).
    val _sql: String =
        "SELECT pc.id AS folder_id, pc.title AS folder_title, pc.symbol AS folder_symbol, COUNT(pch.chatID) AS chat_count, pc.`index` AS folder_index FROM pin_category pc LEFT JOIN pin_chat pch ON pc.id = pch.pinCategoryID GROUP BY pc.id, pc.title, pc.symbol, pc.`index` UNION ALL SELECT 'default' AS folder_id, '' AS folder_title, NULL AS folder_symbol, COUNT(chatID) AS chat_count, 0 AS folder_index FROM pin_chat WHERE pinCategoryID = 'default' ORDER BY folder_index ASC"
    return createFlow(__db, false, arrayOf("pin_category", "pin_chat"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<PinFolderLocal> = mutableListOf<PinFolderLocal>()
        while (_stmt.step()) {
          val _item: PinFolderLocal
          val _tmpFolderId: String
          // Columns are read by position in the order of the `SELECT` list (0 id, 1 title, 2
          // symbol, 3 count), so changing that list means changing these indexes.
          _tmpFolderId = _stmt.getText(0)
          val _tmpFolderTitle: String
          // The title is read as non-null. The default row supplies `''`, so only a category with
          // a NULL title would reach this with a NULL value.
          _tmpFolderTitle = _stmt.getText(1)
          val _tmpFolderSymbol: String?
          if (_stmt.isNull(2)) {
            _tmpFolderSymbol = null
          } else {
            _tmpFolderSymbol = _stmt.getText(2)
          }
          val _tmpChatCount: Int
          _tmpChatCount = _stmt.getLong(3).toInt()
          // The constructor takes its arguments in the order id, title, count, symbol, which is
          // not the column order.
          _item = PinFolderLocal(_tmpFolderId,_tmpFolderTitle,_tmpChatCount,_tmpFolderSymbol)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Blocking list of chat ids in a folder, matched with `=` and ordered by pin index, unlike the
   * `LIKE`-based `getChatIDsInPinFolder`.
   */
  public override fun getChatsInPinFolder(folderID: String): List<String> {
    val _sql: String = "SELECT chatID FROM pin_chat WHERE pinCategoryID = ? ORDER BY `index` ASC"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, folderID)
        val _result: MutableList<String> = mutableListOf<String>()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same SQL, flags and mapping as `getChatsInPinFolder`. It is also blocking.
   */
  public override fun getChatsInPinFolderNonSus(folderID: String): List<String> {
    val _sql: String = "SELECT chatID FROM pin_chat WHERE pinCategoryID = ? ORDER BY `index` ASC"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, folderID)
        val _result: MutableList<String> = mutableListOf<String>()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Every pinned chat id in every folder. There is no ordering, and the list is empty when nothing
   * is pinned.
   */
  public override suspend fun getAllChatPinnedChatIDs(): List<String> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT chatID FROM pin_chat"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: MutableList<String> = mutableListOf<String>()
      while (_stmt.step()) {
        val _item: String
        _item = _stmt.getText(0)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * The `IN` list is built at call time with one `?` per id, for example three ids give `IN
   * (?,?,?)`. Only ids that also have a row in the history table come back. SQLite accepts an
   * empty `IN ()`, so an empty input gives an empty result.
   */
  public override suspend fun getExistingChatsInHistory(chatIDs: List<String>): List<String> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT chatID FROM zohochathistory WHERE chatID IN (")
    val _inputSize: Int = chatIDs.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Ids are bound in list order from position 1, matching the placeholders added by
        // `appendPlaceholders`.
        for (_item: String in chatIDs) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _result: MutableList<String> = mutableListOf<String>()
        while (_stmt.step()) {
          val _item_1: String
          _item_1 = _stmt.getText(0)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same placeholder-building pattern as `getExistingChatsInHistory`, here against `thread_data`.
   * It returns the given ids that also have a thread row.
   */
  public override suspend fun getExistingThreads(chatIDs: List<String>): List<String> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT thread_chat_id FROM thread_data WHERE thread_chat_id IN (")
    val _inputSize: Int = chatIDs.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in chatIDs) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _result: MutableList<String> = mutableListOf<String>()
        while (_stmt.step()) {
          val _item_1: String
          _item_1 = _stmt.getText(0)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observes one flat list mixing pinned chats and empty folders. Callers can tell an empty-folder
   * row by its null `chatId`.
   */
  public override fun getAllPinnedChatsWithCategory(): Flow<List<PinWithCategory>> {
    // The first branch gives one row per pinned chat with its folder name and index; these are
    // NULL when `pinCategoryID` matches no category, as with `'default'`. The second branch adds a
    // row for each category that has no chats, with NULL chat columns. Ascending order puts NULLs
    // first in SQLite, so chats whose folder is not a category sort ahead of all folders.
    val _sql: String =
        "SELECT pc.chatID, pc.title as chatTitle, pc.`index` as pinIndex, pc.pinCategoryID ,pc.type as chatType,pc.imageID, pc.imageURL,pc.channelType,pc.addInfo,pcat.title as folderName,pcat.`index` as folderIndex FROM pin_chat pc LEFT JOIN pin_category pcat ON pc.pinCategoryID = pcat.id UNION SELECT NULL as chatID, NULL as title, NULL as pinIndex,pcat.id as pinCategoryID,NULL as chatType,NULL as imageID, NULL as imageURL, NULL as channelType, NULL as addInfo,pcat.title as folderName, pcat.`index` as folderIndex FROM pin_category pcat LEFT JOIN pin_chat pc ON pc.pinCategoryID = pcat.id WHERE pc.chatID IS NULL ORDER BY folderIndex, pinIndex"
    return createFlow(__db, false, arrayOf("pin_chat", "pin_category"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<PinWithCategory> = mutableListOf<PinWithCategory>()
        while (_stmt.step()) {
          val _item: PinWithCategory
          val _tmpChatId: String?
          if (_stmt.isNull(0)) {
            _tmpChatId = null
          } else {
            _tmpChatId = _stmt.getText(0)
          }
          val _tmpChatTitle: String?
          if (_stmt.isNull(1)) {
            _tmpChatTitle = null
          } else {
            _tmpChatTitle = _stmt.getText(1)
          }
          val _tmpPinIndex: Float?
          if (_stmt.isNull(2)) {
            _tmpPinIndex = null
          } else {
            // Indexes are narrowed from `Double` to `Float`, so two close pin indexes can compare
            // equal after the conversion.
            _tmpPinIndex = _stmt.getDouble(2).toFloat()
          }
          val _tmpPinCategoryId: String
          // Read as non-null. Both branches fill this column, from `pc.pinCategoryID` or from
          // `pcat.id`.
          _tmpPinCategoryId = _stmt.getText(3)
          val _tmpChatType: String?
          if (_stmt.isNull(4)) {
            _tmpChatType = null
          } else {
            _tmpChatType = _stmt.getText(4)
          }
          val _tmpImageId: String?
          if (_stmt.isNull(5)) {
            _tmpImageId = null
          } else {
            _tmpImageId = _stmt.getText(5)
          }
          val _tmpImageUrl: String?
          if (_stmt.isNull(6)) {
            _tmpImageUrl = null
          } else {
            _tmpImageUrl = _stmt.getText(6)
          }
          val _tmpChannelType: Int?
          if (_stmt.isNull(7)) {
            _tmpChannelType = null
          } else {
            val _tmp: Int
            _tmp = _stmt.getLong(7).toInt()
            _tmpChannelType = _tmp
          }
          val _tmpAddInfo: String?
          if (_stmt.isNull(8)) {
            _tmpAddInfo = null
          } else {
            _tmpAddInfo = _stmt.getText(8)
          }
          val _tmpFolderName: String?
          if (_stmt.isNull(9)) {
            _tmpFolderName = null
          } else {
            _tmpFolderName = _stmt.getText(9)
          }
          val _tmpFolderIndex: Float?
          if (_stmt.isNull(10)) {
            _tmpFolderIndex = null
          } else {
            _tmpFolderIndex = _stmt.getDouble(10).toFloat()
          }
          // The constructor's argument order differs from the column order; it is matched by name
          // above, not by position.
          _item =
              PinWithCategory(_tmpChatId,_tmpChatTitle,_tmpPinIndex,_tmpPinCategoryId,_tmpFolderName,_tmpFolderIndex,_tmpImageUrl,_tmpImageId,_tmpChatType,_tmpChannelType,_tmpAddInfo)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Observes each folder's unread total and chat count. The time passed in is used to decide which
   * mutes are still active, so a mute that ends does not cause a new emission by itself; the
   * caller has to collect again with a new time.
   */
  public override fun getPinnedCategoriesWithUnreadCountWithDefault(currentTimeInMillis: Long): Flow<List<PinFolderUnreadLocal>> {
    // A chat adds 1 to its folder's total when it has unread messages or an unread reaction and
    // its `MUTEINTERVAL` is NULL or earlier than the given time. A pinned chat id with unread
    // thread data adds 1 more. Example: chat A with unread 2 and no mute, chat B with unread 1
    // muted into the future, and chat C with an unread thread give 1 + 1 = 2. The default folder
    // is titled `'My Pins'`.
    val _sql: String =
        "SELECT pc.id AS folderID, pc.title AS folderTitle, COALESCE(COUNT(DISTINCT CASE WHEN (zch.unread > 0 OR zch.UNREADREACTIONMSGUID IS NOT NULL) AND (zch.MUTEINTERVAL is NULL OR zch.MUTEINTERVAL < ?) THEN pch.chatID END), 0) + COALESCE(COUNT(DISTINCT CASE WHEN (td.thread_unread_message_count > 0 OR td.thread_unread_msguid IS NOT NULL) THEN td.thread_chat_id END), 0) AS unReadCount, pc.`index` AS folderIndex, COUNT(pch.chatID) AS chat_count FROM pin_category pc LEFT JOIN pin_chat pch ON pc.id = pch.pinCategoryID LEFT JOIN zohochathistory zch ON pch.chatID = zch.CHATID LEFT JOIN thread_data td ON pch.chatID = td.thread_chat_id GROUP BY pc.id, pc.title, pc.`index` UNION SELECT 'default' AS folderID, 'My Pins' AS folderTitle,COALESCE(COUNT(DISTINCT CASE WHEN (zch.unread > 0 OR zch.UNREADREACTIONMSGUID IS NOT NULL) AND (zch.MUTEINTERVAL is NULL OR zch.MUTEINTERVAL < ?) THEN pch.chatID END), 0) + COALESCE (COUNT(DISTINCT CASE WHEN (td.thread_unread_message_count > 0 OR td.thread_unread_msguid IS NOT NULL) THEN td.thread_chat_id END), 0) AS unReadCount, 1 AS folderIndex, COUNT(pch.chatID) AS chat_count FROM pin_chat pch LEFT JOIN zohochathistory zch ON pch.chatID = zch.CHATID LEFT JOIN thread_data td ON pch.chatID = td.thread_chat_id WHERE pch.pinCategoryID = 'default' ORDER BY folderIndex ASC"
    // All four tables in the join are watched, so new messages in the history or thread tables
    // also cause the flow to re-emit.
    return createFlow(__db, false, arrayOf("pin_category", "pin_chat", "zohochathistory",
        "thread_data"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The SQL holds two placeholders, one in each `UNION` branch, and both take the same time.
        _stmt.bindLong(_argIndex, currentTimeInMillis)
        _argIndex = 2
        _stmt.bindLong(_argIndex, currentTimeInMillis)
        val _result: MutableList<PinFolderUnreadLocal> = mutableListOf<PinFolderUnreadLocal>()
        while (_stmt.step()) {
          val _item: PinFolderUnreadLocal
          val _tmpFolderID: String
          _tmpFolderID = _stmt.getText(0)
          val _tmpFolderTitle: String
          _tmpFolderTitle = _stmt.getText(1)
          val _tmpUnReadCount: Int
          // Column 2 is the unread total and column 4 the chat count. Column 3 only serves the
          // ordering.
          _tmpUnReadCount = _stmt.getLong(2).toInt()
          val _tmpChatCount: Int
          _tmpChatCount = _stmt.getLong(4).toInt()
          _item = PinFolderUnreadLocal(_tmpFolderID,_tmpFolderTitle,_tmpUnReadCount,_tmpChatCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Lists the unread chat ids in one folder, from both the history table and thread data. `UNION`
   * removes duplicates, so an id found in both appears once. History rows whose `ctype` is 11 or
   * whose `sync` is below -1 are left out.
   */
  public override suspend fun getUnReadPinChatIDByCategory(folderID: String): List<String> = performSuspending(__db, true, false) { _connection ->
    val _sql: String =
        "SELECT zch.chatID FROM zohochathistory zch INNER JOIN pin_chat pc ON zch.chatID = pc.chatID WHERE pc.pinCategoryID = ? AND (zch.unread > 0 OR zch.UNREADREACTIONMSGUID IS NOT NULL) AND zch.ctype != 11 AND zch.sync >= -1 UNION SELECT td.thread_chat_id AS chatID FROM thread_data td INNER JOIN pin_chat pc ON td.thread_chat_id = pc.chatID WHERE pc.pinCategoryID = ? AND (td.thread_unread_message_count > 0 OR td.thread_unread_msguid IS NOT NULL)"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The same folder id fills the placeholder in each `UNION` branch.
      _stmt.bindText(_argIndex, folderID)
      _argIndex = 2
      _stmt.bindText(_argIndex, folderID)
      val _result: MutableList<String> = mutableListOf<String>()
      while (_stmt.step()) {
        val _item: String
        _item = _stmt.getText(0)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns one folder with its chat count. If no row comes back, the call throws instead of
   * returning `null`.
   */
  public override suspend fun getPinFolderByID(folderId: String): PinFolderLocal = performSuspending(__db, true, false) { _connection ->
    val _sql: String =
        "SELECT pc.id AS folder_id, pc.title AS folder_title, pc.symbol AS folder_symbol, COUNT(pch.chatID) AS chat_count FROM pin_category pc LEFT JOIN pin_chat pch ON pc.id = pch.pinCategoryID WHERE pc.id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, folderId)
      val _result: PinFolderLocal
      if (_stmt.step()) {
        val _tmpFolderId: String
        _tmpFolderId = _stmt.getText(0)
        val _tmpFolderTitle: String
        _tmpFolderTitle = _stmt.getText(1)
        val _tmpFolderSymbol: String?
        if (_stmt.isNull(2)) {
          _tmpFolderSymbol = null
        } else {
          _tmpFolderSymbol = _stmt.getText(2)
        }
        val _tmpChatCount: Int
        _tmpChatCount = _stmt.getLong(3).toInt()
        _result = PinFolderLocal(_tmpFolderId,_tmpFolderTitle,_tmpChatCount,_tmpFolderSymbol)
      } else {
        // `error` throws `IllegalStateException` with this message, which ends the suspending call
        // with that exception.
        error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.zoho.cliq.chatclient.local.entities.pin.PinFolderLocal'.")
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Finds the category whose index is exactly the given category's index plus 1, comparing with
   * `=`. Example: a category at 3.0 finds one at 4.0, but a neighbour at 3.5 or 4.5 gives `null`,
   * as does an unknown id.
   */
  public override suspend fun getAbovePinCategoryID(pinCategoryID: String): String? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT id FROM pin_category WHERE `index` = (SELECT `index` FROM pin_category WHERE id = ?) + 1 LIMIT 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, pinCategoryID)
      val _result: String?
      if (_stmt.step()) {
        val _tmp: String?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(0)
        }
        _result = _tmp
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes one pin by `chatID`. The SQL touches only `pin_chat`, and an unknown id deletes
   * nothing.
   */
  public override suspend fun deletePinChat(chatID: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM pin_chat WHERE chatID = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, chatID)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Clears all categories in a suspending write transaction. The statement does not touch
   * `pin_chat` rows.
   */
  public override suspend fun deletePinCategoryEntries(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM pin_category"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Clears all pinned chats. Category rows remain, so `getAllFolders` then reports every folder
   * with a count of 0.
   */
  public override suspend fun deletePinChatEntries(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM pin_chat"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Blocking form of `deletePinCategoryEntries` with the same SQL. It holds the calling thread
   * until the delete is done.
   */
  public override fun nukePinCategoryEntries() {
    val _sql: String = "DELETE FROM pin_category"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocking form of `deletePinChatEntries`, which removes every `pin_chat` row.
   */
  public override fun nukePinChatEntries() {
    val _sql: String = "DELETE FROM pin_chat"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes only the category row. The statement itself leaves chats whose `pinCategoryID` is this
   * id in `pin_chat`.
   */
  public override suspend fun deletePinCategory(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM pin_category WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Adds to each list in `_map` every `pin_chat` row whose `pinCategoryID` equals that list's key.
   * The lists are filled in place, so callers see the rows through lists they already hold. Keys
   * with no chats keep their empty list.
   */
  private fun fetchRelationshipPinChat(_connection: SQLiteConnection,
      _map: ArrayMap<String, MutableList<PinChat>>) {
    // An empty map means there are no categories, so no query runs at all.
    if (_map.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks to stay within SQLite's bind-argument limit.
    if (_map.size > 999) {
      // `recursiveFetchArrayMap` hands smaller key maps to this same method, and rows are added to
      // the lists held in the original map.
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        fetchRelationshipPinChat(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Columns are listed in a fixed order, so positions 0 to 12 below match the `PinChat` fields
    // no matter how the table's columns are ordered.
    _stringBuilder.append("SELECT `chatID`,`pinCategoryID`,`participantCount`,`recipientsSummary`,`threadState`,`title`,`type`,`index`,`lastMessageInfo`,`imageURL`,`imageID`,`channelType`,`addInfo` FROM `pin_chat` WHERE `pinCategoryID` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Keys are bound in the map's own key order, one placeholder per key, from position 1.
    for (_item: String in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // `-1` means the key column is missing from the result, and the lists are left empty. The
      // early `return` still runs the `finally` block, which closes the statement.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "pinCategoryID")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        // The key is looked up per row, so chats of different categories can arrive in any order.
        val _tmpRelation: MutableList<PinChat>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: PinChat
          val _tmpChatID: String
          _tmpChatID = _stmt.getText(0)
          val _tmpPinCategoryID: String
          _tmpPinCategoryID = _stmt.getText(1)
          val _tmpParticipantCount: Int?
          if (_stmt.isNull(2)) {
            _tmpParticipantCount = null
          } else {
            val _tmp: Int
            _tmp = _stmt.getLong(2).toInt()
            _tmpParticipantCount = _tmp
          }
          val _tmpRecipientsSummary: String?
          if (_stmt.isNull(3)) {
            _tmpRecipientsSummary = null
          } else {
            _tmpRecipientsSummary = _stmt.getText(3)
          }
          val _tmpThreadState: String?
          if (_stmt.isNull(4)) {
            _tmpThreadState = null
          } else {
            _tmpThreadState = _stmt.getText(4)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(5)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(5)
          }
          val _tmpType: String?
          if (_stmt.isNull(6)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(6)
          }
          val _tmpIndex: Double
          _tmpIndex = _stmt.getDouble(7)
          val _tmpLastMessageInfo: String?
          if (_stmt.isNull(8)) {
            _tmpLastMessageInfo = null
          } else {
            _tmpLastMessageInfo = _stmt.getText(8)
          }
          val _tmpImageUrl: String?
          if (_stmt.isNull(9)) {
            _tmpImageUrl = null
          } else {
            _tmpImageUrl = _stmt.getText(9)
          }
          val _tmpImageId: String?
          if (_stmt.isNull(10)) {
            _tmpImageId = null
          } else {
            _tmpImageId = _stmt.getText(10)
          }
          val _tmpChannelType: Int?
          if (_stmt.isNull(11)) {
            _tmpChannelType = null
          } else {
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(11).toInt()
            _tmpChannelType = _tmp_1
          }
          val _tmpAddInfo: String?
          if (_stmt.isNull(12)) {
            _tmpAddInfo = null
          } else {
            _tmpAddInfo = _stmt.getText(12)
          }
          _item_1 = PinChat(_tmpChatID,_tmpPinCategoryID,_tmpParticipantCount,_tmpRecipientsSummary,_tmpThreadState,_tmpTitle,_tmpType,_tmpIndex,_tmpLastMessageInfo,_tmpImageUrl,_tmpImageId,_tmpChannelType,_tmpAddInfo)
          // Rows are added in the order SQLite returns them. The SQL has no `ORDER BY`, so chats
          // inside a category are not sorted by their index here.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * No custom type converters are needed: every column in this class maps to text, integer or real
   * values.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
