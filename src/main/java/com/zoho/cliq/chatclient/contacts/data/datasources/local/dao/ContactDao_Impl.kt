package com.zoho.cliq.chatclient.contacts.data.datasources.local.dao

import android.content.ContentValues
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQuery
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.ContactNameEntity
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.ContactsBasicEntity
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.ContactsEntity
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserNameConfig
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserStatusEntity
import javax.`annotation`.processing.Generated
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class ContactDao_Impl(
  __db: RoomDatabase,
) : ContactDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfContactsEntity: EntityInsertAdapter<ContactsEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfContactsEntity = ContactsEntityInsertAdapter()
  }

  public override suspend fun insertContact(contact: ContactsEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfContactsEntity.insertAndReturnId(_connection, contact)
    _result
  }

  public override suspend fun insertContacts(entities: List<ContactsEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfContactsEntity.insert(_connection, entities)
  }

  public override suspend fun updateContacts(db: SupportSQLiteDatabase, cvs: List<ContentValues>): Unit = performInTransactionSuspending(__db) {
    super@ContactDao_Impl.updateContacts(db, cvs)
  }

  public override suspend fun updateOrInsertContactsPresence(db: SupportSQLiteDatabase, contentValues: List<ContentValues>): Unit = performInTransactionSuspending(__db) {
    super@ContactDao_Impl.updateOrInsertContactsPresence(db, contentValues)
  }

  public override suspend fun upsertContactPresence(
    db: SupportSQLiteDatabase,
    contentValues: List<ContentValues>,
    dNameMap: Map<String, String>,
  ): Unit = performInTransactionSuspending(__db) {
    super@ContactDao_Impl.upsertContactPresence(db, contentValues, dNameMap)
  }

  public override suspend fun updateStatusChange(cv: ContentValues): Unit = performInTransactionSuspending(__db) {
    super@ContactDao_Impl.updateStatusChange(cv)
  }

  public override suspend fun updateNameAsDNameAccordingToConfig(ownZuid: String, userNameConfig: UserNameConfig): Pair<Boolean, Int> = performInTransactionSuspending(__db) {
    super@ContactDao_Impl.updateNameAsDNameAccordingToConfig(ownZuid, userNameConfig)
  }

  public override suspend fun updateUserNames(entities: List<ContactNameEntity>): Unit = performInTransactionSuspending(__db) {
    super@ContactDao_Impl.updateUserNames(entities)
  }

  public override suspend fun upsertContactDetailsFromJoinChat(db: SupportSQLiteDatabase, cv: ContentValues): Unit = performInTransactionSuspending(__db) {
    super@ContactDao_Impl.upsertContactDetailsFromJoinChat(db, cv)
  }

  public override suspend fun getAllContacts(): List<ContactsEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM zohocontacts_v2"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
      val _columnIndexOfZUID: Int = getColumnIndexOrThrow(_stmt, "ZUID")
      val _columnIndexOfZOID: Int = getColumnIndexOrThrow(_stmt, "ZOID")
      val _columnIndexOfDNAME: Int = getColumnIndexOrThrow(_stmt, "DNAME")
      val _columnIndexOfSCODE: Int = getColumnIndexOrThrow(_stmt, "SCODE")
      val _columnIndexOfSTYPE: Int = getColumnIndexOrThrow(_stmt, "STYPE")
      val _columnIndexOfUC: Int = getColumnIndexOrThrow(_stmt, "UC")
      val _columnIndexOfMARKFORDEL: Int = getColumnIndexOrThrow(_stmt, "MARKFORDEL")
      val _columnIndexOfSMSG: Int = getColumnIndexOrThrow(_stmt, "SMSG")
      val _columnIndexOfEMAIL: Int = getColumnIndexOrThrow(_stmt, "EMAIL")
      val _columnIndexOfPROTOCOL: Int = getColumnIndexOrThrow(_stmt, "PROTOCOL")
      val _columnIndexOfCHECKSUM: Int = getColumnIndexOrThrow(_stmt, "CHECKSUM")
      val _columnIndexOfPHOTOURL: Int = getColumnIndexOrThrow(_stmt, "PHOTOURL")
      val _columnIndexOfCHATCOUNT: Int = getColumnIndexOrThrow(_stmt, "CHATCOUNT")
      val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
      val _columnIndexOfEXTRAS: Int = getColumnIndexOrThrow(_stmt, "EXTRAS")
      val _columnIndexOfSTATUS: Int = getColumnIndexOrThrow(_stmt, "STATUS")
      val _columnIndexOfLASTSEENTIME: Int = getColumnIndexOrThrow(_stmt, "LAST_SEEN_TIME")
      val _columnIndexOfPRESENCEKEY: Int = getColumnIndexOrThrow(_stmt, "PRESENCE_KEY")
      val _columnIndexOfDISPLAYNAMEFROMWMS: Int = getColumnIndexOrThrow(_stmt, "DISPLAY_NAME_FROM_WMS")
      val _columnIndexOfFIRSTNAMEFROMWMS: Int = getColumnIndexOrThrow(_stmt, "FIRST_NAME_FROM_WMS")
      val _columnIndexOfLASTNAMEFROMWMS: Int = getColumnIndexOrThrow(_stmt, "LAST_NAME_FROM_WMS")
      val _columnIndexOfFIRSTNAME: Int = getColumnIndexOrThrow(_stmt, "FIRST_NAME")
      val _columnIndexOfLASTNAME: Int = getColumnIndexOrThrow(_stmt, "LAST_NAME")
      val _columnIndexOfFULLNAME: Int = getColumnIndexOrThrow(_stmt, "FULL_NAME")
      val _columnIndexOfNICKNAME: Int = getColumnIndexOrThrow(_stmt, "NICK_NAME")
      val _columnIndexOfNAMECONFIGMODIFIEDFLAG: Int = getColumnIndexOrThrow(_stmt, "NAME_CONFIG_MODIFIED_FLAG")
      val _result: MutableList<ContactsEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: ContactsEntity
        val _tmpId: Int
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpZuid: String
        _tmpZuid = _stmt.getText(_columnIndexOfZUID)
        val _tmpZoid: String?
        if (_stmt.isNull(_columnIndexOfZOID)) {
          _tmpZoid = null
        } else {
          _tmpZoid = _stmt.getText(_columnIndexOfZOID)
        }
        val _tmpDname: String?
        if (_stmt.isNull(_columnIndexOfDNAME)) {
          _tmpDname = null
        } else {
          _tmpDname = _stmt.getText(_columnIndexOfDNAME)
        }
        val _tmpUserStatus: Int?
        if (_stmt.isNull(_columnIndexOfSCODE)) {
          _tmpUserStatus = null
        } else {
          _tmpUserStatus = _stmt.getLong(_columnIndexOfSCODE).toInt()
        }
        val _tmpIsUserStatusSet: Int?
        if (_stmt.isNull(_columnIndexOfSTYPE)) {
          _tmpIsUserStatusSet = null
        } else {
          _tmpIsUserStatusSet = _stmt.getLong(_columnIndexOfSTYPE).toInt()
        }
        val _tmpUsageCount: Int?
        if (_stmt.isNull(_columnIndexOfUC)) {
          _tmpUsageCount = null
        } else {
          _tmpUsageCount = _stmt.getLong(_columnIndexOfUC).toInt()
        }
        val _tmpMarkForDelete: Int?
        if (_stmt.isNull(_columnIndexOfMARKFORDEL)) {
          _tmpMarkForDelete = null
        } else {
          _tmpMarkForDelete = _stmt.getLong(_columnIndexOfMARKFORDEL).toInt()
        }
        val _tmpStatusMsg: String?
        if (_stmt.isNull(_columnIndexOfSMSG)) {
          _tmpStatusMsg = null
        } else {
          _tmpStatusMsg = _stmt.getText(_columnIndexOfSMSG)
        }
        val _tmpEmail: String?
        if (_stmt.isNull(_columnIndexOfEMAIL)) {
          _tmpEmail = null
        } else {
          _tmpEmail = _stmt.getText(_columnIndexOfEMAIL)
        }
        val _tmpProtocol: String?
        if (_stmt.isNull(_columnIndexOfPROTOCOL)) {
          _tmpProtocol = null
        } else {
          _tmpProtocol = _stmt.getText(_columnIndexOfPROTOCOL)
        }
        val _tmpCheckSum: Long?
        if (_stmt.isNull(_columnIndexOfCHECKSUM)) {
          _tmpCheckSum = null
        } else {
          _tmpCheckSum = _stmt.getLong(_columnIndexOfCHECKSUM)
        }
        val _tmpPhotoUrl: String?
        if (_stmt.isNull(_columnIndexOfPHOTOURL)) {
          _tmpPhotoUrl = null
        } else {
          _tmpPhotoUrl = _stmt.getText(_columnIndexOfPHOTOURL)
        }
        val _tmpChatCount: Int?
        if (_stmt.isNull(_columnIndexOfCHATCOUNT)) {
          _tmpChatCount = null
        } else {
          _tmpChatCount = _stmt.getLong(_columnIndexOfCHATCOUNT).toInt()
        }
        val _tmpPriority: Int?
        if (_stmt.isNull(_columnIndexOfPriority)) {
          _tmpPriority = null
        } else {
          _tmpPriority = _stmt.getLong(_columnIndexOfPriority).toInt()
        }
        val _tmpExtras: String?
        if (_stmt.isNull(_columnIndexOfEXTRAS)) {
          _tmpExtras = null
        } else {
          _tmpExtras = _stmt.getText(_columnIndexOfEXTRAS)
        }
        val _tmpStatus: Int?
        if (_stmt.isNull(_columnIndexOfSTATUS)) {
          _tmpStatus = null
        } else {
          _tmpStatus = _stmt.getLong(_columnIndexOfSTATUS).toInt()
        }
        val _tmpLastSeenTime: String?
        if (_stmt.isNull(_columnIndexOfLASTSEENTIME)) {
          _tmpLastSeenTime = null
        } else {
          _tmpLastSeenTime = _stmt.getText(_columnIndexOfLASTSEENTIME)
        }
        val _tmpPresenceKey: String?
        if (_stmt.isNull(_columnIndexOfPRESENCEKEY)) {
          _tmpPresenceKey = null
        } else {
          _tmpPresenceKey = _stmt.getText(_columnIndexOfPRESENCEKEY)
        }
        val _tmpDisplayNameFromWMS: String?
        if (_stmt.isNull(_columnIndexOfDISPLAYNAMEFROMWMS)) {
          _tmpDisplayNameFromWMS = null
        } else {
          _tmpDisplayNameFromWMS = _stmt.getText(_columnIndexOfDISPLAYNAMEFROMWMS)
        }
        val _tmpFirstNameFromWMS: String?
        if (_stmt.isNull(_columnIndexOfFIRSTNAMEFROMWMS)) {
          _tmpFirstNameFromWMS = null
        } else {
          _tmpFirstNameFromWMS = _stmt.getText(_columnIndexOfFIRSTNAMEFROMWMS)
        }
        val _tmpLastNameFromWMS: String?
        if (_stmt.isNull(_columnIndexOfLASTNAMEFROMWMS)) {
          _tmpLastNameFromWMS = null
        } else {
          _tmpLastNameFromWMS = _stmt.getText(_columnIndexOfLASTNAMEFROMWMS)
        }
        val _tmpFirstName: String?
        if (_stmt.isNull(_columnIndexOfFIRSTNAME)) {
          _tmpFirstName = null
        } else {
          _tmpFirstName = _stmt.getText(_columnIndexOfFIRSTNAME)
        }
        val _tmpLastName: String?
        if (_stmt.isNull(_columnIndexOfLASTNAME)) {
          _tmpLastName = null
        } else {
          _tmpLastName = _stmt.getText(_columnIndexOfLASTNAME)
        }
        val _tmpFullName: String?
        if (_stmt.isNull(_columnIndexOfFULLNAME)) {
          _tmpFullName = null
        } else {
          _tmpFullName = _stmt.getText(_columnIndexOfFULLNAME)
        }
        val _tmpNickName: String?
        if (_stmt.isNull(_columnIndexOfNICKNAME)) {
          _tmpNickName = null
        } else {
          _tmpNickName = _stmt.getText(_columnIndexOfNICKNAME)
        }
        val _tmpNameConfigModifiedFlag: Int?
        if (_stmt.isNull(_columnIndexOfNAMECONFIGMODIFIEDFLAG)) {
          _tmpNameConfigModifiedFlag = null
        } else {
          _tmpNameConfigModifiedFlag = _stmt.getLong(_columnIndexOfNAMECONFIGMODIFIEDFLAG).toInt()
        }
        _item =
            ContactsEntity(_tmpId,_tmpZuid,_tmpZoid,_tmpDname,_tmpUserStatus,_tmpIsUserStatusSet,_tmpUsageCount,_tmpMarkForDelete,_tmpStatusMsg,_tmpEmail,_tmpProtocol,_tmpCheckSum,_tmpPhotoUrl,_tmpChatCount,_tmpPriority,_tmpExtras,_tmpStatus,_tmpLastSeenTime,_tmpPresenceKey,_tmpDisplayNameFromWMS,_tmpFirstNameFromWMS,_tmpLastNameFromWMS,_tmpFirstName,_tmpLastName,_tmpFullName,_tmpNickName,_tmpNameConfigModifiedFlag)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getContact(zuid: String): ContactsEntity? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * from zohocontacts_v2 WHERE ZUID = ? LIMIT 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, zuid)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
      val _columnIndexOfZUID: Int = getColumnIndexOrThrow(_stmt, "ZUID")
      val _columnIndexOfZOID: Int = getColumnIndexOrThrow(_stmt, "ZOID")
      val _columnIndexOfDNAME: Int = getColumnIndexOrThrow(_stmt, "DNAME")
      val _columnIndexOfSCODE: Int = getColumnIndexOrThrow(_stmt, "SCODE")
      val _columnIndexOfSTYPE: Int = getColumnIndexOrThrow(_stmt, "STYPE")
      val _columnIndexOfUC: Int = getColumnIndexOrThrow(_stmt, "UC")
      val _columnIndexOfMARKFORDEL: Int = getColumnIndexOrThrow(_stmt, "MARKFORDEL")
      val _columnIndexOfSMSG: Int = getColumnIndexOrThrow(_stmt, "SMSG")
      val _columnIndexOfEMAIL: Int = getColumnIndexOrThrow(_stmt, "EMAIL")
      val _columnIndexOfPROTOCOL: Int = getColumnIndexOrThrow(_stmt, "PROTOCOL")
      val _columnIndexOfCHECKSUM: Int = getColumnIndexOrThrow(_stmt, "CHECKSUM")
      val _columnIndexOfPHOTOURL: Int = getColumnIndexOrThrow(_stmt, "PHOTOURL")
      val _columnIndexOfCHATCOUNT: Int = getColumnIndexOrThrow(_stmt, "CHATCOUNT")
      val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
      val _columnIndexOfEXTRAS: Int = getColumnIndexOrThrow(_stmt, "EXTRAS")
      val _columnIndexOfSTATUS: Int = getColumnIndexOrThrow(_stmt, "STATUS")
      val _columnIndexOfLASTSEENTIME: Int = getColumnIndexOrThrow(_stmt, "LAST_SEEN_TIME")
      val _columnIndexOfPRESENCEKEY: Int = getColumnIndexOrThrow(_stmt, "PRESENCE_KEY")
      val _columnIndexOfDISPLAYNAMEFROMWMS: Int = getColumnIndexOrThrow(_stmt, "DISPLAY_NAME_FROM_WMS")
      val _columnIndexOfFIRSTNAMEFROMWMS: Int = getColumnIndexOrThrow(_stmt, "FIRST_NAME_FROM_WMS")
      val _columnIndexOfLASTNAMEFROMWMS: Int = getColumnIndexOrThrow(_stmt, "LAST_NAME_FROM_WMS")
      val _columnIndexOfFIRSTNAME: Int = getColumnIndexOrThrow(_stmt, "FIRST_NAME")
      val _columnIndexOfLASTNAME: Int = getColumnIndexOrThrow(_stmt, "LAST_NAME")
      val _columnIndexOfFULLNAME: Int = getColumnIndexOrThrow(_stmt, "FULL_NAME")
      val _columnIndexOfNICKNAME: Int = getColumnIndexOrThrow(_stmt, "NICK_NAME")
      val _columnIndexOfNAMECONFIGMODIFIEDFLAG: Int = getColumnIndexOrThrow(_stmt, "NAME_CONFIG_MODIFIED_FLAG")
      val _result: ContactsEntity?
      if (_stmt.step()) {
        val _tmpId: Int
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpZuid: String
        _tmpZuid = _stmt.getText(_columnIndexOfZUID)
        val _tmpZoid: String?
        if (_stmt.isNull(_columnIndexOfZOID)) {
          _tmpZoid = null
        } else {
          _tmpZoid = _stmt.getText(_columnIndexOfZOID)
        }
        val _tmpDname: String?
        if (_stmt.isNull(_columnIndexOfDNAME)) {
          _tmpDname = null
        } else {
          _tmpDname = _stmt.getText(_columnIndexOfDNAME)
        }
        val _tmpUserStatus: Int?
        if (_stmt.isNull(_columnIndexOfSCODE)) {
          _tmpUserStatus = null
        } else {
          _tmpUserStatus = _stmt.getLong(_columnIndexOfSCODE).toInt()
        }
        val _tmpIsUserStatusSet: Int?
        if (_stmt.isNull(_columnIndexOfSTYPE)) {
          _tmpIsUserStatusSet = null
        } else {
          _tmpIsUserStatusSet = _stmt.getLong(_columnIndexOfSTYPE).toInt()
        }
        val _tmpUsageCount: Int?
        if (_stmt.isNull(_columnIndexOfUC)) {
          _tmpUsageCount = null
        } else {
          _tmpUsageCount = _stmt.getLong(_columnIndexOfUC).toInt()
        }
        val _tmpMarkForDelete: Int?
        if (_stmt.isNull(_columnIndexOfMARKFORDEL)) {
          _tmpMarkForDelete = null
        } else {
          _tmpMarkForDelete = _stmt.getLong(_columnIndexOfMARKFORDEL).toInt()
        }
        val _tmpStatusMsg: String?
        if (_stmt.isNull(_columnIndexOfSMSG)) {
          _tmpStatusMsg = null
        } else {
          _tmpStatusMsg = _stmt.getText(_columnIndexOfSMSG)
        }
        val _tmpEmail: String?
        if (_stmt.isNull(_columnIndexOfEMAIL)) {
          _tmpEmail = null
        } else {
          _tmpEmail = _stmt.getText(_columnIndexOfEMAIL)
        }
        val _tmpProtocol: String?
        if (_stmt.isNull(_columnIndexOfPROTOCOL)) {
          _tmpProtocol = null
        } else {
          _tmpProtocol = _stmt.getText(_columnIndexOfPROTOCOL)
        }
        val _tmpCheckSum: Long?
        if (_stmt.isNull(_columnIndexOfCHECKSUM)) {
          _tmpCheckSum = null
        } else {
          _tmpCheckSum = _stmt.getLong(_columnIndexOfCHECKSUM)
        }
        val _tmpPhotoUrl: String?
        if (_stmt.isNull(_columnIndexOfPHOTOURL)) {
          _tmpPhotoUrl = null
        } else {
          _tmpPhotoUrl = _stmt.getText(_columnIndexOfPHOTOURL)
        }
        val _tmpChatCount: Int?
        if (_stmt.isNull(_columnIndexOfCHATCOUNT)) {
          _tmpChatCount = null
        } else {
          _tmpChatCount = _stmt.getLong(_columnIndexOfCHATCOUNT).toInt()
        }
        val _tmpPriority: Int?
        if (_stmt.isNull(_columnIndexOfPriority)) {
          _tmpPriority = null
        } else {
          _tmpPriority = _stmt.getLong(_columnIndexOfPriority).toInt()
        }
        val _tmpExtras: String?
        if (_stmt.isNull(_columnIndexOfEXTRAS)) {
          _tmpExtras = null
        } else {
          _tmpExtras = _stmt.getText(_columnIndexOfEXTRAS)
        }
        val _tmpStatus: Int?
        if (_stmt.isNull(_columnIndexOfSTATUS)) {
          _tmpStatus = null
        } else {
          _tmpStatus = _stmt.getLong(_columnIndexOfSTATUS).toInt()
        }
        val _tmpLastSeenTime: String?
        if (_stmt.isNull(_columnIndexOfLASTSEENTIME)) {
          _tmpLastSeenTime = null
        } else {
          _tmpLastSeenTime = _stmt.getText(_columnIndexOfLASTSEENTIME)
        }
        val _tmpPresenceKey: String?
        if (_stmt.isNull(_columnIndexOfPRESENCEKEY)) {
          _tmpPresenceKey = null
        } else {
          _tmpPresenceKey = _stmt.getText(_columnIndexOfPRESENCEKEY)
        }
        val _tmpDisplayNameFromWMS: String?
        if (_stmt.isNull(_columnIndexOfDISPLAYNAMEFROMWMS)) {
          _tmpDisplayNameFromWMS = null
        } else {
          _tmpDisplayNameFromWMS = _stmt.getText(_columnIndexOfDISPLAYNAMEFROMWMS)
        }
        val _tmpFirstNameFromWMS: String?
        if (_stmt.isNull(_columnIndexOfFIRSTNAMEFROMWMS)) {
          _tmpFirstNameFromWMS = null
        } else {
          _tmpFirstNameFromWMS = _stmt.getText(_columnIndexOfFIRSTNAMEFROMWMS)
        }
        val _tmpLastNameFromWMS: String?
        if (_stmt.isNull(_columnIndexOfLASTNAMEFROMWMS)) {
          _tmpLastNameFromWMS = null
        } else {
          _tmpLastNameFromWMS = _stmt.getText(_columnIndexOfLASTNAMEFROMWMS)
        }
        val _tmpFirstName: String?
        if (_stmt.isNull(_columnIndexOfFIRSTNAME)) {
          _tmpFirstName = null
        } else {
          _tmpFirstName = _stmt.getText(_columnIndexOfFIRSTNAME)
        }
        val _tmpLastName: String?
        if (_stmt.isNull(_columnIndexOfLASTNAME)) {
          _tmpLastName = null
        } else {
          _tmpLastName = _stmt.getText(_columnIndexOfLASTNAME)
        }
        val _tmpFullName: String?
        if (_stmt.isNull(_columnIndexOfFULLNAME)) {
          _tmpFullName = null
        } else {
          _tmpFullName = _stmt.getText(_columnIndexOfFULLNAME)
        }
        val _tmpNickName: String?
        if (_stmt.isNull(_columnIndexOfNICKNAME)) {
          _tmpNickName = null
        } else {
          _tmpNickName = _stmt.getText(_columnIndexOfNICKNAME)
        }
        val _tmpNameConfigModifiedFlag: Int?
        if (_stmt.isNull(_columnIndexOfNAMECONFIGMODIFIEDFLAG)) {
          _tmpNameConfigModifiedFlag = null
        } else {
          _tmpNameConfigModifiedFlag = _stmt.getLong(_columnIndexOfNAMECONFIGMODIFIEDFLAG).toInt()
        }
        _result =
            ContactsEntity(_tmpId,_tmpZuid,_tmpZoid,_tmpDname,_tmpUserStatus,_tmpIsUserStatusSet,_tmpUsageCount,_tmpMarkForDelete,_tmpStatusMsg,_tmpEmail,_tmpProtocol,_tmpCheckSum,_tmpPhotoUrl,_tmpChatCount,_tmpPriority,_tmpExtras,_tmpStatus,_tmpLastSeenTime,_tmpPresenceKey,_tmpDisplayNameFromWMS,_tmpFirstNameFromWMS,_tmpLastNameFromWMS,_tmpFirstName,_tmpLastName,_tmpFullName,_tmpNickName,_tmpNameConfigModifiedFlag)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getEmailNullZuids(zuids: List<String>): List<String> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT zuid from zohocontacts_v2 WHERE ZUID in (")
    val _inputSize: Int = zuids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND (EMAIL IS NULL OR EMAIL LIKE '')")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in zuids) {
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
        _stmt.close()
      }
    }
  }

  public override suspend fun getContactsBasicEntities(zuids: List<String>): List<ContactsBasicEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT ZUID, ZOID, DNAME, DISPLAY_NAME_FROM_WMS, FIRST_NAME_FROM_WMS, LAST_NAME_FROM_WMS, FIRST_NAME, LAST_NAME, FULL_NAME, NICK_NAME, SCODE, STYPE, UC FROM zohocontacts_v2 WHERE ZUID IN (")
    val _inputSize: Int = zuids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in zuids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _result: MutableList<ContactsBasicEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: ContactsBasicEntity
          val _tmpZuid: String
          _tmpZuid = _stmt.getText(0)
          val _tmpZoid: String?
          if (_stmt.isNull(1)) {
            _tmpZoid = null
          } else {
            _tmpZoid = _stmt.getText(1)
          }
          val _tmpDname: String?
          if (_stmt.isNull(2)) {
            _tmpDname = null
          } else {
            _tmpDname = _stmt.getText(2)
          }
          val _tmpDisplayNameFromWMS: String?
          if (_stmt.isNull(3)) {
            _tmpDisplayNameFromWMS = null
          } else {
            _tmpDisplayNameFromWMS = _stmt.getText(3)
          }
          val _tmpFirstNameFromWMS: String?
          if (_stmt.isNull(4)) {
            _tmpFirstNameFromWMS = null
          } else {
            _tmpFirstNameFromWMS = _stmt.getText(4)
          }
          val _tmpLastNameFromWMS: String?
          if (_stmt.isNull(5)) {
            _tmpLastNameFromWMS = null
          } else {
            _tmpLastNameFromWMS = _stmt.getText(5)
          }
          val _tmpFirstName: String?
          if (_stmt.isNull(6)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(6)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(7)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(7)
          }
          val _tmpFullName: String?
          if (_stmt.isNull(8)) {
            _tmpFullName = null
          } else {
            _tmpFullName = _stmt.getText(8)
          }
          val _tmpNickName: String?
          if (_stmt.isNull(9)) {
            _tmpNickName = null
          } else {
            _tmpNickName = _stmt.getText(9)
          }
          val _tmpSCODE: Int?
          if (_stmt.isNull(10)) {
            _tmpSCODE = null
          } else {
            _tmpSCODE = _stmt.getLong(10).toInt()
          }
          val _tmpSTYPE: Int?
          if (_stmt.isNull(11)) {
            _tmpSTYPE = null
          } else {
            _tmpSTYPE = _stmt.getLong(11).toInt()
          }
          _item_1 =
              ContactsBasicEntity(_tmpZuid,_tmpZoid,_tmpDname,_tmpSCODE,_tmpSTYPE,_tmpFirstName,_tmpLastName,_tmpDisplayNameFromWMS,_tmpFirstNameFromWMS,_tmpLastNameFromWMS,_tmpFullName,_tmpNickName)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getContactsBasicEntitiesStream(zuids: List<String>): Flow<List<ContactsBasicEntity>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT ZUID, ZOID, DNAME, DISPLAY_NAME_FROM_WMS, FIRST_NAME_FROM_WMS, LAST_NAME_FROM_WMS, FIRST_NAME, LAST_NAME, FULL_NAME, NICK_NAME, SCODE, STYPE, UC FROM zohocontacts_v2 WHERE ZUID IN (")
    val _inputSize: Int = zuids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return createFlow(__db, false, arrayOf("zohocontacts_v2")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in zuids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _result: MutableList<ContactsBasicEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: ContactsBasicEntity
          val _tmpZuid: String
          _tmpZuid = _stmt.getText(0)
          val _tmpZoid: String?
          if (_stmt.isNull(1)) {
            _tmpZoid = null
          } else {
            _tmpZoid = _stmt.getText(1)
          }
          val _tmpDname: String?
          if (_stmt.isNull(2)) {
            _tmpDname = null
          } else {
            _tmpDname = _stmt.getText(2)
          }
          val _tmpDisplayNameFromWMS: String?
          if (_stmt.isNull(3)) {
            _tmpDisplayNameFromWMS = null
          } else {
            _tmpDisplayNameFromWMS = _stmt.getText(3)
          }
          val _tmpFirstNameFromWMS: String?
          if (_stmt.isNull(4)) {
            _tmpFirstNameFromWMS = null
          } else {
            _tmpFirstNameFromWMS = _stmt.getText(4)
          }
          val _tmpLastNameFromWMS: String?
          if (_stmt.isNull(5)) {
            _tmpLastNameFromWMS = null
          } else {
            _tmpLastNameFromWMS = _stmt.getText(5)
          }
          val _tmpFirstName: String?
          if (_stmt.isNull(6)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(6)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(7)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(7)
          }
          val _tmpFullName: String?
          if (_stmt.isNull(8)) {
            _tmpFullName = null
          } else {
            _tmpFullName = _stmt.getText(8)
          }
          val _tmpNickName: String?
          if (_stmt.isNull(9)) {
            _tmpNickName = null
          } else {
            _tmpNickName = _stmt.getText(9)
          }
          val _tmpSCODE: Int?
          if (_stmt.isNull(10)) {
            _tmpSCODE = null
          } else {
            _tmpSCODE = _stmt.getLong(10).toInt()
          }
          val _tmpSTYPE: Int?
          if (_stmt.isNull(11)) {
            _tmpSTYPE = null
          } else {
            _tmpSTYPE = _stmt.getLong(11).toInt()
          }
          _item_1 =
              ContactsBasicEntity(_tmpZuid,_tmpZoid,_tmpDname,_tmpSCODE,_tmpSTYPE,_tmpFirstName,_tmpLastName,_tmpDisplayNameFromWMS,_tmpFirstNameFromWMS,_tmpLastNameFromWMS,_tmpFullName,_tmpNickName)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getContactsBasicEntitiesWithoutSus(zuids: List<String>): List<ContactsBasicEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT ZUID, ZOID, DNAME, DISPLAY_NAME_FROM_WMS, FIRST_NAME_FROM_WMS, LAST_NAME_FROM_WMS, FIRST_NAME, LAST_NAME, FULL_NAME, NICK_NAME, SCODE, STYPE, UC FROM zohocontacts_v2 WHERE ZUID IN (")
    val _inputSize: Int = zuids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in zuids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _result: MutableList<ContactsBasicEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: ContactsBasicEntity
          val _tmpZuid: String
          _tmpZuid = _stmt.getText(0)
          val _tmpZoid: String?
          if (_stmt.isNull(1)) {
            _tmpZoid = null
          } else {
            _tmpZoid = _stmt.getText(1)
          }
          val _tmpDname: String?
          if (_stmt.isNull(2)) {
            _tmpDname = null
          } else {
            _tmpDname = _stmt.getText(2)
          }
          val _tmpDisplayNameFromWMS: String?
          if (_stmt.isNull(3)) {
            _tmpDisplayNameFromWMS = null
          } else {
            _tmpDisplayNameFromWMS = _stmt.getText(3)
          }
          val _tmpFirstNameFromWMS: String?
          if (_stmt.isNull(4)) {
            _tmpFirstNameFromWMS = null
          } else {
            _tmpFirstNameFromWMS = _stmt.getText(4)
          }
          val _tmpLastNameFromWMS: String?
          if (_stmt.isNull(5)) {
            _tmpLastNameFromWMS = null
          } else {
            _tmpLastNameFromWMS = _stmt.getText(5)
          }
          val _tmpFirstName: String?
          if (_stmt.isNull(6)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(6)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(7)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(7)
          }
          val _tmpFullName: String?
          if (_stmt.isNull(8)) {
            _tmpFullName = null
          } else {
            _tmpFullName = _stmt.getText(8)
          }
          val _tmpNickName: String?
          if (_stmt.isNull(9)) {
            _tmpNickName = null
          } else {
            _tmpNickName = _stmt.getText(9)
          }
          val _tmpSCODE: Int?
          if (_stmt.isNull(10)) {
            _tmpSCODE = null
          } else {
            _tmpSCODE = _stmt.getLong(10).toInt()
          }
          val _tmpSTYPE: Int?
          if (_stmt.isNull(11)) {
            _tmpSTYPE = null
          } else {
            _tmpSTYPE = _stmt.getLong(11).toInt()
          }
          _item_1 =
              ContactsBasicEntity(_tmpZuid,_tmpZoid,_tmpDname,_tmpSCODE,_tmpSTYPE,_tmpFirstName,_tmpLastName,_tmpDisplayNameFromWMS,_tmpFirstNameFromWMS,_tmpLastNameFromWMS,_tmpFullName,_tmpNickName)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getFrequentlyContactedUsers(
    zuid: String,
    orgId: String,
    limit: Int,
  ): Flow<List<ContactsBasicEntity>> {
    val _sql: String = "SELECT ZUID, ZOID, DNAME, DISPLAY_NAME_FROM_WMS, FIRST_NAME_FROM_WMS, LAST_NAME_FROM_WMS, FIRST_NAME, LAST_NAME, FULL_NAME, NICK_NAME, SCODE, STYPE, UC from zohocontacts_v2 WHERE (SCODE >= 0 OR ZOID = ?) AND UC > 0 AND ZUID NOT LIKE ? AND STATUS NOT LIKE '0' ORDER BY UC DESC, priority DESC LIMIT ?"
    return createFlow(__db, false, arrayOf("zohocontacts_v2")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, orgId)
        _argIndex = 2
        _stmt.bindText(_argIndex, zuid)
        _argIndex = 3
        _stmt.bindLong(_argIndex, limit.toLong())
        val _result: MutableList<ContactsBasicEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ContactsBasicEntity
          val _tmpZuid: String
          _tmpZuid = _stmt.getText(0)
          val _tmpZoid: String?
          if (_stmt.isNull(1)) {
            _tmpZoid = null
          } else {
            _tmpZoid = _stmt.getText(1)
          }
          val _tmpDname: String?
          if (_stmt.isNull(2)) {
            _tmpDname = null
          } else {
            _tmpDname = _stmt.getText(2)
          }
          val _tmpDisplayNameFromWMS: String?
          if (_stmt.isNull(3)) {
            _tmpDisplayNameFromWMS = null
          } else {
            _tmpDisplayNameFromWMS = _stmt.getText(3)
          }
          val _tmpFirstNameFromWMS: String?
          if (_stmt.isNull(4)) {
            _tmpFirstNameFromWMS = null
          } else {
            _tmpFirstNameFromWMS = _stmt.getText(4)
          }
          val _tmpLastNameFromWMS: String?
          if (_stmt.isNull(5)) {
            _tmpLastNameFromWMS = null
          } else {
            _tmpLastNameFromWMS = _stmt.getText(5)
          }
          val _tmpFirstName: String?
          if (_stmt.isNull(6)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(6)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(7)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(7)
          }
          val _tmpFullName: String?
          if (_stmt.isNull(8)) {
            _tmpFullName = null
          } else {
            _tmpFullName = _stmt.getText(8)
          }
          val _tmpNickName: String?
          if (_stmt.isNull(9)) {
            _tmpNickName = null
          } else {
            _tmpNickName = _stmt.getText(9)
          }
          val _tmpSCODE: Int?
          if (_stmt.isNull(10)) {
            _tmpSCODE = null
          } else {
            _tmpSCODE = _stmt.getLong(10).toInt()
          }
          val _tmpSTYPE: Int?
          if (_stmt.isNull(11)) {
            _tmpSTYPE = null
          } else {
            _tmpSTYPE = _stmt.getLong(11).toInt()
          }
          _item =
              ContactsBasicEntity(_tmpZuid,_tmpZoid,_tmpDname,_tmpSCODE,_tmpSTYPE,_tmpFirstName,_tmpLastName,_tmpDisplayNameFromWMS,_tmpFirstNameFromWMS,_tmpLastNameFromWMS,_tmpFullName,_tmpNickName)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getContactsByidsInSus(chIds: List<String>): List<ContactsEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("select _id,ZUID,DNAME, DISPLAY_NAME_FROM_WMS, FIRST_NAME_FROM_WMS, LAST_NAME_FROM_WMS, FIRST_NAME, LAST_NAME, FULL_NAME, NICK_NAME from zohocontacts_v2 where ZUID in(")
    val _inputSize: Int = chIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in chIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _result: MutableList<ContactsEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: ContactsEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(0).toInt()
          val _tmpZuid: String
          _tmpZuid = _stmt.getText(1)
          val _tmpDname: String?
          if (_stmt.isNull(2)) {
            _tmpDname = null
          } else {
            _tmpDname = _stmt.getText(2)
          }
          val _tmpDisplayNameFromWMS: String?
          if (_stmt.isNull(3)) {
            _tmpDisplayNameFromWMS = null
          } else {
            _tmpDisplayNameFromWMS = _stmt.getText(3)
          }
          val _tmpFirstNameFromWMS: String?
          if (_stmt.isNull(4)) {
            _tmpFirstNameFromWMS = null
          } else {
            _tmpFirstNameFromWMS = _stmt.getText(4)
          }
          val _tmpLastNameFromWMS: String?
          if (_stmt.isNull(5)) {
            _tmpLastNameFromWMS = null
          } else {
            _tmpLastNameFromWMS = _stmt.getText(5)
          }
          val _tmpFirstName: String?
          if (_stmt.isNull(6)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(6)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(7)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(7)
          }
          val _tmpFullName: String?
          if (_stmt.isNull(8)) {
            _tmpFullName = null
          } else {
            _tmpFullName = _stmt.getText(8)
          }
          val _tmpNickName: String?
          if (_stmt.isNull(9)) {
            _tmpNickName = null
          } else {
            _tmpNickName = _stmt.getText(9)
          }
          _item_1 =
              ContactsEntity(_tmpId,_tmpZuid,null,_tmpDname,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,_tmpDisplayNameFromWMS,_tmpFirstNameFromWMS,_tmpLastNameFromWMS,_tmpFirstName,_tmpLastName,_tmpFullName,_tmpNickName,null)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getContactsByids(chIds: List<String>): List<ContactsEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("select _id,ZUID,DNAME, DISPLAY_NAME_FROM_WMS, FIRST_NAME_FROM_WMS, LAST_NAME_FROM_WMS, FIRST_NAME, LAST_NAME, FULL_NAME, NICK_NAME from zohocontacts_v2 where ZUID in(")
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
        val _result: MutableList<ContactsEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: ContactsEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(0).toInt()
          val _tmpZuid: String
          _tmpZuid = _stmt.getText(1)
          val _tmpDname: String?
          if (_stmt.isNull(2)) {
            _tmpDname = null
          } else {
            _tmpDname = _stmt.getText(2)
          }
          val _tmpDisplayNameFromWMS: String?
          if (_stmt.isNull(3)) {
            _tmpDisplayNameFromWMS = null
          } else {
            _tmpDisplayNameFromWMS = _stmt.getText(3)
          }
          val _tmpFirstNameFromWMS: String?
          if (_stmt.isNull(4)) {
            _tmpFirstNameFromWMS = null
          } else {
            _tmpFirstNameFromWMS = _stmt.getText(4)
          }
          val _tmpLastNameFromWMS: String?
          if (_stmt.isNull(5)) {
            _tmpLastNameFromWMS = null
          } else {
            _tmpLastNameFromWMS = _stmt.getText(5)
          }
          val _tmpFirstName: String?
          if (_stmt.isNull(6)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(6)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(7)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(7)
          }
          val _tmpFullName: String?
          if (_stmt.isNull(8)) {
            _tmpFullName = null
          } else {
            _tmpFullName = _stmt.getText(8)
          }
          val _tmpNickName: String?
          if (_stmt.isNull(9)) {
            _tmpNickName = null
          } else {
            _tmpNickName = _stmt.getText(9)
          }
          _item_1 =
              ContactsEntity(_tmpId,_tmpZuid,null,_tmpDname,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,_tmpDisplayNameFromWMS,_tmpFirstNameFromWMS,_tmpLastNameFromWMS,_tmpFirstName,_tmpLastName,_tmpFullName,_tmpNickName,null)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getContactsMap(chIds: List<String>): Map<String, String> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("select ZUID,DNAME, DISPLAY_NAME_FROM_WMS, FIRST_NAME_FROM_WMS, LAST_NAME_FROM_WMS, FIRST_NAME, LAST_NAME, FULL_NAME, NICK_NAME from zohocontacts_v2 where ZUID in(")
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
        val _columnIndexOfZUID: Int = getColumnIndexOrThrow(_stmt, "ZUID")
        val _columnIndexOfDNAME: Int = getColumnIndexOrThrow(_stmt, "DNAME")
        val _result: MutableMap<String, String> = mutableMapOf()
        while (_stmt.step()) {
          val _key: String
          _key = _stmt.getText(_columnIndexOfZUID)
          if (_stmt.isNull(_columnIndexOfDNAME)) {
            error("The column(s) of the map value object of type 'String' are NULL but the map's value type argument expect it to be NON-NULL")
          }
          val _value: String
          _value = _stmt.getText(_columnIndexOfDNAME)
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

  public override fun getUserStatusDetailsNonSuspend(zuids: List<String>): List<UserStatusEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT ZUID, SCODE, STYPE from zohocontacts_v2 WHERE ZUID IN (")
    val _inputSize: Int = zuids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in zuids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _result: MutableList<UserStatusEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: UserStatusEntity
          val _tmpZuid: String
          _tmpZuid = _stmt.getText(0)
          val _tmpUserStatus: Int?
          if (_stmt.isNull(1)) {
            _tmpUserStatus = null
          } else {
            _tmpUserStatus = _stmt.getLong(1).toInt()
          }
          val _tmpIsUserStatusSet: Int?
          if (_stmt.isNull(2)) {
            _tmpIsUserStatusSet = null
          } else {
            _tmpIsUserStatusSet = _stmt.getLong(2).toInt()
          }
          _item_1 = UserStatusEntity(_tmpZuid,_tmpUserStatus,_tmpIsUserStatusSet)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getUserStatusDetail(zuid: String): UserStatusEntity? {
    val _sql: String = "SELECT ZUID, SCODE, STYPE from zohocontacts_v2 WHERE ZUID = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, zuid)
        val _result: UserStatusEntity?
        if (_stmt.step()) {
          val _tmpZuid: String
          _tmpZuid = _stmt.getText(0)
          val _tmpUserStatus: Int?
          if (_stmt.isNull(1)) {
            _tmpUserStatus = null
          } else {
            _tmpUserStatus = _stmt.getLong(1).toInt()
          }
          val _tmpIsUserStatusSet: Int?
          if (_stmt.isNull(2)) {
            _tmpIsUserStatusSet = null
          } else {
            _tmpIsUserStatusSet = _stmt.getLong(2).toInt()
          }
          _result = UserStatusEntity(_tmpZuid,_tmpUserStatus,_tmpIsUserStatusSet)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getUserStatusDetails(zuids: List<String>): List<UserStatusEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT ZUID, SCODE, STYPE FROM zohocontacts_v2 WHERE ZUID IN (")
    val _inputSize: Int = zuids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in zuids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _result: MutableList<UserStatusEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: UserStatusEntity
          val _tmpZuid: String
          _tmpZuid = _stmt.getText(0)
          val _tmpUserStatus: Int?
          if (_stmt.isNull(1)) {
            _tmpUserStatus = null
          } else {
            _tmpUserStatus = _stmt.getLong(1).toInt()
          }
          val _tmpIsUserStatusSet: Int?
          if (_stmt.isNull(2)) {
            _tmpIsUserStatusSet = null
          } else {
            _tmpIsUserStatusSet = _stmt.getLong(2).toInt()
          }
          _item_1 = UserStatusEntity(_tmpZuid,_tmpUserStatus,_tmpIsUserStatusSet)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getDnamesByZUids(zUIds: List<String>): List<ContactsEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("select _id,ZUID,DNAME, DISPLAY_NAME_FROM_WMS, FIRST_NAME_FROM_WMS, LAST_NAME_FROM_WMS, FIRST_NAME, LAST_NAME, FULL_NAME, NICK_NAME  from zohocontacts_v2 where ZUID in(")
    val _inputSize: Int = zUIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in zUIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _result: MutableList<ContactsEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: ContactsEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(0).toInt()
          val _tmpZuid: String
          _tmpZuid = _stmt.getText(1)
          val _tmpDname: String?
          if (_stmt.isNull(2)) {
            _tmpDname = null
          } else {
            _tmpDname = _stmt.getText(2)
          }
          val _tmpDisplayNameFromWMS: String?
          if (_stmt.isNull(3)) {
            _tmpDisplayNameFromWMS = null
          } else {
            _tmpDisplayNameFromWMS = _stmt.getText(3)
          }
          val _tmpFirstNameFromWMS: String?
          if (_stmt.isNull(4)) {
            _tmpFirstNameFromWMS = null
          } else {
            _tmpFirstNameFromWMS = _stmt.getText(4)
          }
          val _tmpLastNameFromWMS: String?
          if (_stmt.isNull(5)) {
            _tmpLastNameFromWMS = null
          } else {
            _tmpLastNameFromWMS = _stmt.getText(5)
          }
          val _tmpFirstName: String?
          if (_stmt.isNull(6)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(6)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(7)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(7)
          }
          val _tmpFullName: String?
          if (_stmt.isNull(8)) {
            _tmpFullName = null
          } else {
            _tmpFullName = _stmt.getText(8)
          }
          val _tmpNickName: String?
          if (_stmt.isNull(9)) {
            _tmpNickName = null
          } else {
            _tmpNickName = _stmt.getText(9)
          }
          _item_1 =
              ContactsEntity(_tmpId,_tmpZuid,null,_tmpDname,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,_tmpDisplayNameFromWMS,_tmpFirstNameFromWMS,_tmpLastNameFromWMS,_tmpFirstName,_tmpLastName,_tmpFullName,_tmpNickName,null)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getDnamesByZUidsInSus(zUIds: List<String>): List<ContactsEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("select _id,ZUID,DNAME, DISPLAY_NAME_FROM_WMS, FIRST_NAME_FROM_WMS, LAST_NAME_FROM_WMS, FIRST_NAME, LAST_NAME, FULL_NAME, NICK_NAME  from zohocontacts_v2 where ZUID in(")
    val _inputSize: Int = zUIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in zUIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _result: MutableList<ContactsEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: ContactsEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(0).toInt()
          val _tmpZuid: String
          _tmpZuid = _stmt.getText(1)
          val _tmpDname: String?
          if (_stmt.isNull(2)) {
            _tmpDname = null
          } else {
            _tmpDname = _stmt.getText(2)
          }
          val _tmpDisplayNameFromWMS: String?
          if (_stmt.isNull(3)) {
            _tmpDisplayNameFromWMS = null
          } else {
            _tmpDisplayNameFromWMS = _stmt.getText(3)
          }
          val _tmpFirstNameFromWMS: String?
          if (_stmt.isNull(4)) {
            _tmpFirstNameFromWMS = null
          } else {
            _tmpFirstNameFromWMS = _stmt.getText(4)
          }
          val _tmpLastNameFromWMS: String?
          if (_stmt.isNull(5)) {
            _tmpLastNameFromWMS = null
          } else {
            _tmpLastNameFromWMS = _stmt.getText(5)
          }
          val _tmpFirstName: String?
          if (_stmt.isNull(6)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(6)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(7)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(7)
          }
          val _tmpFullName: String?
          if (_stmt.isNull(8)) {
            _tmpFullName = null
          } else {
            _tmpFullName = _stmt.getText(8)
          }
          val _tmpNickName: String?
          if (_stmt.isNull(9)) {
            _tmpNickName = null
          } else {
            _tmpNickName = _stmt.getText(9)
          }
          _item_1 =
              ContactsEntity(_tmpId,_tmpZuid,null,_tmpDname,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,_tmpDisplayNameFromWMS,_tmpFirstNameFromWMS,_tmpLastNameFromWMS,_tmpFirstName,_tmpLastName,_tmpFullName,_tmpNickName,null)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAvailableUserIds(zuids: List<String>): List<String> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT ZUID from zohocontacts_v2 WHERE ZUID IN (")
    val _inputSize: Int = zuids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in zuids) {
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
        _stmt.close()
      }
    }
  }

  public override suspend fun getNameUnsyncedZuidsByFrequency(): List<String> {
    val _sql: String = "SELECT ZUID from zohocontacts_v2 WHERE NAME_CONFIG_MODIFIED_FLAG = 0 ORDER BY CASE WHEN SCODE>=0 THEN 1 ELSE 2 END, UC DESC LIMIT 100"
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

  public override suspend fun deleteContacts(zuids: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE from zohocontacts_v2 WHERE ZUID in (")
    val _inputSize: Int = zuids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in zuids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteExternalContacts(ownOrgId: String) {
    val _sql: String = "DELETE FROM zohocontacts_v2 WHERE ZOID != ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, ownOrgId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun invalidateContactsCheckSum(): Int {
    val _sql: String = "UPDATE zohocontacts_v2 SET CHECKSUM = NULL"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteContactStatusDetails(zuids: List<String>): Int {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE zohocontacts_v2 SET SCODE = NULL, SMSG = NULL, STYPE = NULL, LAST_SEEN_TIME = NULL, PRESENCE_KEY = NULL WHERE ZUID in (")
    val _inputSize: Int = zuids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in zuids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteOutOfSyncContactsStatus(presenceKey: String): Int {
    val _sql: String =
        "UPDATE zohocontacts_v2 SET SCODE = NULL, STYPE = NULL, SMSG = NULL, CHECKSUM = NULL, LAST_SEEN_TIME = NULL, DISPLAY_NAME_FROM_WMS = null, FIRST_NAME_FROM_WMS = NULL, LAST_NAME_FROM_WMS = NULL WHERE (PRESENCE_KEY LIKE ? OR PRESENCE_KEY IS NULL) AND MARKFORDEL = 1"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, presenceKey)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateOutOfSyncContactsStatus(): Int {
    val _sql: String =
        "UPDATE zohocontacts_v2 SET SCODE = NULL, STYPE = NULL, SMSG = NULL, CHECKSUM = NULL, LAST_SEEN_TIME = NULL, DISPLAY_NAME_FROM_WMS = null, FIRST_NAME_FROM_WMS = NULL, LAST_NAME_FROM_WMS = NULL WHERE MARKFORDEL = 1"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearInvalidPresenceKeyStatus(validPresenceKeys: List<String>): Int {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE zohocontacts_v2 SET SCODE = NULL, STYPE = NULL, SMSG = NULL, CHECKSUM = NULL, LAST_SEEN_TIME = NULL WHERE PRESENCE_KEY NOT IN (")
    val _inputSize: Int = validPresenceKeys.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND PRESENCE_KEY IS NOT NULL")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in validPresenceKeys) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun removeUsageCount(zuid: String): Int {
    val _sql: String = "UPDATE zohocontacts_v2 SET UC=0 WHERE ZUID = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, zuid)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun invalidateContactStatusSync() {
    val _sql: String = "UPDATE zohocontacts_v2 SET MARKFORDEL=1 WHERE SCODE>=0"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateFirstNameAsDName(ownZuid: String): Int {
    val _sql: String =
        "UPDATE zohocontacts_v2 SET DNAME = FIRST_NAME, NAME_CONFIG_MODIFIED_FLAG = 1 WHERE FIRST_NAME IS NOT NULL AND FIRST_NAME != '' AND ZUID != ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, ownZuid)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateLastNameAsDName(ownZuid: String): Int {
    val _sql: String =
        "UPDATE zohocontacts_v2 SET DNAME = LAST_NAME, NAME_CONFIG_MODIFIED_FLAG = 1 WHERE LAST_NAME IS NOT NULL AND LAST_NAME != '' AND ZUID != ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, ownZuid)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateFirstLastNameAsDName(ownZuid: String): Int {
    val _sql: String =
        "UPDATE zohocontacts_v2 SET DNAME = FIRST_NAME || ' ' || LAST_NAME, NAME_CONFIG_MODIFIED_FLAG = 1 WHERE (FIRST_NAME IS NOT NULL AND FIRST_NAME != '' AND LAST_NAME IS NOT NULL AND LAST_NAME != '')  AND ZUID != ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, ownZuid)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateLastFirstNameAsDName(ownZuid: String): Int {
    val _sql: String =
        "UPDATE zohocontacts_v2 SET DNAME = LAST_NAME || ' ' || FIRST_NAME, NAME_CONFIG_MODIFIED_FLAG = 1 WHERE (LAST_NAME IS NOT NULL AND LAST_NAME != '' AND FIRST_NAME IS NOT NULL AND FIRST_NAME != '') AND ZUID != ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, ownZuid)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateNickNameAsDName(ownZuid: String): Int {
    val _sql: String =
        "UPDATE zohocontacts_v2 SET DNAME = NICK_NAME, NAME_CONFIG_MODIFIED_FLAG = 1 WHERE NICK_NAME IS NOT NULL AND NICK_NAME != '' AND ZUID != ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, ownZuid)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateUserName(
    zuid: String,
    dName: String?,
    firstName: String?,
    lastName: String?,
  ): Int {
    val _sql: String =
        "UPDATE zohocontacts_v2 SET DNAME = ?, FIRST_NAME = ?, LAST_NAME = ?, FIRST_NAME_FROM_WMS = ?, LAST_NAME_FROM_WMS = ?, NAME_CONFIG_MODIFIED_FLAG = 1 WHERE ZUID = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (dName == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, dName)
        }
        _argIndex = 2
        if (firstName == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, firstName)
        }
        _argIndex = 3
        if (lastName == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, lastName)
        }
        _argIndex = 4
        if (firstName == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, firstName)
        }
        _argIndex = 5
        if (lastName == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, lastName)
        }
        _argIndex = 6
        _stmt.bindText(_argIndex, zuid)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun invalidateUserNameConfigFlag(): Int {
    val _sql: String = "UPDATE zohocontacts_v2 SET NAME_CONFIG_MODIFIED_FLAG = 0"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateUserNameFetchFailedFlag(zuids: List<String>): Int {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE zohocontacts_v2 SET NAME_CONFIG_MODIFIED_FLAG = -1 WHERE ZUID IN (")
    val _inputSize: Int = zuids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in zuids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun performUpdateContactsTableRawQuery(query: SupportSQLiteQuery): Int {
    val _internalQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: Int
        if (_stmt.step()) {
          _result = _stmt.getLong(0).toInt()
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
