/*
 * Zero-argument function that returns the activity's default view model factory each time it is
 * invoked.
 */
package com.zoho.cliq.chatclient.ui.contact

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class ViewModelFactoryLambda (
    val thisViewModels: ComponentActivity,
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke() = thisViewModels.defaultViewModelProviderFactory
}
