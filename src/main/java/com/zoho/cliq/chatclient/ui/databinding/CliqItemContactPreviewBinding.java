/*
 * Binds the cliq_item_contact_preview layout: a LinearLayout root holding two TextViews with ids
 * title and desc, and an AppCompatCheckBox with id selectionbox. Inflating, or binding an existing
 * tree, resolves all three children once and keeps them as final fields. A tree missing any of
 * them throws instead of producing a partly filled binding.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class CliqItemContactPreviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView desc;

    @NonNull
    public final AppCompatCheckBox selectionbox;

    @NonNull
    public final TextView title;

    private CliqItemContactPreviewBinding(@NonNull LinearLayout rootView, @NonNull TextView desc,
            @NonNull AppCompatCheckBox selectionbox, @NonNull TextView title) {
        this.rootView = rootView;
        this.desc = desc;
        this.selectionbox = selectionbox;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CliqItemContactPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return CliqItemContactPreviewBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static CliqItemContactPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params, and attaching is left to the flag below. A
        // true flag with a null parent throws a NullPointerException in addView.
        View root = inflater.inflate(R.layout.cliq_item_contact_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CliqItemContactPreviewBinding.bind(root);
    }

    @NonNull
    public static CliqItemContactPreviewBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // The ids are checked in the order desc, selectionbox, title. If both desc and title are
        // absent, only desc is reported, because the first break ends the search.
        missingId: {
            id = R.id.desc;
            TextView desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.selectionbox;
            AppCompatCheckBox selectionbox = ViewBindings.findChildViewById(rootView, id);
            if (selectionbox == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed. The cast requires the root to be a
            // LinearLayout, otherwise it throws ClassCastException.
            return new CliqItemContactPreviewBinding((LinearLayout) rootView, desc, selectionbox,
                    title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
