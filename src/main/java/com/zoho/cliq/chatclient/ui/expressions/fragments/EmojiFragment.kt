/*
 * Shows the emoji picker grid and keeps it in step with a strip of category tabs. The grid is a
 * RecyclerView with seven columns, in which the recent row, section headers and the bottom padding
 * item each fill a whole row. Emoji data and skin tone come from the activity's SmileysViewModel.
 * Scrolling the grid highlights the matching tab, and tapping a tab scrolls the grid to that
 * section. The binding exists only between onCreateView and onDestroyView.
 */
package com.zoho.cliq.chatclient.ui.expressions.fragments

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
import com.zoho.cliq.chatclient.expressions.models.ExpressionSelection
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.databinding.FragmentSmileyCategoryBinding
import com.zoho.cliq.chatclient.ui.expressions.ScrollListener
import com.zoho.cliq.chatclient.ui.expressions.adapter.EmojiGridAdapter
import com.zoho.cliq.chatclient.ui.expressions.adapter.EmojiTabsAdapter
import com.zoho.cliq.chatclient.ui.expressions.adapter.TabIconsAdapter
import com.zoho.cliq.chatclient.ui.fileupload.FileUploadPreviewActivity
import com.zoho.cliq.chatclient.ui.handlers.UiSdk
import com.zoho.cliq.chatclient.ui.ktx.adjustScroll
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.viewmodel.SmileysViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EmojiFragment : Hilt_EmojiFragment() {

    /**
     * Null outside the view's lifetime. Every use goes through ?. so a late callback after
     * onDestroyView does nothing.
     */
    private var _binding: FragmentSmileyCategoryBinding? = null

    /**
     * Scoped to the activity, so the emoji data and skin tone are shared with anything else in the
     * same activity.
     */
    private val smileysViewModel: SmileysViewModel by activityViewModels()

    var adapter: EmojiGridAdapter? = null

    var emojiGridLayoutManager: GridLayoutManager? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The inflater is cloned with the signed-in user's theme, so the layout takes that theme
        // rather than the host activity's.
        val inflaterThemeWrapper = UiSdk.wrapContextTheme(activity, ThemeUtil.getTheme(CliqSdk.getSignedInUser()))
        val inflaterWithTheme = inflater.cloneInContext(inflaterThemeWrapper)

        _binding = FragmentSmileyCategoryBinding.inflate(inflaterWithTheme)

        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before observeData, because the observers reach the grid through the adapter
        // that this call creates.
        initRecyclerView()

        observeData()


    }

    private fun observeData() {
        smileysViewModel.emojiData.observe(viewLifecycleOwner) {
            // Only a successful, non-empty result shows the grid. A failure or an empty success
            // that is not loading leaves visibility as it was.
            if (it.isSuccessFul && it.data != null && it.data.isNotEmpty()) {
                _binding?.smileyGrid?.visibility = View.VISIBLE
                _binding?.smileyProgress?.visibility = View.GONE
                adapter?.refreshData(it.data)
                adapter?.notifyDataSetChanged()

            } else if (it.isLoading) {
                _binding?.smileyGrid?.visibility = View.GONE
                _binding?.smileyProgress?.visibility = View.VISIBLE
            }

        }

        // The skin tone applies to every cell, so the whole grid is rebound.
        smileysViewModel.skinToneColor.observe(viewLifecycleOwner){
            adapter?.skinToneColor = it
            adapter?.notifyDataSetChanged()
        }
    }

    private fun initRecyclerView() {

        _binding?.smileyGrid?.apply {
            setAdjustGridAdapterSpanCount(true)
            setIndividualItemWidth(50.dp.floatPx)
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(5.dp.intPx, 43.dp.intPx, 5.dp.intPx, 0)
            }
        }

        // The adapter is told whether the host is FileUploadPreviewActivity.
        adapter = EmojiGridAdapter(activity is FileUploadPreviewActivity).apply {
            includePaddingBottom = true
        }

        emojiGridLayoutManager = GridLayoutManager(context, 7).apply {
            // The bottom padding item, the recent row and section headers span the whole row
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // For example, with recents present, position 0 is the recent row and spans all 7
                // columns. A header position is a key in positionToSection and also spans all 7.
                // An emoji takes 1 column.
                override fun getSpanSize(position: Int): Int {
                    // The last item is the bottom padding item only because
                    // includePaddingBottom is set when the adapter is built.
                    return if (adapter!!.includePaddingBottom && position == adapter!!.itemCount - 1) {
                        emojiGridLayoutManager!!.spanCount
                    } else if ((adapter!!.recentEmojis.isNotEmpty() && position == 0) || adapter!!.positionToSection.indexOfKey(
                            position
                        ) >= 0
                    ) {
                        emojiGridLayoutManager!!.spanCount
                    } else {
                        1
                    }
                }
            }

        }

        _binding?.smileyGrid?.layoutManager = emojiGridLayoutManager
        _binding?.smileyGrid?.adapter = adapter

        adapter?.selection = {
            expressionsDelegate?.onExpressionSelected(it as ExpressionSelection)
        }



        _binding?.smileyGrid?.addOnScrollListener(scrollListener)

        // The callback is set after the listener is added, which is safe because scroll events
        // only arrive later.
        scrollListener.scrollListenerCallback = (object : ScrollListener.ScrollListenerCallback {
            override fun onScrolled(dx: Int, dy: Int) {

                // Note that dy is passed before dx. The ?:0 applies only when the binding or
                // layout manager is missing; if no item is fully visible, the call itself returns
                // -1.
                expressionsDelegate?.onScrollChanged(dy,dx, ((_binding?.smileyGrid?.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()?:0))

            }

        })

    }

    private val scrollListener: ScrollListener by lazy {
        object : ScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Converts the first visible position into a tab index. Each section takes its
                // size + 1 for its header. For example, with recentEmojis.size 1 and sections of
                // 10 and 20: position 0 stays tab 0, position 5 falls below 12 and gives tab 1,
                // and position 15 falls below 33 and gives tab 2.
                emojiGridLayoutManager!!.findFirstVisibleItemPosition().let { position ->
                    if (position != RecyclerView.NO_POSITION) {
                        var separatorIndex = 0
                        if (position >= adapter!!.recentEmojis.size) {
                            var stableItemCount = adapter!!.recentEmojis.size
                            for (index in 0 until adapter!!.emojiDataSet.size) {
                                stableItemCount += adapter!!.emojiDataSet[index].size + 1 // +1 for header view
                                if (position < stableItemCount) {
                                    separatorIndex =
                                        index + if (adapter!!.recentEmojis.isNotEmpty()) 1 else 0
                                    break
                                }
                            }
                        }
                        // Posted so the tab update runs after the current scroll callback rather
                        // than inside it.
                        _binding?.smileyGrid?.post {
                            emojiTabsAdapter.updateSelectedPosition(separatorIndex)
                        }
                    }
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        }
    }

    /**
     * Lazy, so the scroll listener and connectListWithCategoriesAdapter share one tab adapter.
     */
    internal val emojiTabsAdapter by lazy { EmojiTabsAdapter(false, 2.dp.intPx,activity is FileUploadPreviewActivity) }

    override fun connectListWithCategoriesAdapter(categoriesListView: RecyclerView) {
        emojiTabsAdapter.tabIconsDelegate = (object : TabIconsAdapter.TabIconsDelegate {
            override fun onTabSelected(position: Int, xPosition: Float, width: Int) {
                // Scrolls the tab strip itself so that the selected tab stays in view.
                categoriesListView.adjustScroll(position, xPosition, width)
            }

            override fun onTabClicked(position: Int) {
                // With recents enabled, tab 0 means the top of the grid. Other tabs look up their
                // first position in sectionToPosition.
                if (emojiTabsAdapter.isRecentEnabled && position == 0) {
                    emojiGridLayoutManager?.scrollToPositionWithOffset(0, 0)
                    _binding?.smileyGrid?.stopScroll()
                } else {

                    // Stops any fling so it does not carry the grid away from the jump target.
                    _binding?.smileyGrid?.stopScroll()
                    emojiGridLayoutManager?.scrollToPositionWithOffset(adapter!!.sectionToPosition.get(position), 0)
                }

            }

        })
        categoriesListView.adapter = emojiTabsAdapter

        // Rebinds the tabs now that the delegate and list are attached.
        emojiTabsAdapter.notifyDataSetChanged()
    }

    /**
     * Reports the first completely visible grid item, or 0 when there is no binding or layout
     * manager.
     */
    override fun getFirstVisibleItemPosition() = (_binding?.smileyGrid?.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()?:0

    override fun onDestroyView() {
        // Drops the view binding so the destroyed view hierarchy is not kept alive by the
        // fragment.
        _binding=null
        super.onDestroyView()
    }
}
