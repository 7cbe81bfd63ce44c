/*
 * Maps a list position to a key by passing the BotSearch at that index to key; an index outside
 * items throws.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import com.zoho.cliq.chatclient.bots.domain.entities.BotSearch

import kotlin.jvm.functions.Function1

internal class BotItemsKeyLambda (
    private val key: Function1<BotSearch?, String>,
    private val items: List<BotSearch>,
) :
    Function1<Int, String> {
    override fun invoke(index: Int): String {
        return key.invoke(items.get(index))
    }
}
