/*
 * Positions a description placeholder 5 dp under the title and 3 dp above the parent bottom.
 * Horizontally it starts 16 dp after the image's end.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ShimmerDescriptionConstraint(
    private val title:ConstrainedLayoutReference,
    private val image: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(title.bottom, margin = 5.dp)
        // A bias of 0f pins it to the start of the space between image end and parent end instead
        // of centring it there.
        constrainAs.linkTo(
            start = image.end,
            end = constrainAs.parent.end,
            startMargin = 16.dp,
            bias = 0f
        )
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, margin = 3.dp)
    }
}
