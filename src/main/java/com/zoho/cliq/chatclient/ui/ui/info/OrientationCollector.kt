package com.zoho.cliq.chatclient.ui.ui.info

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Writes each collected orientation value into the given state.
 */
private class OrientationCollector (private val orientationDelegate: MutableState<Int>) : FlowCollector<Int> {
    /**
     * Each emission overwrites the state, so readers see only the latest orientation.
     */
    override suspend fun emit(value: Int) {
        orientationDelegate.value = value
    }
}
