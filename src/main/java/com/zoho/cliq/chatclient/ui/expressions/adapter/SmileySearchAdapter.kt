/*
 * Shows expression search results in a RecyclerView, giving each BaseExpression subtype its own
 * view type and holder. getItemViewType picks the type from the item's class. onCreateViewHolder
 * builds a holder for that type with a fixed cell size and its own padding. onBindViewHolder binds
 * the item and routes its click to the shared selection callback. skinToneColor and searchResult
 * are read at bind time, so changes reach only rows bound afterwards, and onViewRecycled cancels
 * loads on animated holders.
 */
package com.zoho.cliq.chatclient.ui.expressions.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.expressions.domain.entities.AnimatedZomoji
import com.zoho.cliq.chatclient.expressions.domain.entities.BaseExpression
import com.zoho.cliq.chatclient.expressions.domain.entities.CustomEmoji
import com.zoho.cliq.chatclient.expressions.domain.entities.getFormatted
import com.zoho.cliq.chatclient.expressions.domain.entities.UnicodeEmoji
import com.zoho.cliq.chatclient.expressions.domain.entities.Zomoji
import com.zoho.cliq.chatclient.expressions.models.CellMeasurement
import com.zoho.cliq.chatclient.expressions.models.ExpressionSelection
import com.zoho.cliq.chatclient.expressions.models.Padding
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.expressions.viewholder.AnimatedZomojiViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.createAnimatedZomojiViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.CustomEmojiViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.createCustomEmojiViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.EmojiViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.createEmojiViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.ZomojiViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.createZomojiViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.createLoaderViewHolder
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.emoji.util.EmojiUtil

import kotlinx.coroutines.CoroutineScope

/**
 * scope is handed only to animated zomoji holders, for their loading work.
 */
class SmileySearchAdapter(private val scope: CoroutineScope): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val HEADER = 1
        const val ZOMOJI = 2
        const val ANIMATED_ZOMOJI = 3
        const val EMOJI = 4
        const val CUSTOM_EMOJI = 5
        const val LOADER = 6
    }

    /**
     * Positions index straight into this list in both getItemViewType and onBindViewHolder, so row
     * n is always searchResult[n].
     */
    private val searchResult = mutableListOf<BaseExpression>()
    /**
     * Read once when the adapter is built, then reused for loader holders and for custom emoji
     * binding and formatting.
     */
    private val cliqUser: CliqUser = CommonUtil.getCurrentUser()
    /**
     * Receives an ExpressionSelection variant matching the tapped item's type. The default does
     * nothing until a caller assigns a handler.
     */
    var selection : (ExpressionSelection) -> Unit = {}
    var searchKey : String? = null
    /**
     * Passed unchanged to zomoji binding and to EmojiUtil when each row is bound.
     */
    var skinToneColor = 0x0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type not matched below, including LOADER and HEADER, falls through to the
        // loader holder.
        return when (viewType) {
            ZOMOJI -> {
                // Every expression cell is 50 by 44 dp converted to pixels. Only the padding
                // differs between types.
                parent.createZomojiViewHolder(CellMeasurement(50.dp.intPx, 44.dp.intPx, Padding(8.dp.intPx, 5.dp.intPx, 8.dp.intPx, 5.dp.intPx)))
            }
            ANIMATED_ZOMOJI -> {
                parent.createAnimatedZomojiViewHolder(false, scope, CellMeasurement(50.dp.intPx, 44.dp.intPx, Padding(7.dp.intPx, 4.dp.intPx, 7.dp.intPx, 4.dp.intPx)))
            }
            EMOJI -> {
                parent.createEmojiViewHolder(CellMeasurement(50.dp.intPx, 44.dp.intPx, Padding(10.dp.intPx, 3.dp.intPx, 9.dp.intPx, 4.dp.intPx)))
            }
            CUSTOM_EMOJI -> {
                parent.createCustomEmojiViewHolder(CellMeasurement(50.dp.intPx, 44.dp.intPx, Padding(8.dp.intPx, 5.dp.intPx, 8.dp.intPx, 5.dp.intPx) ))
            }
            else -> {
                parent.createLoaderViewHolder(cliqUser)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = searchResult[position]
        // Both holder and item types must match. If they disagree, nothing is bound and the row
        // keeps its previous content.
        if (holder is ZomojiViewHolder && item is Zomoji) {
            holder.bind(item, skinToneColor) {
                val code = item.zomojiCode
                // The selection carries the plain zomoji code together with the code after the
                // current skin tone is applied.
                selection.invoke(ExpressionSelection.Zomoji(code, item.getSkinToneAppliedZomojiCode(skinToneColor)))
            }
        } else if (holder is AnimatedZomojiViewHolder && item is AnimatedZomoji) {
            holder.bind(item) {
                selection.invoke(ExpressionSelection.AnimatedZomoji(item.code))
            }
        } else if (holder is EmojiViewHolder && item is UnicodeEmoji) {
            // The FE0F-variant code is the base form. The skin-tone-applied form is what the cell
            // shows, and the selection sends both.
            val emojiCode = EmojiUtil.addFE0FVariant(item.code)
            val appliedEmojiCode = EmojiUtil.getSkinToneAppliedColor(emojiCode, skinToneColor)
            holder.bind(appliedEmojiCode) {
                selection.invoke(ExpressionSelection.Emoji(appliedEmojiCode, emojiCode))
            }
        } else if (holder is CustomEmojiViewHolder && item is CustomEmoji) {
            holder.bind(cliqUser, item) {
                // The custom emoji is formatted for the current user before it is passed on.
                selection.invoke(ExpressionSelection.CustomEmoji(item.getFormatted(cliqUser)))
            }
        }
    }


    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is AnimatedZomojiViewHolder) {
            // Stops the animated holder's pending load when the holder is handed back for reuse.
            holder.cancelLoad()
        }
    }

    /**
     * Clears and refills in place, so the adapter keeps the same list object. An empty searchList
     * leaves zero rows.
     */
    fun changeList(searchList: List<BaseExpression>, hasMoreToLoad: Boolean) {
        searchResult.clear()
        searchResult.addAll(searchList)
    }

    override fun getItemCount(): Int = searchResult.size

    /**
     * A result of any other BaseExpression subtype is shown as a loader row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (searchResult[position]) {
            is UnicodeEmoji -> EMOJI
            is Zomoji -> ZOMOJI
            is AnimatedZomoji -> ANIMATED_ZOMOJI
            is CustomEmoji -> CUSTOM_EMOJI
            else -> LOADER
        }
    }
}
