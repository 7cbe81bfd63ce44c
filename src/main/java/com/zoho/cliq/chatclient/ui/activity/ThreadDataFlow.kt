package com.zoho.cliq.chatclient.ui.activity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

// Emits a single Unit so that collectors run once right away.
internal fun ChatHistoryFragmentKt.threadDataFlow(): Flow<Unit> {
    // Cold flow, so every new collector gets its own single Unit.
    return flow {
        emit(Unit)
    }
}

/**
 * Starts with one Unit, then one Unit per upstream Int change.
 */
fun Flow<Int>.threadDataFlow(): Flow<Unit> = chatHistoryIntUnitFlow().onStart { emit(Unit) }
