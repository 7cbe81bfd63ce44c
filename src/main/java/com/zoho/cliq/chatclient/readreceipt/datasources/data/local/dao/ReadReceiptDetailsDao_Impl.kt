package com.zoho.cliq.chatclient.readreceipt.datasources.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.readreceipt.datasources.data.local.entities.ReadReceiptEntity
import javax.`annotation`.processing.Generated
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names =
    [
        "UNCHECKED_CAST",
        "DEPRECATION",
        "REDUNDANT_PROJECTION",
        "REMOVAL"
    ]
)
public class ReadReceiptDetailsDao_Impl(
    __db: RoomDatabase,
) : ReadReceiptDetailsDao {
    private val __db: RoomDatabase

    private val __insertAdapterOfReadReceiptEntity: EntityInsertAdapter<ReadReceiptEntity>
    init {
        this.__db = __db
        this.__insertAdapterOfReadReceiptEntity = object : EntityInsertAdapter<ReadReceiptEntity>() {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `read_receipts` (`chatId`,`msgUid`,`zuid`,`dName`,`isRead`,`emailId`,`time`) VALUES (?,?,?,?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: ReadReceiptEntity) {
                statement.bindText(1, entity.chatId)
                statement.bindText(2, entity.msgUid)
                statement.bindText(3, entity.zuid)
                val _tmpDName: String? = entity.dName
                if (_tmpDName == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpDName)
                }
                statement.bindLong(5, entity.isRead.toLong())
                val _tmpEmailId: String? = entity.emailId
                if (_tmpEmailId == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpEmailId)
                }
                statement.bindLong(7, entity.time)
            }
        }
    }

    public override suspend fun insertReadReceiptDetailsList(readReceiptDetails: List<ReadReceiptEntity>) {
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfReadReceiptEntity.insert(_connection, readReceiptDetails)
        }
    }

    public override fun getReadReceiptDetails(chatId: String, msgUid: String): Flow<List<ReadReceiptEntity>> {
        val _sql: String = "SELECT chatId, msgUid, zuid, dName, isRead, emailId,time from read_receipts WHERE chatId=? and msgUid=? order by time DESC"
        return createFlow(__db, false, arrayOf("read_receipts")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, chatId)
                _argIndex = 2
                _stmt.bindText(_argIndex, msgUid)
                val _columnIndexOfChatId: Int = 0
                val _columnIndexOfMsgUid: Int = 1
                val _columnIndexOfZuid: Int = 2
                val _columnIndexOfDName: Int = 3
                val _columnIndexOfIsRead: Int = 4
                val _columnIndexOfEmailId: Int = 5
                val _columnIndexOfTime: Int = 6
                val _result: MutableList<ReadReceiptEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: ReadReceiptEntity
                    val _tmpChatId: String
                    _tmpChatId = _stmt.getText(_columnIndexOfChatId)
                    val _tmpMsgUid: String
                    _tmpMsgUid = _stmt.getText(_columnIndexOfMsgUid)
                    val _tmpZuid: String
                    _tmpZuid = _stmt.getText(_columnIndexOfZuid)
                    val _tmpDName: String?
                    if (_stmt.isNull(_columnIndexOfDName)) {
                        _tmpDName = null
                    } else {
                        _tmpDName = _stmt.getText(_columnIndexOfDName)
                    }
                    val _tmpIsRead: Int
                    _tmpIsRead = _stmt.getLong(_columnIndexOfIsRead).toInt()
                    val _tmpEmailId: String?
                    if (_stmt.isNull(_columnIndexOfEmailId)) {
                        _tmpEmailId = null
                    } else {
                        _tmpEmailId = _stmt.getText(_columnIndexOfEmailId)
                    }
                    val _tmpTime: Long
                    _tmpTime = _stmt.getLong(_columnIndexOfTime)
                    _item =
                        ReadReceiptEntity(_tmpChatId,_tmpMsgUid,_tmpZuid,_tmpDName,_tmpIsRead,_tmpEmailId,_tmpTime)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
