/*
 * Shows name/value pairs as rows of an approval card, one row per pair, each inflated from
 * approvals_card_field. Names are shown with their first letter capitalized. How a value is shown
 * depends on its type: Spannable text gets LinkMovementMethod so its links can be tapped, and
 * plain strings are set as they are.
 */
package com.zoho.cliq.chatclient.ui.dlp

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ktx.capitalizeFirstLetter
import com.zoho.cliq.chatclient.ui.R

class ApprovalsFieldsAdapter(
    val fields: ArrayList<Pair<String, Any>>,
    val isLeft: Boolean,
    val cliqUser: CliqUser
) : RecyclerView.Adapter<ApprovalsFieldsAdapter.FieldsViewHolder>() {

    // The ViewHolder that defines the view for each field
    inner class FieldsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fieldsName: TextView = itemView.findViewById(R.id.tv_fields_title)
        val fieldsDescription: TextView = itemView.findViewById(R.id.tv_fields_dec)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ApprovalsFieldsAdapter.FieldsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.approvals_card_field,
            parent,
            false
        )
        return FieldsViewHolder(view)
    }

    /**
     * The row count comes straight from the fields list, so changes to the list appear only after
     * the adapter is notified of them.
     */
    override fun getItemCount(): Int {
      return fields.size
    }

    override fun onBindViewHolder(holder: ApprovalsFieldsAdapter.FieldsViewHolder, position: Int) {
        val field = fields[position]

        holder.fieldsName.text = field.first.capitalizeFirstLetter()

        // Only Spannable and String values are bound. Any other type sets nothing here, so the
        // description view keeps whatever text and movement method it held before.
        when (val value = field.second) {
            is Spannable -> {
                // Spannable values may hold clickable links
                holder.fieldsDescription.text = value
                holder.fieldsDescription.movementMethod = LinkMovementMethod.getInstance()
            }
            is String -> {
                holder.fieldsDescription.text = value
            }
        }
    }

}
