/*
 * Shows a bottom sheet listing the ongoing meetings held by the host activity's view model, with
 * one row per meeting in a vertical list. The companion's display() dismisses any earlier sheet
 * and opens a new one with the user's zuid as an argument. onViewCreated resolves that user,
 * builds the adapter and collects ongoingMeetingList. The companion keeps the last shown sheet so
 * that refreshTheme() and dismiss() can reach it. The adapter's row timers are stopped before each
 * new list, on a theme change and when the view is destroyed.
 */
package com.zoho.cliq.chatclient.ui.ui.bottomSheet

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.activity.MainActivityViewModel
import com.zoho.cliq.chatclient.ui.databinding.BottomSheetMenuOngoingCallsBinding
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.ui.recyclerviewAdapter.BottomSheetMenuAdapter
import com.zoho.cliq.chatclient.utils.CommonUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class OngoingCallsBottomSheet : BottomSheetDialogFragment() {
    /**
     * Scoped to the host activity, so this sheet reads the same ongoingMeetingList instance the
     * activity holds.
     */
    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()
    /**
     * Set to null in onDestroyView; every use goes through ?. so calls after the view is gone do
     * nothing.
     */
    private var binding: BottomSheetMenuOngoingCallsBinding? = null
    /**
     * Kept as a field so updateTheme and onDestroyView can stop the timers of the adapter built in
     * onViewCreated.
     */
    var  adapter: BottomSheetMenuAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomSheetMenuOngoingCallsBinding.inflate(inflater)
        return  binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or empty "currentuser" argument falls back to CommonUtil.getCurrentUser();
        // otherwise the user is looked up by the stored zuid.
        val currentUser: CliqUser? =  if(arguments?.getString("currentuser").isNullOrEmpty())
            CommonUtil.getCurrentUser()
        else
            CommonUtil.getCurrentUser(view.context,arguments?.getString("currentuser"))


        binding?.dragCard?.backgroundTintList = ColorStateList.valueOf(
            requireContext().attributeColor(R.attr.cliq_surface_SlateGrey)
        )
        binding?.root?.setBackgroundColor(requireContext().attributeColor(R.attr.cliq_surface_White3))
        // Opens the sheet fully expanded; if the design_bottom_sheet view is missing or not a
        // FrameLayout, the state is left unchanged.
        dialog?.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as? FrameLayout
            bottomSheet?.let {
                val bottomSheetBehavior = BottomSheetBehavior.from(it)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        // Throws if the user lookup above returned null.
        val adapter = BottomSheetMenuAdapter(currentUser!!)
        this.adapter = adapter
        binding?.bottomSheetRecyclerView?.layoutManager= LinearLayoutManager(view.context)
        binding?.bottomSheetRecyclerView?.adapter = adapter

        lifecycleScope.launch {
            // collectLatest drops an unfinished block when a newer list arrives; timers of the old
            // rows are stopped first, and the full rebind restarts them for the new rows.
            mainActivityViewModel.ongoingMeetingList.collectLatest { list ->
                adapter.cancelTimer()
                adapter.submitList(list)
                adapter.notifyDataSetChanged()
            }
        }
    }

    fun updateTheme(){
        // Skips everything when the fragment has no context, so requireContext() below cannot
        // throw.
        context?.let {
            adapter?.cancelTimer()
            binding?.dragCard?.backgroundTintList = ColorStateList.valueOf(
                requireContext().attributeColor(
                    R.attr.cliq_surface_SlateGrey
                )
            )
            binding?.root?.setBackgroundColor(requireContext().attributeColor(R.attr.cliq_surface_White3))
            binding?.bottomSheetRecyclerView?.setBackgroundColor(
                requireContext().attributeColor(R.attr.cliq_surface_White3)
            )
            // Rebinding restarts the row timers stopped above.
            adapter?.notifyDataSetChanged()
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        adapter?.cancelTimer()
        binding=null
    }

    companion object {
        private const val ONGOING_CALLS_SHEET = "ONGOING_CALLS_SHEET"
        /**
         * Last sheet shown through display(); display() replaces it and dismiss() clears it.
         */
        private var singleInstance: OngoingCallsBottomSheet? = null

        fun display(fm: FragmentManager, cliqUser: CliqUser) {
            // Closes any sheet from an earlier call so at most one opened here is tracked at a
            // time.
            singleInstance?.dismiss()
            singleInstance = null
            singleInstance = OngoingCallsBottomSheet()
            singleInstance?.arguments=Bundle().apply {
                // Only the zuid is passed; onViewCreated resolves the user from it.
                putString("currentuser", cliqUser.zuid)
            }
            singleInstance?.show(fm, ONGOING_CALLS_SHEET)
        }
        fun refreshTheme(){
            singleInstance?.updateTheme()
        }

        fun dismiss(){
            // If dismissing throws, the error is logged and singleInstance stays set, since the
            // assignment is skipped.
            try {
                singleInstance?.dismiss()
                singleInstance = null
            }catch (err: Exception){
                Log.e("ZohoCliq",Log.getStackTraceString(err))
            }
        }
    }
}
