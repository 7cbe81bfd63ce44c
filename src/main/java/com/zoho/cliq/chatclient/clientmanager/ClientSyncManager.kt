/*
 * Keeps one client sync configuration per user, backed by a repository, and publishes it as a
 * StateFlow and as LiveData. Instances are cached by zuid in the companion map: getInstance
 * creates one on first use and clear drops it. A new manager seeds its flow from local storage
 * straight away, then reloads it on IO. The sync and update methods write repository results into
 * the flow and usually follow with CliqSdk.onHandleBlockAccess. The companion also holds a shared
 * list of sync-complete callbacks that run on the main thread.
 */
package com.zoho.cliq.chatclient.clientmanager

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.domain.ClientManagerRepository
import com.zoho.cliq.chatclient.clientmanager.domain.InvalidClientException
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ClientSyncConfigurations
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the client sync configuration of a user and keeps it in sync with the server.
 */
class ClientSyncManager private constructor(
    private val cliqUser: CliqUser,
    private val clientManagerRepository: ClientManagerRepository
) {
    /**
     * Every coroutine this instance launches runs on the IO dispatcher in this scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * The local configuration is read on the constructing thread, so the flow has a value before
     * any background work runs.
     */
    private val _clientSyncConfiguration: MutableStateFlow<ClientSyncConfigurations> =
        MutableStateFlow(clientManagerRepository.getLocalClientSyncConfiguration(cliqUser))
    val clientSyncConfigurationFlow: StateFlow<ClientSyncConfigurations> =
        _clientSyncConfiguration
    /**
     * asLiveData collects the flow only while the LiveData has active observers.
     */
    val clientSyncConfigurationStream: LiveData<ClientSyncConfigurations> =
        clientSyncConfigurationFlow.asLiveData()

    /**
     * Returns the flow's current value, so it shows no update whose launched coroutine has not yet
     * finished.
     */
    val clientSyncConfiguration: ClientSyncConfigurations get() = clientSyncConfigurationFlow.value
    /**
     *
     * ************************* Section: Initial custom client Sync
     * **************************/
    init {
        // The local configuration is read a second time in the background, and the result replaces
        // the value set at construction.
        scope.launch(Dispatchers.IO) {
            _clientSyncConfiguration.value =
                clientManagerRepository.getLocalClientSyncConfiguration(cliqUser)
            Log.d("stateSupportedClientSync", "init - ${_clientSyncConfiguration.value}")
        }
    }

    /**
     * Returns at once, and the callbacks run later on the IO scope. When freshLogin is not given,
     * it is passed to the repository as false.
     */
    fun syncClient(
        freshLogin: Boolean = false,
        onSuccess: ((Boolean) -> Unit)? = null,
        onFailure: (() -> Unit)? = null
    ) {
        scope.launch {
            try{
                Log.e("TAG", "syncClient: ", )
                // A null result leaves the configuration unchanged and skips onSuccess. Exceptions
                // are logged and reported through onFailure.
                clientManagerRepository.makeStateSupportedClientSync(cliqUser, freshLogin)
                    ?.let{ClientSyncConfigurations->

                        _clientSyncConfiguration.value = ClientSyncConfigurations
                        CliqSdk.onHandleBlockAccess(cliqUser)
                        Log.e("TAG", "syncClient: dome", )
                        onSuccess?.invoke(true)
                    }
            }
            catch (e: Exception){
                Log.e("ClientSyncManager", "Error during client sync", e)
                onFailure?.invoke()
            }
        }
    }

    /**
     * Fire-and-forget: the current configuration is read when the coroutine runs, and the
     * repository's returned configuration replaces it. This method catches no exceptions.
     */
    fun updateModuleConfig(moduleConfig :String){
        scope.launch {
            _clientSyncConfiguration.value =
                    clientManagerRepository.updateModuleConfig(
                        clientSyncConfiguration,cliqUser,
                        moduleConfig
                    )
            CliqSdk.onHandleBlockAccess(cliqUser)
        }
    }

    /**
     * The policy update runs first, then a full resync whatever its outcome, so the flow can
     * change even when the update fails. The repository's result is returned unchanged.
     */
    suspend fun updateExternalPolicy(regionInviteAndChatEnabled: Boolean?, internationalInviteAndChatEnabled: Boolean?): Result<Boolean> {
        val result = clientManagerRepository.updateExternalPolicy(cliqUser, regionInviteAndChatEnabled, internationalInviteAndChatEnabled)
        clientManagerRepository.makeStateSupportedClientSync(cliqUser, false)?.let {
            _clientSyncConfiguration.value = it
        }
        result.onSuccess {
            CliqSdk.onHandleBlockAccess(cliqUser)
        }.onFailure {
            // The invalid-client handler runs only for InvalidClientException with a non-empty
            // message. Any other failure is only returned to the caller.
            if (it is InvalidClientException && !it.message.isNullOrEmpty()) {
                CliqSdk.onHandleInvalidClientAccess(cliqUser, it.message!!)
            }
        }
        return result
    }

    fun isClientSyncedAtLeastOnce(): Boolean {
        return clientManagerRepository.isClientSyncedAtLeastOnce(cliqUser)
    }

    companion object {
        /**
         * Keyed by zuid, so repeated calls for the same user share one manager and its flow.
         */
        private val objMap: HashMap<String, ClientSyncManager> by lazy { HashMap() }

        @JvmStatic
        fun getInstance(cliqUser: CliqUser): ClientSyncManager {
            // If no entry exists for a zuid, a new manager is built with a repository from Hilt
            // and stored, and later calls return that same manager.
            return objMap[cliqUser.zuid] ?: ClientSyncManager(cliqUser, getClientManagerRepository()).also {
                objMap[cliqUser.zuid] = it
            }
        }

        /**
         * The repository comes from the Hilt singleton component through the entry point, because
         * this class is not created by injection.
         */
        private fun getClientManagerRepository(): ClientManagerRepository {
            val hiltEntryPoint = EntryPointAccessors.fromApplication(
                CliqSdk.appContext,
                DataHelperEntryPoint::class.java
            )
            return hiltEntryPoint.clientManagerRepository
        }

        /**
         * Removes only the cached entry, so managers already handed out keep working, and the next
         * getInstance builds a fresh one.
         */
        fun clear(cliqUser: CliqUser) {
            objMap.remove(cliqUser.zuid)
        }

        private val onClientSyncCompleteListeners = arrayListOf<() -> Unit>()

        fun addClientSyncCompleteCallback(callBack: () -> Unit) {
            onClientSyncCompleteListeners.add(callBack)
        }

        /**
         * A callback that returns normally is removed, so it runs once. One that throws is logged
         * and kept, so it runs again on the next call.
         */
        suspend fun executeClientSyncCompleteCallBacks() {
            withContext(Dispatchers.Main) {
                // Iterate over a copy, since succeeded callbacks are removed from the list
                onClientSyncCompleteListeners.toList().forEach {
                    try {
                        it()
                        onClientSyncCompleteListeners.remove(it)
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                }
            }
        }

        @EntryPoint
        @InstallIn(SingletonComponent::class)
        interface DataHelperEntryPoint {
            val clientManagerRepository: ClientManagerRepository
        }
    }
}
