package com.zoho.shifts.screen.swapRequestDetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zoho.shifts.component.NavigationBarBackButton
import com.zoho.shifts.screen.NavControllerDelegate

// Pops the back stack when a nav controller is available
internal val backButtonContent: @Composable () -> Unit = {
	NavigationBarBackButton(remember {
		{
			// Does nothing when no nav controller is set. The remembered lambda stays the same
			// across recompositions.
			NavControllerDelegate.navController?.let(NavControllerDelegate::popBackStackOrIgnore)
			Unit
		}
	})
}
