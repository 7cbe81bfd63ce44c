/*
 * Holds the state behind a form that creates a new employee. It loads pick lists for timezones,
 * countries, access levels and positions, and keeps the employee being edited in Compose state.
 * The UI is expected to call fetchData, fetchAccessLevel and fetchPositions to fill the option
 * lists, and each one skips its request once its list is cached. Edits go through updateEmployee.
 * validateEmployee checks the invitation fields and then calls saveEmployee, which posts the
 * employee and leaves the screen. All requests share one loading flag. Load errors go to
 * errorMessage, save and validation errors go to actionErrorMessage, and picker-list errors go to
 * ErrorManager.
 */
package com.zoho.shifts.screen.addEmployee

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.Types
import com.zoho.shifts.R
import com.zoho.shifts.component.PickerItem
import com.zoho.shifts.component.ToastManager
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.HttpMethod
import com.zoho.shifts.manager.MoshiUtil
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.AccessLevel
import com.zoho.shifts.model.AccessLevelWrapper
import com.zoho.shifts.model.Country
import com.zoho.shifts.model.CountriesWrapper
import com.zoho.shifts.model.EmployeeModel
import com.zoho.shifts.model.EmployeePostModel
import com.zoho.shifts.model.Position
import com.zoho.shifts.model.Schedule
import com.zoho.shifts.model.TimeZone
import com.zoho.shifts.model.TimeZonesWrapper
import com.zoho.shifts.model.toEmployeePostModel
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.util.EmployeeProfileUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import okhttp3.RequestBody.Companion.toRequestBody

class AddEmployeeViewModel : ViewModel() {
    /**
     * One flag shared by every request here. Each request sets it to true when it starts and to
     * false on success or in its catch, so when requests overlap, the first one to finish clears
     * it.
     */
    val isloading: MutableState<Boolean> = mutableStateOf(false)
    val employee = mutableStateOf(EmployeeModel())
    /**
     * Keeps the raw countries for looking up dialing codes. countryOptions holds the same
     * countries in picker form.
     */
    var countryList: List<Country>? = null
    var positionOptions: List<Position>? = null
    var countryOptions: List<PickerItem>? = null
    var timezoneOptions: List<TimeZone>? = null
    var accessLevelOptions: List<AccessLevel>? = null
    val showPositionPicker = mutableStateOf(false)
    val showSchedulePicker = mutableStateOf(false)
    val showHireDatePicker = mutableStateOf(false)
    val actionErrorMessage: MutableState<String?> = mutableStateOf(null)
    /**
     * Read once at construction with !!, so user data must already be loaded before this ViewModel
     * is created. Null schedules become an empty list.
     */
    var scheduleOptions: List<Schedule> = AppDataManager.userData!!.user.current_user.schedules ?: listOf()
    val errorMessage: MutableState<String?> = mutableStateOf(null)
    fun updateEmployee(newEmployee: EmployeeModel) {
        employee.value = newEmployee
    }

