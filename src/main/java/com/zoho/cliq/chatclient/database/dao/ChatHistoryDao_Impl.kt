/*
 * Maps the ChatHistoryDao interface onto SQL over the RoomDatabase it is given, turning
 * chat-history rows into ChatHistoryEntity, CommonChatHistory or single values and applying
 * targeted updates to individual columns. Each method first builds its SQL, expanding IN lists to
 * one placeholder per element. It then borrows a connection through performBlocking,
 * performSuspending or a LiveData compute block, prepares a statement, binds arguments by 1-based
 * position, steps through rows and closes the statement in finally. Fixed-shape queries find
 * columns by position or with getColumnIndexOrThrow, while caller-built raw queries use
 * getColumnIndex and leave most absent columns null. Columns such as UNREAD, UNREADTIME,
 * OFFLINETIME, LMTIME and PARTICIPANTSCOUNT are written by several methods, so what one method
 * stores decides what another later matches.
 */
package com.zoho.cliq.chatclient.database.dao

import android.content.ContentValues
import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getLastInsertedRowId
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQuery
import com.zoho.cliq.chatclient.api.entities.ChatHistoryEntity
import com.zoho.cliq.chatclient.api.entities.CommonChatHistory
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserPresenceEntity
import java.util.Hashtable
import kotlin.reflect.KClass

/**
 * Keeps no state beyond the database handle and one insert adapter, so every method is
 * self-contained: it opens its own connection scope and its own statement, and nothing carries
 * over between calls except what it writes to the database. Methods built on performBlocking hold
 * the calling thread until the work ends, while suspend methods suspend the caller instead.
 */
