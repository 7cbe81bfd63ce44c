/*
 * Shows the pinned chats of one folder as editable rows, where each row can be unpinned through a
 * confirmation dialog, dragged by its handle to a new position, or ticked in selection mode.
 * Unpinning, selection and reordering are handed to the PinViewModel, while the adapter keeps its
 * own ordered copy of the chats in itemList. During a drag, onRowMoved reorders itemList and
 * onReArrangeCompleted sends the new position to the view model. A Boolean payload shows the row's
 * progress bar while that request runs. New data arrives through updateItemList, which diffs the
 * old and new lists by chatID.
 */
package com.zoho.cliq.chatclient.ui.pin.ui.adapter

import android.app.Activity
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.pin.domain.Chat
import com.zoho.cliq.chatclient.ui.DialogDetails
import com.zoho.cliq.chatclient.ui.DialogFragmentWithTitleDescription
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.TouchHelperCallback
import com.zoho.cliq.chatclient.ui.ktx.hide
import com.zoho.cliq.chatclient.ui.ktx.show
import com.zoho.cliq.chatclient.ui.pin.PinImageUtils
import com.zoho.cliq.chatclient.ui.pin.ui.PinViewModel
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.CustomCheckBox
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.PinSuccessListener
import java.util.Collections
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class PinsEditInsideFolderAdapter(
    var currentUser: CliqUser,
    var context: Activity,
    val pinViewModel: PinViewModel
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    TouchHelperCallback.ListItemTouchHelperDelegate {

    companion object {
        private const val TAG = "12282"
    }

    /**
     * Gets startDrag when a row's drag handle reports a move event; the holder is passed so the
     * caller can begin the drag.
     */
    var itemMoveDelegate: ItemMoveDelegate? = null
    var isReArrangeEnabled: Boolean = false
    private var isPinSelectionEnabled = false

    /**
     * Set by the drag handle's touch listener and read only when a reorder request fails, to move
     * the row back; Delegates.notNull throws IllegalStateException if it is read before any drag
     * has set it.
     */
    private var draggedPosition by Delegates.notNull<Int>()
    val coroutineScope = CoroutineScope(Dispatchers.Main)
    private val itemList = ArrayList<Chat>()


    interface ItemMoveDelegate {
        fun startDrag(viewHolder: RecyclerView.ViewHolder)
        fun onListOrderChanged(itemList: List<Chat>)
        fun itemRemoved(id: String)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_pin_edit, parent, false)
        return PinItemViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {

        // An empty payload list runs the full bind through super; otherwise only the first payload
        // is checked.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val position = payloads[0]
            // A Boolean payload, sent by onReArrangeCompleted, swaps the drag icon and progress
            // bar without rebinding the title, image or listeners.
            if (position is Boolean) {
                if (holder is PinItemViewHolder) {
                    if (position) {
                        holder.showProgressbar()
                    } else {
                        holder.hideProgressbar()
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {

        if (holder is PinItemViewHolder) {
            val chat = itemList[position]
            ViewUtil.setFont(
                currentUser,
                holder.title,
                FontUtil.getTypeface("Roboto-Medium")
            )
            holder.title.text = chat.title

            // A confirmed dialog only asks the view model to remove the pin; itemList and the row
            // are left unchanged here.
            holder.removeIcon.setOnClickListener {
                val details =
                    DialogDetails(
                        context.getString(R.string.unpin_chat),
                        context.getString(R.string.remove_pin_prompt),
                        context.getString(R.string.chat_actions_btmsheet_unpin),
                        context.getString(R.string.vcancel),
                        ViewUtil.getAttributeColor(context, R.attr.cliq_system_android_red)
                    )
                DialogFragmentWithTitleDescription.getNewInstance(
                    currentUser,
                    details,
                    false, object :
                        DialogFragmentWithTitleDescription.OnDialogClick {
                        override fun onPositiveButtonClick() {
                            pinViewModel.removePin(chat.chatID)
                        }

                        override fun onNegativeButtonClick() {
                        }
                    })
                    .show((context as FragmentActivity).supportFragmentManager, null)
            }

            // Passes 48 dp (16 × 3) and 24 dp (16 × 1.5) to the image loader.
            PinImageUtils.loadImageIntoView(
                currentUser,
                16.dp * 3,
                16.dp * 1.5f,
                holder.image,
                chat
            )
            // Selection state is rebuilt on every bind. Because holders are recycled, the checkbox
            // is set from selectedChatIDList and not kept from the row's earlier use.
            if (isPinSelectionEnabled) {
                holder.removeIcon.hide()
                holder.dragIcon.hide()
                holder.checkBox.show()
                // bindingView is the view given to the ViewHolder as itemView, so the null
                // listener in the else branch clears this toggle.
                holder.bindingView.setOnClickListener {
                    holder.checkBox.isChecked = holder.checkBox.isChecked.not()
                    pinViewModel.updateSelectedChatID(chat.chatID)

                }
                holder.checkBox.isChecked = (pinViewModel.selectedChatIDList.value).contains(chat.chatID)
            } else {
                holder.itemView.setOnClickListener(null)
                holder.checkBox.isChecked = false
                holder.checkBox.hide()
                holder.removeIcon.show()
                holder.dragIcon.show()
            }

            if (isReArrangeEnabled) {
                // The listener is attached only while rearranging is on. A holder bound earlier
                // keeps it after the flag goes off, which is why the flag is checked again at
                // touch time. Returning true consumes every touch on the handle.
                holder.dragIcon.setOnTouchListener { _, event ->
                    if (isReArrangeEnabled) {
                        // The drag starts on a move event rather than a down event. Each further
                        // move event records the position again and calls startDrag again.
                        if (MotionEvent.ACTION_MOVE == event.actionMasked) {
                            draggedPosition =
                                holder.absoluteAdapterPosition
                            itemMoveDelegate?.startDrag(holder)
                        }
                    }
                    true
                }

            }
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    inner class PinItemViewHolder(val bindingView: View) :
        RecyclerView.ViewHolder(bindingView) {
        val dragIcon: ImageView = bindingView.findViewById(R.id.item_pin_drag_indicator)
        val title: FontTextView = bindingView.findViewById(R.id.item_pin_title)
        val image: ImageView = bindingView.findViewById(R.id.item_pin_image)
        val removeIcon: ImageView = bindingView.findViewById(R.id.item_pin_remove)
        val progressBar: ProgressBar = bindingView.findViewById(R.id.item_pin_progressbar)
        val checkBox: CustomCheckBox = bindingView.findViewById(R.id.item_pin_checkbox)


        /**
         * Shows the progress bar in the drag icon's place while this row's reorder request is
         * pending.
         */
        fun showProgressbar() {
            this.dragIcon.hide()
            this.progressBar.show()
        }

        fun hideProgressbar() {
            this.progressBar.hide()
            this.dragIcon.show()
        }
    }

    /**
     * The list change is dispatched before itemList is updated. The moved item then bubbles by
     * swapping with each neighbour in turn. For example, moving from 1 to 4 swaps (1,2), (2,3) and
     * (3,4): the item ends at 4 and the old items 2 to 4 each shift up by one. Moving from 4 to 1
     * swaps (4,3), (3,2) and (2,1).
     */
    override fun onRowMoved(
        fromPosition: Int,
        toPosition: Int
    ) {
        notifyItemMoved(fromPosition, toPosition)
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(itemList, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(itemList, i, i - 1)
            }
        }
    }

    /**
     * Sends the dropped row's new place to the view model as its chatID, the chatID of the next
     * row, and its pinCategoryID. In a list of 5 dropped at index 2, the neighbour is item 3's
     * chatID; dropped at index 4, the last row, it is null.
     */
    override fun onReArrangeCompleted(itemNewAdapterPosition: Int) {
        Log.d(TAG, "onReArrangeCompleted: called with new pos $itemNewAdapterPosition")
        Log.d(TAG, "onReArrangeCompleted item: ${itemList[itemNewAdapterPosition]}")

        // Payload true shows this row's progress bar until the request callback sends false.
        notifyItemChanged(itemNewAdapterPosition, true)

        var aboveChatID: String? = if (itemNewAdapterPosition == itemList.size - 1) {
            null
        } else {
            Log.d(TAG, "chat title: ${itemList[itemNewAdapterPosition].title}")
            Log.d(TAG, "above chat title: ${itemList[itemNewAdapterPosition + 1].title}")
            itemList[itemNewAdapterPosition + 1].chatID
        }
        pinViewModel.reOrderPin(
            itemList[itemNewAdapterPosition].chatID,
            aboveChatID,
            itemList[itemNewAdapterPosition].pinCategoryID,
            object : PinSuccessListener {
                // The callback's thread is not assumed, so every adapter and view change inside it
                // is posted to the UI thread.
                override fun onPinActionSuccess(requestSuccess: Boolean) {
                    context.runOnUiThread {
                        notifyItemChanged(itemNewAdapterPosition, false)
                    }
                    if (requestSuccess) {
                        Log.d(TAG, "is success")
                    } else {
                        context.runOnUiThread {
                            // On failure the row moves from its new index back to draggedPosition
                            // through the same swap logic, so itemList and the screen stay in
                            // step.
                            onRowMoved(itemNewAdapterPosition, draggedPosition)
                            ViewUtil.showToastMessageShort(
                                context,
                                context.getString(R.string.pin_reorder_failed)
                            )
                        }
                    }
                }
            }
        )
    }

    override fun onClear(itemNewAdapterPosition: Int) {


    }


    /**
     * The current items are copied before itemList is replaced, so the diff compares the old
     * contents with the new ones. The diff is computed on the calling thread.
     */
    fun updateItemList(newList: List<Chat>) {
        Log.d(TAG, "updateItemList: called with new list size ${newList.size}")
        val list = ArrayList<Chat>()
        list.addAll(itemList)
        itemList.clear()
        itemList.addAll(newList)
        val diffUtilCallback = MyDiffUtilCallBack(list, newList)
        val myDiffUtilCallBack = DiffUtil.calculateDiff(diffUtilCallback)
        myDiffUtilCallBack.dispatchUpdatesTo(this)
        // FLAG_IGNORE_GLOBAL_SETTING plays the tap feedback on each list update even when the
        // system haptic setting is off.
        context.window.decorView.performHapticFeedback(
            HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
        )

    }

    /**
     * Rows count as the same chat when their chatID matches. Because areContentsTheSame always
     * returns true, only moves, inserts and removals are dispatched; rows that are kept get no
     * change notification.
     */
    class MyDiffUtilCallBack(
        private val oldList: List<Chat>,
        private val newList: List<Chat>
    ) :
        DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return oldItem.chatID == newItem.chatID
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return true
        }

    }

    /**
     * notifyDataSetChanged rebinds every row, so each visible holder switches between checkbox
     * mode and remove/drag mode.
     */
    fun setPinSelection(isEnabled: Boolean) {
        isPinSelectionEnabled = isEnabled
        notifyDataSetChanged()
    }

    inner class HeaderViewHolder(val bindingView: ComposeView) :
        RecyclerView.ViewHolder(bindingView)

}