    fun saveEmployee() {
        // Blocks a double submit. Because the flag is shared, it also ignores a save while any
        // list is still loading.
        if (isloading.value) return
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                // Serialises the post-model form of the employee, not the EmployeeModel itself.
                val json = MoshiUtil.toJson(EmployeePostModel::class.java, employee.value.toEmployeePostModel())
                val body = json.toRequestBody()
                val request = RequestData(method = HttpMethod.POST, path = "employees", body = body)
                // The parsed response is not used. Only success matters here, and any failure
                // jumps to the catch, so no toast is shown and the screen does not navigate.
                NetworkManager.make<EmployeeModel>(request, EmployeeModel::class.java)
                isloading.value = false
                ToastManager.show(ContextManager.getString(R.string.employee_added))
                // If no navController is set, the safe call does nothing and the screen stays
                // open.
                NavControllerDelegate.navController?.popBackStack()
            } catch (ex: Exception) {
                isloading.value = false
                actionErrorMessage.value = ErrorManager.exceptionMessage(ex)
            }
        }
    }

    fun fetchData() {
        // The lists and defaults are loaded once. After a failure timezoneOptions stays null, so
        // the next call retries.
        if (timezoneOptions != null) {
            return
        }
        viewModelScope.launch(Dispatchers.Main) {
            try {
                // The two requests run in parallel. Inside coroutineScope, if either one fails,
                // the other is cancelled and the exception reaches the outer catch.
                coroutineScope {
                    isloading.value = true
                    val timezoneList =
                        async {
                            NetworkManager.make<TimeZonesWrapper>(
                                RequestData(path = "meta/timezones"),
                                TimeZonesWrapper::class.java
                            )
                        }

                    val countryList =
                        async {
                            NetworkManager.make<CountriesWrapper>(
                                RequestData(path = "meta/countries"),
                                CountriesWrapper::class.java
                            )
                        }
                    // Awaiting an already completed Deferred again returns the same result, so the
                    // countries are fetched only once.
                    this@AddEmployeeViewModel.countryList = countryList.await().countries
                    countryOptions =
                        EmployeeProfileUtil.mapCountriesToPickerItemWithDialingCode(countries = countryList.await().countries)

                    // The countries are assigned before this line. If the timezone request fails,
                    // countryOptions stays filled but timezoneOptions stays null, so the guard
                    // still allows a retry.
                    timezoneOptions = timezoneList.await().timezones
                    // Sets timezone, country code and dialing code to the current organisation's
                    // values on the first successful load. Other fields are kept by copy.
                    updateEmployee(
                        employee.value.copy(
                            timezone = AppDataManager.userData!!.currentOrg.timezone,
                            country_code = AppDataManager.userData!!.currentOrg.country_code,
                            // The mobile number starts on the organisation's country too.
                            mobile_country_code = AppDataManager.userData!!.currentOrg.country_code,
                            mobile_dialing_code = EmployeeProfileUtil.getDialingCode(
                                countryList = this@AddEmployeeViewModel.countryList,
                                countryCode = AppDataManager.userData!!.currentOrg.country_code
                            )
                        )
                    )

                    // Clears the message from an earlier failed attempt once a retry succeeds.
                    errorMessage.value = null
                    isloading.value = false
                }
            } catch (ex: Exception) {
                isloading.value = false
                errorMessage.value = ErrorManager.exceptionMessage(ex)
            }
        }
    }

    fun fetchAccessLevel() {
        // Loaded only once. Unlike fetchData, a failure here goes to ErrorManager.handleException
        // instead of errorMessage, and the list stays null so a later call retries.
        if (accessLevelOptions != null) {
            return
        }
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                val accessLevelWrapper: AccessLevelWrapper =
                    NetworkManager.make(RequestData(path = "settings/accesslevels"), AccessLevelWrapper::class.java)
                accessLevelOptions = accessLevelWrapper.access_levels
                isloading.value = false
            } catch (ex: Exception) {
                isloading.value = false
                ErrorManager.handleException(ex)
            }
        }
    }

    fun fetchPositions() {
        // A cached list opens the picker at once with no request.
        if (positionOptions != null) {
            showPositionPicker.value = true
            return
        }
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                // The full generic type is needed to parse the response as a list of positions
                val type = Types.newParameterizedType(List::class.java, Position::class.java)
                val positions: List<Position> = NetworkManager.make(
                    RequestData(
                        path = "schedules/positions"
                    ),
                    type
                )
                positionOptions = positions

                isloading.value = false
                // The picker opens only after a successful load. On failure it stays closed.
                showPositionPicker.value = true
            } catch (ex: Exception) {
                isloading.value = false
                ErrorManager.handleException(ex)
            }
        }
    }

    /**
     * Both checks apply only when send_invitation is true. A null or false value goes straight to
     * saveEmployee. Only a null field counts as missing, so an empty email passes.
     */
    fun validateEmployee() {
        //Email id cannot be empty
        when {
            (employee.value.send_invitation == true)
                && (employee.value.work_email == null) -> {
                // The email is checked first, so when both fields are missing only the email
                // message is shown. saveEmployee is not called.
                actionErrorMessage.value =
                    ContextManager.getString(R.string.email_address_mandatory)
            }
            // Access Level Id cannot be Empty
            (employee.value.send_invitation == true)
                && (employee.value.access_level_id == null) -> {
                actionErrorMessage.value = ContextManager.getString(R.string.access_level_mandatory)
            }

            else -> saveEmployee()
        }
    }
}
