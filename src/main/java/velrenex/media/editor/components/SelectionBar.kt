/*
 * Draws a centered, outlined pill that lets the user pick one of three color-picking modes: Grid,
 * Spectrum or Slider. The bar holds no state of its own: the caller passes the current
 * ColorSpectrumType in and receives the chosen type through changeSelectedType, so the highlight
 * only moves once the caller passes the new value back. Each mode is a fixed-width SelectionType
 * segment, and the segments are separated by thin dividers. All colors come from
 * LocalMediaEditorPreferences.
 */
package velrenex.media.editor.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import velrenex.media.editor.R
import velrenex.media.editor.components.bottomsheet.ColorSpectrumType
import velrenex.media.editor.LocalMediaEditorPreferences

@Composable
fun SelectionBar(
    selectedColorSpectrumType: ColorSpectrumType,
    modifier: Modifier = Modifier,
    changeSelectedType: (ColorSpectrumType) -> Unit,
) {
    // Reading the composition local here means the bar recomposes whenever the editor's color
    // preferences change.
    val colors = LocalMediaEditorPreferences.current.colors

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
    ) {
        // The box is clipped to the same 40dp rounded shape as its border, so the segment
        // backgrounds are trimmed to the outline's rounded ends. Its height comes from
        // fillMaxHeight, so the caller's modifier or parent sets it.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(240.dp)
                .clip(RoundedCornerShape(40.dp))
                .border(
                    1.dp,
                    colors.outlineVariant,
                    shape = RoundedCornerShape(40.dp)
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            Row(horizontalArrangement = Arrangement.Start) {
                // A segment counts as selected only when the value passed in equals its type;
                // clicking just reports the type to the caller.
                SelectionType(
                    text = stringResource(R.string.media_editor_grid),
                    isSelected = selectedColorSpectrumType == ColorSpectrumType.Grid,
                    onClick = { changeSelectedType(ColorSpectrumType.Grid) }
                )

                VerticalDivider(
                    thickness = 1.dp,
                    color = colors.outlineVariant
                )

                SelectionType(
                    text = stringResource(R.string.media_editor_spectrum),
                    isSelected = selectedColorSpectrumType == ColorSpectrumType.Spectrum,
                    onClick = { changeSelectedType(ColorSpectrumType.Spectrum) }
                )

                VerticalDivider(
                    thickness = 1.dp,
                    color = colors.outlineVariant
                )

                SelectionType(
                    text = stringResource(R.string.media_editor_slider),
                    isSelected = selectedColorSpectrumType == ColorSpectrumType.Slider,
                    onClick = { changeSelectedType(ColorSpectrumType.Slider) }
                )
            }
        }
    }
}

/**
 * Draws one 80dp-wide, full-height segment whose look switches between two styles depending on
 * isSelected.
 */
@Composable
private fun SelectionType(
    text: String,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val colors = LocalMediaEditorPreferences.current.colors

    Box(
        modifier = modifier
            .fillMaxHeight()
            .width(80.dp)
            .background(color = if (isSelected) colors.surfaceContainerHigh else colors.surfaceContainerLow)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = if (isSelected) colors.primary else colors.onPrimary,
            fontSize = 12.sp,
            fontWeight = if (isSelected) FontWeight.W700 else FontWeight.W400,
        )
    }
}
