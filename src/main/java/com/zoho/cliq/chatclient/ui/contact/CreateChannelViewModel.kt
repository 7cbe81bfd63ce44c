/*
 * Holds the state behind a channel-creation screen. It resolves the user from the saved
 * "currentuser" argument, builds a channels repository for that user, and starts fetching org
 * groups, running an optional callback on the main thread once the fetch is done. The org's
 * external-chat policy is read from the client sync configuration and exposed as a state flow, and
 * it can be widened with one request at a time, guarded by a job check plus a loading flag.
 * Outcomes are reported through the base class's toast notifier, while Compose states carry the
 * create and picture flags for the UI.
 */
package com.zoho.cliq.chatclient.ui.contact

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.data.ChannelsRepository
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.ui.chat.BaseViewModel
import com.zoho.cliq.chatclient.ui.contact.models.ExternalPolicy
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.Event
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreateChannelViewModel @Inject constructor(savedStateHandle: SavedStateHandle) : BaseViewModel() {
    private val cliqUser: CliqUser
    private val channelRepository: ChannelsRepository
    private val isOrgAdmin: Boolean

    /**
     * Must be assigned before the org-group fetch completes, or the single invocation is missed.
     */
    var onOrgGroupsFetched: (() -> Unit)? = null

    private val externalPolicyStream: StateFlow<ExternalPolicy>
    private val _externalPolicyStream: MutableStateFlow<ExternalPolicy>
    private val updateExternalPolicyLoading: MutableState<Boolean>

    val createInProgress = mutableStateOf(false)
    private val isCreateEnabled = mutableStateOf(false)

    init {
        // A null or empty id falls back to the default current user.
        val userId = savedStateHandle.get<String>("currentuser")

        cliqUser = if (!userId.isNullOrEmpty()) {
            CommonUtil.getCurrentUser(CliqSdk.appContext, userId)
        } else {
            CommonUtil.getCurrentUser()
        }

        channelRepository = ChannelsRepository(cliqUser)

        // Read once at construction, so later configuration changes are not reflected.
        isOrgAdmin = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isOrgAdmin
        // Holds the value from construction until a successful update re-reads the configuration.
        _externalPolicyStream = MutableStateFlow(getExternalPolicy())
        externalPolicyStream = _externalPolicyStream.asStateFlow()
        updateExternalPolicyLoading = mutableStateOf(false)

        viewModelScope.launch {
            channelRepository.fetchOrgGroups(cliqUser)
            // Skips the callback once the scope is cancelled, for example after the ViewModel is
            // cleared.
            if(isActive) {
                withContext(Dispatchers.Main) {
                    onOrgGroupsFetched?.invoke()
                }
            }
        }
    }

    fun isOrgAdmin(): Boolean = isOrgAdmin

    fun getExternalPolicyStream(): StateFlow<ExternalPolicy> = externalPolicyStream

    fun getUpdateExternalPolicyLoading(): State<Boolean> = updateExternalPolicyLoading

    private fun getExternalPolicy(): ExternalPolicy {
        val orgPolicies = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.orgPolicies
        return ExternalPolicy(
            orgPolicies.chatWithNonOrgUsersInExternalChannelSameDc,
            orgPolicies.chatWithNonOrgUsersGlobally
        )
    }

    private var updateExternalPolicyJob: Job? = null
    fun updateExternalPolicy(onSuccess: () -> Unit = {}) {
        // The flag is set before the job launches, so a second call made before the coroutine
        // starts is rejected as well.
        if (updateExternalPolicyJob?.isActive == true) return
        if (updateExternalPolicyLoading.value) return

        updateExternalPolicyLoading.value = true

        updateExternalPolicyJob = viewModelScope.launch(Dispatchers.IO) {
            val externalPolicyStream = getExternalPolicyStream().value

            // Nothing enabled: enable both; only in-region enabled: enable the global one only
            val code = if (!externalPolicyStream.regionInviteAndChatEnabled && !externalPolicyStream.internationalInviteAndChatEnabled) {
                true to true
            } else if (!externalPolicyStream.internationalInviteAndChatEnabled) {
                null to true
            } else {
                throw IllegalStateException("Cannot update external policy in this current configuration. regionInviteAndChatEnabled: ${externalPolicyStream.regionInviteAndChatEnabled}, internationalInviteAndChatEnabled: ${externalPolicyStream.internationalInviteAndChatEnabled}")
            }
            val (chatWithInRegionOrgUsers, chatWithOtherOrgUsers) = code

            // The arguments are destructured in order: the first is in-region, the second is other
            // orgs.
            val result = ClientSyncManager.getInstance(cliqUser).updateExternalPolicy(chatWithInRegionOrgUsers, chatWithOtherOrgUsers)

            // On failure the policy stream is left unchanged and the user sees the failure toast.
            if (!result.isSuccess) {
                _toastNotifierOld.postValue(Event(UiText.StringResource(com.zoho.cliq.chatclient.ui.R.string.external_policy_enable_update_failed)))
                updateExternalPolicyLoading.value = false
                return@launch
            }

            // Re-reads the configuration instead of applying the requested values locally, so the
            // stream shows whatever the sync manager stored.
            _externalPolicyStream.value = getExternalPolicy()
            withContext(Dispatchers.Main) {
                // Runs on the main thread before the success toast is posted; postValue is used
                // because this code runs on IO.
                onSuccess()
            }
            _toastNotifierOld.postValue(Event(UiText.StringResource(com.zoho.cliq.chatclient.ui.R.string.external_policy_enabled_success)))
            updateExternalPolicyLoading.value = false
        }
    }

    fun getCliqUser(): CliqUser = cliqUser

    /**
     * Returns the mutable state itself, so callers can both read and toggle it.
     */
    fun isCreateEnabled(): MutableState<Boolean> = isCreateEnabled
    private val isDpSelected = mutableStateOf(false)
    fun isDpSelected(): MutableState<Boolean> = isDpSelected
}
