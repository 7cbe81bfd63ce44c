package com.zoho.cliq.chatclient.ui.activity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Emits a single Unit so that collectors run once right away.
internal fun ChatHistoryFragmentKt.chatHistoryFlow(): Flow<Unit> {
    // Cold flow, so every new collector gets its own single Unit.
    return flow {
        emit(Unit)
    }
}
