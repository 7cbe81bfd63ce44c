package com.zoho.cliq.chatclient.ui.activity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

// Emits once right away so collectors load before the first change arrives
fun Flow<Long>.chatHistoryFlow(): Flow<Unit> = chatHistoryLongUnitFlow().onStart { emit(Unit) }
