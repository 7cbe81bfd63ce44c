/*
 * Loads link unfurl data for the UI. Each successful result is cached per link, and Loading,
 * Success or Error states are published through LiveData.
 */
package com.zoho.cliq.chatclient.ui.unfurlHandler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zoho.cliq.chatclient.UnFurl.UnFurl
import com.zoho.cliq.chatclient.UnFurl.UnfurlRepository
import com.zoho.cliq.chatclient.UnFurl.toUnfurlData
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.channel.UIState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

class UnfurlViewModel: ViewModel() {

    /**
     * Only successful conversions are stored, so links that failed or came back empty are fetched
     * again next time.
     */
    private val unfurlMap = ConcurrentHashMap<String , UnFurl>()

    private val _unfurlData = MutableLiveData<UIState>()
    val unfurlDataHolder: LiveData<UIState> get() = _unfurlData

    fun fetchUnFurlData(cliqUser: CliqUser, link: String) {
        // A cached link skips Loading and the network; its Success is posted, so it arrives
        // asynchronously on the main thread.
        if (unfurlMap.containsKey(link)) {
            _unfurlData.postValue(UIState.Success(unfurlMap[link] as UnFurl))
            return
        }
        // This is set synchronously, so the method must be called on the main thread.
        _unfurlData.value = UIState.Loading
        val repository = UnfurlRepository()
        viewModelScope.launch(Dispatchers.IO) {
            val response = repository.fetchUnFurlData(cliqUser, link)

            if (response.isSuccessFul) {
                val data = response.data
                // A successful response without inner data posts null instead of a UIState, so
                // observers must handle null.
                data?.data?.let {
                    val unFurlData = it.toUnfurlData()
                    unfurlMap[link] = unFurlData
                    _unfurlData.postValue(UIState.Success(unFurlData))
                } ?: run { _unfurlData.postValue(null) }
            } else {
                // Failures report an Error whose message is empty.
                _unfurlData.postValue(UIState.Error(""))
            }
        }
    }
}
