/*
 * Builds a collapsing meeting-summary header in Compose, driven by a scroll offset the caller
 * supplies. MeetingSummaryThumbnail shrinks the host's avatar as the offset grows.
 * MeetingTitleInfo slides the title block from a centered spot below the toolbar to a spot beside
 * the back arrow, and reports the collapse fraction through a callback. CollapsingMeetingToolBar
 * draws the back-arrow row, with a background and divider only when its flag is set. The
 * composables share no state, so the caller keeps them in step by passing the same scroll value,
 * and the reported fraction is the only value that flows back out.
 */
package com.zoho.cliq.chatclient.ui.meetingsummary.ui.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Call
import androidx.compose.material.icons.outlined.Videocam
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import androidx.compose.ui.unit.sp

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.meetingsummary.data.model.Host
import com.zoho.cliq.chatclient.meetingsummary.data.model.MeetingDetails
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.composables.UserProfileImage
import com.zoho.cliq.chatclient.ui.composables.cliqColors

/**
 * Left offset the fully collapsed title lands on; it equals the back-arrow box width, which is 4 +
 * 12 + 24 + 12 + 4 = 56dp.
 */
private val titlePaddingStart = 56.dp
private val toolbarHeight = 56.dp
/**
 * Both scale ends are 1, so the lerp in MeetingTitleInfo always yields 1, the title is never
 * scaled and expandedX reduces to titlePaddingStart.
 */
private const val titleFontScaleStart = 1f
private const val titleFontScaleEnd = 1f

/**
 * Avatar size follows scrollPosition. At 0 it animates to 80dp; otherwise it moves toward 80dp
 * minus half the offset, integer-divided, so offset 61 gives 80 - 30 = 50dp and 160 gives 0dp. The
 * host must carry a non-null id and name, because the !! casts throw otherwise.
 */
@Composable
fun MeetingSummaryThumbnail(
    scrollPosition: Int,
    cliqUser: CliqUser,
    host: Host,
    modifier: Modifier = Modifier
) {

    val expanded = remember { mutableStateOf(false) }
    // Never reassigned, so it acts as a fixed 80dp ceiling.
    val maxHeight = remember {
        mutableStateOf(80.dp)
    }

    val transition = updateTransition(
        targetState = expanded.value,
        label = ""
    )

    val imgHeight by transition.animateDp(
        transitionSpec = { tween(100) },
        label = ""
    ) {
        if (it) {
            maxHeight.value
        } else {
            // This target depends on scrollPosition, so it moves as the offset changes, not only
            // when expanded flips.
            maxHeight.value - (scrollPosition / 2).dp
        }
    }
    // scrollPosition is an Int, so comparing it with 0.4f makes any offset of 1 or more collapse
    // and leaves only 0 expanded.
    LaunchedEffect(key1 = scrollPosition, block = {
        expanded.value = !(scrollPosition > 0.4f)
    })

    // The two top paddings stack, placing the avatar 66dp below the top: the 56dp toolbar plus
    // 10dp.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = toolbarHeight)
            .padding(top = 10.dp, bottom = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        UserProfileImage(
            cliqUser = cliqUser,
            userId = host.id!!,
            profileName = host.name!!,
            size = imgHeight,
        )
    }
}

/**
 * When expanded is true, the back-arrow row gets the white2 background, a minimum height of
 * expandedHeight instead of 56dp, and a divider underneath; otherwise it is transparent with no
 * divider.
 */
@Composable
fun CollapsingMeetingToolBar(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    expandedHeight: Dp,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                if (expanded) MaterialTheme.cliqColors.surface.white2
                else Color.Transparent
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    )
    {
        Box(
            modifier = Modifier
                .heightIn(min = if (expanded) expandedHeight else toolbarHeight),
            contentAlignment = Alignment.Center
        ) {
            // Modifier order sets the hit area. The 4dp outer padding sits outside clickable,
            // while the 12dp padding and the 24dp icon sit inside it, giving a 48dp touch target
            // that the 24dp-radius unbounded ripple exactly covers.
            Icon(
                modifier = Modifier
                    .padding(4.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(
                            bounded = false,
                            radius = 24.dp,
                            color = MaterialTheme.cliqColors.text.primary1
                        )
                    ) {
                        onClick()
                    }
                    .padding(12.dp)
                    .size(24.dp)
                    .clip(RoundedCornerShape(12.dp)),
                painter = painterResource(R.drawable.cliq_ic_arrow_back),

                contentDescription = "",
                tint = MaterialTheme.cliqColors.text.primary1,
            )
        }
        if (expanded) {
            Divider(
                modifier = Modifier
                    .fillMaxWidth(),
                thickness = 1.dp,
                color = MaterialTheme.cliqColors.surface.lineGrey
            )
        }

    }

}

