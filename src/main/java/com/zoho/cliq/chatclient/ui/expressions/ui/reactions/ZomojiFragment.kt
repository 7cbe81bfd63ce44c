/*
 * Shows zomoji items in a grid backed by an activity-scoped SmileysViewModel, so the fragment
 * shares its data with other screens of the same activity. onViewCreated builds the RecyclerView
 * and adapter first, then moves a layout's top margin, then subscribes to the zomoji list and
 * skin-tone LiveData, which refill the adapter. Item taps are passed on through the settable
 * selection callback. The binding exists only between onCreateView and onDestroyView.
 */
package com.zoho.cliq.chatclient.ui.expressions.ui.reactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.zoho.cliq.chatclient.expressions.models.ExpressionSelection
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.databinding.CliqFragmentSmileyCategoryBinding
import com.zoho.cliq.chatclient.ui.expressions.adapter.ZomojiAdapter
import com.zoho.cliq.chatclient.ui.viewmodel.SmileysViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ZomojiFragment : Hilt_ZomojiFragment() {

    private var _binding: CliqFragmentSmileyCategoryBinding? = null
    private var adapter: ZomojiAdapter? = null
    private val smileysViewModel: SmileysViewModel by activityViewModels()
    /**
     * A host assigns this to receive each picked item; until then taps do nothing.
     */
    var selection : (ExpressionSelection) -> Unit = {}
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = CliqFragmentSmileyCategoryBinding.inflate(inflater)
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before observeData so the adapter exists when LiveData delivers its current value;
        // observers call adapter?. and would otherwise skip that update.
        initRecyclerView()
        _binding?.apply {
            peekHeightAdjustmentLayout?.layoutParams?.let { layoutParams ->
                if (layoutParams is RelativeLayout.LayoutParams) {
                    layoutParams.topMargin = 112.dp.intPx
                    // Setting layoutParams again makes the view request a new layout with the
                    // changed margin.
                    _binding?.peekHeightAdjustmentLayout?.layoutParams = layoutParams
                }
            }
        }
        observeData()
    }

    private fun observeData() {
        // Tied to viewLifecycleOwner so updates stop once onDestroyView clears the binding. A
        // failed result that is not loading leaves both the grid and the progress view unchanged.
        smileysViewModel.zomojiData.observe(viewLifecycleOwner) { result ->
            if (result.isSuccessFul && result.data != null) {
                _binding?.smileyGrid?.isVisible = true
                _binding?.smileyProgress?.isVisible = false

                adapter?.changeList(result.data!!.allItemsList)
                adapter?.notifyDataSetChanged()
            } else if (result.isLoading) {
                _binding?.smileyGrid?.isVisible = false
                _binding?.smileyProgress?.isVisible = true
            }
        }
        smileysViewModel.skinToneColor.observe(viewLifecycleOwner) { skinToneColor ->
            adapter?.setEmojiSkinToneColor(skinToneColor!!)
            // The whole list is redrawn so every bound item shows the new tone.
            adapter?.notifyDataSetChanged()
        }
    }

    private fun initRecyclerView() {
        _binding?.smileyGrid?.setAdjustGridAdapterSpanCount(true)
        _binding?.smileyGrid?.setIndividualItemWidth(47.dp.floatPx)
        adapter = ZomojiAdapter()
        // Seven spans per row: a type-1 item takes 1, any other item takes all 7.
        val gridLayoutManager = GridLayoutManager(context, 7)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Items of view type 1 take a single cell; every other view type spans the full row
            override fun getSpanSize(position: Int): Int {
                return if (adapter!!.getItemViewType(position) == 1) 1 else gridLayoutManager.spanCount
            }
        }

        _binding?.smileyGrid?.layoutManager = gridLayoutManager
        _binding?.smileyGrid?.adapter = adapter
        adapter?.setSelection {
            selection(it)
        }
    }

    override fun onDestroyView() {
        // Dropping the binding keeps the fragment from holding the destroyed view.
        _binding = null
        super.onDestroyView()
    }
}
