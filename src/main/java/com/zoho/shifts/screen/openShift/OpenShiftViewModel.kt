/*
 * Fetches open shifts from the "openshifts" path on the main dispatcher and exposes them as
 * Compose state, along with loading, refreshing and error flags. A successful fetch stores the
 * decoded list and clears the error. Any exception resets both flags and stores ErrorManager's
 * message, leaving the previous list untouched.
 */
package com.zoho.shifts.screen.openShift

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.Types
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.MoshiUtil
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.OpenShiftModel
import com.zoho.shifts.util.DateTimeUtil
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * [OpenShiftViewModel] holds the state of the [OpenShiftScreen] and fetches the open shifts
 * from the API.
 */
class OpenShiftViewModel : ViewModel() {

    /**
     * This stays null until the first successful fetch, so null means not loaded yet, which
     * differs from an empty list.
     */
    val openShifts: MutableState<List<OpenShiftModel>?> = mutableStateOf<List<OpenShiftModel>?>(null)
    val isLoading: MutableState<Boolean> = mutableStateOf(false)
    val errorMessage: MutableState<String?> = mutableStateOf<String?>(null)
    /**
     * fetchOpenShift only ever sets this back to false.
     */
    val isRefreshing: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Held here so the scroll position lives as long as this view model, starting at the first
     * item with offset 0.
     */
    val lazyListState = mutableStateOf(LazyListState(0, 0))

    fun fetchOpenShift() {

        viewModelScope.launch(Dispatchers.Main) {
            // The parameterized List<OpenShiftModel> type tells NetworkManager the element type
            // that the raw List class would lose to erasure. The unchecked cast below depends on
            // it.
            val shiftsListType =
                Types.newParameterizedType(
                    List::class.java,
                    OpenShiftModel::class.java
                )

            try {
                isLoading.value = true
                val requestData = RequestData(path = "openshifts")
                openShifts.value =
                    (NetworkManager.make(requestData, shiftsListType) as List<OpenShiftModel>)
                errorMessage.value = null
                isRefreshing.value = false
                isLoading.value = false
            } catch (e: Exception) {
                isRefreshing.value = false
                isLoading.value = false
                errorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }

    fun getShift(openShift: OpenShiftModel): String {
        return MoshiUtil.toJson(OpenShiftModel::class.java, openShift)
    }

    /**
     * Dates in the current year show only the month name in the default locale. Dates in other
     * years add a comma and the four-digit year.
     */
    fun getMonthAndYear(dateTime: ZonedDateTime): String {
        if (dateTime.year == DateTimeUtil.now().year) {
            return dateTime.format(DateTimeFormatter.ofPattern("MMMM"))
        } else {
            return dateTime.format(DateTimeFormatter.ofPattern("MMMM, yyyy"))
        }
    }
}
