/*
 * Supplies animated emoji data by reading category names from AnimojiHandler and pairing them by
 * position with the code lists in SmileyParser.animoji_Listing_Category. getAnimatedZomoji builds
 * the full categorised listing on the IO dispatcher. getAnimatedZomojis returns a flow that emits
 * one list of codes matching a search prefix. Both rely on the two sources staying index-aligned:
 * the Nth category name is matched with the Nth code list.
 */
package com.zoho.cliq.chatclient.expressions.data.datasources.local

import android.util.Log

import com.zoho.cliq.chatclient.expressions.domain.entities.AnimatedZomoji
import com.zoho.cliq.chatclient.expressions.domain.entities.AnimatedZomojiCategory
import com.zoho.cliq.chatclient.expressions.domain.entities.AnimatedZomojiData
import com.zoho.cliq.chatclient.utils.animojiutil.AnimojiHandler
import com.zoho.cliq.chatclient.utils.parser.SmileyParser

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

internal class AnimatedZomojiLocalDataSource {
    /**
     * Returns an empty listing when the handler or its category list is null. If an exception is
     * thrown midway, it is logged and the categories built so far are still returned.
     */
    suspend fun getAnimatedZomoji(): AnimatedZomojiData = withContext(Dispatchers.IO) {
        val result =
            ArrayList<AnimatedZomojiCategory>()
        try {
            val handler = AnimojiHandler.getInstance() ?: return@withContext AnimatedZomojiData(result)
            val categories = handler.getAnimojiCategories() ?: return@withContext AnimatedZomojiData(result)
            var index = 0
            for (category in categories) {
                val items = ArrayList<AnimatedZomoji>()
                val smileys = SmileyParser.animoji_Listing_Category!![index++]
                for (smiley in smileys) {
                    items.add(AnimatedZomoji(code = smiley))
                }
                result.add(AnimatedZomojiCategory(header = category, animatedZomojis = items))
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        AnimatedZomojiData(result)
    }

    /**
     * Emits exactly one list. It is empty until the animoji download has completed; after that it
     * holds every code, across all categories, that starts with the key, ignoring case.
     */
    suspend fun getAnimatedZomojis(searchKey: String): Flow<List<AnimatedZomoji>> = flow{
        if (AnimojiHandler.getInstance()?.isDownloadCompleted() == true) {
            // A leading colon is added when absent, so "smile" becomes ":smile" while ":smile" is
            // used unchanged.
            val key = if (searchKey.startsWith(":")) searchKey else ":$searchKey"
            val result = if (key.isEmpty()) {
                emptyList()
            } else {
                val searchResult = ArrayList<AnimatedZomoji>()
                try {
                    val categories =
                        AnimojiHandler.getInstance()?.getAnimojiCategories()
                    if (categories != null) {
                        var index = 0
                        for (category in categories) {
                            val smileys = SmileyParser.animoji_Listing_Category!![index++]
                            for (smiley in smileys) {
                                if (smiley.startsWith(key, ignoreCase = true)) {
                                    searchResult.add(AnimatedZomoji(code = smiley))
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Matches collected before the failure are still emitted.
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
                searchResult
            }
            emit(result)
        } else emit(emptyList())
    }
}
