/*
 * Shows a grid of zomoji fed by the activity-scoped SmileysViewModel. onViewCreated builds the
 * RecyclerView and adapter, moves the peek-height layout down, and only then starts observing, so
 * the observers find an adapter to update. Loaded data swaps the progress spinner for the grid,
 * and a skin-tone change redraws every item. Picks made in the adapter are passed on to the
 * selection callback, which the host sets.
 */
package com.zoho.cliq.chatclient.ui.expressions.reactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.zoho.cliq.chatclient.expressions.models.ExpressionSelection
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.databinding.FragmentSmileyCategoryBinding
import com.zoho.cliq.chatclient.ui.expressions.adapter.ZomojiAdapter
import com.zoho.cliq.chatclient.ui.fileupload.FileUploadPreviewActivity
import com.zoho.cliq.chatclient.ui.viewmodel.SmileysViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ZomojiFragment : Hilt_ZomojiFragment() {
    private var _binding: FragmentSmileyCategoryBinding? = null
    private var adapter: ZomojiAdapter? = null

    /**
     * Scoped to the host activity, so every fragment in that activity reads the same zomoji data
     * and skin tone.
     */
    private val smileysViewModel by activityViewModels<SmileysViewModel>()

    /**
     * Defaults to a no-op. The adapter reads this property again on each pick, so the host can
     * replace it at any time.
     */
    var selection: (ExpressionSelection) -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated without the container, so no parent layout params are applied at inflation.
        _binding = FragmentSmileyCategoryBinding.inflate(inflater)
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        _binding?.peekHeightAdjustmentLayout?.layoutParams?.let {
            if (it is RelativeLayout.LayoutParams) {
                // Sets the top margin to 112 dp in pixels. The params are assigned back below so
                // the view lays itself out again.
                it.topMargin = 112.dp.intPx
                _binding?.peekHeightAdjustmentLayout?.layoutParams = it
            }
        }
        observeData()
    }

    private fun observeData() {
        smileysViewModel.zomojiData.observe(viewLifecycleOwner) {
            // A result that failed and is not loading changes nothing, so the grid or spinner
            // keeps its state.
            if (it.isSuccessFul && it.data != null) {
                _binding?.smileyGrid?.visibility = View.VISIBLE
                _binding?.smileyProgress?.visibility = View.GONE
                // The whole list is replaced, which is why the full redraw follows.
                adapter?.changeList(it.data!!.allItemsList)
                adapter?.notifyDataSetChanged()
            } else if (it.isLoading) {
                _binding?.smileyGrid?.visibility = View.GONE
                _binding?.smileyProgress?.visibility = View.VISIBLE
            }
        }

        smileysViewModel.skinToneColor.observe(viewLifecycleOwner) {
            adapter?.emojiSkinToneColor = it
            adapter?.notifyDataSetChanged()
        }
    }

    private fun initRecyclerView() {
        _binding?.smileyGrid?.setAdjustGridAdapterSpanCount(true)
        _binding?.smileyGrid?.setIndividualItemWidth(47.dp.floatPx)
        // The flag is true only when the fragment is hosted in FileUploadPreviewActivity.
        adapter = ZomojiAdapter(activity is FileUploadPreviewActivity)
        // Seven columns: an item of view type 1 takes one column, so seven fit on a row.
        val gridLayoutManager = GridLayoutManager(context, 7)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // View type 1 takes a single column; every other type fills the whole row.
            override fun getSpanSize(position: Int): Int {
                return when (adapter!!.getItemViewType(position)) {
                    1 -> 1
                    else -> gridLayoutManager.spanCount
                }
            }
        }
        _binding?.smileyGrid?.layoutManager = gridLayoutManager
        _binding?.smileyGrid?.adapter = this@ZomojiFragment.adapter
        // Wraps the property instead of copying its value, so a later replacement of selection
        // still gets the picks.
        adapter?.selection = {
            selection(it)
        }
    }

    override fun onDestroyView() {
        // Releases the binding so the fragment keeps no views after they are destroyed. The
        // observers stop too, because they are tied to viewLifecycleOwner.
        _binding = null
        super.onDestroyView()
    }
}
