/*
 * Defines the Room table ChatHistory, where each row stores one chat message tied to a user id and
 * chat id, with its text, timing, status and flag columns.
 */
package com.zoho.cliq.chatclient.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ChatHistory")
data class RoomChatHistoryMessageEntity(
    @PrimaryKey(autoGenerate = true)
    var pkId:Int=0,
    var zUId:String,
    var chatId:String,
    var dName:String?=null,
    var message:String?=null,
    @ColumnInfo(index = true)
    var type:Int,
    var serverTime:Int?=null,
    @ColumnInfo(index = true)
    var msgId:String?=null,
    var isPrivate:Int?=null,
    var status:Int?=null,
    var meta:String?=null,
    var star:Int?=null,
    var filePath:String?=null,
    var lastMsgTime:Int?=null,
    var isTemp:Int?=null,
    var msgUId:String?=null,
    var modified:Int?=null,
    var failShown:Int?=0,
    var revision:Int?=0,
    var visibility:Int?=1,
    var translate:String?=null,
    var isRead:Int?=0,
    var isPostInParent:Int?=0,
    var isOverFlow:Int?=0,
    var partialMessage:String?=null,
    @ColumnInfo(defaultValue = "NULL")
    val isModerated: Int?=0,
    @ColumnInfo(defaultValue = "NULL")
    val dlpStatus: String?=null
)
