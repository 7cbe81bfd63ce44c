/*
 * Shows a screen for picking an organization, driven by OrganizationViewModel. On first
 * composition it asks the model to fetch organizations. It shows a loading indicator while the
 * model reports loading, and otherwise a scaffold whose body depends on whether there is an error,
 * an empty list or a filled list. OrgItem renders the rows and reports taps back, and the screen
 * writes the tapped entry into the model's selectedOrg state, which Continue then passes to
 * selectOrg. System back, the top-bar button and the dialog all share the canShowLogoutAlert flag:
 * setting it true opens the confirmation, and confirming clears it and calls logout.
 */
package com.zoho.shifts.screen.organization

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedListItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.zoho.shifts.R
import com.zoho.shifts.component.ButtonType
import com.zoho.shifts.component.ErrorIcon
import com.zoho.shifts.component.LoadingIndicator
import com.zoho.shifts.component.WfmButton
import com.zoho.shifts.model.Organization
import com.zoho.shifts.screen.ErrorScreen
import com.zoho.shifts.ui.theme.customSegmentedShape
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.ui.theme.segmentedListPaddingValue

@Composable
fun OrganizationScreen(model: OrganizationViewModel = viewModel()) {
    val orgs by model.orgs
    val selectedOrg = model.selectedOrg
    val loading = model.isLoading

    // Keyed on the constant Unit, this runs once when the screen enters composition, not on
    // recompositions; later fetches happen only through the error screen's retry.
    LaunchedEffect(Unit) {
        model.fetchOrganization()
    }

    // Enabled unconditionally, so system back never leaves this screen directly; it raises the
    // logout confirmation instead.
    BackHandler(true) {
        model.canShowLogoutAlert.value = true
    }

    // While loading, neither the top bar nor the body is composed. The dialog block further down
    // sits outside this if/else, so it can still appear over the indicator.
    if (loading) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            LoadingIndicator()
        }
    } else {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text("Logo") },
                    actions = {
                        if (orgs == null || orgs!!.isNotEmpty()) {
                            // Shown while orgs is null (not loaded yet, or failed) or non-empty.
                            // It is hidden for an empty list because that state has its own logout
                            // button. That button calls logout directly, while this one goes
                            // through the confirmation dialog.
                            WfmButton(
                                Modifier.padding(end = 16.dp),
                                stringResource(R.string.log_out),
                                onClick = { model.canShowLogoutAlert.value = true },
                                contentColor = MaterialTheme.colorScheme.error,
                                type = ButtonType.Outlined
                            )
                        }
                    }
                )
            },
            containerColor = MaterialTheme.colorScheme.surface
        ) { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Branch order matters: an error wins over any list, and the empty check must come
                // before the non-null check because an empty list is also non-null. With orgs null
                // and no error, the body stays blank.
                when {
                    model.errorMessage.value != null -> {
                        // The elvis fallback only satisfies the type; the branch has already
                        // checked for non-null. The retry lambda repeats the same fetch as the
                        // launch effect.
                        ErrorScreen(message = model.errorMessage.value ?: "") {
                            model.fetchOrganization()
                        }
                    }

                    // This is false when orgs is null, so a null list falls through to the next
                    // branches.
                    orgs?.isEmpty() == true -> {
                        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                            // weight(1f) lets this block take the height left after the logout
                            // button, which keeps the button at the bottom.
                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .weight(1f),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                ErrorIcon(
                                    painterResource(id = R.drawable.business), color = MaterialTheme.colorScheme.error
                                )
                                Text(
                                    stringResource(R.string.no_results),
                                    style = MaterialTheme.typography.headlineSmall.emphasized(),
                                    textAlign = TextAlign.Center,
                                    color = MaterialTheme.colorScheme.onSurface,
                                    modifier = Modifier.padding(horizontal = 30.dp, vertical = 4.dp)
                                )
                                Text(
                                    stringResource(R.string.no_organization_associated_description),
                                    style = MaterialTheme.typography.bodyMedium,
                                    textAlign = TextAlign.Center,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    modifier = Modifier.padding(horizontal = 30.dp)
                                )
                                // Since the column centres its children, this trailing 80dp spacer
                                // moves the icon and texts up by about 40dp from the true centre.
                                Spacer(Modifier.height(80.dp))
                            }
                            // Logout Button
                            WfmButton(
                                Modifier.fillMaxWidth(),
                                stringResource(R.string.log_out),
                                onClick = { model.logout() },
                                MaterialTheme.colorScheme.error,
                                type = ButtonType.Default
                            )
                        }
                    }

                    orgs != null -> {
                        // weight(1f) plus verticalScroll makes the list scroll inside the
                        // remaining height, while the Continue button below stays in place.
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .verticalScroll(rememberScrollState()),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                stringResource(R.string.select_organisation),
                                style = MaterialTheme.typography.headlineMedium,
                                color = MaterialTheme.colorScheme.onSurface
                            )
                            Text(
                                stringResource(R.string.select_org_description),
                                modifier = Modifier.padding(top = 5.dp, bottom = 24.dp),
                                style = MaterialTheme.typography.labelLarge,
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                            // The branch condition ensures orgs is non-null here. Writing the
                            // tapped entry into the model's state triggers recomposition, which
                            // updates the radio buttons and the bold text.
                            OrgItem(orgs!!, selectedOrg.value) { selectedOrg.value = it }
                        }

                        // Disabled until something is selected; the let inside onClick is a second
                        // guard against a null selection.
                        WfmButton(
                            Modifier.fillMaxWidth(),
                            stringResource(R.string.common_continue),
                            onClick = {
                                selectedOrg.value?.let { model.selectOrg(it) }
                            },
                            enabled = selectedOrg.value != null
                        )
                        Spacer(Modifier.height(20.dp))
                    }
                }
            }
        }
    }

    // Dismissing by tapping outside or pressing Cancel only clears the flag. Confirming clears it
    // first and then calls logout.
    if (model.canShowLogoutAlert.value) {
        AlertDialog(
            onDismissRequest = { model.canShowLogoutAlert.value = false },
            confirmButton = {
                TextButton(onClick = { model.canShowLogoutAlert.value = false
                model.logout()}) { Text("Log Out") }
            },
            dismissButton = {
                TextButton(onClick = { model.canShowLogoutAlert.value = false }) { Text("Cancel") }
            },
            title = { Text("Log out of Acme Rota") }
        )
    }



}

