/*
 * Shows pinned folders in a RecyclerView as one header row followed by one Compose-drawn row per
 * folder, and drops every row, header included, when there are no folders. updateList swaps in a
 * new list and turns a DiffUtil result into notifications shifted past the header, so row
 * animations line up. Theme settings live in Compose state objects that every folder row reads
 * while composing, so updateTheme can restyle rows already on screen. A tap on a folder row passes
 * that row's PinFolder to onItemClick.
 */
package com.zoho.cliq.chatclient.ui.pin.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.local.entities.pin.PinFolder
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.chathistory.HeaderViewHolder
import com.zoho.cliq.chatclient.ui.compose.HexToJetpackColor
import com.zoho.cliq.chatclient.ui.composables.CliqM3Theme
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.pin.FolderItem
import com.zoho.cliq.chatclient.ui.pin.PinAction
import com.zoho.cliq.chatclient.ui.util.ThemeUtil

class FolderListingAdapter(
    val cliqUser: CliqUser, val onMenuOptionsSelected: (Pair<PinAction, PinFolder>) -> Unit, val onItemClick: (PinFolder) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only updateList changes this list. Row n (n ≥ 1) shows folderList[n - 1].
     */
    private val folderList: MutableList<PinFolder> = mutableListOf()

    /**
     * Each row reads these values inside its composition, so assigning .value here recomposes rows
     * that are already bound.
     */
    private val themeId = mutableIntStateOf(1)
    private val isLightTheme = mutableStateOf(true)
    private val useAppFont = mutableStateOf(false)
    /**
     * Starts from getAppColor(1), but init always replaces it with the user's theme color, or with
     * null when ThemeUtil reports no theme.
     */
    val themeColor = mutableStateOf<Color?>(HexToJetpackColor.getColor(getAppColor(1)))

    init {
        themeId.value = ColorConstants.getThemeNo(cliqUser)
        isLightTheme.value = !ColorConstants.isDarkTheme(cliqUser)
        useAppFont.value = ThemeUtil.isAppFontEnabled(cliqUser)
        // Here a missing theme sets the color to null. updateTheme instead keeps the previous
        // color in that case.
        themeColor.value = if (ThemeUtil.isThemeExist(cliqUser)) {
            val hexCode = ThemeUtil.getThemeColor(cliqUser)
            HexToJetpackColor.getColor(hexCode)
        } else {
            null
        }
    }


    companion object {
        private const val HEADER = 0
        private const val ITEM_FOLDER = 1
    }

    /**
     * Header rows inflate the XML header layout, and folder rows get a fresh ComposeView whose
     * content is set on bind. Any other viewType throws, though getItemViewType only returns these
     * two types.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            HEADER -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.layout_pin_listing_header, parent, false
                    )
                HeaderViewHolder(view)
            }

            ITEM_FOLDER -> {
                FolderItemViewHolder(
                    ComposeView(
                        parent.context
                    )
                )
            }

            else -> {
                throw IllegalArgumentException("Invalid view type")
            }
        }
    }

    /**
     * Position 0 is the header, and any other position p shows folderList[p - 1]. For example,
     * with 3 folders row 3 shows folderList[2].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.onBind(cliqUser, R.string.my_folders, folderList.isEmpty())
        }

        if (holder is FolderItemViewHolder) {
            holder.onBind(folderList[position - 1])
        }
    }

    /**
     * With folders there is one extra row for the header, so 5 folders give 6 rows.
     */
    override fun getItemCount(): Int {
        return if (folderList.isEmpty()) {
            0
        } else {
            folderList.size + 1
        }
    }

    /**
     * Treating position 0 as the header matches getItemCount, because rows exist only while the
     * list is non-empty.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> {
                HEADER
            }

            else -> {
                ITEM_FOLDER
            }
        }
    }

    fun updateList(newList: List<PinFolder>) {
        // Snapshot the old contents before clearing, because folderList is reused in place and the
        // diff must compare against what the RecyclerView currently shows.
        val oldList: MutableList<PinFolder> = mutableListOf()
        oldList.addAll(folderList)
        folderList.clear()
        folderList.addAll(newList)
        // Going from [] to [A, B] first inserts the header at 0, then onInserted(0, 2) becomes
        // notifyItemRangeInserted(1, 2) for rows 1 and 2.
        val diffResult = DiffUtil.calculateDiff(MyDiffUtilCallBack(oldList, newList))
        // The header row comes with the first folder and goes with the last, and each folder's row
        // is one below its index in the diff.
        if (oldList.isEmpty() && newList.isNotEmpty()) notifyItemInserted(0)
        diffResult.dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position + 1, count)
            override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position + 1, count)
            override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(fromPosition + 1, toPosition + 1)
            override fun onChanged(position: Int, count: Int, payload: Any?) = notifyItemRangeChanged(position + 1, count, payload)
        })
        // The header goes only after the folder rows, so the earlier positions stay valid.
        // Clearing [A, B] removes rows 1–2, then row 0.
        if (oldList.isNotEmpty() && newList.isEmpty()) notifyItemRemoved(0)
    }

    /**
     * Re-reads the given user's theme into the shared state. When no theme exists, the current
     * themeColor is left as is rather than cleared.
     */
    fun updateTheme(cliqUser: CliqUser) {
        themeId.value = ColorConstants.getThemeNo(cliqUser)
        isLightTheme.value = !ColorConstants.isDarkTheme(cliqUser)
        useAppFont.value = ThemeUtil.isAppFontEnabled(cliqUser)
        val themeColor:Color? = if (ThemeUtil.isThemeExist(cliqUser)) {
            val hexCode = ThemeUtil.getThemeColor(cliqUser)
            HexToJetpackColor.getColor(hexCode)
        } else {
            null
        }
        // this. is needed because the local themeColor shadows the property.
        themeColor?.let {
            this.themeColor.value = it
        }
    }

    /**
     * Each bind calls setContent again, replacing the row's composition with one for the new
     * folder.
     */
    inner class FolderItemViewHolder(val bindingView: ComposeView) :
        RecyclerView.ViewHolder(bindingView) {

        fun onBind(pinFolder: PinFolder) {
            // The keys on remember rebuild the click lambdas whenever the folder changes, so a
            // recycled row never keeps calling back with a previous folder.
            bindingView.setContent {
                CliqM3Theme(
                    color = themeColor.value,
                    themeId = themeId.value,
                    isLightTheme = isLightTheme.value,
                    useAppFont = useAppFont.value) {
                    // A tap (and a long press) opens the folder; the folder's menu stands on its
                    // chip in the category row.
                    FolderItem(
                        action = "",
                        folder = pinFolder,
                        leadingIcon = Icons.Outlined.Folder,
                        trailingIcon = Icons.Outlined.ChevronRight,
                        onFolderClick = remember(this@FolderListingAdapter, pinFolder) {
                            { onItemClick(pinFolder) }
                        },
                        onClick = remember(this@FolderListingAdapter, pinFolder) {
                            { onItemClick(pinFolder) }
                        },
                    )
                }
            }
        }
    }

    /**
     * Matches folders by folderID for identity and by equality for content. updateList passes it a
     * copy of the old list and the new list exactly as it was given.
     */
    class MyDiffUtilCallBack(
        private val oldList: List<PinFolder>, private val newList: List<PinFolder>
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
            return oldItem.folderID == newItem.folderID
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            // Any change to the folder (title, chat count, unread count or symbol) redraws its row.
            return oldItem == newItem
        }
    }
}
