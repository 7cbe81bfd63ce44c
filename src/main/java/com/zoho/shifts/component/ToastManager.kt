/*
 * Holds one shared message and type as Compose state, so any caller can show or clear a toast and
 * Toast recomposes.
 */
package com.zoho.shifts.component

import androidx.compose.runtime.mutableStateOf

object ToastManager {
    var toastMessage = mutableStateOf<String?>(null)
    var type = mutableStateOf(ToastType.Success)

    fun show(message: String, newType: ToastType = ToastType.Success) {
        toastMessage.value = message
        type.value = newType
    }

    fun clear() {
        toastMessage.value = null
    }
}
