/*
 * Adapts a key function that takes an index and an account into one that takes only the row index.
 */
package com.zoho.cliq.chatclient.ui.unfurlHandler

private class AccountsListKeyFunction (
    private val key: (Int, Account) -> Any,
    private val items: List<Account>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
