/*
 * Holds the state of an employee edit screen, starting from an employee passed in as JSON and
 * exposing Compose mutable states that the UI reads and writes. Fetch methods load countries,
 * timezones, access levels and positions into option lists, and save and photo methods send the
 * current employee to the server. When the edited employee is the signed-in user, each write
 * copies the changed name or photo into AppDataManager's stored user. A single isloading flag is
 * raised by every request. Failures go to errorMessage, to actionErrorMessage or to
 * ErrorManager.handleException, depending on the method.
 */
package com.zoho.shifts.screen.editEmployee

import android.net.Uri
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.Types
import com.zoho.shifts.R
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
import com.zoho.shifts.model.AppDataModel
import com.zoho.shifts.model.Country
import com.zoho.shifts.model.CountriesWrapper
import com.zoho.shifts.model.EmployeeModel
import com.zoho.shifts.model.EmployeePutModel
import com.zoho.shifts.model.Message
import com.zoho.shifts.model.Position
import com.zoho.shifts.model.TimeZone
import com.zoho.shifts.model.TimeZonesWrapper
import com.zoho.shifts.model.UploadPhoto
import com.zoho.shifts.model.toEmployeePutModel
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.screen.requests.TabBarItem
import com.zoho.shifts.util.ContentUriRequestBody
import com.zoho.shifts.util.EmployeeProfileUtil
import com.zoho.shifts.util.FileUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * employeeDetail must be JSON that MoshiUtil turns into an EmployeeModel; a null result makes the
 * !! in getEmployeeDetail throw while the view model is being built.
 */
class EditEmployeeViewModel(employeeDetail: String) : ViewModel() {

    /**
     * This must be initialised before isCurrentUserProfile below, because property initialisers
     * run in order and that one reads employee.value.
     */
    val employee = mutableStateOf(getEmployeeDetail(employeeDetail))
    /**
     * Shared by every request method, so one request finishing clears it even if another is still
     * running; saveEmployee uses it to refuse a second submit.
     */
    val isloading = mutableStateOf(false)
    /**
     * Set only by saveEmployee failures, so the UI can show them apart from the load error in
     * errorMessage.
     */
    val actionErrorMessage = mutableStateOf<String?>(null)
    /**
     * Null means not fetched yet; fetchAccessLevel and fetchPositions rely on this to decide
     * whether to request again.
     */
    val accessLevelOptions = mutableStateOf<List<AccessLevel>?>(null)
    val positionOptions = mutableStateOf<List<Position>?>(null)
    val countryList = mutableStateOf<List<Country>?>(null)
    /**
     * A plain var, not observable state, so the UI sees new timezones only when it recomposes for
     * another reason, such as countryList changing right after it in fetchData.
     */
    var timezoneOptions: List<TimeZone>? = null
    /**
     * Computed once from the employee id at construction and never refreshed by updateEmployee; it
     * throws if AppDataManager.userData is null at that point.
     */
    private val isCurrentUserProfile = employee.value.id == AppDataManager.userData!!.currentUser.employee_id
    /**
     * Set by fetchData on failure and cleared by fetchData on success.
     */
    val errorMessage = mutableStateOf<String?>(null)
    val selectedTabIndex = mutableStateOf(0)
    /**
     * Two tabs, keyed "Personal" and "Job", with labels from string resources; the order gives the
     * indices used by selectedTabIndex.
     */
    val tabBarItems: List<TabBarItem> = getCheckedTabBarItems()
    /**
     * Wrapped in a state so resetScrollState can swap in a new ScrollState at position 0 and
     * observers pick up the new object.
     */
    val scrollState = mutableStateOf(ScrollState(0))

    private fun getEmployeeDetail(employeeDetail: String): EmployeeModel {
        return MoshiUtil.fromJson(EmployeeModel::class.java, employeeDetail)!!
    }

    /**
     * Replaces the whole model; callers build it with copy() so the fields they leave alone keep
     * their values.
     */
    fun updateEmployee(newEmployee: EmployeeModel) {
        employee.value = newEmployee
    }

