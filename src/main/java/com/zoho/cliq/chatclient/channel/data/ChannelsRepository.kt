/*
 * Moves channel membership data between the remote channel service, local channel and contact
 * stores, and per-user presence records, all scoped to the injected CliqUser. Most fetch methods
 * follow the same path: they call ChannelRemoteDataSource on Dispatchers.IO and stop early on a
 * non-SUCCESS status. When org presence is enabled they write presence rows, then persist or
 * filter the users. Results go back through a suspend callback or as a ParticipantResponseData.
 * The two local data sources are created lazily and shared by every call, and ClientSyncManager
 * configuration is re-read on each call rather than cached.
 */
package com.zoho.cliq.chatclient.channel.data

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.InvitedUsers
import com.zoho.cliq.chatclient.channel.data.datasources.local.ChannelLocalDataSource
import com.zoho.cliq.chatclient.channel.data.datasources.remote.responses.User
import com.zoho.cliq.chatclient.channel.data.datasources.remote.services.ChannelRemoteDataSource
import com.zoho.cliq.chatclient.channel.data.mappers.toDomainEntity
import com.zoho.cliq.chatclient.channel.data.mappers.toMentionSuggestionEntity
import com.zoho.cliq.chatclient.channel.data.mappers.toUserDomainEntity
import com.zoho.cliq.chatclient.channel.domain.ParticipantResponseData
import com.zoho.cliq.chatclient.channel.domain.entities.Channel
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelInviteUsersResult
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelMemberSyncData
import com.zoho.cliq.chatclient.channel.domain.repositories.BaseChannelRepository
import com.zoho.cliq.chatclient.chats.domain.MentionSuggestion
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isEmailVisibilityEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isExternalChannelEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isOrgChannelEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isPrivateChannelEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isTeamChannelEnabled
import com.zoho.cliq.chatclient.contacts.Contact
import com.zoho.cliq.chatclient.contacts.data.datasources.local.ContactLocalDataSource
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserPresenceEntity
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.getUnavailablePresenceEntity
import com.zoho.cliq.chatclient.contacts.data.mappers.toRoomEntity
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.ContactQueries
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.tasks.GetRestrictedChannelMembersTask
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.utils.channel.ChannelUtil
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Every call uses the constructor's cliqUser, except the methods that declare their own cliqUser
 * parameter, which shadows the field and is used instead.
 */
class ChannelsRepository(private val cliqUser: CliqUser): BaseChannelRepository {

    /**
     * Created on first use and then reused by every method of this repository instance.
     */
    private val channelLocalDataSource by lazy { ChannelLocalDataSource() }
    private val contactsLocalDataSource : ContactLocalDataSource by lazy { ContactLocalDataSource() }

    /**
     * Reads the locally stored participants of the chat and turns them into a list of maps through
     * ChannelUtil, using the account's user name configuration to pick display names.
     */
    fun getChannelParticipants(chatId: String): java.util.ArrayList<HashMap<*, *>>? {
        val participants = channelLocalDataSource.getChannelParticipants(cliqUser = cliqUser, chatId = chatId)
        val userNameConfig = ContactsDataHelper.getUserNameConfig(cliqUser = cliqUser)
        return ChannelUtil.getMembersList(cliqUser = cliqUser, cs = participants, userNameConfig = userNameConfig)
    }

    /**
     * A null sync entity emitted by the local stream is passed downstream as null rather than
     * filtered out.
     */
    fun getChannelMemberSyncDataStream(chatId: String): Flow<ChannelMemberSyncData?> {
        val stream = channelLocalDataSource.getChannelMemberSyncStream(cliqUser, chatId)
        return stream.map { it?.toDomainEntity() }
    }

    suspend fun getChannelMemberSyncData(chatId: String): ChannelMemberSyncData? {
        val syncEntity = channelLocalDataSource.getChannelMemberSync(cliqUser, chatId)
        return syncEntity?.toDomainEntity()
    }

