/*
 * Non-composable counterparts of UiText.asString and asText that resolve through a Context, which
 * defaults to what CliqSdk.getAppContext returns. The file also holds the composable textResource
 * that asText uses. The JvmName gives Java callers the UiTextKt class for these top-level
 * functions.
 */
@file:JvmName("UiTextKt")

package com.zoho.cliq.chatclient

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import com.zoho.cliq.chatclient.UiText.DynamicString
import com.zoho.cliq.chatclient.UiText.PluralStringResource
import com.zoho.cliq.chatclient.UiText.StringResource

/**
 * Formats resource strings with the stored args. The default context is fetched on every call that
 * passes none.
 */
fun UiText.getStringValue(
    context: Context = CliqSdk.getAppContext()
) : String {
    return when(this) {
        is DynamicString -> {
            value
        }
        is StringResource -> {
            context.getString(resId, *args)
        }
        is PluralStringResource -> {
            context.resources.getQuantityString(resId, quantity, *args)
        }
    }
}

/**
 * Works like getStringValue but returns raw, possibly styled text, so the args are not applied.
 */
fun UiText.getTextValue(
    context: Context = CliqSdk.getAppContext()
) : CharSequence {
    return when(this) {
        is DynamicString -> {
            value
        }
        is StringResource -> {
            context.getText(resId)
        }
        is PluralStringResource -> {
            context.resources.getQuantityText(resId, quantity)
        }
    }
}



@Composable
fun textResource(resId: Int): CharSequence {
    // Read the configuration so the text is re-resolved when it changes
    LocalConfiguration.current
    // Resolves through the composition's context, in the same way as pluralTextResource.
    val context = LocalContext.current
    return context.resources.getText(resId)
}
