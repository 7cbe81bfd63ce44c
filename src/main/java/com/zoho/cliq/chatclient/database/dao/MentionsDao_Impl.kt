package com.zoho.cliq.chatclient.database.dao

import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery.Companion.copyFrom
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery

import com.zoho.cliq.chatclient.database.entities.MentionsEntity

import javax.annotation.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class MentionsDao_Impl(
  private val `__db`: RoomDatabase,
) : MentionsDao {
  override suspend fun getAllMentions(): List<MentionsEntity> {
    val _sql: String = "SELECT * FROM Mentions"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfCHATID: Int = getColumnIndexOrThrow(_stmt, "CHATID")
        val _columnIndexOfZUID: Int = getColumnIndexOrThrow(_stmt, "ZUID")
        val _columnIndexOfDNAME: Int = getColumnIndexOrThrow(_stmt, "DNAME")
        val _columnIndexOfTITLE: Int = getColumnIndexOrThrow(_stmt, "TITLE")
        val _columnIndexOfMESSAGE: Int = getColumnIndexOrThrow(_stmt, "MESSAGE")
        val _columnIndexOfMSGID: Int = getColumnIndexOrThrow(_stmt, "MSGID")
        val _columnIndexOfMENTIONEDID: Int = getColumnIndexOrThrow(_stmt, "MENTIONEDID")
        val _columnIndexOfMENTIONON: Int = getColumnIndexOrThrow(_stmt, "MENTIONON")
        val _columnIndexOfJOINED: Int = getColumnIndexOrThrow(_stmt, "JOINED")
        val _columnIndexOfCHANNELS: Int = getColumnIndexOrThrow(_stmt, "CHANNELS")
        val _columnIndexOfTYPE: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfCTYPE: Int = getColumnIndexOrThrow(_stmt, "CTYPE")
        val _columnIndexOfSTATUS: Int = getColumnIndexOrThrow(_stmt, "STATUS")
        val _columnIndexOfMETA: Int = getColumnIndexOrThrow(_stmt, "META")
        val _columnIndexOfUNREAD: Int = getColumnIndexOrThrow(_stmt, "UNREAD")
        val _columnIndexOfMINE: Int = getColumnIndexOrThrow(_stmt, "MINE")
        val _columnIndexOfSTIME: Int = getColumnIndexOrThrow(_stmt, "STIME")
        val _columnIndexOfFILEPATH: Int = getColumnIndexOrThrow(_stmt, "FILEPATH")
        val _columnIndexOfISTEMP: Int = getColumnIndexOrThrow(_stmt, "ISTEMP")
        val _columnIndexOfMSGUID: Int = getColumnIndexOrThrow(_stmt, "MSGUID")
        val _columnIndexOfVISIBILITY: Int = getColumnIndexOrThrow(_stmt, "VISIBILITY")
        val _columnIndexOfREVISION: Int = getColumnIndexOrThrow(_stmt, "REVISION")
        val _columnIndexOfMODIFIED: Int = getColumnIndexOrThrow(_stmt, "MODIFIED")
        val _columnIndexOfADDINFO: Int = getColumnIndexOrThrow(_stmt, "ADDINFO")
        val _result: MutableList<MentionsEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MentionsEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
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
          val _tmpMENTIONEDID: String?
          if (_stmt.isNull(_columnIndexOfMENTIONEDID)) {
            _tmpMENTIONEDID = null
          } else {
            _tmpMENTIONEDID = _stmt.getText(_columnIndexOfMENTIONEDID)
          }
          val _tmpMENTIONON: Int?
          if (_stmt.isNull(_columnIndexOfMENTIONON)) {
            _tmpMENTIONON = null
          } else {
            _tmpMENTIONON = _stmt.getLong(_columnIndexOfMENTIONON).toInt()
          }
          val _tmpJOINED: String?
          if (_stmt.isNull(_columnIndexOfJOINED)) {
            _tmpJOINED = null
          } else {
            _tmpJOINED = _stmt.getText(_columnIndexOfJOINED)
          }
          val _tmpCHANNELS: String?
          if (_stmt.isNull(_columnIndexOfCHANNELS)) {
            _tmpCHANNELS = null
          } else {
            _tmpCHANNELS = _stmt.getText(_columnIndexOfCHANNELS)
          }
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
          val _tmpUNREAD: Int?
          if (_stmt.isNull(_columnIndexOfUNREAD)) {
            _tmpUNREAD = null
          } else {
            _tmpUNREAD = _stmt.getLong(_columnIndexOfUNREAD).toInt()
          }
          val _tmpMINE: Int?
          if (_stmt.isNull(_columnIndexOfMINE)) {
            _tmpMINE = null
          } else {
            _tmpMINE = _stmt.getLong(_columnIndexOfMINE).toInt()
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
          _item = MentionsEntity(_tmpId,_tmpCHATID,_tmpZUID,_tmpDNAME,_tmpTITLE,_tmpMESSAGE,_tmpMSGID,_tmpMENTIONEDID,_tmpMENTIONON,_tmpJOINED,_tmpCHANNELS,_tmpTYPE,_tmpCTYPE,_tmpSTATUS,_tmpMETA,_tmpUNREAD,_tmpMINE,_tmpSTIME,_tmpFILEPATH,_tmpISTEMP,_tmpMSGUID,_tmpVISIBILITY,_tmpREVISION,_tmpMODIFIED,_tmpADDINFO,)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override fun getMentions(query: SupportSQLiteQuery): List<MentionsEntity> {
    val _sql: RoomRawQuery = copyFrom(query).`toRoomRawQuery`()
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql.sql)
      try {
        _sql.getBindingFunction().invoke(_stmt)
        val _result: MutableList<MentionsEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MentionsEntity
          _item = __entityStatementConverter_comZohoCliqChatclientDatabaseEntitiesMentionsEntity(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  // Columns missing from a raw query's result map to 0 for the id and null otherwise.
  private fun __entityStatementConverter_comZohoCliqChatclientDatabaseEntitiesMentionsEntity(statement: SQLiteStatement): MentionsEntity {
    val _entity: MentionsEntity
    val _columnIndexOfId: Int = getColumnIndex(statement, "_id")
    val _columnIndexOfCHATID: Int = getColumnIndex(statement, "CHATID")
    val _columnIndexOfZUID: Int = getColumnIndex(statement, "ZUID")
    val _columnIndexOfDNAME: Int = getColumnIndex(statement, "DNAME")
    val _columnIndexOfTITLE: Int = getColumnIndex(statement, "TITLE")
    val _columnIndexOfMESSAGE: Int = getColumnIndex(statement, "MESSAGE")
    val _columnIndexOfMSGID: Int = getColumnIndex(statement, "MSGID")
    val _columnIndexOfMENTIONEDID: Int = getColumnIndex(statement, "MENTIONEDID")
    val _columnIndexOfMENTIONON: Int = getColumnIndex(statement, "MENTIONON")
    val _columnIndexOfJOINED: Int = getColumnIndex(statement, "JOINED")
    val _columnIndexOfCHANNELS: Int = getColumnIndex(statement, "CHANNELS")
    val _columnIndexOfTYPE: Int = getColumnIndex(statement, "TYPE")
    val _columnIndexOfCTYPE: Int = getColumnIndex(statement, "CTYPE")
    val _columnIndexOfSTATUS: Int = getColumnIndex(statement, "STATUS")
    val _columnIndexOfMETA: Int = getColumnIndex(statement, "META")
    val _columnIndexOfUNREAD: Int = getColumnIndex(statement, "UNREAD")
    val _columnIndexOfMINE: Int = getColumnIndex(statement, "MINE")
    val _columnIndexOfSTIME: Int = getColumnIndex(statement, "STIME")
    val _columnIndexOfFILEPATH: Int = getColumnIndex(statement, "FILEPATH")
    val _columnIndexOfISTEMP: Int = getColumnIndex(statement, "ISTEMP")
    val _columnIndexOfMSGUID: Int = getColumnIndex(statement, "MSGUID")
    val _columnIndexOfVISIBILITY: Int = getColumnIndex(statement, "VISIBILITY")
    val _columnIndexOfREVISION: Int = getColumnIndex(statement, "REVISION")
    val _columnIndexOfMODIFIED: Int = getColumnIndex(statement, "MODIFIED")
    val _columnIndexOfADDINFO: Int = getColumnIndex(statement, "ADDINFO")
    val _tmpId: Int
    if (_columnIndexOfId == -1) {
      _tmpId = 0
    } else {
      _tmpId = statement.getLong(_columnIndexOfId).toInt()
    }
    val _tmpCHATID: String?
    if (_columnIndexOfCHATID == -1) {
      _tmpCHATID = null
    } else {
      if (statement.isNull(_columnIndexOfCHATID)) {
        _tmpCHATID = null
      } else {
        _tmpCHATID = statement.getText(_columnIndexOfCHATID)
      }
    }
    val _tmpZUID: String?
    if (_columnIndexOfZUID == -1) {
      _tmpZUID = null
    } else {
      if (statement.isNull(_columnIndexOfZUID)) {
        _tmpZUID = null
      } else {
        _tmpZUID = statement.getText(_columnIndexOfZUID)
      }
    }
    val _tmpDNAME: String?
    if (_columnIndexOfDNAME == -1) {
      _tmpDNAME = null
    } else {
      if (statement.isNull(_columnIndexOfDNAME)) {
        _tmpDNAME = null
      } else {
        _tmpDNAME = statement.getText(_columnIndexOfDNAME)
      }
    }
    val _tmpTITLE: String?
    if (_columnIndexOfTITLE == -1) {
      _tmpTITLE = null
    } else {
      if (statement.isNull(_columnIndexOfTITLE)) {
        _tmpTITLE = null
      } else {
        _tmpTITLE = statement.getText(_columnIndexOfTITLE)
      }
    }
    val _tmpMESSAGE: String?
    if (_columnIndexOfMESSAGE == -1) {
      _tmpMESSAGE = null
    } else {
      if (statement.isNull(_columnIndexOfMESSAGE)) {
        _tmpMESSAGE = null
      } else {
        _tmpMESSAGE = statement.getText(_columnIndexOfMESSAGE)
      }
    }
    val _tmpMSGID: String?
    if (_columnIndexOfMSGID == -1) {
      _tmpMSGID = null
    } else {
      if (statement.isNull(_columnIndexOfMSGID)) {
        _tmpMSGID = null
      } else {
        _tmpMSGID = statement.getText(_columnIndexOfMSGID)
      }
    }
    val _tmpMENTIONEDID: String?
    if (_columnIndexOfMENTIONEDID == -1) {
      _tmpMENTIONEDID = null
    } else {
      if (statement.isNull(_columnIndexOfMENTIONEDID)) {
        _tmpMENTIONEDID = null
      } else {
        _tmpMENTIONEDID = statement.getText(_columnIndexOfMENTIONEDID)
      }
    }
    val _tmpMENTIONON: Int?
    if (_columnIndexOfMENTIONON == -1) {
      _tmpMENTIONON = null
    } else {
      if (statement.isNull(_columnIndexOfMENTIONON)) {
        _tmpMENTIONON = null
      } else {
        _tmpMENTIONON = statement.getLong(_columnIndexOfMENTIONON).toInt()
      }
    }
    val _tmpJOINED: String?
    if (_columnIndexOfJOINED == -1) {
      _tmpJOINED = null
    } else {
      if (statement.isNull(_columnIndexOfJOINED)) {
        _tmpJOINED = null
      } else {
        _tmpJOINED = statement.getText(_columnIndexOfJOINED)
      }
    }
    val _tmpCHANNELS: String?
    if (_columnIndexOfCHANNELS == -1) {
      _tmpCHANNELS = null
    } else {
      if (statement.isNull(_columnIndexOfCHANNELS)) {
        _tmpCHANNELS = null
      } else {
        _tmpCHANNELS = statement.getText(_columnIndexOfCHANNELS)
      }
    }
    val _tmpTYPE: Int?
    if (_columnIndexOfTYPE == -1) {
      _tmpTYPE = null
    } else {
      if (statement.isNull(_columnIndexOfTYPE)) {
        _tmpTYPE = null
      } else {
        _tmpTYPE = statement.getLong(_columnIndexOfTYPE).toInt()
      }
    }
    val _tmpCTYPE: String?
    if (_columnIndexOfCTYPE == -1) {
      _tmpCTYPE = null
    } else {
      if (statement.isNull(_columnIndexOfCTYPE)) {
        _tmpCTYPE = null
      } else {
        _tmpCTYPE = statement.getText(_columnIndexOfCTYPE)
      }
    }
    val _tmpSTATUS: Int?
    if (_columnIndexOfSTATUS == -1) {
      _tmpSTATUS = null
    } else {
      if (statement.isNull(_columnIndexOfSTATUS)) {
        _tmpSTATUS = null
      } else {
        _tmpSTATUS = statement.getLong(_columnIndexOfSTATUS).toInt()
      }
    }
    val _tmpMETA: String?
    if (_columnIndexOfMETA == -1) {
      _tmpMETA = null
    } else {
      if (statement.isNull(_columnIndexOfMETA)) {
        _tmpMETA = null
      } else {
        _tmpMETA = statement.getText(_columnIndexOfMETA)
      }
    }
    val _tmpUNREAD: Int?
    if (_columnIndexOfUNREAD == -1) {
      _tmpUNREAD = null
    } else {
      if (statement.isNull(_columnIndexOfUNREAD)) {
        _tmpUNREAD = null
      } else {
        _tmpUNREAD = statement.getLong(_columnIndexOfUNREAD).toInt()
      }
    }
    val _tmpMINE: Int?
    if (_columnIndexOfMINE == -1) {
      _tmpMINE = null
    } else {
      if (statement.isNull(_columnIndexOfMINE)) {
        _tmpMINE = null
      } else {
        _tmpMINE = statement.getLong(_columnIndexOfMINE).toInt()
      }
    }
    val _tmpSTIME: Int?
    if (_columnIndexOfSTIME == -1) {
      _tmpSTIME = null
    } else {
      if (statement.isNull(_columnIndexOfSTIME)) {
        _tmpSTIME = null
      } else {
        _tmpSTIME = statement.getLong(_columnIndexOfSTIME).toInt()
      }
    }
    val _tmpFILEPATH: Int?
    if (_columnIndexOfFILEPATH == -1) {
      _tmpFILEPATH = null
    } else {
      if (statement.isNull(_columnIndexOfFILEPATH)) {
        _tmpFILEPATH = null
      } else {
        _tmpFILEPATH = statement.getLong(_columnIndexOfFILEPATH).toInt()
      }
    }
    val _tmpISTEMP: Int?
    if (_columnIndexOfISTEMP == -1) {
      _tmpISTEMP = null
    } else {
      if (statement.isNull(_columnIndexOfISTEMP)) {
        _tmpISTEMP = null
      } else {
        _tmpISTEMP = statement.getLong(_columnIndexOfISTEMP).toInt()
      }
    }
    val _tmpMSGUID: String?
    if (_columnIndexOfMSGUID == -1) {
      _tmpMSGUID = null
    } else {
      if (statement.isNull(_columnIndexOfMSGUID)) {
        _tmpMSGUID = null
      } else {
        _tmpMSGUID = statement.getText(_columnIndexOfMSGUID)
      }
    }
    val _tmpVISIBILITY: Int?
    if (_columnIndexOfVISIBILITY == -1) {
      _tmpVISIBILITY = null
    } else {
      if (statement.isNull(_columnIndexOfVISIBILITY)) {
        _tmpVISIBILITY = null
      } else {
        _tmpVISIBILITY = statement.getLong(_columnIndexOfVISIBILITY).toInt()
      }
    }
    val _tmpREVISION: Int?
    if (_columnIndexOfREVISION == -1) {
      _tmpREVISION = null
    } else {
      if (statement.isNull(_columnIndexOfREVISION)) {
        _tmpREVISION = null
      } else {
        _tmpREVISION = statement.getLong(_columnIndexOfREVISION).toInt()
      }
    }
    val _tmpMODIFIED: Int?
    if (_columnIndexOfMODIFIED == -1) {
      _tmpMODIFIED = null
    } else {
      if (statement.isNull(_columnIndexOfMODIFIED)) {
        _tmpMODIFIED = null
      } else {
        _tmpMODIFIED = statement.getLong(_columnIndexOfMODIFIED).toInt()
      }
    }
    val _tmpADDINFO: String?
    if (_columnIndexOfADDINFO == -1) {
      _tmpADDINFO = null
    } else {
      if (statement.isNull(_columnIndexOfADDINFO)) {
        _tmpADDINFO = null
      } else {
        _tmpADDINFO = statement.getText(_columnIndexOfADDINFO)
      }
    }
    _entity = MentionsEntity(_tmpId,_tmpCHATID,_tmpZUID,_tmpDNAME,_tmpTITLE,_tmpMESSAGE,_tmpMSGID,_tmpMENTIONEDID,_tmpMENTIONON,_tmpJOINED,_tmpCHANNELS,_tmpTYPE,_tmpCTYPE,_tmpSTATUS,_tmpMETA,_tmpUNREAD,_tmpMINE,_tmpSTIME,_tmpFILEPATH,_tmpISTEMP,_tmpMSGUID,_tmpVISIBILITY,_tmpREVISION,_tmpMODIFIED,_tmpADDINFO,)
    return _entity
  }

  public companion object {
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
