/*
 * Shows the signed-in user's custom emojis in a paged grid, driven by the customEmojiData LiveData
 * of a SmileysViewModel shared at activity scope. onCreateView inflates a themed binding, and
 * onViewCreated then builds the grid, installs the peek-height callback and starts observing. Each
 * emission switches between the loader, the list and the empty state, and reports availability to
 * expressionsDelegate. Scrolling to the last item asks the view model for the next page. Bindings
 * are cleared in onDestroyView, so callbacks that can outlive the view read through _binding.
 */
package com.zoho.cliq.chatclient.ui.expressions.ui.fragments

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
import com.zoho.cliq.chatclient.CliqUser
import com.zoho.cliq.chatclient.getStringValue
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.databinding.CliqFragmentsStickersBinding
import com.zoho.cliq.chatclient.ui.databinding.CliqLayoutEmptyStateExpressionsBinding
import com.zoho.cliq.chatclient.ui.expressions.adapter.CustomEmojiAdapter
import com.zoho.cliq.chatclient.ui.expressions.ui.ScrollListener
import com.zoho.cliq.chatclient.ui.handlers.UiSdk
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.viewmodel.SmileysViewModel
import com.zoho.cliq.chatclient.utils.CommonUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CustomEmojiFragment : Hilt_CustomEmojiFragment() {
    private var _binding: CliqFragmentsStickersBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; use _binding in code that may run
     * outside that window.
     */
    private val binding get() = _binding!!
    /**
     * Points into the included empty-state layout of binding and is cleared together with it.
     */
    private var emptyStateBinding: CliqLayoutEmptyStateExpressionsBinding? = null

    private val smileysViewModel: SmileysViewModel by activityViewModels()
    private var adapter: CustomEmojiAdapter? = null
    /**
     * Resolved once when the fragment is constructed and handed to the adapter.
     */
    private val cliqUser: CliqUser = CommonUtil.getCurrentUser()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflater is cloned with a context wrapped in the signed-in user's theme, so the
        // inflated views use that theme.
        _binding = CliqFragmentsStickersBinding.inflate(inflater.cloneInContext(UiSdk.wrapContextTheme(activity, ThemeUtil.getTheme(CliqSdk.getSignedInUser()))), container, false)
        emptyStateBinding = binding.expressionEmptyState
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        // Resizes the spacer layout to the requested height. Assigning layoutParams back requests
        // a new layout, and the null-safe chain ignores calls made while no view exists.
        onPeekHeightChange = { height ->
            _binding?.peekHeightAdjustmentLayout?.layoutParams?.let { layoutParams ->
                layoutParams.height = height
                _binding?.peekHeightAdjustmentLayout?.layoutParams = layoutParams
            }
        }
        // Runs after initRecyclerView because the observer writes into adapter and the list's
        // views.
        observeData()
    }

    private fun initRecyclerView() {
        binding.customStickersList.setAdjustGridAdapterSpanCount(true)
        binding.customStickersList.setIndividualItemWidth(50.dp.floatPx)
        _binding?.searchComponent?.visibility = View.GONE
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        // The 43dp top margin leaves room above the list inside the RelativeLayout, since the
        // search component is hidden.
        params.setMargins(5.dp.intPx, 43.dp.intPx, 5.dp.intPx, 0)
        binding.customStickersList.layoutParams = params
        adapter = CustomEmojiAdapter(cliqUser).apply {
            includeBottomPadding = true
        }
        // Seven columns, laid out vertically and not reversed.
        val gridLayoutManager = GridLayoutManager(context, 7, RecyclerView.VERTICAL, false).apply {
            // Items of view type 1 take a single cell; all other rows span the full width
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // With spanCount 7, an item of type 1 takes one of seven columns, so up to
                    // seven share a row. Any other type takes all seven and sits alone on its row.
                    return when (adapter!!.getItemViewType(position) != 1) {
                        true -> {
                            this@apply.spanCount
                        }
                        else -> {
                            1
                        }
                    }
                }
            }
        }
        binding.customStickersList.layoutManager = gridLayoutManager
        binding.customStickersList.adapter = adapter
        adapter?.setSelection {
            expressionsDelegate?.onExpressionSelected(it)
        }
        val scrollListener = object : ScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Request the next page once the last item becomes visible
                val lastItemPosition = recyclerView.layoutManager?.itemCount ?: 0
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                val itemPosition = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                if (lastItemPosition - 1 == itemPosition) {
                    smileysViewModel.onCustomEmojiPageChanged()
                }
            }
        }
        scrollListener.scrollListenerCallback = object : ScrollListener.ScrollListenerCallback {
            override fun onScrolled(dx: Int, dy: Int) {
                // The delegate receives dy before dx, followed by the current first fully visible
                // position.
                expressionsDelegate?.onScrollChanged(dy, dx, firstVisibleItemPosition)
            }
        }
        binding.customStickersList.addOnScrollListener(scrollListener)
    }

    override val firstVisibleItemPosition: Int get() {
        // Falls back to 0 when the view is gone or no linear manager is set. The finder itself can
        // return -1 when no item is fully visible.
        return if (_binding != null && binding.customStickersList.layoutManager != null && binding.customStickersList.layoutManager is LinearLayoutManager) {
            (binding.customStickersList.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        } else {
            0
        }
    }

    override fun connectListWithCategoriesAdapter(categoriesListView: RecyclerView) {}

    private fun observeData() {
        smileysViewModel.customEmojiData.observe(viewLifecycleOwner) {
            // Branch order matters: a successful result with data wins even if loading is also
            // set. An emission matching no branch leaves the UI as it was.
            when {
                it.isSuccessFul && it.data != null -> {
                    // hasMoreToLoad tells the adapter whether more pages follow.
                    adapter?.changeList(it.data!!.customExpressionsList, it.data!!.hasMoreToLoad)
                    emptyStateBinding?.root?.visibility = View.GONE
                    binding.loaderBar.visibility = View.GONE
                    binding.customStickersList.visibility = View.VISIBLE
                    expressionsDelegate?.onCustomEmojiAvailabilityChange(true)
                }
                it.isLoading -> {
                    binding.loaderBar.visibility = View.VISIBLE
                    binding.customStickersList.visibility = View.GONE
                    emptyStateBinding?.root?.visibility = View.GONE
                }
                it.isEmptyState -> {
                    // Clears the old items so a later success starts from an empty list.
                    adapter?.changeList(emptyList(), false)
                    binding.loaderBar.visibility = View.GONE
                    binding.customStickersList.visibility = View.GONE
                    emptyStateBinding?.root?.visibility = View.VISIBLE
                    emptyStateBinding?.emptyStateText?.text = it.uiText?.getStringValue(requireContext())
                    emptyStateBinding?.emptyStateImageView?.setImageResource(R.drawable.cliq_smile_animoji)
                    expressionsDelegate?.onCustomEmojiAvailabilityChange(false)
                }
            }
        }
    }

    fun isEmptyState(): Boolean {
        // Returns false once the view is destroyed, because emptyStateBinding is null then.
        return emptyStateBinding?.root?.visibility == View.VISIBLE
    }

    override fun onDestroyView() {
        // Bindings are released before super so that no view is held past the view's lifecycle.
        _binding = null
        emptyStateBinding = null
        super.onDestroyView()
    }
}
