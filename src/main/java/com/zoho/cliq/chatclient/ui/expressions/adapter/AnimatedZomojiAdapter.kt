/*
 * Feeds a RecyclerView with a flat list of animated zomojis and category headers, optionally
 * followed by one empty spacer row at the end. changeList replaces the held items. getItemViewType
 * maps each position to a zomoji, header or spacer type, which onCreateViewHolder uses to pick a
 * holder factory and onBindViewHolder uses to fill the holder. Tapping a zomoji sends its code
 * through the selection callback, and zomoji holders are told to cancel loading when recycled.
 */
package com.zoho.cliq.chatclient.ui.expressions.adapter

import android.content.res.Configuration
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.expressions.domain.entities.AnimatedZomoji
import com.zoho.cliq.chatclient.expressions.domain.entities.BaseExpression
import com.zoho.cliq.chatclient.expressions.domain.entities.CategoriesHeader
import com.zoho.cliq.chatclient.expressions.models.ExpressionSelection
import com.zoho.cliq.chatclient.expressions.models.Padding
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.expressions.viewholder.AnimatedZomojiViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.EmptyViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.HeaderViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.createAnimatedZomojiViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.createEmptyViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.createHeaderViewHolder

import kotlinx.coroutines.CoroutineScope

/**
 * scope is handed to each zomoji holder when it is created, and forceDarkTheme to each header
 * holder.
 */
class AnimatedZomojiAdapter(private val scope: CoroutineScope,private val forceDarkTheme: Boolean):RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val animatedZomojisList by lazy { mutableListOf<BaseExpression>() }

    /**
     * Read when zomoji holders are created and when headers bind. Setting it triggers no rebind,
     * so rows already on screen keep the old value until rebound.
     */
    var isReactions:Boolean = false

    /*
     * when set, an empty item is added at the end of the list
     * to act as bottom spacing
     * */
    var includePaddingBottom : Boolean = false
        set(value) {
            // The item count and the type of the last row both depend on this flag, so the whole
            // list is refreshed.
            field = value
            notifyDataSetChanged()
        }

    /**
     * Defaults to a no-op, so taps do nothing until a handler is assigned.
     */
    var selection: (ExpressionSelection.AnimatedZomoji) -> Unit = {}

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any type outside the three constants, such as the 0 returned for unknown items, still
        // gets a header holder.
        return when (viewType) {
            INDIVIDUAL_ANIMATED_ZOMOJI -> {
                parent.createAnimatedZomojiViewHolder(isReactions = isReactions, scope = scope)
            }
            HEADER -> {
                parent.createHeaderViewHolder(forceDarkTheme = forceDarkTheme)
            }
            EMPTY_LAYOUT -> {
                createEmptyViewHolder(parent.context)
            }
            else -> {
                parent.createHeaderViewHolder(forceDarkTheme = forceDarkTheme)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The spacer check comes first because the spacer's position equals the list size, so
        // indexing the list there would be out of range.
        if (holder is EmptyViewHolder) {
            // For a deviceHeight of 2000, the spacer is 1500 tall in portrait and 1000 in
            // landscape.
            val height =
                if (holder.itemView.context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                    DeviceConfig.deviceHeight * 3 / 4
                else
                    DeviceConfig.deviceHeight / 2
            holder.bind(height)
        }
        else if (holder is AnimatedZomojiViewHolder && animatedZomojisList[position] is AnimatedZomoji){
            val zomoji = animatedZomojisList[position] as AnimatedZomoji
            // The lambda captures this zomoji, so rebinding the holder to another row replaces the
            // code it reports.
            holder.bind(
                animatedZomoji = zomoji,
                onSelected = {
                    selection.invoke(ExpressionSelection.AnimatedZomoji(code = zomoji.code))

                }
            )


        } else if (holder is HeaderViewHolder && animatedZomojisList[position] is CategoriesHeader){
            // Side padding is 9dp in reactions mode and 14dp otherwise, with 13dp top and 9dp
            // bottom, for the first header and for later ones alike.
            holder.bind(
                text = (animatedZomojisList[position] as CategoriesHeader).title,
                padding = if(position==0){
                        Padding(
                            //very first cell
                            left = if(isReactions) 9.dp.intPx else 14.dp.intPx,
                            top = 13.dp.intPx,
                            right = if(isReactions) 9.dp.intPx else 14.dp.intPx,
                            bottom = 9.dp.intPx
                        )
                    }else {
                        Padding(
                            //any subsequent cell
                            left = if(isReactions) 9.dp.intPx else 14.dp.intPx,
                            top = 13.dp.intPx,
                            right = if(isReactions) 9.dp.intPx else 14.dp.intPx,
                            bottom = 9.dp.intPx
                        )
                })
        }
    }



    override fun getItemCount(): Int {
        // With 5 items and the spacer on, the count is 6 and position 5 is the spacer.
        return animatedZomojisList.size+if(includePaddingBottom) 1 else 0
    }

    /**
     * The items are copied into the adapter's own list, so the caller's list is not held.
     */
    fun changeList(animatedZomojisList:List<BaseExpression>){
        this.animatedZomojisList.clear()
        this.animatedZomojisList.addAll(animatedZomojisList)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // The spacer test must run first, since the list has no element at the last position when
        // the spacer is on.
        return if(itemCount-1==position && includePaddingBottom){
            EMPTY_LAYOUT
        }else if(animatedZomojisList[position] is AnimatedZomoji){
            INDIVIDUAL_ANIMATED_ZOMOJI
        }else if(animatedZomojisList[position] is CategoriesHeader){
            HEADER
        }else {
           // This row gets a header holder, but onBindViewHolder leaves it unbound because the
           // item is not a CategoriesHeader.
           0
        }

    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Only zomoji holders have loading to cancel. Headers and the spacer need nothing here.
        if(holder is AnimatedZomojiViewHolder){
           holder.cancelLoad()
        }
    }

    companion object{
        /**
         * These view types must stay distinct from each other and from 0, which marks unknown
         * items.
         */
        const val INDIVIDUAL_ANIMATED_ZOMOJI = 1
        const val HEADER = 2
        const val EMPTY_LAYOUT = 3

    }
}
