/*
 * Inflates or binds the cliq_item_pin_bottom_sheet_header layout and exposes its single text view.
 * inflate passes the new view tree to bind. bind throws a NullPointerException naming
 * pin_sheet_header_text if that child is absent, and otherwise returns a binding whose root is the
 * cast ConstraintLayout.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqItemPinBottomSheetHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FontTextView pinSheetHeaderText;

    private CliqItemPinBottomSheetHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull FontTextView pinSheetHeaderText) {
        this.rootView = rootView;
        this.pinSheetHeaderText = pinSheetHeaderText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the root's layout_ attributes produce no layout params.
     */
    @NonNull
    public static CliqItemPinBottomSheetHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CliqItemPinBottomSheetHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand, so bind always receives the layout root. A true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.cliq_item_pin_bottom_sheet_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CliqItemPinBottomSheetHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.pin_sheet_header_text;
            FontTextView pinSheetHeaderText = ViewBindings.findChildViewById(rootView, id);
            if (pinSheetHeaderText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed to bind is not a
            // ConstraintLayout.
            return new CliqItemPinBottomSheetHeaderBinding((ConstraintLayout) rootView, pinSheetHeaderText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
