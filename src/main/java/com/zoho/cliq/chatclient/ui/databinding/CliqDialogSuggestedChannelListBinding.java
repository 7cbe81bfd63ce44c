/*
 * Wraps the suggested-channel list dialog: a RelativeLayout root with a TitleTextView header and a
 * RecyclerView for the items. inflate builds R.layout.cliq_dialog_suggested_channel_list and
 * passes the root to bind. bind finds the header and recycler by id and also stores the root a
 * second time as networkListParent, so rootView and networkListParent refer to the same object.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

/**
 * This generated class helps in populating views
 * to UI
 * */
public final class CliqDialogSuggestedChannelListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TitleTextView header;

    @NonNull
    public final RelativeLayout networkListParent;

    @NonNull
    public final RecyclerView suggestedItemRecycler;

    private CliqDialogSuggestedChannelListBinding(@NonNull RelativeLayout rootView,
            @NonNull TitleTextView header, @NonNull RelativeLayout networkListParent,
            @NonNull RecyclerView suggestedItemRecycler) {
        this.rootView = rootView;
        this.header = header;
        this.networkListParent = networkListParent;
        this.suggestedItemRecycler = suggestedItemRecycler;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CliqDialogSuggestedChannelListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null because addView is called on it. Otherwise
     * the root is returned detached for the caller to place.
     */
    @NonNull
    public static CliqDialogSuggestedChannelListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets LayoutInflater build matching LayoutParams, while false leaves the
        // attachment to the explicit addView below.
        View root = inflater.inflate(R.layout.cliq_dialog_suggested_channel_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CliqDialogSuggestedChannelListBinding bind(@NonNull View rootView) {
        // The networkListParent step does no lookup and never breaks, so id moves straight from
        // R.id.header to R.id.suggested_item_recycler. Its cast runs before the recycler lookup,
        // so a root that is not a RelativeLayout throws ClassCastException even if the recycler is
        // missing.
        int id;
        missingId: {
            // findChildViewById searches only beneath rootView and never matches rootView itself,
            // which is why the root is cast directly rather than looked up.
            id = R.id.header;
            TitleTextView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            // The root view itself serves as the network list parent.
            RelativeLayout networkListParent = (RelativeLayout) rootView;

            id = R.id.suggested_item_recycler;
            RecyclerView suggestedItemRecycler = ViewBindings.findChildViewById(rootView, id);
            if (suggestedItemRecycler == null) {
                break missingId;
            }

            // Both the first and third arguments are rootView, so changes made through getRoot()
            // or networkListParent affect one view.
            return new CliqDialogSuggestedChannelListBinding((RelativeLayout) rootView, header,
                    networkListParent, suggestedItemRecycler);
        }
        // Reports the first id that was not found, in package:type/entry form, and throws so no
        // partial binding is returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
