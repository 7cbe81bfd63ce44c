/*
 * Anchors the fallback avatar to the parent's start and centres it vertically by linking both its
 * top and bottom to the parent.
 */
package com.zoho.cliq.chatclient.ui.unfurlHandler

import androidx.constraintlayout.compose.ConstrainScope

internal object CliqUserCardPlaceholderConstraint : Function1<ConstrainScope, Unit> {

    override fun invoke(
        constrainScope: ConstrainScope
    ) {
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
        constrainScope.start.linkTo(constrainScope.parent.start)
    }

}
