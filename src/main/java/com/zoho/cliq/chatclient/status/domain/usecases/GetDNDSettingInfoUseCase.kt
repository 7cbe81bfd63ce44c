/*
 * Passes the repository's quiet-DND sync settings flow, typed as DNDSettingsInfo, straight to
 * callers.
 */
package com.zoho.cliq.chatclient.status.domain.usecases

import com.zoho.cliq.chatclient.status.domain.BaseDNDRepository
import com.zoho.cliq.chatclient.status.domain.entities.DNDSettingsInfo
import kotlinx.coroutines.flow.Flow

class GetDNDSettingInfoUseCase(private val baseDNDRepository: BaseDNDRepository) {

    suspend operator fun invoke() : Flow<DNDSettingsInfo> {
        // No mapping, so repository emissions reach callers as they are.
        return baseDNDRepository.getQuietDNDSyncSettings()
    }
}
