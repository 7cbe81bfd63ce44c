/*
 * Registers the device for push notifications in three stages: with the shifts service, then by
 * saving the token and installation id on the stored user, then with cliq when the current org has
 * chat enabled. Each stage has its own try block that logs and returns on any failure, so a later
 * stage runs only after every earlier one succeeded.
 */
package com.zoho.shifts.screen.home

import android.util.Log
import com.zoho.shifts.PushNotificationUtil
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.manager.HttpMethod
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.Message
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Used to register user device for notification with the shifts service and, when chat is enabled, with cliq.
 */
internal suspend fun HomeViewModel.registerDeviceWork(deviceToken: String, installationId: String) {
    try {
        val httpCall = RequestData(
            HttpMethod.POST,
            "mobile/notifications/register",
            body = PushNotificationUtil.getShiftsPushData(deviceToken, installationId)
                .toRequestBody()
        )
        // The parsed Message is discarded; only whether the call throws decides if the flow
        // continues.
        NetworkManager.make(httpCall, Message::class.java)
    } catch (e: Throwable) {
        e.printStackTrace()
        Log.d("Error in registerDevice", Unit.toString())
        return
    }

    try {
        /**
         * Update the user device token and installation id
         */
        val user = AppDataManager.userData!!.user.copy(
            pushDeviceToken = deviceToken,
            pushInstallationId = installationId
        )
        // If userData is null, the !! throws, is caught here, and cliq registration is skipped.
        AppDataManager.update(user)
    } catch (e: Throwable) {
        e.printStackTrace()
        Log.d("Error in registerDevice", Unit.toString())
        return
    }
    try {
        // A missing org, settings or flag at any level counts as chat disabled.
        val isChatEnabled =
            AppDataManager.userData?.currentOrg?.cliq_settings?.is_chat_enabled ?: false
        if (isChatEnabled) registerForCliqPushNotification(
            deviceToken,
            installationId
        )
    } catch (e: Throwable) {
        e.printStackTrace()
        Log.d("Error in registerDevice", Unit.toString())
        return
    }

}
