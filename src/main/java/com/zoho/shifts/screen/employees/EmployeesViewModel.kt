/*
 * Holds Compose-observable state for an employee list screen and fills it page by page from the
 * "employees" endpoint. Two collectors started in init drive the fetches. Search text changes,
 * once settled, clear the list and restart from page 1 through resetAndFetch, and scrolling to the
 * last item asks for the next page while the metadata says more remain. fetchEmployees appends
 * each page and keeps its meta. A counter bumped on every reset makes fetches started before that
 * reset discard their outcome.
 */
package com.zoho.shifts.screen.employees

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.EmployeeModel
import com.zoho.shifts.model.EmployeesWrapper
import com.zoho.shifts.model.MetaData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach

@OptIn(FlowPreview::class)
class EmployeesViewModel : ViewModel() {

    val employeeWrapper: MutableState<EmployeesWrapper?> = mutableStateOf(null)
    var isloading = mutableStateOf(true)
    val employees: MutableState<List<EmployeeModel>> = mutableStateOf(listOf())
    val searchText = mutableStateOf("")
    var lazyListState = mutableStateOf(LazyListState())
    val errorMessage: MutableState<String?> = mutableStateOf(null)
    val isRefreshing = mutableStateOf(false)
    /**
     * Only resetAndFetch increments this, and each fetch captures it when it starts.
     */
    private var fetchGeneration = 0

    init {
        // The first emission of the search text is skipped; only later changes trigger a fetch
        var isFirstLoadSearch = true
        viewModelScope.launch(Dispatchers.Main) {
            snapshotFlow { searchText.value }
                .onEach {
                    // The starting text clears nothing: the screen's first fetch may have filled the list already.
                    if (!isFirstLoadSearch) {
                        isloading.value = true
                        employees.value = listOf()
                    }
                }
                .distinctUntilChanged()
                .debounce(600L)
                .collect {
                    if (!isFirstLoadSearch) resetAndFetch()
                    isFirstLoadSearch = false
                }
        }


        // Loads the next page once the last item of the list becomes visible
        viewModelScope.launch(Dispatchers.Main) {
            snapshotFlow { lazyListState.value.layoutInfo }
                .filter {
                    val lastVisibleItem = lazyListState.value.layoutInfo.visibleItemsInfo.lastOrNull()
                    // The end of the list must be on screen. Index 0 is excluded, so a list whose
                    // last visible item is its first never triggers paging.
                    lastVisibleItem != null && (lastVisibleItem.index != 0) && (lastVisibleItem.index == lazyListState.value.layoutInfo.totalItemsCount - 1)
                }
                .distinctUntilChanged()
                .collect {
                    val lastPage: MetaData? = employeeWrapper.value?.meta
                    // Example: with count 120, limit 50 and page 2, 100 < 120, so page 3 is
                    // requested; at page 3, 150 ≥ 120 stops it. The loading check prevents a
                    // second request while one is running.
                    if (lastPage != null && lastPage.count > lastPage.limit && lastPage.limit * lastPage.page < lastPage.count && !isloading.value) {
                        fetchEmployees(lastPage.page + 1)
                    }
                }
        }

    }

    fun resetAndFetch(){
        employeeWrapper.value = null
        employees.value = listOf()
        // The paging collector reads lazyListState.value inside its snapshotFlow, so it follows
        // the new object, which starts at the top.
        resetLazyListState()
        // Any page fetch still in flight will now drop its result instead of appending to the new
        // list.
        fetchGeneration++
        fetchEmployees(1)
    }

    fun resetLazyListState(){
        lazyListState.value= LazyListState()
    }

    private fun generateQueryParam(page:Int): Map<String, String> {
        return mapOf(
            "status" to "active",
            "limit" to "50",
            "page" to page.toString(),
        )
    }

    fun fetchEmployees(page:Int) {
        val generation = fetchGeneration
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                // search_text is sent only when the box is non-empty.
                val queryParam: Map<String, String> = if(searchText.value.isEmpty()){
                    generateQueryParam(page)
                }else{
                    generateQueryParam(page).plus("search_text" to searchText.value)
                }

                val requestData = RequestData(
                    path = "employees",
                    queryParams = queryParam
                )
                val employeesWrapper: EmployeesWrapper = NetworkManager.make(requestData,EmployeesWrapper::class.java)
                // This is checked after the suspending call, because a reset during the wait makes
                // this response belong to an old query.
                if (generation != fetchGeneration) return@launch

                employeeWrapper.value = employeesWrapper
                errorMessage.value = null
                // Pages are appended, so only resets and search changes empty the list.
                employees.value = employees.value+employeesWrapper.employees
                isRefreshing.value = false
                isloading.value = false
            } catch (e: Exception) {
                // A stale failure leaves the flags and the error alone, since a newer fetch now
                // owns them.
                if (generation != fetchGeneration) return@launch
                isRefreshing.value = false
                isloading.value = false
                val message = ErrorManager.exceptionMessage(e)
                errorMessage.value = message
            }
        }
    }

    fun getStatusValue(status: String): String {
        // Only "sent" and "not-sent" are renamed; any other status passes through unchanged.
        return when (status) {
            "sent" -> "invited"
            "not-sent" -> "not_invited"
            else -> status
        }
    }

    fun isNoEmployeeMatches():Boolean{
        // This separates "search found nothing" from a load still running or an unfiltered empty
        // list.
        return searchText.value.isNotEmpty() && employees.value.isEmpty() && !isloading.value
    }

}
