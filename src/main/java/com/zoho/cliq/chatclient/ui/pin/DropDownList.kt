/*
 * Draws a Material 3 dropdown menu with one row per DropDownItem, in list order, each optionally
 * followed by a divider. Whether it is open depends only on showDropdown. Picking a row calls
 * onItemClick without closing the menu, so closing after a pick is left to the caller.
 */
package com.zoho.cliq.chatclient.ui.pin

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpOffset
import com.zoho.cliq.chatclient.ui.DropDownItem
import com.zoho.cliq.chatclient.ui.composables.cliqColors

/**
 * The menu of a chip or folder row. Each item shows its icon, title and unread count; for a
 * filter menu (isFilterable) the item whose title is the current label is checked.
 */
@Composable
fun DropDownList(
    modifier: Modifier = Modifier,
    offset: DpOffset,
    items: List<DropDownItem>,
    showDropdown: Boolean,
    isFilterable: Boolean = false,
    title: String = "",
    dismissMenu: () -> Unit,
    onItemClick: (DropDownItem) -> Unit
) {
    // Outside taps and back presses call dismissMenu; the menu stays open until the caller turns
    // showDropdown false.
    DropdownMenu(
        expanded = showDropdown,
        onDismissRequest = dismissMenu,
        modifier = modifier,
        offset = offset
    ) {
        for (item in items) {
            // Only a positive count is shown: "Work" with 3 unread reads "Work (3)", with 0 just
            // "Work". The check mark below compares the bare title, so the count never affects it.
            DropdownMenuItem(
                text = {
                    Text(
                        text = if (item.unreadCount > 0) "${item.title} (${item.unreadCount})" else item.title,
                        color = MaterialTheme.cliqColors.text.primary1
                    )
                },
                leadingIcon = when {
                    // A vector icon is used over a drawable resource when both are set; with
                    // neither the row has no leading icon.
                    item.icon != null -> {
                        { Icon(item.icon, contentDescription = null, tint = MaterialTheme.cliqColors.text.secondary) }
                    }
                    item.drawableResID != null -> {
                        { Icon(painterResource(item.drawableResID), contentDescription = null, tint = MaterialTheme.cliqColors.text.secondary) }
                    }
                    else -> null
                },
                trailingIcon = if (isFilterable && item.title == title) {
                    { Icon(Icons.Outlined.Check, contentDescription = null, tint = MaterialTheme.cliqColors.themeColor) }
                } else null,
                onClick = { onItemClick(item) }
            )
            // The divider follows its item, so it separates that row from the next.
            if (item.showSeparator) {
                HorizontalDivider(color = MaterialTheme.cliqColors.surface.lineGrey)
            }
        }
    }
}