    private fun getCheckedTabBarItems(): MutableList<TabBarItem> {
        val items = mutableListOf<TabBarItem>()
        items.add(TabBarItem("Personal", ContextManager.getString(R.string.personal)))
        items.add(TabBarItem("Job", ContextManager.getString(R.string.job)))
        return items
    }

    fun resetScrollState() {
        scrollState.value = ScrollState(0)
    }

    fun saveEmployee() {
        // Returns before launching while any request is running, which also blocks a double tap on
        // save.
        if (isloading.value) return
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                // The body is built from employee.value as it stands when the coroutine runs,
                // converted to the PUT shape by toEmployeePutModel.
                val employeeBody = MoshiUtil.toJson(EmployeePutModel::class.java, employee.value.toEmployeePutModel())
                    .toRequestBody()
                val requestData = RequestData(
                    method = HttpMethod.PUT,
                    path = "employees/${employee.value.id}",
                    body = employeeBody,
                )
                val newEmployee = NetworkManager.make<EmployeeModel>(requestData, EmployeeModel::class.java)
                val userDetail = AppDataManager.userData!!
                // Both checks compare the server's answer with the stored user before
                // AppDataManager.update runs, and they only matter when isCurrentUserProfile is
                // true.
                val isTimezoneChanged = newEmployee.timezone != userDetail.currentUser.timezone
                val isLanguageCodeChanged = newEmployee.language_code != userDetail.currentUser.language_code
                if (isCurrentUserProfile) {
                    // Only the full name of the stored current user is replaced, and a null
                    // from the server becomes "".
                    val newUserData: AppDataModel = userDetail.user.copy(
                        current_user = userDetail.currentUser.copy(full_name = newEmployee.employee ?: ""),
                    )
                    AppDataManager.update(newUserData)
                }
                ToastManager.show(ContextManager.getString(R.string.profile_updated))
                // A changed timezone or language of the signed-in user sends them back to login
                if (isCurrentUserProfile && (isTimezoneChanged || isLanguageCodeChanged)) {
                    NavControllerDelegate.popToLogin()
                } else {
                    // popBackStack is skipped silently if no navController is set.
                    NavControllerDelegate.navController?.popBackStack()
                }
            } catch (e: Exception) {
                // Only failure clears the flag; on success it stays set while the screen is
                // popped. Clearing it here lets the user submit again.
                isloading.value = false
                actionErrorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }

