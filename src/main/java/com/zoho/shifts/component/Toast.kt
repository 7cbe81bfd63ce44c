/*
 * Shows a short message bar driven by the shared state in ToastManager. Toast reads the message
 * and type, slides the bar in from below while a message is set, and passes both to ToastContent
 * for drawing. The bar goes away after a delay or when its close icon is tapped, and both paths
 * call ToastManager.clear.
 */
package com.zoho.shifts.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.ui.theme.emphasized
import kotlinx.coroutines.delay

@Composable
fun Toast() {
    val message = ToastManager.toastMessage
    // Dismiss the toast automatically three seconds after the message changes
    LaunchedEffect(message.value) {
        delay(3000)
        ToastManager.clear()
    }
    AnimatedVisibility(
        visible = message.value != null,
        enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
        exit = slideOutVertically(targetOffsetY = { it }) + fadeOut()
    ) {
        // During the exit animation this content is still drawn after message.value has become
        // null, so the bar slides out with empty text.
        ToastContent(message.value ?: "", ToastManager.type.value)
    }
}

@Composable
fun ToastContent(message: String, toastType: ToastType) {
    // Padding comes before background, so the 20dp/18dp margin sits outside the rounded colored
    // shape; Success uses inverseSurface and Error uses the error color.
    Row(
        Modifier
            .padding(PaddingValues(20.dp, 18.dp))
            .clickable(enabled = false) {}
            .background((if (toastType == ToastType.Success) MaterialTheme.colorScheme.inverseSurface else MaterialTheme.colorScheme.error),
                shape = RoundedCornerShape(8.dp))
            .widthIn(max = 500.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Top alignment keeps the icon beside the first line when the text wraps. A Success tint
        // of Color.Unspecified leaves the drawable's own colors.
        Icon(
            painter = painterResource(if (toastType == ToastType.Success) R.drawable.check_circle else R.drawable.warning),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 20.dp, top = 16.dp, end = 8.dp, bottom = 16.dp)
                .align(Alignment.Top)
                .size(20.dp),
            tint = if (toastType == ToastType.Success) Color.Unspecified else MaterialTheme.colorScheme.onError
        )
        // weight(1f) gives the text whatever width the two icons leave inside the 500dp cap, and
        // text past two lines ends in an ellipsis.
        Text(
            text = message,
            modifier = Modifier
                .padding(vertical = 16.dp)
                .weight(1f),
            color = MaterialTheme.colorScheme.inverseOnSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.bodyMedium.emphasized(),
        )
        // clickable is applied before padding, so the tap area includes the 16dp padding: 20 +
        // 2×16 = 52dp square.
        Icon(
            painter = painterResource(R.drawable.close),
            contentDescription = null,
            modifier = Modifier
                .clickable {
                    ToastManager.clear()
                }
                .padding(16.dp)
                .size(20.dp)
                .align(Alignment.Top),
            tint = MaterialTheme.colorScheme.inverseOnSurface
        )
    }

}

@Preview
@Composable
fun ToastPreview() {
    // Uses the Error type and an embedded newline to show two-line wrapping.
    ToastContent("Sample toast text content \nsuper and great  choice", ToastType.Error)
}
