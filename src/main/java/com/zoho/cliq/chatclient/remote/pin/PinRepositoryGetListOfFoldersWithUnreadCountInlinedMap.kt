/*
 * Wraps a flow of local folder rows with unread counts as a flow of folder lists. Nothing runs
 * until collect hands the upstream a filtering collector.
 */
package com.zoho.cliq.chatclient.remote.pin

import com.zoho.cliq.chatclient.local.entities.pin.PinFolder
import com.zoho.cliq.chatclient.local.entities.pin.PinFolderUnreadLocal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PinRepositoryGetListOfFoldersWithUnreadCountInlinedMap(
	private val upstream: Flow<List<PinFolderUnreadLocal>>,
	private val ignoreMyPins: Boolean,
) : Flow<List<PinFolder>> {
	override suspend fun collect(collector: FlowCollector<List<PinFolder>>) {
		// A new collector is built for each collect, and each one receives the ignoreMyPins value
		// fixed when this flow was constructed.
		upstream.collect(PinRepositoryGetListOfFoldersWithUnreadCountInlinedMapCollector(
			downstream = collector,
			ignoreMyPins = ignoreMyPins,
		))
	}
}
