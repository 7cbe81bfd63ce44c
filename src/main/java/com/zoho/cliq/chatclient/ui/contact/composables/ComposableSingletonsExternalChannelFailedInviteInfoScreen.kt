/*
 * Holds fixed composable content for the external channel failed-invite info screen: an icon,
 * spacing and a divider for lazy list items, plus a preview of the screen built from sample
 * addresses. The item lambdas take no parameters and capture no state, so one instance can be
 * reused on every composition.
 */
package com.zoho.cliq.chatclient.ui.contact.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zoho.cliq.chatclient.ui.composables.cliqColors

internal object `ComposableSingletons$ExternalChannelFailedInviteInfoScreenKt` {

    /**
     * The background is applied before the padding, so the circle fills the icon plus its 8dp
     * inset rather than the bare glyph.
     */
    internal val `lambda-1`: @Composable LazyItemScope.() -> Unit =
        {
            Icon(
                Icons.Filled.Info,
                "Info Icon",
                Modifier.background(MaterialTheme.cliqColors.themeColor, CircleShape)
                    .padding(8.dp),
                MaterialTheme.cliqColors.text.primaryWhite
            )
        }

    /**
     * This spacer and the next are identical 9dp gaps, kept as separate values.
     */
    internal val `lambda-2`: @Composable LazyItemScope.() -> Unit =
        {
            Spacer(Modifier.height(9.dp))
        }

    internal val `lambda-3`: @Composable LazyItemScope.() -> Unit =
        {
            Spacer(Modifier.height(9.dp))
        }

    /**
     * The divider has 10dp above it and 16dp below it.
     */
    internal val `lambda-4`: @Composable LazyItemScope.() -> Unit =
        {
            Divider(
                Modifier.padding(top = 10.dp, bottom = 16.dp),
                MaterialTheme.cliqColors.surface.lineGrey
            )
        }

    // Preview content with sample failed invite addresses
    internal val `lambda-5`: @Composable () -> Unit =
        {
            val list =
                remember {
                    // Wrapping the list in remember keeps the same list instance across
                    // recompositions of the preview.
                    listOf(
                        "alex@mail.example",
                        "sam@mail.example",
                        "robin@mail.example"
                    )
                }
            ExternalChannelFailedInviteInfoScreen(
                Modifier,
                list,
                true,
                false,
                {},
                {}
            )
        }
}
