/*
 * Serves contact, presence, department-member and user-name data by combining a local data source
 * with a remote one behind the ContactsRepository interface. Most reads pass straight through to
 * the local source. Remote calls follow one pattern: fetch, and on success turn the response into
 * room entities, write them locally, and return domain values wrapped in Result. Presence rows
 * built in one batch share one millisecond timestamp. Department members are paged with nextToken,
 * and user display names are resolved through a UserNameConfig read from the local source.
 */
package com.zoho.cliq.chatclient.contacts.data

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabaseLockedException
import android.database.sqlite.SQLiteException
import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.contacts.Contact
import com.zoho.cliq.chatclient.contacts.data.datasources.local.ContactLocalDataSource
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.ContactsBasicEntity
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserNameConfig
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.getFinalResolvedDName
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserPresenceEntity
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.getUnavailablePresenceEntity
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.ContactsRemoteDataSource
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.UserPresenceResponse
import com.zoho.cliq.chatclient.contacts.data.mappers.toDomainEntity
import com.zoho.cliq.chatclient.contacts.data.mappers.toRoomEntity
import com.zoho.cliq.chatclient.contacts.data.mappers.toUserNameRoomEntityList
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.contacts.domain.ContactsRepository
import com.zoho.cliq.chatclient.contacts.domain.entities.DepartmentMember
import com.zoho.cliq.chatclient.contacts.domain.entities.DepartmentMemberData
import com.zoho.cliq.chatclient.contacts.domain.entities.IpReachabilityTester
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.contacts.domain.entities.getUnavailableTempUserPresence
import com.zoho.cliq.chatclient.contacts.domain.entities.UserProfileData
import com.zoho.cliq.chatclient.contacts.domain.entities.UserStatus
import com.zoho.cliq.chatclient.local.queries.DepartmentQueries
import com.zoho.cliq.chatclient.local.queries.UserInfoDataQueries
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.ContactsUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.log.AppLogger
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.cliq.chatclient.utils.remote.ForwardUtil
import com.zoho.wms.common.HttpDataWraper

import java.util.ArrayList
import java.util.Hashtable
import java.util.LinkedHashSet

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody

/**
 * Both data sources are injected. contactsLocalDataSource is internal, so other code in the same
 * module can reach the local source directly.
 */
class ContactRepositoryImpl @Inject constructor(internal val contactsLocalDataSource: ContactLocalDataSource, private val contactsRemoteDataSource: ContactsRemoteDataSource): ContactsRepository {

    override suspend fun getContactDetails(
        cliqUser: CliqUser,
        userIds: List<String>,
        includeDeptAndDesignation: Boolean
    ): Hashtable<String, Contact> {
        return contactsLocalDataSource.getZuidContactDetails(cliqUser,userIds,includeDeptAndDesignation)
    }

    override suspend fun getUsersStream(
        cliqUser: CliqUser,
        keyword: String?,
        selectiveZuids: List<String>?,
        ignoreZuidList: List<String>?,
        limit: Int
    ): Flow<List<Contact>> {
        // flowOn moves the upstream query onto the IO dispatcher. distinctUntilChanged comes after
        // it, so repeated equal lists are dropped in the collector's context before anything
        // downstream sees them.
        return contactsLocalDataSource
            .getUsersStream(cliqUser, keyword,selectiveZuids, ignoreZuidList, limit)
            .flowOn(Dispatchers.IO)
            .distinctUntilChanged()
    }

    override fun getContacts(
        cliqUser: CliqUser,
        keyword: String?,
        includeDeptDesignation: Boolean,
        selectiveZuids: List<String>?,
        ignoreZuidList: List<String>?,
        limit: Int
    ): List<Contact> {
        // The local source takes includeDeptDesignation after ignoreZuidList, so the argument
        // order here differs from this method's own parameter order.
        return contactsLocalDataSource.getContacts(
            cliqUser,
            keyword,
            selectiveZuids,
            ignoreZuidList,
            includeDeptDesignation,
            limit
        )
    }

