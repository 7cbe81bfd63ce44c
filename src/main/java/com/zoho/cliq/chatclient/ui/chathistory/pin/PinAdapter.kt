/*
 * Declares private integer constants, usable only in this file, for pinned-chat counts and codes.
 */
package com.zoho.cliq.chatclient.ui.chathistory.pin

private const val INITIAL_PIN_POSITION = 0
private const val PINNED_CHAT = 100
private const val ONE_PINNED_CHAT = 1
private const val TWO_PINNED_CHATS = 2
private const val THREE_PINNED_CHATS = 3
private const val MORE_THAN_THREE_PINNED_CHATS = 4

private const val DUMMY_PIN = 5
