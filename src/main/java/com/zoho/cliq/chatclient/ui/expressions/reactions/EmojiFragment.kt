/*
 * Shows a grid of emojis, fed by a view model shared with the host activity, and passes the emoji
 * the user picks to the `selection` callback. The view is inflated in onCreateView. onViewCreated
 * then builds the adapter and layout manager before it starts observing, so the first data that
 * arrives already has an adapter to fill. Emoji data and skin tone both reach the adapter through
 * LiveData tied to the view lifecycle. The binding is cleared when the view is destroyed.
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
import com.zoho.cliq.chatclient.ui.expressions.adapter.EmojiGridAdapter
import com.zoho.cliq.chatclient.ui.fileupload.FileUploadPreviewActivity
import com.zoho.cliq.chatclient.ui.viewmodel.SmileysViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EmojiFragment: Hilt_EmojiFragment() {

    private var _binding: FragmentSmileyCategoryBinding? = null

    private var adapter: EmojiGridAdapter? = null

    private val smileysViewModel: SmileysViewModel by activityViewModels()

    /**
     * The default does nothing. The adapter's callback reads this property each time an emoji is
     * picked, so assigning it after the view exists still takes effect.
     */
    var selection: (ExpressionSelection) -> Unit = { }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
       _binding = FragmentSmileyCategoryBinding.inflate(inflater)
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        // The 112dp top margin is applied only when the parent gives RelativeLayout params. The
        // params are assigned back so the layout picks up the change.
        _binding?.peekHeightAdjustmentLayout?.layoutParams?.let {
            if (it is RelativeLayout.LayoutParams) {
                it.topMargin = 112.dp.intPx
                _binding?.peekHeightAdjustmentLayout?.layoutParams = it
            }
        }
        observeData()
    }

    private fun observeData() {
        smileysViewModel.emojiData.observe(viewLifecycleOwner) {
            // Only success with a non-empty list shows the grid. Success with an empty list, or a
            // non-loading failure, leaves visibility as it was.
            if(it.isSuccessFul && it.data?.isEmpty() == false){
                _binding?.smileyGrid?.visibility = View.VISIBLE
                _binding?.smileyProgress?.visibility = View.GONE
                adapter?.refreshData(it.data!!)
                adapter?.notifyDataSetChanged()
            }else if(it.isLoading){
                _binding?.smileyGrid?.visibility = View.GONE
                _binding?.smileyProgress?.visibility = View.VISIBLE
            }
        }
        // A skin tone change redraws every cell, since any emoji may show the tone.
        smileysViewModel.skinToneColor.observe(viewLifecycleOwner) {
            adapter?.skinToneColor = it
            adapter?.notifyDataSetChanged()
        }
    }

    private fun initRecyclerView() {
        _binding?.smileyGrid?.setAdjustGridAdapterSpanCount(true)
        _binding?.smileyGrid?.setIndividualItemWidth(47.dp.floatPx)
        adapter = EmojiGridAdapter(activity is FileUploadPreviewActivity)
        val spanCount = 7
        val gridLayoutManager = GridLayoutManager(context, spanCount)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Bottom padding, the recent emojis row and section headers take the full row
            override fun getSpanSize(position: Int): Int {
                // indexOfKey returns a negative value for positions that are not section keys.
                // With spanCount 7, a header or the recent row takes 7 cells and each emoji takes
                // 1.
                if ((adapter!!.includePaddingBottom && position == adapter!!.itemCount - 1) || ((adapter?.recentEmojis!!.isNotEmpty() && position == 0) || adapter?.positionToSection!!.indexOfKey(position) >= 0)) {
                    return gridLayoutManager.spanCount
                }
                return 1
            }
        }
        _binding?.smileyGrid?.layoutManager = gridLayoutManager
        _binding?.smileyGrid?.adapter = adapter
        adapter?.selection = {
            selection(it)
        }
    }

    override fun onDestroyView() {
        // Dropping the binding stops the fragment from holding the destroyed view tree. The
        // `_binding?` calls are no-ops after this.
        _binding = null
        super.onDestroyView()
    }

}
