/*
 * Binds the cliq_item_formatted_typelist layout, a LinearLayout root holding one TextView with id
 * formatted_list_item_text. Both inflate overloads route through bind. bind finds that text view
 * and builds the binding, or throws with the id's resource name when it is absent.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class CliqItemFormattedTypelistBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView formattedListItemText;

    private CliqItemFormattedTypelistBinding(@NonNull LinearLayout rootView,
            @NonNull TextView formattedListItemText) {
        this.rootView = rootView;
        this.formattedListItemText = formattedListItemText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CliqItemFormattedTypelistBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the view is inflated with no parent layout params and
        // is never attached.
        return CliqItemFormattedTypelistBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static CliqItemFormattedTypelistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given, so attaching happens only through the
        // addView call below. That call needs a non-null parent.
        View root = inflater.inflate(R.layout.cliq_item_formatted_typelist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CliqItemFormattedTypelistBinding.bind(root);
    }

    @NonNull
    public static CliqItemFormattedTypelistBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            id = R.id.formatted_list_item_text;
            TextView formattedListItemText = ViewBindings.findChildViewById(rootView, id);
            if (formattedListItemText == null) {
                break missingId;
            }

            // The root must be a LinearLayout. The child must also be a TextView, or its
            // assignment above throws ClassCastException.
            return new CliqItemFormattedTypelistBinding((LinearLayout) rootView,
                    formattedListItemText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
