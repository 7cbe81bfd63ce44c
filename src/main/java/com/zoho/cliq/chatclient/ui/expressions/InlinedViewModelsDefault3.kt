/*
 * Supplies a ViewModel's creation extras: the producer's result when both the producer and its
 * result are non-null, otherwise the activity's default extras.
 */
package com.zoho.cliq.chatclient.ui.expressions

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class InlinedViewModelsDefault3(private val extrasProducer: Function0<CreationExtras?>?, private val activity: ComponentActivity) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val factoryPromise = extrasProducer?.invoke()
        if (factoryPromise != null) {
            return factoryPromise
        }
        return activity.defaultViewModelCreationExtras
    }
}
