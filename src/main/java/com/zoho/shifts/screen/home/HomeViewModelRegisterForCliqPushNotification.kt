/*
 * Registers the user for cliq push notifications. It posts a multipart form with the device info
 * and a fixed product id to the zsoid-specific cliq endpoint. It parses the reply as a list
 * through the supplied ParameterizedType and stores the first entry's registered flag on the user.
 * Only after that succeeds does it hand the installation id to the cliq SDK for the signed-in
 * user.
 */
package com.zoho.shifts.screen.home

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.gcm.SdkGCMHandler
import com.zoho.shifts.PushNotificationUtil
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.manager.HttpMethod
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.CliqRegisterResponse
import com.zoho.shifts.util.EnvConfig
import java.lang.reflect.ParameterizedType
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.MultipartBody

/**
 * Used to register user for push notification with CLIQ services
 */
internal suspend fun registerForCliqPushNotificationWork(
    deviceToken: String,
    installationId: String,
    cliqZsoid: String?,
    cliqRegisterResponseList: ParameterizedType?
) {
    try {

        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(
                "deviceInfo",
                PushNotificationUtil.getCliqPushData(deviceToken, installationId)
            )
            .addFormDataPart("remote_service_product_id", "SF")
            .build()

        val httpCall = RequestData(
            HttpMethod.POST,
            "${EnvConfig.cliqBaseUrl}/network/$cliqZsoid/registermobileinpns.api",
            body = requestBody,
            isFullPathUrl = true
        )
        // A null type argument or an empty response list throws here and is caught below, which
        // also skips SDK registration.
        val response =
            NetworkManager.make(httpCall, cliqRegisterResponseList!!) as List<CliqRegisterResponse>
        /**
         * Update the registered status
         */
        val user = AppDataManager.userData!!.user.copy(
            isCliqPushRegistered = response[0].objString.isregistered.toBoolean()
        )
        AppDataManager.update(user)
    } catch (e: Throwable) {
        // Cancellation is rethrown so the coroutine stops instead of continuing as if only the
        // request had failed.
        if (e is CancellationException) throw e
        e.printStackTrace()
        Log.e("Error in cliqPushnotificaitonregister", e.toString(), e)
        return
    }

    try {
        /**
         * Register for push notification
         */
        CliqSdk.getSignedInUser()?.let {
            SdkGCMHandler.registerForPush(it, installationId)
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        Log.d("Error in cliqPushnotificaitonregister", Unit.toString())
    }

}
