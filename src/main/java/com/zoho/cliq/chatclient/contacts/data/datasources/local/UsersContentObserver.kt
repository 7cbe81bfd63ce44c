/*
 * Turns content-change notifications into reloads: on each change it reloads the contacts list
 * with filters fixed at construction and offers it to a producer's channel.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.local

import android.database.ContentObserver

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.contacts.Contact

import kotlinx.coroutines.channels.ProducerScope

/**
 * Passing a null handler to ContentObserver means onChange runs directly on the thread that
 * delivers the notification.
 */
class UsersContentObserver(
    private val producerScope: ProducerScope<List<Contact>>,
    private val contactLocalDataSource: ContactLocalDataSource,
    private val cliqUser: CliqUser,
    private val keyword: String?,
    private val selectiveZuids: List<String>?,
    private val ignoreZuidList: List<String>?,
    private val limit: Int,
) : ContentObserver(null) {
    /**
     * getContacts runs synchronously on that thread. trySend does not suspend, so a result is
     * dropped if the channel is full or closed.
     */
    override fun onChange(selfChange: Boolean) {
        producerScope.trySend(
            contactLocalDataSource.getContacts(
                cliqUser,
                keyword,
                selectiveZuids,
                ignoreZuidList,
                false,
                limit
            )
        )
    }
}
