/*
 * Shows organization teams as a checkable, searchable RecyclerView list and tracks which teams are
 * selected. The list passed to the constructor stays as the full source in orgList, while
 * filteredOrgList is the list that rows bind to; CustomFilter builds a subset and publishResults
 * swaps it in. Selections live in selectedMembersList, keyed by team id, so they survive
 * filtering. Row tags and the positions used by getOrgTeamMap and getPositionForOrgId all index
 * the current filtered list.
 */
package com.zoho.cliq.chatclient.ui.contact

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.contact.ORGListActivity.OrgTeam
import com.zoho.cliq.chatclient.ui.databinding.OrggrouplistitemBinding
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable
import java.util.Locale

class ORGGroupAdapter(
    private val cliqUser: CliqUser,
    filteredOrgList: ArrayList<OrgTeam>,
    private val clickListener: View.OnClickListener
) : RecyclerView.Adapter<ORGGroupAdapter.ViewHolder>(), Filterable {

    private var filteredOrgList: ArrayList<OrgTeam> = filteredOrgList
    val selectedMembersList = Hashtable<String, String>()
    /**
     * Declared after filteredOrgList, so it holds the constructor's list. It keeps pointing there
     * after publishResults replaces filteredOrgList, which lets an empty query restore every team.
     */
    private val orgList: ArrayList<OrgTeam> = this.filteredOrgList
    private val mFilter: Filter = CustomFilter()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            binding = OrggrouplistitemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val orgGroupMap = this.filteredOrgList[position]

        // The tag holds the row's index in the filtered list, the same index getOrgTeamMap
        // expects.
        holder.itemView.setTag(position)

        val orgGroupName: String? = orgGroupMap.name
        val orgGroupId: String? = orgGroupMap.id

        holder.binding.orgGroupItemName.text = orgGroupName

        val imageUrl = CliqImageUrls.get(6, orgGroupId)

        CliqImageLoader.loadImage(
            holder.itemView.context,
            this.cliqUser,
            holder.binding.orgGroupItemPhoto,
            imageUrl,
            CliqImageUtil.getPlaceHolder(
                orgGroupName,
                40,
                getAppColor(this.cliqUser)
            ),
            orgGroupId.orEmpty(),
            true
        )

        val id = orgGroupMap.id
        // The check state is set on every bind, because recycled holders would otherwise keep the
        // previous row's state.
        holder.binding.orgGroupItemCheckBox.isChecked = selectedMembersList.containsKey(id)
        try {
            // Only the last row gets a 65dp bottom margin, and only while at least one team is
            // selected. Every other case resets the margin to 0, since a recycled holder may still
            // carry the earlier margin.
            if (selectedMembersList.size > 0
                && position == this.filteredOrgList.size - 1
            ) {
                val itemParentparams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                itemParentparams.bottomMargin = 65.dp.intPx
                holder.binding.itemParent.layoutParams = itemParentparams
            } else {
                val itemParentparams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                itemParentparams.bottomMargin = 0
                holder.binding.itemParent.layoutParams = itemParentparams
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    override fun getItemCount(): Int {
        return this.filteredOrgList.size
    }

    override fun getItemViewType(position: Int): Int {
        return 1
    }

    /**
     * Toggles a team. Hashtable rejects null values, so a null name is stored as an empty string.
     * Every row is refreshed because the last row's margin depends on whether the selection is
     * empty.
     */
    fun addOrRemoveGroup(orgGroupId: String, orgGroupName: String?) {
        if (selectedMembersList.containsKey(orgGroupId)) {
            selectedMembersList.remove(orgGroupId)
        } else {
            selectedMembersList[orgGroupId] = orgGroupName.orEmpty()
        }
        notifyDataSetChanged()
    }

    /**
     * Hands the whole id-to-name selection map to HttpDataWraper.getString.
     */
    val selectedMembers: String
        get() = HttpDataWraper.getString(selectedMembersList)

    override fun getFilter(): Filter {
        return this.mFilter
    }

    private inner class CustomFilter : Filter() {
        /**
         * An empty query returns the full orgList. Otherwise each name is lowercased with the
         * default locale and checked for the query as a substring; teams with a null name never
         * match. For example, "des" matches "Design Team" because "design team" contains "des".
         */
        override fun performFiltering(constraint: CharSequence): FilterResults? {
            val filteredMembers: ArrayList<OrgTeam> = ArrayList<OrgTeam>()
            val results = FilterResults()
            val value: String = constraint.toString()
            if (value.length == 0) {
                results.values = orgList
                return results
            } else {
                for (nameMap in orgList) {
                    val userDisplayName = nameMap.name
                    if (userDisplayName?.lowercase(Locale.getDefault())?.contains(value) == true) {
                        filteredMembers.add(nameMap)
                    }
                }
                results.values = filteredMembers
            }
            return results
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // Replaces the bound list wholesale, so any earlier positions become stale.
            filteredOrgList = results.values as ArrayList<OrgTeam>
            notifyDataSetChanged()
        }
    }

    inner class ViewHolder(val binding: OrggrouplistitemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // All rows share the one listener given to the adapter.
            binding.root.setOnClickListener(clickListener)
        }
    }

    fun getOrgTeamMap(position: Int): OrgTeam {
        return this.filteredOrgList[position]
    }

    /**
     * Compares ids ignoring case, scanning only the filtered list, and returns -1 when the id is
     * not found.
     */
    fun getPositionForOrgId(orgId: String?): Int {
        val size = this.filteredOrgList.size
        for (i in 0..<size) {
            val orgTeam: OrgTeam = this.filteredOrgList.get(i)
            if (orgTeam.id.equals(orgId, ignoreCase = true)) {
                return i
            }
        }
        return -1
    }

    /**
     * Returns the stored name for a selected team, which may be an empty string, or null when the
     * team is not selected.
     */
    fun isExternalTeamPresent(orgId: String?): String? {
        if (selectedMembersList.containsKey(orgId)) {
            return selectedMembersList[orgId]
        }

        return null
    }
}
