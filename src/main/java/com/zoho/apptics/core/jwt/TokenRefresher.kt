/*
 * Fetches and renews the SDK's JWT auth token against the data center chosen by targetDc.
 * refreshToken builds a request body with getRefreshTokenRequestBody, clears the stored token,
 * sends the body through callFetchTokenApi, and passes the response to processResponse.
 * processResponse saves a returned token into jwtInfo and the database, or resets or purges SDK
 * data on certain error codes. The body carries either fresh uuid and device identity or an
 * RSA-encrypted session token taken from the current JWT payload. The shared jwtInfo object is
 * changed along the way, and its authToken decides which body shape the next build produces.
 */
package com.zoho.apptics.core.jwt

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.zoho.apptics.core.AppticsDBWrapper
import com.zoho.apptics.core.ResetApptics
import com.zoho.apptics.core.getCurrentTime
import com.zoho.apptics.core.getJwtEncodedPayloadString
import com.zoho.apptics.core.getRandomUUID
import com.zoho.apptics.core.rsaDecrypt
import com.zoho.apptics.core.rsaEncrypt
import com.zoho.apptics.core.safeDbCall
import com.zoho.apptics.core.dc.DCProcessorController
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.core.featureFlags.FeatureFlags
import com.zoho.apptics.core.network.AppticsHttpService
import com.zoho.apptics.core.network.AppticsNetwork
import com.zoho.apptics.core.network.AppticsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Per-DC identifiers come from dcProcessorController, preferences supplies the random UUID sent
 * with each fetch, and appticsResetManager is used only when processResponse sees certain failure
 * codes.
 */
