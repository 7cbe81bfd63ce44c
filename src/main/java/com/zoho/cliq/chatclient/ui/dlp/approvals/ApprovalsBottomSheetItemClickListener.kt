/*
 * Callback that receives only the action type of a chosen bottom-sheet row.
 */
package com.zoho.cliq.chatclient.ui.dlp.approvals

interface ApprovalsBottomSheetItemClickListener {

	fun onClick(type: ApprovalsBottomSheetItemsType)

}
