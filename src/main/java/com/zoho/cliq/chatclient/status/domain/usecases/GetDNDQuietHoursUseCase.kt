/*
 * Passes the repository's quiet-hours DND details flow through to callers unchanged.
 */
package com.zoho.cliq.chatclient.status.domain.usecases

import com.zoho.cliq.chatclient.status.domain.BaseDNDRepository
import com.zoho.cliq.chatclient.status.domain.entities.DNDQuietHoursDetails
import kotlinx.coroutines.flow.Flow

class GetDNDQuietHoursUseCase(private val baseDNDRepository: BaseDNDRepository) {

    /**
     * Returns the flow itself; callers must collect it to receive values.
     */
    suspend operator fun invoke() : Flow<DNDQuietHoursDetails> {
        return baseDNDRepository.getQuietDNDHours()
    }
}
