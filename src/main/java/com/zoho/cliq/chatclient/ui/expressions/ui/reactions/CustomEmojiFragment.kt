/*
 * Shows a grid of custom emojis fed by an activity-scoped SmileysViewModel and passes taps to
 * whoever sets the selection callback. onViewCreated builds the grid and its adapter before it
 * starts observing, so every LiveData result has an adapter to fill. Each result shows one of
 * three views: the progress indicator, the grid or the empty-state layout. Bindings are held only
 * between onCreateView and onDestroyView.
 */
package com.zoho.cliq.chatclient.ui.expressions.ui.reactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.zoho.cliq.chatclient.getStringValue
import com.zoho.cliq.chatclient.expressions.models.ExpressionSelection
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.databinding.CliqFragmentSmileyCategoryBinding
import com.zoho.cliq.chatclient.ui.databinding.CliqLayoutEmptyStateExpressionsBinding
import com.zoho.cliq.chatclient.ui.expressions.adapter.CustomEmojiAdapter
import com.zoho.cliq.chatclient.ui.viewmodel.SmileysViewModel
import com.zoho.cliq.chatclient.utils.CommonUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CustomEmojiFragment : Hilt_CustomEmojiFragment() {


    /**
     * Nullable so the view hierarchy can be released in onDestroyView while the fragment instance
     * stays alive.
     */
    private var _binding: CliqFragmentSmileyCategoryBinding? = null
    private var emptyStateBinding: CliqLayoutEmptyStateExpressionsBinding? = null

    private val smileysViewModel: SmileysViewModel by activityViewModels()

    private var adapter: CustomEmojiAdapter? = null

    private val cliqUser = CommonUtil.getCurrentUser()

    /**
     * Set by the host; the default no-op means taps are ignored until a callback is assigned.
     */
    var selection: (ExpressionSelection) -> Unit = { }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = CliqFragmentSmileyCategoryBinding.inflate(inflater)
        emptyStateBinding = _binding?.expressionEmptyState
        return _binding?.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()

        (_binding?.peekHeightAdjustmentLayout?.layoutParams as? RelativeLayout.LayoutParams)?.apply {
            // Moves the adjustment layout 112 dp down in its RelativeLayout parent; reassigning
            // layoutParams makes the view lay out again with the new margin.
            topMargin = 112.dp.intPx
            _binding?.peekHeightAdjustmentLayout?.layoutParams = this
        }

        observeData()


    }

    private fun initRecyclerView() {
        _binding?.smileyGrid?.adjustGridAdapterSpanCount = true
        _binding?.smileyGrid?.individualItemWidth = 47.dp.floatPx
        adapter = CustomEmojiAdapter(cliqUser)
        val gridLayoutManager = GridLayoutManager(context, 7)
        // Items of view type 1 take a single cell; all other items span the full row
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With 7 columns, an item of any type other than 1 returns 7 and fills a row
                // alone, while type-1 items return 1, so seven fit in a row.
                return when (adapter!!.getItemViewType(position)) {
                    1 -> {
                        1
                    }
                    else -> {
                        gridLayoutManager.spanCount
                    }
                }
            }
        }
        _binding?.smileyGrid?.layoutManager = gridLayoutManager
        _binding?.smileyGrid?.adapter = adapter

        // The lambda reads selection at tap time, so a host that replaces selection after the view
        // is built is still called.
        adapter?.selection = {selection.invoke(it)}
    }

    private fun observeData() {
        // viewLifecycleOwner stops delivery once the view is destroyed, so results never reach
        // released bindings.
        smileysViewModel.customEmojiData.observe(viewLifecycleOwner, { result ->
            when {
                // The branches are checked in order, so success wins over the loading and empty
                // flags; a successful result with null data falls through to the later checks.
                result.isSuccessFul && result.data != null -> {
                    result.data?.also {
                        adapter?.changeList(it.customExpressionsList, it.hasMoreToLoad)
                        _binding?.smileyProgress?.visibility = View.GONE
                        _binding?.smileyGrid?.visibility = View.VISIBLE
                        emptyStateBinding?.root?.visibility = View.GONE

                    }
                }
                result.isLoading -> {
                    _binding?.smileyProgress?.visibility = View.VISIBLE
                    _binding?.smileyGrid?.visibility = View.GONE
                    emptyStateBinding?.root?.visibility = View.GONE
                }
                result.isEmptyState -> {
                    // Clears the adapter and passes false for hasMoreToLoad.
                    adapter?.changeList(listOf(), false)
                    _binding?.smileyProgress?.visibility = View.GONE
                    emptyStateBinding?.root?.visibility = View.VISIBLE
                    emptyStateBinding?.emptyStateImageView?.setImageResource(R.drawable.cliq_smile_animoji)
                    // A null uiText sets null text, which leaves the text view empty.
                    emptyStateBinding?.emptyStateText?.text = result.uiText?.getStringValue(requireContext())
                    _binding?.smileyGrid?.visibility = View.GONE
                }
            }
        })
    }

    override fun onDestroyView() {
        // Both bindings are cleared so the old views are not held after the view is destroyed.
        _binding = null
        emptyStateBinding = null
        super.onDestroyView()
    }
}
