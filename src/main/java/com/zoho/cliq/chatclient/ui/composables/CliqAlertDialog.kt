/*
 * Builds Jetpack Compose alert dialogs as three `CliqAlertDialog` overloads, followed by previews.
 * The overload that takes a description string wraps it in a styled `Text` and hands that to the
 * overload that takes a content slot. That overload draws a title, the caller's content and up to
 * two text buttons. The export-style overload draws a title and three right-aligned actions, and
 * every action also calls `onDismissed`. All dialogs turn off the platform dialog width and cap
 * their own width at 332dp.
 */
package com.zoho.cliq.chatclient.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.graphics.Color
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.cliqColors

/**
 * Corner radius of the card in the slot overload only; the export overload rounds its card with
 * 8dp instead.
 */
val AlertDialogRadius = 14.dp
/**
 * Shared default inset for the title and description: 24dp on both the left and the right.
 */
val DefaultHorizontalPaddingValues = PaddingValues(horizontal = 24.dp)
/**
 * A composable getter, because reading `MaterialTheme.cliqColors` needs composition; it can
 * therefore only be used inside composable code, such as the parameter defaults below.
 */
private val defaultBackgroundColor
    @Composable get() = MaterialTheme.cliqColors.surface.white3

/**
 * Text convenience overload. A button whose label is null or empty is hidden, and the slot
 * overload it calls requires at least one label, so passing neither label throws during
 * composition.
 */
@Composable
fun CliqAlertDialog(
    onDismissed: () -> Unit,
    title: String? = null,
    descriptionText: String,
    confirmButtonText: String? = null,
    dismissButtonText: String? = null,
    backgroundColor: Color = defaultBackgroundColor,
    confirmButtonTextColor: Color = MaterialTheme.cliqColors.others.androidRed,
    dismissButtonTextColor: Color = MaterialTheme.cliqColors.text.tertiary,
    onConfirmButtonClicked: (() -> Unit)? = null,
    onDismissButtonClicked: (() -> Unit)? = null
) {
    // Forwards everything except `modifier`, `titleAlignment` and the padding values, which keep
    // the slot overload's defaults.
    CliqAlertDialog(
        onDismissed = onDismissed,
        title = title,
        descriptionContent = {
            Text(
                text = descriptionText,
                color = MaterialTheme.cliqColors.text.tertiary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 24.sp
            )
        },
        backgroundColor = backgroundColor,
        dismissButtonText = dismissButtonText,
        confirmButtonText = confirmButtonText,
        confirmButtonTextColor = confirmButtonTextColor,
        dismissButtonTextColor = dismissButtonTextColor,
        onConfirmButtonClicked = onConfirmButtonClicked,
        onDismissButtonClicked = onDismissButtonClicked
    )
}

/**
 * Export-style overload with two choices and a cancel action. An empty `title` hides the title
 * row. Each choice runs its own callback and then `onDismissed`, so callers don't close the dialog
 * themselves.
 */
