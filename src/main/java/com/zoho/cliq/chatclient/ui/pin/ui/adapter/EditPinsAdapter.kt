/*
 * Drives a RecyclerView for editing pins, where each folder appears as a header row followed by
 * its pins, and rows can be deleted, removed, multi-selected or dragged into a new order. Lists
 * come in through updateItemList, which diffs them against the adapter's own copy, while selection
 * state lives in PinViewModel's selected folder and chat ID lists and checkboxes are always
 * redrawn from them. setPinSelection and isReArrangeEnabled switch each row between the selection
 * checkbox and the remove and drag icons. A drag starts from the drag icon through
 * ItemMoveDelegate.startDrag, onRowMoved moves rows as the drag goes on, and onReArrangeCompleted
 * sends the pin's new neighbour and folder to PinViewModel.reOrderPin, moving the row back if the
 * request fails.
 */
package com.zoho.cliq.chatclient.ui.pin.ui.adapter

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.entities.pin.PinFolder
import com.zoho.cliq.chatclient.local.entities.pin.PinItem
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.TouchHelperCallback
import com.zoho.cliq.chatclient.ui.ktx.hide
import com.zoho.cliq.chatclient.ui.ktx.show
import com.zoho.cliq.chatclient.ui.pin.PinActionsHelper
import com.zoho.cliq.chatclient.ui.pin.PinImageUtils
import com.zoho.cliq.chatclient.ui.pin.ui.PinViewModel
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.CustomCheckBox
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.PinSuccessListener
import java.util.Collections
import kotlin.properties.Delegates

/**
 * Also acts as the touch helper delegate, so the drag callbacks onRowMoved, onClear and
 * onReArrangeCompleted arrive here from TouchHelperCallback.
 */
