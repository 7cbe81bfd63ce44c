/*
 * Turns search actions into a LiveData stream of smiley results. accept lowercases each query into
 * searchKey, and smileySearchData runs SearchSmileysUseCase again whenever that key changes. Each
 * emitted result becomes a loading, empty or success state. switchMap drops the previous query's
 * source, so observers only get results for the latest key.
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
import com.zoho.cliq.chatclient.expressions.data.datasources.local.Smileys
import com.zoho.cliq.chatclient.expressions.domain.usecases.SearchSmileysUseCase
import com.zoho.cliq.chatclient.expressions.models.CustomExpressionsData
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.expressions.model.UiAction
import com.zoho.cliq.chatclient.ui.expressions.model.shouldFetchMore
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SmileySearchViewModel @Inject constructor(private val searchSmileysUseCase: SearchSmileysUseCase) :
    ViewModel() {

    /**
     * Because this starts empty, the first observer of smileySearchData starts a search with an
     * empty key.
     */
    val searchKey = MutableLiveData("")

    val accept: (UiAction) -> Unit = { action ->
        when (action) {
            is UiAction.Search -> {
                // With lowercasing, "Smile" and "smile" post the same key, and
                // distinctUntilChanged then drops the repeat.
                val searchText = action.query.toString().lowercase()

                // postValue can be called from any thread. Several quick posts may collapse into
                // the last one before it reaches the main thread.
                searchKey.postValue(searchText)
            }

            is UiAction.Scroll -> {
                if (action.shouldFetchMore) {
                    // Pagination is not supported yet; the launched coroutine does nothing
                    viewModelScope.launch {
                    }
                }
            }
        }
    }

    fun changeDominantSmileys(smiley: Smileys) =
        searchSmileysUseCase.changeDominantSmiley(smiley)


    /**
     * Lazy, so the switchMap chain is built once on first access and every observer shares it.
     */
    val smileySearchData: LiveData<Result<CustomExpressionsData?>> by lazy {
        searchKey.distinctUntilChanged().switchMap { key ->
            liveData {
                val smileysFlow = searchSmileysUseCase(key, false)
                // asLiveData(Dispatchers.IO) collects the mapped flow on the IO dispatcher, and
                // emitSource makes it this builder's output.
                emitSource(
                    smileysFlow.map { data ->

                        if (data.customExpressionsList.isEmpty()) {
                            // An empty list with hasMoreToLoad true gives loading(null). An empty
                            // list with hasMoreToLoad false gives the no-stickers empty state.
                            data.hasMoreToLoad.takeIf { state -> state }?.let { state ->
                                Result.loading(null)
                            } ?: Result.emptyState(
                                UiText.StringResource(
                                    R.string.no_stickers_found
                                ),
                                false
                            )

                        } else {
                            Result.success(data)
                        }
                    }.asLiveData(Dispatchers.IO)
                )
            }
        }
    }


}
