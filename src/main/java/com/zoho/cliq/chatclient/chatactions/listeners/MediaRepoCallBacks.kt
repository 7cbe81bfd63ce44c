/*
 * Callback through which loaded MediaDataSync entries are handed back to the caller.
 */
package com.zoho.cliq.chatclient.chatactions.listeners

import com.zoho.cliq.chatclient.local.entities.MediaDataSync

interface MediaRepoCallBacks {
    fun onSyncListLoaded(nextTokenList : List<MediaDataSync>)
}
