/*
 * Requests a fresh bearer token on the IO dispatcher for an optional target data center. It builds
 * a JSON body from the app version id and aaid. It then RSA-encrypts a random UUID read from
 * preferences and sends both through AppticsNetwork, along with more ids from
 * DCProcessorController. A missing UUID, a failed encryption or any thrown error inside the
 * request step ends as a failure response, which fetchToken turns into null.
 */
package com.zoho.apptics.core.jwt

import android.content.Context
import android.content.SharedPreferences

import com.zoho.apptics.core.getJwtEncodedPayloadString
import com.zoho.apptics.core.getRandomUUID
import com.zoho.apptics.core.rsaEncrypt
import com.zoho.apptics.core.dc.DCProcessorController
import com.zoho.apptics.core.featureFlags.FeatureFlags
import com.zoho.apptics.core.network.AppticsHttpService
import com.zoho.apptics.core.network.AppticsNetwork
import com.zoho.apptics.core.network.AppticsResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

internal class FreshTokenGenerator(
    private val context: Context,
    private val featureFlag: FeatureFlags,
    private val appticsNetwork: AppticsNetwork,
    private val preferences: SharedPreferences,
    private val dcProcessorController: DCProcessorController
) {
    /**
     * targetDc is passed unchanged to every DCProcessorController lookup and helper call, so null
     * means whatever those lookups choose for no explicit data center.
     */
    suspend fun fetchToken(targetDc: String? = null): String? {
        return withContext<String?>(Dispatchers.IO) {
            val requestObject = JSONObject()
            requestObject.put("appversionid", dcProcessorController.getAppVersionId(targetDc))
            requestObject.put("aaid", dcProcessorController.getAaId(targetDc))
            callFetchTokenApi(requestObject, targetDc).let {
                // The token field is read only from a successful response; any other response
                // returns null.
                if (it.isSuccess)
                    it.dataJson.optString("token")
                else
                    null
            }
        }
    }

    private suspend fun callFetchTokenApi(requestBody: JSONObject, targetDc: String? = null): AppticsResponse {
        // runCatching with getOrNull turns any exception from encrypting, encoding or sending into
        // the same failure response.
        return runCatching {
            val encryptedData = getRandomUUID(preferences)?.let {
                rsaEncrypt(context, input = it, targetDc)
            }
            // Without an encrypted UUID no HTTP request is made at all.
            if (encryptedData == null) return@runCatching AppticsResponse.apiFailureResponse()
            AppticsHttpService.getBearerToken(
                dcProcessorController.getMapId(targetDc),
                dcProcessorController.getApId(targetDc),
                encryptedData,
                getJwtEncodedPayloadString(context, requestBody.toString(), targetDc),
                dcProcessorController.getZsoId(targetDc),
                dcProcessorController.getProjectId(targetDc),
                dcProcessorController.getFrameworkId(targetDc),
                dcProcessorController.getAppVersionId(targetDc),
                targetDc = targetDc
            ).let {
                appticsNetwork.callWith(request = it)
            }
        }.getOrNull() ?: AppticsResponse.apiFailureResponse()
    }
}
