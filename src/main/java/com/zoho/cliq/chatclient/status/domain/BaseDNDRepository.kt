/*
 * Declares the do-not-disturb data contract. Quick DND, quiet days, quiet hours and sync settings
 * are read as flows, while every write and DND status change is a suspend call that reports its
 * outcome as a OneShotResult instead of emitting into those flows.
 */
package com.zoho.cliq.chatclient.status.domain

import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.status.domain.entities.DNDQuietDayDetails
import com.zoho.cliq.chatclient.status.domain.entities.DNDQuietHoursDetails
import com.zoho.cliq.chatclient.status.domain.entities.DNDSettingsInfo
import com.zoho.cliq.chatclient.status.domain.entities.QuickDNDDetails
import kotlinx.coroutines.flow.Flow

interface BaseDNDRepository {
    /**
     * Obtaining the Flow is itself a suspend call, so callers must already be inside a coroutine
     * before they can collect it.
     */
    suspend fun getQuickDND(): Flow<QuickDNDDetails>

    suspend fun getQuietDNDDays(): Flow<DNDQuietDayDetails>

    suspend fun getQuietDNDHours(): Flow<DNDQuietHoursDetails>

    suspend fun getQuietDNDSyncSettings(): Flow<DNDSettingsInfo>

    /**
     * DND settings arrive with the mobile preferences, so syncing them fetches those again.
     */
    suspend fun syncDNDSettings()

    suspend fun updateQuietDays(quietDayDetails: DNDQuietDayDetails): OneShotResult

    suspend fun updateQuietHours(quietHoursDetails: DNDQuietHoursDetails): OneShotResult

    suspend fun turnOffDND(): OneShotResult

    suspend fun setDNDStatusForever(): OneShotResult

    suspend fun updateTimedDNDStatus(code: String, expiry: Long, message: String): OneShotResult
}
