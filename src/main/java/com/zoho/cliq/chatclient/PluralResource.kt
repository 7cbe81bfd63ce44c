/*
 * Composable helpers that resolve plural resources through the current composition's context:
 * pluralResource formats the quantity text with arguments, and pluralTextResource returns the raw,
 * possibly styled text.
 */
package com.zoho.cliq.chatclient

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@Composable
fun pluralResource(resId: Int, quantity: Int, vararg formatArgs: Any): String {
    val context = LocalContext.current
    return context.resources.getQuantityString(resId, quantity, *formatArgs)
}

@Composable
fun pluralTextResource(resId: Int, quantity: Int): CharSequence {
    val context = LocalContext.current
    return context.resources.getQuantityText(resId, quantity)
}
