/*
 * Renders the profile tab: a header with the current user's photo and name, a section of rows that
 * open other screens, and a separate logout row. The user's details are read straight from
 * AppDataManager each time the screen is composed. The view model supplies the loading flag and
 * two visibility flags, one for the logout dialog and one for the organization sheet. Rows set
 * these flags, and the dialog and sheet clear them. Every navigation call goes through the shared
 * NavControllerDelegate, so a click does nothing while its navController is null.
 */
package com.zoho.shifts.screen.profile

import com.zoho.shifts.model.AppearanceRoute
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.zoho.shifts.R
import com.zoho.shifts.component.ButtonType
import com.zoho.shifts.component.ProfileImage
import com.zoho.shifts.component.SwitchOrganizationSheet
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.component.WfmButton
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.component.section.SegmentedListItem
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.manager.ThemeUtil
import com.zoho.shifts.model.MyProfileDetailRoute
import com.zoho.shifts.model.NotificationsRoute
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.screen.more.MoreRowItem
import com.zoho.shifts.ui.theme.emphasized

/**
 * When no model is passed, viewModel() supplies one scoped to the nearest ViewModelStoreOwner, so
 * the flags survive recomposition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileScreen(model: ProfileScreenViewModel = viewModel()) {

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(id = R.string.profile_tab)) },
            )
        }
    ) {
        // Padding with the Scaffold's content padding keeps the content below the top bar, and the
        // overlay covers it while isLoading is true.
        ViewWithLoadingOverlay(modifier = Modifier.padding(it), isLoading = model.isLoading.value) {

            Column(modifier = Modifier.fillMaxSize()) {

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // Both values stay null when userData or currentUser is null and are passed to
                    // ProfileImage as they are, at size 80.
                    val image = AppDataManager.userData?.currentUser?.photo_url
                    val imageName = AppDataManager.userData?.currentUser?.full_name

                    ProfileImage(image, imageName, 80)

                    // Unlike the image, the name text falls back to an empty string, so the header
                    // keeps its layout without a user.
                    Text(
                        text = AppDataManager.userData?.currentUser?.full_name ?: "",
                        modifier = Modifier.padding(vertical = 8.dp),
                        style = MaterialTheme.typography.headlineSmall.emphasized(),
                        color = MaterialTheme.colorScheme.onSurface
                    )

                    // This button opens the same destination as the first row in the section
                    // below.
                    WfmButton(
                        value = stringResource(R.string.view_profile),
                        onClick = { NavControllerDelegate.navController?.navigate(MyProfileDetailRoute) },
                        type = ButtonType.Outlined
                    )

                }

                SectionWithDividers {

                    Item { MoreRowItem(
                        icon = rememberVectorPainter(Icons.Outlined.Person),
                        title = stringResource(R.string.view_profile),
                        onClick = { NavControllerDelegate.navController?.navigate(MyProfileDetailRoute) }
                    ) }

                    // The user's notification settings (NotificationsRoute, "myprofile/notificationsettings").
                    Item { MoreRowItem(
                        icon = painterResource(R.drawable.ic_notification),
                        title = stringResource(R.string.notifications_title_label),
                        onClick = { NavControllerDelegate.navController?.navigate(NotificationsRoute) }
                    ) }

                    // The row appears only for two or more organizations; for example, a size of 1
                    // hides it and leaves nothing to switch to.
                    if (AppDataManager.userData!!.user.organizations.size > 1) {
                        Item {
                            MoreRowItem(
                                title = stringResource(R.string.switch_organization),
                                icon = painterResource(R.drawable.business),
                                onClick = { model.showSwitchOrg.value = true }
                            )
                        }
                    }

                    // The appearance entry appears only when ThemeUtil reports that dark mode is
                    // supported.
                    if (ThemeUtil.isDarkModeSupportedApi()) {
                        Item { ThemeRadioButtons() }
                    }
                }

                // Clicking this row only raises the alert flag. Logging out waits for confirmation
                // in the dialog below.
                SectionWithDividers {
                    Item {
                        SegmentedListItem(
                            onClick = { model.showLogoutAlert.value = true },
                            headlineContent = { Text(text = stringResource(id = R.string.logout), color = MaterialTheme.colorScheme.error) }
                        )
                    }
                }

                if (model.showLogoutAlert.value) {
                    // The confirm button clears the flag before calling logout, so the dialog
                    // closes either way. Tapping outside the dialog or pressing no only clears the
                    // flag.
                    AlertDialog(
                        onDismissRequest = { model.showLogoutAlert.value = false },
                        confirmButton = { TextButton(onClick = { model.showLogoutAlert.value = false; model.logout() }) { Text(stringResource(id = R.string.yes)) } },
                        dismissButton = { TextButton(onClick = { model.showLogoutAlert.value = false }) { Text(stringResource(id = R.string.no)) } },
                        title = { Text(stringResource(id = R.string.logout_confirmation)) }
                    )
                }

                // The sheet is always composed and its visibility follows the flag. Dismissing it
                // resets the flag, so the switch row can open it again.
                SwitchOrganizationSheet(
                    show = model.showSwitchOrg.value,
                    onDismiss = { model.showSwitchOrg.value = false }
                )
            }
        }
    }
}

/**
 * The theme entry: opens the appearance screen, where light, dark or the system's theme is chosen.
 */
@Composable
private fun ThemeRadioButtons() {
    // As with the other rows, the navigate call is skipped when the delegate holds no
    // navController.
    MoreRowItem(
        title = stringResource(R.string.appearance),
        icon = painterResource(R.drawable.about),
        onClick = { NavControllerDelegate.navController?.navigate(AppearanceRoute) }
    )
}
