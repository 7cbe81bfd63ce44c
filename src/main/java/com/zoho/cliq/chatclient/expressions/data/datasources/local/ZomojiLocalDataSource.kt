/*
 * Builds zomoji entries from the static tables in SmileyData, either all of them grouped by
 * category or, as a flow, only those whose name starts with a search key. Both paths read
 * LISTING_CATEGORY and LISTING_CATEGORY_ID as parallel tables, so the name at [i][j] is paired
 * with the id at [i][j]. Both also wrap a name in MultiCulturalZomoji when hasMultipleSkin reports
 * skin variants. All table reading runs on Dispatchers.IO.
 */
package com.zoho.cliq.chatclient.expressions.data.datasources.local

import com.zoho.cliq.chatclient.expressions.domain.entities.MultiCulturalZomoji
import com.zoho.cliq.chatclient.expressions.domain.entities.Zomoji
import com.zoho.cliq.chatclient.expressions.domain.entities.ZomojiCategory
import com.zoho.cliq.chatclient.expressions.domain.entities.ZomojiData
import com.zoho.zomoji.SmileyData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ZomojiLocalDataSource {

    suspend fun getZomojis(): ZomojiData = withContext(Dispatchers.IO) {
        // Category i takes its name from ZOMOJI_CATEGORIES[i] and its entries from
        // LISTING_CATEGORY[i], so the three tables must line up by index or the lookups throw; the
        // result keeps table order.
        val categories =
            SmileyData.ZOMOJI_CATEGORIES.foldIndexed(mutableListOf<ZomojiCategory>()) { index, acc1, categoryName ->
                acc1.add(
                    ZomojiCategory(
                        categoryName,
                        SmileyData.LISTING_CATEGORY[index].foldIndexed(mutableListOf<Zomoji>()) { zomojiIndex, acc2, zomojiName ->
                            val zomojiId =
                                SmileyData.LISTING_CATEGORY_ID[index][zomojiIndex]
                            if (SmileyData.hasMultipleSkin(zomojiName)) {
                                acc2.add(MultiCulturalZomoji(zomojiId, zomojiName))
                            } else {
                                acc2.add(Zomoji(zomojiId, zomojiName))
                            }
                            acc2
                        }
                    )
                )
                acc1
            }
        ZomojiData(categories)
    }

    suspend fun getZomojis(searchKey: String): Flow<List<Zomoji>> =
        flow<List<Zomoji>> {
            // Keys are matched against names that begin with a colon, so "smile" becomes ":smile"
            // while ":smile" stays as is; an empty key becomes ":" and matches every such name.
            val searchKeyWithColon =
                if (searchKey.startsWith(":")) {
                    searchKey
                } else {
                    ":$searchKey"
                }
            if (searchKeyWithColon.isEmpty()) {
                return@flow emit(emptyList())
            }
            // One list collects hits from all categories in table order, a null category list is
            // skipped, and the prefix test ignores case.
            SmileyData.LISTING_CATEGORY.foldIndexed(mutableListOf<Zomoji>()) { categoryIndex, acc, zomojiNameList ->
                zomojiNameList?.foldIndexed(acc) { zomojiIndex, acc1, zomojiName ->
                    if (zomojiName.startsWith(searchKeyWithColon, true)) {
                        val zomojiId =
                            SmileyData.LISTING_CATEGORY_ID[categoryIndex][zomojiIndex]
                        if (SmileyData.hasMultipleSkin(zomojiName)) {
                            acc1.add(MultiCulturalZomoji(zomojiId, zomojiName))
                        } else {
                            acc1.add(Zomoji(zomojiId, zomojiName))
                        }
                    }
                    acc1
                } ?: acc
            }.run {
                emit(this)
            }
        }.flowOn(Dispatchers.IO)

}
