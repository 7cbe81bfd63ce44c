/*
 * Lets the caller hide or show a secondary floating action button.
 */
package com.zoho.cliq.chatclient.ui.interfaces

interface ChatListingStateCallback {
    fun hideSecondaryFAB()
    fun showSecondaryFAB()
}
