/*
 * Gives ViewPager2 one SearchCategoryFragment per search tab, built from the tab's id, and keys
 * each page by that id instead of its position.
 */
package com.zoho.cliq.chatclient.ui.search.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zoho.cliq.chatclient.ui.search.data.SearchTabsType
import com.zoho.cliq.chatclient.ui.search.ui.fragments.SearchCategoryFragment

internal class SearchTabViewPagerAdapter(
    context: AppCompatActivity,
    private val tabs: List<SearchTabsType>
) : FragmentStateAdapter(context) {
    override fun getItemCount(): Int = tabs.size
    override fun createFragment(position: Int): Fragment = SearchCategoryFragment.newInstance(tabs.get(position).id)

    override fun getItemId(position: Int): Long {
        return tabs[position].id.toLong()
    }

    /**
     * Must agree with getItemId, since FragmentStateAdapter uses it to tell whether a kept
     * fragment still matches a tab.
     */
    override fun containsItem(itemId: Long): Boolean {
        return tabs.any {
            it.id.toLong() == itemId
        }
    }
}
