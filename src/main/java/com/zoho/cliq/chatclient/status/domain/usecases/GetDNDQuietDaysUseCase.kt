/*
 * Hands the repository's quiet-day DND details flow to callers without filtering or mapping it.
 */
package com.zoho.cliq.chatclient.status.domain.usecases

import com.zoho.cliq.chatclient.status.domain.BaseDNDRepository
import com.zoho.cliq.chatclient.status.domain.entities.DNDQuietDayDetails
import kotlinx.coroutines.flow.Flow

class GetDNDQuietDaysUseCase(private val baseDNDRepository: BaseDNDRepository) {

    /**
     * Suspend, so callable only from a coroutine.
     */
    suspend operator fun invoke(): Flow<DNDQuietDayDetails> {
        return baseDNDRepository.getQuietDNDDays()
    }
}
