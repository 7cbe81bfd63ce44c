/*
 * Shows a contact's detail entries as a checkable list, binding each position of contacts to a row
 * with name, value and a checkbox. Tapping a row flips the checkbox and writes the same state into
 * the entry's isSelected, so after taps the list itself holds the user's selection. contacts must
 * be non-null whenever a row is bound, since binding dereferences it with !!.
 */
package com.zoho.cliq.chatclient.ui.attachment.phone.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.attachment.phone.model.ContactConstants
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ZCUtil

class ContactPreviewAdapter(
    var cliqUser: CliqUser?,
    var context: Context?,
    var contacts: ArrayList<ContactConstants>?
) :
    RecyclerView.Adapter<ContactPreviewAdapter.MyViewHolder>() {
    inner class MyViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var titleView: TextView
        val descriptionView: TextView
        var checkBox: AppCompatCheckBox

        init {
            titleView =
                v.findViewById(R.id.title)
            ViewUtil.setFont(cliqUser, titleView, FontUtil.getTypeface("Roboto-Regular"))
            descriptionView =
                v.findViewById(R.id.desc)
            ViewUtil.setFont(cliqUser, descriptionView, FontUtil.getTypeface("Roboto-Regular"))
            checkBox = v.findViewById(R.id.selectionbox)
            // Index 0 pairs with state_checked and index 1 with the empty state set, which matches
            // every other state, so a checked box takes the app color and an unchecked one the
            // cliq_invisible color.
            val color = IntArray(2)
            val states =
                arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
            color[0] = Color.parseColor(getAppColor(cliqUser))
            color[1] = ContextCompat.getColor(checkBox.getContext(), R.color.cliq_invisible)
            val colorStateList = ColorStateList(states, color)
            CompoundButtonCompat.setButtonTintList(checkBox, colorStateList)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v: View =
            LayoutInflater.from(context).inflate(R.layout.item_contact_preview, parent, false)
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val constants = contacts!![position]
        holder.titleView.setText(constants.name)
        // Only entries whose type is exactly "Birthday" have their value HTML-unescaped; all
        // others are shown as stored.
        if ("Birthday" == constants.type) holder.descriptionView.setText(
            ZCUtil.unescapeHtml(constants.value)
        ) else holder.descriptionView.setText(constants.value)
        holder.checkBox.isChecked = constants.isSelected
        // The listener reads the checkbox rather than the model, so two taps on a row bring it
        // back to where it started, e.g. false -> true -> false.
        holder.itemView.setOnClickListener(View.OnClickListener {
            val selected: Boolean = holder.checkBox.isChecked()
            holder.checkBox.isChecked = !selected
            constants.isSelected = !selected
        })
    }

    override fun getItemCount(): Int {
        return if (contacts != null) contacts!!.size else 0
    }
}
