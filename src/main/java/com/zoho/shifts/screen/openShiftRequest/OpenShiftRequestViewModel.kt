/*
 * Loads open shift pickup requests page by page for the status chosen in selectedStatus and
 * exposes the results as Compose state for the screen to observe. resetAndFetch clears the list
 * and starts again at page 1, while fetchOpenShift appends each later page to openShift. A
 * generation counter marks every reset, so a response that arrives after a reset is dropped rather
 * than mixed into the new list.
 */
package com.zoho.shifts.screen.openShiftRequest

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
import com.zoho.shifts.model.OpenShiftRequestModel
import com.zoho.shifts.model.OpenShiftRequestWrapper
import com.zoho.shifts.screen.timeoffRequest.Status
import com.zoho.shifts.util.PermissionUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OpenShiftRequestViewModel : ViewModel() {

    val openShiftWrapper: MutableState<OpenShiftRequestWrapper?> = mutableStateOf<OpenShiftRequestWrapper?>(null)
    val openShift: MutableState<List<OpenShiftRequestModel>> = mutableStateOf(emptyList<OpenShiftRequestModel>())
    val isLoading: MutableState<Boolean> = mutableStateOf(false)
    val lazyListState: MutableState<LazyListState> = mutableStateOf(LazyListState())
    val errorMessage: MutableState<String?> = mutableStateOf<String?>(null)
    val isRefreshing: MutableState<Boolean> = mutableStateOf(false)
    val selectedStatus: MutableState<String> = mutableStateOf("all")
    private var fetchJob: Job? = null
    private var fetchGeneration = 0
    /**
     * The third and fourth choices depend on PermissionUtil.approveSwapOffer(), which is checked
     * only once, when the view model is built.
     */
    val statusOptions: List<Status> = listOf(
        Status("all", ContextManager.getString(R.string.all)),
        Status("pending", ContextManager.getString(R.string.pending)),
        if (PermissionUtil.approveSwapOffer()) Status(
            "pending_approvals", ContextManager.getString(R.string.pending_approvals)
        ) else Status("approved", ContextManager.getString(R.string.approved)),
        if (PermissionUtil.approveSwapOffer()) Status(
            "completed", ContextManager.getString(R.string.completed)
        ) else Status("denied", ContextManager.getString(R.string.denied)),
        Status("cancelled", ContextManager.getString(R.string.cancelled)),
        Status("expired", ContextManager.getString(R.string.expired)),
    )

    // "pending_approvals" is sent as the "pending" status plus a flag limiting results to pending approvals
    private fun generateQueryParam(page: Int): Map<String, String?> {
        // Example: with "pending_approvals" selected and page 2, the map is limit "25", page "2",
        // status "pending" and show_pending_approvals_only "true". With "all" selected, both
        // status and the flag are null.
        return mapOf(
            "limit" to "25",
            "page" to page.toString(),
            "status" to if (selectedStatus.value == "all") null else if (selectedStatus.value == "pending_approvals") "pending" else selectedStatus.value,
            "show_pending_approvals_only" to if (selectedStatus.value == "pending_approvals") "true" else null,
        )
    }

    val isFiltered: Boolean get() = selectedStatus.value != "all"

    private fun resetLazyListState() {
        // A new LazyListState puts the list back at the top.
        lazyListState.value = LazyListState()
    }

    fun resetAndFetch() {
        // Cleared before fetching so page 1 starts a fresh list instead of being appended to old
        // results. Any request still running is cancelled and its result ignored.
        fetchGeneration++
        fetchJob?.cancel()
        // The cancelled job's catch block returns early because of the generation mismatch, so it
        // never clears isLoading. If isLoading stayed true here, the guard would make
        // fetchOpenShift(1) return at once.
        isLoading.value = false
        openShiftWrapper.value = null
        openShift.value = emptyList()
        resetLazyListState()
        fetchOpenShift(1)
    }

    fun fetchOpenShift(page: Int) {
        // A call made while a page is still loading is dropped, not queued.
        if (isLoading.value) return

        val generation = fetchGeneration
        fetchJob = viewModelScope.launch(Dispatchers.Main) {
            try {
                isLoading.value = true
                val requestData = RequestData(
                    path = "requests/openshifts",
                    queryParams = generateQueryParam(page),
                )
                val result = NetworkManager.make(requestData, OpenShiftRequestWrapper::class.java)
                // fetchGeneration may have changed while the request was suspended. In that case,
                // a reset has already cleared the list, so this result must not be added to it.
                if (generation != fetchGeneration) return@launch
                openShiftWrapper.value = result
                // New results are appended, so callers must ask for pages in order after page 1.
                openShift.value = openShift.value + result.pickup_requests
                errorMessage.value = null
                isLoading.value = false
                isRefreshing.value = false
            } catch (e: Exception) {
                // This also catches the cancellation caused by resetAndFetch, which is then
                // ignored through the same generation check.
                if (generation != fetchGeneration) return@launch
                isLoading.value = false
                isRefreshing.value = false
                errorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }
}
