/*
 * Holds Compose state for the profile screen and runs logout while a loading flag is raised.
 */
package com.zoho.shifts.screen.profile

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.shifts.manager.ErrorManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProfileScreenViewModel: ViewModel() {

    val isLoading = mutableStateOf(false)

    val showSwitchOrg = mutableStateOf(false)

    val showLogoutAlert = mutableStateOf(false)

    fun logout() {
        // Runs on Main because it writes Compose state.
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isLoading.value = true
                ErrorManager.logout()
            } catch (exp: Exception) {
                // The flag is reset only on failure. After a successful logout it stays true.
                isLoading.value = false
                ErrorManager.handleException(exp)
            }
        }
    }
}