    /**
     * Fetches one page of participants; a null or empty nextToken marks the first page. On a
     * failed request it returns without touching local data and without calling onSuccess.
     */
    suspend fun fetchChannelParticipants(
        chatId: String,
        nextToken: String?,
        onSuccess: suspend (nextToken: String?) -> Unit
    ){
        return withContext(Dispatchers.IO){
            val result = ChannelRemoteDataSource.getChannelParticipants(cliqUser = cliqUser, chatId = chatId, nextToken = nextToken)

            if (result.status != APIResult.Status.SUCCESS){
                return@withContext
            }

            if(ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel4LogsEnabled)
                PNSEvent.log(cliqUser,LogType.CONNECT,LogPurposes.buildLogMessage(LogPurposes.FETCH_CHANNEL_PARTICIPANTS,LogPurposes.PART_1))
            // The first page wipes the chat's stored members, so the list is rebuilt from scratch,
            // while later pages only add to or update what earlier pages stored.
            if(nextToken.isNullOrEmpty())
                channelLocalDataSource.deleteChannelMembers(cliqUser, chatId = chatId)

            // Users with a presence object are converted with their zoid, users without one but
            // with a zuid get an unavailable entry, and users with neither are skipped; for
            // example, a page of three users split one of each gives at most two entities. The
            // insert runs even when the list is empty.
            if(ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.orgPresenceEnabled){
                val presenceEntityList = ArrayList<UserPresenceEntity>()
                // One timestamp is shared by every presence entry of this page.
                val receivedAt = System.currentTimeMillis()

                result.data?.participantsData?.users?.forEach { user ->
                    val presence = user.presence
                    if (presence != null) {
                        presence.toRoomEntity(user.zoid, receivedAt)?.let { presenceEntityList.add(it) }
                    } else if (!user.zuid.isNullOrEmpty()) {
                        presenceEntityList.add(getUnavailablePresenceEntity(user.zuid, receivedAt))
                    }
                }
                contactsLocalDataSource.insertUserPresence(cliqUser, presenceEntityList)
            }

            // The response's token for the following page is stored before the users are upserted,
            // so a caller can resume paging from local data.
            channelLocalDataSource.updateNextNewToken(cliqUser, chatId, result.data?.participantsData?.nextToken)
            channelLocalDataSource.insertOrUpdateChanelMembers(cliqUser, chatId, result.data?.participantsData?.users)

            if(ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel4LogsEnabled)
                PNSEvent.log(cliqUser,LogType.CONNECT,LogPurposes.buildLogMessage(LogPurposes.FETCH_CHANNEL_PARTICIPANTS,LogPurposes.PART_2))

            // The callback receives the token this page was requested with, not the one just
            // stored.
            onSuccess.invoke(nextToken)
        }
    }

    /**
     * Receives the outcome of fetchRestrictedChannelMembers on whatever thread the executor
     * reports completion.
     */
    interface GuestUserInviteCallback {
        fun onGuestUsersFetchSuccess()
        fun onGuestUsersFetchFailed(e: Exception?)
    }

