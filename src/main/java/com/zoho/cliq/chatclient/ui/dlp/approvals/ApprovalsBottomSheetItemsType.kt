/*
 * Names the four actions that a row can pass to the click listener.
 */
package com.zoho.cliq.chatclient.ui.dlp.approvals

enum class ApprovalsBottomSheetItemsType {
	RE_REQUEST,
	DELEGATE,
	REVOKE,
	MORE_DETAILS
}
