/*
 * Renders a single 34dp call status band in Jetpack Compose: an optional leading icon, a title
 * with an optional bullet-separated subtitle, a close text or loading spinner on the right, and an
 * animated close icon button. Values taken from the band type through CallBandUtil (close text,
 * background colour, close icon visibility) are held in remembered state keyed on the type, so
 * they are recomputed only when the type changes. The title and subtitle report text overflow into
 * shared state, and that state switches the title to a weighted, ellipsized width. The previews at
 * the end draw the band for several band types inside CliqTheme.
 */
package com.zoho.cliq.chatclient.ui.call.band.ui

import android.content.res.Configuration
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.call.band.CallBandUtil
import com.zoho.cliq.chatclient.ui.call.band.data.CallBandType
import com.zoho.cliq.chatclient.ui.composables.CircularProgressBar
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.cliqColors

/**
 * A tap anywhere on the row calls onClick, while onCloseClick fires only from the close icon
 * button. An icon of -1 means no leading icon.
 */
@Composable
fun CallInfoBand(
    type: CallBandType,
    subtitle: String = "calling",
    @DrawableRes  icon: Int = -1,
    isLoading:Boolean = false,
    onClick: (() -> Unit)? = null,
    onCloseClick: (() -> Unit)? = null
){
    val ctx = LocalContext.current
    // Keyed on type, so the close text is recomputed only when a different type arrives. Nothing
    // writes this state later, so it works as a cached value.
    val closeTxtFlag: MutableState<String> =
            remember(type) { mutableStateOf( CallBandUtil.getCloseTxt(ctx, type)) }

    // Keyed on type.title rather than type, so two types that share a title keep the same state
    // object.
    val titleFiag: MutableState<String> =
            remember(type.title) { mutableStateOf(type.title) }

    val closeIconFlag = remember(type) { mutableStateOf(CallBandUtil.canShowCloseIcon(type)) }

    // Resets to false whenever type or subtitle changes. Under the same keys it only ever moves
    // from false to true, because nothing sets it back.
    val hasOverflow = remember(type,subtitle) { mutableStateOf(false) }
    Row(
            Modifier
                    .background(CallBandUtil.getBandBackgroundColor(type))
                    .height(34.dp)
                    .fillMaxWidth()
                    .clickable {
                        onClick?.invoke()
                    }, horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {

        // The -1 sentinel skips the icon entirely, and the text that follows then starts from its
        // own 14dp padding.
        if (icon != -1) Icon(
                painter = rememberDrawablePainter(drawable = ctx.getDrawable(icon)),
                contentDescription = "call icon",
                modifier = Modifier
                        .padding(start = 12.dp)
                        .size(20.dp),
                tint = MaterialTheme.cliqColors.text.primaryWhite
        )

        /**
         * Title band layout
         * */
        Row(
                Modifier.weight(1f),
                Arrangement.Start,
                Alignment.Top,

                ){
            // The title starts at its natural width so the subtitle sits right after it. Once
            // either text reports visual overflow, hasOverflow turns true and on recomposition the
            // title gets weight(1f). It then takes only the space left in the inner row after the
            // subtitle and ellipsizes, so a long name shrinks while the subtitle stays visible.
            Text(
                    text = titleFiag.value,
                    modifier = if (hasOverflow.value) Modifier.padding(start = 14.dp).weight(1f)
                    else Modifier.padding(start = 14.dp),
                    color = MaterialTheme.cliqColors.text.primaryWhite,
                    fontSize = 14.sp,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    onTextLayout = {
                        if(it.hasVisualOverflow) {
                            // Writing state from a layout callback causes one more recomposition.
                            // Only true is ever written, so the flag settles after that single
                            // extra pass.
                            hasOverflow.value = true
                        }
                    },
                    style = LocalTextStyle.current.copy(
                            platformStyle = PlatformTextStyle(includeFontPadding = false)
                    ))
            // Shows the subtitle only when it is not blank and the type is not one of the three
            // excluded types. For example, PreviewMultipleOnGoingCallInfo passes "Ongoing", but
            // nothing appears because its type is OnGoingMultipleMeeting.
            if (!(subtitle.isBlank()) && (type !is CallBandType.OnGoingMeeting)
                    && (type !is CallBandType.OnGoingMultipleMeeting)
                    && (type !is CallBandType.OnGoingBot)
            )
                // The subtitle has no ellipsis and uses the default clipping. Its overflow also
                // sets hasOverflow, which makes the title yield space to it.
                Text(
                        text = " "+"\u2022" +" "+subtitle,
                        modifier = Modifier.padding(end = 7.dp),
                        color = MaterialTheme.cliqColors.text.primaryWhite,
                        fontSize = 14.sp,
                        fontStyle = FontStyle.Normal,
                        fontWeight = FontWeight.Normal,
                        maxLines = 1,
                        onTextLayout = {
                            if(it.hasVisualOverflow) {
                                hasOverflow.value = true
                            }
                        },
                        style = LocalTextStyle.current.copy(
                                platformStyle = PlatformTextStyle(includeFontPadding = false)
                        ))

        }
        /**
         * Close text on the right side of the layout, or a progress indicator while loading
         * */
        if(isLoading){
            // While loading, the spinner takes the close text's place with the same start and end
            // padding.
            CircularProgressBar(
                    modifier = Modifier
                        .padding(start = 10.dp, end = 12.dp)
                        .size(16.dp),
                    color = Color.White,
                    size = 18.dp
            )
        }else{
            // This text has no click handler of its own, so a tap on it goes to the row's
            // clickable and calls onClick.
            Text(
                    text = closeTxtFlag.value,
                    modifier = Modifier.padding(start = 10.dp, end = 12.dp),
                    color = MaterialTheme.cliqColors.text.primaryWhite,
                    fontSize = 14.sp,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight.Medium,
                    textDecoration = TextDecoration.Underline,
                    style = LocalTextStyle.current.copy(
                            platformStyle = PlatformTextStyle(includeFontPadding = false)
                    )
            )
        }
        /**
         * Close icon button, shown only for band types that allow closing
         * */
        AnimatedVisibility(
                visible = closeIconFlag.value
        ) {
            // The IconButton handles its own taps, so pressing close calls only onCloseClick and
            // not the row's onClick.
            IconButton(
                    onClick = {
                        onCloseClick?.invoke()
                    },
                    modifier = Modifier
                            .padding(end = 2.dp)
                            .height(34.dp)
                            .width(38.dp)
                            .alpha(0.8f),
                    content = {
                        Icon(
                                painter = painterResource(id = R.drawable.ic_close_call_background),
                                contentDescription = "close",
                                tint = MaterialTheme.cliqColors.background.itemSelected
                        )

                    }
            )
        }
    }
}

/**
 * Every preview uses the same name and light mode and passes no icon argument. The drawable ids go
 * into the band type, not into the leading icon slot.
 */
@Preview(
        showBackground = true,
        name = "CallInfoBand", uiMode = Configuration.UI_MODE_NIGHT_NO,

        )
@Composable
fun PreviewOngoingCallInfo(){
    CliqTheme {
        // The default subtitle "calling" is suppressed here because the type is OnGoingMeeting.
        CallInfoBand(type = CallBandType.OnGoingMeeting(" Jane Roe", R.drawable.cliq_ic_meeting))
    }
}
@Preview(
        showBackground = true,
        name = "CallInfoBand", uiMode = Configuration.UI_MODE_NIGHT_NO,

        )
@Composable
fun PreviewOngoingCallLongInfo(){
    CliqTheme {
        // A longer title for checking how the title ellipsizes when the row is narrow.
        CallInfoBand(type = CallBandType.OnGoingMeeting(" John Doe longinfo", R.drawable.cliq_ic_meeting))
    }
}
@Preview(
        showBackground = true,
        name = "CallInfoBand", uiMode = Configuration.UI_MODE_NIGHT_NO,

        )
@Composable
fun PreviewMultipleOnGoingCallInfo(){
    CliqTheme {
        CallInfoBand(type = CallBandType.OnGoingMultipleMeeting("title", 2, R.drawable.cliq_ic_meeting),
        subtitle = "Ongoing")
    }
}

@Preview(
        showBackground = true,
        name = "CallInfoBand", uiMode = Configuration.UI_MODE_NIGHT_NO,

        )
@Composable
fun PreviewJoinedCallInfo(){
    CliqTheme {
        // Joined is not excluded, so the default subtitle "calling" appears after the bullet.
        CallInfoBand(type = CallBandType.Joined(" Jane Roe", -1, false))
    }
}

@Preview(
        showBackground = true,
        name = "CallInfoBand", uiMode = Configuration.UI_MODE_NIGHT_NO,
)
@Composable
fun PreviewTransferCallInfo(){
    CliqTheme {
        // Transfer also shows the default "calling" subtitle.
        CallInfoBand(type = CallBandType.Transfer(" Jane Roe", R.drawable.cliq_ic_bottom_calls_icon))
    }
}

@Preview(
        showBackground = true,
        name = "CallInfoBand", uiMode = Configuration.UI_MODE_NIGHT_NO,
)
@Composable
fun PreviewInComingRingingCallInfo(){
    CliqTheme {
        // Paired with the next preview, which differs only in the first Ringing argument, so the
        // two can be compared side by side.
        CallInfoBand(type = CallBandType.Ringing(true, " Jane Roe"))
    }
}

@Preview(
        showBackground = true,
        name = "CallInfoBand", uiMode = Configuration.UI_MODE_NIGHT_NO,
)
@Composable
fun PreviewOutComingRingingCallInfo(){
    CliqTheme {
        // Same title as the previous preview with false as the first argument.
        CallInfoBand(type = CallBandType.Ringing(false, " Jane Roe"))
    }
}
