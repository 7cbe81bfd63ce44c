/*
 * Holds one row of a joined Room query whose columns mix a pinned chat's fields with its
 * category's fields. Only the category ID is non-null, so a row can describe a category with no
 * chat; toPinItemList uses such a row for the header but skips it as a pin.
 */
package com.zoho.cliq.chatclient.local.entities.pin

import androidx.room.ColumnInfo

data class PinWithCategory(
    @ColumnInfo(name = "chat_id")
    val chatID: String?,

    @ColumnInfo(name = "chat_title")
    val chatTitle: String?,

    @ColumnInfo(name = "index_in_category")
    val pinIndex: Float?,

    @ColumnInfo(name = "category_id")
    val pinCategoryID: String,

    @ColumnInfo(name = "category_title")
    val folderName: String?,

    @ColumnInfo(name = "index_order")
    val folderIndex: Float?,

    @ColumnInfo(name = "image_url")
    val imageURL: String?,

    @ColumnInfo(name = "image_id")
    val imageID: String?,

    @ColumnInfo(name = "chatType")
    val chatType: String?,

    @ColumnInfo(name = "channelType")
    val channelType: Int?,

    @ColumnInfo(name = "addInfo")
    val addInfo: String?
)
