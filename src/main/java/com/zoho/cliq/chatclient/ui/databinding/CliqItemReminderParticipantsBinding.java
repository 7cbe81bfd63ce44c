/*
 * Inflates the cliq_item_reminder_participants layout, whose root is a RelativeLayout, and holds
 * four image views and a TitleTextView for a participant row. Each inflate overload inflates
 * unattached, optionally adds the view to a parent, and delegates to bind. bind searches the five
 * required ids in a fixed order. It stops at the first absent one and throws a
 * NullPointerException naming it. A successful call therefore always returns a binding with every
 * field set.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

public final class CliqItemReminderParticipantsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView addimageview;

    @NonNull
    public final ImageView closeImageview;

    @NonNull
    public final ImageView imageview;

    @NonNull
    public final TitleTextView nameview;

    @NonNull
    public final ImageView tickImageview;

    /**
     * Private, so each instance is built by bind from views it has already found.
     */
    private CliqItemReminderParticipantsBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView addimageview, @NonNull ImageView closeImageview,
            @NonNull ImageView imageview, @NonNull TitleTextView nameview,
            @NonNull ImageView tickImageview) {
        this.rootView = rootView;
        this.addimageview = addimageview;
        this.closeImageview = closeImageview;
        this.imageview = imageview;
        this.nameview = nameview;
        this.tickImageview = tickImageview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so layout_ attributes on the root produce no layout params.
     */
    @NonNull
    public static CliqItemReminderParticipantsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, since parent.addView is called on it.
     */
    @NonNull
    public static CliqItemReminderParticipantsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. This keeps the inflated root, not the parent, as the view
        // that bind receives and getRoot later returns.
        View root = inflater.inflate(R.layout.cliq_item_reminder_participants, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CliqItemReminderParticipantsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.addimageview;
            ImageView addimageview = ViewBindings.findChildViewById(rootView, id);
            if (addimageview == null) {
                break missingId;
            }

            id = R.id.close_imageview;
            ImageView closeImageview = ViewBindings.findChildViewById(rootView, id);
            if (closeImageview == null) {
                break missingId;
            }

            id = R.id.imageview;
            ImageView imageview = ViewBindings.findChildViewById(rootView, id);
            if (imageview == null) {
                break missingId;
            }

            id = R.id.nameview;
            TitleTextView nameview = ViewBindings.findChildViewById(rootView, id);
            if (nameview == null) {
                break missingId;
            }

            id = R.id.tick_imageview;
            ImageView tickImageview = ViewBindings.findChildViewById(rootView, id);
            if (tickImageview == null) {
                break missingId;
            }

            // Throws ClassCastException if the view given to bind is not a RelativeLayout.
            return new CliqItemReminderParticipantsBinding((RelativeLayout) rootView,
                    addimageview, closeImageview, imageview, nameview, tickImageview);
        }
        // Runs only after a break. The int id is converted to its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
