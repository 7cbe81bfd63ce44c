/*
 * Holds the Compose state behind an employee detail screen with tabs. fetchEmployeeDetail requests
 * the employee, the timezone list and the country list at the same time, then publishes the
 * results into state fields, or on failure stops loading and stores an error message. The tab list
 * is built once, when the view model is created, from the current user's permission.
 * getStatusValue and getJson derive display and serialized values from the loaded data.
 */
package com.zoho.shifts.screen.employeeDetail

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zoho.shifts.R
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.MoshiUtil
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.CountriesWrapper
import com.zoho.shifts.model.Country
import com.zoho.shifts.model.EmployeeModel
import com.zoho.shifts.model.TimeZone
import com.zoho.shifts.model.TimeZonesWrapper
import com.zoho.shifts.screen.requests.TabBarItem
import com.zoho.shifts.util.PermissionUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class EmployeeDetailViewModel : ViewModel() {

    var employeeDetail: MutableState<EmployeeModel?> = mutableStateOf<EmployeeModel?>(null)
    /**
     * Starts as true so the screen shows loading before the first fetch has begun.
     */
    var isloading: MutableState<Boolean> = mutableStateOf(true)
    val errorMessage = mutableStateOf<String?>(null)
    val selectedTabIndex = mutableStateOf(0)
    /**
     * Computed once at construction, so a permission change afterwards does not change the tabs.
     */
    val tabBarItems = getCheckedTabBarItems()
    /**
     * The ScrollState sits inside a MutableState so that resetScrollState can swap in a new
     * instance, and composables reading it then recompose at offset 0.
     */
    val scrollState = mutableStateOf(ScrollState(initial = 0))
    /**
     * These two lists are not Compose state, so the UI only sees new values when a recomposition
     * is triggered by employeeDetail or isloading.
     */
    var countryList: List<Country>? = null
    var timezoneOptions: List<TimeZone>? = null

    fun fetchEmployeeDetail(id: String) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                // coroutineScope makes a failing request cancel its sibling requests and rethrow
                // here, where the catch below handles it.
                coroutineScope {
                    isloading.value = true
                    // All three requests start before any await, so the total wait is roughly that
                    // of the slowest one.
                    val employeeResponse = async {
                        NetworkManager.make(
                            RequestData(path = "employees/${id}"),
                            responseType = EmployeeModel::class.java
                        )
                    }

                    val timezoneResponse = async {
                        NetworkManager.make(
                            RequestData(path = "meta/timezones"),
                            responseType = TimeZonesWrapper::class.java
                        )
                    }

                    val countryResponse = async {
                        NetworkManager.make(
                            RequestData(path = "meta/countries"),
                            responseType = CountriesWrapper::class.java
                        )
                    }

                    // If a later await throws, the values already assigned stay: countryList can
                    // be updated while employeeDetail keeps its previous value.
                    countryList = countryResponse.await().countries
                    employeeDetail.value = employeeResponse.await()
                    timezoneOptions = timezoneResponse.await().timezones
                    // Clearing the message here hides an earlier failure after a successful retry.
                    errorMessage.value = null
                    isloading.value = false
                }
            } catch (e: Exception) {
                isloading.value = false
                errorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }

    // The "Job" tab is only shown to users allowed to view employee profiles
    private fun getCheckedTabBarItems(): List<TabBarItem> {
        val items = mutableListOf<TabBarItem>(
            TabBarItem("Personal", ContextManager.getString(R.string.personal))
        )

        if (PermissionUtil.viewEmployeeProfile()) {
            items.add(
                TabBarItem("Job", ContextManager.getString(R.string.job))
            )
        }

        return items
    }

    fun resetScrollState() {
        scrollState.value = ScrollState(initial = 0)
    }

    // Maps an invitation status to its display key and the label of the available action
    fun getStatusValue(status: String?): Pair<String, String?> {
        if (status == "accepted") {
            return Pair("joined", null)
        } else if (status == "sent") {
            return Pair("invited", ContextManager.getString(R.string.reinvite))
        } else {
            return Pair("not_invited", ContextManager.getString(R.string.invite))
        }
    }

    fun getJson(): String {
        return MoshiUtil.toJson(EmployeeModel::class.java, employeeDetail.value)
    }

}
