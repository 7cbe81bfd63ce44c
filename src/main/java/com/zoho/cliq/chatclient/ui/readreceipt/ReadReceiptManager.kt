/*
 * Opens the read-receipt details screen and supplies the sent or read tick icons for a message.
 * The bridge passed when opening the screen is kept in the shared rrChatBridge field until it is
 * replaced or cleared.
 */
package com.zoho.cliq.chatclient.ui.readreceipt

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.readreceipt.ui.activities.ReadReceiptsActivity

object ReadReceiptManager {
	var rrChatBridge: ReadReceiptChatBridge? = null
	fun openReadReceiptDetails(
		activity: Activity,
		userZuid: String,
		chid: String,
		msguid: String,
		rrChatBridge: ReadReceiptChatBridge
	) {
		this.rrChatBridge = rrChatBridge
		val intent = Intent(activity, ReadReceiptsActivity::class.java)
		val bundle = Bundle()
		// The three ids go out as extras under the keys currentuser, chatId and msgUid.
		bundle.putString("currentuser", userZuid)
		bundle.putString("chatId", chid)
		bundle.putString("msgUid", msguid)
		intent.putExtras(bundle)
		activity.startActivity(intent)
	}

	fun getIconIndicator(activity: Context, status: RRStatus): Drawable? {
		// Passing -1 for both sizes leaves the drawable's bounds untouched.
		return getIconIndicator(activity, status, -1, -1)
	}

	fun getIconIndicator(
		activity: Context,
		type: RRStatus,
		width: Int,
		height: Int
	): Drawable {
		val icon: Drawable = if (type == RRStatus.READ) {
			// mutate gives this drawable its own state, so setting its bounds does not change
			// other uses of the same resource. Any status other than READ gets the sent icon.
			ContextCompat.getDrawable(activity, R.drawable.cliq_ic_msg_read)!!.mutate()
		} else {
			ContextCompat.getDrawable(activity, R.drawable.cliq_ic_msg_sent)!!.mutate()
		}
		if (width != -1 && height != -1) icon.setBounds(0, 0, width, height)
		return icon
	}

	interface ReadReceiptChatBridge {
		fun isSearchEnabled(): Boolean
		fun loadMessageUI(
			recyclerView: RecyclerView,
			chid: String,
			msguid: String
		)
	}

	enum class RRStatus {
		SENT, READ
	}

}
