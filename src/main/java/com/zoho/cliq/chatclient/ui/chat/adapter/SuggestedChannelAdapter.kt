/*
 * Lists suggested channels from an in-memory list. Each row shows the title, participant count
 * with last-active time, a match score percentage, a channel picture or type-based placeholder,
 * and a join control. A row tap fetches channel details and calls onItemClick. A join tap swaps
 * the join text for a loader and calls onClick. updateChannelJoined records the chat id and
 * rebinds that row so it shows the joined state, and changeDataSet replaces the list and redraws
 * all rows.
 */
package com.zoho.cliq.chatclient.ui.chat.adapter

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.domain.entities.Channel
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.databinding.SuggestedchannelitemBinding
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.channel.ChannelUtil
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil

import kotlin.math.roundToInt

class SuggestedChannelAdapter(var currentUser: CliqUser, var context: Activity, private var newChannelList: ArrayList<Channel>) :
    RecyclerView.Adapter<SuggestedChannelAdapter.SuggestedChannelViewHolder>() {

    interface JoinChannelListener {
        fun onClick(channelData: Channel, position: Int)
        fun onItemClick(channelData: Channel, position: Int)
    }

    var listener: JoinChannelListener? = null
    var cliqUser = currentUser
    /**
     * Chat ids joined while this adapter lives; a row whose chat id is here shows the joined text
     * and ignores join taps. changeDataSet does not clear it.
     */
    var joinedChannelList = ArrayList<String>()

    inner class SuggestedChannelViewHolder(val binding: SuggestedchannelitemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestedChannelViewHolder {
        val binding = SuggestedchannelitemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return SuggestedChannelViewHolder(binding)
    }

    override fun onBindViewHolder(hold: SuggestedChannelViewHolder, position: Int) {
        val binding = hold.binding
        val channel = newChannelList[position]

        // A null last-message time is passed as 0.
        val lastActive = ChannelUtil.getLastActive(channel.lmTime ?: 0L)
        val descrString = "${channel.participantsCount} • $lastActive"

        hold.binding.networkItemParent.setOnClickListener {
            // Channel details are requested before the listener is told of the tap.
            ChannelServiceUtil.fetchChannelDetails(cliqUser, channel.ocId)
            listener?.onItemClick(channel, position)
        }

        val appColor = getAppColor(cliqUser)
        binding.channelTitle.text = channel.title
        binding.channelParticipantsDesc.text = descrString
        // Each bind resets the join area to text, so a rebind or a recycled holder drops any
        // loader left from a pending join.
        binding.joinLoader.visibility = View.GONE
        binding.joinText.visibility = View.VISIBLE
        if (joinedChannelList.contains(channel.chatId)) {
            binding.joinText.setTextColor(
                ViewUtil.getAttributeColor(
                    context, R.attr.cliq_text_Quaternary
                )
            )
            binding.joinText.text = context.getString(R.string.channel_joined)
        } else {
            binding.joinText.text = context.getString(R.string.chat_infomsg_join)
            binding.joinText.setTextColor(Color.parseColor(appColor))
        }

        val channelIcon = CliqImageUtil.getChannelIconByType(context, channel.ctype)
        // A known type icon gives a tinted icon placeholder; otherwise a "#" text placeholder in
        // the app color is used.
        val placeholder = if (channelIcon != null) {
            CliqImageUtil.getPlaceHolder(channelIcon, 20, 40, Color.parseColor(appColor))
        } else {
            CliqImageUtil.getPlaceHolder("#", 40, appColor)
        }

        binding.joinParent.setOnClickListener {
            // The loader check blocks repeat taps while a join is pending, and joined rows ignore
            // taps.
            if (binding.joinLoader.visibility == View.GONE && !joinedChannelList.contains(channel.chatId)) {
                binding.joinText.visibility = View.GONE
                binding.joinLoader.visibility = View.VISIBLE
                listener?.onClick(channel, position)
            }
        }
        // A score of 87.6 shows "88%"; a null score clears the text.
        binding.matchScoreText.text = channel.matchScore?.let {
            "${it.roundToInt()}%"
        } ?: ""
        val photoId = channel.photoId
        if (!photoId.isNullOrEmpty()) {
            val url = CliqImageUrls.get(5, photoId)
            if (url.isNotEmpty()) {
                CliqImageLoader.loadImage(
                    binding.channelDp.context, cliqUser, binding.channelDp, url, placeholder, photoId, true
                )
                // Returning here skips the clear-and-placeholder steps below, which run only when
                // the photo id is null or empty or the URL comes back empty.
                return
            }
        }
        // Clearing Glide first keeps a load started for a recycled row from overwriting the
        // placeholder.
        Glide.with(binding.channelDp.context).clear(binding.channelDp)
        binding.channelDp.setImageDrawable(placeholder)
    }

    override fun getItemCount(): Int {
        return newChannelList.size
    }

    fun joinChannelClickListener(listener: JoinChannelListener) {
        this.listener = listener
    }

    fun changeDataSet(dataSet: ArrayList<Channel>) {
        this.newChannelList = dataSet
        this.notifyDataSetChanged()
    }

    fun updateChannelJoined(chatId: String?, position: Int) {
        // A null chat id still rebinds the row, which only swaps the loader back to the join text.
        if (chatId != null) joinedChannelList.add(chatId)
        notifyItemChanged(position)
    }

}
