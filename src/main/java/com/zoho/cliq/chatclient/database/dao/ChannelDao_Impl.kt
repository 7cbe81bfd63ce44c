/*
 * Maps rows of the zohochannel SQLite table to and from ChannelEntity and
 * ChannelPhotoDetailsEntity objects for the ChannelDao interface, using a RoomDatabase passed in
 * at construction. Each read prepares a statement on a connection leased by performBlocking or
 * performSuspending, binds arguments by 1-based position, steps through the rows, reads columns by
 * 0-based index and closes the statement in a finally block. Full-row reads look columns up by
 * name and rebuild all 44 fields, while narrower projections read fixed positions and fill the
 * other constructor parameters with null. Writes go through one reusable insert adapter or short
 * UPDATE statements run inside a transaction, and observeChannels wraps a caller-supplied query in
 * LiveData that reruns whenever the table changes.
 */
package com.zoho.cliq.chatclient.database.dao

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery
import com.zoho.cliq.chatclient.channel.data.datasources.local.entities.ChannelPhotoDetailsEntity
import com.zoho.cliq.chatclient.database.entities.ChannelEntity
import kotlin.reflect.KClass

/**
 * Implements every ChannelDao operation against the single table zohochannel. The suppressed
 * warnings cover unchecked casts, deprecated API use and redundant type projections, so none of
 * them show up when this class is built. The only state is the database handle and the insert
 * adapter, both fixed in init and never reassigned, so one instance can serve many calls as long
 * as the database itself stays open.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class ChannelDao_Impl(
  __db: RoomDatabase,
) : ChannelDao {
  /**
   * Source of every connection used here: performBlocking and performSuspending lease connections
   * from it, and observeChannels uses its invalidation tracker to learn when zohochannel changes.
   * No method closes it, so its lifetime is owned by whoever built the database.
   */
  private val __db: RoomDatabase

  /**
   * Holds the INSERT statement text and the rule for binding a ChannelEntity into it. It is built
   * once in init and reused by each insertRoomChannel call, so a change to the column list only
   * has to be made in one place, together with the matching bind positions.
   */
  private val __insertAdapterOfChannelEntity: EntityInsertAdapter<ChannelEntity>

  /**
   * Both vals are declared without initializers, so Kotlin needs them assigned exactly once here
   * before any method can run; the adapter does not touch the database, so the order of the two
   * assignments does not matter.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfChannelEntity = object : EntityInsertAdapter<ChannelEntity>() {
      // Lists 44 columns and 44 placeholders, and the n-th placeholder is filled by bind index n
      // below, so adding, removing or reordering a column means changing this list, the
      // placeholders and every bind index together. OR ABORT makes a clash with an existing key or
      // constraint fail the statement with an exception instead of replacing the row. The first
      // value passes through nullif, so a pkId of 0 is stored as NULL.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `zohochannel` (`_id`,`OCID`,`NAME`,`UN`,`DESC`,`CREATOR`,`TYPE`,`STATUS`,`CHATID`,`PHOTOURL`,`CTIME`,`LMTIME`,`PCOUNT`,`ACOUNT`,`LMINFO`,`ACTUSERS`,`SCIDCOUNT`,`SCNAME`,`SCIDLIST`,`SYNC`,`PHOTOID`,`SCOPEID`,`CHANUID`,`TOTMSG`,`UNREADMSGS`,`PERMISSIONS`,`CHANORGID`,`CURPERM`,`CURROLE`,`READ`,`UNREADTIME`,`ADDINFO`,`FLAG`,`OPEN`,`ROLEVSRULES`,`ST`,`THREADSYNCTOKEN`,`THREADNEXTTOKEN`,`REPLYMODE`,`MATCHSCORE`,`DEFAULT_FOR_ME`,`SANITIZED_NAME`,`CONFIG`,`IS_AUTO_FOLLOW_THREAD`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fills each placeholder from the entity in column-list order: position 1 is _id, 2 is OCID
      // and so on up to 44 for IS_AUTO_FOLLOW_THREAD. Every nullable property goes through the
      // same check, binding SQL NULL when the Kotlin value is null and the typed value otherwise,
      // so no field is ever turned into an empty string or zero.
      protected override fun bind(statement: SQLiteStatement, entity: ChannelEntity) {
        // pkId is bound as a plain integer, and the nullif in the SQL then decides its fate: pkId
        // 0 gives nullif(0, 0) = NULL, which for an INTEGER PRIMARY KEY column lets SQLite pick
        // the key, while pkId 7 gives 7 and is stored as-is, so inserting a second entity with
        // pkId 7 aborts.
        statement.bindLong(1, entity.pkId.toLong())
        // OCID is bound without a null branch because ocId is a non-null String; every read in
        // this class likewise treats OCID as non-null.
        statement.bindText(2, entity.ocId)
        // The property is copied into a local first so the null check and the bind see the same
        // value even if the entity's property is mutable.
        val _tmpNAME: String? = entity.name
        if (_tmpNAME == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpNAME)
        }
        val _tmpUN: String? = entity.uniqueName
        if (_tmpUN == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpUN)
        }
        val _tmpDESC: String? = entity.desc
        if (_tmpDESC == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpDESC)
        }
        // The create property feeds the CREATOR column; the pairing comes only from bind position
        // 6, not from any name match.
        val _tmpCREATOR: String? = entity.create
        if (_tmpCREATOR == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpCREATOR)
        }
        // Int values are widened with toLong because SQLiteStatement binds integers only as 64-bit
        // longs; reads reverse this with getLong followed by toInt.
        val _tmpTYPE: Int? = entity.type
        if (_tmpTYPE == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpTYPE.toLong())
        }
        val _tmpSTATUS: Int? = entity.status
        if (_tmpSTATUS == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpSTATUS.toLong())
        }
        val _tmpCHATID: String? = entity.chatId
        if (_tmpCHATID == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpCHATID)
        }
        val _tmpPHOTOURL: String? = entity.photoUrl
        if (_tmpPHOTOURL == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpPHOTOURL)
        }
        // CTIME is an Int? on the entity, so whatever is written here fits in 32 bits, and reading
        // it back through toInt returns the same number.
        val _tmpCTIME: Int? = entity.createdTime
        if (_tmpCTIME == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpCTIME.toLong())
        }
        val _tmpLMTIME: Int? = entity.lastMsgTime
        if (_tmpLMTIME == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpLMTIME.toLong())
        }
        val _tmpPCOUNT: Int? = entity.participantCount
        if (_tmpPCOUNT == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpPCOUNT.toLong())
        }
        val _tmpACOUNT: Int? = entity.adminCount
        if (_tmpACOUNT == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpACOUNT.toLong())
        }
        // lastMshInfo goes into LMINFO at position 15; the property and column names differ, so
        // keep the position, not the spelling, in step with the column list.
        val _tmpLMINFO: String? = entity.lastMshInfo
        if (_tmpLMINFO == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpLMINFO)
        }
        val _tmpACTUSERS: String? = entity.activeUsers
        if (_tmpACTUSERS == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpACTUSERS)
        }
        // SCIDCOUNT is bound as text, and every read in this class fetches it with getText, so
        // writer and readers agree on a string form for this column.
        val _tmpSCIDCOUNT: String? = entity.scIdCount
        if (_tmpSCIDCOUNT == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpSCIDCOUNT)
        }
        val _tmpSCNAME: String? = entity.scName
        if (_tmpSCNAME == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpSCNAME)
        }
        val _tmpSCIDLIST: String? = entity.scIdList
        if (_tmpSCIDLIST == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpSCIDLIST)
        }
        // SYNC is a nullable Int: a null here becomes SQL NULL, and the readers map that NULL back
        // to null rather than to 0.
        val _tmpSYNC: Int? = entity.sync
        if (_tmpSYNC == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, _tmpSYNC.toLong())
        }
        // PHOTOID at position 21 is one of the few columns the narrow photo queries read back, so
        // it stays meaningful even when other fields of a returned entity are null.
        val _tmpPHOTOID: String? = entity.photoId
        if (_tmpPHOTOID == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpPHOTOID)
        }
        val _tmpSCOPEID: String? = entity.scopeId
        if (_tmpSCOPEID == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpSCOPEID)
        }
        val _tmpCHANUID: String? = entity.channelUniqueId
        if (_tmpCHANUID == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, _tmpCHANUID)
        }
        // The toTimeMsg property is written to TOTMSG at position 24; as with the other renamed
        // fields, only the position ties the two together.
        val _tmpTOTMSG: Int? = entity.toTimeMsg
        if (_tmpTOTMSG == null) {
          statement.bindNull(24)
        } else {
          statement.bindLong(24, _tmpTOTMSG.toLong())
        }
        val _tmpUNREADMSGS: Int? = entity.unReadMsgs
        if (_tmpUNREADMSGS == null) {
          statement.bindNull(25)
        } else {
          statement.bindLong(25, _tmpUNREADMSGS.toLong())
        }
        val _tmpPERMISSIONS: String? = entity.permissions
        if (_tmpPERMISSIONS == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, _tmpPERMISSIONS)
        }
        // CHANORGID is bound as text at position 27, between PERMISSIONS and CURPERM, which
        // updateCurrentRoleAndPermission later rewrites by column name.
        val _tmpCHANORGID: String? = entity.channelOrgId
        if (_tmpCHANORGID == null) {
          statement.bindNull(27)
        } else {
          statement.bindText(27, _tmpCHANORGID)
        }
        // CURPERM and CURROLE at positions 28 and 29 are also changed by
        // updateCurrentRoleAndPermission, which writes both in one UPDATE keyed on CHATID.
        val _tmpCURPERM: Int? = entity.currentPermission
        if (_tmpCURPERM == null) {
          statement.bindNull(28)
        } else {
          statement.bindLong(28, _tmpCURPERM.toLong())
        }
        val _tmpCURROLE: Int? = entity.currentRole
        if (_tmpCURROLE == null) {
          statement.bindNull(29)
        } else {
          statement.bindLong(29, _tmpCURROLE.toLong())
        }
        val _tmpREAD: Int? = entity.read
        if (_tmpREAD == null) {
          statement.bindNull(30)
        } else {
          statement.bindLong(30, _tmpREAD.toLong())
        }
        val _tmpUNREADTIME: Int? = entity.unReadTime
        if (_tmpUNREADTIME == null) {
          statement.bindNull(31)
        } else {
          statement.bindLong(31, _tmpUNREADTIME.toLong())
        }
        // ADDINFO at position 32 and OPEN at position 34 are the two extra columns that
        // fetchChannelsPrivateAndAddInfo reads back.
        val _tmpADDINFO: String? = entity.addInfo
        if (_tmpADDINFO == null) {
          statement.bindNull(32)
        } else {
          statement.bindText(32, _tmpADDINFO)
        }
        val _tmpFLAG: Int? = entity.flag
        if (_tmpFLAG == null) {
          statement.bindNull(33)
        } else {
          statement.bindLong(33, _tmpFLAG.toLong())
        }
        val _tmpOPEN: Int? = entity.open
        if (_tmpOPEN == null) {
          statement.bindNull(34)
        } else {
          statement.bindLong(34, _tmpOPEN.toLong())
        }
        val _tmpROLEVSRULES: String? = entity.roleVsRules
        if (_tmpROLEVSRULES == null) {
          statement.bindNull(35)
        } else {
          statement.bindText(35, _tmpROLEVSRULES)
        }
        val _tmpST: Int? = entity.st
        if (_tmpST == null) {
          statement.bindNull(36)
        } else {
          statement.bindLong(36, _tmpST.toLong())
        }
        // The two thread token columns at positions 37 and 38 are the ones
        // clearThreadSyncTokenNextToken sets back to NULL for a list of chats.
        val _tmpTHREADSYNCTOKEN: String? = entity.threadSyncToken
        if (_tmpTHREADSYNCTOKEN == null) {
          statement.bindNull(37)
        } else {
          statement.bindText(37, _tmpTHREADSYNCTOKEN)
        }
        val _tmpTHREADNEXTTOKEN: String? = entity.threadNextToken
        if (_tmpTHREADNEXTTOKEN == null) {
          statement.bindNull(38)
        } else {
          statement.bindText(38, _tmpTHREADNEXTTOKEN)
        }
        val _tmpREPLYMODE: Int? = entity.replyMode
        if (_tmpREPLYMODE == null) {
          statement.bindNull(39)
        } else {
          statement.bindLong(39, _tmpREPLYMODE.toLong())
        }
        // MATCHSCORE is bound from an Int?, and clearMatchScore and removeMatchScore later
        // overwrite the same column with 0.0.
        val _tmpMATCHSCORE: Int? = entity.matchScore
        if (_tmpMATCHSCORE == null) {
          statement.bindNull(40)
        } else {
          statement.bindLong(40, _tmpMATCHSCORE.toLong())
        }
        val _tmpDEFAULT_FOR_ME: Int? = entity.defaultForMe
        if (_tmpDEFAULT_FOR_ME == null) {
          statement.bindNull(41)
        } else {
          statement.bindLong(41, _tmpDEFAULT_FOR_ME.toLong())
        }
        val _tmpSANITIZED_NAME: String? = entity.sanitizedName
        if (_tmpSANITIZED_NAME == null) {
          statement.bindNull(42)
        } else {
          statement.bindText(42, _tmpSANITIZED_NAME)
        }
        val _tmpCONFIG: String? = entity.config
        if (_tmpCONFIG == null) {
          statement.bindNull(43)
        } else {
          statement.bindText(43, _tmpCONFIG)
        }
        // Position 44 is the last placeholder; a bind index past it, or a missing one, would leave
        // the statement out of step with the column list.
        val _tmpIS_AUTO_FOLLOW_THREAD: Int? = entity.isAutoFollowThread
        if (_tmpIS_AUTO_FOLLOW_THREAD == null) {
          statement.bindNull(44)
        } else {
          statement.bindLong(44, _tmpIS_AUTO_FOLLOW_THREAD.toLong())
        }
      }
    }
  }

  /**
   * Runs the adapter's INSERT on a writable connection inside a transaction, as the false and true
   * flags ask, and returns the row id SQLite gave the new row; for an INTEGER PRIMARY KEY that is
   * the _id value, including the one chosen when pkId was 0. If the insert aborts on a conflict
   * the exception propagates out of this suspend call and nothing is written.
   */
  public override suspend fun insertRoomChannel(channelEntity: ChannelEntity): Long =
      performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfChannelEntity.insertAndReturnId(_connection, channelEntity)
    // The last expression of the block is the value performSuspending hands back to the caller.
    _result
  }

  /**
   * Suspending read of every row in zohochannel as a full ChannelEntity, run read-only and outside
   * a transaction. Its body matches fetchAllChannels line for line; only the calling style
   * differs, so a change to the mapping has to be made in both.
   */
  public override suspend fun getAllChannels(): List<ChannelEntity> {
    // No WHERE and no ORDER BY, so every row comes back and SQL gives no promise about the order
    // of the list.
    val _sql: String = "SELECT * FROM zohochannel"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are looked up by name once per call, before the row loop, because SELECT *
        // returns columns in table order; if any expected column is absent the lookup throws at
        // once instead of misreading a later row.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfOCID: Int = getColumnIndexOrThrow(_stmt, "OCID")
        val _columnIndexOfNAME: Int = getColumnIndexOrThrow(_stmt, "NAME")
        val _columnIndexOfUN: Int = getColumnIndexOrThrow(_stmt, "UN")
        val _columnIndexOfDESC: Int = getColumnIndexOrThrow(_stmt, "DESC")
        val _columnIndexOfCREATOR: Int = getColumnIndexOrThrow(_stmt, "CREATOR")
        val _columnIndexOfTYPE: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfSTATUS: Int = getColumnIndexOrThrow(_stmt, "STATUS")
        val _columnIndexOfCHATID: Int = getColumnIndexOrThrow(_stmt, "CHATID")
        val _columnIndexOfPHOTOURL: Int = getColumnIndexOrThrow(_stmt, "PHOTOURL")
        val _columnIndexOfCTIME: Int = getColumnIndexOrThrow(_stmt, "CTIME")
        val _columnIndexOfLMTIME: Int = getColumnIndexOrThrow(_stmt, "LMTIME")
        val _columnIndexOfPCOUNT: Int = getColumnIndexOrThrow(_stmt, "PCOUNT")
        val _columnIndexOfACOUNT: Int = getColumnIndexOrThrow(_stmt, "ACOUNT")
        val _columnIndexOfLMINFO: Int = getColumnIndexOrThrow(_stmt, "LMINFO")
        val _columnIndexOfACTUSERS: Int = getColumnIndexOrThrow(_stmt, "ACTUSERS")
        val _columnIndexOfSCIDCOUNT: Int = getColumnIndexOrThrow(_stmt, "SCIDCOUNT")
        val _columnIndexOfSCNAME: Int = getColumnIndexOrThrow(_stmt, "SCNAME")
        val _columnIndexOfSCIDLIST: Int = getColumnIndexOrThrow(_stmt, "SCIDLIST")
        val _columnIndexOfSYNC: Int = getColumnIndexOrThrow(_stmt, "SYNC")
        val _columnIndexOfPHOTOID: Int = getColumnIndexOrThrow(_stmt, "PHOTOID")
        val _columnIndexOfSCOPEID: Int = getColumnIndexOrThrow(_stmt, "SCOPEID")
        val _columnIndexOfCHANUID: Int = getColumnIndexOrThrow(_stmt, "CHANUID")
        val _columnIndexOfTOTMSG: Int = getColumnIndexOrThrow(_stmt, "TOTMSG")
        val _columnIndexOfUNREADMSGS: Int = getColumnIndexOrThrow(_stmt, "UNREADMSGS")
        val _columnIndexOfPERMISSIONS: Int = getColumnIndexOrThrow(_stmt, "PERMISSIONS")
        val _columnIndexOfCHANORGID: Int = getColumnIndexOrThrow(_stmt, "CHANORGID")
        val _columnIndexOfCURPERM: Int = getColumnIndexOrThrow(_stmt, "CURPERM")
        val _columnIndexOfCURROLE: Int = getColumnIndexOrThrow(_stmt, "CURROLE")
        val _columnIndexOfREAD: Int = getColumnIndexOrThrow(_stmt, "READ")
        val _columnIndexOfUNREADTIME: Int = getColumnIndexOrThrow(_stmt, "UNREADTIME")
        val _columnIndexOfADDINFO: Int = getColumnIndexOrThrow(_stmt, "ADDINFO")
        val _columnIndexOfFLAG: Int = getColumnIndexOrThrow(_stmt, "FLAG")
        val _columnIndexOfOPEN: Int = getColumnIndexOrThrow(_stmt, "OPEN")
        val _columnIndexOfROLEVSRULES: Int = getColumnIndexOrThrow(_stmt, "ROLEVSRULES")
        val _columnIndexOfST: Int = getColumnIndexOrThrow(_stmt, "ST")
        val _columnIndexOfTHREADSYNCTOKEN: Int = getColumnIndexOrThrow(_stmt, "THREADSYNCTOKEN")
        val _columnIndexOfTHREADNEXTTOKEN: Int = getColumnIndexOrThrow(_stmt, "THREADNEXTTOKEN")
        val _columnIndexOfREPLYMODE: Int = getColumnIndexOrThrow(_stmt, "REPLYMODE")
        val _columnIndexOfMATCHSCORE: Int = getColumnIndexOrThrow(_stmt, "MATCHSCORE")
        val _columnIndexOfDEFAULTFORME: Int = getColumnIndexOrThrow(_stmt, "DEFAULT_FOR_ME")
        val _columnIndexOfSANITIZEDNAME: Int = getColumnIndexOrThrow(_stmt, "SANITIZED_NAME")
        val _columnIndexOfCONFIG: Int = getColumnIndexOrThrow(_stmt, "CONFIG")
        val _columnIndexOfISAUTOFOLLOWTHREAD: Int = getColumnIndexOrThrow(_stmt, "IS_AUTO_FOLLOW_THREAD")
        // Starts empty, so an empty table yields an empty list, never null.
        val _result: MutableList<ChannelEntity> = mutableListOf()
        // step moves to the next row and returns false after the last one, so the loop runs once
        // per row and not at all when nothing matches.
        while (_stmt.step()) {
          val _item: ChannelEntity
          val _tmpId: Int
          // _id is read as a 64-bit value and narrowed with toInt, which keeps only the low 32
          // bits: a stored 3000000000 would come back as -1294967296.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpOCID: String
          // OCID is read with no isNull check, matching its non-null type on the entity and on
          // insert.
          _tmpOCID = _stmt.getText(_columnIndexOfOCID)
          // Each nullable column is tested with isNull before reading, so a SQL NULL becomes
          // Kotlin null instead of whatever getText would produce for it.
          val _tmpNAME: String?
          if (_stmt.isNull(_columnIndexOfNAME)) {
            _tmpNAME = null
          } else {
            _tmpNAME = _stmt.getText(_columnIndexOfNAME)
          }
          val _tmpUN: String?
          if (_stmt.isNull(_columnIndexOfUN)) {
            _tmpUN = null
          } else {
            _tmpUN = _stmt.getText(_columnIndexOfUN)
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
          // Integer columns go through getLong then toInt after the null test; a NULL TYPE stays
          // null rather than turning into 0.
          val _tmpTYPE: Int?
          if (_stmt.isNull(_columnIndexOfTYPE)) {
            _tmpTYPE = null
          } else {
            _tmpTYPE = _stmt.getLong(_columnIndexOfTYPE).toInt()
          }
          val _tmpSTATUS: Int?
          if (_stmt.isNull(_columnIndexOfSTATUS)) {
            _tmpSTATUS = null
          } else {
            _tmpSTATUS = _stmt.getLong(_columnIndexOfSTATUS).toInt()
          }
          val _tmpCHATID: String?
          if (_stmt.isNull(_columnIndexOfCHATID)) {
            _tmpCHATID = null
          } else {
            _tmpCHATID = _stmt.getText(_columnIndexOfCHATID)
          }
          val _tmpPHOTOURL: String?
          if (_stmt.isNull(_columnIndexOfPHOTOURL)) {
            _tmpPHOTOURL = null
          } else {
            _tmpPHOTOURL = _stmt.getText(_columnIndexOfPHOTOURL)
          }
          val _tmpCTIME: Int?
          if (_stmt.isNull(_columnIndexOfCTIME)) {
            _tmpCTIME = null
          } else {
            _tmpCTIME = _stmt.getLong(_columnIndexOfCTIME).toInt()
          }
          val _tmpLMTIME: Int?
          if (_stmt.isNull(_columnIndexOfLMTIME)) {
            _tmpLMTIME = null
          } else {
            _tmpLMTIME = _stmt.getLong(_columnIndexOfLMTIME).toInt()
          }
          val _tmpPCOUNT: Int?
          if (_stmt.isNull(_columnIndexOfPCOUNT)) {
            _tmpPCOUNT = null
          } else {
            _tmpPCOUNT = _stmt.getLong(_columnIndexOfPCOUNT).toInt()
          }
          val _tmpACOUNT: Int?
          if (_stmt.isNull(_columnIndexOfACOUNT)) {
            _tmpACOUNT = null
          } else {
            _tmpACOUNT = _stmt.getLong(_columnIndexOfACOUNT).toInt()
          }
          val _tmpLMINFO: String?
          if (_stmt.isNull(_columnIndexOfLMINFO)) {
            _tmpLMINFO = null
          } else {
            _tmpLMINFO = _stmt.getText(_columnIndexOfLMINFO)
          }
          val _tmpACTUSERS: String?
          if (_stmt.isNull(_columnIndexOfACTUSERS)) {
            _tmpACTUSERS = null
          } else {
            _tmpACTUSERS = _stmt.getText(_columnIndexOfACTUSERS)
          }
          val _tmpSCIDCOUNT: String?
          if (_stmt.isNull(_columnIndexOfSCIDCOUNT)) {
            _tmpSCIDCOUNT = null
          } else {
            _tmpSCIDCOUNT = _stmt.getText(_columnIndexOfSCIDCOUNT)
          }
          val _tmpSCNAME: String?
          if (_stmt.isNull(_columnIndexOfSCNAME)) {
            _tmpSCNAME = null
          } else {
            _tmpSCNAME = _stmt.getText(_columnIndexOfSCNAME)
          }
          val _tmpSCIDLIST: String?
          if (_stmt.isNull(_columnIndexOfSCIDLIST)) {
            _tmpSCIDLIST = null
          } else {
            _tmpSCIDLIST = _stmt.getText(_columnIndexOfSCIDLIST)
          }
          val _tmpSYNC: Int?
          if (_stmt.isNull(_columnIndexOfSYNC)) {
            _tmpSYNC = null
          } else {
            _tmpSYNC = _stmt.getLong(_columnIndexOfSYNC).toInt()
          }
          val _tmpPHOTOID: String?
          if (_stmt.isNull(_columnIndexOfPHOTOID)) {
            _tmpPHOTOID = null
          } else {
            _tmpPHOTOID = _stmt.getText(_columnIndexOfPHOTOID)
          }
          val _tmpSCOPEID: String?
          if (_stmt.isNull(_columnIndexOfSCOPEID)) {
            _tmpSCOPEID = null
          } else {
            _tmpSCOPEID = _stmt.getText(_columnIndexOfSCOPEID)
          }
          val _tmpCHANUID: String?
          if (_stmt.isNull(_columnIndexOfCHANUID)) {
            _tmpCHANUID = null
          } else {
            _tmpCHANUID = _stmt.getText(_columnIndexOfCHANUID)
          }
          val _tmpTOTMSG: Int?
          if (_stmt.isNull(_columnIndexOfTOTMSG)) {
            _tmpTOTMSG = null
          } else {
            _tmpTOTMSG = _stmt.getLong(_columnIndexOfTOTMSG).toInt()
          }
          val _tmpUNREADMSGS: Int?
          if (_stmt.isNull(_columnIndexOfUNREADMSGS)) {
            _tmpUNREADMSGS = null
          } else {
            _tmpUNREADMSGS = _stmt.getLong(_columnIndexOfUNREADMSGS).toInt()
          }
          val _tmpPERMISSIONS: String?
          if (_stmt.isNull(_columnIndexOfPERMISSIONS)) {
            _tmpPERMISSIONS = null
          } else {
            _tmpPERMISSIONS = _stmt.getText(_columnIndexOfPERMISSIONS)
          }
          val _tmpCHANORGID: String?
          if (_stmt.isNull(_columnIndexOfCHANORGID)) {
            _tmpCHANORGID = null
          } else {
            _tmpCHANORGID = _stmt.getText(_columnIndexOfCHANORGID)
          }
          val _tmpCURPERM: Int?
          if (_stmt.isNull(_columnIndexOfCURPERM)) {
            _tmpCURPERM = null
          } else {
            _tmpCURPERM = _stmt.getLong(_columnIndexOfCURPERM).toInt()
          }
          val _tmpCURROLE: Int?
          if (_stmt.isNull(_columnIndexOfCURROLE)) {
            _tmpCURROLE = null
          } else {
            _tmpCURROLE = _stmt.getLong(_columnIndexOfCURROLE).toInt()
          }
          val _tmpREAD: Int?
          if (_stmt.isNull(_columnIndexOfREAD)) {
            _tmpREAD = null
          } else {
            _tmpREAD = _stmt.getLong(_columnIndexOfREAD).toInt()
          }
          val _tmpUNREADTIME: Int?
          if (_stmt.isNull(_columnIndexOfUNREADTIME)) {
            _tmpUNREADTIME = null
          } else {
            _tmpUNREADTIME = _stmt.getLong(_columnIndexOfUNREADTIME).toInt()
          }
          val _tmpADDINFO: String?
          if (_stmt.isNull(_columnIndexOfADDINFO)) {
            _tmpADDINFO = null
          } else {
            _tmpADDINFO = _stmt.getText(_columnIndexOfADDINFO)
          }
          val _tmpFLAG: Int?
          if (_stmt.isNull(_columnIndexOfFLAG)) {
            _tmpFLAG = null
          } else {
            _tmpFLAG = _stmt.getLong(_columnIndexOfFLAG).toInt()
          }
          val _tmpOPEN: Int?
          if (_stmt.isNull(_columnIndexOfOPEN)) {
            _tmpOPEN = null
          } else {
            _tmpOPEN = _stmt.getLong(_columnIndexOfOPEN).toInt()
          }
          val _tmpROLEVSRULES: String?
          if (_stmt.isNull(_columnIndexOfROLEVSRULES)) {
            _tmpROLEVSRULES = null
          } else {
            _tmpROLEVSRULES = _stmt.getText(_columnIndexOfROLEVSRULES)
          }
          val _tmpST: Int?
          if (_stmt.isNull(_columnIndexOfST)) {
            _tmpST = null
          } else {
            _tmpST = _stmt.getLong(_columnIndexOfST).toInt()
          }
          val _tmpTHREADSYNCTOKEN: String?
          if (_stmt.isNull(_columnIndexOfTHREADSYNCTOKEN)) {
            _tmpTHREADSYNCTOKEN = null
          } else {
            _tmpTHREADSYNCTOKEN = _stmt.getText(_columnIndexOfTHREADSYNCTOKEN)
          }
          val _tmpTHREADNEXTTOKEN: String?
          if (_stmt.isNull(_columnIndexOfTHREADNEXTTOKEN)) {
            _tmpTHREADNEXTTOKEN = null
          } else {
            _tmpTHREADNEXTTOKEN = _stmt.getText(_columnIndexOfTHREADNEXTTOKEN)
          }
          val _tmpREPLYMODE: Int?
          if (_stmt.isNull(_columnIndexOfREPLYMODE)) {
            _tmpREPLYMODE = null
          } else {
            _tmpREPLYMODE = _stmt.getLong(_columnIndexOfREPLYMODE).toInt()
          }
          val _tmpMATCHSCORE: Int?
          if (_stmt.isNull(_columnIndexOfMATCHSCORE)) {
            _tmpMATCHSCORE = null
          } else {
            _tmpMATCHSCORE = _stmt.getLong(_columnIndexOfMATCHSCORE).toInt()
          }
          val _tmpDEFAULT_FOR_ME: Int?
          if (_stmt.isNull(_columnIndexOfDEFAULTFORME)) {
            _tmpDEFAULT_FOR_ME = null
          } else {
            _tmpDEFAULT_FOR_ME = _stmt.getLong(_columnIndexOfDEFAULTFORME).toInt()
          }
          val _tmpSANITIZED_NAME: String?
          if (_stmt.isNull(_columnIndexOfSANITIZEDNAME)) {
            _tmpSANITIZED_NAME = null
          } else {
            _tmpSANITIZED_NAME = _stmt.getText(_columnIndexOfSANITIZEDNAME)
          }
          val _tmpCONFIG: String?
          if (_stmt.isNull(_columnIndexOfCONFIG)) {
            _tmpCONFIG = null
          } else {
            _tmpCONFIG = _stmt.getText(_columnIndexOfCONFIG)
          }
          val _tmpIS_AUTO_FOLLOW_THREAD: Int?
          if (_stmt.isNull(_columnIndexOfISAUTOFOLLOWTHREAD)) {
            _tmpIS_AUTO_FOLLOW_THREAD = null
          } else {
            _tmpIS_AUTO_FOLLOW_THREAD = _stmt.getLong(_columnIndexOfISAUTOFOLLOWTHREAD).toInt()
          }
          // Arguments are positional and follow the entity's constructor order, which is also the
          // column-list order of the INSERT; any reordering of the constructor must be mirrored
          // here and in every other full-row read.
          _item =
              ChannelEntity(_tmpId,_tmpOCID,_tmpNAME,_tmpUN,_tmpDESC,_tmpCREATOR,_tmpTYPE,_tmpSTATUS,_tmpCHATID,_tmpPHOTOURL,_tmpCTIME,_tmpLMTIME,_tmpPCOUNT,_tmpACOUNT,_tmpLMINFO,_tmpACTUSERS,_tmpSCIDCOUNT,_tmpSCNAME,_tmpSCIDLIST,_tmpSYNC,_tmpPHOTOID,_tmpSCOPEID,_tmpCHANUID,_tmpTOTMSG,_tmpUNREADMSGS,_tmpPERMISSIONS,_tmpCHANORGID,_tmpCURPERM,_tmpCURROLE,_tmpREAD,_tmpUNREADTIME,_tmpADDINFO,_tmpFLAG,_tmpOPEN,_tmpROLEVSRULES,_tmpST,_tmpTHREADSYNCTOKEN,_tmpTHREADNEXTTOKEN,_tmpREPLYMODE,_tmpMATCHSCORE,_tmpDEFAULT_FOR_ME,_tmpSANITIZED_NAME,_tmpCONFIG,_tmpIS_AUTO_FOLLOW_THREAD)
          _result.add(_item)
        }
        // The finished list is the lambda's value and becomes the return value of the suspend
        // call.
        _result
      } finally {
        // Runs on success and on any exception from step or a column read, so the statement is
        // released before the connection goes back to the pool.
        _stmt.close()
      }
    }
  }

  /**
   * Blocking read that builds a map from CHATID to TYPE for every row, without constructing full
   * entities. Room rejects blocking database calls on the main thread unless the database was
   * built to allow them, so callers must invoke this from a worker thread.
   */
  public override fun getAllChannelsAndTypes(): Map<String, Int?> {
    // Only two columns are selected, which keeps each row small when the whole table is scanned.
    val _sql: String = "SELECT CHATID,TYPE FROM zohochannel"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfCHATID: Int = getColumnIndexOrThrow(_stmt, "CHATID")
        val _columnIndexOfTYPE: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        // mutableMapOf gives a LinkedHashMap, so keys keep the order in which their first row was
        // met.
        val _result: MutableMap<String, Int?> = mutableMapOf<String, Int?>()
        while (_stmt.step()) {
          val _key: String
          // CHATID is read straight into the key with getText, so each row contributes one entry
          // keyed by its CHATID.
          _key = _stmt.getText(_columnIndexOfCHATID)
          // A row whose TYPE is NULL always stores null for its key, even if an earlier row for
          // the same CHATID put a number there: rows (A, 2) then (A, NULL) leave A mapped to null.
          if (_stmt.isNull(_columnIndexOfTYPE)) {
            _result.put(_key, null)
            continue
          }
          val _value: Int?
          if (_stmt.isNull(_columnIndexOfTYPE)) {
            _value = null
          } else {
            _value = _stmt.getLong(_columnIndexOfTYPE).toInt()
          }
          // A non-null TYPE is stored only if the key is not present yet, so for duplicates it
          // does not replace an earlier entry: rows (A, NULL) then (A, 2) leave A mapped to null,
          // and rows (A, 1) then (A, 2) leave A mapped to 1.
          if (!_result.containsKey(_key)) {
            _result.put(_key, _value)
          }
        }
        // An empty table gives an empty map.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocking twin of getAllChannels with identical SQL and mapping; it returns every row as a full
   * ChannelEntity and suits callers that are not in a coroutine but already run off the main
   * thread.
   */
  public override fun fetchAllChannels(): List<ChannelEntity> {
    // Same unordered full-table read as the suspend variant, so both return the same rows for the
    // same table state.
    val _sql: String = "SELECT * FROM zohochannel"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Name lookups throw if the table lacks any of the 44 expected columns, which surfaces a
        // schema mismatch on the first call rather than producing half-filled entities.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfOCID: Int = getColumnIndexOrThrow(_stmt, "OCID")
        val _columnIndexOfNAME: Int = getColumnIndexOrThrow(_stmt, "NAME")
        val _columnIndexOfUN: Int = getColumnIndexOrThrow(_stmt, "UN")
        val _columnIndexOfDESC: Int = getColumnIndexOrThrow(_stmt, "DESC")
        val _columnIndexOfCREATOR: Int = getColumnIndexOrThrow(_stmt, "CREATOR")
        val _columnIndexOfTYPE: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfSTATUS: Int = getColumnIndexOrThrow(_stmt, "STATUS")
        val _columnIndexOfCHATID: Int = getColumnIndexOrThrow(_stmt, "CHATID")
        val _columnIndexOfPHOTOURL: Int = getColumnIndexOrThrow(_stmt, "PHOTOURL")
        val _columnIndexOfCTIME: Int = getColumnIndexOrThrow(_stmt, "CTIME")
        val _columnIndexOfLMTIME: Int = getColumnIndexOrThrow(_stmt, "LMTIME")
        val _columnIndexOfPCOUNT: Int = getColumnIndexOrThrow(_stmt, "PCOUNT")
        val _columnIndexOfACOUNT: Int = getColumnIndexOrThrow(_stmt, "ACOUNT")
        val _columnIndexOfLMINFO: Int = getColumnIndexOrThrow(_stmt, "LMINFO")
        val _columnIndexOfACTUSERS: Int = getColumnIndexOrThrow(_stmt, "ACTUSERS")
        val _columnIndexOfSCIDCOUNT: Int = getColumnIndexOrThrow(_stmt, "SCIDCOUNT")
        val _columnIndexOfSCNAME: Int = getColumnIndexOrThrow(_stmt, "SCNAME")
        val _columnIndexOfSCIDLIST: Int = getColumnIndexOrThrow(_stmt, "SCIDLIST")
        val _columnIndexOfSYNC: Int = getColumnIndexOrThrow(_stmt, "SYNC")
        val _columnIndexOfPHOTOID: Int = getColumnIndexOrThrow(_stmt, "PHOTOID")
        val _columnIndexOfSCOPEID: Int = getColumnIndexOrThrow(_stmt, "SCOPEID")
        val _columnIndexOfCHANUID: Int = getColumnIndexOrThrow(_stmt, "CHANUID")
        val _columnIndexOfTOTMSG: Int = getColumnIndexOrThrow(_stmt, "TOTMSG")
        val _columnIndexOfUNREADMSGS: Int = getColumnIndexOrThrow(_stmt, "UNREADMSGS")
        val _columnIndexOfPERMISSIONS: Int = getColumnIndexOrThrow(_stmt, "PERMISSIONS")
        val _columnIndexOfCHANORGID: Int = getColumnIndexOrThrow(_stmt, "CHANORGID")
        val _columnIndexOfCURPERM: Int = getColumnIndexOrThrow(_stmt, "CURPERM")
        val _columnIndexOfCURROLE: Int = getColumnIndexOrThrow(_stmt, "CURROLE")
        val _columnIndexOfREAD: Int = getColumnIndexOrThrow(_stmt, "READ")
        val _columnIndexOfUNREADTIME: Int = getColumnIndexOrThrow(_stmt, "UNREADTIME")
        val _columnIndexOfADDINFO: Int = getColumnIndexOrThrow(_stmt, "ADDINFO")
        val _columnIndexOfFLAG: Int = getColumnIndexOrThrow(_stmt, "FLAG")
        val _columnIndexOfOPEN: Int = getColumnIndexOrThrow(_stmt, "OPEN")
        val _columnIndexOfROLEVSRULES: Int = getColumnIndexOrThrow(_stmt, "ROLEVSRULES")
        val _columnIndexOfST: Int = getColumnIndexOrThrow(_stmt, "ST")
        val _columnIndexOfTHREADSYNCTOKEN: Int = getColumnIndexOrThrow(_stmt, "THREADSYNCTOKEN")
        val _columnIndexOfTHREADNEXTTOKEN: Int = getColumnIndexOrThrow(_stmt, "THREADNEXTTOKEN")
        val _columnIndexOfREPLYMODE: Int = getColumnIndexOrThrow(_stmt, "REPLYMODE")
        val _columnIndexOfMATCHSCORE: Int = getColumnIndexOrThrow(_stmt, "MATCHSCORE")
        val _columnIndexOfDEFAULTFORME: Int = getColumnIndexOrThrow(_stmt, "DEFAULT_FOR_ME")
        val _columnIndexOfSANITIZEDNAME: Int = getColumnIndexOrThrow(_stmt, "SANITIZED_NAME")
        val _columnIndexOfCONFIG: Int = getColumnIndexOrThrow(_stmt, "CONFIG")
        val _columnIndexOfISAUTOFOLLOWTHREAD: Int = getColumnIndexOrThrow(_stmt, "IS_AUTO_FOLLOW_THREAD")
        // One ChannelEntity is appended per row; an empty table gives an empty list.
        val _result: MutableList<ChannelEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ChannelEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpOCID: String
          _tmpOCID = _stmt.getText(_columnIndexOfOCID)
          val _tmpNAME: String?
          if (_stmt.isNull(_columnIndexOfNAME)) {
            _tmpNAME = null
          } else {
            _tmpNAME = _stmt.getText(_columnIndexOfNAME)
          }
          val _tmpUN: String?
          if (_stmt.isNull(_columnIndexOfUN)) {
            _tmpUN = null
          } else {
            _tmpUN = _stmt.getText(_columnIndexOfUN)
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
          val _tmpTYPE: Int?
          if (_stmt.isNull(_columnIndexOfTYPE)) {
            _tmpTYPE = null
          } else {
            _tmpTYPE = _stmt.getLong(_columnIndexOfTYPE).toInt()
          }
          val _tmpSTATUS: Int?
          if (_stmt.isNull(_columnIndexOfSTATUS)) {
            _tmpSTATUS = null
          } else {
            _tmpSTATUS = _stmt.getLong(_columnIndexOfSTATUS).toInt()
          }
          val _tmpCHATID: String?
          if (_stmt.isNull(_columnIndexOfCHATID)) {
            _tmpCHATID = null
          } else {
            _tmpCHATID = _stmt.getText(_columnIndexOfCHATID)
          }
          val _tmpPHOTOURL: String?
          if (_stmt.isNull(_columnIndexOfPHOTOURL)) {
            _tmpPHOTOURL = null
          } else {
            _tmpPHOTOURL = _stmt.getText(_columnIndexOfPHOTOURL)
          }
          val _tmpCTIME: Int?
          if (_stmt.isNull(_columnIndexOfCTIME)) {
            _tmpCTIME = null
          } else {
            _tmpCTIME = _stmt.getLong(_columnIndexOfCTIME).toInt()
          }
          val _tmpLMTIME: Int?
          if (_stmt.isNull(_columnIndexOfLMTIME)) {
            _tmpLMTIME = null
          } else {
            _tmpLMTIME = _stmt.getLong(_columnIndexOfLMTIME).toInt()
          }
          val _tmpPCOUNT: Int?
          if (_stmt.isNull(_columnIndexOfPCOUNT)) {
            _tmpPCOUNT = null
          } else {
            _tmpPCOUNT = _stmt.getLong(_columnIndexOfPCOUNT).toInt()
          }
          val _tmpACOUNT: Int?
          if (_stmt.isNull(_columnIndexOfACOUNT)) {
            _tmpACOUNT = null
          } else {
            _tmpACOUNT = _stmt.getLong(_columnIndexOfACOUNT).toInt()
          }
          val _tmpLMINFO: String?
          if (_stmt.isNull(_columnIndexOfLMINFO)) {
            _tmpLMINFO = null
          } else {
            _tmpLMINFO = _stmt.getText(_columnIndexOfLMINFO)
          }
          val _tmpACTUSERS: String?
          if (_stmt.isNull(_columnIndexOfACTUSERS)) {
            _tmpACTUSERS = null
          } else {
            _tmpACTUSERS = _stmt.getText(_columnIndexOfACTUSERS)
          }
          val _tmpSCIDCOUNT: String?
          if (_stmt.isNull(_columnIndexOfSCIDCOUNT)) {
            _tmpSCIDCOUNT = null
          } else {
            _tmpSCIDCOUNT = _stmt.getText(_columnIndexOfSCIDCOUNT)
          }
          val _tmpSCNAME: String?
          if (_stmt.isNull(_columnIndexOfSCNAME)) {
            _tmpSCNAME = null
          } else {
            _tmpSCNAME = _stmt.getText(_columnIndexOfSCNAME)
          }
          val _tmpSCIDLIST: String?
          if (_stmt.isNull(_columnIndexOfSCIDLIST)) {
            _tmpSCIDLIST = null
          } else {
            _tmpSCIDLIST = _stmt.getText(_columnIndexOfSCIDLIST)
          }
          val _tmpSYNC: Int?
          if (_stmt.isNull(_columnIndexOfSYNC)) {
            _tmpSYNC = null
          } else {
            _tmpSYNC = _stmt.getLong(_columnIndexOfSYNC).toInt()
          }
          val _tmpPHOTOID: String?
          if (_stmt.isNull(_columnIndexOfPHOTOID)) {
            _tmpPHOTOID = null
          } else {
            _tmpPHOTOID = _stmt.getText(_columnIndexOfPHOTOID)
          }
          val _tmpSCOPEID: String?
          if (_stmt.isNull(_columnIndexOfSCOPEID)) {
            _tmpSCOPEID = null
          } else {
            _tmpSCOPEID = _stmt.getText(_columnIndexOfSCOPEID)
          }
          val _tmpCHANUID: String?
          if (_stmt.isNull(_columnIndexOfCHANUID)) {
            _tmpCHANUID = null
          } else {
            _tmpCHANUID = _stmt.getText(_columnIndexOfCHANUID)
          }
          val _tmpTOTMSG: Int?
          if (_stmt.isNull(_columnIndexOfTOTMSG)) {
            _tmpTOTMSG = null
          } else {
            _tmpTOTMSG = _stmt.getLong(_columnIndexOfTOTMSG).toInt()
          }
          val _tmpUNREADMSGS: Int?
          if (_stmt.isNull(_columnIndexOfUNREADMSGS)) {
            _tmpUNREADMSGS = null
          } else {
            _tmpUNREADMSGS = _stmt.getLong(_columnIndexOfUNREADMSGS).toInt()
          }
          val _tmpPERMISSIONS: String?
          if (_stmt.isNull(_columnIndexOfPERMISSIONS)) {
            _tmpPERMISSIONS = null
          } else {
            _tmpPERMISSIONS = _stmt.getText(_columnIndexOfPERMISSIONS)
          }
          val _tmpCHANORGID: String?
          if (_stmt.isNull(_columnIndexOfCHANORGID)) {
            _tmpCHANORGID = null
          } else {
            _tmpCHANORGID = _stmt.getText(_columnIndexOfCHANORGID)
          }
          val _tmpCURPERM: Int?
          if (_stmt.isNull(_columnIndexOfCURPERM)) {
            _tmpCURPERM = null
          } else {
            _tmpCURPERM = _stmt.getLong(_columnIndexOfCURPERM).toInt()
          }
          val _tmpCURROLE: Int?
          if (_stmt.isNull(_columnIndexOfCURROLE)) {
            _tmpCURROLE = null
          } else {
            _tmpCURROLE = _stmt.getLong(_columnIndexOfCURROLE).toInt()
          }
          val _tmpREAD: Int?
          if (_stmt.isNull(_columnIndexOfREAD)) {
            _tmpREAD = null
          } else {
            _tmpREAD = _stmt.getLong(_columnIndexOfREAD).toInt()
          }
          val _tmpUNREADTIME: Int?
          if (_stmt.isNull(_columnIndexOfUNREADTIME)) {
            _tmpUNREADTIME = null
          } else {
            _tmpUNREADTIME = _stmt.getLong(_columnIndexOfUNREADTIME).toInt()
          }
          val _tmpADDINFO: String?
          if (_stmt.isNull(_columnIndexOfADDINFO)) {
            _tmpADDINFO = null
          } else {
            _tmpADDINFO = _stmt.getText(_columnIndexOfADDINFO)
          }
          val _tmpFLAG: Int?
          if (_stmt.isNull(_columnIndexOfFLAG)) {
            _tmpFLAG = null
          } else {
            _tmpFLAG = _stmt.getLong(_columnIndexOfFLAG).toInt()
          }
          val _tmpOPEN: Int?
          if (_stmt.isNull(_columnIndexOfOPEN)) {
            _tmpOPEN = null
          } else {
            _tmpOPEN = _stmt.getLong(_columnIndexOfOPEN).toInt()
          }
          val _tmpROLEVSRULES: String?
          if (_stmt.isNull(_columnIndexOfROLEVSRULES)) {
            _tmpROLEVSRULES = null
          } else {
            _tmpROLEVSRULES = _stmt.getText(_columnIndexOfROLEVSRULES)
          }
          val _tmpST: Int?
          if (_stmt.isNull(_columnIndexOfST)) {
            _tmpST = null
          } else {
            _tmpST = _stmt.getLong(_columnIndexOfST).toInt()
          }
          val _tmpTHREADSYNCTOKEN: String?
          if (_stmt.isNull(_columnIndexOfTHREADSYNCTOKEN)) {
            _tmpTHREADSYNCTOKEN = null
          } else {
            _tmpTHREADSYNCTOKEN = _stmt.getText(_columnIndexOfTHREADSYNCTOKEN)
          }
          val _tmpTHREADNEXTTOKEN: String?
          if (_stmt.isNull(_columnIndexOfTHREADNEXTTOKEN)) {
            _tmpTHREADNEXTTOKEN = null
          } else {
            _tmpTHREADNEXTTOKEN = _stmt.getText(_columnIndexOfTHREADNEXTTOKEN)
          }
          val _tmpREPLYMODE: Int?
          if (_stmt.isNull(_columnIndexOfREPLYMODE)) {
            _tmpREPLYMODE = null
          } else {
            _tmpREPLYMODE = _stmt.getLong(_columnIndexOfREPLYMODE).toInt()
          }
          val _tmpMATCHSCORE: Int?
          if (_stmt.isNull(_columnIndexOfMATCHSCORE)) {
            _tmpMATCHSCORE = null
          } else {
            _tmpMATCHSCORE = _stmt.getLong(_columnIndexOfMATCHSCORE).toInt()
          }
          val _tmpDEFAULT_FOR_ME: Int?
          if (_stmt.isNull(_columnIndexOfDEFAULTFORME)) {
            _tmpDEFAULT_FOR_ME = null
          } else {
            _tmpDEFAULT_FOR_ME = _stmt.getLong(_columnIndexOfDEFAULTFORME).toInt()
          }
          val _tmpSANITIZED_NAME: String?
          if (_stmt.isNull(_columnIndexOfSANITIZEDNAME)) {
            _tmpSANITIZED_NAME = null
          } else {
            _tmpSANITIZED_NAME = _stmt.getText(_columnIndexOfSANITIZEDNAME)
          }
          val _tmpCONFIG: String?
          if (_stmt.isNull(_columnIndexOfCONFIG)) {
            _tmpCONFIG = null
          } else {
            _tmpCONFIG = _stmt.getText(_columnIndexOfCONFIG)
          }
          val _tmpIS_AUTO_FOLLOW_THREAD: Int?
          if (_stmt.isNull(_columnIndexOfISAUTOFOLLOWTHREAD)) {
            _tmpIS_AUTO_FOLLOW_THREAD = null
          } else {
            _tmpIS_AUTO_FOLLOW_THREAD = _stmt.getLong(_columnIndexOfISAUTOFOLLOWTHREAD).toInt()
          }
          // Positional construction in entity order; the same 44 temporaries feed the constructor
          // in every full-row read of this class.
          _item =
              ChannelEntity(_tmpId,_tmpOCID,_tmpNAME,_tmpUN,_tmpDESC,_tmpCREATOR,_tmpTYPE,_tmpSTATUS,_tmpCHATID,_tmpPHOTOURL,_tmpCTIME,_tmpLMTIME,_tmpPCOUNT,_tmpACOUNT,_tmpLMINFO,_tmpACTUSERS,_tmpSCIDCOUNT,_tmpSCNAME,_tmpSCIDLIST,_tmpSYNC,_tmpPHOTOID,_tmpSCOPEID,_tmpCHANUID,_tmpTOTMSG,_tmpUNREADMSGS,_tmpPERMISSIONS,_tmpCHANORGID,_tmpCURPERM,_tmpCURROLE,_tmpREAD,_tmpUNREADTIME,_tmpADDINFO,_tmpFLAG,_tmpOPEN,_tmpROLEVSRULES,_tmpST,_tmpTHREADSYNCTOKEN,_tmpTHREADNEXTTOKEN,_tmpREPLYMODE,_tmpMATCHSCORE,_tmpDEFAULT_FOR_ME,_tmpSANITIZED_NAME,_tmpCONFIG,_tmpIS_AUTO_FOLLOW_THREAD)
          _result.add(_item)
        }
        // The list is returned as built, in whatever order SQLite produced the rows.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocking read of full rows whose CHATID appears in chIds. The IN list is built from the input
   * size before the statement is prepared, so the SQL text changes with the number of ids and one
   * placeholder is bound per id.
   */
  public override fun fetchChannelsByIds(chIds: List<String>): List<ChannelEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    // The text up to the opening parenthesis is fixed; placeholders and the closing parenthesis
    // are appended next.
    _stringBuilder.append("SELECT * FROM zohochannel WHERE CHATID IN (")
    val _inputSize: Int = chIds.size
    // Appends one placeholder per id separated by commas: three ids give "?,?,?". An empty list
    // appends nothing, leaving "IN ()", which SQLite accepts and which matches no row, so the call
    // returns an empty list.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    // The id values are never spliced into the SQL text; they are bound as parameters below, so
    // any characters in an id are passed to SQLite as data. SQLite limits the number of host
    // parameters per statement, so a very long chIds list makes prepare fail.
    val _sql: String = _stringBuilder.toString()
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Bind positions start at 1, unlike the 0-based column indices used when reading rows.
        var _argIndex: Int = 1
        for (_item in chIds) {
          // Ids are bound in list order, one per placeholder, so placeholder n receives chIds[n -
          // 1].
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Column lookups come after binding; the statement's result columns are already known once
        // it is prepared, so the order of these two steps does not affect the outcome.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfOCID: Int = getColumnIndexOrThrow(_stmt, "OCID")
        val _columnIndexOfNAME: Int = getColumnIndexOrThrow(_stmt, "NAME")
        val _columnIndexOfUN: Int = getColumnIndexOrThrow(_stmt, "UN")
        val _columnIndexOfDESC: Int = getColumnIndexOrThrow(_stmt, "DESC")
        val _columnIndexOfCREATOR: Int = getColumnIndexOrThrow(_stmt, "CREATOR")
        val _columnIndexOfTYPE: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfSTATUS: Int = getColumnIndexOrThrow(_stmt, "STATUS")
        val _columnIndexOfCHATID: Int = getColumnIndexOrThrow(_stmt, "CHATID")
        val _columnIndexOfPHOTOURL: Int = getColumnIndexOrThrow(_stmt, "PHOTOURL")
        val _columnIndexOfCTIME: Int = getColumnIndexOrThrow(_stmt, "CTIME")
        val _columnIndexOfLMTIME: Int = getColumnIndexOrThrow(_stmt, "LMTIME")
        val _columnIndexOfPCOUNT: Int = getColumnIndexOrThrow(_stmt, "PCOUNT")
        val _columnIndexOfACOUNT: Int = getColumnIndexOrThrow(_stmt, "ACOUNT")
        val _columnIndexOfLMINFO: Int = getColumnIndexOrThrow(_stmt, "LMINFO")
        val _columnIndexOfACTUSERS: Int = getColumnIndexOrThrow(_stmt, "ACTUSERS")
        val _columnIndexOfSCIDCOUNT: Int = getColumnIndexOrThrow(_stmt, "SCIDCOUNT")
        val _columnIndexOfSCNAME: Int = getColumnIndexOrThrow(_stmt, "SCNAME")
        val _columnIndexOfSCIDLIST: Int = getColumnIndexOrThrow(_stmt, "SCIDLIST")
        val _columnIndexOfSYNC: Int = getColumnIndexOrThrow(_stmt, "SYNC")
        val _columnIndexOfPHOTOID: Int = getColumnIndexOrThrow(_stmt, "PHOTOID")
        val _columnIndexOfSCOPEID: Int = getColumnIndexOrThrow(_stmt, "SCOPEID")
        val _columnIndexOfCHANUID: Int = getColumnIndexOrThrow(_stmt, "CHANUID")
        val _columnIndexOfTOTMSG: Int = getColumnIndexOrThrow(_stmt, "TOTMSG")
        val _columnIndexOfUNREADMSGS: Int = getColumnIndexOrThrow(_stmt, "UNREADMSGS")
        val _columnIndexOfPERMISSIONS: Int = getColumnIndexOrThrow(_stmt, "PERMISSIONS")
        val _columnIndexOfCHANORGID: Int = getColumnIndexOrThrow(_stmt, "CHANORGID")
        val _columnIndexOfCURPERM: Int = getColumnIndexOrThrow(_stmt, "CURPERM")
        val _columnIndexOfCURROLE: Int = getColumnIndexOrThrow(_stmt, "CURROLE")
        val _columnIndexOfREAD: Int = getColumnIndexOrThrow(_stmt, "READ")
        val _columnIndexOfUNREADTIME: Int = getColumnIndexOrThrow(_stmt, "UNREADTIME")
        val _columnIndexOfADDINFO: Int = getColumnIndexOrThrow(_stmt, "ADDINFO")
        val _columnIndexOfFLAG: Int = getColumnIndexOrThrow(_stmt, "FLAG")
        val _columnIndexOfOPEN: Int = getColumnIndexOrThrow(_stmt, "OPEN")
        val _columnIndexOfROLEVSRULES: Int = getColumnIndexOrThrow(_stmt, "ROLEVSRULES")
        val _columnIndexOfST: Int = getColumnIndexOrThrow(_stmt, "ST")
        val _columnIndexOfTHREADSYNCTOKEN: Int = getColumnIndexOrThrow(_stmt, "THREADSYNCTOKEN")
        val _columnIndexOfTHREADNEXTTOKEN: Int = getColumnIndexOrThrow(_stmt, "THREADNEXTTOKEN")
        val _columnIndexOfREPLYMODE: Int = getColumnIndexOrThrow(_stmt, "REPLYMODE")
        val _columnIndexOfMATCHSCORE: Int = getColumnIndexOrThrow(_stmt, "MATCHSCORE")
        val _columnIndexOfDEFAULTFORME: Int = getColumnIndexOrThrow(_stmt, "DEFAULT_FOR_ME")
        val _columnIndexOfSANITIZEDNAME: Int = getColumnIndexOrThrow(_stmt, "SANITIZED_NAME")
        val _columnIndexOfCONFIG: Int = getColumnIndexOrThrow(_stmt, "CONFIG")
        val _columnIndexOfISAUTOFOLLOWTHREAD: Int = getColumnIndexOrThrow(_stmt, "IS_AUTO_FOLLOW_THREAD")
        val _result: MutableList<ChannelEntity> = mutableListOf()
        while (_stmt.step()) {
          // Named _item_1 because _item is already the loop variable of the binding loop above.
          val _item_1: ChannelEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpOCID: String
          _tmpOCID = _stmt.getText(_columnIndexOfOCID)
          val _tmpNAME: String?
          if (_stmt.isNull(_columnIndexOfNAME)) {
            _tmpNAME = null
          } else {
            _tmpNAME = _stmt.getText(_columnIndexOfNAME)
          }
          val _tmpUN: String?
          if (_stmt.isNull(_columnIndexOfUN)) {
            _tmpUN = null
          } else {
            _tmpUN = _stmt.getText(_columnIndexOfUN)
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
          val _tmpTYPE: Int?
          if (_stmt.isNull(_columnIndexOfTYPE)) {
            _tmpTYPE = null
          } else {
            _tmpTYPE = _stmt.getLong(_columnIndexOfTYPE).toInt()
          }
          val _tmpSTATUS: Int?
          if (_stmt.isNull(_columnIndexOfSTATUS)) {
            _tmpSTATUS = null
          } else {
            _tmpSTATUS = _stmt.getLong(_columnIndexOfSTATUS).toInt()
          }
          val _tmpCHATID: String?
          if (_stmt.isNull(_columnIndexOfCHATID)) {
            _tmpCHATID = null
          } else {
            _tmpCHATID = _stmt.getText(_columnIndexOfCHATID)
          }
          val _tmpPHOTOURL: String?
          if (_stmt.isNull(_columnIndexOfPHOTOURL)) {
            _tmpPHOTOURL = null
          } else {
            _tmpPHOTOURL = _stmt.getText(_columnIndexOfPHOTOURL)
          }
          val _tmpCTIME: Int?
          if (_stmt.isNull(_columnIndexOfCTIME)) {
            _tmpCTIME = null
          } else {
            _tmpCTIME = _stmt.getLong(_columnIndexOfCTIME).toInt()
          }
          val _tmpLMTIME: Int?
          if (_stmt.isNull(_columnIndexOfLMTIME)) {
            _tmpLMTIME = null
          } else {
            _tmpLMTIME = _stmt.getLong(_columnIndexOfLMTIME).toInt()
          }
          val _tmpPCOUNT: Int?
          if (_stmt.isNull(_columnIndexOfPCOUNT)) {
            _tmpPCOUNT = null
          } else {
            _tmpPCOUNT = _stmt.getLong(_columnIndexOfPCOUNT).toInt()
          }
          val _tmpACOUNT: Int?
          if (_stmt.isNull(_columnIndexOfACOUNT)) {
            _tmpACOUNT = null
          } else {
            _tmpACOUNT = _stmt.getLong(_columnIndexOfACOUNT).toInt()
          }
          val _tmpLMINFO: String?
          if (_stmt.isNull(_columnIndexOfLMINFO)) {
            _tmpLMINFO = null
          } else {
            _tmpLMINFO = _stmt.getText(_columnIndexOfLMINFO)
          }
          val _tmpACTUSERS: String?
          if (_stmt.isNull(_columnIndexOfACTUSERS)) {
            _tmpACTUSERS = null
          } else {
            _tmpACTUSERS = _stmt.getText(_columnIndexOfACTUSERS)
          }
          val _tmpSCIDCOUNT: String?
          if (_stmt.isNull(_columnIndexOfSCIDCOUNT)) {
            _tmpSCIDCOUNT = null
          } else {
            _tmpSCIDCOUNT = _stmt.getText(_columnIndexOfSCIDCOUNT)
          }
          val _tmpSCNAME: String?
          if (_stmt.isNull(_columnIndexOfSCNAME)) {
            _tmpSCNAME = null
          } else {
            _tmpSCNAME = _stmt.getText(_columnIndexOfSCNAME)
          }
          val _tmpSCIDLIST: String?
          if (_stmt.isNull(_columnIndexOfSCIDLIST)) {
            _tmpSCIDLIST = null
          } else {
            _tmpSCIDLIST = _stmt.getText(_columnIndexOfSCIDLIST)
          }
          val _tmpSYNC: Int?
          if (_stmt.isNull(_columnIndexOfSYNC)) {
            _tmpSYNC = null
          } else {
            _tmpSYNC = _stmt.getLong(_columnIndexOfSYNC).toInt()
          }
          val _tmpPHOTOID: String?
          if (_stmt.isNull(_columnIndexOfPHOTOID)) {
            _tmpPHOTOID = null
          } else {
            _tmpPHOTOID = _stmt.getText(_columnIndexOfPHOTOID)
          }
          val _tmpSCOPEID: String?
          if (_stmt.isNull(_columnIndexOfSCOPEID)) {
            _tmpSCOPEID = null
          } else {
            _tmpSCOPEID = _stmt.getText(_columnIndexOfSCOPEID)
          }
          val _tmpCHANUID: String?
          if (_stmt.isNull(_columnIndexOfCHANUID)) {
            _tmpCHANUID = null
          } else {
            _tmpCHANUID = _stmt.getText(_columnIndexOfCHANUID)
          }
          val _tmpTOTMSG: Int?
          if (_stmt.isNull(_columnIndexOfTOTMSG)) {
            _tmpTOTMSG = null
          } else {
            _tmpTOTMSG = _stmt.getLong(_columnIndexOfTOTMSG).toInt()
          }
          val _tmpUNREADMSGS: Int?
          if (_stmt.isNull(_columnIndexOfUNREADMSGS)) {
            _tmpUNREADMSGS = null
          } else {
            _tmpUNREADMSGS = _stmt.getLong(_columnIndexOfUNREADMSGS).toInt()
          }
          val _tmpPERMISSIONS: String?
          if (_stmt.isNull(_columnIndexOfPERMISSIONS)) {
            _tmpPERMISSIONS = null
          } else {
            _tmpPERMISSIONS = _stmt.getText(_columnIndexOfPERMISSIONS)
          }
          val _tmpCHANORGID: String?
          if (_stmt.isNull(_columnIndexOfCHANORGID)) {
            _tmpCHANORGID = null
          } else {
            _tmpCHANORGID = _stmt.getText(_columnIndexOfCHANORGID)
          }
          val _tmpCURPERM: Int?
          if (_stmt.isNull(_columnIndexOfCURPERM)) {
            _tmpCURPERM = null
          } else {
            _tmpCURPERM = _stmt.getLong(_columnIndexOfCURPERM).toInt()
          }
          val _tmpCURROLE: Int?
          if (_stmt.isNull(_columnIndexOfCURROLE)) {
            _tmpCURROLE = null
          } else {
            _tmpCURROLE = _stmt.getLong(_columnIndexOfCURROLE).toInt()
          }
          val _tmpREAD: Int?
          if (_stmt.isNull(_columnIndexOfREAD)) {
            _tmpREAD = null
          } else {
            _tmpREAD = _stmt.getLong(_columnIndexOfREAD).toInt()
          }
          val _tmpUNREADTIME: Int?
          if (_stmt.isNull(_columnIndexOfUNREADTIME)) {
            _tmpUNREADTIME = null
          } else {
            _tmpUNREADTIME = _stmt.getLong(_columnIndexOfUNREADTIME).toInt()
          }
          val _tmpADDINFO: String?
          if (_stmt.isNull(_columnIndexOfADDINFO)) {
            _tmpADDINFO = null
          } else {
            _tmpADDINFO = _stmt.getText(_columnIndexOfADDINFO)
          }
          val _tmpFLAG: Int?
          if (_stmt.isNull(_columnIndexOfFLAG)) {
            _tmpFLAG = null
          } else {
            _tmpFLAG = _stmt.getLong(_columnIndexOfFLAG).toInt()
          }
          val _tmpOPEN: Int?
          if (_stmt.isNull(_columnIndexOfOPEN)) {
            _tmpOPEN = null
          } else {
            _tmpOPEN = _stmt.getLong(_columnIndexOfOPEN).toInt()
          }
          val _tmpROLEVSRULES: String?
          if (_stmt.isNull(_columnIndexOfROLEVSRULES)) {
            _tmpROLEVSRULES = null
          } else {
            _tmpROLEVSRULES = _stmt.getText(_columnIndexOfROLEVSRULES)
          }
          val _tmpST: Int?
          if (_stmt.isNull(_columnIndexOfST)) {
            _tmpST = null
          } else {
            _tmpST = _stmt.getLong(_columnIndexOfST).toInt()
          }
          val _tmpTHREADSYNCTOKEN: String?
          if (_stmt.isNull(_columnIndexOfTHREADSYNCTOKEN)) {
            _tmpTHREADSYNCTOKEN = null
          } else {
            _tmpTHREADSYNCTOKEN = _stmt.getText(_columnIndexOfTHREADSYNCTOKEN)
          }
          val _tmpTHREADNEXTTOKEN: String?
          if (_stmt.isNull(_columnIndexOfTHREADNEXTTOKEN)) {
            _tmpTHREADNEXTTOKEN = null
          } else {
            _tmpTHREADNEXTTOKEN = _stmt.getText(_columnIndexOfTHREADNEXTTOKEN)
          }
          val _tmpREPLYMODE: Int?
          if (_stmt.isNull(_columnIndexOfREPLYMODE)) {
            _tmpREPLYMODE = null
          } else {
            _tmpREPLYMODE = _stmt.getLong(_columnIndexOfREPLYMODE).toInt()
          }
          val _tmpMATCHSCORE: Int?
          if (_stmt.isNull(_columnIndexOfMATCHSCORE)) {
            _tmpMATCHSCORE = null
          } else {
            _tmpMATCHSCORE = _stmt.getLong(_columnIndexOfMATCHSCORE).toInt()
          }
          val _tmpDEFAULT_FOR_ME: Int?
          if (_stmt.isNull(_columnIndexOfDEFAULTFORME)) {
            _tmpDEFAULT_FOR_ME = null
          } else {
            _tmpDEFAULT_FOR_ME = _stmt.getLong(_columnIndexOfDEFAULTFORME).toInt()
          }
          val _tmpSANITIZED_NAME: String?
          if (_stmt.isNull(_columnIndexOfSANITIZEDNAME)) {
            _tmpSANITIZED_NAME = null
          } else {
            _tmpSANITIZED_NAME = _stmt.getText(_columnIndexOfSANITIZEDNAME)
          }
          val _tmpCONFIG: String?
          if (_stmt.isNull(_columnIndexOfCONFIG)) {
            _tmpCONFIG = null
          } else {
            _tmpCONFIG = _stmt.getText(_columnIndexOfCONFIG)
          }
          val _tmpIS_AUTO_FOLLOW_THREAD: Int?
          if (_stmt.isNull(_columnIndexOfISAUTOFOLLOWTHREAD)) {
            _tmpIS_AUTO_FOLLOW_THREAD = null
          } else {
            _tmpIS_AUTO_FOLLOW_THREAD = _stmt.getLong(_columnIndexOfISAUTOFOLLOWTHREAD).toInt()
          }
          // Full entity built from the current row, exactly as in the unfiltered reads.
          _item_1 =
              ChannelEntity(_tmpId,_tmpOCID,_tmpNAME,_tmpUN,_tmpDESC,_tmpCREATOR,_tmpTYPE,_tmpSTATUS,_tmpCHATID,_tmpPHOTOURL,_tmpCTIME,_tmpLMTIME,_tmpPCOUNT,_tmpACOUNT,_tmpLMINFO,_tmpACTUSERS,_tmpSCIDCOUNT,_tmpSCNAME,_tmpSCIDLIST,_tmpSYNC,_tmpPHOTOID,_tmpSCOPEID,_tmpCHANUID,_tmpTOTMSG,_tmpUNREADMSGS,_tmpPERMISSIONS,_tmpCHANORGID,_tmpCURPERM,_tmpCURROLE,_tmpREAD,_tmpUNREADTIME,_tmpADDINFO,_tmpFLAG,_tmpOPEN,_tmpROLEVSRULES,_tmpST,_tmpTHREADSYNCTOKEN,_tmpTHREADNEXTTOKEN,_tmpREPLYMODE,_tmpMATCHSCORE,_tmpDEFAULT_FOR_ME,_tmpSANITIZED_NAME,_tmpCONFIG,_tmpIS_AUTO_FOLLOW_THREAD)
          _result.add(_item_1)
        }
        // Rows come back in SQLite's order, not in chIds order. Each matching row appears once
        // even if its id is listed twice, and ids with no row are simply missing from the list.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Suspending twin of fetchChannelsByIds: same dynamic IN list, same binding and same full-row
   * mapping, run read-only outside a transaction.
   */
  public override suspend fun fetchChannelsByIdsInSus(chIds: List<String>): List<ChannelEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM zohochannel WHERE CHATID IN (")
    val _inputSize: Int = chIds.size
    // The placeholder count tracks chIds.size, so an empty list again yields "IN ()" and an empty
    // result.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // One bindText per id, in order, starting at position 1.
        for (_item in chIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Columns are resolved by name and throw if any is missing, just as in the blocking
        // variant.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfOCID: Int = getColumnIndexOrThrow(_stmt, "OCID")
        val _columnIndexOfNAME: Int = getColumnIndexOrThrow(_stmt, "NAME")
        val _columnIndexOfUN: Int = getColumnIndexOrThrow(_stmt, "UN")
        val _columnIndexOfDESC: Int = getColumnIndexOrThrow(_stmt, "DESC")
        val _columnIndexOfCREATOR: Int = getColumnIndexOrThrow(_stmt, "CREATOR")
        val _columnIndexOfTYPE: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfSTATUS: Int = getColumnIndexOrThrow(_stmt, "STATUS")
        val _columnIndexOfCHATID: Int = getColumnIndexOrThrow(_stmt, "CHATID")
        val _columnIndexOfPHOTOURL: Int = getColumnIndexOrThrow(_stmt, "PHOTOURL")
        val _columnIndexOfCTIME: Int = getColumnIndexOrThrow(_stmt, "CTIME")
        val _columnIndexOfLMTIME: Int = getColumnIndexOrThrow(_stmt, "LMTIME")
        val _columnIndexOfPCOUNT: Int = getColumnIndexOrThrow(_stmt, "PCOUNT")
        val _columnIndexOfACOUNT: Int = getColumnIndexOrThrow(_stmt, "ACOUNT")
        val _columnIndexOfLMINFO: Int = getColumnIndexOrThrow(_stmt, "LMINFO")
        val _columnIndexOfACTUSERS: Int = getColumnIndexOrThrow(_stmt, "ACTUSERS")
        val _columnIndexOfSCIDCOUNT: Int = getColumnIndexOrThrow(_stmt, "SCIDCOUNT")
        val _columnIndexOfSCNAME: Int = getColumnIndexOrThrow(_stmt, "SCNAME")
        val _columnIndexOfSCIDLIST: Int = getColumnIndexOrThrow(_stmt, "SCIDLIST")
        val _columnIndexOfSYNC: Int = getColumnIndexOrThrow(_stmt, "SYNC")
        val _columnIndexOfPHOTOID: Int = getColumnIndexOrThrow(_stmt, "PHOTOID")
        val _columnIndexOfSCOPEID: Int = getColumnIndexOrThrow(_stmt, "SCOPEID")
        val _columnIndexOfCHANUID: Int = getColumnIndexOrThrow(_stmt, "CHANUID")
        val _columnIndexOfTOTMSG: Int = getColumnIndexOrThrow(_stmt, "TOTMSG")
        val _columnIndexOfUNREADMSGS: Int = getColumnIndexOrThrow(_stmt, "UNREADMSGS")
        val _columnIndexOfPERMISSIONS: Int = getColumnIndexOrThrow(_stmt, "PERMISSIONS")
        val _columnIndexOfCHANORGID: Int = getColumnIndexOrThrow(_stmt, "CHANORGID")
        val _columnIndexOfCURPERM: Int = getColumnIndexOrThrow(_stmt, "CURPERM")
        val _columnIndexOfCURROLE: Int = getColumnIndexOrThrow(_stmt, "CURROLE")
        val _columnIndexOfREAD: Int = getColumnIndexOrThrow(_stmt, "READ")
        val _columnIndexOfUNREADTIME: Int = getColumnIndexOrThrow(_stmt, "UNREADTIME")
        val _columnIndexOfADDINFO: Int = getColumnIndexOrThrow(_stmt, "ADDINFO")
        val _columnIndexOfFLAG: Int = getColumnIndexOrThrow(_stmt, "FLAG")
        val _columnIndexOfOPEN: Int = getColumnIndexOrThrow(_stmt, "OPEN")
        val _columnIndexOfROLEVSRULES: Int = getColumnIndexOrThrow(_stmt, "ROLEVSRULES")
        val _columnIndexOfST: Int = getColumnIndexOrThrow(_stmt, "ST")
        val _columnIndexOfTHREADSYNCTOKEN: Int = getColumnIndexOrThrow(_stmt, "THREADSYNCTOKEN")
        val _columnIndexOfTHREADNEXTTOKEN: Int = getColumnIndexOrThrow(_stmt, "THREADNEXTTOKEN")
        val _columnIndexOfREPLYMODE: Int = getColumnIndexOrThrow(_stmt, "REPLYMODE")
        val _columnIndexOfMATCHSCORE: Int = getColumnIndexOrThrow(_stmt, "MATCHSCORE")
        val _columnIndexOfDEFAULTFORME: Int = getColumnIndexOrThrow(_stmt, "DEFAULT_FOR_ME")
        val _columnIndexOfSANITIZEDNAME: Int = getColumnIndexOrThrow(_stmt, "SANITIZED_NAME")
        val _columnIndexOfCONFIG: Int = getColumnIndexOrThrow(_stmt, "CONFIG")
        val _columnIndexOfISAUTOFOLLOWTHREAD: Int = getColumnIndexOrThrow(_stmt, "IS_AUTO_FOLLOW_THREAD")
        val _result: MutableList<ChannelEntity> = mutableListOf()
        // The loop stops when step reports no more rows.
        while (_stmt.step()) {
          val _item_1: ChannelEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpOCID: String
          _tmpOCID = _stmt.getText(_columnIndexOfOCID)
          val _tmpNAME: String?
          if (_stmt.isNull(_columnIndexOfNAME)) {
            _tmpNAME = null
          } else {
            _tmpNAME = _stmt.getText(_columnIndexOfNAME)
          }
          val _tmpUN: String?
          if (_stmt.isNull(_columnIndexOfUN)) {
            _tmpUN = null
          } else {
            _tmpUN = _stmt.getText(_columnIndexOfUN)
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
          val _tmpTYPE: Int?
          if (_stmt.isNull(_columnIndexOfTYPE)) {
            _tmpTYPE = null
          } else {
            _tmpTYPE = _stmt.getLong(_columnIndexOfTYPE).toInt()
          }
          val _tmpSTATUS: Int?
          if (_stmt.isNull(_columnIndexOfSTATUS)) {
            _tmpSTATUS = null
          } else {
            _tmpSTATUS = _stmt.getLong(_columnIndexOfSTATUS).toInt()
          }
          val _tmpCHATID: String?
          if (_stmt.isNull(_columnIndexOfCHATID)) {
            _tmpCHATID = null
          } else {
            _tmpCHATID = _stmt.getText(_columnIndexOfCHATID)
          }
          val _tmpPHOTOURL: String?
          if (_stmt.isNull(_columnIndexOfPHOTOURL)) {
            _tmpPHOTOURL = null
          } else {
            _tmpPHOTOURL = _stmt.getText(_columnIndexOfPHOTOURL)
          }
          val _tmpCTIME: Int?
          if (_stmt.isNull(_columnIndexOfCTIME)) {
            _tmpCTIME = null
          } else {
            _tmpCTIME = _stmt.getLong(_columnIndexOfCTIME).toInt()
          }
          val _tmpLMTIME: Int?
          if (_stmt.isNull(_columnIndexOfLMTIME)) {
            _tmpLMTIME = null
          } else {
            _tmpLMTIME = _stmt.getLong(_columnIndexOfLMTIME).toInt()
          }
          val _tmpPCOUNT: Int?
          if (_stmt.isNull(_columnIndexOfPCOUNT)) {
            _tmpPCOUNT = null
          } else {
            _tmpPCOUNT = _stmt.getLong(_columnIndexOfPCOUNT).toInt()
          }
          val _tmpACOUNT: Int?
          if (_stmt.isNull(_columnIndexOfACOUNT)) {
            _tmpACOUNT = null
          } else {
            _tmpACOUNT = _stmt.getLong(_columnIndexOfACOUNT).toInt()
          }
          val _tmpLMINFO: String?
          if (_stmt.isNull(_columnIndexOfLMINFO)) {
            _tmpLMINFO = null
          } else {
            _tmpLMINFO = _stmt.getText(_columnIndexOfLMINFO)
          }
          val _tmpACTUSERS: String?
          if (_stmt.isNull(_columnIndexOfACTUSERS)) {
            _tmpACTUSERS = null
          } else {
            _tmpACTUSERS = _stmt.getText(_columnIndexOfACTUSERS)
          }
          val _tmpSCIDCOUNT: String?
          if (_stmt.isNull(_columnIndexOfSCIDCOUNT)) {
            _tmpSCIDCOUNT = null
          } else {
            _tmpSCIDCOUNT = _stmt.getText(_columnIndexOfSCIDCOUNT)
          }
          val _tmpSCNAME: String?
          if (_stmt.isNull(_columnIndexOfSCNAME)) {
            _tmpSCNAME = null
          } else {
            _tmpSCNAME = _stmt.getText(_columnIndexOfSCNAME)
          }
          val _tmpSCIDLIST: String?
          if (_stmt.isNull(_columnIndexOfSCIDLIST)) {
            _tmpSCIDLIST = null
          } else {
            _tmpSCIDLIST = _stmt.getText(_columnIndexOfSCIDLIST)
          }
          val _tmpSYNC: Int?
          if (_stmt.isNull(_columnIndexOfSYNC)) {
            _tmpSYNC = null
          } else {
            _tmpSYNC = _stmt.getLong(_columnIndexOfSYNC).toInt()
          }
          val _tmpPHOTOID: String?
          if (_stmt.isNull(_columnIndexOfPHOTOID)) {
            _tmpPHOTOID = null
          } else {
            _tmpPHOTOID = _stmt.getText(_columnIndexOfPHOTOID)
          }
          val _tmpSCOPEID: String?
          if (_stmt.isNull(_columnIndexOfSCOPEID)) {
            _tmpSCOPEID = null
          } else {
            _tmpSCOPEID = _stmt.getText(_columnIndexOfSCOPEID)
          }
          val _tmpCHANUID: String?
          if (_stmt.isNull(_columnIndexOfCHANUID)) {
            _tmpCHANUID = null
          } else {
            _tmpCHANUID = _stmt.getText(_columnIndexOfCHANUID)
          }
          val _tmpTOTMSG: Int?
          if (_stmt.isNull(_columnIndexOfTOTMSG)) {
            _tmpTOTMSG = null
          } else {
            _tmpTOTMSG = _stmt.getLong(_columnIndexOfTOTMSG).toInt()
          }
          val _tmpUNREADMSGS: Int?
          if (_stmt.isNull(_columnIndexOfUNREADMSGS)) {
            _tmpUNREADMSGS = null
          } else {
            _tmpUNREADMSGS = _stmt.getLong(_columnIndexOfUNREADMSGS).toInt()
          }
          val _tmpPERMISSIONS: String?
          if (_stmt.isNull(_columnIndexOfPERMISSIONS)) {
            _tmpPERMISSIONS = null
          } else {
            _tmpPERMISSIONS = _stmt.getText(_columnIndexOfPERMISSIONS)
          }
          val _tmpCHANORGID: String?
          if (_stmt.isNull(_columnIndexOfCHANORGID)) {
            _tmpCHANORGID = null
          } else {
            _tmpCHANORGID = _stmt.getText(_columnIndexOfCHANORGID)
          }
          val _tmpCURPERM: Int?
          if (_stmt.isNull(_columnIndexOfCURPERM)) {
            _tmpCURPERM = null
          } else {
            _tmpCURPERM = _stmt.getLong(_columnIndexOfCURPERM).toInt()
          }
          val _tmpCURROLE: Int?
          if (_stmt.isNull(_columnIndexOfCURROLE)) {
            _tmpCURROLE = null
          } else {
            _tmpCURROLE = _stmt.getLong(_columnIndexOfCURROLE).toInt()
          }
          val _tmpREAD: Int?
          if (_stmt.isNull(_columnIndexOfREAD)) {
            _tmpREAD = null
          } else {
            _tmpREAD = _stmt.getLong(_columnIndexOfREAD).toInt()
          }
          val _tmpUNREADTIME: Int?
          if (_stmt.isNull(_columnIndexOfUNREADTIME)) {
            _tmpUNREADTIME = null
          } else {
            _tmpUNREADTIME = _stmt.getLong(_columnIndexOfUNREADTIME).toInt()
          }
          val _tmpADDINFO: String?
          if (_stmt.isNull(_columnIndexOfADDINFO)) {
            _tmpADDINFO = null
          } else {
            _tmpADDINFO = _stmt.getText(_columnIndexOfADDINFO)
          }
          val _tmpFLAG: Int?
          if (_stmt.isNull(_columnIndexOfFLAG)) {
            _tmpFLAG = null
          } else {
            _tmpFLAG = _stmt.getLong(_columnIndexOfFLAG).toInt()
          }
          val _tmpOPEN: Int?
          if (_stmt.isNull(_columnIndexOfOPEN)) {
            _tmpOPEN = null
          } else {
            _tmpOPEN = _stmt.getLong(_columnIndexOfOPEN).toInt()
          }
          val _tmpROLEVSRULES: String?
          if (_stmt.isNull(_columnIndexOfROLEVSRULES)) {
            _tmpROLEVSRULES = null
          } else {
            _tmpROLEVSRULES = _stmt.getText(_columnIndexOfROLEVSRULES)
          }
          val _tmpST: Int?
          if (_stmt.isNull(_columnIndexOfST)) {
            _tmpST = null
          } else {
            _tmpST = _stmt.getLong(_columnIndexOfST).toInt()
          }
          val _tmpTHREADSYNCTOKEN: String?
          if (_stmt.isNull(_columnIndexOfTHREADSYNCTOKEN)) {
            _tmpTHREADSYNCTOKEN = null
          } else {
            _tmpTHREADSYNCTOKEN = _stmt.getText(_columnIndexOfTHREADSYNCTOKEN)
          }
          val _tmpTHREADNEXTTOKEN: String?
          if (_stmt.isNull(_columnIndexOfTHREADNEXTTOKEN)) {
            _tmpTHREADNEXTTOKEN = null
          } else {
            _tmpTHREADNEXTTOKEN = _stmt.getText(_columnIndexOfTHREADNEXTTOKEN)
          }
          val _tmpREPLYMODE: Int?
          if (_stmt.isNull(_columnIndexOfREPLYMODE)) {
            _tmpREPLYMODE = null
          } else {
            _tmpREPLYMODE = _stmt.getLong(_columnIndexOfREPLYMODE).toInt()
          }
          val _tmpMATCHSCORE: Int?
          if (_stmt.isNull(_columnIndexOfMATCHSCORE)) {
            _tmpMATCHSCORE = null
          } else {
            _tmpMATCHSCORE = _stmt.getLong(_columnIndexOfMATCHSCORE).toInt()
          }
          val _tmpDEFAULT_FOR_ME: Int?
          if (_stmt.isNull(_columnIndexOfDEFAULTFORME)) {
            _tmpDEFAULT_FOR_ME = null
          } else {
            _tmpDEFAULT_FOR_ME = _stmt.getLong(_columnIndexOfDEFAULTFORME).toInt()
          }
          val _tmpSANITIZED_NAME: String?
          if (_stmt.isNull(_columnIndexOfSANITIZEDNAME)) {
            _tmpSANITIZED_NAME = null
          } else {
            _tmpSANITIZED_NAME = _stmt.getText(_columnIndexOfSANITIZEDNAME)
          }
          val _tmpCONFIG: String?
          if (_stmt.isNull(_columnIndexOfCONFIG)) {
            _tmpCONFIG = null
          } else {
            _tmpCONFIG = _stmt.getText(_columnIndexOfCONFIG)
          }
          val _tmpIS_AUTO_FOLLOW_THREAD: Int?
          if (_stmt.isNull(_columnIndexOfISAUTOFOLLOWTHREAD)) {
            _tmpIS_AUTO_FOLLOW_THREAD = null
          } else {
            _tmpIS_AUTO_FOLLOW_THREAD = _stmt.getLong(_columnIndexOfISAUTOFOLLOWTHREAD).toInt()
          }
          // The 44 values go to the constructor in the entity's field order.
          _item_1 =
              ChannelEntity(_tmpId,_tmpOCID,_tmpNAME,_tmpUN,_tmpDESC,_tmpCREATOR,_tmpTYPE,_tmpSTATUS,_tmpCHATID,_tmpPHOTOURL,_tmpCTIME,_tmpLMTIME,_tmpPCOUNT,_tmpACOUNT,_tmpLMINFO,_tmpACTUSERS,_tmpSCIDCOUNT,_tmpSCNAME,_tmpSCIDLIST,_tmpSYNC,_tmpPHOTOID,_tmpSCOPEID,_tmpCHANUID,_tmpTOTMSG,_tmpUNREADMSGS,_tmpPERMISSIONS,_tmpCHANORGID,_tmpCURPERM,_tmpCURROLE,_tmpREAD,_tmpUNREADTIME,_tmpADDINFO,_tmpFLAG,_tmpOPEN,_tmpROLEVSRULES,_tmpST,_tmpTHREADSYNCTOKEN,_tmpTHREADNEXTTOKEN,_tmpREPLYMODE,_tmpMATCHSCORE,_tmpDEFAULT_FOR_ME,_tmpSANITIZED_NAME,_tmpCONFIG,_tmpIS_AUTO_FOLLOW_THREAD)
          _result.add(_item_1)
        }
        // Empty when nothing matched, never null.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocking read that returns lightweight ChannelEntity objects holding only _id, OCID, CHATID
   * and PHOTOID for the given chat ids. Every other field is null in these objects, so callers
   * must not read null there as a stored value or write the objects back with insertRoomChannel.
   */
  public override fun getChannelPhotoIds(chIds: List<String>): List<ChannelEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    // The order of the four selected columns fixes the read indices below: 0 is _id, 1 is OCID, 2
    // is CHATID and 3 is PHOTOID. Reordering this SELECT without changing those indices would put
    // values into the wrong fields.
    _stringBuilder.append("SELECT _id,OCID,CHATID,PHOTOID FROM zohochannel WHERE CHATID IN (")
    val _inputSize: Int = chIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item in chIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _result: MutableList<ChannelEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: ChannelEntity
          val _tmp: String
          // Index 1 is OCID, read without a null check, in line with its non-null type.
          _tmp = _stmt.getText(1)
          // Index 2 is CHATID; it is nullable on the entity, so a NULL is kept as null.
          val _tmp_1: String?
          if (_stmt.isNull(2)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(2)
          }
          // Index 3 is PHOTOID, the value this query exists to fetch.
          val _tmp_2: String?
          if (_stmt.isNull(3)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(3)
          }
          // _id is read inline from index 0 and narrowed with toInt. CHATID goes to the 9th and
          // PHOTOID to the 21st constructor parameter, matching their places in the column list;
          // the 40 other parameters are null.
          _item_1 =
              ChannelEntity(_stmt.getLong(0).toInt(),_tmp,null,null,null,null,null,null,_tmp_1,null,null,null,null,null,null,null,null,null,null,null,_tmp_2,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null)
          _result.add(_item_1)
        }
        // One entry per matching row; ids without a row add nothing.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Suspending twin of getChannelPhotoIds with the same four-column projection and the same nulls
   * in every other field.
   */
  public override suspend fun getChannelPhotoIdsInSus(chIds: List<String>): List<ChannelEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    // Same projection and index layout as the blocking variant: _id, OCID, CHATID, PHOTOID at 0 to
    // 3.
    _stringBuilder.append("SELECT _id,OCID,CHATID,PHOTOID FROM zohochannel WHERE CHATID IN (")
    val _inputSize: Int = chIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item in chIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _result: MutableList<ChannelEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: ChannelEntity
          val _tmp: String
          // OCID from index 1, with no null check.
          _tmp = _stmt.getText(1)
          val _tmp_1: String?
          if (_stmt.isNull(2)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(2)
          }
          val _tmp_2: String?
          if (_stmt.isNull(3)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(3)
          }
          // Fills only the 1st, 2nd, 9th and 21st constructor parameters; the rest stay null.
          _item_1 =
              ChannelEntity(_stmt.getLong(0).toInt(),_tmp,null,null,null,null,null,null,_tmp_1,null,null,null,null,null,null,null,null,null,null,null,_tmp_2,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Suspending lookup of the TYPE column for one CHATID. It returns null both when no row has that
   * CHATID and when the row's TYPE is NULL, so a null result cannot tell those two cases apart.
   */
  public override suspend fun getChannelTypeByChId(chatId: String): Int? {
    // There is no LIMIT, but the code steps only once, so with several matching rows just the
    // first one SQLite returns is used.
    val _sql: String = "SELECT TYPE FROM zohochannel WHERE CHATID =?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The single parameter is bound at position 1.
        _stmt.bindText(_argIndex, chatId)
        // Holds either the first row's TYPE or null.
        val _result: Int?
        if (_stmt.step()) {
          // TYPE is the only selected column, so it sits at index 0.
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
          // A present row passes its possibly null TYPE straight through.
          _result = _tmp
        } else {
          // No matching row also yields null.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocking existence check: true when at least one row has the given CHATID, false otherwise.
   */
  public override fun isChannelChat(chId: String): Boolean {
    // Selects the constant 1 and stops after the first hit, so no column data is read and the scan
    // can end early.
    val _sql: String = "SELECT 1 FROM zohochannel WHERE CHATID=? LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chId)
        // Set on both branches below, so the function returns exactly one of true or false.
        val _result: Boolean
        if (_stmt.step()) {
          // The constant column at index 0 is read as an integer.
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          // The selected value is always 1, so any found row gives true.
          _result = _tmp != 0
        } else {
          // No row for chId gives false.
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Suspending read of the full row for one CHATID, or null when there is none. Only the first row
   * SQLite returns is mapped, so if several rows share a CHATID the rest are ignored and which one
   * comes first is not fixed by the query.
   */
  public override suspend fun getChannelByChId(chatId: String): ChannelEntity? {
    val _sql: String = "SELECT * FROM zohochannel WHERE CHATID =?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // chatId is bound at position 1 as text.
        _stmt.bindText(_argIndex, chatId)
        // All 44 indices are resolved before stepping, so a missing column throws even when no row
        // matches.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfOCID: Int = getColumnIndexOrThrow(_stmt, "OCID")
        val _columnIndexOfNAME: Int = getColumnIndexOrThrow(_stmt, "NAME")
        val _columnIndexOfUN: Int = getColumnIndexOrThrow(_stmt, "UN")
        val _columnIndexOfDESC: Int = getColumnIndexOrThrow(_stmt, "DESC")
        val _columnIndexOfCREATOR: Int = getColumnIndexOrThrow(_stmt, "CREATOR")
        val _columnIndexOfTYPE: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfSTATUS: Int = getColumnIndexOrThrow(_stmt, "STATUS")
        val _columnIndexOfCHATID: Int = getColumnIndexOrThrow(_stmt, "CHATID")
        val _columnIndexOfPHOTOURL: Int = getColumnIndexOrThrow(_stmt, "PHOTOURL")
        val _columnIndexOfCTIME: Int = getColumnIndexOrThrow(_stmt, "CTIME")
        val _columnIndexOfLMTIME: Int = getColumnIndexOrThrow(_stmt, "LMTIME")
        val _columnIndexOfPCOUNT: Int = getColumnIndexOrThrow(_stmt, "PCOUNT")
        val _columnIndexOfACOUNT: Int = getColumnIndexOrThrow(_stmt, "ACOUNT")
        val _columnIndexOfLMINFO: Int = getColumnIndexOrThrow(_stmt, "LMINFO")
        val _columnIndexOfACTUSERS: Int = getColumnIndexOrThrow(_stmt, "ACTUSERS")
        val _columnIndexOfSCIDCOUNT: Int = getColumnIndexOrThrow(_stmt, "SCIDCOUNT")
        val _columnIndexOfSCNAME: Int = getColumnIndexOrThrow(_stmt, "SCNAME")
        val _columnIndexOfSCIDLIST: Int = getColumnIndexOrThrow(_stmt, "SCIDLIST")
        val _columnIndexOfSYNC: Int = getColumnIndexOrThrow(_stmt, "SYNC")
        val _columnIndexOfPHOTOID: Int = getColumnIndexOrThrow(_stmt, "PHOTOID")
        val _columnIndexOfSCOPEID: Int = getColumnIndexOrThrow(_stmt, "SCOPEID")
        val _columnIndexOfCHANUID: Int = getColumnIndexOrThrow(_stmt, "CHANUID")
        val _columnIndexOfTOTMSG: Int = getColumnIndexOrThrow(_stmt, "TOTMSG")
        val _columnIndexOfUNREADMSGS: Int = getColumnIndexOrThrow(_stmt, "UNREADMSGS")
        val _columnIndexOfPERMISSIONS: Int = getColumnIndexOrThrow(_stmt, "PERMISSIONS")
        val _columnIndexOfCHANORGID: Int = getColumnIndexOrThrow(_stmt, "CHANORGID")
        val _columnIndexOfCURPERM: Int = getColumnIndexOrThrow(_stmt, "CURPERM")
        val _columnIndexOfCURROLE: Int = getColumnIndexOrThrow(_stmt, "CURROLE")
        val _columnIndexOfREAD: Int = getColumnIndexOrThrow(_stmt, "READ")
        val _columnIndexOfUNREADTIME: Int = getColumnIndexOrThrow(_stmt, "UNREADTIME")
        val _columnIndexOfADDINFO: Int = getColumnIndexOrThrow(_stmt, "ADDINFO")
        val _columnIndexOfFLAG: Int = getColumnIndexOrThrow(_stmt, "FLAG")
        val _columnIndexOfOPEN: Int = getColumnIndexOrThrow(_stmt, "OPEN")
        val _columnIndexOfROLEVSRULES: Int = getColumnIndexOrThrow(_stmt, "ROLEVSRULES")
        val _columnIndexOfST: Int = getColumnIndexOrThrow(_stmt, "ST")
        val _columnIndexOfTHREADSYNCTOKEN: Int = getColumnIndexOrThrow(_stmt, "THREADSYNCTOKEN")
        val _columnIndexOfTHREADNEXTTOKEN: Int = getColumnIndexOrThrow(_stmt, "THREADNEXTTOKEN")
        val _columnIndexOfREPLYMODE: Int = getColumnIndexOrThrow(_stmt, "REPLYMODE")
        val _columnIndexOfMATCHSCORE: Int = getColumnIndexOrThrow(_stmt, "MATCHSCORE")
        val _columnIndexOfDEFAULTFORME: Int = getColumnIndexOrThrow(_stmt, "DEFAULT_FOR_ME")
        val _columnIndexOfSANITIZEDNAME: Int = getColumnIndexOrThrow(_stmt, "SANITIZED_NAME")
        val _columnIndexOfCONFIG: Int = getColumnIndexOrThrow(_stmt, "CONFIG")
        val _columnIndexOfISAUTOFOLLOWTHREAD: Int = getColumnIndexOrThrow(_stmt, "IS_AUTO_FOLLOW_THREAD")
        // Stays null unless step finds a row; the branch below fills it from that row only.
        val _result: ChannelEntity?
        if (_stmt.step()) {
          // The row is read with the same null-aware rules as the list queries; only one row is
          // consumed.
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpOCID: String
          _tmpOCID = _stmt.getText(_columnIndexOfOCID)
          val _tmpNAME: String?
          if (_stmt.isNull(_columnIndexOfNAME)) {
            _tmpNAME = null
          } else {
            _tmpNAME = _stmt.getText(_columnIndexOfNAME)
          }
          val _tmpUN: String?
          if (_stmt.isNull(_columnIndexOfUN)) {
            _tmpUN = null
          } else {
            _tmpUN = _stmt.getText(_columnIndexOfUN)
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
          val _tmpTYPE: Int?
          if (_stmt.isNull(_columnIndexOfTYPE)) {
            _tmpTYPE = null
          } else {
            _tmpTYPE = _stmt.getLong(_columnIndexOfTYPE).toInt()
          }
          val _tmpSTATUS: Int?
          if (_stmt.isNull(_columnIndexOfSTATUS)) {
            _tmpSTATUS = null
          } else {
            _tmpSTATUS = _stmt.getLong(_columnIndexOfSTATUS).toInt()
          }
          val _tmpCHATID: String?
          if (_stmt.isNull(_columnIndexOfCHATID)) {
            _tmpCHATID = null
          } else {
            _tmpCHATID = _stmt.getText(_columnIndexOfCHATID)
          }
          val _tmpPHOTOURL: String?
          if (_stmt.isNull(_columnIndexOfPHOTOURL)) {
            _tmpPHOTOURL = null
          } else {
            _tmpPHOTOURL = _stmt.getText(_columnIndexOfPHOTOURL)
          }
          val _tmpCTIME: Int?
          if (_stmt.isNull(_columnIndexOfCTIME)) {
            _tmpCTIME = null
          } else {
            _tmpCTIME = _stmt.getLong(_columnIndexOfCTIME).toInt()
          }
          val _tmpLMTIME: Int?
          if (_stmt.isNull(_columnIndexOfLMTIME)) {
            _tmpLMTIME = null
          } else {
            _tmpLMTIME = _stmt.getLong(_columnIndexOfLMTIME).toInt()
          }
          val _tmpPCOUNT: Int?
          if (_stmt.isNull(_columnIndexOfPCOUNT)) {
            _tmpPCOUNT = null
          } else {
            _tmpPCOUNT = _stmt.getLong(_columnIndexOfPCOUNT).toInt()
          }
          val _tmpACOUNT: Int?
          if (_stmt.isNull(_columnIndexOfACOUNT)) {
            _tmpACOUNT = null
          } else {
            _tmpACOUNT = _stmt.getLong(_columnIndexOfACOUNT).toInt()
          }
          val _tmpLMINFO: String?
          if (_stmt.isNull(_columnIndexOfLMINFO)) {
            _tmpLMINFO = null
          } else {
            _tmpLMINFO = _stmt.getText(_columnIndexOfLMINFO)
          }
          val _tmpACTUSERS: String?
          if (_stmt.isNull(_columnIndexOfACTUSERS)) {
            _tmpACTUSERS = null
          } else {
            _tmpACTUSERS = _stmt.getText(_columnIndexOfACTUSERS)
          }
          val _tmpSCIDCOUNT: String?
          if (_stmt.isNull(_columnIndexOfSCIDCOUNT)) {
            _tmpSCIDCOUNT = null
          } else {
            _tmpSCIDCOUNT = _stmt.getText(_columnIndexOfSCIDCOUNT)
          }
          val _tmpSCNAME: String?
          if (_stmt.isNull(_columnIndexOfSCNAME)) {
            _tmpSCNAME = null
          } else {
            _tmpSCNAME = _stmt.getText(_columnIndexOfSCNAME)
          }
          val _tmpSCIDLIST: String?
          if (_stmt.isNull(_columnIndexOfSCIDLIST)) {
            _tmpSCIDLIST = null
          } else {
            _tmpSCIDLIST = _stmt.getText(_columnIndexOfSCIDLIST)
          }
          val _tmpSYNC: Int?
          if (_stmt.isNull(_columnIndexOfSYNC)) {
            _tmpSYNC = null
          } else {
            _tmpSYNC = _stmt.getLong(_columnIndexOfSYNC).toInt()
          }
          val _tmpPHOTOID: String?
          if (_stmt.isNull(_columnIndexOfPHOTOID)) {
            _tmpPHOTOID = null
          } else {
            _tmpPHOTOID = _stmt.getText(_columnIndexOfPHOTOID)
          }
          val _tmpSCOPEID: String?
          if (_stmt.isNull(_columnIndexOfSCOPEID)) {
            _tmpSCOPEID = null
          } else {
            _tmpSCOPEID = _stmt.getText(_columnIndexOfSCOPEID)
          }
          val _tmpCHANUID: String?
          if (_stmt.isNull(_columnIndexOfCHANUID)) {
            _tmpCHANUID = null
          } else {
            _tmpCHANUID = _stmt.getText(_columnIndexOfCHANUID)
          }
          val _tmpTOTMSG: Int?
          if (_stmt.isNull(_columnIndexOfTOTMSG)) {
            _tmpTOTMSG = null
          } else {
            _tmpTOTMSG = _stmt.getLong(_columnIndexOfTOTMSG).toInt()
          }
          val _tmpUNREADMSGS: Int?
          if (_stmt.isNull(_columnIndexOfUNREADMSGS)) {
            _tmpUNREADMSGS = null
          } else {
            _tmpUNREADMSGS = _stmt.getLong(_columnIndexOfUNREADMSGS).toInt()
          }
          val _tmpPERMISSIONS: String?
          if (_stmt.isNull(_columnIndexOfPERMISSIONS)) {
            _tmpPERMISSIONS = null
          } else {
            _tmpPERMISSIONS = _stmt.getText(_columnIndexOfPERMISSIONS)
          }
          val _tmpCHANORGID: String?
          if (_stmt.isNull(_columnIndexOfCHANORGID)) {
            _tmpCHANORGID = null
          } else {
            _tmpCHANORGID = _stmt.getText(_columnIndexOfCHANORGID)
          }
          val _tmpCURPERM: Int?
          if (_stmt.isNull(_columnIndexOfCURPERM)) {
            _tmpCURPERM = null
          } else {
            _tmpCURPERM = _stmt.getLong(_columnIndexOfCURPERM).toInt()
          }
          val _tmpCURROLE: Int?
          if (_stmt.isNull(_columnIndexOfCURROLE)) {
            _tmpCURROLE = null
          } else {
            _tmpCURROLE = _stmt.getLong(_columnIndexOfCURROLE).toInt()
          }
          val _tmpREAD: Int?
          if (_stmt.isNull(_columnIndexOfREAD)) {
            _tmpREAD = null
          } else {
            _tmpREAD = _stmt.getLong(_columnIndexOfREAD).toInt()
          }
          val _tmpUNREADTIME: Int?
          if (_stmt.isNull(_columnIndexOfUNREADTIME)) {
            _tmpUNREADTIME = null
          } else {
            _tmpUNREADTIME = _stmt.getLong(_columnIndexOfUNREADTIME).toInt()
          }
          val _tmpADDINFO: String?
          if (_stmt.isNull(_columnIndexOfADDINFO)) {
            _tmpADDINFO = null
          } else {
            _tmpADDINFO = _stmt.getText(_columnIndexOfADDINFO)
          }
          val _tmpFLAG: Int?
          if (_stmt.isNull(_columnIndexOfFLAG)) {
            _tmpFLAG = null
          } else {
            _tmpFLAG = _stmt.getLong(_columnIndexOfFLAG).toInt()
          }
          val _tmpOPEN: Int?
          if (_stmt.isNull(_columnIndexOfOPEN)) {
            _tmpOPEN = null
          } else {
            _tmpOPEN = _stmt.getLong(_columnIndexOfOPEN).toInt()
          }
          val _tmpROLEVSRULES: String?
          if (_stmt.isNull(_columnIndexOfROLEVSRULES)) {
            _tmpROLEVSRULES = null
          } else {
            _tmpROLEVSRULES = _stmt.getText(_columnIndexOfROLEVSRULES)
          }
          val _tmpST: Int?
          if (_stmt.isNull(_columnIndexOfST)) {
            _tmpST = null
          } else {
            _tmpST = _stmt.getLong(_columnIndexOfST).toInt()
          }
          val _tmpTHREADSYNCTOKEN: String?
          if (_stmt.isNull(_columnIndexOfTHREADSYNCTOKEN)) {
            _tmpTHREADSYNCTOKEN = null
          } else {
            _tmpTHREADSYNCTOKEN = _stmt.getText(_columnIndexOfTHREADSYNCTOKEN)
          }
          val _tmpTHREADNEXTTOKEN: String?
          if (_stmt.isNull(_columnIndexOfTHREADNEXTTOKEN)) {
            _tmpTHREADNEXTTOKEN = null
          } else {
            _tmpTHREADNEXTTOKEN = _stmt.getText(_columnIndexOfTHREADNEXTTOKEN)
          }
          val _tmpREPLYMODE: Int?
          if (_stmt.isNull(_columnIndexOfREPLYMODE)) {
            _tmpREPLYMODE = null
          } else {
            _tmpREPLYMODE = _stmt.getLong(_columnIndexOfREPLYMODE).toInt()
          }
          val _tmpMATCHSCORE: Int?
          if (_stmt.isNull(_columnIndexOfMATCHSCORE)) {
            _tmpMATCHSCORE = null
          } else {
            _tmpMATCHSCORE = _stmt.getLong(_columnIndexOfMATCHSCORE).toInt()
          }
          val _tmpDEFAULT_FOR_ME: Int?
          if (_stmt.isNull(_columnIndexOfDEFAULTFORME)) {
            _tmpDEFAULT_FOR_ME = null
          } else {
            _tmpDEFAULT_FOR_ME = _stmt.getLong(_columnIndexOfDEFAULTFORME).toInt()
          }
          val _tmpSANITIZED_NAME: String?
          if (_stmt.isNull(_columnIndexOfSANITIZEDNAME)) {
            _tmpSANITIZED_NAME = null
          } else {
            _tmpSANITIZED_NAME = _stmt.getText(_columnIndexOfSANITIZEDNAME)
          }
          val _tmpCONFIG: String?
          if (_stmt.isNull(_columnIndexOfCONFIG)) {
            _tmpCONFIG = null
          } else {
            _tmpCONFIG = _stmt.getText(_columnIndexOfCONFIG)
          }
          val _tmpIS_AUTO_FOLLOW_THREAD: Int?
          if (_stmt.isNull(_columnIndexOfISAUTOFOLLOWTHREAD)) {
            _tmpIS_AUTO_FOLLOW_THREAD = null
          } else {
            _tmpIS_AUTO_FOLLOW_THREAD = _stmt.getLong(_columnIndexOfISAUTOFOLLOWTHREAD).toInt()
          }
          // The single entity is built with all 44 columns in constructor order.
          _result =
              ChannelEntity(_tmpId,_tmpOCID,_tmpNAME,_tmpUN,_tmpDESC,_tmpCREATOR,_tmpTYPE,_tmpSTATUS,_tmpCHATID,_tmpPHOTOURL,_tmpCTIME,_tmpLMTIME,_tmpPCOUNT,_tmpACOUNT,_tmpLMINFO,_tmpACTUSERS,_tmpSCIDCOUNT,_tmpSCNAME,_tmpSCIDLIST,_tmpSYNC,_tmpPHOTOID,_tmpSCOPEID,_tmpCHANUID,_tmpTOTMSG,_tmpUNREADMSGS,_tmpPERMISSIONS,_tmpCHANORGID,_tmpCURPERM,_tmpCURROLE,_tmpREAD,_tmpUNREADTIME,_tmpADDINFO,_tmpFLAG,_tmpOPEN,_tmpROLEVSRULES,_tmpST,_tmpTHREADSYNCTOKEN,_tmpTHREADNEXTTOKEN,_tmpREPLYMODE,_tmpMATCHSCORE,_tmpDEFAULT_FOR_ME,_tmpSANITIZED_NAME,_tmpCONFIG,_tmpIS_AUTO_FOLLOW_THREAD)
        } else {
          // No matching CHATID gives null, not an exception.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Suspending read of a narrow view of the listed chats: _id, OCID, CHATID, ADDINFO and OPEN.
   * Every other field of the returned entities is null, as in the photo-id queries.
   */
  public override suspend fun fetchChannelsPrivateAndAddInfo(chIds: List<String>):
      List<ChannelEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    // The five selected columns map to read indices 0 to 4 in this order, and the reads below
    // depend on it.
    _stringBuilder.append("SELECT _id,OCID,CHATID,ADDINFO,OPEN FROM zohochannel WHERE CHATID IN (")
    val _inputSize: Int = chIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item in chIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _result: MutableList<ChannelEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: ChannelEntity
          val _tmp: String
          // Index 1 is OCID, read as non-null text.
          _tmp = _stmt.getText(1)
          // Index 2 is CHATID, nullable.
          val _tmp_1: String?
          if (_stmt.isNull(2)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(2)
          }
          // Index 3 is ADDINFO, text that may be NULL.
          val _tmp_2: String?
          if (_stmt.isNull(3)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(3)
          }
          // Index 4 is OPEN, an integer narrowed with toInt, or null when NULL.
          val _tmp_3: Int?
          if (_stmt.isNull(4)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(4).toInt()
          }
          // CHATID goes to the 9th, ADDINFO to the 32nd and OPEN to the 34th constructor
          // parameter, matching their places in the column list; the remaining parameters apart
          // from _id and OCID are null.
          _item_1 =
              ChannelEntity(_stmt.getLong(0).toInt(),_tmp,null,null,null,null,null,null,_tmp_1,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,_tmp_2,null,_tmp_3,null,null,null,null,null,null,null,null,null,null)
          _result.add(_item_1)
        }
        // Order follows SQLite, not chIds; an empty chIds list gives an empty list.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Suspending read that returns ChannelPhotoDetailsEntity objects for the listed chat ids, with
   * OCID, CHATID, TYPE and PHOTOID filled. The first three constructor parameters are always null
   * here; only getChannelPhotoDetailsByOcIds fills them.
   */
  public override suspend fun getChannelPhotoDetailsByChatIds(chatIds: List<String>):
      List<ChannelPhotoDetailsEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    // Column order fixes the indices: 0 is OCID, 1 is CHATID, 2 is TYPE and 3 is PHOTOID. This
    // differs from the ChannelEntity photo query, where OCID sits at index 1.
    _stringBuilder.append("SELECT OCID, CHATID, TYPE, PHOTOID FROM zohochannel WHERE CHATID IN (")
    val _inputSize: Int = chatIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Each chat id is bound in order to its placeholder.
        for (_item in chatIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _result: MutableList<ChannelPhotoDetailsEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: ChannelPhotoDetailsEntity
          val _tmpOCID: String
          // OCID at index 0 is read without a null check, as in every other read here.
          _tmpOCID = _stmt.getText(0)
          // CHATID at index 1 may be NULL and is kept as null.
          val _tmpCHATID: String?
          if (_stmt.isNull(1)) {
            _tmpCHATID = null
          } else {
            _tmpCHATID = _stmt.getText(1)
          }
          // TYPE at index 2 goes through getLong and toInt when present.
          val _tmpTYPE: Int?
          if (_stmt.isNull(2)) {
            _tmpTYPE = null
          } else {
            _tmpTYPE = _stmt.getLong(2).toInt()
          }
          // PHOTOID at index 3 may be NULL.
          val _tmpPHOTOID: String?
          if (_stmt.isNull(3)) {
            _tmpPHOTOID = null
          } else {
            _tmpPHOTOID = _stmt.getText(3)
          }
          // The three leading nulls are the slots that the OCID-based query fills with NAME,
          // SCNAME and SCIDCOUNT.
          _item_1 = ChannelPhotoDetailsEntity(null,null,null,_tmpOCID,_tmpCHATID,_tmpTYPE,_tmpPHOTOID)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same result type as getChannelPhotoDetailsByChatIds but filters on OCID instead of CHATID and
   * also fills NAME, SCNAME and SCIDCOUNT. Rows whose CHATID is NULL can still be returned here,
   * since the filter does not touch CHATID.
   */
  public override suspend fun getChannelPhotoDetailsByOcIds(ocIds: List<String>):
      List<ChannelPhotoDetailsEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    // Seven columns, read by index 0 to 6 in exactly this order: NAME, SCNAME, SCIDCOUNT, OCID,
    // CHATID, TYPE, PHOTOID.
    _stringBuilder.append("SELECT NAME, SCNAME, SCIDCOUNT, OCID, CHATID, TYPE, PHOTOID FROM zohochannel WHERE OCID IN (")
    val _inputSize: Int = ocIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // OCID values are bound one per placeholder; an empty ocIds list matches nothing.
        for (_item in ocIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _result: MutableList<ChannelPhotoDetailsEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: ChannelPhotoDetailsEntity
          // Index 0 is NAME, nullable.
          val _tmpNAME: String?
          if (_stmt.isNull(0)) {
            _tmpNAME = null
          } else {
            _tmpNAME = _stmt.getText(0)
          }
          // Index 1 is SCNAME, nullable text.
          val _tmpSCNAME: String?
          if (_stmt.isNull(1)) {
            _tmpSCNAME = null
          } else {
            _tmpSCNAME = _stmt.getText(1)
          }
          // Index 2 is SCIDCOUNT, read as text like everywhere else in this class.
          val _tmpSCIDCOUNT: String?
          if (_stmt.isNull(2)) {
            _tmpSCIDCOUNT = null
          } else {
            _tmpSCIDCOUNT = _stmt.getText(2)
          }
          // OCID sits at index 3 in this projection and is read as non-null.
          val _tmpOCID: String
          _tmpOCID = _stmt.getText(3)
          // Index 4 is CHATID, kept as null when the column is NULL.
          val _tmpCHATID: String?
          if (_stmt.isNull(4)) {
            _tmpCHATID = null
          } else {
            _tmpCHATID = _stmt.getText(4)
          }
          // Index 5 is TYPE, narrowed to Int when present.
          val _tmpTYPE: Int?
          if (_stmt.isNull(5)) {
            _tmpTYPE = null
          } else {
            _tmpTYPE = _stmt.getLong(5).toInt()
          }
          // Index 6 is PHOTOID.
          val _tmpPHOTOID: String?
          if (_stmt.isNull(6)) {
            _tmpPHOTOID = null
          } else {
            _tmpPHOTOID = _stmt.getText(6)
          }
          // All seven constructor slots get values from the row, in the same order as the SELECT.
          _item_1 = ChannelPhotoDetailsEntity(_tmpNAME,_tmpSCNAME,_tmpSCIDCOUNT,_tmpOCID,_tmpCHATID,_tmpTYPE,_tmpPHOTOID)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Suspending read of the SCIDLIST text for one CHATID. It returns null both when no row matches
   * and when the stored value is NULL.
   */
  public override suspend fun getScIdList(chId: String): String? {
    // LIMIT 1 stops SQLite after the first match, so at most one value is ever considered.
    val _sql: String = "SELECT SCIDLIST FROM zohochannel WHERE CHATID = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chId)
        // Set on every path below before being returned.
        val _result: String?
        if (_stmt.step()) {
          // SCIDLIST is the only selected column, at index 0.
          val _tmp: String?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(0)
          }
          // The stored text, or null if the column is NULL.
          _result = _tmp
        } else {
          // No row for chId.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Suspending UPDATE that sets the status of every row with the given CHATID, run on a writable
   * connection inside a transaction. It returns Unit, so a CHATID that matches no row is silently
   * ignored and the caller gets no count of changed rows.
   */
  public override suspend fun updateJoinStatus(status: Int, chId: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE zohochannel SET status=? WHERE CHATID= ?"
    // The SQL names the column in lower case; SQLite compares column names case-insensitively, so
    // it writes the STATUS column that the readers use.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The new status is bound first, at position 1, widened to Long.
      _stmt.bindLong(_argIndex, status.toLong())
      // The CHATID filter is the second placeholder, so it is bound at position 2.
      _argIndex = 2
      _stmt.bindText(_argIndex, chId)
      // A single step runs the UPDATE; an UPDATE produces no rows, so the return value is not
      // needed.
      _stmt.step()
    } finally {
      // Released whether or not the UPDATE succeeded; a failure propagates and the transaction is
      // not committed.
      _stmt.close()
    }
  }

  /**
   * Suspending UPDATE that writes CURPERM and CURROLE together for every row with the given
   * CHATID, inside one transaction, so readers never see one changed without the other.
   */
  public override suspend fun updateCurrentRoleAndPermission(
    curPerm: Int,
    curRole: Int,
    chatId: String,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE zohochannel SET CURPERM=?, CURROLE=? WHERE CHATID=?"
    // The statement is prepared on the writer connection leased for this transaction.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Position 1 receives curPerm, position 2 curRole and position 3 the chatId filter, in
      // placeholder order.
      _stmt.bindLong(_argIndex, curPerm.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, curRole.toLong())
      _argIndex = 3
      // Bound last because the WHERE clause follows the SET list in the SQL.
      _stmt.bindText(_argIndex, chatId)
      // One step performs the whole UPDATE; with no matching row nothing changes and no error is
      // raised.
      _stmt.step()
    } finally {
      // Closed in finally so the statement does not outlive the transaction's connection.
      _stmt.close()
    }
  }

  /**
   * Blocking UPDATE that sets THREADNEXTTOKEN and THREADSYNCTOKEN to NULL for every row whose
   * CHATID is in chIds, run inside a transaction. It returns nothing, so ids without rows are
   * silently skipped.
   */
  public override fun clearThreadSyncTokenNextToken(chIds: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    // Both token columns are cleared in the same statement, so a row never ends up with one token
    // cleared and the other kept.
    _stringBuilder.append("UPDATE zohochannel SET THREADNEXTTOKEN=null,THREADSYNCTOKEN=null WHERE CHATID IN (")
    val _inputSize: Int = chIds.size
    // One placeholder per id; an empty list produces "IN ()" and the UPDATE touches no row.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Ids are bound to placeholders 1 to n in list order.
        for (_item in chIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // A single step runs the UPDATE for all listed ids at once.
        _stmt.step()
      } finally {
        // Closed even if binding or the UPDATE throws.
        _stmt.close()
      }
    }
  }

  /**
   * Blocking UPDATE that resets every positive MATCHSCORE to 0.0 across the whole table, inside a
   * transaction.
   */
  public override fun clearMatchScore() {
    // Only rows above zero are touched: a score of 5 becomes 0.0, while a score of -2 stays -2 and
    // a NULL stays NULL, because NULL > 0.0 is not true in SQL. Readers fetch this column with
    // getLong and toInt, so a reset score reads back as 0.
    val _sql: String = "UPDATE zohochannel SET MATCHSCORE=0.0 WHERE MATCHSCORE>0.0"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // No parameters to bind; one step runs the UPDATE.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocking UPDATE that sets MATCHSCORE to 0.0 for rows with the given OCID, whatever their
   * current score, inside a transaction.
   */
  public override fun removeMatchScore(ocId: String) {
    // Unlike clearMatchScore there is no MATCHSCORE > 0.0 guard, so a negative or NULL score on a
    // matching row is overwritten too.
    val _sql: String = "UPDATE zohochannel SET MATCHSCORE=0.0 WHERE OCID =?"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // ocId is bound as text at position 1.
        _stmt.bindText(_argIndex, ocId)
        // Rows with another OCID are left alone; if none match, nothing happens.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns LiveData that runs the caller's query now and again whenever zohochannel is
   * invalidated, mapping each row through toChannelEntity. The query may select any subset of
   * columns as long as OCID is among them.
   */
  public override fun observeChannels(query: SupportSQLiteQuery): LiveData<List<ChannelEntity>> {
    // Turns the caller's SupportSQLiteQuery into a raw query whose SQL text and binding function
    // are used on every run of the LiveData.
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    // Only zohochannel is registered with the invalidation tracker, so writes to any other table
    // the query joins or reads do not trigger a refresh. The false flag means each run is not
    // wrapped in a transaction.
    return __db.invalidationTracker.createLiveData(arrayOf<String>("zohochannel"),
        false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A fresh statement is prepared on every run, so the caller's arguments are bound again
        // each time before stepping.
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<ChannelEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ChannelEntity
          // Mapping goes through toChannelEntity because the caller's SELECT may omit columns;
          // full-row reads elsewhere use the stricter name lookups that throw.
          _item = toChannelEntity(_stmt)
          _result.add(_item)
        }
        // This list becomes the LiveData's new value; a query with no matches publishes an empty
        // list.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Builds a ChannelEntity from the current row of a statement whose column set is not known in
   * advance. Each column is looked up by name and may be absent: _id then defaults to 0, OCID
   * makes the call throw, and every other field becomes null.
   */
  private fun toChannelEntity(statement: SQLiteStatement): ChannelEntity {
    // getColumnIndex returns -1 for a column that is not in the result, which the branches below
    // check one by one instead of throwing up front.
    val _columnIndexOfIdColumn: Int = getColumnIndex(statement, "_id")
    val _columnIndexOfOCIDColumn: Int = getColumnIndex(statement, "OCID")
    val _columnIndexOfNAMEColumn: Int = getColumnIndex(statement, "NAME")
    val _columnIndexOfUNColumn: Int = getColumnIndex(statement, "UN")
    val _columnIndexOfDESCColumn: Int = getColumnIndex(statement, "DESC")
    val _columnIndexOfCREATORColumn: Int = getColumnIndex(statement, "CREATOR")
    val _columnIndexOfTYPEColumn: Int = getColumnIndex(statement, "TYPE")
    val _columnIndexOfSTATUSColumn: Int = getColumnIndex(statement, "STATUS")
    val _columnIndexOfCHATIDColumn: Int = getColumnIndex(statement, "CHATID")
    val _columnIndexOfPHOTOURLColumn: Int = getColumnIndex(statement, "PHOTOURL")
    val _columnIndexOfCTIMEColumn: Int = getColumnIndex(statement, "CTIME")
    val _columnIndexOfLMTIMEColumn: Int = getColumnIndex(statement, "LMTIME")
    val _columnIndexOfPCOUNTColumn: Int = getColumnIndex(statement, "PCOUNT")
    val _columnIndexOfACOUNTColumn: Int = getColumnIndex(statement, "ACOUNT")
    val _columnIndexOfLMINFOColumn: Int = getColumnIndex(statement, "LMINFO")
    val _columnIndexOfACTUSERSColumn: Int = getColumnIndex(statement, "ACTUSERS")
    val _columnIndexOfSCIDCOUNTColumn: Int = getColumnIndex(statement, "SCIDCOUNT")
    val _columnIndexOfSCNAMEColumn: Int = getColumnIndex(statement, "SCNAME")
    val _columnIndexOfSCIDLISTColumn: Int = getColumnIndex(statement, "SCIDLIST")
    val _columnIndexOfSYNCColumn: Int = getColumnIndex(statement, "SYNC")
    val _columnIndexOfPHOTOIDColumn: Int = getColumnIndex(statement, "PHOTOID")
    val _columnIndexOfSCOPEIDColumn: Int = getColumnIndex(statement, "SCOPEID")
    val _columnIndexOfCHANUIDColumn: Int = getColumnIndex(statement, "CHANUID")
    val _columnIndexOfTOTMSGColumn: Int = getColumnIndex(statement, "TOTMSG")
    val _columnIndexOfUNREADMSGSColumn: Int = getColumnIndex(statement, "UNREADMSGS")
    val _columnIndexOfPERMISSIONSColumn: Int = getColumnIndex(statement, "PERMISSIONS")
    val _columnIndexOfCHANORGIDColumn: Int = getColumnIndex(statement, "CHANORGID")
    val _columnIndexOfCURPERMColumn: Int = getColumnIndex(statement, "CURPERM")
    val _columnIndexOfCURROLEColumn: Int = getColumnIndex(statement, "CURROLE")
    val _columnIndexOfREADColumn: Int = getColumnIndex(statement, "READ")
    val _columnIndexOfUNREADTIMEColumn: Int = getColumnIndex(statement, "UNREADTIME")
    val _columnIndexOfADDINFOColumn: Int = getColumnIndex(statement, "ADDINFO")
    val _columnIndexOfFLAGColumn: Int = getColumnIndex(statement, "FLAG")
    val _columnIndexOfOPENColumn: Int = getColumnIndex(statement, "OPEN")
    val _columnIndexOfROLEVSRULESColumn: Int = getColumnIndex(statement, "ROLEVSRULES")
    val _columnIndexOfSTColumn: Int = getColumnIndex(statement, "ST")
    val _columnIndexOfTHREADSYNCTOKENColumn: Int = getColumnIndex(statement, "THREADSYNCTOKEN")
    val _columnIndexOfTHREADNEXTTOKENColumn: Int = getColumnIndex(statement, "THREADNEXTTOKEN")
    val _columnIndexOfREPLYMODEColumn: Int = getColumnIndex(statement, "REPLYMODE")
    val _columnIndexOfMATCHSCOREColumn: Int = getColumnIndex(statement, "MATCHSCORE")
    val _columnIndexOfDEFAULTFORMEColumn: Int = getColumnIndex(statement, "DEFAULT_FOR_ME")
    val _columnIndexOfSANITIZEDNAMEColumn: Int = getColumnIndex(statement, "SANITIZED_NAME")
    val _columnIndexOfCONFIGColumn: Int = getColumnIndex(statement, "CONFIG")
    val _columnIndexOfISAUTOFOLLOWTHREADColumn: Int = getColumnIndex(statement, "IS_AUTO_FOLLOW_THREAD")
    val _tmpId: Int
    // A missing _id becomes 0, the same value that insertRoomChannel turns into NULL so SQLite can
    // choose a new key.
    if (_columnIndexOfIdColumn == -1) {
      _tmpId = 0
    } else {
      _tmpId = statement.getLong(_columnIndexOfIdColumn).toInt()
    }
    val _tmpOCID: String
    // OCID is non-null on the entity, so there is no fallback when it is missing.
    if (_columnIndexOfOCIDColumn == -1) {
      // error throws IllegalStateException with this message, and the exception propagates out of
      // the LiveData's query run.
      error("Missing column 'OCID' for a NON-NULL value, column not found in result.")
    } else {
      _tmpOCID = statement.getText(_columnIndexOfOCIDColumn)
    }
    // Nullable columns check two things: an absent column and a NULL value both give null, so a
    // caller cannot tell from the entity whether its query selected the column.
    val _tmpNAME: String?
    if (_columnIndexOfNAMEColumn == -1) {
      _tmpNAME = null
    } else {
      if (statement.isNull(_columnIndexOfNAMEColumn)) {
        _tmpNAME = null
      } else {
        _tmpNAME = statement.getText(_columnIndexOfNAMEColumn)
      }
    }
    val _tmpUN: String?
    if (_columnIndexOfUNColumn == -1) {
      _tmpUN = null
    } else {
      if (statement.isNull(_columnIndexOfUNColumn)) {
        _tmpUN = null
      } else {
        _tmpUN = statement.getText(_columnIndexOfUNColumn)
      }
    }
    val _tmpDESC: String?
    if (_columnIndexOfDESCColumn == -1) {
      _tmpDESC = null
    } else {
      if (statement.isNull(_columnIndexOfDESCColumn)) {
        _tmpDESC = null
      } else {
        _tmpDESC = statement.getText(_columnIndexOfDESCColumn)
      }
    }
    val _tmpCREATOR: String?
    if (_columnIndexOfCREATORColumn == -1) {
      _tmpCREATOR = null
    } else {
      if (statement.isNull(_columnIndexOfCREATORColumn)) {
        _tmpCREATOR = null
      } else {
        _tmpCREATOR = statement.getText(_columnIndexOfCREATORColumn)
      }
    }
    // TYPE follows the same two-step rule and, when present and not NULL, is narrowed from Long
    // with toInt.
    val _tmpTYPE: Int?
    if (_columnIndexOfTYPEColumn == -1) {
      _tmpTYPE = null
    } else {
      if (statement.isNull(_columnIndexOfTYPEColumn)) {
        _tmpTYPE = null
      } else {
        _tmpTYPE = statement.getLong(_columnIndexOfTYPEColumn).toInt()
      }
    }
    val _tmpSTATUS: Int?
    if (_columnIndexOfSTATUSColumn == -1) {
      _tmpSTATUS = null
    } else {
      if (statement.isNull(_columnIndexOfSTATUSColumn)) {
        _tmpSTATUS = null
      } else {
        _tmpSTATUS = statement.getLong(_columnIndexOfSTATUSColumn).toInt()
      }
    }
    // CHATID is nullable here as in every other read, so a query that omits it yields entities
    // with a null chatId.
    val _tmpCHATID: String?
    if (_columnIndexOfCHATIDColumn == -1) {
      _tmpCHATID = null
    } else {
      if (statement.isNull(_columnIndexOfCHATIDColumn)) {
        _tmpCHATID = null
      } else {
        _tmpCHATID = statement.getText(_columnIndexOfCHATIDColumn)
      }
    }
    val _tmpPHOTOURL: String?
    if (_columnIndexOfPHOTOURLColumn == -1) {
      _tmpPHOTOURL = null
    } else {
      if (statement.isNull(_columnIndexOfPHOTOURLColumn)) {
        _tmpPHOTOURL = null
      } else {
        _tmpPHOTOURL = statement.getText(_columnIndexOfPHOTOURLColumn)
      }
    }
    val _tmpCTIME: Int?
    if (_columnIndexOfCTIMEColumn == -1) {
      _tmpCTIME = null
    } else {
      if (statement.isNull(_columnIndexOfCTIMEColumn)) {
        _tmpCTIME = null
      } else {
        _tmpCTIME = statement.getLong(_columnIndexOfCTIMEColumn).toInt()
      }
    }
    val _tmpLMTIME: Int?
    if (_columnIndexOfLMTIMEColumn == -1) {
      _tmpLMTIME = null
    } else {
      if (statement.isNull(_columnIndexOfLMTIMEColumn)) {
        _tmpLMTIME = null
      } else {
        _tmpLMTIME = statement.getLong(_columnIndexOfLMTIMEColumn).toInt()
      }
    }
    val _tmpPCOUNT: Int?
    if (_columnIndexOfPCOUNTColumn == -1) {
      _tmpPCOUNT = null
    } else {
      if (statement.isNull(_columnIndexOfPCOUNTColumn)) {
        _tmpPCOUNT = null
      } else {
        _tmpPCOUNT = statement.getLong(_columnIndexOfPCOUNTColumn).toInt()
      }
    }
    val _tmpACOUNT: Int?
    if (_columnIndexOfACOUNTColumn == -1) {
      _tmpACOUNT = null
    } else {
      if (statement.isNull(_columnIndexOfACOUNTColumn)) {
        _tmpACOUNT = null
      } else {
        _tmpACOUNT = statement.getLong(_columnIndexOfACOUNTColumn).toInt()
      }
    }
    val _tmpLMINFO: String?
    if (_columnIndexOfLMINFOColumn == -1) {
      _tmpLMINFO = null
    } else {
      if (statement.isNull(_columnIndexOfLMINFOColumn)) {
        _tmpLMINFO = null
      } else {
        _tmpLMINFO = statement.getText(_columnIndexOfLMINFOColumn)
      }
    }
    val _tmpACTUSERS: String?
    if (_columnIndexOfACTUSERSColumn == -1) {
      _tmpACTUSERS = null
    } else {
      if (statement.isNull(_columnIndexOfACTUSERSColumn)) {
        _tmpACTUSERS = null
      } else {
        _tmpACTUSERS = statement.getText(_columnIndexOfACTUSERSColumn)
      }
    }
    val _tmpSCIDCOUNT: String?
    if (_columnIndexOfSCIDCOUNTColumn == -1) {
      _tmpSCIDCOUNT = null
    } else {
      if (statement.isNull(_columnIndexOfSCIDCOUNTColumn)) {
        _tmpSCIDCOUNT = null
      } else {
        _tmpSCIDCOUNT = statement.getText(_columnIndexOfSCIDCOUNTColumn)
      }
    }
    val _tmpSCNAME: String?
    if (_columnIndexOfSCNAMEColumn == -1) {
      _tmpSCNAME = null
    } else {
      if (statement.isNull(_columnIndexOfSCNAMEColumn)) {
        _tmpSCNAME = null
      } else {
        _tmpSCNAME = statement.getText(_columnIndexOfSCNAMEColumn)
      }
    }
    val _tmpSCIDLIST: String?
    if (_columnIndexOfSCIDLISTColumn == -1) {
      _tmpSCIDLIST = null
    } else {
      if (statement.isNull(_columnIndexOfSCIDLISTColumn)) {
        _tmpSCIDLIST = null
      } else {
        _tmpSCIDLIST = statement.getText(_columnIndexOfSCIDLISTColumn)
      }
    }
    val _tmpSYNC: Int?
    if (_columnIndexOfSYNCColumn == -1) {
      _tmpSYNC = null
    } else {
      if (statement.isNull(_columnIndexOfSYNCColumn)) {
        _tmpSYNC = null
      } else {
        _tmpSYNC = statement.getLong(_columnIndexOfSYNCColumn).toInt()
      }
    }
    // PHOTOID is only filled when the caller's query selects it; otherwise it stays null like the
    // other optional columns.
    val _tmpPHOTOID: String?
    if (_columnIndexOfPHOTOIDColumn == -1) {
      _tmpPHOTOID = null
    } else {
      if (statement.isNull(_columnIndexOfPHOTOIDColumn)) {
        _tmpPHOTOID = null
      } else {
        _tmpPHOTOID = statement.getText(_columnIndexOfPHOTOIDColumn)
      }
    }
    val _tmpSCOPEID: String?
    if (_columnIndexOfSCOPEIDColumn == -1) {
      _tmpSCOPEID = null
    } else {
      if (statement.isNull(_columnIndexOfSCOPEIDColumn)) {
        _tmpSCOPEID = null
      } else {
        _tmpSCOPEID = statement.getText(_columnIndexOfSCOPEIDColumn)
      }
    }
    val _tmpCHANUID: String?
    if (_columnIndexOfCHANUIDColumn == -1) {
      _tmpCHANUID = null
    } else {
      if (statement.isNull(_columnIndexOfCHANUIDColumn)) {
        _tmpCHANUID = null
      } else {
        _tmpCHANUID = statement.getText(_columnIndexOfCHANUIDColumn)
      }
    }
    val _tmpTOTMSG: Int?
    if (_columnIndexOfTOTMSGColumn == -1) {
      _tmpTOTMSG = null
    } else {
      if (statement.isNull(_columnIndexOfTOTMSGColumn)) {
        _tmpTOTMSG = null
      } else {
        _tmpTOTMSG = statement.getLong(_columnIndexOfTOTMSGColumn).toInt()
      }
    }
    val _tmpUNREADMSGS: Int?
    if (_columnIndexOfUNREADMSGSColumn == -1) {
      _tmpUNREADMSGS = null
    } else {
      if (statement.isNull(_columnIndexOfUNREADMSGSColumn)) {
        _tmpUNREADMSGS = null
      } else {
        _tmpUNREADMSGS = statement.getLong(_columnIndexOfUNREADMSGSColumn).toInt()
      }
    }
    val _tmpPERMISSIONS: String?
    if (_columnIndexOfPERMISSIONSColumn == -1) {
      _tmpPERMISSIONS = null
    } else {
      if (statement.isNull(_columnIndexOfPERMISSIONSColumn)) {
        _tmpPERMISSIONS = null
      } else {
        _tmpPERMISSIONS = statement.getText(_columnIndexOfPERMISSIONSColumn)
      }
    }
    val _tmpCHANORGID: String?
    if (_columnIndexOfCHANORGIDColumn == -1) {
      _tmpCHANORGID = null
    } else {
      if (statement.isNull(_columnIndexOfCHANORGIDColumn)) {
        _tmpCHANORGID = null
      } else {
        _tmpCHANORGID = statement.getText(_columnIndexOfCHANORGIDColumn)
      }
    }
    val _tmpCURPERM: Int?
    if (_columnIndexOfCURPERMColumn == -1) {
      _tmpCURPERM = null
    } else {
      if (statement.isNull(_columnIndexOfCURPERMColumn)) {
        _tmpCURPERM = null
      } else {
        _tmpCURPERM = statement.getLong(_columnIndexOfCURPERMColumn).toInt()
      }
    }
    val _tmpCURROLE: Int?
    if (_columnIndexOfCURROLEColumn == -1) {
      _tmpCURROLE = null
    } else {
      if (statement.isNull(_columnIndexOfCURROLEColumn)) {
        _tmpCURROLE = null
      } else {
        _tmpCURROLE = statement.getLong(_columnIndexOfCURROLEColumn).toInt()
      }
    }
    val _tmpREAD: Int?
    if (_columnIndexOfREADColumn == -1) {
      _tmpREAD = null
    } else {
      if (statement.isNull(_columnIndexOfREADColumn)) {
        _tmpREAD = null
      } else {
        _tmpREAD = statement.getLong(_columnIndexOfREADColumn).toInt()
      }
    }
    val _tmpUNREADTIME: Int?
    if (_columnIndexOfUNREADTIMEColumn == -1) {
      _tmpUNREADTIME = null
    } else {
      if (statement.isNull(_columnIndexOfUNREADTIMEColumn)) {
        _tmpUNREADTIME = null
      } else {
        _tmpUNREADTIME = statement.getLong(_columnIndexOfUNREADTIMEColumn).toInt()
      }
    }
    val _tmpADDINFO: String?
    if (_columnIndexOfADDINFOColumn == -1) {
      _tmpADDINFO = null
    } else {
      if (statement.isNull(_columnIndexOfADDINFOColumn)) {
        _tmpADDINFO = null
      } else {
        _tmpADDINFO = statement.getText(_columnIndexOfADDINFOColumn)
      }
    }
    val _tmpFLAG: Int?
    if (_columnIndexOfFLAGColumn == -1) {
      _tmpFLAG = null
    } else {
      if (statement.isNull(_columnIndexOfFLAGColumn)) {
        _tmpFLAG = null
      } else {
        _tmpFLAG = statement.getLong(_columnIndexOfFLAGColumn).toInt()
      }
    }
    val _tmpOPEN: Int?
    if (_columnIndexOfOPENColumn == -1) {
      _tmpOPEN = null
    } else {
      if (statement.isNull(_columnIndexOfOPENColumn)) {
        _tmpOPEN = null
      } else {
        _tmpOPEN = statement.getLong(_columnIndexOfOPENColumn).toInt()
      }
    }
    val _tmpROLEVSRULES: String?
    if (_columnIndexOfROLEVSRULESColumn == -1) {
      _tmpROLEVSRULES = null
    } else {
      if (statement.isNull(_columnIndexOfROLEVSRULESColumn)) {
        _tmpROLEVSRULES = null
      } else {
        _tmpROLEVSRULES = statement.getText(_columnIndexOfROLEVSRULESColumn)
      }
    }
    val _tmpST: Int?
    if (_columnIndexOfSTColumn == -1) {
      _tmpST = null
    } else {
      if (statement.isNull(_columnIndexOfSTColumn)) {
        _tmpST = null
      } else {
        _tmpST = statement.getLong(_columnIndexOfSTColumn).toInt()
      }
    }
    val _tmpTHREADSYNCTOKEN: String?
    if (_columnIndexOfTHREADSYNCTOKENColumn == -1) {
      _tmpTHREADSYNCTOKEN = null
    } else {
      if (statement.isNull(_columnIndexOfTHREADSYNCTOKENColumn)) {
        _tmpTHREADSYNCTOKEN = null
      } else {
        _tmpTHREADSYNCTOKEN = statement.getText(_columnIndexOfTHREADSYNCTOKENColumn)
      }
    }
    val _tmpTHREADNEXTTOKEN: String?
    if (_columnIndexOfTHREADNEXTTOKENColumn == -1) {
      _tmpTHREADNEXTTOKEN = null
    } else {
      if (statement.isNull(_columnIndexOfTHREADNEXTTOKENColumn)) {
        _tmpTHREADNEXTTOKEN = null
      } else {
        _tmpTHREADNEXTTOKEN = statement.getText(_columnIndexOfTHREADNEXTTOKENColumn)
      }
    }
    val _tmpREPLYMODE: Int?
    if (_columnIndexOfREPLYMODEColumn == -1) {
      _tmpREPLYMODE = null
    } else {
      if (statement.isNull(_columnIndexOfREPLYMODEColumn)) {
        _tmpREPLYMODE = null
      } else {
        _tmpREPLYMODE = statement.getLong(_columnIndexOfREPLYMODEColumn).toInt()
      }
    }
    // MATCHSCORE is read as an integer like the other Int? columns, so a 0.0 written by the clear
    // methods reads back as 0.
    val _tmpMATCHSCORE: Int?
    if (_columnIndexOfMATCHSCOREColumn == -1) {
      _tmpMATCHSCORE = null
    } else {
      if (statement.isNull(_columnIndexOfMATCHSCOREColumn)) {
        _tmpMATCHSCORE = null
      } else {
        _tmpMATCHSCORE = statement.getLong(_columnIndexOfMATCHSCOREColumn).toInt()
      }
    }
    val _tmpDEFAULT_FOR_ME: Int?
    if (_columnIndexOfDEFAULTFORMEColumn == -1) {
      _tmpDEFAULT_FOR_ME = null
    } else {
      if (statement.isNull(_columnIndexOfDEFAULTFORMEColumn)) {
        _tmpDEFAULT_FOR_ME = null
      } else {
        _tmpDEFAULT_FOR_ME = statement.getLong(_columnIndexOfDEFAULTFORMEColumn).toInt()
      }
    }
    val _tmpSANITIZED_NAME: String?
    if (_columnIndexOfSANITIZEDNAMEColumn == -1) {
      _tmpSANITIZED_NAME = null
    } else {
      if (statement.isNull(_columnIndexOfSANITIZEDNAMEColumn)) {
        _tmpSANITIZED_NAME = null
      } else {
        _tmpSANITIZED_NAME = statement.getText(_columnIndexOfSANITIZEDNAMEColumn)
      }
    }
    val _tmpCONFIG: String?
    if (_columnIndexOfCONFIGColumn == -1) {
      _tmpCONFIG = null
    } else {
      if (statement.isNull(_columnIndexOfCONFIGColumn)) {
        _tmpCONFIG = null
      } else {
        _tmpCONFIG = statement.getText(_columnIndexOfCONFIGColumn)
      }
    }
    val _tmpIS_AUTO_FOLLOW_THREAD: Int?
    if (_columnIndexOfISAUTOFOLLOWTHREADColumn == -1) {
      _tmpIS_AUTO_FOLLOW_THREAD = null
    } else {
      if (statement.isNull(_columnIndexOfISAUTOFOLLOWTHREADColumn)) {
        _tmpIS_AUTO_FOLLOW_THREAD = null
      } else {
        _tmpIS_AUTO_FOLLOW_THREAD = statement.getLong(_columnIndexOfISAUTOFOLLOWTHREADColumn).toInt()
      }
    }
    // Constructed in the same positional order as every other full-row read, with whatever
    // defaults the missing-column branches produced.
    return ChannelEntity(_tmpId,_tmpOCID,_tmpNAME,_tmpUN,_tmpDESC,_tmpCREATOR,_tmpTYPE,_tmpSTATUS,_tmpCHATID,_tmpPHOTOURL,_tmpCTIME,_tmpLMTIME,_tmpPCOUNT,_tmpACOUNT,_tmpLMINFO,_tmpACTUSERS,_tmpSCIDCOUNT,_tmpSCNAME,_tmpSCIDLIST,_tmpSYNC,_tmpPHOTOID,_tmpSCOPEID,_tmpCHANUID,_tmpTOTMSG,_tmpUNREADMSGS,_tmpPERMISSIONS,_tmpCHANORGID,_tmpCURPERM,_tmpCURROLE,_tmpREAD,_tmpUNREADTIME,_tmpADDINFO,_tmpFLAG,_tmpOPEN,_tmpROLEVSRULES,_tmpST,_tmpTHREADSYNCTOKEN,_tmpTHREADNEXTTOKEN,_tmpREPLYMODE,_tmpMATCHSCORE,_tmpDEFAULT_FOR_ME,_tmpSANITIZED_NAME,_tmpCONFIG,_tmpIS_AUTO_FOLLOW_THREAD)
  }

  /**
   * Exposes static information about this class rather than per-instance state.
   */
  public companion object {
    /**
     * Empty because every ChannelEntity field here is a String, Int or nullable form of them,
     * which this class binds and reads directly without any type converter.
     */
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
