/*
 * Shows zomoji in a grid fed by the activity-shared SmileysViewModel and keeps a strip of category
 * tab icons in step with it. Data arrives through the zomojiData LiveData and goes to both the
 * grid adapter and the tab adapter. Tapping a tab scrolls the grid to that category's start index,
 * and scrolling the grid moves the selected tab. The binding exists only between onCreateView and
 * onDestroyView, so every view access goes through the nullable _binding. onViewCreated sets up
 * the grid before it starts observing, so the layout manager and adapter are in place when items
 * arrive.
 */
package com.zoho.cliq.chatclient.ui.expressions.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.expressions.domain.entities.CategoriesHeaderWithIcon
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.databinding.CliqFragmentSmileyCategoryBinding
import com.zoho.cliq.chatclient.ui.expressions.adapter.ExpressionsTabAdapter
import com.zoho.cliq.chatclient.ui.expressions.adapter.TabIconsAdapter
import com.zoho.cliq.chatclient.ui.expressions.adapter.ZomojiAdapter
import com.zoho.cliq.chatclient.ui.expressions.ui.ScrollListener
import com.zoho.cliq.chatclient.ui.handlers.UiSdk
import com.zoho.cliq.chatclient.ui.ktx.adjustScroll
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.viewmodel.SmileysViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ZomojiFragment : Hilt_ZomojiFragment() {
    /**
     * Null before onCreateView and after onDestroyView, so callbacks that fire late do nothing.
     */
    private var _binding: CliqFragmentSmileyCategoryBinding? = null
    /**
     * Scoped to the activity, so the category data and skin tone are shared with other fragments
     * of the same activity.
     */
    private val smileysViewModel: SmileysViewModel by activityViewModels()

    private val adapter: ZomojiAdapter by lazy {
        ZomojiAdapter()
    }

    private val expressionsTabAdapter: ExpressionsTabAdapter by lazy {
        ExpressionsTabAdapter(2.dp.intPx)
    }

    /**
     * The delegate is set before the adapter is attached, so tab events work from the first bind.
     * The delegate keeps a reference to categoriesListView.
     */
    override fun connectListWithCategoriesAdapter(categoriesListView: RecyclerView) {
        expressionsTabAdapter.setTabIconsDelegate(object : TabIconsAdapter.TabIconsDelegate {
            override fun onTabSelected(position: Int, xPosition: Float, width: Int) {
                categoriesListView.adjustScroll(position, xPosition, width)
            }

            override fun onTabClicked(position: Int) {
                // A running fling is stopped first so it does not carry the grid away from the
                // jump target.
                _binding?.smileyGrid?.stopScroll()
                val gridLayoutManager =
                    _binding?.smileyGrid?.layoutManager as? GridLayoutManager ?: return

                // If position is outside zomojiCategories, the exception is logged and the click
                // does nothing.
                try {
                    val index = smileysViewModel.zomojiCategories[position].startIndex
                    // Offset 0 puts the category's first item at the top. For example, a tab whose
                    // category has startIndex 120 brings item 120 to the top row.
                    gridLayoutManager.scrollToPositionWithOffset(index, 0)
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }

        })
        categoriesListView.adapter = expressionsTabAdapter
        expressionsTabAdapter.notifyDataSetChanged()
    }

    /**
     * Lazy, so the same instance is registered in initRecyclerView and given its callback there.
     */
    private val scrollListener: ScrollListener by lazy {
        object: ScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val gridLayoutManager = recyclerView.layoutManager as? GridLayoutManager
                if (gridLayoutManager != null) {
                    val firstVisibleItemPosition =
                        gridLayoutManager.findFirstVisibleItemPosition()

                    // NO_POSITION occurs when the grid has no laid-out items.
                    if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
                        val zomojiTabPosition =
                            smileysViewModel.getZomojiTabPosition(firstVisibleItemPosition)
                        if (zomojiTabPosition != RecyclerView.NO_POSITION) {
                            // Posted, so the tab selection changes after the current scroll
                            // callback has returned.
                            _binding?.smileyGrid?.post {
                                expressionsTabAdapter.updateSelectedPosition(zomojiTabPosition)
                            }
                        }
                    }
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The inflater is cloned with the signed-in user's theme, so the views take that theme
        // rather than the host activity's. No container is passed, so the root is not attached
        // here.
        _binding = CliqFragmentSmileyCategoryBinding.inflate(
            inflater.cloneInContext(
                UiSdk.wrapContextTheme(
                    activity,
                    ThemeUtil.getTheme(CliqSdk.getSignedInUser())
                )
            )
        )
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()

        // Assigning layoutParams back makes the new height take effect.
        setOnPeekHeightChange { value ->
            _binding?.peekHeightAdjustmentLayout?.apply {
                val lay = layoutParams
                if (lay != null) {
                    lay.height = value
                    _binding?.peekHeightAdjustmentLayout?.layoutParams = lay
                }
            }
        }

        observeData()
    }

    private fun observeData() {
        smileysViewModel.zomojiData.observe(viewLifecycleOwner) {
            // Success with data shows the grid. Loading hides it and clears the tabs. Any other
            // state leaves the views as they are.
            if (it.isSuccessFul && it.data != null) {
                _binding?.smileyGrid?.visibility = View.VISIBLE
                _binding?.smileyProgress?.visibility = View.GONE

                val data = it.data!!
                adapter.changeList(data.allItemsList)
                adapter.notifyDataSetChanged()
                // Only headers of type CategoriesHeaderWithIcon produce tabs, so tab positions
                // count only those headers.
                expressionsTabAdapter.updateList(data.headersList.filterIsInstance<CategoriesHeaderWithIcon>()
                    .map { c -> c.icon })

            } else if (it.isLoading) {
                _binding?.smileyGrid?.visibility = View.GONE
                _binding?.smileyProgress?.visibility = View.VISIBLE
                expressionsTabAdapter.updateList(listOf())
            }
        }

        // A skin tone change rebinds every item so the emojis redraw in the new tone.
        smileysViewModel.skinToneColor.observe(viewLifecycleOwner) {
            adapter.setEmojiSkinToneColor(it)
            adapter.notifyDataSetChanged()
        }
    }

    private fun initRecyclerView() {
        _binding?.smileyGrid?.setAdjustGridAdapterSpanCount(true)
        _binding?.smileyGrid?.setIndividualItemWidth(50.dp.floatPx)

        _binding?.smileyGrid?.layoutParams = RelativeLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(5.dp.intPx, 43.dp.intPx, 5.dp.intPx, 0)
        }

        // Seven is the starting column count; the grid is told to adjust span count from the 50dp
        // item width.
        val spans = 7
        val gridLayoutManager = GridLayoutManager(context, spans)

        // View type 1 takes a single cell; every other view type spans the full row
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // With 7 spans, a view type 1 item fills 1/7 of a row. Any other type takes all 7
            // spans and starts its own row.
            override fun getSpanSize(position: Int): Int {
                return when (adapter.getItemViewType(position)) {
                    1 -> 1
                    else -> gridLayoutManager.spanCount
                }
            }
        }

        _binding?.smileyGrid?.layoutManager = gridLayoutManager
        _binding?.smileyGrid?.adapter = adapter

        adapter.setIncludePaddingBottom(true)
        // The selection is forwarded only when expressionsDelegate is set.
        adapter.setSelection {
            expressionsDelegate?.onExpressionSelected(it)
        }

        _binding?.smileyGrid?.addOnScrollListener(scrollListener)
        scrollListener.setScrollListenerCallback(object : ScrollListener.ScrollListenerCallback {
            override fun onScrolled(dx: Int, dy: Int) {
                val layoutManager = _binding?.smileyGrid?.layoutManager
                // GridLayoutManager extends LinearLayoutManager, so this branch is taken. It can
                // yield NO_POSITION when no item is fully visible.
                val firstVisibleItemPosition = if (layoutManager is LinearLayoutManager) {
                    layoutManager.findFirstCompletelyVisibleItemPosition()
                } else {
                    0
                }
                expressionsDelegate?.onScrollChanged(
                    dy, dx,firstVisibleItemPosition
                )
            }
        })
    }

    /**
     * Returns 0 when the binding is gone or the layout manager is not linear.
     */
    override fun getFirstVisibleItemPosition(): Int {
        val layoutManager = _binding?.smileyGrid?.layoutManager
        return if (layoutManager is LinearLayoutManager) {
            layoutManager.findFirstCompletelyVisibleItemPosition()
        } else {
            0
        }
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view, so it is detached from the grid
        // before the binding is dropped.
        _binding?.smileyGrid?.adapter = null
        _binding = null
        super.onDestroyView()
    }
}
