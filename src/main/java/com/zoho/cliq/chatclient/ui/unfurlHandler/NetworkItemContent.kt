/*
 * Draws one network tile inside a ConstraintLayout: a 72dp circle holding the network logo, with
 * the network name centered below it. Each composition first writes contentTracker, which
 * NetworkItemMeasurePolicy reads while measuring, and marks the composition source as Content if
 * it is still Unknown. It then resets the scope and rebuilds both references and their constraints
 * from scratch. After the composition is applied, a side effect copies the scope's constraint
 * container. The first copy seeds both the start and end states, and every later copy is offered
 * to the channel.
 */
package com.zoho.cliq.chatclient.ui.unfurlHandler

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.composables.CliqImagePlaceHolder
import com.zoho.cliq.chatclient.ui.composables.CliqUrlImage
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import kotlinx.coroutines.channels.Channel

/**
 * contentTracker, compositionSource, scope, channel, start and end come in from outside, so both
 * the tile and its owner see the same state and the same constraint container.
 */
class NetworkItemContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isSelected: Boolean,
    private val networks: Networks,
    private val cliqUser: CliqUser
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writes the state that NetworkItemMeasurePolicy reads during measure, which ties this
        // content pass to the next measurement.
        with(contentTracker) {
            value = Unit
        }
        // The source is set only from Unknown, so any source already recorded is kept.
        if(compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        with(scope) {
            // Clears the previous pass's references and constraints, so createRefs hands out fresh
            // references and old links do not pile up in the container.
            reset()
            val (rootRef, organizationNameRef) = createRefs()
            // The circle's background is winterGrey. Its 1dp border is themeColor when isSelected
            // is true and separatorGrey otherwise. The circle is pinned to the parent's top and
            // centered horizontally.
            val logoModifier = Modifier
                .size(72.dp)
                .background(
                    MaterialTheme.cliqColors.surface.winterGrey,
                    CircleShape
                ).border(
                    1.dp,
                    if(isSelected) {
                        MaterialTheme.cliqColors.themeColor
                    } else {
                        MaterialTheme.cliqColors.surface.separatorGrey
                    } ,
                    CircleShape
                ).constrainAs(rootRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            Box(modifier = logoModifier, contentAlignment = Alignment.TopStart) {
                // The cache key is "network_" plus networkID. The `!!` on imageUrl and name throws
                // a NullPointerException if either one is null. The name also serves as the text
                // fallback when the image is not shown.
                CliqUrlImage(
                    cliqUser = cliqUser,
                    imageCacheId = "network_" + networks.networkID,
                    modifier = Modifier
                        .align(alignment = Alignment.Center)
                        .size(48.dp),
                    imageUrl = networks.imageUrl!!,
                    contentDescription = networks.name,
                    contentScale = ContentScale.Fit,
                    imageSize = 48.dp,
                    fallbackImage = CliqImagePlaceHolder.Text(networks.name!!)
                )
            }
            // With min and max both 110dp, the label is always 110dp wide. It is centered under
            // the logo by linking to rootRef's start and end, and its top sits on the logo's
            // bottom. The padding comes after constrainAs, so the 12dp gap lies inside the
            // constrained box.
            val modifier = Modifier
                .widthIn(
                    min = 110.dp,
                    max = 110.dp
                ).constrainAs(organizationNameRef) {
                    start.linkTo(rootRef.start)
                    end.linkTo(rootRef.end)
                    top.linkTo(rootRef.bottom)
                }.padding(top = 12.dp)
            // Long names wrap to at most two lines and then end in an ellipsis.
            Text(
                text = networks.name!!,
                modifier = modifier,
                color = MaterialTheme.cliqColors.text.tertiary,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // SideEffect runs after every successful composition. remember keeps the same lambda
            // while scope and channel stay the same.
            SideEffect(
                remember(scope, channel) {
                    {
                        // Cloning detaches the snapshot from the container, so the next reset and
                        // rebuild cannot change a set already handed out.
                        val constraintSetCopy = RawConstraintSet(scope.containerObject.clone())
                        // When either state is still null, both are set to the same copy.
                        // Otherwise trySend offers the copy without suspending and returns a
                        // failure if the channel cannot take it.
                        if(start.value == null || end.value == null) {
                            start.value = constraintSetCopy
                            end.value = start.value
                        }else channel.trySend(constraintSetCopy)
                    }
                }
            )
        }
    }
}
