/*
 * Passes the user ID of a clicked organization straight to the wrapped callback.
 */
package com.zoho.cliq.chatclient.ui.unfurlHandler

internal class AccountsListOrganizationClick (
    private val onOrganizationClick: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(userID: String) = onOrganizationClick(userID)
}
