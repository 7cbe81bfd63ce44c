/*
 * Shows the custom emojis as a grid and switches between a loader, the list and an empty-state
 * message. The activity-scoped SmileysViewModel publishes customEmojiData, and CustomEmojiAdapter
 * renders it in a seven-column grid. Scrolling to the last item asks the view model for the next
 * page. Emoji selections and scroll changes go to expressionsDelegate. The view bindings live only
 * from onCreateView to onDestroyView, so callbacks that can run later read the nullable _binding.
 */
package com.zoho.cliq.chatclient.ui.expressions.fragments

import android.app.Activity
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
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.getStringValue
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.databinding.FragmentsStickersBinding
import com.zoho.cliq.chatclient.ui.databinding.LayoutEmptyStateExpressionsBinding
import com.zoho.cliq.chatclient.ui.expressions.ScrollListener
import com.zoho.cliq.chatclient.ui.expressions.adapter.CustomEmojiAdapter
import com.zoho.cliq.chatclient.ui.fileupload.FileUploadPreviewActivity
import com.zoho.cliq.chatclient.ui.handlers.UiSdk
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.viewmodel.SmileysViewModel
import com.zoho.cliq.chatclient.utils.CommonUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CustomEmojiFragment : Hilt_CustomEmojiFragment() {

    /**
     * Scoped to the hosting activity, so every fragment of that activity shares the same emoji
     * state and paging.
     */
    private val smileysViewModel: SmileysViewModel by activityViewModels()

    /**
     * Resolved once when the fragment is constructed and handed to the adapter.
     */
    private val cliqUser : CliqUser = CommonUtil.getCurrentUser()

    private var _binding: FragmentsStickersBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private var adapter : CustomEmojiAdapter ? = null

    private var emptyStateBinding : LayoutEmptyStateExpressionsBinding ?=null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater is cloned with a context themed for the signed-in user, so these views take
        // that theme rather than the activity's. The cast fails if the fragment is not attached.
        _binding = FragmentsStickersBinding.inflate(inflater.cloneInContext(
            UiSdk.wrapContextTheme(
                activity as Activity,
                ThemeUtil.getTheme(CliqSdk.getSignedInUser())
            )
        ))
        // Kept in its own field so isEmptyState and the observer can reach the empty-state views
        // directly.
        emptyStateBinding = binding.expressionEmptyState
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before observeData runs, because the observer pushes lists into
        // it.
        initRecyclerView()

        // Resizes the spacer layout to the given peek height in whole pixels. Nothing happens if
        // the view is gone or the spacer has no layout params.
        onPeekHeightChange = { peekHeight ->
            _binding?.peekHeightAdjustmentLayout?.apply {
                layoutParams?.let {
                    it.height = peekHeight.toInt()
                    setLayoutParams(it)
                }
            }
        }

        observeData()
    }

    private fun initRecyclerView() {
        binding.customStickersList.setAdjustGridAdapterSpanCount(true)
        binding.customStickersList.setIndividualItemWidth(50.dp.floatPx)

        _binding?.searchComponent?.visibility = View.GONE


        // Replaces the list's layout params with full width, content height and 5 dp side margins.
        val recyclerViewLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(5.dp.intPx, 43.dp.intPx, 5.dp.intPx, 0)
        }

        binding.customStickersList.layoutParams = recyclerViewLayoutParams

        // The flag is true only when the host is FileUploadPreviewActivity.
        adapter = CustomEmojiAdapter(cliqUser, activity is FileUploadPreviewActivity)

        adapter?.includeBottomPadding = true

        val layoutManager = GridLayoutManager(context, 7)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Emoji items take a single cell; any other view type spans the whole row
                return if (adapter!!.getItemViewType(position) == 1) 1 else layoutManager.spanCount
            }
        }

        binding.customStickersList.layoutManager = layoutManager
        binding.customStickersList.adapter = adapter

        adapter?.selection = { selection ->
            expressionsDelegate?.onExpressionSelected(selection)
        }

        // With 30 items this fires while position 29 is visible. It fires again on each scroll
        // event during that time. The cast works because GridLayoutManager extends
        // LinearLayoutManager.
        val scrollListener = object : ScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Request the next page once the last item becomes visible
                if ((recyclerView.layoutManager?.itemCount ?: 0) - 1 == (recyclerView.layoutManager as LinearLayoutManager)
                        .findLastVisibleItemPosition()
                ) {
                    smileysViewModel.onCustomEmojiPageChanged()
                }
            }

        }

        scrollListener.scrollListenerCallback = (object : ScrollListener.ScrollListenerCallback {
            override fun onScrolled(dx: Int, dy: Int) {
                // Falls back to 0 only when the binding or layout manager is missing. When no item
                // is completely visible, the -1 from the layout manager passes through.
                val firstVisibleItemPos = (_binding?.customStickersList?.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: 0

                // The delegate takes dy before dx.
                expressionsDelegate?.onScrollChanged(dy, dx, firstVisibleItemPos)
            }
        })
        binding.customStickersList.addOnScrollListener(scrollListener)

    }

    override fun getFirstVisibleItemPosition(): Int {
        return (_binding?.customStickersList?.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: 0
    }

    private fun observeData() {
        // Tied to the view lifecycle, so the observer stops when the view is destroyed and never
        // touches a cleared binding.
        smileysViewModel.customEmojiData.observe(viewLifecycleOwner) { emojisResult ->

            if (emojisResult.isSuccessFul && emojisResult.data != null) {
                // The hasMoreToLoad flag goes to the adapter with the list. A result that matches
                // none of the three branches leaves the screen unchanged.
                adapter?.changeList(emojisResult.data!!.customExpressionsList, emojisResult.data!!.hasMoreToLoad)
                emptyStateBinding?.root?.visibility = View.GONE
                binding.loaderBar.visibility = View.GONE
                binding.customStickersList.visibility = View.VISIBLE

                expressionsDelegate?.onCustomEmojiAvailabilityChange(true)

            } else if(emojisResult.isLoading){
                binding.loaderBar.visibility = View.VISIBLE
                binding.customStickersList.visibility = View.GONE
                emptyStateBinding?.root?.visibility = View.GONE
            } else if(emojisResult.isEmptyState){

                // Clears the list so emojis from an earlier result do not stay in the adapter.
                adapter?.changeList(emptyList(), false)

                // Empty state

                binding.loaderBar.visibility = View.GONE
                binding.customStickersList.visibility = View.GONE
                emptyStateBinding?.root?.visibility = View.VISIBLE

                // A null uiText leaves the message empty.
                emptyStateBinding?.emptyStateText?.text = emojisResult.uiText?.getStringValue(requireContext())
                emptyStateBinding?.emptyStateImageView?.setImageResource(R.drawable.cliq_smile_animoji)

                expressionsDelegate?.onCustomEmojiAvailabilityChange(false)
            }
        }
    }

    /**
     * Returns false before the view exists and after it is destroyed.
     */
    fun isEmptyState(): Boolean {
        return emptyStateBinding?.root?.visibility == View.VISIBLE
    }

    /**
     * No categories list is linked for custom emojis, so this does nothing.
     */
    override fun connectListWithCategoriesAdapter(categoriesListView : RecyclerView) {

    }


    override fun onDestroyView() {
        // Cleared before super runs. After this, callbacks that use _binding do nothing, and
        // binding throws.
        _binding = null
        emptyStateBinding = null
        super.onDestroyView()
    }
}
