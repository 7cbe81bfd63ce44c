/*
 * Loads one user's profile and, when probable presence is allowed by both the client sync module
 * config and the per-account "show_probable_presence" preference, adds formatted check-in and
 * check-out times to it. The profile fetch and the presence lookup run at the same time on the IO
 * dispatcher. The profile is returned as null when its fetch fails.
 */
package com.zoho.cliq.chatclient.probablepresence.domain

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isProbablePresenceEnabled
import com.zoho.cliq.chatclient.contacts.domain.ContactsRepository
import com.zoho.cliq.chatclient.contacts.domain.entities.UserProfileData
import com.zoho.cliq.chatclient.ktx.getFormattedTime
import com.zoho.cliq.chatclient.probablepresence.ProbablePresenceCache
import com.zoho.cliq.chatclient.probablepresence.data.source.repository.ProbablePresenceRepository
import com.zoho.cliq.chatclient.utils.CommonUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class UserPresenceUseCase @Inject constructor(
    private val contactsRepository: ContactsRepository,
    private val probablePresenceRepository: ProbablePresenceRepository
) {

    suspend operator fun invoke(cliqUser: CliqUser, userId: String): UserProfileData? = withContext(Dispatchers.IO) {
        val mySharedPreference = CommonUtil.getMySharedPreference(cliqUser.zuid)
        // Both checks must pass, and a preference that was never saved counts as enabled.
        val isProbablePresenceEnabled = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isProbablePresenceEnabled() && mySharedPreference.getBoolean("show_probable_presence", true)
        if (!isProbablePresenceEnabled) {
            // With the feature off, only the profile is fetched, so its check-in and check-out
            // fields stay as the repository set them.
            return@withContext contactsRepository.fetchUserDetails(cliqUser, userId).getOrNull()
        }

        // Both async blocks are children of the withContext scope, so an exception thrown in one
        // cancels the other and is rethrown here.
        val userPresenceDef = async {
            contactsRepository.fetchUserDetails(cliqUser, userId)
        }
        val probablePresenceDef = async {
            // A cache miss triggers a fetch. A hit takes only the first value the repository flow
            // emits, so later updates are not awaited.
            if (!ProbablePresenceCache.hasProbablePresenceData(userId)) {
                probablePresenceRepository.fetchAndGetProbablePresence(cliqUser, userId)
            } else {
                probablePresenceRepository.getProbablePresence(userId).first()
            }
        }

        val userPresence = userPresenceDef.await()
        val probablePresence = probablePresenceDef.await()

        val userProfile = userPresence.getOrNull()
        // A failed profile fetch gives null even when presence data was found.
        return@withContext if (userProfile != null) {
            // When no presence data exists, getFormattedTime gets null for both the time and the
            // timezone, and its result decides what is stored.
            userProfile.checkInTime = probablePresence?.checkIn.getFormattedTime(cliqUser, probablePresence?.timezoneId)
            userProfile.checkOutTime = probablePresence?.checkOut.getFormattedTime(cliqUser, probablePresence?.timezoneId)
            userProfile
        } else {
            null
        }
    }
}
