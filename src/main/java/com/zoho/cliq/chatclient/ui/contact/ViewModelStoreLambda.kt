/*
 * Zero-argument function that returns the activity's view model store, read when called rather
 * than at construction.
 */
package com.zoho.cliq.chatclient.ui.contact

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ViewModelStoreLambda(
    private val thisViewModels: ComponentActivity,
) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override fun invoke() = thisViewModels.viewModelStore
}
