package com.zoho.cliq.chatclient.ui.activity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

/**
 * Starts with one Unit, then one Unit per upstream Int change.
 */
fun Flow<Int>.threadDataFlow(): Flow<Unit> = chatHistoryIntUnitFlow().onStart { emit(Unit) }
