/*
 * Constrains the email text so it stacks under the name. Its top is linked to the name's bottom
 * and its start to the avatar's end, which puts both text lines in one column.
 */
package com.zoho.cliq.chatclient.ui.unfurlHandler

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CliqUserCardEmailConstraint(
    private val componentUsername1: ConstrainedLayoutReference,
    private val componentImageNetwork2: ConstrainedLayoutReference
): Function1<ConstrainScope, Unit> {

    override fun invoke(
        constrainScope: ConstrainScope
    ) {
        constrainScope.top.linkTo(componentUsername1.bottom)
        constrainScope.start.linkTo(componentImageNetwork2.end)
    }

}
