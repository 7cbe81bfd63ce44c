/*
 * Binds the cliq_item_custom_sticker layout, a ConstraintLayout root with one SquaredImageView
 * under id sticker_view. Both inflate overloads pass the new tree to bind. bind resolves the
 * sticker view and builds the object, or throws if the id is absent, so stickerView is always set
 * on a returned binding.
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
import com.zoho.cliq.chatclient.ui.views.SquaredImageView;

public final class CliqItemCustomStickerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SquaredImageView stickerView;

    private CliqItemCustomStickerBinding(@NonNull ConstraintLayout rootView,
            @NonNull SquaredImageView stickerView) {
        this.rootView = rootView;
        this.stickerView = stickerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CliqItemCustomStickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflate(inflater, null, false): the tree is inflated without a parent and
        // stays detached, so it has no parent-derived layout params.
        return CliqItemCustomStickerBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static CliqItemCustomStickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cliq_item_custom_sticker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CliqItemCustomStickerBinding.bind(root);
    }

    @NonNull
    public static CliqItemCustomStickerBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            id = R.id.sticker_view;
            SquaredImageView stickerView = ViewBindings.findChildViewById(rootView, id);
            if (stickerView == null) {
                break missingId;
            }

            return new CliqItemCustomStickerBinding((ConstraintLayout) rootView, stickerView);
        }
        // Reached only through the break. The message carries the full resource name of
        // sticker_view, of the form package:id/sticker_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
