/*
 * Supplies the activity's default ViewModel factory, reading it afresh from the activity each time
 * it is invoked.
 */
package com.zoho.cliq.chatclient.ui.expressions

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class InlinedViewModelsDefault4(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
