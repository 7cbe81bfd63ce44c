/*
 * Display fields for one search result row, plus type-specific extras keyed by string.
 */
package com.zoho.cliq.chatclient.ui.search.data

import java.util.HashMap

data class SearchUiItemData(
    val chatId: String,
    val cType: Int,
    val title: String,
    val desc: String?,
    val photoId:String?,
    val extras:HashMap<String, Any>
)
