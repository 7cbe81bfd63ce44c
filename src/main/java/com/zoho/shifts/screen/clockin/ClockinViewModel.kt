/*
 * Drives a clock-in screen by holding Compose state for the current user, the next shift and the
 * pick lists for job sites, positions and schedules. fetchData loads three endpoints at once and
 * fills that state. clockin posts the shift's fields with the user's coordinates and closes the
 * screen on success. getWorkLocationLatLng chooses a map point from the shift, its job site or its
 * schedule. fetchData must run first, because clockin and the location lookup read the shift and
 * the option lists it fills, and those stay null until then.
 */
package com.zoho.shifts.screen.clockin

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.Types
import com.zoho.shifts.R
import com.zoho.shifts.component.ToastManager
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.HttpMethod
import com.zoho.shifts.manager.MoshiUtil
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.ClockInPost
import com.zoho.shifts.model.CurrentUserWrapper
import com.zoho.shifts.model.JobSite
import com.zoho.shifts.model.Position
import com.zoho.shifts.model.Schedule
import com.zoho.shifts.model.Shift
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.util.DateTimeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import okhttp3.RequestBody.Companion.toRequestBody

class ClockinViewModel: ViewModel() {

    val shift: MutableState<Shift?> = mutableStateOf<Shift?>(null)

    val currentUser: MutableState<CurrentUserWrapper?> = mutableStateOf<CurrentUserWrapper?>(null)

    val isLoading: MutableState<Boolean> = mutableStateOf(false)

    val errorMessage: MutableState<String?> = mutableStateOf<String?>(null)

    /**
     * Only clockin sets this, so a failed clock-in shows here and leaves errorMessage alone.
     */
    val actionErrorMessage: MutableState<String?> = mutableStateOf<String?>(null)

    /**
     * Not assigned in this class; clockin sends its latitude and longitude as strings, or nulls
     * while it is unset.
     */
    val userLatLng: MutableState<LatLng?> = mutableStateOf<LatLng?>(null)

    val columnScrollable: MutableState<Boolean> = mutableStateOf(true)

    /**
     * These are plain fields, not observable state; fetchData fills them and the location helpers
     * read them.
     */
    var jobSiteOptions: List<JobSite>? = null

    var positionOptions: List<Position>? = null

    var scheduleOptions: List<Schedule>? = null

    fun isGpsEnabled(): Boolean? {
        // Returns null rather than false until fetchData has loaded the user, org and settings.
        return currentUser.value?.current_org?.timeclock_settings?.track_gps
    }

    fun fetchData() {
        viewModelScope.launch(Dispatchers.Main) {

            // Moshi needs a parameterized type to decode the generic List<JobSite>, which a plain
            // class literal cannot express.
            val jobSiteListType = Types.newParameterizedType(List::class.java, JobSite::class.java)

            try {
                // If any async request throws, coroutineScope cancels the other two and rethrows,
                // so the outer catch handles every failure.
                coroutineScope {

                    isLoading.value = true

                    // All three requests start before any await, so they run concurrently.
                    val currentUserFuture = async {
                        NetworkManager.make(
                            RequestData(path = "mobile/currentuser"),
                            CurrentUserWrapper::class.java
                        )
                    }

                    val shiftFuture = async {
                        // The result may be null; the fallback below replaces it with a new shift.
                        NetworkManager.nullableMake(
                            RequestData(path = "myschedule/nextshift"),
                            Shift::class.java
                        )
                    }

                    val jobSitesFuture = async {
                        NetworkManager.make<List<JobSite>>(
                            RequestData(path = "schedules/jobsites"),
                            jobSiteListType!!
                        )
                    }

                    currentUser.value = currentUserFuture.await()
                    // Without an upcoming shift, start a new one today at 9:00
                    shift.value = shiftFuture.await() ?: Shift(DateTimeUtil.now().withHour(9).withMinute(0).withSecond(0))
                    jobSiteOptions = jobSitesFuture.await()
                    // Schedules and positions come from the user response, not from a separate
                    // request.
                    scheduleOptions = currentUser.value?.current_user?.schedules
                    positionOptions = currentUser.value?.current_user?.positions

                    // This applies only to a new shift, which has no id. An existing shift with id
                    // 5 and no positions still clears the error.
                    if (positionOptions.isNullOrEmpty() && shift.value?.id == null) {
                        errorMessage.value = ContextManager.getString(R.string.no_position_assigned_error_description)
                    }
                    else{
                        errorMessage.value = null
                    }

                    // The success path clears loading here; the catch clears it on failure.
                    isLoading.value = false
                }
            }
            catch (error: Exception) {
                isLoading.value = false
                errorMessage.value = ErrorManager.exceptionMessage(error)
            }
        }
    }

    fun clockin() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isLoading.value = true

                // Every shift field is read through ?., so a null shift posts all nulls.
                val requestData =
                    RequestData(
                        method = HttpMethod.POST,
                        path = "timeclock/clockin",
                        body = MoshiUtil.toJson(
                            ClockInPost::class.java,
                            ClockInPost(
                                shift.value?.job_site_id,
                                shift.value?.notes,
                                shift.value?.position_id,
                                shift.value?.schedule_id,
                                shift.value?.id,
                                userLatLng.value?.latitude?.toString(),
                                userLatLng.value?.longitude?.toString()
                            )
                        ).toRequestBody()
                    )

                // The returned Shift is discarded; reaching the next line means the request
                // succeeded.
                NetworkManager.make(requestData, Shift::class.java)

                isLoading.value = false
                ToastManager.show(ContextManager.getString(R.string.clocked_in_successfully))
                // Runs only after a successful post; if navController is null, the screen stays
                // open.
                NavControllerDelegate.navController?.popBackStack()
            } catch (error: Exception) {
                isLoading.value = false
                actionErrorMessage.value = ErrorManager.exceptionMessage(error)
            }
        }
    }

    fun getWorkLocationLatLng(): LatLng? {

        // Only an existing shift with both coordinates uses its own point. A new shift with a
        // latitude still falls through to the job site.
        return if (shift.value?.id != null && shift.value?.latitude != null && shift.value?.longitude != null) {
            LatLng(shift.value!!.latitude!!.toDouble(), shift.value!!.longitude!!.toDouble())
        }
        else if (shift.value?.job_site_id != null) {
            // If the job site has no match or lacks a coordinate, the result is null and schedules
            // are not tried.
            getJobsiteLatLng()
        }
        else {
            getScheduleLatLng()
        }
    }

    private fun getScheduleLatLng(): LatLng? {
        // Returns null when schedules are not loaded, no id matches, or either coordinate is
        // missing.
        return scheduleOptions?.find { it.id == shift.value?.schedule_id }?.let {
            if (it.latitude != null && it.longitude != null) LatLng(it.latitude.toDouble(), it.longitude.toDouble()) else null
        }
    }

    private fun getJobsiteLatLng(): LatLng? {
        // Same rules as the schedule lookup, but it searches the list from the job-sites request.
        return jobSiteOptions?.find { it.id == shift.value?.job_site_id }?.let {
            if (it.latitude != null && it.longitude != null) LatLng(it.latitude.toDouble(), it.longitude.toDouble()) else null
        }
    }

}
