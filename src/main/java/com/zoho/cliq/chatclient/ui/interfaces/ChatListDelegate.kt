/*
 * Declares an empty marker interface with no members.
 */
package com.zoho.cliq.chatclient.ui.interfaces

interface ChatListDelegate
