/*
 * Draws a single-row notice about an external sharing policy: an info message with an optional
 * "enable" button at the end of the row. Two composables share the same row layout. The first has
 * an icon, a border and a fill. The second is a plain row with an outlined button. In both, the
 * button appears only when a click handler is given. While the isLoading flag is set, the label is
 * hidden and a spinner sits in its place, so the button keeps its size. A preview shows the main
 * combinations inside the app theme.
 */
package com.zoho.cliq.chatclient.ui.channel.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.composables.CircularProgressBar
import com.zoho.cliq.chatclient.ui.composables.CliqM3Theme
import com.zoho.cliq.chatclient.ui.composables.cliqColors

/**
 * The caller must pass a modifier; any width, such as fillMaxWidth, comes from it. The border and
 * fill are applied on top of it. The default background is the theme's line grey, which the
 * preview swaps for the theme background.
 */
@Composable
fun ExternalPolicyInfoLayout(modifier : Modifier, infoText : UiText, backgroundColor: Color = MaterialTheme.cliqColors.surface.lineGrey, isLoading: Boolean, onClick : (() -> Unit)? = null){
    // One remembered shape is used by both the border and the background, so the stroke and the
    // fill follow the same 8dp corners.
    val boxShape = remember { RoundedCornerShape(8.dp) }
    // The modifiers are applied in this order: border, then background, then padding. Because of
    // that, the 16dp horizontal and 8dp vertical padding sit inside the drawn box, not outside it.
    Row(
        modifier = modifier
            .border(
                1.dp,
                MaterialTheme.cliqColors.surface.separatorGrey,
                shape = boxShape,
            )
            .background(
                color = backgroundColor,
                shape = boxShape,
            )
            .padding(16.dp, 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Outlined.Info,
            contentDescription = "info icon",
            tint = MaterialTheme.cliqColors.text.tertiary,
        )

        Spacer(modifier = Modifier.width(14.dp))

        // With weight(1f) the message takes all width left over after the icon, spacers and
        // button. A long message wraps onto more lines instead of pushing the button off the row.
        Text(
            modifier = Modifier.weight(1f),
            text = infoText.asString(),
            color = MaterialTheme.cliqColors.text.secondary,
        )

        // This spacer is added even when there is no button, so the text always ends 14dp before
        // the row's inner edge.
        Spacer(modifier = Modifier.width(14.dp))

        // The button is drawn only when a handler exists. Passing null gives a notice with no
        // button.
        if (onClick != null) {
            val shape = remember { RoundedCornerShape(8.dp) }
            // The button's width is limited to 32 to 120dp. Clipping comes before clickable, so
            // the press ripple stays within the rounded corners. The padding comes after
            // clickable, so the padded area is part of the touch target.
            Box(
                modifier = Modifier
                    .widthIn(32.dp, 120.dp)
                    .background(MaterialTheme.cliqColors.themeColor, shape)
                    .clip(shape)
                    .clickable(onClick = onClick)
                    .padding(10.dp, 7.dp),
                contentAlignment = Alignment.Center
            )
            {
                // While loading, the label is still laid out but coloured transparent. This keeps
                // the button at the label's width instead of shrinking it down to the spinner's
                // size.
                Text(
                    text = stringResource(R.string.enable),
                    color = if (isLoading) MaterialTheme.cliqColors.surface.transparent else MaterialTheme.cliqColors.text.primaryWhite,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
                // The spinner comes later in the centred Box, so it is drawn over the invisible
                // label at the same centre point.
                if (isLoading) {
                    CircularProgressBar(color = MaterialTheme.cliqColors.text.primaryWhite, size = 15.dp)
                }
            }
        }
    }
}


/**
 * This variant has no icon and no fill of its own. The modifier defaults to Modifier, so the row
 * only grows as wide as the caller allows. Its button is outlined with theme-coloured text, where
 * the first variant uses a filled button.
 */
@Composable
fun ExternalPolicyInfoLayout2(modifier : Modifier = Modifier, infoText : UiText, isLoading: Boolean, onClick : (() -> Unit)? = null){
    Row(
        modifier = modifier
            .padding(16.dp, 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The font size and line height are set here, while the first variant uses the default
        // text style.
        Text(
            modifier = Modifier.weight(1f),
            text = infoText.asString(),
            color = MaterialTheme.cliqColors.text.secondary,
            fontSize = 14.sp,
            lineHeight = 18.sp
        )

        Spacer(modifier = Modifier.width(14.dp))

        if (onClick != null) {
            val shape = remember { RoundedCornerShape(8.dp) }
            // The border is drawn with the separator grey instead of a theme-colour fill, which
            // turns the first variant's solid button into an outlined one.
            Box(
                modifier = Modifier
                    .widthIn(32.dp, 120.dp)
                    .border(1.dp, MaterialTheme.cliqColors.surface.separatorGrey, shape)
                    .clip(shape)
                    .clickable(onClick = onClick)
                    .padding(10.dp, 7.dp),
                contentAlignment = Alignment.Center
            )
            {
                // This uses the same transparent-label trick as the first variant, so the outlined
                // button keeps its width during loading.
                Text(
                    text = stringResource(R.string.enable),
                    color = if (isLoading) MaterialTheme.cliqColors.surface.transparent else MaterialTheme.cliqColors.themeColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
                if (isLoading) {
                    CircularProgressBar(color = MaterialTheme.cliqColors.themeColor, size = 15.dp)
                }
            }
        }
    }
}

/**
 * Each variant is wrapped in CliqM3Theme, because the cliqColors lookups need that theme around
 * them. The items are stacked with 8dp between them.
 */
@Preview
@Composable
fun ExternalPolicyInfoLayoutPreview() {
    CliqM3Theme{
        Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            ExternalPolicyInfoLayout(
                modifier = Modifier.fillMaxWidth(),
                infoText = UiText.DynamicString("This file can only be used within this chat."),
                backgroundColor = MaterialTheme.cliqColors.surface.themeBackground,
                isLoading = false,
                onClick = {}
            )

            ExternalPolicyInfoLayout(
                modifier = Modifier.fillMaxWidth(),
                infoText = UiText.DynamicString("This file can only be used within this channel because this channel is only shared externally. "),
                backgroundColor = MaterialTheme.cliqColors.surface.themeBackground,
                isLoading = true,
                onClick = {}
            )

            // With onClick set to null, this preview shows the layout with no button.
            ExternalPolicyInfoLayout(
                modifier = Modifier.fillMaxWidth(),
                infoText = UiText.DynamicString("This file can only be used within this channel because this channel is only shared externally. "),
                backgroundColor = MaterialTheme.cliqColors.surface.themeBackground,
                isLoading = false,
                onClick = null
            )

            // This shows the outlined button while loading, with its label hidden and the
            // theme-coloured spinner showing instead.
            ExternalPolicyInfoLayout2(
                modifier = Modifier.fillMaxWidth(),
                infoText = UiText.DynamicString("Turn on external policy to share messages and files in this channel. "),
                isLoading = true,
                onClick = {}
            )

            ExternalPolicyInfoLayout2(
                modifier = Modifier.fillMaxWidth(),
                infoText = UiText.DynamicString(value = "This file can only be used within this chat."),
                isLoading = false,
                onClick = {}

            )
        }

    }
}
