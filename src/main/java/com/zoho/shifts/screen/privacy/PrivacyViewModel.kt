/*
 * Opens the terms and privacy pages in an external viewer, and closes the signed-in account. A
 * successful close is followed by a logout.
 */
package com.zoho.shifts.screen.privacy

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.util.IamUtil
import kotlinx.coroutines.launch

class PrivacyViewModel: ViewModel() {

    fun termsUrlIntent(){
        val termsUrl = "https://www.vendor.example/terms.html"
        // FLAG_ACTIVITY_NEW_TASK is required when the context used to start an activity is not an
        // Activity.
        ContextCompat.startActivity(
            ContextManager.context,
            Intent(Intent.ACTION_VIEW, Uri.parse(termsUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            null
        )
    }

    fun privacyPolicyUrlIntent(){
        val privacyPolicyUrl = "https://www.vendor.example/privacy.html?src=zc_mobile_device"
        ContextCompat.startActivity(
            ContextManager.context,
            Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            null
        )
    }

    fun closeAccount(context: Context) {
        // The work runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                IamUtil.closeAccount(context)
                // Runs only if closeAccount returns without throwing.
                ErrorManager.logout()
            } catch (e: Exception) {
                // A user cancellation is dropped silently, and every other exception goes to
                // handleException.
                if (!ErrorManager.isUserCancelled(e)) {
                    ErrorManager.handleException(e)
                }
            }
        }
    }

}
