/*
 * Shows the "More" screen: a scrollable column with one section of feature entries and a second
 * section of fixed rows, ending in a version label. During composition, entries are gathered as
 * MoreItem values, and only those whose supported-feature and permission checks pass are kept.
 * Each entry is then drawn as a MoreRowItem inside a SectionWithDividers. A tap on a feature entry
 * navigates through the shared NavControllerDelegate.navController. The fixed section adds
 * privacy, feedback and a rate row that opens the store listing for the running app's package.
 */
package com.zoho.shifts.screen.more

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.model.AvailabilityRoute
import com.zoho.shifts.model.EmployeesRoute
import com.zoho.shifts.model.MyTimeSheetRoute
import com.zoho.shifts.model.TimesheetRoute
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.util.PermissionUtil
import com.zoho.shifts.util.SupportedFeaturesUtil

@Composable
fun MoreScreen() {

    // Captured during composition because the click lambdas run later, outside composition, where
    // LocalContext.current cannot be read.
    val context = LocalContext.current

    // Rebuilt on each recomposition, which keeps the permission checks current; stringResource and
    // painterResource are composable, so titles and icons are resolved here rather than inside the
    // click handlers. The order of the add calls is the order the rows appear, and if no check
    // passes the list is empty and the first section gets no items.
    val moreItems = buildList {
        if (SupportedFeaturesUtil.supportsTimesheet() && PermissionUtil.viewOthersTimesheet())
            // The navController is read with a safe call at tap time, so when the delegate holds
            // null the tap does nothing and nothing is thrown.
            add(MoreItem(
                title = stringResource(id = R.string.all_timesheets),
                icon = painterResource(id = R.drawable.timesheet),
                onClick = { NavControllerDelegate.navController?.navigate(route = TimesheetRoute) }
            ))
        // Both timesheet entries can appear together, since each has its own permission check
        // behind the same feature check.
        if (SupportedFeaturesUtil.supportsTimesheet() && PermissionUtil.viewOwnTimesheet())
            add(MoreItem(
                title = stringResource(id = R.string.my_timesheets),
                icon = painterResource(id = R.drawable.my_timesheet),
                onClick = { NavControllerDelegate.navController?.navigate(route = MyTimeSheetRoute) }
            ))
        if (SupportedFeaturesUtil.supportsAvailability() && PermissionUtil.editOwnAvailability())
            add(MoreItem(
                title = stringResource(id = R.string.my_availability),
                icon = painterResource(id = R.drawable.availability),
                onClick = { NavControllerDelegate.navController?.navigate(route = AvailabilityRoute) }
            ))
        // Unlike the entries above, this one depends only on a permission and has no
        // supported-feature check.
        if(PermissionUtil.viewEmployeeContact())
            add(MoreItem(
                title = stringResource(id = R.string.employees),
                icon = painterResource(id = R.drawable.persons),
                onClick = { NavControllerDelegate.navController?.navigate(route = EmployeesRoute) }
            ))
    }

    // The Scaffold's paddingValues go to the overlay's modifier so the list is not drawn under the
    // top and bottom bars.
    Scaffold(
        topBar = topAppBarLambda,
        bottomBar = bottomBarLambda,
        content = { paddingValues ->
            ViewWithLoadingOverlay(modifier = Modifier.padding(paddingValues), false) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(vertical = 12.dp)
                ) {

                    SectionWithDividers {
                        // Each MoreItem becomes one Item, with its icon, title and onClick passed
                        // through unchanged.
                        moreItems.forEach { moreItemData ->
                            Item {
                                MoreRowItem(
                                    icon = moreItemData.icon,
                                    title = moreItemData.title,
                                    onClick = moreItemData.onClick
                                )
                            }
                        }
                    }

                    // Privacy, Feedback and Rate are added regardless of permissions or supported
                    // features.
                    SectionWithDividers {

                        Item(privacyRowLambda)

                        Item(feedbackRowLambda)

                        Item {
                            val packageName = context.packageName
                            // Built from the running app's own package name, so the link always
                            // opens this app's listing, whatever the package is called.
                            val appFromMarketUrl = "https://play.google.com/store/apps/details?id=" + packageName

                            MoreRowItem(
                                icon = painterResource(id = R.drawable.rate_us),
                                title = stringResource(id = R.string.rate_app_prompt),
                                onClick = {
                                    // Prefer the Play Store app, fall back to any handler of the URL
                                    try {
                                        val intent = Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(appFromMarketUrl)
                                        )
                                        // Restricting the intent to the Play Store app package
                                        // makes startActivity throw when that app is missing,
                                        // which sends control to the catch block.
                                        intent.setPackage("com.android.vending")
                                        context.startActivity(intent)

                                    } catch (e: Exception) {
                                        // The fallback intent has no package, so the system may
                                        // pick any app that handles the URL, such as a browser.
                                        // This call sits outside the try, so if no app handles the
                                        // URL, its exception is not caught here.
                                        context.startActivity(
                                            Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse(appFromMarketUrl)
                                            )
                                        )
                                    }
                                }
                            )
                        }

                    }

                    Spacer(modifier = Modifier.weight(1f))
                    // The label is the localized version string, a space and a fixed number; for
                    // example, if that string is "Version", it shows "Version 1.73".
                    Text(
                        text = "${stringResource(id = R.string.version)} 1.73",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 8.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }

            }

        }
    )
}
