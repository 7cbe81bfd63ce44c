/*
 * Binds the cliq_item_formatted_labellist layout, a LinearLayout root holding two FontTextViews
 * with ids keyview and valueview. inflate creates the tree and bind resolves keyview, then
 * valueview, keeping both as final fields with the root. A tree lacking either id makes bind throw
 * a NullPointerException naming the first missing one.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqItemFormattedLabellistBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FontTextView keyview;

    @NonNull
    public final FontTextView valueview;

    private CliqItemFormattedLabellistBinding(@NonNull LinearLayout rootView,
            @NonNull FontTextView keyview, @NonNull FontTextView valueview) {
        this.rootView = rootView;
        this.keyview = keyview;
        this.valueview = valueview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CliqItemFormattedLabellistBinding inflate(@NonNull LayoutInflater inflater) {
        return CliqItemFormattedLabellistBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static CliqItemFormattedLabellistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so the parent only shapes layout params. The explicit addView below
        // is the only place the root is attached.
        View root = inflater.inflate(R.layout.cliq_item_formatted_labellist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CliqItemFormattedLabellistBinding.bind(root);
    }

    @NonNull
    public static CliqItemFormattedLabellistBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // keyview is checked before valueview. If both are absent, the message names keyview only.
        missingId: {
            id = R.id.keyview;
            FontTextView keyview = ViewBindings.findChildViewById(rootView, id);
            if (keyview == null) {
                break missingId;
            }

            id = R.id.valueview;
            FontTextView valueview = ViewBindings.findChildViewById(rootView, id);
            if (valueview == null) {
                break missingId;
            }

            // Both fields are non-null at this point. The cast throws ClassCastException if the
            // root is not a LinearLayout.
            return new CliqItemFormattedLabellistBinding((LinearLayout) rootView, keyview,
                    valueview);
        }
        // For a missing valueview, the message ends with a name of the form package:id/valueview.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
