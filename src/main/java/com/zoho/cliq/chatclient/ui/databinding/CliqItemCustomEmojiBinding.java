/*
 * Binds the cliq_item_custom_emoji layout, which has a ConstraintLayout root and a single
 * SquaredImageView with id custom_emoji_view. inflate creates the tree and hands it to bind, which
 * finds that child and wraps both views. A missing child causes a NullPointerException naming the
 * id rather than a binding with a null field.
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

public final class CliqItemCustomEmojiBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SquaredImageView customEmojiView;

    private CliqItemCustomEmojiBinding(@NonNull ConstraintLayout rootView,
            @NonNull SquaredImageView customEmojiView) {
        this.rootView = rootView;
        this.customEmojiView = customEmojiView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CliqItemCustomEmojiBinding inflate(@NonNull LayoutInflater inflater) {
        return CliqItemCustomEmojiBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static CliqItemCustomEmojiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so a non-null parent only shapes the layout params. If
        // attachToParent is true, the parent must be non-null.
        View root = inflater.inflate(R.layout.cliq_item_custom_emoji, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CliqItemCustomEmojiBinding.bind(root);
    }

    @NonNull
    public static CliqItemCustomEmojiBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            id = R.id.custom_emoji_view;
            SquaredImageView customEmojiView = ViewBindings.findChildViewById(rootView, id);
            if (customEmojiView == null) {
                break missingId;
            }

            // The cast needs a ConstraintLayout root. The child lookup does not match the root
            // itself, so custom_emoji_view has to sit below it.
            return new CliqItemCustomEmojiBinding((ConstraintLayout) rootView, customEmojiView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
