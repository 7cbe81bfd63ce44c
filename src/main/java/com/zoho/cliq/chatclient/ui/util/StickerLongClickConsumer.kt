/*
 * Forwards a long press on a sticker message to the item listener as a content long-click. The
 * emitted Rx value is ignored.
 */
package com.zoho.cliq.chatclient.ui.util

import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener
import com.zoho.cliq.chatclient.ui.viewholder.StickerMsgViewHolder

import io.reactivex.rxjava3.functions.Consumer

import java.util.HashMap

internal class StickerLongClickConsumer<T : Any>(
    private val messageItemClickListener: OnMessageItemClickListener?,
    private val messageMap: HashMap<*, *>,
    private val holder: StickerMsgViewHolder
) : Consumer<T> {

    override fun accept(t: T) {
        // Passes the message map, the row view and its side, with 0 and 0 as the last two
        // arguments. Nothing happens when no listener is set.
        messageItemClickListener?.onContentLongClick(
            messageMap, holder.itemView, holder.isLeft, 0, 0
        )
    }
}
