/*
 * Provides a Compose popup for choosing an emoji skin tone: a row of tone cells above a tab that
 * shows the selected emoji, with a shadow shaped by the L outline from LShapePopup.
 * ZomojiTonePickerPopup reads the user's theme settings once and wraps the popup in CliqTheme. A
 * tapped tone is reported through onToneSelected before onDismiss is called, and taps elsewhere in
 * the popup or outside it also call onDismiss. The outline and the layout use matching fixed dp
 * sizes (244dp width, 212dp tab position), so changing one means changing the other.
 */
package com.zoho.cliq.chatclient.ui.views

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.HexToJetpackColor
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.expressions.ExpressionsBottomSheetHelperImpl
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil

/**
 * The popup outline is a 244dp by 44dp bar with a 40dp by 36dp tab hanging below its right end,
 * making the whole shape 80dp tall. Every corner is rounded by 8dp, and the entire shape is
 * shifted by (xStart, yStart).
 */
class LShapePopup(
    private val xStart: Float = 0f,
    private val yStart: Float = 0f
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // The size argument is not used; the outline keeps the same fixed dp dimensions whatever
        // size the modifier gives it.
        with(density) {
            val triangleWidth = Dp(244f).toPx()
            val triangleHeight = Dp(44f).toPx()

            val arrowWidth = Dp(40f).toPx()
            val arrowHeight = Dp(36f).toPx()

            val roundedCorner = Dp(8f).toPx()

            val path = Path().apply {
                // Top Left
                moveTo(xStart + roundedCorner, yStart)

                // Top Right
                lineTo(xStart + triangleWidth - roundedCorner, yStart)
                // Each corner is a quadratic curve whose control point is the sharp corner, so
                // roundedCorner is trimmed from both edges that meet there.
                quadraticTo(
                    xStart + triangleWidth, yStart, xStart + triangleWidth,
                    yStart + roundedCorner
                )

                // Right Side
                lineTo(
                    xStart + triangleWidth,
                    yStart + triangleHeight + arrowHeight - roundedCorner
                )
                quadraticTo(
                    xStart +  triangleWidth,
                    yStart + triangleHeight + arrowHeight,
                    xStart + triangleWidth - roundedCorner,
                    yStart + triangleHeight + arrowHeight
                )

                // Bottom Right
                lineTo(
                    xStart + triangleWidth - arrowWidth + roundedCorner,
                    yStart +triangleHeight + arrowHeight
                )
                // This is the tab's bottom-left corner. With xStart 0, the line ends at x 212dp,
                // then the curve bends around (204, 80)dp up to (204, 72)dp.
                quadraticTo(
                    xStart +triangleWidth - arrowWidth, yStart + triangleHeight + arrowHeight,
                    xStart +triangleWidth - arrowWidth, yStart + triangleHeight + arrowHeight - roundedCorner
                )

                // Arrow Right Side
                lineTo(
                    xStart +triangleWidth - arrowWidth,
                    yStart + triangleHeight + roundedCorner
                )
                // This is the inner corner where the tab meets the bar. It curves from (204, 52)dp
                // with control point (204, 44)dp to (196, 44)dp, turning the path left along the
                // bar's bottom edge.
                quadraticTo(
                    xStart +triangleWidth - arrowWidth, yStart + triangleHeight, xStart +
                            triangleWidth - arrowWidth - roundedCorner, yStart + triangleHeight
                )

                // The path runs left along the bar's bottom edge at y 44dp, then rounds into the
                // left side.
                lineTo(xStart + roundedCorner, yStart + triangleHeight)
                quadraticTo(xStart, yStart + triangleHeight, xStart, yStart + triangleHeight - roundedCorner)

                //Bottom Left
                lineTo(xStart, yStart + roundedCorner)
                quadraticTo(xStart, yStart, xStart + roundedCorner, yStart)
                close()
            }

            // A generic outline is needed because the shape is neither a plain rectangle nor a
            // rounded rectangle.
            return Outline.Generic(path)
        }
    }
}

