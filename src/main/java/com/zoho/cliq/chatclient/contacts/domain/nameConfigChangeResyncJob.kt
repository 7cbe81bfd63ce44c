/*
 * Keeps re-syncing invalid user names for one user until the repository returns success with true.
 * It waits between attempts and stops once that user is no longer current or signed in.
 */
package com.zoho.cliq.chatclient.contacts.domain

import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.log.AppLogger
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent

import kotlinx.coroutines.delay

internal suspend fun nameConfigChangeResyncJob(cliqUser: CliqUser){
        var currentDelay = 6000L

        var result = ContactsDataHelper.contactsRepository.syncTopInvalidUserNames(cliqUser)
        while (true) {
            // Success with any value other than true keeps looping at the same delay.
            if (result.isSuccess) {
                Log.d("UsersDebug", "Name config change resync completed successfully | breaking loop")
                if (result.getOrNull() == true) {
                    break
                }
            } else {
                PNSEvent.log(
                    cliqUser = cliqUser,
                    type = LogType.CONNECT,
                    logPurpose = LogPurposes.buildExceptionLog(result.exceptionOrNull(), AppLogger.LogComponent.UserNameUpdate, AppLogger.LogComponent.UserNameUpdateSyncFailure)
                )
                // Each failure adds a second and the delay never shrinks, so after two failures
                // the wait is 8000 ms.
                currentDelay = currentDelay.plus(1000L)
            }
            delay(currentDelay)
            // These checks run after the wait, so a job for a switched or signed-out account ends
            // before calling the repository again.
            if (CliqSdk.getMultiAccountHandler().getCurrentUserId() != cliqUser.zuid) break
            if (CliqSdk.getIAMTokenCallBack()?.isSignedUser(cliqUser) != true) break
            result = ContactsDataHelper.contactsRepository.syncTopInvalidUserNames(cliqUser)
        }
    }
