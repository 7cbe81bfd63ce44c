/*
 * Loads paged offer requests from the "requests/offers" endpoint into Compose state, filtered by
 * status and employee, and appends each page to the accumulated list. Filter changes go through
 * handleOnFilterChange, which cancels any running fetch, clears the results and scroll position,
 * then reloads from page 1. The isLoading flag lets only one fetch run at a time. Any failure
 * other than cancellation becomes a message through ErrorManager.
 */
package com.zoho.shifts.screen.offerRequest

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.shifts.R
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.Employees
import com.zoho.shifts.model.OfferModel
import com.zoho.shifts.model.OfferWrapper
import com.zoho.shifts.screen.timeoffRequest.Status
import com.zoho.shifts.util.PermissionUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class OfferRequestViewModel : ViewModel() {

    val offerWrapper = mutableStateOf<OfferWrapper?>(null)
    val offer = mutableStateOf(listOf<OfferModel>())
    val isLoading = mutableStateOf(false)
    var lazyListState = mutableStateOf(LazyListState())
    val errorMessage = mutableStateOf<String?>(null)
    val isRefreshing = mutableStateOf(false)
    /**
     * "all" is the no-filter value for this field and for selectedStatus; generateQueryParam and
     * isFiltered both test for it.
     */
    val selectedEmployee = mutableStateOf("all")
    val selectedStatus = mutableStateOf("all")


    val statusOptions = listOf(
        Status("all", ContextManager.getString(R.string.all)),
        Status("waiting", ContextManager.getString(R.string.waiting)),
        Status("pending", ContextManager.getString(R.string.pending)),
        Status("approved", ContextManager.getString(R.string.approved)),
        Status("denied", ContextManager.getString(R.string.denied)),
        Status("declined", ContextManager.getString(R.string.declined)),
        Status("cancelled", ContextManager.getString(R.string.cancelled)),
        Status("expired", ContextManager.getString(R.string.expired))
    )
    val employeeOptions = mutableStateOf<Employees?>(null)
    private var fetchJob: Job? = null


    /**
     * The page size is fixed at 25. A filter left at "all" is sent as a null value rather than as
     * the string "all".
     */
    private fun generateQueryParam(page: Int): Map<String, String?> {
        return mapOf(
            "limit" to "25",
            "page" to page.toString(),
            "status" to if (selectedStatus.value.equals("all")) null else selectedStatus.value,
            "employee_id" to if (!selectedEmployee.value.equals("all")) selectedEmployee.value else null

        )
    }

    /**
     * Clearing isLoading is required here: a cancelled fetch rethrows CancellationException
     * without resetting it, so the guard in fetchOffer would otherwise block the page-1 reload.
     */
    fun resetAndFetch(){
        fetchJob?.cancel()
        isLoading.value = false
        offerWrapper.value = null
        offer.value = listOf()
        resetLazyListState()
        fetchOffer(1)
    }

    private fun resetLazyListState(){
        lazyListState.value = LazyListState()
    }

    fun fetchOffer(page: Int) {
        // A call made while another fetch is in progress is dropped, not queued, so repeated
        // pagination triggers load a page only once.
        if (isLoading.value) return

        fetchJob = viewModelScope.launch(Dispatchers.Main) {
            try {
                isLoading.value = true

                val requestData = RequestData(
                    path = "requests/offers",
                    queryParams = generateQueryParam(page)
                )
                val wrapper = NetworkManager.make(requestData, OfferWrapper::class.java)

                // Employees are loaded once, and only for users allowed to approve swaps/offers
                val fetchEmployee = async { runCatching {
                    if (employeeOptions.value != null || !PermissionUtil.approveSwapOffer())
                        employeeOptions.value
                    else {
                        val employeeRequequestData = RequestData( path = "schedules/employees")
                        val value = NetworkManager.make(employeeRequequestData, Employees::class.java)
                        value
                    }
                } }

                offerWrapper.value = wrapper
                // Pages accumulate: loading page 2 after page 1 gives page 1's items followed by
                // page 2's.
                offer.value = offer.value.plus(wrapper.offer_requests)
                // getOrThrow rethrows a failed employee load into the catch below, so errorMessage
                // is set even though this page's offers were already appended.
                employeeOptions.value = fetchEmployee.await().getOrThrow()


                errorMessage.value = null
                isRefreshing.value = false
                isLoading.value = false
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                isRefreshing.value = false
                isLoading.value = false
                errorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }

    fun handleOnFilterChange( statusId: String, employeeId: String){
        selectedStatus.value = statusId
        selectedEmployee.value = employeeId

        resetAndFetch()
    }

    /**
     * Returns true when either the employee or the status filter is set to something other than
     * "all".
     */
    fun isFiltered(): Boolean{
        return !selectedEmployee.value.equals("all") || !selectedStatus.value.equals("all")
    }


}
