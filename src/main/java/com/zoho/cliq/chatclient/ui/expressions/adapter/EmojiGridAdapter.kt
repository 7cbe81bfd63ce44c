/*
 * Lays out emojis as one flat list of section headers and emoji cells, with an optional recents
 * section first and an optional blank area last. refreshData must run after recentEmojis and the
 * data change. It computes the row count and fills positionToSection and sectionToPosition with
 * each header's position. getItemViewType and onBindViewHolder rely on those maps. Binding a cell
 * walks the sections to turn a flat position into a category and an index, applies skinToneColor,
 * and reports taps through selection.
 */
package com.zoho.cliq.chatclient.ui.expressions.adapter

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.expressions.models.CellMeasurement
import com.zoho.cliq.chatclient.expressions.models.ExpressionSelection
import com.zoho.cliq.chatclient.expressions.models.Padding
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.expressions.viewholder.EmojiViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.EmptyViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.HeaderViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.createEmojiViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.createHeaderViewHolder
import com.zoho.emoji.util.EmojiUtil

@SuppressLint("NotifyDataSetChanged")
class EmojiGridAdapter(
    private val forceDarkTheme: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Toggling this adds or removes the final blank row, so the whole list is redrawn.
     */
    var includePaddingBottom: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Set by refreshData. When true, position 0 is an untitled recents header and every category's
     * section index is shifted up by one.
     */
    private var isRecentEmojisPresent = false
    /**
     * Row total computed by refreshData, not counting the blank bottom row.
     */
    private var itemCount: Int = 0

    /**
     * Applied when cells are bound; changing it does not redraw the list by itself.
     */
    var skinToneColor: Int = 0

    /**
     * Maps a header position to its section index, with section 0 taken by recents when present;
     * sectionToPosition is the reverse map.
     */
    val positionToSection: SparseIntArray = SparseIntArray()
    val sectionToPosition: SparseIntArray = SparseIntArray()

    var recentEmojis: MutableList<String> = mutableListOf()

    var selection:(selection: ExpressionSelection.Emoji) -> Unit = {}

    /**
     * Holds one array per category, in the same order as emojiTitles.
     */
    var emojiDataSet: Array<Array<String>> = arrayOf()
        private set

    val emojiTitles = arrayOf(
        CliqSdk.appContext.getString(R.string.Emoji_Category_1),
        CliqSdk.appContext.getString(R.string.Emoji_Category_2),
        CliqSdk.appContext.getString(R.string.Emoji_Category_3),
        CliqSdk.appContext.getString(R.string.Emoji_Category_4),
        CliqSdk.appContext.getString(R.string.Emoji_Category_5),
        CliqSdk.appContext.getString(R.string.Emoji_Category_6),
        CliqSdk.appContext.getString(R.string.Emoji_Category_7),
        CliqSdk.appContext.getString(R.string.Emoji_Category_8)
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Type 0 is an emoji cell, type 2 is the blank area, and any other type (1 from
            // getItemViewType) is a header.
            0 -> {
                parent.createEmojiViewHolder(
                    CellMeasurement(
                        -1,
                        WRAP_CONTENT,
                        Padding(
                            10.dp.intPx,
                            3.dp.intPx,
                            9.dp.intPx,
                            4.dp.intPx
                        )
                    )
                )
            }
            2 -> {
                EmptyViewHolder(View(parent.context))
            }
            else -> {
                parent.createHeaderViewHolder(forceDarkTheme)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EmptyViewHolder) {
            holder.bind(
                if (holder.itemView.context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {//Take 3/4 of the height in portrait and 1/2 of the height in landscape
                    DeviceConfig.deviceHeight * 3 / 4
                } else {
                    DeviceConfig.deviceHeight / 2
                }
            )
            return
        }

        if (holder is HeaderViewHolder) {
            // The recents header at position 0 has an empty title.
            holder.bind(
                if ((position == 0 && isRecentEmojisPresent)) {
                    ""
                }else{
                    // For example, with recents present, the header at position 7 maps to section
                    // 2 and so shows emojiTitles[1].
                    emojiTitles[positionToSection[position] - if(isRecentEmojisPresent) 1 else 0]
                },
                Padding(
                    9.dp.intPx,
                    4.dp.intPx + 9.dp.intPx,
                    9.dp.intPx,
                    8.dp.intPx,
                )
            )
            return
        }

        if (holder is EmojiViewHolder) {
            var emoji: String? = null
            var displayedEmoji: String? = null
            var header = recentEmojis.size
            // Drops the recents header, so pos counts the recents first and then each category
            // with its own header.
            val pos = position - if(isRecentEmojisPresent) 1 else 0
            if (pos >=  header) {
                for (i in emojiDataSet.indices) {
                    val parentHeader = header
                    // header accumulates the flat index at which each section ends, counting one
                    // slot for its header.
                    header += emojiDataSet[i].size + 1

                    if (pos <  header) {
                        // For example, with 3 recents and sections of 2 and 4, position 9 gives
                        // pos 8. Section 0 ends at 6 and section 1 at 11, so the index is 8-6-1 =
                        // 1 in section 1.
                        emoji = EmojiUtil.addFE0FVariant(
                            emojiDataSet[i][pos -  parentHeader - 1]
                        )

                        emoji.run {
                            displayedEmoji = EmojiUtil.getSkinToneAppliedColor(emoji, skinToneColor)
                        }
                        break
                    }
                }
            } else {
                emoji = recentEmojis[pos]
                emoji.run {
                    displayedEmoji = EmojiUtil.getSkinToneAppliedColor(emoji, skinToneColor)
                }
            }
            // displayedEmoji is the skin-toned form that is shown and sent first; emoji is the
            // string before the skin tone is applied.
            holder.bind(code = displayedEmoji!!) {
                selection.invoke(
                    ExpressionSelection.Emoji(
                        displayedEmoji,
                        emoji!!
                    )
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The last position is the blank area only when includePaddingBottom is set. Headers are
        // position 0 when recents exist, or any key in positionToSection.
        return if(includePaddingBottom && position == getItemCount() - 1) 2
        else if ((isRecentEmojisPresent && position == 0) || positionToSection.indexOfKey(position) >= 0) 1
        else 0
    }

    override fun getItemCount(): Int {
        return this.itemCount + if(includePaddingBottom) 1 else 0
    }

    override fun getItemId(position: Int): Long {
        // Using the position as the ID means IDs follow positions, not emojis.
        return position.toLong()
    }

    /**
     * Rebuilds all position bookkeeping from scratch. It does not notify the adapter, so callers
     * must refresh the view themselves.
     */
    fun refreshData(emojiData: Array<Array<String>>) {
        this.emojiDataSet = emojiData
        this.positionToSection.clear()
        this.sectionToPosition.clear()
        val recents = this.recentEmojis.toList()
        this.recentEmojis.clear()
        this.recentEmojis.addAll(recents)
        this.isRecentEmojisPresent = this.recentEmojis.isNotEmpty()
        // For example, 3 recents give 4 rows (a header plus 3 cells) before the first category.
        this.itemCount = this.recentEmojis.size + if(this.isRecentEmojisPresent) 1 else 0

        for (i in emojiDataSet.indices) {
            val headerIndex: Int = this.itemCount
            // Continuing the example, sections of 2 and 4 put headers at positions 4 and 7
            // (sections 1 and 2) and bring itemCount to 12.
            this.positionToSection.put(headerIndex, i + if (this.isRecentEmojisPresent) 1 else 0)
            this.sectionToPosition.put(i + if (this.isRecentEmojisPresent) 1 else 0, this.itemCount)
            this.itemCount += this.emojiDataSet[i].size + 1
        }
    }
}
