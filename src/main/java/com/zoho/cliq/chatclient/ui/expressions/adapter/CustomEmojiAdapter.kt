/*
 * Feeds a RecyclerView with custom emojis and category headers, then one loader row, then an
 * optional empty spacer row. changeList replaces the items and the hasMore flag. getItemViewType
 * places the loader right after the last item and the spacer after that, and these types choose
 * which holder is created and how it is bound. The loader row is always present, and hasMore only
 * decides whether it is shown. Tapping an emoji sends its formatted code through the selection
 * callback.
 */
package com.zoho.cliq.chatclient.ui.expressions.adapter

import android.content.res.Configuration
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.expressions.domain.entities.BaseExpression
import com.zoho.cliq.chatclient.expressions.domain.entities.CategoriesHeader
import com.zoho.cliq.chatclient.expressions.domain.entities.CustomEmoji
import com.zoho.cliq.chatclient.expressions.domain.entities.getFormatted
import com.zoho.cliq.chatclient.expressions.models.CellMeasurement
import com.zoho.cliq.chatclient.expressions.models.ExpressionSelection
import com.zoho.cliq.chatclient.expressions.models.Padding
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.expressions.viewholder.CustomEmojiViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.EmptyViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.HeaderViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.createCustomEmojiViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.createEmptyViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.createHeaderViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.LoaderViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.createLoaderViewHolder

class CustomEmojiAdapter(private val cliqUser: CliqUser, private val forceDarkTheme: Boolean): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set only by changeList, and read when the loader row binds.
     */
    private var hasMore : Boolean = false

    private val customEmojisList by lazy { mutableListOf<BaseExpression>() }

    /*
    * when set, an empty item is added after the loader
    * to act as bottom spacing
    * */
    var includeBottomPadding : Boolean = false
        set(value) {
            // Adding or removing the spacer changes the item count, so the whole list is
            // refreshed.
            field = value
            notifyDataSetChanged()
        }


    /**
     * Defaults to a no-op, so taps do nothing until a handler is assigned.
     */
    var selection: (ExpressionSelection.CustomEmoji) -> Unit = {}

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            INDIVIDUAL_EMOJI -> {
                // Each emoji cell fills the width given by its parent, sizes its height to its
                // content, and has 8dp side and 7dp vertical padding.
                parent.createCustomEmojiViewHolder(CellMeasurement(
                    width = MATCH_PARENT,
                    height = WRAP_CONTENT,
                    padding = Padding(
                        left = 8.dp.intPx,
                        top = 7.dp.intPx,
                        right = 8.dp.intPx,
                        bottom = 7.dp.intPx
                    )
                ))
            }
            HEADER -> {
                parent.createHeaderViewHolder(forceDarkTheme)
            }
            EMPTY_AREA -> {
                createEmptyViewHolder(parent.context)
            }
            else -> {
                // The loader's view type and the 0 that super returns both end up here, so any
                // unrecognised row gets a loader holder.
                parent.createLoaderViewHolder(cliqUser)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loader and spacer rows are checked first because their positions lie at or past the list
        // size and must not be used as indexes.
        if(holder is LoaderViewHolder){
            if(hasMore)
                holder.showLoader()
            else
                holder.hideLoader()
        }
        else if (holder is EmptyViewHolder) {
            // For a deviceHeight of 2000, the spacer is 1500 tall in portrait and 1000 in
            // landscape.
            val height =
                if (holder.itemView.context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                    DeviceConfig.deviceHeight * 3 / 4
                else
                    DeviceConfig.deviceHeight / 2
            holder.bind(height)
        }
        else if (holder is CustomEmojiViewHolder && customEmojisList[position] is CustomEmoji){
            val emoji = customEmojisList[position] as CustomEmoji
            // The code sent on tap is getFormatted for the current user, captured per bind so a
            // recycled holder reports its new emoji.
            holder.bind(
                cliqUser = cliqUser,
                customEmoji = emoji,
                onSelected = {
                    selection .invoke(ExpressionSelection.CustomEmoji(code = emoji.getFormatted(cliqUser)))
                }
            )


        } else if (holder is HeaderViewHolder && customEmojisList[position] is CategoriesHeader){
            // The first header gets 13dp top padding and later ones 15dp, so category groups after
            // the first are spaced further apart.
            holder.bind(
                text = (customEmojisList[position] as CategoriesHeader).title,
                padding =  Padding(
                    left = 9.dp.intPx,
                    top = if(position==0) 13.dp.intPx else 15.dp.intPx,
                    right = 9.dp.intPx,
                    bottom = 7.dp.intPx
                ))
        }
    }



    override fun getItemCount(): Int {
        // The extra 1 is the loader row. With 10 items and the spacer on, the loader is at 10, the
        // spacer at 11, and the count is 12.
        return customEmojisList.size+1+if(includeBottomPadding) 1 else 0
    }

    /**
     * Items are copied into the adapter's own list, and hasMore is stored before the refresh so
     * the loader binds with the new value.
     */
    fun changeList(stickersList:List<BaseExpression>,hasMore : Boolean){
        customEmojisList.clear()
        customEmojisList.addAll(stickersList)
        this.hasMore = hasMore
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // The spacer sits one past the loader, so it is tested before the loader and before any
        // list indexing.
        return if(position==customEmojisList.size+1 && includeBottomPadding){
            EMPTY_AREA
        }else if(position==customEmojisList.size){
            // loader item after the last emoji
            999
        }else if(customEmojisList[position] is CustomEmoji){
            INDIVIDUAL_EMOJI
        }else if(customEmojisList[position] is CategoriesHeader){
            HEADER
        }else {
           // RecyclerView's default view type is 0, which onCreateViewHolder turns into a loader
           // holder.
           super.getItemViewType(position)
        }

    }

    companion object{
        /**
         * These view types must stay distinct from each other, from the loader's type and from 0.
         */
        const val INDIVIDUAL_EMOJI = 1
        const val HEADER = 2
        const val EMPTY_AREA = 3

    }
}
