/*
 * Gives the ViewModelStore for an activity-scoped ViewModel, so ViewModels obtained through it are
 * kept in the activity's own store.
 */
package com.zoho.cliq.chatclient.ui.handlers

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ActivityViewModelStoreProducer(
    val activity: ComponentActivity
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
