/*
 * Adapts the activity's RenderActions into a RowScope operator so it can fill the top bar's
 * actions slot.
 */
package com.zoho.cliq.chatclient.ui.pin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal class PinActionsTopBarActions(
    private val activity: PinActionsActivity,
    private val action: String
) {
    @Composable
    operator fun RowScope.invoke() = activity.RenderActions(action)
}
