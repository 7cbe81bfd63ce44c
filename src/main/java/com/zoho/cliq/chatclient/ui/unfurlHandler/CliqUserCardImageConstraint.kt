/*
 * Centres the URL avatar vertically by linking its top and bottom to the parent and pins it to the
 * parent's start; it uses the same links as the placeholder constraint.
 */
package com.zoho.cliq.chatclient.ui.unfurlHandler

import androidx.constraintlayout.compose.ConstrainScope

internal object CliqUserCardImageConstraint :
    Function1<ConstrainScope, Unit> {

    override fun invoke(
        constrainScope: ConstrainScope
    ) {
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
        constrainScope.start.linkTo(constrainScope.parent.start)
    }

}
