/*
 * Draws a small rounded chip with a text label. When canClear is true, a leading clear icon calls
 * onClearClick when tapped. The chip is padded only on its bottom and end, so chips placed side by
 * side or wrapped keep a 6dp gap between them.
 */
package com.zoho.shifts.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

import com.zoho.shifts.R
import com.zoho.shifts.ui.theme.wfmColor
import com.zoho.shifts.ui.theme.wfmTypography

@Composable
fun Chip(
    label: String,
    canClear: Boolean = false,
    onClearClick: () -> Unit = {},
) {
    // Clip comes before background, so the fill takes the 5dp rounded corners. The outer padding
    // lies outside the clip, so the gap stays transparent.
    Row(
        modifier = Modifier
            .padding(bottom = 6.dp, end = 6.dp)
            .clip(RoundedCornerShape(5.dp))
            .background(wfmColor.chipBackground),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ){
        if (canClear) {
            // Padding sits outside clip and clickable, so only the 12dp circle responds to taps
            // and shows the round ripple.
            Icon(
                modifier = Modifier
                    .padding(start = 5.dp, end = 3.dp)
                    .clip(CircleShape)
                    .clickable { onClearClick() }
                    .size(12.dp),
                painter = painterResource(id = R.drawable.clear),
                contentDescription = null,
                tint = wfmColor.iconLight
            )
        }
        Text(
            modifier = Modifier
                .padding(top = 5.dp, end = 5.dp, bottom = 5.dp, start = if(canClear) 0.dp else 5.dp),
            color = wfmColor.textMedium,
            text = label,
            fontFamily = FontFamily(Font(R.font.zoho_puvi_semibold)),
            style = wfmTypography.body3
        )
    }
}
