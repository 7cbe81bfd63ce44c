/*
 * Shows a row of icon tabs: each item tints one drawable id, and the selected item also shows a
 * colored indicator bar. updateList replaces the icons, can change the selection, and rebinds
 * every item. A full bind compares the position with currentSelectedTab from the base class. A
 * payload bind applies a SELECTED or UNSELECTED ordinal instead. Clicks and selections go to
 * tabIconsDelegate, and a selected tab also reports its x position and width.
 */
package com.zoho.cliq.chatclient.ui.expressions.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding4.view.clicks
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.databinding.IconTabBinding
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.ktx.changeDrawableColor
import com.zoho.cliq.chatclient.ui.ktx.adjustCornerRadius
import com.zoho.cliq.chatclient.utils.CommonUtil

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

/**
 * selectedIndicatorHeight becomes the indicator height of every holder. forceDarkTheme swaps the
 * theme attribute and user colors for fixed dark colors.
 */
class ExpressionsTabAdapter(private val selectedIndicatorHeight:Int,private val forceDarkTheme :Boolean=false) : TabIconsAdapter() {

    /**
     * Drawable resource ids of the tab icons, in tab order
     */
    private val tabIcons = mutableListOf<Int>()

    inner class IconTabsHolder(private val binding: IconTabBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // After an accepted tap, further taps within 300 ms are dropped, so a quick double tap
            // reports one click for the position the holder has at that moment.
            binding.root.clicks().throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    tabIconsDelegate?.onTabClicked(bindingAdapterPosition)
                }
            // A 24 dp icon with 9 dp above and below takes 42 dp of vertical space; it is as wide as its drawable (a word).
            binding.tabIcon.layoutParams  = (binding.tabIcon.layoutParams as ConstraintLayout.LayoutParams)
                .apply {
                    height = 24.dp.intPx
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    topMargin = 9.dp.intPx
                    bottomMargin = 9.dp.intPx
                }
        }

        // Called once per holder from onCreateViewHolder, so the indicator size is set at creation
        // and not on each bind.
        fun changeIndicatorHeight(width: Int,height: Int) {
            val params = binding.selectedTabIndicator.layoutParams
            params.height = height
            params.width = width
            binding.selectedTabIndicator.layoutParams = params
            binding.selectedTabIndicator.layoutParams = params
        }

        fun bind(position: Int) {
            if (position == currentSelectedTab) {
                // The delegate hears about the selection before the icon is recolored.
                tabIconsDelegate?.onTabSelected(position, binding.root.x, binding.root.width)
                makeIconSelected(position)
            } else {
                unselectIcon(position)
            }
        }

        fun bindPayLoad(payloads: MutableList<Any>, position: Int) {
            // Only the first payload is read. It must be an Int that holds a PayLoadTypes ordinal,
            // and any other Int leaves the item as it is.
            val payload = payloads[0] as Int
            if (payload == PayLoadTypes.SELECTED.ordinal) {
                tabIconsDelegate?.onTabSelected(position, binding.root.x, binding.root.width)
                makeIconSelected(position)
            } else if (payload == PayLoadTypes.UNSELECTED.ordinal) {
                unselectIcon(position)
            }
        }

        private fun unselectIcon(position: Int) {
            binding.selectedTabIndicator.visibility = View.GONE
            // When forceDarkTheme is set, a fixed dark quaternary text color is used; otherwise
            // the color comes from the theme attribute.
            val inActiveColor = if(forceDarkTheme)binding.tabIcon.context.getColor(R.color.cliq_text_Quaternary_Dark) else binding.tabIcon.context.attributeColor(R.attr.cliq_text_Quaternary)
            binding.tabIcon.setImageDrawable(binding.tabIcon.context.changeDrawableColor(tabIcons[position], inActiveColor))
        }

        private fun makeIconSelected(position: Int) {
            // When not forced dark, the active color is parsed from the app color string for the
            // current user. The same color fills the indicator and tints the icon.
            val onActiveColor =if(forceDarkTheme) binding.root.context.getColor(R.color.cliq_seventh) else  Color.parseColor(getAppColor(CommonUtil.getCurrentUser(this.itemView.context)));
            binding.selectedTabIndicator.adjustCornerRadius(100.dp.floatPx, 0f, onActiveColor)
            binding.selectedTabIndicator.visibility = View.VISIBLE
            binding.tabIcon.setImageDrawable(binding.tabIcon.context.changeDrawableColor(tabIcons[position], onActiveColor))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return IconTabsHolder(IconTabBinding.inflate(LayoutInflater.from(parent.context))).also {
            val collapsedHeight = 24.dp.intPx
            it.changeIndicatorHeight(collapsedHeight, selectedIndicatorHeight)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if(holder is IconTabsHolder){
            holder.bind(position)
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Non-empty payloads take the partial path and return. Empty payloads fall through to
        // super, which calls the two-argument onBindViewHolder and so bind.
        if (payloads.isNotEmpty()) {
            if(holder is IconTabsHolder){
                holder.bindPayLoad(payloads, position)
            }
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun getItemCount(): Int = tabIcons.size

    /**
     * With the default -1, the previous selection is kept; any other value becomes the selected
     * tab. For example, updateList(listOf(a, b, c), 1) selects item 1 and leaves items 0 and 2
     * unselected.
     */
    fun updateList(tabsList:List<Int>,currentIndex:Int=-1){
        tabIcons.clear()
        tabIcons.addAll(tabsList)
        if (currentIndex != -1) {
            currentSelectedTab = currentIndex
        }
        // This rebinds every item without payloads, so each one goes through bind and is recolored
        // against currentSelectedTab.
        notifyDataSetChanged()
    }

}
