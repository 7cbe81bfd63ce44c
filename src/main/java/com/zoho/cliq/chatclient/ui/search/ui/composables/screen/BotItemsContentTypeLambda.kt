/*
 * Maps a list position to a content type by fetching the BotSearch at that index and passing it to
 * contentType; an index outside items throws.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import com.zoho.cliq.chatclient.bots.domain.entities.BotSearch

import kotlin.jvm.functions.Function1

internal class BotItemsContentTypeLambda (
    private val contentType: Function1<BotSearch?, String?>,
    private val items: List<BotSearch>,
) :
    Function1<Int, String?> {
    override fun invoke(index: Int): String? {
        return contentType.invoke(items.get(index))
    }
}
