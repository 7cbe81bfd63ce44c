/*
 * Syncs client configuration from the server into a cached ClientSyncConfigurations, and keeps
 * contact field metadata and user-name settings in step with it. makeStateSupportedClientSync is
 * the core of the sync. It starts three reads on Dispatchers.IO at the same time: the
 * non-state-supported request, the checksum request and the local cache. It always merges the
 * non-state response onto the cached value. It merges the state-supported response only when the
 * checksum call succeeds. Most parsing is done by same-named helpers that take this repository as
 * an argument. getUserFields and getUsersLayout write field and layout data to the contacts store,
 * and a mutex makes name-config updates run one at a time.
 */
package com.zoho.cliq.chatclient.clientmanager.data.datasource

import android.util.Log
import androidx.core.content.edit
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.data.datasource.local.ClientManagerLocalDataSource
import com.zoho.cliq.chatclient.clientmanager.data.datasource.remote.ClientManagerRemoteDataSource
import com.zoho.cliq.chatclient.clientmanager.domain.ClientManagerRepository
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ClientSyncConfigurations
import com.zoho.cliq.chatclient.clientmanager.domain.entities.OrgProperties
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ServiceConfigs
import com.zoho.cliq.chatclient.clientmanager.domain.entities.SystemBotDetails
import com.zoho.cliq.chatclient.clientmanager.domain.entities.UserProperties
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isEmailVisibilityEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isMobileDataStoreEncryptionEnabled
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.contacts.data.datasources.local.ContactLocalDataSource
import com.zoho.cliq.chatclient.contacts.data.datasources.local.ExternalUsersLocalDataSource
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserNameConfig
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.getDisplayNameFormatFromKey
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.ContactsRemoteDataSource
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.contacts.domain.ExternalUsersRepository
import com.zoho.cliq.chatclient.core.EncryptionHelper
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote_work.data.datasources.local.RemoteWorkLocalDataSource
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.NetworkUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.chat.DownloadPeopleDataUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.AppLogger
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.wms.common.HttpDataWraper
import java.util.ArrayList
import java.util.Hashtable
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Receives its data sources through the constructor. The properties marked internal can be reached
 * by any code in the same module, including the helpers this class hands itself to.
 */
