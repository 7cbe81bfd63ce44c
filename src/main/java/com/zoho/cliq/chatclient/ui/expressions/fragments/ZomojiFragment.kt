/*
 * Shows the zomoji grid and keeps it in step with a strip of category tabs. Data comes from the
 * activity-scoped SmileysViewModel through LiveData and is pushed into ZomojiAdapter for the grid
 * and ExpressionsTabAdapter for the tabs. Scrolling the grid selects the tab of the first visible
 * item, and tapping a tab scrolls the grid to that category's start index. The two adapters are
 * lazy fields that outlive the view, while the binding exists only from onCreateView until
 * onDestroyView.
 */
package com.zoho.cliq.chatclient.ui.expressions.fragments

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.expressions.domain.entities.CategoriesHeaderWithIcon
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.databinding.FragmentSmileyCategoryBinding
import com.zoho.cliq.chatclient.ui.expressions.ScrollListener
import com.zoho.cliq.chatclient.ui.expressions.adapter.ExpressionsTabAdapter
import com.zoho.cliq.chatclient.ui.expressions.adapter.TabIconsAdapter
import com.zoho.cliq.chatclient.ui.expressions.adapter.ZomojiAdapter
import com.zoho.cliq.chatclient.ui.fileupload.FileUploadPreviewActivity
import com.zoho.cliq.chatclient.ui.handlers.UiSdk
import com.zoho.cliq.chatclient.ui.ktx.adjustScroll
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.viewmodel.SmileysViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ZomojiFragment: Hilt_ZomojiFragment() {

   /**
    * Set in onCreateView and cleared in onDestroyView, so every use goes through safe calls and
    * does nothing when there is no view.
    */
   private var _binding: FragmentSmileyCategoryBinding? = null
   /**
    * Scoped to the host activity, so other fragments in the same activity share this instance and
    * its zomoji data.
    */
   private val smileysViewModel: SmileysViewModel by activityViewModels()

   /**
    * Lazy, so the activity check runs on first access, which has to happen while the fragment is
    * attached.
    */
   private val adapter: ZomojiAdapter by lazy { ZomojiAdapter(activity is FileUploadPreviewActivity) }
   private val expressionsTabAdapter: ExpressionsTabAdapter by lazy { ExpressionsTabAdapter(2.dp.intPx, activity is FileUploadPreviewActivity) }
   private val scrollListener: ScrollListener by lazy {
      object : ScrollListener() {
         /**
          * The view model maps a grid position to a tab index, and -1 means no match. The tab
          * update is posted to the grid rather than run inside this scroll callback.
          */
         override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            //Keeps the selected category tab in sync with the first visible item
            recyclerView.layoutManager?.let {
               if (it is GridLayoutManager) {
                  // Takes the first visible item, even one that is only partly shown, so a
                  // category's tab is selected as soon as any of it reaches the top.
                  val firstCompletelyVisibleItemPosition = it.findFirstVisibleItemPosition()
                  if (firstCompletelyVisibleItemPosition != -1) {
                     val tabPosition = smileysViewModel.getZomojiTabPosition(firstCompletelyVisibleItemPosition)
                     if (tabPosition != -1) {
                        _binding?.smileyGrid?.post {
                           expressionsTabAdapter.updateSelectedPosition(tabPosition)
                        }
                     }
                  }
               }
            }
            // Runs the base listener afterwards, which calls the scrollListenerCallback set in
            // initRecyclerView.
            super.onScrolled(recyclerView, dx, dy)
         }
      }
   }

   override fun connectListWithCategoriesAdapter(categoriesListView: RecyclerView) {
      expressionsTabAdapter.tabIconsDelegate = (object : TabIconsAdapter.TabIconsDelegate {
         override fun onTabSelected(position: Int, xPosition: Float, width: Int) {
            categoriesListView.adjustScroll(position, xPosition, width)
         }

         override fun onTabClicked(position: Int) {
            // Stops any fling first, so it cannot carry the grid past the jump.
            _binding?.smileyGrid?.stopScroll()
            (_binding?.smileyGrid?.layoutManager?.let {
               if (it is GridLayoutManager) {
                  try {
                     // A position outside the list throws here. The exception is logged, so
                     // the tap does nothing.
                     val zomojiData = smileysViewModel.zomojiCategories[position]
                     // Offset 0 puts the category's first item at the top. For example, startIndex
                     // 30 shows item 30 first, and the next onScrolled then reselects this tab.
                     it.scrollToPositionWithOffset(zomojiData.startIndex, 0)
                  } catch (e: Exception) {
                     Log.e("ZohoCliq", Log.getStackTraceString(e))
                  }
               }
            })
         }
      })

      categoriesListView.adapter = expressionsTabAdapter
      // Refreshes everything, since the adapter may already hold icons from earlier data.
      expressionsTabAdapter.notifyDataSetChanged()
   }

   override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View? {
      // Inflates with a clone of the inflater whose context uses the signed-in user's theme, so
      // the grid follows that theme whatever the host context is.
      val inflatedBinding =
         FragmentSmileyCategoryBinding.inflate(inflater.cloneInContext(
            UiSdk.wrapContextTheme(activity as Activity,
               ThemeUtil.getTheme(CliqSdk.getSignedInUser())))
         )
      _binding = inflatedBinding
      return inflatedBinding.root
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      initRecyclerView()
      // Resizes the adjustment layout to each new peek height. It does nothing if the layout has
      // no layout params yet.
      onPeekHeightChange = { height ->
         _binding?.peekHeightAdjustmentLayout?.let {
            val params = it.layoutParams ?: return@let
            params.height = height
            _binding?.peekHeightAdjustmentLayout?.layoutParams = params
         }
      }
      observeData()
   }

   private fun observeData() {
      // A successful result with data shows the grid. A loading result hides the grid and clears
      // the tabs. A failed result leaves the views unchanged.
      smileysViewModel.zomojiData.observe(viewLifecycleOwner) { result ->
         if (result.isSuccessFul && result.data != null) {
            _binding?.smileyGrid?.visibility = View.VISIBLE
            _binding?.smileyProgress?.visibility = View.GONE
            adapter.changeList(result.data!!.allItemsList)
            adapter.notifyDataSetChanged()
            // Only headers that carry an icon become tabs, kept in header order.
            val iconList = result.data!!.headersList.filterIsInstance<CategoriesHeaderWithIcon>().map {
               it.icon
            }
            expressionsTabAdapter.updateList(iconList)
         } else if (result.isLoading) {
            _binding?.smileyGrid?.visibility = View.GONE
            _binding?.smileyProgress?.visibility = View.VISIBLE
            expressionsTabAdapter.updateList(emptyList())
         }
      }

      // Any skin tone change redraws every item.
      smileysViewModel.skinToneColor.observe(viewLifecycleOwner) {
         adapter.emojiSkinToneColor = it
         adapter.notifyDataSetChanged()
      }
   }

   private fun initRecyclerView() {
      // With span adjustment on, the grid works out its column count from the 50dp item width.
      _binding?.smileyGrid?.setAdjustGridAdapterSpanCount(true)
      _binding?.smileyGrid?.individualItemWidth = 50.dp.floatPx
      val params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
      // The 43dp top margin leaves room above the grid.
      params.setMargins(5.dp.intPx, 43.dp.intPx, 5.dp.intPx, 0)
      _binding?.smileyGrid?.layoutParams = params
      // Seven columns by default. Items of view type 1 take one cell, and any other type, such as
      // a header, spans a whole row.
      val gridLayoutManager = GridLayoutManager(context, 7)
      gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
         override fun getSpanSize(position: Int): Int {
            return when (adapter.getItemViewType(position)) {
               1 -> 1
               else -> gridLayoutManager.spanCount
            }
         }
      }
      _binding?.smileyGrid?.layoutManager = gridLayoutManager
      _binding?.smileyGrid?.adapter = adapter
      adapter.includePaddingBottom = true
      // Selections go to expressionsDelegate, and are dropped if no delegate is set.
      adapter.selection = { expressionsDelegate?.onExpressionSelected(it) }
      _binding?.smileyGrid?.addOnScrollListener(scrollListener)
      scrollListener.scrollListenerCallback = (object : ScrollListener.ScrollListenerCallback {
         override fun onScrolled(dx: Int, dy: Int) {
            //Calculates the first completely visible item
            val firstCompletelyVisibleItemPosition: Int = when(val layoutManager = _binding?.smileyGrid?.layoutManager) {
               is LinearLayoutManager -> layoutManager.findFirstCompletelyVisibleItemPosition()
               else -> 0
            }
            expressionsDelegate?.onScrollChanged(dy, dx, firstCompletelyVisibleItemPosition)
         }
      })
   }

   /**
    * Uses the same rule as the scroll callback, so callers get the value passed to
    * onScrollChanged.
    */
   override fun getFirstVisibleItemPosition(): Int {
      return when(val layoutManager = _binding?.smileyGrid?.layoutManager) {
         is LinearLayoutManager -> layoutManager.findFirstCompletelyVisibleItemPosition()
         else -> 0
      }
   }

   override fun onDestroyView() {
      // Detaches the adapter before the binding is dropped, because the lazy adapter outlives the
      // view and is reused when the view is created again.
      _binding?.smileyGrid?.adapter = null
      _binding = null
      super.onDestroyView()
   }

}
