/*
 * Holds the state and network calls for a screen where the user asks to swap one shift for
 * another. The shift is decoded from a JSON string when the view model is built. From it come a
 * default date window, a list of eligible employees used as a filter, and a list of swap options
 * for that window and filter. Changing either filter clears the chosen target shift and the
 * options, then fetches them again. sendRequest posts the chosen target shift with a reason. All
 * three requests share isLoading.
 */
package com.zoho.shifts.screen.swap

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
import com.zoho.shifts.model.EligibleEmployees
import com.zoho.shifts.model.Employee
import com.zoho.shifts.model.Message
import com.zoho.shifts.model.Shift
import com.zoho.shifts.model.SwapOption
import com.zoho.shifts.model.SwapPost
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.util.DateTimeUtil
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody.Companion.toRequestBody

class SwapViewModel(shiftDetail: String): ViewModel() {
    /**
     * The non-null assertion makes construction throw if shiftDetail does not decode into a Shift.
     */
    val shift = mutableStateOf<Shift>(MoshiUtil.fromJson(Shift::class.java, shiftDetail)!!)
    /**
     * Null means the options are not loaded yet or are being fetched again after a filter change,
     * which is not the same as an empty result.
     */
    val swapOptions = mutableStateOf<List<SwapOption>?>(null)
    /**
     * Stays null until the first successful load. After that the cached list is reused and never
     * fetched again.
     */
    var employeeOptions: List<Employee>? = null
    val isLoading = mutableStateOf(false)
    val showSuccesAlert = mutableStateOf(false)
    private val showEmployeeOptions = mutableStateOf(false)
    val showDateRangePicker = mutableStateOf(false)
    val reason = mutableStateOf("")
    val alertMessage = mutableStateOf("")
    val toShiftId = mutableStateOf("")
    val actionErrorMessage = mutableStateOf<String?>(null)
    /**
     * The id "all" marks the no-filter choice. queryParamForSwapOptions sends a null employee_id
     * for it.
     */
    val selectedEmployee = mutableStateOf(Employee("all", ContextManager.getString(R.string.all), null))
    /**
     * These initializers call defaultStartDate, which reads shift.value, so they rely on shift
     * being declared and set above them.
     */
    val filteredStartDate = mutableStateOf(defaultStartDate())
    val filteredEndDate = mutableStateOf(defaultEndDate())

    fun fetchEligibleEmployees() {
        // The guard only checks for a finished load. A second call made while the first request is
        // still running starts another request.
        if (employeeOptions != null) return
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isLoading.value = true
                val response = NetworkManager.make<EligibleEmployees>(
                    RequestData(
                        path = "requests/swaps/eligible",
                        queryParams = mapOf("shift_id" to shift.value.id)
                    ),
                    EligibleEmployees::class.java
                )

                // isLoading is reset only here. On failure the screen is popped instead.
                employeeOptions = getEmployees(response)
                isLoading.value = false
            } catch (exception: Exception) {
                ErrorManager.handleException(exception)
                // If navController is null, nothing is popped and isLoading stays true.
                NavControllerDelegate.navController?.popBackStack()
            }
        }
    }

    private fun getEmployees(eligibleEmployees: EligibleEmployees): List<Employee> {
        // The no-filter entry always comes first, so the list has at least one item even when no
        // employee is eligible.
        var employees = listOf(Employee("all", ContextManager.getString(R.string.all), null))
        for (employee in eligibleEmployees.eligible_employees) {
            employees = employees + Employee(
                    employee.employee_id, employee.employee, employee.photo_url
                )
        }
        return employees
    }

    // Two weeks before the shift, but never earlier than now.
    private fun defaultStartDate(): ZonedDateTime {
        // For example, a shift 5 days away gives now as the start, while a shift 20 days away
        // gives a start 6 days from now.
        return (
            if (shift.value.start_time.minusDays(14) < DateTimeUtil.now())
                DateTimeUtil.now() else
                shift.value.start_time.minusDays(14)
        )
    }

    private fun defaultEndDate(): ZonedDateTime {
        // This recomputes the start, so the window is 28 days long. A shift 20 days away gives a
        // window from day 6 to day 34.
        return defaultStartDate().plusDays(28)
    }

    private fun queryParamForSwapOptions(): Map<String, String?> {
        // Dates are sent as ISO local dates, so their time of day and zone are dropped.
        return mapOf(
                "shift_id" to shift.value.id,
                "start_date" to filteredStartDate.value.format(DateTimeFormatter.ISO_LOCAL_DATE),
                "end_date" to filteredEndDate.value.format(DateTimeFormatter.ISO_LOCAL_DATE),
                "employee_id" to if (selectedEmployee.value.id == "all") null else selectedEmployee.value.id
            )
    }

    fun fetchSwapOptions() {
        viewModelScope.launch(Dispatchers.Main) {
            // Moshi needs this parameterized type to decode a generic List, because the type
            // argument is erased at runtime.
            val type = Types.newParameterizedType(List::class.java, SwapOption::class.java)
            try {
                isLoading.value = true
                actionErrorMessage.value = null

                val response = NetworkManager.make<List<SwapOption>>(
                    RequestData(
                        path = "requests/swaps/options",
                        queryParams = queryParamForSwapOptions()
                    ),
                    type
                )

                swapOptions.value = response
                isLoading.value = false
            } catch (exception: Exception) {
                isLoading.value = false
                // After a failure, swapOptions keeps its earlier value, which is null after a
                // filter change.
                ErrorManager.handleException(exception)
            }
        }
    }

    fun sendRequest() {
        // This blocks a second submit, and also blocks submitting while options or employees are
        // loading.
        if (isLoading.value) return
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isLoading.value = true
                actionErrorMessage.value = null
                // If shift.id is null, the assertion throws inside the try block, and the error
                // shows up in actionErrorMessage.
                val json = MoshiUtil.toJson(
                    SwapPost::class.java,
                    SwapPost(
                        shift.value.id!!, toShiftId.value, reason.value
                    )
                )

                val response = NetworkManager.make<Message>(
                    RequestData(
                        HttpMethod.POST,
                        "requests/swaps",
                        body = json.toRequestBody()
                    ),
                    Message::class.java
                )
                alertMessage.value = response.message
                showSuccesAlert.value = true
                isLoading.value = false
            } catch (exception: Exception) {
                isLoading.value = false
                // Send errors are kept for display on the screen rather than passed to
                // handleException.
                actionErrorMessage.value = ErrorManager.exceptionMessage(exception)
            }
        }
    }

    fun onEmployeeFilterChange(employee: Employee) {
        selectedEmployee.value = employee
        showEmployeeOptions.value = false
        // The target shift chosen before may not appear in the new results, so it is cleared.
        toShiftId.value = ""
        swapOptions.value = null
        fetchSwapOptions()
    }

    fun onDateFilterChange(selectedStartDate: ZonedDateTime, selectedEndDate: ZonedDateTime) {
        filteredStartDate.value = selectedStartDate
        filteredEndDate.value = selectedEndDate

        // Dates are compared without their time. If the start is the 10th and the end is the 8th,
        // the end moves to the 10th, which leaves a one-day window.
        if (filteredEndDate.value.toLocalDate() < selectedStartDate.toLocalDate()) {
            filteredEndDate.value = selectedStartDate
        }
        
        showDateRangePicker.value = false
        toShiftId.value = ""
        swapOptions.value = null
        fetchSwapOptions()
    }
}
