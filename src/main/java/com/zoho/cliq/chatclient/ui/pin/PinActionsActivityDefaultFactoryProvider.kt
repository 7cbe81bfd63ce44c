/*
 * Returns the activity's own default view-model factory on each call, adding no setup of its own.
 */
package com.zoho.cliq.chatclient.ui.pin

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class PinActionsActivityDefaultFactoryProvider(
    private val activity: ComponentActivity
) {
    operator fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
