/*
 * Constrains the name text: its top lines up with the avatar's top and its start sits at the
 * avatar's end. The avatar reference is passed in because it is created anew each composition.
 */
package com.zoho.cliq.chatclient.ui.unfurlHandler

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CliqUserCardNameConstraint(private val componentImageNetwork2: ConstrainedLayoutReference): Function1<ConstrainScope, Unit> {

    override fun invoke(
        constrainScope: ConstrainScope
    ) {
        constrainScope.top.linkTo(componentImageNetwork2.top)
        constrainScope.start.linkTo(componentImageNetwork2.end)
    }

}
