package com.zoho.cliq.chatclient.calendar.data.datasources.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.CalendarEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.CalendarIdWithLmTimeEntity
import javax.`annotation`.processing.Generated
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class CalendarsDao_Impl(
  __db: RoomDatabase,
) : CalendarsDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfCalendarEntity: EntityInsertAdapter<CalendarEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfCalendarEntity = object : EntityInsertAdapter<CalendarEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `calendar_v2` (`id`,`name`,`color`,`calendarModifiedTime`,`events_modified_time`,`timeZone`,`calendarUid`,`ownerZuid`,`isDefault`,`category`,`entityType`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CalendarEntity) {
        statement.bindText(1, entity.id)
        val _tmpDisplayName: String? = entity.name
        if (_tmpDisplayName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpDisplayName)
        }
        val _tmpColor: String? = entity.color
        if (_tmpColor == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpColor)
        }
        val _tmpCalendarModifiedTime: String? = entity.calendarModifiedTime
        if (_tmpCalendarModifiedTime == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCalendarModifiedTime)
        }
        statement.bindLong(5, entity.eventsModifiedTime)
        val _tmpTimeZone: String? = entity.timeZone
        if (_tmpTimeZone == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpTimeZone)
        }
        val _tmpCalendarUid: String? = entity.calendarUid
        if (_tmpCalendarUid == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpCalendarUid)
        }
        val _tmpOwnerZuid: String? = entity.ownerZuid
        if (_tmpOwnerZuid == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpOwnerZuid)
        }
        val _tmp: Int = if (entity.isDefault) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        val _tmpCategory: String? = entity.category
        if (_tmpCategory == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpCategory)
        }
        val _tmpEntityType: String? = entity.entityType
        if (_tmpEntityType == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpEntityType)
        }
      }
    }
  }

  public override suspend fun insertCalendars(entities: List<CalendarEntity>) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfCalendarEntity.insert(_connection, entities)
    }
  }

  public override suspend fun insertOrUpdateCalendar(calendarEntity: CalendarEntity) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfCalendarEntity.insert(_connection, calendarEntity)
    }
  }

  // Runs the interface's default implementation inside a single transaction
  public override suspend fun updateOrInsertCalendarsWithoutLmTime(entities: List<CalendarEntity>) {
    return performInTransactionSuspending(__db) {
      super@CalendarsDao_Impl.updateOrInsertCalendarsWithoutLmTime(entities)
    }
  }

  public override suspend fun getCalendarEntity(calendarId: String): CalendarEntity? {
    val _sql: String = "SELECT * FROM calendar_v2 WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, calendarId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCalendarName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfCalendarModifiedTime: Int = getColumnIndexOrThrow(_stmt,
            "calendarModifiedTime")
        val _columnIndexOfEventsModifiedTime: Int = getColumnIndexOrThrow(_stmt,
            "events_modified_time")
        val _columnIndexOfTimeZone: Int = getColumnIndexOrThrow(_stmt, "timeZone")
        val _columnIndexOfCalendarUid: Int = getColumnIndexOrThrow(_stmt, "calendarUid")
        val _columnIndexOfOwnerZuid: Int = getColumnIndexOrThrow(_stmt, "ownerZuid")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "isDefault")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfEntityType: Int = getColumnIndexOrThrow(_stmt, "entityType")
        val _result: CalendarEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpCalendarName: String?
          if (_stmt.isNull(_columnIndexOfCalendarName)) {
            _tmpCalendarName = null
          } else {
            _tmpCalendarName = _stmt.getText(_columnIndexOfCalendarName)
          }
          val _tmpColor: String?
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmpColor = null
          } else {
            _tmpColor = _stmt.getText(_columnIndexOfColor)
          }
          val _tmpCalendarModifiedTime: String?
          if (_stmt.isNull(_columnIndexOfCalendarModifiedTime)) {
            _tmpCalendarModifiedTime = null
          } else {
            _tmpCalendarModifiedTime = _stmt.getText(_columnIndexOfCalendarModifiedTime)
          }
          val _tmpEventsModifiedTime: Long
          _tmpEventsModifiedTime = _stmt.getLong(_columnIndexOfEventsModifiedTime)
          val _tmpTimeZone: String?
          if (_stmt.isNull(_columnIndexOfTimeZone)) {
            _tmpTimeZone = null
          } else {
            _tmpTimeZone = _stmt.getText(_columnIndexOfTimeZone)
          }
          val _tmpCalendarUid: String?
          if (_stmt.isNull(_columnIndexOfCalendarUid)) {
            _tmpCalendarUid = null
          } else {
            _tmpCalendarUid = _stmt.getText(_columnIndexOfCalendarUid)
          }
          val _tmpOwnerZuid: String?
          if (_stmt.isNull(_columnIndexOfOwnerZuid)) {
            _tmpOwnerZuid = null
          } else {
            _tmpOwnerZuid = _stmt.getText(_columnIndexOfOwnerZuid)
          }
          val _tmpIsDefault: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp != 0
          val _tmpCategory: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpEntityType: String?
          if (_stmt.isNull(_columnIndexOfEntityType)) {
            _tmpEntityType = null
          } else {
            _tmpEntityType = _stmt.getText(_columnIndexOfEntityType)
          }
          _result = CalendarEntity(
              id = _tmpId,
              name = _tmpCalendarName,
              color = _tmpColor,
              calendarModifiedTime = _tmpCalendarModifiedTime,
              eventsModifiedTime = _tmpEventsModifiedTime,
              timeZone = _tmpTimeZone,
              calendarUid = _tmpCalendarUid,
              ownerZuid = _tmpOwnerZuid,
              isDefault = _tmpIsDefault,
              category = _tmpCategory,
              entityType = _tmpEntityType,
            )
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getDefaultCalendar(zuid: String): CalendarEntity? {
    val _sql: String = "SELECT * FROM calendar_v2 WHERE ownerZuid = ? AND isDefault = 1 LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, zuid)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCalendarName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfCalendarModifiedTime: Int = getColumnIndexOrThrow(_stmt,
            "calendarModifiedTime")
        val _columnIndexOfEventsModifiedTime: Int = getColumnIndexOrThrow(_stmt,
            "events_modified_time")
        val _columnIndexOfTimeZone: Int = getColumnIndexOrThrow(_stmt, "timeZone")
        val _columnIndexOfCalendarUid: Int = getColumnIndexOrThrow(_stmt, "calendarUid")
        val _columnIndexOfOwnerZuid: Int = getColumnIndexOrThrow(_stmt, "ownerZuid")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "isDefault")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfEntityType: Int = getColumnIndexOrThrow(_stmt, "entityType")
        val _result: CalendarEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpCalendarName: String?
          if (_stmt.isNull(_columnIndexOfCalendarName)) {
            _tmpCalendarName = null
          } else {
            _tmpCalendarName = _stmt.getText(_columnIndexOfCalendarName)
          }
          val _tmpColor: String?
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmpColor = null
          } else {
            _tmpColor = _stmt.getText(_columnIndexOfColor)
          }
          val _tmpCalendarModifiedTime: String?
          if (_stmt.isNull(_columnIndexOfCalendarModifiedTime)) {
            _tmpCalendarModifiedTime = null
          } else {
            _tmpCalendarModifiedTime = _stmt.getText(_columnIndexOfCalendarModifiedTime)
          }
          val _tmpEventsModifiedTime: Long
          _tmpEventsModifiedTime = _stmt.getLong(_columnIndexOfEventsModifiedTime)
          val _tmpTimeZone: String?
          if (_stmt.isNull(_columnIndexOfTimeZone)) {
            _tmpTimeZone = null
          } else {
            _tmpTimeZone = _stmt.getText(_columnIndexOfTimeZone)
          }
          val _tmpCalendarUid: String?
          if (_stmt.isNull(_columnIndexOfCalendarUid)) {
            _tmpCalendarUid = null
          } else {
            _tmpCalendarUid = _stmt.getText(_columnIndexOfCalendarUid)
          }
          val _tmpOwnerZuid: String?
          if (_stmt.isNull(_columnIndexOfOwnerZuid)) {
            _tmpOwnerZuid = null
          } else {
            _tmpOwnerZuid = _stmt.getText(_columnIndexOfOwnerZuid)
          }
          val _tmpIsDefault: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp != 0
          val _tmpCategory: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpEntityType: String?
          if (_stmt.isNull(_columnIndexOfEntityType)) {
            _tmpEntityType = null
          } else {
            _tmpEntityType = _stmt.getText(_columnIndexOfEntityType)
          }
          _result = CalendarEntity(
              id = _tmpId,
              name = _tmpCalendarName,
              color = _tmpColor,
              calendarModifiedTime = _tmpCalendarModifiedTime,
              eventsModifiedTime = _tmpEventsModifiedTime,
              timeZone = _tmpTimeZone,
              calendarUid = _tmpCalendarUid,
              ownerZuid = _tmpOwnerZuid,
              isDefault = _tmpIsDefault,
              category = _tmpCategory,
              entityType = _tmpEntityType,
            )
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllCalendarStream(isNetworkOrg: Boolean): Flow<List<CalendarEntity>> {
    val _sql: String =
        "SELECT * FROM calendar_v2 WHERE category = 'own' OR (category = 'group' AND entityType = 'ogroup') OR (category = 'app' AND 1 = ?) ORDER BY CASE WHEN category = 'own' THEN 1 WHEN category = 'organization_group' THEN 2 WHEN category = 'app' THEN 3 WHEN category = 'group' THEN 4 ELSE 5 END, calendarModifiedTime"
    return createFlow(__db, false, arrayOf("calendar_v2")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = if (isNetworkOrg) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCalendarName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfCalendarModifiedTime: Int = getColumnIndexOrThrow(_stmt,
            "calendarModifiedTime")
        val _columnIndexOfEventsModifiedTime: Int = getColumnIndexOrThrow(_stmt,
            "events_modified_time")
        val _columnIndexOfTimeZone: Int = getColumnIndexOrThrow(_stmt, "timeZone")
        val _columnIndexOfCalendarUid: Int = getColumnIndexOrThrow(_stmt, "calendarUid")
        val _columnIndexOfOwnerZuid: Int = getColumnIndexOrThrow(_stmt, "ownerZuid")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "isDefault")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfEntityType: Int = getColumnIndexOrThrow(_stmt, "entityType")
        val _result: MutableList<CalendarEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CalendarEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpCalendarName: String?
          if (_stmt.isNull(_columnIndexOfCalendarName)) {
            _tmpCalendarName = null
          } else {
            _tmpCalendarName = _stmt.getText(_columnIndexOfCalendarName)
          }
          val _tmpColor: String?
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmpColor = null
          } else {
            _tmpColor = _stmt.getText(_columnIndexOfColor)
          }
          val _tmpCalendarModifiedTime: String?
          if (_stmt.isNull(_columnIndexOfCalendarModifiedTime)) {
            _tmpCalendarModifiedTime = null
          } else {
            _tmpCalendarModifiedTime = _stmt.getText(_columnIndexOfCalendarModifiedTime)
          }
          val _tmpEventsModifiedTime: Long
          _tmpEventsModifiedTime = _stmt.getLong(_columnIndexOfEventsModifiedTime)
          val _tmpTimeZone: String?
          if (_stmt.isNull(_columnIndexOfTimeZone)) {
            _tmpTimeZone = null
          } else {
            _tmpTimeZone = _stmt.getText(_columnIndexOfTimeZone)
          }
          val _tmpCalendarUid: String?
          if (_stmt.isNull(_columnIndexOfCalendarUid)) {
            _tmpCalendarUid = null
          } else {
            _tmpCalendarUid = _stmt.getText(_columnIndexOfCalendarUid)
          }
          val _tmpOwnerZuid: String?
          if (_stmt.isNull(_columnIndexOfOwnerZuid)) {
            _tmpOwnerZuid = null
          } else {
            _tmpOwnerZuid = _stmt.getText(_columnIndexOfOwnerZuid)
          }
          val _tmpIsDefault: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp_1 != 0
          val _tmpCategory: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpEntityType: String?
          if (_stmt.isNull(_columnIndexOfEntityType)) {
            _tmpEntityType = null
          } else {
            _tmpEntityType = _stmt.getText(_columnIndexOfEntityType)
          }
          _item = CalendarEntity(id =
              _tmpId,name =
              _tmpCalendarName,color =
              _tmpColor,calendarModifiedTime =
              _tmpCalendarModifiedTime,eventsModifiedTime =
              _tmpEventsModifiedTime,timeZone=
              _tmpTimeZone,calendarUid=
              _tmpCalendarUid,ownerZuid=
              _tmpOwnerZuid,isDefault=
              _tmpIsDefault,category=
              _tmpCategory,entityType=
              _tmpEntityType)

          _result.add(_item)
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllCalendars(): List<CalendarIdWithLmTimeEntity> {
    val _sql: String = "SELECT id, events_modified_time FROM calendar_v2"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfCalendarId: Int = 0
        val _columnIndexOfEventsModifiedTime: Int = 1
        val _result: MutableList<CalendarIdWithLmTimeEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CalendarIdWithLmTimeEntity
          val _tmpCalendarId: String
          _tmpCalendarId = _stmt.getText(_columnIndexOfCalendarId)
          val _tmpEventsModifiedTime: Long
          _tmpEventsModifiedTime = _stmt.getLong(_columnIndexOfEventsModifiedTime)
          _item = CalendarIdWithLmTimeEntity(id =
              _tmpCalendarId,eventsModifiedTime =
              _tmpEventsModifiedTime)

          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getCategory(calendarId: String): String? {
    val _sql: String = "SELECT category from calendar_v2 WHERE id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, calendarId)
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
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateCalendar(
    id: String,
    name: String?,
    color: String?,
    timeZone: String?,
    calendarUid: String?,
    ownerZuid: String?,
    isDefault: Boolean,
    category: String?,
    entityType: String?,
  ): Int {
    val _sql: String =
        "UPDATE calendar_v2 SET name = ?, color = ?, timeZone = ?, calendarUid = ?, ownerZuid = ?, isDefault = ?, category = ?, entityType = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (name == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, name)
        }
        _argIndex = 2
        if (color == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, color)
        }
        _argIndex = 3
        if (timeZone == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, timeZone)
        }
        _argIndex = 4
        if (calendarUid == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, calendarUid)
        }
        _argIndex = 5
        if (ownerZuid == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, ownerZuid)
        }
        _argIndex = 6
        val _tmp: Int = if (isDefault) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 7
        if (category == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, category)
        }
        _argIndex = 8
        if (entityType == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, entityType)
        }
        _argIndex = 9
        _stmt.bindText(_argIndex, id)
        _stmt.step()
        return@performSuspending getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun delete(calendarIds: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM calendar_v2 WHERE id in (")
    val _inputSize: Int = calendarIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in calendarIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateLmTime(
    calendarId: String,
    eventsLmTime: Long,
    calendarsLmTime: Long,
  ) {
    val _sql: String =
        "UPDATE calendar_v2 SET events_modified_time = ?, calendarModifiedTime = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, eventsLmTime)
        _argIndex = 2
        _stmt.bindLong(_argIndex, calendarsLmTime)
        _argIndex = 3
        _stmt.bindText(_argIndex, calendarId)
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
