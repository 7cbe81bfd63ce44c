package com.zoho.cliq.chatclient.meetingsummary.data.source.local.dao

import androidx.annotation.Keep
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.zoho.cliq.chatclient.local.converters.CommonTypeConverters
import com.zoho.cliq.chatclient.meetingsummary.data.model.ParticipantData
import com.zoho.cliq.chatclient.meetingsummary.data.model.Recordings
import com.zoho.cliq.chatclient.meetingsummary.data.source.local.converters.MeetingSummaryConverter
import com.zoho.cliq.chatclient.meetingsummary.data.source.local.entity.MeetingSummaryEntity

import javax.annotation.processing.Generated
import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
@Keep
public class MeetingSummaryDao_Impl(
  __db: RoomDatabase,
) : MeetingSummaryDao {
  private val __db: RoomDatabase

  private val __commonTypeConverters: CommonTypeConverters = CommonTypeConverters()

  private val __meetingSummaryConverter: MeetingSummaryConverter = MeetingSummaryConverter()

  private val __insertAdapterOfMeetingSummaryEntity: EntityInsertAdapter<MeetingSummaryEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfMeetingSummaryEntity = object : EntityInsertAdapter<MeetingSummaryEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `meeting_summary` (`nrs_id`,`overView`,`actionItem`,`recordings`,`participants`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: MeetingSummaryEntity) {
        statement.bindText(1, entity.nrsId)
        val _tmpOverView: String? = entity.overView
        if (_tmpOverView == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpOverView)
        }
        val _tmp: List<String>? = entity.actionItem
        val _tmp_1: String? = __commonTypeConverters.fromStringList(_tmp)
        if (_tmp_1 == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmp_1)
        }
        val _tmp_2: List<Recordings>? = entity.recordings
        val _tmp_3: String? = __meetingSummaryConverter.fromRecordingsList(_tmp_2)
        if (_tmp_3 == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmp_3)
        }
        val _tmp_4: List<ParticipantData>? = entity.participants
        val _tmp_5: String? = __meetingSummaryConverter.fromParticipantsList(_tmp_4)
        if (_tmp_5 == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmp_5)
        }
      }
    }
  }

  public override suspend fun insertMeetingSummary(meetingSummary: MeetingSummaryEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMeetingSummaryEntity.insert(_connection, meetingSummary)
  }

  public override suspend fun doesMeetingExist(nrsId: String): Boolean {
    val _sql: String = "SELECT EXISTS (SELECT 1 FROM meeting_summary WHERE nrs_id = ?)"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, nrsId)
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

  public override fun getMeetingSummary(nrsId: String): Flow<MeetingSummaryEntity> {
    val _sql: String = "SELECT * FROM meeting_summary WHERE nrs_id = ?"
    return createFlow(__db, false, arrayOf("meeting_summary")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, nrsId)
        val _columnIndexOfNrsId: Int = getColumnIndexOrThrow(_stmt, "nrs_id")
        val _columnIndexOfOverView: Int = getColumnIndexOrThrow(_stmt, "overView")
        val _columnIndexOfActionItem: Int = getColumnIndexOrThrow(_stmt, "actionItem")
        val _columnIndexOfRecordings: Int = getColumnIndexOrThrow(_stmt, "recordings")
        val _columnIndexOfParticipants: Int = getColumnIndexOrThrow(_stmt, "participants")
        val _result: MeetingSummaryEntity
        if (_stmt.step()) {
          val _tmpNrsId: String
          _tmpNrsId = _stmt.getText(_columnIndexOfNrsId)
          val _tmpOverView: String?
          if (_stmt.isNull(_columnIndexOfOverView)) {
            _tmpOverView = null
          } else {
            _tmpOverView = _stmt.getText(_columnIndexOfOverView)
          }
          val _tmpActionItem: List<String>?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfActionItem)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfActionItem)
          }
          _tmpActionItem = __commonTypeConverters.toStringList(_tmp)
          val _tmpRecordings: List<Recordings>?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfRecordings)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfRecordings)
          }
          _tmpRecordings = __meetingSummaryConverter.toRecordingsList(_tmp_1)
          val _tmpParticipants: List<ParticipantData>?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfParticipants)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfParticipants)
          }
          _tmpParticipants = __meetingSummaryConverter.toParticipantsList(_tmp_2)
          _result = MeetingSummaryEntity(_tmpNrsId,_tmpOverView,_tmpActionItem,_tmpRecordings,_tmpParticipants)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.zoho.cliq.chatclient.meetingsummary.`data`.source.local.entity.MeetingSummaryEntity'.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateMeetingSummary(
    nrsId: String,
    summary: String,
    actionItem: List<String>,
  ): Unit {
    val _sql: String = "UPDATE meeting_summary SET overView = ?, actionItem = ? WHERE nrs_id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, summary)
        _argIndex = 2
        val _tmp: String? = __commonTypeConverters.fromStringList(actionItem)
        if (_tmp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, _tmp)
        }
        _argIndex = 3
        _stmt.bindText(_argIndex, nrsId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateMeetingParticipants(nrsId: String, participant: List<ParticipantData>?): Unit {
    val _sql: String = "UPDATE meeting_summary SET participants = ? WHERE nrs_id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: String? = __meetingSummaryConverter.fromParticipantsList(participant)
        if (_tmp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, _tmp)
        }
        _argIndex = 2
        _stmt.bindText(_argIndex, nrsId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateMeetingRecordings(nrsId: String, recordings: List<Recordings>?): Unit {
    val _sql: String = "UPDATE meeting_summary SET recordings = ? WHERE nrs_id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: String? = __meetingSummaryConverter.fromRecordingsList(recordings)
        if (_tmp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, _tmp)
        }
        _argIndex = 2
        _stmt.bindText(_argIndex, nrsId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