    override suspend fun insertOrUpdateContactsPresence(cliqUser: CliqUser, contentValues: List<ContentValues>) {
        contactsLocalDataSource.updatePresenceDetails(cliqUser, contentValues)
    }

    override suspend fun updateContactStatusChange(
        cliqUser: CliqUser,
        contentValues: ContentValues
    ) {
        contactsLocalDataSource.updateContactStatusChange(cliqUser, contentValues)
    }

    override suspend fun deleteContacts(cliqUser: CliqUser, zuids: List<String>) {
        contactsLocalDataSource.deleteContacts(cliqUser, zuids)
    }

    override suspend fun deleteContactStatusDetails(cliqUser: CliqUser, zuids: List<String>) {
        contactsLocalDataSource.deleteContactStatusList(cliqUser, zuids)
    }

    /**
     * Only successful responses are parsed. Any failure becomes a RuntimeException with no
     * message.
     */
    override suspend fun getPresenceKeys(cliqUser: CliqUser): Result<Map<String, String>> {
        val response = contactsRemoteDataSource.getContactsPresenceKey(cliqUser)
        return if (response.isSuccessFul) {
            // Null entries and entries with an empty header or topic are dropped, and the rest map
            // topic to header. If a topic repeats, the later entry wins: [(a,h1),(a,h2),(b,"")]
            // gives {a=h2}. A null body gives an empty map, still as a success.
            Result.success(response.data?.entries?.filterNotNull()?.filter { !it.header.isNullOrEmpty() && !it.topic.isNullOrEmpty() }?.associate { it.topic!! to it.header!! } ?: emptyMap())
        } else Result.failure(RuntimeException())
    }

