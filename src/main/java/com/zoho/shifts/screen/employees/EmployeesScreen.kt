/*
 * Renders the employee list screen: a top bar, a search box and a list that fetches when the
 * screen first appears and again on pull-to-refresh. All state lives in EmployeesViewModel. The
 * composable reads its observable values (employees, searchText, isloading, isRefreshing,
 * errorMessage, lazyListState) and writes back only searchText and isRefreshing before asking the
 * model to reset and fetch. The body picks one state in a fixed order: an error screen when
 * errorMessage is set, otherwise a no-match message when isNoEmployeeMatches() is true, otherwise
 * the rows with a trailing spinner while loading. Rows open details through the shared
 * NavControllerDelegate, and a private helper maps invite status strings to text colours.
 */
package com.zoho.shifts.screen.employees

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedListItem
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.zoho.shifts.R
import com.zoho.shifts.component.LoadingIndicator
import com.zoho.shifts.component.NavigationBarAddButton
import com.zoho.shifts.component.ProfileImage
import com.zoho.shifts.component.PullToRefresh
import com.zoho.shifts.component.Searchbox
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.component.textForStatus
import com.zoho.shifts.model.AddEmployeeRoute
import com.zoho.shifts.model.EmployeeDetailRoute
import com.zoho.shifts.screen.ErrorScreen
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.ui.theme.LocalExtendedColors
import com.zoho.shifts.util.PermissionUtil
import com.zoho.shifts.ui.theme.customSegmentedShape

