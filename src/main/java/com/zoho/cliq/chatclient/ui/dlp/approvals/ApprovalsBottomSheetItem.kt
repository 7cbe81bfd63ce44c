/*
 * Describes how one bottom-sheet row looks and which action type it carries.
 */
package com.zoho.cliq.chatclient.ui.dlp.approvals

data class ApprovalsBottomSheetItem(
	val iconId : Int,
	val iconTint : Int,
	val title : String,
	val textColor : Int,
	val type: ApprovalsBottomSheetItemsType
)
