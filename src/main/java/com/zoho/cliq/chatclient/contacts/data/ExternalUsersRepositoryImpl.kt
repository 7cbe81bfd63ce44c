/*
 * Mediates every external-user operation between a remote contacts service and a local cache of
 * external users. Invite, revoke, accept, decline and remind calls go to the remote source first,
 * and only after a successful remote call do revoke, accept and decline change the local rows.
 * Three sync methods page through the remote list for the pending, connected and invited statuses,
 * keeping a next-page token and an initial-sync flag per category in the local store. The get
 * methods read only that cache, while searchExternalUsers queries the server directly and caches
 * nothing. Methods that call the network or sync switch to Dispatchers.IO, while the local getters
 * run on the caller's dispatcher.
 */
package com.zoho.cliq.chatclient.contacts.data

import android.util.Log
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.contacts.data.datasources.local.ContactLocalDataSource
import com.zoho.cliq.chatclient.contacts.data.datasources.local.ExternalUsersLocalDataSource
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.ExternalUserEntity
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.ContactsRemoteDataSource
import com.zoho.cliq.chatclient.contacts.data.mappers.toDomainEntity
import com.zoho.cliq.chatclient.contacts.data.mappers.toRoomEntity
import com.zoho.cliq.chatclient.contacts.domain.ExternalUsersRepository
import com.zoho.cliq.chatclient.contacts.domain.entities.EmailInviteFailedData
import com.zoho.cliq.chatclient.contacts.domain.entities.ExternalUser
import com.zoho.cliq.chatclient.contacts.domain.entities.ExternalUserCategories
import com.zoho.cliq.chatclient.contacts.domain.entities.ExternalUserData
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no state of its own; sync tokens, sync flags and user rows all live in the external users
 * local data source, and the contacts local data source is read only to add sCode, sType and
 * presence to connected users.
 */
