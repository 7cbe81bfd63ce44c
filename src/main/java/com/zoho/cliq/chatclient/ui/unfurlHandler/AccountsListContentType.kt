/*
 * Reports a null content type for every account row index.
 */
package com.zoho.cliq.chatclient.ui.unfurlHandler

private class AccountsListContentType (
    private val items: List<Account>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
