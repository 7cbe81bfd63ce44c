/*
 * Loading, success or error states, with results carried as untyped values.
 */
package com.zoho.cliq.chatclient.ui.channel

sealed class UIState {
    object Loading : UIState()
    class Success(val any: Any) : UIState()
    class Error(val error: Any) : UIState()
}
