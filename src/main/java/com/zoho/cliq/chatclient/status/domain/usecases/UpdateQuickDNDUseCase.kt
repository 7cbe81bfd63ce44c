/*
 * Turns a chosen quick-DND option into exactly one repository call: timed options get an expiry
 * timestamp derived from server time and set a timed DND status, Off turns DND off, and anything
 * else calls setDNDStatusForever.
 */
package com.zoho.cliq.chatclient.status.domain.usecases

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.status.domain.BaseDNDRepository
import com.zoho.cliq.chatclient.status.domain.entities.QuickDNDOptions
import com.zoho.cliq.chatclient.status.domain.entities.Status
import com.zoho.cliq.chatclient.status.domain.entities.getCode
import com.zoho.cliq.chatclient.status.util.DNDUtil

class UpdateQuickDNDUseCase(private val baseDNDRepository: BaseDNDRepository) {

    suspend operator fun invoke(
        cliqUser: CliqUser,
        quickDNDOptions: QuickDNDOptions
    ): OneShotResult {
        // Every ExpireDND subtype needs an expiry timestamp, computed below.
        if (quickDNDOptions is QuickDNDOptions.ExpireDND) {
            val dndStatusCode = getCode(Status.DND.statusCode)

            // Tomorrow ignores any duration and ends at the timestamp
            // DNDUtil.getNextDay9AMTimeStamp derives from current server time.
            val dndExpiryTimeStamp = if (quickDNDOptions is QuickDNDOptions.ExpireDND.Tomorrow) {
                val today = ChatConstants.getServerTimeStamp(cliqUser)
                DNDUtil.getNextDay9AMTimeStamp(today)
            } else {
                // Other timed options add their duration to server time, e.g. a one-hour duration
                // at server time T expires at T + 3,600,000 ms.
                ChatConstants.getServerTimeStamp(cliqUser) + quickDNDOptions.timedStatusExpiry.getExpiryDurationInMillis()
            }
            return baseDNDRepository.updateTimedDNDStatus(
                dndStatusCode,
                dndExpiryTimeStamp,
                "Do not disturb"
            )

        } else if (quickDNDOptions is QuickDNDOptions.Off) {
            return baseDNDRepository.turnOffDND()
        }

        // Reached by any option that is neither ExpireDND nor Off.
        return baseDNDRepository.setDNDStatusForever()

    }
}
