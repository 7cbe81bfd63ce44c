/*
 * Turns an item-based content-type function into an index-based one: invoke fetches items[index]
 * and returns contentType's result for it.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import kotlin.jvm.functions.Function1

internal class AllCategoryItemsContentTypeLambda (
    private val contentType: Function1<AllCategorySearchResultDataHolder, String?>,
    private val items: List<AllCategorySearchResultDataHolder>,
) :
    Function1<Int, String?> {

    override fun invoke(index: Int): String? {
        return contentType.invoke(items.get(index))
    }
}
