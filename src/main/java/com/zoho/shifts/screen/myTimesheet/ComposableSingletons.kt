/*
 * Builds the pieces of the personal-timesheet top app bar as reusable composable lambdas: a title,
 * a back button and an add button. `topBar` passes the other three into `TopAppBar`, so they are
 * declared above it and are already set when it reads them. Both buttons go through the shared
 * `NavControllerDelegate.navController` and do nothing while it is null.
 */
package com.zoho.shifts.screen.myTimesheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.NavigationBarAddButton
import com.zoho.shifts.component.NavigationBarBackButton
import com.zoho.shifts.component.NavigationBarTitle
import com.zoho.shifts.model.EditTimeEntryRoute
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.util.PermissionUtil

internal object ComposableSingletons {
  /** MyTimesheetScreen.kt Lambda: MyTimesheetScreen.kt:65 */
  val topBarTitle: @Composable () -> Unit =
    { ->
      NavigationBarTitle(
        stringResource(R.string.my_timesheets),
      )
    }

  /** MyTimesheetScreen.kt Lambda: MyTimesheetScreen.kt:60 */
  val topBarNavigationIcon: @Composable () -> Unit =
    { ->
      NavigationBarBackButton {
        // Pops the back stack through `popBackStackOrIgnore` only when a controller is present;
        // otherwise the click is ignored.
        NavControllerDelegate.navController?.let { NavControllerDelegate.popBackStackOrIgnore(it) }
      }
    }

  /** MyTimesheetScreen.kt Lambda: MyTimesheetScreen.kt:68 */
  val topBarActions: @Composable (RowScope.() -> Unit) =
    {
      if (PermissionUtil.addOwnTimesheet())
        NavigationBarAddButton {
          // The add button is composed only when `PermissionUtil.addOwnTimesheet()` holds, and it
          // opens `EditTimeEntryRoute` with a null argument.
          NavControllerDelegate.navController?.navigate(EditTimeEntryRoute(null))
        }
    }

  /** MyTimesheetScreen.kt Lambda: MyTimesheetScreen.kt:58 */
  val topBar: @Composable () -> Unit =
    { ->
      TopAppBar(
        title = topBarTitle,
        navigationIcon = topBarNavigationIcon,
        actions = topBarActions,
      )
    }
}
