/*
 * A single-method callback that receives a flag saying whether a next block is available.
 */
package com.zoho.cliq.chatclient.guidedConversations.utils

interface HasNextCallBack {
    fun hasNext(nextBlockIsAvailable:Boolean)
}
