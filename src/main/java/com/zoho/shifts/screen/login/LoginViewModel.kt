package com.zoho.shifts.screen.login

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.squareup.moshi.Types
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.CurrentUserWrapper
import com.zoho.shifts.model.HomeRoute
import com.zoho.shifts.model.LoginRoute
import com.zoho.shifts.model.OrganizationRoute
import com.zoho.shifts.model.SettingsBreak
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.util.DataStoreUtil
import com.zoho.shifts.util.IamUtil
import com.zoho.shifts.util.scopeVersionKey
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoginViewModel : ViewModel() {

    /**
     * Moshi needs this ParameterizedType to deserialize the breaks response into a list, because a
     * plain class token loses the SettingsBreak element type.
     */
    val breaksList: ParameterizedType = Types.newParameterizedType(
        MutableList::class.java,
        SettingsBreak::class.java
    )

    /**
     * This starts as true so the loading state shows until the start-up check decides the route.
     */
    var isLoading: MutableState<Boolean> = mutableStateOf(value = true)

    val errorMessage = mutableStateOf<String?>(value = null)

    val showErrorAlert = mutableStateOf(value = false)

    /**
     * Starts the login flow.
     *
     * @param activityContext The current activity context used for Zoho IAM authentication.
     */
    fun login(activityContext: AppCompatActivity) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isLoading.value = true
                // Start Zoho IAM authentication
                IamUtil.login(activityContext = activityContext)
                // Saving the scope version for later use
                DataStoreUtil.setValueForKey(key = scopeVersionKey, value = 1)
                // Navigating to org screen
                NavControllerDelegate.replaceScreen(screen = OrganizationRoute)
            } catch (e: Exception) {
                // Checking [e] is not caused by user cancellation
                if (!ErrorManager.isUserCancelled(exception = e)) {
                    // User cancellation shows no alert but still clears loading.
                    errorMessage.value = ErrorManager.exceptionMessage(exception = e)
                    showErrorAlert.value = true
                }
                // Loading is cleared only on failure. On success it stays true while the screen is
                // replaced.
                isLoading.value = false
            }
        }
    }

    /**
     * Runs during app start.
     *
     * Checks whether user is already signed in and previous app state available or not.
     * Migrates AsyncStorage data to DataStore if required.
     * Decides initial navigation (home or organization route).
     */
    suspend fun checkIfUserLoggedInAndNavigate() {
        // Migration runs before load so that load reads the migrated DataStore values.
        AppDataManager.migrateAsyncStorageToDataStore()

        if (shouldDelayCallingLoad()) {
            // After logout, loading waits one second before reading app data.
            delay(1000)
        }

        AppDataManager.load()

        val isUserSignedIn = IamUtil.isUserSignedIn()
        when {
            isUserSignedIn && AppDataManager.userData == null -> {
                // User signed in but no app data available so showing select org screen and waiting to fetch app data
                NavControllerDelegate.replaceScreen(screen = OrganizationRoute)
            }
            AppDataManager.userData != null && isUserSignedIn -> {
                // User signed in and app data already available, so refresh app data and navigate to home
                refreshAppData()
            }
            else -> {
                // User not signed in and showing login screen
                isLoading.value = false
            }
        }
    }

    /**
     * Refresh user and org data and redirect to home.
     * */
    private fun refreshAppData() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                // coroutineScope makes a failure in either request cancel the other and rethrow
                // here, so the catch below handles it.
                coroutineScope {
                    isLoading.value = true
                    // The only caller invokes this when userData is non-null.
                    val userData = AppDataManager.userData!!
                    val orgId = userData.user.current_org.org_id
                    // Both requests start at once and are awaited only when the copy is built.
                    val currentUserInfo = async {
                        NetworkManager.make(
                            requestData = RequestData(
                                path = "$orgId/mobile/currentuser",
                                appendOrgId = false,
                            ),
                            responseType = CurrentUserWrapper::class.java,
                        )
                    }
                    val settingBreaksInfo = async {
                        NetworkManager.make<List<SettingsBreak>>(
                            requestData = RequestData(
                                path = "$orgId/settings/breaks",
                                appendOrgId = false,
                            ),
                            responseType = breaksList,
                        )
                    }
                    AppDataManager.update(
                        newUser = AppDataManager.userData?.user?.let {
                            // Awaiting the same Deferred again returns the stored result and does
                            // not repeat the request.
                            it.copy(
                                currentUserInfo.await().current_user,
                                currentUserInfo.await().current_org,
                                currentUserInfo.await().organizations,
                                settingBreaksInfo.await(),
                            )
                        },
                    )
                    NavControllerDelegate.replaceScreen(screen = HomeRoute)
                }
            } catch (_: Throwable) {
                // Any failure still opens home, using the app data already loaded at start-up.
                NavControllerDelegate.replaceScreen(screen = HomeRoute)
            }
        }
    }

    /**
     * Returns true when the login screen was opened after logout.
     * In this case, loading app data is delayed.
     */
    private fun shouldDelayCallingLoad(): Boolean {
        val navController = NavControllerDelegate.navController
        val currentLoginRoute =
            navController?.currentBackStackEntry?.toRoute<LoginRoute>()
        // A missing nav controller or back stack entry counts as false, so there is no delay.
        return currentLoginRoute?.fromLogout == true
    }

}
