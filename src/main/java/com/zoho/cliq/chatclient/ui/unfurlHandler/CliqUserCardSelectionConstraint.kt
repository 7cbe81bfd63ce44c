/*
 * Pins the trailing icon to the parent's end and centres it vertically by linking its top and
 * bottom to the parent's edges.
 */
package com.zoho.cliq.chatclient.ui.unfurlHandler

import androidx.constraintlayout.compose.ConstrainScope

internal object CliqUserCardSelectionConstraint : Function1<ConstrainScope, Unit> {

    override fun invoke(
        constrainScope: ConstrainScope
    ) {
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
    }

}
