/*
 * Asks the chat repository to request, override or self-approve a DLP-blocked message, then posts
 * whether that succeeded to the view model's request-success live data.
 */
package com.zoho.cliq.chatclient.ui.chat

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.ZCUtil

/** Extracted from [ChatViewModel.requestDlpAdminApproval]. */
suspend fun requestDlpAdminApprovalCoroutine(cliqUser: CliqUser?, model: ChatViewModel, isSelfApprove: Boolean, justificationText: String?) {
    try {
        // A null user ends the call early, and nothing is posted.
        val user = cliqUser ?: return
        val dlpData = model.dlpData
        val actionId = dlpData?.dlpConfig?.actionId
        // Action ids 1 or 2 map to REQUEST and 3 or 4 to OVERRIDE; any other id, including null,
        // gives an empty type.
        var requestType = when (actionId) {
            1, 2 -> "REQUEST"
            3, 4 -> "OVERRIDE"
            else -> ""
        }
        // Self-approval replaces whatever type the action id chose.
        if (isSelfApprove) requestType = "APPROVE"
        val result = model.chatRepository.requestDlpAdminApproval(
            user,
            ZCUtil.getString(dlpData?.messagemap?.get("CHATID"), "") ?: "",
            ZCUtil.getString(dlpData?.messagemap?.get("MSGUID"), "") ?: "",
            dlpData?.dlpConfig?.detectedTime ?: "",
            requestType,
            justificationText ?: ""
        )
        if (result.isSuccess) model._isDlpRequestSuccessfull.postValue(true) else model._isDlpRequestSuccessfull.postValue(false)
    } catch (ex: Exception) {
        // Failures are only logged, so observers receive no value.
        Log.e("ZohoCliq", Log.getStackTraceString(ex))
    }
}