    /**
     * Resolves the channel OCID and runs the task asynchronously through CliqExecutor, relaying
     * completion or failure to the callback. A failure is reported with a bare Exception carrying
     * no response detail. If an exception is thrown while resolving or submitting, it is only
     * logged and the callback is never called.
     */
    fun fetchRestrictedChannelMembers(
        ctype: Int,
        chatId: String,
        guestUserInviteCallback: GuestUserInviteCallback
    ){
        try {
            val chatOCID = ChannelServiceUtil.getChannelOcid(cliqUser, chatId)
            val task = GetRestrictedChannelMembersTask(cliqUser, chatOCID)
            CliqExecutor.execute(task, object : CliqTask.Listener() {
                override fun completed(user: CliqUser?, response: CliqResponse?) {
                    guestUserInviteCallback.onGuestUsersFetchSuccess()
                }

                override fun failed(user: CliqUser?, response: CliqResponse?) {
                    guestUserInviteCallback.onGuestUsersFetchFailed(Exception())
                }
            })
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Requests team-category participants in mention mode and converts them into mention
     * suggestions for the chat. It returns null on a failed request, and an empty list rather than
     * null when the response has no users. The returned nextToken is the one passed in.
     */
    suspend fun fetchTeamChannelMembersForMentions(
        chatId: String,
        ocId: String?,
        nextToken: String?,
        searchKey : String? = null,
    ): ParticipantResponseData<List<MentionSuggestion>?>? {
        return withContext(Dispatchers.IO) {
            val result = ChannelRemoteDataSource.getChannelParticipants(cliqUser = cliqUser, chatId = chatId, nextToken = nextToken, searchKey = searchKey, mode = "mention", category = "team")
            if (result.status != APIResult.Status.SUCCESS){
                return@withContext null
            }

            if(ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.orgPresenceEnabled){
                val receivedAt = System.currentTimeMillis()
                val presenceEntityList = ArrayList<UserPresenceEntity>()

                result.data?.participantsData?.users?.forEach { user ->
                    val presence = user.presence
                    if (presence != null) {
                        presence.toRoomEntity(user.zoid, receivedAt)?.let { presenceEntityList.add(it) }
                    } else if (!user.zuid.isNullOrEmpty()) {
                        presenceEntityList.add(getUnavailablePresenceEntity(user.zuid, receivedAt))
                    }
                }
                contactsLocalDataSource.insertUserPresence(cliqUser, presenceEntityList)
            }

            // Client-side filtering applies only when a search key is given and email visibility
            // is disabled. It keeps users whose display name contains the key case-insensitively,
            // so "an" matches "Dan" and "ANNA", and it drops users with a null display name.
            val filteredUsers = if (!searchKey.isNullOrEmpty() && !ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isEmailVisibilityEnabled()) {
                result.data?.participantsData?.users?.filter { user ->
                    user.dName?.contains(searchKey, ignoreCase = true) ?: false
                }
            } else {
                result.data?.participantsData?.users
            }

            val mentionSuggestions = filteredUsers?.toMentionSuggestionEntity(chid = chatId)

            // The token echoed here is the request's own nextToken, so paging forward relies on
            // the caller.
            ParticipantResponseData(
                usersList = mentionSuggestions ?: emptyList(),
                searchStr = searchKey,
                nextToken = nextToken
            )
        }
    }

    /**
     * Requests organization-category users in mention mode, writes presence and contact rows, and
     * returns the users as raw responses with the response's own next-page token.
     */
    suspend fun fetchOrgUsersForMentions(
        chatId: String,
        ocId: String?,
        nextToken: String?,
        searchKey: String? = null
    ): ParticipantResponseData<List<User>?>? {
        return withContext(Dispatchers.IO) {
            val result = ChannelRemoteDataSource.getChannelParticipants(cliqUser = cliqUser, chatId = chatId, nextToken = nextToken, searchKey = searchKey, mode = "mention", category = "organization")
            if (result.status != APIResult.Status.SUCCESS) {
                return@withContext null
            }

            if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.orgPresenceEnabled) {
                val presenceEntityList = ArrayList<UserPresenceEntity>()
                val receivedAt = System.currentTimeMillis()

                result.data?.participantsData?.users?.forEach { user ->
                    val presence = user.presence
                    if (presence != null) {
                        // Unlike the team and channel paths, presence is converted here with a
                        // null zoid.
                        presence.toRoomEntity(zoid = null, timeStamp = receivedAt)?.let { presenceEntityList.add(it) }
                    } else if (!user.zuid.isNullOrEmpty()) {
                        presenceEntityList.add(getUnavailablePresenceEntity(user.zuid, receivedAt))
                    }
                }

                contactsLocalDataSource.insertUserPresence(cliqUser, presenceEntityList)
            }
            // Every returned user is written to the contacts table before filtering, so users
            // filtered out below are still stored locally.
            result.data?.participantsData?.users?.forEach { user ->
                ContactQueries.insertContact(
                    cliqUser, CliqSdk.appContext.contentResolver,
                    user.zuid, user.zoid, user.dName, null,
                    -400,
                    null, user.email, null, null, 1
                )
            }
            // Same rule as the team mention path: filter by display name only when a search key is
            // present and email visibility is disabled.
            val filteredUsers = if (!searchKey.isNullOrEmpty() && !ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isEmailVisibilityEnabled()) {
                result.data?.participantsData?.users?.filter { user ->
                    user.dName?.contains(searchKey, ignoreCase = true) ?: false
                }
            } else {
                result.data?.participantsData?.users
            }
            ParticipantResponseData(filteredUsers, searchKey, result.data?.participantsData?.nextToken)
        }
    }

    /**
     * Searches the channel's participants by key and hands the key, the response's next-page token
     * and the users to onSuccess; nothing is called on failure.
     */
    suspend fun searchChannelParticipants(
        chatId: String,
        ocId: String?,
        searchKey: String,
        nextToken: String?,
        onSuccess: suspend (String, String?, users: List<User>?) -> Unit
    ){
        return withContext(Dispatchers.IO){
            // Read before the request; because searchKey is non-null here, filtering depends only
            // on this flag.
            val isEmailVisibilityDisabled = !ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isEmailVisibilityEnabled()
            val result = ChannelRemoteDataSource.getChannelParticipants(cliqUser = cliqUser, chatId = chatId, nextToken = nextToken, searchKey = searchKey)
            if (result.status != APIResult.Status.SUCCESS) {
                return@withContext
            }

            if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.orgPresenceEnabled) {
                val presenceEntityList = ArrayList<UserPresenceEntity>()
                val receivedAt = System.currentTimeMillis()

                result.data?.participantsData?.users?.forEach { user ->
                    val presence = user.presence
                    if (presence != null) {
                        presence.toRoomEntity(zoid = user.zoid, timeStamp = receivedAt)?.let { presenceEntityList.add(it) }
                    } else if (!user.zuid.isNullOrEmpty()) {
                        presenceEntityList.add(getUnavailablePresenceEntity(user.zuid, receivedAt))
                    }
                }
                contactsLocalDataSource.insertUserPresence(cliqUser, presenceEntityList)
            }

            val nextTokenFromResponse = result.data?.participantsData?.nextToken
            val users = if (isEmailVisibilityDisabled) {
                result.data?.participantsData?.users?.filter {
                    it.dName?.contains(searchKey, ignoreCase = true) ?: false
                }
            } else {
                result.data?.participantsData?.users
            }
            onSuccess.invoke(searchKey, nextTokenFromResponse, users)
        }
    }

