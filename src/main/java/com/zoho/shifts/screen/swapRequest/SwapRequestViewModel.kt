/*
 * Holds the state for a paged list of shift swap requests, filtered by status and employee.
 * fetchSwap loads one page from "requests/swaps" and, alongside it, the employee list, then
 * appends the page to swap. resetAndFetch clears the list and scroll position and starts again at
 * page 1. handleOnFilterChange stores new filter values before calling it. fetchSwap returns early
 * while isLoading is true, and a failure sets errorMessage and clears the loading and refreshing
 * flags.
 */
package com.zoho.shifts.screen.swapRequest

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
import com.zoho.shifts.model.SwapModel
import com.zoho.shifts.model.SwapWrapper
import com.zoho.shifts.screen.timeoffRequest.Status
import com.zoho.shifts.util.PermissionUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class SwapRequestViewModel :ViewModel(){

    val swapWrapper: MutableState<SwapWrapper?> = mutableStateOf<SwapWrapper?>(null)
    val swap: MutableState<List<SwapModel>> = mutableStateOf(listOf<SwapModel>())
    val isLoading = mutableStateOf(false)
    val lazyListState = mutableStateOf( LazyListState())

    val errorMessage =   mutableStateOf<String?>(null)
    val isRefreshing =  mutableStateOf(false)
    /**
     * "all" means no filter here and in selectedStatus: generateQueryParam sends a null value for
     * it, and isFiltered compares against it.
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
    /**
     * Kept so resetAndFetch can cancel a page load that is still running before it starts over.
     */
    private var fetchJob: Job? = null


    /**
     * Builds the query for one page of 25 items; for example, page 2 with status "approved" and
     * employee "all" gives limit "25", page "2", status "approved" and employee_id null.
     */
    internal fun generateQueryParam(page : Int) : Map<String,String?>{
        return mapOf(
            "limit" to 25.toString(),
            "page" to  page.toString(),
            "status" to  if( selectedStatus.value == "all")  null else  selectedStatus.value,
            "employee_id" to if( selectedEmployee.value != "all" )  selectedEmployee.value else null
        )
    }

     fun resetAndFetch(){
        swapWrapper.value = null
        swap.value = emptyList()
        resetLazyListState()
        // A cancelled load rethrows without clearing isLoading, so the next line clears it;
        // otherwise fetchSwap would return early and page 1 would never load.
        fetchJob?.cancel()
        isLoading.value = false
        fetchSwap(1)
    }
     private fun resetLazyListState(){
        lazyListState.value = LazyListState()
    }

     fun fetchSwap(page : Int){
        // A request for the next page while a load is running is dropped, not queued.
        if( isLoading.value )return
        fetchJob = viewModelScope.launch(Dispatchers.Main) {
            try {
                // Inside coroutineScope, a failure in either request cancels the other and reaches
                // the Exception catch below.
                coroutineScope {
                    isLoading.value = true
                    val swapDeferred =  async {
                        NetworkManager.make<SwapWrapper>(
                            RequestData(
                                path =  "requests/swaps",
                                queryParams = generateQueryParam(page)
                            ) ,
                            SwapWrapper::class.java
                        )
                    }
                    // Employees are fetched only once, and only for users allowed to approve swap offers
                    val employeeDeferred =  async {
                        // Returns the cached list, or null when the user lacks the approve
                        // permission, instead of requesting it again.
                        if (employeeOptions.value != null || !PermissionUtil.approveSwapOffer()){return@async employeeOptions.value}

                        NetworkManager.make<Employees>(
                            RequestData(
                                path =   "schedules/employees",
                            ),
                            Employees::class.java
                        )
                    }


                    swapWrapper.value =  swapDeferred.await()
                    // Appends rather than replaces, so pages build up across calls, while
                    // swapWrapper holds only the latest page's response.
                    swap.value += swapDeferred.await().swap_requests
                    employeeOptions.value = employeeDeferred.await()


                }
                errorMessage.value = null
                isRefreshing.value = false
                isLoading.value = false
            }catch (ex: CancellationException){
                // Rethrown so that a cancel from resetAndFetch or the end of viewModelScope stops
                // the coroutine instead of showing up as an error message.
                throw ex
            }catch (ex: Exception){
                isLoading.value = false
                isRefreshing.value = false
                errorMessage.value = ErrorManager.exceptionMessage(ex)
            }

        }
    }

     fun handleOnFilterChange( statusId : String , employeeId : String){
        selectedStatus.value = statusId
        selectedEmployee.value = employeeId
        resetAndFetch()
    }

     /**
      * True when either filter differs from "all".
      */
     fun isFiltered() : Boolean{
        return selectedEmployee.value != "all" || selectedStatus.value != "all"
    }


}
