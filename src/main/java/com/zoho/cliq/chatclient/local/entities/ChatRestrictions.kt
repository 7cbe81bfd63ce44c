/*
 * Room entity holding one row of reply and attachment restrictions per chat, keyed by chatId.
 */
package com.zoho.cliq.chatclient.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * New rows default to status 1. restrictedAttachment is stored in a single column, so Room needs a
 * converter for RestrictedAttachment.
 */
@Entity
data class ChatRestrictions(
    @PrimaryKey
    val chatId: String,

    @ColumnInfo
    var restrictedMessageStatus: Int = 1,

    @ColumnInfo
    var message : String? = null,

    @ColumnInfo
    var infoMsg : String? = null,

    @ColumnInfo
    var replyTime: Long? = null,

    @ColumnInfo
    var placeHolderOnNewMessage: String? = null,

    @ColumnInfo
    var timeToReplyInterval: Long? = null,

    @ColumnInfo
    var restrictedAttachment: RestrictedAttachment = RestrictedAttachment()

)
