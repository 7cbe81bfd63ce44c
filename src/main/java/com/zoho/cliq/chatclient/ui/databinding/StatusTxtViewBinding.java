/*
 * Binds the status_txt_view layout: a LinearLayout root holding a status image and a FontTextView,
 * with both exposed alongside the root. inflate builds the view tree and hands it to bind, which
 * fails fast with a NullPointerException naming the first absent child id.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class StatusTxtViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView statuscircleview;

    @NonNull
    public final FontTextView statustextview;

    /**
     * Same object as rootView, kept as a public field so callers can reach the root as a
     * LinearLayout without calling getRoot.
     */
    @NonNull
    public final LinearLayout statustextviewparent;

    private StatusTxtViewBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView statuscircleview, @NonNull FontTextView statustextview,
            @NonNull LinearLayout statustextviewparent) {
        this.rootView = rootView;
        this.statuscircleview = statuscircleview;
        this.statustextview = statustextview;
        this.statustextviewparent = statustextviewparent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StatusTxtViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatusTxtViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the call return the inflated layout itself rather than the parent, which
        // bind needs; here the parent only supplies layout params.
        View root = inflater.inflate(R.layout.status_txt_view, parent, false);
        // Requires a non-null parent when the flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatusTxtViewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run statuscircleview first, then statustextview; if both are absent, the message
        // names statuscircleview because the block exits at the first failure.
        missingId: {
            id = R.id.statuscircleview;
            ImageView statuscircleview = ViewBindings.findChildViewById(rootView, id);
            if (statuscircleview == null) {
                break missingId;
            }

            id = R.id.statustextview;
            FontTextView statustextview = ViewBindings.findChildViewById(rootView, id);
            if (statustextview == null) {
                break missingId;
            }

            // Needs no lookup because it is the root; the cast fails with ClassCastException if
            // the root is not a LinearLayout.
            LinearLayout statustextviewparent = (LinearLayout) rootView;

            return new StatusTxtViewBinding((LinearLayout) rootView, statuscircleview, statustextview,
                    statustextviewparent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
