/*
 * Keeps the missed-call count and the selected tab index for a calls screen, both backed by a
 * repository over local call data. getMissedCallsCount fetches the count off the main thread and
 * may move the tab to index 1, while clearMissedCallCount marks the missed calls as read and sets
 * the count to zero. The user is resolved once, when the view model is built from its saved state.
 */
package com.zoho.cliq.chatclient.ui.ui.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calls.data.local.CallsLocalDataSource
import com.zoho.cliq.chatclient.calls.data.repository.CallsRepository
import com.zoho.cliq.chatclient.calls.domain.usecase.FetchMissedCallsCountUseCase
import com.zoho.cliq.chatclient.calls.domain.usecase.UpdateMissedCallCountAsReadUseCase
import com.zoho.cliq.chatclient.utils.CommonUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MissedCallsCountViewModel @Inject constructor(savedStateHandle: SavedStateHandle): ViewModel() {
    /**
     * Uses the "currentuser" id from the saved state when it is non-empty; a null or empty id
     * falls back to the default current user.
     */
    val currentUser: CliqUser = kotlin.run {
        val userId = savedStateHandle.get<String>("currentuser")
        if(!userId.isNullOrEmpty()){
            CommonUtil.getCurrentUser(CliqSdk.getAppContext(), userId)
        }else{
            CommonUtil.getCurrentUser()
        }
    }
    private val localDataSource = CallsLocalDataSource()
    private val callLogRepository = CallsRepository(localDataSource)

    /**
     * The tab index starts at 0, and getMissedCallsCount is the only code here that changes it,
     * setting it to 1.
     */
    val _selectedTab: MutableState<Int> = androidx.compose.runtime.mutableStateOf(0)
    val selectedTab: State<Int> = _selectedTab;
    private val _missedCallCount = MutableLiveData(0)
    val missedCallCount: LiveData<Int> = _missedCallCount
    private val fetchMissedCallCount = FetchMissedCallsCountUseCase(callLogRepository)
    private val putMissedCallCountRead = UpdateMissedCallCountAsReadUseCase(callLogRepository)
    fun getMissedCallsCount(){
        viewModelScope.launch(Dispatchers.IO){
            // postValue is needed because this runs on the IO dispatcher; observers receive the
            // value later, on the main thread.
            _missedCallCount.postValue(fetchMissedCallCount())
            // The Compose tab state is written only after switching to the main dispatcher.
            withContext(Dispatchers.Main){
                // Switch to the missed calls tab when there are missed calls
                if(_missedCallCount.value != 0) {
                    _selectedTab.value = 1;
                }
            }
        }
    }

    fun clearMissedCallCount(){
        viewModelScope.launch {
            putMissedCallCountRead.invoke()
            // viewModelScope runs on the main dispatcher by default, so the LiveData can be set
            // directly once the use case returns.
            _missedCallCount.value = 0
        }
    }
}
