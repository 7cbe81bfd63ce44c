package com.zoho.cliq.chatclient.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of the Stars table, keyed by its auto-generated _id. visibility and revision default
 * to 1 and 0 only when the entity is built in Kotlin without those arguments. Room passes stored
 * values when reading rows back.
 */
@Entity(tableName = "Stars")
data class StarsEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") var pkId: Int,
    @ColumnInfo(name = "chatId") val chatId: String? = null,
    @ColumnInfo(name= "ZUID") val zUId: String? = null,
    @ColumnInfo(name = "dname") val dName: String? = null,
    @ColumnInfo(name = "title") val title: String? = null,
    @ColumnInfo(name = "message")var message: String? = null,
    @ColumnInfo(name = "msgId")val msgId: String? = null,
    @ColumnInfo(name = "joined") val joined: String? = null,
    @ColumnInfo(name = "type") val type: Int? = null,
    @ColumnInfo(name = "cType")val cType: String? = null,
    @ColumnInfo(name = "status") var status: Int? = null,
    @ColumnInfo(name = "meta") val meta: String? = null,
    @ColumnInfo(name = "receiver") val receiver: String? = null,
    @ColumnInfo(name = "sTime")val sTime: Int? = null,
    @ColumnInfo(name = "filePath")val filePath: Int? = null,
    @ColumnInfo(name="star") val star: Int? = null,
    @ColumnInfo(name="isTemp") val isTemp: Int? = null,
    @ColumnInfo(name="msgUId") val msgUId: String? = null,
    @ColumnInfo(name="visibility") val visibility: Int? = 1,
    @ColumnInfo(name = "revision") val revision: Int? = 0,
    @ColumnInfo(name = "modified") val modified: Int? = null,
    @ColumnInfo(name = "addInfo") val addInfo: String? = null
)
