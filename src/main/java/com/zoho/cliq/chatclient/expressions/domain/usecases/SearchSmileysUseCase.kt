/*
 * Produces a live, ordered list of smiley search results for display by combining three streams:
 * the repository's results for a search key, the emoji skin tone, and a dominant-smiley state held
 * in this class. Whenever any of them emits, the latest values are merged into one list. In that
 * list the dominant category comes first, categories gated by UserPermissionUtils are skipped when
 * disabled, and empty categories are dropped. changeDominantSmiley writes that state, so flows
 * already returned by invoke re-emit in the new order without being requested again. The merging
 * runs on Dispatchers.IO.
 */
package com.zoho.cliq.chatclient.expressions.domain.usecases

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.expressions.data.datasources.local.Smileys
import com.zoho.cliq.chatclient.expressions.domain.entities.BaseExpression
import com.zoho.cliq.chatclient.expressions.domain.entities.CategoriesHeader
import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository
import com.zoho.cliq.chatclient.expressions.models.CustomExpressionsData
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn

/**
 * Use case responsible for searching smileys (emojis, zomojis, live zomojis and custom emojis)
 * and emitting the results as a stream of [CustomExpressionsData].
 *
 * The stream is updated when the search results, the skin tone or the dominant smiley change.
 *
 * Permission checks are applied here before including specific smiley categories.
 */
class SearchSmileysUseCase(private val smileyRepository: SmileyRepository) {

    /**
     * Starts as ZOMOJI, which matches no explicit branch below and so takes the else order. It is
     * created on first access and shared by every flow this instance returns, so one
     * changeDominantSmiley call reorders all of them.
     */
    private val _dominantSmiley by lazy { MutableStateFlow(Smileys.ZOMOJI) }

