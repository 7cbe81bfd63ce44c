/*
 * Declares suspending calls that store, read and update per-device JWT records and return a bearer
 * token.
 */
package com.zoho.apptics.core.jwt

internal interface AppticsJwtManager {
    suspend fun addOrUpdateToken(mappedDeviceId: String, token: String, fetchedTime: Long,
                                 mappedIdForRefreshing : String  = "", anonymousIdTime: Long = 0L)
    suspend fun getJWTforDeviceId(deviceId: String): AppticsJwtInfo?
    suspend fun updateUserPrivilege(appticsDeviceId: String, appticsUserId: String, token: String)

    /**
     * The result may be null; by default refresh is off, network fetching is allowed and targetDc
     * is null.
     */
    suspend fun getBearerToken(deviceId: String, doRefresh: Boolean = false, dontFetchFromNetwork: Boolean = false,
                               targetDc: String? = null
    ): String?
}