    @Deprecated("This method will be removed in future.")
    override suspend fun getUserDetails(
        cliqUser: CliqUser,
        zuid: String,
        includePresence: Boolean
    ): Result<String> {
        val response = contactsRemoteDataSource.getUserData(cliqUser, zuid, includePresence)
        if(response.isSuccessFul) {
            try {
                // The raw body is parsed into a Hashtable, and the user's fields are read from its
                // "data" key.
                val result = HttpDataWraper.getObject(response.data) as Hashtable<*, *>
                val data = result["data"] as Hashtable<String,Any>?

                if (!data.isNullOrEmpty()){
                    // Stored info rows for this zuid are deleted only when fresh data is present,
                    // so an empty answer leaves the old rows in place.
                    UserInfoDataQueries.deleteInfoDataByZUid(cliqUser,zuid)
                }

                val isOrgPresenceEnabled =
                    ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.orgPresenceEnabled
                // Presence is written only when the client sync configuration enables org
                // presence. Otherwise only the user data below is stored.
                if (isOrgPresenceEnabled) {
                    val presenceData = HttpDataWraper.getString(data?.get("presence"))
                    // When the response has no presence string, an unavailable presence row
                    // stamped with the current time is stored instead.
                    if (presenceData.isNullOrEmpty()){
                        val presenceEntity = getUnavailablePresenceEntity(zuid, System.currentTimeMillis())
                        contactsLocalDataSource.insertUserPresence(cliqUser, presenceEntity)
                    }else{
                            // The presence JSON is parsed with the shared gson instance, and the
                            // response's zoid becomes the first argument of toRoomEntity. When
                            // toRoomEntity returns null, nothing is inserted.
                            RetrofitBuilder.gson.fromJson(presenceData, UserPresenceResponse::class.java)?.let {presence ->
                                val entity = presence.toRoomEntity(
                                    ZCUtil.getString(data?.get("zoid")),
                                    System.currentTimeMillis()
                                )

                                entity?.let {  contactsLocalDataSource.insertUserPresence(cliqUser, it) }
                            }
                    }
                }
                // When data is null, the !! throws here. The catch below then logs the exception.
                ContactsDataHelper.insertUserData(cliqUser, data!!)
            } catch (e: Exception) {
                // Any exception from parsing or storing is only logged. Execution then falls
                // through to the success return, so callers still get the raw body.
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }else{
            return Result.failure(java.lang.RuntimeException())
        }
        // Success carries the raw response body, or an empty string when the body is null.
        return Result.success(response.data?:"")
    }

    override suspend fun fetchUserDetails(
        cliqUser: CliqUser,
        zuid: String
    ): Result<UserProfileData?> {
        val response = contactsRemoteDataSource.getUsersData(cliqUser, zuid, true)
        return if (response.isSuccessFul) {
            try {
                // The mapper gets a lambda that builds a FetchUserDetailsFunction for this
                // repository and user and calls it with each zuid it needs. A null body returns
                // success(null) early through the elvis return.
                val result = response.data?.toDomainEntity { userZuid -> FetchUserDetailsFunction(this, cliqUser)(userZuid) } ?: return Result.success(null)
                Result.success(result)
            } catch (e: IllegalArgumentException) {
                Result.success(null)
            }
        } else {
            Result.failure(Exception())
        }
    }

    override suspend fun clearExternalContacts(cliqUser: CliqUser) {
        contactsLocalDataSource.clearExternalContacts(cliqUser)
    }

    override fun getFrequentlyContactedUsers(
        cliqUser: CliqUser,
        limit: Int
    ): Flow<List<Contact>> {
        // The name config is read once, when the flow is built, and passed into
        // FrequentlyContactedUsersFlow. Emissions do not re-read it.
        val nameConfig = getUserNameConfig(cliqUser)
        return FrequentlyContactedUsersFlow(contactsLocalDataSource.getFrequentContacts(cliqUser, limit), nameConfig)
    }

    /**
     * The whole fetch, mapping and database write run on the IO dispatcher.
     */
    override suspend fun getRemoteUserPresenceData(cliqUser: CliqUser, zuids: List<String>): Result<List<TemporaryUserPresence>> = withContext(Dispatchers.IO) {
        val usersPresence = contactsRemoteDataSource.getUsersPresenceData(cliqUser, zuids)

        return@withContext if(usersPresence.isSuccessFul) {
            val timeStamp = System.currentTimeMillis()
            val presenceDetails = mutableListOf<TemporaryUserPresence>()
            val presenceEntities = mutableListOf<UserPresenceEntity>()
            // Holds every requested zuid once, in request order. Each zuid that gets a stored
            // entity is removed, so only unanswered zuids are left at the end.
            val missingZuids = LinkedHashSet<String>().also { it.addAll(zuids.toSet()) }
            // map is used here only for its side effects; its resulting list is discarded.
            usersPresence.data?.presence?.map {
                // Entities get a null first argument and the batch timestamp. If toRoomEntity
                // returns null, the zuid stays in missingZuids.
                val presenceEntity = it.value.toRoomEntity(null, timeStamp)
                presenceEntity?.let { presenceEntity ->
                    missingZuids.remove(presenceEntity.zuid)
                    presenceEntities.add(presenceEntity)
                }
                val presence  = it.value.toDomainEntity(timeStamp)
                presence?.let {
                    presenceDetails.add(it)
                }
            }
            // Each zuid still missing gets both an unavailable entity and an unavailable domain
            // presence. For example, a request for [a,b,b,c] answered only for a stores a plus
            // unavailable rows for b and c.
            missingZuids.forEach {
                presenceEntities.add(getUnavailablePresenceEntity(it, timeStamp))
                presenceDetails.add(getUnavailableTempUserPresence(it, timeStamp))
            }

            // All entities are written in one insert before success is returned. On failure
            // nothing is written.
            contactsLocalDataSource.insertUserPresence(cliqUser, presenceEntities)
            Result.success(presenceDetails)
        }else
            Result.failure(Exception())
    }

    override suspend fun getPresenceDetails(
        cliqUser: CliqUser,
        zuids: List<String>
    ): List<TemporaryUserPresence> {
        return contactsLocalDataSource.getUserPresenceEntities(cliqUser, zuids)
            .map { it.toDomainEntity() }
    }

    override suspend fun getPresenceDetailsMap(
        cliqUser: CliqUser,
        zuids: List<String>
    ): Map<String, TemporaryUserPresence> {
        // Keyed by zuid. If two presences share a zuid, the later one wins.
        return getPresenceDetails(cliqUser,zuids).associateBy { it.zuid }
    }

    override suspend fun getUserPresenceStream(
        cliqUser: CliqUser,
        zuid: String
    ): Flow<TemporaryUserPresence?> {
        // A null row from the stream stays null rather than being mapped.
        return contactsLocalDataSource.getUserPresenceStream(cliqUser,zuid)
            .map { it?.toDomainEntity() }
    }

    override suspend fun getUserPresence(cliqUser: CliqUser, zuid: String): TemporaryUserPresence? {
        val presence = contactsLocalDataSource.getUserPresence(cliqUser, zuid)
        return if (presence == null) null
        else presence.toDomainEntity()
    }

    override suspend fun insertUserPresenceList(
        cliqUser: CliqUser,
        presenceList: List<UserPresenceResponse>,
        userIdtoZuidMap: Map<String, String>
    ) {
        // Every row in this batch gets the same timestamp.
        val timeStamp = System.currentTimeMillis()
        // Each response's wmsId is looked up in userIdtoZuidMap, and the result, null when absent,
        // is passed as toRoomEntity's first argument. Responses that map to null are dropped.
        val presenceDetails = presenceList.mapNotNull { presence ->
            presence.toRoomEntity(userIdtoZuidMap[presence.wmsId], timeStamp)
        }
        contactsLocalDataSource.insertUserPresence(cliqUser, presenceDetails)
    }

    override suspend fun getContactBasicDetailsStream(
        cliqUser: CliqUser,
        zuids: List<String>
    ): Flow<Map<String, UserProfileData>> {
        return contactsLocalDataSource.getContactBasicDetailsStream(cliqUser, zuids)
            .map { basicDetails ->
                val nameConfig = ContactsDataHelper.getUserNameConfig(cliqUser)
                // The name config is re-read for every emission, so each emitted map reflects the
                // config current at that moment. Keys are zuids.
                basicDetails.map { basicInfo -> getUserProfileData(nameConfig, basicInfo) }.associateBy { it.zuid }
            }
    }

    /**
     * Builds a profile with no second field, an optional status and a resolved display name. It is
     * shared by the stream and the one-shot basic-details reads.
     */
    internal fun getUserProfileData(
        config: UserNameConfig,
        contactBasicData: ContactsBasicEntity
    ): UserProfileData {
        val status: UserStatus?
        val code=contactBasicData.sCode
        // A status exists only for a non-null, non-negative sCode, and sType defaults to 1. For
        // example, sCode -1 gives no status, while sCode 0 with a null sType gives
        // UserStatus(zuid, 0, 1).
        if(code !=null && code>=0){
            status = UserStatus(contactBasicData.zuid, code, contactBasicData.sType ?: 1)
        }else{
            status=null
        }

        // The config picks the final name from the WMS names, the stored first, last, full and
        // display names, and the nickname. No source name is supplied.
        val dname = config.getFinalResolvedDName(
            wmsFirstName = contactBasicData.firstNameFromWms,
            wmsLastName = contactBasicData.lastNameFromWms ,
            wmsDName =  contactBasicData.displayNameFromWms ,
            cliqFirstName = contactBasicData.firstName,
            cliqLastName = contactBasicData.lastName  ,
            cliqFullName = contactBasicData.fullName,
            cliqDName =  contactBasicData.dName,
            nickName =  contactBasicData.nickName,
            sourceName =  null
        )

        return UserProfileData(contactBasicData.zuid, null, status, dname)
    }

    override fun getContactsBasicDetails(
        cliqUser: CliqUser,
        zuids: List<String>
    ): Map<String, UserProfileData> {
        // Read once per call and applied to every returned row.
        val nameConfig = ContactsDataHelper.getUserNameConfig(cliqUser)
        return contactsLocalDataSource.getContactsBasicDetails(cliqUser, zuids)
            .map{basicInfo -> getUserProfileData(nameConfig, basicInfo) }.associateBy { it.zuid }
    }

    /**
     * SQLiteDatabaseLockedException is a subclass of SQLiteException. Both are reported as
     * non-fatal and logged, so callers never receive them. Any other exception propagates.
     */
    override suspend fun clearTempUserPresence(cliqUser: CliqUser) {
        try {
            contactsLocalDataSource.clearTempUserPresence(cliqUser)
        } catch (e: SQLiteDatabaseLockedException) {
            CliqSdk.setNonFatalException(e)
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } catch (e: SQLiteException) {
            CliqSdk.setNonFatalException(e)
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * This overload clears by presence key and returns nothing. The overload below clears without
     * a key and returns the local source's Int.
     */
    override suspend fun clearOutOfSyncContactsStatus(cliqUser: CliqUser, presenceKey: String) {
        contactsLocalDataSource.clearOutOfSyncContacts(cliqUser,presenceKey)
    }

    override suspend fun clearOutOfSyncContactsStatus(cliqUser: CliqUser): Int {
        return contactsLocalDataSource.clearOutOfSyncContactsStatus(cliqUser)
    }

    override suspend fun clearInvalidPresenceKeyStatus(
        cliqUser: CliqUser,
        validPresenceKeys: List<String>
    ) {
        contactsLocalDataSource.clearInvalidPresenceKeys(cliqUser,validPresenceKeys)
    }

    override fun isPeopleDataDownloadCompleted(cliqUser: CliqUser): Boolean {
        return ZCUtil.isPeopleDownloadCompleted(cliqUser)
    }

    /**
     * Fetches one page of a department's members with no search key and stores the members and
     * their presence. Success carries the next page token.
     */
    override suspend fun refreshSyncDepartmentMembers(
        cliqUser: CliqUser,
        deptId: String,
        nextToken: String?
    ): Result<String?> = withContext(Dispatchers.IO) {
        val response =
            contactsRemoteDataSource.fetchDepartmentMembers(cliqUser, deptId, null, nextToken)

        return@withContext if (response.isSuccessFul) {

            // With level-4 logs enabled, the size of the page's member list is logged, or -1 when
            // the body or list is null.
            if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel4LogsEnabled)
                PNSEvent.log(cliqUser,LogType.CONNECT,
                    LogPurposes.buildLogMessage(
                        LogPurposes.CONTACT_REPOSITORY_IMPL,
                        LogPurposes.REFRESH_SYNC_MEMBERS,
                        LogPurposes.PART_1
                    ))
                { it.addLength(response.data?.deptData?.size?:-1) }


            // A null body ends with success(null), so nothing is written and there is no next
            // token.
            if (response.data == null) return@withContext Result.success(null)
            val timeStamp = System.currentTimeMillis()
            val deptMembersData = response.data.toRoomEntity(deptId)
            val presenceDetails = mutableListOf<UserPresenceEntity>()
            // Only members that carry presence contribute rows. They get a null first argument and
            // the shared timestamp.
            response.data.deptData?.forEach { deptData ->
               deptData.presence?.let {
                   val presence = it.toRoomEntity(null, timeStamp)
                   presence?.let { it1 -> presenceDetails.add(it1) }
               }
            }
            // Presence is stored before the members.
            contactsLocalDataSource.insertUserPresence(cliqUser, presenceDetails)
            // The last flag is true only when no nextToken was given, that is for the first page.
            // The local source decides what that flag changes.
            contactsLocalDataSource.insertOrUpdateDepartmentMembers(cliqUser, deptId, deptMembersData , nextToken.isNullOrEmpty())

            // bring the next token
            Result.success(response.data.nextToken)
        } else {
            // On failure, level-4 logging records the response code against the department id.
            if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel4LogsEnabled)
                PNSEvent.log(cliqUser,LogType.CONNECT,
                    LogPurposes.buildLogMessage(
                        LogPurposes.CONTACT_REPOSITORY_IMPL,
                        LogPurposes.REFRESH_SYNC_MEMBERS,
                        LogPurposes.FAILED
                    ))
                { it.addCustomId(response.responseCode.toString(), deptId) }
            Result.failure(Exception())
        }
    }

    /**
     * Searches a department remotely and returns the hits merged with locally stored lead, status
     * and presence data. When the directory system is off, the hits are also filtered locally.
     */
    override suspend fun searchDepartmentMembers(
        cliqUser: CliqUser,
        deptId: String,
        searchKey: String,
        nextToken: String?
    ): Result<DepartmentMemberData> = withContext(Dispatchers.IO) {
        val response = contactsRemoteDataSource.fetchDepartmentMembers(cliqUser, deptId, searchKey, nextToken)

        return@withContext if (response.isSuccessFul) {
            // Collects the non-empty zuids from the page, in response order. They are used to look
            // up local status and presence below.
            val userZuids = ArrayList<String>()
            val timeStamp = System.currentTimeMillis()
            val presenceDetails = mutableListOf<UserPresenceEntity>()
            response.data?.deptData?.forEach { deptData ->
                deptData.zuid?.let {
                    if (it.isNotEmpty())
                        userZuids.add(it)
                }
                deptData.presence?.let {
                    val presence = it.toRoomEntity(null, timeStamp)
                    presence?.let { it1 -> presenceDetails.add(it1) }
                }
            }
            contactsLocalDataSource.insertUserPresence(cliqUser, presenceDetails)
            val domainEntityData = mutableListOf<DepartmentMember>()
            val presenceMap = hashMapOf<String, TemporaryUserPresence>()

            // On later pages the lead zuid is only read from DepartmentQueries, so no lead row is
            // added. On the first page the local lead matching searchKey is placed first, and its
            // presence goes into the map.
            var deptLead: String? = null
            if (!nextToken.isNullOrEmpty()) {
                deptLead = DepartmentQueries.getLeadZuid(cliqUser, deptId = deptId)
            } else {
                contactsLocalDataSource.getDeptLeadMember(cliqUser, deptId, searchKey)
                    ?.let { data ->
                        data.first?.let {
                            domainEntityData.add(it)
                            if (it.zuid.isNotEmpty()) {
                                deptLead = it.zuid
                            }
                        }
                        data.second?.let {
                            presenceMap[it.zuid] = it
                        }
                    }
            }

            // The first value is a status map keyed by zuid. The second is the list of local
            // presence entities for the page's zuids.
            val deptMemberDetails =
                contactsLocalDataSource.getStatusAndPresenceDetails(cliqUser, userZuids)
            val statusMap = deptMemberDetails.first

            // Members with no stored status get sCode -10 and sType 1. deptLead lets the mapper
            // know which zuid is the lead.
            domainEntityData.addAll(response.data?.toDomainEntity(deptLead,
                { zuid -> statusMap[zuid]?.sCode ?: -10 },
                { zuid -> statusMap[zuid]?.sType ?: 1 }
            ) ?: emptyList())

            val users = deptMemberDetails.second.map { it.toDomainEntity() }
            // Local presence is added after the lead's entry, so it replaces the lead's entry when
            // the zuids match.
            presenceMap.putAll(users.associateBy { it.zuid })
            val searchResult = DepartmentMemberData(
                result = domainEntityData,
                presenceMap = presenceMap,
                searchKey = searchKey,
                nextToken = response.data?.nextToken
            )
            // With the directory system enabled, the server's result is returned as it is.
            if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isCliqDirectorySystemEnabled)
                Result.success(searchResult)
            else {
                // Otherwise members are kept only if searchKey is a case-insensitive substring of
                // the display name or email. For example, "ann" keeps "Joanne" but drops "Bob"
                // with no email. The lead row is filtered too, while presenceMap is passed on
                // unfiltered.
                val filteredResult = searchResult.result.filter { member ->
                    member.displayName.contains(searchKey, ignoreCase = true) ||
                            member.email?.contains(searchKey, ignoreCase = true) ?: false
                }
                Result.success(
                    DepartmentMemberData(
                        result = filteredResult,
                        presenceMap = searchResult.presenceMap,
                        searchKey = searchKey,
                        nextToken = response.data?.nextToken
                    )
                )
            }
        } else Result.failure(Exception())
    }

