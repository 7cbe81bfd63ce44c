/*
 * Binds the views of the add-reaction screen once and recolours them on demand. The constructor
 * looks up each widget from rootView, gives the search list a layout manager and hides the toolbar
 * subtitle, so every lateinit field is set before a caller can reach it. refreshTheme reads
 * colours from the context theme and from the user's app colour, then applies them. It only sets
 * colours and never rebinds views, so it can run again whenever the theme changes.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.ktx.changeDrawableColor
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.RecyclerListView
import com.zoho.cliq.chatclient.ui.views.TitleTextView

internal class AddReactionViewHolder (var rootView: View) {
    lateinit var viewPager: ViewPager
    lateinit var tabs: TabLayout
    private lateinit var longPressEmpty: LinearLayout
    lateinit var longPressEmptyState: ConstraintLayout
    val emptyStateText: TitleTextView
    val emptyStateIcon: ImageView
    val searchView: RelativeLayout
    lateinit var longPressSearchRecyclerView: RecyclerListView
    lateinit var toolbar: Toolbar
    lateinit var parent: RelativeLayout
    lateinit var coordinator: CoordinatorLayout

    init {
        viewPager=rootView.findViewById(R.id.reactions_view_pager)
        tabs=rootView.findViewById(R.id.tabs)
        longPressEmpty=rootView.findViewById(R.id.longpress_empty)
        longPressEmptyState=rootView.findViewById(R.id.longpress_emptystate)
        // The empty-state text and icon are looked up inside longPressEmptyState, not rootView, so
        // that container has to be assigned on the line above first.
        emptyStateText = longPressEmptyState.findViewById(R.id.emptystate_text)
        emptyStateIcon = longPressEmptyState.findViewById(R.id.empty_state_icon)
        searchView = rootView.findViewById(R.id.reaction_search_view)
        longPressSearchRecyclerView=rootView.findViewById(R.id.longpress_searchrecyclerview)
        toolbar=rootView.findViewById(R.id.tool_bar)
        parent=rootView.findViewById(R.id.parent)
        coordinator=rootView.findViewById(R.id.coordinator)
        // A RecyclerView with no layout manager shows no items; this one stacks results top to
        // bottom without reversing.
        longPressSearchRecyclerView.layoutManager=
            LinearLayoutManager(rootView.context, RecyclerView.VERTICAL, false)
        toolbar.findViewById<View>(R.id.subtitleview).visibility=View.GONE
    }

    /**
     * Most surfaces share the toolbar fill attribute, so the pager, tabs, search list and empty
     * state match the toolbar. cliqUser is used only by getAppColor, for the tab indicator and the
     * selected tab icon.
     */
    fun refreshTheme(cliqUser: CliqUser?, context:Context){
        toolbar.setBackgroundColor(context.attributeColor(R.attr.cliq_chat_drawable_toolbar_fill))
        tabs.setBackgroundColor(context.attributeColor(R.attr.cliq_chat_drawable_toolbar_fill))
        viewPager.setBackgroundColor(context.attributeColor(R.attr.cliq_chat_drawable_toolbar_fill))
        longPressSearchRecyclerView.setBackgroundColor(context.attributeColor(R.attr.cliq_chat_drawable_toolbar_fill))
        longPressEmptyState.setBackgroundColor(context.attributeColor(R.attr.cliq_chat_drawable_toolbar_fill))
        emptyStateText.setTextColor(context.attributeColor(R.attr.cliq_emptystate_subtitle))
        longPressEmpty.setBackgroundColor(Color.TRANSPARENT)

        toolbar.navigationIcon=context.changeDrawableColor(R.drawable.cliq_close_white,rootView.context.attributeColor(
            R.attr.cliq_text_Primary1))
        toolbar.setTitleTextColor(
            context.attributeColor(R.attr.cliq_chat_titletextview))
        // The indicator and the selected icon below are both coloured from the same app colour
        // string, parsed as an Android colour such as #RRGGBB.
        tabs.setSelectedTabIndicatorColor(android.graphics.Color.parseColor(getAppColor(cliqUser)))

        // Only the selected tab's custom icon is tinted, and the other tabs keep their drawables.
        // If no tab is selected, the position is -1, getTabAt returns null and the safe calls skip
        // the tint. The same happens for a tab without a custom view or without tab_icon.
        try {
            val selectedTab = tabs.getTabAt(tabs.selectedTabPosition)
            val view = selectedTab?.customView?.findViewById<ImageView>(R.id.tab_icon)
            val selectedTabIcon = view?.drawable
            view?.setImageDrawable(
                ViewUtil.changeDrawableColor(
                    selectedTabIcon,
                    android.graphics.Color.parseColor(getAppColor(cliqUser))
                )
            )
        } catch (e: Exception) {
            // A failure while tinting is logged with its stack trace and swallowed, and the
            // colours set above stay applied.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

}
