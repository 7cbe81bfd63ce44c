/*
 * Renders a scrollable list of organizations in which tapping a row marks it as selected. The
 * caller owns selectedOrgId, a MutableState that every row both reads and writes. A click stores
 * that row's id, and because the state is read during composition, the rows recompose so the
 * chosen one gets a check mark, stronger text color and emphasized style. Each row's segmented
 * shape comes from its index and the list size. An empty list shows a centered no-results message
 * instead.
 */
package com.zoho.shifts.component

import androidx.compose.ui.res.painterResource
import androidx.compose.material3.Icon
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zoho.shifts.R
import com.zoho.shifts.model.Organization
import com.zoho.shifts.ui.theme.customSegmentedShape
import com.zoho.shifts.ui.theme.emphasized

@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun OrganizationListContent(
    filteredData: List<Organization>,
    selectedOrgId: MutableState<String>
) {
        // Because the column scrolls itself, every row is composed at once rather than lazily as
        // in a LazyColumn.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        )
        {
            if(filteredData.isNotEmpty()){
                // forEachIndexed supplies the position that customSegmentedShape needs together
                // with filteredData.size, so a row's shape depends on where it sits in the list,
                // for example row 0 of 3 versus row 2 of 3.
                filteredData.forEachIndexed { index, item ->
                    val shapes = customSegmentedShape(index,filteredData.size)
                    // Selection is matched by id, so if two organizations share an id, both show
                    // as selected after a click. The SegmentedGap bottom padding separates the
                    // segments, and IntrinsicSize.Max sizes each row to its tallest slot. The
                    // supporting line is the localized label followed by " :" and the id.
                    SegmentedListItem(
                        onClick = { selectedOrgId.value = item.id },
                        shapes = shapes,
                        modifier =Modifier
                            .padding(bottom = ListItemDefaults.SegmentedGap)
                            .height(IntrinsicSize.Max),
                        colors = ListItemDefaults.segmentedColors(
                            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                        ),
                        supportingContent = {
                            Text(
                                text = stringResource(R.string.organization_id) + " :" + item.id,
                                modifier = Modifier.padding(top = 6.dp),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        },
                        trailingContent = { organizationOverline(item, selectedOrgId) },
                        content = {
                            Text(
                                text = item.name,
                                color = if (item.id == selectedOrgId.value) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.onSurfaceVariant,
                                style = if (item.id == selectedOrgId.value) MaterialTheme.typography.bodyLarge.emphasized() else MaterialTheme.typography.bodyLarge
                            )
                        })
                }
            }else{
                // This is reached only when filteredData is empty. The text fills the width so
                // that TextAlign.Center centers it within the column.
                Text(
                    text = stringResource(R.string.no_results_match),
                    modifier = Modifier
                        .padding(vertical = 20.dp)
                        .fillMaxWidth(),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge,
                    textAlign = TextAlign.Center
                )
            }
        }


}

/**
 * A check mark on the organization that is selected; nothing on the others.
 */
@Composable
private fun organizationOverline(item: Organization, selectedOrgId: MutableState<String>) {
    // This compares against selectedOrgId.value during composition, so a click on any row
    // recomposes it and the icon moves to the newly selected row.
    if (item.id == selectedOrgId.value) {
        // With contentDescription set to null, accessibility services announce no label for the
        // check mark.
        Icon(
            painter = painterResource(R.drawable.check),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
