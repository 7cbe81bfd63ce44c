/*
 * Shows a confirmation dialog for deleting a pin, hosted as a child of PinDialogFragment. It must
 * be created through getNewInstance so that a user id argument is present. Without that argument
 * it closes itself before any view is set up. The confirm button calls the parent's deletePin,
 * with a flag taken from the inverted checkbox state, and then closes the dialog.
 */
package com.zoho.cliq.chatclient.ui.pin.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.android.material.checkbox.MaterialCheckBox
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView

class PinDeleteDialogFragment : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A transparent window background means only the inflated layout's own background is
        // drawn.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return inflater.inflate(R.layout.fragment_dialog_pin_delete, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This reads the same key that getNewInstance writes. The value is only checked for null
        // and is not used otherwise.
        val zuid = arguments?.getString(CURRENT_USER_ZUID)
        if (zuid == null) {
            dismiss()
            return
        }
        val dialogPositiveButton = view.findViewById<FontTextView>(R.id.dialog_positive_button)
        val dialogNegativeButton = view.findViewById<FontTextView>(R.id.dialog_negative_button)
        val checkbox = view.findViewById<MaterialCheckBox>(R.id.pin_delete_dialog_checkbox)
        val checkboxText = view.findViewById<FontTextView>(R.id.pin_delete_dialog_detach_pins_text)

        dialogPositiveButton.setTextColor(
            ViewUtil.getAttributeColor(
                context,
                R.attr.cliq_system_android_red
            )
        )
        dialogNegativeButton.setTextColor(ViewUtil.getAttributeColor(context, R.attr.cliq_text_Tertiary))

        // The parent cast requires this dialog to be shown as a child of PinDialogFragment, or a
        // ClassCastException is thrown. A ticked checkbox makes the flag false, and an unticked
        // one makes it true.
        dialogPositiveButton.setOnClickListener {
            val detachPinToMessage = !(checkbox.isChecked)
            (parentFragment as PinDialogFragment).deletePin(detachPinToMessage)
            dismiss()
        }

        // Tapping the label flips the checkbox, the same as tapping the box itself.
        checkboxText.setOnClickListener {
            checkbox.isChecked = !(checkbox.isChecked)
        }

        dialogNegativeButton.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        private const val CURRENT_USER_ZUID = "current_user_zuid"

        fun getNewInstance(zuid: String): PinDeleteDialogFragment {
            val bundle = Bundle()
            // This literal must stay equal to CURRENT_USER_ZUID, or onViewCreated finds no
            // argument and dismisses.
            bundle.putString("current_user_zuid", zuid)
            val fragment = PinDeleteDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
