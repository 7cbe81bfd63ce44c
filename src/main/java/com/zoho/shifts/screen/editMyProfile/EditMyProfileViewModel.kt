/*
 * Holds the state for a Compose screen that edits the current user's profile. The profile is
 * decoded from a JSON string at construction, and fetchdata loads timezone and country metadata in
 * parallel before saving is allowed. Edits go through updateProfile into the observable myProfile,
 * and saveMyProfile sends it as a PUT, syncs the cached user in AppDataManager and leaves the
 * screen. Photo deletion and upload call the server first and change photo_url locally and in
 * AppDataManager only when the call succeeds. Every job runs on the main dispatcher and shares the
 * isloading flag.
 */
package com.zoho.shifts.screen.editMyProfile

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.shifts.R
import com.zoho.shifts.component.ToastManager
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.HttpMethod
import com.zoho.shifts.manager.MoshiUtil
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.CountriesWrapper
import com.zoho.shifts.model.Country
import com.zoho.shifts.model.Message
import com.zoho.shifts.model.MyProfile
import com.zoho.shifts.model.MyProfilePut
import com.zoho.shifts.model.TimeZone
import com.zoho.shifts.model.TimeZonesWrapper
import com.zoho.shifts.model.UploadPhoto
import com.zoho.shifts.model.toMyProfilePut
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.util.ContentUriRequestBody
import com.zoho.shifts.util.EmployeeProfileUtil
import com.zoho.shifts.util.FileUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class EditMyProfileViewModel(myProfile: String) : ViewModel() {
    /**
     * Decoding runs in the initializer, and the !! makes construction throw if the string does not
     * decode to a MyProfile.
     */
    val myProfile: MutableState<MyProfile> = mutableStateOf(getProfileDetail(myProfile))
    /**
     * Stays null until fetchdata succeeds, and so does countryList, so the screen has no options
     * to offer before then.
     */
    var timeZoneOptions: List<TimeZone>? = null
    var countryList: List<Country>? = null
    /**
     * Starts true, so saveMyProfile does nothing until fetchdata completes. Photo jobs and saves
     * set it to true again.
     */
    val isloading: MutableState<Boolean> = mutableStateOf(true)
    val showDobPicker: MutableState<Boolean> = mutableStateOf(false)
    val errorMessage: MutableState<String?> = mutableStateOf<String?>(null)
    val actionErrorMessage: MutableState<String?> = mutableStateOf<String?>(null)
    private fun getProfileDetail(profileDetail: String): MyProfile = MoshiUtil.fromJson(MyProfile::class.java, profileDetail)!!

    fun fetchdata() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                // coroutineScope makes a failure in either request cancel the other and rethrow
                // here, so the catch below handles both.
                coroutineScope {
                    isloading.value = true
                    // Both requests start before either is awaited, so the two metadata calls
                    // overlap instead of running one after the other.
                    val timezoneoptions = async {
                        NetworkManager.make(
                            RequestData(path = "meta/timezones"),
                            TimeZonesWrapper::class.java
                        )
                    }
                    val countrylist = async {
                        NetworkManager.make(
                            RequestData(path = "meta/countries"),
                            CountriesWrapper::class.java
                        )
                    }
                    timeZoneOptions = timezoneoptions.await().timezones
                    countryList = countrylist.await().countries
                    // Defaults are filled only when the profile has no dialing code. The
                    // organisation's country_code and the dialing code found for it in countryList
                    // are both copied in. A profile that already has a mobile_country_code is left
                    // unchanged.
                    if (myProfile.value.mobile_country_code == null) {
                        val countryCodeForDialing = EmployeeProfileUtil.getDialingCode(
                            countryList,
                            AppDataManager.userData!!.currentOrg.country_code
                        )
                        val countryCode = AppDataManager.userData!!.currentOrg.country_code
                        updateProfile(
                            myProfile.value.copy(
                                mobile_country_code = countryCodeForDialing,
                                country_code = countryCode
                            )
                        )
                    }
                    // Cleared only after every step succeeded, so a successful retry removes the
                    // message left by an earlier failure.
                    errorMessage.value = null
                    isloading.value = false
                }
            } catch (e: Exception) {
                // After a failure the option lists may still be null, and errorMessage carries the
                // text for the screen.
                isloading.value = false
                errorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }

    fun saveMyProfile() {
        // Taps are dropped while any load, save or photo job is running.
        if (!isloading.value) {
            viewModelScope.launch(Dispatchers.Main) {
                try {
                    isloading.value = true
                    var requestData = RequestData(
                        method = HttpMethod.PUT, path = "myprofile", body =
                            MoshiUtil.toJson(MyProfilePut::class.java, myProfile.value.toMyProfilePut())
                                .toRequestBody()
                    )
                    // The server's reply, not the local edits, is compared with the cached current
                    // user below.
                    var profiledata = NetworkManager.make(requestData, MyProfile::class.java)
                    val isFullNameDifferent =
                        profiledata.employee != AppDataManager.userData!!.currentUser.full_name
                    val isLanguageCodeDifferent =
                        profiledata.language_code != AppDataManager.userData!!.currentUser.language_code
                    val istimezoneDifferent =
                        profiledata.timezone != AppDataManager.userData!!.currentUser.timezone
                    // Only the name is copied into the shared user data. Language and timezone
                    // changes are handled by the navigation below instead.
                    if (isFullNameDifferent) {
                        AppDataManager.update(
                            AppDataManager.userData!!.user.copy(
                                current_user = AppDataManager.userData!!.currentUser.copy(
                                    full_name = profiledata.employee ?: ""
                                )
                            )
                        )
                    }
                    // A changed language or timezone needs a fresh session
                    if (isLanguageCodeDifferent || istimezoneDifferent)
                        NavControllerDelegate.popToLogin()
                    else
                        NavControllerDelegate.navController?.popBackStack()
                    // The toast is shown after navigation has been requested, so it appears over
                    // whichever screen comes next.
                    ToastManager.show(ContextManager.context.getString(R.string.profile_updated))
                } catch (e: Exception) {
                    // isloading is reset only on failure. On success it stays true because the
                    // screen is being left.
                    isloading.value = false
                    actionErrorMessage.value = ErrorManager.exceptionMessage(e)
                }
            }
        }
    }

    /**
     * Replaces the whole profile, so callers pass a copy with the changed fields. Assigning a new
     * value notifies Compose readers of myProfile.
     */
    fun updateProfile(newMyProfile: MyProfile) {
        myProfile.value = newMyProfile

    }

    fun deletePhoto() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                // The returned Message is discarded, and only a thrown exception stops the local
                // clearing below.
                NetworkManager.make(
                    RequestData(
                        method = HttpMethod.DELETE,
                        path = "employees/" + myProfile.value.id + "/photo"
                    ), Message::class.java
                )
                updateProfile(
                    newMyProfile = myProfile.value.copy(
                        photo_url = null
                    )
                )
                // Keeps the cached current user in step with this screen, so other screens reading
                // AppDataManager also drop the photo.
                AppDataManager.update(
                    AppDataManager.userData!!.user.copy(
                        current_user = AppDataManager.userData!!.currentUser.copy(
                            photo_url = null
                        )
                    )
                )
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
                // Builds a multipart form with one "photo" part. The file name comes from the
                // first value returned by FileUtil.getFileNameAndSize, and the content is read
                // from the URI by ContentUriRequestBody.
                val requestBody =
                    MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart(
                            "photo",
                            FileUtil.getFileNameAndSize(ContextManager.context, selectedImageUri).first,
                            ContentUriRequestBody(ContextManager.context, selectedImageUri)
                        )
                NetworkManager.make(
                    RequestData(
                        method = HttpMethod.POST, path = "employees/" + myProfile.value.id + "/photo",
                        body = requestBody.build()
                    ), UploadPhoto::class.java
                ).let {
                    // Stores the photo_url returned by the server, not the local URI, in both the
                    // screen state and the shared user data.
                    updateProfile(
                        newMyProfile = myProfile.value.copy(
                            photo_url = it.photo_url
                        )
                    )
                    AppDataManager.update(
                        AppDataManager.userData!!.user.copy(
                            current_user = AppDataManager.userData!!.currentUser.copy(photo_url = it.photo_url)
                        )
                    )
                }
                isloading.value = false
            } catch (e: Exception) {
                isloading.value = false
                // Photo errors go to ErrorManager.handleException instead of errorMessage or
                // actionErrorMessage, so no state field here records them.
                ErrorManager.handleException(e)
            }
        }
    }


}
