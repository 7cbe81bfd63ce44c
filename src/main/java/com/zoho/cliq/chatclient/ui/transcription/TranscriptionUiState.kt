/*
 * Immutable snapshot of the transcription screen's state: result text, loading flag, error, chunk
 * progress and model readiness.
 */
package com.zoho.cliq.chatclient.ui.transcription

data class TranscriptionUiState(
    val transcriptionResult: String? = "",
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val currentChunk: Int = 0,
    val totalChunks: Int = 0,
    val isModelReady: Boolean = false
){
    /**
     * Equality looks only at `transcriptionResult`, so states that differ only in loading, error
     * or chunk counts compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TranscriptionUiState) return false

        return transcriptionResult == other.transcriptionResult
    }

    /**
     * Matches `equals`. A null result hashes to 0 through Kotlin's nullable `hashCode`.
     */
    override fun hashCode(): Int = transcriptionResult.hashCode()
}
