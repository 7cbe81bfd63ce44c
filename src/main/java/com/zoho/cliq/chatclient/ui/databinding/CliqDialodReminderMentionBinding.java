/*
 * Wraps the cliq_dialod_reminder_mention layout, whose root is a RoundedRelativeLayout holding a
 * RecyclerView. bind takes the root itself as mentionParent and looks up only the RecyclerView by
 * id. A layout without that list therefore fails with a NullPointerException naming
 * R.id.mention_recyclerview.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.RoundedRelativeLayout;

public final class CliqDialodReminderMentionBinding implements ViewBinding {
    @NonNull
    private final RoundedRelativeLayout rootView;

    /**
     * The same object as rootView, because bind casts the root rather than searching for a child,
     * so no id lookup happens for it.
     */
    @NonNull
    public final RoundedRelativeLayout mentionParent;

    @NonNull
    public final RecyclerView mentionRecyclerview;

    private CliqDialodReminderMentionBinding(@NonNull RoundedRelativeLayout rootView,
            @NonNull RoundedRelativeLayout mentionParent, @NonNull RecyclerView mentionRecyclerview) {
        this.rootView = rootView;
        this.mentionParent = mentionParent;
        this.mentionRecyclerview = mentionRecyclerview;
    }

    @Override
    @NonNull
    public RoundedRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CliqDialodReminderMentionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, nothing is attached and the root's layout params are left for whoever
        // adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CliqDialodReminderMentionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated root is returned; the addView below needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.cliq_dialod_reminder_mention, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CliqDialodReminderMentionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This step has no id check: a root that is not a RoundedRelativeLayout fails here
            // with ClassCastException, not with the missing-view exception.
            RoundedRelativeLayout mentionParent = (RoundedRelativeLayout) rootView;

            // The only lookup, so it is the only id the exception below can ever report.
            id = R.id.mention_recyclerview;
            RecyclerView mentionRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (mentionRecyclerview == null) {
                break missingId;
            }

            return new CliqDialodReminderMentionBinding((RoundedRelativeLayout) rootView,
                    mentionParent, mentionRecyclerview);
        }
        // Reached only when the RecyclerView is missing, so the message always ends with the
        // resource name for R.id.mention_recyclerview.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
