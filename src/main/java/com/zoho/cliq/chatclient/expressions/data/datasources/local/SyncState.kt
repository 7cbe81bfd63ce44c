/*
 * Three sync states, published through ExpressionsCache's org emoji and sticker flows.
 */
package com.zoho.cliq.chatclient.expressions.data.datasources.local

sealed class SyncState{
    object NotSynced: SyncState()
    object InProgress: SyncState()
    object Completed: SyncState()
}
