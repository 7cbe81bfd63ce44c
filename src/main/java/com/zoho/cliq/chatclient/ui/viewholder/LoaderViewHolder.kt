/*
 * A list footer holder that shows a progress indicator inside a parent layout. The spinner colour
 * is set once at construction, and callers then toggle either the spinner alone or the whole
 * parent layout and adjust its bottom margin.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.databinding.ProgresslayoutBinding
import com.zoho.cliq.chatclient.ui.ktx.show

class LoaderViewHolder(
    private val binding: ProgresslayoutBinding, forceDarkTheme: Boolean = false,private val cliqUser: CliqUser
) : RecyclerView.ViewHolder(binding.root) {
    init {
        // A forced dark theme uses a fixed colour resource; otherwise the user's app colour string
        // is parsed. SRC_IN then paints the spinner's shape entirely in that colour.
        val color = if (forceDarkTheme) binding.root.context.getColor(R.color.cliq_seventh) else Color.parseColor(getAppColor(cliqUser))
        binding.listViewProgress.indeterminateDrawable.colorFilter =
            PorterDuffColorFilter(
                color,
                PorterDuff.Mode.SRC_IN
            )
    }

    /**
     * This only toggles the spinner. Hiding the parent through hideParent hides the spinner too,
     * whatever state it is in.
     */
    fun showLoader() {
        binding.listViewProgress.isVisible = true
    }

    fun hideLoader() {
        binding.listViewProgress.isVisible = false
    }

    fun showParent() {
        binding.listViewProgressLayout.show()
    }

    fun hideParent() {
        binding.listViewProgressLayout.isVisible = false
    }

    /**
     * The cast holds when the root was inflated with a RecyclerView as its parent. Reassigning
     * layoutParams requests a new layout so the new margin takes effect.
     */
    fun updateMarginBottomValue(size: Int) {
        val params = binding.root.layoutParams as RecyclerView.LayoutParams
        params.bottomMargin = size
        binding.root.layoutParams = params
    }
}

/**
 * The view is inflated with this as the parent but not attached, so it gets layout params from
 * this group. forceDarkTheme keeps its default of false.
 */
fun ViewGroup.createLoaderViewHolder(cliqUser: CliqUser): RecyclerView.ViewHolder {
    val view = ProgresslayoutBinding.inflate(LayoutInflater.from(context), this, false)
    return LoaderViewHolder(view,cliqUser = cliqUser)
}
