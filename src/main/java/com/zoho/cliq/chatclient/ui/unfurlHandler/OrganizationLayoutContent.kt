/*
 * Emits one account row inside a ConstraintLayout: the account's avatar, its name to its right,
 * and a check icon when the row is selected. The object is used as the layout's composable
 * content. On each composition it rebuilds the scope's refs and constraints. After composition it
 * snapshots the resulting constraint set. The first snapshot seeds the shared start and end
 * states, and later snapshots go to the channel for whatever receives from it.
 */
package com.zoho.cliq.chatclient.ui.unfurlHandler

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.composables.CliqImagePlaceHolder
import com.zoho.cliq.chatclient.ui.composables.CliqUrlImage
import com.zoho.cliq.chatclient.ui.compose.cliqColors

import kotlinx.coroutines.channels.Channel

class OrganizationLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val startState: MutableState<RawConstraintSet?>,
    private val endState: MutableState<RawConstraintSet?>,
    val account: Account,
    val cliqUser: CliqUser ,
    val isSelected: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writes the shared tracker state on every composition, before any child is emitted.
        contentTracker.value = Unit
        // The source is marked Content only while it is still Unknown, so a value that was already
        // set stays as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the previous pass's refs and constraints, so createRefs starts fresh and the
        // captured set reflects only this pass.
        scope.reset()
        // All three refs are created every time, but accountSelected is constrained only when
        // isSelected is true.
        val (accountImage, accountText , accountSelected) = scope.createRefs()

        with(scope) {
            // Precondition: zuid and imageUrl must be non-null, or the !! operators throw. A
            // missing name falls back to an empty string for both the label and the text
            // placeholder.
            CliqUrlImage(cliqUser, account.zuid!! , account.imageUrl!!  ,account.accountName?: ""  , modifier = Modifier
                .padding(start = 16.dp , top = 10.dp , bottom = 10.dp)
                .constrainAs(accountImage, OrganizationConstraint1)
                .size(32.dp), placeHolder = CliqImagePlaceHolder.Text(account.accountName ?: "") , size = 32.dp ,
                userStatusEnabled = true )

            // Places the name after the avatar's end and centers it vertically between the
            // parent's top and bottom.
            Text(modifier = Modifier.constrainAs(accountText) {
                start.linkTo(accountImage.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }.padding(start = 14.dp), text = account.accountName?: "", fontSize = 14.sp,
                color = MaterialTheme.cliqColors.text.primary1)

            // Only the selected account shows the check icon, pinned to the parent's end and
            // centered vertically.
            if (isSelected) {
                Icon(modifier = Modifier
                    .padding(14.dp)
                    .constrainAs(accountSelected) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                    imageVector = Icons.Filled.CheckCircle,
                    tint = MaterialTheme.cliqColors.themeColor,
                    contentDescription = "check icon")
            }
        }

        // Runs after each successful composition, so containerObject already holds the constraints
        // built above. It is passed through clone() rather than used directly.
        SideEffect {
            // Seeds both constraint states on first layout, afterwards sends each new constraint set to the channel
            val set = RawConstraintSet(scope.containerObject.clone())
            // Example: on the first pass both states are null, so both receive this set and
            // nothing is sent.
            if (startState.value == null || endState.value == null) {
                startState.value = set
                // The end state gets the very same set object as the start state, so the two are
                // seeded equal.
                endState.value = startState.value
            } else {
                // trySend never suspends. If the channel cannot take the set right now, the failed
                // result is ignored and this set is not delivered.
                channel.trySend(set)
            }
        }
    }
}
