/*
 * Shows a plain string in a platform TextView inside Compose, turning web addresses, email
 * addresses and phone numbers into tappable links. Plain text and link colors come from the
 * current Material theme, and a long press calls the given callback.
 */
package com.zoho.shifts.component

import android.text.util.Linkify
import android.util.Patterns
import android.widget.TextView
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.util.LinkifyCompat

@Composable
fun LinkifyText(textValue: String, onClick: () -> Unit) {
    val context = LocalContext.current
    val color = MaterialTheme.colorScheme.onSurface.toArgb()
    val linkTextColor = MaterialTheme.colorScheme.primary.toArgb()

    // The factory builds the TextView once, while update reapplies text, links, colors and the
    // listener each time it runs, so a new textValue gets freshly scanned links.
    AndroidView(
        factory = { TextView(context) },
        update = { linkifyTextView ->
            linkifyTextView.text = textValue
            LinkifyCompat.addLinks(linkifyTextView, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
            Linkify.addLinks(
                linkifyTextView,
                Patterns.PHONE,
                "tel:",
                Linkify.sPhoneNumberMatchFilter,
                Linkify.sPhoneNumberTransformFilter,
            )
            linkifyTextView.setTextColor(color)
            linkifyTextView.setLinkTextColor(linkTextColor)
            linkifyTextView.setOnLongClickListener {
                onClick()
                // Returning true marks the long press as handled.
                true
            }
            linkifyTextView.textSize = 16f
        },
    )
}
