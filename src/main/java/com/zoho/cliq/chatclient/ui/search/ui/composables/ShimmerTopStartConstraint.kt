/*
 * One shared stateless object that anchors an element 9 dp below the parent's top and 16 dp from
 * the parent's start edge.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ShimmerTopStartConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top, margin = 9.dp)
        constrainAs.start.linkTo(constrainAs.parent.start, margin = 16.dp)
    }
}