/**
 * Positions the title block with graphicsLayer translations driven by scrollPosition, so the block
 * moves without a relayout. The block's measured size, stored by onGloballyPositioned, feeds the
 * centering math, and collapseFraction in 0..1 goes to onValueChangeListener.
 */
@Composable
fun MeetingTitleInfo(
    scrollPosition: Int,
    maxScroll: Float,
    expandedHeight: Float,
    endX: Float,
    meetingInfo: State<MeetingDetails?>,
    modifier: Modifier = Modifier,
    onValueChangeListener: (Float) -> Unit,
) {
    // Measured size in pixels; both stay 0 until the first layout, which is why collapsedX falls
    // back to 0dp while height is 0.
    val height = remember { mutableStateOf(0f) }
    val width = remember { mutableStateOf(0f) }
    // Shadows the parameter with maxScroll minus 10, captured on first composition only, because
    // remember has no key and later parameter values are ignored.
    val maxScroll = remember {
        mutableStateOf(maxScroll - 10)
    }
    // Rebuilt whenever scrollPosition changes. It is true once the offset reaches the reduced
    // maxScroll, for example at offset 200 or more when the parameter is 210.
    val collapsedState = remember(key1 = scrollPosition) {
        mutableStateOf(scrollPosition >= maxScroll.value)
    }

    // Offset as a share of the reduced maxScroll, scaled to 0..200. Int divided by Float gives a
    // Float, so offset 50 over 200 gives 50.
    val gap = (scrollPosition / maxScroll.value) *
            (200)

    // Shrinks linearly from 32dp to 0dp as gap goes from 0 to 100, which covers the first half of
    // the reduced maxScroll; gap 50 gives 16dp. The result becomes the title column's horizontal
    // padding.
    val subTitleHeight = if (gap < 100) {
        32f.minus((gap * 32) / 100).dp
    } else {
        0.dp
    }

    Box(
        modifier = modifier
            .graphicsLayer {
                // Pixel distance over which the title collapses: expandedHeight, already in
                // pixels, plus 102dp converted with the layer's density.
                val collapseRange: Float = (expandedHeight + 102.dp.toPx())
                val collapseFraction: Float = (scrollPosition / collapseRange)
                    .coerceIn(0f, 1f)
                val bottomPadding = 102.dp
                // Called inside the layer block, so the listener fires each time that block runs,
                // including after a size update, and not once per composition.
                onValueChangeListener.invoke(collapseFraction)
                val scale = lerp(
                    start = titleFontScaleStart.dp,
                    stop = titleFontScaleEnd.dp,
                    fraction = collapseFraction
                )
                // Expanded top offset: 102dp plus the 56dp toolbar, which is 158dp.
                val titleStart = bottomPadding + toolbarHeight

                // Centers the block vertically in the toolbar; a 40dp-tall block gives 28 - 20 =
                // 8dp.
                val collapsedY = (toolbarHeight / 2f - height.value.toDp() / 2f)

                // Centers the block horizontally within endX pixels, with both values converted to
                // dp before halving.
                val collapsedX =
                    if (height.value == 0f) {
                        0.dp
                    } else {
                        (endX.toDp() - width.value.toDp()) / 2

                    }

                val expandedY = titleStart
                val expandedX = titlePaddingStart - (width.value.toDp() * (1 - scale.value)) / 2f

                // Worked example: expandedHeight 300px at density 1 gives a 402px range, and
                // offset 201 gives fraction 0.5. With a 40dp block, Y = 158 + (8 - 158) * 0.5 =
                // 83dp.
                val titleY = lerp(
                    start = expandedY,
                    stop = collapsedY,
                    fraction = collapseFraction
                )
                // Unlike Y, X runs from the centered collapsedX at fraction 0 to the 56dp
                // expandedX at fraction 1. The fully collapsed title therefore sits beside the
                // back arrow.
                val titleX = lerp(
                    start = collapsedX,
                    stop = expandedX,
                    fraction = collapseFraction
                )
                translationY = titleY.toPx()
                translationX = titleX.toPx()
                this.scaleX = scale.value
                this.scaleY = scale.value

            }
            .onGloballyPositioned {
                // These states are read inside the graphicsLayer block, so writing them makes the
                // positions refresh after each size change.
                width.value = it.size.width.toFloat()
                height.value = it.size.height.toFloat()
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Passes true while the offset is still below the reduced maxScroll.
        MeetingTitleInfoView(
            !collapsedState.value,
            meetingInfo,
            subTitleHeight
        )

    }

}

/**
 * Renders a title column plus an animated detail row. Expanded centers the column, lets the title
 * wrap and shows the row; collapsed left-aligns a single ellipsized line and hides the row.
 */
@Composable
fun MeetingTitleInfoView(
    expanded: Boolean,
    meetingInfo: State<MeetingDetails?>,
    subTitleHeight: Dp
) {
    Column(
        modifier = Modifier.padding(horizontal = subTitleHeight),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = if (expanded) Alignment.CenterHorizontally else Alignment.Start
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When collapsed, 72dp is reserved at the end before the single line ellipsizes.
            Text(
                text = meetingInfo.value?.title ?: "",
                modifier = Modifier.padding(end = if (expanded) 0.dp else 72.dp),
                color = MaterialTheme.cliqColors.text.primary1,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (expanded) Int.MAX_VALUE else 1
            )
        }
        AnimatedVisibility(visible = expanded) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only the exact type "video_conference" selects the video icon and label. Any
                // other type, including a null MeetingDetails, shows the call icon and the audio
                // label.
                Icon(
                    imageVector = if (meetingInfo.value?.type == "video_conference") Icons.Outlined.Videocam else Icons.Outlined.Call,
                    contentDescription = null,
                    modifier = Modifier
                        .size(18.dp),
                    tint = MaterialTheme.cliqColors.text.tertiary,
                )

                Text(
                    text = if (meetingInfo.value?.type == "video_conference") stringResource(id = R.string.cliq_media_video) else stringResource(
                        id = R.string.cliq_media_audio
                    ),
                    modifier = Modifier.padding(start = 2.dp),
                    color = MaterialTheme.cliqColors.text.tertiary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 18.sp,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 7.dp)
                        .height(12.dp)
                        .width(1.dp)
                        .background(
                            color = MaterialTheme.cliqColors.surface.separatorGrey,
                            shape = RoundedCornerShape(1.dp)
                        )
                )
                // A null date or null MeetingDetails shows empty text.
                Text(
                    text = meetingInfo.value?.date ?: "",
                    color = MaterialTheme.cliqColors.text.tertiary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 18.sp,
                    overflow = TextOverflow.Ellipsis
                )
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Spacer(
                        modifier = Modifier
                            .padding(horizontal = 7.dp)
                            .height(12.dp)
                            .width(1.dp)
                            .background(
                                color = MaterialTheme.cliqColors.surface.separatorGrey,
                                shape = RoundedCornerShape(1.dp)
                            )
                    )
                    Icon(
                        painter = painterResource(id = R.drawable.cliq_scheduled_icon),
                        contentDescription = null,
                        modifier = Modifier
                            .size(18.dp),
                        tint = MaterialTheme.cliqColors.text.tertiary,
                    )
                    // The leading space follows the clock icon; when duration is null, only that
                    // space is shown.
                    Text(
                        text = " ${meetingInfo.value?.duration ?: ""}",
                        modifier = Modifier.padding(start = 2.dp),
                        color = MaterialTheme.cliqColors.text.tertiary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,

                        )
                }
            }
        }

    }

}
