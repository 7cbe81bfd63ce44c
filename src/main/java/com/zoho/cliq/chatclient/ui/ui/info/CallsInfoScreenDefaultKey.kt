/*
 * Key function that returns null for any item it receives.
 */
package com.zoho.cliq.chatclient.ui.ui.info

internal object CallsInfoScreenDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
