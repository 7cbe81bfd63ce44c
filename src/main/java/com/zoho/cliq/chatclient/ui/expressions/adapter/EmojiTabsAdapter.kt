/*
 * Shows the emoji category tabs as a row of tinted icons, in one of two layouts chosen at
 * construction: plain 42 dp image views for a bottom bar, or inflated tabs with a selection
 * indicator bar. Icons come from one fixed drawable list, and each adapter position maps to a list
 * index that skips the recent icon when recents are off. Selection state comes from the inherited
 * currentSelectedTab, and clicks and selections are reported to the inherited tabIconsDelegate.
 * Partial rebinds carry a PayLoadTypes ordinal as the first payload, so a tab can be selected or
 * unselected without a full rebind.
 */
package com.zoho.cliq.chatclient.ui.expressions.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding4.view.clicks
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.databinding.IconTabBinding
import com.zoho.cliq.chatclient.ui.ktx.adjustCornerRadius
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.ktx.changeDrawableColor
import com.zoho.cliq.chatclient.utils.CommonUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * The lint warning is suppressed because the isRecentEnabled setter redraws the whole list.
 */
@SuppressLint("NotifyDataSetChanged")
class EmojiTabsAdapter(private val isBottomTab: Boolean, private val indicatorHeight: Int, private val forceDarkTheme: Boolean = false) : TabIconsAdapter() {

    var isRecentEnabled = false
    set(value) {
        // Toggling recents changes both the item count and the position-to-index offset, so every
        // row is rebound rather than one inserted or removed.
        field = value
        notifyDataSetChanged()
    }

    /**
     * Index 0 must stay the recent icon, because the index mapping in both onBindViewHolder
     * overloads skips exactly one leading entry.
     */
    private var emojiIcons = arrayListOf(
        R.drawable.cliq_ic_recent, R.drawable.cliq_ic_smiley_2_fill,
        R.drawable.cliq_ic_webcrawler_fill, R.drawable.cliq_ic_tea_cup_fill,
        R.drawable.cliq_ic_sports_fill, R.drawable.cliq_ic_plane_fill,
        R.drawable.cliq_ic_bulb_fill, R.drawable.cliq_ic_squared_hash_fill,
        R.drawable.cliq_ic_flag_fill
    )

