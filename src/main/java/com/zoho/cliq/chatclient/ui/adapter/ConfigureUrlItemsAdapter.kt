/*
 * Shows selectable URL configuration entries in a RecyclerView, one row per hashtable keyed by
 * "name", "type" and "id". A row is marked with a tinted icon when its id matches the selected id,
 * or, with nothing selected, when its type is "default". Tapping a row only reports its id to the
 * listener; this adapter never changes the selection itself.
 */
package com.zoho.cliq.chatclient.ui.adapter

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.databinding.ConfigureUrlItemBinding

import java.util.Hashtable

class ConfigureUrlItemsAdapter(
        private val cliqUser: CliqUser,
        private val itemList: ArrayList<Hashtable<Any, Any>>,
        private val selectedItemId: String?,
        val itemSelectedListener: (selectedId: String?) -> Unit
) : RecyclerView.Adapter<ConfigureUrlItemsAdapter.ItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val viewBinding = ConfigureUrlItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val binding = holder.binding
        val item = itemList[position]
        val itemName = item["name"]
        val itemType = item["type"]
        // The cast needs a String or null under "id"; any other value type throws
        // ClassCastException during binding.
        val itemId = item["id"] as String?

        binding.itemName.text = if (itemType == "default") itemName.toString() else "$itemName ($itemType)"

        // The default item counts as selected when no item id has been chosen
        if (itemId == selectedItemId || itemType == "default" && selectedItemId == null) {
            binding.selectedIcon.visibility = View.VISIBLE
            binding.selectedIcon.setColorFilter(Color.parseColor(getAppColor(cliqUser)), PorterDuff.Mode.SRC_ATOP)
        } else {
            // INVISIBLE keeps the icon's space so text doesn't shift, and clears the icon left
            // visible on a recycled row.
            binding.selectedIcon.visibility = View.INVISIBLE
        }

        holder.itemView.setOnClickListener {
            // May pass null when the entry has no id.
            itemSelectedListener(itemId)
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    class ItemViewHolder(val binding: ConfigureUrlItemBinding) : RecyclerView.ViewHolder(binding.root)
}
