/*
 * Holds the state of one layer of the formatted-message bottom sheet; the view model stacks these
 * values, one per layer.
 */
package com.zoho.cliq.chatclient.ui.formattedmsg

import java.util.HashMap
import java.util.Hashtable

data class BottomSheetUiState(
    val chatId: String,
    val existingStartTime: Long,
    val message: String,
    val msgId: String?,
    val meta: Hashtable<*, *>?,
    val messageMap: HashMap<*, *>?,
    val sheetTitle: String,
    val isNavigation: Boolean,
    val sTime: String
)
