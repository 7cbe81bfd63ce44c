/*
 * Feedback back button; clicking passes the shared nav controller to popBackStackOrIgnore, or does
 * nothing when the controller is null.
 */
package com.zoho.shifts.screen.FeedBack

import androidx.compose.runtime.Composable

import com.zoho.shifts.component.NavigationBarBackButton
import com.zoho.shifts.screen.NavControllerDelegate

@Composable
fun FeedBackBackButton() = NavigationBarBackButton {
    NavControllerDelegate.navController?.let { NavControllerDelegate.popBackStackOrIgnore(it) }
}
