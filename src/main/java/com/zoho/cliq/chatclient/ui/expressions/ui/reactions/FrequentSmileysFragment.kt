/*
 * Shows the user's frequently used smileys in a grid, fed by the view model's
 * frequentlyUsedSmileys LiveData. On view creation the fragment wires the grid's adapter and
 * layout manager, then starts observing, so the adapter is attached before the first result
 * arrives. Each result toggles between the progress view and the grid. Selections made in the
 * adapter are passed out through the public selection callback.
 */
package com.zoho.cliq.chatclient.ui.expressions.ui.reactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.zoho.cliq.chatclient.expressions.models.CellMeasurement
import com.zoho.cliq.chatclient.expressions.models.ExpressionSelection
import com.zoho.cliq.chatclient.expressions.models.Padding
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.databinding.CliqFragmentSmileyCategoryBinding
import com.zoho.cliq.chatclient.ui.expressions.adapter.FrequentSmileysAdapter
import com.zoho.cliq.chatclient.ui.viewmodel.SmileysViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FrequentSmileysFragment : Hilt_FrequentSmileysFragment() {

    private var _binding: CliqFragmentSmileyCategoryBinding? = null
    /**
     * Created lazily so the dp-to-pixel conversions run on first use. Each cell is 50dp square
     * with padding of 7, 5, 7 and 5 dp; the last argument is 16dp (7 + 9).
     */
    private val adapter: FrequentSmileysAdapter by lazy {
        FrequentSmileysAdapter(
            lifecycleScope,
            CellMeasurement(
                50.dp.intPx,
                50.dp.intPx,
                Padding(
                    7.dp.intPx,
                    5.dp.intPx, 7.dp.intPx, 5.dp.intPx
                )
            ),
            8.dp.intPx,
            7.dp.intPx + 9.dp.intPx
        )
    }
    private val smileysViewModel: SmileysViewModel by viewModels()

    /**
     * Defaults to a no-op, so selections are dropped until a host assigns a handler.
     */
    var selection: (ExpressionSelection) -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = CliqFragmentSmileyCategoryBinding.inflate(inflater)
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        // The margin is set only when the parent is a RelativeLayout; assigning layoutParams back
        // makes the new margin take effect.
        _binding?.peekHeightAdjustmentLayout?.layoutParams?.let {
            if (it is RelativeLayout.LayoutParams) {
                it.topMargin = 112.dp.intPx
                _binding?.peekHeightAdjustmentLayout?.layoutParams = it
            }
        }
        observeData()
    }

    private fun initRecyclerView() {
        _binding?.smileyGrid?.adapter = adapter
        _binding?.smileyGrid?.setAdjustGridAdapterSpanCount(true)
        _binding?.smileyGrid?.setIndividualItemWidth(50.dp.floatPx)
        // Starts with four columns.
        val gridLayoutManager = GridLayoutManager(requireContext(), 4)
        _binding?.smileyGrid?.layoutManager = gridLayoutManager
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Items of view type 5 take the whole row
                return if (adapter.getItemViewType(position) == 5) {
                    // Reads the manager's current spanCount, so full-row items still fill the row
                    // if the column count changes.
                    gridLayoutManager.spanCount
                } else {
                    1
                }
            }
        }
        // The lambda reads selection each time it is called, so a handler assigned after this line
        // still receives events.
        adapter.selection = { selection(it) }
    }

    private fun observeData() {
        smileysViewModel.frequentlyUsedSmileys.observe(viewLifecycleOwner) {
            // A result that is neither successful nor loading leaves the views as they are. The !!
            // throws if a successful result has null data.
            if (it.isSuccessFul) {
                _binding?.smileyGrid?.visibility = View.VISIBLE
                _binding?.smileyProgress?.visibility = View.GONE
                adapter.skinToneColor = it.data!!.skinToneColor
                adapter.changeList(it.data!!.expressionsList)
            } else if (it.isLoading) {
                _binding?.smileyGrid?.visibility = View.GONE
                _binding?.smileyProgress?.visibility = View.VISIBLE
                adapter.changeList(emptyList())
            }
        }
    }

    override fun onDestroyView() {
        // The views are released here. The observer is tied to viewLifecycleOwner, so it stops
        // before the binding could be used again.
        _binding = null
        super.onDestroyView()
    }
}
