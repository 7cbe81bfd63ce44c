package com.zoho.cliq.chatclient.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.zoho.cliq.chatclient.ui.compose.cliqColors

/** The least gap a popup menu keeps from the window's top and bottom edges. */
internal val MenuVerticalMargin = 48.dp

/**
 * A popup menu shown while expanded, placed by PopupMenuPositionPositionProvider at pressOffset
 * from its anchor; a tap outside or back calls onDismiss.
 */
@Composable
fun PopupMenu(
    modifier: Modifier = Modifier,
    pressOffset: DpOffset = DpOffset.Zero,
    expanded: Boolean,
    shape: Shape = RoundedCornerShape(4.dp),
    children: @Composable () -> Unit,
    onDismiss: () -> Unit
) {
    if (!expanded) return
    val density = LocalDensity.current
    Popup(
        popupPositionProvider = PopupMenuPositionPositionProvider(pressOffset, density),
        onDismissRequest = onDismiss,
        properties = PopupProperties(focusable = true)
    ) {
        androidx.compose.foundation.layout.Box(
            modifier = Modifier
                .shadow(4.dp, shape)
                .clip(shape)
                .then(modifier)
        ) {
            children()
        }
    }
}

/** The same menu as called with offsetPosition and dropdownContent. */
@Composable
fun PopupMenu(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    offsetPosition: DpOffset,
    dropdownContent: @Composable () -> Unit,
    onDismiss: () -> Unit
) {
    PopupMenu(
        modifier = modifier,
        pressOffset = offsetPosition,
        expanded = expanded,
        children = dropdownContent,
        onDismiss = onDismiss
    )
}

/** A menu row of text with a check box; a tap on the row or the box reports the toggled state. */
@Composable
fun PopupMenuItemWithCheckBox(
    modifier: Modifier = Modifier,
    content: String,
    checkState: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        modifier = modifier
            .clickable { onCheckedChange(!checkState) }
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = checkState,
            onCheckedChange = onCheckedChange,
            colors = CheckboxDefaults.colors(checkedColor = MaterialTheme.cliqColors.themeColor)
        )
        Text(
            text = content,
            color = MaterialTheme.cliqColors.text.primary1,
            modifier = Modifier.padding(start = 8.dp)
        )
    }
}
