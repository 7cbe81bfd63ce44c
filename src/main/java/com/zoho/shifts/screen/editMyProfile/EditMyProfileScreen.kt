/*
 * Shows the profile editing screen: a view model built from the given profile string supplies the
 * profile and a loading flag, its data is fetched once on entry, and the form is drawn in a
 * scaffold under a loading overlay padded for the top bar and keyboard.
 */
package com.zoho.shifts.screen.editMyProfile

import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.zoho.shifts.R
import com.zoho.shifts.component.ViewWithLoadingOverlay

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditMyProfileScreen(
    myProfileDetail: String,
    editMyProfileViewModel: EditMyProfileViewModel = viewModel(
        factory = viewModelFactory {
            // Runs only when no view model of this type exists yet for the owner, so a later
            // change to myProfileDetail does not rebuild it.
            initializer {
                EditMyProfileViewModel(myProfileDetail)
            }
        }
    )
) {
    val focusManager = LocalFocusManager.current
    val profileDetail  = editMyProfileViewModel.myProfile.value
    // Remembered here so the flag survives recompositions; the form gets the state holder itself,
    // not its current value.
    val showGenderOptions = remember { mutableStateOf(false) }

    // The Unit key makes the fetch run once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        editMyProfileViewModel.fetchdata()
    }

    Scaffold(
        topBar = {
            TopAppBar(title = { Text(stringResource(R.string.edit_profile)) })
        }
    ) { padding ->
        ViewWithLoadingOverlay(
            modifier = Modifier
                .padding(padding)
                .consumeWindowInsets(padding)
                .imePadding(),
            isLoading = editMyProfileViewModel.isloading.value
        ) {
            EditMyProfileForm(editMyProfileViewModel,profileDetail,showGenderOptions,focusManager)
        }
    }
}
