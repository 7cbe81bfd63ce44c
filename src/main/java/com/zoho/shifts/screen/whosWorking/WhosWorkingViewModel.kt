/*
 * Holds the who's-working screen state as Compose states and loads it. fetchWhosWorking requests
 * attendance/working as a list of WhosWorkingModel on the main dispatcher. On success it stores
 * the list and clears the error; on failure it keeps the previous list and sets a message. Both
 * paths clear the loading and refreshing flags.
 */
package com.zoho.shifts.screen.whosWorking

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.squareup.moshi.Types
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.WhosWorkingModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WhosWorkingViewModel: ViewModel() {

    /**
     * Null means not loaded yet, which the screen shows as nothing; an empty list shows the
     * placeholder.
     */
    val whosWorking: MutableState<List<WhosWorkingModel>?> = mutableStateOf<List<WhosWorkingModel>?>(null)
    val isLoading: MutableState<Boolean> = mutableStateOf(false)
    val lazyListState: MutableState<LazyListState> = mutableStateOf(LazyListState())
    val errorMessage: MutableState<String?> = mutableStateOf<String?>(null)
    val isRefreshing: MutableState<Boolean> = mutableStateOf(false)

    fun fetchWhosWorking() {
        viewModelScope.launch(Dispatchers.Main) {
            // Moshi needs the full List<WhosWorkingModel> type, because a class literal loses the
            // element type to erasure.
            val type = Types.newParameterizedType(List::class.java, WhosWorkingModel::class.java)
            try {
                isLoading.value = true
                val data = RequestData(path = "attendance/working")
                val whosWorking = NetworkManager.make<List<WhosWorkingModel>>(data, type)
                // The name is qualified because the local val above shadows the property.
                this@WhosWorkingViewModel.whosWorking.value = whosWorking
                errorMessage.value = null
                isLoading.value = false
                isRefreshing.value = false
            } catch (e: Exception) {
                isLoading.value = false
                isRefreshing.value = false
                errorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }

}
