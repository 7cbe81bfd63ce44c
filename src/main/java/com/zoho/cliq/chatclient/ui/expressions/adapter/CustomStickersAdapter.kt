/*
 * Shows custom stickers and category headers in a RecyclerView, followed by one loader row and an
 * optional blank area at the bottom. changeList replaces the backing rows and the loader flag,
 * then redraws everything. getItemViewType maps each position to one of four view types, and
 * onCreateViewHolder and onBindViewHolder dispatch on those types. Sticker rows send taps and long
 * presses to the adapter's selection and onLongPressed callbacks, passing the sticker formatted
 * for cliqUser.
 */
package com.zoho.cliq.chatclient.ui.expressions.adapter

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.view.longClicks
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.expressions.domain.entities.BaseExpression
import com.zoho.cliq.chatclient.expressions.domain.entities.CategoriesHeader
import com.zoho.cliq.chatclient.expressions.domain.entities.CustomSticker
import com.zoho.cliq.chatclient.expressions.domain.entities.getFormatted
import com.zoho.cliq.chatclient.expressions.loadSticker
import com.zoho.cliq.chatclient.expressions.models.ExpressionSelection
import com.zoho.cliq.chatclient.expressions.models.Padding
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.databinding.ItemCustomStickerBinding
import com.zoho.cliq.chatclient.ui.databinding.ProgresslayoutBinding
import com.zoho.cliq.chatclient.ui.expressions.viewholder.EmptyViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.HeaderViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.createHeaderViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.LoaderViewHolder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class CustomStickersAdapter(
    private val cliqUser: CliqUser,
    private val forceDarkTheme: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Toggling this adds or removes the trailing blank row, which shifts the item count, so the
     * whole list is redrawn.
     */
    var includePaddingBottom: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * View type codes returned by getItemViewType; any code not matched in onCreateViewHolder
     * falls through to the loader holder.
     */
    companion object{
        const val INDIVIDUAL_CUSTOM_STICKER = 1

        const val HEADER = 2

        const val EMPTY_AREA = 3

        const val LOADER = 999
    }

    /**
     * Decides whether the loader row, which always follows the list, shows or hides its progress;
     * only changeList sets it.
     */
    private var showLoader = false

    private var customStickersList: MutableList<BaseExpression> = ArrayList()

    /**
     * The row lambda reads this property at click time, so reassigning it also affects rows that
     * are already bound.
     */
    var selection:(selection: ExpressionSelection.CustomSticker) -> Unit = {}

    var onLongPressed:(selection: ExpressionSelection.CustomSticker) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            INDIVIDUAL_CUSTOM_STICKER -> {
                val binding = ItemCustomStickerBinding.inflate(LayoutInflater.from(parent.context),parent,false)
                return StickerViewHolder(binding)
            }

            HEADER -> parent.createHeaderViewHolder(forceDarkTheme)

            // A plain View is enough here because its height is set later in onBindViewHolder.
            EMPTY_AREA -> EmptyViewHolder(View(parent.context))

            else -> LoaderViewHolder(
                ProgresslayoutBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    )
                ), cliqUser = cliqUser
            )
        }
    }

    /**
     * Blank and loader holders are handled before the list lookup because their positions lie past
     * the end of customStickersList.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is EmptyViewHolder) {
            holder.bind(
                if(holder.itemView.context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {//Take 3/4 of the height in portrait and 1/2 of the height in landscape
                    // For example, a deviceHeight of 1600 gives 1200 px in portrait and 800 px in
                    // landscape.
                    DeviceConfig.deviceHeight * 3 / 4
                } else {
                    DeviceConfig.deviceHeight / 2
                }
            )
            return
        }

        if(holder is LoaderViewHolder) {
            if(showLoader){
                holder.showLoader()
            }else{
                holder.hideLoader()
            }
            return
        }

        // Entries that are neither a CustomSticker nor a CategoriesHeader still get the HEADER
        // type but are left unbound.
        val item = customStickersList[position]
        if (holder is StickerViewHolder && item is CustomSticker) {
            holder.bind(item, {
                selection.invoke(ExpressionSelection.CustomSticker(item.getFormatted(cliqUser)))
            },{
                onLongPressed(ExpressionSelection.CustomSticker(item.getFormatted(cliqUser)))
            })
        } else if (holder is HeaderViewHolder && item is CategoriesHeader) {
            // The first header gets 13dp of top padding and later headers get 14dp, which
            // separates them from the stickers above.
            holder.bind(
                item.title, Padding(
                    left = 6.dp.intPx, top = if(position == 0) 13.dp.intPx else 1.dp.intPx + 13.dp.intPx, right = 6.dp.intPx, bottom = 10.dp.intPx
                )
            )
        }
    }

    override fun getItemCount(): Int {
        // Counts the list rows, one loader row and an optional blank row. For example, 5 items
        // with includePaddingBottom give 7 positions: 0–4 list, 5 loader, 6 blank.
        return customStickersList.size + 1 + if(includePaddingBottom) 1 else 0
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter.
     */
    fun changeList(stickersList: List<BaseExpression>,showLoader: Boolean) {
        customStickersList.clear()
        customStickersList.addAll(stickersList)
        this.showLoader = showLoader
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // The blank-area check comes first at size+1. Position size is always the loader, and
        // earlier positions take their type from the item's class.
        return if(position == (customStickersList.size + 1) && includePaddingBottom) EMPTY_AREA
        else if(position == customStickersList.size) LOADER
        else if(customStickersList[position] is CustomSticker) INDIVIDUAL_CUSTOM_STICKER
        else HEADER
    }

    /**
     * Declared inner so that bind can use the adapter's cliqUser.
     */
    inner class StickerViewHolder(private val binding: ItemCustomStickerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * These are replaced on every bind, so a recycled holder fires the callbacks of the
         * sticker it currently shows.
         */
        var onClick: () -> Unit = {}
        var onLongClicks: () -> Unit = {}

        init {
            // Subscribed once per holder at creation. throttleFirst ignores taps within one second
            // of the last accepted tap, which prevents duplicate selections.
            binding.root.clicks()
                .throttleFirst(1,TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onClick()
                }

            // Long presses are not throttled.
            binding.root.longClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onLongClicks()
                }
        }

        fun bind(customSticker: CustomSticker, onClick: () -> Unit, onLongPressed: () -> Unit) {
            this.onClick = onClick
            this.onLongClicks = onLongPressed
            // Loads the sticker image for the item's key into stickerView.
            binding.stickerView.loadSticker(cliqUser, customSticker.key,true)
        }
    }
}