    /**
     * Reads only local data. The first value of the pair becomes the member list and the second
     * the presence map, and no next token is set.
     */
    override suspend fun getDepartmentMembers(cliqUser: CliqUser, deptId: String, searchKey: String?): DepartmentMemberData {
        val localData = contactsLocalDataSource.getDeptMembersPair(cliqUser, searchKey, deptId)
        return DepartmentMemberData(
            result = localData.first,
            presenceMap = localData.second,
            searchKey = searchKey
        )
    }

    override suspend fun fetchUsers(
        cliqUser: CliqUser,
        searchKey: String?,
        userIds: List<String>?
    ): Result<Boolean> {
        val response = contactsRemoteDataSource.getUsers(cliqUser, searchKey, userIds)
        return if (response.isSuccessFul) {
            // A null body is handed to the handler as an empty string. Success is reported
            // whatever the handler does with it.
            ContactsUtil.handleGetUsersResponse(cliqUser, response.data ?: "")
            Result.success(true)
        } else {
            Result.failure(Exception())
        }
    }

    override suspend fun fetchContactEmailIds(cliqUser: CliqUser, userIds: List<String>) {
        // Only zuids the local source reports as missing an email are fetched. A null or empty
        // list returns without any network call.
        contactsLocalDataSource.getEmailMissingZuids(cliqUser, userIds)?.let { zuidList ->
            if (zuidList.isEmpty()) {
                return
            }

            val response = contactsRemoteDataSource.fetchEmailIds(cliqUser, zuidList)
            // A failed response, or a null body or mail map, changes nothing and is not reported.
            if (response.isSuccessFul) {
                response.data?.let { emailIdsResponse ->
                    emailIdsResponse.userToMailMap?.let {
                        contactsLocalDataSource.updateEmailIds(cliqUser, it)
                    }
                }
            }
        }
    }

