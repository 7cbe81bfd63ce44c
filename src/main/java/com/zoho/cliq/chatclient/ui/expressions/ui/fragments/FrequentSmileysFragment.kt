/*
 * Shows the user's frequently used smileys in a grid inside an expressions sheet. onCreateView
 * inflates the binding through a themed inflater, and onViewCreated sets up the list and the
 * peek-height spacer, then starts observing data. The activity-scoped SmileysViewModel emits
 * results that switch between the loader and the list, and it feeds the skin tone and items to the
 * lazily built adapter. Scroll and selection events are forwarded to expressionsDelegate. All view
 * access goes through _binding?, so callbacks that arrive after the view is destroyed do nothing.
 */
package com.zoho.cliq.chatclient.ui.expressions.ui.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.expressions.models.CellMeasurement
import com.zoho.cliq.chatclient.expressions.models.Padding
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.databinding.CliqFragmentsStickersBinding
import com.zoho.cliq.chatclient.ui.expressions.adapter.FrequentSmileysAdapter
import com.zoho.cliq.chatclient.ui.expressions.ui.ScrollListener
import com.zoho.cliq.chatclient.ui.handlers.UiSdk
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.viewmodel.SmileysViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FrequentSmileysFragment :
    ExpressionsClassicFragment() {

    /**
     * Scoped to the activity, so every fragment of that activity using activityViewModels shares
     * this instance and its loaded smileys.
     */
    private val smileysViewModel: SmileysViewModel by activityViewModels()

    private var _binding: CliqFragmentsStickersBinding? = null
    /**
     * Throws when read outside onCreateView to onDestroyView. Callbacks use _binding?. so they do
     * nothing once it is cleared.
     */
    private val binding: CliqFragmentsStickersBinding get() = _binding!!

    /**
     * Built on first use and held by the fragment rather than the view, so the same adapter is
     * reattached if the view is recreated; columnGap works out to 9dp + 7dp = 16dp.
     */
    private val adapter :FrequentSmileysAdapter by lazy {
        FrequentSmileysAdapter(
            coroutineScope = lifecycleScope,
            cellMeasurement = CellMeasurement(
                width = ViewGroup.LayoutParams.MATCH_PARENT,
                height = ViewGroup.LayoutParams.WRAP_CONTENT,
                padding = Padding(
                    start = 7.dp.intPx,
                    top = 5.dp.intPx,
                    end = 7.dp.intPx,
                    bottom = 5.dp.intPx
                )
            ),
            minItemWidth = 8.dp.intPx,
            columnGap = 9.dp.intPx+7.dp.intPx
        )
    }

    /**
     * Returns 0 when the view is gone, but findFirstCompletelyVisibleItemPosition can still return
     * -1 when no item is fully visible; the cast succeeds because GridLayoutManager extends
     * LinearLayoutManager.
     */
    override fun getFirstVisibleItemPosition(): Int {
        return (_binding?.customStickersList?.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflater is cloned with a context wrapped in the signed-in user's theme, so the
        // inflated views resolve that theme's attributes.
        _binding = CliqFragmentsStickersBinding.inflate(
            inflater.cloneInContext(
                UiSdk.wrapContextTheme(
                    contextThemeWrapper = this.activity as Activity,
                    theme = ThemeUtil.getTheme(CliqSdk.getSignedInUser())
                )
            )
        )
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before observeData so the list already has its adapter and layout manager when the
        // first result arrives.
        initRecyclerView()

        setOnPeekHeightChange { peekHeight->
            _binding?.peekHeightAdjustmentLayout?.layoutParams?.apply {
                height = peekHeight
                // Reassigning the modified params makes the spacer lay out again at the new peek
                // height.
                _binding?.peekHeightAdjustmentLayout?.layoutParams = this
            }
        }

        observeData()


    }

    private fun initRecyclerView(){

        val margin5 = 5.dp.intPx

        val borderAndTabHeight = 43.dp.intPx


        // The list gets 5dp margins at the start and end, 43dp at the top and none at the bottom.
        val layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, // width
                ViewGroup.LayoutParams.WRAP_CONTENT // height
            )

        layoutParams.setMargins(
            margin5, //start
            borderAndTabHeight, // top
            margin5, //end
            0 // bottom
        )

        _binding?.searchComponent?.visibility = View.GONE
        _binding?.customStickersList?.layoutParams = layoutParams
        _binding?.customStickersList?.adapter = adapter

        _binding?.customStickersList?.adjustGridAdapterSpanCount = true

        _binding?.customStickersList?.individualItemWidth = 50.dp.floatPx

        adapter.setIncludeBottomPadding(true)

        _binding?.customStickersList?.let { customStickersList ->
            val gridLayoutManager = GridLayoutManager(context,4)

            // Reads spanCount on every call, so full-row items keep spanning the whole row even if
            // the span count is changed later; every other view type takes one cell.
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (adapter.getItemViewType(position)) {
                        5,
                        6 -> {
                            gridLayoutManager.spanCount // view types 5 and 6 take the full row
                        }
                        else -> 1
                    }
                }
            }

            customStickersList.layoutManager = gridLayoutManager
        }


        val listener = object : ScrollListener() {

        }

        // On every scroll it recomputes the first fully visible position and passes it to the
        // delegate with dy first, then dx.
        listener.setScrollListenerCallback(object : ScrollListener.ScrollListenerCallback{
            override fun onScrolled(dx: Int, dy: Int) {
                val firstVisiblePosition = (_binding?.customStickersList?.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: 0
                expressionsDelegate?.onScrollChanged(dy,dx, firstVisiblePosition)
            }
        })

        _binding?.customStickersList?.addOnScrollListener(listener)

        // Selections are dropped while expressionsDelegate is null.
        adapter.setSelection { selectedExpression ->
            expressionsDelegate?.onExpressionSelected(selectedExpression)
        }


    }

    private fun observeData(){

        // Observing with viewLifecycleOwner stops delivery at onDestroyView. Any result that is
        // neither a success with data nor loading, such as a failure, leaves the views unchanged.
        smileysViewModel.frequentlyUsedSmileys.observe(viewLifecycleOwner){ result ->
            if(result.isSuccessFul && result.data != null){
                _binding?.customStickersList?.visibility = View.VISIBLE
                _binding?.loaderBar?.visibility = View.GONE
                // The skin tone is applied before the list is swapped, so the new items bind with
                // it.
                adapter.setSkinToneColor(result.data!!.skinToneColor)
                adapter.changeList(result.data!!.expressionsList)
            }
            else if(result.isLoading){
                _binding?.customStickersList?.visibility = View.GONE
                _binding?.loaderBar?.visibility = View.VISIBLE
            }

        }
    }

    override fun onDestroyView() {
        // Cleared before super so that late callbacks using _binding? become no-ops.
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Clears the binding again; this has no effect when onDestroyView has already run.
        _binding = null
        super.onDestroy()
    }

    /**
     * Left empty, so any categories list passed here is not linked to this grid.
     */
    override fun connectListWithCategoriesAdapter(categoriesListView: RecyclerView){

    }
}
