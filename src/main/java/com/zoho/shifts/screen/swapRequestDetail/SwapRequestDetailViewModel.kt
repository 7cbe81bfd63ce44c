/*
 * Holds one swap request for the detail screen. fetchSwap loads the request by id on the main
 * dispatcher and fills swap, isloading and errorMessage, which the screen reads as observable
 * state.
 */
package com.zoho.shifts.screen.swapRequestDetail

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.SwapModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Screen state for one swap request, loaded by id.
 */
class SwapRequestDetailViewModel(
    val id: String,
) : ViewModel() {
    /**
     * Null until a fetch succeeds; a later failed fetch leaves the last loaded request in place.
     */
    val swap = mutableStateOf<SwapModel?>(null)
    val isloading = mutableStateOf(true)
    val errorMessage = mutableStateOf<String?>(null)

    fun fetchSwap() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                swap.value = NetworkManager.make(RequestData(path = "requests/swaps/${id}"), SwapModel::class.java)
                errorMessage.value = null
                isloading.value = false
            } catch (e: Exception) {
                isloading.value = false
                // ErrorManager turns the exception into the text kept here. isloading is cleared
                // first, so a failure also ends the loading state.
                errorMessage.value = ErrorManager.exceptionMessage(exception = e)
            }
        }
    }
}
