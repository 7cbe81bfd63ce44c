/*
 * Function object that forwards each invocation to the supplied onActions callback.
 */
package com.zoho.cliq.chatclient.ui.botVoiceAlert.composables.ui

internal class ActionsClickAction(
    private val onActions: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onActions.invoke()
    }
}