    /**
     * uList must be non-null; the !! throws a NullPointerException otherwise. The result is the
     * remote call's success flag.
     */
    suspend fun addUsersToChannel(channelId: String, uList: String?): Boolean {
        val result = ChannelRemoteDataSource.addChannelMember(cliqUser = cliqUser, channelId = channelId, uList = uList!!)
        return result.isSuccessFul
    }

    /**
     * Requests participants in allowed mode and maps them into contacts, marking a bot as valid
     * only if it is already subscribed locally. It returns null on a failed request, and the
     * returned nextToken is the input one.
     */
    suspend fun getAllowedChannelUsers(
        chatId: String,
        channelId: String,
        searchKey: String?,
        nextToken: String?,
    ): ParticipantResponseData<List<Contact>>? {
        return withContext(Dispatchers.IO) {
            val result = ChannelRemoteDataSource.getChannelParticipants(
                cliqUser = cliqUser,
                chatId = chatId,
                nextToken = nextToken,
                searchKey = searchKey,
                mode = "allowed",
            )

            if (result.status != APIResult.Status.SUCCESS) return@withContext null

            val botIds = result.data?.participantsData?.users
                ?.mapNotNull { it.botId }

            // Skips the Room lookup entirely when the page has no bot ids; otherwise the
            // subscribed ids are collected into a set for constant-time checks in the mapper.
            val addedBotIds = if (botIds.isNullOrEmpty()) {
                emptySet()
            } else {
                SqlToRoomDatabase.getDatabase(CliqSdk.appContext, cliqUser)
                    .roomBotDao()
                    .getExistingSubscribedBotIds(botIds)
                    .toSet()
            }

            val mappedUsers = result.data?.participantsData?.users?.toUserDomainEntity(
                cliqUser = cliqUser,
                isValidBot = { addedBotIds.contains(it) }
            )

            ParticipantResponseData(
                usersList = mappedUsers ?: emptyList(),
                searchStr = searchKey,
                nextToken = nextToken
            )
        }
    }