@Suppress("ArrayInDataClass", "RemoveRedundantQualifierName", "UNCHECKED_CAST")
public class ChatHistoryDao_Impl(
  private val __db: RoomDatabase,
) : ChatHistoryDao {
  /**
   * Reused for every single-entity insert; the INSERT statement text and how it reacts to a row
   * that collides with an existing one are defined by ChatHistoryEntityInsertAdapter, not in this
   * class.
   */
  private val __insertAdapterOfChatHistoryEntity: EntityInsertAdapter<ChatHistoryEntity> =
      ChatHistoryEntityInsertAdapter()

  /**
   * Opens a writable connection inside a transaction (the false and true flags) and returns the
   * row id that insertAndReturnId reports for the inserted entity, so callers get the id without
   * running a second query.
   */
  public override suspend fun insertChatHistory(chatHistoryEntity: ChatHistoryEntity): Long =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfChatHistoryEntity.insertAndReturnId(_connection, chatHistoryEntity)
  }

  // Runs the interface's default implementation inside a transaction.
  public override suspend fun insertChatHistory(contentValues: List<ContentValues>): Unit =
      performInTransactionSuspending(__db) {
    // The qualified super call selects the interface's own body; a plain call to
    // insertChatHistory(contentValues) would resolve to this override again and recurse without
    // end.
    super@ChatHistoryDao_Impl.insertChatHistory(contentValues)
  }

  /**
   * Runs the interface default body for the given ContentValues inside one transaction on this
   * class's database; the db argument is handed through unchanged, and any exception escaping the
   * body rolls the transaction back.
   */
  public override suspend fun updateChatHistory(db: SupportSQLiteDatabase,
      contentValues: List<ContentValues>): Unit = performInTransactionSuspending(__db) {
    super@ChatHistoryDao_Impl.updateChatHistory(db, contentValues)
  }

  /**
   * Wraps the default body for the list of hashtables in a single transaction so all inserts and
   * updates it issues commit together or not at all. If that body invokes titleCallBack, the
   * callback runs while the transaction is still open, so slow work inside it keeps the write open
   * longer.
   */
  public override suspend fun insertOrUpdateChatHistoryChats(list: List<Hashtable<*, *>>,
      titleCallBack: (String) -> Unit): Unit = performInTransactionSuspending(__db) {
    super@ChatHistoryDao_Impl.insertOrUpdateChatHistoryChats(list, titleCallBack)
  }

  /**
   * Runs the interface's default upsert body for one contact invite in a transaction, so whatever
   * mix of reads and writes it performs for the id is committed or rolled back as one unit; the
   * nullable arguments are passed through without checks.
   */
  public override suspend fun upsertContactInvite(
    id: String?,
    title: String?,
    sanitizedTitle: String?,
  ): Unit = performInTransactionSuspending(__db) {
    super@ChatHistoryDao_Impl.upsertContactInvite(id, title, sanitizedTitle)
  }

  /**
   * Returns CTYPE for the given chat id, or null both when no row matches and when the stored
   * value is NULL, so callers cannot tell those two cases apart. performBlocking holds the calling
   * thread until the read finishes, and Room refuses such calls on the main thread unless the
   * database was built to allow main-thread queries.
   */
  public override fun getChatType(chId: String): Int? {
    // LIMIT 1 stops the scan at the first match; the statement reads only one column, so index 0
    // below is CTYPE.
    val _sql: String = "SELECT CTYPE FROM zohochathistory WHERE CHATID=? LIMIT 1"
    // true selects a read-only connection and false skips opening a transaction, which is all a
    // single SELECT needs.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite numbers bound parameters from 1, which is why the index starts at 1 rather than
        // 0.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chId)
        val _result: Int?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            // SQLite hands integers back as 64-bit values and toInt keeps only the low 32 bits; a
            // stored 4294967297, for example, would come back as 1, so values are expected to stay
            // within Int range.
            _result = _stmt.getLong(0).toInt()
          }
        } else {
          _result = null
        }
        // The last expression of the lambda becomes the value of performBlocking and therefore of
        // this method.
        _result
      } finally {
        // Closing in finally frees the prepared statement even when binding, stepping or mapping
        // throws; the connection itself is released by performBlocking once the lambda returns or
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * Reads only _id, CHATID and UNREAD of the first matching row and packs them into a
   * ChatHistoryEntity whose other fields are all null, so callers get meaningful values in those
   * three fields only. Returns null when no chat matches.
   */
  public override suspend fun getUnReadCount(chId: String?): ChatHistoryEntity? {
    val _sql: String = "SELECT _id,CHATID,UNREAD FROM zohochathistory WHERE CHATID=? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // A null chId is bound as SQL NULL; CHATID=NULL is never true in SQLite, so a null id
        // always yields no row and a null result rather than an exception.
        if (chId == null) _stmt.bindNull(_argIndex) else _stmt.bindText(_argIndex, chId)
        val _result: ChatHistoryEntity?
        if (_stmt.step()) {
          // Columns are read by position because the SELECT lists them explicitly: 0 is _id, 1 is
          // CHATID and 2 is UNREAD.
          val _tmpID: Int
          _tmpID = _stmt.getLong(0).toInt()
          val _tmpChatId: String
          // CHATID is read without a null check because the entity takes it as a non-null String.
          _tmpChatId = _stmt.getText(1)
          val _tmpUnread: Int?
          if (_stmt.isNull(2)) {
            _tmpUnread = null
          } else {
            _tmpUnread = _stmt.getLong(2).toInt()
          }
          // Arguments are positional across all 39 constructor parameters; the eighth slot carries
          // UNREAD and every other slot except the first two is null. Any reordering of
          // ChatHistoryEntity's constructor must be mirrored here and in every other constructor
          // call in this class.
          _result =
              ChatHistoryEntity(_tmpID,_tmpChatId,null,null,null,null,null,_tmpUnread,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the CHATID itself when a row with that id exists and null otherwise, so a non-null
   * result serves as an existence check.
   */
  public override fun isChatAvailable(chid: String): String? {
    val _sql: String = "SELECT CHATID FROM zohochathistory WHERE CHATID=? limit 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // chid is non-null in this method's signature, so it is bound as text with no NULL branch.
        _stmt.bindText(_argIndex, chid)
        val _result: String?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getText(0)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the subset of the given ids that exist in the table; ids with no row are simply absent
   * from the result. Output order follows SQLite's scan rather than the input order, and each
   * matching row appears once however often its id is repeated in chidList.
   */
  public override fun getChatsFromListOfChatIds(chidList: List<String>): List<String> {
    val _stringBuilder: StringBuilder = StringBuilder()
    // The SQL is assembled before any connection is taken because the number of placeholders
    // depends on the list size.
    _stringBuilder.append("SELECT CHATID FROM zohochathistory WHERE CHATID IN (")
    val _inputSize: Int = chidList.size
    // Appends one ? per element separated by commas, so three ids give IN (?,?,?). An empty list
    // gives IN (), which SQLite accepts and which matches no row. SQLite caps the number of bound
    // parameters per statement, so a very long list can make prepare fail.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binding walks the list in order, so element k goes to placeholder k+1, matching the
        // placeholders appended above.
        for (_item: String in chidList) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // An empty list, never null, comes back when nothing matches.
        val _result: MutableList<String> = mutableListOf()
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
   * Keeps the ids from chidList whose row passes the mute rule in the SQL: MUTEINTERVAL is NULL,
   * exactly 0, or strictly below serverTime. With serverTime 1000, rows holding 900 or 0 are kept,
   * while rows holding 1000 or 1500 are dropped.
   */
  public override fun getNonMutedChatsFromListOfChatIds(chidList: ArrayList<String>,
      serverTime: Long): List<String> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT CHATID FROM zohochathistory WHERE CHATID IN (")
    val _inputSize: Int = chidList.size
    appendPlaceholders(_stringBuilder, _inputSize)
    // NULL gets its own test because NULL < serverTime evaluates to NULL in SQL, which would
    // otherwise exclude the row; == is SQLite's equality operator, the same as =.
    _stringBuilder.append(") AND (MUTEINTERVAL is NUll OR MUTEINTERVAL==0 OR MUTEINTERVAL < ")
    // This trailing placeholder comes after all the IN placeholders, so its position depends on
    // the list size.
    _stringBuilder.append("?")
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in chidList) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // serverTime's position is computed from the list size: three ids occupy 1 to 3 and
        // serverTime goes to 4; with an empty list it goes to 1.
        _argIndex = _inputSize + 1
        _stmt.bindLong(_argIndex, serverTime)
        val _result: MutableList<String> = mutableListOf()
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
   * Loads every row with UNREAD above 0 as a full ChatHistoryEntity; rows whose UNREAD is NULL, 0
   * or negative are left out. Returns an empty list when none qualify.
   */
  public override suspend fun getUnreadChats(): List<ChatHistoryEntity> {
    // SELECT * leaves the column order to the table definition, so the code below finds each
    // column by name instead of assuming positions.
    val _sql: String = "SELECT * FROM zohochathistory WHERE UNREAD>0"
    // Suspends the calling coroutine while a read-only connection runs the query, instead of
    // holding a thread as the performBlocking methods do.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column indexes are resolved once before the loop; getColumnIndexOrThrow throws if the
        // result lacks a column, which surfaces a schema mismatch on the first call rather than
        // producing wrongly filled fields.
        val _columnIndexOfID: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfCHATID: Int = getColumnIndexOrThrow(_stmt, "CHATID")
        val _columnIndexOfTITLE: Int = getColumnIndexOrThrow(_stmt, "TITLE")
        val _columnIndexOfTYPE: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfLMSGINFO: Int = getColumnIndexOrThrow(_stmt, "LMSGINFO")
        val _columnIndexOfCSTATUS: Int = getColumnIndexOrThrow(_stmt, "CSTATUS")
        val _columnIndexOfLMTIME: Int = getColumnIndexOrThrow(_stmt, "LMTIME")
        val _columnIndexOfUNREAD: Int = getColumnIndexOrThrow(_stmt, "UNREAD")
        val _columnIndexOfACTIVEPARTICIPANTS: Int = getColumnIndexOrThrow(_stmt,
            "ACTIVEPARTICIPANTS")
        val _columnIndexOfACTPARTSENDERID: Int = getColumnIndexOrThrow(_stmt, "ACTPARTSENDERID")
        val _columnIndexOfPARTICIPANTSCOUNT: Int = getColumnIndexOrThrow(_stmt, "PARTICIPANTSCOUNT")
        val _columnIndexOfSYNC: Int = getColumnIndexOrThrow(_stmt, "SYNC")
        val _columnIndexOfISPRIVATE: Int = getColumnIndexOrThrow(_stmt, "ISPRIVATE")
        val _columnIndexOfISTYPING: Int = getColumnIndexOrThrow(_stmt, "ISTYPING")
        val _columnIndexOfDRAFT: Int = getColumnIndexOrThrow(_stmt, "DRAFT")
        val _columnIndexOfDRAFTTIME: Int = getColumnIndexOrThrow(_stmt, "DRAFTTIME")
        val _columnIndexOfMUTEINTERVAL: Int = getColumnIndexOrThrow(_stmt, "MUTEINTERVAL")
        val _columnIndexOfCTYPE: Int = getColumnIndexOrThrow(_stmt, "CTYPE")
        val _columnIndexOfLSENDER: Int = getColumnIndexOrThrow(_stmt, "LSENDER")
        val _columnIndexOfTYPINGSTIME: Int = getColumnIndexOrThrow(_stmt, "TYPINGSTIME")
        val _columnIndexOfDELETED: Int = getColumnIndexOrThrow(_stmt, "DELETED")
        val _columnIndexOfCLEARED: Int = getColumnIndexOrThrow(_stmt, "CLEARED")
        val _columnIndexOfUSTATUS: Int = getColumnIndexOrThrow(_stmt, "USTATUS")
        val _columnIndexOfPINNED: Int = getColumnIndexOrThrow(_stmt, "PINNED")
        val _columnIndexOfUNREADTIME: Int = getColumnIndexOrThrow(_stmt, "UNREADTIME")
        val _columnIndexOfADDINFO: Int = getColumnIndexOrThrow(_stmt, "ADDINFO")
        // Here and for the other underscore columns below, the Kotlin variable name and the SQL
        // column name differ; only the string literal has to match the table.
        val _columnIndexOfISCUSTOMGROUP: Int = getColumnIndexOrThrow(_stmt, "IS_CUSTOM_GROUP")
        val _columnIndexOfLMSGMETA: Int = getColumnIndexOrThrow(_stmt, "LMSGMETA")
        val _columnIndexOfMSGMODIFIED: Int = getColumnIndexOrThrow(_stmt, "MSGMODIFIED")
        val _columnIndexOfSCROLLTIME: Int = getColumnIndexOrThrow(_stmt, "SCROLLTIME")
        val _columnIndexOfISGUESTCHAT: Int = getColumnIndexOrThrow(_stmt, "ISGUESTCHAT")
        val _columnIndexOfLRMSGUID: Int = getColumnIndexOrThrow(_stmt, "LRMSGUID")
        val _columnIndexOfOFFLINETIME: Int = getColumnIndexOrThrow(_stmt, "OFFLINETIME")
        val _columnIndexOfCREATOR: Int = getColumnIndexOrThrow(_stmt, "CREATOR")
        val _columnIndexOfUNREADREACTIONMSGUID: Int = getColumnIndexOrThrow(_stmt,
            "UNREADREACTIONMSGUID")
        val _columnIndexOfUNREADMSGUID: Int = getColumnIndexOrThrow(_stmt, "UNREADMSGUID")
        val _columnIndexOfSANITIZEDNAME: Int = getColumnIndexOrThrow(_stmt, "SANITIZED_NAME")
        val _columnIndexOfTRANSCRIPTSYNCVERSION: Int = getColumnIndexOrThrow(_stmt,
            "TRANSCRIPT_SYNC_VERSION")
        val _columnIndexOfChatScore: Int = getColumnIndexOrThrow(_stmt, "CHAT_SCORE")
        val _result: MutableList<ChatHistoryEntity> = mutableListOf()
        // step() moves the statement to the next row and returns false once rows run out; each
        // pass maps one row into one entity.
        while (_stmt.step()) {
          val _item: ChatHistoryEntity
          val _tmpID: Int
          // _id and CHATID are read without a NULL test; every other column passes through isNull
          // first so a NULL reaches the entity as null instead of a converted value.
          _tmpID = _stmt.getLong(_columnIndexOfID).toInt()
          val _tmpChatId: String
          _tmpChatId = _stmt.getText(_columnIndexOfCHATID)
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTITLE)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTITLE)
          }
          // TYPE and, further down, CTYPE are separate columns, both narrowed from SQLite's 64-bit
          // integer to Int.
          val _tmpType: Int?
          if (_stmt.isNull(_columnIndexOfTYPE)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getLong(_columnIndexOfTYPE).toInt()
          }
          val _tmpLmsgInfo: String?
          if (_stmt.isNull(_columnIndexOfLMSGINFO)) {
            _tmpLmsgInfo = null
          } else {
            _tmpLmsgInfo = _stmt.getText(_columnIndexOfLMSGINFO)
          }
          val _tmpCState: Int?
          if (_stmt.isNull(_columnIndexOfCSTATUS)) {
            _tmpCState = null
          } else {
            _tmpCState = _stmt.getLong(_columnIndexOfCSTATUS).toInt()
          }
          // LMTIME stays a Long with no narrowing, so large values survive intact, unlike the
          // columns converted with toInt.
          val _tmpLmTime: Long?
          if (_stmt.isNull(_columnIndexOfLMTIME)) {
            _tmpLmTime = null
          } else {
            _tmpLmTime = _stmt.getLong(_columnIndexOfLMTIME)
          }
          val _tmpUnread: Int?
          if (_stmt.isNull(_columnIndexOfUNREAD)) {
            _tmpUnread = null
          } else {
            _tmpUnread = _stmt.getLong(_columnIndexOfUNREAD).toInt()
          }
          val _tmpActiveParticipants: String?
          if (_stmt.isNull(_columnIndexOfACTIVEPARTICIPANTS)) {
            _tmpActiveParticipants = null
          } else {
            _tmpActiveParticipants = _stmt.getText(_columnIndexOfACTIVEPARTICIPANTS)
          }
          val _tmpActPartsSenderId: String?
          if (_stmt.isNull(_columnIndexOfACTPARTSENDERID)) {
            _tmpActPartsSenderId = null
          } else {
            _tmpActPartsSenderId = _stmt.getText(_columnIndexOfACTPARTSENDERID)
          }
          // PARTICIPANTSCOUNT is the counter that incrementParticipantsCount and
          // decrementParticipantsCount adjust in place.
          val _tmpParticipantsCount: Int?
          if (_stmt.isNull(_columnIndexOfPARTICIPANTSCOUNT)) {
            _tmpParticipantsCount = null
          } else {
            _tmpParticipantsCount = _stmt.getLong(_columnIndexOfPARTICIPANTSCOUNT).toInt()
          }
          val _tmpSync: Int?
          if (_stmt.isNull(_columnIndexOfSYNC)) {
            _tmpSync = null
          } else {
            _tmpSync = _stmt.getLong(_columnIndexOfSYNC).toInt()
          }
          val _tmpIsprivate: Int?
          if (_stmt.isNull(_columnIndexOfISPRIVATE)) {
            _tmpIsprivate = null
          } else {
            _tmpIsprivate = _stmt.getLong(_columnIndexOfISPRIVATE).toInt()
          }
          val _tmpIsTyping: String?
          if (_stmt.isNull(_columnIndexOfISTYPING)) {
            _tmpIsTyping = null
          } else {
            _tmpIsTyping = _stmt.getText(_columnIndexOfISTYPING)
          }
          val _tmpDraft: String?
          if (_stmt.isNull(_columnIndexOfDRAFT)) {
            _tmpDraft = null
          } else {
            _tmpDraft = _stmt.getText(_columnIndexOfDRAFT)
          }
          val _tmpDraftTime: Long?
          if (_stmt.isNull(_columnIndexOfDRAFTTIME)) {
            _tmpDraftTime = null
          } else {
            _tmpDraftTime = _stmt.getLong(_columnIndexOfDRAFTTIME)
          }
          // MUTEINTERVAL is read as Long, the same width that getNonMutedChatsFromListOfChatIds
          // compares against serverTime.
          val _tmpMuteInterval: Long?
          if (_stmt.isNull(_columnIndexOfMUTEINTERVAL)) {
            _tmpMuteInterval = null
          } else {
            _tmpMuteInterval = _stmt.getLong(_columnIndexOfMUTEINTERVAL)
          }
          val _tmpCType: Int?
          if (_stmt.isNull(_columnIndexOfCTYPE)) {
            _tmpCType = null
          } else {
            _tmpCType = _stmt.getLong(_columnIndexOfCTYPE).toInt()
          }
          val _tmpLSender: String?
          if (_stmt.isNull(_columnIndexOfLSENDER)) {
            _tmpLSender = null
          } else {
            _tmpLSender = _stmt.getText(_columnIndexOfLSENDER)
          }
          // TYPINGSTIME is narrowed to Int, so values outside Int range wrap as described for the
          // getLong().toInt() reads.
          val _tmpTypingsTime: Int?
          if (_stmt.isNull(_columnIndexOfTYPINGSTIME)) {
            _tmpTypingsTime = null
          } else {
            _tmpTypingsTime = _stmt.getLong(_columnIndexOfTYPINGSTIME).toInt()
          }
          val _tmpDeleted: Int?
          if (_stmt.isNull(_columnIndexOfDELETED)) {
            _tmpDeleted = null
          } else {
            _tmpDeleted = _stmt.getLong(_columnIndexOfDELETED).toInt()
          }
          val _tmpCleared: Int?
          if (_stmt.isNull(_columnIndexOfCLEARED)) {
            _tmpCleared = null
          } else {
            _tmpCleared = _stmt.getLong(_columnIndexOfCLEARED).toInt()
          }
          val _tmpUserStatus: String?
          if (_stmt.isNull(_columnIndexOfUSTATUS)) {
            _tmpUserStatus = null
          } else {
            _tmpUserStatus = _stmt.getText(_columnIndexOfUSTATUS)
          }
          // PINNED is read as text rather than narrowed to Int like the other flag-like columns.
          val _tmpPinned: String?
          if (_stmt.isNull(_columnIndexOfPINNED)) {
            _tmpPinned = null
          } else {
            _tmpPinned = _stmt.getText(_columnIndexOfPINNED)
          }
          // UNREADTIME is text; clearUnreadCountAndOfflineTime writes an empty string into it,
          // which therefore reaches the entity as an empty string rather than null.
          val _tmpUnreadTime: String?
          if (_stmt.isNull(_columnIndexOfUNREADTIME)) {
            _tmpUnreadTime = null
          } else {
            _tmpUnreadTime = _stmt.getText(_columnIndexOfUNREADTIME)
          }
          val _tmpAddInfo: String?
          if (_stmt.isNull(_columnIndexOfADDINFO)) {
            _tmpAddInfo = null
          } else {
            _tmpAddInfo = _stmt.getText(_columnIndexOfADDINFO)
          }
          val _tmpIsCustomGroup: Int?
          if (_stmt.isNull(_columnIndexOfISCUSTOMGROUP)) {
            _tmpIsCustomGroup = null
          } else {
            _tmpIsCustomGroup = _stmt.getLong(_columnIndexOfISCUSTOMGROUP).toInt()
          }
          val _tmpLMsgMeta: String?
          if (_stmt.isNull(_columnIndexOfLMSGMETA)) {
            _tmpLMsgMeta = null
          } else {
            _tmpLMsgMeta = _stmt.getText(_columnIndexOfLMSGMETA)
          }
          val _tmpMsgModified: String?
          if (_stmt.isNull(_columnIndexOfMSGMODIFIED)) {
            _tmpMsgModified = null
          } else {
            _tmpMsgModified = _stmt.getText(_columnIndexOfMSGMODIFIED)
          }
          val _tmpScrollTime: String?
          if (_stmt.isNull(_columnIndexOfSCROLLTIME)) {
            _tmpScrollTime = null
          } else {
            _tmpScrollTime = _stmt.getText(_columnIndexOfSCROLLTIME)
          }
          val _tmpIsGuestChat: Int?
          if (_stmt.isNull(_columnIndexOfISGUESTCHAT)) {
            _tmpIsGuestChat = null
          } else {
            _tmpIsGuestChat = _stmt.getLong(_columnIndexOfISGUESTCHAT).toInt()
          }
          val _tmpLrMsgUid: String?
          if (_stmt.isNull(_columnIndexOfLRMSGUID)) {
            _tmpLrMsgUid = null
          } else {
            _tmpLrMsgUid = _stmt.getText(_columnIndexOfLRMSGUID)
          }
          // OFFLINETIME is narrowed to Int; setOfflineTimeFromUnreadTime fills it by copying the
          // UNREADTIME value.
          val _tmpOfflineTime: Int?
          if (_stmt.isNull(_columnIndexOfOFFLINETIME)) {
            _tmpOfflineTime = null
          } else {
            _tmpOfflineTime = _stmt.getLong(_columnIndexOfOFFLINETIME).toInt()
          }
          val _tmpCreator: String?
          if (_stmt.isNull(_columnIndexOfCREATOR)) {
            _tmpCreator = null
          } else {
            _tmpCreator = _stmt.getText(_columnIndexOfCREATOR)
          }
          // The reaction column UNREADREACTIONMSGUID feeds the variable named _tmpUnreadMsgUids,
          // while UNREADMSGUID below feeds _tmpUnreadMsgUid; the two land in adjacent constructor
          // slots 35 and 36, so swapping them would silently exchange the values.
          val _tmpUnreadMsgUids: String?
          if (_stmt.isNull(_columnIndexOfUNREADREACTIONMSGUID)) {
            _tmpUnreadMsgUids = null
          } else {
            _tmpUnreadMsgUids = _stmt.getText(_columnIndexOfUNREADREACTIONMSGUID)
          }
          val _tmpUnreadMsgUid: String?
          if (_stmt.isNull(_columnIndexOfUNREADMSGUID)) {
            _tmpUnreadMsgUid = null
          } else {
            _tmpUnreadMsgUid = _stmt.getText(_columnIndexOfUNREADMSGUID)
          }
          val _tmpSanitizedName: String?
          if (_stmt.isNull(_columnIndexOfSANITIZEDNAME)) {
            _tmpSanitizedName = null
          } else {
            _tmpSanitizedName = _stmt.getText(_columnIndexOfSANITIZEDNAME)
          }
          val _tmpTranscriptSyncVersion: String?
          if (_stmt.isNull(_columnIndexOfTRANSCRIPTSYNCVERSION)) {
            _tmpTranscriptSyncVersion = null
          } else {
            _tmpTranscriptSyncVersion = _stmt.getText(_columnIndexOfTRANSCRIPTSYNCVERSION)
          }
          val _tmpChatScore: String?
          if (_stmt.isNull(_columnIndexOfChatScore)) {
            _tmpChatScore = null
          } else {
            _tmpChatScore = _stmt.getText(_columnIndexOfChatScore)
          }
          // Every column read above goes into its matching constructor slot in table order, so
          // this call and the index lookups must change together when a column is added.
          _item =
              ChatHistoryEntity(_tmpID,_tmpChatId,_tmpTitle,_tmpType,_tmpLmsgInfo,_tmpCState,_tmpLmTime,_tmpUnread,_tmpActiveParticipants,_tmpActPartsSenderId,_tmpParticipantsCount,_tmpSync,_tmpIsprivate,_tmpIsTyping,_tmpDraft,_tmpDraftTime,_tmpMuteInterval,_tmpCType,_tmpLSender,_tmpTypingsTime,_tmpDeleted,_tmpCleared,_tmpUserStatus,_tmpPinned,_tmpUnreadTime,_tmpAddInfo,_tmpIsCustomGroup,_tmpLMsgMeta,_tmpMsgModified,_tmpScrollTime,_tmpIsGuestChat,_tmpLrMsgUid,_tmpOfflineTime,_tmpCreator,_tmpUnreadMsgUids,_tmpUnreadMsgUid,_tmpSanitizedName,_tmpTranscriptSyncVersion,_tmpChatScore)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Loads the whole table as full entities with no filter or ORDER BY, so row order is unspecified
   * and memory use grows with the number of rows.
   */
  public override suspend fun getChatHistories(): List<ChatHistoryEntity> {
    val _sql: String = "SELECT * FROM zohochathistory"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Looking columns up by name keeps this mapping correct even if columns sit in other
        // positions in the table, as long as every named column still exists.
        val _columnIndexOfID: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfCHATID: Int = getColumnIndexOrThrow(_stmt, "CHATID")
        val _columnIndexOfTITLE: Int = getColumnIndexOrThrow(_stmt, "TITLE")
        val _columnIndexOfTYPE: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfLMSGINFO: Int = getColumnIndexOrThrow(_stmt, "LMSGINFO")
        val _columnIndexOfCSTATUS: Int = getColumnIndexOrThrow(_stmt, "CSTATUS")
        val _columnIndexOfLMTIME: Int = getColumnIndexOrThrow(_stmt, "LMTIME")
        val _columnIndexOfUNREAD: Int = getColumnIndexOrThrow(_stmt, "UNREAD")
        val _columnIndexOfACTIVEPARTICIPANTS: Int = getColumnIndexOrThrow(_stmt,
            "ACTIVEPARTICIPANTS")
        val _columnIndexOfACTPARTSENDERID: Int = getColumnIndexOrThrow(_stmt, "ACTPARTSENDERID")
        val _columnIndexOfPARTICIPANTSCOUNT: Int = getColumnIndexOrThrow(_stmt, "PARTICIPANTSCOUNT")
        val _columnIndexOfSYNC: Int = getColumnIndexOrThrow(_stmt, "SYNC")
        val _columnIndexOfISPRIVATE: Int = getColumnIndexOrThrow(_stmt, "ISPRIVATE")
        val _columnIndexOfISTYPING: Int = getColumnIndexOrThrow(_stmt, "ISTYPING")
        val _columnIndexOfDRAFT: Int = getColumnIndexOrThrow(_stmt, "DRAFT")
        val _columnIndexOfDRAFTTIME: Int = getColumnIndexOrThrow(_stmt, "DRAFTTIME")
        val _columnIndexOfMUTEINTERVAL: Int = getColumnIndexOrThrow(_stmt, "MUTEINTERVAL")
        val _columnIndexOfCTYPE: Int = getColumnIndexOrThrow(_stmt, "CTYPE")
        val _columnIndexOfLSENDER: Int = getColumnIndexOrThrow(_stmt, "LSENDER")
        val _columnIndexOfTYPINGSTIME: Int = getColumnIndexOrThrow(_stmt, "TYPINGSTIME")
        val _columnIndexOfDELETED: Int = getColumnIndexOrThrow(_stmt, "DELETED")
        val _columnIndexOfCLEARED: Int = getColumnIndexOrThrow(_stmt, "CLEARED")
        val _columnIndexOfUSTATUS: Int = getColumnIndexOrThrow(_stmt, "USTATUS")
        val _columnIndexOfPINNED: Int = getColumnIndexOrThrow(_stmt, "PINNED")
        val _columnIndexOfUNREADTIME: Int = getColumnIndexOrThrow(_stmt, "UNREADTIME")
        val _columnIndexOfADDINFO: Int = getColumnIndexOrThrow(_stmt, "ADDINFO")
        val _columnIndexOfISCUSTOMGROUP: Int = getColumnIndexOrThrow(_stmt, "IS_CUSTOM_GROUP")
        val _columnIndexOfLMSGMETA: Int = getColumnIndexOrThrow(_stmt, "LMSGMETA")
        val _columnIndexOfMSGMODIFIED: Int = getColumnIndexOrThrow(_stmt, "MSGMODIFIED")
        val _columnIndexOfSCROLLTIME: Int = getColumnIndexOrThrow(_stmt, "SCROLLTIME")
        val _columnIndexOfISGUESTCHAT: Int = getColumnIndexOrThrow(_stmt, "ISGUESTCHAT")
        val _columnIndexOfLRMSGUID: Int = getColumnIndexOrThrow(_stmt, "LRMSGUID")
        val _columnIndexOfOFFLINETIME: Int = getColumnIndexOrThrow(_stmt, "OFFLINETIME")
        val _columnIndexOfCREATOR: Int = getColumnIndexOrThrow(_stmt, "CREATOR")
        val _columnIndexOfUNREADREACTIONMSGUID: Int = getColumnIndexOrThrow(_stmt,
            "UNREADREACTIONMSGUID")
        val _columnIndexOfUNREADMSGUID: Int = getColumnIndexOrThrow(_stmt, "UNREADMSGUID")
        val _columnIndexOfSANITIZEDNAME: Int = getColumnIndexOrThrow(_stmt, "SANITIZED_NAME")
        val _columnIndexOfTRANSCRIPTSYNCVERSION: Int = getColumnIndexOrThrow(_stmt,
            "TRANSCRIPT_SYNC_VERSION")
        val _columnIndexOfChatScore: Int = getColumnIndexOrThrow(_stmt, "CHAT_SCORE")
        val _result: MutableList<ChatHistoryEntity> = mutableListOf()
        // Only the missing WHERE clause distinguishes this loop from getUnreadChats; both mappings
        // must be kept in step whenever ChatHistoryEntity changes.
        while (_stmt.step()) {
          val _item: ChatHistoryEntity
          val _tmpID: Int
          _tmpID = _stmt.getLong(_columnIndexOfID).toInt()
          val _tmpChatId: String
          _tmpChatId = _stmt.getText(_columnIndexOfCHATID)
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTITLE)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTITLE)
          }
          val _tmpType: Int?
          if (_stmt.isNull(_columnIndexOfTYPE)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getLong(_columnIndexOfTYPE).toInt()
          }
          val _tmpLmsgInfo: String?
          if (_stmt.isNull(_columnIndexOfLMSGINFO)) {
            _tmpLmsgInfo = null
          } else {
            _tmpLmsgInfo = _stmt.getText(_columnIndexOfLMSGINFO)
          }
          val _tmpCState: Int?
          if (_stmt.isNull(_columnIndexOfCSTATUS)) {
            _tmpCState = null
          } else {
            _tmpCState = _stmt.getLong(_columnIndexOfCSTATUS).toInt()
          }
          val _tmpLmTime: Long?
          if (_stmt.isNull(_columnIndexOfLMTIME)) {
            _tmpLmTime = null
          } else {
            _tmpLmTime = _stmt.getLong(_columnIndexOfLMTIME)
          }
          val _tmpUnread: Int?
          if (_stmt.isNull(_columnIndexOfUNREAD)) {
            _tmpUnread = null
          } else {
            _tmpUnread = _stmt.getLong(_columnIndexOfUNREAD).toInt()
          }
          val _tmpActiveParticipants: String?
          if (_stmt.isNull(_columnIndexOfACTIVEPARTICIPANTS)) {
            _tmpActiveParticipants = null
          } else {
            _tmpActiveParticipants = _stmt.getText(_columnIndexOfACTIVEPARTICIPANTS)
          }
          val _tmpActPartsSenderId: String?
          if (_stmt.isNull(_columnIndexOfACTPARTSENDERID)) {
            _tmpActPartsSenderId = null
          } else {
            _tmpActPartsSenderId = _stmt.getText(_columnIndexOfACTPARTSENDERID)
          }
          val _tmpParticipantsCount: Int?
          if (_stmt.isNull(_columnIndexOfPARTICIPANTSCOUNT)) {
            _tmpParticipantsCount = null
          } else {
            _tmpParticipantsCount = _stmt.getLong(_columnIndexOfPARTICIPANTSCOUNT).toInt()
          }
          val _tmpSync: Int?
          if (_stmt.isNull(_columnIndexOfSYNC)) {
            _tmpSync = null
          } else {
            _tmpSync = _stmt.getLong(_columnIndexOfSYNC).toInt()
          }
          val _tmpIsprivate: Int?
          if (_stmt.isNull(_columnIndexOfISPRIVATE)) {
            _tmpIsprivate = null
          } else {
            _tmpIsprivate = _stmt.getLong(_columnIndexOfISPRIVATE).toInt()
          }
          val _tmpIsTyping: String?
          if (_stmt.isNull(_columnIndexOfISTYPING)) {
            _tmpIsTyping = null
          } else {
            _tmpIsTyping = _stmt.getText(_columnIndexOfISTYPING)
          }
          val _tmpDraft: String?
          if (_stmt.isNull(_columnIndexOfDRAFT)) {
            _tmpDraft = null
          } else {
            _tmpDraft = _stmt.getText(_columnIndexOfDRAFT)
          }
          // DRAFTTIME can still be NULL here for rows that updateDraftTime has not yet set to 0.
          val _tmpDraftTime: Long?
          if (_stmt.isNull(_columnIndexOfDRAFTTIME)) {
            _tmpDraftTime = null
          } else {
            _tmpDraftTime = _stmt.getLong(_columnIndexOfDRAFTTIME)
          }
          val _tmpMuteInterval: Long?
          if (_stmt.isNull(_columnIndexOfMUTEINTERVAL)) {
            _tmpMuteInterval = null
          } else {
            _tmpMuteInterval = _stmt.getLong(_columnIndexOfMUTEINTERVAL)
          }
          val _tmpCType: Int?
          if (_stmt.isNull(_columnIndexOfCTYPE)) {
            _tmpCType = null
          } else {
            _tmpCType = _stmt.getLong(_columnIndexOfCTYPE).toInt()
          }
          val _tmpLSender: String?
          if (_stmt.isNull(_columnIndexOfLSENDER)) {
            _tmpLSender = null
          } else {
            _tmpLSender = _stmt.getText(_columnIndexOfLSENDER)
          }
          val _tmpTypingsTime: Int?
          if (_stmt.isNull(_columnIndexOfTYPINGSTIME)) {
            _tmpTypingsTime = null
          } else {
            _tmpTypingsTime = _stmt.getLong(_columnIndexOfTYPINGSTIME).toInt()
          }
          // DELETED and CLEARED are separate integer columns; updateUserRemoved sets DELETED to 1
          // without touching CLEARED.
          val _tmpDeleted: Int?
          if (_stmt.isNull(_columnIndexOfDELETED)) {
            _tmpDeleted = null
          } else {
            _tmpDeleted = _stmt.getLong(_columnIndexOfDELETED).toInt()
          }
          val _tmpCleared: Int?
          if (_stmt.isNull(_columnIndexOfCLEARED)) {
            _tmpCleared = null
          } else {
            _tmpCleared = _stmt.getLong(_columnIndexOfCLEARED).toInt()
          }
          val _tmpUserStatus: String?
          if (_stmt.isNull(_columnIndexOfUSTATUS)) {
            _tmpUserStatus = null
          } else {
            _tmpUserStatus = _stmt.getText(_columnIndexOfUSTATUS)
          }
          val _tmpPinned: String?
          if (_stmt.isNull(_columnIndexOfPINNED)) {
            _tmpPinned = null
          } else {
            _tmpPinned = _stmt.getText(_columnIndexOfPINNED)
          }
          val _tmpUnreadTime: String?
          if (_stmt.isNull(_columnIndexOfUNREADTIME)) {
            _tmpUnreadTime = null
          } else {
            _tmpUnreadTime = _stmt.getText(_columnIndexOfUNREADTIME)
          }
          val _tmpAddInfo: String?
          if (_stmt.isNull(_columnIndexOfADDINFO)) {
            _tmpAddInfo = null
          } else {
            _tmpAddInfo = _stmt.getText(_columnIndexOfADDINFO)
          }
          val _tmpIsCustomGroup: Int?
          if (_stmt.isNull(_columnIndexOfISCUSTOMGROUP)) {
            _tmpIsCustomGroup = null
          } else {
            _tmpIsCustomGroup = _stmt.getLong(_columnIndexOfISCUSTOMGROUP).toInt()
          }
          val _tmpLMsgMeta: String?
          if (_stmt.isNull(_columnIndexOfLMSGMETA)) {
            _tmpLMsgMeta = null
          } else {
            _tmpLMsgMeta = _stmt.getText(_columnIndexOfLMSGMETA)
          }
          val _tmpMsgModified: String?
          if (_stmt.isNull(_columnIndexOfMSGMODIFIED)) {
            _tmpMsgModified = null
          } else {
            _tmpMsgModified = _stmt.getText(_columnIndexOfMSGMODIFIED)
          }
          val _tmpScrollTime: String?
          if (_stmt.isNull(_columnIndexOfSCROLLTIME)) {
            _tmpScrollTime = null
          } else {
            _tmpScrollTime = _stmt.getText(_columnIndexOfSCROLLTIME)
          }
          val _tmpIsGuestChat: Int?
          if (_stmt.isNull(_columnIndexOfISGUESTCHAT)) {
            _tmpIsGuestChat = null
          } else {
            _tmpIsGuestChat = _stmt.getLong(_columnIndexOfISGUESTCHAT).toInt()
          }
          val _tmpLrMsgUid: String?
          if (_stmt.isNull(_columnIndexOfLRMSGUID)) {
            _tmpLrMsgUid = null
          } else {
            _tmpLrMsgUid = _stmt.getText(_columnIndexOfLRMSGUID)
          }
          val _tmpOfflineTime: Int?
          if (_stmt.isNull(_columnIndexOfOFFLINETIME)) {
            _tmpOfflineTime = null
          } else {
            _tmpOfflineTime = _stmt.getLong(_columnIndexOfOFFLINETIME).toInt()
          }
          val _tmpCreator: String?
          if (_stmt.isNull(_columnIndexOfCREATOR)) {
            _tmpCreator = null
          } else {
            _tmpCreator = _stmt.getText(_columnIndexOfCREATOR)
          }
          val _tmpUnreadMsgUids: String?
          if (_stmt.isNull(_columnIndexOfUNREADREACTIONMSGUID)) {
            _tmpUnreadMsgUids = null
          } else {
            _tmpUnreadMsgUids = _stmt.getText(_columnIndexOfUNREADREACTIONMSGUID)
          }
          val _tmpUnreadMsgUid: String?
          if (_stmt.isNull(_columnIndexOfUNREADMSGUID)) {
            _tmpUnreadMsgUid = null
          } else {
            _tmpUnreadMsgUid = _stmt.getText(_columnIndexOfUNREADMSGUID)
          }
          val _tmpSanitizedName: String?
          if (_stmt.isNull(_columnIndexOfSANITIZEDNAME)) {
            _tmpSanitizedName = null
          } else {
            _tmpSanitizedName = _stmt.getText(_columnIndexOfSANITIZEDNAME)
          }
          val _tmpTranscriptSyncVersion: String?
          if (_stmt.isNull(_columnIndexOfTRANSCRIPTSYNCVERSION)) {
            _tmpTranscriptSyncVersion = null
          } else {
            _tmpTranscriptSyncVersion = _stmt.getText(_columnIndexOfTRANSCRIPTSYNCVERSION)
          }
          val _tmpChatScore: String?
          if (_stmt.isNull(_columnIndexOfChatScore)) {
            _tmpChatScore = null
          } else {
            _tmpChatScore = _stmt.getText(_columnIndexOfChatScore)
          }
          _item =
              ChatHistoryEntity(_tmpID,_tmpChatId,_tmpTitle,_tmpType,_tmpLmsgInfo,_tmpCState,_tmpLmTime,_tmpUnread,_tmpActiveParticipants,_tmpActPartsSenderId,_tmpParticipantsCount,_tmpSync,_tmpIsprivate,_tmpIsTyping,_tmpDraft,_tmpDraftTime,_tmpMuteInterval,_tmpCType,_tmpLSender,_tmpTypingsTime,_tmpDeleted,_tmpCleared,_tmpUserStatus,_tmpPinned,_tmpUnreadTime,_tmpAddInfo,_tmpIsCustomGroup,_tmpLMsgMeta,_tmpMsgModified,_tmpScrollTime,_tmpIsGuestChat,_tmpLrMsgUid,_tmpOfflineTime,_tmpCreator,_tmpUnreadMsgUids,_tmpUnreadMsgUid,_tmpSanitizedName,_tmpTranscriptSyncVersion,_tmpChatScore)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists the ids of rows whose UNREAD is below 1 and whose CTYPE equals 8; a NULL UNREAD fails
   * the comparison, so such rows are not listed.
   */
  public override fun getAlreadyReadChatHistoryIds(): List<String> {
    val _sql: String = "SELECT CHATID from zohochathistory WHERE UNREAD<1 AND CTYPE=8"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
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
   * Suspending twin of getAlreadyReadChatHistoryIds with the same SQL and the same result, for
   * coroutine callers that must not hold a thread.
   */
  public override suspend fun getAlreadyReadChatHistoryIdsInSus(): List<String> {
    val _sql: String = "SELECT CHATID from zohochathistory WHERE UNREAD<1 AND CTYPE=8"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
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
   * Returns _id, CHATID, TITLE and ACTIVEPARTICIPANTS of a chat in an otherwise-null entity, or
   * null when the chat is absent. The SQL has no LIMIT, but only the first row stepped is mapped.
   */
  public override fun getTitleAndActParticipants(chId: String): ChatHistoryEntity? {
    // _ID here and _id elsewhere name the same column because SQLite column names are
    // case-insensitive; the reads below are positional anyway.
    val _sql: String = "SELECT _ID,CHATID, TITLE,ACTIVEPARTICIPANTS from zohochathistory WHERE CHATID=?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chId)
        val _result: ChatHistoryEntity?
        if (_stmt.step()) {
          val _tmpID: Int
          _tmpID = _stmt.getLong(0).toInt()
          val _tmpChatId: String
          _tmpChatId = _stmt.getText(1)
          val _tmpTitle: String?
          if (_stmt.isNull(2)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(2)
          }
          val _tmpActiveParticipants: String?
          if (_stmt.isNull(3)) {
            _tmpActiveParticipants = null
          } else {
            _tmpActiveParticipants = _stmt.getText(3)
          }
          // TITLE fills slot 3 and ACTIVEPARTICIPANTS slot 9; every other slot besides the first
          // two is null.
          _result =
              ChatHistoryEntity(_tmpID,_tmpChatId,_tmpTitle,null,null,null,null,null,_tmpActiveParticipants,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Like getTitleAndActParticipants but carries UNREAD in slot 8 instead of ACTIVEPARTICIPANTS;
   * returns null when the chat is absent, and only the first row is mapped.
   */
  public override fun getTitleByChid(chId: String): ChatHistoryEntity? {
    val _sql: String = "SELECT _ID,CHATID,TITLE,UNREAD from zohochathistory WHERE CHATID=?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chId)
        val _result: ChatHistoryEntity?
        if (_stmt.step()) {
          val _tmpID: Int
          _tmpID = _stmt.getLong(0).toInt()
          val _tmpChatId: String
          _tmpChatId = _stmt.getText(1)
          val _tmpTitle: String?
          if (_stmt.isNull(2)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(2)
          }
          val _tmpUnread: Int?
          if (_stmt.isNull(3)) {
            _tmpUnread = null
          } else {
            _tmpUnread = _stmt.getLong(3).toInt()
          }
          _result =
              ChatHistoryEntity(_tmpID,_tmpChatId,_tmpTitle,null,null,null,null,_tmpUnread,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the full entity for one chat, or null when no row matches or chId is null.
   */
  public override suspend fun getChatHistoryByChId(chId: String?): ChatHistoryEntity? {
    val _sql: String = "SELECT * from zohochathistory WHERE CHATID=? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (chId == null) _stmt.bindNull(_argIndex) else _stmt.bindText(_argIndex, chId)
        // Indexes are resolved after binding; the names come from the prepared statement's result
        // columns, which binding does not change, so the order of these two steps does not matter.
        val _columnIndexOfID: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfCHATID: Int = getColumnIndexOrThrow(_stmt, "CHATID")
        val _columnIndexOfTITLE: Int = getColumnIndexOrThrow(_stmt, "TITLE")
        val _columnIndexOfTYPE: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfLMSGINFO: Int = getColumnIndexOrThrow(_stmt, "LMSGINFO")
        val _columnIndexOfCSTATUS: Int = getColumnIndexOrThrow(_stmt, "CSTATUS")
        val _columnIndexOfLMTIME: Int = getColumnIndexOrThrow(_stmt, "LMTIME")
        val _columnIndexOfUNREAD: Int = getColumnIndexOrThrow(_stmt, "UNREAD")
        val _columnIndexOfACTIVEPARTICIPANTS: Int = getColumnIndexOrThrow(_stmt,
            "ACTIVEPARTICIPANTS")
        val _columnIndexOfACTPARTSENDERID: Int = getColumnIndexOrThrow(_stmt, "ACTPARTSENDERID")
        val _columnIndexOfPARTICIPANTSCOUNT: Int = getColumnIndexOrThrow(_stmt, "PARTICIPANTSCOUNT")
        val _columnIndexOfSYNC: Int = getColumnIndexOrThrow(_stmt, "SYNC")
        val _columnIndexOfISPRIVATE: Int = getColumnIndexOrThrow(_stmt, "ISPRIVATE")
        val _columnIndexOfISTYPING: Int = getColumnIndexOrThrow(_stmt, "ISTYPING")
        val _columnIndexOfDRAFT: Int = getColumnIndexOrThrow(_stmt, "DRAFT")
        val _columnIndexOfDRAFTTIME: Int = getColumnIndexOrThrow(_stmt, "DRAFTTIME")
        val _columnIndexOfMUTEINTERVAL: Int = getColumnIndexOrThrow(_stmt, "MUTEINTERVAL")
        val _columnIndexOfCTYPE: Int = getColumnIndexOrThrow(_stmt, "CTYPE")
        val _columnIndexOfLSENDER: Int = getColumnIndexOrThrow(_stmt, "LSENDER")
        val _columnIndexOfTYPINGSTIME: Int = getColumnIndexOrThrow(_stmt, "TYPINGSTIME")
        val _columnIndexOfDELETED: Int = getColumnIndexOrThrow(_stmt, "DELETED")
        val _columnIndexOfCLEARED: Int = getColumnIndexOrThrow(_stmt, "CLEARED")
        val _columnIndexOfUSTATUS: Int = getColumnIndexOrThrow(_stmt, "USTATUS")
        val _columnIndexOfPINNED: Int = getColumnIndexOrThrow(_stmt, "PINNED")
        val _columnIndexOfUNREADTIME: Int = getColumnIndexOrThrow(_stmt, "UNREADTIME")
        val _columnIndexOfADDINFO: Int = getColumnIndexOrThrow(_stmt, "ADDINFO")
        val _columnIndexOfISCUSTOMGROUP: Int = getColumnIndexOrThrow(_stmt, "IS_CUSTOM_GROUP")
        val _columnIndexOfLMSGMETA: Int = getColumnIndexOrThrow(_stmt, "LMSGMETA")
        val _columnIndexOfMSGMODIFIED: Int = getColumnIndexOrThrow(_stmt, "MSGMODIFIED")
        val _columnIndexOfSCROLLTIME: Int = getColumnIndexOrThrow(_stmt, "SCROLLTIME")
        val _columnIndexOfISGUESTCHAT: Int = getColumnIndexOrThrow(_stmt, "ISGUESTCHAT")
        val _columnIndexOfLRMSGUID: Int = getColumnIndexOrThrow(_stmt, "LRMSGUID")
        val _columnIndexOfOFFLINETIME: Int = getColumnIndexOrThrow(_stmt, "OFFLINETIME")
        val _columnIndexOfCREATOR: Int = getColumnIndexOrThrow(_stmt, "CREATOR")
        val _columnIndexOfUNREADREACTIONMSGUID: Int = getColumnIndexOrThrow(_stmt,
            "UNREADREACTIONMSGUID")
        val _columnIndexOfUNREADMSGUID: Int = getColumnIndexOrThrow(_stmt, "UNREADMSGUID")
        val _columnIndexOfSANITIZEDNAME: Int = getColumnIndexOrThrow(_stmt, "SANITIZED_NAME")
        val _columnIndexOfTRANSCRIPTSYNCVERSION: Int = getColumnIndexOrThrow(_stmt,
            "TRANSCRIPT_SYNC_VERSION")
        val _columnIndexOfChatScore: Int = getColumnIndexOrThrow(_stmt, "CHAT_SCORE")
        // Unlike the list queries, this reads at most one row: a single step() decides between a
        // mapped entity and null.
        val _result: ChatHistoryEntity?
        if (_stmt.step()) {
          val _tmpID: Int
          _tmpID = _stmt.getLong(_columnIndexOfID).toInt()
          val _tmpChatId: String
          _tmpChatId = _stmt.getText(_columnIndexOfCHATID)
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTITLE)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTITLE)
          }
          val _tmpType: Int?
          if (_stmt.isNull(_columnIndexOfTYPE)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getLong(_columnIndexOfTYPE).toInt()
          }
          val _tmpLmsgInfo: String?
          if (_stmt.isNull(_columnIndexOfLMSGINFO)) {
            _tmpLmsgInfo = null
          } else {
            _tmpLmsgInfo = _stmt.getText(_columnIndexOfLMSGINFO)
          }
          val _tmpCState: Int?
          if (_stmt.isNull(_columnIndexOfCSTATUS)) {
            _tmpCState = null
          } else {
            _tmpCState = _stmt.getLong(_columnIndexOfCSTATUS).toInt()
          }
          val _tmpLmTime: Long?
          if (_stmt.isNull(_columnIndexOfLMTIME)) {
            _tmpLmTime = null
          } else {
            _tmpLmTime = _stmt.getLong(_columnIndexOfLMTIME)
          }
          val _tmpUnread: Int?
          if (_stmt.isNull(_columnIndexOfUNREAD)) {
            _tmpUnread = null
          } else {
            _tmpUnread = _stmt.getLong(_columnIndexOfUNREAD).toInt()
          }
          val _tmpActiveParticipants: String?
          if (_stmt.isNull(_columnIndexOfACTIVEPARTICIPANTS)) {
            _tmpActiveParticipants = null
          } else {
            _tmpActiveParticipants = _stmt.getText(_columnIndexOfACTIVEPARTICIPANTS)
          }
          val _tmpActPartsSenderId: String?
          if (_stmt.isNull(_columnIndexOfACTPARTSENDERID)) {
            _tmpActPartsSenderId = null
          } else {
            _tmpActPartsSenderId = _stmt.getText(_columnIndexOfACTPARTSENDERID)
          }
          val _tmpParticipantsCount: Int?
          if (_stmt.isNull(_columnIndexOfPARTICIPANTSCOUNT)) {
            _tmpParticipantsCount = null
          } else {
            _tmpParticipantsCount = _stmt.getLong(_columnIndexOfPARTICIPANTSCOUNT).toInt()
          }
          val _tmpSync: Int?
          if (_stmt.isNull(_columnIndexOfSYNC)) {
            _tmpSync = null
          } else {
            _tmpSync = _stmt.getLong(_columnIndexOfSYNC).toInt()
          }
          val _tmpIsprivate: Int?
          if (_stmt.isNull(_columnIndexOfISPRIVATE)) {
            _tmpIsprivate = null
          } else {
            _tmpIsprivate = _stmt.getLong(_columnIndexOfISPRIVATE).toInt()
          }
          val _tmpIsTyping: String?
          if (_stmt.isNull(_columnIndexOfISTYPING)) {
            _tmpIsTyping = null
          } else {
            _tmpIsTyping = _stmt.getText(_columnIndexOfISTYPING)
          }
          val _tmpDraft: String?
          if (_stmt.isNull(_columnIndexOfDRAFT)) {
            _tmpDraft = null
          } else {
            _tmpDraft = _stmt.getText(_columnIndexOfDRAFT)
          }
          val _tmpDraftTime: Long?
          if (_stmt.isNull(_columnIndexOfDRAFTTIME)) {
            _tmpDraftTime = null
          } else {
            _tmpDraftTime = _stmt.getLong(_columnIndexOfDRAFTTIME)
          }
          val _tmpMuteInterval: Long?
          if (_stmt.isNull(_columnIndexOfMUTEINTERVAL)) {
            _tmpMuteInterval = null
          } else {
            _tmpMuteInterval = _stmt.getLong(_columnIndexOfMUTEINTERVAL)
          }
          val _tmpCType: Int?
          if (_stmt.isNull(_columnIndexOfCTYPE)) {
            _tmpCType = null
          } else {
            _tmpCType = _stmt.getLong(_columnIndexOfCTYPE).toInt()
          }
          val _tmpLSender: String?
          if (_stmt.isNull(_columnIndexOfLSENDER)) {
            _tmpLSender = null
          } else {
            _tmpLSender = _stmt.getText(_columnIndexOfLSENDER)
          }
          val _tmpTypingsTime: Int?
          if (_stmt.isNull(_columnIndexOfTYPINGSTIME)) {
            _tmpTypingsTime = null
          } else {
            _tmpTypingsTime = _stmt.getLong(_columnIndexOfTYPINGSTIME).toInt()
          }
          val _tmpDeleted: Int?
          if (_stmt.isNull(_columnIndexOfDELETED)) {
            _tmpDeleted = null
          } else {
            _tmpDeleted = _stmt.getLong(_columnIndexOfDELETED).toInt()
          }
          val _tmpCleared: Int?
          if (_stmt.isNull(_columnIndexOfCLEARED)) {
            _tmpCleared = null
          } else {
            _tmpCleared = _stmt.getLong(_columnIndexOfCLEARED).toInt()
          }
          val _tmpUserStatus: String?
          if (_stmt.isNull(_columnIndexOfUSTATUS)) {
            _tmpUserStatus = null
          } else {
            _tmpUserStatus = _stmt.getText(_columnIndexOfUSTATUS)
          }
          val _tmpPinned: String?
          if (_stmt.isNull(_columnIndexOfPINNED)) {
            _tmpPinned = null
          } else {
            _tmpPinned = _stmt.getText(_columnIndexOfPINNED)
          }
          val _tmpUnreadTime: String?
          if (_stmt.isNull(_columnIndexOfUNREADTIME)) {
            _tmpUnreadTime = null
          } else {
            _tmpUnreadTime = _stmt.getText(_columnIndexOfUNREADTIME)
          }
          val _tmpAddInfo: String?
          if (_stmt.isNull(_columnIndexOfADDINFO)) {
            _tmpAddInfo = null
          } else {
            _tmpAddInfo = _stmt.getText(_columnIndexOfADDINFO)
          }
          val _tmpIsCustomGroup: Int?
          if (_stmt.isNull(_columnIndexOfISCUSTOMGROUP)) {
            _tmpIsCustomGroup = null
          } else {
            _tmpIsCustomGroup = _stmt.getLong(_columnIndexOfISCUSTOMGROUP).toInt()
          }
          val _tmpLMsgMeta: String?
          if (_stmt.isNull(_columnIndexOfLMSGMETA)) {
            _tmpLMsgMeta = null
          } else {
            _tmpLMsgMeta = _stmt.getText(_columnIndexOfLMSGMETA)
          }
          val _tmpMsgModified: String?
          if (_stmt.isNull(_columnIndexOfMSGMODIFIED)) {
            _tmpMsgModified = null
          } else {
            _tmpMsgModified = _stmt.getText(_columnIndexOfMSGMODIFIED)
          }
          val _tmpScrollTime: String?
          if (_stmt.isNull(_columnIndexOfSCROLLTIME)) {
            _tmpScrollTime = null
          } else {
            _tmpScrollTime = _stmt.getText(_columnIndexOfSCROLLTIME)
          }
          val _tmpIsGuestChat: Int?
          if (_stmt.isNull(_columnIndexOfISGUESTCHAT)) {
            _tmpIsGuestChat = null
          } else {
            _tmpIsGuestChat = _stmt.getLong(_columnIndexOfISGUESTCHAT).toInt()
          }
          val _tmpLrMsgUid: String?
          if (_stmt.isNull(_columnIndexOfLRMSGUID)) {
            _tmpLrMsgUid = null
          } else {
            _tmpLrMsgUid = _stmt.getText(_columnIndexOfLRMSGUID)
          }
          val _tmpOfflineTime: Int?
          if (_stmt.isNull(_columnIndexOfOFFLINETIME)) {
            _tmpOfflineTime = null
          } else {
            _tmpOfflineTime = _stmt.getLong(_columnIndexOfOFFLINETIME).toInt()
          }
          val _tmpCreator: String?
          if (_stmt.isNull(_columnIndexOfCREATOR)) {
            _tmpCreator = null
          } else {
            _tmpCreator = _stmt.getText(_columnIndexOfCREATOR)
          }
          val _tmpUnreadMsgUids: String?
          if (_stmt.isNull(_columnIndexOfUNREADREACTIONMSGUID)) {
            _tmpUnreadMsgUids = null
          } else {
            _tmpUnreadMsgUids = _stmt.getText(_columnIndexOfUNREADREACTIONMSGUID)
          }
          val _tmpUnreadMsgUid: String?
          if (_stmt.isNull(_columnIndexOfUNREADMSGUID)) {
            _tmpUnreadMsgUid = null
          } else {
            _tmpUnreadMsgUid = _stmt.getText(_columnIndexOfUNREADMSGUID)
          }
          val _tmpSanitizedName: String?
          if (_stmt.isNull(_columnIndexOfSANITIZEDNAME)) {
            _tmpSanitizedName = null
          } else {
            _tmpSanitizedName = _stmt.getText(_columnIndexOfSANITIZEDNAME)
          }
          val _tmpTranscriptSyncVersion: String?
          if (_stmt.isNull(_columnIndexOfTRANSCRIPTSYNCVERSION)) {
            _tmpTranscriptSyncVersion = null
          } else {
            _tmpTranscriptSyncVersion = _stmt.getText(_columnIndexOfTRANSCRIPTSYNCVERSION)
          }
          val _tmpChatScore: String?
          if (_stmt.isNull(_columnIndexOfChatScore)) {
            _tmpChatScore = null
          } else {
            _tmpChatScore = _stmt.getText(_columnIndexOfChatScore)
          }
          // Slot order matches getChatHistories; a new column has to be added here as well as in
          // the two list methods and the three raw-query mappings.
          _result =
              ChatHistoryEntity(_tmpID,_tmpChatId,_tmpTitle,_tmpType,_tmpLmsgInfo,_tmpCState,_tmpLmTime,_tmpUnread,_tmpActiveParticipants,_tmpActPartsSenderId,_tmpParticipantsCount,_tmpSync,_tmpIsprivate,_tmpIsTyping,_tmpDraft,_tmpDraftTime,_tmpMuteInterval,_tmpCType,_tmpLSender,_tmpTypingsTime,_tmpDeleted,_tmpCleared,_tmpUserStatus,_tmpPinned,_tmpUnreadTime,_tmpAddInfo,_tmpIsCustomGroup,_tmpLMsgMeta,_tmpMsgModified,_tmpScrollTime,_tmpIsGuestChat,_tmpLrMsgUid,_tmpOfflineTime,_tmpCreator,_tmpUnreadMsgUids,_tmpUnreadMsgUid,_tmpSanitizedName,_tmpTranscriptSyncVersion,_tmpChatScore)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns one partial entity per existing id carrying only _id, CHATID and LMTIME, with every
   * other field null; ids with no row are skipped, and repeating an id in chIds adds no extra row.
   */
  public override fun getChatsLMTime(chIds: List<String>): List<ChatHistoryEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    // The selected columns arrive at positions 0, 1 and 2 in the order _ID, CHATID, LMTIME, which
    // the reads below rely on.
    _stringBuilder.append("SELECT _ID,CHATID, LMTIME from zohochathistory WHERE CHATID IN (")
    val _inputSize: Int = chIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in chIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _result: MutableList<ChatHistoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: ChatHistoryEntity
          val _tmpID: Int
          _tmpID = _stmt.getLong(0).toInt()
          val _tmpChatId: String
          _tmpChatId = _stmt.getText(1)
          val _tmpLmTime: Long?
          if (_stmt.isNull(2)) {
            _tmpLmTime = null
          } else {
            _tmpLmTime = _stmt.getLong(2)
          }
          // LMTIME fills slot 7; a NULL LMTIME reaches the entity as null.
          _item_1 =
              ChatHistoryEntity(_tmpID,_tmpChatId,null,null,null,null,_tmpLmTime,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns LMSGINFO of the first row with that id, or null when the row is missing or the value
   * is NULL; there is no LIMIT, yet only one step is taken.
   */
  public override fun getChatsLMsgInfo(chId: String): String? {
    val _sql: String = "SELECT LMSGINFO from zohochathistory WHERE CHATID =?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chId)
        val _result: String?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getText(0)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads the raw UNREADREACTIONMSGUID text for one chat, the value updateUnreadReactionMsgUids
   * writes; a missing chat and a NULL value both give null.
   */
  public override fun getUnreadReactionMsgUids(chId: String): String? {
    // LIMIT 1 keeps the scan short; the column is returned as stored, with no parsing.
    val _sql: String = "SELECT UNREADREACTIONMSGUID from zohochathistory WHERE CHATID=? LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chId)
        val _result: String?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getText(0)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the stored TRANSCRIPT_SYNC_VERSION text for one chat, the value
   * updateTranscriptSyncVersion writes; a missing chat and a NULL version both give null.
   */
  public override fun getTranscriptSyncVersion(chId: String): String? {
    val _sql: String = "SELECT TRANSCRIPT_SYNC_VERSION from zohochathistory WHERE CHATID=? LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chId)
        val _result: String?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getText(0)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Converts ISPRIVATE to a Boolean: any non-zero value is true and 0 is false. Returns null for a
   * missing row, a NULL column or a null chId.
   */
  public override suspend fun isPrivate(chId: String?): Boolean? {
    val _sql: String = "SELECT ISPRIVATE FROM zohochathistory WHERE CHATID=? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (chId == null) _stmt.bindNull(_argIndex) else _stmt.bindText(_argIndex, chId)
        val _result: Boolean?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
          // let runs only for a non-null value, so a NULL column stays null; 1 and -1 both give
          // true and 0 gives false.
          _result = _tmp?.let { it != 0 }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Overwrites CTYPE, MUTEINTERVAL, TITLE, SANITIZED_NAME and ADDINFO of the chat and returns how
   * many rows changed. A null mute, title, sanitizedTitle or addInfo writes NULL into that column
   * rather than keeping the old value; a null chId matches nothing and returns 0.
   */
  public override suspend fun updateChatHistory(
    chId: String?,
    cType: Int,
    mute: Long?,
    title: String?,
    sanitizedTitle: String?,
    addInfo: String?,
  ): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String =
        "UPDATE zohochathistory SET CTYPE=?,MUTEINTERVAL=?,TITLE=?, SANITIZED_NAME=?,ADDINFO=?  WHERE CHATID=?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // cType is non-null, so it is always bound as an integer; each following index is set
      // explicitly to match the order of the placeholders in the SQL.
      _stmt.bindLong(_argIndex, cType.toLong())
      _argIndex = 2
      if (mute == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, mute)
      }
      _argIndex = 3
      if (title == null) _stmt.bindNull(_argIndex) else _stmt.bindText(_argIndex, title)
      _argIndex = 4
      if (sanitizedTitle == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, sanitizedTitle)
      }
      _argIndex = 5
      if (addInfo == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, addInfo)
      }
      _argIndex = 6
      // chId is bound last because the WHERE clause holds the sixth placeholder.
      if (chId == null) _stmt.bindNull(_argIndex) else _stmt.bindText(_argIndex, chId)
      // step() executes the UPDATE; a write statement produces no rows, so its Boolean result is
      // ignored.
      _stmt.step()
      // getTotalChangedRows asks the connection how many rows the most recent statement changed,
      // so it must run right after step() and before any other statement on this connection.
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Narrower overload that leaves TITLE and SANITIZED_NAME as they are; a null mute or addInfo
   * still writes NULL, and the changed-row count is returned.
   */
  public override suspend fun updateChatHistory(
    chId: String?,
    cType: Int,
    mute: Long?,
    addInfo: String?,
  ): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE zohochathistory SET CTYPE=?,MUTEINTERVAL=?,ADDINFO=?  WHERE CHATID=?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, cType.toLong())
      _argIndex = 2
      if (mute == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, mute)
      }
      _argIndex = 3
      if (addInfo == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, addInfo)
      }
      _argIndex = 4
      if (chId == null) _stmt.bindNull(_argIndex) else _stmt.bindText(_argIndex, chId)
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Changes only CTYPE of the chat and returns the number of rows changed, 0 when chId is null or
   * absent.
   */
  public override suspend fun updateChatHistory(chId: String?, cType: Int): Int =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE zohochathistory SET CTYPE=?  WHERE CHATID=?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, cType.toLong())
      _argIndex = 2
      if (chId == null) _stmt.bindNull(_argIndex) else _stmt.bindText(_argIndex, chId)
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Replaces LMTIME and LMSGINFO only when the new time is strictly later than the stored one, so
   * an older or equal update cannot overwrite newer data. With a stored LMTIME of 100, lmTime 150
   * changes the row and returns 1, while 100 or 90 returns 0. A null lmTime, or a stored NULL
   * LMTIME, makes the comparison NULL and nothing is updated.
   */
  public override suspend fun updateChatHistory(
    chId: String?,
    lmTime: Long?,
    lmsgInfo: String?,
  ): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String =
        "UPDATE zohochathistory SET LMTIME=?,LMSGINFO=? WHERE CHATID=? AND LMTIME<?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      if (lmTime == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, lmTime)
      }
      _argIndex = 2
      if (lmsgInfo == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, lmsgInfo)
      }
      _argIndex = 3
      if (chId == null) _stmt.bindNull(_argIndex) else _stmt.bindText(_argIndex, chId)
      // lmTime is bound a second time because the SQL uses it both as the new value and as the
      // bound in LMTIME<?.
      _argIndex = 4
      if (lmTime == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, lmTime)
      }
      _stmt.step()
      // The count is 1 when the guard passed and 0 when the stored time was newer or equal, which
      // tells the caller whether its values were applied.
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Resets LMTIME to 0 and clears LMSGINFO. With LMTIME at 0, the guarded update in
   * updateChatHistory(chId, lmTime, lmsgInfo) accepts any later positive time. The match uses
   * LIKE, so ASCII letters match regardless of case, and a % or _ inside chid acts as a wildcard.
   */
  public override fun clearLmInfoFromHistory(chid: String?) {
    val _sql: String = "UPDATE zohochathistory SET LMTIME=0,LMSGINFO=NULL WHERE CHATID LIKE ?"
    // Writable, transactional and blocking: the UPDATE runs while the calling thread waits, and no
    // count of changed rows is returned.
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // A null chid binds NULL, and CHATID LIKE NULL is never true, so nothing changes.
        if (chid == null) _stmt.bindNull(_argIndex) else _stmt.bindText(_argIndex, chid)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Replaces every NULL DRAFTTIME with 0 across the whole table; rows that already hold a time are
   * untouched, so running it again changes nothing.
   */
  public override suspend fun updateDraftTime(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE zohochathistory SET DRAFTTIME=0 WHERE DRAFTTIME IS NULL"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // The statement has no parameters, so stepping it once applies the change to every matching
      // row.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Marks the chat with DELETED=1 but keeps the row, unlike deletePendingInvites, which removes
   * rows; every other column is left unchanged.
   */
  public override suspend fun updateUserRemoved(chId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE zohochathistory SET DELETED=1 WHERE CHATID=?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, chId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Zeroes UNREAD and OFFLINETIME and blanks UNREADTIME for each listed chat. An empty tcIds gives
   * IN () and changes nothing.
   */
  public override suspend fun clearUnreadCountAndOfflineTime(tcIds: List<String>): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    // UNREADTIME is set to an empty string, not NULL; setOfflineTimeFromUnreadTime excludes both
    // forms, so after this call it skips these chats.
    _stringBuilder.append("UPDATE zohochathistory SET UNREAD=0,UNREADTIME='',OFFLINETIME=0 WHERE CHATID in (")
    val _inputSize: Int = tcIds.size
    // Here the placeholders are added inside the lambda, after the connection is obtained, but the
    // resulting SQL is the same as if it were built beforehand.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      for (_item: String in tcIds) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      // One step runs the whole UPDATE over all listed ids; no count of affected rows is returned.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * For each listed chat with a non-empty UNREADTIME, copies that value into OFFLINETIME and
   * zeroes UNREAD. A chat whose UNREADTIME is 1700 ends with OFFLINETIME 1700 and UNREAD 0, while
   * one with NULL or an empty string keeps its UNREAD and OFFLINETIME.
   */
  public override suspend fun setOfflineTimeFromUnreadTime(chIds: List<String>): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE zohochathistory SET OFFLINETIME=UNREADTIME,UNREAD=0 WHERE CHATID in (")
    val _inputSize: Int = chIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    // The extra conditions follow the closing parenthesis of the IN list, so they apply to every
    // listed id.
    _stringBuilder.append(") AND UNREADTIME IS NOT NULL AND UNREADTIME != ''")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      for (_item: String in chIds) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Sets UNREADREACTIONMSGUID to NULL for the chat matched with LIKE; as in
   * clearLmInfoFromHistory, the match ignores ASCII case and treats % and _ in chid as wildcards.
   */
  public override suspend fun clearUnreadReactionsIdsOfChat(chid: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE zohochathistory SET UNREADREACTIONMSGUID=NULL WHERE CHATID like ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, chid)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same SQL and behaviour as clearUnreadReactionsIdsOfChat; both suspend and both run as a single
   * statement in a write transaction.
   */
  public override suspend fun clearUnreadReactionsIdsOfChatInSus(chid: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE zohochathistory SET UNREADREACTIONMSGUID=NULL WHERE CHATID like ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, chid)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Overwrites UNREADREACTIONMSGUID with the given text for the exact CHATID; passing null clears
   * it, matching what clearUnreadReactionsIdsOfChat does but with = instead of LIKE.
   */
  public override fun updateUnreadReactionMsgUids(chId: String, unreadReactionMsgUids: String?) {
    val _sql: String = "UPDATE zohochathistory SET UNREADREACTIONMSGUID=? WHERE CHATID=?"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (unreadReactionMsgUids == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, unreadReactionMsgUids)
        }
        _argIndex = 2
        // chId goes to the second placeholder, the one in the WHERE clause.
        _stmt.bindText(_argIndex, chId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Stores the new TRANSCRIPT_SYNC_VERSION for the chat, NULL when the argument is null;
   * getTranscriptSyncVersion reads the same column back.
   */
  public override fun updateTranscriptSyncVersion(chId: String, transcriptSyncVersion: String?) {
    val _sql: String = "UPDATE zohochathistory SET TRANSCRIPT_SYNC_VERSION=? WHERE CHATID=?"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (transcriptSyncVersion == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, transcriptSyncVersion)
        }
        _argIndex = 2
        _stmt.bindText(_argIndex, chId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets SYNC to 0 on every row except those holding -10 or 100. Rows where SYNC is NULL are left
   * alone too, because NULL <> -10 evaluates to NULL rather than true. Values 5, -10, 100 and NULL
   * therefore become 0, -10, 100 and NULL.
   */
  public override suspend fun invalidateHistorySyncAndTypingStatus(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE zohochathistory SET SYNC = 0 WHERE SYNC <> -10 AND SYNC <> 100"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Adds count to PARTICIPANTSCOUNT, treating NULL as a fresh start: NULL with count 3 becomes 3,
   * and 5 with count 3 becomes 8. A negative count subtracts.
   */
  public override fun incrementParticipantsCount(chId: String, count: Int) {
    val _sql: String =
        "UPDATE zohochathistory SET PARTICIPANTSCOUNT = CASE WHEN PARTICIPANTSCOUNT IS NULL THEN ? ELSE PARTICIPANTSCOUNT+? END WHERE CHATID=?"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // count is bound twice because the CASE expression uses it in both branches.
        _stmt.bindLong(_argIndex, count.toLong())
        _argIndex = 2
        // This second copy feeds the ELSE branch, where it is added to the existing count.
        _stmt.bindLong(_argIndex, count.toLong())
        _argIndex = 3
        _stmt.bindText(_argIndex, chId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lowers PARTICIPANTSCOUNT by one only when it is above 0: 4 becomes 3, while 0 stays 0 and NULL
   * stays NULL, so this method never drives the count negative.
   */
  public override fun decrementParticipantsCount(chId: String) {
    val _sql: String =
        "UPDATE zohochathistory SET PARTICIPANTSCOUNT = CASE WHEN PARTICIPANTSCOUNT IS NOT NULL AND PARTICIPANTSCOUNT>0 THEN PARTICIPANTSCOUNT-1 ELSE PARTICIPANTSCOUNT END WHERE CHATID=?"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes the rows for the listed ids outright; ids with no row are ignored and an empty list
   * deletes nothing.
   */
  public override suspend fun deletePendingInvites(ids: List<String>): Unit = performSuspending(__db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    // There are no extra conditions, so every row whose CHATID appears in ids is removed, whatever
    // its other columns hold.
    _stringBuilder.append("DELETE from zohochathistory WHERE CHATID IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      for (_item: String in ids) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Inserts a row with only CHATID, TITLE and SANITIZED_NAME set, leaving the other columns to
   * their table defaults, and returns the new row id from the connection.
   */
  public override suspend fun insertContactInvite(
    title: String?,
    sanitizedTitle: String?,
    id: String?,
  ): Long = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "INSERT INTO zohochathistory (CHATID, TITLE, SANITIZED_NAME) VALUES (?, ?, ?)"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Binding follows the column list, not the parameter list: id goes to CHATID at 1, title to
      // 2 and sanitizedTitle to 3.
      if (id == null) _stmt.bindNull(_argIndex) else _stmt.bindText(_argIndex, id)
      _argIndex = 2
      if (title == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, title)
      }
      _argIndex = 3
      if (sanitizedTitle == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, sanitizedTitle)
      }
      // If the insert violates a constraint, step() throws, and the finally block still closes the
      // statement.
      _stmt.step()
      // getLastInsertedRowId reads the rowid of the most recent successful insert on this
      // connection, so it must follow this step() directly.
      getLastInsertedRowId(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Updates TITLE and SANITIZED_NAME for the chat and returns the number of rows changed, 0 when
   * no row has that id; null values are written as NULL.
   */
  public override suspend fun updateContactInvite(
    id: String?,
    title: String?,
    sanitizedTitle: String?,
  ): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE zohochathistory SET TITLE=?, SANITIZED_NAME=? WHERE CHATID=?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      if (title == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, title)
      }
      _argIndex = 2
      if (sanitizedTitle == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, sanitizedTitle)
      }
      _argIndex = 3
      if (id == null) _stmt.bindNull(_argIndex) else _stmt.bindText(_argIndex, id)
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Sets MSGMODIFIED to NULL for one chat; a null chatId matches nothing.
   */
  public override fun clearMSGModified(chatId: String?) {
    val _sql: String = "UPDATE zohochathistory SET MSGMODIFIED=NULL WHERE CHATID=?"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (chatId == null) _stmt.bindNull(_argIndex) else _stmt.bindText(_argIndex, chatId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs a caller-built statement on a writable connection in a transaction and returns column 0
   * of its first result row as a Long. An UPDATE without a RETURNING clause produces no row, so
   * step() returns false and the result is null even when rows changed.
   */
  public override suspend fun updateChatHistory(query: SupportSQLiteQuery): Long? {
    // copyFrom reads the SQL text and the bound arguments out of the caller's query into a
    // RoomRawQuery whose binding function replays them onto a prepared statement.
    val _internalQuery: androidx.room.RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    // The statement prepared below and the bindings applied to it both come from the same copied
    // query.
    val _sql: String = _internalQuery.sql
    // Unlike the fixed UPDATE methods, no changed-row count is read here.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Applies the captured arguments before the first step; without this call every
        // placeholder would stay unbound.
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: Long?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getLong(0)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns LiveData that runs the caller's query and runs it again whenever Room's invalidation
   * tracker reports a change to any of the four tables listed below; changes to other tables do
   * not trigger a refresh. Each row becomes a CommonChatHistory holding a ChatHistoryEntity,
   * channel, bot and contact fields, and an optional user presence.
   */
  public override fun observeCommonChatHistories(query: SupportSQLiteQuery): LiveData<List<CommonChatHistory>> {
    // The caller's query is copied once, when the LiveData is created; every recomputation
    // prepares the same SQL and replays the same arguments.
    val _internalQuery: androidx.room.RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    // false means a recomputation does not open a transaction; the lambda runs on each
    // recomputation and rebuilds the whole list.
    return __db.invalidationTracker.createLiveData(arrayOf("zohochathistory","zohochannel","bot","zohochathistorymessage"),
        false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Bindings are applied on every run because each run prepares a new statement.
        _internalQuery.getBindingFunction().invoke(_stmt)
        // getColumnIndex returns -1 for a column the query does not produce, so the caller's SQL
        // decides which fields get filled; each read below tests for -1 before touching the
        // statement.
        val _columnIndexOfChannelOpen: Int = getColumnIndex(_stmt, "OPEN")
        val _columnIndexOfChannelSCIDCount: Int = getColumnIndex(_stmt, "SCIDCOUNT")
        val _columnIndexOfChannelPhotoID: Int = getColumnIndex(_stmt, "channelphotoid")
        val _columnIndexOfChannelType: Int = getColumnIndex(_stmt, "channeltype")
        val _columnIndexOfChannelSCIDList: Int = getColumnIndex(_stmt, "SCIDLIST")
        val _columnIndexOfZoBotPhotoID: Int = getColumnIndex(_stmt, "botphotoid")
        val _columnIndexOfZoBotStoreAppId: Int = getColumnIndex(_stmt, "botstoreappid")
        val _columnIndexOfZoBotType: Int = getColumnIndex(_stmt, "bottype")
        val _columnIndexOfFailueCount: Int = getColumnIndex(_stmt, "failurecount")
        val _columnIndexOfParentTitle: Int = getColumnIndex(_stmt, "threadparenttitle")
        val _columnIndexOfThreadUnreadCount: Int = getColumnIndex(_stmt, "threadunreadcount")
        val _columnIndexOfThreadBasedLMtime: Int = getColumnIndex(_stmt, "threadbasedlmtime")
        // The contact fields are looked up under prefixed alias names, so the raw query must alias
        // the joined contact columns exactly this way or those fields stay null.
        val _columnIndexOfContactsZUID: Int = getColumnIndex(_stmt, "zohocontacts_v2_ZUID")
        val _columnIndexOfContactsSCode: Int = getColumnIndex(_stmt, "zohocontacts_v2_SCODE")
        val _columnIndexOfContactsSType: Int = getColumnIndex(_stmt, "zohocontacts_v2_STYPE")
        val _columnIndexOfZochatHistoryId: Int = getColumnIndex(_stmt,
            "_id")
        val _columnIndexOfZochatHistoryChId: Int = getColumnIndex(_stmt,
            "CHATID")
        val _columnIndexOfZochatHistoryTitle: Int = getColumnIndex(_stmt,
            "TITLE")
        val _columnIndexOfZochatHistoryChatType: Int = getColumnIndex(_stmt,
            "TYPE")
        val _columnIndexOfZochatHistoryLSInfo: Int = getColumnIndex(_stmt,
            "LMSGINFO")
        val _columnIndexOfZochatHistoryCState: Int = getColumnIndex(_stmt,
            "CSTATUS")
        val _columnIndexOfZochatHistoryLMTime: Int = getColumnIndex(_stmt,
            "LMTIME")
        val _columnIndexOfZochatHistoryUnread: Int = getColumnIndex(_stmt,
            "UNREAD")
        val _columnIndexOfZochatHistoryActiveParts: Int = getColumnIndex(_stmt,
            "ACTIVEPARTICIPANTS")
        val _columnIndexOfZochatHistoryActPartSenderIds: Int = getColumnIndex(_stmt, "ACTPARTSENDERID")
        val _columnIndexOfZochatHistoryParticipantsCount: Int = getColumnIndex(_stmt, "PARTICIPANTSCOUNT")
        val _columnIndexOfZochatHistorySync: Int = getColumnIndex(_stmt,
            "SYNC")
        val _columnIndexOfZochatHistoryIsPrivate: Int = getColumnIndex(_stmt, "ISPRIVATE")
        val _columnIndexOfZochatHistoryIsTyping: Int = getColumnIndex(_stmt, "ISTYPING")
        val _columnIndexOfZochatHistoryDraft: Int = getColumnIndex(_stmt,
            "DRAFT")
        val _columnIndexOfZochatHistoryDraftTime: Int = getColumnIndex(_stmt, "DRAFTTIME")
        val _columnIndexOfZochatHistoryMuteInterval: Int = getColumnIndex(_stmt, "MUTEINTERVAL")
        val _columnIndexOfZochatHistoryCType: Int = getColumnIndex(_stmt,
            "CTYPE")
        val _columnIndexOfZochatHistoryLastSender: Int = getColumnIndex(_stmt, "LSENDER")
        val _columnIndexOfZochatHistoryTypingsTime: Int = getColumnIndex(_stmt, "TYPINGSTIME")
        val _columnIndexOfZochatHistoryDeleted: Int = getColumnIndex(_stmt,
            "DELETED")
        val _columnIndexOfZochatHistoryCleared: Int = getColumnIndex(_stmt,
            "CLEARED")
        val _columnIndexOfZochatHistoryUserStatus: Int = getColumnIndex(_stmt, "USTATUS")
        val _columnIndexOfZochatHistoryPinned: Int = getColumnIndex(_stmt,
            "PINNED")
        val _columnIndexOfZochatHistoryUnreadTime: Int = getColumnIndex(_stmt, "UNREADTIME")
        val _columnIndexOfZochatHistoryAddInfo: Int = getColumnIndex(_stmt,
            "ADDINFO")
        val _columnIndexOfZochatHistoryIsCustomGroup: Int = getColumnIndex(_stmt, "IS_CUSTOM_GROUP")
        val _columnIndexOfZochatHistoryLMsgMeta: Int = getColumnIndex(_stmt,
            "LMSGMETA")
        val _columnIndexOfZochatHistoryMsgModified: Int = getColumnIndex(_stmt, "MSGMODIFIED")
        val _columnIndexOfZochatHistoryScrollTime: Int = getColumnIndex(_stmt, "SCROLLTIME")
        val _columnIndexOfZochatHistoryIsGuestChat: Int = getColumnIndex(_stmt, "ISGUESTCHAT")
        val _columnIndexOfZochatHistoryLRMsgUid: Int = getColumnIndex(_stmt,
            "LRMSGUID")
        val _columnIndexOfZochatHistoryOfflineTime: Int = getColumnIndex(_stmt, "OFFLINETIME")
        val _columnIndexOfZochatHistoryCreator: Int = getColumnIndex(_stmt,
            "CREATOR")
        val _columnIndexOfZochatHistoryUnread_react_msg_uids: Int = getColumnIndex(_stmt, "UNREADREACTIONMSGUID")
        val _columnIndexOfZochatHistoryUnread_msg_uid: Int = getColumnIndex(_stmt,
            "UNREADMSGUID")
        val _columnIndexOfZochatHistorySanitizedName: Int = getColumnIndex(_stmt, "SANITIZED_NAME")
        val _columnIndexOfZochatHistoryTranscriptSyncVersion: Int = getColumnIndex(_stmt, "TRANSCRIPT_SYNC_VERSION")
        val _columnIndexOfZochatHistoryChatScore: Int = getColumnIndex(_stmt, "CHAT_SCORE")
        // Presence columns carry an up_ prefix so they are found apart from the columns of the
        // other joined tables.
        val _columnIndexOfUserPresenceZUID: Int = getColumnIndex(_stmt, "up_ZUID")
        val _columnIndexOfUserPresenceZOID: Int = getColumnIndex(_stmt, "up_ZOID")
        val _columnIndexOfUserPresenceSCode: Int = getColumnIndex(_stmt, "up_SCODE")
        val _columnIndexOfUserPresenceSType: Int = getColumnIndex(_stmt, "up_STYPE")
        val _columnIndexOfUserPresenceSMessage: Int = getColumnIndex(_stmt, "up_SMSG")
        val _columnIndexOfUserPresenceLastSeenTime: Int = getColumnIndex(_stmt, "up_LAST_SEEN_TIME")
        val _columnIndexOfUserPresenceModifiedTime: Int = getColumnIndex(_stmt, "up_MODIFIED_TIME")
        val _result: MutableList<CommonChatHistory> = mutableListOf()
        // Rows are mapped one at a time; an exception on any row discards the partial list for
        // that run.
        while (_stmt.step()) {
          val _item: CommonChatHistory
          // The -1 test comes first so isNull and getLong never receive an invalid index; an
          // absent column and a NULL value both end up as null.
          val _tmpChannelOpen: Int?
          if (_columnIndexOfChannelOpen == -1 || _stmt.isNull(_columnIndexOfChannelOpen)) {
            _tmpChannelOpen = null
          } else {
            _tmpChannelOpen = _stmt.getLong(_columnIndexOfChannelOpen).toInt()
          }
          val _tmpChannelSCIDCount: String?
          if (_columnIndexOfChannelSCIDCount == -1 || _stmt.isNull(_columnIndexOfChannelSCIDCount)) {
            _tmpChannelSCIDCount = null
          } else {
            _tmpChannelSCIDCount = _stmt.getText(_columnIndexOfChannelSCIDCount)
          }
          val _tmpPhotoId: String?
          if (_columnIndexOfChannelPhotoID == -1 || _stmt.isNull(_columnIndexOfChannelPhotoID)) {
            _tmpPhotoId = null
          } else {
            _tmpPhotoId = _stmt.getText(_columnIndexOfChannelPhotoID)
          }
          val _tmpChannelType: Int?
          if (_columnIndexOfChannelType == -1 || _stmt.isNull(_columnIndexOfChannelType)) {
            _tmpChannelType = null
          } else {
            _tmpChannelType = _stmt.getLong(_columnIndexOfChannelType).toInt()
          }
          val _tmpChannelSCIDList: String?
          if (_columnIndexOfChannelSCIDList == -1 || _stmt.isNull(_columnIndexOfChannelSCIDList)) {
            _tmpChannelSCIDList = null
          } else {
            _tmpChannelSCIDList = _stmt.getText(_columnIndexOfChannelSCIDList)
          }
          val _tmpZoBotPhotoId: String?
          if (_columnIndexOfZoBotPhotoID == -1 || _stmt.isNull(_columnIndexOfZoBotPhotoID)) {
            _tmpZoBotPhotoId = null
          } else {
            _tmpZoBotPhotoId = _stmt.getText(_columnIndexOfZoBotPhotoID)
          }
          val _tmpZoBotStoreAppId: String?
          if (_columnIndexOfZoBotStoreAppId == -1 || _stmt.isNull(_columnIndexOfZoBotStoreAppId)) {
            _tmpZoBotStoreAppId = null
          } else {
            _tmpZoBotStoreAppId = _stmt.getText(_columnIndexOfZoBotStoreAppId)
          }
          val _tmpZoBotType: Int?
          if (_columnIndexOfZoBotType == -1 || _stmt.isNull(_columnIndexOfZoBotType)) {
            _tmpZoBotType = null
          } else {
            _tmpZoBotType = _stmt.getLong(_columnIndexOfZoBotType).toInt()
          }
          val _tmpFailueCount: Int
          // failurecount feeds a non-null Int, so an absent column falls back to 0 instead of
          // null.
          if (_columnIndexOfFailueCount == -1) {
            _tmpFailueCount = 0
          } else {
            _tmpFailueCount = _stmt.getLong(_columnIndexOfFailueCount).toInt()
          }
          val _tmpContactsZUID: String?
          if (_columnIndexOfContactsZUID == -1 || _stmt.isNull(_columnIndexOfContactsZUID)) {
            _tmpContactsZUID = null
          } else {
            _tmpContactsZUID = _stmt.getText(_columnIndexOfContactsZUID)
          }
          val _tmpContactsSCode: Int?
          if (_columnIndexOfContactsSCode == -1 || _stmt.isNull(_columnIndexOfContactsSCode)) {
            _tmpContactsSCode = null
          } else {
            _tmpContactsSCode = _stmt.getLong(_columnIndexOfContactsSCode).toInt()
          }
          val _tmpContactsSType: Int?
          if (_columnIndexOfContactsSType == -1 || _stmt.isNull(_columnIndexOfContactsSType)) {
            _tmpContactsSType = null
          } else {
            _tmpContactsSType = _stmt.getLong(_columnIndexOfContactsSType).toInt()
          }
          val _tmpZochatHistoryId: Int
          // An absent _id column gives an id of 0 rather than failing, so a 0 in the result can
          // mean the query did not select _id.
          if (_columnIndexOfZochatHistoryId == -1) {
            _tmpZochatHistoryId = 0
          } else {
            _tmpZochatHistoryId = _stmt.getLong(_columnIndexOfZochatHistoryId).toInt()
          }
          val _tmpZochatHistoryChId: String
          // CHATID is the one history column the query must select: without it error throws
          // IllegalStateException, which aborts the whole computation, not just this row.
          if (_columnIndexOfZochatHistoryChId == -1) {
            error("Missing column 'CHATID' for a NON-NULL value, column not found in result.")
          } else {
            _tmpZochatHistoryChId = _stmt.getText(_columnIndexOfZochatHistoryChId)
          }
          val _tmpTitle: String?
          if (_columnIndexOfZochatHistoryTitle == -1 || _stmt.isNull(_columnIndexOfZochatHistoryTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfZochatHistoryTitle)
          }
          val _tmpZochatHistoryChatType: Int?
          if (_columnIndexOfZochatHistoryChatType == -1 || _stmt.isNull(_columnIndexOfZochatHistoryChatType)) {
            _tmpZochatHistoryChatType = null
          } else {
            _tmpZochatHistoryChatType = _stmt.getLong(_columnIndexOfZochatHistoryChatType).toInt()
          }
          val _tmpZochatHistoryLSInfo: String?
          if (_columnIndexOfZochatHistoryLSInfo == -1 || _stmt.isNull(_columnIndexOfZochatHistoryLSInfo)) {
            _tmpZochatHistoryLSInfo = null
          } else {
            _tmpZochatHistoryLSInfo = _stmt.getText(_columnIndexOfZochatHistoryLSInfo)
          }
          val _tmpZochatHistoryCState: Int?
          if (_columnIndexOfZochatHistoryCState == -1) {
            // This two-step form gives the same null for an absent column and for a NULL value as
            // the combined tests used elsewhere.
            _tmpZochatHistoryCState = null
          } else if (_stmt.isNull(_columnIndexOfZochatHistoryCState)) {
            _tmpZochatHistoryCState = null
          } else {
            _tmpZochatHistoryCState = _stmt.getLong(_columnIndexOfZochatHistoryCState).toInt()
          }
          val _tmpZochatHistoryLMTime: Long?
          if (_columnIndexOfZochatHistoryLMTime == -1 || _stmt.isNull(_columnIndexOfZochatHistoryLMTime)) {
            _tmpZochatHistoryLMTime = null
          } else {
            _tmpZochatHistoryLMTime = _stmt.getLong(_columnIndexOfZochatHistoryLMTime)
          }
          val _tmpZochatHistoryUnread: Int?
          if (_columnIndexOfZochatHistoryUnread == -1) {
            _tmpZochatHistoryUnread = null
          } else if (_stmt.isNull(_columnIndexOfZochatHistoryUnread)) {
            _tmpZochatHistoryUnread = null
          } else {
            _tmpZochatHistoryUnread = _stmt.getLong(_columnIndexOfZochatHistoryUnread).toInt()
          }
          val _tmpZochatHistoryActiveParts: String?
          if (_columnIndexOfZochatHistoryActiveParts == -1 || _stmt.isNull(_columnIndexOfZochatHistoryActiveParts)) {
            _tmpZochatHistoryActiveParts = null
          } else {
            _tmpZochatHistoryActiveParts = _stmt.getText(_columnIndexOfZochatHistoryActiveParts)
          }
          val _tmpZochatHistoryActPartSenderIds: String?
          if (_columnIndexOfZochatHistoryActPartSenderIds == -1 || _stmt.isNull(_columnIndexOfZochatHistoryActPartSenderIds)) {
            _tmpZochatHistoryActPartSenderIds = null
          } else {
            _tmpZochatHistoryActPartSenderIds = _stmt.getText(_columnIndexOfZochatHistoryActPartSenderIds)
          }
          val _tmpZochatHistoryParticipantsCount: Int?
          if (_columnIndexOfZochatHistoryParticipantsCount == -1) {
            _tmpZochatHistoryParticipantsCount = null
          } else if (_stmt.isNull(_columnIndexOfZochatHistoryParticipantsCount)) {
            _tmpZochatHistoryParticipantsCount = null
          } else {
            _tmpZochatHistoryParticipantsCount = _stmt.getLong(_columnIndexOfZochatHistoryParticipantsCount).toInt()
          }
          val _tmpZochatHistorySync: Int?
          if (_columnIndexOfZochatHistorySync == -1) {
            _tmpZochatHistorySync = null
          } else if (_stmt.isNull(_columnIndexOfZochatHistorySync)) {
            _tmpZochatHistorySync = null
          } else {
            _tmpZochatHistorySync = _stmt.getLong(_columnIndexOfZochatHistorySync).toInt()
          }
          val _tmpZochatHistoryIsPrivate: Int?
          if (_columnIndexOfZochatHistoryIsPrivate == -1) {
            _tmpZochatHistoryIsPrivate = null
          } else if (_stmt.isNull(_columnIndexOfZochatHistoryIsPrivate)) {
            _tmpZochatHistoryIsPrivate = null
          } else {
            _tmpZochatHistoryIsPrivate = _stmt.getLong(_columnIndexOfZochatHistoryIsPrivate).toInt()
          }
          val _tmpZochatHistoryIsTyping: String?
          if (_columnIndexOfZochatHistoryIsTyping == -1 || _stmt.isNull(_columnIndexOfZochatHistoryIsTyping)) {
            _tmpZochatHistoryIsTyping = null
          } else {
            _tmpZochatHistoryIsTyping = _stmt.getText(_columnIndexOfZochatHistoryIsTyping)
          }
          val _tmpZochatHistoryDraft: String?
          if (_columnIndexOfZochatHistoryDraft == -1 || _stmt.isNull(_columnIndexOfZochatHistoryDraft)) {
            _tmpZochatHistoryDraft = null
          } else {
            _tmpZochatHistoryDraft = _stmt.getText(_columnIndexOfZochatHistoryDraft)
          }
          val _tmpZochatHistoryDraftTime: Long?
          if (_columnIndexOfZochatHistoryDraftTime == -1 || _stmt.isNull(_columnIndexOfZochatHistoryDraftTime)) {
            _tmpZochatHistoryDraftTime = null
          } else {
            _tmpZochatHistoryDraftTime = _stmt.getLong(_columnIndexOfZochatHistoryDraftTime)
          }
          val _tmpZochatHistoryMuteInterval: Long?
          if (_columnIndexOfZochatHistoryMuteInterval == -1 || _stmt.isNull(_columnIndexOfZochatHistoryMuteInterval)) {
            _tmpZochatHistoryMuteInterval = null
          } else {
            _tmpZochatHistoryMuteInterval = _stmt.getLong(_columnIndexOfZochatHistoryMuteInterval)
          }
          val _tmpZochatHistoryCType: Int?
          if (_columnIndexOfZochatHistoryCType == -1) {
            _tmpZochatHistoryCType = null
          } else if (_stmt.isNull(_columnIndexOfZochatHistoryCType)) {
            _tmpZochatHistoryCType = null
          } else {
            _tmpZochatHistoryCType = _stmt.getLong(_columnIndexOfZochatHistoryCType).toInt()
          }
          val _tmpZochatHistoryLastSender: String?
          if (_columnIndexOfZochatHistoryLastSender == -1 || _stmt.isNull(_columnIndexOfZochatHistoryLastSender)) {
            _tmpZochatHistoryLastSender = null
          } else {
            _tmpZochatHistoryLastSender = _stmt.getText(_columnIndexOfZochatHistoryLastSender)
          }
          val _tmpZochatHistoryTypingsTime: Int?
          if (_columnIndexOfZochatHistoryTypingsTime == -1 || _stmt.isNull(_columnIndexOfZochatHistoryTypingsTime)) {
            _tmpZochatHistoryTypingsTime = null
          } else {
            _tmpZochatHistoryTypingsTime = _stmt.getLong(_columnIndexOfZochatHistoryTypingsTime).toInt()
          }
          val _tmpZochatHistoryDeleted: Int?
          if (_columnIndexOfZochatHistoryDeleted == -1) {
            _tmpZochatHistoryDeleted = null
          } else if (_stmt.isNull(_columnIndexOfZochatHistoryDeleted)) {
            _tmpZochatHistoryDeleted = null
          } else {
            _tmpZochatHistoryDeleted = _stmt.getLong(_columnIndexOfZochatHistoryDeleted).toInt()
          }
          val _tmpZochatHistoryCleared: Int?
          if (_columnIndexOfZochatHistoryCleared == -1) {
            _tmpZochatHistoryCleared = null
          } else if (_stmt.isNull(_columnIndexOfZochatHistoryCleared)) {
            _tmpZochatHistoryCleared = null
          } else {
            _tmpZochatHistoryCleared = _stmt.getLong(_columnIndexOfZochatHistoryCleared).toInt()
          }
          val _tmpZochatHistoryUserStatus: String?
          if (_columnIndexOfZochatHistoryUserStatus == -1 || _stmt.isNull(_columnIndexOfZochatHistoryUserStatus)) {
            _tmpZochatHistoryUserStatus = null
          } else {
            _tmpZochatHistoryUserStatus = _stmt.getText(_columnIndexOfZochatHistoryUserStatus)
          }
          val _tmpZochatHistoryPinned: String?
          if (_columnIndexOfZochatHistoryPinned == -1 || _stmt.isNull(_columnIndexOfZochatHistoryPinned)) {
            _tmpZochatHistoryPinned = null
          } else {
            _tmpZochatHistoryPinned = _stmt.getText(_columnIndexOfZochatHistoryPinned)
          }
          val _tmpZochatHistoryUnreadTime: String?
          if (_columnIndexOfZochatHistoryUnreadTime == -1 || _stmt.isNull(_columnIndexOfZochatHistoryUnreadTime)) {
            _tmpZochatHistoryUnreadTime = null
          } else {
            _tmpZochatHistoryUnreadTime = _stmt.getText(_columnIndexOfZochatHistoryUnreadTime)
          }
          val _tmpZochatHistoryAddInfo: String?
          if (_columnIndexOfZochatHistoryAddInfo == -1 || _stmt.isNull(_columnIndexOfZochatHistoryAddInfo)) {
            _tmpZochatHistoryAddInfo = null
          } else {
            _tmpZochatHistoryAddInfo = _stmt.getText(_columnIndexOfZochatHistoryAddInfo)
          }
          val _tmpZochatHistoryIsCustomGroup: Int?
          if (_columnIndexOfZochatHistoryIsCustomGroup == -1) {
            _tmpZochatHistoryIsCustomGroup = null
          } else if (_stmt.isNull(_columnIndexOfZochatHistoryIsCustomGroup)) {
            _tmpZochatHistoryIsCustomGroup = null
          } else {
            _tmpZochatHistoryIsCustomGroup = _stmt.getLong(_columnIndexOfZochatHistoryIsCustomGroup).toInt()
          }
          val _tmpZochatHistoryLMsgMeta: String?
          if (_columnIndexOfZochatHistoryLMsgMeta == -1 || _stmt.isNull(_columnIndexOfZochatHistoryLMsgMeta)) {
            _tmpZochatHistoryLMsgMeta = null
          } else {
            _tmpZochatHistoryLMsgMeta = _stmt.getText(_columnIndexOfZochatHistoryLMsgMeta)
          }
          val _tmpZochatHistoryMsgModified: String?
          if (_columnIndexOfZochatHistoryMsgModified == -1 || _stmt.isNull(_columnIndexOfZochatHistoryMsgModified)) {
            _tmpZochatHistoryMsgModified = null
          } else {
            _tmpZochatHistoryMsgModified = _stmt.getText(_columnIndexOfZochatHistoryMsgModified)
          }
          val _tmpZochatHistoryScrollTime: String?
          if (_columnIndexOfZochatHistoryScrollTime == -1 || _stmt.isNull(_columnIndexOfZochatHistoryScrollTime)) {
            _tmpZochatHistoryScrollTime = null
          } else {
            _tmpZochatHistoryScrollTime = _stmt.getText(_columnIndexOfZochatHistoryScrollTime)
          }
          val _tmpZochatHistoryIsGuestChat: Int?
          if (_columnIndexOfZochatHistoryIsGuestChat == -1) {
            _tmpZochatHistoryIsGuestChat = null
          } else if (_stmt.isNull(_columnIndexOfZochatHistoryIsGuestChat)) {
            _tmpZochatHistoryIsGuestChat = null
          } else {
            _tmpZochatHistoryIsGuestChat = _stmt.getLong(_columnIndexOfZochatHistoryIsGuestChat).toInt()
          }
          val _tmpZochatHistoryLRMsgUid: String?
          if (_columnIndexOfZochatHistoryLRMsgUid == -1 || _stmt.isNull(_columnIndexOfZochatHistoryLRMsgUid)) {
            _tmpZochatHistoryLRMsgUid = null
          } else {
            _tmpZochatHistoryLRMsgUid = _stmt.getText(_columnIndexOfZochatHistoryLRMsgUid)
          }
          val _tmpZochatHistoryOfflineTime: Int?
          if (_columnIndexOfZochatHistoryOfflineTime == -1) {
            _tmpZochatHistoryOfflineTime = null
          } else if (_stmt.isNull(_columnIndexOfZochatHistoryOfflineTime)) {
            _tmpZochatHistoryOfflineTime = null
          } else {
            _tmpZochatHistoryOfflineTime = _stmt.getLong(_columnIndexOfZochatHistoryOfflineTime).toInt()
          }
          val _tmpZochatHistoryCreator: String?
          if (_columnIndexOfZochatHistoryCreator == -1 || _stmt.isNull(_columnIndexOfZochatHistoryCreator)) {
            _tmpZochatHistoryCreator = null
          } else {
            _tmpZochatHistoryCreator = _stmt.getText(_columnIndexOfZochatHistoryCreator)
          }
          // The reaction-uid and unread-uid values are kept in separate variables and passed in
          // the same adjacent order as in the fixed queries.
          val _tmpZochatHistoryUnread_react_msg_uids: String?
          if (_columnIndexOfZochatHistoryUnread_react_msg_uids == -1 || _stmt.isNull(_columnIndexOfZochatHistoryUnread_react_msg_uids)) {
            _tmpZochatHistoryUnread_react_msg_uids = null
          } else {
            _tmpZochatHistoryUnread_react_msg_uids = _stmt.getText(_columnIndexOfZochatHistoryUnread_react_msg_uids)
          }
          val _tmpZochatHistoryUnread_msg_uid: String?
          if (_columnIndexOfZochatHistoryUnread_msg_uid == -1 || _stmt.isNull(_columnIndexOfZochatHistoryUnread_msg_uid)) {
            _tmpZochatHistoryUnread_msg_uid = null
          } else {
            _tmpZochatHistoryUnread_msg_uid = _stmt.getText(_columnIndexOfZochatHistoryUnread_msg_uid)
          }
          val _tmpZochatHistorySanitizedName: String?
          if (_columnIndexOfZochatHistorySanitizedName == -1 || _stmt.isNull(_columnIndexOfZochatHistorySanitizedName)) {
            _tmpZochatHistorySanitizedName = null
          } else {
            _tmpZochatHistorySanitizedName = _stmt.getText(_columnIndexOfZochatHistorySanitizedName)
          }
          val _tmpZochatHistoryTranscriptSyncVersion: String?
          if (_columnIndexOfZochatHistoryTranscriptSyncVersion == -1 || _stmt.isNull(_columnIndexOfZochatHistoryTranscriptSyncVersion)) {
            _tmpZochatHistoryTranscriptSyncVersion = null
          } else {
            _tmpZochatHistoryTranscriptSyncVersion = _stmt.getText(_columnIndexOfZochatHistoryTranscriptSyncVersion)
          }
          val _tmpZochatHistoryChatScore: String?
          if (_columnIndexOfZochatHistoryChatScore == -1 || _stmt.isNull(_columnIndexOfZochatHistoryChatScore)) {
            _tmpZochatHistoryChatScore = null
          } else {
            _tmpZochatHistoryChatScore = _stmt.getText(_columnIndexOfZochatHistoryChatScore)
          }
          // The history part is built with the same slot order as getChatHistoryByChId, except
          // that most absent columns become null instead of throwing.
          val _tmpChatHistoryEntity: ChatHistoryEntity =
              ChatHistoryEntity(_tmpZochatHistoryId,_tmpZochatHistoryChId,_tmpTitle,_tmpZochatHistoryChatType,_tmpZochatHistoryLSInfo,_tmpZochatHistoryCState,_tmpZochatHistoryLMTime,_tmpZochatHistoryUnread,_tmpZochatHistoryActiveParts,_tmpZochatHistoryActPartSenderIds,_tmpZochatHistoryParticipantsCount,_tmpZochatHistorySync,_tmpZochatHistoryIsPrivate,_tmpZochatHistoryIsTyping,_tmpZochatHistoryDraft,_tmpZochatHistoryDraftTime,_tmpZochatHistoryMuteInterval,_tmpZochatHistoryCType,_tmpZochatHistoryLastSender,_tmpZochatHistoryTypingsTime,_tmpZochatHistoryDeleted,_tmpZochatHistoryCleared,_tmpZochatHistoryUserStatus,_tmpZochatHistoryPinned,_tmpZochatHistoryUnreadTime,_tmpZochatHistoryAddInfo,_tmpZochatHistoryIsCustomGroup,_tmpZochatHistoryLMsgMeta,_tmpZochatHistoryMsgModified,_tmpZochatHistoryScrollTime,_tmpZochatHistoryIsGuestChat,_tmpZochatHistoryLRMsgUid,_tmpZochatHistoryOfflineTime,_tmpZochatHistoryCreator,_tmpZochatHistoryUnread_react_msg_uids,_tmpZochatHistoryUnread_msg_uid,_tmpZochatHistorySanitizedName,_tmpZochatHistoryTranscriptSyncVersion,_tmpZochatHistoryChatScore)
          // Presence counts as missing when all seven up_ columns are absent or NULL, as a LEFT
          // JOIN with no matching presence row would produce; one non-null column is enough to
          // build the object.
          val _tmpZohoContactsV2Entity: UserPresenceEntity?
          val _tmp_1: Boolean = (_columnIndexOfUserPresenceZUID == -1 || _stmt.isNull(_columnIndexOfUserPresenceZUID)) &&
              (_columnIndexOfUserPresenceZOID == -1 || _stmt.isNull(_columnIndexOfUserPresenceZOID)) &&
              (_columnIndexOfUserPresenceSCode == -1 || _stmt.isNull(_columnIndexOfUserPresenceSCode)) &&
              (_columnIndexOfUserPresenceSType == -1 || _stmt.isNull(_columnIndexOfUserPresenceSType)) &&
              (_columnIndexOfUserPresenceSMessage == -1 || _stmt.isNull(_columnIndexOfUserPresenceSMessage)) &&
              (_columnIndexOfUserPresenceLastSeenTime == -1 || _stmt.isNull(_columnIndexOfUserPresenceLastSeenTime)) &&
              (_columnIndexOfUserPresenceModifiedTime == -1 || _stmt.isNull(_columnIndexOfUserPresenceModifiedTime))
          // When the test holds, no presence column is read at all, so rows without presence data
          // cost only the null tests.
          if (_tmp_1) {
            _tmpZohoContactsV2Entity = null
          } else {
            val _tmpZUID: String
            // Once any presence value is present, up_ZUID must be selected: its absence throws,
            // because the presence entity takes a non-null ZUID.
            if (_columnIndexOfUserPresenceZUID == -1) {
              error("Missing column 'up_ZUID' for a NON-NULL value, column not found in result.")
            } else {
              _tmpZUID = _stmt.getText(_columnIndexOfUserPresenceZUID)
            }
            // Every presence field other than ZUID is optional and falls back to null.
            val _tmpZOID: String?
            if (_columnIndexOfUserPresenceZOID == -1 || _stmt.isNull(_columnIndexOfUserPresenceZOID)) {
              _tmpZOID = null
            } else {
              _tmpZOID = _stmt.getText(_columnIndexOfUserPresenceZOID)
            }
            val _tmpSCode: Int?
            if (_columnIndexOfUserPresenceSCode == -1 || _stmt.isNull(_columnIndexOfUserPresenceSCode)) {
              _tmpSCode = null
            } else {
              _tmpSCode = _stmt.getLong(_columnIndexOfUserPresenceSCode).toInt()
            }
            val _tmpSType: Int?
            if (_columnIndexOfUserPresenceSType == -1 || _stmt.isNull(_columnIndexOfUserPresenceSType)) {
              _tmpSType = null
            } else {
              _tmpSType = _stmt.getLong(_columnIndexOfUserPresenceSType).toInt()
            }
            val _tmpSMsg: String?
            if (_columnIndexOfUserPresenceSMessage == -1 || _stmt.isNull(_columnIndexOfUserPresenceSMessage)) {
              _tmpSMsg = null
            } else {
              _tmpSMsg = _stmt.getText(_columnIndexOfUserPresenceSMessage)
            }
            val _tmpLastSeenTime: String?
            if (_columnIndexOfUserPresenceLastSeenTime == -1 || _stmt.isNull(_columnIndexOfUserPresenceLastSeenTime)) {
              _tmpLastSeenTime = null
            } else {
              _tmpLastSeenTime = _stmt.getText(_columnIndexOfUserPresenceLastSeenTime)
            }
            val _tmpModifiedTime: String?
            if (_columnIndexOfUserPresenceModifiedTime == -1 || _stmt.isNull(_columnIndexOfUserPresenceModifiedTime)) {
              _tmpModifiedTime = null
            } else {
              _tmpModifiedTime = _stmt.getText(_columnIndexOfUserPresenceModifiedTime)
            }
            // Presence fields are passed positionally in the order ZUID, ZOID, SCODE, STYPE, SMSG,
            // last-seen time, modified time.
            _tmpZohoContactsV2Entity = UserPresenceEntity(_tmpZUID,_tmpZOID,_tmpSCode,_tmpSType,_tmpSMsg,_tmpLastSeenTime,_tmpModifiedTime)
          }
          // The constructor takes fourteen arguments in order: the entity, five channel fields,
          // three bot fields, the failure count, three contact fields and the presence.
          _item = CommonChatHistory(_tmpChatHistoryEntity,_tmpChannelOpen,_tmpChannelSCIDCount,_tmpPhotoId,_tmpChannelType,_tmpChannelSCIDList,_tmpZoBotPhotoId,_tmpZoBotStoreAppId,_tmpZoBotType,_tmpFailueCount,_tmpContactsZUID,_tmpContactsSCode,_tmpContactsSType,_tmpZohoContactsV2Entity)
          // parentTitle, threadUnreadCount and threadBasedLMTime are mutable properties set after
          // construction, and only when their column exists; otherwise they keep whatever value
          // CommonChatHistory gives them.
          if (_columnIndexOfParentTitle != -1) {
            if (_stmt.isNull(_columnIndexOfParentTitle)) {
              _item.parentTitle = null
            } else {
              _item.parentTitle = _stmt.getText(_columnIndexOfParentTitle)
            }
          }
          if (_columnIndexOfThreadUnreadCount != -1) {
            if (_stmt.isNull(_columnIndexOfThreadUnreadCount)) {
              _item.threadUnreadCount = null
            } else {
              _item.threadUnreadCount = _stmt.getText(_columnIndexOfThreadUnreadCount)
            }
          }
          if (_columnIndexOfThreadBasedLMtime != -1) {
            if (_stmt.isNull(_columnIndexOfThreadBasedLMtime)) {
              _item.threadBasedLMTime = null
            } else {
              // threadBasedLMTime is kept as a full Long, while threadUnreadCount above is read as
              // text.
              _item.threadBasedLMTime = _stmt.getLong(_columnIndexOfThreadBasedLMtime)
            }
          }
          _result.add(_item)
        }
        // The returned list becomes the LiveData's new value, so observers always receive the
        // complete list rather than individual changes.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot blocking version of observeCommonChatHistories with the same column mapping; it reads
   * once and watches no table, so the caller must query again to see later changes.
   */
  public override fun getChatHistories(query: SupportSQLiteQuery): List<CommonChatHistory> {
    val _internalQuery: androidx.room.RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The caller's arguments are applied before the column lookups; neither step depends on
        // the other.
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _columnIndexOfChannelOpen: Int = getColumnIndex(_stmt, "OPEN")
        val _columnIndexOfChannelSCIDCount: Int = getColumnIndex(_stmt, "SCIDCOUNT")
        val _columnIndexOfChannelPhotoID: Int = getColumnIndex(_stmt, "channelphotoid")
        val _columnIndexOfChannelType: Int = getColumnIndex(_stmt, "channeltype")
        val _columnIndexOfChannelSCIDList: Int = getColumnIndex(_stmt, "SCIDLIST")
        val _columnIndexOfZoBotPhotoID: Int = getColumnIndex(_stmt, "botphotoid")
        val _columnIndexOfZoBotStoreAppId: Int = getColumnIndex(_stmt, "botstoreappid")
        val _columnIndexOfZoBotType: Int = getColumnIndex(_stmt, "bottype")
        // The same optional lookups as in the LiveData variant apply: failurecount and _id fall
        // back to 0, CHATID is required, and the presence group is built only when one of its
        // columns has a value.
        val _columnIndexOfFailueCount: Int = getColumnIndex(_stmt, "failurecount")
        val _columnIndexOfParentTitle: Int = getColumnIndex(_stmt, "threadparenttitle")
        val _columnIndexOfThreadUnreadCount: Int = getColumnIndex(_stmt, "threadunreadcount")
        val _columnIndexOfThreadBasedLMtime: Int = getColumnIndex(_stmt, "threadbasedlmtime")
        val _columnIndexOfContactsZUID: Int = getColumnIndex(_stmt, "zohocontacts_v2_ZUID")
        val _columnIndexOfContactsSCode: Int = getColumnIndex(_stmt, "zohocontacts_v2_SCODE")
        val _columnIndexOfContactsSType: Int = getColumnIndex(_stmt, "zohocontacts_v2_STYPE")
        val _columnIndexOfZochatHistoryId: Int = getColumnIndex(_stmt,
            "_id")
        val _columnIndexOfZochatHistoryChId: Int = getColumnIndex(_stmt,
            "CHATID")
        val _columnIndexOfZochatHistoryTitle: Int = getColumnIndex(_stmt,
            "TITLE")
        val _columnIndexOfZochatHistoryChatType: Int = getColumnIndex(_stmt,
            "TYPE")
        val _columnIndexOfZochatHistoryLSInfo: Int = getColumnIndex(_stmt,
            "LMSGINFO")
        val _columnIndexOfZochatHistoryCState: Int = getColumnIndex(_stmt,
            "CSTATUS")
        val _columnIndexOfZochatHistoryLMTime: Int = getColumnIndex(_stmt,
            "LMTIME")
        val _columnIndexOfZochatHistoryUnread: Int = getColumnIndex(_stmt,
            "UNREAD")
        val _columnIndexOfZochatHistoryActiveParts: Int = getColumnIndex(_stmt,
            "ACTIVEPARTICIPANTS")
        val _columnIndexOfZochatHistoryActPartSenderIds: Int = getColumnIndex(_stmt, "ACTPARTSENDERID")
        val _columnIndexOfZochatHistoryParticipantsCount: Int = getColumnIndex(_stmt, "PARTICIPANTSCOUNT")
        val _columnIndexOfZochatHistorySync: Int = getColumnIndex(_stmt,
            "SYNC")
        val _columnIndexOfZochatHistoryIsPrivate: Int = getColumnIndex(_stmt, "ISPRIVATE")
        val _columnIndexOfZochatHistoryIsTyping: Int = getColumnIndex(_stmt, "ISTYPING")
        val _columnIndexOfZochatHistoryDraft: Int = getColumnIndex(_stmt,
            "DRAFT")
        val _columnIndexOfZochatHistoryDraftTime: Int = getColumnIndex(_stmt, "DRAFTTIME")
        val _columnIndexOfZochatHistoryMuteInterval: Int = getColumnIndex(_stmt, "MUTEINTERVAL")
        val _columnIndexOfZochatHistoryCType: Int = getColumnIndex(_stmt,
            "CTYPE")
        val _columnIndexOfZochatHistoryLastSender: Int = getColumnIndex(_stmt, "LSENDER")
        val _columnIndexOfZochatHistoryTypingsTime: Int = getColumnIndex(_stmt, "TYPINGSTIME")
        val _columnIndexOfZochatHistoryDeleted: Int = getColumnIndex(_stmt,
            "DELETED")
        val _columnIndexOfZochatHistoryCleared: Int = getColumnIndex(_stmt,
            "CLEARED")
        val _columnIndexOfZochatHistoryUserStatus: Int = getColumnIndex(_stmt, "USTATUS")
        val _columnIndexOfZochatHistoryPinned: Int = getColumnIndex(_stmt,
            "PINNED")
        val _columnIndexOfZochatHistoryUnreadTime: Int = getColumnIndex(_stmt, "UNREADTIME")
        val _columnIndexOfZochatHistoryAddInfo: Int = getColumnIndex(_stmt,
            "ADDINFO")
        val _columnIndexOfZochatHistoryIsCustomGroup: Int = getColumnIndex(_stmt, "IS_CUSTOM_GROUP")
        val _columnIndexOfZochatHistoryLMsgMeta: Int = getColumnIndex(_stmt,
            "LMSGMETA")
        val _columnIndexOfZochatHistoryMsgModified: Int = getColumnIndex(_stmt, "MSGMODIFIED")
        val _columnIndexOfZochatHistoryScrollTime: Int = getColumnIndex(_stmt, "SCROLLTIME")
        val _columnIndexOfZochatHistoryIsGuestChat: Int = getColumnIndex(_stmt, "ISGUESTCHAT")
        val _columnIndexOfZochatHistoryLRMsgUid: Int = getColumnIndex(_stmt,
            "LRMSGUID")
        val _columnIndexOfZochatHistoryOfflineTime: Int = getColumnIndex(_stmt, "OFFLINETIME")
        val _columnIndexOfZochatHistoryCreator: Int = getColumnIndex(_stmt,
            "CREATOR")
        val _columnIndexOfZochatHistoryUnread_react_msg_uids: Int = getColumnIndex(_stmt, "UNREADREACTIONMSGUID")
        val _columnIndexOfZochatHistoryUnread_msg_uid: Int = getColumnIndex(_stmt,
            "UNREADMSGUID")
        val _columnIndexOfZochatHistorySanitizedName: Int = getColumnIndex(_stmt, "SANITIZED_NAME")
        val _columnIndexOfZochatHistoryTranscriptSyncVersion: Int = getColumnIndex(_stmt, "TRANSCRIPT_SYNC_VERSION")
        val _columnIndexOfZochatHistoryChatScore: Int = getColumnIndex(_stmt, "CHAT_SCORE")
        val _columnIndexOfUserPresenceZUID: Int = getColumnIndex(_stmt, "up_ZUID")
        val _columnIndexOfUserPresenceZOID: Int = getColumnIndex(_stmt, "up_ZOID")
        val _columnIndexOfUserPresenceSCode: Int = getColumnIndex(_stmt, "up_SCODE")
        val _columnIndexOfUserPresenceSType: Int = getColumnIndex(_stmt, "up_STYPE")
        val _columnIndexOfUserPresenceSMessage: Int = getColumnIndex(_stmt, "up_SMSG")
        val _columnIndexOfUserPresenceLastSeenTime: Int = getColumnIndex(_stmt, "up_LAST_SEEN_TIME")
        val _columnIndexOfUserPresenceModifiedTime: Int = getColumnIndex(_stmt, "up_MODIFIED_TIME")
        val _result: MutableList<CommonChatHistory> = mutableListOf()
        while (_stmt.step()) {
          val _item: CommonChatHistory
          val _tmpChannelOpen: Int?
          if (_columnIndexOfChannelOpen == -1 || _stmt.isNull(_columnIndexOfChannelOpen)) {
            _tmpChannelOpen = null
          } else {
            _tmpChannelOpen = _stmt.getLong(_columnIndexOfChannelOpen).toInt()
          }
          val _tmpChannelSCIDCount: String?
          if (_columnIndexOfChannelSCIDCount == -1 || _stmt.isNull(_columnIndexOfChannelSCIDCount)) {
            _tmpChannelSCIDCount = null
          } else {
            _tmpChannelSCIDCount = _stmt.getText(_columnIndexOfChannelSCIDCount)
          }
          val _tmpPhotoId: String?
          if (_columnIndexOfChannelPhotoID == -1 || _stmt.isNull(_columnIndexOfChannelPhotoID)) {
            _tmpPhotoId = null
          } else {
            _tmpPhotoId = _stmt.getText(_columnIndexOfChannelPhotoID)
          }
          val _tmpChannelType: Int?
          if (_columnIndexOfChannelType == -1 || _stmt.isNull(_columnIndexOfChannelType)) {
            _tmpChannelType = null
          } else {
            _tmpChannelType = _stmt.getLong(_columnIndexOfChannelType).toInt()
          }
          val _tmpChannelSCIDList: String?
          if (_columnIndexOfChannelSCIDList == -1 || _stmt.isNull(_columnIndexOfChannelSCIDList)) {
            _tmpChannelSCIDList = null
          } else {
            _tmpChannelSCIDList = _stmt.getText(_columnIndexOfChannelSCIDList)
          }
          val _tmpZoBotPhotoId: String?
          if (_columnIndexOfZoBotPhotoID == -1 || _stmt.isNull(_columnIndexOfZoBotPhotoID)) {
            _tmpZoBotPhotoId = null
          } else {
            _tmpZoBotPhotoId = _stmt.getText(_columnIndexOfZoBotPhotoID)
          }
          val _tmpZoBotStoreAppId: String?
          if (_columnIndexOfZoBotStoreAppId == -1 || _stmt.isNull(_columnIndexOfZoBotStoreAppId)) {
            _tmpZoBotStoreAppId = null
          } else {
            _tmpZoBotStoreAppId = _stmt.getText(_columnIndexOfZoBotStoreAppId)
          }
          val _tmpZoBotType: Int?
          if (_columnIndexOfZoBotType == -1 || _stmt.isNull(_columnIndexOfZoBotType)) {
            _tmpZoBotType = null
          } else {
            _tmpZoBotType = _stmt.getLong(_columnIndexOfZoBotType).toInt()
          }
          val _tmpFailueCount: Int
          if (_columnIndexOfFailueCount == -1) {
            _tmpFailueCount = 0
          } else {
            _tmpFailueCount = _stmt.getLong(_columnIndexOfFailueCount).toInt()
          }
          val _tmpContactsZUID: String?
          if (_columnIndexOfContactsZUID == -1 || _stmt.isNull(_columnIndexOfContactsZUID)) {
            _tmpContactsZUID = null
          } else {
            _tmpContactsZUID = _stmt.getText(_columnIndexOfContactsZUID)
          }
          val _tmpContactsSCode: Int?
          if (_columnIndexOfContactsSCode == -1 || _stmt.isNull(_columnIndexOfContactsSCode)) {
            _tmpContactsSCode = null
          } else {
            _tmpContactsSCode = _stmt.getLong(_columnIndexOfContactsSCode).toInt()
          }
          val _tmpContactsSType: Int?
          if (_columnIndexOfContactsSType == -1 || _stmt.isNull(_columnIndexOfContactsSType)) {
            _tmpContactsSType = null
          } else {
            _tmpContactsSType = _stmt.getLong(_columnIndexOfContactsSType).toInt()
          }
          val _tmpZochatHistoryId: Int
          if (_columnIndexOfZochatHistoryId == -1) {
            _tmpZochatHistoryId = 0
          } else {
            _tmpZochatHistoryId = _stmt.getLong(_columnIndexOfZochatHistoryId).toInt()
          }
          val _tmpZochatHistoryChId: String
          // A query missing CHATID throws here on the calling thread, since this variant runs
          // synchronously.
          if (_columnIndexOfZochatHistoryChId == -1) {
            error("Missing column 'CHATID' for a NON-NULL value, column not found in result.")
          } else {
            _tmpZochatHistoryChId = _stmt.getText(_columnIndexOfZochatHistoryChId)
          }
          val _tmpTitle: String?
          if (_columnIndexOfZochatHistoryTitle == -1 || _stmt.isNull(_columnIndexOfZochatHistoryTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfZochatHistoryTitle)
          }
          val _tmpZochatHistoryChatType: Int?
          if (_columnIndexOfZochatHistoryChatType == -1 || _stmt.isNull(_columnIndexOfZochatHistoryChatType)) {
            _tmpZochatHistoryChatType = null
          } else {
            _tmpZochatHistoryChatType = _stmt.getLong(_columnIndexOfZochatHistoryChatType).toInt()
          }
          val _tmpZochatHistoryLSInfo: String?
          if (_columnIndexOfZochatHistoryLSInfo == -1 || _stmt.isNull(_columnIndexOfZochatHistoryLSInfo)) {
            _tmpZochatHistoryLSInfo = null
          } else {
            _tmpZochatHistoryLSInfo = _stmt.getText(_columnIndexOfZochatHistoryLSInfo)
          }
          val _tmpZochatHistoryCState: Int?
          if (_columnIndexOfZochatHistoryCState == -1) {
            _tmpZochatHistoryCState = null
          } else if (_stmt.isNull(_columnIndexOfZochatHistoryCState)) {
            _tmpZochatHistoryCState = null
          } else {
            _tmpZochatHistoryCState = _stmt.getLong(_columnIndexOfZochatHistoryCState).toInt()
          }
          val _tmpZochatHistoryLMTime: Long?
          if (_columnIndexOfZochatHistoryLMTime == -1 || _stmt.isNull(_columnIndexOfZochatHistoryLMTime)) {
            _tmpZochatHistoryLMTime = null
          } else {
            _tmpZochatHistoryLMTime = _stmt.getLong(_columnIndexOfZochatHistoryLMTime)
          }
          val _tmpZochatHistoryUnread: Int?
          if (_columnIndexOfZochatHistoryUnread == -1) {
            _tmpZochatHistoryUnread = null
          } else if (_stmt.isNull(_columnIndexOfZochatHistoryUnread)) {
            _tmpZochatHistoryUnread = null
          } else {
            _tmpZochatHistoryUnread = _stmt.getLong(_columnIndexOfZochatHistoryUnread).toInt()
          }
          val _tmpZochatHistoryActiveParts: String?
          if (_columnIndexOfZochatHistoryActiveParts == -1 || _stmt.isNull(_columnIndexOfZochatHistoryActiveParts)) {
            _tmpZochatHistoryActiveParts = null
          } else {
            _tmpZochatHistoryActiveParts = _stmt.getText(_columnIndexOfZochatHistoryActiveParts)
          }
          val _tmpZochatHistoryActPartSenderIds: String?
          if (_columnIndexOfZochatHistoryActPartSenderIds == -1 || _stmt.isNull(_columnIndexOfZochatHistoryActPartSenderIds)) {
            _tmpZochatHistoryActPartSenderIds = null
          } else {
            _tmpZochatHistoryActPartSenderIds = _stmt.getText(_columnIndexOfZochatHistoryActPartSenderIds)
          }
          val _tmpZochatHistoryParticipantsCount: Int?
          if (_columnIndexOfZochatHistoryParticipantsCount == -1) {
            _tmpZochatHistoryParticipantsCount = null
          } else if (_stmt.isNull(_columnIndexOfZochatHistoryParticipantsCount)) {
            _tmpZochatHistoryParticipantsCount = null
          } else {
            _tmpZochatHistoryParticipantsCount = _stmt.getLong(_columnIndexOfZochatHistoryParticipantsCount).toInt()
          }
          val _tmpZochatHistorySync: Int?
          if (_columnIndexOfZochatHistorySync == -1) {
            _tmpZochatHistorySync = null
          } else if (_stmt.isNull(_columnIndexOfZochatHistorySync)) {
            _tmpZochatHistorySync = null
          } else {
            _tmpZochatHistorySync = _stmt.getLong(_columnIndexOfZochatHistorySync).toInt()
          }
          val _tmpZochatHistoryIsPrivate: Int?
          if (_columnIndexOfZochatHistoryIsPrivate == -1) {
            _tmpZochatHistoryIsPrivate = null
          } else if (_stmt.isNull(_columnIndexOfZochatHistoryIsPrivate)) {
            _tmpZochatHistoryIsPrivate = null
          } else {
            _tmpZochatHistoryIsPrivate = _stmt.getLong(_columnIndexOfZochatHistoryIsPrivate).toInt()
          }
          val _tmpZochatHistoryIsTyping: String?
          if (_columnIndexOfZochatHistoryIsTyping == -1 || _stmt.isNull(_columnIndexOfZochatHistoryIsTyping)) {
            _tmpZochatHistoryIsTyping = null
          } else {
            _tmpZochatHistoryIsTyping = _stmt.getText(_columnIndexOfZochatHistoryIsTyping)
          }
          val _tmpZochatHistoryDraft: String?
          if (_columnIndexOfZochatHistoryDraft == -1 || _stmt.isNull(_columnIndexOfZochatHistoryDraft)) {
            _tmpZochatHistoryDraft = null
          } else {
            _tmpZochatHistoryDraft = _stmt.getText(_columnIndexOfZochatHistoryDraft)
          }
          val _tmpZochatHistoryDraftTime: Long?
          if (_columnIndexOfZochatHistoryDraftTime == -1 || _stmt.isNull(_columnIndexOfZochatHistoryDraftTime)) {
            _tmpZochatHistoryDraftTime = null
          } else {
            _tmpZochatHistoryDraftTime = _stmt.getLong(_columnIndexOfZochatHistoryDraftTime)
          }
          val _tmpZochatHistoryMuteInterval: Long?
          if (_columnIndexOfZochatHistoryMuteInterval == -1 || _stmt.isNull(_columnIndexOfZochatHistoryMuteInterval)) {
            _tmpZochatHistoryMuteInterval = null
          } else {
            _tmpZochatHistoryMuteInterval = _stmt.getLong(_columnIndexOfZochatHistoryMuteInterval)
          }
          val _tmpZochatHistoryCType: Int?
          if (_columnIndexOfZochatHistoryCType == -1) {
            _tmpZochatHistoryCType = null
          } else if (_stmt.isNull(_columnIndexOfZochatHistoryCType)) {
            _tmpZochatHistoryCType = null
          } else {
            _tmpZochatHistoryCType = _stmt.getLong(_columnIndexOfZochatHistoryCType).toInt()
          }
          val _tmpZochatHistoryLastSender: String?
          if (_columnIndexOfZochatHistoryLastSender == -1 || _stmt.isNull(_columnIndexOfZochatHistoryLastSender)) {
            _tmpZochatHistoryLastSender = null
          } else {
            _tmpZochatHistoryLastSender = _stmt.getText(_columnIndexOfZochatHistoryLastSender)
          }
          val _tmpZochatHistoryTypingsTime: Int?
          if (_columnIndexOfZochatHistoryTypingsTime == -1 || _stmt.isNull(_columnIndexOfZochatHistoryTypingsTime)) {
            _tmpZochatHistoryTypingsTime = null
          } else {
            _tmpZochatHistoryTypingsTime = _stmt.getLong(_columnIndexOfZochatHistoryTypingsTime).toInt()
          }
          val _tmpZochatHistoryDeleted: Int?
          if (_columnIndexOfZochatHistoryDeleted == -1) {
            _tmpZochatHistoryDeleted = null
          } else if (_stmt.isNull(_columnIndexOfZochatHistoryDeleted)) {
            _tmpZochatHistoryDeleted = null
          } else {
            _tmpZochatHistoryDeleted = _stmt.getLong(_columnIndexOfZochatHistoryDeleted).toInt()
          }
          val _tmpZochatHistoryCleared: Int?
          if (_columnIndexOfZochatHistoryCleared == -1) {
            _tmpZochatHistoryCleared = null
          } else if (_stmt.isNull(_columnIndexOfZochatHistoryCleared)) {
            _tmpZochatHistoryCleared = null
          } else {
            _tmpZochatHistoryCleared = _stmt.getLong(_columnIndexOfZochatHistoryCleared).toInt()
          }
          val _tmpZochatHistoryUserStatus: String?
          if (_columnIndexOfZochatHistoryUserStatus == -1 || _stmt.isNull(_columnIndexOfZochatHistoryUserStatus)) {
            _tmpZochatHistoryUserStatus = null
          } else {
            _tmpZochatHistoryUserStatus = _stmt.getText(_columnIndexOfZochatHistoryUserStatus)
          }
          val _tmpZochatHistoryPinned: String?
          if (_columnIndexOfZochatHistoryPinned == -1 || _stmt.isNull(_columnIndexOfZochatHistoryPinned)) {
            _tmpZochatHistoryPinned = null
          } else {
            _tmpZochatHistoryPinned = _stmt.getText(_columnIndexOfZochatHistoryPinned)
          }
          val _tmpZochatHistoryUnreadTime: String?
          if (_columnIndexOfZochatHistoryUnreadTime == -1 || _stmt.isNull(_columnIndexOfZochatHistoryUnreadTime)) {
            _tmpZochatHistoryUnreadTime = null
          } else {
            _tmpZochatHistoryUnreadTime = _stmt.getText(_columnIndexOfZochatHistoryUnreadTime)
          }
          val _tmpZochatHistoryAddInfo: String?
          if (_columnIndexOfZochatHistoryAddInfo == -1 || _stmt.isNull(_columnIndexOfZochatHistoryAddInfo)) {
            _tmpZochatHistoryAddInfo = null
          } else {
            _tmpZochatHistoryAddInfo = _stmt.getText(_columnIndexOfZochatHistoryAddInfo)
          }
          val _tmpZochatHistoryIsCustomGroup: Int?
          if (_columnIndexOfZochatHistoryIsCustomGroup == -1) {
            _tmpZochatHistoryIsCustomGroup = null
          } else if (_stmt.isNull(_columnIndexOfZochatHistoryIsCustomGroup)) {
            _tmpZochatHistoryIsCustomGroup = null
          } else {
            _tmpZochatHistoryIsCustomGroup = _stmt.getLong(_columnIndexOfZochatHistoryIsCustomGroup).toInt()
          }
          val _tmpZochatHistoryLMsgMeta: String?
          if (_columnIndexOfZochatHistoryLMsgMeta == -1 || _stmt.isNull(_columnIndexOfZochatHistoryLMsgMeta)) {
            _tmpZochatHistoryLMsgMeta = null
          } else {
            _tmpZochatHistoryLMsgMeta = _stmt.getText(_columnIndexOfZochatHistoryLMsgMeta)
          }
          val _tmpZochatHistoryMsgModified: String?
          if (_columnIndexOfZochatHistoryMsgModified == -1 || _stmt.isNull(_columnIndexOfZochatHistoryMsgModified)) {
            _tmpZochatHistoryMsgModified = null
          } else {
            _tmpZochatHistoryMsgModified = _stmt.getText(_columnIndexOfZochatHistoryMsgModified)
          }
          val _tmpZochatHistoryScrollTime: String?
          if (_columnIndexOfZochatHistoryScrollTime == -1 || _stmt.isNull(_columnIndexOfZochatHistoryScrollTime)) {
            _tmpZochatHistoryScrollTime = null
          } else {
            _tmpZochatHistoryScrollTime = _stmt.getText(_columnIndexOfZochatHistoryScrollTime)
          }
          val _tmpZochatHistoryIsGuestChat: Int?
          if (_columnIndexOfZochatHistoryIsGuestChat == -1) {
            _tmpZochatHistoryIsGuestChat = null
          } else if (_stmt.isNull(_columnIndexOfZochatHistoryIsGuestChat)) {
            _tmpZochatHistoryIsGuestChat = null
          } else {
            _tmpZochatHistoryIsGuestChat = _stmt.getLong(_columnIndexOfZochatHistoryIsGuestChat).toInt()
          }
          val _tmpZochatHistoryLRMsgUid: String?
          if (_columnIndexOfZochatHistoryLRMsgUid == -1 || _stmt.isNull(_columnIndexOfZochatHistoryLRMsgUid)) {
            _tmpZochatHistoryLRMsgUid = null
          } else {
            _tmpZochatHistoryLRMsgUid = _stmt.getText(_columnIndexOfZochatHistoryLRMsgUid)
          }
          val _tmpZochatHistoryOfflineTime: Int?
          if (_columnIndexOfZochatHistoryOfflineTime == -1) {
            _tmpZochatHistoryOfflineTime = null
          } else if (_stmt.isNull(_columnIndexOfZochatHistoryOfflineTime)) {
            _tmpZochatHistoryOfflineTime = null
          } else {
            _tmpZochatHistoryOfflineTime = _stmt.getLong(_columnIndexOfZochatHistoryOfflineTime).toInt()
          }
          val _tmpZochatHistoryCreator: String?
          if (_columnIndexOfZochatHistoryCreator == -1 || _stmt.isNull(_columnIndexOfZochatHistoryCreator)) {
            _tmpZochatHistoryCreator = null
          } else {
            _tmpZochatHistoryCreator = _stmt.getText(_columnIndexOfZochatHistoryCreator)
          }
          val _tmpZochatHistoryUnread_react_msg_uids: String?
          if (_columnIndexOfZochatHistoryUnread_react_msg_uids == -1 || _stmt.isNull(_columnIndexOfZochatHistoryUnread_react_msg_uids)) {
            _tmpZochatHistoryUnread_react_msg_uids = null
          } else {
            _tmpZochatHistoryUnread_react_msg_uids = _stmt.getText(_columnIndexOfZochatHistoryUnread_react_msg_uids)
          }
          val _tmpZochatHistoryUnread_msg_uid: String?
          if (_columnIndexOfZochatHistoryUnread_msg_uid == -1 || _stmt.isNull(_columnIndexOfZochatHistoryUnread_msg_uid)) {
            _tmpZochatHistoryUnread_msg_uid = null
          } else {
            _tmpZochatHistoryUnread_msg_uid = _stmt.getText(_columnIndexOfZochatHistoryUnread_msg_uid)
          }
          val _tmpZochatHistorySanitizedName: String?
          if (_columnIndexOfZochatHistorySanitizedName == -1 || _stmt.isNull(_columnIndexOfZochatHistorySanitizedName)) {
            _tmpZochatHistorySanitizedName = null
          } else {
            _tmpZochatHistorySanitizedName = _stmt.getText(_columnIndexOfZochatHistorySanitizedName)
          }
          val _tmpZochatHistoryTranscriptSyncVersion: String?
          if (_columnIndexOfZochatHistoryTranscriptSyncVersion == -1 || _stmt.isNull(_columnIndexOfZochatHistoryTranscriptSyncVersion)) {
            _tmpZochatHistoryTranscriptSyncVersion = null
          } else {
            _tmpZochatHistoryTranscriptSyncVersion = _stmt.getText(_columnIndexOfZochatHistoryTranscriptSyncVersion)
          }
          val _tmpZochatHistoryChatScore: String?
          if (_columnIndexOfZochatHistoryChatScore == -1 || _stmt.isNull(_columnIndexOfZochatHistoryChatScore)) {
            _tmpZochatHistoryChatScore = null
          } else {
            _tmpZochatHistoryChatScore = _stmt.getText(_columnIndexOfZochatHistoryChatScore)
          }
          val _tmpChatHistoryEntity: ChatHistoryEntity =
              ChatHistoryEntity(_tmpZochatHistoryId,_tmpZochatHistoryChId,_tmpTitle,_tmpZochatHistoryChatType,_tmpZochatHistoryLSInfo,_tmpZochatHistoryCState,_tmpZochatHistoryLMTime,_tmpZochatHistoryUnread,_tmpZochatHistoryActiveParts,_tmpZochatHistoryActPartSenderIds,_tmpZochatHistoryParticipantsCount,_tmpZochatHistorySync,_tmpZochatHistoryIsPrivate,_tmpZochatHistoryIsTyping,_tmpZochatHistoryDraft,_tmpZochatHistoryDraftTime,_tmpZochatHistoryMuteInterval,_tmpZochatHistoryCType,_tmpZochatHistoryLastSender,_tmpZochatHistoryTypingsTime,_tmpZochatHistoryDeleted,_tmpZochatHistoryCleared,_tmpZochatHistoryUserStatus,_tmpZochatHistoryPinned,_tmpZochatHistoryUnreadTime,_tmpZochatHistoryAddInfo,_tmpZochatHistoryIsCustomGroup,_tmpZochatHistoryLMsgMeta,_tmpZochatHistoryMsgModified,_tmpZochatHistoryScrollTime,_tmpZochatHistoryIsGuestChat,_tmpZochatHistoryLRMsgUid,_tmpZochatHistoryOfflineTime,_tmpZochatHistoryCreator,_tmpZochatHistoryUnread_react_msg_uids,_tmpZochatHistoryUnread_msg_uid,_tmpZochatHistorySanitizedName,_tmpZochatHistoryTranscriptSyncVersion,_tmpZochatHistoryChatScore)
          val _tmpZohoContactsV2Entity: UserPresenceEntity?
          val _tmp_1: Boolean = (_columnIndexOfUserPresenceZUID == -1 || _stmt.isNull(_columnIndexOfUserPresenceZUID)) &&
              (_columnIndexOfUserPresenceZOID == -1 || _stmt.isNull(_columnIndexOfUserPresenceZOID)) &&
              (_columnIndexOfUserPresenceSCode == -1 || _stmt.isNull(_columnIndexOfUserPresenceSCode)) &&
              (_columnIndexOfUserPresenceSType == -1 || _stmt.isNull(_columnIndexOfUserPresenceSType)) &&
              (_columnIndexOfUserPresenceSMessage == -1 || _stmt.isNull(_columnIndexOfUserPresenceSMessage)) &&
              (_columnIndexOfUserPresenceLastSeenTime == -1 || _stmt.isNull(_columnIndexOfUserPresenceLastSeenTime)) &&
              (_columnIndexOfUserPresenceModifiedTime == -1 || _stmt.isNull(_columnIndexOfUserPresenceModifiedTime))
          if (_tmp_1) {
            _tmpZohoContactsV2Entity = null
          } else {
            val _tmpZUID: String
            if (_columnIndexOfUserPresenceZUID == -1) {
              error("Missing column 'up_ZUID' for a NON-NULL value, column not found in result.")
            } else {
              _tmpZUID = _stmt.getText(_columnIndexOfUserPresenceZUID)
            }
            val _tmpZOID: String?
            if (_columnIndexOfUserPresenceZOID == -1 || _stmt.isNull(_columnIndexOfUserPresenceZOID)) {
              _tmpZOID = null
            } else {
              _tmpZOID = _stmt.getText(_columnIndexOfUserPresenceZOID)
            }
            val _tmpSCode: Int?
            if (_columnIndexOfUserPresenceSCode == -1 || _stmt.isNull(_columnIndexOfUserPresenceSCode)) {
              _tmpSCode = null
            } else {
              _tmpSCode = _stmt.getLong(_columnIndexOfUserPresenceSCode).toInt()
            }
            val _tmpSType: Int?
            if (_columnIndexOfUserPresenceSType == -1 || _stmt.isNull(_columnIndexOfUserPresenceSType)) {
              _tmpSType = null
            } else {
              _tmpSType = _stmt.getLong(_columnIndexOfUserPresenceSType).toInt()
            }
            val _tmpSMsg: String?
            if (_columnIndexOfUserPresenceSMessage == -1 || _stmt.isNull(_columnIndexOfUserPresenceSMessage)) {
              _tmpSMsg = null
            } else {
              _tmpSMsg = _stmt.getText(_columnIndexOfUserPresenceSMessage)
            }
            val _tmpLastSeenTime: String?
            if (_columnIndexOfUserPresenceLastSeenTime == -1 || _stmt.isNull(_columnIndexOfUserPresenceLastSeenTime)) {
              _tmpLastSeenTime = null
            } else {
              _tmpLastSeenTime = _stmt.getText(_columnIndexOfUserPresenceLastSeenTime)
            }
            val _tmpModifiedTime: String?
            if (_columnIndexOfUserPresenceModifiedTime == -1 || _stmt.isNull(_columnIndexOfUserPresenceModifiedTime)) {
              _tmpModifiedTime = null
            } else {
              _tmpModifiedTime = _stmt.getText(_columnIndexOfUserPresenceModifiedTime)
            }
            _tmpZohoContactsV2Entity = UserPresenceEntity(_tmpZUID,_tmpZOID,_tmpSCode,_tmpSType,_tmpSMsg,_tmpLastSeenTime,_tmpModifiedTime)
          }
          _item = CommonChatHistory(_tmpChatHistoryEntity,_tmpChannelOpen,_tmpChannelSCIDCount,_tmpPhotoId,_tmpChannelType,_tmpChannelSCIDList,_tmpZoBotPhotoId,_tmpZoBotStoreAppId,_tmpZoBotType,_tmpFailueCount,_tmpContactsZUID,_tmpContactsSCode,_tmpContactsSType,_tmpZohoContactsV2Entity)
          // These three assignments come after the item exists because the constructor call passes
          // no values for them.
          if (_columnIndexOfParentTitle != -1) {
            if (_stmt.isNull(_columnIndexOfParentTitle)) {
              _item.parentTitle = null
            } else {
              _item.parentTitle = _stmt.getText(_columnIndexOfParentTitle)
            }
          }
          if (_columnIndexOfThreadUnreadCount != -1) {
            if (_stmt.isNull(_columnIndexOfThreadUnreadCount)) {
              _item.threadUnreadCount = null
            } else {
              _item.threadUnreadCount = _stmt.getText(_columnIndexOfThreadUnreadCount)
            }
          }
          if (_columnIndexOfThreadBasedLMtime != -1) {
            if (_stmt.isNull(_columnIndexOfThreadBasedLMtime)) {
              _item.threadBasedLMTime = null
            } else {
              _item.threadBasedLMTime = _stmt.getLong(_columnIndexOfThreadBasedLMtime)
            }
          }
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Suspending version of getChatHistories with the same mapping and the same failure cases; the
   * caller suspends instead of holding a thread.
   */
  public override suspend fun getChatHistoriesInSus(query: SupportSQLiteQuery): List<CommonChatHistory> {
    val _internalQuery: androidx.room.RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    // Opened read-only with no transaction, so the caller's query is expected to be a SELECT.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _columnIndexOfChannelOpen: Int = getColumnIndex(_stmt, "OPEN")
        val _columnIndexOfChannelSCIDCount: Int = getColumnIndex(_stmt, "SCIDCOUNT")
        val _columnIndexOfChannelPhotoID: Int = getColumnIndex(_stmt, "channelphotoid")
        val _columnIndexOfChannelType: Int = getColumnIndex(_stmt, "channeltype")
        val _columnIndexOfChannelSCIDList: Int = getColumnIndex(_stmt, "SCIDLIST")
        val _columnIndexOfZoBotPhotoID: Int = getColumnIndex(_stmt, "botphotoid")
        val _columnIndexOfZoBotStoreAppId: Int = getColumnIndex(_stmt, "botstoreappid")
        val _columnIndexOfZoBotType: Int = getColumnIndex(_stmt, "bottype")
        val _columnIndexOfFailueCount: Int = getColumnIndex(_stmt, "failurecount")
        val _columnIndexOfParentTitle: Int = getColumnIndex(_stmt, "threadparenttitle")
        val _columnIndexOfThreadUnreadCount: Int = getColumnIndex(_stmt, "threadunreadcount")
        val _columnIndexOfThreadBasedLMtime: Int = getColumnIndex(_stmt, "threadbasedlmtime")
        val _columnIndexOfContactsZUID: Int = getColumnIndex(_stmt, "zohocontacts_v2_ZUID")
        val _columnIndexOfContactsSCode: Int = getColumnIndex(_stmt, "zohocontacts_v2_SCODE")
        val _columnIndexOfContactsSType: Int = getColumnIndex(_stmt, "zohocontacts_v2_STYPE")
        val _columnIndexOfZochatHistoryId: Int = getColumnIndex(_stmt,
            "_id")
        val _columnIndexOfZochatHistoryChId: Int = getColumnIndex(_stmt,
            "CHATID")
        val _columnIndexOfZochatHistoryTitle: Int = getColumnIndex(_stmt,
            "TITLE")
        val _columnIndexOfZochatHistoryChatType: Int = getColumnIndex(_stmt,
            "TYPE")
        val _columnIndexOfZochatHistoryLSInfo: Int = getColumnIndex(_stmt,
            "LMSGINFO")
        val _columnIndexOfZochatHistoryCState: Int = getColumnIndex(_stmt,
            "CSTATUS")
        val _columnIndexOfZochatHistoryLMTime: Int = getColumnIndex(_stmt,
            "LMTIME")
        val _columnIndexOfZochatHistoryUnread: Int = getColumnIndex(_stmt,
            "UNREAD")
        val _columnIndexOfZochatHistoryActiveParts: Int = getColumnIndex(_stmt,
            "ACTIVEPARTICIPANTS")
        val _columnIndexOfZochatHistoryActPartSenderIds: Int = getColumnIndex(_stmt, "ACTPARTSENDERID")
        val _columnIndexOfZochatHistoryParticipantsCount: Int = getColumnIndex(_stmt, "PARTICIPANTSCOUNT")
        val _columnIndexOfZochatHistorySync: Int = getColumnIndex(_stmt,
            "SYNC")
        val _columnIndexOfZochatHistoryIsPrivate: Int = getColumnIndex(_stmt, "ISPRIVATE")
        val _columnIndexOfZochatHistoryIsTyping: Int = getColumnIndex(_stmt, "ISTYPING")
        val _columnIndexOfZochatHistoryDraft: Int = getColumnIndex(_stmt,
            "DRAFT")
        val _columnIndexOfZochatHistoryDraftTime: Int = getColumnIndex(_stmt, "DRAFTTIME")
        val _columnIndexOfZochatHistoryMuteInterval: Int = getColumnIndex(_stmt, "MUTEINTERVAL")
        val _columnIndexOfZochatHistoryCType: Int = getColumnIndex(_stmt,
            "CTYPE")
        val _columnIndexOfZochatHistoryLastSender: Int = getColumnIndex(_stmt, "LSENDER")
        val _columnIndexOfZochatHistoryTypingsTime: Int = getColumnIndex(_stmt, "TYPINGSTIME")
        val _columnIndexOfZochatHistoryDeleted: Int = getColumnIndex(_stmt,
            "DELETED")
        val _columnIndexOfZochatHistoryCleared: Int = getColumnIndex(_stmt,
            "CLEARED")
        val _columnIndexOfZochatHistoryUserStatus: Int = getColumnIndex(_stmt, "USTATUS")
        val _columnIndexOfZochatHistoryPinned: Int = getColumnIndex(_stmt,
            "PINNED")
        val _columnIndexOfZochatHistoryUnreadTime: Int = getColumnIndex(_stmt, "UNREADTIME")
        val _columnIndexOfZochatHistoryAddInfo: Int = getColumnIndex(_stmt,
            "ADDINFO")
        val _columnIndexOfZochatHistoryIsCustomGroup: Int = getColumnIndex(_stmt, "IS_CUSTOM_GROUP")
        val _columnIndexOfZochatHistoryLMsgMeta: Int = getColumnIndex(_stmt,
            "LMSGMETA")
        val _columnIndexOfZochatHistoryMsgModified: Int = getColumnIndex(_stmt, "MSGMODIFIED")
        val _columnIndexOfZochatHistoryScrollTime: Int = getColumnIndex(_stmt, "SCROLLTIME")
        val _columnIndexOfZochatHistoryIsGuestChat: Int = getColumnIndex(_stmt, "ISGUESTCHAT")
        val _columnIndexOfZochatHistoryLRMsgUid: Int = getColumnIndex(_stmt,
            "LRMSGUID")
        val _columnIndexOfZochatHistoryOfflineTime: Int = getColumnIndex(_stmt, "OFFLINETIME")
        val _columnIndexOfZochatHistoryCreator: Int = getColumnIndex(_stmt,
            "CREATOR")
        val _columnIndexOfZochatHistoryUnread_react_msg_uids: Int = getColumnIndex(_stmt, "UNREADREACTIONMSGUID")
        val _columnIndexOfZochatHistoryUnread_msg_uid: Int = getColumnIndex(_stmt,
            "UNREADMSGUID")
        val _columnIndexOfZochatHistorySanitizedName: Int = getColumnIndex(_stmt, "SANITIZED_NAME")
        val _columnIndexOfZochatHistoryTranscriptSyncVersion: Int = getColumnIndex(_stmt, "TRANSCRIPT_SYNC_VERSION")
        val _columnIndexOfZochatHistoryChatScore: Int = getColumnIndex(_stmt, "CHAT_SCORE")
        val _columnIndexOfUserPresenceZUID: Int = getColumnIndex(_stmt, "up_ZUID")
        val _columnIndexOfUserPresenceZOID: Int = getColumnIndex(_stmt, "up_ZOID")
        val _columnIndexOfUserPresenceSCode: Int = getColumnIndex(_stmt, "up_SCODE")
        val _columnIndexOfUserPresenceSType: Int = getColumnIndex(_stmt, "up_STYPE")
        val _columnIndexOfUserPresenceSMessage: Int = getColumnIndex(_stmt, "up_SMSG")
        val _columnIndexOfUserPresenceLastSeenTime: Int = getColumnIndex(_stmt, "up_LAST_SEEN_TIME")
        val _columnIndexOfUserPresenceModifiedTime: Int = getColumnIndex(_stmt, "up_MODIFIED_TIME")
        val _result: MutableList<CommonChatHistory> = mutableListOf()
        while (_stmt.step()) {
          val _item: CommonChatHistory
          val _tmpChannelOpen: Int?
          if (_columnIndexOfChannelOpen == -1 || _stmt.isNull(_columnIndexOfChannelOpen)) {
            _tmpChannelOpen = null
          } else {
            _tmpChannelOpen = _stmt.getLong(_columnIndexOfChannelOpen).toInt()
          }
          val _tmpChannelSCIDCount: String?
          if (_columnIndexOfChannelSCIDCount == -1 || _stmt.isNull(_columnIndexOfChannelSCIDCount)) {
            _tmpChannelSCIDCount = null
          } else {
            _tmpChannelSCIDCount = _stmt.getText(_columnIndexOfChannelSCIDCount)
          }
          val _tmpPhotoId: String?
          if (_columnIndexOfChannelPhotoID == -1 || _stmt.isNull(_columnIndexOfChannelPhotoID)) {
            _tmpPhotoId = null
          } else {
            _tmpPhotoId = _stmt.getText(_columnIndexOfChannelPhotoID)
          }
          val _tmpChannelType: Int?
          if (_columnIndexOfChannelType == -1 || _stmt.isNull(_columnIndexOfChannelType)) {
            _tmpChannelType = null
          } else {
            _tmpChannelType = _stmt.getLong(_columnIndexOfChannelType).toInt()
          }
          val _tmpChannelSCIDList: String?
          if (_columnIndexOfChannelSCIDList == -1 || _stmt.isNull(_columnIndexOfChannelSCIDList)) {
            _tmpChannelSCIDList = null
          } else {
            _tmpChannelSCIDList = _stmt.getText(_columnIndexOfChannelSCIDList)
          }
          val _tmpZoBotPhotoId: String?
          if (_columnIndexOfZoBotPhotoID == -1 || _stmt.isNull(_columnIndexOfZoBotPhotoID)) {
            _tmpZoBotPhotoId = null
          } else {
            _tmpZoBotPhotoId = _stmt.getText(_columnIndexOfZoBotPhotoID)
          }
          val _tmpZoBotStoreAppId: String?
          if (_columnIndexOfZoBotStoreAppId == -1 || _stmt.isNull(_columnIndexOfZoBotStoreAppId)) {
            _tmpZoBotStoreAppId = null
          } else {
            _tmpZoBotStoreAppId = _stmt.getText(_columnIndexOfZoBotStoreAppId)
          }
          val _tmpZoBotType: Int?
          if (_columnIndexOfZoBotType == -1 || _stmt.isNull(_columnIndexOfZoBotType)) {
            _tmpZoBotType = null
          } else {
            _tmpZoBotType = _stmt.getLong(_columnIndexOfZoBotType).toInt()
          }
          val _tmpFailueCount: Int
          if (_columnIndexOfFailueCount == -1) {
            _tmpFailueCount = 0
          } else {
            _tmpFailueCount = _stmt.getLong(_columnIndexOfFailueCount).toInt()
          }
          val _tmpContactsZUID: String?
          if (_columnIndexOfContactsZUID == -1 || _stmt.isNull(_columnIndexOfContactsZUID)) {
            _tmpContactsZUID = null
          } else {
            _tmpContactsZUID = _stmt.getText(_columnIndexOfContactsZUID)
          }
          val _tmpContactsSCode: Int?
          if (_columnIndexOfContactsSCode == -1 || _stmt.isNull(_columnIndexOfContactsSCode)) {
            _tmpContactsSCode = null
          } else {
            _tmpContactsSCode = _stmt.getLong(_columnIndexOfContactsSCode).toInt()
          }
          val _tmpContactsSType: Int?
          if (_columnIndexOfContactsSType == -1 || _stmt.isNull(_columnIndexOfContactsSType)) {
            _tmpContactsSType = null
          } else {
            _tmpContactsSType = _stmt.getLong(_columnIndexOfContactsSType).toInt()
          }
          val _tmpZochatHistoryId: Int
          if (_columnIndexOfZochatHistoryId == -1) {
            _tmpZochatHistoryId = 0
          } else {
            _tmpZochatHistoryId = _stmt.getLong(_columnIndexOfZochatHistoryId).toInt()
          }
          val _tmpZochatHistoryChId: String
          // A query without CHATID fails on its first row here too, and the IllegalStateException
          // propagates out of the suspend call.
          if (_columnIndexOfZochatHistoryChId == -1) {
            error("Missing column 'CHATID' for a NON-NULL value, column not found in result.")
          } else {
            _tmpZochatHistoryChId = _stmt.getText(_columnIndexOfZochatHistoryChId)
          }
          val _tmpTitle: String?
          if (_columnIndexOfZochatHistoryTitle == -1 || _stmt.isNull(_columnIndexOfZochatHistoryTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfZochatHistoryTitle)
          }
          val _tmpZochatHistoryChatType: Int?
          if (_columnIndexOfZochatHistoryChatType == -1 || _stmt.isNull(_columnIndexOfZochatHistoryChatType)) {
            _tmpZochatHistoryChatType = null
          } else {
            _tmpZochatHistoryChatType = _stmt.getLong(_columnIndexOfZochatHistoryChatType).toInt()
          }
          val _tmpZochatHistoryLSInfo: String?
          if (_columnIndexOfZochatHistoryLSInfo == -1 || _stmt.isNull(_columnIndexOfZochatHistoryLSInfo)) {
            _tmpZochatHistoryLSInfo = null
          } else {
            _tmpZochatHistoryLSInfo = _stmt.getText(_columnIndexOfZochatHistoryLSInfo)
          }
          val _tmpZochatHistoryCState: Int?
          if (_columnIndexOfZochatHistoryCState == -1) {
            _tmpZochatHistoryCState = null
          } else if (_stmt.isNull(_columnIndexOfZochatHistoryCState)) {
            _tmpZochatHistoryCState = null
          } else {
            _tmpZochatHistoryCState = _stmt.getLong(_columnIndexOfZochatHistoryCState).toInt()
          }
          val _tmpZochatHistoryLMTime: Long?
          if (_columnIndexOfZochatHistoryLMTime == -1 || _stmt.isNull(_columnIndexOfZochatHistoryLMTime)) {
            _tmpZochatHistoryLMTime = null
          } else {
            _tmpZochatHistoryLMTime = _stmt.getLong(_columnIndexOfZochatHistoryLMTime)
          }
          val _tmpZochatHistoryUnread: Int?
          if (_columnIndexOfZochatHistoryUnread == -1) {
            _tmpZochatHistoryUnread = null
          } else if (_stmt.isNull(_columnIndexOfZochatHistoryUnread)) {
            _tmpZochatHistoryUnread = null
          } else {
            _tmpZochatHistoryUnread = _stmt.getLong(_columnIndexOfZochatHistoryUnread).toInt()
          }
          val _tmpZochatHistoryActiveParts: String?
          if (_columnIndexOfZochatHistoryActiveParts == -1 || _stmt.isNull(_columnIndexOfZochatHistoryActiveParts)) {
            _tmpZochatHistoryActiveParts = null
          } else {
            _tmpZochatHistoryActiveParts = _stmt.getText(_columnIndexOfZochatHistoryActiveParts)
          }
          val _tmpZochatHistoryActPartSenderIds: String?
          if (_columnIndexOfZochatHistoryActPartSenderIds == -1 || _stmt.isNull(_columnIndexOfZochatHistoryActPartSenderIds)) {
            _tmpZochatHistoryActPartSenderIds = null
          } else {
            _tmpZochatHistoryActPartSenderIds = _stmt.getText(_columnIndexOfZochatHistoryActPartSenderIds)
          }
          val _tmpZochatHistoryParticipantsCount: Int?
          if (_columnIndexOfZochatHistoryParticipantsCount == -1) {
            _tmpZochatHistoryParticipantsCount = null
          } else if (_stmt.isNull(_columnIndexOfZochatHistoryParticipantsCount)) {
            _tmpZochatHistoryParticipantsCount = null
          } else {
            _tmpZochatHistoryParticipantsCount = _stmt.getLong(_columnIndexOfZochatHistoryParticipantsCount).toInt()
          }
          val _tmpZochatHistorySync: Int?
          if (_columnIndexOfZochatHistorySync == -1) {
            _tmpZochatHistorySync = null
          } else if (_stmt.isNull(_columnIndexOfZochatHistorySync)) {
            _tmpZochatHistorySync = null
          } else {
            _tmpZochatHistorySync = _stmt.getLong(_columnIndexOfZochatHistorySync).toInt()
          }
          val _tmpZochatHistoryIsPrivate: Int?
          if (_columnIndexOfZochatHistoryIsPrivate == -1) {
            _tmpZochatHistoryIsPrivate = null
          } else if (_stmt.isNull(_columnIndexOfZochatHistoryIsPrivate)) {
            _tmpZochatHistoryIsPrivate = null
          } else {
            _tmpZochatHistoryIsPrivate = _stmt.getLong(_columnIndexOfZochatHistoryIsPrivate).toInt()
          }
          val _tmpZochatHistoryIsTyping: String?
          if (_columnIndexOfZochatHistoryIsTyping == -1 || _stmt.isNull(_columnIndexOfZochatHistoryIsTyping)) {
            _tmpZochatHistoryIsTyping = null
          } else {
            _tmpZochatHistoryIsTyping = _stmt.getText(_columnIndexOfZochatHistoryIsTyping)
          }
          val _tmpZochatHistoryDraft: String?
          if (_columnIndexOfZochatHistoryDraft == -1 || _stmt.isNull(_columnIndexOfZochatHistoryDraft)) {
            _tmpZochatHistoryDraft = null
          } else {
            _tmpZochatHistoryDraft = _stmt.getText(_columnIndexOfZochatHistoryDraft)
          }
          val _tmpZochatHistoryDraftTime: Long?
          if (_columnIndexOfZochatHistoryDraftTime == -1 || _stmt.isNull(_columnIndexOfZochatHistoryDraftTime)) {
            _tmpZochatHistoryDraftTime = null
          } else {
            _tmpZochatHistoryDraftTime = _stmt.getLong(_columnIndexOfZochatHistoryDraftTime)
          }
          val _tmpZochatHistoryMuteInterval: Long?
          if (_columnIndexOfZochatHistoryMuteInterval == -1 || _stmt.isNull(_columnIndexOfZochatHistoryMuteInterval)) {
            _tmpZochatHistoryMuteInterval = null
          } else {
            _tmpZochatHistoryMuteInterval = _stmt.getLong(_columnIndexOfZochatHistoryMuteInterval)
          }
          val _tmpZochatHistoryCType: Int?
          if (_columnIndexOfZochatHistoryCType == -1) {
            _tmpZochatHistoryCType = null
          } else if (_stmt.isNull(_columnIndexOfZochatHistoryCType)) {
            _tmpZochatHistoryCType = null
          } else {
            _tmpZochatHistoryCType = _stmt.getLong(_columnIndexOfZochatHistoryCType).toInt()
          }
          val _tmpZochatHistoryLastSender: String?
          if (_columnIndexOfZochatHistoryLastSender == -1 || _stmt.isNull(_columnIndexOfZochatHistoryLastSender)) {
            _tmpZochatHistoryLastSender = null
          } else {
            _tmpZochatHistoryLastSender = _stmt.getText(_columnIndexOfZochatHistoryLastSender)
          }
          val _tmpZochatHistoryTypingsTime: Int?
          if (_columnIndexOfZochatHistoryTypingsTime == -1 || _stmt.isNull(_columnIndexOfZochatHistoryTypingsTime)) {
            _tmpZochatHistoryTypingsTime = null
          } else {
            _tmpZochatHistoryTypingsTime = _stmt.getLong(_columnIndexOfZochatHistoryTypingsTime).toInt()
          }
          val _tmpZochatHistoryDeleted: Int?
          if (_columnIndexOfZochatHistoryDeleted == -1) {
            _tmpZochatHistoryDeleted = null
          } else if (_stmt.isNull(_columnIndexOfZochatHistoryDeleted)) {
            _tmpZochatHistoryDeleted = null
          } else {
            _tmpZochatHistoryDeleted = _stmt.getLong(_columnIndexOfZochatHistoryDeleted).toInt()
          }
          val _tmpZochatHistoryCleared: Int?
          if (_columnIndexOfZochatHistoryCleared == -1) {
            _tmpZochatHistoryCleared = null
          } else if (_stmt.isNull(_columnIndexOfZochatHistoryCleared)) {
            _tmpZochatHistoryCleared = null
          } else {
            _tmpZochatHistoryCleared = _stmt.getLong(_columnIndexOfZochatHistoryCleared).toInt()
          }
          val _tmpZochatHistoryUserStatus: String?
          if (_columnIndexOfZochatHistoryUserStatus == -1 || _stmt.isNull(_columnIndexOfZochatHistoryUserStatus)) {
            _tmpZochatHistoryUserStatus = null
          } else {
            _tmpZochatHistoryUserStatus = _stmt.getText(_columnIndexOfZochatHistoryUserStatus)
          }
          val _tmpZochatHistoryPinned: String?
          if (_columnIndexOfZochatHistoryPinned == -1 || _stmt.isNull(_columnIndexOfZochatHistoryPinned)) {
            _tmpZochatHistoryPinned = null
          } else {
            _tmpZochatHistoryPinned = _stmt.getText(_columnIndexOfZochatHistoryPinned)
          }
          val _tmpZochatHistoryUnreadTime: String?
          if (_columnIndexOfZochatHistoryUnreadTime == -1 || _stmt.isNull(_columnIndexOfZochatHistoryUnreadTime)) {
            _tmpZochatHistoryUnreadTime = null
          } else {
            _tmpZochatHistoryUnreadTime = _stmt.getText(_columnIndexOfZochatHistoryUnreadTime)
          }
          val _tmpZochatHistoryAddInfo: String?
          if (_columnIndexOfZochatHistoryAddInfo == -1 || _stmt.isNull(_columnIndexOfZochatHistoryAddInfo)) {
            _tmpZochatHistoryAddInfo = null
          } else {
            _tmpZochatHistoryAddInfo = _stmt.getText(_columnIndexOfZochatHistoryAddInfo)
          }
          val _tmpZochatHistoryIsCustomGroup: Int?
          if (_columnIndexOfZochatHistoryIsCustomGroup == -1) {
            _tmpZochatHistoryIsCustomGroup = null
          } else if (_stmt.isNull(_columnIndexOfZochatHistoryIsCustomGroup)) {
            _tmpZochatHistoryIsCustomGroup = null
          } else {
            _tmpZochatHistoryIsCustomGroup = _stmt.getLong(_columnIndexOfZochatHistoryIsCustomGroup).toInt()
          }
          val _tmpZochatHistoryLMsgMeta: String?
          if (_columnIndexOfZochatHistoryLMsgMeta == -1 || _stmt.isNull(_columnIndexOfZochatHistoryLMsgMeta)) {
            _tmpZochatHistoryLMsgMeta = null
          } else {
            _tmpZochatHistoryLMsgMeta = _stmt.getText(_columnIndexOfZochatHistoryLMsgMeta)
          }
          val _tmpZochatHistoryMsgModified: String?
          if (_columnIndexOfZochatHistoryMsgModified == -1 || _stmt.isNull(_columnIndexOfZochatHistoryMsgModified)) {
            _tmpZochatHistoryMsgModified = null
          } else {
            _tmpZochatHistoryMsgModified = _stmt.getText(_columnIndexOfZochatHistoryMsgModified)
          }
          val _tmpZochatHistoryScrollTime: String?
          if (_columnIndexOfZochatHistoryScrollTime == -1 || _stmt.isNull(_columnIndexOfZochatHistoryScrollTime)) {
            _tmpZochatHistoryScrollTime = null
          } else {
            _tmpZochatHistoryScrollTime = _stmt.getText(_columnIndexOfZochatHistoryScrollTime)
          }
          val _tmpZochatHistoryIsGuestChat: Int?
          if (_columnIndexOfZochatHistoryIsGuestChat == -1) {
            _tmpZochatHistoryIsGuestChat = null
          } else if (_stmt.isNull(_columnIndexOfZochatHistoryIsGuestChat)) {
            _tmpZochatHistoryIsGuestChat = null
          } else {
            _tmpZochatHistoryIsGuestChat = _stmt.getLong(_columnIndexOfZochatHistoryIsGuestChat).toInt()
          }
          val _tmpZochatHistoryLRMsgUid: String?
          if (_columnIndexOfZochatHistoryLRMsgUid == -1 || _stmt.isNull(_columnIndexOfZochatHistoryLRMsgUid)) {
            _tmpZochatHistoryLRMsgUid = null
          } else {
            _tmpZochatHistoryLRMsgUid = _stmt.getText(_columnIndexOfZochatHistoryLRMsgUid)
          }
          val _tmpZochatHistoryOfflineTime: Int?
          if (_columnIndexOfZochatHistoryOfflineTime == -1) {
            _tmpZochatHistoryOfflineTime = null
          } else if (_stmt.isNull(_columnIndexOfZochatHistoryOfflineTime)) {
            _tmpZochatHistoryOfflineTime = null
          } else {
            _tmpZochatHistoryOfflineTime = _stmt.getLong(_columnIndexOfZochatHistoryOfflineTime).toInt()
          }
          val _tmpZochatHistoryCreator: String?
          if (_columnIndexOfZochatHistoryCreator == -1 || _stmt.isNull(_columnIndexOfZochatHistoryCreator)) {
            _tmpZochatHistoryCreator = null
          } else {
            _tmpZochatHistoryCreator = _stmt.getText(_columnIndexOfZochatHistoryCreator)
          }
          val _tmpZochatHistoryUnread_react_msg_uids: String?
          if (_columnIndexOfZochatHistoryUnread_react_msg_uids == -1 || _stmt.isNull(_columnIndexOfZochatHistoryUnread_react_msg_uids)) {
            _tmpZochatHistoryUnread_react_msg_uids = null
          } else {
            _tmpZochatHistoryUnread_react_msg_uids = _stmt.getText(_columnIndexOfZochatHistoryUnread_react_msg_uids)
          }
          val _tmpZochatHistoryUnread_msg_uid: String?
          if (_columnIndexOfZochatHistoryUnread_msg_uid == -1 || _stmt.isNull(_columnIndexOfZochatHistoryUnread_msg_uid)) {
            _tmpZochatHistoryUnread_msg_uid = null
          } else {
            _tmpZochatHistoryUnread_msg_uid = _stmt.getText(_columnIndexOfZochatHistoryUnread_msg_uid)
          }
          val _tmpZochatHistorySanitizedName: String?
          if (_columnIndexOfZochatHistorySanitizedName == -1 || _stmt.isNull(_columnIndexOfZochatHistorySanitizedName)) {
            _tmpZochatHistorySanitizedName = null
          } else {
            _tmpZochatHistorySanitizedName = _stmt.getText(_columnIndexOfZochatHistorySanitizedName)
          }
          val _tmpZochatHistoryTranscriptSyncVersion: String?
          if (_columnIndexOfZochatHistoryTranscriptSyncVersion == -1 || _stmt.isNull(_columnIndexOfZochatHistoryTranscriptSyncVersion)) {
            _tmpZochatHistoryTranscriptSyncVersion = null
          } else {
            _tmpZochatHistoryTranscriptSyncVersion = _stmt.getText(_columnIndexOfZochatHistoryTranscriptSyncVersion)
          }
          val _tmpZochatHistoryChatScore: String?
          if (_columnIndexOfZochatHistoryChatScore == -1 || _stmt.isNull(_columnIndexOfZochatHistoryChatScore)) {
            _tmpZochatHistoryChatScore = null
          } else {
            _tmpZochatHistoryChatScore = _stmt.getText(_columnIndexOfZochatHistoryChatScore)
          }
          val _tmpChatHistoryEntity: ChatHistoryEntity =
              ChatHistoryEntity(_tmpZochatHistoryId,_tmpZochatHistoryChId,_tmpTitle,_tmpZochatHistoryChatType,_tmpZochatHistoryLSInfo,_tmpZochatHistoryCState,_tmpZochatHistoryLMTime,_tmpZochatHistoryUnread,_tmpZochatHistoryActiveParts,_tmpZochatHistoryActPartSenderIds,_tmpZochatHistoryParticipantsCount,_tmpZochatHistorySync,_tmpZochatHistoryIsPrivate,_tmpZochatHistoryIsTyping,_tmpZochatHistoryDraft,_tmpZochatHistoryDraftTime,_tmpZochatHistoryMuteInterval,_tmpZochatHistoryCType,_tmpZochatHistoryLastSender,_tmpZochatHistoryTypingsTime,_tmpZochatHistoryDeleted,_tmpZochatHistoryCleared,_tmpZochatHistoryUserStatus,_tmpZochatHistoryPinned,_tmpZochatHistoryUnreadTime,_tmpZochatHistoryAddInfo,_tmpZochatHistoryIsCustomGroup,_tmpZochatHistoryLMsgMeta,_tmpZochatHistoryMsgModified,_tmpZochatHistoryScrollTime,_tmpZochatHistoryIsGuestChat,_tmpZochatHistoryLRMsgUid,_tmpZochatHistoryOfflineTime,_tmpZochatHistoryCreator,_tmpZochatHistoryUnread_react_msg_uids,_tmpZochatHistoryUnread_msg_uid,_tmpZochatHistorySanitizedName,_tmpZochatHistoryTranscriptSyncVersion,_tmpZochatHistoryChatScore)
          val _tmpZohoContactsV2Entity: UserPresenceEntity?
          val _tmp_1: Boolean = (_columnIndexOfUserPresenceZUID == -1 || _stmt.isNull(_columnIndexOfUserPresenceZUID)) &&
              (_columnIndexOfUserPresenceZOID == -1 || _stmt.isNull(_columnIndexOfUserPresenceZOID)) &&
              (_columnIndexOfUserPresenceSCode == -1 || _stmt.isNull(_columnIndexOfUserPresenceSCode)) &&
              (_columnIndexOfUserPresenceSType == -1 || _stmt.isNull(_columnIndexOfUserPresenceSType)) &&
              (_columnIndexOfUserPresenceSMessage == -1 || _stmt.isNull(_columnIndexOfUserPresenceSMessage)) &&
              (_columnIndexOfUserPresenceLastSeenTime == -1 || _stmt.isNull(_columnIndexOfUserPresenceLastSeenTime)) &&
              (_columnIndexOfUserPresenceModifiedTime == -1 || _stmt.isNull(_columnIndexOfUserPresenceModifiedTime))
          if (_tmp_1) {
            _tmpZohoContactsV2Entity = null
          } else {
            val _tmpZUID: String
            if (_columnIndexOfUserPresenceZUID == -1) {
              error("Missing column 'up_ZUID' for a NON-NULL value, column not found in result.")
            } else {
              _tmpZUID = _stmt.getText(_columnIndexOfUserPresenceZUID)
            }
            val _tmpZOID: String?
            if (_columnIndexOfUserPresenceZOID == -1 || _stmt.isNull(_columnIndexOfUserPresenceZOID)) {
              _tmpZOID = null
            } else {
              _tmpZOID = _stmt.getText(_columnIndexOfUserPresenceZOID)
            }
            val _tmpSCode: Int?
            if (_columnIndexOfUserPresenceSCode == -1 || _stmt.isNull(_columnIndexOfUserPresenceSCode)) {
              _tmpSCode = null
            } else {
              _tmpSCode = _stmt.getLong(_columnIndexOfUserPresenceSCode).toInt()
            }
            val _tmpSType: Int?
            if (_columnIndexOfUserPresenceSType == -1 || _stmt.isNull(_columnIndexOfUserPresenceSType)) {
              _tmpSType = null
            } else {
              _tmpSType = _stmt.getLong(_columnIndexOfUserPresenceSType).toInt()
            }
            val _tmpSMsg: String?
            if (_columnIndexOfUserPresenceSMessage == -1 || _stmt.isNull(_columnIndexOfUserPresenceSMessage)) {
              _tmpSMsg = null
            } else {
              _tmpSMsg = _stmt.getText(_columnIndexOfUserPresenceSMessage)
            }
            val _tmpLastSeenTime: String?
            if (_columnIndexOfUserPresenceLastSeenTime == -1 || _stmt.isNull(_columnIndexOfUserPresenceLastSeenTime)) {
              _tmpLastSeenTime = null
            } else {
              _tmpLastSeenTime = _stmt.getText(_columnIndexOfUserPresenceLastSeenTime)
            }
            val _tmpModifiedTime: String?
            if (_columnIndexOfUserPresenceModifiedTime == -1 || _stmt.isNull(_columnIndexOfUserPresenceModifiedTime)) {
              _tmpModifiedTime = null
            } else {
              _tmpModifiedTime = _stmt.getText(_columnIndexOfUserPresenceModifiedTime)
            }
            _tmpZohoContactsV2Entity = UserPresenceEntity(_tmpZUID,_tmpZOID,_tmpSCode,_tmpSType,_tmpSMsg,_tmpLastSeenTime,_tmpModifiedTime)
          }
          _item = CommonChatHistory(_tmpChatHistoryEntity,_tmpChannelOpen,_tmpChannelSCIDCount,_tmpPhotoId,_tmpChannelType,_tmpChannelSCIDList,_tmpZoBotPhotoId,_tmpZoBotStoreAppId,_tmpZoBotType,_tmpFailueCount,_tmpContactsZUID,_tmpContactsSCode,_tmpContactsSType,_tmpZohoContactsV2Entity)
          if (_columnIndexOfParentTitle != -1) {
            if (_stmt.isNull(_columnIndexOfParentTitle)) {
              _item.parentTitle = null
            } else {
              _item.parentTitle = _stmt.getText(_columnIndexOfParentTitle)
            }
          }
          if (_columnIndexOfThreadUnreadCount != -1) {
            if (_stmt.isNull(_columnIndexOfThreadUnreadCount)) {
              _item.threadUnreadCount = null
            } else {
              _item.threadUnreadCount = _stmt.getText(_columnIndexOfThreadUnreadCount)
            }
          }
          if (_columnIndexOfThreadBasedLMtime != -1) {
            if (_stmt.isNull(_columnIndexOfThreadBasedLMtime)) {
              _item.threadBasedLMTime = null
            } else {
              _item.threadBasedLMTime = _stmt.getLong(_columnIndexOfThreadBasedLMtime)
            }
          }
          // The list holds every row the query produced, in the query's own order, since no
          // sorting happens here.
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads column 0 of the first row as an Int, for a caller query such as SELECT COUNT(*): a count
   * of 5 returns 5, and a query that yields no row returns 0.
   */
  public override fun getUnReadChatHistoryCount(query: SupportSQLiteQuery): Int {
    val _internalQuery: androidx.room.RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Caller arguments are bound first; a placeholder left unbound would compare against NULL.
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          // Read without an isNull test; the caller's query decides what the first column holds.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          // No row is reported as 0 rather than null, matching the non-null Int return type.
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Suspending twin of getUnReadChatHistoryCount, with the same first-column read and the same 0
   * fallback.
   */
  public override suspend fun getUnReadChatHistoryCountInSus(query: SupportSQLiteQuery): Int {
    val _internalQuery: androidx.room.RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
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
   * Runs the caller's statement and returns column 0 of the first row it yields, or null when it
   * yields none or that value is NULL. A plain INSERT yields no row, so it returns null; this
   * method does not report the inserted row id the way insertContactInvite does.
   */
  public override suspend fun insert(query: SupportSQLiteQuery): Long? {
    val _internalQuery: androidx.room.RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: Long?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getLong(0)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same contract as insert: a value comes back only when the caller's SQL yields a row, so the
   * number of updated rows is not reported.
   */
  public override suspend fun update(query: SupportSQLiteQuery): Long? {
    val _internalQuery: androidx.room.RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: Long?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getLong(0)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same contract as insert and update: null unless the caller's SQL yields a row whose first
   * column is non-null; the number of deleted rows is not reported.
   */
  public override suspend fun delete(query: SupportSQLiteQuery): Long? {
    val _internalQuery: androidx.room.RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: Long?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getLong(0)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reports the type converters this DAO needs; the empty list means every column maps through the
   * plain text and integer reads used above.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
