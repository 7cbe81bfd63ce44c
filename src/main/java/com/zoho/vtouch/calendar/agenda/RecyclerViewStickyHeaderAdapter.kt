package com.zoho.vtouch.calendar.agenda

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * VH is the type returned by onCreateStickyHeadViewHolder and passed back to
 * onBindStickyHeadViewHolder.
 */
interface RecyclerViewStickyHeaderAdapter<VH : RecyclerView.ViewHolder> {

    companion object {
        /**
         * This is an Int while getHeaderId returns Long, so compare using toLong().
         */
        const val NO_HEADER = -1
    }


    /**
     * Returns the header id for the item at the given position.
     *
     * @param adapterPosition the item position
     * @return the header id
     */
    fun getHeaderId(adapterPosition: Int): Long

    /**
     * Creates a new header ViewHolder.
     *
     * @param parent the header's view parent
     * @return a view holder for the created view
     */

    fun onCreateStickyHeadViewHolder(parent: ViewGroup): VH

    /**
     * Updates the header view to reflect the header data for the given position
     *
     * @param viewHolder the header view holder
     * @param position    the header's item position
     */
    fun onBindStickyHeadViewHolder(viewHolder: VH, position: Int)
}
