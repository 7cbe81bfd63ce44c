/*
 * Lists a call's participants under headers. Each ParticipantWithHeader row is either a header
 * (non-empty header text, optional count) or a participant with avatar, name and time span.
 * Submitted lists are diffed with diffUtilCallBack, and tapping a participant hands their id and
 * name to onItemClick.
 */
package com.zoho.cliq.chatclient.ui.ui.recyclerviewAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.calls.domain.entities.ParticipantWithHeader
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.ktx.TimeExtensions
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.databinding.ParticipantHeaderBinding
import com.zoho.cliq.chatclient.ui.databinding.ParticipantItemBinding
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FontUtil

internal class ParticipantInfoAdapter(private val onItemClick: (userId: String, userName: String) -> Unit) :
    ListAdapter<ParticipantWithHeader, RecyclerView.ViewHolder>(diffUtilCallBack) {
    /**
     * View type ids. A row is a header exactly when its header text is non-empty.
     */
    private var listView = 0
    private val headerView = 1
    private val headerCountFormat = " (%d)"

    private val currentUser = CommonUtil.getCurrentUser()
    /**
     * Compared with each participant id, so the current user's row shows the localized "you" label
     * instead of a name.
     */
    private val currentUserId = currentUser.zuid

    override fun getItemViewType(position: Int): Int {
        return if (currentList[position].header.isNullOrEmpty()) {
            listView
        } else {
            headerView
        }
    }

    override fun getItemCount(): Int {
        return currentList.size
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return if (viewType == listView) {
            val binding = ParticipantItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ParticipantInfoViewHolder(binding)
        } else {
            val binding = ParticipantHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            HeaderViewHolder(binding)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val context = holder.itemView.context
        if (holder is ParticipantInfoViewHolder) {
            holder.binding.participantInfoName.setTextColor(
                ViewUtil.getAttributeColor(
                    context,
                    R.attr.cliq_text_Primary1,
                ),
            )
            holder.binding.participantTime.setTextColor(
                ViewUtil.getAttributeColor(
                    context,
                    R.attr.cliq_text_Secondary,
                ),
            )

            ViewUtil.setFont(currentUser, holder.binding.participantInfoName, FontUtil.getTypeface("Roboto-Medium"))
            ViewUtil.setFont(currentUser, holder.binding.participantTime, FontUtil.getTypeface("Roboto-Regular"))

            val item = currentList[position]
            // The avatar is keyed by the participant id. The !! means participant rows must carry
            // data with an id.
            CliqImageLoader.loadImage(
                context,
                CommonUtil.getCurrentUser(),
                holder.binding.participantInfoImage,
                CliqImageUrls.get(1, item.data?.id),
                CliqImageUtil.getPlaceHolder(item.data?.name,48, getAppColor(CommonUtil.getCurrentUser())),
                item.data?.id!!,
                true,
            )

            holder.binding.participantInfoName.text = if (currentUserId == item.data?.id) {
                context.getString(R.string.chat_sender_you)
            } else {
                item.data?.name
            }
            // A time span needs a start time that is set and not -1, plus an end time; it then
            // shows as "start - end". Otherwise the row shows the invited-member label. Example: a
            // startTime of -1 shows that label even when endTime is set.
            if (item.data?.startTime != null && item.data?.startTime != -1L) {
                if (item.data?.endTime != null) {
                    holder.binding.participantTime.text =
                        TimeExtensions.getFormattedTime(item.data?.startTime!!, currentUser) + " - " +
                            TimeExtensions.getFormattedTime(item.data?.endTime!!, currentUser)
                } else {
                    holder.binding.participantTime.text = context.getString(R.string.call_history_invited_member)
                }
            } else {
                holder.binding.participantTime.text = context.getString(R.string.call_history_invited_member)
            }

            holder.binding.participantTime.setTextColor(
                ViewUtil.getAttributeColor(
                    context,
                    R.attr.cliq_text_Secondary,
                ),
            )
            // The position is read at tap time and NO_POSITION taps are skipped. The id and name
            // are asserted non-null.
            holder.itemView.setOnClickListener {
                val clickedPosition = holder.bindingAdapterPosition
                if (clickedPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemClick(
                    currentList[clickedPosition].data?.id!!,
                    currentList[clickedPosition].data?.name!!)
            }
        } else if (holder is HeaderViewHolder) {
            holder.binding.participantHeader.setTextColor(
                ViewUtil.getAttributeColor(
                    context,
                    R.attr.cliq_text_Secondary,
                ),
            )
            ViewUtil.setFont(currentUser, holder.binding.participantHeader, FontUtil.getTypeface("Roboto-Medium"))
            holder.binding.headerCount.setTextColor(
                ViewUtil.getAttributeColor(
                    context,
                    R.attr.cliq_text_Secondary,
                ),
            )
            ViewUtil.setFont(currentUser, holder.binding.headerCount, FontUtil.getTypeface("Roboto-Medium"))

            holder.binding.participantHeader.text = currentList[position].header
            // The count appears only when it is above 1: a count of 4 shows " (4)", while 1 or
            // null hides it.
            val isGroup = currentList[position].count != null && currentList[position].count!! > 1
            holder.binding.headerCount.visibility = if (isGroup) View.VISIBLE else View.GONE
            if (isGroup) holder.binding.headerCount.text = String.format(headerCountFormat, currentList[position].count)
        }
    }

    inner class ParticipantInfoViewHolder(val binding: ParticipantItemBinding) : RecyclerView.ViewHolder(binding.root)

    inner class HeaderViewHolder(val binding: ParticipantHeaderBinding) : RecyclerView.ViewHolder(binding.root)


    companion object {
        /**
         * Items match only when they are fully equal; for header rows, contents compare by header
         * text.
         */
        val diffUtilCallBack: DiffUtil.ItemCallback<ParticipantWithHeader> =
            object : DiffUtil.ItemCallback<ParticipantWithHeader>() {
                override fun areItemsTheSame(
                    oldItem: ParticipantWithHeader,
                    newItem: ParticipantWithHeader,
                ): Boolean {
                    return oldItem == newItem
                }

                override fun areContentsTheSame(
                    oldItem: ParticipantWithHeader,
                    newItem: ParticipantWithHeader,
                ): Boolean {
                    return if (oldItem.header.isNullOrBlank()) {
                        oldItem.data?.id == oldItem.data?.id
                    } else {
                        oldItem.header == newItem.header
                    }
                }
            }
    }
}
