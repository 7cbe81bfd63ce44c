/*
 * Holds the no-show screen's state in Compose MutableState and loads the list from the
 * "attendance/noshow" path. fetchNoShow sets isLoading, asks NetworkManager for a
 * List<NoShowModel> and stores it while clearing the error. On any exception it keeps the previous
 * list and stores ErrorManager's message instead. Both paths reset isLoading and isRefreshing.
 */
package com.zoho.shifts.screen.noShow

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.Types
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.NoShowModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NoShowViewModel: ViewModel() {
    val noShow: MutableState<List<NoShowModel>?> = mutableStateOf<List<NoShowModel>?>(null)
    val isLoading: MutableState<Boolean> = mutableStateOf<Boolean>(false)
    /**
     * Kept here so the list's scroll position outlives the composable's recompositions.
     */
    val lazyListState: MutableState<LazyListState> = mutableStateOf<LazyListState>(LazyListState())
    val errorMessage: MutableState<String?> = mutableStateOf<String?>(null)
    val isRefreshing: MutableState<Boolean> = mutableStateOf<Boolean>(false)

    fun fetchNoShow() {
        // Each call launches its own coroutine and earlier ones are not cancelled, so with
        // overlapping calls the last one to finish sets the state.
        viewModelScope.launch(Dispatchers.Main) {
            // Builds the runtime type List<NoShowModel>, which a plain class literal cannot
            // express because generic type arguments are erased.
            val listType =
                Types.newParameterizedType(List::class.java, NoShowModel::class.java)
            try {
                isLoading.value = true
                val requestData =
                    RequestData(path = "attendance/noshow")
                noShow.value =
                    NetworkManager.make(requestData, listType) as List<NoShowModel>?
                errorMessage.value = null
                isLoading.value = false
                isRefreshing.value = false
            } catch (exception: Exception) {
                isLoading.value = false
                isRefreshing.value = false
                errorMessage.value = ErrorManager.exceptionMessage(exception)
            }
        }
    }
}
