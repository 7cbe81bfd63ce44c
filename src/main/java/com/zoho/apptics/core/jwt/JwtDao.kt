/*
 * Suspending storage contract for AppticsJwtInfo records, keyed, fetched and bulk-deleted by
 * device id.
 */
package com.zoho.apptics.core.jwt

internal interface JwtDao {
    suspend fun getJwtInfo(deviceId: String): AppticsJwtInfo?

    suspend fun insert(jwtInfo: AppticsJwtInfo)

    suspend fun update(jwtInfo: AppticsJwtInfo)

    suspend fun clear()

    suspend fun deleteByDeviceIds(deviceIds: List<String>)
}
