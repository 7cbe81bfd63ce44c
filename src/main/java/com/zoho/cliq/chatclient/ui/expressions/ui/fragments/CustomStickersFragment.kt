/*
 * Shows an organisation's custom stickers in a grid inside an expressions bottom sheet, with a
 * search bar that fades in once the sheet is dragged close to full height. onCreateView inflates a
 * themed binding, and onViewCreated wires the list, starts the sticker fetch and hooks up the
 * search box. Search text and scroll positions go to CustomStickersViewModel as UiAction values,
 * while sticker taps and long presses go to ExpressionsDelegateViewModel. The searchBarState
 * property is read by the sheet slide callback and written by the fade animators, so a fade
 * already running is not restarted. Views exist only between onCreateView and onDestroyView, which
 * is why callbacks reach them through safe calls.
 */
package com.zoho.cliq.chatclient.ui.expressions.ui.fragments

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
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.databinding.CliqFragmentsStickersBinding
import com.zoho.cliq.chatclient.ui.databinding.CliqLayoutEmptyStateExpressionsBinding
import com.zoho.cliq.chatclient.ui.expressions.ExpressionsBottomSheetHelperImpl
import com.zoho.cliq.chatclient.ui.expressions.adapter.CustomStickersAdapter
import com.zoho.cliq.chatclient.ui.expressions.model.UiAction
import com.zoho.cliq.chatclient.ui.expressions.ui.AnimatedVisibilityState
import com.zoho.cliq.chatclient.ui.expressions.ui.ScrollListener
import com.zoho.cliq.chatclient.ui.expressions.viewmodel.CustomStickersViewModel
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
     * Non-null only while the fragment has a view; animator, scroll and LiveData callbacks can run
     * near teardown, so most uses go through ?. on this field.
     */
    private var _binding: CliqFragmentsStickersBinding? = null

    /**
     * Points at the empty-state layout included in _binding, so it is set and cleared together
     * with _binding.
     */
    private var emptyStateBinding: CliqLayoutEmptyStateExpressionsBinding? = null

    /**
     * Scoped to the activity, so fetched stickers and search state outlive this fragment's view
     * and are shared with other fragments of the same activity.
     */
    private val customStickersViewModel by activityViewModels<CustomStickersViewModel>()

    /**
     * Read once when the fragment object is built and handed to the adapter in initRecyclerView.
     */
    private val cliqUser = CommonUtil.getCurrentUser()

    private var customStickersAdapter: CustomStickersAdapter? = null

    private val activityViewModel by activityViewModels<ExpressionsDelegateViewModel>()

    /**
     * The bar is shown at or above a slide offset of 0.85 and hidden below it. With offset 0.9 and
     * state Hidden, showSearchView runs; with offset 0.5 and state Shown, hideSearchView runs.
     * While state is Animating neither branch fires, so a running fade finishes and the next slide
     * event reverses it if needed.
     */
    override fun getExpressionSheetCallBackListener(): ExpressionsBottomSheetHelperImpl.SheetCallbackListener {
        return object : ExpressionsBottomSheetHelperImpl.SheetCallbackListener {
            override fun onSlide(slideOffset: Float, centerHeight: Int) {
                if (slideOffset.toDouble() >= 0.85 && !(searchBarState == AnimatedVisibilityState.Animating || searchBarState == AnimatedVisibilityState.Shown)) {
                    showSearchView()
                } else if (slideOffset.toDouble() < 0.85 && !(searchBarState == AnimatedVisibilityState.Animating || searchBarState == AnimatedVisibilityState.Hidden)) {
                    hideSearchView()
                }
            }

            /**
             * Collapsing the sheet hides the keyboard, so it does not stay open over a sheet whose
             * search bar is hidden.
             */
            override fun onStateChanged(newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    _binding?.searchComponent?.searchEdit?.hideKeyboard()
                }
            }
        }
    }

    /**
     * GridLayoutManager is a LinearLayoutManager, so the first branch applies to this list. The
     * result can be RecyclerView.NO_POSITION (-1) when no item is fully visible. It is 0 when
     * there is no view or the manager is of another kind.
     */
    override fun getFirstVisibleItemPosition(): Int {
        return _binding?.customStickersList?.let { customStickersList ->
            if (customStickersList.layoutManager is LinearLayoutManager) {
                (customStickersList.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            } else {
                0
            }
        } ?: run { 0 }
    }

    override fun focusSearch() {
        _binding?.searchComponent?.showKeyboard()
    }

    /**
     * Two listeners split the work: the first marks the bar Animating as soon as the fade starts,
     * and the second finishes the hide only when the fade ends.
     */
    private fun hideSearchView() {
        val set = AnimatorSet()
        set.play(ObjectAnimator.ofFloat(_binding?.searchComponent, "alpha", 1f, 0f))
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                searchBarState = AnimatedVisibilityState.Animating
            }

            override fun onAnimationEnd(animation: Animator) {
                //not used
            }

            override fun onAnimationCancel(animation: Animator) {
                //not used
            }

            override fun onAnimationRepeat(animation: Animator) {
                //not used
            }
        })
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                //not used
            }

            override fun onAnimationEnd(animation: Animator) {
                searchBarState = AnimatedVisibilityState.Hidden

                // The text is reset only when it is not already empty, which avoids setting the
                // same value again. Focus is then cleared so the hidden field no longer takes
                // input.
                if (!_binding?.searchComponent?.searchEdit?.text.isNullOrEmpty()) {
                    _binding?.searchComponent?.searchEdit?.setText("")
                }
                _binding?.searchComponent?.searchEdit?.clearFocus()
                // INVISIBLE rather than GONE keeps the bar's space in the layout, so the list
                // below does not jump when the bar fades out.
                _binding?.searchComponent?.visibility = View.INVISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {
                //not used
            }

            override fun onAnimationRepeat(animation: Animator) {
                //not used
            }
        })
        // Both fades last 150 ms.
        set.duration = 150
        set.start()
    }

    private fun showSearchView() {
        val set = AnimatorSet()
        set.play(ObjectAnimator.ofFloat(_binding?.searchComponent, "alpha", 0f, 1f))
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                searchBarState = AnimatedVisibilityState.Animating
                // The bar is made visible at the start so the alpha rise from 0 to 1 can be seen.
                _binding?.searchComponent?.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                //not used
            }

            override fun onAnimationCancel(animation: Animator) {
                //not used
            }

            override fun onAnimationRepeat(animation: Animator) {
                //not used
            }
        })
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                //not used
            }

            override fun onAnimationEnd(animation: Animator) {
                searchBarState = AnimatedVisibilityState.Shown
                _binding?.searchComponent?.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {
                //not used
            }

            override fun onAnimationRepeat(animation: Animator) {
                //not used
            }
        })
        set.duration = 150
        set.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The inflater is cloned with a context wrapped in the signed-in user's theme, so the
        // sticker layouts take that theme rather than the activity's own.
        _binding = CliqFragmentsStickersBinding.inflate(
            inflater.cloneInContext(
                UiSdk.wrapContextTheme(
                    activity,
                    ThemeUtil.getTheme(CliqSdk.getSignedInUser())
                )
            )
        )
        // The !! here cannot fail because _binding was assigned on the line above.
        emptyStateBinding=_binding!!.expressionEmptyState
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is created before observeData subscribes. Otherwise a result delivered at
        // once would reach customStickersAdapter while it is still null, and its ?. call would
        // drop the list.
        initRecyclerView(customStickersViewModel.accept)
        observeData()
        // The peek-height value is used as the height, in pixels, of a spacer layout in this
        // fragment.
        setOnPeekHeightChange { h ->
            _binding?.peekHeightAdjustmentLayout?.layoutParams?.let { layoutParams ->
                layoutParams.height = h
                _binding?.peekHeightAdjustmentLayout?.layoutParams = layoutParams
            }
        }

        initializeSearchComponent(customStickersViewModel.accept)
    }

    private fun initializeSearchComponent(onSearchChange: (UiAction.Search) -> Unit) {
        _binding?.searchComponent?.setInputHint(getString(R.string.cliq_search_for_stickers_hint))
        _binding?.searchComponent?.setTextChangedListener(object :
            SearchComponent.TextChangedListener {
            override fun onTextChanged(text: CharSequence?) {
                // A null text is sent as an empty query, so the view model always receives a
                // non-null CharSequence.
                onSearchChange(UiAction.Search(text ?: ""))
            }
        })
    }

    private fun initRecyclerView(onScrollChanged: (UiAction.Scroll) -> Unit) {

        _binding?.customStickersList?.setAdjustGridAdapterSpanCount(true)
        // 86 dp is converted to pixels and used as the width of each sticker cell.
        _binding?.customStickersList?.setIndividualItemWidth(86.dp.floatPx)
        customStickersAdapter = CustomStickersAdapter(cliqUser).apply {
            setSelection {
                activityViewModel.dispatchSticker(it.code)
            }
        }
        customStickersAdapter?.setOnLongPressed {
            activityViewModel.dispatchLongClickSticker(it.code)
        }
        // The grid starts with 7 columns.
        val gridLayoutManager = GridLayoutManager(
            context,
            7
        ).apply {
            // Sticker items take one cell; every other view type fills the whole row
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The !! relies on the adapter being assigned above before the layout manager
                    // is attached and queried.
                    return if (customStickersAdapter!!.getItemViewType(position) == 1)
                        1
                    else
                        spanCount
                }
            }
        }
        _binding?.customStickersList?.layoutManager = gridLayoutManager
        _binding?.customStickersList?.adapter = customStickersAdapter

        val scrollListener = object : ScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is GridLayoutManager) {

                    // For example, with 40 items loaded, 14 attached child views and the last
                    // visible item at 35, the view model receives Scroll(14, 35, 40).
                    val totalItemCount = layoutManager.itemCount
                    val visibleItemCount = layoutManager.childCount
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    onScrollChanged(UiAction.Scroll(visibleItemCount, lastVisibleItem, totalItemCount))
                }
            }
        }

        scrollListener.setScrollListenerCallback(object : ScrollListener.ScrollListenerCallback {
            override fun onScrolled(dx: Int, dy: Int) {
                // The position passed here is worked out the same way as in
                // getFirstVisibleItemPosition.
                expressionsDelegate?.onScrollChanged(dy,dx,_binding?.customStickersList?.let { customStickersList ->
                    if (customStickersList.layoutManager is LinearLayoutManager) {
                        (customStickersList.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    } else {
                        0
                    }
                } ?: run { 0 })
            }

        })

        _binding?.customStickersList?.addOnScrollListener(scrollListener)
    }

    private fun observeData() {
        // The fetch is started before observing, so the first value seen may already be the
        // loading state.
        customStickersViewModel.startOrgStickersFetch()
        // Each handled state shows exactly one of loader, empty state or list. A result that is
        // neither successful with data, loading nor empty leaves the views as they were.
        customStickersViewModel.stickersData.observe(viewLifecycleOwner) { result ->
            if (result.isSuccessFul() && result.data != null) {
                // The adapter receives the stickers together with the hasMoreToLoad flag from the
                // same result.
                customStickersAdapter?.changeList(result.data!!.customExpressionsList, result.data!!.hasMoreToLoad)
                _binding!!.loaderBar.visibility = View.GONE
                emptyStateBinding!!.root.visibility = View.GONE
                _binding!!.customStickersList.visibility = View.VISIBLE
            } else if (result.isLoading()) {
                _binding!!.loaderBar.visibility = View.VISIBLE
                emptyStateBinding!!.root.visibility = View.GONE
                _binding!!.customStickersList.visibility = View.GONE
            } else if (result.isEmptyState()) {
                // The adapter is emptied so stickers from an earlier result are not kept behind
                // the empty state.
                customStickersAdapter?.changeList(emptyList(), false)

                // A search with no matches shows the sad image. An empty sticker set with no
                // search shows the smile image and is also reported to the expressions delegate.
                if (result.isSearchResult()) {
                    emptyStateBinding?.emptyStateImageView?.setImageResource(R.drawable.cliq_sad_animoji)
                }else{
                    emptyStateBinding?.emptyStateImageView?.setImageResource(R.drawable.cliq_smile_animoji)
                    expressionsDelegate?.onStickerEmptyState()
                }

                // If uiText is null, the text is set to null and the label shows nothing.
                emptyStateBinding?.emptyStateText?.text = result.uiText?.getStringValue(requireContext())

                emptyStateBinding?.root?.visibility = View.VISIBLE
                _binding!!.loaderBar.visibility = View.GONE
                _binding!!.customStickersList.visibility = View.GONE
            }

        }
    }

    /**
     * Reports only what is on screen; it returns false once the view is destroyed, because
     * emptyStateBinding is then null.
     */
    fun isEmptyState(): Boolean{
        return emptyStateBinding?.root?.visibility == View.VISIBLE
    }

    override fun onDestroyView() {
        // Both references are dropped before super.onDestroyView, so the fragment does not hold
        // the old view tree while it stays in the back stack.
        _binding = null
        emptyStateBinding = null
        super.onDestroyView()
    }
}
