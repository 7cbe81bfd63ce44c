package com.zoho.cliq.chatclient.ui.contact

suspend fun ContactsViewModel.handleResult(result: ContactsResult) {
    // No local contact matches the search, so look up channels and chats instead
    if (!result.searchKey.isNullOrEmpty() && result.list.isEmpty()) {
        fetchChannels(result.searchKey)
        fetchChats(result.searchKey)
    }
    // The result is published only after fetchChannels and fetchChats have returned.
    _contactsListStream.value = result
}
