/*
 * Looks up one user's stored status by zuid for the given account and maps it to the domain
 * UserStatus.
 */
package com.zoho.cliq.chatclient.contacts.data

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.contacts.data.mappers.toDomainEntity
import com.zoho.cliq.chatclient.contacts.domain.entities.UserStatus

internal class FetchUserDetailsFunction(
    private val repository: ContactRepositoryImpl,
    private val cliqUser: CliqUser
) {
    suspend operator fun invoke(zuid: String): UserStatus? {
      // Returns null when the local data source has no status for this zuid.
      return  repository.contactsLocalDataSource.getUserStatus(cliqUser, zuid)?.toDomainEntity()
    }
}
