/*
 * Binds the cliq_item_expressions_header layout, a RelativeLayout root holding one TitleTextView
 * under id expressions_header_item_text. inflate builds the tree and hands it to bind. bind
 * resolves that text view and wraps it together with the root. A tree without that id makes bind
 * throw, so a returned binding always has its text view.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

public final class CliqItemExpressionsHeaderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TitleTextView expressionsHeaderItemText;

    private CliqItemExpressionsHeaderBinding(@NonNull RelativeLayout rootView,
            @NonNull TitleTextView expressionsHeaderItemText) {
        this.rootView = rootView;
        this.expressionsHeaderItemText = expressionsHeaderItemText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CliqItemExpressionsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return CliqItemExpressionsHeaderBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static CliqItemExpressionsHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached even when a parent is passed, then adds the root to the parent only if
        // attachToParent is true. That case needs a non-null parent.
        View root = inflater.inflate(R.layout.cliq_item_expressions_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CliqItemExpressionsHeaderBinding.bind(root);
    }

    @NonNull
    public static CliqItemExpressionsHeaderBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            id = R.id.expressions_header_item_text;
            TitleTextView expressionsHeaderItemText = ViewBindings.findChildViewById(rootView, id);
            if (expressionsHeaderItemText == null) {
                break missingId;
            }

            // The root must be a RelativeLayout for this cast to succeed. A root of another type
            // throws ClassCastException.
            return new CliqItemExpressionsHeaderBinding((RelativeLayout) rootView,
                    expressionsHeaderItemText);
        }
        // For a missing header text, the message ends with a name of the form
        // package:id/expressions_header_item_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
