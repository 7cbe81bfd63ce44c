/*
 * Queues button function executions in arrival order so they can be taken one at a time later.
 * Each read removes and returns the oldest entry, or null when the queue is empty.
 */
package com.zoho.cliq.chatclient.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.zoho.cliq.chatclient.ui.util.ButtonFunctionExecutionData
import kotlin.collections.ArrayDeque

class PlatformsButtonsViewModel : ViewModel() {

    private var _pendingButtonFunctionExecutionData =
        ArrayDeque<ButtonFunctionExecutionData>()

    fun setPendingButtonFunctionExecutionData(buttonFunctionExecutionData: ButtonFunctionExecutionData) {
        _pendingButtonFunctionExecutionData.addLast(
            buttonFunctionExecutionData
        )
    }

    fun getPendingButtonFunctionExecutionData(): ButtonFunctionExecutionData? {
        return if (_pendingButtonFunctionExecutionData.isNotEmpty()) {
            _pendingButtonFunctionExecutionData.removeAt(0)
        } else {
            null
        }
    }
}
