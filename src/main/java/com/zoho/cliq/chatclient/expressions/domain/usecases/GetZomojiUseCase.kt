package com.zoho.cliq.chatclient.expressions.domain.usecases

import com.zoho.cliq.chatclient.expressions.domain.entities.BaseExpression
import com.zoho.cliq.chatclient.expressions.domain.entities.CategoriesHeader
import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository
import com.zoho.cliq.chatclient.expressions.models.CategorizedModel

class GetZomojiUseCase(private val smileyRepository: SmileyRepository) {

    /**
     * Zomojis grouped by category: each header row is followed by its zomojis, and the header
     * holds the index range of its items in the combined list.
     */
    internal suspend operator fun invoke(): CategorizedModel<CategoriesHeader, BaseExpression> {
        val items = arrayListOf<BaseExpression>()
        val headers = arrayListOf<CategoriesHeader>()
        for ((index, category) in smileyRepository.getZomojis().categorizedData.withIndex()) {
            val startIndex = items.size
            val header = CategoriesHeader(category.header, startIndex, startIndex + category.zomojis.size, index)
            headers.add(header)
            items.add(header)
            items.addAll(category.zomojis)
        }
        return CategorizedModel(headers, items)
    }
}
