package com.zoho.cliq.chatclient.ui.conversationSummary

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddCircleOutline
import androidx.compose.material.icons.outlined.AutoFixNormal
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.cliqColors

@Composable
fun RegenerateSummary(modifier: Modifier, text: String, onClick: () -> Unit) {
    // Padding comes before background and clickable, so the 8dp bottom gap stays outside the
    // coloured, tappable area.
    Box(
        modifier = modifier
            .padding(bottom = 8.dp)
            .fillMaxWidth()
            .background(MaterialTheme.cliqColors.themeColor, shape = RoundedCornerShape(10.dp))
            .clickable(
                onClick = { onClick() }
            )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    vertical = 12.dp
                ), horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Padding inside the 22dp size leaves the glyph 16dp wide, with a 6dp gap before the
            // label.
            Icon(modifier = Modifier.size(22.dp).padding(end = 6.dp), imageVector = Icons.Outlined.AutoFixNormal, tint = MaterialTheme.cliqColors.text.primaryWhite, contentDescription = "wand")
            // The label uses the same white as the icon so both read on the theme-colour
            // background.
            Text(text = text, color = MaterialTheme.cliqColors.text.primaryWhite, fontSize = 16.sp, fontWeight = FontWeight.Medium)
        }
    }
}


/**
 * A bordered chip that shows a fixed, localised "add" label and calls onAdd when tapped.
 */
@Composable
fun AddChip(modifier: Modifier, onAdd: () -> Unit) {
    // The caller's modifier is applied first, so its sizing and offsets wrap the border and tap
    // area.
    Box(
        modifier = modifier
            .border(
                1.dp,
                MaterialTheme.cliqColors.surface.separatorGrey,
                shape = RoundedCornerShape(20.dp)
            )
            .clickable(
                onClick = { onAdd() }
            ).wrapContentSize()

    ) {
        // The 12dp and 7dp padding sits inside the 20dp-rounded border, keeping the content clear
        // of its curve.
        Row(
            modifier = Modifier
                .padding(
                    horizontal = 12.dp,
                    vertical = 7.dp
                ), horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                modifier = Modifier.size(18.dp),
                imageVector = Icons.Outlined.AddCircleOutline,
                tint = MaterialTheme.cliqColors.themeColor,
                contentDescription = "add icon"
            )
            Text(
                modifier = Modifier.padding(start = 8.dp),
                text = LocalContext.current.getString(R.string.chat_message_mention_add),
                color = MaterialTheme.cliqColors.themeColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
