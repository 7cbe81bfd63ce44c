package com.zoho.shifts.navigation

import androidx.navigation.NavController
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.screen.NavControllerDelegate.popBackStackOrIgnore

/**
 * Navigation over the NavHost's controller that MainActivity registers in NavControllerDelegate.
 */
class Navigator(private val navController: NavController) {

    /**
     * Leaves the current screen; ignored while the top entry is not resumed.
     */
    fun goBack() {
        navController.popBackStackOrIgnore()
    }

    companion object {
        /**
         * Null until MainActivity has composed its NavHost.
         */
        fun getCurrentInstance(): Navigator? = NavControllerDelegate.navController?.let { Navigator(it) }
    }
}
