package com.zoho.cliq.chatclient.ui.activity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

// Emits a single Unit so that collectors run once right away.
internal fun ChatHistoryFragmentKt.chatHistoryFlow(): Flow<Unit> {
    // Cold flow, so every new collector gets its own single Unit.
    return flow {
        emit(Unit)
    }
}

// Emits once right away so collectors load before the first change arrives
fun Flow<Long>.chatHistoryFlow(): Flow<Unit> = chatHistoryLongUnitFlow().onStart { emit(Unit) }
