/*
 * Shows a modal information dialog with an optional title, an optional description and one OK
 * button, drawn only while the caller's showAlert flag is true. The OK button and any dismiss
 * request both call onClose, so the caller has to clear showAlert there for the dialog to go away.
 * Whether a title is given switches the description between a secondary and a primary look.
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
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.zoho.shifts.R
import com.zoho.shifts.ui.theme.wfmColor
import com.zoho.shifts.ui.theme.wfmTypography

@Composable
fun InformationAlert(
    showAlert: Boolean,
    title: String? = null,
    description: String? = null,
    onClose: () -> Unit,
) {
    // Returning before Dialog means nothing is composed while hidden; visibility lives entirely in
    // the caller's state.
    if (!showAlert) return
    // Turning off the platform default width lets the widthIn cap and the 20dp side padding below
    // decide the dialog's width.
    Dialog(
        onDismissRequest = { onClose() }, properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // Padding comes before clip and background, so the 20dp forms a transparent margin outside
        // the rounded white card rather than space inside it.
        Column(
            modifier = Modifier
                .widthIn(max = 500.dp)
                .padding(horizontal = 20.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(wfmColor.white),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 500dp height cap applies to the inner content, including the button row.
            Column(
                modifier = Modifier
                    .padding(20.dp)
                    .heightIn(max = 500.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                if (!title.isNullOrEmpty()) Text(
                    title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    fontFamily = FontFamily(Font(R.font.zoho_puvi_semibold)),
                    style = wfmTypography.body1,
                    color = wfmColor.textHeavy
                )
                // Font and colour test only title != null, not emptiness: with title = "" the
                // header is hidden, yet the description still gets the regular font and light
                // colour.
                if (!description.isNullOrEmpty()) Text(
                    description,
                    modifier = Modifier.fillMaxWidth(),
                    fontFamily = FontFamily(Font(if (title != null) R.font.zoho_puvi_regular else R.font.zoho_puvi_medium)),
                    style = wfmTypography.body2,
                    color = if (title != null) wfmColor.textLight else wfmColor.textHeavy
                )
                // The 12dp gap is always added, even when neither title nor description is shown.
                Spacer(Modifier.size(12.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    // Uses the same onClose as the dismiss request, so closing by button or by
                    // back press behaves identically.
                    Button(
                        onClick = onClose,
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = wfmColor.theme, contentColor = wfmColor.white
                        )
                    ) {
                        Text(
                            "OK",
                            style = wfmTypography.subtitle2,
                            color = wfmColor.white,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Preview renders the dialog already visible with both title and description.
 */
@Preview
@Composable
fun check() {
    InformationAlert(
        showAlert = true,
        title = "are you sure you wanna delete?",
        description = "you can do this only once",
        onClose = {}
    )
}