@Composable
fun ZomojiTonePickerPopup(
    offset: IntOffset = IntOffset(0, 0),
    selectedEmojiId: Int = R.string.raised_hand_emoji,
    showPopup : Boolean = true,
    cliqUser: CliqUser,
    onDismiss: () -> Unit = {},
    onToneSelected: (Int) -> Unit = {},
){
    // Each remembered value is read from cliqUser only on first composition. There is no key, so
    // later changes to the theme settings, or a different cliqUser, are not picked up while the
    // composable stays in composition.
    val themeNo = remember {
        mutableStateOf(ColorConstants.getThemeNo(cliqUser))
    }
    val isLightTheme = remember {
        mutableStateOf(!ColorConstants.isDarkTheme(cliqUser))
    }
    val isAppFontEnabled = remember {
        mutableStateOf(ThemeUtil.isAppFontEnabled(cliqUser))
    }
    // Uses the user's theme color when a theme exists, and otherwise falls back to getAppColor(1).
    val accentColor = remember {
        mutableStateOf(
            if (ThemeUtil.isThemeExist(cliqUser)) {
                val hexString = ThemeUtil.getThemeColor(cliqUser)
                HexToJetpackColor.getColor(hexString)
            } else {
                HexToJetpackColor.getColor(getAppColor(1))
            }
        )
    }


    CliqTheme(
        color = accentColor.value,
        themeId = themeNo.value,
        isLightTheme = isLightTheme.value,
        useAppFont = isAppFontEnabled.value
    ) {
        // When showPopup is false nothing is drawn, though CliqTheme still wraps the empty
        // content.
        if(showPopup) {
            // Popup offsets are in pixels, which is why the 206 and 42 shifts go through dpToPx
            // before being subtracted.
            Popup(
                // Shift the popup up and to the left of the given offset
                offset = IntOffset(
                    offset.x - ViewUtil.dpToPx(206),
                    offset.y - ViewUtil.dpToPx(42)
                ),
                onDismissRequest = { onDismiss() },
            ) {
                // The Box is 244dp by 120dp, but its shadow follows LShapePopup, whose outline is
                // only 80dp tall. Its clickable has no indication and dismisses the popup on taps
                // that no child handles.
                Box(
                    modifier = Modifier
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            onDismiss()
                        }
                        .size(244.dp, 120.dp)
                        .shadow(5.dp, LShapePopup())
                        .background(MaterialTheme.cliqColors.surface.white4)
                ) {
                    // The Column dismisses as well, so taps on empty space beside or below the
                    // tone cells close the popup.
                    Column(
                        modifier = Modifier.clickable(
                            onClick = { onDismiss() }
                        )
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .offset(0.dp, 0.dp)
                                .padding(horizontal = 4.dp, vertical = 4.dp),
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // Each tone is converted with toInt() and used as a string resource
                            // id, both for its text and for comparison with selectedEmojiId.
                            ExpressionsBottomSheetHelperImpl.emojiToneList.forEach { tone ->
                                Text(
                                    modifier = Modifier
                                        .size(36.dp)
                                        .clip(RoundedCornerShape(6.dp))
                                        .background(
                                            if (selectedEmojiId == tone.toInt()) {
                                                // The tone matching selectedEmojiId is highlighted
                                                // with lineGrey in a light theme and separatorGrey
                                                // in a dark one; all other tones stay transparent.
                                                if (isLightTheme.value)
                                                    MaterialTheme.cliqColors.surface.lineGrey
                                                else MaterialTheme.cliqColors.surface.separatorGrey
                                            } else Color.Transparent
                                        )
                                        .clickable {
                                            // onToneSelected runs before onDismiss, so the caller
                                            // receives the new tone before the popup closes.
                                            onToneSelected(tone.toInt())
                                            onDismiss()
                                        }
                                        .padding(start = 6.dp, top = 6.dp),
                                    text = stringResource(id = tone.toInt()),
                                    fontSize = 23.sp,
                                    fontWeight = FontWeight.Bold,
                                    color = Color.Black
                                )
                            }
                        }
                        // The Column places this text below the tone row, which is about 44dp tall
                        // (36dp cells plus 4dp padding above and below). The 212dp and 4dp offset
                        // then puts it near (212, 48)dp, inside the tab that spans x 204 to 244dp
                        // and y 44 to 80dp.
                        Text(
                            modifier = Modifier
                                .offset(212.dp, 4.dp)
                                .size(36.dp),
                            text = stringResource(id = selectedEmojiId),
                            fontSize = 23.sp,
                            fontWeight = FontWeight.Bold,
                            color = Color.Black
                        )
                    }
                }
            }
        }
    }
}
