/*
 * Draws a full-width, tappable "assign employees" row with a trailing chevron. Tapping it sets the
 * view model's showAssignOpenShiftSheet flag to true, and that is the only way the row uses the
 * model. The row never reads the flag back, so the sheet opens only where that state is observed.
 */
package com.zoho.shifts.screen.scheduleEditorDetail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.ui.theme.emphasized

class AssignOpenShiftRowContent(
    val model: ScheduleEditorShiftDetailViewModel
) {
    @Composable
    fun invoke() {
        // Only the two bottom corners are rounded, by 16.dp, and the top edge stays square.
        val shape = RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = 16.dp, bottomStart = 16.dp)
        // Modifier order matters here. Putting background before clickable gives the ripple and
        // the fill the same shaped area. Putting padding last keeps the 16/12 dp inset inside the
        // clickable region, so taps on the padding still count.
        val modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceContainerLowest, shape = shape)
            .clickable { model.showAssignOpenShiftSheet.value = true }
            .padding(horizontal = 16.dp, vertical = 12.dp)
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.assign_employees),
                style = MaterialTheme.typography.bodyMedium.emphasized(),
                color = MaterialTheme.colorScheme.primary
            )
            // The icon has no content description, so accessibility services announce only the
            // text label.
            Icon(
                painter = painterResource(R.drawable.chevron_right),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.outlineVariant
            )
        }
    }

}
