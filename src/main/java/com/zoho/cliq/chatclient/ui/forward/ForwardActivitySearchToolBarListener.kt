package com.zoho.cliq.chatclient.ui.forward

import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.ktx.circleReveal
import kotlin.jvm.internal.Ref

/**
 * [MenuItem.OnActionExpandListener] for the Forward screen's search toolbar.
 *
 * Expand: focuses the SearchView and applies the back-arrow collapse
 * icon.
 * Collapse: clears the SearchView text and the `Search` query,
 * resets the adapter's search text, and dismisses the
 * toolbar via the shared `circleReveal` helper.
 */
internal class ForwardActivitySearchToolBarListener(private val searchView: Ref.ObjectRef<SearchView?>,
                                                    private val activity: ForwardActivity) : MenuItem.OnActionExpandListener {
    /**
     * Returning true lets the action view expand.
     */
    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        searchView.element?.requestFocus()
        activity.searchToolBar?.collapseIcon = ContextCompat.getDrawable(activity, R.drawable.cliq_ic_arrow_back_24dp)
        return true
    }

    /**
     * The SearchView query is cleared and submitted first. Then the Search object and the adapter
     * are reset, so the full list shows again. Returning true lets the collapse go ahead.
     */
    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        searchView.element?.setQuery("", true)
        activity.searchObj?.updateData("")
        activity.forwardAdapter.updateSearch("")
        activity.searchToolBar?.let { it.circleReveal(1, true, false) }
        return true
    }
}
