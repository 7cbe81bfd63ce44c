/*
 * Backs the open-shift detail screen. It parses the shift JSON once at construction and serves the
 * result to the screen. It lets the user pick the shift up through a POST request and opens the
 * job-site address in a maps search. isLoading and actionErrorMessage are Compose state that
 * pickUpShift updates at the start, on success and on failure.
 */
package com.zoho.shifts.screen.openShiftDetail

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.shifts.component.ToastManager
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.HttpMethod
import com.zoho.shifts.manager.MoshiUtil
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.Message
import com.zoho.shifts.model.OpenShiftModel
import com.zoho.shifts.screen.NavControllerDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OpenShiftDetailViewModel(shift: String?) : ViewModel() {

    /**
     * shift!! throws when no JSON is passed, so the ViewModel cannot be built without it. The
     * parsed model is typed nullable, so later uses read it through ?.
     */
    private val openShift: OpenShiftModel? = MoshiUtil.fromJson(OpenShiftModel::class.java, shift!!)
    val isLoading = mutableStateOf(false)
    val actionErrorMessage = mutableStateOf<String?>(null)

    fun getOpenShift(): OpenShiftModel? {
        return openShift
    }

    fun pickUpShift() {
        // The Main dispatcher keeps the state writes, the toast and the navigation on the UI
        // thread.
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isLoading.value = true
                // Clears any message left from an earlier failed attempt.
                actionErrorMessage.value = null

                // The path is relative; for example, id 42 gives shifts/42/pickup.
                val requestData = RequestData(HttpMethod.POST, "shifts/${openShift?.id}/pickup")
                val messageNetworkResponse = NetworkManager.make(requestData, Message::class.java)

                ToastManager.show(messageNetworkResponse.message)
                isLoading.value = false
                // On success it leaves the detail screen. This step is skipped when no nav
                // controller is set.
                NavControllerDelegate.navController?.popBackStack()
            } catch (exception: Exception) {
                isLoading.value = false
                actionErrorMessage.value = ErrorManager.exceptionMessage(exception)
            }
        }
    }

    fun mapIntent() {
        // Uri.encode escapes the address, turning spaces into %20, so the whole address stays one
        // query value.
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://www.google.com/maps/search/?api=1&query=${Uri.encode(openShift?.job_site_address)}")
        ).apply {
            // NEW_TASK lets the start work even when ContextManager.context is not an Activity
            // context.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        ContextCompat.startActivity(ContextManager.context, intent, null)
    }
}
