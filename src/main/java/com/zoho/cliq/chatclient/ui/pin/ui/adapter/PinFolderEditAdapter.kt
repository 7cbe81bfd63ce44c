/*
 * Drives an editable list of pin folders in a RecyclerView, where each row can be renamed or
 * deleted from a long-press popup and reordered by dragging its handle. New data comes in through
 * updateItemList, which replaces the backing list and dispatches a DiffUtil result. Touching the
 * drag handle records the row's position and passes the holder to itemMoveDelegate, and onRowMoved
 * keeps itemList in step with each move. onReArrangeCompleted sends the final order to
 * PinViewModel, shows a per-row progress bar through a Boolean payload, and moves the row back if
 * the request fails.
 */
package com.zoho.cliq.chatclient.ui.pin.ui.adapter

import android.app.Activity
import android.util.Log
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.entities.pin.PinFolder
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.TouchHelperCallback
import com.zoho.cliq.chatclient.ui.ktx.hide
import com.zoho.cliq.chatclient.ui.ktx.show
import com.zoho.cliq.chatclient.ui.pin.PinActionsHelper
import com.zoho.cliq.chatclient.ui.pin.ui.PinViewModel
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.PinSuccessListener
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.properties.Delegates

/**
 * context is also cast to FragmentActivity for folder deletion, so the delete action throws
 * ClassCastException for any other Activity. onFolderRename gets the folder chosen in the popup,
 * and onFolderMovedSuccess gets the moved folder's folderID once the reorder request succeeds.
 */
