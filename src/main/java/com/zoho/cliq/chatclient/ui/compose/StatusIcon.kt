/*
 * Draws small round badges for chat avatars: a presence status icon over a tinted circular
 * background, and a thread icon centred in a grey circle with a border. The status badge looks up
 * a drawable, a background and a colour attribute for the status and size. It recolours the status
 * drawable from the theme and paints the background behind it. If the lookup returns nothing, only
 * the tinted plain background is shown. The thread badge shows a Drawable supplied by the caller.
 */
package com.zoho.cliq.chatclient.ui.compose

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.ktx.changeDrawableColor
import com.zoho.cliq.chatclient.ui.status.util.getStatusIconAttributes

@Composable
fun StatusIconWithOuterCircle(
    modifier: Modifier = Modifier,
    size: Dp = 16.dp,
    color: Color,
    offset: Dp = 0.dp,
    @CliqStatus status: Int,
    @StatusSize statusSize: Int = 1
) {
    val context = LocalContext.current
    // first: status drawable, second: outer circle background, third: status colour attribute
    val triple = remember(status, statusSize) { getStatusIconAttributes(status, statusSize) }
    // A null result means there is no icon for this status, so the else branch draws just the
    // background circle.
    if (triple != null) {
        // This is not remembered, so it runs on every recomposition, resolving the theme attribute
        // against the current context.
        val statusDrawable = context.changeDrawableColor(
            drawableResId = triple.first,
            color = context.attributeColor(triple.third)
        )
        // The paint modifier comes before the Image's own painter in the chain, so the background
        // drawn from the second resource sits beneath the status icon. Only that background takes
        // the caller's color.
        Image(
            painter = rememberDrawablePainter(statusDrawable),
            contentDescription = null,
            modifier = modifier
                .offset(x = offset, y = offset)
                .size(size)
                .paint(
                    painter = painterResource(id = triple.second),
                    colorFilter = ColorFilter.tint(color)
                )
        )
    } else {
        Image(
            painter = painterResource(id = R.drawable.cliq_ic_status_bg),
            contentDescription = null,
            modifier = modifier
                .offset(x = offset, y = offset)
                .size(size),
            colorFilter = ColorFilter.tint(color)
        )
    }
}

@Preview
@Composable
fun StatusIconWithOuterCirclePreview(){
    CliqTheme {
        StatusIconWithOuterCircle(
            modifier = Modifier
                .padding(4.dp),
            size = 16.dp,
            offset = -(16.dp / 2),
            color = Color.Green,
            status = CliqStatus.ONLINE,
            statusSize = StatusSize.MEDIUM
        )
    }
}

@Composable
fun ThreadIconWithOuterCircle(
    selected: Boolean = false,
    modifier: Modifier = Modifier,
    size: Dp = 16.dp,
    offset: Dp = 0.dp,
    iconSize: Dp = 9.17.dp,
    drawable: Drawable
) {
    val context = LocalContext.current
    val threadDrawable = drawable
    val painter = rememberDrawablePainter(threadDrawable)

    // The circle is built on a fresh Modifier. The caller's modifier goes to the inner Icon, so
    // padding passed in affects the icon, not the circle.
    Box(
        modifier = Modifier
            .offset(x = offset, y = offset)
            .size(size)
            .background(
                color = MaterialTheme.cliqColors.surface.lineGrey,
                shape = CircleShape
            )
            .border(1.dp, MaterialTheme.cliqColors.surface.white1, CircleShape)
            .alpha(if(selected) 0.6f else 1f),
        contentAlignment = Alignment.Center
    ){
        // The tint uses the theme's secondary text colour and replaces the drawable's own colours.
        Icon(
            painter,
            contentDescription = null,
            tint = MaterialTheme.cliqColors.text.secondary,
            modifier = modifier
                .size(iconSize)
                .alpha(if(selected) 0.6f else 1f),
        )
    }
}
