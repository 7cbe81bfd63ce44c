/*
 * Shares one process-wide navigation controller for replacing screens, returning to login and
 * guarded back navigation. Until navController is assigned, replaceScreen and popToLogin do
 * nothing.
 */
package com.zoho.shifts.screen

import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController

import com.zoho.shifts.model.HomeRoute
import com.zoho.shifts.model.LoginRoute
import com.zoho.shifts.model.MessagesRoute
import com.zoho.shifts.model.MoreRoute
import com.zoho.shifts.model.RequestsRoute
import com.zoho.shifts.model.ScheduleRoute

object NavControllerDelegate {
    var navController: NavHostController? = null

    /**
     * Pops first so the new screen replaces the current one rather than stacking above it.
     */
    fun <T : Any> replaceScreen(screen: T) {
        navController?.popBackStack()
        navController?.navigate(screen)
    }

    fun popToLogin(fromLogout: Boolean = false) {
        navController?.navigate(LoginRoute(fromLogout = fromLogout)) {
            // Drops the saved back stacks of the five tab routes, so their state is not restored
            // after returning to login.
            navController?.clearBackStack(HomeRoute)
            navController?.clearBackStack(ScheduleRoute)
            navController?.clearBackStack(RequestsRoute)
            navController?.clearBackStack(MessagesRoute)
            navController?.clearBackStack(MoreRoute)
            popUpTo(0)
        }
    }

    fun NavController.popBackStackOrIgnore() {
        val entry = currentBackStackEntry
        // A null or not-yet-resumed entry, as during a transition, skips the pop, so repeated
        // quick calls pop only once.
        if (entry.resumed()) {
            popBackStack()
        }
    }

    /**
     * The same, for callers that hand the controller in.
     */
    @JvmName("popBackStackOrIgnoreOf")
    fun popBackStackOrIgnore(navController: NavController) = navController.popBackStackOrIgnore()

    private fun NavBackStackEntry?.resumed() =
        this?.lifecycle?.currentState == Lifecycle.State.RESUMED
}
