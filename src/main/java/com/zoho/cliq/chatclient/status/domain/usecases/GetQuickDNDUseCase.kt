/*
 * Reads the quick-DND details flow and, when the caller asks to hide the off button, rewrites each
 * emitted value before passing it on; otherwise values pass through untouched.
 */
package com.zoho.cliq.chatclient.status.domain.usecases

import com.zoho.cliq.chatclient.status.domain.BaseDNDRepository
import com.zoho.cliq.chatclient.status.domain.entities.QuickDNDDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetQuickDNDUseCase(private val baseDNDRepository: BaseDNDRepository) {

    suspend operator fun invoke(includeOffButton: Boolean): Flow<QuickDNDDetails> {
        return baseDNDRepository.getQuickDND()
            .map { dndDetails ->
                // Without the off button, the first option is dropped
                if (!includeOffButton)
                    // The kept list is a subList view backed by the original list, so options [a,
                    // b, c] become [b, c], and a single option leaves an empty list.
                    dndDetails.copy(
                        availableOptions = dndDetails.availableOptions.subList(
                            1,
                            dndDetails.availableOptions.size
                        )
                    )
                else
                    dndDetails
            }

    }

}
