/*
 * Wraps a layout whose ConstraintLayout root holds one RecyclerView under
 * dialog_scheduling_options. inflate builds R.layout.cliq_dialog_scheduling_custom_emoji, and bind
 * either returns a binding holding that list or throws naming the missing id.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

/**
 * This generated class helps in populating views
 * to UI
 * */
public final class CliqDialogSchedulingCustomEmojiBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView dialogSchedulingOptions;

    private CliqDialogSchedulingCustomEmojiBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView dialogSchedulingOptions) {
        this.rootView = rootView;
        this.dialogSchedulingOptions = dialogSchedulingOptions;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CliqDialogSchedulingCustomEmojiBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed to inflate only to supply LayoutParams. When attachToParent is true, parent
     * must be non-null, since addView is called on it.
     */
    @NonNull
    public static CliqDialogSchedulingCustomEmojiBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cliq_dialog_scheduling_custom_emoji, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only one lookup runs, so on failure id always holds R.id.dialog_scheduling_options. A root
     * that is not a ConstraintLayout throws ClassCastException after the list is found.
     */
    @NonNull
    public static CliqDialogSchedulingCustomEmojiBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.dialog_scheduling_options;
            // The search covers only descendants of rootView and returns null when rootView is not
            // a ViewGroup.
            RecyclerView dialogSchedulingOptions = ViewBindings.findChildViewById(rootView, id);
            if (dialogSchedulingOptions == null) {
                break missingId;
            }

            return new CliqDialogSchedulingCustomEmojiBinding((ConstraintLayout) rootView,
                    dialogSchedulingOptions);
        }
        // Converts the id to its package:type/entry name. The NullPointerException ensures no
        // binding with a null list is ever returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
