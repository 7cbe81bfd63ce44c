/*
 * Shows expression search results (unicode emoji, zomoji, animated zomoji, custom emoji and
 * category headers) in a RecyclerView, always followed by one loader row. changeList replaces the
 * backing list and the load-more flag. getItemViewType maps each item's class to a view type
 * constant, and onCreateViewHolder builds a holder with fixed cell sizes for that type.
 * onBindViewHolder then binds the item and sends taps to the selection callback. skinToneColor is
 * read only at bind time, so a new value shows on rows as they are rebound.
 */
package com.zoho.cliq.chatclient.ui.expressions.adapter

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.api.CliqUser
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
import com.zoho.cliq.chatclient.ui.expressions.viewholder.createAnimatedZomojiViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.CustomEmojiViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.createCustomEmojiViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.EmojiViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.createEmojiViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.HeaderViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.createHeaderViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.ZomojiViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.createZomojiViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.LoaderViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.createLoaderViewHolder
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.emoji.util.EmojiUtil

import kotlinx.coroutines.CoroutineScope

class ReactionsSearchAdapter(
  private val scope: CoroutineScope,
  private val forceDarkTheme: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * View type constants. LOADER is also the fallback in getItemViewType and in
   * onCreateViewHolder's else branch, so an unrecognised expression class gets a loader holder.
   */
  companion object {
    const val HEADER = 1
    const val ZOMOJI = 2
    const val ANIMATED_ZOMOJI = 3
    const val EMOJI = 4
    const val CUSTOM_EMOJI = 5
    const val LOADER = 6
  }

  /**
   * Decides whether the loader row shows or hides its spinner; it is set only through changeList.
   */
  private var hasMoreToLoad = false

  /**
   * Positions 0 until size map into this list; position size is the loader row.
   */
  private val searchResult = mutableListOf<BaseExpression>()

  private val cliqUser: CliqUser = CommonUtil.getCurrentUser()

  /**
   * Skin tone applied when zomoji and unicode emoji rows are bound, including the codes passed in
   * their selection.
   */
  var skinToneColor = 0

  /**
   * Receives the tapped expression; the default does nothing, so taps have no effect until a
   * caller assigns it.
   */
  var selection: (ExpressionSelection) -> Unit = { }

  /**
   * Zomoji, animated zomoji and custom emoji cells are fixed at 50 by 44 dp, while emoji cells
   * match the parent width and wrap their height.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      HEADER -> {
        parent.createHeaderViewHolder(forceDarkTheme)
      }

      ZOMOJI -> {
        parent.createZomojiViewHolder(
          CellMeasurement(
            50.dp.intPx, 44.dp.intPx,
            Padding(8.dp.intPx, 5.dp.intPx, 8.dp.intPx, 5.dp.intPx)
          )
        )
      }

      ANIMATED_ZOMOJI -> {
        parent.createAnimatedZomojiViewHolder(
          scope = scope,
          cellMeasurement = CellMeasurement(
            50.dp.intPx, 44.dp.intPx,
            Padding(7.dp.intPx, 5.dp.intPx, 7.dp.intPx, 5.dp.intPx)
          )
        )
      }

      EMOJI -> {
        parent.createEmojiViewHolder(
          CellMeasurement(
            MATCH_PARENT, WRAP_CONTENT,
            Padding(10.dp.intPx, 3.dp.intPx, 9.dp.intPx, 4.dp.intPx)
          )
        )
      }

      CUSTOM_EMOJI -> {
        parent.createCustomEmojiViewHolder(
          CellMeasurement(
            50.dp.intPx, 44.dp.intPx,
            Padding(8.dp.intPx, 5.dp.intPx, 8.dp.intPx, 5.dp.intPx)
          )
        )
      }

      else -> parent.createLoaderViewHolder(cliqUser)
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The loader is handled first because its position has no entry in searchResult, and indexing
    // it would throw.
    if (holder is LoaderViewHolder) {
      if (hasMoreToLoad) holder.showLoader() else holder.hideLoader()
    } else {
      // If the holder and data types do not pair up, no branch runs and the holder keeps whatever
      // it showed before.
      val data = searchResult[position]
      when {
        holder is ZomojiViewHolder && data is Zomoji -> {
          holder.bind(data, skinToneColor) {
            selection(ExpressionSelection.Zomoji(data.zomojiCode, data.getSkinToneAppliedZomojiCode(skinToneColor)))
          }
        }

        holder is AnimatedZomojiViewHolder && data is AnimatedZomoji -> {
          holder.bind(data) {
            selection(ExpressionSelection.AnimatedZomoji(data.code))
          }
        }

        holder is EmojiViewHolder && data is UnicodeEmoji -> {
          // The FE0F variant is added before the skin tone is applied, and the selection carries
          // both the toned and the untoned form.
          val emoji = EmojiUtil.addFE0FVariant(data.code)
          val appliedSkinColor = EmojiUtil.getSkinToneAppliedColor(emoji, skinToneColor)
          holder.bind(appliedSkinColor) {
            selection(ExpressionSelection.Emoji(appliedSkinColor, emoji))
          }
        }

        holder is HeaderViewHolder && data is CategoriesHeader -> {
          // Header padding depends on its neighbours. A header at position 0 gets 13 dp on top,
          // and one after a Zomoji gets 11 dp, after an AnimatedZomoji 16 dp, and after a
          // UnicodeEmoji 13 dp. Its bottom is 8 dp when followed by one of those three types, else
          // 9 dp.
          val nextItem =
            if (position + 1 < searchResult.size) searchResult[position + 1] else null
          val previousItem =
            if (position > 0) searchResult[position - 1] else null
          val paddingStart = 9.dp.intPx
          val paddingEnd = 9.dp.intPx
          val paddingTop = if (position == 0) 9.dp.intPx + 4.dp.intPx else {
            when (previousItem) {
              null -> 9.dp.intPx
              is Zomoji -> 9.dp.intPx + 2.dp.intPx
              is AnimatedZomoji -> 9.dp.intPx + 7.dp.intPx
              is UnicodeEmoji -> 9.dp.intPx + 4.dp.intPx
              else -> 9.dp.intPx
            }
          }
          val paddingBottom = if (nextItem == null) 9.dp.intPx else {
            when (nextItem) {
              is Zomoji, is AnimatedZomoji, is UnicodeEmoji -> 8.dp.intPx
              else -> 9.dp.intPx
            }
          }
          holder.bind(
            data.title, Padding(
              paddingStart, paddingTop, paddingEnd,
              paddingBottom
            )
          )
        }

        holder is CustomEmojiViewHolder && data is CustomEmoji -> {
          holder.bind(cliqUser, data) {
            selection(ExpressionSelection.CustomEmoji(data.getFormatted(cliqUser)))
          }
        }
      }
    }
  }

  /**
   * Replaces rather than appends, so to keep earlier results a caller must pass the whole
   * accumulated list.
   */
  fun changeList(searchList: List<BaseExpression>, hasMoreToLoad: Boolean) {
    searchResult.clear()
    searchResult.addAll(searchList)
    this.hasMoreToLoad = hasMoreToLoad
  }

  // One extra item for the trailing loader.
  override fun getItemCount() = searchResult.size + 1

  override fun getItemViewType(position: Int): Int {
    // The last position is always the loader, even with no results. For example, 3 results give
    // itemCount 4, with items at positions 0 to 2 and the loader at 3.
    if (position == itemCount - 1) {
      return LOADER
    } else {
      val data = searchResult[position]
      return when (data) {
        is UnicodeEmoji -> EMOJI
        is Zomoji -> ZOMOJI
        is AnimatedZomoji -> ANIMATED_ZOMOJI
        is CustomEmoji -> CUSTOM_EMOJI
        is CategoriesHeader -> HEADER
        else -> LOADER
      }
    }
  }
}
