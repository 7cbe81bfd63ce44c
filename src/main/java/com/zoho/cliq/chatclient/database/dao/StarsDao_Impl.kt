/*
 * Reads the whole Stars table into StarsEntity objects through performSuspending on a read-only
 * connection outside a transaction. The single query resolves twenty-two column positions once,
 * then for each row reads _id as a non-null Int and every other column after an isNull check, so
 * all of them except _id can come back as null. Values go to the StarsEntity constructor by
 * position, and the statement is closed in a finally block whatever happens.
 */
package com.zoho.cliq.chatclient.database.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.database.entities.StarsEntity
import kotlin.reflect.KClass

@Suppress("NAME_SHADOWING", "ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
public class StarsDao_Impl(
  __db: RoomDatabase,
) : StarsDao {
  /**
   * Database handle set once in init; getAllRoomStars borrows its connection through it.
   */
  private val __db: RoomDatabase
  init {
    this.__db = __db
  }

  /**
   * No filter or ordering is applied, so the result mirrors the table in SQLite's own order and is
   * empty when Stars has no rows.
   */
  public override suspend fun getAllRoomStars(): List<StarsEntity> {
    val _sql: String = "SELECT * FROM Stars"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Each lookup throws if its column is absent from SELECT *, so a Stars table missing any
        // of these names fails the call before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfCHATID: Int = getColumnIndexOrThrow(_stmt, "CHATID")
        val _columnIndexOfZUID: Int = getColumnIndexOrThrow(_stmt, "ZUID")
        val _columnIndexOfDNAME: Int = getColumnIndexOrThrow(_stmt, "DNAME")
        val _columnIndexOfTITLE: Int = getColumnIndexOrThrow(_stmt, "TITLE")
        val _columnIndexOfMESSAGE: Int = getColumnIndexOrThrow(_stmt, "MESSAGE")
        val _columnIndexOfMSGID: Int = getColumnIndexOrThrow(_stmt, "MSGID")
        val _columnIndexOfJOINED: Int = getColumnIndexOrThrow(_stmt, "JOINED")
        val _columnIndexOfTYPE: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfCTYPE: Int = getColumnIndexOrThrow(_stmt, "CTYPE")
        val _columnIndexOfSTATUS: Int = getColumnIndexOrThrow(_stmt, "STATUS")
        val _columnIndexOfMETA: Int = getColumnIndexOrThrow(_stmt, "META")
        val _columnIndexOfRECEIVER: Int = getColumnIndexOrThrow(_stmt, "RECEIVER")
        val _columnIndexOfSTIME: Int = getColumnIndexOrThrow(_stmt, "STIME")
        val _columnIndexOfFILEPATH: Int = getColumnIndexOrThrow(_stmt, "FILEPATH")
        val _columnIndexOfSTAR: Int = getColumnIndexOrThrow(_stmt, "STAR")
        val _columnIndexOfISTEMP: Int = getColumnIndexOrThrow(_stmt, "ISTEMP")
        val _columnIndexOfMSGUID: Int = getColumnIndexOrThrow(_stmt, "MSGUID")
        val _columnIndexOfVISIBILITY: Int = getColumnIndexOrThrow(_stmt, "VISIBILITY")
        val _columnIndexOfREVISION: Int = getColumnIndexOrThrow(_stmt, "REVISION")
        val _columnIndexOfMODIFIED: Int = getColumnIndexOrThrow(_stmt, "MODIFIED")
        val _columnIndexOfADDINFO: Int = getColumnIndexOrThrow(_stmt, "ADDINFO")
        val _result: MutableList<StarsEntity> = mutableListOf()
        // Each step moves to the next row and returns false after the last, which ends the loop;
        // the list keeps SQLite's row order.
        while (_stmt.step()) {
          val _item: StarsEntity
          val _tmpId: Int
          // _id is the only column read without an isNull check; getLong then toInt keeps its low
          // 32 bits.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          // For the nullable text columns, isNull is tested before getText so a NULL cell stays
          // null.
          val _tmpCHATID: String?
          if (_stmt.isNull(_columnIndexOfCHATID)) {
            _tmpCHATID = null
          } else {
            _tmpCHATID = _stmt.getText(_columnIndexOfCHATID)
          }
          val _tmpZUID: String?
          if (_stmt.isNull(_columnIndexOfZUID)) {
            _tmpZUID = null
          } else {
            _tmpZUID = _stmt.getText(_columnIndexOfZUID)
          }
          val _tmpDNAME: String?
          if (_stmt.isNull(_columnIndexOfDNAME)) {
            _tmpDNAME = null
          } else {
            _tmpDNAME = _stmt.getText(_columnIndexOfDNAME)
          }
          val _tmpTITLE: String?
          if (_stmt.isNull(_columnIndexOfTITLE)) {
            _tmpTITLE = null
          } else {
            _tmpTITLE = _stmt.getText(_columnIndexOfTITLE)
          }
          val _tmpMESSAGE: String?
          if (_stmt.isNull(_columnIndexOfMESSAGE)) {
            _tmpMESSAGE = null
          } else {
            _tmpMESSAGE = _stmt.getText(_columnIndexOfMESSAGE)
          }
          val _tmpMSGID: String?
          if (_stmt.isNull(_columnIndexOfMSGID)) {
            _tmpMSGID = null
          } else {
            _tmpMSGID = _stmt.getText(_columnIndexOfMSGID)
          }
          val _tmpJOINED: String?
          if (_stmt.isNull(_columnIndexOfJOINED)) {
            _tmpJOINED = null
          } else {
            _tmpJOINED = _stmt.getText(_columnIndexOfJOINED)
          }
          // TYPE, STATUS, STIME, FILEPATH, STAR, ISTEMP, VISIBILITY, REVISION and MODIFIED are
          // read as Long and narrowed to Int, so a value outside Int range wraps, for example
          // 2147483648 becomes -2147483648.
          val _tmpTYPE: Int?
          if (_stmt.isNull(_columnIndexOfTYPE)) {
            _tmpTYPE = null
          } else {
            _tmpTYPE = _stmt.getLong(_columnIndexOfTYPE).toInt()
          }
          val _tmpCTYPE: String?
          if (_stmt.isNull(_columnIndexOfCTYPE)) {
            _tmpCTYPE = null
          } else {
            _tmpCTYPE = _stmt.getText(_columnIndexOfCTYPE)
          }
          val _tmpSTATUS: Int?
          if (_stmt.isNull(_columnIndexOfSTATUS)) {
            _tmpSTATUS = null
          } else {
            _tmpSTATUS = _stmt.getLong(_columnIndexOfSTATUS).toInt()
          }
          val _tmpMETA: String?
          if (_stmt.isNull(_columnIndexOfMETA)) {
            _tmpMETA = null
          } else {
            _tmpMETA = _stmt.getText(_columnIndexOfMETA)
          }
          val _tmpRECEIVER: String?
          if (_stmt.isNull(_columnIndexOfRECEIVER)) {
            _tmpRECEIVER = null
          } else {
            _tmpRECEIVER = _stmt.getText(_columnIndexOfRECEIVER)
          }
          val _tmpSTIME: Int?
          if (_stmt.isNull(_columnIndexOfSTIME)) {
            _tmpSTIME = null
          } else {
            _tmpSTIME = _stmt.getLong(_columnIndexOfSTIME).toInt()
          }
          val _tmpFILEPATH: Int?
          if (_stmt.isNull(_columnIndexOfFILEPATH)) {
            _tmpFILEPATH = null
          } else {
            _tmpFILEPATH = _stmt.getLong(_columnIndexOfFILEPATH).toInt()
          }
          val _tmpSTAR: Int?
          if (_stmt.isNull(_columnIndexOfSTAR)) {
            _tmpSTAR = null
          } else {
            _tmpSTAR = _stmt.getLong(_columnIndexOfSTAR).toInt()
          }
          val _tmpISTEMP: Int?
          if (_stmt.isNull(_columnIndexOfISTEMP)) {
            _tmpISTEMP = null
          } else {
            _tmpISTEMP = _stmt.getLong(_columnIndexOfISTEMP).toInt()
          }
          val _tmpMSGUID: String?
          if (_stmt.isNull(_columnIndexOfMSGUID)) {
            _tmpMSGUID = null
          } else {
            _tmpMSGUID = _stmt.getText(_columnIndexOfMSGUID)
          }
          val _tmpVISIBILITY: Int?
          if (_stmt.isNull(_columnIndexOfVISIBILITY)) {
            _tmpVISIBILITY = null
          } else {
            _tmpVISIBILITY = _stmt.getLong(_columnIndexOfVISIBILITY).toInt()
          }
          val _tmpREVISION: Int?
          if (_stmt.isNull(_columnIndexOfREVISION)) {
            _tmpREVISION = null
          } else {
            _tmpREVISION = _stmt.getLong(_columnIndexOfREVISION).toInt()
          }
          val _tmpMODIFIED: Int?
          if (_stmt.isNull(_columnIndexOfMODIFIED)) {
            _tmpMODIFIED = null
          } else {
            _tmpMODIFIED = _stmt.getLong(_columnIndexOfMODIFIED).toInt()
          }
          val _tmpADDINFO: String?
          if (_stmt.isNull(_columnIndexOfADDINFO)) {
            _tmpADDINFO = null
          } else {
            _tmpADDINFO = _stmt.getText(_columnIndexOfADDINFO)
          }
          // Arguments are positional, so their order must match the StarsEntity constructor
          // exactly; swapping two neighbouring String? or Int? values would still compile but fill
          // the wrong fields.
          _item =
              StarsEntity(_tmpId,_tmpCHATID,_tmpZUID,_tmpDNAME,_tmpTITLE,_tmpMESSAGE,_tmpMSGID,_tmpJOINED,_tmpTYPE,_tmpCTYPE,_tmpSTATUS,_tmpMETA,_tmpRECEIVER,_tmpSTIME,_tmpFILEPATH,_tmpSTAR,_tmpISTEMP,_tmpMSGUID,_tmpVISIBILITY,_tmpREVISION,_tmpMODIFIED,_tmpADDINFO)
          _result.add(_item)
        }
        // The list returned from the lambda becomes the suspend call's result.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because none of the twenty-two columns needs a type converter; each maps straight to
     * Int or String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
