/*
 * Stores and serves bearer tokens per device id, running every database access through safeDbCall
 * and using the injected generator and refresher for network fetches. addOrUpdateToken and
 * updateUserPrivilege read the current record and write it back. getBearerToken reads the same
 * record to decide whether a stored token can be returned.
 */
package com.zoho.apptics.core.jwt

import com.zoho.apptics.core.AppticsDBWrapper

/**
 * Keeps the bearer token of each device id (and anonymous id). A device that is not registered
 * yet gets a fresh app token; a stored token is reused until a refresh is asked for.
 */
internal class AppticsJwtManagerImpl(
    private val appticsDB: AppticsDBWrapper,
    private val freshTokenGenerator: FreshTokenGenerator,
    private val tokenRefresher: TokenRefresher,
) : AppticsJwtManager {

    override suspend fun addOrUpdateToken(mappedDeviceId: String, token: String, fetchedTime: Long, mappedIdForRefreshing: String, anonymousIdTime: Long) {
        appticsDB.safeDbCall {
            val existing = jwtDao.getJwtInfo(mappedDeviceId)
            // A new record is anonymous exactly when a refresh mapping id is given. Both of its
            // fetch times start at fetchedTime.
            if (existing == null) {
                jwtDao.insert(AppticsJwtInfo(mappedDeviceId, token, fetchedTime, mappedIdForRefreshing.isNotEmpty()).also {
                    it.mappedIdForRefresh = mappedIdForRefreshing
                    it.anonymousIdTime = anonymousIdTime
                    it.sessionTokenFetchedTime = fetchedTime
                })
            } else {
                existing.authToken = token
                existing.fetchedTimeInMillis = fetchedTime
                // On update, an empty mapping id keeps the stored mapping and anonymous flag.
                if (mappedIdForRefreshing.isNotEmpty()) {
                    existing.mappedIdForRefresh = mappedIdForRefreshing
                    existing.isAnonymous = true
                }
                // An anonymousIdTime of 0 keeps the stored time.
                if (anonymousIdTime != 0L) existing.anonymousIdTime = anonymousIdTime
                jwtDao.update(existing)
            }
        }
    }

    override suspend fun getJWTforDeviceId(deviceId: String): AppticsJwtInfo? =
        appticsDB.safeDbCall { jwtDao.getJwtInfo(deviceId) }

    override suspend fun updateUserPrivilege(appticsDeviceId: String, appticsUserId: String, token: String) {
        appticsDB.safeDbCall {
            // With no stored record for the device, nothing is changed.
            val info = jwtDao.getJwtInfo(appticsDeviceId) ?: return@safeDbCall
            // The user id is added only once. An empty token keeps the stored one.
            if (!info.mappedUserIds.contains(appticsUserId)) info.mappedUserIds.add(appticsUserId)
            if (token.isNotEmpty()) info.authToken = token
            jwtDao.update(info)
        }
    }

    override suspend fun getBearerToken(deviceId: String, doRefresh: Boolean, dontFetchFromNetwork: Boolean, targetDc: String?): String? {
        if (deviceId.isEmpty()) {
            // An empty device id has no record to look up, so a fresh token is fetched unless
            // network use is barred, in which case the result is null.
            return if (dontFetchFromNetwork) null else freshTokenGenerator.fetchToken(targetDc)
        }
        val info = getJWTforDeviceId(deviceId) ?: return null
        if (info.authToken.isNotEmpty() && !doRefresh) return info.authToken
        // Without network, the stored token is returned even when a refresh was asked for; an
        // empty token becomes null.
        if (dontFetchFromNetwork) return info.authToken.takeIf { it.isNotEmpty() }
        return tokenRefresher.refreshToken(info, targetDc)?.takeIf { it.isNotEmpty() }
    }
}
