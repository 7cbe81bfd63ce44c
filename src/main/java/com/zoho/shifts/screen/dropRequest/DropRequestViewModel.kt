/*
 * Holds the Compose state for a paged list of drop requests, filtered by status and employee.
 * resetAndFetch clears the list and scroll position and then loads page 1. Each fetchDrop call
 * appends its page to drop, keeps the latest response in dropWrapper, and fills employeeOptions
 * the first time. handleOnFilterChange writes both filters before it resets, so generateQueryParam
 * reads the new values.
 */
package com.zoho.shifts.screen.dropRequest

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
import com.zoho.shifts.model.DropModel
import com.zoho.shifts.model.DropWrapper
import com.zoho.shifts.model.Employees
import com.zoho.shifts.screen.timeoffRequest.Status
import com.zoho.shifts.util.PermissionUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class DropRequestViewModel : ViewModel() {

    /**
     * Replaced by every fetch, so it holds only the latest page's response, while drop builds up
     * across pages.
     */
    val dropWrapper = mutableStateOf<DropWrapper?>(null)
    val drop = mutableStateOf<List<DropModel>>(emptyList())
    val isLoading = mutableStateOf(false)
    /**
     * Kept in a state so that a new LazyListState can replace it after a reset, which sends the
     * list back to the top.
     */
    val lazyListState = mutableStateOf(LazyListState())
    val errorMessage = mutableStateOf<String?>(null)
    val isRefreshing = mutableStateOf(false)

    /**
     * "all" means no filter. generateQueryParam sends null for it, and isFiltered checks both
     * filters against it.
     */
    val selectedEmployee = mutableStateOf("all")
    val selectedStatus = mutableStateOf("all")
    val statusOptions = listOf(
        Status("all", ContextManager.getString(R.string.all)),
        Status("pending", ContextManager.getString(R.string.pending)),
        Status("approved", ContextManager.getString(R.string.approved)),
        Status("denied", ContextManager.getString(R.string.denied)),
        Status("cancelled", ContextManager.getString(R.string.cancelled)),
        Status("expired", ContextManager.getString(R.string.expired))
    )

    val employeeOptions = mutableStateOf<Employees?>(null)

    /**
     * For example, page 2 with status "approved" and employee "all" gives limit "25", page "2",
     * status "approved" and employee_id null.
     */
    fun generateQueryParam(page: Int): Map<String, String?> {
        return mapOf(
            "limit" to "25",
            "page" to page.toString(),
            "status" to if (selectedStatus.value == "all") null else selectedStatus.value,
            "employee_id" to if (selectedEmployee.value == "all") null else selectedEmployee.value
        )
    }

    /**
     * fetchDrop appends to drop, so the list must be emptied first or the old rows would stay
     * above the new page 1.
     */
    fun resetAndFetch() {
        dropWrapper.value = null
        drop.value = emptyList()
        resetLazyListState()
        fetchDrop(1)
    }

    private fun resetLazyListState() {
        lazyListState.value = LazyListState()
    }

    private var fetchJob: Job? = null

    fun fetchDrop(page: Int) {
        // Only one fetch runs at a time. A call made while a load is in flight is dropped, not
        // queued, except a page-1 call such as the one from resetAndFetch, which cancels it.
        if (page == 1) fetchJob?.cancel() else if (isLoading.value) return
        // Set before the coroutine starts, so a later non-page-1 call made right away already
        // stops at the guard above.
        isLoading.value = true
        fetchJob = viewModelScope.launch(Dispatchers.Main) {
            try {
                // If either request fails, the other one is cancelled and the exception reaches
                // the catch below.
                coroutineScope {
                    isLoading.value = true
                    val dropDeferred = async {
                        NetworkManager.make(
                            RequestData(
                                path = "requests/drops",
                                queryParams = generateQueryParam(page)
                            ),
                            DropWrapper::class.java
                        )
                    }
                    // Employees are loaded only once and only for users allowed to approve
                    val employeeDeferred = async {
                        if (employeeOptions.value == null && PermissionUtil.approveSwapOffer()) {
                            NetworkManager.make(RequestData(path = "schedules/employees"), Employees::class.java)
                        } else {
                            employeeOptions.value
                        }
                    }
                    dropWrapper.value = dropDeferred.await()
                    // Awaiting a finished Deferred again returns the same response, and its rows
                    // are added after the rows already loaded.
                    drop.value += dropDeferred.await().drop_requests
                    // Stays null when the user lacks the approve permission, so no employee list
                    // is offered.
                    employeeOptions.value = employeeDeferred.await()
                    errorMessage.value = null
                    isRefreshing.value = false
                    isLoading.value = false
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that a job cancelled by a page-1 call does not set
                // an error or clear the isLoading flag that the new fetch has set.
                if (e is CancellationException) throw e
                isLoading.value = false
                isRefreshing.value = false
                errorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }

    fun handleOnFilterChange(statusId: String, employeeId: String) {
        selectedStatus.value = statusId
        selectedEmployee.value = employeeId
        resetAndFetch()
    }

    fun isFiltered(): Boolean {
        // True when either the status filter or the employee filter is set to something other than
        // "all".
        return !(selectedEmployee.value == "all" && selectedStatus.value == "all")
    }
}
