package com.zoho.apptics.core.jwt

import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.di.AppticsCoreGraph

/** Writes this token record back to the SDK database. */
internal suspend fun AppticsJwtInfo.saveJwtInfo() {
    val dao = AppticsCoreGraph.appticsDB.db.jwtDao
    if (dao.getJwtInfo(mappedDeviceId) == null) dao.insert(this) else dao.update(this)
}

/** Stores this record with its token cleared. */
internal suspend fun AppticsJwtInfo.clearAuthTokenInDb() {
    AppticsCoreGraph.appticsDB.db.jwtDao.update(this.copy(authToken = "").also {
        it.anonymousIdTime = anonymousIdTime
        it.sessionTokenFetchedTime = sessionTokenFetchedTime
        it.mappedIdForRefresh = mappedIdForRefresh
        it.mappedUserIds = mappedUserIds
    })
}

/** The stored device and install id a new token is asked for with. */
internal object AppticsInfoUtil {
    /** The registered device the token record belongs to (an anonymous one through its device id). */
    suspend fun getDeviceInfoForNewToken(jwtInfo: AppticsJwtInfo): AppticsDeviceInfo? {
        val deviceId = if (jwtInfo.isAnonymous) jwtInfo.mappedIdForRefresh else jwtInfo.mappedDeviceId
        return AppticsCoreGraph.appticsDB.db.deviceDao.getDeviceInfoWithAppticsDeviceId(deviceId)
    }

    /** The install id of the last registered device. */
    suspend fun getRegisteredUuidForNewToken(): String? =
        AppticsCoreGraph.appticsDB.db.deviceDao.getUuidForLastSyncedDevice()

    suspend fun getDeviceInfoForRebuiltToken(jwtInfo: AppticsJwtInfo): AppticsDeviceInfo? = getDeviceInfoForNewToken(jwtInfo)

    suspend fun getRegisteredUuidForRebuiltToken(): String? = getRegisteredUuidForNewToken()
}