    override suspend fun fetchUserZOID(cliqUser: CliqUser, userZuid: String): String? {
        // When white-labelled, null is returned without reading the database.
        return if(CliqSdk.isNicWhiteLabelled()) null
        else contactsLocalDataSource.fetchUserZOID(cliqUser, userZuid)
    }


    override suspend fun removeFromFrequentContact(
        cliqUser: CliqUser,
        zuid: String
    ): Result<Boolean> {
        // The remote count is removed first. The local count is cleared only after that succeeds,
        // so a failure leaves both unchanged.
        val response = contactsRemoteDataSource.removeUserUsageCount(cliqUser, zuid)
        if (!response.isSuccessFul) {
            return Result.failure(Exception())
        }
        contactsLocalDataSource.removeUsageCount(cliqUser, zuid)
        return Result.success(true)
    }

    suspend fun updateUserTimeZone(
        cliqUser: CliqUser,
        updatedTimeZone: String
    ): Boolean {
        val response = contactsRemoteDataSource.updateTimeZone(cliqUser, updatedTimeZone)
        // True needs both a successful result and a 200 response code.
        if (!response.isSuccessFul || response.responseCode != 200) {
            return false
        }
        return true
    }

    override suspend fun addMember(
        cliqUser: CliqUser,
        uList: String,
        chid: String
    ): APIResult<ResponseBody, Any> {
        // The remote APIResult is returned unchanged, with no local write.
        return contactsRemoteDataSource.addMember(cliqUser,uList,chid)
    }

