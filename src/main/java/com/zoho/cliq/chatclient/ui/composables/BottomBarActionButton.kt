/*
 * Draws a rounded, clickable button with centered text, and can show a loading spinner over it.
 * The caller's modifier may get a fixed height first. It is then shadowed and clipped, optionally
 * bordered, filled and made clickable, all using the same corner radius. While showLoader is true,
 * the spinner is drawn and the label stays in the layout but turns transparent, so the button
 * keeps its text-driven size. A preview composable renders a sample full-width button.
 */
package com.zoho.cliq.chatclient.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.cliq.chatclient.ui.compose.CliqColors
import com.zoho.cliq.chatclient.ui.compose.cliqColors

@Composable
fun BottomBarActionButton(
    modifier: Modifier = Modifier,
    text: String,
    showLoader: Boolean = false,
    backgroundColor: Color = MaterialTheme.cliqColors.themeColor,
    elevation: Dp = 0.dp,
    cornerRadius: Dp = 4.dp,
    textSize: TextUnit = 17.sp,
    hasBorder: Boolean = false,
    borderColor: Color = MaterialTheme.cliqColors.text.tertiary,
    hasFixedHeight: Boolean = false,
    textColor: Color? = null,
    buttonHeight:Dp = 56.dp,
    fontWeight: FontWeight? = FontWeight.Medium,
    contentPadding:PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
    onClick: () -> Unit
) {


    // The spinner size comes from 22sp converted to dp with the current density. Because sp
    // conversion includes font scale, the spinner grows or shrinks with the user's text size
    // setting, as the label does.
    val loaderSize = with(LocalDensity.current) { 22.sp.toDp() }
    // When hasFixedHeight is false, buttonHeight is ignored and the height comes from the text
    // size plus contentPadding.
    val sizeModifier = if (hasFixedHeight) {
        modifier.height(buttonHeight)
    } else
        modifier
    Box(
        modifier = sizeModifier
            .shadow(
                elevation = elevation,
                shape = RoundedCornerShape(cornerRadius),
                clip = true
            )
            .then(
                if (hasBorder) {
                    // The 1dp border uses the same corner radius, so its outline follows the
                    // clipped shadow and the background.
                    Modifier.border(1.dp, borderColor, RoundedCornerShape(cornerRadius))
                } else {
                    Modifier
                }
            )
            .background(backgroundColor, RoundedCornerShape(cornerRadius))
            .clickable(
                onClick = { onClick() }
            ),
        contentAlignment = Alignment.Center
    ) {
        // Box draws children in order, centering each one, so the spinner sits under the
        // transparent label rather than replacing it.
        if (showLoader) CircularProgressBar(
            color = CliqColors.primaryWhiteDark,
            size = loaderSize
        )

        Text(
            text = text,
            modifier = Modifier
                .padding(contentPadding),
            color = if (showLoader) {
                Color.Transparent
            } else {
                // A null textColor falls back to white.
                textColor ?: Color.White
            },
            fontSize = textSize,
            fontWeight = fontWeight,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * The preview passes padding through the modifier before the shadow, so that padding becomes an
 * outer margin around the rounded button.
 */
@Preview
@Composable
fun PreviewBottomBarActionButton() {
    BottomBarActionButton(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Transparent)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        text = "Submit",
        backgroundColor = MaterialTheme.cliqColors.themeColor,
        elevation = 0.dp,
        textSize = 16.sp,
        textColor = MaterialTheme.cliqColors.text.primaryWhite,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 18.dp),
        cornerRadius = 14.dp,
        onClick = {})

}
