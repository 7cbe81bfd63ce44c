/*
 * Holds four stored composable lambdas, each drawing one outlined Material icon tinted from the
 * theme's cliqColors, which are read when the lambda runs during composition. The first draws an
 * add icon; the other three draw the same search icon.
 */
package com.zoho.cliq.chatclient.ui.pin

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.zoho.cliq.chatclient.ui.composables.cliqColors

internal object `ComposableSingletons$PinActionsActivityKt` {
    /**
     * Add icon tinted with primaryWhite; as an object property, every read returns this same
     * lambda instance.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.Add,
            contentDescription = "fab",
            tint = MaterialTheme.cliqColors.text.primaryWhite
        )
    }

    /**
     * Same content as lambda_3 and lambda_4, but each is a separate instance.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.Search,
            contentDescription = "search",
            tint = MaterialTheme.cliqColors.text.primary1
        )
    }

    internal val lambda_3: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.Search,
            contentDescription = "search",
            tint = MaterialTheme.cliqColors.text.primary1
        )
    }

    internal val lambda_4: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.Search,
            contentDescription = "search",
            tint = MaterialTheme.cliqColors.text.primary1
        )
    }
}
