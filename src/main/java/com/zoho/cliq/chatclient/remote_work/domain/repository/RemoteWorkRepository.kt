/*
 * Sets out the operations that the remote-work use cases delegate to. These cover check-in and
 * check-out with an optional location, timed and plain status updates, timed-status and photo
 * deletion, and sync. Each one-shot action returns a OneShotResult, while check-in and status
 * state are exposed as Flows.
 */
package com.zoho.cliq.chatclient.remote_work.domain.repository

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote_work.domain.entities.GeoLocationData
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.remote_work.domain.entities.QuickStatus
import com.zoho.cliq.chatclient.remote_work.domain.entities.RemoteCheckInOut
import com.zoho.cliq.chatclient.remote_work.domain.entities.RemoteStatusDetails
import kotlinx.coroutines.flow.Flow

interface RemoteWorkRepository {

    suspend fun checkIn(cliqUser: CliqUser, location: GeoLocationData?): OneShotResult

    suspend fun checkOut(cliqUser: CliqUser, location: GeoLocationData?): OneShotResult

    /**
     * The Flow comes back from a suspend call, so callers need a coroutine both to obtain it and
     * to collect it.
     */
    suspend fun getCheckInData(cliqUser: CliqUser): Flow<RemoteCheckInOut>

    suspend fun syncRemoteWorkData(cliqUser: CliqUser)

    suspend fun updateTimedStatus(
        cliqUser: CliqUser,
        code: QuickStatus.Code,
        expiry: Long,
        message: String
    ): OneShotResult

    suspend fun updateStatus(
        cliqUser: CliqUser,
        code: QuickStatus.Code,
        message: String
    ): OneShotResult

    suspend fun deleteTimedStatus(cliqUser: CliqUser): OneShotResult

    suspend fun deleteProfilePhoto(cliqUser: CliqUser): OneShotResult

    suspend fun getRemoteStatusData(cliqUser: CliqUser): Flow<RemoteStatusDetails>

    /**
     * This is the only non-suspending member. Its nullable list has the same type as the
     * expiryMenu parameter of RemoteWorkUtil.getNearestDurationForExpiryTime.
     */
    fun getRemoteStatusTimeSlots(cliqUser: CliqUser, sCode: Int, message: String): List<Long>?

    suspend fun isQuickStatus(cliqUser: CliqUser, sCode: Int, sMsg: String): Boolean
}
