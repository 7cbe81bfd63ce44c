/*
 * Builds the reusable rows that make up form screens: a tappable label/value row, a decorated text
 * input, a horizontal splitter for placing fields side by side, and list rows for switches, add
 * actions, radio choices and employee profiles. Most rows wrap a Material 3 ListItem and pass
 * their callbacks straight to it, so the caller owns all state and gets a new value only through a
 * callback. Every ListItem here, and the FormTextField background, uses surfaceContainerLowest, so
 * rows stacked together read as one surface.
 */
package com.zoho.shifts.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R

/**
 * A label/value row that opens something, such as a picker, on tap rather than editing text in
 * place. When editable is false, the ListItem is disabled and the trailing icon is hidden. The
 * disabled container colour matches the enabled one, so a disabled row keeps the same background.
 */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun FormRowItem(
    label: String? = null,
    value: String? = null,
    onClick: () -> Unit,
    editable: Boolean = true,
    canClear: Boolean = false,
    trailingIcon: Painter? = null,
    onClearClick: () -> Unit = {},
    valueView: @Composable (() -> Unit)? = null
) {
    // A non-null valueView replaces the default value text entirely, and value is then ignored.
    // For a null value without a valueView, the row shows an empty string.
    ListItem(
        onClick = onClick,
        enabled = editable,
        content = valueView ?: {
            Text(
                text = value ?: "",
                style = MaterialTheme.typography.bodyLarge,
            )
        },
        overlineContent = {
            if (label != null) {
                // The overline slot is always passed; with a null label it composes nothing.
                Text(
                    modifier = Modifier
                        .padding(bottom = 4.dp),
                    text = label,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

        },
        trailingContent = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The clear icon depends only on canClear, not on editable, so it can appear on a
                // disabled row.
                if (canClear) {
                    // The icon has its own clickable, so a tap on it calls onClearClick.
                    Icon(
                        painter = painterResource(R.drawable.clear),
                        contentDescription = "Clear",
                        modifier = Modifier
                            .padding(end = 4.dp)
                            .clickable(onClick = onClearClick)
                            .size(24.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }

                // The decorative trailing icon has no content description and shows only when the
                // row is editable and an icon is given.
                if (editable && trailingIcon != null){
                    Icon(
                        trailingIcon,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = MaterialTheme.colorScheme.outlineVariant
                    )
                }
            }
        },
        verticalAlignment = Alignment.CenterVertically,
        colors = ListItemDefaults.colors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest, // Set LowestContainer color
            disabledContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest
        )
    )
}

/**
 * A text input built on BasicTextField with a custom decoration: a label above and the field with
 * an optional placeholder below, all on a padded surfaceContainerLowest background. maxLines
 * defaults from singleLine: true gives 1, false gives Int.MAX_VALUE. The caller must pass a wider
 * value to get more lines.
 */
@Composable
fun FormTextField(
    modifier: Modifier = Modifier,
    label: String? = null,
    value: String,
    onValueChange: (String) -> Unit,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    placeholder: String? = null
) {
    // The text is fully controlled: onValueChange must feed the new text back through value, or
    // the field will not change.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = MaterialTheme.typography.bodyLarge.copy(
            color = MaterialTheme.colorScheme.onSurface // Text color
        ),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        minLines = minLines,
        decorationBox = { innerTextField ->
            Column(

                    modifier = Modifier
                        .background(color = MaterialTheme.colorScheme.surfaceContainerLowest)
                        .padding(horizontal = 20.dp, vertical = 12.dp)
                        .fillMaxWidth()
                ){
                // The label is drawn inside the decoration box, so it sits within the same padded
                // background as the text.
                if (label != null) {
                    Text(
                        modifier = Modifier
                            .padding(bottom = 4.dp),
                        text = label,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }

                // The placeholder and innerTextField share this Box at top-start, so the
                // placeholder sits under the cursor where typed text will start.
                Box(
                    contentAlignment = Alignment.TopStart
                ) {
                    // Placeholder Text
                    if (value.isEmpty()) { // Check if text field is empty
                        // The placeholder is drawn only when value is empty and placeholder is
                        // both non-null and non-empty; a null or "" placeholder draws nothing.
                        if (placeholder != null){
                            if (placeholder.isNotEmpty()){
                                Text(
                                    text = placeholder,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodyMedium
                                )

                            }
                        }
                    }
                    // innerTextField must be called exactly once for the field to be shown and
                    // editable.
                    innerTextField()
                }


            }
        },
        cursorBrush = SolidColor(MaterialTheme.colorScheme.onSurface) // Cursor color
    )
}

