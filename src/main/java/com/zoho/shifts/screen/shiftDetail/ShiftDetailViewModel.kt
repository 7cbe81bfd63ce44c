/*
 * Holds the state of one shift's detail screen. It loads the shift by id into Compose state,
 * decides which action buttons to show, and posts a shift confirmation. fetchShift and
 * confirmShift run on the main dispatcher and set isLoading around their network calls. Load
 * failures go to errorMessage and action failures to actionErrorMessage. The permission checks
 * combine the current org's schedule settings from AppDataManager with the loaded shift.
 */
package com.zoho.shifts.screen.shiftDetail

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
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
import com.zoho.shifts.model.Message
import com.zoho.shifts.model.Shift
import com.zoho.shifts.model.ShiftId
import com.zoho.shifts.util.SupportedFeaturesUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody.Companion.toRequestBody

class ShiftDetailViewModel(
    val id: String
) : ViewModel() {
    val shift: MutableState<Shift?> = mutableStateOf(null)
    val isLoading: MutableState<Boolean> = mutableStateOf(false)
    val errorMessage = mutableStateOf<String?>(null)
    val actionErrorMessage = mutableStateOf<String?>(null)

    fun fetchShift() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isLoading.value = true
                val requestData = RequestData(path= "myshifts/${id}")
                shift.value = NetworkManager.make(
                    requestData,
                    Shift::class.java
                )
                // The previous load error is cleared only after the shift arrives, so a failed
                // retry keeps its message.
                errorMessage.value = null
                isLoading.value = false
            } catch (e: Exception) {
                isLoading.value = false
                errorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }

    fun mapIntent() {
        val address = shift.value?.job_site_address
        // Uri.encode escapes the address so that spaces or '&' in it do not split the query
        // parameter.
        val gmmIntentUri = Uri.parse("https://www.google.com/maps/search/?api=1&query=${Uri.encode(address)}")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        // Android needs this flag to start an activity from a context that is not an Activity.
        mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ContextCompat.startActivity(ContextManager.context, mapIntent, null)
    }

    /**
     * The current shift is serialized again on every read, so the result always follows the latest
     * loaded value.
     */
    val json
        get() = MoshiUtil.toJson(Shift::class.java, shift.value)

    fun canDrop(): Boolean {
        val org = AppDataManager.userData?.currentOrg
        // Dropping needs org permission and no existing drop requests; a null list counts as none.
        return org?.schedule_settings?.can_drop == true &&
                (shift.value?.drop_requests.isNullOrEmpty())
    }

    fun canSwap(): Boolean {
        val org = AppDataManager.userData?.currentOrg
        return org?.schedule_settings?.can_swap == true
    }

    fun canOffer(): Boolean {
        val org = AppDataManager.userData?.currentOrg
        return org?.schedule_settings?.can_offer == true
    }

    fun showConfirm(): Boolean {
        return if (SupportedFeaturesUtil.supportsShiftConfirm()) {
            // The button shows only for a loaded shift marked unconfirmed; if shift is null, null
            // == false is false.
            AppDataManager.userData!!.user.current_org.schedule_settings.shift_confirmation && shift.value?.is_confirmed == false
        } else {
            false
        }
    }

    fun canApproveDrop(): Boolean {
        val org = AppDataManager.userData?.currentOrg
        return org?.schedule_settings?.approve_drop == true
    }

    /**
     * The parameter id shadows the class's id, and only the parameter is sent in the request.
     */
    fun confirmShift(id: String) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isLoading.value = true
                actionErrorMessage.value=null
                val requestBody = MoshiUtil.toJson(ShiftId::class.java,
                    ShiftId(listOf(id))
                ).toRequestBody(null)
                val requestData = RequestData(method = HttpMethod.POST,path = "myschedule/confirm" ,body = requestBody)
                NetworkManager.make(requestData,Message::class.java)
                ToastManager.show(ContextManager.getString(R.string.shift_confirmed))
                // fetchShift launches its own coroutine and returns at once, so the next line runs
                // first; the reload then sets isLoading true again itself.
                fetchShift()
                isLoading.value = false
            } catch (e: Exception) {
                isLoading.value = false
                actionErrorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }

    fun canShowAnyButton(): Boolean {
        // Drop, swap and offer count only when the app supports the feature and the org allows it;
        // showConfirm makes its own support check.
        return (SupportedFeaturesUtil.supportsShiftDrop() && canDrop())
                || (SupportedFeaturesUtil.supportsShiftSwap() && canSwap())
                || (SupportedFeaturesUtil.supportsShiftOffer() && canOffer())
                || showConfirm()
    }

    fun isFourButton(): Boolean {
        // True only when all four actions are available at once, for example an unconfirmed shift
        // with no drop requests whose org allows drop, swap and offer.
        return SupportedFeaturesUtil.supportsShiftDrop() && canDrop()  && SupportedFeaturesUtil.supportsShiftSwap() && canSwap() &&
                SupportedFeaturesUtil.supportsShiftOffer() && canOffer() && showConfirm()
    }

}
