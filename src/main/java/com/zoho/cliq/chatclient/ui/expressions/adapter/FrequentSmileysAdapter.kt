/*
 * Shows a RecyclerView list of recently used expressions: section headers, static and animated
 * zomojis, unicode emojis and custom emojis, with an optional blank spacer row after them.
 * changeList fills the backing list. getItemViewType maps each entry's class to a view type
 * constant, onCreateViewHolder builds the matching holder, and onBindViewHolder binds it and
 * routes a tap to the shared selection callback as an ExpressionSelection. skinToneColor and
 * includeBottomPadding are read while binding, and changing either one, or the list, rebinds every
 * row through notifyDataSetChanged.
 */
package com.zoho.cliq.chatclient.ui.expressions.adapter

import android.content.res.Configuration
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.expressions.domain.entities.AnimatedZomoji
import com.zoho.cliq.chatclient.expressions.domain.entities.BaseExpression
import com.zoho.cliq.chatclient.expressions.domain.entities.CategoriesHeader
import com.zoho.cliq.chatclient.expressions.domain.entities.CustomEmoji
import com.zoho.cliq.chatclient.expressions.domain.entities.UnicodeEmoji
import com.zoho.cliq.chatclient.expressions.domain.entities.Zomoji
import com.zoho.cliq.chatclient.expressions.domain.entities.getFormatted
import com.zoho.cliq.chatclient.expressions.models.CellMeasurement
import com.zoho.cliq.chatclient.expressions.models.ExpressionSelection
import com.zoho.cliq.chatclient.expressions.models.Padding
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.expressions.viewholder.AnimatedZomojiViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.CustomEmojiViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.EmojiViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.EmptyViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.HeaderViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.ZomojiViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.createAnimatedZomojiViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.createCustomEmojiViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.createEmojiViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.createEmptyViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.createHeaderViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.createZomojiViewHolder
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.emoji.util.EmojiUtil
import kotlinx.coroutines.CoroutineScope

/**
 * paddingApplied chooses a 9dp rather than 14dp horizontal padding for headers. The two
 * animated-zomoji header paddings are applied crosswise: the top value is the bottom padding of a
 * header sitting above an animated zomoji, and the bottom value is the top padding of a header
 * sitting below one.
 */
