/*
 * Turns exceptions into user-facing messages and runs the sign-out sequence. handleException shows
 * the text from exceptionMessage as an error toast, but skips coroutine cancellation.
 * exceptionMessage can force a logout for an unauthorized network response or for certain SSO
 * error codes, and it still returns a message afterwards. logout clears delivered notifications,
 * the chat session, app data and the database, then sends navigation back to login.
 */
package com.zoho.shifts.manager

import android.util.Log
import androidx.core.app.NotificationManagerCompat
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.shifts.PushNotificationUtil
import com.zoho.shifts.R
import com.zoho.shifts.component.ToastManager
import com.zoho.shifts.component.ToastType
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.screen.messages.ChatManager
import com.zoho.shifts.util.DataBaseHelper
import com.zoho.shifts.util.IamUtil
import com.zoho.shifts.util.WfmNetworkException
import com.zoho.shifts.util.WfmSsoKitException
import java.util.concurrent.CancellationException

object ErrorManager {

    suspend fun handleException(exception: Exception) {
        // Cancellation is normal coroutine shutdown, so no toast is shown for it.
        if (exception is CancellationException) {
            return
        }
        ToastManager.show(exceptionMessage(exception), ToastType.Error)
    }

    suspend fun exceptionMessage(exception: Exception): String {
        when (exception) {
            is WfmNetworkException -> {
                // A 401 forces a logout only when IamUtil.checkAndLogOut() returns true; any
                // failure during that logout is logged and swallowed, so the network error message
                // is still returned.
                if (exception.httpCode?.toInt() == 401) {

                if(IamUtil.checkAndLogOut()){
                    try {
                        logout(true)
                    } catch (e: Exception) {
                        Log.d("Exception in logout", e.message.toString())
                    }
                }
                }
                return exception.networkError.message
            }
            is WfmSsoKitException -> {

                if(shouldSignOutForError(exception.errorCode)) {
                    try {
                        logout(true)
                    } catch (e: Exception) {
                        Log.d("Exception in logout", e.message.toString())
                    }
                }

                // The message is the enum name of the IAM error code.
                return exception.errorCode.toString()
            }
            else -> return ContextManager.getString(R.string.something_went_wrong)
        }
    }

    suspend fun logout(forceLogout: Boolean = false) {
        // A forced logout skips push unregistration and the IAM sign-out
        if (!forceLogout && IamUtil.isUserSignedIn()) {
            PushNotificationUtil.unregisterPush()
            IamUtil.signOut()
        }
        removeAllDeliveredNotifications()

        // This check reads AppDataManager.userData, so it runs before reset() below.
        if(AppDataManager.userData?.currentOrg?.cliq_settings?.is_chat_enabled == true)
        {
            ChatManager.logOutUser()
        }

        AppDataManager.reset()
        DataBaseHelper(ContextManager.context).clearOldAppData()
        NavControllerDelegate.popToLogin(true)
        setDefaultSystemLanguage()
    }

    private fun removeAllDeliveredNotifications() {
        NotificationManagerCompat.from(ContextManager.context).cancelAll()
    }

    /**
     * Returns true only for SSO exceptions whose code is user_cancelled; every other exception
     * gives false.
     */
    fun isUserCancelled(exception: Exception) : Boolean {
        if (exception is WfmSsoKitException) {
            return exception.errorCode == IAMErrorCodes.user_cancelled
        }
        return false
    }
}
