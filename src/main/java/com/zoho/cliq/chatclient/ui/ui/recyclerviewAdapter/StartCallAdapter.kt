/*
 * Shows contacts as call-list rows, each with an avatar, a name, a secondary line, a presence icon
 * and audio and video call buttons. It is a ListAdapter, so rows come from submitted lists
 * compared with the shared DiffUtil callback. Click listeners look up the contact when tapped,
 * using the holder's current adapter position, and pass its zuid and displayName to the matching
 * constructor callback. The user read at construction sets colors, fonts and the email-visibility
 * check for every row.
 */
package com.zoho.cliq.chatclient.ui.ui.recyclerviewAdapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isEmailVisibilityEnabled
import com.zoho.cliq.chatclient.contacts.Contact
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.databinding.StartCallItemBinding
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.ktx.setSelectableBackground
import com.zoho.cliq.chatclient.ui.status.util.setStatusIconWithBackground
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FontUtil

class StartCallAdapter(private val onAudioClick: (String, String) -> Unit, private val onProfileInfoClick: (String, String) -> Unit, private val onVideoClick: (String, String) -> Unit) : ListAdapter<Contact, StartCallAdapter.StartCallViewHolder>(
    diffUtilCallBack) {

    companion object{
        /**
         * One callback object is shared by all adapter instances. ListAdapter runs it against each
         * newly submitted list to work out which rows were inserted, removed or changed.
         */
        val diffUtilCallBack = object : DiffUtil.ItemCallback<Contact>() {
            override fun areItemsTheSame(oldItem: Contact, newItem: Contact): Boolean {
                return oldItem == newItem
            }
            override fun areContentsTheSame(oldItem: Contact, newItem: Contact): Boolean {
                return oldItem.zuid ==newItem.zuid
            }
        }
    }
    /**
     * This is read once, when the adapter is created, so rows keep using it even if the current
     * user changes later. Image loading in onBindViewHolder calls getCurrentUser again instead of
     * using this field.
     */
    val currentUser: CliqUser = CommonUtil.getCurrentUser()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StartCallViewHolder {
        val binding = StartCallItemBinding.inflate( LayoutInflater.from(parent.context), parent,false)
        val holder= StartCallViewHolder(binding)
        // The call buttons get their listeners once per holder, not on every bind. Because of
        // that, the listeners must look up the row's position when tapped rather than capture a
        // contact.
        holder.binding.startAudioCall.setOnClickListener {
            val clickedPosition = holder.bindingAdapterPosition
            // The position is NO_POSITION while a row is being removed or before a pending change
            // is laid out. The tap is dropped then, because getItem(-1) would throw.
            if (clickedPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            onAudioClick.invoke(getItem(clickedPosition).zuid,
            getItem(clickedPosition).displayName)
        }
        holder.binding.startVideoCall.setOnClickListener {
            val clickedPosition = holder.bindingAdapterPosition
            if (clickedPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            onVideoClick.invoke(getItem(clickedPosition).zuid,
                getItem(clickedPosition).displayName)
        }
        return holder
    }

    override fun onBindViewHolder(holder: StartCallViewHolder, position: Int) {
        val context = holder.binding.root.context
        holder.binding.startCallName.setTextColor(
            ViewUtil.getAttributeColor(
                context,
                R.attr.cliq_text_Primary1,
            )
        )
        holder.binding.departmentDesignation.setTextColor(
            ViewUtil.getAttributeColor(
                context,
                R.attr.cliq_text_Secondary,
            )
        )
        // Both call icons are tinted with the app color string. Color.parseColor throws
        // IllegalArgumentException if that string cannot be parsed.
        holder.binding.startAudioCall.setColorFilter(Color.parseColor(getAppColor(currentUser)))
        holder.binding.startVideoCall.setColorFilter(Color.parseColor(getAppColor(currentUser)))
        ViewUtil.setFont(currentUser, holder.binding.startCallName, FontUtil.getTypeface("Roboto-Medium"))
        ViewUtil.setFont(currentUser, holder.binding.departmentDesignation,FontUtil.getTypeface("Roboto-Regular"))

            val contact= getItem(position)
            // The avatar is keyed by zuid. A placeholder built from displayName in the app color
            // shows until the image loads.
            val url = CliqImageUrls.get(1, contact.zuid)
            CliqImageLoader.loadImage(
                context, CommonUtil.getCurrentUser(),
                holder.binding.startCallImage, url,
                CliqImageUtil.getPlaceHolder(contact.displayName, 48, getAppColor(CommonUtil.getCurrentUser())), contact.zuid,true
            )
            holder.binding.startCallName.text = contact.displayName
            val designation = contact.designation
            // If both designation and department are null, the secondary line falls back to the
            // email. It shows only when the module config enables email visibility and the email
            // is non-empty; otherwise it is hidden.
            if (designation == null && contact.department == null) {
                if (!ClientSyncManager.getInstance(currentUser).clientSyncConfiguration.moduleConfig.isEmailVisibilityEnabled()) {
                    holder.binding.departmentDesignation.visibility = View.GONE
                } else {
                    val email = contact.email
                    if (email == null || email.isEmpty()) {
                        holder.binding.departmentDesignation.visibility = View.GONE
                    } else {
                        holder.binding.departmentDesignation.text = email
                        // Visibility is set in every branch because holders are recycled, and an
                        // earlier bind may have left the view GONE.
                        holder.binding.departmentDesignation.visibility = View.VISIBLE
                    }
                }
            } else {
                val designationDepartment: String?
                var department = contact.department
                // Examples: department "Sales" with designation "Lead" gives "Sales - Lead".
                // Department "Sales" with no designation gives "Sales". An empty or null
                // department with designation "Lead" gives "Lead".
                designationDepartment = if (department != null && department.isNotEmpty() && (designation != null && designation.isNotEmpty())) {
                    contact.department + " - " + contact.designation
                } else if (department != null && department.isNotEmpty()) {
                    department = contact.department
                    department ?: ""
                } else {
                    department = contact.designation
                    department ?: ""
                }
                holder.binding.departmentDesignation.text = designationDepartment
                holder.binding.departmentDesignation.visibility = View.VISIBLE
            }
            holder.binding.startCallItem.setSelectableBackground()
            holder.binding.departmentDesignation.setTextColor(
                ViewUtil.getAttributeColor(
                    context,
                    R.attr.cliq_text_Secondary,
                )
            )
            // This listener is replaced on every bind. It still reads bindingAdapterPosition at
            // tap time, so it reports the row's current contact.
            holder.itemView.setOnClickListener{
                val clickedPosition = holder.bindingAdapterPosition
                if (clickedPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onProfileInfoClick.invoke(getItem(clickedPosition).zuid,
                getItem(clickedPosition).displayName)
            }
            // The icon is visible only when status is non-null and setStatusIconWithBackground
            // returns true. A null status makes the let block yield null, which is not true, so
            // the icon is GONE.
            holder.binding.startCallStatusIcon.visibility = if (contact.status?.let { holder.binding.startCallStatusIcon.setStatusIconWithBackground(it, contact.statusType, context.attributeColor(R.attr.cliq_windowbackgroundcolor), false) } != true) View.GONE else View.VISIBLE

        }
    inner class StartCallViewHolder ( val binding: StartCallItemBinding) : RecyclerView.ViewHolder(binding.root)

}
