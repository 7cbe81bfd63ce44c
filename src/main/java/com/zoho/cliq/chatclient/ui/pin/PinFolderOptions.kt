/*
 * Renders one tappable row of a pin folder option list, showing a 24dp icon followed by a label,
 * both taken from a single (label, icon) pair. Colours default to theme values from cliqColors.
 * The whole pair is passed back to onClick, so one handler can serve every row and tell from the
 * pair which option was tapped.
 */
package com.zoho.cliq.chatclient.ui.pin

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zoho.cliq.chatclient.ui.composables.cliqColors

import kotlin.Pair

@Composable
fun PinFolderOptionItem(
    modifier : Modifier = Modifier,
    folderOption: Pair<String, ImageVector>,
    backgroundColor: Color = MaterialTheme.cliqColors.surface.white3,
    iconTint: Color = MaterialTheme.cliqColors.text.tertiary,
    textColor: Color = MaterialTheme.cliqColors.text.primary1,
    onClick: ((Pair<String, ImageVector>) -> Unit)
    ) {
    // clickable comes before padding, so the padded area also responds to taps, not just the icon
    // and text.
    Row(
        modifier = modifier
            .wrapContentHeight()
            .clickable { onClick.invoke(folderOption) }
            .background(backgroundColor)
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A null contentDescription leaves the icon undescribed, since the label beside it carries
        // the meaning.
        Icon(
            imageVector = folderOption.second,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = iconTint
        )
        // weight(1f) gives the label all width left after the icon, so long labels wrap inside the
        // row, and Top alignment keeps the icon level with their first line.
        Text(
            text = folderOption.first,
            color = textColor,
            fontSize = 16.sp,
            modifier = Modifier
                .weight(1f)
                .padding(start = 20.dp)
        )
    }

}
