/*
 * One bottom-sheet row: icon, its tint, title, text colour and the action type.
 */
package com.zoho.cliq.chatclient.ui.chat.tempmessage

import androidx.annotation.ColorInt

data class TempMessageBottomSheetItem(
    val iconId: Int,
    @ColorInt val iconTint: Int,
    val title: String,
    @ColorInt val textColor: Int,
    val type: TempMessageBottomSheetItemsType
)
