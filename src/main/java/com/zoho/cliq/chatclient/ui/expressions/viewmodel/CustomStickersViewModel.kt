/*
 * Exposes custom stickers filtered by a lowercase search key, along with toast messages for the
 * sticker screen. A search action writes the key into a LiveData. Each new key starts a fresh
 * collection of the sticker flow, which is turned into loading, empty or success results. Scroll
 * actions and the one-time org fetch ask the fetch use case for more stickers. Adding a sticker
 * posts a toast, and availability checks run on IO and reply on the main thread.
 */
package com.zoho.cliq.chatclient.ui.expressions.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.channel.domain.Result
import com.zoho.cliq.chatclient.expressions.CustomSticker
import com.zoho.cliq.chatclient.expressions.domain.usecases.AddStickerToCollectionUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.CheckForStickerAvailabilityUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.FetchOrgStickersUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetStickersUseCase
import com.zoho.cliq.chatclient.expressions.models.CustomExpressionsData
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.expressions.model.UiAction
import com.zoho.cliq.chatclient.ui.expressions.model.shouldFetchMore

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CustomStickersViewModel @Inject constructor(
    private val getStickerUseCase: GetStickersUseCase,
    private val addStickersToCollectionUseCase: AddStickerToCollectionUseCase,
    private val fetchOrgStickersUseCase: FetchOrgStickersUseCase,
    private val checkForStickerAvailabilityUseCase: CheckForStickerAvailabilityUseCase
) : ViewModel() {

    /**
     * Makes startOrgStickersFetch request org stickers with an empty key only once per ViewModel
     * instance.
     */
    private var isFetchCalled = false

    private val searchKey = MutableLiveData("")

    /**
     * switchMap drops the previous key's source when a new key arrives, so stale results never mix
     * in. distinctUntilChanged skips a key equal to the current one.
     */
    val stickersData: LiveData<Result<CustomExpressionsData?>> = searchKey.distinctUntilChanged().switchMap {
        liveData {
            emit(Result.loading(null))
            val response = getStickerUseCase.invoke(it).map { data ->
                if (data.customExpressionsList.isEmpty())
                    // An empty list that still has more to load stays in loading instead of
                    // flashing an empty state.
                    if (data.hasMoreToLoad) {
                        Result.loading(null)
                    } else if (!it.isNullOrEmpty()) {
                        // An empty result for a non-empty key shows the no-match message with the
                        // flag true. An empty result for a null or empty key shows the general
                        // empty state with false.
                        Result.emptyState(
                            UiText.StringResource(R.string.no_results_matched_search), true
                        )
                    } else {
                        Result.emptyState(
                            UiText.StringResource(R.string.custom_stickers_empty_state), false
                        )
                    }
                else {
                    Result.success(data)
                }
            }.asLiveData(Dispatchers.IO)
            emitSource(response)
        }
    }

    val accept: (UiAction) -> Unit = { action ->
        when (action) {
            is UiAction.Search -> {
                // Locale.ROOT keeps lowercasing independent of the device locale. For example,
                // "Cat" and "cat" become the same key, and distinctUntilChanged then ignores the
                // repeat.
                val searchKeyword = action.query.toString().lowercase(Locale.ROOT)
                searchKey.postValue(searchKeyword)
            }
            is UiAction.Scroll -> {
                if (action.shouldFetchMore) {
                    viewModelScope.launch {
                        // Reads the current key value, which can still be the older key if a
                        // posted search has not been applied yet.
                        fetchOrgStickersUseCase.invoke(searchKey.value)
                    }
                }
            }
        }
    }

    private val _toastData: MutableLiveData<UiText> by lazy { MutableLiveData(null) }
    val toastData: LiveData<UiText> = _toastData

    init {
        searchKey.postValue("")
    }

    fun startOrgStickersFetch() {
        if (!isFetchCalled) {
            isFetchCalled = true
            viewModelScope.launch {
                fetchOrgStickersUseCase.invoke("")
            }
        }
    }

    fun addStickerToCollection(customSticker: CustomSticker) {
        viewModelScope.launch {
            val resp = addStickersToCollectionUseCase.invoke(customSticker.stickerKey)
            when (resp) {
                is OneShotResult.Success -> {
                    _toastData.postValue(UiText.StringResource(R.string.add_to_my_stickers_success))
                }
                is OneShotResult.Failure -> {
                    // The failure's own message is shown as the toast.
                    _toastData.postValue(resp.errorMessage)
                }
            }

        }
    }

    /**
     * onResult gets true when the sticker is not already available, meaning the add popup may be
     * shown.
     */
    fun canShowAddStickersPopUp(key: String, onResult: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val isAvailable = checkForStickerAvailabilityUseCase.invoke(key)
            withContext(Dispatchers.Main) {
                onResult(!isAvailable)
            }

        }
    }

    fun resetToast() {
        // Clearing the value keeps a shown toast from replaying when observers re-attach, so
        // observers must handle null.
        _toastData.value = null
    }


}
