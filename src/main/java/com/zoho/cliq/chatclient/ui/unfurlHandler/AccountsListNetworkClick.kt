/*
 * Forwards a clicked network's user ID unchanged to the wrapped callback.
 */
package com.zoho.cliq.chatclient.ui.unfurlHandler

internal class AccountsListNetworkClick (
    private val onNetworkClick: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(userID: String) = onNetworkClick(userID)
}
