/*
 * Provides a blank, full-width spacer row whose height is set again on each bind, using grid
 * layout params.
 */
package com.zoho.cliq.chatclient.ui.expressions.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class EmptyViewHolder(private val emptyLayout: View) : RecyclerView.ViewHolder(emptyLayout) {
    fun bind(height: Int) {
        // Replacing the params on every bind means a recycled spacer takes the new height.
        emptyLayout.layoutParams =
            GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
    }
}
