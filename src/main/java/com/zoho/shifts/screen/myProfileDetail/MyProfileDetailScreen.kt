/*
 * Shows the signed-in user's profile. It fetches the profile on first composition, then draws
 * either an error screen with retry or three sections of rows, all under a loading overlay. The
 * profile is read once per composition and shared by the edit action and every row, so neither
 * appears until a fetch has produced a profile. The edit action passes the view model's JSON to
 * the edit route.
 */
package com.zoho.shifts.screen.myProfileDetail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zoho.shifts.R
import com.zoho.shifts.component.NavigationBarBackButton
import com.zoho.shifts.component.NavigationBarEditButton
import com.zoho.shifts.component.NavigationBarTitle
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.model.EditMyProfileRoute
import com.zoho.shifts.screen.ErrorScreen
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.screen.NavControllerDelegate.popBackStackOrIgnore

/**
 * The user's own profile (MyProfileDetailRoute), fetched on opening, with the edit button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyProfileDetailScreen(myProfileDetailViewModel: MyProfileDetailViewModel = viewModel()) {
    // Keyed on Unit, so recomposition alone never repeats the fetch; only retry below runs it
    // again.
    LaunchedEffect(Unit) {
        myProfileDetailViewModel.fetchMyProfile()
    }
    val context = LocalContext.current
    // Read here, outside the scaffold, so the top bar's edit action and the rows decide from the
    // same value.
    val profile = myProfileDetailViewModel.myProfileDetail.value
    Scaffold(
        topBar = {
            TopAppBar(
                title = { NavigationBarTitle(stringResource(R.string.profile)) },
                navigationIcon = { NavigationBarBackButton { NavControllerDelegate.navController?.popBackStackOrIgnore() } },
                actions = {
                    if (profile != null) {
                        NavigationBarEditButton {
                            NavControllerDelegate.navController?.navigate(EditMyProfileRoute(myProfileDetailViewModel.getJson()))
                        }
                    }
                }
            )
        }
    ) { padding ->
        ViewWithLoadingOverlay(modifier = Modifier.padding(padding), isLoading = myProfileDetailViewModel.isloading.value) {
            // The error is checked first: when both an error and a profile are set, only the error
            // screen shows, and its retry runs the same fetch as opening.
            val error = myProfileDetailViewModel.errorMessage.value
            if (error != null) {
                ErrorScreen(message = error, onRetry = { myProfileDetailViewModel.fetchMyProfile() })
            } else if (profile != null) {
                // Padding is applied after verticalScroll, so the 12 dp sits inside the scrolled
                // content and scrolls away with it.
                Column(modifier = Modifier.verticalScroll(rememberScrollState()).padding(vertical = 12.dp)) {
                    SectionWithDividers {
                        // Each row is an object built from the profile and immediately invoked to
                        // draw; the contact rows also receive the context.
                        Item { MobileRow(profile, context)() }
                        Item { WorkPhoneRow(profile, context)() }
                        Item { WorkExtensionRow(profile, context)() }
                        Item { HomePhoneRow(profile, context)() }
                    }
                    SectionWithDividers {
                        // The address row takes the view model rather than the profile, unlike its
                        // neighbours in this section.
                        Item { AddressRow(myProfileDetailViewModel)() }
                        Item { BirthDateRow(profile)() }
                        Item { GenderRow(profile)() }
                    }
                    SectionWithDividers {
                        // The timezone row is the only row given both the view model and the
                        // profile.
                        Item { TimezoneRow(myProfileDetailViewModel, profile)() }
                        Item { LanguageRow(profile)() }
                        Item { KioskPinRow(profile)() }
                    }
                }
            }
        }
    }
}