    // The first icon (recent) is hidden when recents are disabled
    override fun getItemCount(): Int {
        // With the nine icons listed, the count is 9 with recents on and 8 with them off.
        return emojiIcons.size + if (isRecentEnabled) 0 else -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Bottom tabs are bare 42 dp image views with 8 dp padding on every side, which leaves 26
        // dp for the drawable.
        return if (isBottomTab) {
            val imageView = ImageView(parent.context).apply {
                val padding = 8.dp.intPx
                this.setPadding(padding, padding, padding, padding)
                layoutParams = ViewGroup.LayoutParams(42.dp.intPx, 42.dp.intPx)
            }
            Holder(imageView)
        } else {
            val binding = IconTabBinding.inflate(LayoutInflater.from(parent.context))
            IconTabsHolder(binding).apply {
                // The indicator is 24 dp wide, and its height comes from the constructor.
                changeIndicatorWidthHeight(24.dp.intPx, indicatorHeight)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // For example, with recents off, position 0 maps to index 1 (the smiley icon) and position
        // 7 maps to index 8 (the flag).
        val arrayPos = if (isRecentEnabled) position else position + 1
        when (holder) {
            is IconTabsHolder -> {
                holder.bind(position, arrayPos)
            }
            is Holder -> {
                holder.bind(position, arrayPos)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val arrayPos = if (isRecentEnabled) position else position + 1
        // Only the first payload is read, and it must be an Int holding a PayLoadTypes ordinal; an
        // empty list goes to super, which does a full bind.
        if (payloads.isNotEmpty()) {
            when (holder) {
                is IconTabsHolder -> {
                    holder.bindPayLoad(payloads,position,arrayPos)
                }
                is Holder -> {
                    holder.bindPayLoad(payloads,position,arrayPos)
                }
                else -> {}
            }
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }



    inner class IconTabsHolder(private val binding: IconTabBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // throttleFirst drops further clicks for 300 ms after one is passed on.
            // bindingAdapterPosition is read at click time, so the delegate gets the adapter
            // position, not the icon index.
            binding.root.clicks().throttleFirst(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
                tabIconsDelegate?.onTabClicked(bindingAdapterPosition)
            }
            (binding.tabIcon.layoutParams as ConstraintLayout.LayoutParams).apply {
                // A 24 dp icon plus 10 dp top and bottom margins gives a 44 dp content height; it is as wide as its drawable (a word).
                height = 24.dp.intPx
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                topMargin = 10.dp.intPx
                bottomMargin = 10.dp.intPx
            }.let { binding.tabIcon.layoutParams = it }
        }

        fun bind(position: Int, arrayPosition: Int) {
            // When selected, the tab reports its position, its x offset and its width to the
            // delegate before it is recoloured.
            if (position == currentSelectedTab) {
                tabIconsDelegate?.onTabSelected(position, binding.root.x, binding.root.width)
                makeIconSelected(arrayPosition)
            } else unselectIcon(arrayPosition)
        }

        fun changeIndicatorWidthHeight(width: Int, height: Int) {
            binding.selectedTabIndicator.layoutParams = (binding.selectedTabIndicator.layoutParams).apply {
                this.width = width
                this.height = height
            }
        }

        fun bindPayLoad(payloads:List<Any>,position: Int, arrayPosition: Int) {
            // SELECTED does the same work as a full bind of the current tab, and UNSELECTED
            // matches a full bind of any other tab; other ordinals do nothing.
            when (payloads[0] as Int) {
                PayLoadTypes.SELECTED.ordinal -> {
                    tabIconsDelegate?.onTabSelected(position, binding.root.x, binding.root.width)
                    makeIconSelected(arrayPosition)
                }
                PayLoadTypes.UNSELECTED.ordinal -> {
                    unselectIcon(arrayPosition)
                }
            }
        }

        /**
         * Hides the indicator and tints the icon with the list-title colour, or a fixed dark
         * colour when forceDarkTheme is set.
         */
        private fun unselectIcon(arrayPosition: Int){
            binding.selectedTabIndicator.visibility = View.GONE
            val color = if (forceDarkTheme) {
                binding.tabIcon.context.getColor(R.color.cliq_chat_bot_list_title_bluedark)
            } else {
                binding.tabIcon.context.attributeColor(R.attr.cliq_chat_bot_list_title)
            }
            binding.tabIcon.setImageDrawable(
                binding.tabIcon.context.changeDrawableColor(
                    emojiIcons[arrayPosition], color
                )
            )
        }

        private fun makeIconSelected(arrayPosition: Int){
           // Outside forced dark mode, the accent is the current user's app colour string parsed
           // into a colour int, and it tints both the icon and the indicator.
           val colorInt = if (forceDarkTheme) {
               binding.tabIcon.context.getColor(R.color.cliq_seventh)
           } else {
               Color.parseColor(getAppColor(CommonUtil.getCurrentUser(itemView.context)))
           }
                // A 100 dp top radius is larger than the indicator's height, so its top corners
                // come out fully rounded.
                binding.selectedTabIndicator.adjustCornerRadius(topRadius = 100.dp.floatPx, color = colorInt)

            binding.selectedTabIndicator.visibility = View.VISIBLE
            binding.tabIcon.setImageDrawable(
                binding.tabIcon.context.changeDrawableColor(
                    emojiIcons[arrayPosition],
                    colorInt
                )
            )
        }
    }

    /**
     * This is the bottom-tab holder; it has no indicator, so selection shows only through the
     * icon's tint.
     */
    inner class Holder(private val view: View) : RecyclerView.ViewHolder(view) {
        init {
            view.clicks().throttleFirst(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
                tabIconsDelegate?.onTabClicked(bindingAdapterPosition)
            }
        }

        fun bind(position: Int, arrayPosition: Int) {
            // The selected icon uses changeDrawableColor without an explicit colour, while
            // unselected icons use the same title colours as IconTabsHolder.
            if (position == currentSelectedTab) {
                (view as ImageView).setImageDrawable(
                    view.context.changeDrawableColor(
                        emojiIcons[arrayPosition]
                    )
                )
            } else {
                val color = if (forceDarkTheme) {
                    view.context.getColor(R.color.cliq_chat_bot_list_title_bluedark)
                } else {
                    view.context.attributeColor(R.attr.cliq_chat_bot_list_title)
                }
                (view as ImageView).setImageDrawable(
                    view.context.changeDrawableColor(
                        emojiIcons[arrayPosition], color
                    )
                )
            }
        }

        fun bindPayLoad(payloads:List<Any>,position: Int, arrayPosition: Int) {
            when (payloads[0] as Int) {
                PayLoadTypes.SELECTED.ordinal -> {

                }
                PayLoadTypes.UNSELECTED.ordinal -> {

                }
            }
        }
    }

    /**
     * Payloads carry these ordinals as Ints: SELECTED is 0 and UNSELECTED is 1.
     */
    enum class PayLoadTypes {
        SELECTED,
        UNSELECTED
    }
}
