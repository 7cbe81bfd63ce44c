/*
 * Embeds a view-based tab strip and `ViewPager2` in Compose and keeps the selected page in step
 * with `searchViewModel` in both directions. Swipes and tab taps are reported to the view model
 * through a page-change callback, and changes to `searchTabPositionInPager` scroll the pager in
 * the `update` block. An add button, visible only in landscape, swaps the tab strip for a Compose
 * chip list; the list's close callback restores the strip. `setTxtFont` walks the tab strip's
 * child views to apply a medium typeface.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import android.content.res.Configuration
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zoho.cliq.chatclient.getStringValue
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.search.ui.SearchTabViewPagerAdapter
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.addSearchChip
import com.zoho.cliq.chatclient.ui.util.DisplayUtils
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import kotlin.math.abs

@Composable
fun SearchTabLayoutViewPager(searchViewModel: SearchViewModel) {
    // Collecting this flow recomposes on every position change, which reruns the `update` block
    // below.
    val currentTabPosition by searchViewModel.searchTabPositionInPager.collectAsState()
    val themeColor = MaterialTheme.cliqColors.themeColor
    // `factory` inflates and wires the views once; `update` runs on later recompositions and only
    // moves the pager.
    AndroidView(
        factory = { context ->
            val layout = LayoutInflater.from(context).inflate(R.layout.advanced_search_tab_layout, null, false)
            val pager = layout.findViewById<ViewPager2>(R.id.view_pager)
            val tabLayout = layout.findViewById<TabLayout>(R.id.tab_layout)
            setTxtFont(tabLayout)
            tabLayout.setSelectedTabIndicatorColor(themeColor.toArgb())
            tabLayout.setTabTextColors(context.attributeColor(R.attr.cliq_text_Tertiary),themeColor.toArgb())
            val addImageView = layout.findViewById<ImageButton>(R.id.addimageview)
            searchViewModel.showTopChipsBar(false)
            pager.adapter = SearchTabViewPagerAdapter(context as AppCompatActivity, searchViewModel.supportedTabs)
            pager.apply {
                // Keeps up to three pages on each side of the current one alive instead of
                // recreating them while swiping.
                offscreenPageLimit = 3
                setPageTransformer { page, position ->
                    val r = 1 - abs(position)
                    // Alpha is 0.5 + (1 − |position|): the centred page gets 1.5, a page halfway
                    // across (0.5) gets 1.0, and a neighbour fully off screen (±1) gets 0.5.
                    page.alpha = 0.5f + r
                }
            }
            addImageView.setColorFilter(ViewUtil.getAttributeColor(context, R.attr.cliq_text_Primary1))
            if (DisplayUtils.getScreenOrientation(context) == Configuration.ORIENTATION_LANDSCAPE) {
                // Only landscape shows the button; in other orientations it keeps the visibility
                // set by the layout.
                addImageView.visibility = View.VISIBLE
            }
            addImageView.setOnClickListener {
                // Swaps the tab strip for the chip bar by hiding the tabs and the button and
                // setting `showTabs` to true, which lets the chip content below compose.
                searchViewModel.hideKeyboard()
                tabLayout.visibility = View.GONE
                addImageView.visibility = View.GONE
                searchViewModel.showTabs(true)
                val composeView = layout.findViewById<ComposeView>(R.id.cv_chip)
                composeView.visibility = View.VISIBLE
                // Each click replaces the ComposeView content, so repeated opens do not stack chip
                // lists.
                composeView.setContent {
                    val availableChips = searchViewModel.availableSearchTypesChips.collectAsState()
                    val showChip by searchViewModel.showTabs.collectAsState()
                    // The list is drawn only while `showTabs` is true, so turning it off from
                    // either the close callback or the view model removes the chips.
                    if (showChip) {
                        ChipListView(
                            availableChips.value,
                            {
                                searchViewModel.addSearchChip(it)
                            }, Modifier, true,
                            {
                                // The close callback reverses the swap and shows the add button
                                // again only in landscape, following the same rule used at
                                // creation.
                                searchViewModel.showTabs(false)
                                composeView.visibility = View.GONE
                                tabLayout.visibility = View.VISIBLE
                                if (DisplayUtils.getScreenOrientation(layout.context) == Configuration.ORIENTATION_LANDSCAPE) {
                                    addImageView.visibility = View.VISIBLE
                                }
                            }
                        )
                    }
                }
            }

            TabLayoutMediator(tabLayout, pager) { tab, position ->
                tab.text = searchViewModel.supportedTabs[position].tabName.getStringValue()
            }.attach()

            pager.setCurrentItem(currentTabPosition, false)
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // The callback is registered after the initial `setCurrentItem`, so that first
                // jump is not reported. Each selection stores the tab type and position; the
                // stored position then comes back through `currentTabPosition`, and because it
                // matches `currentItem`, `update` does nothing.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    searchViewModel.searchTabTypeChanged(searchViewModel.supportedTabs[position])
                    searchViewModel.updateSearchTabPositionInPager(position)
                }
            })
            layout
        },
        update = { view ->
            val pager = view.findViewById<ViewPager2>(R.id.view_pager)
            if (pager.currentItem != currentTabPosition) {
                // Position changes that start in the view model rather than from a swipe scroll
                // the pager with animation.
                pager.setCurrentItem(currentTabPosition, true)
            }
        }
    )
}

// Applies the medium typeface to the text views inside each tab.
fun setTxtFont(tabLayout: TabLayout) {
    try {
        // The TabLayout's first child is expected to be the strip holding one view per tab. Only
        // tabs present when this runs are changed, and here it is called before
        // `TabLayoutMediator` attaches the tabs.
        val vg = tabLayout.getChildAt(0) as? ViewGroup
        val tabsCount = vg?.childCount ?: 0
        for (j in 0 until tabsCount) {
            // This cast is not a safe cast, so a non-ViewGroup child throws and is handled by the
            // catch below.
            val vgTab = (vg?.getChildAt(j) as ViewGroup?)
            val tabChildsCount = vgTab?.childCount ?: 0
            for (i in 0 until tabChildsCount) {
                val tabViewChild = vgTab?.getChildAt(i)
                if (tabViewChild is TextView) {
                    tabViewChild.typeface = FontUtil.getTypeface("Roboto-Medium")
                }
            }
        }
    } catch (e: Exception) {
        // Any failure is logged under the "ChatApp" tag and the tabs keep their current font.
        Log.e("ChatApp", Log.getStackTraceString(e))
    }
}
