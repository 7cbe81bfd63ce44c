/*
 * The sealed result of an encryption switch: idle, in progress with a stage and progress value,
 * success, or failure with its exception.
 */
package com.zoho.cliq.chatclient.encryption.domain.entities

sealed interface EncryptionSwitchResult {
    class InProgress(
        val currentProgressState : EncryptionCurrentProgressState,
        val progress : Float
    ) : EncryptionSwitchResult

    class Success : EncryptionSwitchResult
    class Failure(val exception: Exception) : EncryptionSwitchResult
    class Idle() : EncryptionSwitchResult
}
