/*
 * Draws one user card inside a ConstraintLayout: a circular 40dp avatar, a one-line name, a
 * one-line email under it and, when any of four flags is set, a 24dp trailing icon. Each
 * composition follows a fixed order. It first signals the content tracker and settles the
 * composition source. It then resets the scope and creates fresh references. Next it composes the
 * children with constraint objects defined alongside. Finally it registers a remembered side
 * effect built from the scope, the start and end states and the channel.
 */
package com.zoho.cliq.chatclient.ui.unfurlHandler

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.composables.CliqImage
import com.zoho.cliq.chatclient.ui.composables.CliqImagePlaceHolder
import com.zoho.cliq.chatclient.ui.composables.CliqUrlImage
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import kotlinx.coroutines.channels.Channel

/**
 * Implements a composable lambda, so an instance can be handed straight to a ConstraintLayout as
 * its content; start, end and channel are not read here and only reach the side effect.
 */
internal class CliqUserCardConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<*>,
    private val start: MutableState<*>,
    private val end: MutableState<*>,
    private val isNetwork: Boolean,
    private val imageUrl: String?,
    private val zuid: String?,
    private val userEmail: String?,
    private val userName: String?,
    private val cliqUser: CliqUser,
    private val isSelected: Boolean,
    private val isExpanded: Boolean,
    private val hasNetworks: Boolean,
    private val forceShowIcon: Boolean
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Lets the enclosing ConstraintLayout know its content has been composed
        contentTracker.value = Unit
        // Only an Unknown source is changed, so a source that is already set is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting before createRefs makes each recomposition start from an empty set of
        // references and constraints instead of adding to the previous pass's.
        scope.reset()
        val iconDim = 24.dp
        val emailDim = 40.dp
        // The icon reference is created even when no icon is composed below.
        val (componentImageNetwork2, componentUsername1, componentEmail1,
            componentSelectionIcon1) = scope.createRefs()


        // A null name gives an empty-text placeholder.
        val imagePlaceHolder = CliqImagePlaceHolder.Text(userName ?: "")

        // The URL image is used only when both hold; for example, isNetwork true with a null
        // imageUrl falls through to CliqImage keyed by zuid.
        if (isNetwork && imageUrl != null) {

            // The "network_" prefix keeps this image's id apart from the plain zuid id used by
            // CliqImage, and its placeholder shows the email rather than the name.
            CliqUrlImage(
                user = cliqUser,
                id = "network_$zuid",
                url = imageUrl,
                contentDescription = userName ?: "",
                modifier = with(scope) {
                    // Size is fixed first, then clipped to a circle, so the circle always has the
                    // full 40dp diameter.
                    Modifier
                        .requiredSize(emailDim)
                        .clip(CircleShape)
                        .constrainAs(componentImageNetwork2, CliqUserCardImageConstraint)
                },
                contentScale = ContentScale.Fit,
                imageSize = emailDim,
                isMultiImage = true,
                placeholderIcon = CliqImagePlaceHolder.Text(userEmail ?: "")
            )
        } else {
            CliqImage(
                user = cliqUser,
                id = zuid,
                defaultIcon = imagePlaceHolder,
                modifier = with(scope) {
                    Modifier
                        .requiredSize(emailDim)
                        .clip(CircleShape)
                        .constrainAs(componentImageNetwork2, CliqUserCardPlaceholderConstraint)
                },
                contentScale = ContentScale.Fit,
                imageSize = emailDim,
                initialsCount = 1,
                isMultiImage = true
            )
        }

        // The 64dp end padding keeps the name clear of the end edge, where the 24dp icon is
        // pinned.
        val textModifier = with(scope) {
            Modifier
                .constrainAs(componentUsername1, CliqUserCardNameConstraint(componentImageNetwork2))
                .padding(start = 14.dp, end = 64.dp)
        }

        Text(
            text = userName ?: "",
            modifier = textModifier,
            color = MaterialTheme.cliqColors.text.primary1,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // The email shares the name's 14dp start padding, so both lines start at the same
        // horizontal offset from the avatar.
        val emailModifier = with(scope) {
            Modifier
                .constrainAs(
                    componentEmail1,
                    CliqUserCardEmailConstraint(componentUsername1, componentImageNetwork2)
                )
                .padding(start = 14.dp, top = 2.dp, end = 64.dp)
        }

        Text(
            text = userEmail ?: "",
            modifier = emailModifier,
            color = MaterialTheme.cliqColors.text.secondary,
            fontSize = 14.sp,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // With all four flags false, no icon is composed and componentSelectionIcon1 stays
        // unconstrained.
        if (isSelected || isExpanded || hasNetworks || forceShowIcon) {

            val selectionModifier = with(scope) {
                Modifier
                    .constrainAs(componentSelectionIcon1, CliqUserCardSelectionConstraint)
                    .size(iconDim)
            }

            // forceShowIcon wins over every other flag; otherwise, selected without networks shows
            // a check. Everything else shows a down arrow when expanded and a chevron when not;
            // for example, selected with networks and collapsed gives a chevron.
            val icon = if (forceShowIcon) {
                Icons.Outlined.ChevronRight
            } else if (isSelected && !hasNetworks) {
                Icons.Filled.CheckCircle
            } else {
                if (isExpanded) {
                    Icons.Outlined.KeyboardArrowDown
                } else {
                    Icons.Outlined.ChevronRight
                }
            }

            // The tint is chosen independently of forceShowIcon, so a forced chevron on a selected
            // card without networks is drawn in the theme colour.
            val iconTint = if (isSelected && !hasNetworks) {
                MaterialTheme.cliqColors.themeColor
            } else {
                MaterialTheme.cliqColors.text.tertiary
            }

            Icon(
                imageVector = icon,
                contentDescription = "user card selection",
                modifier = selectionModifier,
                tint = iconTint
            )
        }

        // Keyed only on scope and channel, so a new start or end state object passed with the same
        // scope and channel keeps the earlier side-effect instance.
        val sideEffect = remember(scope, channel) {
            CliqUserCardConstraintContentSideEffect(scope, start, end, channel)
        }
        // SideEffect runs the block after every successful composition, so it sees the constraints
        // registered above.
        SideEffect(sideEffect)
    }

}
