/*
 * Drops each Long value, emitting one Unit per upstream emission.
 */
package com.zoho.cliq.chatclient.ui.activity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun Flow<Long>.chatHistoryLongUnitFlow() = this.map { it; Unit }
