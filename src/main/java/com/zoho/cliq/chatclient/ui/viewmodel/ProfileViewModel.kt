/*
 * Holds profile-screen state for one user: a presence snapshot, whether the user belongs to
 * another organization, and a way to invite an email as an external user. Presence is collected on
 * the IO dispatcher into a plain field, and only when org presence is enabled in the client sync
 * configuration. Organization membership is looked up per call and posted to LiveData. Invitation
 * results come back through callbacks, not observable state.
 */
package com.zoho.cliq.chatclient.ui.viewmodel

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.contacts.domain.ContactsRepository
import com.zoho.cliq.chatclient.contacts.domain.ExternalUsersRepository
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ProfileViewModel @Inject constructor(
    private val contactsRepository: ContactsRepository,
    private val externalUsersRepository: ExternalUsersRepository,
) : ViewModel(), LifecycleObserver {

    var presenceData: TemporaryUserPresence? = null
        private set
    private var presenceObserverJob: Job? = null

    private val _isOtherOrgUser = MutableLiveData<Boolean>()
    val isOtherOrgUser: LiveData<Boolean> = _isOtherOrgUser

    fun observePresenceData(
        cliqUser: CliqUser,
        zuid: String,
    ) {
        // A call made while collection is still running is ignored, so the first zuid stays
        // observed; the cancel only clears a job that has finished.
        if (presenceObserverJob?.isActive == true) return
        presenceObserverJob?.cancel()

        val clientSyncConfiguration = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration

        if (clientSyncConfiguration.orgPresenceEnabled) {
            presenceObserverJob = viewModelScope.launch(Dispatchers.IO) {
                contactsRepository.getUserPresenceStream(
                    cliqUser,
                    zuid,
                ).collectLatest {
                    // Written from an IO thread with no notification, so readers see only the
                    // latest value at the moment they read it.
                    presenceData = it
                }
            }
        }
    }

    fun fetchUserZOID(cliqUser: CliqUser, userZuid: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val userZoid = contactsRepository.fetchUserZOID(cliqUser, userZuid)
            // A null ZOID counts as the same organization: a null result gives false, while "123"
            // against orgid "456" gives true.
            val isOtherOrgUser = userZoid != null && userZoid != cliqUser.orgid
            _isOtherOrgUser.postValue(isOtherOrgUser)
        }
    }


    fun inviteExternalUsers(
        cliqUser: CliqUser,
        email: String,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        // Runs on the main dispatcher, so the callbacks run there too; if the ViewModel is cleared
        // first, neither callback fires.
        viewModelScope.launch {
            externalUsersRepository.inviteExternalUsers(
                cliqUser,
                listOf(email)
            ).onSuccess {
                onSuccess()
            }.onFailure {
                onFailure()
            }
        }
    }
}
