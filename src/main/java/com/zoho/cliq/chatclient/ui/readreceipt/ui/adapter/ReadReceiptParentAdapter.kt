/*
 * A RecyclerView adapter whose rows depend on showState: the loading and empty states render one
 * shared state row, and the list state renders one user row per entry of shown. changeDataset
 * stores copies of the receipts and the user-details map and switches to the list. callSearch
 * always filters from that full copy, so successive queries never narrow each other. It only moves
 * between list and empty once setDataLoaded(true) has been called. The details map supplies each
 * row's name and subtitle, falling back to the receipt's own fields.
 */
package com.zoho.cliq.chatclient.ui.readreceipt.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.readreceipt.datasources.domain.entites.ReadReceiptItem
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.databinding.ActivityReadReceiptsReadviewBinding
import com.zoho.cliq.chatclient.ui.databinding.ItemReadReceiptBinding
import com.zoho.cliq.chatclient.ui.readreceipt.ui.activities.ReadReceiptsActivity.ReadReceipt

/**
 * The read receipts of one message (chatId, msgUid): a loader until the receipts arrive, then the
 * readers followed by those who have not read it, each group under its title, or the empty state.
 * callSearch narrows the rows to the names holding the query.
 */
class ReadReceiptParentAdapter(
    private val cliqUser: CliqUser,
    private val chatId: String,
    private val msgUid: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The full set from the last changeDataset call; shown is either this same list (no query) or
     * a filtered subset of it.
     */
    private var receipts: List<ReadReceipt> = emptyList()
    private var shown: List<ReadReceipt> = emptyList()
    private var usersDetails: Map<String, ReadReceiptItem> = emptyMap()
    /**
     * While false, callSearch filters shown but leaves showState as it is, so a loader stays up
     * even if the query matches rows.
     */
    private var isDataLoaded = false
    /**
     * Starts in loading so the first layout pass shows the loader row before any data arrives.
     */
    private var showState = STATE_LOADING

    fun setDataLoaded(loaded: Boolean) {
        isDataLoaded = loaded
    }

    fun showLoader() {
        showState = STATE_LOADING
        notifyDataSetChanged()
    }

    fun showEmptyState() {
        showState = STATE_EMPTY
        notifyDataSetChanged()
    }

    fun changeDataset(list: ArrayList<ReadReceipt>, users: HashMap<String, ReadReceiptItem>) {
        // Copying means later changes to the caller's collections do not alter rows until
        // notifyDataSetChanged runs again.
        receipts = ArrayList(list)
        usersDetails = HashMap(users)
        shown = receipts
        showState = STATE_LIST
        notifyDataSetChanged()
    }

    fun callSearch(query: String) {
        // A blank or whitespace-only query trims to empty and restores the full list.
        val key = query.trim()
        shown = if (key.isEmpty()) receipts
        else receipts.filter { (nameOf(it) ?: "").contains(key, ignoreCase = true) }
        // For example, once loaded, a query that matches nothing gives STATE_EMPTY and one state
        // row, while three matches give STATE_LIST and three rows.
        showState = if (!isDataLoaded) showState else if (shown.isEmpty()) STATE_EMPTY else STATE_LIST
        notifyDataSetChanged()
    }

    /**
     * Prefers the details title over the receipt's name; returns null when both are missing, which
     * callSearch treats as no match.
     */
    private fun nameOf(receipt: ReadReceipt): String? =
        usersDetails[receipt.zuid]?.title ?: receipt.name

    /**
     * Loading and empty each show exactly one row, so position is ignored for them.
     */
    override fun getItemCount(): Int = if (showState == STATE_LIST) shown.size else 1

    override fun getItemViewType(position: Int): Int = if (showState == STATE_LIST) TYPE_USER else TYPE_STATE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_USER) UserHolder(ItemReadReceiptBinding.inflate(inflater, parent, false))
        else StateHolder(ActivityReadReceiptsReadviewBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is StateHolder -> {
                val loading = showState == STATE_LOADING
                holder.binding.readReceiptLoader.visibility = if (loading) View.VISIBLE else View.GONE
                holder.binding.readReceiptEmptyState.visibility = if (loading) View.GONE else View.VISIBLE
                // The empty text is set even while loading; the hidden container keeps it out of
                // view.
                holder.binding.readReceiptEmptyStateText.setText(R.string.read_receipt_empty)
            }
            is UserHolder -> {
                val receipt = shown[position]
                val details = usersDetails[receipt.zuid]
                val context = holder.itemView.context
                val binding = holder.binding
                // Only the first row of each group carries its title.
                val isFirstOfGroup = position == 0 || shown[position - 1].isRead != receipt.isRead
                binding.readStatusTitle.visibility = if (isFirstOfGroup) View.VISIBLE else View.GONE
                // Text is set on every row, but only visibility decides whether it shows.
                binding.readStatusTitle.setText(if (receipt.isRead) R.string.read_receipt_read else R.string.unread)
                // The name falls back to email, then zuid, so the row never shows a null title.
                val name = nameOf(receipt) ?: receipt.emailId ?: receipt.zuid
                binding.readUserTitle.text = name
                val subtitle = details?.subtitle
                binding.readUserSubtitle.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
                // The text is assigned even when hidden so a recycled row never keeps an earlier
                // user's subtitle.
                binding.readUserSubtitle.text = subtitle
                // The placeholder is built from the same name the row shows and is drawn in the
                // app colour.
                val placeHolder = CliqImageUtil.getPlaceHolder(name, 40, getAppColor(cliqUser))
                CliqImageLoader.loadImage(
                    context, cliqUser, binding.readUserImg, CliqImageUrls.get(1, receipt.zuid), placeHolder, receipt.zuid, true
                )
            }
        }
    }

    private class UserHolder(val binding: ItemReadReceiptBinding) : RecyclerView.ViewHolder(binding.root)

    private class StateHolder(val binding: ActivityReadReceiptsReadviewBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Type and state constants share values but are compared only within their own group.
     */
    private companion object {
        const val TYPE_STATE = 0
        const val TYPE_USER = 1
        const val STATE_LOADING = 0
        const val STATE_EMPTY = 1
        const val STATE_LIST = 2
    }
}
