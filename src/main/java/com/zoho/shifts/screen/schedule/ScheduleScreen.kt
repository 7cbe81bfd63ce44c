/*
 * Shows the schedule area, whose body switches among three sub-screens by the string held in the
 * view model's selectedSchedule. Each sub-screen is given a title slot built by DropDownTitle. On
 * first composition, a pending route stored in SubTabRoute is handed to the view model and then
 * cleared. DropDownTitle draws a split button with the title and, when there is more than one
 * option, opens a menu. Each menu item closes the menu, runs that option's action and shows a
 * check when its id matches the current selection.
 */
package com.zoho.shifts.screen.schedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SplitButtonDefaults
import androidx.compose.material3.SplitButtonLayout
import androidx.compose.material3.SplitButtonShapes
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zoho.shifts.R
import com.zoho.shifts.component.BottomSheetButton
import com.zoho.shifts.manager.SubTabRoute

/**
 * Root schedule screen. Shows the sub-screen (My Schedule, Team Schedule or
 * Schedule Editor) currently selected in the view model. A pending sub-tab
 * route is applied once when the screen is first composed.
 */
@Composable
fun ScheduleScreen(
    model: ScheduleViewModel = viewModel()) {

    // LaunchedEffect(Unit) runs when the screen enters composition, not on each recomposition;
    // clearing the shared route after applying it keeps a later return to this screen from
    // applying the same route again.
    LaunchedEffect(Unit) {
        if (SubTabRoute.scheduleSubTabRoute != null) {
            model.setSelectedTab(SubTabRoute.scheduleSubTabRoute!!)
            SubTabRoute.scheduleSubTabRoute = null
        }
    }

    Scaffold(
        bottomBar = ComposableSingletonsScheduleScreenKt.lambda_64441851,
        containerColor = MaterialTheme.colorScheme.surface
    ) { innerPadding ->

        Column(
            modifier = Modifier
                .padding(innerPadding)
                .consumeWindowInsets(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Reading value here makes the body recompose when the selection changes; a value
            // matching none of the three strings leaves the column empty below the bottom bar.
            when (model.selectedSchedule.value) {
                "MySchedule" -> {
                    com.zoho.shifts.screen.mySchedule.MyScheduleScreen({
                        DropDownTitle(R.string.my_schedule, model.scheduleOptions, model.selectedSchedule.value)
                    })
                }
                "TeamSchedule" -> {
                    com.zoho.shifts.screen.teamSchedule.TeamScheduleScreen({
                        DropDownTitle(R.string.team_schedule, model.scheduleOptions, model.selectedSchedule.value)
                    })
                }
                "ScheduleEditor" -> {
                    com.zoho.shifts.screen.scheduleEditor.ScheduleEditorScreen({
                        DropDownTitle(R.string.schedule_editor, model.scheduleOptions, model.selectedSchedule.value)
                    })
                }
            }
        }
    }
}

/**
 * title is a string resource id; selectedItem is compared with each option's id to choose which
 * menu item gets the check icon.
 */
@Composable
fun DropDownTitle(title: Int, scheduleOptions: List<BottomSheetButton>, selectedItem: String) {

    // remember keeps the open state across recompositions, but it starts closed again whenever
    // this title leaves composition, for example when another sub-screen replaces the current one.
    var showScheduleOptions by remember { mutableStateOf(false) }
    // With zero or one option this is false, so the leading button is disabled and rounded at 16dp
    // on every corner, and the trailing slot is only a chevron icon; the menu then cannot be
    // opened.
    val canShowMenuIcon = scheduleOptions.size > 1


    SplitButtonLayout(
        leadingButton = {
            val leadShape = if (canShowMenuIcon) SplitButtonDefaults.leadingButtonShapesFor(
                SplitButtonDefaults.ExtraSmallContainerHeight
            ) else SplitButtonShapes(RoundedCornerShape(16.dp), null, null)
            SplitButtonDefaults.TonalLeadingButton(
                onClick = { showScheduleOptions = true },
                enabled = canShowMenuIcon,
                shapes = leadShape
            ) {
                Text(
                    text = stringResource(title),
                    style = MaterialTheme.typography.titleLarge,
                    color = MaterialTheme.colorScheme.onSurface,
                    modifier = Modifier.padding(start = 8.dp, end = 4.dp)
                )
            }
        },
        trailingButton = if (canShowMenuIcon) {
            {
                SplitButtonDefaults.TonalTrailingButton(
                    checked = showScheduleOptions,
                    onCheckedChange = {showScheduleOptions = true }
                ) {
                    ComposableSingletonsScheduleScreenKt.lambda_391174172(this)
                }
            }
        } else {
            { Icon(painterResource(R.drawable.chevron_down), contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant) }
        })

    // The menu sits beside the split button and is shown only while showScheduleOptions is true.
    DropdownMenu(
        expanded = showScheduleOptions,
        onDismissRequest = { showScheduleOptions = false },
    ) {
        for(button in scheduleOptions){
            // Each click closes the menu before calling the option's action, so the menu is
            // already hidden when that action runs.
            DropdownMenuItem(
                text = { Text(button.text, modifier = Modifier.padding(8.dp)) },
                onClick = {
                    showScheduleOptions = false
                    button.onClick()
                },
                leadingIcon = if (selectedItem == button.id) { { Icon(painterResource(R.drawable.done_24px), "", tint = MaterialTheme.colorScheme.primary) } } else { null }
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun ScheduleScreenPreview() {
    // Called without arguments, the preview obtains its model through the default viewModel()
    // parameter.
    ScheduleScreen()
}
