/*
 * Turns search actions into a live stream of smiley suggestion results for the UI. Callers send
 * UiAction values through accept, and a Search posts a lowercased query to a private search-key
 * LiveData. smileySuggestionData watches that key, skips repeats, and for each new key collects
 * the use case's flow, mapping each batch to a loading, empty-state or success Result. Because
 * switchMap drops the previous source, only the latest key's results reach observers.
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
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetSmileySuggestionUseCase
import com.zoho.cliq.chatclient.expressions.models.CustomExpressionsData
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.expressions.model.UiAction
import com.zoho.cliq.chatclient.ui.expressions.model.shouldFetchMore
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SmileySuggestionViewModel @Inject constructor(
    private val smileySuggestionUseCase: GetSmileySuggestionUseCase
) : ViewModel() {

    companion object {

        private const val DEFAULT_SEARCH_VALUE = ""

    }

    val accept: (UiAction) -> Unit

    private val searchKeyLiveData = MutableLiveData(DEFAULT_SEARCH_VALUE)

    /**
     * postValue applies on the main thread later, so right after a Search this can still return
     * the previous key.
     */
    val searchKey: String?
        get() = searchKeyLiveData.value

    val smileySuggestionData: LiveData<Result<CustomExpressionsData?>> by lazy {
        // distinctUntilChanged stops an identical key from restarting the query, for example
        // "Smile" then "smile", which both become "smile".
        searchKeyLiveData.distinctUntilChanged().switchMap {
            liveData {
                val flow = smileySuggestionUseCase(it).map { customExpressions ->
                    if (customExpressions.customExpressionsList.isEmpty()) {
                        // An empty batch that still has more to load shows loading rather than the
                        // no-emojis state, so a blank first page does not flash the empty message.
                        if (customExpressions.hasMoreToLoad) {
                            Result.loading(null)
                        } else {
                            Result.emptyState(
                                UiText.StringResource(R.string.no_emojis_found), false
                            )
                        }
                    } else {
                        Result.success(customExpressions)
                    }
                }.asLiveData(
                    context = Dispatchers.IO
                )
                this.emitSource(flow)
            }
        }
    }

    init {
        accept = {
            when (it) {
                is UiAction.Search -> {
                    // postValue rather than setValue lets accept be called from a background
                    // thread.
                    searchKeyLiveData.postValue(it.query.toString().lowercase(Locale.ROOT))
                }

                is UiAction.Scroll -> {
                    if (it.shouldFetchMore) {
                        viewModelScope.launch {

                        }
                    }
                }
            }
        }
    }
}
