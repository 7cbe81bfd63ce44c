/*
 * Shows a white, rounded dropdown with one row per brush entry, each row holding that brush's icon
 * and title, and reports the tapped brush to the caller. The caller owns the expanded flag: this
 * code never closes the menu itself, so onBrushSelected or onDismiss must clear it.
 */
package com.zoho.media.picker.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.zoho.media.picker.ui.customviews.PaintDropdownMenu
import com.zoho.media.picker.ui.customviews.ZPaintView

@Composable
fun BrushDropDownMenu(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    brushList: Map<ZPaintView.Brush, BrushAttribute>,
    onBrushSelected: (ZPaintView.Brush) -> Unit,
    onDismiss: () -> Unit
) {

    // The offset of the dropdown menu relative to its anchor
    PaintDropdownMenu(
        expanded = expanded,
        onDismissRequest = { onDismiss() },
        modifier = modifier.background(
            Color.White,
            RoundedCornerShape(10.dp)
        ),
        offset = DpOffset(8.dp, 0.dp)
    ) {


        // Rows follow the map's iteration order; an empty map gives a menu with no items.
        brushList.forEach {

            DropdownMenuItem(
                onClick = {
                    onBrushSelected(it.key)
                },
            ) {

                BrushItem(it.value.iconResource, it.value.titleResource)
            }
        }
    }
}

@Composable
fun BrushItem(iconResource: Int, titleResource: Int) {

    // Required sizes ignore the incoming constraints, so every row is exactly 200 by 48 dp and
    // long titles must fit in what the icon leaves.
    Row(
        modifier = Modifier
            .requiredWidth(200.dp)
            .requiredHeight(48.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {


        // The icon is decorative, with no content description. It has 8 dp of padding on each side
        // inside a 36 dp box, so the image gets 20 dp of width.
        Icon(
            painter = painterResource(id = iconResource),
            contentDescription = null,
            modifier = Modifier
                .requiredSize(36.dp)
                .padding(horizontal = 8.dp)
        )

        Text(stringResource(titleResource), modifier = Modifier.padding(8.dp))


    }
}
