/*
 * Holds the drop-request screen state as Compose-observable values and posts a drop request for
 * one shift. The shift is parsed from the JSON string given at construction. The UI edits reason
 * and calls sendRequest, then reacts to isLoading, showSuccessAlert with alertMessage, or
 * actionErrorMessage.
 */
package com.zoho.shifts.screen.drop

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.HttpMethod
import com.zoho.shifts.manager.MoshiUtil
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.DropPost
import com.zoho.shifts.model.Message
import com.zoho.shifts.model.Shift

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.RequestBody.Companion.toRequestBody

class DropViewModel(shiftDetail: String) : ViewModel() {
    /**
     * Parsing runs at construction, so a null parse result throws here and the view model is never
     * created.
     */
    val shift: MutableState<Shift> = mutableStateOf(MoshiUtil.fromJson(Shift::class.java, shiftDetail)!!)
    val isLoading: MutableState<Boolean> = mutableStateOf(false)
    val reason = mutableStateOf("")
    val showSuccessAlert: MutableState<Boolean> = mutableStateOf(false)
    val alertMessage: MutableState<String> = mutableStateOf("")
    /**
     * Null means no error to show; each request clears it before it starts.
     */
    val actionErrorMessage: MutableState<String?> = mutableStateOf(null)

    /**
     * Reads the current organisation's schedule setting and throws if user data has not been
     * loaded.
     */
    fun canApproveDrop(): Boolean =
        AppDataManager.userData!!.user.current_org.schedule_settings.approve_drop

    fun sendRequest() {
        // State writes run on the main dispatcher so Compose observes them on the UI thread.
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isLoading.value = true
                actionErrorMessage.value = null

                // A missing shift id throws inside the try, so it becomes an error message rather
                // than a crash.
                val dropPost = DropPost(reason.value, shift.value.id!!)
                val body = MoshiUtil.toJson(DropPost::class.java, dropPost).toRequestBody()
                val requestData = RequestData(
                    HttpMethod.POST,
                    "requests/drops",
                    body = body
                )
                val message = NetworkManager.make(requestData, Message::class.java)
                alertMessage.value = message.message
                // Loading is cleared before the success alert is raised, so the spinner and alert
                // never show together.
                isLoading.value = false
                showSuccessAlert.value = true
            } catch (e: Exception) {
                isLoading.value = false
                actionErrorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }
}
