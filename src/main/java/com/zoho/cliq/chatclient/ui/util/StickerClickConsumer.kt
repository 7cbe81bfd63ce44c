/*
 * Handles a tap on a sticker message as an RxJava Consumer, so the emitted value itself is
 * ignored. A sticker from another organization only produces a toast. On a same-org, left-side
 * row, a sticker whose scope equals Scope.PRIVATE.code is forwarded to the item listener's
 * onStickerClicked.
 */
package com.zoho.cliq.chatclient.ui.util

import android.app.Activity
import android.content.Context

import com.zoho.cliq.chatclient.expressions.CustomSticker
import com.zoho.cliq.chatclient.expressions.Scope
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener
import com.zoho.cliq.chatclient.ui.ktx.toastMessage
import com.zoho.cliq.chatclient.ui.viewholder.StickerMsgViewHolder

import io.reactivex.rxjava3.functions.Consumer

internal class StickerClickConsumer<T : Any>(
    private val isSameOrg: Boolean,
    private val holder: StickerMsgViewHolder,
    private val sticker: CustomSticker?,
    private val messageItemClickListener: OnMessageItemClickListener?,
    private val activity: Activity
) : Consumer<T> {
    override fun accept(t: T) {
        // The sticker is read only after isSameOrg and isLeft both pass. Right-side rows, and
        // same-org stickers with any other scope, fall through every branch with no action.
        if (isSameOrg && holder.isLeft && sticker!!.scope == Scope.PRIVATE.code) {
            messageItemClickListener?.onStickerClicked(holder.stickerView, sticker)
        } else if (isSameOrg && holder.isLeft && sticker!!.scope == Scope.PRIVATE.code) {
            messageItemClickListener?.onStickerClicked(holder.stickerView, sticker)
        } else if (!isSameOrg) {
            (activity as Context).toastMessage(activity.getString(R.string.other_org_sticker_toast))
        }
    }
}