/**
 * Searchable, pull-to-refresh list of employees. Tapping an entry opens its detail screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EmployeesScreen(model: EmployeesViewModel = viewModel()) {

    // drop duplicate entries before display
    val employees = model.employees.value.distinct()

    // Keyed on Unit, so the fetch runs once each time the screen enters composition, not on every
    // recomposition; leaving the screen and coming back runs it again.
    LaunchedEffect(Unit) {
        model.resetAndFetch()
    }

    // The Column applies and consumes the Scaffold's innerPadding, so imePadding below adds only
    // the keyboard height not already covered by the top bar padding.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = stringResource(R.string.title_employees) + " ",
                        style = MaterialTheme.typography.headlineMedium,
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                },
                // A user who may add employees opens the add-employee form from here.
                actions = {
                    if (PermissionUtil.addEditEmployee())
                        NavigationBarAddButton { NavControllerDelegate.navController?.navigate(AddEmployeeRoute) }
                },
                windowInsets = TopAppBarDefaults.windowInsets.only(WindowInsetsSides.Top),
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.background,
                ),
            )
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.surface)
                .padding(innerPadding)
                .consumeWindowInsets(innerPadding)
                .imePadding()
                .fillMaxHeight(),
        ) {
            // The search box sits outside the loading overlay and pull-to-refresh, so it stays
            // visible and editable while the list reloads.
            Box(
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.surface)
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // The screen does no filtering itself; it only writes searchText, and clearing
                // sets it to an empty string.
                Searchbox(
                    searchText = model.searchText.value,
                    onValueChange = { model.searchText.value = it },
                    onClear = { model.searchText.value = "" },
                )
            }

            // The full overlay shows only for a load that is not a user refresh and has no rows
            // yet. On a first open with an empty list the overlay shows; a pull refresh relies on
            // the PullToRefresh indicator instead; a load with rows already present uses the
            // footer spinner below.
            ViewWithLoadingOverlay(
                modifier = Modifier.padding(horizontal = 16.dp),
                isLoading = model.isloading.value && !model.isRefreshing.value && employees.isEmpty(),
            ) {
                // isRefreshing is set before the fetch so the overlay condition above turns false
                // and only the pull indicator shows; this screen never sets it back to false.
                PullToRefresh(
                    isRefreshing = model.isRefreshing.value,
                    onRefresh = {
                        model.isRefreshing.value = true
                        model.resetAndFetch()
                    },
                ) {
                    // errorMessage is checked first, so an error replaces both the list and the
                    // no-match text.
                    if (model.errorMessage.value == null) {
                        // The no-match decision comes from the view model, not from the local
                        // employees list.
                        if (model.isNoEmployeeMatches()) {
                            Text(
                                text = stringResource(R.string.no_results_match),
                                modifier = Modifier.fillMaxWidth(),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyLarge,
                                textAlign = TextAlign.Center,
                            )
                        } else {
                            LazyColumn(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(top = 8.dp),
                                state = model.lazyListState.value,
                                horizontalAlignment = Alignment.CenterHorizontally,
                                verticalArrangement = Arrangement.spacedBy(2.dp),
                            ) {
                                // Keys keep row state and scroll position stable across updates;
                                // each id must be non-null, or the !! throws, and unique among the
                                // shown employees.
                                itemsIndexed(
                                    employees,
                                    key = { _, item -> item.id!! },
                                ) { index, item ->

                                    val customShape = customSegmentedShape(
                                        index, employees.size,
                                    )


                                    // A second line appears only for a non-null status other than
                                    // "accepted". For example, "sent" adds a status line, while
                                    // "accepted" or null yields null so SegmentedListItem leaves
                                    // the supporting slot out entirely.
                                    val supportingContent: (@Composable () -> Unit)? =
                                        if (item.invite_status != "accepted" && item.invite_status != null) {
                                            {
                                                // The raw status is first passed through
                                                // getStatusValue, then textForStatus turns that
                                                // value into the displayed label.
                                                val statusText = textForStatus(
                                                    model.getStatusValue(item.invite_status),
                                                )
                                                // The colour is chosen from the raw invite_status
                                                // string, not the mapped value used for the label.
                                                Text(
                                                    text = statusText,
                                                    modifier = Modifier.padding(top = 1.dp),
                                                    color = getStatusColor(item.invite_status),
                                                    style = MaterialTheme.typography.bodyMedium,
                                                )
                                            }
                                        } else {
                                            null
                                        }

                                    // A tap navigates to the detail route with the employee id; if
                                    // navController is null, the tap does nothing.
                                    SegmentedListItem(
                                        onClick = {
                                            NavControllerDelegate.navController?.navigate(
                                                EmployeeDetailRoute(
                                                    id = item.id!!,
                                                ),
                                            )
                                        },
                                        shapes = customShape,
                                        leadingContent = {
                                            ProfileImage(
                                                photoUrl = item.photo_url,
                                                name = item.employee,
                                                size = 36,
                                            )
                                        },
                                        supportingContent = supportingContent,
                                        content = {
                                            Text(
                                                text = item.employee ?: "",
                                                style = MaterialTheme.typography.bodyLarge,
                                                overflow = TextOverflow.Ellipsis,
                                                maxLines = 2,
                                            )
                                        },
                                        colors = ListItemDefaults.segmentedColors(
                                            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                                        ),
                                    )
                                }

                                // The footer spinner is added after the rows whenever a load is in
                                // progress and rows already exist, which covers the case where the
                                // overlay above stays hidden.
                                if (model.isloading.value && !employees.isEmpty()) {
                                    item {
                                        Box(
                                            modifier = Modifier
                                                .padding(32.dp)
                                                .fillMaxWidth(),
                                            contentAlignment = Alignment.Center,
                                        ) {
                                            LoadingIndicator()
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // The empty-string fallback only satisfies the non-null parameter; this
                        // branch is reached only when errorMessage was non-null. Retry calls
                        // resetAndFetch without setting isRefreshing, so an empty list gets the
                        // full overlay during the retry.
                        ErrorScreen(message = model.errorMessage.value ?: "") {
                            model.resetAndFetch()
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun getStatusColor(status: String): Color = when (status) {
    "sent" -> LocalExtendedColors.current.warning
    "not-sent" -> MaterialTheme.colorScheme.onSurfaceVariant
    else -> MaterialTheme.colorScheme.onSurface
}
