/*
 * Drives the organization picker. It loads the user's organizations. When there is exactly one, or
 * one is marked default, it skips the list: it loads that organization's current user and break
 * settings in parallel, stores them as app data and replaces the screen with the home route.
 * Otherwise it publishes the list to Compose state, and selectOrg runs the same load for the
 * chosen organization. Failures clear the loading flag and either set errorMessage or go to
 * ErrorManager.
 */
package com.zoho.shifts.screen.organization

import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.Types
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.AppDataModel
import com.zoho.shifts.model.CurrentUserWrapper
import com.zoho.shifts.model.HomeRoute
import com.zoho.shifts.model.Organization
import com.zoho.shifts.model.OrganizationsWrapper
import com.zoho.shifts.model.SettingsBreak
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.util.IamUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class OrganizationViewModel : ViewModel() {

    val orgs = mutableStateOf<List<Organization>?>(null)
    val canShowLogoutAlert = mutableStateOf(false)

    private val loadingState = mutableStateOf(true)
    /**
     * Wraps loadingState so callers set a plain Boolean while Compose still observes the change.
     * It starts true, so loading shows before fetchOrganization first runs.
     */
    var isLoading
        get() = loadingState.value
        set(value) {
            this.loadingState.value = value
        }

    val selectedOrg = mutableStateOf<Organization?>(null)
    val errorMessage = mutableStateOf<String?>(null)

    fun fetchOrganization() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isLoading = true
                errorMessage.value = null
                val fetchedOrgs = fetchOrganizations()
                val defaultOrg = getDefaultOrSingleOrg(fetchedOrgs.organizations)
                // When an organization is picked automatically, isLoading stays true and orgs
                // stays null, since a successful load replaces the screen.
                defaultOrg?.let { fetchAndSetCurrentUser(defaultOrg) }
                    ?: run {
                        orgs.value = fetchedOrgs.organizations
                        isLoading = false
                    }
            } catch (e: Exception) {
                isLoading = false
                errorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }

    fun selectOrg(org: Organization) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isLoading = true
                fetchAndSetCurrentUser(org)
            } catch (e: Exception) {
                // Errors here go to ErrorManager instead of errorMessage, so errorMessage is left
                // unchanged.
                isLoading = false
                ErrorManager.handleException(e)
            }
        }
    }

    private suspend fun fetchAndSetCurrentUser(org: Organization) {
        // Both requests run concurrently inside this scope. If either fails, the other is
        // cancelled and the exception reaches the caller's catch before AppDataManager is updated
        // or navigation happens.
        coroutineScope {
            val currentUser = async { fetchCurrentUser(org.id) }
            val breaks = async { fetchBreaks(org.id) }

            val appData = AppDataModel(
                currentUser.await().current_user,
                currentUser.await().current_org,
                currentUser.await().organizations,
                breaks.await(),
                null,
                null,
                false
            )
            AppDataManager.update(appData)
            NavControllerDelegate.replaceScreen(HomeRoute)
        }
    }

    private fun getDefaultOrSingleOrg(orgs: List<Organization>?): Organization? {
        if (orgs == null) return null
        // A lone organization is chosen even if it is not marked default. With several
        // organizations and none default, or an empty list, null is returned and the list goes to
        // the user.
        if (orgs.size == 1) return orgs.first()
        return orgs.firstOrNull { org ->
            org.is_default
        }
    }

    private suspend fun fetchOrganizations(): OrganizationsWrapper {
        val requestData = RequestData(path = "organizations", appendOrgId = false)
        return NetworkManager.make(requestData, OrganizationsWrapper::class.java)
    }

    private suspend fun fetchCurrentUser(orgId: String): CurrentUserWrapper {
        val requestData = RequestData(path = "$orgId/mobile/currentuser", appendOrgId = false)
        return NetworkManager.make(requestData, CurrentUserWrapper::class.java)
    }

    private suspend fun fetchBreaks(orgId: String): List<SettingsBreak> {
        val requestData = RequestData(path = "$orgId/settings/breaks", appendOrgId = false)
        // Builds the List<SettingsBreak> type so the response is parsed as a JSON array; a plain
        // Class cannot carry the element type because of erasure.
        val type = Types.newParameterizedType(
            List::class.java,
            SettingsBreak::class.java
        )
        return NetworkManager.make(requestData, type)
    }

    fun logout() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                IamUtil.signOut()
                NavControllerDelegate.popToLogin()
            } catch (e: Exception) {
                Log.e("logout", "Sign out failed", e)
                ErrorManager.handleException(e)
            }
        }
    }
}
