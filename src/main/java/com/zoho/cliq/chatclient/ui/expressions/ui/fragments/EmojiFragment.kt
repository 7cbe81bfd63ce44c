/*
 * Shows emoji in a seven-column grid kept in step with a horizontal strip of category tabs. Emoji
 * data and skin tone come from an activity-scoped SmileysViewModel and are pushed into
 * EmojiGridAdapter by observers. Tab clicks scroll the grid to a section's start, and grid scrolls
 * map the first visible item back to a tab index on EmojiTabsAdapter. onViewCreated builds the
 * adapter and layout manager before observing, since the observers, span lookup and scroll
 * listener rely on them.
 */
package com.zoho.cliq.chatclient.ui.expressions.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.databinding.CliqFragmentSmileyCategoryBinding
import com.zoho.cliq.chatclient.ui.expressions.adapter.EmojiGridAdapter
import com.zoho.cliq.chatclient.ui.expressions.adapter.EmojiTabsAdapter
import com.zoho.cliq.chatclient.ui.expressions.adapter.TabIconsAdapter
import com.zoho.cliq.chatclient.ui.expressions.ui.ScrollListener
import com.zoho.cliq.chatclient.ui.handlers.UiSdk
import com.zoho.cliq.chatclient.ui.ktx.adjustScroll
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.viewmodel.SmileysViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EmojiFragment : Hilt_EmojiFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; every use goes through safe calls, so
     * callbacks that arrive after the view is gone do nothing.
     */
    private var _binding: CliqFragmentSmileyCategoryBinding? = null
    /**
     * Scoped to the activity, so this instance is shared with other fragments in the same
     * activity.
     */
    private val smileysViewModel: SmileysViewModel by activityViewModels()
    internal var adapter: EmojiGridAdapter? = null
    internal var emojiGridLayoutManager: GridLayoutManager? = null
    /**
     * Created on first use and shared by the tab strip wiring and the grid scroll listener.
     */
    internal val emojiTabsAdapter: EmojiTabsAdapter by lazy {
        EmojiTabsAdapter(
            false,
            2.dp.intPx
        )
    }

    override fun connectListWithCategoriesAdapter(categoriesListView: RecyclerView) {
        emojiTabsAdapter.setTabIconsDelegate(object :
            TabIconsAdapter.TabIconsDelegate {
            override fun onTabSelected(position: Int, xPosition: Float, width: Int) {
                categoriesListView.adjustScroll(position, xPosition, width)
            }

            override fun onTabClicked(position: Int) {
                // With recents enabled, tab 0 is the recents block at the very top. Other tabs
                // look up the section's first adapter position, which needs the adapter built by
                // initRecyclerView.
                if (emojiTabsAdapter.isRecentEnabled && position == 0) {
                    emojiGridLayoutManager?.scrollToPositionWithOffset(0, 0)
                    _binding?.smileyGrid?.stopScroll()
                } else {
                    // Stopping a running fling before jumping keeps it from carrying the grid away
                    // from the target position.
                    _binding?.smileyGrid?.stopScroll()
                    emojiGridLayoutManager?.scrollToPositionWithOffset(
                        adapter!!.sectionToPosition.get(
                            position
                        ), 0
                    )
                }
            }
        })

        categoriesListView.adapter = emojiTabsAdapter
        // Forces the tab strip to redraw with the new adapter.
        emojiTabsAdapter.notifyDataSetChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflates with a cloned inflater wrapped in the signed-in user's theme, so the views pick
        // up that theme.
        _binding = CliqFragmentSmileyCategoryBinding.inflate(
            inflater.cloneInContext(
                UiSdk.wrapContextTheme(
                    activity,
                    ThemeUtil.getTheme(CliqSdk.getSignedInUser()),
                )
            )
        )
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        observeData()
    }

    private fun observeData() {
        smileysViewModel.getEmojiData().observe(viewLifecycleOwner) {
            // The grid is shown only for a successful, non-empty result; an empty or failed result
            // that is not loading leaves visibility as it was.
            if (it.isSuccessFul && it.data?.isNotEmpty() == true) {
                _binding?.smileyGrid?.visibility = View.VISIBLE
                _binding?.smileyProgress?.visibility = View.GONE
                adapter?.refreshData(it.data!!)
                adapter?.notifyDataSetChanged()
            } else if (it.isLoading) {
                _binding?.smileyGrid?.visibility = View.GONE
                _binding?.smileyProgress?.visibility = View.VISIBLE
            }
        }

        // A skin tone change redraws every cell, because each emoji may render differently.
        smileysViewModel.getSkinToneColor().observe(viewLifecycleOwner) {
            adapter?.setSkinToneColor(it)
            adapter?.notifyDataSetChanged()
        }
    }

    private fun initRecyclerView() {
        _binding?.smileyGrid?.adjustGridAdapterSpanCount = true
        _binding?.smileyGrid?.individualItemWidth = 50.dp.floatPx
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(5.dp.intPx, 43.dp.intPx, 5.dp.intPx, 0)
        _binding?.smileyGrid?.layoutParams = layoutParams

        adapter = EmojiGridAdapter().apply {
            includePaddingBottom = true
        }
        emojiGridLayoutManager = GridLayoutManager(context, 7)
        // Decides how many of the 7 columns each item fills, e.g. a section header at position 0
        // takes all 7 while each emoji takes 1.
        emojiGridLayoutManager!!.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The trailing padding item fills a whole row.
                if (adapter!!.includePaddingBottom && position == adapter!!.itemCount - 1) {
                    return emojiGridLayoutManager!!.spanCount
                }

                // The first item is the recents header only when recents exist
                if (adapter?.recentEmojis!!.isEmpty() || position != 0) {
                    // Positions that are keys in positionToSection are section headers and span
                    // the full row; any other position is a single emoji cell.
                    if (adapter?.positionToSection!!.indexOfKey(position) < 0
                    ) {
                        return 1
                    }
                }

                return emojiGridLayoutManager!!.spanCount
            }
        }
        _binding?.smileyGrid?.layoutManager = emojiGridLayoutManager
        _binding?.smileyGrid?.adapter = adapter
        adapter?.setSelection { emoji ->
            getExpressionsDelegate()?.onExpressionSelected(emoji)
        }
        _binding?.smileyGrid?.addOnScrollListener(scrollListener)
        scrollListener.setScrollListenerCallback(object :
            ScrollListener.ScrollListenerCallback {
            override fun onScrolled(dx: Int, dy: Int) {
                // The grid uses a GridLayoutManager, which extends LinearLayoutManager, so this
                // cast succeeds while the view exists.
                getExpressionsDelegate()?.onScrollChanged(
                    dy,
                    dx,
                    (_binding?.smileyGrid?.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()
                        ?: 0
                )
            }
        })
    }

    private val scrollListener: ScrollListener by lazy {
        object : ScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Walks the sections to find which one holds the first visible item. Example: with
                // 20 recents and sections of 30 and 40 emoji, i starts at 20 and grows to 51 after
                // the first section, so item 45 gives tab 0 + 1 = 1, while item 10 keeps tab 0.
                val firstVisibleItem = emojiGridLayoutManager!!.findFirstVisibleItemPosition()
                if (firstVisibleItem != RecyclerView.NO_POSITION) {
                    var tabId = 0
                    var sectionNum = 0
                    var i = adapter!!.recentEmojis.size
                    // Items before the end of the recents block keep the first tab selected
                    if (firstVisibleItem >= i) {
                        while (sectionNum < adapter!!.emojiDataSet.size) {
                            // The + 1 counts each section's header row.
                            i += adapter!!.emojiDataSet[sectionNum].size + 1
                            if (firstVisibleItem < i) {
                                tabId = sectionNum + if (!adapter!!.recentEmojis.isEmpty()) {
                                    1
                                } else {
                                    0
                                }
                                break
                            }
                            sectionNum++
                        }
                    }

                    val finalTabId = tabId
                    // Posting defers the tab update until after the current scroll callback.
                    _binding?.smileyGrid?.post {
                        emojiTabsAdapter.updateSelectedPosition(
                            finalTabId
                        )
                    }

                }

                super.onScrolled(recyclerView, dx, dy)
            }
        }
    }

    /**
     * Returns 0 when the view or layout manager is absent.
     */
    override fun getFirstVisibleItemPosition(): Int =
        (_binding?.smileyGrid?.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()
            ?: 0

    override fun onDestroyView() {
        // Dropping the binding lets the old view hierarchy be released while the fragment itself
        // lives on.
        _binding = null
        super.onDestroyView()
    }
}