@Composable
fun CliqAlertDialog(
    modifier: Modifier = Modifier,
    onDismissed: () -> Unit,
    title: String,
    backgroundColor: Color = defaultBackgroundColor,
    txtButtonText: String,
    pdfButtonText: String,
    cancelButtonText: String = stringResource(R.string.cancel),
    titleHorizontalPaddingValues: PaddingValues = DefaultHorizontalPaddingValues,
    txtButtonClicked: () -> Unit,
    pdfButtonClicked: () -> Unit
) {
    // With `usePlatformDefaultWidth` false, the dialog width comes from the Column's
    // `requiredWidthIn` rather than the platform's dialog width.
    Dialog(
        onDismissRequest = onDismissed,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // The background is drawn with the same rounded shape that the clip uses, so ripples from
        // the clickable rows stay inside the 8dp corners.
        Column(
            modifier
                .requiredWidthIn(max = 332.dp)
                .background(
                    backgroundColor,
                    RoundedCornerShape(8.dp)
                )
                .clip(RoundedCornerShape(8.dp)),
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            // When the title is empty, both the title and its 24dp spacer are skipped, so the
            // actions follow straight after the 16dp top gap.
            if (title.isNotEmpty()) {
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(titleHorizontalPaddingValues)
                        .fillMaxWidth(),
                    color = MaterialTheme.cliqColors.text.primary1,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium
                )
                Spacer(modifier = Modifier.height(24.dp))
            }
            // `Alignment.End` pushes each action to the right edge, inset 8dp by the end padding.
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(end = 8.dp),
                horizontalAlignment = Alignment.End)
            {
                Text(
                    text = txtButtonText,
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .clickable {
                            // The callback runs before `onDismissed`, so it still executes while
                            // the dialog is composed.
                            txtButtonClicked()
                            onDismissed()
                        }
                        .padding(horizontal = 16.dp, vertical = 14.dp),
                    color = MaterialTheme.cliqColors.themeColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    text = pdfButtonText,
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .clickable {
                            pdfButtonClicked()
                            onDismissed()
                        }
                        .padding(horizontal = 16.dp, vertical = 14.dp),
                    color = MaterialTheme.cliqColors.themeColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                // This padding comes before `clip` and `clickable`, so the 4dp sits outside the
                // touch area as a bottom margin under Cancel.
                Text(
                    text = cancelButtonText,
                    modifier = Modifier
                        .padding(bottom = 4.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .clickable {
                            onDismissed()
                        }
                        .padding(horizontal = 16.dp, vertical = 14.dp),
                    color = MaterialTheme.cliqColors.text.tertiary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }

        }
    }
}

/**
 * Slot overload. Its buttons never call `onDismissed`; the dialog closes only if the caller reacts
 * to a button callback or to `Dialog`'s dismiss request (back press or outside tap). A null click
 * callback leaves the button clickable, but tapping it does nothing.
 */
@Composable
fun CliqAlertDialog(
    modifier: Modifier = Modifier,
    onDismissed: () -> Unit,
    title: String? = null,
    descriptionContent: @Composable ColumnScope.() -> Unit,
    backgroundColor: Color = defaultBackgroundColor,
    confirmButtonText: String? = null,
    dismissButtonText: String? = null,
    titleAlignment: Alignment.Horizontal = Alignment.Start,
    titleHorizontalPaddingValues: PaddingValues = DefaultHorizontalPaddingValues,
    descriptionHorizontalPaddingValues: PaddingValues = DefaultHorizontalPaddingValues,
    confirmButtonTextColor: Color = MaterialTheme.cliqColors.others.androidRed,
    dismissButtonTextColor: Color = MaterialTheme.cliqColors.text.tertiary,
    onConfirmButtonClicked: (() -> Unit)? = null,
    onDismissButtonClicked: (() -> Unit)? = null

) {
    Dialog(
        onDismissRequest = onDismissed,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // Because the padding is applied first, a 40dp transparent margin surrounds the card. The
        // card itself is at most 332dp wide, and `fillMaxWidth` stretches it to that cap when the
        // window allows.
        Column(
            modifier = modifier
                .padding(40.dp)
                .requiredWidthIn(max = 332.dp)
                .background(
                    backgroundColor,
                    RoundedCornerShape(AlertDialogRadius)
                )
                .clip(RoundedCornerShape(AlertDialogRadius))
                .fillMaxWidth()

        ) {
            // Fixed 16dp gap above the title, or above the description when there is no title.
            Spacer(modifier = Modifier.height(16.dp))

            // A null or empty title skips the title and its 14dp spacer.
            if (!title.isNullOrEmpty()) {

                // `align(titleAlignment)` positions the title inside the card, for example
                // `Alignment.CenterHorizontally` to center it; the default is `Start`.
                Text(
                    text = title,
                    modifier = Modifier
                        .align(titleAlignment)
                        .padding(titleHorizontalPaddingValues),
                    color = MaterialTheme.cliqColors.text.primary1,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium
                )
                Spacer(modifier = Modifier.height(14.dp))
            }

            // Wrapping the content gives the caller a `ColumnScope` and applies the shared
            // description inset to whatever it draws.
            Column(modifier = Modifier.padding(descriptionHorizontalPaddingValues)) {
                descriptionContent()
            }

            // The 20dp gap separates the description from the buttons. The check below throws
            // `IllegalArgumentException` when both labels are null or empty; for example, dismiss
            // "" with confirm null fails, because an empty label counts as absent.
            Spacer(modifier = Modifier.height(20.dp))
            // At least one button has to be shown
            require(!dismissButtonText.isNullOrEmpty() || !confirmButtonText.isNullOrEmpty())
            // `spacedBy(6.dp, Alignment.End)` packs the buttons against the right with a 6dp gap.
            // If both labels don't fit on one line, confirm wraps to a second right-aligned row
            // 6dp below. Dismiss is emitted first, so on a single row it sits to the left of
            // confirm.
            FlowRow(
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.End),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                if (!dismissButtonText.isNullOrEmpty()) {
                    Text(
                        text = dismissButtonText,
                        modifier = Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .clickable {
                                // With no dismiss callback, the tap is ignored and the dialog
                                // stays open.
                                onDismissButtonClicked?.let { it() }
                            }
                            .semantics { contentDescription = dismissButtonText }
                            .padding(horizontal = 20.dp, vertical = 14.dp),
                        color = dismissButtonTextColor,
                        fontWeight = FontWeight.Medium
                    )
                }

                if (!confirmButtonText.isNullOrEmpty()) {
                    Text(
                        text = confirmButtonText,
                        modifier = Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .clickable {
                                // Same as dismiss: a null confirm callback makes the tap a no-op.
                                onConfirmButtonClicked?.let { it() }
                            }
                            .semantics { contentDescription = confirmButtonText }
                            .padding(horizontal = 20.dp, vertical = 14.dp),
                        color = confirmButtonTextColor,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }
}

/**
 * Previews the export overload with an "Alert" title and TXT/PDF actions.
 */
@Preview
@Composable
fun CliqAlertDialogPreview1() {
    CliqTheme {
        CliqAlertDialog(
            onDismissed = {},
            title = "Alert",
            backgroundColor = MaterialTheme.cliqColors.surface.white3,
            txtButtonText = "TXT",
            pdfButtonText = "PDF",
            txtButtonClicked = {  },
            pdfButtonClicked = {  }
        )
    }
}

/**
 * Previews the text overload with a title, a description and both buttons.
 */
@Preview
@Composable
fun CliqAlertDialogPreview2() {
    CliqTheme {
        CliqAlertDialog(
            onDismissed = { },
            title = "Do you want to leave the chat?",
            descriptionText = "You would no longer receive messages from this channel.",
            dismissButtonText = "No",
            confirmButtonText = "Yes"
        )
    }
}

/**
 * With no title passed, `title` stays null, so the title block is skipped and the description
 * follows the 16dp top gap.
 */
@Preview
@Composable
fun DialogWithoutTitlePreview() {
    CliqTheme {
        CliqAlertDialog(
            onDismissed = { },
            descriptionText = "Do you want to leave the chat?",
            dismissButtonText = "No",
            confirmButtonText = "Yes"
        )
    }
}

/**
 * Same export layout as the first preview, but titled "Export".
 */
@Preview
@Composable
fun DialogWithoutTitlePreview11() {
    CliqTheme {
        CliqAlertDialog(
            onDismissed = {},
            title = "Export",
            backgroundColor = MaterialTheme.cliqColors.surface.white3,
            txtButtonText = "TXT",
            pdfButtonText = "PDF",
            txtButtonClicked = {},
            pdfButtonClicked = {}
        )
    }
}
