/*
 * A mutable data class of eight nullable fields, all defaulting to null, so callers can set only
 * the fields they need.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

data class EditableChipImageData(
    var cType: Int? = null,
    var chatId: String? = null,
    var channelType: Int? = null,
    var botPhotoUrl: String? = null,
    var photoId: String? = null,
    var title: String? = null,
    var entityId: String? = null,
    var emojiCode: String? = null,
)
