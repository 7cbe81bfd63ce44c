package com.zoho.cliq.chatclient.ui.search.ui.composables

/**
 * Returns null for every argument, since Nothing? allows no other result.
 */
object DateTypeChipHelperItemsNullKey : (Any?) -> Nothing? {

    override fun invoke(p1: Any?): Nothing? = null

}
