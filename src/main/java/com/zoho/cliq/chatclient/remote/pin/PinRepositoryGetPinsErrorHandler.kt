/*
 * Logs a pin-loading error's full stack trace at error level under a fixed tag.
 */
package com.zoho.cliq.chatclient.remote.pin

import android.util.Log
import com.zoho.cliq.chatclient.pin.domain.Pin
import kotlinx.coroutines.flow.FlowCollector

internal class PinRepositoryGetPinsErrorHandler {
	suspend operator fun invoke(collector: FlowCollector<List<Pin>>, error: Throwable) {
		val tag = "ZohoCliq"
		Log.e(tag, Log.getStackTraceString(error))
	}
}
