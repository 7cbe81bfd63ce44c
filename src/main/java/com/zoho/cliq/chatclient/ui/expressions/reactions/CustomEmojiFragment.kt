/*
 * Shows a grid of custom emojis from the activity-wide SmileysViewModel and switches between a
 * progress spinner, the grid and an empty-state panel as each LiveData response arrives.
 * onCreateView inflates the bindings, and onViewCreated then builds the RecyclerView before it
 * subscribes, so the adapter exists when the first response arrives. Taps in the adapter go out
 * through the public selection callback. Both bindings are cleared in onDestroyView.
 */
package com.zoho.cliq.chatclient.ui.expressions.reactions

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
import com.zoho.cliq.chatclient.ui.databinding.FragmentSmileyCategoryBinding
import com.zoho.cliq.chatclient.ui.databinding.LayoutEmptyStateExpressionsBinding
import com.zoho.cliq.chatclient.ui.expressions.adapter.CustomEmojiAdapter
import com.zoho.cliq.chatclient.ui.fileupload.FileUploadPreviewActivity
import com.zoho.cliq.chatclient.ui.viewmodel.SmileysViewModel
import com.zoho.cliq.chatclient.utils.CommonUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CustomEmojiFragment : Hilt_CustomEmojiFragment() {

    /**
     * Only valid between onCreateView and onDestroyView, so every access uses safe calls and does
     * nothing once the view is gone.
     */
    private var _binding : FragmentSmileyCategoryBinding? = null
    private var emptyStateBinding: LayoutEmptyStateExpressionsBinding? = null

    /**
     * Scoped to the activity, so this data is shared with the host activity and its other
     * fragments.
     */
    private val smileysViewModel: SmileysViewModel by activityViewModels()
    private val cliqUser = CommonUtil.getCurrentUser()

    private var adapter: CustomEmojiAdapter? = null
    /**
     * The host assigns this, and the default ignores selections.
     */
    var selection : (ExpressionSelection) -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSmileyCategoryBinding.inflate(inflater)
        emptyStateBinding = _binding?.expressionEmptyState
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        _binding?.peekHeightAdjustmentLayout?.let { layout ->
            layout.layoutParams?.let { params ->
                if (params is RelativeLayout.LayoutParams) {
                    // Moves the layout down by 112 dp, converted to pixels for the screen density.
                    // Parents that are not RelativeLayout are left unchanged.
                    params.topMargin = 112.dp.intPx
                    _binding?.peekHeightAdjustmentLayout?.layoutParams = params
                }
            }
        }
        observeData()
    }

    private fun initRecyclerView() {
        _binding?.smileyGrid?.setAdjustGridAdapterSpanCount(true)
        _binding?.smileyGrid?.setIndividualItemWidth(47.dp.floatPx)
        // Tells the adapter whether the host activity is the file upload preview screen.
        val isFileUploads = activity is FileUploadPreviewActivity
        adapter = CustomEmojiAdapter(cliqUser, isFileUploads)
        // Starts with 7 columns, and full-width items use this span count through the lookup
        // below.
        val gridLayoutManager = GridLayoutManager(context, 7)
        // Items of view type 1 take a single cell; all others span the full row
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The non-null assertion holds because adapter is assigned above before the lookup
                // is attached.
                return if (adapter!!.getItemViewType(position) == 1) {
                    1
                } else {
                    gridLayoutManager.spanCount
                }
            }
        }
        _binding?.smileyGrid?.layoutManager = gridLayoutManager
        _binding?.smileyGrid?.adapter = adapter
        // Wraps the field in a lambda instead of passing its value, so a selection callback
        // reassigned later is still used.
        adapter?.selection = { selection(it) }
    }
    private fun observeData() {
        val customEmojiData = smileysViewModel.customEmojiData
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, together
        // with the nulled bindings.
        customEmojiData.observe(viewLifecycleOwner) { response ->
            if (response.isSuccessFul && response.data != null) {
                // The hasMoreToLoad flag from the response is passed to the adapter together with
                // the list.
                adapter?.changeList(response.data!!.customExpressionsList, response.data!!.hasMoreToLoad)
                _binding?.smileyProgress?.visibility = View.GONE
                _binding?.smileyGrid?.visibility = View.VISIBLE
                emptyStateBinding?.root?.visibility = View.GONE

            } else if (response.isLoading) {
                _binding?.smileyProgress?.visibility = View.VISIBLE
                _binding?.smileyGrid?.visibility = View.GONE
                emptyStateBinding?.root?.visibility = View.GONE

            } else if (response.isEmptyState) {
                // Clears the adapter so old emojis are not kept behind the empty state.
                adapter?.changeList(listOf(), false)
                _binding?.smileyProgress?.visibility = View.GONE
                emptyStateBinding?.root?.visibility = View.VISIBLE
                emptyStateBinding?.emptyStateImageView?.setImageResource(R.drawable.cliq_smile_animoji)
                // If uiText is null, the text is set to null.
                emptyStateBinding?.emptyStateText?.text = response.uiText?.getStringValue(requireContext())
                _binding?.smileyGrid?.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        // The bindings are released before super, so the view hierarchy is not held after
        // destruction.
        _binding = null
        emptyStateBinding = null
        super.onDestroyView()
    }
}
