/*
 * Keeps its own copy of the folder's chats and lays the grid out from three counts: chats, action
 * cells and empty cells. In edit mode an ItemTouchHelper drives reordering: a drag's start records
 * the chat's position through onPinSelected, each step over another chat swaps entries through
 * onPinMove, and the drop reaches onPinSettled, which reports the move once to the
 * PinReorderedListener. updateList replaces the copy from a new Pin, dispatching chat changes with
 * DiffUtil before adjusting the trailing cells.
 */
package com.zoho.cliq.chatclient.ui.pin.ui.adapter

import android.app.Activity
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.pin.domain.Chat
import com.zoho.cliq.chatclient.pin.domain.Pin
import com.zoho.cliq.chatclient.pin.domain.PinReOrder
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.databinding.DialogItemPinsBinding
import com.zoho.cliq.chatclient.ui.databinding.ItemPinsAddDeleteBinding
import com.zoho.cliq.chatclient.ui.pin.PinImageUtils
import com.zoho.cliq.chatclient.ui.pin.interfaces.PinRemoveListener
import com.zoho.cliq.chatclient.ui.pin.interfaces.PinReorderedListener
import com.zoho.cliq.chatclient.ui.pin.interfaces.PinTouchDelegate
import com.zoho.cliq.chatclient.ui.pin.ui.fragment.PinSelectedListener
import com.zoho.cliq.chatclient.ui.status.util.setStatusIcon
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.PinDataHelper
import java.util.Collections

/**
 * The grid of a pin folder's dialog: the folder's chats first (adapter position = index in
 * pinChatList), then the action cells (delete in edit mode, then add), then `columns` empty cells
 * that fill the last row. In edit mode each chat shows a remove icon and can be dragged to a new
 * place (long press).
 */
