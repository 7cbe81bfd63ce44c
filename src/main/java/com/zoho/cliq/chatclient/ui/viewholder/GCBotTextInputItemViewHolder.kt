/*
 * Extends the bot input card for a text field, with an editable input and a read-only static text
 * view, each inside its own layout. A shared TextWatcher restyles the submit button after every
 * edit: grey when the field is empty and filled with the theme colour once it holds text. Binding
 * code should call clearPreviousInputState before reusing the holder and setTextWatcher to attach
 * the watcher.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.FontUtil

class GCBotTextInputItemViewHolder(view: View, cliqUser: CliqUser) : GCBotInputViewHolder(view, cliqUser) {
    val inputText: TextInputEditText = view.findViewById(R.id.et_input_text)

    val staticInputText: TextView = view.findViewById(R.id.tv_static_input_text)

    val textInputLayout: TextInputLayout = view.findViewById(R.id.text_input_layout)

    val staticTextInputLayout: RelativeLayout = view.findViewById(R.id.static_text_input_layout)

    /**
     * On each change it resets the box stroke to the theme colour and turns off helper text, so a
     * shown hint or error style clears. Typing "a" into an empty field turns the submit card to
     * the theme colour with white text; deleting it turns the card grey again.
     */
    var textWatcher: TextWatcher = object : TextWatcher{
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val primaryColor = Color.parseColor(CliqSdk.chatSDKCallback.getAppThemeColor(cliqUser))
            textInputLayout.boxStrokeColor = primaryColor
            textInputLayout.isHelperTextEnabled = false
            if (s.isEmpty()) {
                submitButtonContainer.setCardBackgroundColor(ViewUtil.getAttributeColor(view.context, R.attr.cliq_surface_Grey))
                submitButtonText.setTextColor(ViewUtil.getAttributeColor(view.context, R.attr.cliq_text_Tertiary))
            } else {
                submitButtonContainer.setCardBackgroundColor(primaryColor)
                submitButtonText.setTextColor(ViewUtil.getAttributeColor(view.context, R.attr.cliq_text_PrimaryWhite))
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable) {}

    }
    init {
        // The card title and both button labels use the Roboto-Medium typeface.
        ViewUtil.setFont(cliqUser,cardTitle, FontUtil.getTypeface("Roboto-Medium"))
        ViewUtil.setFont(cliqUser,submitButtonText, FontUtil.getTypeface("Roboto-Medium"))
        ViewUtil.setFont(cliqUser,skipButtonText, FontUtil.getTypeface("Roboto-Medium"))

    }

    /**
     * setText("") runs while the watcher may still be attached, so it can fire with empty text and
     * grey the submit button before the watcher is removed. The drawables, input type and click
     * listener that an earlier bind may have set are then reset.
     */
    fun clearPreviousInputState() {
        inputText.setText("")

        inputText.apply {
            removeTextChangedListener(textWatcher)
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            inputType = InputType.TYPE_CLASS_TEXT
            setOnClickListener(null)
        }

        staticInputText.text = ""
    }

    /**
     * Removing the watcher first keeps repeated calls from attaching it more than once.
     */
    fun setTextWatcher() {
        inputText.removeTextChangedListener(textWatcher)
        inputText.addTextChangedListener(textWatcher)
    }


}
