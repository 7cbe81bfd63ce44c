/*
 * Returns null for every input, including a null BotSearch; the Nothing? return type permits no
 * other result.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import com.zoho.cliq.chatclient.bots.domain.entities.BotSearch

import kotlin.jvm.functions.Function1

internal object BotItemsNullLambda :
    Function1<BotSearch?, Nothing?> {
    override fun invoke(item: BotSearch?): Nothing? {
        return null
    }
}
