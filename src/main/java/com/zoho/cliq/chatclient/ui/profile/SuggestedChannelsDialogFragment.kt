/*
 * Shows a bottom sheet listing up to four suggested channels taken from ChannelViewModel. Each row
 * can be joined, or opened through the onItemClick callback. Join results come back through
 * callbacks and are applied to the adapter on the UI thread. When the sheet is dismissed, a toast
 * summarises the channels joined. Any exception raised during setup in launchDialog is logged and
 * reported as non-fatal instead of being thrown.
 */
package com.zoho.cliq.chatclient.ui.profile

import android.app.Activity
import android.util.Log
import android.widget.FrameLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.domain.entities.Channel
import com.zoho.cliq.chatclient.ui.channel.viewmodel.ChannelViewModel
import com.zoho.cliq.chatclient.ui.chat.adapter.SuggestedChannelAdapter
import com.zoho.cliq.chatclient.ui.databinding.DialogSuggestedChannelListBinding
import com.zoho.cliq.chatclient.ui.ktx.isValidContextForGlide
import com.zoho.cliq.chatclient.ui.util.ViewUtil

class SuggestedChannelsDialogFragment(
    private val activity: Activity,
    private val channelViewModel: ChannelViewModel,
    private val onItemClick: (Channel) -> Unit
) {
    /**
     * This is assigned at the start of launchDialog, so reading it before that call throws.
     */
    private lateinit var dialog: BottomSheetDialog
    var binding: DialogSuggestedChannelListBinding? = null
    private var adapter: SuggestedChannelAdapter? = null
    private var cliqUser: CliqUser? = null
    /**
     * Holds the title from the most recent successful join. The toast uses it only when exactly
     * one channel was joined.
     */
    private var joinedChannelName = ""

    fun launchDialog(cliqUser : CliqUser) {
        try {
            this.cliqUser = cliqUser
            dialog = BottomSheetDialog(activity)
            // If this check fails, nothing is inflated, shown or given a dismiss listener.
            if (activity.isValidContextForGlide()) {
                binding = DialogSuggestedChannelListBinding.inflate(activity.layoutInflater)
                val binding = this.binding!!
                dialog.setContentView(binding.root)

                // At most four channels are requested. The cast to ArrayList throws if another
                // List type comes back, and the catch below handles it.
                val suggestedChannelList = channelViewModel.fetchSuggestedChannels(4) as ArrayList<Channel>

                // With an empty list no adapter is created and the sheet is never shown.
                if (suggestedChannelList.isNotEmpty()) {
                    adapter = SuggestedChannelAdapter(cliqUser,
                        activity,
                        suggestedChannelList).apply {
                        joinChannelClickListener(object : SuggestedChannelAdapter.JoinChannelListener {
                            override fun onClick(channelData: Channel, position: Int) {
                                // The callbacks may run off the main thread, which is why each
                                // adapter update is posted through runOnUiThread.
                                channelViewModel.executeJoinTask(
                                    cliqUser, activity, channelData, false,
                                    onSuccess = {
                                        joinedChannelName = channelData.title
                                        activity.runOnUiThread {
                                            // On success, the joined chat's id is passed for the
                                            // tapped row's position.
                                            adapter?.updateChannelJoined(chatId = channelData.chatId, position = position)
                                        }
                                    },
                                    onFailure = {
                                        activity.runOnUiThread {
                                            // On failure, the same adapter method gets a null
                                            // chatId for that row.
                                            adapter?.updateChannelJoined(chatId = null, position = position)
                                        }
                                    }
                                )
                            }

                            override fun onItemClick(channelData: Channel, position: Int) {
                                this@SuggestedChannelsDialogFragment.onItemClick(channelData)
                            }

                        })
                    }
                    binding.suggestedItemRecycler?.layoutManager = LinearLayoutManager(activity)
                    binding.suggestedItemRecycler?.adapter = adapter
                    // Expanding the sheet when it is shown lets all rows appear without dragging
                    // it up.
                    dialog.setOnShowListener {
                        val dialog = it as BottomSheetDialog
                        val bottomSheet = dialog.findViewById<FrameLayout>(
                            com.google.android.material.R.id.design_bottom_sheet
                        )
                        bottomSheet!!.let { sheet ->
                            val behavior = BottomSheetBehavior.from(sheet)
                            behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                    dialog.show()
                }
                // The toast text depends on how many channels were joined. For example, one join
                // formats joined_this_channel with the channel title, while three joins format the
                // same string with "3".
                dialog.setOnDismissListener {
                    adapter?.let {
                        if (it.joinedChannelList.isNotEmpty()) {
                            val toastMsg =
                                if (adapter!!.joinedChannelList.size == 1) activity.getString(
                                    com.zoho.cliq.chatclient.ui.R.string.joined_this_channel,
                                    joinedChannelName
                                )
                                else activity.getString(
                                    com.zoho.cliq.chatclient.ui.R.string.joined_this_channel,
                                    adapter!!.joinedChannelList.size.toString()
                                )
                            ViewUtil.showToastMessage(activity, toastMsg, Toast.LENGTH_SHORT)
                        }
                    }
                }
            }
        } catch (e: Exception){
            // Setup failures are logged under the "ZohoCliq" tag and sent to the SDK's non-fatal
            // reporter.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            CliqSdk.setNonFatalException(e)
        }
    }

}
