/*
 * Replaces every Long emission with Unit, one for one, keeping order.
 */
package com.zoho.cliq.chatclient.ui.activity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun Flow<Long>.pinDataLongUnitFlow() = this.map { it; Unit }
