/*
 * Wraps the repository's DND settings sync as one suspending, invokable call.
 */
package com.zoho.cliq.chatclient.status.domain.usecases

import com.zoho.cliq.chatclient.status.domain.BaseDNDRepository

class SyncDNDSettingsUseCase(private val  baseDNDRepository: BaseDNDRepository) {
    suspend operator fun invoke(){
        baseDNDRepository.syncDNDSettings()
    }
}
