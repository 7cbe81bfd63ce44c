/*
 * Carries out the BotDao queries on a RoomDatabase. Each method follows the same path: build the
 * SQL, with one "?" per element of each list or set argument. It then prepares a statement on a
 * read-only connection, binds the arguments in order from index 1, and steps through the rows into
 * entities, maps or strings. It closes the statement in a finally block. The methods share no
 * state beyond the database they were given, so they can be called in any order. Suspend methods
 * use performSuspending and the rest use performBlocking, so those block the calling thread until
 * the query ends.
 */
package com.zoho.cliq.chatclient.bots.data.datasources.local.dao

import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.zoho.cliq.chatclient.bots.data.datasources.local.entities.BotEntity
import com.zoho.cliq.chatclient.bots.data.datasources.local.entities.BotPhotoDetailsEntity

import kotlin.reflect.KClass

/**
 * Holds only the database handle. Every query reads columns either by position, matching its
 * SELECT list, or by name through getColumnIndexOrThrow.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class BotDao_Impl(
  private val __db: RoomDatabase,
) : BotDao {
  /**
   * Suspend form of getBotPhotoIds. It fills BotEntity with only ID, CHID, PHOTOID and is_default,
   * and all other fields are null.
   */
  public override suspend fun getBotPhotoIdsInSus(chIds: List<String>): List<BotEntity> {
    val _sql: String = buildString {
      append("SELECT ID,CHID,PHOTOID, is_default FROM bot ")
      append("WHERE CHID IN (")
      // Adds one comma-separated placeholder per chat id, so three ids give "IN (?,?,?)". An empty
      // list gives "IN ()", which SQLite treats as false, so the result is an empty list.
      appendPlaceholders(this, chIds.size)
      append(")")
    }
    // The second and third arguments ask for a read-only connection outside a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in chIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _result: MutableList<BotEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: BotEntity
          val _tmpId: String
          // ID is read without a null check because the entity's id is non-null, while the other
          // three columns are checked first and mapped to null.
          _tmpId = _stmt.getText(0)
          val _tmpChid: String?
          if (_stmt.isNull(1)) {
            _tmpChid = null
          } else {
            _tmpChid = _stmt.getText(1)
          }
          val _tmpPhotoid: String?
          if (_stmt.isNull(2)) {
            _tmpPhotoid = null
          } else {
            _tmpPhotoid = _stmt.getText(2)
          }
          val _tmpIsDefault: Int?
          if (_stmt.isNull(3)) {
            _tmpIsDefault = null
          } else {
            // is_default is read as a 64-bit integer and narrowed to Int.
            _tmpIsDefault = _stmt.getLong(3).toInt()
          }
          _item_1 =
              BotEntity(id=_tmpId,name=null,chatId=_tmpChid,desc=null,creator=null,creatorName=null,uniqueName=null,handles=null,teams=null,type=null,scope=null,photoId=_tmpPhotoid,statusMsg=null,userCount=null,subscribed=null,storeAppId=null,permission=null,appDetails=null,botParticipation=null,isDefault=_tmpIsDefault)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns CHID to TYPE for the given chat ids. Chat ids with no row are absent from the map, not
   * present with a null value.
   */
  public override fun getBotTypes(chIds: List<String>): Map<String, Int?> {
    val _sql: String = buildString {
      append("SELECT CHID,TYPE FROM bot ")
      append("WHERE CHID IN (")
      appendPlaceholders(this, chIds.size)
      append(")")
    }
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in chIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Column positions are found by name, so a missing CHID or TYPE column throws before any
        // row is read.
        val _columnIndexOfChid: Int = getColumnIndexOrThrow(_stmt, "CHID")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _result: MutableMap<String, Int?> = mutableMapOf()
        while (_stmt.step()) {
          val _key: String
          _key = _stmt.getText(_columnIndexOfChid)
          // A null TYPE always stores null for that CHID, even over an earlier value. A non-null
          // TYPE is stored only if the key is not yet present, so with duplicate CHID rows the
          // first non-null type wins unless a later row is null.
          if (_stmt.isNull(_columnIndexOfType)) {
            _result.put(_key, null)
            continue
          }
          val _value: Int?
          if (_stmt.isNull(_columnIndexOfType)) {
            _value = null
          } else {
            _value = _stmt.getLong(_columnIndexOfType).toInt()
          }
          if (!_result.containsKey(_key)) {
            _result.put(_key, _value)
          }
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same map-building rules as getBotTypes, but keyed by bot ID with nullable PHOTOID values.
   * Senders with no bot row do not appear as keys.
   */
  public override fun getBotPhotosById(senders: Set<String>): Map<String, String?> {
    val _sql: String = buildString {
      append("SELECT ID,PHOTOID FROM bot ")
      append("WHERE ID IN (")
      appendPlaceholders(this, senders.size)
      append(")")
    }
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in senders) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "ID")
        val _columnIndexOfPhotoid: Int = getColumnIndexOrThrow(_stmt, "PHOTOID")
        val _result: MutableMap<String, String?> = mutableMapOf()
        while (_stmt.step()) {
          val _key: String
          _key = _stmt.getText(_columnIndexOfId)
          // A null PHOTOID replaces any earlier entry for this ID. A non-null one is kept only
          // when the ID has not been seen, so the first non-null photo id wins.
          if (_stmt.isNull(_columnIndexOfPhotoid)) {
            _result.put(_key, null)
            continue
          }
          val _value: String?
          if (_stmt.isNull(_columnIndexOfPhotoid)) {
            _value = null
          } else {
            _value = _stmt.getText(_columnIndexOfPhotoid)
          }
          if (!_result.containsKey(_key)) {
            _result.put(_key, _value)
          }
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocking form of getBotPhotoIdsInSus with the same SQL and row mapping. It returns one partial
   * BotEntity per matching row, in the order SQLite yields them.
   */
  public override fun getBotPhotoIds(chIds: List<String>): List<BotEntity> {
    val _sql: String = buildString {
      append("SELECT ID,CHID,PHOTOID, is_default FROM bot ")
      append("WHERE CHID IN (")
      appendPlaceholders(this, chIds.size)
      append(")")
    }
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in chIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _result: MutableList<BotEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: BotEntity
          val _tmpId: String
          _tmpId = _stmt.getText(0)
          val _tmpChid: String?
          if (_stmt.isNull(1)) {
            _tmpChid = null
          } else {
            _tmpChid = _stmt.getText(1)
          }
          val _tmpPhotoid: String?
          if (_stmt.isNull(2)) {
            _tmpPhotoid = null
          } else {
            _tmpPhotoid = _stmt.getText(2)
          }
          val _tmpIsDefault: Int?
          if (_stmt.isNull(3)) {
            _tmpIsDefault = null
          } else {
            _tmpIsDefault = _stmt.getLong(3).toInt()
          }
          _item_1 =
              BotEntity(id=_tmpId,name=null,chatId=_tmpChid,desc=null,creator=null,creatorName=null,uniqueName=null,handles=null,teams=null,type=null,scope=null,photoId=_tmpPhotoid,statusMsg=null,userCount=null,subscribed=null,storeAppId=null,permission=null,appDetails=null,botParticipation=null,isDefault=_tmpIsDefault)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads at most one row because of LIMIT 1. If a row exists its value is 1, so the result is
   * true; if step finds no row, the result is false.
   */
  public override fun isBotChat(chId: String): Boolean {
    val _sql: String = "SELECT 1 FROM bot WHERE CHID=? LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chId)
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Maps every column of the bot table into a full BotEntity for the given chat id.
   */
  public override fun getBotByChatId(chId: String): BotEntity? {
    val _sql: String = "SELECT * FROM bot WHERE CHID= (?)"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chId)
        // All twenty columns are looked up by name up front, so a table lacking any of them throws
        // even when no row matches.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "ID")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
        val _columnIndexOfCHID: Int = getColumnIndexOrThrow(_stmt, "CHID")
        val _columnIndexOfDESC: Int = getColumnIndexOrThrow(_stmt, "DESC")
        val _columnIndexOfCREATOR: Int = getColumnIndexOrThrow(_stmt, "CREATOR")
        val _columnIndexOfCREATORNAME: Int = getColumnIndexOrThrow(_stmt, "CREATOR_NAME")
        val _columnIndexOfUNIQUENAME: Int = getColumnIndexOrThrow(_stmt, "UNIQUENAME")
        val _columnIndexOfHANDLES: Int = getColumnIndexOrThrow(_stmt, "HANDLES")
        val _columnIndexOfTEAMS: Int = getColumnIndexOrThrow(_stmt, "TEAMS")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfSCOPE: Int = getColumnIndexOrThrow(_stmt, "SCOPE")
        val _columnIndexOfPHOTOID: Int = getColumnIndexOrThrow(_stmt, "PHOTOID")
        val _columnIndexOfSTATUSMSG: Int = getColumnIndexOrThrow(_stmt, "STATUSMSG")
        val _columnIndexOfUSERCOUNT: Int = getColumnIndexOrThrow(_stmt, "USERCOUNT")
        val _columnIndexOfSUBSCRIBED: Int = getColumnIndexOrThrow(_stmt, "SUBSCRIBED")
        val _columnIndexOfSTOREAPPID: Int = getColumnIndexOrThrow(_stmt, "STORE_APP_ID")
        val _columnIndexOfPERMISSION: Int = getColumnIndexOrThrow(_stmt, "PERMISSION")
        val _columnIndexOfAPPDETAILS: Int = getColumnIndexOrThrow(_stmt, "APPDETAILS")
        val _columnIndexOfBotParticipation: Int = getColumnIndexOrThrow(_stmt, "bot_participation")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _result: BotEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpCHID: String?
          if (_stmt.isNull(_columnIndexOfCHID)) {
            _tmpCHID = null
          } else {
            _tmpCHID = _stmt.getText(_columnIndexOfCHID)
          }
          val _tmpDESC: String?
          if (_stmt.isNull(_columnIndexOfDESC)) {
            _tmpDESC = null
          } else {
            _tmpDESC = _stmt.getText(_columnIndexOfDESC)
          }
          val _tmpCREATOR: String?
          if (_stmt.isNull(_columnIndexOfCREATOR)) {
            _tmpCREATOR = null
          } else {
            _tmpCREATOR = _stmt.getText(_columnIndexOfCREATOR)
          }
          val _tmpCREATORNAME: String?
          if (_stmt.isNull(_columnIndexOfCREATORNAME)) {
            _tmpCREATORNAME = null
          } else {
            _tmpCREATORNAME = _stmt.getText(_columnIndexOfCREATORNAME)
          }
          val _tmpUNIQUENAME: String?
          if (_stmt.isNull(_columnIndexOfUNIQUENAME)) {
            _tmpUNIQUENAME = null
          } else {
            _tmpUNIQUENAME = _stmt.getText(_columnIndexOfUNIQUENAME)
          }
          val _tmpHANDLES: String?
          if (_stmt.isNull(_columnIndexOfHANDLES)) {
            _tmpHANDLES = null
          } else {
            _tmpHANDLES = _stmt.getText(_columnIndexOfHANDLES)
          }
          val _tmpTEAMS: String?
          if (_stmt.isNull(_columnIndexOfTEAMS)) {
            _tmpTEAMS = null
          } else {
            _tmpTEAMS = _stmt.getText(_columnIndexOfTEAMS)
          }
          val _tmpType: Int?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          }
          val _tmpSCOPE: String?
          if (_stmt.isNull(_columnIndexOfSCOPE)) {
            _tmpSCOPE = null
          } else {
            _tmpSCOPE = _stmt.getText(_columnIndexOfSCOPE)
          }
          val _tmpPHOTOID: String?
          if (_stmt.isNull(_columnIndexOfPHOTOID)) {
            _tmpPHOTOID = null
          } else {
            _tmpPHOTOID = _stmt.getText(_columnIndexOfPHOTOID)
          }
          val _tmpSTATUSMSG: String?
          if (_stmt.isNull(_columnIndexOfSTATUSMSG)) {
            _tmpSTATUSMSG = null
          } else {
            _tmpSTATUSMSG = _stmt.getText(_columnIndexOfSTATUSMSG)
          }
          val _tmpUSERCOUNT: String?
          if (_stmt.isNull(_columnIndexOfUSERCOUNT)) {
            _tmpUSERCOUNT = null
          } else {
            _tmpUSERCOUNT = _stmt.getText(_columnIndexOfUSERCOUNT)
          }
          val _tmpSUBSCRIBED: Int?
          if (_stmt.isNull(_columnIndexOfSUBSCRIBED)) {
            _tmpSUBSCRIBED = null
          } else {
            _tmpSUBSCRIBED = _stmt.getLong(_columnIndexOfSUBSCRIBED).toInt()
          }
          val _tmpSTOREAPPID: String?
          if (_stmt.isNull(_columnIndexOfSTOREAPPID)) {
            _tmpSTOREAPPID = null
          } else {
            _tmpSTOREAPPID = _stmt.getText(_columnIndexOfSTOREAPPID)
          }
          val _tmpPERMISSION: Int?
          if (_stmt.isNull(_columnIndexOfPERMISSION)) {
            _tmpPERMISSION = null
          } else {
            _tmpPERMISSION = _stmt.getLong(_columnIndexOfPERMISSION).toInt()
          }
          val _tmpAPPDETAILS: String?
          if (_stmt.isNull(_columnIndexOfAPPDETAILS)) {
            _tmpAPPDETAILS = null
          } else {
            _tmpAPPDETAILS = _stmt.getText(_columnIndexOfAPPDETAILS)
          }
          val _tmpBot_participation: String?
          if (_stmt.isNull(_columnIndexOfBotParticipation)) {
            _tmpBot_participation = null
          } else {
            _tmpBot_participation = _stmt.getText(_columnIndexOfBotParticipation)
          }
          val _tmpIs_default: Int?
          if (_stmt.isNull(_columnIndexOfIsDefault)) {
            _tmpIs_default = null
          } else {
            _tmpIs_default = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          }
          // Arguments are passed by position, so their order must follow the BotEntity constructor
          // parameter order.
          _result =
              BotEntity(_tmpId,_tmpName,_tmpCHID,_tmpDESC,_tmpCREATOR,_tmpCREATORNAME,_tmpUNIQUENAME,_tmpHANDLES,_tmpTEAMS,_tmpType,_tmpSCOPE,_tmpPHOTOID,_tmpSTATUSMSG,_tmpUSERCOUNT,_tmpSUBSCRIBED,_tmpSTOREAPPID,_tmpPERMISSION,_tmpAPPDETAILS,_tmpBot_participation,_tmpIs_default)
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
   * Returns bots that match either a chat id or a bot id. A row matching both lists appears once,
   * since it is a single row.
   */
  public override suspend fun getBotPhotoDetailsForChatIds(chatIds: List<String>, botIds: List<String>): List<BotPhotoDetailsEntity> {
    val _sql: String = buildString {
      append("SELECT ID,CHID,TYPE,PHOTOID,STORE_APP_ID FROM bot WHERE (CHID IN (")
      val _inputSize: Int = chatIds.size
      appendPlaceholders(this, _inputSize)
      // Both IN lists are sized on their own. For example, chat ids [a, b] and bot ids [x] give
      // "(CHID IN (?,?) OR ID in (?))", and x is bound at index 3.
      append(") OR ID in (")
      appendPlaceholders(this, botIds.size)
      append("))")
    }
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in chatIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Bot ids are bound after all chat id placeholders
        _argIndex = 1 + chatIds.size
        for (_item_1: String in botIds) {
          _stmt.bindText(_argIndex, _item_1)
          _argIndex++
        }
        val _result: MutableList<BotPhotoDetailsEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_2: BotPhotoDetailsEntity
          val _tmpChId: String
          _tmpChId = _stmt.getText(0)
          val _tmpChatId: String?
          if (_stmt.isNull(1)) {
            _tmpChatId = null
          } else {
            _tmpChatId = _stmt.getText(1)
          }
          val _tmpType: Int
          // TYPE is read without a null check because BotPhotoDetailsEntity.type is a non-null
          // Int.
          _tmpType = _stmt.getLong(2).toInt()
          val _tmpPhotoId: String?
          if (_stmt.isNull(3)) {
            _tmpPhotoId = null
          } else {
            _tmpPhotoId = _stmt.getText(3)
          }
          val _tmpStoreAppDetailName: String?
          if (_stmt.isNull(4)) {
            _tmpStoreAppDetailName = null
          } else {
            _tmpStoreAppDetailName = _stmt.getText(4)
          }
          // Column 0 (ID) goes to id and column 1 (CHID) to chatId, matching the SELECT order, not
          // the temporary names.
          _item_2 =
              BotPhotoDetailsEntity(id=_tmpChId,chatId=_tmpChatId,photoId=_tmpPhotoId,type=_tmpType,storeAppId=_tmpStoreAppDetailName)
          _result.add(_item_2)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Filters the given ids down to those whose bot row exists with SUBSCRIBED set to 1. Duplicate
   * ids in the input still return one entry per matching row.
   */
  public override suspend fun getExistingSubscribedBotIds(ids: List<String>): List<String> {
    val _sql: String = buildString {
      append("SELECT ID FROM bot ")
      append("WHERE ID in (")
      appendPlaceholders(this, ids.size)
      // The subscription filter is appended after the closing parenthesis, so it applies to every
      // id in the list.
      append(") AND SUBSCRIBED=1")
    }
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: String
          _item_1 = _stmt.getText(0)
          _result.add(_item_1)
        }
        _result
      } finally {
        // Closing in finally releases the prepared statement even when binding, stepping or a
        // column lookup throws.
        _stmt.close()
      }
    }
  }

  /**
   * No type converters are needed because every column maps directly to String or Int.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
