/*
 * Function object that forwards each invocation to the supplied onCopy callback.
 */
package com.zoho.cliq.chatclient.ui.botVoiceAlert.composables.ui

internal class CopyAction(
    private val onCopy: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onCopy.invoke()
    }
}
