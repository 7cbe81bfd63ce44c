/*
 * Shows a grid of animated reactions, fed by the activity-scoped SmileysViewModel. onCreateView
 * inflates the bindings. onViewCreated then colors the download indicator, builds the grid and its
 * adapter, and starts observing animatedZomojiData. A Success state hands the list to the adapter
 * and shows the grid, while a LoadingWithProgress state hides the grid and shows either a spinner
 * or a labelled progress bar. Taps in the adapter pass through the selection callback set by the
 * host, and onDestroyView clears the bindings and adapter, so every access uses safe calls.
 */
package com.zoho.cliq.chatclient.ui.expressions.reactions

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.expressions.models.AnimatedZomojiState
import com.zoho.cliq.chatclient.expressions.models.ExpressionSelection
import com.zoho.cliq.chatclient.getStringValue
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.databinding.FragmentSmileyCategoryBinding
import com.zoho.cliq.chatclient.ui.databinding.ZomojiDownloadProgressBinding
import com.zoho.cliq.chatclient.ui.expressions.adapter.AnimatedZomojiAdapter
import com.zoho.cliq.chatclient.ui.fileupload.FileUploadPreviewActivity
import com.zoho.cliq.chatclient.ui.viewmodel.SmileysViewModel
import com.zoho.cliq.chatclient.utils.CommonUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AnimatedZomojiFragment : Hilt_AnimatedZomojiFragment() {

    private var _binding: FragmentSmileyCategoryBinding?=null
    private var downloadProgressBinding : ZomojiDownloadProgressBinding?=null

    /**
     * Resolved once when the fragment is constructed and used to pick the indicator color.
     */
    private val cliqUser: CliqUser = CommonUtil.getCurrentUser()
    private val smileysViewModel by activityViewModels<SmileysViewModel>()
    private var adapter: AnimatedZomojiAdapter?=null
    /**
     * Receives picked expressions for the host and does nothing until the host sets it.
     */
    var selection: (expressions: ExpressionSelection) -> Unit = {}
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSmileyCategoryBinding.inflate(inflater)
        downloadProgressBinding = _binding?.zomojiDownloadProgressParent
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        downloadProgressBinding?.downloadProgressIndicator?.let {
            it.setIndicatorColor(Color.parseColor(getAppColor(cliqUser)))
            it.trackColor
        }

        initRecyclerView()
        val user= CommonUtil.getCurrentUser(requireContext())
        downloadProgressBinding?.downloadProgressIndicator?.setIndicatorColor(Color.parseColor(getAppColor(user)))

        observeData()
    }

    private fun observeData() {
        // Observed with the view's lifecycle, so updates stop once onDestroyView has cleared the
        // bindings.
        smileysViewModel.animatedZomojiData.observe(viewLifecycleOwner) {
            when(it){
                is AnimatedZomojiState.Success -> {
                    _binding?.smileyGrid?.visibility = View.VISIBLE
                    _binding?.smileyProgress?.visibility = View.GONE
                    downloadProgressBinding?.root?.visibility = View.GONE
                    adapter?.changeList(it.data.allItemsList)
                }
                is AnimatedZomojiState.LoadingWithProgress -> {
                    _binding?.smileyGrid?.visibility = View.GONE
                    // A progress of -1 shows the plain spinner and hides the download panel. Any
                    // other value, e.g. 40, hides the spinner and shows the panel with its bar at
                    // 40.
                    _binding?.smileyProgress?.visibility = if (it.progress==-1) View.VISIBLE else View.GONE
                    downloadProgressBinding?.root?.visibility = if (it.progress==-1) View.GONE else View.VISIBLE

                    downloadProgressBinding?.progressTextView?.text = it.progressIndicatingText.getStringValue(requireContext())
                    downloadProgressBinding?.downloadProgressIndicator?.setProgressCompat(it.progress, true)

                    // Only RelativeLayout params carry topMargin, and assigning the params back
                    // makes the layout apply the 112dp margin.
                    _binding?.peekHeightAdjustmentLayout?.layoutParams?.let { _params ->
                        if (_params is RelativeLayout.LayoutParams){
                            _params.topMargin = 112.dp.intPx
                            _binding?.peekHeightAdjustmentLayout?.layoutParams = _params
                        }
                    }
                }
            }
        }
    }

    private fun initRecyclerView(){
        // Turns on the grid's own span adjustment, using a 47dp item width.
        _binding?.smileyGrid?.adjustGridAdapterSpanCount = true
        _binding?.smileyGrid?.individualItemWidth = 47.dp.floatPx
        adapter = AnimatedZomojiAdapter(lifecycleScope,activity is FileUploadPreviewActivity).apply {
            isReactions = true
        }

        // Starts with 7 columns. The lookup gives view type 1 one cell and every other view type
        // the full current spanCount, e.g. 7 cells.
        val gridLayoutManager = GridLayoutManager(context,7)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup(){
            override fun getSpanSize(position: Int): Int {
                return if (adapter!!.getItemViewType(position)==1) 1 else gridLayoutManager.spanCount
            }
        }
        _binding?.smileyGrid?.layoutManager = gridLayoutManager
        _binding?.smileyGrid?.adapter = adapter

        // Wrapped in a lambda, so the fragment's selection is read on each tap rather than
        // captured now.
        adapter?.selection = {
            selection(it)
        }
    }

    override fun onDestroyView() {
        // Drops the view binding, the progress binding and the adapter so the destroyed view is not
        // held.
        _binding=null
        downloadProgressBinding = null
        adapter = null
        super.onDestroyView()
    }

}
