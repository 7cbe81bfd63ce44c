/*
 * Binds the cliq_item_form_search_location layout, a LinearLayout root holding an ImageView with
 * id search_location_icon and a FontTextView with id search_location_title. Inflating hands the
 * new tree to bind, which resolves the icon first and then the title. The object is built only
 * when both are found, so both fields are always set. Otherwise bind throws, naming the first id
 * it could not find.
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

public final class CliqItemFormSearchLocationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView searchLocationIcon;

    @NonNull
    public final FontTextView searchLocationTitle;

    private CliqItemFormSearchLocationBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView searchLocationIcon, @NonNull FontTextView searchLocationTitle) {
        this.rootView = rootView;
        this.searchLocationIcon = searchLocationIcon;
        this.searchLocationTitle = searchLocationTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CliqItemFormSearchLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return CliqItemFormSearchLocationBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static CliqItemFormSearchLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here, so the root is never attached twice. With
        // attachToParent true, the parent must not be null.
        View root = inflater.inflate(R.layout.cliq_item_form_search_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CliqItemFormSearchLocationBinding.bind(root);
    }

    @NonNull
    public static CliqItemFormSearchLocationBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // If the icon is missing, the title is never looked up, and the error names
        // search_location_icon even if both views are absent.
        missingId: {
            id = R.id.search_location_icon;
            ImageView searchLocationIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchLocationIcon == null) {
                break missingId;
            }

            id = R.id.search_location_title;
            // A view with this id that is not a FontTextView throws ClassCastException here rather
            // than causing a null result.
            FontTextView searchLocationTitle = ViewBindings.findChildViewById(rootView, id);
            if (searchLocationTitle == null) {
                break missingId;
            }

            // Reached only after both lookups succeed. The cast requires a LinearLayout root.
            return new CliqItemFormSearchLocationBinding((LinearLayout) rootView,
                    searchLocationIcon, searchLocationTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
