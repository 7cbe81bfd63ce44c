/*
 * Callback that ignores its item and always returns null.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

object DateTypeChipHelperItemsNullKey : (Any?) -> Nothing? {

    override fun invoke(item: Any?): Nothing? = null

}
