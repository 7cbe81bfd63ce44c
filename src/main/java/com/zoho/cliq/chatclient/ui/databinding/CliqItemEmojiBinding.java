/*
 * Binds the cliq_item_emoji layout, a ConstraintLayout root holding one AppCompatTextView with id
 * emoji_cell. The inflate overloads create the tree and bind looks up the cell, so callers get a
 * typed reference to it. If the cell is absent, bind throws with the id's resource name instead of
 * returning.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class CliqItemEmojiBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView emojiCell;

    private CliqItemEmojiBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView emojiCell) {
        this.rootView = rootView;
        this.emojiCell = emojiCell;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CliqItemEmojiBinding inflate(@NonNull LayoutInflater inflater) {
        return CliqItemEmojiBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static CliqItemEmojiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, is used only to build the root's layout params. Attaching
        // happens below, and only if asked.
        View root = inflater.inflate(R.layout.cliq_item_emoji, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CliqItemEmojiBinding.bind(root);
    }

    @NonNull
    public static CliqItemEmojiBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            id = R.id.emoji_cell;
            // The assignment throws ClassCastException if the view with id emoji_cell exists but
            // is not an AppCompatTextView.
            AppCompatTextView emojiCell = ViewBindings.findChildViewById(rootView, id);
            if (emojiCell == null) {
                break missingId;
            }

            return new CliqItemEmojiBinding((ConstraintLayout) rootView, emojiCell);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
