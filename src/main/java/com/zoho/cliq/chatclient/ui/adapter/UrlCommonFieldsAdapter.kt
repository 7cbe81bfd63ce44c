/*
 * Shows label/value pairs taken from a list of Hashtables, one row per entry, using view binding.
 * Each value is wrapped in a SpannableStringBuilder and passed through
 * MentionParserUtil.getMentionedString before display. Empty or missing labels and values are set
 * to empty text so recycled rows do not keep old content. A null list, or a null entry in it,
 * produces no rows or skips binding.
 */
package com.zoho.cliq.chatclient.ui.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.databinding.ItemUrlCommonFieldBinding
import com.zoho.cliq.chatclient.ui.util.MentionParserUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ZCUtil

import java.util.Hashtable

class UrlCommonFieldsAdapter(
    val cliqUser: CliqUser,
    val themeContext: Context,
    var urlCommonFields: ArrayList<Hashtable<Any, Any>>?
) : RecyclerView.Adapter<UrlCommonFieldsAdapter.MyViewHolder>() {

    inner class MyViewHolder(private val binding: ItemUrlCommonFieldBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * This is the context of the inflated row, which comes from themeContext, and it is passed
         * to the mention parser.
         */
        val context: Context = binding.root.context

        fun bind(field: Hashtable<Any, Any>) {
            val label = ZCUtil.getString(field["label"])
            val value = ZCUtil.getString(field["value"])

            // A null or empty label clears the text, so a recycled row does not show the previous
            // field's label.
            if (!label.isNullOrEmpty()) {
                binding.fieldLabel.text = label
            } else {
                binding.fieldLabel.text = ""
            }

            if (!value.isNullOrEmpty()) {
                val valueSpannable = SpannableStringBuilder(value)
                // Only non-empty values go through mention parsing.
                binding.fieldValue.text = MentionParserUtil.getMentionedString(cliqUser, context, valueSpannable)
            } else {
                binding.fieldValue.text = ""
            }

            // The font is applied to the value view on every bind, regardless of whether a value
            // is present.
            ViewUtil.setFont(cliqUser, binding.fieldValue as TextView, FontUtil.getTypeface("Roboto-Medium"))

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // The row is inflated with themeContext and no parent. Theme attributes therefore resolve
        // against themeContext, and the root's XML layout params are not applied.
        val binding = ItemUrlCommonFieldBinding.inflate(LayoutInflater.from(themeContext))
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // If the list or the entry is null, bind is skipped and the holder keeps whatever it
        // showed before.
        urlCommonFields?.get(position)?.let { field ->
            holder.bind(field)
        }
    }

    /**
     * A null list gives zero rows.
     */
    override fun getItemCount(): Int = urlCommonFields?.size ?: 0

}