internal class PinDialogAdapter(
    private var pin: Pin?,
    private val cliqUser: CliqUser,
    private val pinSelectedListener: PinSelectedListener,
    private val pinRemoveListener: PinRemoveListener,
    private val pinReorderedListener: PinReorderedListener,
    private val pinsActionListener: PinsActionListener,
    private val isEditPinEnabled: Boolean,
    private val sharedPreferences: SharedPreferences?,
    private val activity: Activity?,
    private val isNewFolder: Boolean? = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), PinTouchDelegate {

    /** The dialog's add and delete cells. */
    interface PinsActionListener {
        fun onPinDelete()
        fun onPinAdd()
    }

    /** Told when the dialog's folder is put in edit mode. */
    interface PinEditEnabledListener {
        fun onPinEdit()
    }

    /**
     * A copy, so drags reorder it without changing the Pin's list; a null pin or chat list starts
     * empty.
     */
    private var chatList: MutableList<Chat> = pin?.pinChatList?.toMutableList() ?: mutableListOf()

    /** Empty cells after the action cells. */
    private var columns = 0

    /** Where the dragged chat stood when its drag began. */
    private var dragStartPosition = RecyclerView.NO_POSITION

    /**
     * Edit mode adds the delete cell before the add cell; getItemCount, getItemViewType and
     * updateList all rely on this count.
     */
    private val actionCount get() = if (isEditPinEnabled) 2 else 1

    private val touchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
        override fun isLongPressDragEnabled() = isEditPinEnabled

        override fun isItemViewSwipeEnabled() = false

        // Only chat cells can move, in all four directions as a grid needs; action and empty cells
        // get no flags and stay put.
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
            if (viewHolder is ChatViewHolder) {
                makeMovementFlags(
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END, 0
                )
            } else 0

        // A target that is an action or empty cell lies outside chatList and is refused by
        // onPinMove, so the chats stay ahead of those cells.
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean = onPinMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // Only the start of a drag is recorded; the end of the selection arrives with a null
            // holder and is skipped.
            if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) onPinSelected(viewHolder)
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // clearView runs when the dragged item is released, so the drop is reported from here.
            onPinSettled(viewHolder)
        }
    })

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // isEditPinEnabled is fixed for the adapter, so outside edit mode no touch helper is ever
        // attached.
        if (isEditPinEnabled) touchHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * Shows the folder's latest chats with `columns` empty cells after the action cells.
     */
    fun updateList(pin: Pin, columns: Int) {
        // Order matters: the old trailing count is read before columns changes, and the chat diff
        // is dispatched while columns still holds the old value, so each notification matches
        // getItemCount at that moment. Example in edit mode: 5 chats and 2 empty cells (9 items)
        // updated to 6 chats and 3: the diff inserts one chat (10 items), then 5 trailing cells
        // exceed the old 4, so one cell is inserted at 6 + 4 = 10, giving 11.
        this.pin = pin
        val oldTrailing = actionCount + this.columns
        val diff = DiffUtil.calculateDiff(PinChatDiffUtilCallback(chatList, pin.pinChatList))
        chatList = pin.pinChatList.toMutableList()
        diff.dispatchUpdatesTo(this)
        this.columns = columns
        val newTrailing = actionCount + columns
        when {
            newTrailing > oldTrailing -> notifyItemRangeInserted(chatList.size + oldTrailing, newTrailing - oldTrailing)
            newTrailing < oldTrailing -> notifyItemRangeRemoved(chatList.size + newTrailing, oldTrailing - newTrailing)
        }
    }

    override fun getItemCount(): Int = chatList.size + actionCount + columns

    /**
     * With 3 chats, edit mode and 2 empty cells: 0 to 2 are chats, 3 is delete, 4 is add, 5 and 6
     * are empty; without edit mode 3 is add and 4 to 5 are empty.
     */
    override fun getItemViewType(position: Int): Int = when {
        position < chatList.size -> ITEM_CHAT
        position < chatList.size + actionCount -> {
            if (isEditPinEnabled && position == chatList.size) ITEM_DELETE else ITEM_ADD
        }
        else -> ITEM_EMPTY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ITEM_CHAT -> ChatViewHolder(DialogItemPinsBinding.inflate(inflater, parent, false))
            // Empty cells use the chat layout made invisible, so they take a chat cell's room
            // without showing anything.
            ITEM_EMPTY -> EmptyViewHolder(
                DialogItemPinsBinding.inflate(inflater, parent, false).root.apply { visibility = View.INVISIBLE }
            )
            else -> ActionViewHolder(ItemPinsAddDeleteBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Empty holders need no binding; an action holder learns its kind from the view type at
        // its position.
        when (holder) {
            is ChatViewHolder -> holder.bind(chatList[position])
            is ActionViewHolder -> holder.bind(getItemViewType(position) == ITEM_DELETE)
        }
    }

    /**
     * Shifts the chat by adjacent swaps, so those between move one place: moving 0 to 2 in [A, B,
     * C] gives [B, C, A]. A position outside the chats refuses the move and returns false.
     */
    override fun onPinMove(fromPosition: Int, toPosition: Int): Boolean {
        if (fromPosition !in chatList.indices || toPosition !in chatList.indices) return false
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) Collections.swap(chatList, i, i + 1)
        } else {
            for (i in fromPosition downTo toPosition + 1) Collections.swap(chatList, i, i - 1)
        }
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun onPinSelected(viewHolder: RecyclerView.ViewHolder) {
        dragStartPosition = viewHolder.bindingAdapterPosition
    }

    /**
     * A chat dropped on a new place is sent with the chat that now follows it (none when last),
     * as the edit-pins list sends its moves.
     */
    override fun onPinSettled(viewHolder: RecyclerView.ViewHolder) {
        val position = viewHolder.bindingAdapterPosition
        val folder = pin
        // Nothing is sent without a folder, without a recorded start, or when the chat lands where
        // it began. Example: dragging C to 0 in [A, B, C] gives [C, A, B], and C is sent with A as
        // pinAbove; a chat dropped last sends null.
        if (folder != null && position in chatList.indices && dragStartPosition != RecyclerView.NO_POSITION &&
            position != dragStartPosition
        ) {
            val pinAbove = chatList.getOrNull(position + 1)?.chatID
            pinReorderedListener.onPinReOrder(
                PinReOrder(chatList[position].chatID, pinAbove, PinDataHelper.getPinLastModifiedTime(cliqUser)),
                folder.pinID
            )
        }
        // Cleared on every release, so a later clearView without a new drag start reports nothing.
        dragStartPosition = RecyclerView.NO_POSITION
    }

    inner class ChatViewHolder(private val binding: DialogItemPinsBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(chat: Chat) {
            binding.dialogPinName.text = chat.title
            PinImageUtils.loadImageIntoView(cliqUser, 48.dp, 24.dp, binding.dialogPinImage, chat)
            // The thread badge shows only for chats with a thread state.
            binding.dialogPinImageThread.visibility = if (chat.threadState != null) View.VISIBLE else View.GONE
            if (chat.unReadCount > 0) {
                binding.dialogPinCountParent.visibility = View.VISIBLE
                binding.dialogPinCount.text = chat.unReadCount.toString()
            } else {
                binding.dialogPinCountParent.visibility = View.GONE
            }
            val status = chat.userStatus
            // The status icon shows only when the chat has a status and setStatusIcon returns true
            // for its code and type.
            binding.statusIcon.visibility =
                if (status != null && binding.statusIcon.setStatusIcon(status.sCode, status.sType)) View.VISIBLE else View.GONE
            binding.dialogPinRemoveIcon.visibility = if (isEditPinEnabled) View.VISIBLE else View.GONE
            binding.dialogPinRemoveIcon.setOnClickListener { pinRemoveListener.removePin(chat.chatID) }
            // Outside edit mode a tap opens the chat, passing "" for a missing title; in edit mode
            // taps on the cell do nothing and only the remove icon acts.
            binding.root.setOnClickListener {
                if (!isEditPinEnabled) pinSelectedListener.onPinSelected(chat.chatID, chat.title ?: "")
            }
        }
    }

    inner class ActionViewHolder(private val binding: ItemPinsAddDeleteBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Both action cells share one layout; the kind picks the tertiary-tinted icon, the label
         * and which listener a tap calls.
         */
        fun bind(isDelete: Boolean) {
            val context = binding.root.context
            if (isDelete) {
                binding.pinActionAddDeletePinImage.setImageDrawable(
                    ViewUtil.changeDrawableColor(
                        context, R.drawable.cliq_ic_outline_delete_24,
                        ViewUtil.getAttributeColor(context, R.attr.cliq_text_Tertiary)
                    )
                )
                binding.pinActionAddDeletePinName.text = context.getString(R.string.delete_folder)
                binding.root.setOnClickListener { pinsActionListener.onPinDelete() }
            } else {
                binding.pinActionAddDeletePinImage.setImageDrawable(
                    ViewUtil.changeDrawableColor(
                        context, R.drawable.cliq_ic_add_circle_black_24dp,
                        ViewUtil.getAttributeColor(context, R.attr.cliq_text_Tertiary)
                    )
                )
                binding.pinActionAddDeletePinName.text = context.getString(R.string.add_chats)
                binding.root.setOnClickListener { pinsActionListener.onPinAdd() }
            }
        }
    }

    class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * onCreateViewHolder makes an action holder for any type other than chat or empty, so ITEM_ADD
     * and ITEM_DELETE share that holder.
     */
    companion object {
        private const val ITEM_CHAT = 100
        private const val ITEM_ADD = 200
        private const val ITEM_DELETE = 300
        private const val ITEM_EMPTY = 400
    }
}
