/*
 * Shows a bottom sheet of suggested channels and lets the user either open a channel or join it
 * from the list. launchDialog builds the sheet, fills the adapter from the channel view model, and
 * connects the adapter's join callbacks to the view model's join task. The results of each join
 * are written back into the adapter on the UI thread. joinedChannelName and the adapter's joined
 * list keep their values across those callbacks and are read once, when the sheet is dismissed, to
 * show a summary toast.
 */
package com.zoho.cliq.chatclient.ui.fragment

import android.app.Activity
import android.util.Log
import android.widget.FrameLayout
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.CliqUser
import com.zoho.cliq.chatclient.channel.domain.entities.Channel
import com.zoho.cliq.chatclient.ui.channel.viewmodel.ChannelViewModel
import com.zoho.cliq.chatclient.ui.chat.adapter.SuggestedChannelAdapter
import com.zoho.cliq.chatclient.ui.databinding.CliqDialogSuggestedChannelListBinding
import com.zoho.cliq.chatclient.ui.ktx.isValidContextForGlide
import com.zoho.cliq.chatclient.ui.util.ViewUtil

/**
 * onItemClick receives a channel the user taps in the list, which is separate from joining it.
 */
class SuggestedChannelsDialogFragment(
    val activity: Activity,
    private var channelViewModel: ChannelViewModel,
    private var onItemClick: (Channel) -> Unit
) {
    /**
     * A new dialog is created on every launchDialog call, and reading this field before the first
     * call throws.
     */
    private lateinit var dialog: BottomSheetDialog
    var binding: CliqDialogSuggestedChannelListBinding? = null
    private var cliqUser:CliqUser? = null
    var adapter: SuggestedChannelAdapter? = null
    /**
     * Holds the title of the most recent successful join, which the dismiss toast uses when
     * exactly one channel was joined.
     */
    var joinedChannelName = ""

    fun launchDialog(cliqUser: CliqUser) {
        // Any exception during setup is logged and reported as non-fatal instead of reaching the
        // caller.
        try {
            this.cliqUser = cliqUser
            dialog = BottomSheetDialog(activity)
            // When the activity is not a usable context, nothing is inflated, shown or listened
            // to.
            if (isValidContextForGlide(activity)) {
                binding =
                    CliqDialogSuggestedChannelListBinding.inflate(activity.layoutInflater).apply {
                        dialog.setContentView(root)
                    }
                // The cast expects an ArrayList, and any other list type fails here and ends in
                // the catch block.
                val list = channelViewModel.fetchSuggestedChannels(4) as ArrayList<Channel>
                // With no suggestions the sheet is never shown, although the dismiss listener
                // below is still attached.
                if (list.isNotEmpty()) {
                    adapter = SuggestedChannelAdapter(cliqUser, activity, list).apply {
                        joinChannelClickListener(object :
                            SuggestedChannelAdapter.JoinChannelListener {
                            override fun onItemClick(channelData: Channel, position: Int) {
                                this@SuggestedChannelsDialogFragment.onItemClick(channelData)
                            }

                            override fun onClick(channelData: Channel, position: Int) {
                                // On success the title is recorded and the row is marked joined
                                // with the channel's chatId. On failure null is passed for the
                                // same position. Both updates are posted to the UI thread because
                                // they change adapter views.
                                channelViewModel.executeJoinTask(cliqUser,activity, channelData, {
                                     joinedChannelName = channelData.title
                                        activity.runOnUiThread {
                                            adapter?.updateChannelJoined(channelData.chatId, position)
                                        }
                                },{
                                    activity.runOnUiThread {
                                        adapter?.updateChannelJoined(null, position)
                                    }
                                })
                            }
                        })
                    }
                    binding?.suggestedItemRecycler?.layoutManager = LinearLayoutManager(activity)
                    binding?.suggestedItemRecycler?.adapter = adapter

                    // Expands the sheet fully when it appears, so all rows are visible without
                    // dragging. The container is looked up by the Material library's bottom-sheet
                    // id.
                    dialog.setOnShowListener { dialog ->
                        val bottomSheetDialog = dialog as BottomSheetDialog

                        val bottomSheet =
                            bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)

                        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

                    }

                    dialog.show()
                }
                // A single join names that channel, while several joins put their count into the
                // same message. No joins means no toast.
                dialog.setOnDismissListener { dialogInterface ->
                    if (adapter != null && adapter!!.joinedChannelList.isNotEmpty()) {
                        val successMsg = if (adapter!!.joinedChannelList.size == 1) {
                            activity.getString(com.zoho.cliq.chatclient.ui.R.string.cliq_joined_this_channel, joinedChannelName)
                        } else {
                            activity.getString(
                                com.zoho.cliq.chatclient.ui.R.string.cliq_joined_this_channel,
                                adapter!!.joinedChannelList.size.toString()
                            )
                        }
                        ViewUtil.showToastMessage(activity, successMsg, Toast.LENGTH_SHORT)
                    }
                }
            }
        }catch (ex:Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(ex))
            CliqSdk.setNonFatalException(ex)
        }
    }
}