    fun fetchData() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                // coroutineScope ties the two async requests together, so if one fails the other
                // is cancelled and the exception reaches the catch below.
                coroutineScope {
                    isloading.value = true
                    val countryListDeferred = async {
                        val countryListRequestData = RequestData(
                            path = "meta/countries",
                        )
                        NetworkManager.make<CountriesWrapper>(countryListRequestData, CountriesWrapper::class.java)
                    }

                    val timeZoneDeferred = async {
                        val timeZoneRequestData = RequestData(
                            path = "meta/timezones",
                        )
                        NetworkManager.make<TimeZonesWrapper>(timeZoneRequestData, TimeZonesWrapper::class.java)
                    }
                    // Both requests are already running at this point; awaiting the timezones
                    // first only fixes the order in which the results are stored.
                    timezoneOptions = timeZoneDeferred.await().timezones
                    countryList.value = countryListDeferred.await().countries
                    val currentEmployee = employee.value
                    // Only an employee without a mobile country code is filled in. Its
                    // country_code is set to the organisation's country code, and its dialing code
                    // is looked up from that code in the fetched country list. An employee that
                    // already has one keeps both fields as they are.
                    if (currentEmployee.mobile_country_code == null) {
                        val countryCode = AppDataManager.userData!!.currentOrg.country_code
                        val mobileCountryCode = EmployeeProfileUtil.getDialingCode(countryList.value, AppDataManager.userData!!.currentOrg.country_code)
                        val newEmployee = currentEmployee.copy(mobile_country_code = mobileCountryCode, country_code = countryCode)
                        updateEmployee(newEmployee)
                    }
                    // Clearing the message here hides the error from an earlier failed attempt
                    // once a retry succeeds.
                    errorMessage.value = null
                    isloading.value = false
                }
            } catch (e: Exception) {
                errorMessage.value = ErrorManager.exceptionMessage(e)
                isloading.value = false
            }
        }
    }

    fun fetchAccessLevel() {
        // Once the list is set it is never fetched again; a failed fetch leaves it null, so the
        // next call tries again.
        if (accessLevelOptions.value != null) return
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                val accessLevelRequestData = RequestData(path = "settings/accesslevels")
                val accessLevelWrapper = NetworkManager.make<AccessLevelWrapper>(accessLevelRequestData, AccessLevelWrapper::class.java)
                accessLevelOptions.value = accessLevelWrapper.access_levels
                isloading.value = false
            } catch (e: Exception) {
                isloading.value = false
                ErrorManager.handleException(e)
            }
        }
    }

    fun fetchPositions() {
        if (positionOptions.value != null) return
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                // The response is a top-level JSON array, so a List<Position> type is built
                // reflectively for Moshi instead of passing a wrapper class.
                val positionListType = Types.newParameterizedType(MutableList::class.java, Position::class.java)
                val positionListRequestData = RequestData(path = "schedules/positions")
                val positions = NetworkManager.make<MutableList<Position>>(positionListRequestData, positionListType)
                positionOptions.value = positions
                isloading.value = false
            } catch (e: Exception) {
                isloading.value = false
                ErrorManager.handleException(e)
            }
        }
    }

    fun deletePhoto() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                val emptyPhotoRequestData = RequestData(
                    method = HttpMethod.DELETE,
                    path = "employees/${employee.value.id}/photo",
                )
                // The parsed Message is not used; reaching the next line means the server accepted
                // the delete.
                NetworkManager.make<Message>(emptyPhotoRequestData, Message::class.java)
                // The stored user is changed only after the server call has succeeded, so a failed
                // delete leaves both the stored user and the screen unchanged.
                if (isCurrentUserProfile) {
                    val userDetail = AppDataManager.userData!!
                    val newUserData: AppDataModel = userDetail.user.copy(
                        current_user = userDetail.currentUser.copy(
                            photo_url = null,
                        ),
                    )
                    AppDataManager.update(newUserData)
                }
                // The screen's copy is cleared as well, so the shown photo goes away without
                // fetching the employee again.
                val newEmployee = employee.value.copy(photo_url = null)
                updateEmployee(newEmployee)
                isloading.value = false
            } catch (e: Exception) {
                isloading.value = false
                ErrorManager.handleException(e)
            }
        }
    }

    fun uploadPhoto(selectedImageUri: Uri) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                // A multipart form with one "photo" part. Its file name is the first value
                // returned by FileUtil.getFileNameAndSize, and its content comes from the content
                // URI through ContentUriRequestBody.
                val requestBody: MultipartBody.Builder = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart(
                        "photo", FileUtil.getFileNameAndSize(
                            ContextManager.context,
                            selectedImageUri,
                        ).first,
                        ContentUriRequestBody(ContextManager.context, selectedImageUri),
                    )
                val photoRequestData = RequestData(
                    method = HttpMethod.POST,
                    path = "employees/${employee.value.id}/photo",
                    body = requestBody.build(),
                )
                // The photo_url returned by the server is used both for the stored user and for
                // the screen's copy of the employee.
                val uploadPhoto = NetworkManager.make<UploadPhoto>(photoRequestData, UploadPhoto::class.java)
                if (isCurrentUserProfile) {
                    val userDetail = AppDataManager.userData!!
                    val newUserData: AppDataModel = userDetail.user.copy(
                        current_user = userDetail.currentUser.copy(
                            photo_url = uploadPhoto.photo_url,
                        ),
                    )
                    AppDataManager.update(newUserData)
                }
                // This runs only after the upload succeeds; on failure the catch leaves the old
                // photo_url in place.
                val newEmployee = employee.value.copy(photo_url = uploadPhoto.photo_url)
                updateEmployee(newEmployee)
                isloading.value = false
            } catch (e: Exception) {
                isloading.value = false
                ErrorManager.handleException(e)
            }
        }
    }
}