internal class TokenRefresher(
    private val context: Context,
    private val appticsDB: AppticsDBWrapper,
    private val featureFlags: FeatureFlags,
    private val appticsNetwork: AppticsNetwork,
    private val preferences: SharedPreferences,
    private val appticsResetManager: ResetApptics,
    private val dcProcessorController: DCProcessorController
) {
    suspend fun refreshToken(jwtInfo: AppticsJwtInfo, targetDc: String? = null): String? {
        return withContext(Dispatchers.IO) {
            // Read before authToken is cleared below, so a first-time fetch, where the token is
            // already empty, is recorded as a new session.
            val newSessionToken = jwtInfo.authToken.isEmpty()
                // The body is built from the token as it stands now; if building fails, the method
                // returns null before the stored token is touched.
                val requestBody = getRefreshTokenRequestBody(jwtInfo, targetDc) ?: return@withContext null
                // Clearing the token in memory and in the DB means any retry below builds its body
                // through the empty-token branch, from uuid and device ids rather than a session
                // token.
                jwtInfo.authToken = ""
                safeDbCall(appticsDB) {
                    jwtInfo.clearAuthTokenInDb()
                }
                val response = callFetchTokenApi(requestBody, targetDc)

                // On INVALID_DATA, numeric mapped user ids are flagged as old-SDK ids so the
                // rebuilt body leaves them out of "userids". For example, with ids ["12345",
                // "abc"], "12345" parses and is marked, while "abc" throws and is skipped.
                if(response.statusCode == AppticsResponse.StatusCodes.INVALID_DATA) {
                    var foundLegacyUserId = false
                    jwtInfo.mappedUserIds.forEach {
                        try {
                            // Only numeric user ids are treated as ids from the old SDK
                            it.toLong()
                            val appticsUserManager = AppticsCoreGraph.appticsUserManager
                            appticsUserManager.markUserIdAsObtainedFromOldSDK(it)
                            foundLegacyUserId = true
                        } catch(e: Exception) {
                            // Skip ids that can't be marked
                        }
                    }
                    // Only one retry is made here, and its token counts as a new session. If no id
                    // was marked, control falls through and processResponse later sees
                    // INVALID_DATA and resets.
                    if(foundLegacyUserId) {
                        val refreshBody = getRefreshTokenRequestBody(jwtInfo, targetDc) ?: return@withContext null
                        val refreshTokenResponse = callFetchTokenApi(refreshBody, targetDc)
                        return@withContext processResponse(refreshTokenResponse, jwtInfo, targetDc, true)
                    }
                }
                // An expired refresh token gets one retry with a body rebuilt from identity data.
                // Whatever that retry returns goes straight to processResponse, so there is no
                // further retry.
                if(response.statusCode == AppticsResponse.StatusCodes.REFRESH_TOKEN_EXPIRED) {
                    val refreshBody = getRefreshTokenRequestBody(jwtInfo, targetDc) ?: return@withContext null
                    val refreshTokenResponse = callFetchTokenApi(refreshBody, targetDc)
                    return@withContext processResponse(refreshTokenResponse, jwtInfo, targetDc, true)
                }
                return@withContext processResponse(response, jwtInfo, targetDc, newSessionToken)
        }
    }

    /**
     * A successful response with no token field gives an empty string from optString; that empty
     * string is returned and nothing is saved.
     */
    suspend fun processResponse(response: AppticsResponse, jwtInfo: AppticsJwtInfo, targetDc: String? = null, isNewSessionToken: Boolean = false): String? {
        return withContext(Dispatchers.IO) {
            if (response.isSuccess) {
                val token = if (jwtInfo.isAnonymous) {
                    response.dataJson.optString("anon_token")
                } else {
                    response.dataJson.optString("token")
                }

                if (token.isNotEmpty()) {
                    jwtInfo.fetchedTimeInMillis = getCurrentTime()
                    // sessionTokenFetchedTime moves only when a new session starts, while
                    // fetchedTimeInMillis is updated on every stored token.
                    if(isNewSessionToken) {
                        jwtInfo.sessionTokenFetchedTime = jwtInfo.fetchedTimeInMillis
                    }
                    jwtInfo.authToken = token
                    safeDbCall(appticsDB) {
                        jwtInfo.saveJwtInfo()
                    }
                }
                return@withContext token
            } else {
                // INVALID_DATA and INVALID_ATTEMPT reset all SDK state. INVALID_UUID purges only
                // the data for targetDc, passing an empty string when targetDc is null. Any other
                // failure just returns null.
                if (response.statusCode == AppticsResponse.StatusCodes.INVALID_DATA || response.statusCode == AppticsResponse.StatusCodes.INVALID_ATTEMPT) {
                    appticsResetManager.reset()
                } else if (response.statusCode == AppticsResponse.StatusCodes.INVALID_UUID) {
                    appticsResetManager.purgeStaleDataForDC(targetDc ?: "")
                }
            }
            return@withContext null
        }
    }

    /**
     * Builds one of three bodies. With no token, it sends an encrypted uuid plus device ids. If
     * the token's session token can't be decrypted, it sends the same identity body. Otherwise it
     * sends the re-encrypted session token plus ids. Any exception along the way returns null.
     */
    suspend fun getRefreshTokenRequestBody(jwtInfo: AppticsJwtInfo, targetDc: String? = null): JSONObject? {
        return withContext(Dispatchers.IO) {
            try {
                val requestBody = JSONObject()
                requestBody.put("appversionid", dcProcessorController.getAppVersionId(targetDc))
                requestBody.put("aaid", dcProcessorController.getAaId(targetDc))

                // An empty token means the body must establish identity from scratch.
                if(jwtInfo.authToken == "") {
                    val deviceInfo = safeDbCall(appticsDB) {
                        AppticsInfoUtil.getDeviceInfoForNewToken(jwtInfo)
                    } ?: return@withContext null
                    val uuid = safeDbCall(appticsDB) {
                        AppticsInfoUtil.getRegisteredUuidForNewToken()
                    } ?: return@withContext null
                    requestBody.put("uuid", rsaEncrypt(context, uuid, targetDc))

                    // For anonymous users, "deviceid" carries mappedIdForRefresh while
                    // mappedDeviceId goes under "anondeviceid", together with the anonymous id
                    // time.
                    if(jwtInfo.isAnonymous) {
                        requestBody.put("deviceid", jwtInfo.mappedIdForRefresh)
                        requestBody.put("anondeviceid", jwtInfo.mappedDeviceId)
                        requestBody.put("time", jwtInfo.anonymousIdTime)
                    } else {
                        requestBody.put("deviceid", jwtInfo.mappedDeviceId)
                        if(jwtInfo.mappedUserIds.isNotEmpty()) {
                            val userIdArray = JSONArray()
                            jwtInfo.mappedUserIds.forEach {
                                val userForId = AppticsCoreGraph.appticsUserManager.getUserWithAppticsId(it)
                                // Ids with no known user, or marked as from the old SDK, are
                                // dropped.
                                if(userForId != null && !userForId.fromOldSDK) {
                                    // Leave out unknown users and ids obtained from the old SDK
                                    userIdArray.put(it)
                                }
                            }
                            // If every id is filtered out, the "userids" key is left out entirely
                            // rather than sent as an empty array.
                            if(userIdArray.length() > 0) {
                                requestBody.put("userids", userIdArray)
                            }
                        }
                    }
                } else {
                    // A JWT has the form header.payload.signature, so index 1 is the payload. A
                    // token with fewer than two parts throws, which the outer catch turns into
                    // null.
                    val rawData = jwtInfo.authToken.split(".")
                    val base64EncodedBodyStr = rawData[1]
                    val payloadString = String(Base64.decode(base64EncodedBodyStr, Base64.DEFAULT))
                    val json = JSONObject(payloadString)
                    val encryptedSessionToken = json.getString("sessionToken")
                    // A null result means the session token can't be recovered with this DC's key,
                    // so the body is rebuilt from identity data instead.
                    val sessionToken = rsaDecrypt(context, encryptedSessionToken, targetDc)
                    if(sessionToken == null) {
                        val deviceInfo = safeDbCall(appticsDB) {
                            AppticsInfoUtil.getDeviceInfoForRebuiltToken(jwtInfo)
                        } ?: return@withContext null
                        val uuid = safeDbCall(appticsDB) {
                            AppticsInfoUtil.getRegisteredUuidForRebuiltToken()
                        } ?: return@withContext null
                        requestBody.put("uuid", rsaEncrypt(context, uuid, targetDc))
                        if(jwtInfo.isAnonymous) {
                            requestBody.put("deviceid", jwtInfo.mappedIdForRefresh)
                            requestBody.put("anondeviceid", jwtInfo.mappedDeviceId)
                            requestBody.put("time", jwtInfo.anonymousIdTime)
                        } else {
                            requestBody.put("deviceid", jwtInfo.mappedDeviceId)
                            if(jwtInfo.mappedUserIds.isNotEmpty()) {
                                val userIdArray = JSONArray()
                                jwtInfo.mappedUserIds.forEach {
                                    val userForId = AppticsCoreGraph.appticsUserManager.getUserWithAppticsId(it)
                                    if(userForId != null && !userForId.fromOldSDK) {
                                        // Leave out unknown users and ids obtained from the old SDK
                                        userIdArray.put(it)
                                    }
                                }
                                if(userIdArray.length() > 0) {
                                    requestBody.put("userids", userIdArray)
                                }
                            }
                        }
                        // Returns early so this identity body never also carries a "sessionToken".
                        return@withContext requestBody
                    }
                    // The decrypted session token is encrypted again with targetDc's key before it
                    // is sent.
                    requestBody.put("sessionToken", rsaEncrypt(context, sessionToken, targetDc))
                    if(jwtInfo.isAnonymous) {
                        requestBody.put("deviceid", jwtInfo.mappedIdForRefresh)
                        requestBody.put("anondeviceid", jwtInfo.mappedDeviceId)
                        requestBody.put("time", jwtInfo.anonymousIdTime)
                    } else {
                        requestBody.put("deviceid", jwtInfo.mappedDeviceId)
                        if(jwtInfo.mappedUserIds.isNotEmpty()) {
                            val userIdArray = JSONArray()
                            // Unlike the identity branches, this path sends every mapped user id
                            // without filtering.
                            jwtInfo.mappedUserIds.forEach {
                                userIdArray.put(it)
                            }
                            requestBody.put("userids", userIdArray)
                        }
                    }
                }
                requestBody
            } catch (_: Throwable) {
                null
            }
        }
    }

    /**
     * Wraps the request body as a JWT payload and sends it with a bearer request built from the
     * per-DC identifiers. If preferences yields no random UUID, it returns a failure response
     * without any network call.
     */
    private suspend fun callFetchTokenApi(requestBody: JSONObject, targetDc: String? = null): AppticsResponse {
        val rsaEncryptedUuid = getRandomUUID(preferences)?.let { rsaEncrypt(context, it, targetDc) } ?: return AppticsResponse.apiFailureResponse()
        // Any throwable raised inside this block, whether while gathering identifiers, encoding or
        // calling the network, becomes apiFailureResponse instead of propagating to the caller.
        return try {
            val mapId = dcProcessorController.getMapId(targetDc)
            val apId = dcProcessorController.getApId(targetDc)
            val jwt = getJwtEncodedPayloadString(context, requestBody.toString(), targetDc)
            val zsoId = dcProcessorController.getZsoId(targetDc)
            val projectId = dcProcessorController.getProjectId(targetDc)
            val appVersionId = dcProcessorController.getAppVersionId(targetDc)
            val frameworkId = dcProcessorController.getFrameworkId(targetDc)
            val bearerToken = AppticsHttpService.getBearerToken(mapId, apId, rsaEncryptedUuid, jwt,zsoId, projectId, frameworkId, appVersionId, targetDc)
            appticsNetwork.callWith(request = bearerToken)
        } catch (_: Throwable) {
            AppticsResponse.apiFailureResponse()
        }
    }
}
