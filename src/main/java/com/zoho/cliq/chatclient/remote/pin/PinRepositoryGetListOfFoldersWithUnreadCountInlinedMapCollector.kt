/*
 * Turns each batch of local folder rows into domain folders, copying the id, title, chat count and
 * unread count, and forwards the batch downstream.
 */
package com.zoho.cliq.chatclient.remote.pin

import com.zoho.cliq.chatclient.local.entities.pin.PinFolder
import com.zoho.cliq.chatclient.local.entities.pin.PinFolderUnreadLocal
import kotlinx.coroutines.flow.FlowCollector

internal class PinRepositoryGetListOfFoldersWithUnreadCountInlinedMapCollector(
	private val downstream: FlowCollector<List<PinFolder>>,
	private val ignoreMyPins: Boolean,
) : FlowCollector<List<PinFolderUnreadLocal>> {
	override suspend fun emit(value: List<PinFolderUnreadLocal>) {
		// The "default" folder holds the user's own pins and is skipped when requested
		val folders = value
			.filter { !(ignoreMyPins && it.folderID == "default") }
			.map { PinFolder(it.folderID, it.folderTitle, it.chatCount, it.folderUnreadCount) }
		// An empty or fully filtered batch still emits an empty list; for example, with
		// ignoreMyPins true, a batch holding only a "default" row emits [].
		downstream.emit(folders)
	}
}
