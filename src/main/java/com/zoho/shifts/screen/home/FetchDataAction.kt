/*
 * Loads the home screen data by starting up to four requests at once in the caller's scope and
 * then writing each result into the view model's observable state. It sets the loading flag first.
 * It awaits the results in a fixed order. It clears the loading, error and refreshing flags only
 * after every result has arrived.
 */
package com.zoho.shifts.screen.home

import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.ClockedInTimesheet
import com.zoho.shifts.model.PendingActions
import com.zoho.shifts.model.PendingApprovals
import com.zoho.shifts.model.Shift

import kotlinx.coroutines.async
import kotlinx.coroutines.CoroutineScope

internal class FetchDataAction(private val viewModel: HomeViewModel) {

    suspend operator fun invoke(parentScope : CoroutineScope) {
        viewModel.isLoading.value = true

        // When clock-in is disabled, no status request is made and the timesheet is set to null
        // below.
        val timeClockedIn = if(viewModel.isEnableClockIn()) {
            parentScope.async {
                NetworkManager.nullableMake(RequestData(path = "timeclock/status"), ClockedInTimesheet::class.java)
            }
        } else null

        val nextShift =  parentScope.async {
            NetworkManager.nullableMake(RequestData(path = "myschedule/nextshift"), Shift::class.java)
        }

        // Approvals follow the same pattern: when they are hidden, there is no request and the
        // value written is null.
        val pendingApprovals =if(viewModel.showApprovals()) {
            parentScope.async {
                NetworkManager.make(
                    RequestData(path = "pendingapprovals"),
                    PendingApprovals::class.java
                )
            }
        } else null

        val pendingActions =  parentScope.async {
            NetworkManager.make(RequestData(path = "pendingactions"), PendingActions::class.java)
        }

        // The requests already run concurrently, so awaiting them in sequence does not slow them
        // down. If any await throws, the exception propagates and the three flags below stay
        // unchanged.
        viewModel.timesheet.value = timeClockedIn?.await()
        viewModel.nextShift.value = nextShift.await()
        viewModel.pendingApproval.value = pendingApprovals?.await()
        viewModel.pendingActions.value = pendingActions.await()
        viewModel.isLoading.value = false
        viewModel.errorMessage.value = null
        viewModel.isRefreshing.value = false
    }
}
