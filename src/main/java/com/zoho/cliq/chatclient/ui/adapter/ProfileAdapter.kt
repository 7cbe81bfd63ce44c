/*
 * Lists profile fields in a RecyclerView, each row with an optional section header, a title, a
 * description and an optional icon chosen by the field type. The caller fills it through
 * changeData, which replaces the whole list and redraws every row, and getItem returns the object
 * behind a position. onBindViewHolder first resets the icon and description, then adjusts them by
 * type. A reporting-to row that points at the current user shows the "you" string instead. Taps
 * and long presses pass the row's ProfileObject to the two lambdas given to the constructor.
 */
package com.zoho.cliq.chatclient.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ktx.TimeExtensions
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.ProfileObject
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.views.FontTextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

class ProfileAdapter(
    private val cliqUser: CliqUser?,
    private val onClick: (profileObject: ProfileObject) -> Unit,
    private val onLongClick: (profileObject: ProfileObject) -> Unit
) : RecyclerView.Adapter<ProfileAdapter.ViewHolder>() {

    /**
     * The adapter owns this list; changeData copies entries into it, so later edits to the
     * caller's list do not reach the adapter until changeData runs again.
     */
    private val profileObjectArrayList = ArrayList<ProfileObject>()

    /**
     * Passing null leaves the list empty; notifyDataSetChanged then rebinds every visible row.
     */
    fun changeData(profileObjectArrayList: List<ProfileObject>?) {
        this.profileObjectArrayList.clear()
        profileObjectArrayList?.let { this.profileObjectArrayList.addAll(it) }
        this.notifyDataSetChanged()
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    fun getItem(position: Int): ProfileObject {
        return profileObjectArrayList[position]
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var profileHeader: FontTextView
        var profileTitle: FontTextView
        var profileDesc: FontTextView
        private var profileIconParent: RelativeLayout
        var profileIcon: ImageView
        var profileNameLayout: LinearLayout

        init {
            profileHeader = itemView.findViewById(R.id.profileheader)
            profileTitle = itemView.findViewById(R.id.profiletitle)
            profileDesc = itemView.findViewById(R.id.profiledesc)
            profileIconParent = itemView.findViewById(R.id.profileiconparent)
            profileIcon = profileIconParent.findViewById(R.id.profileicon)
            profileNameLayout = itemView.findViewById(R.id.profilenamelayout)
        }

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // Create a new view, which defines the UI of the list item
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.profileitem, viewGroup, false)
        return ViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The name layout's tag holds the position it was bound at, for code that reads the tag
        // later.
        holder.profileNameLayout.tag = position
        val profileObject = profileObjectArrayList[position]

        if (profileObject.isHeader) {
            holder.profileHeader.visibility = View.VISIBLE
            holder.profileHeader.setText(profileObject.headerLabel)
        } else {
            holder.profileHeader.visibility = View.GONE
        }

        holder.profileTitle.setText(profileObject.title)
        // Rows are recycled, so the icon is hidden first; without this, a phone row's icon would
        // remain on a later text row.
        holder.profileIcon.visibility = View.GONE
        // The description is set for every type here; the text_field branch sets the same value
        // again, and time_zone replaces it.
        holder.profileDesc.setText(profileObject.desc)

        when {
            profileObject.type.equals("text_field", true) -> {
                holder.profileDesc.setText(profileObject.desc)
            }
            profileObject.type.equals("phone_number", true) -> {
                holder.profileIcon.visibility = View.VISIBLE
                val drawable = ContextCompat.getDrawable(holder.itemView.context, R.drawable.cliq_baseline_call_24)
                // Color.parseColor throws IllegalArgumentException unless getAppColor returns a
                // parseable color string, and the same holds for each tint and for the header
                // color below.
                DrawableCompat.setTint(drawable!!, Color.parseColor(getAppColor(this.cliqUser)))
                holder.profileIcon.background = drawable
            }
            profileObject.type.equals("email_id", true) -> {
                holder.profileIcon.visibility = View.VISIBLE
                val drawable = ContextCompat.getDrawable(holder.itemView.context, R.drawable.cliq_ic_mail)
                DrawableCompat.setTint(drawable!!, Color.parseColor(getAppColor(this.cliqUser)))
                holder.profileIcon.background = drawable
            }
            // Only department and reportingto drop-downs get the arrow icon; other drop-downs keep
            // the icon hidden.
            profileObject.type.equals("drop_down", true) -> {
                if (profileObject.tag.equals("department", true) || profileObject.tag.equals("reportingto", true)) {
                    holder.profileIcon.visibility = View.VISIBLE
                    val drawable = ContextCompat.getDrawable(holder.itemView.context, R.drawable.cliq_ic_cliq_right_arrow)
                    DrawableCompat.setTint(drawable!!, Color.parseColor(getAppColor(this.cliqUser)))
                    holder.profileIcon.background = drawable
                }
            }
            // desc is the raw offset in milliseconds and desc2 the zone id. For example,
            // "19800000" with "Asia/Kolkata" shows the current time at +5:30 in the user's time
            // pattern, followed by " (Asia/Kolkata)". This two-argument SimpleTimeZone has no
            // daylight-saving rules. If either value is null, the plain desc set above stays.
            profileObject.type.equals("time_zone", true) -> {
                val timePattern = TimeExtensions.getTimePattern(holder.itemView.context, cliqUser)
                val sdf = SimpleDateFormat(timePattern)
                val desc = profileObject.desc
                val pTz = profileObject.desc2
                if (pTz != null && desc != null) {
                    val tz: TimeZone = SimpleTimeZone(desc.toInt(), pTz)
                    val currentLocalTime = Calendar.getInstance(tz).time
                    sdf.timeZone = tz
                    sdf.format(currentLocalTime).toString().also { holder.profileDesc.text = it }
                    holder.profileDesc.append(" ($pTz)")
                }
            }
        }
        // This runs after the type branch, so it overrides any description. Kotlin's nullable
        // equals matches a null cliqUser only when the row id is also null.
        if (profileObject.tag.equals("reportingto", true) && this.cliqUser?.zuid.equals(profileObject.id, true)) {
            holder.profileDesc.text = holder.itemView.context.getString(R.string.chat_sender_you)
        }

        holder.profileHeader.setTextColor(Color.parseColor(getAppColor(this.cliqUser)))
        // The click and long-click handlers are replaced on each bind, so they always receive the
        // ProfileObject currently shown in this row.
        holder.itemView.setOnClickListener{
            onClick(profileObject)
        }
        holder.itemView.setOnLongClickListener {
            onLongClick(profileObject)
            // Returning true consumes the long press, so lifting the finger does not run the
            // click handler.
            true
        }
    }

    override fun getItemCount(): Int {
        return profileObjectArrayList.size
    }
}
