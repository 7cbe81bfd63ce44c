/*
 * Shows the custom stickers of an expressions bottom sheet as a grid, with a search bar that fades
 * in and out as the sheet is dragged. The sheet listener watches the slide offset and runs the
 * fade animations, which track their progress in searchBarState. Search text and list scroll
 * positions go to the activity-scoped CustomStickersViewModel as UiAction values. Its stickersData
 * LiveData drives which of the loader, list or empty state is visible. Sticker taps and long
 * presses go to the shared ExpressionsDelegateViewModel. The view bindings exist only between
 * onCreateView and onDestroyView.
 */
package com.zoho.cliq.chatclient.ui.expressions.fragments

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.getStringValue
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.databinding.FragmentsStickersBinding
import com.zoho.cliq.chatclient.ui.databinding.LayoutEmptyStateExpressionsBinding
import com.zoho.cliq.chatclient.ui.expressions.AnimatedVisibilityState
import com.zoho.cliq.chatclient.ui.expressions.ExpressionsBottomSheetHelperImpl
import com.zoho.cliq.chatclient.ui.expressions.ScrollListener
import com.zoho.cliq.chatclient.ui.expressions.adapter.CustomStickersAdapter
import com.zoho.cliq.chatclient.ui.expressions.model.UiAction
import com.zoho.cliq.chatclient.ui.expressions.viewmodel.CustomStickersViewModel
import com.zoho.cliq.chatclient.ui.fileupload.FileUploadPreviewActivity
import com.zoho.cliq.chatclient.ui.handlers.UiSdk
import com.zoho.cliq.chatclient.ui.ktx.hideKeyboard
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.viewmodel.ExpressionsDelegateViewModel
import com.zoho.cliq.chatclient.ui.views.SearchComponent
import com.zoho.cliq.chatclient.utils.CommonUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CustomStickersFragment : Hilt_CustomStickersFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; the nullable getter turns late animation
     * or listener callbacks into no-ops through safe calls, while the !! uses in the observer rely
     * on it being tied to viewLifecycleOwner.
     */
    private var _binding: FragmentsStickersBinding? = null
    private val binding get() = _binding
    private var customStickersAdapter: CustomStickersAdapter? = null
    /**
     * Scoped to the activity, so the stickers data and search state outlive this fragment's view
     * and are shared with other fragments of the same activity.
     */
    private val customStickersViewModel: CustomStickersViewModel by activityViewModels()

    /**
     * Read once when the fragment object is constructed, not per view.
     */
    private val cliqUser: CliqUser = CommonUtil.getCurrentUser()
    private val activityViewModel : ExpressionsDelegateViewModel by activityViewModels()
    /**
     * Alias to the empty-state layout included in the main binding; cleared with it so
     * isEmptyState returns false once the view is gone.
     */
    private var emptyStateBinding: LayoutEmptyStateExpressionsBinding? = null
    override fun getExpressionSheetCallBackListener(): ExpressionsBottomSheetHelperImpl.SheetCallbackListener {
        return object : ExpressionsBottomSheetHelperImpl.SheetCallbackListener {
            override fun onSlide(slideOffset: Float, centerHeight: Int) {
                // Threshold example: offset 0.9 with the bar Hidden shows it, and 0.5 with the bar
                // Shown hides it. Both branches skip while Animating, so a running fade is never
                // restarted or reversed, and repeated onSlide calls in the same state do nothing.
                if (slideOffset >= 0.85f && searchBarState != AnimatedVisibilityState.Animating && searchBarState != AnimatedVisibilityState.Shown) {
                    showSearchView()
                } else if (slideOffset < 0.85f && searchBarState != AnimatedVisibilityState.Animating && searchBarState != AnimatedVisibilityState.Hidden) {
                    hideSearchView()
                }
            }

            override fun onStateChanged(newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    // Collapsing the sheet hides the keyboard, since the search field is then
                    // faded away.
                    binding?.searchComponent?.searchEdit?.hideKeyboard()
                }
            }

        }
    }

    /**
     * GridLayoutManager is a LinearLayoutManager, so the grid takes the first branch. RecyclerView
     * returns NO_POSITION (-1) when no item is fully visible; 0 is used only when no layout
     * manager is set.
     */
    override fun getFirstVisibleItemPosition(): Int {
        val layoutManager =  binding?.customStickersList?.layoutManager
        return if(layoutManager != null && layoutManager is LinearLayoutManager){
            layoutManager.findFirstCompletelyVisibleItemPosition()
        }else{
            0
        }
    }

    /**
     * Fades alpha from 1 to 0 over 150 ms. The first listener marks Animating at start. The
     * second, at the end, marks Hidden, empties and unfocuses the field and makes the bar
     * invisible.
     */
    private fun hideSearchView() {
        val animatorSet = AnimatorSet()
        animatorSet.play(ObjectAnimator.ofFloat(binding?.searchComponent, "alpha", 1f, 0f))
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                searchBarState = AnimatedVisibilityState.Animating
            }

            override fun onAnimationEnd(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                searchBarState = AnimatedVisibilityState.Hidden
                // Text is only reset when present, avoiding a needless text change on an already
                // empty field.
                if (!binding?.searchComponent?.searchEdit?.text.isNullOrEmpty()) {
                    binding?.searchComponent?.searchEdit?.setText("")
                }
                binding?.searchComponent?.searchEdit?.clearFocus()
                // INVISIBLE rather than GONE keeps the bar's layout space, so the list below does
                // not jump when it hides.
                binding?.searchComponent?.visibility = View.INVISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animatorSet.setDuration(150)
        animatorSet.start()

    }

    override fun focusSearch() {
        binding?.searchComponent?.showKeyboard()
    }

    /**
     * Mirror of hideSearchView: the bar is made VISIBLE at animation start so the alpha fade from
     * 0 to 1 is seen, and Shown is set only when it ends.
     */
    private fun showSearchView() {
        val animatorSet = AnimatorSet()
        animatorSet.play(ObjectAnimator.ofFloat(binding?.searchComponent, "alpha", 0f, 1f))

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                searchBarState = AnimatedVisibilityState.Animating
                binding?.searchComponent?.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                searchBarState = AnimatedVisibilityState.Shown
                binding?.searchComponent?.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animatorSet.setDuration(150)
        animatorSet.start()

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflater is cloned with a context wrapped in the signed-in user's theme, so the
        // layout takes that theme rather than the activity's own.
        _binding = FragmentsStickersBinding.inflate(inflater.cloneInContext(
            UiSdk.wrapContextTheme(activity,
                ThemeUtil.getTheme(CliqSdk.getSignedInUser()))
        ))
        emptyStateBinding = binding?.expressionEmptyState
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before observeData subscribes, because LiveData delivers an
        // existing value to a new observer right away.
        initRecyclerView(customStickersViewModel.accept)
        observeData()
        // Resizes the spacer layout to the sheet's peek height. For example, 240f becomes height
        // 240. Reassigning layoutParams makes the change take effect.
        onPeekHeightChange = { peekHeight ->
            binding?.peekHeightAdjustmentLayout?.layoutParams?.apply {
                height = peekHeight.toInt()
                binding?.peekHeightAdjustmentLayout?.layoutParams = this
            }
        }
        initializeSearchComponent(customStickersViewModel.accept)
    }

    private fun initializeSearchComponent(onSearchChange: (search: UiAction.Search) -> Unit) {
        binding?.searchComponent?.setInputHint(getString(com.zoho.cliq.chatclient.ui.R.string.search_for_stickers_hint))
        binding?.searchComponent?.setTextChangedListener(object : SearchComponent.TextChangedListener {
            override fun onTextChanged(text: CharSequence?) {
                // A null text is sent as an empty search, so clearing the field sends Search("").
                onSearchChange.invoke(UiAction.Search(text?: ""))
            }
        })
    }

    private fun initRecyclerView(onScrollChanged: (scroll: UiAction.Scroll) -> Unit) {
        binding?.customStickersList?.setAdjustGridAdapterSpanCount(true)
        // Each grid item is given an 86 dp width.
        binding?.customStickersList?.setIndividualItemWidth(86.dp.floatPx)
        // The second argument is true only when the host activity is FileUploadPreviewActivity.
        customStickersAdapter = CustomStickersAdapter(cliqUser, activity is FileUploadPreviewActivity)
        // Both tap and long press forward only the sticker's code to the shared delegate view
        // model.
        customStickersAdapter?.selection = { sticker ->
            activityViewModel.dispatchSticker(sticker.code)
        }
        customStickersAdapter?.onLongPressed = {
            activityViewModel.dispatchLongClickSticker(it.code)
        }

        // Starts with STICKERS_PER_ROW columns; the span lookup below reads spanCount live rather
        // than this constant.
        val gridLayoutManager = GridLayoutManager(context, STICKERS_PER_ROW)

        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The !! relies on the adapter being created above before this layout manager is
                // attached.
                return when (customStickersAdapter!!.getItemViewType(position)) {
                    // View type 1 occupies a single cell.
                    1 -> {
                        1
                    }
                    // Any other view type spans the whole row.
                    else -> gridLayoutManager.spanCount
                }
            }
        }
        binding?.customStickersList?.layoutManager = gridLayoutManager
        binding?.customStickersList?.adapter = customStickersAdapter
        binding?.customStickersList?.addOnScrollListener(
            object : ScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = recyclerView.layoutManager
                    // Reports the counts as a UiAction.Scroll. For example, 120 items with 35
                    // attached children and the last visible at 34 gives Scroll(35, 34, 120).
                    if (layoutManager is GridLayoutManager) {
                        val totalItemCount = layoutManager.itemCount
                        val visibleItemCount = layoutManager.childCount
                        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                        onScrollChanged(UiAction.Scroll(
                            visibleItemCount = visibleItemCount,
                            lastVisibleItemPosition = lastVisibleItem,
                            totalItemCount = totalItemCount
                        ))
                    }
                }
            }.apply {
                // This second path reports raw scroll deltas to expressionsDelegate together with
                // the first fully visible position, falling back to 0 when there is no layout
                // manager.
                scrollListenerCallback = (object : ScrollListener.ScrollListenerCallback{
                    override fun onScrolled(dx: Int, dy: Int) {
                        val firstVisibleItem =  binding?.customStickersList?.layoutManager?.let {
                            if(it is LinearLayoutManager){
                                it.findFirstCompletelyVisibleItemPosition()
                            }else{
                                0
                            }
                        }?:0
                        // The arguments are passed as dy first, then dx, matching the parameter
                        // order of onScrollChanged.
                        expressionsDelegate?.onScrollChanged(dy, dx, firstVisibleItem)
                    }

                })
            }
        )

    }

    private fun observeData() {
        // The fetch is started before observing, so the first emitted result may already be the
        // loading state.
        customStickersViewModel.startOrgStickersFetch()
        // Each branch leaves exactly one of the loader, list and empty state visible. A result
        // that is neither successful with data, loading nor empty changes nothing.
        customStickersViewModel.stickersData.observe(viewLifecycleOwner) { result ->
            if (result.isSuccessFul && result.data != null) {
                // The adapter receives the list and the hasMoreToLoad flag together.
                customStickersAdapter?.changeList(
                    result.data!!.customExpressionsList,
                    result.data!!.hasMoreToLoad
                )
                binding!!.loaderBar.visibility = View.GONE
                emptyStateBinding!!.root.visibility = View.GONE
                binding!!.customStickersList.visibility = View.VISIBLE
            } else if (result.isLoading) {
                binding!!.loaderBar.visibility = View.VISIBLE
                emptyStateBinding!!.root.visibility = View.GONE
                binding!!.customStickersList.visibility = View.GONE
            } else if (result.isEmptyState) {
                // The adapter is emptied too, so stale stickers do not reappear when the list is
                // shown again.
                customStickersAdapter?.changeList(emptyList(), false)
                // A search with no hits shows the sad image. An empty sticker collection shows the
                // smile image and is the only case reported to expressionsDelegate.
                if(result.isSearchResult) {
                    emptyStateBinding?.emptyStateImageView?.setImageResource(com.zoho.cliq.chatclient.ui.R.drawable.cliq_sad_animoji)
                } else {
                    emptyStateBinding?.emptyStateImageView?.setImageResource(com.zoho.cliq.chatclient.ui.R.drawable.cliq_smile_animoji)
                    expressionsDelegate?.onStickerEmptyState()
                }
                // uiText is resolved against the current context; when it is null, the text is set
                // to null.
                emptyStateBinding?.emptyStateText?.text = result.uiText?.getStringValue(requireContext())
                emptyStateBinding?.root?.visibility = View.VISIBLE
                binding!!.loaderBar.visibility = View.GONE
                binding!!.customStickersList.visibility = View.GONE
            }
        }
    }

    fun isEmptyState(): Boolean{
        // True only while the view exists and the empty state is on screen.
        return emptyStateBinding?.root != null && emptyStateBinding?.root?.visibility == View.VISIBLE
    }

    override fun onDestroyView() {
        // Both bindings are released before super so nothing holds the destroyed view hierarchy.
        _binding = null
        emptyStateBinding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Initial number of grid columns.
         */
        private const val STICKERS_PER_ROW = 7
    }
}