class ExternalUsersRepositoryImpl @Inject constructor(
    private val contactsLocalDataSource: ContactLocalDataSource,
    private val externalUsersLocalDataSource: ExternalUsersLocalDataSource,
    private val contactsRemoteDataSource: ContactsRemoteDataSource
) : ExternalUsersRepository {


    /**
     * Sends every email in one remote call. A failed call yields Result.failure with a bare
     * IllegalStateException, so callers get no reason. A successful call returns four lists of
     * emails that did not go through, and all four lists are empty when the server reported no
     * per-email errors.
     */
    override suspend fun inviteExternalUsers(
        cliqUser: CliqUser,
        emailIds: List<String>
    ): Result<EmailInviteFailedData> = withContext(Dispatchers.IO) {
        val remoteResult = contactsRemoteDataSource.inviteUsers(cliqUser, emailIds)

        if (!remoteResult.isSuccessFul) return@withContext Result.failure(IllegalStateException())

        // Only the first entry of the response data is read. If data is null, the error branch
        // below is skipped and success comes back with empty lists.
        val responseData = remoteResult.data?.get(0)
        val alreadyExist = arrayListOf<String>()
        val invalidEmail = arrayListOf<String>()
        val failedEmail = arrayListOf<String>()
        val blockedEmail = arrayListOf<String>()

        // Errors are parsed only when objType is exactly "errorList". objString is walked as
        // email-to-message pairs, and any other objType counts as full success.
        if (responseData != null && responseData.objType == "errorList") {
            (responseData.objString)?.forEach {
                val email = it.key
                val message = it.value

                when (message) {
                    "Contact already exists" -> alreadyExist.add(email)
                    "interdc.contact.invite" -> blockedEmail.add(email)
                    else -> {
                        // The value may not be a String, so it is type-checked before the prefix
                        // test. A value such as "Unable to reinvite contact at this time" goes to
                        // invalidEmail, while non-string or unknown messages go to failedEmail.
                        if (message is String && message.startsWith("Unable to reinvite contact"))
                            invalidEmail.add(email)
                        else
                            failedEmail.add(email)
                    }
                }
            }
        }

        // EmailInviteFailedData takes its lists by position, so this order (already exists,
        // invalid, failed, blocked) must match its constructor.
        return@withContext Result.success(
            EmailInviteFailedData(
                alreadyExist,
                invalidEmail,
                failedEmail,
                blockedEmail
            )
        )
    }

    /**
     * Reuses the bulk invite call with a one-element list. Only isSuccessFul is checked, so
     * per-email errors such as an existing contact still report Success, and the local cache is
     * not touched.
     */
    override suspend fun resendInvite(
        cliqUser: CliqUser,
        emailId: String
    ): OneShotResult = withContext(Dispatchers.IO) {
        val remoteResult = contactsRemoteDataSource.inviteUsers(cliqUser, listOf(emailId))

        if (remoteResult.isSuccessFul)
            return@withContext OneShotResult.Success()
        else
            return@withContext OneShotResult.Failure(UiText.nothing)
    }

    /**
     * The local row is deleted only after the server confirms the revoke, so a failed call leaves
     * the cache as it was.
     */
    override suspend fun revokeInvite(
        cliqUser: CliqUser,
        zuid: String
    ): OneShotResult = withContext(Dispatchers.IO) {
        val remoteResult = contactsRemoteDataSource.revokeInvite(cliqUser, zuid)

        if (!remoteResult.isSuccessFul)
            return@withContext OneShotResult.Failure(UiText.nothing)

        externalUsersLocalDataSource.deleteExternalPendingContact(cliqUser, zuid)

        return@withContext OneShotResult.Success()
    }

    /**
     * On success the cached contact status becomes 1, which is one of the two values
     * searchExternalUsers treats as Connected. The row keeps its place in the cache and is not
     * re-fetched.
     */
    override suspend fun acceptInvite(
        cliqUser: CliqUser,
        zuid: String
    ): OneShotResult = withContext(Dispatchers.IO) {
        val remoteResult = contactsRemoteDataSource.approveContact(cliqUser, zuid, "accept")

        if (!remoteResult.isSuccessFul)
            return@withContext OneShotResult.Failure(UiText.nothing)

        externalUsersLocalDataSource.updateExternalContactStatus(cliqUser, zuid, 1)

        return@withContext OneShotResult.Success()
    }

    /**
     * Same approveContact endpoint as acceptInvite but with "reject". On success the row is
     * removed through the same deletion used by revokeInvite.
     */
    override suspend fun declineInvite(
        cliqUser: CliqUser,
        zuid: String
    ): OneShotResult = withContext(Dispatchers.IO) {
        val remoteResult = contactsRemoteDataSource.approveContact(cliqUser, zuid, "reject")

        if (!remoteResult.isSuccessFul)
            return@withContext OneShotResult.Failure(UiText.nothing)

        externalUsersLocalDataSource.deleteExternalPendingContact(cliqUser, zuid)

        return@withContext OneShotResult.Success()
    }

    /**
     * Sends "remindmelater" and leaves the local store unchanged, so the user stays in whichever
     * cached list held them.
     */
    override suspend fun markAsPending(
        cliqUser: CliqUser,
        zuid: String
    ): OneShotResult = withContext(Dispatchers.IO) {
        val remoteResult = contactsRemoteDataSource.approveContact(cliqUser, zuid, "remindmelater")

        if (remoteResult.isSuccessFul)
            return@withContext OneShotResult.Success()
        else
            return@withContext OneShotResult.Failure(UiText.nothing)
    }

    /**
     * Loads one page of pending users and reports whether another page can be requested. With
     * refresh=true it fetches the first page only while the initial-sync flag is unset. Once the
     * flag is set, it answers from the cached token without a network call. With refresh=false it
     * continues from the stored token and returns false at once when no token is stored.
     */
    override suspend fun syncPendingUsers(
        cliqUser: CliqUser,
        refresh: Boolean
    ): Result<Boolean> = withContext(Dispatchers.IO) {
        val cachedToken = externalUsersLocalDataSource.getPendingUsersNextToken(cliqUser)

        if (refresh && externalUsersLocalDataSource.isPendingUsersInitialSyncDone(cliqUser)) {
            return@withContext Result.success(!cachedToken.isNullOrEmpty())
        }
        if (!refresh && cachedToken.isNullOrEmpty()) {
            return@withContext Result.success(false)
        }

        // A refresh ignores the stored token so the server returns the first page.
        val remoteResult = contactsRemoteDataSource.getExternalUsers(
            cliqUser = cliqUser,
            status = "pending",
            nextToken = if (refresh) null else cachedToken
        )

        if (!remoteResult.isSuccessFul) {
            return@withContext Result.failure(Exception())
        }

        // Null response data counts as no more pages, and roomEntities is then null.
        val hasMore = remoteResult.data?.hasMore == true
        val nextToken = remoteResult.data?.nextToken
        val roomEntities = remoteResult.data?.toRoomEntity()

        // On refresh the flag is set first and the whole pending set is replaced by this page.
        // Null data clears the category, because orEmpty() turns it into an empty list.
        if (refresh) {
            externalUsersLocalDataSource.markInitialSyncDone(
                cliqUser,
                ExternalUserCategories.Pending
            )
            externalUsersLocalDataSource.clearAndInsertPendingUsers(cliqUser, roomEntities.orEmpty())
        } else {
            // Paging merges rows into the existing cache and skips the write when the page is
            // empty.
            if (!roomEntities.isNullOrEmpty())
                externalUsersLocalDataSource.insertOrUpdateExternalUsers(cliqUser, roomEntities)
        }

        // The token is stored only while hasMore is true. For example, a last page with
        // hasMore=false and token "t9" stores null, and the next non-refresh call returns false
        // without fetching.
        externalUsersLocalDataSource.updatePendingUsersSync(
            cliqUser,
            (if (hasMore) nextToken else null)
        )

        // Both conditions are needed. If hasMore is true but the token is empty, an empty token is
        // stored and false is returned, so paging stops.
        return@withContext Result.success(hasMore && !nextToken.isNullOrEmpty())
    }

    /**
     * Same flow as syncPendingUsers, but with the "confirmed" status and the connected token, flag
     * and clear-and-insert call. A change to one sync method usually has to be repeated in the
     * other two.
     */
    override suspend fun syncConnectedUsers(
        cliqUser: CliqUser,
        refresh: Boolean
    ): Result<Boolean> = withContext(Dispatchers.IO) {
        val cachedToken = externalUsersLocalDataSource.getConnectedUsersNextToken(cliqUser)

        if (refresh && externalUsersLocalDataSource.isConnectedUsersInitialSyncDone(cliqUser)) {
            return@withContext Result.success(!cachedToken.isNullOrEmpty())
        }
        if (!refresh && cachedToken.isNullOrEmpty()) {
            return@withContext Result.success(false)
        }

        val remoteResult = contactsRemoteDataSource.getExternalUsers(
            cliqUser = cliqUser,
            status = "confirmed",
            nextToken = if (refresh) null else cachedToken
        )

        if (!remoteResult.isSuccessFul) {
            return@withContext Result.failure(Exception())
        }

        val hasMore = remoteResult.data?.hasMore == true
        val nextToken = remoteResult.data?.nextToken
        val roomEntities = remoteResult.data?.toRoomEntity()

        if (refresh) {
            externalUsersLocalDataSource.markInitialSyncDone(
                cliqUser,
                ExternalUserCategories.Connected
            )
            externalUsersLocalDataSource.clearAndInsertConnectedUsers(cliqUser, roomEntities.orEmpty())
        } else {
            if (!roomEntities.isNullOrEmpty())
                externalUsersLocalDataSource.insertOrUpdateExternalUsers(cliqUser, roomEntities)
        }

        externalUsersLocalDataSource.updateConnectedUsersSync(
            cliqUser,
            (if (hasMore) nextToken else null)
        )

        return@withContext Result.success(hasMore && !nextToken.isNullOrEmpty())
    }

    /**
     * Same flow again for the "requested" status, using the invited token, flag and
     * clear-and-insert call.
     */
    override suspend fun syncInvitedUsers(
        cliqUser: CliqUser,
        refresh: Boolean
    ): Result<Boolean> = withContext(Dispatchers.IO) {
        val cachedToken = externalUsersLocalDataSource.getInvitedUsersNextToken(cliqUser)

        if (refresh && externalUsersLocalDataSource.isInvitedUsersInitialSyncDone(cliqUser)) {
            return@withContext Result.success(!cachedToken.isNullOrEmpty())
        }
        if (!refresh && cachedToken.isNullOrEmpty()) {
            return@withContext Result.success(false)
        }

        val remoteResult = contactsRemoteDataSource.getExternalUsers(
            cliqUser = cliqUser,
            status = "requested",
            nextToken = if (refresh) null else cachedToken
        )

        if (!remoteResult.isSuccessFul) {
            return@withContext Result.failure(Exception())
        }

        val hasMore = remoteResult.data?.hasMore == true
        val nextToken = remoteResult.data?.nextToken
        val roomEntities = remoteResult.data?.toRoomEntity()

        if (refresh) {
            externalUsersLocalDataSource.markInitialSyncDone(
                cliqUser,
                ExternalUserCategories.Invited
            )
            externalUsersLocalDataSource.clearAndInsertInvitedUsers(cliqUser, roomEntities.orEmpty())
        } else {
            if (!roomEntities.isNullOrEmpty())
                externalUsersLocalDataSource.insertOrUpdateExternalUsers(cliqUser, roomEntities)
        }

        externalUsersLocalDataSource.updateInvitedUsersSync(
            cliqUser,
            (if (hasMore) nextToken else null)
        )

        return@withContext Result.success(hasMore && !nextToken.isNullOrEmpty())
    }

    /**
     * Reads only the cache. searchKey is passed to the local query and echoed back as query, and a
     * null key is passed through unchanged.
     */
    override suspend fun getPendingUsers(
        cliqUser: CliqUser,
        searchKey: String?
    ): ExternalUserData {
        val localUsers = externalUsersLocalDataSource.getPendingUsers(cliqUser, searchKey).map {
            it.toDomainEntity()
        }

        return ExternalUserData(
            ExternalUserCategories.Pending,
            localUsers,
            query = searchKey
        )
    }

    /**
     * Connected users are enriched from the contacts cache by zuid. A zuid with no matching
     * contact gets null sCode and sType. associateBy keeps the last presence entry for any
     * repeated zuid.
     */
    override suspend fun getConnectedUsers(
        cliqUser: CliqUser,
        searchKey: String?
    ): ExternalUserData {
        val localUsers =
            externalUsersLocalDataSource.getConnectedExternalUsers(cliqUser, searchKey)

        val (associatedPublicUsers, presence) = contactsLocalDataSource.getStatusAndPresenceDetails(
            cliqUser,
            localUsers.map { it.zuid }
        )

        return ExternalUserData(
            category = ExternalUserCategories.Connected,
            users = localUsers.toDomainEntity(
                obtainSCode = { associatedPublicUsers[it]?.sCode },
                obtainSType = { associatedPublicUsers[it]?.sType }
            ),
            presenceData = presence.map { it.toDomainEntity() }.associateBy { it.zuid },
            query = searchKey
        )
    }

    /**
     * Local read only, mapped row by row with no presence or sCode data.
     */
    override suspend fun getInvitedUsers(
        cliqUser: CliqUser,
        searchKey: String?
    ): ExternalUserData {
        val localPendingUsers = externalUsersLocalDataSource.getInvitedUsers(cliqUser, searchKey)
            .map {
                it.toDomainEntity()
            }

        return ExternalUserData(
            category = ExternalUserCategories.Invited,
            users = localPendingUsers,
            query = searchKey
        )
    }

    /**
     * Deletes from the cache only, with no remote call, using the same deletion as revoke and
     * decline.
     */
    override suspend fun removeExternalUser(
        cliqUser: CliqUser,
        zuid: String
    ) = externalUsersLocalDataSource.deleteExternalPendingContact(cliqUser, zuid)

    /**
     * Builds the entity by position with the current time in milliseconds as its last field, then
     * upserts it. The argument order here is not the parameter order: emailId comes before
     * contactStatus.
     */
    override suspend fun updateExternalUser(
        cliqUser: CliqUser,
        zuid: String,
        zoid: String,
        contactStatus: Int,
        emailId: String,
        dName: String
    ) = externalUsersLocalDataSource.updateOrInsert(
        cliqUser,
        ExternalUserEntity(
            zuid,
            zoid,
            emailId,
            contactStatus,
            dName,
            System.currentTimeMillis()
        )
    )

    /**
     * Delegates straight to the local store; the sync methods' early returns depend on the flags
     * and tokens that store keeps.
     */
    override suspend fun invalidateSync(cliqUser: CliqUser) =
        externalUsersLocalDataSource.invalidateSync(cliqUser)

    /**
     * Queries the server for one page of a category with an optional search key and token, and
     * caches nothing. The category is mapped to the same status strings the sync methods use.
     */
    override suspend fun searchExternalUsers(
        cliqUser: CliqUser,
        category: ExternalUserCategories,
        searchKey: String?,
        nextToken: String?
    ): Result<ExternalUserData> = withContext(Dispatchers.IO) {
        val status = getStatus(category)

        val remoteResult = contactsRemoteDataSource.getExternalUsers(
            cliqUser = cliqUser,
            status = status,
            search = searchKey,
            nextToken = nextToken
        )

        if (!remoteResult.isSuccessFul)
            return@withContext Result.failure(Exception())

        // Keep only users whose contact status belongs to the requested category
        val users = remoteResult.data?.users?.filter {
            // Results whose status falls outside the category are dropped. For example, a user
            // with contactStatus 1 in a Pending search is removed, because Pending accepts only -6
            // and -3.
            when (category) {
                ExternalUserCategories.Connected -> it.contactStatus == 0 || it.contactStatus == 1
                ExternalUserCategories.Pending -> it.contactStatus == -6 || it.contactStatus == -3
                ExternalUserCategories.Invited -> it.contactStatus == -1
            }
        }

        val domainEntities: ArrayList<ExternalUser> = arrayListOf()
        var scodeProvider: ((String) -> Int?)? = null
        var stypeProvider: ((String) -> Int?)? = null
        var presenceMap: Map<String, TemporaryUserPresence>? = null

        // Only Connected results get sCode, sType and presence. For the other categories both
        // providers and the presence map stay null.
        if (category == ExternalUserCategories.Connected) {
            val associatedPublicUsers = arrayListOf<String>()
            // Null or empty zuids are left out of the contacts lookup.
            users.orEmpty().forEach { response ->
                response.zuid?.takeIf { it.isNotEmpty() }?.let { associatedPublicUsers.add(it) }
            }

            val (associatedPublicUsersData, presence) =
                contactsLocalDataSource.getStatusAndPresenceDetails(
                    cliqUser,
                    associatedPublicUsers
                )
            scodeProvider = { associatedPublicUsersData[it]?.sCode }
            stypeProvider = { associatedPublicUsersData[it]?.sType }
            presenceMap = presence.map { it.toDomainEntity() }.associateBy { it.zuid }
        }

        // Each user is mapped on its own. A NullPointerException during mapping is logged and that
        // user is skipped, so one bad entry does not fail the whole search. A null users list
        // gives an empty result.
        users?.forEach {
            try {
                val entity = it.toDomainEntity(
                    obtainSCode = scodeProvider,
                    obtainSType = stypeProvider
                )

                domainEntities.add(entity)
            } catch (e: NullPointerException) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }

        // hasMore comes from the token alone, unlike the sync methods, which also check the
        // server's hasMore flag. A non-empty token therefore always reports another page.
        return@withContext Result.success(
            ExternalUserData(
                category = category,
                users = domainEntities,
                presenceData = presenceMap,
                query = searchKey,
                nextToken = remoteResult.data?.nextToken,
                hasMore = !remoteResult.data?.nextToken.isNullOrEmpty()
            )
        )
    }

    /**
     * Delegates straight to the local store, with no dispatcher switch.
     */
    override suspend fun getCachedUsersCount(
        cliqUser: CliqUser
    ) = externalUsersLocalDataSource.getCachedUsersCount(cliqUser)

    /**
     * Not a suspend function, so the local lookup runs on whatever thread calls it.
     */
    override fun getExternalUserMail(cliqUser: CliqUser, zuid: String): String? {
        return externalUsersLocalDataSource.getExternalUserMailId(cliqUser, zuid)
    }

    /**
     * The when covers all three categories with no else branch, so adding a category forces a new
     * status string here and in the search filter.
     */
    private fun getStatus(category: ExternalUserCategories): String {
        return when (category) {
            ExternalUserCategories.Connected -> "confirmed"
            ExternalUserCategories.Pending -> "pending"
            ExternalUserCategories.Invited -> "requested"
        }
    }
}
