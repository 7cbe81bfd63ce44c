/*
 * Draws a rounded, selectable label chip that can own a drop-down menu. Chip keeps one piece of
 * local state, whether the menu is visible. A tap or a long press sets it. That state then drives
 * the arrow icon's rotation, a side effect that calls showChatOptions, and the visible flag passed
 * to DropDownList. DropDownList's dismiss and selection callbacks clear it again. ChipPreview
 * shows one selected chip with a menu inside the app theme.
 */
package com.zoho.cliq.chatclient.ui.pin

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zoho.cliq.chatclient.ui.DropDownItem
import com.zoho.cliq.chatclient.ui.composables.CliqM3Theme
import com.zoho.cliq.chatclient.ui.composables.cliqColors

/**
 * isSelected picks the background, border and text colours, and it also gates the icon. When
 * hasMenu is true and openMenuOnClick is true, only a long press opens the menu. When
 * openMenuOnClick is false, a plain tap opens it just before onClick runs. onClick runs on every
 * tap in both cases.
 */
@Composable
fun Chip(
    modifier: Modifier = Modifier,
    text: AnnotatedString,
    isSelected: Boolean,
    showBorder: Boolean = false,
    cornerRadius: Dp = 12.dp,
    borderColor: Color = MaterialTheme.cliqColors.surface.lineGrey,
    backgroundColor: Color = MaterialTheme.cliqColors.surface.white2,
    selectedBackgroundColor: Color = MaterialTheme.cliqColors.surface.grey,
    contentPadding: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
    icon: ImageVector? = null,
    hasMenu: Boolean = false,
    openMenuOnClick: Boolean = false,
    isFilterable: Boolean = false,
    menuItems: List<DropDownItem>? = null,
    onItemSelected: (DropDownItem) -> Unit = {},
    showChatOptions: () -> (Unit) = {},
    onClick: () -> Unit
) {

    // Because it is remembered, the menu's visibility survives recomposition, but it resets to
    // hidden if the chip leaves composition.
    val isContextMenuVisible = remember { mutableStateOf(false) }

    // The effect is keyed on visibility, so it restarts on each change. showChatOptions therefore
    // runs once per hidden-to-shown change and never when the menu closes.
    LaunchedEffect(isContextMenuVisible.value) {
        if (isContextMenuVisible.value) {
            showChatOptions()
        }
    }

    // Turns the icon from 0 to 180 degrees over 350 ms when the menu opens, and back when it
    // closes.
    val rotation by animateFloatAsState(
        targetValue = if (isContextMenuVisible.value) 180f else 0f,
        animationSpec = tween(350, easing = FastOutSlowInEasing)
    )

    // The text is keyed, so a new text value replaces it. The same value is the label and the text
    // handed to DropDownList.
    val labelText = remember(text) { text }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Width stays between 64 and 300 dp. Clipping comes before the click, background and
        // border, so the ripple and fill follow the rounded shape. animateContentSize comes last,
        // so size changes are animated, such as the icon appearing on selection.
        Row(
            modifier = Modifier
                .widthIn(min = 64.dp, max = 300.dp)
                .clip(RoundedCornerShape(cornerRadius))
                .combinedClickable(
                    onLongClick = { if (hasMenu && openMenuOnClick) isContextMenuVisible.value = true },
                    onClick = {
                        if (hasMenu && !openMenuOnClick) isContextMenuVisible.value = true
                        onClick() })
                .background(
                    if (isSelected) {
                        selectedBackgroundColor
                    } else {
                        backgroundColor
                    }
                )
                .border(
                    width = if (showBorder) 1.dp else 0.dp,
                    color = if (isSelected) MaterialTheme.cliqColors.surface.separatorGrey else borderColor,
                    shape = RoundedCornerShape(cornerRadius)
                )
                .padding(contentPadding)
                .animateContentSize(),
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // maxLines is 1, so long labels stay on one line within the 300 dp width limit.
            Text(
                text = labelText,
                modifier = Modifier,
                color = if (isSelected) {
                    MaterialTheme.cliqColors.text.primary1
                } else {
                    MaterialTheme.cliqColors.text.secondary
                },
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                maxLines = 1
            )

            // The icon, and so the rotating arrow, appears only while the chip is selected. An
            // unselected chip with an open menu shows no arrow.
            if (icon != null && isSelected) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .rotate(rotation),
                    tint = MaterialTheme.cliqColors.text.primary1
                )
            }
        }

        // DropDownList is composed whenever hasMenu is true and menuItems is not null, even for an
        // empty list. It sits at the box's bottom start, shifted 12 dp down.
        if (hasMenu && menuItems != null)
            DropDownList(
                Modifier.align(Alignment.BottomStart),
                DpOffset(0.dp, 12.dp),
                menuItems,
                isContextMenuVisible.value,
                isFilterable,
                labelText.text,
                { isContextMenuVisible.value = false },
                {
                    // The caller's handler runs first, and then the menu is hidden, which also
                    // turns the arrow back.
                    onItemSelected(it)
                    isContextMenuVisible.value = false
                }
            )
    }
}

/**
 * openMenuOnClick is true here, so the menu opens on a long press, and its item list is empty.
 */
@Preview("ChipPreview", backgroundColor = 0xffffffff, showBackground = true)
@Composable
fun ChipPreview() {
    CliqM3Theme {
        Chip(
            modifier = Modifier.wrapContentWidth(),
            text = buildAnnotatedString { append("call") },
            isSelected = true,
            showBorder = true,
            cornerRadius = 12.dp,
            borderColor = MaterialTheme.cliqColors.surface.lineGrey,
            backgroundColor = MaterialTheme.cliqColors.surface.white2,
            selectedBackgroundColor = MaterialTheme.cliqColors.surface.grey,
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
            icon = Icons.Default.KeyboardArrowDown,
            hasMenu = true,
            openMenuOnClick = true,
            isFilterable = true,
            menuItems = emptyList(),
            onItemSelected = {},
            onClick = {}
        )
    }
}
