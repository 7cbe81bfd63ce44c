/*
 * Draws a shift's colour marker. The operator invoke extension lets a SwapShiftDivider that wraps
 * a Shift be called like a composable. It renders a full-height, 4 dp vertical bar with rounded
 * corners, coloured by colorForShift from the shift's color value.
 */
package com.zoho.shifts.screen.swap

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.zoho.shifts.model.Shift
import com.zoho.shifts.ui.theme.colorForShift

@Composable
internal operator fun SwapShiftDivider.invoke() {
    VerticalDivider(
        modifier = Modifier
            .fillMaxHeight()
            .clip(RoundedCornerShape(4.dp)),
        thickness = 4.dp,
        color = colorForShift(shift.color)
    )
}

internal class SwapShiftDivider(val shift: Shift)
