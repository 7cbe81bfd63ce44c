/*
 * Binds the read-receipts layout to typed fields. inflate builds the view tree from
 * R.layout.cliq_activity_read_receipts_readview and passes its root to bind. bind looks up each
 * required child by id and hands the results to the private constructor. If any required child is
 * absent, bind throws a NullPointerException naming the first missing id, so a returned binding
 * has every field set.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class CliqActivityReadReceiptsReadviewBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same object as readReceiptLayout, because bind passes the
     * root in for both.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView emptyStateIcon;

    @NonNull
    public final LinearLayout readReceiptEmptyState;

    @NonNull
    public final TextView readReceiptEmptyStateText;

    @NonNull
    public final LinearLayout readReceiptLayout;

    @NonNull
    public final ProgressBar readReceiptLoader;

    private CliqActivityReadReceiptsReadviewBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView emptyStateIcon, @NonNull LinearLayout readReceiptEmptyState,
            @NonNull TextView readReceiptEmptyStateText, @NonNull LinearLayout readReceiptLayout,
            @NonNull ProgressBar readReceiptLoader) {
        this.rootView = rootView;
        this.emptyStateIcon = emptyStateIcon;
        this.readReceiptEmptyState = readReceiptEmptyState;
        this.readReceiptEmptyStateText = readReceiptEmptyStateText;
        this.readReceiptLayout = readReceiptLayout;
        this.readReceiptLoader = readReceiptLoader;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CliqActivityReadReceiptsReadviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the inflated root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CliqActivityReadReceiptsReadviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params for parent without
        // attaching the view. Attaching is done by addView below. With attachToParent true, parent
        // must not be null, or addView throws.
        View root = inflater.inflate(R.layout.cliq_activity_read_receipts_readview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CliqActivityReadReceiptsReadviewBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so after a break it names the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.emptyStateIcon;
            ImageView emptyStateIcon = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateIcon == null) {
                break missingId;
            }

            id = R.id.readReceiptEmptyState;
            LinearLayout readReceiptEmptyState = ViewBindings.findChildViewById(rootView, id);
            if (readReceiptEmptyState == null) {
                break missingId;
            }

            id = R.id.readReceiptEmptyStateText;
            TextView readReceiptEmptyStateText = ViewBindings.findChildViewById(rootView, id);
            if (readReceiptEmptyStateText == null) {
                break missingId;
            }

            // The root itself serves as readReceiptLayout, so it needs no lookup or null check.
            // This cast and the one in the constructor call throw ClassCastException if the
            // layout's root is not a LinearLayout.
            LinearLayout readReceiptLayout = (LinearLayout) rootView;

            id = R.id.readReceiptLoader;
            ProgressBar readReceiptLoader = ViewBindings.findChildViewById(rootView, id);
            if (readReceiptLoader == null) {
                break missingId;
            }

            return new CliqActivityReadReceiptsReadviewBinding((LinearLayout) rootView, emptyStateIcon,
                    readReceiptEmptyState, readReceiptEmptyStateText, readReceiptLayout, readReceiptLoader);
        }
        // Example: if readReceiptLoader is missing, id still holds R.id.readReceiptLoader.
        // getResourceName then returns it in package:id/readReceiptLoader form, which ends the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