    override suspend fun invalidateContactStatusSync(cliqUser: CliqUser) {
        contactsLocalDataSource.invalidateContactStatusSync(cliqUser)
    }

    override suspend fun shareDomainReachability(
        cliqUser: CliqUser,
        ipReachabilityTester: IpReachabilityTester,
        callBack: ForwardUtil.ForwardUtilListener
    ) {
        // The callback is told the outcome once the call finishes. A failure passes the error
        // message, or an empty string when there is none.
        val result = contactsRemoteDataSource.shareDomainReachability(cliqUser,ipReachabilityTester)
        if (result.isSuccessFul){
            callBack.onForwardSuccess()
        }else{
            val error = result.error
            callBack.onForwardFailed(error?.message?:"")
        }
    }

    /**
     * Fetches names for locally stored zuids whose names are unsynced, ordered by frequency. It
     * marks unanswered zuids as failed and stores the names it gets. Success(true) comes only when
     * nothing needed syncing; the other successful paths return false.
     */
    override suspend fun syncTopInvalidUserNames(cliqUser: CliqUser): Result<Boolean> {
        // Step 1: Get unsynced Ids
        val nameUnsyncedIt = contactsLocalDataSource.getNameUnsyncedIdsByFrequency(cliqUser)
        // The length logged is null when the local source returned null.
        PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(AppLogger.LogComponent.UserNameUpdate,AppLogger.LogComponent.SyncInvalidName)) { it.addLength(nameUnsyncedIt?.size) }
        if (nameUnsyncedIt.isNullOrEmpty()) return Result.success(true)

