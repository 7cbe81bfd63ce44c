package com.zoho.cliq.chatclient.ui.mutliplepins.ui

import android.app.Activity
import android.text.format.DateUtils
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ktx.TimeExtensions
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinMessageInfo
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinnedMessage
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.databinding.DialogPinnedMessageInfoBinding

/**
 * A pinned message's info, opened from the pin bar's info button (PinCallBack.showPinnedMsgInfo): the message as the
 * bar shows it (its PinMessageInfo), who pinned it and when, and the time left before the pin expires (none for a pin
 * without expiry). Unpin, offered with the user's permission, and View message close the sheet and hand back.
 */
class PinnedMessageInfoDialog(private val activity: Activity, private val cliqUser: CliqUser) {

    fun show(pinnedMessage: PinnedMessage, info: PinMessageInfo?, hasUserPermission: Boolean, onUnpin: () -> Unit, onViewMessage: () -> Unit) {
        val dialog = BottomSheetDialog(activity)
        val binding = DialogPinnedMessageInfoBinding.inflate(activity.layoutInflater)
        binding.pinnedMessageInfoTitle.text = info?.text
        val creator = if (pinnedMessage.creatorId == cliqUser.zuid) activity.getString(R.string.chat_sender_you) else pinnedMessage.creatorName
        binding.pinnedMessageInfoDate.text =
            listOfNotNull(creator, pinnedMessage.createdTime?.let { TimeExtensions.getFormattedDateTime(it, cliqUser) }).joinToString(" • ")
        val expiry = pinnedMessage.expiryTime?.takeIf { it > 0 }
        binding.pinnedMessageInfoTimeLeft.visibility = if (expiry == null) View.GONE else View.VISIBLE
        expiry?.let {
            binding.pinnedMessageInfoTimeLeftValue.text =
                DateUtils.getRelativeTimeSpanString(it, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
        }
        binding.pinnedMessageInfoUnpin.visibility = if (hasUserPermission) View.VISIBLE else View.GONE
        binding.pinnedMessageInfoUnpin.setOnClickListener {
            dialog.dismiss()
            onUnpin()
        }
        binding.pinnedMessageInfoViewMessage.setOnClickListener {
            dialog.dismiss()
            onViewMessage()
        }
        dialog.setContentView(binding.root)
        dialog.show()
    }
}