    /**
     * Uses the passed cliqUser rather than the field; true only when the status is SUCCESS, and
     * ocId must be non-null.
     */
    suspend fun channelSuggestionDismiss(cliqUser: CliqUser, isIgnore: Boolean, ocId: String?): Boolean {
        val result = ChannelRemoteDataSource.channelSuggestionDismiss(cliqUser, isIgnore, ocId!!)
        return result.status == APIResult.Status.SUCCESS
    }

    /**
     * Fetches the users who do not follow the thread in a single unpaged request. It returns null
     * on failure and an empty list when the response carries no user list.
     */
    suspend fun getNonFollowers(
        threadChatId: String,
    ): ParticipantResponseData<List<Contact>>? {
        return withContext(Dispatchers.IO) {
            val result = ChannelRemoteDataSource.getThreadNonFollowers(
                cliqUser = cliqUser,
                threadChatId = threadChatId
            )

            if (result.status == APIResult.Status.SUCCESS) {
                val usersList = result.data?.usersList

                val mappedUsers = if (usersList == null) emptyList() else result.data?.usersList?.toUserDomainEntity(cliqUser = cliqUser) ?: emptyList()

                return@withContext ParticipantResponseData(
                    usersList = mappedUsers,
                    searchStr = null,
                    nextToken = null
                )
            }

            null
        }
    }


    /**
     * Sends the invite again through the same add-member endpoint, after resolving the channel
     * OCID from the chat id; both the OCID and uList must be non-null.
     */
    suspend fun resendInvite(chatId: String, uList: String?): Boolean {
        val chatOCID = ChannelServiceUtil.getChannelOcid(cliqUser, chatId)
        val result = ChannelRemoteDataSource.addChannelMember(cliqUser = cliqUser, channelId = chatOCID!!, uList = uList!!)
        return result.isSuccessFul
    }

    suspend fun inviteUsersToChannel(
        cliqUser: CliqUser,
        ocId: String?,
        emails: List<String>
    ): Result<ChannelInviteUsersResult> {
        return withContext(Dispatchers.IO){
            inviteUsersToChannelRequest(cliqUser, ocId!!, emails)
        }
    }

    /**
     * On success, deletes local ChannelMembers rows matching this chat id and an EMAIL equal to
     * uList, so uList is treated as a single email here. It returns the count reported by
     * CursorUtility.delete. A failed request yields a failure carrying a bare Exception.
     */
    suspend fun revokeChannelInvite(chatId: String, uList: String?): Result<Int> {
        val chatOCID = ChannelServiceUtil.getChannelOcid(cliqUser, chatId)
        val result = ChannelRemoteDataSource.revokeInvite(cliqUser = cliqUser, channelId = chatOCID!!, uList = uList!!)

        return if (result.isSuccessFul) {
            val where = "CHID = ? AND EMAIL = ?"
            val uri = ZohoChatContract.ChannelMembers.CONTENT_URI
            Result.success(CursorUtility.delete(cliqUser, CliqSdk.appContext.contentResolver, uri, where, arrayOf(chatId, uList.toString())))
        } else {
            Result.failure(Exception())
        }
    }

    fun getInvitedUsers(chatId: String): Flow<List<InvitedUsers>> {
        // distinctUntilChanged keeps collectors from reacting when the local query re-emits an
        // identical list.
        return channelLocalDataSource.getInvitedUsers(cliqUser, chatId).distinctUntilChanged()
    }

    fun getInvitedUsersByQuery(chatId: String, queryText: String): Flow<List<InvitedUsers>> {
        return channelLocalDataSource.getInvitedUsersByQuery(cliqUser, chatId, queryText)
    }

    fun checkInvitedUserExists(cliqUser: CliqUser, chatID: String): Boolean{
        return channelLocalDataSource.checkInvitedUserExists(cliqUser, chatID)
    }

