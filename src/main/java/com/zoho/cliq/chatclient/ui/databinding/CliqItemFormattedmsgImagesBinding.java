/*
 * Binds the cliq_item_formattedmsg_images layout, a LinearLayout root holding two RecyclerViews,
 * with ids buttons_view and images_view, and a FontTextView with id formatted_image_title. inflate
 * creates the tree and bind resolves the three children in the order buttons, title, images. The
 * binding is built only when all three exist, so every field is non-null. Any RecyclerView adapter
 * or layout manager has to be set by the caller on the returned fields.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqItemFormattedmsgImagesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView buttonsView;

    @NonNull
    public final FontTextView formattedImageTitle;

    @NonNull
    public final RecyclerView imagesView;

    private CliqItemFormattedmsgImagesBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView buttonsView, @NonNull FontTextView formattedImageTitle,
            @NonNull RecyclerView imagesView) {
        this.rootView = rootView;
        this.buttonsView = buttonsView;
        this.formattedImageTitle = formattedImageTitle;
        this.imagesView = imagesView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CliqItemFormattedmsgImagesBinding inflate(@NonNull LayoutInflater inflater) {
        return CliqItemFormattedmsgImagesBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static CliqItemFormattedmsgImagesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached, with the parent used only for layout params, and added to
        // the parent only when attachToParent is true. A null parent with that flag set throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.cliq_item_formattedmsg_images, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CliqItemFormattedmsgImagesBinding.bind(root);
    }

    @NonNull
    public static CliqItemFormattedmsgImagesBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // The lookups run in the order buttons_view, formatted_image_title, images_view. If
        // buttons_view and images_view are both missing, only buttons_view is reported.
        missingId: {
            id = R.id.buttons_view;
            RecyclerView buttonsView = ViewBindings.findChildViewById(rootView, id);
            if (buttonsView == null) {
                break missingId;
            }

            id = R.id.formatted_image_title;
            FontTextView formattedImageTitle = ViewBindings.findChildViewById(rootView, id);
            if (formattedImageTitle == null) {
                break missingId;
            }

            id = R.id.images_view;
            // The assignment throws ClassCastException if images_view exists but is not a
            // RecyclerView.
            RecyclerView imagesView = ViewBindings.findChildViewById(rootView, id);
            if (imagesView == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed. The cast requires a LinearLayout root.
            return new CliqItemFormattedmsgImagesBinding((LinearLayout) rootView, buttonsView,
                    formattedImageTitle, imagesView);
        }
        // The message carries the package-qualified name of the failed id, such as one of the form
        // package:id/images_view when the image list is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
