/*
 * Exposes the read receipts of one message to the UI. On creation it reads the user, chat and
 * message from saved state. It then collects the repository's stored receipts on the IO dispatcher
 * into a state flow that observers read. A separate call asks the repository once per instance to
 * fetch and store fresh receipts, and reports the outcome through callbacks.
 */
package com.zoho.cliq.chatclient.ui.readreceipt.ui.viewmodel

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.readreceipt.datasources.data.local.entities.ReadReceiptEntity
import com.zoho.cliq.chatclient.readreceipt.datasources.domain.repositories.ReadReceiptDetailsRepository
import com.zoho.cliq.chatclient.utils.CommonUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReadReceiptDetailsViewModel @Inject constructor(
    private val readReceiptDetailsRepository: ReadReceiptDetailsRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val cliqUser: CliqUser
    val chatId: String
    val msgUid: String
    /**
     * Limits fetchAndUpdateReadReceiptDetails to at most one launch per view model; it is set
     * before launching, so a failed fetch is not started again.
     */
    private var apiCalled: Boolean = false
    private val _readReceiptDetails = MutableStateFlow<List<ReadReceiptEntity>>(emptyList())
    val readReceiptDetails: StateFlow<List<ReadReceiptEntity>> = _readReceiptDetails.asStateFlow()
    init {
        val currenUserName = savedStateHandle.get<String>("currentuser");
        // A null or empty "currentuser" entry falls back to the default current user; otherwise
        // the named user is looked up with the application context.
        cliqUser = if(currenUserName.isNullOrEmpty()) CommonUtil.getCurrentUser() else  CommonUtil.getCurrentUser(CliqSdk.getAppContext() as Context, currenUserName)
        // Both ids must be present in saved state; the !! throws and construction fails when
        // either is missing.
        chatId = savedStateHandle.get<String>("chatId")!!
        msgUid = savedStateHandle.get<String>("msgUid")!!

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Each emitted list replaces the whole state value; collection lasts until the
                // flow completes or viewModelScope is cancelled.
                readReceiptDetailsRepository.getAllReadReceiptDetails(cliqUser, chatId, msgUid).collect {
                    _readReceiptDetails.value = it;
                }
            }
        }
    }

    fun fetchAndUpdateReadReceiptDetails(onSuccess: (Boolean) -> Unit,
                                         onFailure: () -> Unit = {}
    ) {
        if(!apiCalled) {
            apiCalled = true
            viewModelScope.launch(Dispatchers.IO) {
                val result = readReceiptDetailsRepository.fetchAndUpdateReadReceipts(cliqUser, chatId, msgUid)
                if(result.isSuccess) {
                    // A successful result holding null is reported as false; both callbacks run on
                    // an IO thread, not the main thread.
                    onSuccess(result.getOrNull() ?: false)
                } else {
                    onFailure()
                }
            }
        }
    }

}