    /**
     * Builds Channel objects from the local cursor row by row, and closes the cursor after the
     * loop. A null cursor yields an empty list.
     */
    suspend fun getChannelList(searchQuery: String?): List<Channel> {
        val cursor = channelLocalDataSource.getChannelList(cliqUser, searchQuery, -1) ?: return emptyList()
        val list = mutableListOf<Channel>()
        while (cursor.moveToNext()) {
            list.add(ChannelUtil.getChannelFromCursor(cursor))
        }
        cursor.close()
        return list
    }

    /**
     * Returns up to the given limit of new channels from local storage, leaving out channel types
     * that module config disables.
     */
    fun getNewChannelList(limit: Int): List<Channel>{
        val cursor =  channelLocalDataSource.getNewChannelList(cliqUser, limit)
        val list = mutableListOf<Channel>()
        cursor?.let {
            while (it.moveToNext()) {
                val channel = ChannelUtil.getChannelFromCursor(it)
                val moduleConfig = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig
                // ctype 1 to 4 are checked against the org, team, private and external flags in
                // that order; any other type is kept. The config is re-read for every row.
                val isDisabled = when {
                    channel.ctype == 1 -> !moduleConfig.isOrgChannelEnabled()
                    channel.ctype == 2 -> !moduleConfig.isTeamChannelEnabled()
                    channel.ctype == 3 -> !moduleConfig.isPrivateChannelEnabled()
                    channel.ctype == 4 -> !moduleConfig.isExternalChannelEnabled()
                    else -> false
                }
                if (!isDisabled) list.add(channel)
            }
            it.close()
        }
        return list
    }

    /**
     * On failure, prefers the server's error message and falls back to the generic string
     * resource; the server error code is passed through, possibly null. ocId must be non-null.
     */
    suspend fun addBotToChannel(
        botId: String,
        ocId: String?
    ): OneShotResult {
        val result = ChannelRemoteDataSource.addBotToChannel(cliqUser = cliqUser, ocId = ocId!!, botId = botId)
        return if (result.isSuccessFul) {
            OneShotResult.Success()
        } else {
            OneShotResult.Failure(
                errorMessage = result.error?.message?.let { UiText.DynamicString(it) } ?: UiText.StringResource(R.string.something_went_wrong),
                errorCode = result.error?.code,
            )
        }
    }

    fun clearInvitedUsersList(chatID: String) {
        channelLocalDataSource.clearInvitedUsersList(cliqUser, chatID)
    }

    /**
     * The only short-circuit is when org groups already exist and fetchIfNotExist is false; with
     * the default of true the request is made on IO every time.
     */
    suspend fun fetchOrgGroups(
        cliqUser: CliqUser,
        fetchIfNotExist: Boolean = true
    ): Result<Boolean>{
        if(ChannelServiceUtil.isORGGroupExist(cliqUser) && !fetchIfNotExist) return Result.success(true)
        return withContext(Dispatchers.IO){
            fetchOrgGroupsRequest(cliqUser)
        }
    }

    /**
     * Wraps the remote result as a success(true) or a failure with a bare Exception; ocId and
     * uList must be non-null.
     */
    suspend fun deleteMember(cliqUser: CliqUser, ocId: String?, uList: String?): Result<Boolean> {
        val result = ChannelRemoteDataSource.deleteMember(cliqUser = cliqUser, ocId = ocId!!, uList = uList!!)
        return if (result.isSuccessFul) {
            Result.success(true)
        } else {
            Result.failure(Exception())
        }
    }

    /**
     * Same wrapping as deleteMember; the role value is forwarded unchanged, and ocId and admins
     * must be non-null.
     */
    suspend fun changeRole(cliqUser: CliqUser, ocId: String?, admins: String?, role: Int): Result<Boolean> {
        val result = ChannelRemoteDataSource.changeRole(cliqUser = cliqUser, ocId = ocId!!, admins = admins!!, role = role)
        return if (result.isSuccessFul) {
            Result.success(true)
        } else {
            Result.failure(Exception())
        }
    }
}
