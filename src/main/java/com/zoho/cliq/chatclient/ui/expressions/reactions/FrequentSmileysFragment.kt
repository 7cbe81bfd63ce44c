/*
 * Shows a grid of frequently used smileys, optionally headed by a section of contextual reactions
 * passed in as a string argument. newInstance stores that string in the arguments. onViewCreated
 * sets up the grid, moves a spacer view, reads the argument and then starts observing the view
 * model. Each success from the view model rebuilds the adapter's list, and loading swaps the grid
 * for a progress view. Picks in the grid reach the caller through the selection callback.
 */
package com.zoho.cliq.chatclient.ui.expressions.reactions

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.zoho.cliq.chatclient.expressions.domain.entities.AnimatedZomoji
import com.zoho.cliq.chatclient.expressions.domain.entities.BaseExpression
import com.zoho.cliq.chatclient.expressions.domain.entities.CategoriesHeader
import com.zoho.cliq.chatclient.expressions.domain.entities.MultiCulturalZomoji
import com.zoho.cliq.chatclient.expressions.domain.entities.UnicodeEmoji
import com.zoho.cliq.chatclient.expressions.domain.entities.Zomoji
import com.zoho.cliq.chatclient.expressions.models.CellMeasurement
import com.zoho.cliq.chatclient.expressions.models.ExpressionSelection
import com.zoho.cliq.chatclient.expressions.models.Padding
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.databinding.FragmentSmileyCategoryBinding
import com.zoho.cliq.chatclient.ui.expressions.adapter.FrequentSmileysAdapter
import com.zoho.cliq.chatclient.ui.fileupload.FileUploadPreviewActivity
import com.zoho.cliq.chatclient.ui.viewmodel.SmileysViewModel
import com.zoho.cliq.chatclient.utils.parser.SmileyParser
import com.zoho.wms.common.HttpDataWraper
import com.zoho.zomoji.SmileyData
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FrequentSmileysFragment : Hilt_FrequentSmileysFragment() {

    /**
     * Cleared in onDestroyView, and every use goes through a null check, so callbacks that arrive
     * after the view is gone touch nothing.
     */
    private var _binding: FragmentSmileyCategoryBinding? = null
    /**
     * Read in onViewCreated before observeData, so the observer already has it when the first
     * result is handled.
     */
    private var contextualReactions: String? = null
    /**
     * Built on first access in initRecyclerView, after the fragment is attached, so the activity
     * check gives a real answer. Cells are 50dp square; a header gets 8dp above an animated zomoji and 16dp below one.
     */
    private val adapter by lazy {
        FrequentSmileysAdapter(
            lifecycleScope,
            CellMeasurement(
                width = 50.dp.intPx,
                height = 50.dp.intPx,
                padding = Padding(
                    left = 7.dp.intPx,
                    top = 5.dp.intPx,
                    right = 7.dp.intPx,
                    bottom = 5.dp.intPx
                )
            ),
            8.dp.intPx,
            9.dp.intPx + 7.dp.intPx,
            forceDarkTheme = activity is FileUploadPreviewActivity
        )
    }
    private val smileysViewModel: SmileysViewModel by viewModels()

    /**
     * Set by the host; the default does nothing. The adapter's picks are forwarded here.
     */
    var selection: (ExpressionSelection) -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSmileyCategoryBinding.inflate(inflater)
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
         // The top margin is set to 112dp only when the spacer sits in a RelativeLayout; other
         // parent types are left alone. Assigning the params back makes the view lay out again.
         _binding?.peekHeightAdjustmentLayout?.let {
             it.layoutParams?.let { layoutPrams ->
                 if(layoutPrams is RelativeLayout.LayoutParams){
                     layoutPrams.topMargin = 112.dp.intPx
                     _binding?.peekHeightAdjustmentLayout?.layoutParams = layoutPrams
                 }
             }

         }
        contextualReactions = arguments?.getString(ARG_CONTEXTUAL_REACTIONS)
        observeData()
    }

    private fun initRecyclerView() {
        _binding?.smileyGrid?.adapter = adapter
        _binding?.smileyGrid?.adjustGridAdapterSpanCount = true
        _binding?.smileyGrid?.setIndividualItemWidth(50.dp.floatPx)
        // Four is only the starting span count.
        val gridLayoutManager = GridLayoutManager(requireContext(), 4)
        _binding?.smileyGrid?.layoutManager = gridLayoutManager
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Items of view type 5 take the whole row
                if (adapter.getItemViewType(position) == 5) {
                    // The current span count is read on each lookup, so a full-row item follows
                    // any later change; with 6 columns it spans all 6.
                    return gridLayoutManager.spanCount
                }
                return 1
            }
        }
        // Wrapped in a lambda rather than copied, so a selection assigned after this point is
        // still the one that gets called.
        adapter.selection = {
            selection(it)
        }
    }

    private fun observeData() {
        smileysViewModel.frequentlyUsedSmileys.observe(viewLifecycleOwner) {
            // A successful result is assumed to carry data, so the non-null assertions here throw
            // if it does not.
            if (it.isSuccessFul) {
                _binding?.smileyGrid?.visibility = View.VISIBLE
                _binding?.smileyProgress?.visibility = View.GONE
                adapter.skinToneColor = it.data!!.skinToneColor
                if(!contextualReactions.isNullOrEmpty()) {
                    try {
                        val list = arrayListOf<BaseExpression>()
                        // The argument must decode to a list of emoji code strings. For example,
                        // two codes give a header, then two cells, then the frequent list.
                        val obj = HttpDataWraper.getObject(contextualReactions) as ArrayList<String>
                        // An empty decoded list adds no header, so only the frequent list shows.
                        if(obj.isNotEmpty()) {
                            // If the fragment has no activity, the header falls back to an empty
                            // title.
                            list.add(CategoriesHeader(activity?.resources?.getString(R.string.contextual_reactions_header) ?: ""))
                            obj.forEach {
                                val emojiResId = SmileyParser.getEmojiResID(it)
                                // The checks run in order: animated first, then multi-skin, then a
                                // valid zomoji. Anything else becomes a unicode emoji. The
                                // resource id is looked up for every code but used by only two
                                // branches.
                                list.add(if(SmileyParser.isEmojiAnimated(it)){
                                    AnimatedZomoji(it)
                                } else if(SmileyData.hasMultipleSkin(it)){
                                    MultiCulturalZomoji(drawableResId = emojiResId, zomojiCode = it)
                                } else if(SmileyParser.isEmojiValid(it)){
                                    Zomoji(drawableResId = emojiResId, zomojiCode = it)
                                } else {
                                    UnicodeEmoji(code = it)
                                })
                            }
                        }
                        list.addAll(it.data!!.expressionsList)
                        adapter.changeList(list)
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                        adapter.changeList(it.data!!.expressionsList)
                    }
                } else {
                    adapter.changeList(it.data!!.expressionsList)
                }
            } else if (it.isLoading) {
                _binding?.smileyGrid?.visibility = View.GONE
                _binding?.smileyProgress?.visibility = View.VISIBLE
                adapter.changeList(emptyList())
            }
        }
    }

    override fun onDestroyView() {
        // The binding is released before the superclass tears the view down.
        _binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_CONTEXTUAL_REACTIONS = "contextualReactions"
        fun newInstance(contextualReactions: String?): FrequentSmileysFragment {
            val fragment = FrequentSmileysFragment()
            val args = Bundle()
            // A null argument leaves the key absent. The fragment then reads null and builds no
            // contextual section; an empty string is skipped the same way.
            if (contextualReactions != null) args.putString(ARG_CONTEXTUAL_REACTIONS, contextualReactions)
            fragment.arguments = args
            return fragment
        }
    }
}
