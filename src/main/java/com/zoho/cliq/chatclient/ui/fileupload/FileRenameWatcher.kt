/*
 * Checks a file-name field as the user types and rebinds the dialog's positive button to match. An
 * empty name shows a hint and greys the button, and the unchanged existing name greys it. Any
 * other name enables it, so a click passes the typed text to positiveAction and dismisses the
 * dialog. Only afterTextChanged does work.
 */
package com.zoho.cliq.chatclient.ui.fileupload

import android.app.AlertDialog
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.ktx.hide
import com.zoho.cliq.chatclient.ui.ktx.show
import com.zoho.cliq.chatclient.ui.views.FontTextView

class FileRenameWatcher(
    private val hintText: FontTextView?,
    private val activity: FileUploadPreviewActivity,
    private val positiveButtonText: TextView,
    private val positiveButton: RelativeLayout,
    private val existingFileName: String,
    private val positiveAction: (String) -> Unit,
    private val editText: EditText,
    private val loadingDialog: AlertDialog
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // Each branch sets a new click listener, so the button always follows the latest text. The
        // empty listeners make clicks do nothing instead of keeping an older action.
        if (s.isNullOrEmpty()) {
            hintText!!.show()
            hintText.text = activity.getString(R.string.assign_file_name)
            positiveButtonText.setTextColor(activity.getColor(R.color.cliq_text_Quaternary_Dark))
            positiveButton.setOnClickListener {

            }
        } else {
            // Example: existing name report and typed report give a greyed, inert button, while
            // typed report2 enables it.
            if (existingFileName == s.toString()) {
                positiveButtonText.setTextColor(activity.getColor(R.color.cliq_text_Quaternary_Dark))
                positiveButton.setOnClickListener {

                }
            } else {
                positiveButtonText.setTextColor(activity.getColor(R.color.cliq_seventh))
                positiveButton.setOnClickListener {
                    // Reads the field at click time rather than s, so the name sent is whatever
                    // the field holds when clicked.
                    positiveAction(editText.text.toString())
                    loadingDialog.dismiss()
                }
            }
            hintText!!.hide()
        }
    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {

    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {

    }

}
