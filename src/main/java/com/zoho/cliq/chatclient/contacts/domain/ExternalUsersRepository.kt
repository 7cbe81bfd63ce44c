/*
 * Declares operations on external users for a CliqUser, split into pending, invited and connected
 * categories. Each category has a read method filtered by a nullable search key and a sync method
 * with a refresh flag. searchExternalUsers pages through one category using a nullable nextToken.
 * Actions on a single invite return OneShotResult, while bulk invitation returns the failed
 * addresses as EmailInviteFailedData.
 */
package com.zoho.cliq.chatclient.contacts.domain

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.contacts.domain.entities.EmailInviteFailedData
import com.zoho.cliq.chatclient.contacts.domain.entities.ExternalUserCategories
import com.zoho.cliq.chatclient.contacts.domain.entities.ExternalUserData
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult

public interface ExternalUsersRepository {

    /**
     * Not a suspend function and may return null.
     */
    public fun getExternalUserMail(cliqUser: CliqUser, zuid: String): String?

    public suspend fun getPendingUsers(cliqUser: CliqUser, searchKey: String?): ExternalUserData

    public suspend fun getInvitedUsers(cliqUser: CliqUser, searchKey: String?): ExternalUserData

    public suspend fun getConnectedUsers(cliqUser: CliqUser, searchKey: String?): ExternalUserData

    public suspend fun searchExternalUsers(
        cliqUser: CliqUser,
        category: ExternalUserCategories,
        searchKey: String?,
        nextToken: String?,
    ): Result<ExternalUserData>

    /**
     * Failure surfaces inside the Result, never as a bare Boolean.
     */
    public suspend fun syncPendingUsers(cliqUser: CliqUser, refresh: Boolean): Result<Boolean>

    public suspend fun syncInvitedUsers(cliqUser: CliqUser, refresh: Boolean): Result<Boolean>

    public suspend fun syncConnectedUsers(cliqUser: CliqUser, refresh: Boolean): Result<Boolean>

    public suspend fun removeExternalUser(cliqUser: CliqUser, zuid: String)

    public suspend fun inviteExternalUsers(cliqUser: CliqUser, emailIds: List<String>): Result<EmailInviteFailedData>

    public suspend fun revokeInvite(cliqUser: CliqUser, zuid: String): OneShotResult

    public suspend fun markAsPending(cliqUser: CliqUser, zuid: String): OneShotResult

    public suspend fun declineInvite(cliqUser: CliqUser, zuid: String): OneShotResult

    public suspend fun acceptInvite(cliqUser: CliqUser, zuid: String): OneShotResult

    public suspend fun resendInvite(cliqUser: CliqUser, emailId: String): OneShotResult

    /**
     * Returns three Int counts in a single Triple.
     */
    public suspend fun getCachedUsersCount(cliqUser: CliqUser): Triple<Int, Int, Int>

    /**
     * Every field is non-null. updateExternalUserDetails calls this and then emits a random Int on
     * ContactsDataHelper._externalUserDataUpdateStream so collectors learn of the change.
     */
    public suspend fun updateExternalUser(
        cliqUser: CliqUser,
        zuid: String,
        zoid: String,
        contactStatus: Int,
        emailId: String,
        dName:String
    )

    public suspend fun invalidateSync(cliqUser: CliqUser)
}
