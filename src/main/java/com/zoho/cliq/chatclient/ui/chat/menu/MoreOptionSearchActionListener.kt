/*
 * Switches the option sheet into and out of search mode as the search menu item expands or
 * collapses. While searching, the sheet is locked and list nested scrolling is off; collapsing
 * restores both.
 */
package com.zoho.cliq.chatclient.ui.chat.menu

import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.ui.util.LocakableBottomSheetBehaviour
import com.zoho.cliq.chatclient.ui.util.ViewUtil

class MoreOptionSearchActionListener(
    private val searchView: SearchView, private val bottomSheetBehavior:
    LocakableBottomSheetBehaviour<*>, private val longPressRecyclerView: RecyclerView,
    private val fragment: MoreOptionDialogFragment, private val longPressToolbar: Toolbar
) :
    MenuItem.OnActionExpandListener {

    override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
        searchView.isIconified = false
        bottomSheetBehavior.isLocked = true
        longPressRecyclerView.isNestedScrollingEnabled = false
        searchView.requestFocus()
        // The toolbar colour change is posted through the fragment's handler to run 50 ms later
        // instead of immediately.
        fragment.handler.postDelayed(
            { ViewUtil.changeToolbarBackColor(fragment.cliqUser, longPressToolbar) },
            50
        )
        // Returning true lets the item expand; the collapse handler likewise returns true so the
        // item can collapse.
        return true
    }

    override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
        searchView.isIconified = true
        bottomSheetBehavior.isLocked = false
        longPressRecyclerView.isNestedScrollingEnabled = true
        return true
    }
}
