/*
 * Constraint block that pins a composable to the parent's start edge and centers it vertically
 * between the parent's top and bottom.
 */
package com.zoho.cliq.chatclient.ui.unfurlHandler

import androidx.constraintlayout.compose.ConstrainScope

object OrganizationConstraints : ConstrainScope.() -> Unit {
    override fun ConstrainScope.invoke() {
        start.linkTo(parent.start)
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
    }
}
