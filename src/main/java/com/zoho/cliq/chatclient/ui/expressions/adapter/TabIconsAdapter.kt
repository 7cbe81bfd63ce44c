/*
 * Base adapter for a strip of tab icons that keeps one selected index and exposes a delegate for
 * tab selection and clicks. A selection change rebinds only the old and new tabs, each with an
 * ordinal payload.
 */
package com.zoho.cliq.chatclient.ui.expressions.adapter

import androidx.recyclerview.widget.RecyclerView

abstract class TabIconsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface TabIconsDelegate {
        fun onTabSelected(position: Int,xPosition:Float,width:Int)
        fun onTabClicked(position: Int)
    }

    var tabIconsDelegate: TabIconsDelegate? = null
    protected var currentSelectedTab = 0

    enum class PayLoadTypes {
        SELECTED,UNSELECTED
    }

    protected fun updateNewSelectedTab(position: Int) {
        if (currentSelectedTab != position) {
            // Moving from tab 2 to tab 4 rebinds 2 with the UNSELECTED ordinal and 4 with
            // SELECTED. Choosing the current tab does nothing.
            notifyItemChanged(currentSelectedTab,PayLoadTypes.UNSELECTED.ordinal)
            currentSelectedTab = position
            notifyItemChanged(currentSelectedTab,PayLoadTypes.SELECTED.ordinal)
        }
    }

    fun updateSelectedPosition(position: Int) {
        // Positions outside 0 until itemCount are ignored.
        if (position >= 0 && position < itemCount) {
            updateNewSelectedTab(position)
        }
    }


}
