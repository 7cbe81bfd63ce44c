/*
 * Forwards edited quiet-day details to the repository and returns its one-shot result, adding no
 * validation of its own.
 */
package com.zoho.cliq.chatclient.status.domain.usecases

import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.status.domain.BaseDNDRepository
import com.zoho.cliq.chatclient.status.domain.entities.DNDQuietDayDetails

class UpdateQuietDaysUseCase(private val baseDNDRepository: BaseDNDRepository) {

    /**
     * Suspends until updateQuietDays returns its result.
     */
    suspend operator fun invoke(quietDayDetails : DNDQuietDayDetails): OneShotResult{
        return baseDNDRepository.updateQuietDays(quietDayDetails)
    }
}
