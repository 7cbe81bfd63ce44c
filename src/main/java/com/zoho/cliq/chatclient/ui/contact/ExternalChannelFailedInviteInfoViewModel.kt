/*
 * Drives a screen that retries a channel's failed email invites by first updating the external
 * policy through ClientSyncManager and then re-sending the invites. The init block reads the user,
 * oc_id and failed_invites from the SavedStateHandle, and throws if either of the last two is
 * missing. enablePolicyAndSendInvite calls updatePolicy and then inviteUsersToChannel in that
 * order, reporting each outcome as a toast event. policyUpdateInProgress gives the UI a busy flag
 * while that work runs.
 */
package com.zoho.cliq.chatclient.ui.contact

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.SavedStateHandle
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.data.ChannelsRepository
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.chat.BaseViewModel
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.Event
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExternalChannelFailedInviteInfoViewModel @Inject constructor(savedStateHandle: SavedStateHandle) : BaseViewModel() {

    val cliqUser: CliqUser
    private val ocId: String
    /**
     * Lazy because cliqUser is only assigned inside init, so the repository can't be built at
     * property initialisation.
     */
    private val channelRepository by lazy { ChannelsRepository(cliqUser) }

    private var enablePolicyAndSendInviteJob: Job? = null

    val failedEmailInvites: SnapshotStateList<String>

    val isOrgAdmin: Boolean

    private val _policyUpdateInProgress: MutableState<Boolean> = mutableStateOf(false)
    val policyUpdateInProgress: State<Boolean> = _policyUpdateInProgress

    init {
        val userObject = savedStateHandle.get<String>("current_user")
        // A missing or empty current_user value falls back to the default current user.
        cliqUser = if (!userObject.isNullOrEmpty()) {
            CommonUtil.getCurrentUser(CliqSdk.appContext, userObject)
        } else {
            CommonUtil.getCurrentUser()
        }

        ocId = savedStateHandle.get<String>("oc_id") ?: throw IllegalStateException("oc_id is null")

        // The saved list is copied into a snapshot list so Compose recomposes when entries change.
        failedEmailInvites = mutableStateListOf<String>().apply {
            val failedInvitesList = savedStateHandle.get<List<String>>("failed_invites") ?: throw IllegalStateException("failed_invites is null")
            addAll(failedInvitesList)
        }

        val clientSyncManager = ClientSyncManager.getInstance(cliqUser)
        isOrgAdmin = clientSyncManager.clientSyncConfiguration.isOrgAdmin
    }


    fun enablePolicyAndSendInvite(onSuccess: () -> Unit = {}) {
        // Repeated taps while a run is still active are ignored, so only one run happens at a
        // time.
        if (enablePolicyAndSendInviteJob?.isActive == true) return

        if (!ChatServiceUtil.isNetworkAvailable()) {
            _toastNotifierOld.postValue(Event(UiText.StringResource(R.string.check_connection_and_retry)))
            return
        }

        // Launched in the SDK's global scope rather than a ViewModel scope, so the work continues
        // after this ViewModel is cleared.
        enablePolicyAndSendInviteJob = CliqSdk.globalScope.launch {
            _policyUpdateInProgress.value = true
            try {
                // The invite is only sent after the policy update succeeds; a failed update stops
                // here with its own toast.
                val policyResult = updatePolicy()
                if (!policyResult.isSuccess) {
                    _toastNotifierOld.postValue(Event(UiText.StringResource(R.string.external_policy_enable_update_failed)))
                    return@launch
                }

                val inviteResult = channelRepository.inviteUsersToChannel(
                    cliqUser,
                    ocId,
                    failedEmailInvites.toList()
                )

                if (!inviteResult.isSuccess) {
                    _toastNotifierOld.postValue(Event(UiText.StringResource(R.string.external_policy_enabled_but_invite_failed)))
                    return@launch
                }

                withContext(Dispatchers.Main) {
                    _toastNotifierOld.postValue(Event(UiText.StringResource(R.string.external_policy_enabled_and_invite_sent_success)))
                    onSuccess.invoke()
                }
            }catch (he: IllegalStateException){
                Log.e("ZohoCliq", Log.getStackTraceString(he))
                _toastNotifierOld.postValue(Event(UiText.StringResource(R.string.external_policy_already_up_to_date)))

            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            } finally {
                // Runs on every path, including the early returns above, so the busy flag is
                // always cleared.
                _policyUpdateInProgress.value = false
            }
        }
    }

    private suspend fun updatePolicy() : Result<Boolean>{
        // Both the outside-org/private-channel flag and the DM/group flag are always sent as true.
        val (ocAndPrivateChannels, dmAndGroup) = Pair(
            //Outside Org channel
            true,
            //Group DM
            true
        )

        val clientSyncManager = ClientSyncManager.getInstance(cliqUser)
        return clientSyncManager.updateExternalPolicy(ocAndPrivateChannels, dmAndGroup)
    }

}
