/*
 * Shows a dialog with a title, a description and two buttons, built from a DialogDetail passed
 * through the fragment's argument Bundle. getNewInstance puts the parcelled details, a dark-theme
 * flag and the user's zuid into the arguments and attaches the click listener. onCreateView
 * inflates the layout over a transparent window. onViewCreated then reads the arguments back,
 * resolves the user, styles and fills the views, and wires the buttons. Each button calls the
 * listener, if there is one, and then dismisses the dialog.
 */
package com.zoho.cliq.chatclient.ui

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FontUtil

class DialogFragmentWithTitleDescription : DialogFragment() {
    companion object {
        private const val ARG_DIALOG_DETAILS = "dialog_details"
        private const val ARG_FORCE_DARK_THEME = "force_dark_theme"
        private lateinit var cliqUser: CliqUser
        private lateinit var dialogDetails: DialogDetail

        /**
         * The cast to Parcelable throws if the given DialogDetail subtype does not implement
         * Parcelable; both subtypes shown here do.
         */
        fun getNewInstance(
            cliqUser: CliqUser,
            dialogDetails: DialogDetail,
            forceDarkTheme: Boolean = false,
            onDialogClick: OnDialogClick
        ): DialogFragmentWithTitleDescription {
            this.cliqUser = cliqUser
            return DialogFragmentWithTitleDescription().apply {
                this.onDialogClick = onDialogClick
                arguments = Bundle().apply {
                    putParcelable(ARG_DIALOG_DETAILS, dialogDetails as Parcelable)
                    putBoolean(ARG_FORCE_DARK_THEME, forceDarkTheme)
                    putString("currentuser", cliqUser.zuid ?: "")
                }
            }
        }
    }

    /**
     * Held by each instance, so a dialog's clicks reach the listener it was made with. A fragment
     * recreated from its arguments alone has none, and then clicks only dismiss.
     */
    private var onDialogClick: OnDialogClick? = null

    interface OnDialogClick {
        fun onPositiveButtonClick()

        fun onNegativeButtonClick()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Clears the window background so only the card's own shape and colour show around the
        // content.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return inflater.inflate(R.layout.dialog_title_with_description, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val parent = view.findViewById<CardView>(R.id.dialog_parent)
        val title = view.findViewById<FontTextView>(R.id.dialog_title)
        val description = view.findViewById<FontTextView>(R.id.dialog_description)
        val positiveButton = view.findViewById<FontTextView>(R.id.dialog_positive_button)
        val negativeButton = view.findViewById<FontTextView>(R.id.dialog_negative_button)
        // On API 33 and later the typed getParcelable overload is used, and older releases use the
        // untyped one with a cast. The !! throws if the arguments hold no details.
        dialogDetails = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(
                ARG_DIALOG_DETAILS,
                DialogDetail::class.java
            )
        } else {
            arguments?.getParcelable<Parcelable>(
                ARG_DIALOG_DETAILS
            ) as DialogDetail?
        }!!

        val forceDarkTheme: Boolean = arguments?.getBoolean(ARG_FORCE_DARK_THEME, false)?:false
        val userZuid: String? = arguments?.getString("currentuser",null)
        // The user is looked up again from the zuid stored in the arguments rather than taken from
        // getNewInstance, so a fragment rebuilt from its arguments still gets a user.
        cliqUser = if (userZuid != null) CommonUtil.getCurrentUser(context,userZuid) else CommonUtil.getCurrentUser()

        // Dark colours are set only when the flag is on; otherwise the layout's own colours stay.
        // The positive button's colour is not set here because it always comes from the details
        // below.
        if (forceDarkTheme) {
            parent.setCardBackgroundColor(requireContext().getColor(R.color.cliq_surface_White3_Dark))
            title.setTextColor(requireContext().getColor(R.color.cliq_text_Primary1_Dark))
            description.setTextColor(requireContext().getColor(R.color.cliq_text_Tertiary_Dark))
            negativeButton.setTextColor(
                requireContext().getColor(R.color.cliq_text_Tertiary_Dark)
            )
        }

        ViewUtil.setFont(
            cliqUser, title, FontUtil.getTypeface("Roboto-Medium")
        )
        ViewUtil.setFont(
            cliqUser, positiveButton, FontUtil.getTypeface("Roboto-Medium")
        )
        ViewUtil.setFont(
            cliqUser, negativeButton, FontUtil.getTypeface("Roboto-Medium")
        )
        positiveButton.setTextColor(dialogDetails.positiveButtonColour)

        title.text = dialogDetails.title
        // The description is chosen by subtype: spanned text keeps its styling, and any other
        // subtype is cast to DialogDetails for its plain string.
        description.text = when (dialogDetails) {
            is DialogDetailsWithSpannedDescription ->
                (dialogDetails as DialogDetailsWithSpannedDescription).description
            else -> (dialogDetails as DialogDetails).description
        }
        positiveButton.text = dialogDetails.positiveButtonText
        negativeButton.text = dialogDetails.negativeButtonText
        // The listener is called before dismiss, so the callback runs while the dialog is still
        // showing.
        negativeButton.setOnClickListener {
            onDialogClick?.onNegativeButtonClick()
            dismiss()
        }
        positiveButton.setOnClickListener {
            onDialogClick?.onPositiveButtonClick()
            dismiss()
        }
    }
}
