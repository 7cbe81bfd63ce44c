/*
 * Builds and shows a bottom sheet explaining why an admin deleted a chat message, reading
 * everything from a nested Hashtable of deletion details. launchBottomSheet creates the dialog and
 * view binding, then fills in the header, the reason line, the sender and time line, the message
 * content and an optional comment, and only then shows the sheet. Any missing key or wrong type in
 * the payload throws inside the try block. That exception is logged and reported as non-fatal, so
 * no sheet appears. hideDialog depends on launchBottomSheet having run first.
 */
package com.zoho.cliq.chatclient.ui.bottomsheet

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ktx.TimeExtensions
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.databinding.DialogViewDeletedReasonBinding
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import java.util.Hashtable

class ViewDeletedReasonFragment(private val activity: Activity) {

    /**
     * Both properties are assigned only in launchBottomSheet, so touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialog : BottomSheetDialog
    lateinit var binding: DialogViewDeletedReasonBinding

    fun launchBottomSheet(cliqUser: CliqUser, deleteInfoHashtable : Hashtable<*, *>) {

        try {

            dialog = BottomSheetDialog(activity)
            binding = DialogViewDeletedReasonBinding.inflate(activity.layoutInflater)
            // Required keys are read with hard casts, so an absent or mistyped value throws and
            // ends in the catch block.
            val adminOperation = deleteInfoHashtable["admin_operation"] as Hashtable<*, *>
            val adminZuid = adminOperation["id"] as String
            val message = deleteInfoHashtable["message"] as Hashtable<*, *>
            // A missing revision defaults to 0, which later makes getSpannableText pass true as
            // its final parser flag.
            val revision = if (message.containsKey("revision")) ZCUtil.getInteger(message["revision"]) else 0

            val reason = deleteInfoHashtable["reason"] as String
            val comment = ZCUtil.getString(deleteInfoHashtable["comment"])


            // The header names the current user when the admin id equals their zuid; otherwise it
            // formats the admin's name into the message.
            val header =
                if (adminZuid == cliqUser.zuid) {
                    activity.getString(R.string.you_deleted_this_message)
                } else {
                    val name = ZCUtil.getString(adminOperation["name"])
                    activity.getString(R.string.others_deleted_this_message,name)
                }

            binding.reasonHeader.text = header

            val builder = SpannableStringBuilder()

            // The reason line is made of a label in secondary text colour, a space, and then the
            // reason in primary text colour.
            var forRea = SpannableString(activity.getString(R.string.reason_for_deletion))
            forRea.setSpan(
                ForegroundColorSpan(ViewUtil.getAttributeColor(activity,R.attr.cliq_text_Secondary)),
                0,
                forRea.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.append(forRea).append(" ")

            // Only two reason codes have their own text; any other value, including an unknown
            // one, shows the generic other-reasons string.
            var reasonText = when (reason) {
                "irrelevant_information" -> activity.getString(R.string.irrelevant_information)
                "obscene_content" -> activity.getString(R.string.obscene_information)
                else -> activity.getString(R.string.other_reasons)
            }

            forRea = SpannableString(reasonText)
            forRea.setSpan(
                ForegroundColorSpan(ViewUtil.getAttributeColor(activity,R.attr.cliq_text_Primary1)),
                0,
                forRea.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.append(forRea)
            binding.reasonForDeletion.text = builder

            val sender = message["sender"] as Hashtable<*, *>
            val senderBuilder = SpannableStringBuilder()

            // The sender shows as "you" when their id matches the current zuid; otherwise the name
            // is cast from the payload.
            var senderName = if (sender["id"] == cliqUser.zuid) {
                activity.getString(R.string.chat_sender_you)
            } else {
                sender["name"] as String
            }

            var time = ZCUtil.getLong(message["time"])
            var name = SpannableString(senderName)
            name.setSpan(
                ForegroundColorSpan(ViewUtil.getAttributeColor(activity,R.attr.cliq_text_Primary1)),
                0,
                name.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            senderBuilder.append(name)
            // The time goes after a bullet in tertiary colour, giving for example "Name • 10:30".
            name = SpannableString(" • " + getTime(time, cliqUser))
            name.setSpan(
                ForegroundColorSpan(ViewUtil.getAttributeColor(activity,R.attr.cliq_text_Tertiary)),
                0,
                name.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            senderBuilder.append(name)
            binding.contentTitle.text = senderBuilder

            val content = message["content"] as Hashtable<*, *>
            var contentData : String
            // Text wins over a file when both keys exist. A file shows the file row and displays
            // its name, and neither case leaves an empty string with the file row hidden.
            if(content.containsKey("text")) {
                binding.fileParent.visibility = View.GONE
                contentData = content["text"] as String
            } else if(content.containsKey("file")) {
                binding.fileParent.visibility = View.VISIBLE
                val file = content["file"] as Hashtable<*, *>
                contentData = file["name"] as String
            } else {
                binding.fileParent.visibility = View.GONE
                contentData = ""
            }

            // The parser may return null, so an empty string is shown instead.
            binding.contentMsg.text = getSpannableText(contentData,activity,binding.contentMsg,message,revision) ?: ""

            binding.closeDialog.setOnClickListener {
                dialog.dismiss()
            }

            // A null or empty comment hides both the header and the body. Otherwise the body gets
            // a tinted background with 6dp rounded corners and a 1dp grey stroke.
            if(comment.isNullOrEmpty())
            {
                binding.commentsHeader.visibility =View.GONE
                binding.commentsParent.visibility =View.GONE
            }
            else{
                binding.commentsTextView.text =comment
                val backgroundColor = ViewUtil.getAttributeColor(activity,R.attr.cliq_surface_White3)
                val drawable = MaterialShapeDrawable()
                drawable.shapeAppearanceModel = drawable.shapeAppearanceModel.toBuilder().setAllCorners(CornerFamily.ROUNDED, ViewUtil.dpToPx(6).toFloat()).build()
                drawable.strokeWidth = ViewUtil.dpToPx(1).toFloat()
                drawable.strokeColor = ColorStateList.valueOf(ViewUtil.getAttributeColor(activity,R.attr.cliq_surface_LineGrey))
                drawable.setTint(backgroundColor)
                binding.commentsParent.background = drawable

            }

            // The sheet is shown only after every view is populated, so a failure earlier on never
            // shows a half-filled dialog.
            dialog.setContentView(binding.root)
            dialog.show()
        } catch (e : Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            CliqSdk.setNonFatalException(e)
        }

    }

    /**
     * Uses the current user from CommonUtil rather than the caller's cliqUser. The last argument
     * is true when rev is 0 or negative, which includes the case where the revision is missing.
     */
    private fun getSpannableText(message: String, context: Context, contentMsg: TextView, meta: Hashtable<*,*>, rev : Int): Spannable? {

        val currentUser = CommonUtil.getCurrentUser()
        return MentionsParser.parseHtmlData(
            currentUser,
            false,
            context,
            true,
            message,
            contentMsg,
            false,
            true,
            Color.parseColor(getAppColor(currentUser)),
            true,
            meta,
            "",
            rev <=0
        )
    }


    /**
     * Returns an empty string for a null date, which leaves the title ending in " • ".
     */
    fun getTime(date: Long?, cliqUser: CliqUser): String {
        return if (date != null) {
            TimeExtensions.getFormattedTime(date, cliqUser)
        } else {
            ""
        }
    }

    /**
     * Hides the sheet without dismissing it, and throws if launchBottomSheet never assigned
     * dialog.
     */
    fun hideDialog() {
        dialog.hide()
    }
}
