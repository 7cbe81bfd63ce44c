/*
 * Holds the state behind a smiley reaction picker. Typed search text arrives through accept, is
 * lowercased into searchKey, and drives smileySearchData, which re-runs the search use case
 * whenever the key changes and maps each emitted batch to a loading, empty or success Result.
 * Quick reactions are exposed as a separate stream, while updateFrequents and
 * changeDominantSmileys pass the user's picks to the use cases. Both streams are lazy, so their
 * use cases are only queried once the UI first reads them.
 */
package com.zoho.cliq.chatclient.ui.viewmodel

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
import com.zoho.cliq.chatclient.expressions.domain.entities.BaseExpression
import com.zoho.cliq.chatclient.expressions.domain.usecases.QuickReactionsUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.SearchSmileysUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.UpdateFrequentsUseCase
import com.zoho.cliq.chatclient.expressions.models.CustomExpressionsData
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.expressions.model.UiAction
import com.zoho.cliq.chatclient.ui.expressions.model.shouldFetchMore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import javax.inject.Inject

class ReactionsViewModel @Inject constructor(
    private val searchSmileysUseCase: SearchSmileysUseCase,
    private val updateFrequentsUseCase: UpdateFrequentsUseCase,
    private val quickReactionsUseCase: QuickReactionsUseCase
) : ViewModel() {

    val DEFAULT_SEARCH_VALUE = ""

    /**
     * Seeded with the default value so the search stream emits once on first observation, before
     * anything is typed.
     */
    private val searchKey = MutableLiveData(DEFAULT_SEARCH_VALUE)

    /**
     * Queries are lowercased before posting, so inputs that differ only in case give the same key;
     * postValue lets this be called from any thread.
     */
    val accept: (UiAction) -> Unit = { action ->
        when(action) {
            is UiAction.Search -> searchKey.postValue(action.query.toString().lowercase())
            is UiAction.Scroll -> {
                if (action.shouldFetchMore) {
                    // Nothing further is loaded on scroll
                    viewModelScope.launch {

                    }
                }
            }
        }
    }

    val smileySearchData: LiveData<Result<CustomExpressionsData?>> by lazy {
        // distinctUntilChanged keeps a repeated identical key from restarting the search, and
        // switchMap drops the previous search's source when a new key arrives, so stale results
        // cannot overwrite newer ones.
        searchKey
            .distinctUntilChanged()
            .switchMap {
                liveData {
                    emitSource(
                        searchSmileysUseCase.invoke(it, addHeaders = true)
                            .map{
                                // An empty batch that still has more to load means results are
                                // pending, so it shows as loading; only an empty batch with
                                // nothing left to load gives the no-results state.
                                if (it.customExpressionsList.isEmpty()) {
                                    if (it.hasMoreToLoad) {
                                        Result.loading(null)
                                    } else {
                                        Result.emptyState(UiText.StringResource(R.string.no_results_matched_search), isSearchResult = true)
                                    }
                                } else {
                                    Result.success(it)
                                }
                            }
                            .asLiveData(context = Dispatchers.IO)
                    )
                }
            }
    }

    val quickReactionsData: LiveData<List<BaseExpression>> by lazy {
        liveData {
            emitSource(
                quickReactionsUseCase.invoke()
                    .map {
                        it
                    }
                    .asLiveData(context = Dispatchers.IO)
            )
        }
    }

    fun updateFrequents(code: String) {
        // Runs in viewModelScope, so the update is cancelled if the ViewModel is cleared before it
        // finishes.
        viewModelScope.launch {
            updateFrequentsUseCase.invoke(code)
        }
    }

    /**
     * Runs directly on the caller's thread, with no coroutine.
     */
    fun changeDominantSmileys(smiley: Smileys) {
        searchSmileysUseCase.changeDominantSmiley(smiley)
    }
}
