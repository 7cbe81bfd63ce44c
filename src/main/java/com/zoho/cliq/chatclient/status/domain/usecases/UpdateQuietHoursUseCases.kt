/*
 * Forwards edited quiet-hours details to the repository and returns its one-shot result,
 * performing no checks of its own.
 */
package com.zoho.cliq.chatclient.status.domain.usecases

import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.status.domain.BaseDNDRepository
import com.zoho.cliq.chatclient.status.domain.entities.DNDQuietHoursDetails

class UpdateQuietHoursUseCases(private val baseDNDRepository: BaseDNDRepository) {

    /**
     * Suspends until updateQuietHours returns its result.
     */
    suspend operator fun invoke(quietHoursDetails: DNDQuietHoursDetails) : OneShotResult {
        return baseDNDRepository.updateQuietHours(quietHoursDetails)
    }
}