    suspend operator fun invoke(
        searchKey: String,
        addHeaders: Boolean
    ): Flow<CustomExpressionsData> {

        // combine emits nothing until each of the three sources has emitted once, then rebuilds
        // the whole list on every later emission from any of them. The permission checks are read
        // inside this block, so a permission change shows only at the next emission.
        return combine(
            smileyRepository.getSearchResults(searchKey),
            smileyRepository.getEmojiSkinToneColorStream(),
            _dominantSmiley
        ) { smileySearchResult, skinTone, dominantSmiley ->
            // Prioritize dominant smiley
            val adapterList = mutableListOf<BaseExpression>()
            // Only the order of categories differs between branches, and emojis are added in every
            // branch with no permission check. Example: dominant EMOJI, addHeaders true, three
            // emoji results, no zomoji results, and live zomojis and custom emojis disabled gives
            // the emojis header followed by the three emojis.
            when (dominantSmiley) {
                // Order: live zomojis, zomojis, emojis, custom emojis.
                Smileys.ANIMATED_ZOMOJI -> {
                    if (UserPermissionUtils.isAnimatedZomojiEnabled()) {
                        adapterList.checkAndIncludeHeaders(
                            addHeaders,
                            CliqSdk.appContext.getString(R.string.live_zomojis),
                            smileySearchResult.animatedZomojis
                        )
                    }
                    if (UserPermissionUtils.isZomojiEnabled()) {
                        adapterList.checkAndIncludeHeaders(
                            addHeaders,
                            CliqSdk.appContext.getString(R.string.zomojis),
                            smileySearchResult.zomojis
                        )
                    }
                    adapterList.checkAndIncludeHeaders(
                        addHeaders,
                        CliqSdk.appContext.getString(R.string.emojis),
                        smileySearchResult.emojis
                    )
                    if (UserPermissionUtils.isCustomEmojiEnabled()) {
                        adapterList.checkAndIncludeHeaders(
                            addHeaders,
                            CliqSdk.appContext.getString(R.string.custom_emojis),
                            smileySearchResult.customEmojis
                        )
                    }
                }

                // Order: emojis, zomojis, live zomojis, custom emojis.
                Smileys.EMOJI -> {
                    adapterList.checkAndIncludeHeaders(
                        addHeaders,
                        CliqSdk.appContext.getString(R.string.emojis),
                        smileySearchResult.emojis
                    )
                    if (UserPermissionUtils.isZomojiEnabled()) {
                        adapterList.checkAndIncludeHeaders(
                            addHeaders,
                            CliqSdk.appContext.getString(R.string.zomojis),
                            smileySearchResult.zomojis
                        )
                    }
                    if (UserPermissionUtils.isAnimatedZomojiEnabled()) {
                        adapterList.checkAndIncludeHeaders(
                            addHeaders,
                            CliqSdk.appContext.getString(R.string.live_zomojis),
                            smileySearchResult.animatedZomojis
                        )
                    }
                    if (UserPermissionUtils.isCustomEmojiEnabled()) {
                        adapterList.checkAndIncludeHeaders(
                            addHeaders,
                            CliqSdk.appContext.getString(R.string.custom_emojis),
                            smileySearchResult.customEmojis
                        )
                    }
                }

                // Order: custom emojis, zomojis, live zomojis, emojis.
                Smileys.CUSTOM_EMOJI -> {
                    if (UserPermissionUtils.isCustomEmojiEnabled()) {
                        adapterList.checkAndIncludeHeaders(
                            addHeaders,
                            CliqSdk.appContext.getString(R.string.custom_emojis),
                            smileySearchResult.customEmojis
                        )
                    }
                    if (UserPermissionUtils.isZomojiEnabled()) {
                        adapterList.checkAndIncludeHeaders(
                            addHeaders,
                            CliqSdk.appContext.getString(R.string.zomojis),
                            smileySearchResult.zomojis
                        )
                    }
                    if (UserPermissionUtils.isAnimatedZomojiEnabled()) {
                        adapterList.checkAndIncludeHeaders(
                            addHeaders,
                            CliqSdk.appContext.getString(R.string.live_zomojis),
                            smileySearchResult.animatedZomojis
                        )
                    }
                    adapterList.checkAndIncludeHeaders(
                        addHeaders,
                        CliqSdk.appContext.getString(R.string.emojis),
                        smileySearchResult.emojis
                    )
                }

                else -> {
                    // Reached for ZOMOJI, the initial value, and any other Smileys value; the
                    // order is zomojis, live zomojis, emojis, custom emojis.
                    if (UserPermissionUtils.isZomojiEnabled()) {
                        adapterList.checkAndIncludeHeaders(
                            addHeaders,
                            CliqSdk.appContext.getString(R.string.zomojis),
                            smileySearchResult.zomojis
                        )
                    }
                    if (UserPermissionUtils.isAnimatedZomojiEnabled()) {
                        adapterList.checkAndIncludeHeaders(
                            addHeaders,
                            CliqSdk.appContext.getString(R.string.live_zomojis),
                            smileySearchResult.animatedZomojis
                        )
                    }
                    adapterList.checkAndIncludeHeaders(
                        addHeaders,
                        CliqSdk.appContext.getString(R.string.emojis),
                        smileySearchResult.emojis
                    )
                    if (UserPermissionUtils.isCustomEmojiEnabled()) {
                        adapterList.checkAndIncludeHeaders(
                            addHeaders,
                            CliqSdk.appContext.getString(R.string.custom_emojis),
                            smileySearchResult.customEmojis
                        )
                    }
                }
            }

            // The skin tone and the hasMoreEmojisToLoad flag are passed through unchanged; this
            // block does not apply the tone to the listed items.
            CustomExpressionsData(skinTone, adapterList, smileySearchResult.hasMoreEmojisToLoad)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Adds a categories header and its related items to the adapter list with available items.
     */
    private fun MutableList<BaseExpression>.checkAndIncludeHeaders(
        allowHeaders: Boolean,
        headerTitle: String,
        itemList: List<BaseExpression>
    ) {
        // An empty category adds neither header nor items, so the list never holds a header with
        // nothing under it.
        if (itemList.isNotEmpty()) {
            // With headers off, categories are appended one after another with no separator, still
            // in the branch's order.
            if (allowHeaders) add(CategoriesHeader(headerTitle))
            addAll(itemList)
        }
    }

    /**
     * Returns false and leaves the state alone when the smiley is already dominant; otherwise it
     * stores the smiley and returns true. A StateFlow does not emit when given an equal value, so
     * true means collected search flows will rebuild with the new order.
     */
    fun changeDominantSmiley(smiley: Smileys): Boolean {
        return if (_dominantSmiley.value == smiley) {
            false
        } else {
            _dominantSmiley.value = smiley
            true
        }
    }
}
