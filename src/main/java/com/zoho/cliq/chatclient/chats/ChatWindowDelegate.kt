/*
 * Declares an empty interface that requires no members from implementers.
 */
package com.zoho.cliq.chatclient.chats

interface ChatWindowDelegate {
}
