package com.zoho.shifts.screen.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.component.PillButton
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.model.AppDataModel

@Composable
internal operator fun HomeScreenTitle.invoke() {
    // Throws if user data is not loaded yet, so this title must only be shown after sign-in data
    // is available.
    val userData = AppDataManager.userData!!
    // The organization switcher is only offered when the user belongs to more than one
    val hasOrganizations = userData.user.organizations.size > 1

    Row(
        modifier = Modifier.padding(end = 24.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A weight without fill lets a long organization name shrink and end in an ellipsis, so
        // the SWITCH button keeps its room instead of being pushed off.
        Text(
            text = appData.current_org.name,
            modifier = Modifier.weight(1f, false),
            style = MaterialTheme.typography.titleLarge,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        if (hasOrganizations) {
            // The button only raises the flag; the view model decides when the sheet shows and
            // hides.
            PillButton(
                icon = painterResource(id = R.drawable.label_switch),
                onClick = { homeViewModel.showSwitchOrganizationSheet.value = true }
            )
        }
    }
}

internal class HomeScreenTitle(val appData: AppDataModel, val homeViewModel: HomeViewModel)
