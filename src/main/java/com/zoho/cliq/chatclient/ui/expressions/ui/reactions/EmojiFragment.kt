/*
 * Shows a grid of emojis inside a fragment. Setup builds a seven-column grid in which header-style
 * rows span the full width. It then observes the activity-scoped view model, passing emoji data
 * and the skin tone into the adapter and switching between the grid and a progress view. Taps on
 * emojis reach the host through the selection callback.
 */
package com.zoho.cliq.chatclient.ui.expressions.ui.reactions

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.zoho.cliq.chatclient.expressions.models.ExpressionSelection
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.databinding.CliqFragmentSmileyCategoryBinding
import com.zoho.cliq.chatclient.ui.expressions.adapter.EmojiGridAdapter
import com.zoho.cliq.chatclient.ui.viewmodel.SmileysViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EmojiFragment : Hilt_EmojiFragment() {
    private var _binding: CliqFragmentSmileyCategoryBinding? = null
    private val smileysViewModel: SmileysViewModel by activityViewModels()
    private var adapter: EmojiGridAdapter? = null
    /**
     * The adapter's callback calls this property each time it runs, so a host that reassigns it
     * later is still called.
     */
    var selection: (emoji: ExpressionSelection) -> Unit = { }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = CliqFragmentSmileyCategoryBinding.inflate(inflater)
        return _binding?.root
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must run before observeData, because both observers call into the adapter, and the
        // adapter stays null until initRecyclerView creates it.
        initRecyclerView()

        _binding?.peekHeightAdjustmentLayout?.let {
            val params = it.layoutParams
            if (params != null && params is RelativeLayout.LayoutParams){
                // Moves the peek-height layout 112 dp down, but only when its params are
                // RelativeLayout.LayoutParams.
                val topMargin = 112.dp.intPx
                params.topMargin = topMargin
                _binding?.peekHeightAdjustmentLayout?.layoutParams = params
            }
        }
        observeData()
    }


    private fun observeData(){
        smileysViewModel.emojiData.observe(viewLifecycleOwner){
            // A successful result with null or empty data that is not loading leaves both
            // visibilities unchanged.
            if (it.isSuccessFul && !it.data.isNullOrEmpty()){
                _binding?.smileyGrid?.visibility = View.VISIBLE
                _binding?.smileyProgress?.visibility = View.GONE
                adapter?.refreshData(it.data!!)
                adapter?.notifyDataSetChanged()
            }else if (it.isLoading){
                _binding?.smileyGrid?.visibility = View.GONE
                _binding?.smileyProgress?.visibility = View.VISIBLE
            }
        }
        smileysViewModel.getSkinToneColor().observe(viewLifecycleOwner){
            adapter?.setSkinToneColor(it)
            adapter?.notifyDataSetChanged()
        }
    }

    private fun initRecyclerView() {
        _binding?.smileyGrid?.setAdjustGridAdapterSpanCount(true)
        _binding?.smileyGrid?.setIndividualItemWidth(47.dp.floatPx)
        adapter = EmojiGridAdapter()
        val gridLayoutManager = GridLayoutManager(context, 7)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The trailing padding item fills the whole row. Position 0 also fills the row
                // when recent emojis exist, as does any position that is a key in
                // positionToSection. All other items take one cell, so a section header uses all 7
                // columns.
                if (adapter!!.includePaddingBottom && position == adapter!!.itemCount - 1) return gridLayoutManager.spanCount
                return if (adapter?.recentEmojis!!.isEmpty() || position != 0) {
                    if (adapter?.positionToSection!!.indexOfKey(position) >= 0) {
                        gridLayoutManager.spanCount
                    } else 1
                } else {
                    gridLayoutManager.spanCount
                }
            }
        }
        _binding?.smileyGrid?.layoutManager = gridLayoutManager
        _binding?.smileyGrid?.adapter = adapter

        adapter?.selection = { it -> selection.invoke(it)}
    }

    override fun onDestroyView() {
        // The binding is cleared here, so the fragment keeps no views after they are destroyed,
        // and observers tied to viewLifecycleOwner stop at the same point.
        _binding = null
        super.onDestroyView()
    }
}