/**
 * Stateless list: it renders one SegmentedListItem per entry and passes each row its index and the
 * total count so customSegmentedShape can pick its shape. Tapping the row or the radio both call
 * onOrgSelect. Selection is decided with ==, so if two entries compare equal, both show as
 * selected.
 */
@Composable
fun OrgItem(orgs: List<Organization>, selectedOrg: Organization?, onOrgSelect: (Organization) -> Unit) {
    orgs.forEachIndexed { index, org ->

        SegmentedListItem(onClick = { onOrgSelect(org) },
            shapes = customSegmentedShape(index, orgs.size),
            modifier = Modifier.padding(bottom = ListItemDefaults.SegmentedGap),
            colors = ListItemDefaults.segmentedColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
            ),
            contentPadding = segmentedListPaddingValue,
            trailingContent = {
                RadioButton(
                    selected = (selectedOrg == org), onClick = { onOrgSelect(org) },
                    colors = RadioButtonDefaults.colors(
                        selectedColor = MaterialTheme.colorScheme.primary,
                        unselectedColor = MaterialTheme.colorScheme.outlineVariant
                    )
                )
            }) {
            // Only the selected row's name uses the emphasized bodyLarge style.
            Text(org.name, style = if (selectedOrg == org) MaterialTheme.typography.bodyLarge.emphasized() else MaterialTheme.typography.bodyLarge)
        }

    }

}


/**
 * The selected value is a separate instance from the list's first entry. So "Rainbow" shows as
 * selected only if Organization equality compares by value, and all entries share one id.
 */
@Preview
@Composable
fun OrgItemPreview() {
    OrgItem(
        orgs = listOf(
            Organization("1111", "Rainbow", false),
            Organization("1111", "Another Org", false),
            Organization("1111", "acme", false),
            Organization("1111", "Very long long long long organization name", false),
        ),
        selectedOrg = Organization("1111", "Rainbow", false),
        onOrgSelect = {})
}