internal class FrequentSmileysAdapter(
    private val scope: CoroutineScope,
    private val animatedZomojiCellMeasurement: CellMeasurement,
    private val animatedZomojiHeaderTopPadding: Int,
    private val animatedZomojiHeaderBottomPadding: Int,
    private val paddingApplied: Boolean = true,
    private val forceDarkTheme: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read at bind time by zomoji and unicode emoji rows; the setter rebinds all rows so the
     * visible items pick up the new tone.
     */
    var skinToneColor = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private val frequentSmileysList = mutableListOf<BaseExpression>()

    /**
     * Resolved once when the adapter is built; used both to bind custom emojis and to format them
     * on selection.
     */
    private val cliqUser: CliqUser = CommonUtil.getCurrentUser()

    /**
     * Defaults to a no-op, so taps have no effect until a caller assigns it.
     */
    var selection: (expression: ExpressionSelection) -> Unit = {}

    /**
     * Used only for custom emoji cells: a fixed 50x44dp cell with 8dp horizontal and 5dp vertical
     * padding.
     */
    private val smileyCellMeasurement = CellMeasurement(
        width = 50.dp.intPx,
        height = 44.dp.intPx,
        padding = Padding(
            left = 8.dp.intPx,
            top = 5.dp.intPx,
            right = 8.dp.intPx,
            bottom = 5.dp.intPx
        )
    )

    /**
     * When true, getItemCount reports one extra position after the list, which is shown as the
     * empty spacer.
     */
    private var includeBottomPadding = false
    fun getIncludeBottomPadding() = includeBottomPadding
    fun setIncludeBottomPadding(includeBottomPadding: Boolean) {
        this.includeBottomPadding = includeBottomPadding
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ZOMOJI -> {
                parent.createZomojiViewHolder()
            }

            // Emoji cells fill their span's width and wrap their height, unlike custom emoji
            // cells, which have a fixed size.
            EMOJI -> {
                parent.createEmojiViewHolder(
                    cellMeasurement = CellMeasurement(
                        width = MATCH_PARENT,
                        height = WRAP_CONTENT,
                        padding = Padding(
                            left = 10.dp.intPx,
                            top = 3.dp.intPx,
                            right = 9.dp.intPx,
                            bottom = 4.dp.intPx
                        )
                    )
                )
            }

            ANIMATED_ZOMOJI -> {
                parent.createAnimatedZomojiViewHolder(
                    scope = scope, cellMeasurement = animatedZomojiCellMeasurement
                )
            }

            CUSTOM_EMOJI -> {
                parent.createCustomEmojiViewHolder(smileyCellMeasurement)
            }

            HEADER -> {
                parent.createHeaderViewHolder(forceDarkTheme)
            }

            else -> {
                // Reached for EMPTY_LAYOUT, the only other constant getItemViewType returns.
                createEmptyViewHolder(parent.context)
            }

        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The spacer is handled before indexing the list because its position equals the list
        // size. Its height comes from the device height: with deviceHeight 2000 it is 1500 in
        // portrait and 1000 otherwise.
        if (holder is EmptyViewHolder) {
            val bottomPadding = when (holder.itemView.context.resources.configuration.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    (DeviceConfig.deviceHeight * 3) / 4
                }

                else -> {
                    DeviceConfig.deviceHeight / 2
                }
            }
            holder.bind(bottomPadding)
            return
        }
        val item = frequentSmileysList[position]
        // Each branch needs the holder type and the item type to agree; if they don't, the holder
        // is left unbound.
        if (holder is HeaderViewHolder && item is CategoriesHeader) {
            val nextObject = if (position + 1 < frequentSmileysList.size) frequentSmileysList[position + 1] else null
            val prevObject = if (position > 0) frequentSmileysList[position - 1] else null
            val paddingStart = (if (paddingApplied) 9 else 14).dp.intPx
            val paddingEnd = (if (paddingApplied) 9 else 14).dp.intPx
            // Header top padding depends on the row above. The first row gets 13dp. After a Zomoji
            // it gets 11dp, and after a UnicodeEmoji 13dp. After an AnimatedZomoji it gets the
            // supplied animated bottom padding, and 9dp otherwise.
            val paddingTop = if (position == 0) {
                9.dp.intPx + 4.dp.intPx
            } else if (prevObject == null) {
                9.dp.intPx
            } else if (prevObject is Zomoji) {
                9.dp.intPx + 2.dp.intPx
            } else if (prevObject is AnimatedZomoji) {
                animatedZomojiHeaderBottomPadding
            } else if (prevObject is UnicodeEmoji) {
                9.dp.intPx + 4.dp.intPx
            } else {
                9.dp.intPx
            }
            // Header bottom padding depends on the row below: 8dp before a Zomoji or UnicodeEmoji,
            // the supplied animated top padding before an AnimatedZomoji, and 9dp before anything
            // else or when the header is last.
            val paddingBottom = if (nextObject != null) {
                if (nextObject is Zomoji) {
                    8.dp.intPx
                } else if (nextObject is AnimatedZomoji) {
                    animatedZomojiHeaderTopPadding
                } else if (nextObject is UnicodeEmoji) {
                    8.dp.intPx
                } else {
                    9.dp.intPx
                }
            } else {
                9.dp.intPx
            }
            holder.bind(item.title, Padding(paddingStart, paddingTop, paddingEnd, paddingBottom))
        } else if (holder is ZomojiViewHolder && item is Zomoji) {
            // The tap lambda reads skinToneColor when it runs. It reports the plain code together
            // with the code that has the current tone applied.
            holder.bind(item, skinToneColor) {
                selection.invoke(
                    ExpressionSelection.Zomoji(
                        code = item.zomojiCode,
                        skinToneAppliedCode = item.getSkinToneAppliedZomojiCode(skinToneColor)
                    )
                )
            }
        } else if(holder is AnimatedZomojiViewHolder && item is AnimatedZomoji) {
            holder.bind(animatedZomoji = item) {
                selection.invoke(
                    ExpressionSelection.AnimatedZomoji(
                        code = item.code
                    )
                )
            }
        } else if (holder is EmojiViewHolder && item is UnicodeEmoji) {
            // The FE0F variant is added first, then the skin tone; the selection reports the toned
            // string as unicode and the untoned FE0F string as baseUnicode.
            val emojiWithFEOF = EmojiUtil.addFE0FVariant(item.code)
            val emoji = EmojiUtil.getSkinToneAppliedColor(emojiWithFEOF, skinToneColor)
            holder.bind(emoji) {
                selection.invoke(
                    ExpressionSelection.Emoji(
                        unicode = emoji,
                        baseUnicode = emojiWithFEOF,
                    )
                )
            }
        } else if (holder is CustomEmojiViewHolder && item is CustomEmoji) {
            holder.bind(cliqUser, item) {
                selection.invoke(
                    ExpressionSelection.CustomEmoji(
                        item.getFormatted(cliqUser)
                    )
                )
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Cancels the animated zomoji's pending load so work started for the previous item stops
        // when the view is reused.
        if (holder is AnimatedZomojiViewHolder) {
            holder.cancelLoad()
        }
    }

    override fun getItemCount() = frequentSmileysList.size + if (includeBottomPadding) 1 else 0

    /**
     * Copies the elements into the adapter's own list, so later changes to the argument list do
     * not show here until changeList is called again.
     */
    fun changeList(recentSmileysList: List<BaseExpression>) {
        this.frequentSmileysList.clear()
        this.frequentSmileysList.addAll(recentSmileysList)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // The spacer can only be the last position, and only when includeBottomPadding is set;
        // checking it first avoids indexing past the list.
        if (position == itemCount - 1 && includeBottomPadding) {
            return EMPTY_LAYOUT
        }
        if (frequentSmileysList[position] is Zomoji) {
            return ZOMOJI
        } else if (frequentSmileysList[position] is UnicodeEmoji) {
            return EMOJI
        } else if (frequentSmileysList[position] is AnimatedZomoji) {
            return ANIMATED_ZOMOJI
        } else if(frequentSmileysList[position] is CustomEmoji) {
            return CUSTOM_EMOJI
        }
        // Any other entry, such as a CategoriesHeader, is treated as a header.
        return HEADER
    }

    /**
     * View type ids passed between getItemViewType and onCreateViewHolder; only their being
     * distinct matters.
     */
    companion object {
        const val ZOMOJI = 1
        const val EMOJI = 2
        const val ANIMATED_ZOMOJI = 3
        const val CUSTOM_EMOJI = 4
        const val HEADER = 5
        const val EMPTY_LAYOUT = 6
    }

}
