/*
 * After a Cliq user is initialized, registers that user for push with the stored installation id.
 * Nothing happens when the id is null or on failure, and a null user data throws.
 */
package com.zoho.shifts.screen.home

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.callbacks.InitUserCallBack
import com.zoho.cliq.chatclient.gcm.SdkGCMHandler
import com.zoho.shifts.manager.AppDataManager

class HomeViewModelCliqUserCallback : InitUserCallBack {
    override fun onSuccess(cliqUser: CliqUser) {
        AppDataManager.userData!!.user.pushInstallationId?.let { pushInstallationId ->
            SdkGCMHandler.registerForPush(cliqUser, pushInstallationId)
        }
    }

    override fun onFailure(zUid: String) {
    }
}
