/*
 * Hosts the add-or-edit availability screen. It creates or reuses an EditAvailabilityViewModel
 * built from the incoming id and date, then wraps the form in a scaffold whose top bar has a back
 * arrow. The title switches between add and edit depending on whether the loaded availability has
 * an id. A loading overlay covers the form while isloading is true.
 */
package com.zoho.shifts.screen.editAvailability

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel

import com.zoho.shifts.R
import com.zoho.shifts.component.NavigationBarTitle
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.model.Availability

@Composable
fun EditAvailabilityScreen(
    id: String?,
    date: String?,
    model: EditAvailabilityViewModel = viewModel(
        initializer = {
            EditAvailabilityViewModel(id, date)
        })
) {
    val availabilityDetail = model.availabilityDetail.value
    Scaffold(topBar = {
        TopAppBar(title = {
            // A missing id means a new availability is being added
            if (availabilityDetail.id == null) {
                NavigationBarTitle(stringResource(id = R.string.add_availability))
            } else {
                NavigationBarTitle(stringResource(id = R.string.edit_availability))
            }
        }, navigationIcon = {
            val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
            IconButton(onClick = { backDispatcher?.onBackPressed() }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        })
    }) {
        ViewWithLoadingOverlay(
            modifier = Modifier
                .padding(it)
                .consumeWindowInsets(it)
                .imePadding(),
            model.isloading.value
        ) {
            EditAvailabilityContent(
                model,
                availabilityDetail,
            )()
        }
    }
}