        // Step 2: Get Response
        val apiResponse = contactsRemoteDataSource.getUserNames(cliqUser, nameUnsyncedIt)
        if (!apiResponse.isSuccessFul){
            // The failure cause is logged and returned. A generic Exception is used when there is
            // no cause.
            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildExceptionLog(apiResponse.failureCause, AppLogger.LogComponent.UserNameUpdate,AppLogger.LogComponent.SyncInvalidName, AppLogger.LogComponent.Failed)) { it.addLength(nameUnsyncedIt.size) }
            return Result.failure(apiResponse.failureCause ?: Exception())
        }

        // Null when the body or its data is missing. The mapper decides which names count as valid
        // entities.
        val userNameEntities = apiResponse.data?.data?.toUserNameRoomEntityList()
        PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(AppLogger.LogComponent.UserNameUpdate,AppLogger.LogComponent.SyncInvalidName,AppLogger.LogComponent.IsApiSuccess)) {
            it.addLength(nameUnsyncedIt.size)
            it.addCount(userNameEntities?.size)
        }

        // Requested zuids minus returned ones are marked as failed. For example, requesting
        // [a,b,c] and getting entities for a and c marks only b.
        val updatedZuids = userNameEntities?.map { it.zuid } ?: emptyList()

        // Step 2.1: Mark non-updated(cause of no valid name from server) zuids as failed
        val notUpdatedZuids = nameUnsyncedIt - updatedZuids.toSet()
        if (notUpdatedZuids.isNotEmpty()) {
            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(AppLogger.LogComponent.UserNameUpdate,AppLogger.LogComponent.SyncInvalidName,AppLogger.LogComponent.IsApiSuccess, AppLogger.LogComponent.NotUpdatedZuids)) {
                it.addCount(notUpdatedZuids.size)
                it.addZuids(notUpdatedZuids.joinToString(","))
            }
            contactsLocalDataSource.updateUserNameFetchFailed(cliqUser, notUpdatedZuids.toList())
        }

        // Step 3: If no valid entities, debug log and return early
        if (userNameEntities.isNullOrEmpty()) {
            // This debug log prints the requested zuids and the raw response.
            Log.d("UsersDebug", "No valid names returned from server for zuids: $nameUnsyncedIt | response: ${apiResponse.data} | responseCode: ${apiResponse.responseCode}")
            return Result.success(false)
        }

        // Step 4: Update local cache
        ChatConstants.bulkUpdateDisplayNameInCache(userNameEntities)
        // Display names go into the in-memory cache just before this database write. The
        // name-config change is announced only after both.
        contactsLocalDataSource.updateNames(cliqUser, userNameEntities)

        //notify ui
        ContactsDataHelper.notifyNameConfigChange()
        return Result.success(false)
    }


    override fun getUserNameConfig(cliqUser: CliqUser): UserNameConfig {
        return contactsLocalDataSource.getUserNameConfig(cliqUser)
    }

    /**
     * Stores the zuid, zoid, display name, email and status that come from joining a chat,
     * delegating to the local source's upsert.
     */
    override suspend fun upsertContactDetailsFromJoinChat(
        cliqUser: CliqUser,
        zuid: String,
        zoid: String?,
        dName: String?,
        email: String?,
        status: Int?
    ) {
        contactsLocalDataSource.upsertContactDetailsFromJoinChat(cliqUser,zuid,zoid,dName,email,status)
    }


}
