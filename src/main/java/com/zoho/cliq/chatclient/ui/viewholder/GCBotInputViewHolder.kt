/*
 * Forms the shared base for bot input cards: it finds the card, title, sender and the submit and
 * skip buttons, and subclasses add the views for one kind of field. On construction the skip
 * button is drawn in the user's app theme colour. While a submit or skip action is in progress,
 * toggleProgressBar swaps that button's label for a small spinner and back again. refresh puts
 * both buttons back into their label state, so a reused holder shows no leftover spinner.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.google.android.material.card.MaterialCardView
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.utils.ViewUtil

open class GCBotInputViewHolder(view: View,private val cliqUser: CliqUser) : ChatMessageViewHolder(view){
    val cardParent = view.findViewById<LinearLayout>(R.id.ll_gc_input_card)
    val cardView = view.findViewById<MaterialCardView>(R.id.curved_card_view)
    val cardTitle: TextView = view.findViewById(R.id.tv_card_title)
    val skipButtonContainer: MaterialCardView = view.findViewById(R.id.mcv_skip_btn_container)
    val submitButtonContainer: MaterialCardView = view.findViewById(R.id.mcv_submit_btn_container)
    val clSubmitButton: ConstraintLayout = view.findViewById(R.id.cl_submit_btn)
    val clSkipButton: ConstraintLayout = view.findViewById(R.id.cl_skip_btn)

    val botDp: ImageView =view.findViewById(R.id.senderdp)
    val botName: TextView =view.findViewById(R.id.sendernameview)
    val submitButtonText: TextView = view.findViewById(R.id.tv_submit_text)
    val skipButtonText: TextView = view.findViewById(R.id.tv_skip_text)
    init {
        // The theme colour is fetched through the SDK callback for this user; only the skip
        // button's text and outline are tinted here, and the submit button is left to the layout
        // or subclasses.
        val primaryColor: Int = Color.parseColor(CliqSdk.chatSDKCallback.getAppThemeColor(cliqUser))
        skipButtonText.setTextColor(primaryColor)
        skipButtonContainer.strokeColor = primaryColor
    }

    /**
     * Picks the submit or skip container, inner layout and label, then either hides the label and
     * adds a spinner or removes the spinner and shows the label. For example, (true, true) hides
     * the submit text and centres an 18dp spinner in cl_submit_btn.
     */
    fun toggleProgressBar(showProgressBar: Boolean, isSubmitProgressBar: Boolean) {
        var primaryColor: Int = Color.parseColor(CliqSdk.chatSDKCallback.getAppThemeColor(cliqUser))
        val buttonContainer = if (isSubmitProgressBar) submitButtonContainer
        else skipButtonContainer

        val clButton = if (isSubmitProgressBar) clSubmitButton
        else clSkipButton

        val buttonTextView = if (isSubmitProgressBar) submitButtonText
        else skipButtonText

        val context = buttonContainer.context

        // The submit spinner takes the primary-white text colour, while the skip spinner keeps the
        // theme colour that matches the skip outline set in init.
        if (isSubmitProgressBar) {
            primaryColor = ViewUtil.getAttributeColor(context, R.attr.cliq_text_PrimaryWhite)
        }

        if (showProgressBar) {
            buttonTextView.visibility = View.GONE

            // The fixed id keeps a single progress bar per button
            if (clButton.findViewById<ProgressBar>(1234) == null) {
                val progressBar = ProgressBar(context).apply {
                    id = 1234
                    indeterminateTintList = ColorStateList.valueOf(primaryColor)
                    // The spinner is 18dp square and pinned to all four parent edges, which
                    // centres it inside the button layout.
                    layoutParams = ConstraintLayout.LayoutParams(
                        ViewUtil.dpToPx(18),
                        ViewUtil.dpToPx(18)
                    ).apply {
                        startToStart = ConstraintSet.PARENT_ID
                        endToEnd = ConstraintSet.PARENT_ID
                        topToTop = ConstraintSet.PARENT_ID
                        bottomToBottom = ConstraintSet.PARENT_ID
                    }
                }
                clButton.addView(progressBar)
            }
        } else {
            // If no spinner is present, hiding just makes the label visible again.
            clButton.findViewById<ProgressBar>(1234)?.let {
                clButton.removeView(it)
            }
            buttonTextView.visibility = View.VISIBLE

        }
    }


    /**
     * Hides any spinner on both buttons and shows both labels, clearing state left from an earlier
     * bind.
     */
    fun refresh() {
        toggleProgressBar(showProgressBar = false, isSubmitProgressBar = true)
        toggleProgressBar(showProgressBar = false, isSubmitProgressBar = false)

        submitButtonText.visibility = View.VISIBLE
        skipButtonText.visibility = View.VISIBLE
    }
}