/**
 * Lays out several row slots side by side in equal-width columns with a 2dp gap.
 */
@Composable
fun FormRowItemMultiple(
    vararg items: @Composable (() -> Unit)?,
) {

    Row(
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Null items are skipped and take no space. For example, with three items of which one is
        // null, the two remaining items each get half of the width left after one 2dp gap.
        items.forEach { item ->
            if (item != null) {
                Column(modifier = Modifier.weight(1f)){
                    item()
                }
            }
        }
    }


}

/**
 * A row with a title and a switch, where tapping anywhere on the row flips the value.
 */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun SwitchRowItem(
    title: String,
    isEnable: Boolean,
    onClick: (Boolean)->Unit
) {
    // A row tap reports the inverted state: with isEnable = true, onClick gets false. The lambda
    // is remembered with isEnable and onClick as keys, so it is rebuilt whenever either changes
    // and never reports a stale state.
    ListItem(
        onClick = remember(isEnable,onClick){
            { onClick(!isEnable) }
        },
        enabled = true,
        trailingContent = {
            Switch(
                isEnabled = isEnable,
                onClick = { onClick(it) }
            )
        },
        content = {
            Text(
                text = title,
                style = MaterialTheme.typography.bodyLarge
            )
        },
        verticalAlignment = Alignment.CenterVertically,
        colors = ListItemDefaults.colors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest, // Set LowestContainer color
            disabledContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest
        )
    )
}

/**
 * A call-to-action row whose plus icon and text are both tinted primaryContainer. It sets no
 * disabled colour because it is always enabled.
 */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun AddRowItem(
    text: String,
    onClick: () -> Unit
) {
    ListItem(
        onClick = onClick,
        enabled = true,
        leadingContent = {
            Icon(
                Icons.Default.Add,
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.primaryContainer,
                contentDescription = ""
            )
        },
        content = {
            Text(
                text = text,
                color = MaterialTheme.colorScheme.primaryContainer,
                style = MaterialTheme.typography.bodyLarge
            )
        },
        colors = ListItemDefaults.colors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest // Set LowestContainer color
        )
    )

}

/**
 * A choice row whose selection is handled only by the row's onClick. RadioButton receives just the
 * selected flag, so isSelected must come from the caller's state.
 */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun RadioRowItem(
    onClick: () -> Unit,
    supportingContent: String? = null,
    content: String,
    isSelected: Boolean
) {
    ListItem(
        onClick = onClick,
        enabled = true,
        trailingContent = {
            RadioButton(
                selected = isSelected,
            )
        },
        supportingContent = {
            if (supportingContent != null) {
                // The supporting line is drawn only when supportingContent is non-null; otherwise
                // the slot stays empty.
                Text(
                    modifier = Modifier
                        .padding(bottom = 4.dp),
                    text = supportingContent,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        },
        content = {
            Text(
                text = content,
                style = MaterialTheme.typography.bodyLarge
            )
        },
        verticalAlignment = Alignment.CenterVertically,
        colors = ListItemDefaults.colors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
            disabledContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest
        )
    )

}

/**
 * A person row: a 40-sized ProfileImage built from leadingIcon as the photo URL and content as the
 * name, a caller-supplied trailing slot, and the name as the main text.
 */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun EmployeeProfileRowItem(
    leadingIcon: String?,
    trailingContent: @Composable () -> Unit,
    content: String?,
    onClick: () -> Unit,
) {
    ListItem(
        onClick = onClick,
        enabled = true,
        leadingContent = {
            ProfileImage(
                photoUrl = leadingIcon,
                name = content,
                size = 40,
            )
        },
        trailingContent = {
            trailingContent()
        },
        content = {
            if (content != null){
                // With a null content, the main slot is left empty, while ProfileImage still
                // receives the null name.
                Text(
                    text = content,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium
                )

            }
        },
        verticalAlignment = Alignment.CenterVertically,
        colors = ListItemDefaults.colors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest, // Set LowestContainer color
            disabledContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest
        )

    )

}
