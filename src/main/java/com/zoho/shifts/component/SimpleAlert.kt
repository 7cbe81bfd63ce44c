/*
 * Shows a modal dialog with an optional title, optional description, caller content and action
 * buttons, drawn only while showAlert is true. SimpleAlert holds a saved layout flag that
 * SimpleAlertButton clears through onChange when a label's text layout reports more than one line.
 * That change recomposes the button area from a weighted row into a column in reversed order. Each
 * button tap calls onClose before the button's own onClick, and the preview functions feed sample
 * inputs to SimpleAlert.
 */
package com.zoho.shifts.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.zoho.shifts.R
import com.zoho.shifts.ui.theme.wfmColor
import com.zoho.shifts.ui.theme.wfmTypography

/**
 * The flag is created before the showAlert check, so it survives hiding and reshowing the dialog,
 * and nothing here sets it back to true once a label has wrapped.
 */
@Composable
fun SimpleAlert(
    showAlert: Boolean,
    title: String? = null,
    description: String? = null,
    alertBtnList: List<AlertButtonModel>,
    onClose: () -> Unit,
    content: @Composable () -> Unit = {}
) {
    // Buttons sit side by side until any label wraps, then they stack vertically
    var isSingleLine by rememberSaveable { mutableStateOf(true) }
    // When showAlert is false nothing is composed and no dismiss callback can fire.
    if (showAlert)
        // With the platform default width turned off, the card's width comes only from the 500dp
        // cap and the 20dp side margins below.
        Dialog(onDismissRequest = { onClose() }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            // Padding comes before clip and background, so the white rounded card sits inside a
            // 20dp margin that is left transparent.
            Column(
                Modifier
                    .widthIn(max = 500.dp)
                    .padding(horizontal = 20.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(wfmColor.white)
            ) {
                // The card's content is at most 420dp wide: 500dp, minus 2×20dp outer margin,
                // minus 2×20dp inner padding.
                Column(
                    modifier = Modifier
                        .padding(20.dp)
                        .heightIn(max = 500.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A null or empty title adds neither the text nor its 8dp bottom gap; the
                    // description check below works the same way.
                    if (!title.isNullOrEmpty()) {
                        Text(
                            text = title,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 8.dp),
                            color = wfmColor.textHeavy,
                            fontFamily = FontFamily(Font(R.font.zoho_puvi_semibold)),
                            textAlign = TextAlign.Center,
                            style = wfmTypography.body1
                        )
                    }
                    if (!description.isNullOrEmpty()) {
                        Text(
                            text = description,
                            modifier = Modifier
                                .fillMaxWidth(),
                            color = wfmColor.textLight,
                            fontFamily = FontFamily(Font(R.font.zoho_puvi_regular)),
                            textAlign = TextAlign.Center,
                            style = wfmTypography.body3
                        )
                    }

                    // Caller content sits between the texts and the buttons, and the default empty
                    // lambda adds nothing.
                    content()

                    Spacer(Modifier.size(20.dp))

                    // A lone button is inset 40dp per side, so at full card width it spans 420 −
                    // 80 = 340dp.
                    Row(
                        modifier = Modifier
                            .then(if (alertBtnList.size == 1) Modifier.padding(horizontal = 40.dp) else Modifier)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Weighted buttons split the width evenly: two buttons in 420dp with a
                        // 20dp gap get 200dp each.
                        if (isSingleLine) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(20.dp),
                                verticalAlignment = Alignment.Top
                            ) {
                                alertBtnList.forEach { alertButton ->
                                    SimpleAlertButton(
                                        alertButton = alertButton,
                                        onClose = onClose,
                                        isSingleLine = isSingleLine,
                                        onChange = { isSingleLine = it },
                                        modifier = Modifier
                                            .weight(1f)
                                            .fillMaxWidth()
                                    )
                                }
                            }
                        } else {
                            // The column is used after any label has wrapped. Its buttons get no
                            // weight and rely on the fillMaxWidth applied inside
                            // SimpleAlertButton.
                            Column(
                                verticalArrangement = Arrangement.spacedBy(20.dp),
                                horizontalAlignment = Alignment.Start
                            ) {
                                // Reversal puts the last list entry on top. For example,
                                // ["cancel", "Please Select"] stacks "Please Select" above
                                // "cancel".
                                alertBtnList.reversed().forEach { alertButton ->
                                    SimpleAlertButton(
                                        alertButton = alertButton,
                                        onClose = onClose,
                                        isSingleLine = isSingleLine,
                                        onChange = { isSingleLine = it }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
}

@Preview
@Composable
fun SimpleAlertPreview() {
    // Preview with a long description and two buttons, which exercises the wrap check on narrow
    // widths.
    SimpleAlert(
        showAlert = true,
        title = "SimpleAlert",
        description = "iquehoquehdouqh qeoidhjoqedo eodhoqehdoiq edoq dqeid oqie do qeod oiqeode doqoed qed oqdeo dhe doi hedoi qeodqoie di qeoid hoqehdoqoedio dq ehdoqwehdoiq doehdo idie o h",
        alertBtnList = listOf(AlertButtonModel("cancel", {}), AlertButtonModel("Please Select", {})),
        onClose = {},
        content = {

        }
    )
}

/**
 * Preview with a single button, which shows the 40dp side inset.
 */
@Preview
@Composable
fun SimpleAlertTitle() {
    SimpleAlert(
        showAlert = true,
        title = "SimpleAlert",
        alertBtnList = listOf(AlertButtonModel("cancel", {})),
        onClose = {},
        content = {

        }
    )
}

@Preview
@Composable
fun SimpleAlertContent() {
    // Preview that relies on the default empty content.
    SimpleAlert(
        showAlert = true,
        title = "are you sure you want to logout?",
        alertBtnList = listOf(AlertButtonModel("cancel", {})),
        onClose = {},
    )
}

/**
 * Maps AlertButtonModel onto WfmButton, choosing Outlined when bordered is set and Default
 * otherwise.
 */
@Composable
fun SimpleAlertButton(
    alertButton: AlertButtonModel,
    onClose: () -> Unit,
    isSingleLine: Boolean,
    onChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // Every tap closes the alert first and then runs the model's action, so the action runs after
    // onClose has been requested.
    WfmButton(
        value = alertButton.title,
        onClick = {
            onClose.invoke()
            alertButton.onClick.invoke()
        },
        containerColor = alertButton.containerColor,
        contentColor = alertButton.contentColor,
        type = if (alertButton.bordered) ButtonType.Outlined else ButtonType.Default,
        modifier = modifier.fillMaxWidth(),
        onTextLayout = {
            if (it.lineCount != 1 && isSingleLine) {
                // This is reported only while still in row mode, so a wrapped label triggers one
                // switch. Later layouts, including one-line ones, never flip it back.
                onChange(false)
            }
        }
    )
}
