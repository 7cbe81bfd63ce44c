/*
 * Aligns a label placeholder 3 dp below the image's top, starting 16 dp after the image's end. A
 * bias of 0f keeps it at the start of the space up to the parent's end, and nothing constrains its
 * bottom.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ShimmerLabelConstraint(
    private val image: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(image.top, margin = 3.dp)
        constrainAs.linkTo(
            start = image.end,
            end = constrainAs.parent.end,
            startMargin = 16.dp,
            bias = 0f
        )
    }
}