class PinFolderEditAdapter(var currentUser: CliqUser, var context : Activity,
                           val pinViewModel: PinViewModel, val onFolderRename:(PinFolder)->Unit,
                           val onFolderMovedSuccess :(String)->Unit)
    : RecyclerView.Adapter<PinFolderEditAdapter.PinFolderViewHolder>(),
    TouchHelperCallback.ListItemTouchHelperDelegate {

    /**
     * showProgressbar and hideProgressbar always switch between the drag handle and the spinner,
     * so only one of the two is visible at a time.
     */
    inner class PinFolderViewHolder(val bindingView :View) : RecyclerView.ViewHolder(bindingView) {

        val title = bindingView.findViewById<FontTextView>(R.id.item_pin_folder_title)
        val dragIcon = bindingView.findViewById<ImageView>(R.id.item_pin_folder_drag_indicator)
        val progressBar = bindingView.findViewById<ProgressBar>(R.id.item_pin_folder_progressbar)

        fun showProgressbar(){
            dragIcon.hide()
            progressBar.show()
        }

        fun hideProgressbar(){
            progressBar.hide()
            dragIcon.show()
        }
    }

    /**
     * itemList is the only source for binding. onRowMoved changes it in place during drags, so it
     * can differ from the view model's data until updateItemList runs again.
     */
    private var itemList = ArrayList<PinFolder>()
    val coroutineScope = CoroutineScope(Dispatchers.Main)
    var itemMoveDelegate : PinFolderEditAdapter.ItemMoveDelegate?=null
    /**
     * draggedPosition is set only by a move event on the drag handle and read only when a failed
     * reorder is rolled back. Reading it before any drag throws IllegalStateException because of
     * the notNull delegate.
     */
    private var draggedPosition : Int by Delegates.notNull()

    /**
     * Rows are matched by folderID and compared by folderTitle only, so a change to any other
     * field does not trigger a rebind.
     */
    class MyDiffUtilCallBack(private val oldList: List<PinFolder>,
                             private val newList: List<PinFolder>) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].folderID == newList[newItemPosition].folderID
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].folderTitle == newList[newItemPosition].folderTitle
        }

    }

    /**
     * Only the first payload is checked, and a non-Boolean payload is ignored. An empty payload
     * list falls through to the full bind.
     */
    override fun onBindViewHolder(holder: PinFolderViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // A Boolean payload toggles the progress indicator while a reorder request runs
            val state = payloads[0] as? Boolean
            if (state != null) {
                if (state)
                holder.showProgressbar()
                else holder.hideProgressbar()
            }
        }
    }

    override fun onBindViewHolder(holder: PinFolderViewHolder, position: Int) {

        val folder = itemList.get(position)

        ViewUtil.setFont(currentUser, holder.title, FontUtil.getTypeface("Roboto-Medium"))
        holder.title.text =folder.folderTitle

        // The listener returns true for every event, so the handle consumes all its touches. Each
        // ACTION_MOVE overwrites draggedPosition with the holder's current position and calls
        // startDrag again.
        holder.dragIcon.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_MOVE -> {
                    draggedPosition = holder.absoluteAdapterPosition
                    itemMoveDelegate?.startDrag(holder)
                }
            }
            return@setOnTouchListener true
        }
        // The popup opens just below the row, centred horizontally, and the row stays grey until
        // the popup is dismissed.
        holder.itemView.setOnLongClickListener{
            val view =LayoutInflater.from(holder.itemView.context).inflate(R.layout.item_menu_pin_folder,null)

            val deleteIcon = view.findViewById<ImageView>(R.id.item_menu_pin_folder_delete)
            deleteIcon.setImageDrawable(ViewUtil.changeDrawableColor(context,R.drawable.cliq_ic_outline_delete_24,
                    ViewUtil.getAttributeColor(context,R.attr.cliq_system_android_red)))

            // The final true makes the popup focusable, so it takes focus from the window beneath
            // it while shown.
            val popupWindow = PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,true)
            popupWindow.elevation = 8.0F

            val renameView = view.findViewById<LinearLayout>(R.id.item_menu_rename_parent)
            renameView.setOnClickListener {
                onFolderRename(folder)
                popupWindow.dismiss()
            }

            val deleteView = view.findViewById<LinearLayout>(R.id.item_menu_delete_parent)
            deleteView.setOnClickListener {
                PinActionsHelper.deletePinFolder(context as FragmentActivity,pinViewModel,currentUser,folder)
                popupWindow.dismiss()
            }

            val positions = IntArray(2)
            holder.itemView.getLocationOnScreen(positions)

            // The content is measured with UNSPECIFIED specs because it has no width before being
            // shown. For example, a row at x=0 with width 1080 and a popup 400 wide gives
            // positionX = 0 + (1080-400)/2 = 340.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val popupWidth = view.measuredWidth
            val viewWidth = holder.itemView.width
            val positionX = positions[0] + (viewWidth - popupWidth) / 2
            val positionY = positions[1] + holder.itemView.height

            // The dismiss listener runs after both menu actions and after any other dismissal, so
            // the highlight is always cleared.
            popupWindow.setOnDismissListener {
                holder.itemView.setBackgroundColor(ViewUtil.getAttributeColor(context,R.attr.cliq_surface_White1))
            }
            popupWindow.showAtLocation(holder.itemView, Gravity.NO_GRAVITY, positionX, positionY)

            holder.itemView.setBackgroundColor(ViewUtil.getAttributeColor(context,R.attr.cliq_surface_LightGrey))
            return@setOnLongClickListener true
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PinFolderViewHolder {
        val bindingView = LayoutInflater.from(parent.context).inflate(R.layout.item_pin_folder_edit,parent,false)
        return PinFolderViewHolder(bindingView)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * The moved item is carried one step at a time by adjacent swaps. For example, moving from 1
     * to 3 swaps (1,2) then (2,3), so the item ends at 3 and the former items 2 and 3 shift up to
     * 1 and 2. The rollback after a failed reorder uses the same path.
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

    override fun onClear(itemNewAdapterPosition: Int) {

    }

    /**
     * Sends payload true to show the spinner on the moved row. aboveFolderID is the folder at the
     * next index, or null when the row lands last. For example, in a list of 5, position 2 sends
     * index 3's folderID and position 4 sends null.
     */
    override fun onReArrangeCompleted(itemNewAdapterPosition: Int) {
        Log.d("12282", "onReArrangeCompleted: called with new pos $itemNewAdapterPosition")
        Log.d("12282", "onReArrangeCompleted item: ${itemList[itemNewAdapterPosition]}")
        notifyItemChanged(itemNewAdapterPosition,true)
        var aboveFolderID :String?= null

        if (itemNewAdapterPosition != itemList.size-1) {
            Log.d("12282", "above folder title: ${itemList[itemNewAdapterPosition].folderTitle}")
            Log.d("12282", "folder title: ${itemList[itemNewAdapterPosition + 1].folderTitle}")
            aboveFolderID = itemList[itemNewAdapterPosition + 1].folderID
        }
        pinViewModel.reOrderPinFolder(currentUser,aboveFolderID,
                itemList[itemNewAdapterPosition].folderID,object : PinSuccessListener{
                         // The spinner is always cleared on the UI thread, but
                         // onFolderMovedSuccess is called on whatever thread delivers this
                         // callback. Both branches read itemList at the same index when the
                         // callback arrives, not when the request started.
                         override fun onPinActionSuccess(requestSuccess: Boolean) {
                             context.runOnUiThread {
                                 notifyItemChanged(itemNewAdapterPosition,false)
                             }
                             if (requestSuccess){
                                 onFolderMovedSuccess(itemList[itemNewAdapterPosition].folderID)
                             }else {
                                 context.runOnUiThread {
                                     // Moves the row from where it landed back to the last
                                     // recorded draggedPosition, which undoes only the local move.
                                     onRowMoved(itemNewAdapterPosition,draggedPosition)
                                     ViewUtil.showToastMessageShort(context,context.getString(R.string.pin_reorder_failed))
                                 }
                             }
                         }
                     })
    }

    /**
     * A copy of the old contents is made before clearing, because itemList is changed in place and
     * the diff needs both lists. The haptic tap fires on every call, even when nothing changed.
     */
    fun updateItemList(newList : List<PinFolder>) {
        val oldList = ArrayList<PinFolder>()
        oldList.addAll(itemList)
        itemList.clear()
        itemList.addAll(newList)
        val myCallback = PinFolderEditAdapter.MyDiffUtilCallBack(oldList, newList)
        val diffResult: DiffUtil.DiffResult  = DiffUtil.calculateDiff(myCallback)
        diffResult.dispatchUpdatesTo(this)
        context.window.decorView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
    }

    /**
     * Whoever owns the item touch helper implements this interface, and startDrag receives the
     * holder whose handle was touched.
     */
    interface ItemMoveDelegate {
        fun startDrag(viewHolder: RecyclerView.ViewHolder)
    }
}