class EditPinsAdapter(
    var currentUser: CliqUser,
    var context: Activity,
    val pinViewModel: PinViewModel
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), TouchHelperCallback.ListItemTouchHelperDelegate {

    companion object {
        /**
         * View type codes returned by getItemViewType and switched on in onCreateViewHolder; their
         * values only need to differ from each other.
         */
        private const val HEADER = 100
        private const val PIN = 200
    }

    /**
     * The adapter's own copy of the rows; adapter positions index straight into it, drags swap its
     * entries in place and updateItemList replaces its contents.
     */
    private var itemList: ArrayList<PinItem> = arrayListOf()

    /**
     * Read when a pin row is bound, to decide whether it gets a drag touch listener, and read
     * again inside that listener.
     */
    var isReArrangeEnabled = false

    /**
     * Set when a drag begins; with the notNull delegate, reading it before any drag has started
     * throws IllegalStateException, so onReArrangeCompleted depends on a drag having gone through
     * the touch listener first.
     */
    private var draggedPosition by Delegates.notNull<Int>()

    var itemMoveDelegate: ItemMoveDelegate? = null

    private var isPinSelectionEnabled: Boolean = false;

    /**
     * The when has no else branch, so Header and Pin must cover every PinItem, and each position
     * maps to exactly one of the two holder types.
     */
    override fun getItemViewType(position: Int): Int {
        return when (itemList[position]) {
            is PinItem.Header -> HEADER
            is PinItem.Pin -> PIN
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HEADER -> {
                val headerView: View =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_pin_edit_header, parent, false)
                // Font and delete icon tint don't depend on the item, so they are applied once per
                // created holder and not on every bind.
                return HeaderViewHolder(headerView).apply {
                    ViewUtil.setFont(
                        currentUser,
                        title,
                        FontUtil.getTypeface(
                            "Roboto-Medium",
                        )
                    )
                    deleteIcon.setImageDrawable(
                        ViewUtil.changeDrawableColor(
                            parent.context,
                            R.drawable.cliq_ic_outline_delete_24,
                            ViewUtil.getAttributeColor(
                                parent.context,
                                R.attr.cliq_text_Tertiary
                            )
                        )
                    )
                }
            }

            PIN -> {
                val pinItemViewHolder: View =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_pin_edit, parent, false)
                PinItemViewHolder(pinItemViewHolder)
            }

            else -> {
                // Only HEADER and PIN come from getItemViewType, so any other code means a
                // mismatch between the two methods.
                throw (IllegalArgumentException("Invalid view type"))
            }
        }
    }


    /**
     * Partial-update payloads passed to notifyItemChanged, letting a row refresh its progress bar
     * or checkbox without a full rebind.
     */
    private sealed interface PinItemPayload {
        data class ItemProgress(val isLoading: Boolean) : PinItemPayload
        data class ItemCheck(val isCheck: Boolean) : PinItemPayload


    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload, the base implementation forwards to the two-argument onBindViewHolder
        // for a full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        Log.d("12282", "on bind view holder payload called")
        // Only the first payload is read; any later ones queued for the same row are ignored.
        val payload = payloads[0] as? PinItemPayload


        // Header rows refresh their checkbox from the view model for any payload, including one
        // that is not a PinItemPayload.
        if (holder is HeaderViewHolder) {
            Log.d("12282", "header payload called")
            holder.checkBox.isChecked =
                pinViewModel.selectedFolderIDList.value.contains((itemList[position] as PinItem.Header).folderID)
        }
        if (holder is PinItemViewHolder) {
            if (payload is PinItemPayload.ItemProgress) {
                if (payload.isLoading) {
                    holder.showProgressbar()
                } else {
                    holder.hideProgressbar()
                }
            }
            if (payload is PinItemPayload.ItemCheck) {
                holder.updateCheckBox(pinViewModel.selectedChatIDList.value.contains((itemList[position] as PinItem.Pin).chatID))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            val header = itemList[position] as PinItem.Header
            holder.title.text = header.folderName
            // The folder is rebuilt from the header with its pin count looked up in the view model
            // at click time.
            holder.deleteIcon.setOnClickListener { view ->
                PinActionsHelper.deletePinFolder(
                    context as FragmentActivity,
                    pinViewModel,
                    currentUser,
                    PinFolder(
                        header.folderID, header.folderName,
                        pinViewModel.getChatsCountInFolder(header.folderID)
                    ),
                )
            }
            // In selection mode the delete icon gives way to a checkbox whose state comes from the
            // selected folder ID list.
            if (isPinSelectionEnabled) {

                holder.deleteIcon.hide()
                holder.checkBox.show()

                holder.checkBox.isChecked = pinViewModel.selectedFolderIDList.value.contains((itemList[position] as PinItem.Header).folderID)
                holder.bindingView.setOnClickListener {
                    // The position is read at click time because the row may have moved since it
                    // was bound; NO_POSITION means it is being removed or laid out again.
                    val headerPosition = holder.bindingAdapterPosition
                    if (headerPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    val headerID = (itemList[headerPosition] as PinItem.Header).folderID
                    pinViewModel.updateSelectedFolderIDInEditPins(headerID)
                    // The new state is flipped from the checkbox, not read back from the view
                    // model, and that same value is pushed to every pin of the folder.
                    val newCheckedState = !holder.checkBox.isChecked
                    holder.checkBox.isChecked = newCheckedState

                    // Apply the folder's new state to the pins listed right after its header
                    var pos = headerPosition + 1
                    // Walks forward over consecutive pins of this folder and stops at the next
                    // header, a pin of another folder or the end of the list. Example: header at
                    // 3, its pins at 4, 5 and 6, next header at 7, so pos stops at 7.
                    while (pos < itemList.size && itemList[pos] is PinItem.Pin && (itemList[pos] as PinItem.Pin).pinCategoryID == headerID) {
                        pinViewModel.updateSelectedChatID(
                            (itemList[pos] as PinItem.Pin).chatID!!,
                            (itemList[pos] as PinItem.Pin).pinCategoryID,
                            newCheckedState
                        )
                        pos++
                    }
                    if (pos <= itemList.size) {
                        // Redraws just the pins visited; in the example above this is
                        // notifyItemRangeChanged(4, 3).
                        notifyItemRangeChanged(headerPosition + 1, pos - (headerPosition + 1))
                    }
                }

            } else {
                // Holders are recycled, so leftover selection state and the click listener from an
                // earlier selection-mode bind are cleared here.
                holder.checkBox.isChecked = false
                holder.checkBox.hide()
                holder.deleteIcon.show()
                holder.bindingView.setOnClickListener(null)
            }
        }

        if (holder is PinItemViewHolder) {
            val pin = itemList[position] as PinItem.Pin
            ViewUtil.setFont(
                currentUser,
                holder.title,
                FontUtil.getTypeface(
                    "Roboto-Medium",
                )
            )
            holder.title.text = pin.chatTitle
            // The checkbox is set on every bind so a recycled holder never shows the previous
            // pin's selection.
            holder.updateCheckBox(pinViewModel.selectedChatIDList.value.contains(pin.chatID))
            holder.removeIcon.setOnClickListener { view ->
                PinActionsHelper.removePin(
                    context,
                    currentUser,
                    pinViewModel,
                    pin.chatID!!
                )
            }
            // Loads the pin's avatar at 48 dp with a 24 dp icon, using the chat type and extra
            // info for the image source.
            PinImageUtils.loadImageIntoView(
                currentUser,
                viewSize = 48.dp,
                iconSize = 24.dp,
                holder.image,
                pin.imageURL,
                pin.imageID,
                pin.chatID!!,
                pin.chatType,
                pin.chatTitle,
                pin.addInfo,
                pin.channelType
            )
            // Selection mode hides the remove and drag controls so taps only toggle the checkbox.
            if (isPinSelectionEnabled) {
                holder.removeIcon.hide()
                holder.dragIcon.hide()
                holder.checkBox.show()

                // The checkbox is flipped locally, the view model is updated for this pin, and the
                // folder header is then rebound so its checkbox can follow the new selection.
                holder.bindingView.setOnClickListener {
                    Log.d("12282", "binding view called, ${holder.checkBox.isChecked}")
                    val newCheckedState = !holder.checkBox.isChecked
                    holder.checkBox.isChecked = newCheckedState
                    val pos = holder.bindingAdapterPosition
                    pinViewModel.updateSelectedChatID((itemList[pos] as PinItem.Pin).chatID!!,
                        (itemList[pos] as PinItem.Pin).pinCategoryID,
                        false
                    )
                    notifyItemChanged(pinViewModel.findHeaderPosition((itemList[pos] as PinItem.Pin).pinCategoryID))
                }

            } else {
                // Outside selection mode the checkbox is unchecked and hidden and the remove and
                // drag icons come back.
                holder.itemView.setOnClickListener(null)
                holder.checkBox.isChecked = false
                holder.checkBox.hide()
                holder.removeIcon.show()
                holder.dragIcon.show()
            }

            if (isReArrangeEnabled) {
                // The flag is checked again inside the listener because a recycled holder keeps
                // this listener after re-arranging is switched off.
                holder.dragIcon.setOnTouchListener { view, event ->
                    if (isReArrangeEnabled && (event.actionMasked == MotionEvent.ACTION_MOVE)) {
                        // Records the start position so a failed reorder can move the row back
                        // there.
                        draggedPosition = holder.absoluteAdapterPosition
                        itemMoveDelegate?.startDrag(holder)
                    }
                    // Returning true consumes every touch on the drag icon so the row's own click
                    // handling never sees it.
                    true
                }
            }
        }


    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Adjacent swaps move the item one step at a time and shift the rows between by one. Example:
     * from 2 to 5 swaps (2,3), (3,4), (4,5), so the item ends at 5 and rows 3 to 5 move up to 2 to
     * 4.
     */
    override fun onRowMoved(fromPosition: Int, toPosition: Int) {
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
     * Nothing needs to happen when the touch helper clears the dragged row.
     */
    override fun onClear(itemNewAdapterPosition: Int) {

    }

    override fun onReArrangeCompleted(itemNewAdapterPosition: Int) {
        Log.d("12282", "onReArrangeCompleted: called with new pos $itemNewAdapterPosition")
        Log.d("12282", "onReArrangeCompleted item: ${itemList[itemNewAdapterPosition]}")
        // Shows the row's progress bar in place of the drag icon until the reorder request
        // answers.
        notifyItemChanged(itemNewAdapterPosition, PinItemPayload.ItemProgress(true))

        val pinItem = itemList[itemNewAdapterPosition] as PinItem.Pin
        val dragStartPosition = draggedPosition

        // Resolve the target folder and the pin that now follows the moved one
        var prevID: String? = null
        // A pin dropped at the end of the list joins the folder of the row above it, whether that
        // row is a header or a pin, and has no following pin.
        val (_, categoryID) = if (itemNewAdapterPosition == itemList.size - 1) {
            val prevItem = itemList[itemNewAdapterPosition - 1]
            null to if (prevItem is PinItem.Pin) prevItem.pinCategoryID else (prevItem as PinItem.Header).folderID
        } else {
            val nextItem = itemList[itemNewAdapterPosition + 1]
            // At the top, with a header right below, the pin has no folder header of its own and
            // goes to the "default" category; with a pin below, it joins that pin's folder.
            if (itemNewAdapterPosition == 0) {
                if (nextItem is PinItem.Header) {
                    null to "default"
                } else {
                    prevID = (nextItem as PinItem.Pin).chatID
                    prevID to nextItem.pinCategoryID
                }
            } else {
                // A header below means the pin is the last of its group, so the folder is taken
                // from the row above and no following pin is sent.
                if (nextItem is PinItem.Header) {
                    val prevItem = itemList[itemNewAdapterPosition - 1]
                    null to if (prevItem is PinItem.Header) prevItem.folderID else (prevItem as PinItem.Pin).pinCategoryID
                } else {
                    // prevID holds the chat ID of the pin directly after the moved one, and that
                    // pin's folder becomes the target.
                    prevID = (nextItem as PinItem.Pin).chatID
                    prevID to nextItem.pinCategoryID
                }
            }

        }

        // A pin without a chat ID is not reordered, and its progress bar stays shown.
        val chatID = pinItem.chatID
        if (chatID != null) {
            pinViewModel.reOrderPin(
                chatID,
                prevID,
                categoryID,
                object : PinSuccessListener {
                    override fun onPinActionSuccess(requestSuccess: Boolean) {
                        // The callback may not run on the main thread, so adapter notifications
                        // are posted through runOnUiThread.
                        context.runOnUiThread {
                            notifyItemChanged(
                                itemNewAdapterPosition,
                                PinItemPayload.ItemProgress(false)
                            )
                        }
                        if (requestSuccess) {
                            Log.d("12282", "is success")
                        } else {
                            Log.d("12282", "is failure")
                            // On failure the row is moved back from its new position to where the
                            // drag started and a short toast reports it.
                            context.runOnUiThread {
                                onRowMoved(itemNewAdapterPosition, dragStartPosition)
                                ViewUtil.showToastMessageShort(
                                    context, context.getString(
                                        R.string.pin_reorder_failed
                                    )
                                )
                            }
                        }
                    }
                })
        }

    }


    fun updateItemList(newList: List<PinItem>) {
        Log.d("12282", "updateItemList: called with new list size ${newList.size}")
        val diffUtilCallBack =
            MyDiffUtilCallBack(oldList = ArrayList(itemList), newList = newList)
        itemList.clear()
        itemList.addAll(newList)
        // The diff runs on the calling thread and its updates are dispatched to this adapter, so
        // only changed rows are rebound.
        val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(diffUtilCallBack)
        diffResult.dispatchUpdatesTo(this)
    }

    fun setPinSelection(isEnabled: Boolean) {
        isPinSelectionEnabled = isEnabled
        // Every row is rebound because switching selection mode changes the visible controls of
        // every header and pin.
        notifyDataSetChanged()

    }

    /**
     * Rows match by chat ID for pins and folder ID for headers, and a header never matches a pin;
     * contents are compared with equals on the whole item.
     */
    class MyDiffUtilCallBack(
        private val oldList: List<PinItem>, private val newList: List<PinItem>,
    ) :
        DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            if (oldItem is PinItem.Pin && newItem is PinItem.Pin) {
                return oldItem.chatID == newItem.chatID
            } else if (oldItem is PinItem.Header && newItem is PinItem.Header) {
                return oldItem.folderID == newItem.folderID
            }
            return false
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    /**
     * Pin row views; the progress bar and drag icon share the same spot and are never shown
     * together.
     */
    inner class PinItemViewHolder(val bindingView: View) : RecyclerView.ViewHolder(bindingView) {
        val dragIcon: ImageView = bindingView.findViewById(R.id.item_pin_drag_indicator)
        val title: FontTextView = bindingView.findViewById(R.id.item_pin_title)
        val image: ImageView = bindingView.findViewById(R.id.item_pin_image)
        val removeIcon: ImageView = bindingView.findViewById(R.id.item_pin_remove)
        val checkBox: CustomCheckBox = bindingView.findViewById(R.id.item_pin_checkbox)
        val progressBar: ProgressBar = bindingView.findViewById(R.id.item_pin_progressbar)
        fun showProgressbar() {
            dragIcon.hide()
            progressBar.show()
        }

        fun hideProgressbar() {
            progressBar.hide()
            dragIcon.show()
        }

        fun updateCheckBox(newState: Boolean) {
            checkBox.isChecked = newState
        }
    }

    /**
     * Header row views; the delete icon and checkbox take turns depending on selection mode.
     */
    inner class HeaderViewHolder(val bindingView: View) : RecyclerView.ViewHolder(bindingView) {
        val title: FontTextView = bindingView.findViewById(R.id.pin_edit_header_name)

        val deleteIcon: ImageView = bindingView.findViewById(R.id.pin_edit_header_delete_icon)
        val checkBox: CheckBox = bindingView.findViewById(R.id.pin_edit_header_checkbox)
    }


    /**
     * Implemented by the screen that hosts the list; of its methods, this adapter calls only
     * startDrag.
     */
    interface ItemMoveDelegate {
        fun onListOrderChanged(itemList: List<PinItem>)
        fun startDrag(viewHolder: RecyclerView.ViewHolder)
        fun itemRemoved(id: String)
    }
}
