/*
 * Implements EmojiKeywordInfoDao over a RoomDatabase. The write goes through an insert adapter
 * that binds each entity into one INSERT OR REPLACE statement. Each read prepares its SQL, binds
 * its arguments from index 1, steps through the rows and maps each one with readEmojiEntity. Every
 * call runs inside performSuspending, which supplies the connection.
 */
package com.zoho.emoji.`data`.datasource.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zoho.emoji.`data`.datasource.local.entities.EmojiEntity
import com.zoho.emoji.`data`.datasource.local.entities.EmojiKeywordInfoEntity
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class EmojiKeywordInfoDao_Impl(
  __db: RoomDatabase,
) : EmojiKeywordInfoDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfEmojiKeywordInfoEntity: EntityInsertAdapter<EmojiKeywordInfoEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfEmojiKeywordInfoEntity = object :
        EntityInsertAdapter<EmojiKeywordInfoEntity>() {
      // The column order here fixes the bind indexes below: 1 is keyword, 2 is emoji, 3 is
      // language_code. A row whose three values equal an existing key replaces that row.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `emoji_keyword_info` (`keyword`,`emoji`,`language_code`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: EmojiKeywordInfoEntity) {
        statement.bindText(1, entity.keyword)
        statement.bindText(2, entity.emojiCharacter)
        statement.bindText(3, entity.languageCode)
      }
    }
  }

  /**
   * The flags are passed as not read-only and in a transaction, so the whole list is written in
   * one transaction on a writable connection.
   */
  public override suspend fun insertOrUpdateEmojiKeywordInfo(entities: List<EmojiKeywordInfoEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfEmojiKeywordInfoEntity.insert(_connection, entities)
  }

  public override suspend fun getKeywordMatchedEmojis(searchKey: String): List<EmojiEntity> {
    val _sql: String = "SELECT emoji, keyword FROM emoji_keyword_info WHERE keyword LIKE ?"
    // The flags are passed as read-only and without a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement even when binding, stepping or reading throws.
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, searchKey)
        val _result: MutableList<EmojiEntity> = mutableListOf()
        // step moves one row at a time and returns false after the last row, so no match gives an
        // empty list.
        while (_stmt.step()) {
          _result.add(readEmojiEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getEmojiKeywordPairs(emojis: List<String>): List<EmojiEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT emoji, keyword FROM emoji_keyword_info WHERE emoji IN (")
    val _inputSize: Int = emojis.size
    // Appends one "?" per emoji, separated by commas, so three emojis give "IN (?,?,?)". The bind
    // loop below must fill exactly that many.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds in list order from index 1, one placeholder each, so a list of n items uses
        // indexes 1..n.
        for (_item: String in emojis) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _result: MutableList<EmojiEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(readEmojiEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up the two columns by name on every row, and throws if the result lacks either one. That
   * is why both SELECTs must name emoji and keyword.
   */
  private fun readEmojiEntity(_stmt: SQLiteStatement): EmojiEntity {
    val _columnIndexOfEmoji: Int = getColumnIndexOrThrow(_stmt, "emoji")
    val _columnIndexOfKeyword: Int = getColumnIndexOrThrow(_stmt, "keyword")
    val _tmpEmoji: String
    _tmpEmoji = _stmt.getText(_columnIndexOfEmoji)
    val _tmpKeyword: String
    _tmpKeyword = _stmt.getText(_columnIndexOfKeyword)
    return EmojiEntity(_tmpEmoji,_tmpKeyword)
  }

  public companion object {
    /**
     * The DAO uses no type converters, so the database's converter map gets an empty list for it.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
