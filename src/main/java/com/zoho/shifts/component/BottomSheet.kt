package com.zoho.shifts.component

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R

/**
 * A modal bottom sheet that appears from the bottom of the screen with an optional header.
 *
 * The sheet consists of two parts:
 * - Header: shows a close button, optional [title], and an optional action button ([primaryButtonText]).
 *   If [title] is blank and no button is provided, the header isn't displayed at all.
 * - Body: renders your custom inputs inside a scrollable container, unless [scrollable] is false: a body that
 *   holds its own lazy list takes its height from the sheet, as a scrolling body would give it no bound.
 *
 * Tapping anywhere inside the sheet clears the current focus.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheet(
    visible: Boolean,
    title: String? = null,
    onDismiss: () -> Unit,
    primaryButtonText: String? = null,
    onPrimaryClick: (() -> Unit)? = null,
    scrollable: Boolean = true,
    content: @Composable () -> Unit,
) {
    // Skipping the partially expanded state opens the sheet straight to full height. The state is
    // created outside the visibility check, so it is remembered whether or not the sheet is shown.
    val sheetState =
        rememberModalBottomSheetState(
            skipPartiallyExpanded = true
        )

    // Nothing is composed while visible is false. A dismiss only calls onDismiss, so the caller
    // must set visible to false to hide the sheet.
    if (visible) {
        ModalBottomSheet(
            onDismissRequest = { onDismiss() },
            sheetState = sheetState,
            dragHandle = {}
        ) {
            val focusManager = LocalFocusManager.current
            Column(
                modifier = Modifier.pointerInput(Unit, ClearFocusOnTap(focusManager))
            ) {
                // The header needs a title with visible text, or both button text and a click
                // handler. Button text with a null handler shows no header.
                if (!title.isNullOrBlank() || (primaryButtonText != null && onPrimaryClick != null)) {
                    SheetHeader(
                        title,
                        onDismiss,
                        primaryButtonText,
                        onPrimaryClick
                    )
                }
                // Only the body scrolls, so the header stays fixed above it.
                Column(modifier = if (scrollable) Modifier.verticalScroll(rememberScrollState()) else Modifier) {
                    content()
                }
            }
        }
    }
}

@Composable
fun SheetHeader(
    title: String?,
    onDismiss: () -> Unit,
    primaryButtonText: String?,
    onPrimaryClick: (() -> Unit)?,
) {
    Row(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surfaceContainerLow)
            .padding(horizontal = 16.dp, vertical = 16.dp)
            .heightIn(min = ButtonDefaults.MinHeight),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.close),
            contentDescription = "Close",
            modifier = Modifier
                .size(24.dp)
                .clickable { onDismiss() },
            tint = MaterialTheme.colorScheme.onSurface
        )

        // Any non-null title is laid out here, including a blank one, and it takes the 0.8 weight
        // share.
        if (title != null) {
            Text(
                text = title,
                modifier = Modifier
                    .padding(start = 12.dp, end = 4.dp)
                    .weight(0.8f),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge
            )
        }

        if (primaryButtonText != null && onPrimaryClick != null) {
            // With both weights present, the title gets four fifths of the width left after the
            // icon, e.g. 200dp free gives 160dp and 40dp. A lone weighted child fills all of it.
            Button(
                onClick = onPrimaryClick,
                modifier = Modifier.weight(0.2f),
                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 6.dp)
            ) {
                Text(
                    text = primaryButtonText,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

@Preview
@Composable
fun SheetHeaderPreview() {
    SheetHeader(
        title = "comment",
        onDismiss = {},
        primaryButtonText = "",
        onPrimaryClick = {}
    )
}

@Preview
@Composable
fun SheetHeaderPreview1() {
    SheetHeader(
        title = "comment",
        onDismiss = {},
        primaryButtonText = "save",
        onPrimaryClick = {}
    )
}