class ClientManagerRepoImpl(
    internal val clientManagerRemoteDataSource: ClientManagerRemoteDataSource,
    internal val clientManagerLocalDataSource: ClientManagerLocalDataSource,
    internal val contactsLocalDataSource: ContactLocalDataSource,
    internal val contactsRemoteDataSource: ContactsRemoteDataSource,
    internal val externalUsersLocalDataSource: ExternalUsersLocalDataSource,
    internal val externalUsersRepository: ExternalUsersRepository,
    private val remoteWorkLocalDataSource: RemoteWorkLocalDataSource,
) : ClientManagerRepository {

    /**
     * A plain mutable flag. Because it is internal, module code that holds this repository can
     * read and set it.
     */
    internal var isPendingUserSyncInProgress = false

    /**
     * Guards checkAndHandleUserNameConfigChange so that two callers cannot interleave its read,
     * compare and write of the stored name config. A kotlinx Mutex is not reentrant, so code
     * inside that lock must not call the method again.
     */
    private val userNameConfigUpdateMutex = Mutex()

    /**
     * Sends the two policy flags exactly as given, nulls included. After a successful update it
     * runs a full non-initial client sync, so the cache picks up the server's new state before
     * success(true) is returned.
     */
    override suspend fun updateExternalPolicy(
        cliqUser: CliqUser,
        regionInviteAndChatEnabled: Boolean?,
        internationalInviteAndChatEnabled: Boolean?
    ): Result<Boolean> = withContext(Dispatchers.IO) {
        val response = clientManagerRemoteDataSource.updateExternalPolicy(
            cliqUser,
            regionInviteAndChatEnabled,
            internationalInviteAndChatEnabled
        )
        // The failure wraps a bare Exception with no message, so callers only learn that the
        // request failed.
        if (!response.isSuccessFul) return@withContext Result.failure(Exception())
        // The result of the sync is ignored, including a null return. Passing initialSync = false
        // sends encryption handling through checkAndHandleEncryption rather than the new-login
        // reset.
        makeStateSupportedClientSync(cliqUser, false)
        return@withContext Result.success(true)
    }


    /**
     * Reads only the locally cached configuration and makes no network call.
     * makeStateSupportedClientSync uses it as the base that server responses are merged onto.
     */
    override fun getLocalClientSyncConfiguration(cliqUser: CliqUser): ClientSyncConfigurations {
        return clientManagerLocalDataSource.getStateSupportedClientSyncCachedData(cliqUser)
    }

    /**
     * Returns the merged configuration. Returns null when the non-state-supported request fails or
     * when its merge yields null; in that case the encryption steps and
     * runStateSupportedClientSync are skipped.
     */
    override suspend fun makeStateSupportedClientSync(
        cliqUser: CliqUser,
        initialSync: Boolean
    ): ClientSyncConfigurations? = withContext(Dispatchers.IO) {
        // Each async starts at once in this scope, so the two network calls and the cache read
        // overlap rather than run one after another.
        val nonStateSupportedResponseAsync =
            async { nonStateSupportedResponse(cliqUser) }
        val checkSumResponseAsync =
            async { stateSupportedCheckSumResponse(cliqUser) }
        val clientSyncPropertiesAsync = async { getLocalClientSyncConfiguration(cliqUser) }
        // The cache is awaited before either network result, because both branches need it as the
        // starting configuration.
        var clientSyncProperties = clientSyncPropertiesAsync.await()
        logClientSync(
            "stateSupportedClientSync localClientSyncProperties - oldCheckSum",
            clientSyncProperties
        )
        // A failed checksum call takes the fallback path: only the non-state response is applied.
        // The deferred non-state result is awaited inside handleNonStateSupportedResponse.
        if (!checkSumResponseAsync.await().isSuccessFul) {
            val nonStateClientSyncProperties = handleNonStateSupportedResponse(
                nonStateSupportedResponseAsync,
                cliqUser,
                clientSyncProperties
            ) ?: return@withContext null
            // The wms domain values are read from the configuration held before this sync
            val wmsDomain = clientSyncProperties.wmsDomain
            val wmsSubDomain = clientSyncProperties.wmsSubDomain
            // The stored domain pair is rewritten only when both values are non-empty. A
            // half-filled pair leaves local storage untouched.
            if (!wmsDomain.isNullOrEmpty() && !wmsSubDomain.isNullOrEmpty()) {
                clientManagerLocalDataSource.updateWmsDomainAndSubDomain(
                    cliqUser,
                    wmsDomain,
                    wmsSubDomain
                )
            }
            clientSyncProperties = nonStateClientSyncProperties
        } else {
            // The state-supported request starts only after the checksum succeeded. It then runs
            // while the non-state response is being merged.
            val stateSupportedResponseAsync =
                async { stateSupportedResponse(cliqUser) }
            // The non-state merge runs first. The state-supported data is then applied on top of
            // that result, not on top of the original cache.
            clientSyncProperties = handleNonStateSupportedResponse(
                nonStateSupportedResponseAsync,
                cliqUser,
                clientSyncProperties
            ) ?: return@withContext null
            // The second await on the completed Deferred returns the same result without repeating
            // the request. If this request fails, the non-state result is returned as it is.
            if (stateSupportedResponseAsync.await().isSuccessFul) {
                val response = stateSupportedResponseAsync.await().data
                clientSyncProperties =
                    updateStateSupportedClientSync(cliqUser, clientSyncProperties, response, initialSync)
            }
        }

        // This child is not awaited here, but withContext does not return until all its children
        // finish. So this work overlaps with the encryption step, and an exception thrown in it
        // fails the whole call.
        async { runStateSupportedClientSync(clientSyncProperties, cliqUser) }

        // On an initial sync with admin-enabled encryption, the encrypted state is reset at once.
        // A non-initial sync goes through checkAndHandleEncryption instead. An initial sync
        // without that flag, or any sync when white-labelled, does neither.
        if (initialSync && !CliqSdk.isNicWhiteLabelled && clientSyncProperties.moduleConfig.isMobileDataStoreEncryptionEnabled()) {
            val startTime = System.currentTimeMillis()
            EncryptionHelper.resetToEncryptedStatesOnNewLogin(
                CliqSdk.getAppContext(),
                cliqUser,
                false
            )
            Log.d("EncryptionSwitch", "clientSync call | encryption enabled by default | Time taken to enable encryption: ${System.currentTimeMillis() - startTime} ms")
            PNSEvent.log(
                cliqUser,
                LogType.CONNECT,
                LogPurposes.buildLogMessage(LogPurposes.CLIENT_SYNC, LogPurposes.ENCRYPTION_LOG, LogPurposes.INITIAL)
            )
        } else if (!initialSync && !CliqSdk.isNicWhiteLabelled) {
            checkAndHandleEncryption(cliqUser, clientSyncProperties.moduleConfig)
        }
        return@withContext clientSyncProperties
    }

    /**
     * Returns true only when it asked the SDK callback to act: either to show the
     * admin-enforcement pop-up or to switch encryption by org. It returns false when offline, when
     * white-labelled, or when nothing applies. The stored request time picks which branch runs.
     * This method only reads that key or removes it; it never writes it.
     */
    internal fun checkAndHandleEncryption(cliqUser: CliqUser, moduleConfig: Hashtable<Any, Any>): Boolean {
        if (!ChatServiceUtil.isNetworkAvailable() || CliqSdk.isNicWhiteLabelled)
            return false

        val encryptionEnabledByAdmin = moduleConfig.isMobileDataStoreEncryptionEnabled()
        val isUserEnabledEncryptionManually = EncryptionHelper.isUserEncryptionEnabledManually(cliqUser)
        val dataNotEncrypted = EncryptionHelper.isDataEncrypted(cliqUser.zuid).not()
        val sp = CommonUtil.getMySharedPreference(cliqUser.zuid)
        // A missing key reads as -1. Both that and any value of 0 or less count as "no request
        // time".
        val firstPopUpShownTime = sp.getLong("admin_enforce_encryption_requested_time", -1).takeIf { it > 0 }
        if (firstPopUpShownTime != null) {
            // 30 * 60 * 1000L is 1,800,000 ms. For example, a stored time of 1,000,000 and a
            // current time of 2,900,000 give a difference of 1,900,000, which is over the limit.
            // The pop-up is then shown again only if the admin still enforces encryption and the
            // data is still unencrypted.
            if (System.currentTimeMillis() - firstPopUpShownTime > 30 * 60 * 1000L && encryptionEnabledByAdmin && dataNotEncrypted) {
                Log.d("EncryptionSwitch", "ClientManagerRepoImpl | checkAndHandleEncryption | firstPopUpShownTime: $firstPopUpShownTime now: ${System.currentTimeMillis()} | enabledByAdmin: $encryptionEnabledByAdmin | dataNotEncrypted: ${dataNotEncrypted.not()} ")
                PNSEvent.log(
                    cliqUser,
                    LogType.CONNECT,
                    LogPurposes.buildLogMessage(LogPurposes.CLIENT_SYNC, LogPurposes.CHECK_AND_HANDLE_ENCRYPTION, LogPurposes.PART_1)
                ) {
                    it.addTimestamp(firstPopUpShownTime)
                }
                // This branch passes false, while the branch with no stored time passes true.
                CliqSdk.chatSDKCallback.showPopUpBeforeAdminEnforcedEncryption(cliqUser, false)
                return true
            } else if (dataNotEncrypted.not()) {
                Log.d("EncryptionSwitch", "ClientManagerRepoImpl | checkAndHandleEncryption | alreadyEncrypted | removing adminEnforceRequestedTime key")
                // Removing the key sends the next call into the branch with no stored time.
                sp.edit { remove("admin_enforce_encryption_requested_time") }
                PNSEvent.log(
                    cliqUser,
                    LogType.CONNECT,
                    LogPurposes.buildLogMessage(LogPurposes.CLIENT_SYNC, LogPurposes.CHECK_AND_HANDLE_ENCRYPTION, LogPurposes.PART_2)
                ) {
                    it.addTimestamp(firstPopUpShownTime)
                }
            }
        } else {
            // With no pending request, unencrypted data under admin enforcement triggers the
            // pop-up straight away.
            if (dataNotEncrypted && encryptionEnabledByAdmin) {
                Log.d("EncryptionSwitch", "ClientManagerRepoImpl | checkAndHandleEncryption | dataEncrypted: ${dataNotEncrypted.not()} | encryptionEnabledByAdmin: $encryptionEnabledByAdmin | popUpRequested")
                CliqSdk.chatSDKCallback.showPopUpBeforeAdminEnforcedEncryption(cliqUser, true)
                PNSEvent.log(
                    cliqUser,
                    LogType.CONNECT,
                    LogPurposes.buildLogMessage(LogPurposes.CLIENT_SYNC, LogPurposes.CHECK_AND_HANDLE_ENCRYPTION, LogPurposes.PART_3)
                )
                return true
            } else if (isUserEnabledEncryptionManually.not() && dataNotEncrypted.not() && encryptionEnabledByAdmin.not()) {
                Log.d("EncryptionSwitch", "ClientManagerRepoImpl | checkAndHandleEncryption | encryptedByUserManually: $isUserEnabledEncryptionManually | dataEncrypted: ${dataNotEncrypted.not()} | encryptionEnabledByAdmin: $encryptionEnabledByAdmin | Admin disabled encryption")
                CliqSdk.chatSDKCallback.handleEncryptionSwitchByOrg(cliqUser, false)
                PNSEvent.log(
                    cliqUser,
                    LogType.CONNECT,
                    LogPurposes.buildLogMessage(LogPurposes.CLIENT_SYNC, LogPurposes.CHECK_AND_HANDLE_ENCRYPTION, LogPurposes.PART_4)
                )
                return true
            }
        }
        return false
    }

    /**
     * Awaits the shared deferred and returns null when the request failed. Otherwise it merges the
     * response string through updateNonStateClientSync, which can also return null.
     */
    suspend fun handleNonStateSupportedResponse(
        nonStateSupportedResponseAsync: Deferred<APIResult<String, String>>,
        cliqUser: CliqUser,
        clientSyncProperties: ClientSyncConfigurations
    ): ClientSyncConfigurations? = withContext(Dispatchers.IO) {
        if (!nonStateSupportedResponseAsync.await().isSuccessFul) return@withContext null
        val nonStateSupportedResponse = nonStateSupportedResponseAsync.await().data as String
        return@withContext updateNonStateClientSync(
            cliqUser,
            clientSyncProperties,
            nonStateSupportedResponse
        )
    }

    /**
     * Writes the checksum and each configuration section to the debug log under one tag, so a
     * sync's before and after state can be compared.
     */
    fun logClientSync(
        log: String,
        clientSyncProperties: ClientSyncConfigurations
    ) {
        Log.d(
            "statesupportedclientsync",
            "$log - ${clientSyncProperties.clientSyncCheckSum.checkSum}"
        )
        Log.d(
            "statesupportedclientsync",
            "userproperties - ${clientSyncProperties.userProperties}"
        )
        Log.d(
            "statesupportedclientsync",
            "orgproperties - ${clientSyncProperties.orgProperties}"
        )
        Log.d(
            "statesupportedclientsync",
            "serviceConfigs - ${clientSyncProperties.serviceConfigs}"
        )
        Log.d(
            "statesupportedclientsync",
            "moduleConfig - ${clientSyncProperties.moduleConfig}"
        )
        Log.d(
            "statesupportedclientsync",
            "clientSyncCheckSum - ${clientSyncProperties.clientSyncCheckSum}"
        )
    }

    /**
     * A null response becomes an empty string before it is handed, with this repository, to the
     * parsing helper.
     */
    suspend fun updateNonStateClientSync(
        cliqUser: CliqUser,
        clientSyncProperties: ClientSyncConfigurations,
        response: String?
    ): ClientSyncConfigurations? = withContext(Dispatchers.IO) {

        return@withContext updateNonStateClientSync(response ?: "", clientSyncProperties, this@ClientManagerRepoImpl, cliqUser)
    }

    /**
     * As with the non-state wrapper, null data becomes an empty string. Unlike it, this always
     * returns a configuration.
     */
    suspend fun updateStateSupportedClientSync(
        cliqUser: CliqUser,
        clientSyncProperties: ClientSyncConfigurations,
        stateSupportedResponseData: String?,
        initialSync: Boolean
    ): ClientSyncConfigurations = withContext(Dispatchers.IO) {

        return@withContext updateStateSupportedClientSync(stateSupportedResponseData ?: "", cliqUser, clientSyncProperties, initialSync)
    }

    /**
     * Acts only for network user ids. The new flag is stored only when it differs from the local
     * one. The people download is restarted only on a change from disabled to enabled: old false
     * and new true stores the flag and restarts the download. Old true and new false only stores
     * the flag.
     */
    private fun updateEmailVisibilityCase(cliqUser: CliqUser, newEmailVisibilityEnabled: Boolean) {
        if (NetworkUtil.isNetworkUserId(cliqUser.zuid)) {
            Log.d("EmailVisibilityCase", "ClientManagerRepoImpl | updateEmailVisibilityCase | network")
            val emailVisibilityEnabled = contactsLocalDataSource.isEmailVisibilityEnabled(cliqUser)
            Log.d("EmailVisibilityCase", "ClientManagerRepoImpl | updateEmailVisibilityCase | previously:" + emailVisibilityEnabled + " , currentVal: " + newEmailVisibilityEnabled)
            if (emailVisibilityEnabled != newEmailVisibilityEnabled) {
                contactsLocalDataSource.updateEmailVisibilityEnabled(cliqUser, newEmailVisibilityEnabled)
                if (emailVisibilityEnabled.not()) {
                    Log.d("EmailVisibilityCase", "ClientManagerRepoImpl | resetPeopleDataDownload")
                    // The running download is stopped before its stored state is reset, and then
                    // restarted with 0.
                    DownloadPeopleDataUtil.instance.stopDownload()
                    contactsLocalDataSource.resetPeopleDataDownloadPreference(cliqUser)
                    DownloadPeopleDataUtil.instance.startDownload(cliqUser, 0)
                }
            }
        }
    }

    /**
     * Runs the module-config parser on Dispatchers.IO and returns the configuration it produces.
     */
    override suspend fun updateModuleConfig(
        clientSyncConfigurations: ClientSyncConfigurations,
        cliqUser: CliqUser,
        moduleConfig: String
    ): ClientSyncConfigurations {
        return withContext(Dispatchers.IO) {
            return@withContext updateModuleConfig(moduleConfig, clientSyncConfigurations, this@ClientManagerRepoImpl, cliqUser)
        }
    }

    /**
     * Loads user field definitions and stores them keyed by unique_name. A failed request returns
     * Failure. A body that is not a map counts as Success with nothing changed.
     */
    override suspend fun getUserFields(cliqUser: CliqUser): OneShotResult {
        return withContext(Dispatchers.IO) {
            val result = contactsRemoteDataSource.getUserFields(cliqUser)
            if (!result.isSuccessFul) return@withContext OneShotResult.Failure(UiText.nothing)
            val response =
                HttpDataWraper.getObject(result.data?.string())
            if (response !is Hashtable<*, *>) return@withContext OneShotResult.Success()
            val list: ArrayList<*> =
                (response as Hashtable<String, Any>)["list"] as ArrayList<*>
            val tableToUpdate = Hashtable<String, Any>()
            // Entries that are not maps, or that lack a unique_name, are dropped. With duplicate
            // names the later entry wins. For example, a list holding entries named "name" and
            // "email" gives a table with those two keys.
            for (listItems in list) {
                if (listItems is Hashtable<*, *>) {
                    val uniqueName = ZCUtil.getString((listItems as Hashtable<String, Any>)["unique_name"])
                    if (!uniqueName.isNullOrEmpty()) {
                        tableToUpdate[uniqueName] = listItems
                    }
                }
            }
            // This is null when no "name" field or configs map is present. It is still passed on,
            // so the name-config check runs on every successful fetch.
            val nameConfig = (tableToUpdate["name"] as? Hashtable<*, *>)?.get("configs") as? Map<*, *>
            checkAndHandleUserNameConfigChange(cliqUser, nameConfig)
            // An empty table clears the stored user contact data. Otherwise the new columns are
            // saved and the old field mapping is cleared, so the mapping no longer reflects the
            // previous field set.
            if (tableToUpdate.isEmpty()) {
                contactsLocalDataSource.clearUserContactData(cliqUser)
            } else {
                val userFieldsString = HttpDataWraper.getString(tableToUpdate)
                contactsLocalDataSource.updateFieldColumns(cliqUser, userFieldsString)
                contactsLocalDataSource.clearUserFieldMapping(cliqUser)
            }
            return@withContext OneShotResult.Success()
        }
    }

    /**
     * Compares the server's name config with the local one. The first time, it only stores the
     * config and does not recompute names. On a later change it rewrites display names, updates
     * the user's own name, clears caches and asks for a resync.
     */
    suspend fun checkAndHandleUserNameConfigChange(cliqUser: CliqUser, nameConfig: Map<*, *>?) {
        userNameConfigUpdateMutex.withLock {
            // A missing allow_contact_name defaults to true. A missing display_name_format passes
            // an empty key to getDisplayNameFormatFromKey.
            val userNameConfigFromResponse: UserNameConfig? = nameConfig?.let {
                UserNameConfig(
                    allowContactName = ZCUtil.getBoolean(it["allow_contact_name"], true),
                    displayNameFormat = getDisplayNameFormatFromKey(ZCUtil.getString(it["display_name_format"]) ?: "")
                )
            }
            val oldUserNameConfig = contactsLocalDataSource.getUserNameConfig(cliqUser)
            // When no config is stored yet, the response is saved as the baseline, if present, and
            // no names are recomputed.
            if (contactsLocalDataSource.isUserNameConfigExistsLocally(cliqUser).not()) {
                Log.d("UsersDebug", "Local userConfig null, hence updated to $userNameConfigFromResponse")
                PNSEvent.log(cliqUser, LogType.CONNECT,
                    LogPurposes.buildLogMessage(AppLogger.LogComponent.CheckAndHandleUserNameConfigChange, AppLogger.LogComponent.UserNameUpdate, AppLogger.LogComponent.Initial)
                ) {
                    it.addCustomId()
                }
                if (nameConfig != null) contactsLocalDataSource.updateUserNameConfig(cliqUser, nameConfig)
                // withLock is inline, so this return leaves the method, and the lock is released
                // as the block exits.
                return
            }
            // A null response config never counts as a change. Otherwise the two configs are
            // compared with equals.
            if (userNameConfigFromResponse != null && userNameConfigFromResponse != oldUserNameConfig) {
                Log.d("UsersDebug", "User name config changed from $oldUserNameConfig to $userNameConfigFromResponse")
                PNSEvent.log(cliqUser, LogType.CONNECT,
                    LogPurposes.buildLogMessage(AppLogger.LogComponent.CheckAndHandleUserNameConfigChange, AppLogger.LogComponent.UserNameUpdate)
                ) {
                    it.addCustomId("from-" + oldUserNameConfig.allowContactName + "-" + oldUserNameConfig.displayNameFormat.name + "_")
                    it.addCustomId("to-" + userNameConfigFromResponse.allowContactName + "-" + userNameConfigFromResponse.displayNameFormat.name)
                }
                if (nameConfig != null) contactsLocalDataSource.updateUserNameConfig(cliqUser, nameConfig)
                val startTime = System.currentTimeMillis()
                // Returns whether an update query ran and how many users it covered. The elapsed
                // time is logged with that count.
                val (queryMade, count) = contactsLocalDataSource.updateDisplayNameColumn(cliqUser, userNameConfigFromResponse)
                val totalTime = System.currentTimeMillis() - startTime
                Log.d("UsersDebug", " Update Query made : $queryMade " + " | Time taken to update display name for $count users : $totalTime ms")
                // A false result from updateOwnUserName means the user's own name could not be set
                // locally, so it is fetched through syncOwnUserName instead.
                val ownUserNeedsSync = !contactsLocalDataSource.updateOwnUserName(cliqUser, userNameConfigFromResponse)
				// This runs on Dispatchers.IO while the mutex is still held, so other name-config
				// checks wait for it.
				if (ownUserNeedsSync) withContext(Dispatchers.IO) { syncOwnUserName(cliqUser) }
                PNSEvent.log(cliqUser, LogType.CONNECT,
                    LogPurposes.buildLogMessage(AppLogger.LogComponent.CheckAndHandleUserNameConfigChange, AppLogger.LogComponent.UserNameUpdate, AppLogger.LogComponent.TimeTaken, AppLogger.LogComponent.Count)
                ) {
                    it.addTimestamp(totalTime)
                    it.addCount(count)
                }
                // Caches are cleared and listeners notified only when an update query actually
                // ran. The resync below is requested on every detected change.
                if (queryMade) {
                    ChatConstants.clearDisplayNameCache()
                    ContactsDataHelper.notifyNameConfigChange()
                }
                ContactsDataHelper.initiateNameConfigChangeResync(cliqUser)
            }
        }
    }

    /**
     * Stores each layout's sections under its unique_name. Generic casts are unchecked, so an
     * element of the wrong type fails as a ClassCastException inside the loop and is turned into
     * Failure here. A response that is not a map returns Success without storing anything.
     */
    override suspend fun getUsersLayout(cliqUser: CliqUser): OneShotResult {
        return withContext(Dispatchers.IO) {
            val result = contactsRemoteDataSource.getUsersLayout(cliqUser)
            if (!result.isSuccessFul) return@withContext OneShotResult.Failure(UiText.nothing)
            try {
                val response =
                    HttpDataWraper.getObject(result.data)
                if (response is Hashtable<*, *>) {
                    val list =
                        (response as Hashtable<String, Any>)["data"] as ArrayList<Hashtable<String, Any>>
                    val tableToInsert = Hashtable<String, Any>()
                    for (listItems in list) {
                        val uniqueName = listItems["unique_name"] as String
                        tableToInsert[uniqueName] = listItems["sections"] as ArrayList<*>
                    }
                    val containerLayoutsString = HttpDataWraper.getString(tableToInsert)
                    contactsLocalDataSource.updateFieldLayout(cliqUser, containerLayoutsString)
                }
                return@withContext OneShotResult.Success()
            } catch (e: ClassCastException) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
                return@withContext OneShotResult.Failure(UiText.nothing)
            }
        }
    }


    /**
     * Answered from local storage only.
     */
    override fun isClientSyncedAtLeastOnce(cliqUser: CliqUser): Boolean {
        return clientManagerLocalDataSource.isClientSyncedAtLeastOnce(cliqUser)
    }

    /**
     * The value type is widened to Any? by an unchecked cast, and the block runs on Dispatchers.IO
     * with this repository as its source of data access.
     */
    internal suspend fun getUserProperties(
        cliqUser: CliqUser,
        userProps: Hashtable<String, Any>,
        clientSyncConfigurations: ClientSyncConfigurations
    ): UserProperties {
        return withContext(Dispatchers.IO) {
            return@withContext GetUserPropertiesBlock(userProps as Hashtable<String, Any?>, clientSyncConfigurations, this@ClientManagerRepoImpl, cliqUser).invoke()
        }
    }

    /**
     * Map keys are ignored. An entry is kept only when id, chat_id and unique_name are all
     * non-empty; photo_id may be missing. For example, entries {id 1, chat_id c, unique_name b}
     * and {id 2} give one bot. A null map gives an empty list. The list follows Hashtable
     * iteration order.
     */
    internal fun getSystemBotDetails(ht: Hashtable<*, *>?): List<SystemBotDetails> {
        val systemBotList = arrayListOf<SystemBotDetails>()
        if (ht != null)
            for ((_, value) in ht) {
                if (value is Hashtable<*, *>) {
                    val botId = ZCUtil.getString(value["id"])
                    val chatId = ZCUtil.getString(value["chat_id"])
                    val botName = ZCUtil.getString(value["unique_name"])
                    if (!botId.isNullOrEmpty() && !chatId.isNullOrEmpty() && !botName.isNullOrEmpty()) {
                        val photoId = ZCUtil.getString(value["photo_id"])
                        systemBotList.add(
                            SystemBotDetails(
                                uniqueName = botName,
                                id = botId,
                                chatId = chatId,
                                photoId = photoId
                            )
                        )
                    }
                }
            }
        return systemBotList
    }

    /**
     * Widens the map's value type and builds the service configs on Dispatchers.IO from the
     * current properties.
     */
    internal suspend fun getServiceConfig(
        cliqUser: CliqUser,
        serviceConfig: Hashtable<String, Any>,
        clientSyncProperties: ClientSyncConfigurations
    ): ServiceConfigs {
        return withContext(Dispatchers.IO) {
            return@withContext buildServiceConfigs(serviceConfig as Hashtable<String, Any?>, clientSyncProperties, cliqUser)
        }
    }

    /**
     * Same pattern as getServiceConfig, producing org properties.
     */
    internal suspend fun getOrgProperties(
        cliqUser: CliqUser,
        orgProperties: Hashtable<String, Any>,
        clientSyncProperties: ClientSyncConfigurations
    ): OrgProperties {
        return withContext(Dispatchers.IO) {
            return@withContext getOrgPropertiesFrom(orgProperties as Hashtable<String, Any?>, clientSyncProperties, cliqUser)
        }
    }

    suspend fun handleStateSupportedProperties(
        cliqUser: CliqUser,
        clientSyncProperties: ClientSyncConfigurations,
        data: Hashtable<*, *>,
        initialSync: Boolean
    ): ClientSyncConfigurations {
        return withContext(Dispatchers.IO) {
            // The coroutine object is invoked with the withContext scope, so any work it launches
            // there is finished before this method returns.
            return@withContext HandleStateSupportedPropertiesCoroutine(clientSyncProperties, data, this@ClientManagerRepoImpl, cliqUser)(this)
        }
    }

    /**
     * Applies two module-config side effects on Dispatchers.IO: email visibility first, then the
     * quick-status options.
     */
    suspend fun onModuleConfigUpdate(cliqUser: CliqUser, mConfig: Hashtable<Any, Any>) {
        withContext(Dispatchers.IO) {
            updateEmailVisibilityCase(cliqUser, mConfig.isEmailVisibilityEnabled())
            val quickStatusObject = mConfig["quick_status"]
            // The custom list is read only when quick_status is a map. Otherwise, or when reading
            // it throws NullPointerException, null is used.
            val customStatusObject = if (quickStatusObject is Hashtable<*, *>) {
                try {
                    HttpDataWraper.getString((quickStatusObject["configs"] as Hashtable<*, *>)["custom_quick_status_list"])
                } catch (ignored: NullPointerException) {
                    null
                }
            } else {
                null
            }

            // This runs every time, so a null value is passed to updateQuickStatusOptions too.
            remoteWorkLocalDataSource.updateQuickStatusOptions(cliqUser, customStatusObject)
        }
    }
}
