/*
 * Shows one time entry by id. The screen builds a view model with the fromAllTimeSheet flag,
 * fetches the entry once, and wraps TimeEntryDetailContent in a scaffold with a back button and,
 * when allowed, an edit button. Edit passes the view model's JSON and the same flag to the edit
 * route. NotesRowItem draws the notes section in one of three ways, depending on whether notes
 * exist and whether editing is allowed.
 */
package com.zoho.shifts.screen.timeEntryDetail

import androidx.compose.foundation.layout.padding
import com.zoho.shifts.component.NavigationBarBackButton
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.zoho.shifts.R
import com.zoho.shifts.component.NavigationBarEditButton
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.component.section.SegmentedListItem
import com.zoho.shifts.model.EditTimeEntryRoute
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.util.PermissionUtil

@Composable
fun TimeEntryDetailScreen(
    id: String,
    fromAllTimeSheet: Boolean,
    model: TimeEntryDetailViewModel = viewModel(
        factory = viewModelFactory {
            initializer {
                // The factory runs only when no view model exists yet for this owner, so a later
                // change to fromAllTimeSheet does not reach an existing model.
                TimeEntryDetailViewModel(fromAllTimeSheet)
            }
        }
    )
) {
    // This is null until the fetched entry is available, and the edit button stays hidden while it
    // is null.
    val timeEntryDetail = model.timeEntryDetail.value
    // Entries opened outside the all-timesheets view are always editable. Entries opened from it
    // need the permission for others' timesheets. For example, with fromAllTimeSheet true and no
    // permission, this is false.
    val isEditable = !fromAllTimeSheet || PermissionUtil.addeditOthersTimesheet()
    // The Unit key makes the fetch run once when the screen enters composition, not on each
    // recomposition. A new id given without leaving composition does not fetch again.
    LaunchedEffect(Unit) {
        model.fetchTimeEntryDetail(id)
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("View Time Entry") },
                navigationIcon = { NavigationBarBackButton { NavControllerDelegate.navController?.popBackStack() } },
                actions = {
                    if (model.canShowEditDelete() && timeEntryDetail != null) {
                        NavigationBarEditButton {
                            NavControllerDelegate.navController?.navigate(EditTimeEntryRoute(model.getJson(), null, fromAllTimeSheet))
                        }
                        // This runs while the actions slot is composed, not on click, so the
                        // message is cleared every time the edit button is shown.
                        model.actionErrorMessage.value = null
                    }
                }
            )
        }
    ) { contentPadding ->
        androidx.compose.foundation.layout.Box(modifier = Modifier.padding(contentPadding)) {
        TimeEntryDetailContent(
            model,
            timeEntryDetail,
            fromAllTimeSheet,
            isEditable,
            id
        )
        }
    }
}

@Composable
fun NotesRowItem(
    titleText: String,
    value: String? = null,
    isEditable: Boolean,
    onClick: () -> Unit
) {
    // There are three cases. No notes and editable shows an untitled "Add Notes" prompt. Notes
    // present, or editable, shows a titled section. No notes and not editable shows nothing.
    if (value == null && isEditable) {
        SectionWithDividers {
            Item {
                SegmentedListItem(
                    onClick = { onClick.invoke() },
                    leadingContent = {
                        Icon(
                            painterResource(R.drawable.ic_edit_line),
                            tint = MaterialTheme.colorScheme.primary,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp)
                        )
                    },
                    headlineContent = {
                        Text(text = "Add Notes", color = MaterialTheme.colorScheme.primary)
                    }
                )
            }
        }
    } else if (isEditable || value != null) {
        // The value is never null here, because a null value that is editable goes to the first
        // branch and a null value that is not editable fails this condition. For example, value
        // "x" with isEditable false gives a disabled item.
        SectionWithDividers(
            title = titleText
        ) {
            Item {
                SegmentedListItem(
                    onClick = onClick,
                    enabled = isEditable,
                    headlineContent = {
                        Text(
                            value ?: "",
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    },
                    trailingContent = if (isEditable) {
                        {
                            // The trailing edit icon appears only when editable, so read-only
                            // notes show text alone.
                            Icon(
                                painterResource(R.drawable.ic_edit_line),
                                tint = MaterialTheme.colorScheme.primary,
                                contentDescription = null,
                                modifier = Modifier.size(20.dp)
                            )
                        }
                    } else null
                )
            }
        }
    }
}
