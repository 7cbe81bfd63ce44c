/*
 * Supplies the activity's ViewModel store, reading it from the activity each time it is invoked.
 */
package com.zoho.cliq.chatclient.ui.expressions

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class InlinedViewModelsDefault2(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
