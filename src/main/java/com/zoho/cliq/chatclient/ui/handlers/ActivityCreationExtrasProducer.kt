/*
 * Gives the CreationExtras for building an activity-scoped ViewModel: the caller's producer is
 * used when one is given, and otherwise the activity's default extras are used.
 */
package com.zoho.cliq.chatclient.ui.handlers

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ActivityCreationExtrasProducer(
    val extrasProducer: (() -> CreationExtras)?,
    val activity: ComponentActivity
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras

    }
}
