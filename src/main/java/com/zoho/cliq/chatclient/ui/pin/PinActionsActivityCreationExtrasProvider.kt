/*
 * Supplies view-model creation extras: the caller's producer is used when one was given, otherwise
 * the activity's defaults.
 */
package com.zoho.cliq.chatclient.ui.pin

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private class PinActionsActivityCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) {
    operator fun invoke(): CreationExtras {
        // The producer returns a non-null value, so the activity's defaults are used only when no
        // producer was passed.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
