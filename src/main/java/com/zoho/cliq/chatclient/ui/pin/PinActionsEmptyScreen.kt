/*
 * Draws a full-screen empty state for the pin screen, with an image chosen from the user and a
 * centered message chosen from the type. It is one composable that stacks a themed image above a
 * FontTextView hosted through AndroidView.
 */
package com.zoho.cliq.chatclient.ui.pin

import android.content.Context
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.composables.cliqColors
import com.zoho.cliq.chatclient.ui.util.EmptyStateUtils
import com.zoho.cliq.chatclient.ui.views.FontTextView

/**
 * Reads only cliqUser for the image and type for the message, so a change in either re-runs the
 * lookup.
 */
@Composable
fun PinActionsEmptyScreen(cliqUser: CliqUser, type: Int) {
    val cliqColors = MaterialTheme.cliqColors
    // This composition context is both a remember key for the factory and the context used in
    // update to look up the message.
    val context = LocalContext.current

    // The background is applied before the padding, so the white fill also covers the 24dp side
    // margins.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(cliqColors.surface.white1)
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image is fixed at 230 by 200 dp whatever its source size, and contentDescription is
        // null so accessibility services treat it as decorative.
        Image(
            painter = painterResource(id = EmptyStateUtils.getHistoryEmptyStateImage(cliqUser)),
            contentDescription = null,
            modifier = Modifier
                .width(230.dp)
                .height(200.dp)
        )
        // Fixed 12dp gap between image and message.
        Spacer(modifier = Modifier.height(12.dp))

        // The factory is remembered on context and type, so a new lambda is built only when either
        // changes. The text is set in update. fillMaxWidth then wrapContentSize lets the
        // view keep its natural size, centered within the full width.
        AndroidView(
            factory = remember(context, type) {
                { ctx: Context ->
                    FontTextView(ctx).apply {
                        // Centers each line of a wrapped message inside the view, not just the
                        // view within the column.
                        textAlignment = View.TEXT_ALIGNMENT_CENTER
                    }
                }
            },
            modifier = Modifier.fillMaxWidth().wrapContentSize(),
            update = { view ->
                view.setText(
                    EmptyStateUtils.getHistoryEmptyStateByType(
                        context,
                        type,
                        false
                    )
                )
            }
        )

    }
}
