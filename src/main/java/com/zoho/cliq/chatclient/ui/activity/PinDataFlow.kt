/*
 * Emits Unit once on collection, then once for every upstream Long.
 */
package com.zoho.cliq.chatclient.ui.activity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

fun Flow<Long>.pinDataFlow(): Flow<Unit> = pinDataLongUnitFlow().onStart { emit(Unit) }
