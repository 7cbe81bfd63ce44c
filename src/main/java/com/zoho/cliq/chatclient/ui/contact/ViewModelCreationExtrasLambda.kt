/*
 * Zero-argument function that supplies creation extras for a view model lookup on the activity.
 */
package com.zoho.cliq.chatclient.ui.contact

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ViewModelCreationExtrasLambda (
    private val extrasProducer: (() -> CreationExtras)?,
    private val thisViewModels: ComponentActivity,
) : Lambda<CreationExtras>(0), () -> CreationExtras {
    /**
     * The activity's default extras are used only when no producer was passed in.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: thisViewModels.defaultViewModelCreationExtras
}
