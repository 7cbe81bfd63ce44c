/*
 * Outcome of a one-off action: success with optional text, or failure carrying a message.
 */
package com.zoho.cliq.chatclient.remote_work.domain.entities

import com.zoho.cliq.chatclient.UiText

sealed class OneShotResult {
    class Success(val content: UiText? = null) : OneShotResult()
    class Failure(val errorMessage: UiText, errorCode: String? = null) : OneShotResult()
}
