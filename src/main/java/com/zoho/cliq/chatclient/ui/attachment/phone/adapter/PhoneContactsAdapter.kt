/*
 * Lists device contacts from a Cursor, one row per cursor position, each with a display name and
 * an avatar. Binding moves the shared cursor to the row's position and reads its _ID and
 * DISPLAY_NAME columns, so the cursor must contain both. When a photo URI is found, Glide loads it
 * over a letter placeholder and crops it into a circle. Otherwise the letter bitmap is shown
 * alone. Taps report the contact id to the listener, set through setContactClickListner or the
 * public field.
 */
package com.zoho.cliq.chatclient.ui.attachment.phone.adapter

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.BitmapUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ZCUtil

class PhoneContactsAdapter(
    var cliqUser: CliqUser?,
    var context: Context?,
    var cursor: Cursor?
) :
    RecyclerView.Adapter<PhoneContactsAdapter.ViewHolder>() {
    var listener: ContactClickListener? = null
    /**
     * Swapping the cursor here also makes RecyclerView rebind every row. changeList swaps it
     * without notifying, so rows stay stale until something else notifies the adapter.
     */
    fun changeCursor(cs: Cursor?) {
        cursor = cs
        notifyDataSetChanged()
    }

    fun changeList(contacts: Cursor?) {
        cursor = contacts
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.item_phonecontact, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // One cursor serves every row, so it must be moved on each bind before any column is read.
        if (cursor != null) cursor!!.moveToPosition(position)
        val contactid: Long = cursor!!.getLong(cursor!!.getColumnIndex(ContactsContract.Contacts._ID))
        val name: String? =
            cursor!!.getString(cursor!!.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))

        holder.name.setText(name)
        val contactdp: Uri? = ZCUtil.getDeviceContactPhotoUri(contactid)
        if (contactdp != null) {
            // The placeholder shows the name's first character, or "NA" when the name is null,
            // drawn 40dp square.
            var firstletter = "NA"
            if (name != null) firstletter = name.substring(0, 1)
            val bitmap: Bitmap? =
                BitmapUtil.getDefaultBitmap(cliqUser, firstletter, ViewUtil.dpToPx(40), ViewUtil.dpToPx(40))
            val drawble = BitmapDrawable(context?.resources, bitmap)
            val options = RequestOptions()
                .centerCrop()
                .dontAnimate()
                .placeholder(drawble)

            // context must be non-null whenever a row with a photo is bound, since Glide is
            // started from it.
            Glide.with(context!!)
                .asBitmap()
                .load(contactdp)
                .apply(options)
                .into(object : BitmapImageViewTarget(holder.contactdp) {
                    // Overriding setResource swaps the plain bitmap for a circular drawable before
                    // it reaches the ImageView.
                    override fun setResource(resource: Bitmap?) {
                        val circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(context!!.resources, resource)
                        circularBitmapDrawable.isCircular = true
                        holder.contactdp.setImageDrawable(circularBitmapDrawable)
                    }
                })
        } else {
            var firstletter = "NA"
            if (name != null) firstletter = name.substring(0, 1)
            val bitmap: Bitmap? =
                BitmapUtil.getDefaultBitmap(cliqUser, firstletter, ViewUtil.dpToPx(40), ViewUtil.dpToPx(40))
            holder.contactdp.setImageBitmap(bitmap)
        }

        // The id is captured at bind time, so a click reports this row's contact even after the
        // cursor has moved. Taps do nothing while no listener is set.
        holder.itemView.setOnClickListener {
            if (listener != null) listener!!.onClick(contactid)
        }
    }

    override fun getItemCount(): Int {
        // A null cursor counts as zero rows.
        return cursor?.count ?: 0
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var name: TextView =
            v.findViewById(R.id.phonecontactname)
        var contactdp: ImageView

        init {
            ViewUtil.setFont(cliqUser, name, FontUtil.getTypeface("Roboto-Medium"))
            contactdp = v.findViewById(R.id.phonecontactimage)
        }
    }

    fun setContactClickListner(listener: ContactClickListener?) {
        this.listener = listener
    }

    interface ContactClickListener {
        fun onClick(contactid: Long)
    }
}
