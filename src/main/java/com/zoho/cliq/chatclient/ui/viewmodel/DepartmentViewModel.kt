/*
 * Backs a department member list: it reads the user and department from saved state, shows members
 * already stored locally, then syncs members from the server page by page and runs searches. Local
 * reads go through refreshAndUpdateDepartmentUsers, which publishes to departmentMemberState only
 * if the key it was called with still equals currentSearchKey, so a superseded search cannot
 * overwrite a newer one. Paging keeps two cursors: nextToken for the full list and
 * currentSearchNextToken for the active search, with loadUsersJob and searchJob holding the latest
 * fetch of each kind. loadingState starts true and is cleared once data or a sync outcome arrives
 * for whatever is currently shown. Presence is fetched on demand and pushed to
 * userStatusChangeObserver as a map keyed by zuid.
 */
package com.zoho.cliq.chatclient.ui.viewmodel

import android.content.Context

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.contacts.domain.ContactsRepository
import com.zoho.cliq.chatclient.contacts.domain.TemporaryUserPresenceManager
import com.zoho.cliq.chatclient.contacts.domain.entities.DepartmentMember
import com.zoho.cliq.chatclient.contacts.domain.entities.DepartmentMemberData
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.ui.contact.model.DepartmentMemberResult
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.cliq.chatclient.utils.remote.DeptUtil

import io.reactivex.rxjava3.subjects.PublishSubject

import javax.inject.Inject

import kotlin.random.Random

