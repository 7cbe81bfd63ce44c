/*
 * Defines the Room table that stores chat messages as rows, each tied to a parent chat through
 * zUId. Room maps each constructor property to a column of the same name, and the table takes the
 * class name since none is given. Because the foreign key is enforced, a ChatEntity whose zuids
 * equals a row's zUId must exist before that row can be inserted.
 */
package com.zoho.cliq.chatclient.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a ChatEntity row removes every message whose zUId matches its zuids, through the
 * cascade. The msgUId index is not unique, so two rows may share a msgUId.
 */
@Entity(
    foreignKeys = [
        ForeignKey(entity = ChatEntity::class, parentColumns = arrayOf("zuids"), childColumns = arrayOf("zUId"), onDelete = ForeignKey.CASCADE)], indices = [Index(value = ["msgUId"])]
)
/**
 * Only zUId, chatId and type must be supplied; leaving pkId at 0 lets Room assign a new key on
 * insert. Most flags are nullable Ints with defaults, with visibility starting at 1 and failShown,
 * revision, isRead and similar at 0. The fields from isModerated onward are val, so changing them
 * on a loaded row needs copy() rather than assignment.
 */
data class MessageEntity(
    @PrimaryKey(autoGenerate = true)
    var pkId: Int = 0,

    @ColumnInfo
    var zUId: String,

    @ColumnInfo
    var chatId: String,

    @ColumnInfo
    var dName: String? = null,

    @ColumnInfo
    var message: String? = null,

    @ColumnInfo
    var type: Int,

    @ColumnInfo
    var serverTime: Long? = null,

    @ColumnInfo
    var msgId: String? = null,

    @ColumnInfo
    var isPrivate: Int? = null,

    @ColumnInfo
    var status: Int? = null,

    @ColumnInfo
    var meta: String? = null,

    @ColumnInfo
    var star: Int? = null,

    @ColumnInfo
    var filePath: String? = null,

    @ColumnInfo
    var lastMsgTime: Int? = null,

    @ColumnInfo
    var isTemp: Int? = null,

    @ColumnInfo
    var msgUId: String? = null,

    @ColumnInfo
    var modified: Int? = null,

    @ColumnInfo
    var failShown: Int? = 0,

    @ColumnInfo
    var revision: Int? = 0,

    @ColumnInfo
    var visibility: Int? = 1,

    @ColumnInfo
    var translate: String? = null,

    @ColumnInfo
    var isRead: Int? = 0,

    @ColumnInfo
    var isPostInParent: Int? = 0,

    @ColumnInfo
    var isOverFlow: Int? = 0,

    @ColumnInfo
    var partialMessage: String? = null,

    @ColumnInfo
    val isModerated: Int?=0,

    @ColumnInfo
    val localTranscript : String?=null,

    @ColumnInfo
    val remoteTranscript : String?= null,

    @ColumnInfo
    val dlpStatus : String? = null,

    @ColumnInfo
    val tempInfo : String? =null,

    @ColumnInfo
    val tempMsgApiStatus : Int?=null,
    @ColumnInfo
    val spanIndexInfo : String? = null,

    @ColumnInfo
    val uploadConfig : String? = null

)
