/*
 * Shows the animated zomoji reaction picker as a grid whose contents come from the activity-shared
 * SmileysViewModel. onCreateView inflates the binding, onViewCreated colours the download
 * indicator, builds the grid and adapter, then starts observing state. A Success state shows the
 * grid and hands the item list to the adapter. A LoadingWithProgress state hides the grid and
 * shows either a spinner or a download bar. Item taps travel from the adapter to the public
 * selection callback.
 */
package com.zoho.cliq.chatclient.ui.expressions.ui.reactions

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.zoho.cliq.chatclient.CliqUser
import com.zoho.cliq.chatclient.getStringValue
import com.zoho.cliq.chatclient.expressions.models.AnimatedZomojiState
import com.zoho.cliq.chatclient.expressions.models.ExpressionSelection
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.databinding.CliqFragmentSmileyCategoryBinding
import com.zoho.cliq.chatclient.ui.databinding.CliqZomojiDownloadProgressBinding
import com.zoho.cliq.chatclient.ui.expressions.adapter.AnimatedZomojiAdapter
import com.zoho.cliq.chatclient.ui.viewmodel.SmileysViewModel
import com.zoho.cliq.chatclient.utils.CommonUtil

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AnimatedZomojiFragment : Hilt_AnimatedZomojiFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, so every use goes through a safe call.
     */
    private var _binding: CliqFragmentSmileyCategoryBinding? = null

    private var adapter: AnimatedZomojiAdapter? = null

    /**
     * Refers to the download-progress layout inside _binding and is cleared together with it.
     */
    private var downloadProgressBinding: CliqZomojiDownloadProgressBinding? = null

    /**
     * Set by the host to receive picked expressions. The default does nothing, so taps are dropped
     * until it is assigned.
     */
    var selection: (selection: ExpressionSelection) -> Unit = {}

    private val cliqUser: CliqUser = CommonUtil.getCurrentUser()

    /**
     * Scoped to the activity, so this fragment shares state with other fragments of the same
     * activity.
     */
    private val smileysViewModel: SmileysViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = CliqFragmentSmileyCategoryBinding.inflate(inflater)
        downloadProgressBinding = _binding?.zomojiDownloadProgressParent
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        downloadProgressBinding?.downloadProgressIndicator?.setIndicatorColor(Color.parseColor(cliqUser.getAppColor()))
        downloadProgressBinding?.downloadProgressIndicator?.trackColor
        // The adapter is built here, before observeData runs. Otherwise a Success delivered at
        // once would reach a null adapter and its list would be lost.
        initRecyclerView()
        val currentUser = CommonUtil.getCurrentUser(requireContext())
        // This second colour comes from the user resolved with the context and replaces the one
        // set above.
        downloadProgressBinding?.downloadProgressIndicator?.setIndicatorColor(Color.parseColor(currentUser.getAppColor()))
        observeData()
    }

    private fun observeData() {
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and restart with
        // a new view.
        smileysViewModel.animatedZomojiData.observe(viewLifecycleOwner) { state ->
            if (state is AnimatedZomojiState.Success) {
                _binding?.smileyGrid?.isVisible = true
                _binding?.smileyProgress?.isVisible = false
                downloadProgressBinding?.root?.isVisible = false
                adapter?.changeList(state.data.allItemsList)
            } else if (state is AnimatedZomojiState.LoadingWithProgress) {
                _binding?.smileyGrid?.isVisible = false
                // A progress of -1 shows only the spinner. Any other value, such as 40, hides the
                // spinner and shows the bar at 40.
                _binding?.smileyProgress?.isVisible = state.progress == -1
                downloadProgressBinding?.root?.isVisible = state.progress != -1
                downloadProgressBinding?.progressTextView?.text = getStringValue(state.progressIndicatingText, requireContext())
                downloadProgressBinding?.downloadProgressIndicator?.setProgressCompat(state.progress, true)
                // Moves the adjustment layout 112dp down. Assigning layoutParams back makes the
                // view lay out again with the new margin.
                _binding?.peekHeightAdjustmentLayout?.layoutParams?.apply {
                    if (this is RelativeLayout.LayoutParams) {
                        topMargin = 112.dp.intPx
                        _binding?.peekHeightAdjustmentLayout?.layoutParams =
                            this
                    }
                }
            }
        }
    }


    private fun initRecyclerView() {
        _binding?.smileyGrid?.setAdjustGridAdapterSpanCount(true)
        _binding?.smileyGrid?.setIndividualItemWidth(47.dp.floatPx)
        adapter = AnimatedZomojiAdapter(lifecycleScope).apply {
            setReactions(true)
        }
        // Starts with 7 columns; the span lookup below decides how many cells each item uses.
        val gridLayoutManager = GridLayoutManager(context, 7)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // View type 1 takes a single cell; any other type fills the whole row
            override fun getSpanSize(position: Int): Int {
                return if (adapter!!.getItemViewType(position) == 1) 1 else gridLayoutManager.spanCount
            }
        }
        _binding?.smileyGrid?.setLayoutManager(gridLayoutManager)
        _binding?.smileyGrid?.setAdapter(adapter)
        // The lambda reads the selection property on every tap, so reassigning it later still
        // takes effect.
        adapter?.setSelection { selection(it) }
    }

    override fun onDestroyView() {
        // Drops view and adapter references so they are not kept after the view is gone;
        // onCreateView and onViewCreated create them again.
        _binding = null
        downloadProgressBinding = null
        adapter = null
        super.onDestroyView()
    }
}
