/*
 * Holds the state for the screen that offers a shift to other employees, as Compose MutableState
 * values the UI observes. The shift arrives as JSON and is decoded once, when the view model is
 * built. fetchOfferOptions loads the employees the shift can be offered to. toEmployees and reason
 * are filled from outside, and sendRequest then posts the offer. Both calls run on the main
 * dispatcher and set isLoading around the network call.
 */
package com.zoho.shifts.screen.offer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.Types
import com.zoho.shifts.R
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.HttpMethod
import com.zoho.shifts.manager.MoshiUtil
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.EmployeeOption
import com.zoho.shifts.model.Message
import com.zoho.shifts.model.OfferPost
import com.zoho.shifts.model.Shift
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody.Companion.toRequestBody

class OfferViewModel(shiftDetail: String ): ViewModel() {

    /**
     * shiftDetail must decode to a Shift; a null decode throws here and the view model is never
     * created.
     */
    val shift: MutableState<Shift> = mutableStateOf(MoshiUtil.fromJson(Shift::class.java, shiftDetail)!!)

    val offerOptions = mutableStateOf<List<EmployeeOption>?>(null)
    val toEmployees = mutableStateOf<List<EmployeeOption>?>(null)
    val isLoading = mutableStateOf(false)
    val showSuccessAlert = mutableStateOf(false)
    val showEmployeeSheet = mutableStateOf(false)
    val reason = mutableStateOf("")
    val alertMessage = mutableStateOf("")
    val actionErrorMessage: MutableState<String?> = mutableStateOf(null)

    fun fetchOfferOptions() {
        viewModelScope.launch(Dispatchers.Main) {
            // Builds the List<EmployeeOption> type so Moshi can decode a JSON array, since a plain
            // class token would lose the element type.
            val type = Types.newParameterizedType(List::class.java, EmployeeOption::class.java)
            try {
                isLoading.value = true
                offerOptions.value = NetworkManager.make(RequestData(path = "requests/offers/options", queryParams = mapOf("shift_id" to shift.value.id)), type)
                isLoading.value = false
            } catch (e: Exception) {
                isLoading.value = false
                // Drops any options from an earlier load, so the state reads null rather than
                // stale data after a failure.
                offerOptions.value = null
                ErrorManager.handleException(e)
            }
        }
    }

    fun sendRequest() {
        // At least one employee has to be picked before the offer can be sent
        if (toEmployees.value.isNullOrEmpty()) {
            actionErrorMessage.value = ContextManager.getString(R.string.select_employee_to_offer)
            return
        }

        viewModelScope.launch(Dispatchers.Main) {
            try {
                isLoading.value = true
                // Clears an earlier validation or send error before this attempt.
                actionErrorMessage.value = null

                val body =
                    MoshiUtil.toJson(
                        OfferPost::class.java,
                        OfferPost(
                            shift_id = shift.value.id!!,
                            to_employees = toEmployees.value?.map { it.id },
                            reason = reason.value
                        )
                    ).toRequestBody()

                val response = NetworkManager.make(
                    RequestData(
                        HttpMethod.POST,
                        "requests/offers",
                        body = body
                    ), Message::class.java
                )
                // The server's message text becomes the body of the success alert.
                alertMessage.value = response.message
                showSuccessAlert.value = true
                isLoading.value = false

            } catch (e: Exception) {
                isLoading.value = false
                // Unlike load failures, which go to handleException, send failures stay in screen
                // state for inline display.
                actionErrorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }

}
