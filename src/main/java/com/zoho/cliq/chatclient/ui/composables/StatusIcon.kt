/*
 * Shows the icon for a status code and variant. The lookup yields a drawable resource and a colour
 * attribute, the drawable is loaded and tinted with that attribute's colour from the current
 * context, and it is drawn with the caller's modifier. Nothing is drawn when the lookup returns
 * null.
 */
package com.zoho.cliq.chatclient.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat

import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.zoho.cliq.chatclient.status.domain.entities.Status
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.status.util.getStatusIconAttributePair

@Composable
fun StatusIcon(
    modifier: Modifier = Modifier,
    variant: Int,
    statusCode: Int
) {
    // Keyed on both inputs, so the lookup reruns only when the variant or status code changes.
    val pair = remember(variant, statusCode) {
        getStatusIconAttributePair(statusCode, variant)
    }

    val ctx = LocalContext.current

    pair?.let { (res, colorAttr) ->
        val drawable = remember(pair) {
            // If the resource does not load, the drawable stays null and tinting is skipped.
            ContextCompat.getDrawable(ctx, res)?.also {
                it.setTint(ctx.attributeColor(colorAttr))
            }
        }

        Image(
            painter = rememberDrawablePainter(drawable = drawable),
            contentDescription = null,
            modifier = modifier
        )

    }
}

@Preview
@Composable
fun StatusIconPreview() {
    StatusIcon(
        modifier = Modifier.size(22.dp),
        variant = 1,
        statusCode = Status.AVAILABLE.statusCode
    )
}
