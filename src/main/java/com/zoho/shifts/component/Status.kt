/*
 * Renders a status string as a small rounded label, choosing colors and text from the same raw
 * value. Status takes a background and text color pair from colorForStatus and picks a typography
 * size from its size argument. textForStatus turns known status keys into localized strings
 * through ContextManager.
 */
package com.zoho.shifts.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.ui.theme.colorForStatus
import com.zoho.shifts.ui.theme.emphasized

/**
 * size accepts "large" or "medium", and any other value, including the default "small", falls back
 * to bodySmall.
 */
@Composable
fun Status(status: String?, size: String = "small") {
    // clip is applied before background, so the fill stays inside the 8dp rounded shape; swapping
    // the two would paint square corners.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(colorForStatus(status).first)
    ) {
        // The second element of the colorForStatus pair is the text color meant to go with the
        // first element, which is used as the background.
        Text(
            text = textForStatus(status),
            modifier = Modifier.padding(5.dp),
            color = colorForStatus(status).second,
            style = when (size) {
                "large" -> MaterialTheme.typography.bodyLarge.emphasized()
                "medium" -> MaterialTheme.typography.bodyMedium.emphasized()
                else -> MaterialTheme.typography.bodySmall.emphasized()
            }
        )
    }
}

fun textForStatus(status: String?): String {
    // A null status gives an empty string, so a String is always returned; for example "in_break"
    // resolves R.string.in_break and null returns "".
    return when (status) {
        "preferred" -> ContextManager.getString(R.string.preferred)
        "joined" -> ContextManager.getString(R.string.joined)
        "invited" -> ContextManager.getString(R.string.invited)
        "pending" -> ContextManager.getString(R.string.pending)
        "unavailable" -> ContextManager.getString(R.string.unavailable)
        "in_break" -> ContextManager.getString(R.string.in_break)
        "unpublished" -> ContextManager.getString(R.string.unpublished)
        "completed" -> ContextManager.getString(R.string.completed)
        "cancelled" -> ContextManager.getString(R.string.cancelled)
        "not_invited" -> ContextManager.getString(R.string.not_invited)
        "approved" -> ContextManager.getString(R.string.approved)
        "waiting" -> ContextManager.getString(R.string.waiting)
        "denied" -> ContextManager.getString(R.string.denied)
        "accepted" -> ContextManager.getString(R.string.accepted)
        "expired" -> ContextManager.getString(R.string.expired)
        "declined" -> ContextManager.getString(R.string.declined)

        // Unknown statuses are shown as-is
        else -> status ?: ""
    }

}