import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class DepartmentViewModel @Inject constructor(
    private val contactsRepository: ContactsRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * A non-empty "currentuser" id selects that user; a missing or empty id falls back to the
     * default current user.
     */
    val cliqUser: CliqUser = run {
        val userId = savedStateHandle.get<String>("currentuser")
        if (!userId.isNullOrEmpty()) {
            CommonUtil.getCurrentUser(CliqSdk.appContext as Context, userId)
        } else {
            CommonUtil.getCurrentUser()
        }
    }
    /**
     * Both "deptid" and "deptname" must be in saved state; a missing entry throws here during
     * construction.
     */
    val deptId = savedStateHandle.get<String>("deptid")!!
    val deptName = savedStateHandle.get<String>("deptname")!!

    //Maintains fetch and updated loading states
    private val _loadingState = MutableStateFlow(true)
    val loadingState: StateFlow<Boolean> = _loadingState

    private var loadUsersJob: Job? = null
    private var searchJob: Job? = null

    /**
     * Null or empty means the full list has no further server pages; it also decides whether a
     * search must go to the server or can filter local rows.
     */
    private var nextToken: String? = null
    private var currentSearchNextToken: String? = null

    private var currentSearchKey: String? = null
    /**
     * Stays false until the first sync succeeds; until then every non-empty search hits the server
     * and onPageReachedEnd does nothing.
     */
    private var initialSyncLoaded = false

    private val _dataLoadedStream = MutableStateFlow(0)
    val dataLoadedStream: StateFlow<Int> = _dataLoadedStream.asStateFlow()

    private val _departmentMembersDataState = MutableStateFlow(DepartmentMemberResult())
    val departmentMemberState = _departmentMembersDataState.asStateFlow()

    /**
     * A PublishSubject keeps no history, so subscribers receive only maps emitted after they
     * subscribe.
     */
    private val userStatusObservable by lazy {
        PublishSubject.create<Map<String, TemporaryUserPresence>>()
    }
    val userStatusChangeObserver: PublishSubject<Map<String, TemporaryUserPresence>> = userStatusObservable

    /**
     * The callback turns each presence list into a map keyed by zuid; with duplicate zuids,
     * associateBy keeps the last entry.
     */
    private val temporaryUserPresenceManager = TemporaryUserPresenceManager(
        getCliqUser = { cliqUser },
        contactsRepository = contactsRepository,
        scope = viewModelScope
    ) { list ->
        val map = list.associateBy { it.zuid }
        userStatusObservable.onNext(map)
    }


    init {
        // When department details finish loading, the active search key is re-read from local
        // storage, then _dataLoadedStream gets a new value.
        DeptUtil().fetchDetails(cliqUser, deptId, deptName, object : DeptUtil.CallBack {
            override fun onLoadSuccessful(searchTerm: String?) {
                viewModelScope.launch {
                    refreshAndUpdateDepartmentUsers(currentSearchKey)
                    // a fresh random value so collectors always see a change
                    _dataLoadedStream.value = Random.nextInt()
                }
            }
        })
        viewModelScope.launch {
            // Reads cached rows before any server call; the result is the row count, or -1 if a
            // search replaced the null key meanwhile.
            val existingResultCount = refreshAndUpdateDepartmentUsers(null)
            // Cached rows hide the spinner at once; zero cached rows keep it visible until the
            // sync below ends.
            if (existingResultCount > 0) {
                updateLoadingState(false)
            }
            loadUsersJob = viewModelScope.launch {
                if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel4LogsEnabled) {
                    PNSEvent.log(
                        cliqUser,
                        LogType.CONNECT,
                        LogPurposes.buildLogMessage(
                            LogPurposes.DEPARTMENT_VIEW_MODEL,
                            LogPurposes.INIT,
                            LogPurposes.REFRESH_SYNC_MEMBERS
                        )
                    )
                }
                // A null cursor asks for the first page; the returned value becomes the cursor for
                // the next page.
                val result =
                    contactsRepository.refreshSyncDepartmentMembers(cliqUser, deptId, null)
                if (result.isSuccess) {
                    nextToken = result.getOrNull()
                    refreshAndUpdateDepartmentUsers(null)
                    initialSyncLoaded = true
                    // Only when the initial read was not superseded and no search is active,
                    // because an active search clears the spinner itself.
                    if (existingResultCount >= 0) {
                        if (currentSearchKey.isNullOrEmpty()) {
                            updateLoadingState(false)
                        }
                    }
                } else if (currentSearchKey.isNullOrEmpty()) {
                    updateLoadingState(false)
                }
            }

        }
    }

    /**
     * Calling again with the same key does nothing, so repeated text events cause no reload.
     */
    fun queryUsers(searchKey: String?) {
        if (searchKey != currentSearchKey) {
            // Cancelling drops the old search; its coroutine also re-checks isActive and the key
            // before publishing.
            searchJob?.cancel()
            currentSearchNextToken = null
            currentSearchKey = searchKey
            updateLoadingState(true)

            currentSearchNextToken = null
            // The server is searched only when local data may be incomplete. Example: after sync
            // with nextToken null, searching "ann" goes to the else branch and filters stored
            // rows.
            if (!searchKey.isNullOrEmpty() && (!initialSyncLoaded || !nextToken.isNullOrEmpty())) {
                if (searchKey.isNotEmpty()) {
                    searchJob = viewModelScope.launch {
                        val result =
                            contactsRepository.searchDepartmentMembers(cliqUser, deptId, searchKey, null)
                        if (result.isSuccess && isActive && currentSearchKey == searchKey) {
                            // A successful but null payload becomes empty data that still carries
                            // the key.
                            val members = result.getOrNull() ?: DepartmentMemberData(
                                searchKey = searchKey
                            )
                            currentSearchNextToken = members.nextToken
                            // A first search page replaces the list; hasMore follows the search
                            // cursor, not nextToken.
                            _departmentMembersDataState.value =
                                DepartmentMemberResult(
                                    members = members.result,
                                    presenceMap = members.presenceMap,
                                    searchKey = members.searchKey,
                                    hasMore = !members.nextToken.isNullOrEmpty()
                                )
                            updateLoadingState(false)
                        } else if (isActive && currentSearchKey == searchKey) {
                            updateLoadingState(false)
                        }
                    }
                }
            } else {
                // A null or empty key, or a fully synced list, is filtered locally.
                searchJob = viewModelScope.launch {
                    refreshAndUpdateDepartmentUsers(searchKey)
                    if (isActive) {
                        updateLoadingState(false)
                    }
                }
            }
        }
    }

    private fun updateLoadingState(visible: Boolean) {
        _loadingState.value = visible
    }

    /**
     * Returns the number of rows published, or -1 when the key stopped being current before or
     * after the suspending read; hasMore here always reflects the full-list cursor.
     */
    private suspend fun refreshAndUpdateDepartmentUsers(searchKey: String?): Int {
        if (searchKey != currentSearchKey) return -1
        val members = contactsRepository.getDepartmentMembers(cliqUser, deptId, searchKey)
        if (searchKey != currentSearchKey) return -1
        _departmentMembersDataState.value = DepartmentMemberResult(
            members = members.result,
            presenceMap = members.presenceMap,
            searchKey = searchKey,
            hasMore = !nextToken.isNullOrEmpty()
        )
        return members.result.size
    }

    /**
     * Called when the list is scrolled to its end to load the next page of whichever list is
     * shown.
     */
    fun onPageReachedEnd() {
        if (!initialSyncLoaded) return
        val searchKey = currentSearchKey
        if (!searchKey.isNullOrEmpty() && searchJob?.isActive != true) {
            if (searchJob?.isActive == true) return
            // Both cursors must be non-empty; once the full list has no more pages, search paging
            // stops even if a search cursor remains.
            if (!currentSearchNextToken.isNullOrEmpty() && !nextToken.isNullOrEmpty()) {
                searchJob = viewModelScope.launch {
                    val result = contactsRepository.searchDepartmentMembers(
                        cliqUser,
                        deptId,
                        searchKey,
                        currentSearchNextToken
                    )
                    if (result.isSuccess && isActive) {
                        if (currentSearchKey == searchKey) {
                            val resultData = result.getOrNull()
                            currentSearchNextToken = resultData?.nextToken
                            // The new page is appended to the current rows; a presence entry with
                            // an existing key replaces the older one.
                            val existingEntries = _departmentMembersDataState.value
                            if (currentSearchKey == searchKey) {
                                val updatedMemberList = ArrayList<DepartmentMember>()
                                val updatedPresenceList = HashMap<String, TemporaryUserPresence>()
                                updatedMemberList.addAll(existingEntries.members)
                                updatedPresenceList.putAll(existingEntries.presenceMap)

                                resultData?.result?.let { updatedMemberList.addAll(it) }
                                resultData?.presenceMap?.let { updatedPresenceList.putAll(it) }

                                _departmentMembersDataState.value =
                                    DepartmentMemberResult(
                                        members = updatedMemberList,
                                        presenceMap = updatedPresenceList,
                                        searchKey = searchKey,
                                        hasMore = !resultData?.nextToken.isNullOrEmpty()
                                    )
                            }
                        }
                    }
                }
            }
        } else if (searchKey.isNullOrEmpty() && !nextToken.isNullOrEmpty() && loadUsersJob?.isActive != true) {
            // Full-list paging runs only with no search and no sync in flight; after storing the
            // new cursor it re-reads all stored rows, replacing the list.
            loadUsersJob = viewModelScope.launch {
                val result = contactsRepository.refreshSyncDepartmentMembers(cliqUser, deptId, nextToken)
                if (result.isSuccess && isActive) {
                    nextToken = result.getOrNull()
                    refreshAndUpdateDepartmentUsers(searchKey)
                }
            }
        }
    }

    /**
     * Results arrive later through userStatusChangeObserver, not as a return value.
     */
    fun fetchUserPresence(zuids: Set<String>) {
        temporaryUserPresenceManager.fetchPresence(
            zuids
        )
    }
}
