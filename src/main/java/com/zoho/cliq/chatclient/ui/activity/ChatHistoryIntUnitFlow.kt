/*
 * Turns each Int emission into Unit, keeping only when values arrive.
 */
package com.zoho.cliq.chatclient.ui.activity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun Flow<Int>.chatHistoryIntUnitFlow() = this.map { it; Unit }
