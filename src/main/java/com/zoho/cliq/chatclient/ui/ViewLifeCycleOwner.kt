/*
 * Lifecycle observer that runs the given callback when the owner it observes reaches onDestroy.
 */
package com.zoho.cliq.chatclient.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ViewLifeCycleOwner(private val destroyed: () -> Unit): DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        destroyed()
    }
}
