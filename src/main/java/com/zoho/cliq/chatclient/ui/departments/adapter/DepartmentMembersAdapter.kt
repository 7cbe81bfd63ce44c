/*
 * Keeps the department members being shown and a presence cache keyed by zuid, for a RecyclerView.
 * The screen pushes each new result through updateData, which replaces the member list but only
 * adds to the cache. notifyUserStatusChange merges later presence and rebinds just the rows it
 * touches. getPresenceRequiredZuids tells the screen which zuids in a visible range still lack
 * presence, and binding the last row while hasMore is set asks the screen for the next page.
 */
package com.zoho.cliq.chatclient.ui.departments.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.contacts.domain.entities.DepartmentMember
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.ui.databinding.DepartmentmembersitemBinding

/**
 * The members of a department (DepartmentActivity): name and designation per row; a tap goes to
 * [onMemberClick]; binding the last row while more pages exist asks for the next page.
 */
class DepartmentMembersAdapter(
    private val cliqUser: CliqUser,
    private val onMemberClick: (DepartmentMember) -> Unit,
    private val pageReachedEndCallback: () -> Unit
) : RecyclerView.Adapter<DepartmentMembersAdapter.MemberViewHolder>() {

    private var members: List<DepartmentMember> = emptyList()
    /**
     * Entries are only added or overwritten by key and never removed, so presence learned for an
     * earlier list stays known after updateData swaps the members.
     */
    private val presenceMap = HashMap<String, TemporaryUserPresence>()
    private var hasMore = false

    /** The search the shown members belong to (null: no search). */
    var searchKey: String? = null
        private set

    fun updateData(
        members: List<DepartmentMember>,
        presenceMap: Map<String, TemporaryUserPresence>,
        searchKey: String?,
        hasMore: Boolean
    ) {
        this.members = members
        this.presenceMap.putAll(presenceMap)
        this.searchKey = searchKey
        this.hasMore = hasMore
        notifyDataSetChanged()
    }

    fun notifyUserStatusChange(presenceMap: Map<String, TemporaryUserPresence>) {
        this.presenceMap.putAll(presenceMap)
        // Only rows whose zuid is a key of the incoming map are rebound, not every row whose zuid
        // is in the merged cache.
        members.forEachIndexed { index, member ->
            if (presenceMap.containsKey(member.zuid)) notifyItemChanged(index)
        }
    }

    /** The members shown from [first] to [last] whose presence is not known yet. */
    fun getPresenceRequiredZuids(first: Int, last: Int): Set<String> {
        if (members.isEmpty() || first < 0) return emptySet()
        // Both ends are clamped to the list size and last is inclusive: with 5 members, first 3
        // and last 10 give rows 3 and 4, while first 7 gives an empty sublist.
        return members.subList(first.coerceAtMost(members.size), (last + 1).coerceAtMost(members.size))
            .map { it.zuid }
            .filterNot { presenceMap.containsKey(it) }
            .toSet()
    }

    override fun getItemCount() = members.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MemberViewHolder(DepartmentmembersitemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val member = members[position]
        holder.binding.deptmtitle.text = member.displayName
        holder.binding.deptmdesc.text = member.designation.orEmpty()
        // A null or empty designation hides the second line, so the row shows the name alone.
        holder.binding.deptmdesc.visibility = if (member.designation.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener { onMemberClick(member) }
        // Posted so that whatever the callback does to this adapter happens after the current
        // bind, not inside it; each bind of the last row posts once, so the same request can be
        // made more than once.
        if (hasMore && position == members.size - 1) holder.itemView.post { pageReachedEndCallback() }
    }

    class MemberViewHolder(val binding: DepartmentmembersitemBinding) : RecyclerView.ViewHolder(binding.root)
}
