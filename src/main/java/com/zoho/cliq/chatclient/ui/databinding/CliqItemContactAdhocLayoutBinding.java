/*
 * Holds typed references to the views of the cliq_item_contact_adhoc_layout layout: a LinearLayout
 * root and three ImageView and LinearLayout pairs whose ids are createchannel, createg and
 * startgroupcall. Both inflate overloads end in bind. bind looks up all six children by id and
 * only then calls the private constructor, so no public field is ever null. Callers keep the
 * returned object so they can reach the views without repeated findViewById calls.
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

public final class CliqItemContactAdhocLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView createchannelicon;

    @NonNull
    public final LinearLayout createchannelparent;

    @NonNull
    public final ImageView creategicon;

    @NonNull
    public final LinearLayout creategparent;

    @NonNull
    public final ImageView startgroupcallicon;

    @NonNull
    public final LinearLayout startgroupcallparent;

    /**
     * The constructor is private, so bind is its only caller, and bind reaches it only after every
     * one of the six lookups has returned a view.
     */
    private CliqItemContactAdhocLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView createchannelicon, @NonNull LinearLayout createchannelparent,
            @NonNull ImageView creategicon, @NonNull LinearLayout creategparent,
            @NonNull ImageView startgroupcallicon, @NonNull LinearLayout startgroupcallparent) {
        this.rootView = rootView;
        this.createchannelicon = createchannelicon;
        this.createchannelparent = createchannelparent;
        this.creategicon = creategicon;
        this.creategparent = creategparent;
        this.startgroupcallicon = startgroupcallicon;
        this.startgroupcallparent = startgroupcallparent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_* attributes are not turned into LayoutParams,
     * and the returned tree is left detached.
     */
    @NonNull
    public static CliqItemContactAdhocLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return CliqItemContactAdhocLayoutBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static CliqItemContactAdhocLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so a given parent only supplies layout params and
        // attaching happens explicitly below. If attachToParent is true and parent is null, the
        // addView call throws a NullPointerException.
        View root = inflater.inflate(R.layout.cliq_item_contact_adhoc_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CliqItemContactAdhocLayoutBinding.bind(root);
    }

    @NonNull
    public static CliqItemContactAdhocLayoutBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // The success path returns from inside this block. Breaking out of it is the only way to
        // reach the error code below, and id then still holds the lookup that failed.
        missingId: {
            id = R.id.createchannelicon;
            ImageView createchannelicon = ViewBindings.findChildViewById(rootView, id);
            if (createchannelicon == null) {
                break missingId;
            }

            id = R.id.createchannelparent;
            LinearLayout createchannelparent = ViewBindings.findChildViewById(rootView, id);
            if (createchannelparent == null) {
                break missingId;
            }

            id = R.id.creategicon;
            ImageView creategicon = ViewBindings.findChildViewById(rootView, id);
            if (creategicon == null) {
                break missingId;
            }

            id = R.id.creategparent;
            LinearLayout creategparent = ViewBindings.findChildViewById(rootView, id);
            if (creategparent == null) {
                break missingId;
            }

            id = R.id.startgroupcallicon;
            ImageView startgroupcallicon = ViewBindings.findChildViewById(rootView, id);
            if (startgroupcallicon == null) {
                break missingId;
            }

            id = R.id.startgroupcallparent;
            LinearLayout startgroupcallparent = ViewBindings.findChildViewById(rootView, id);
            if (startgroupcallparent == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root view is not a LinearLayout. A child
            // found under an id but of another class fails in the same way where it is assigned.
            return new CliqItemContactAdhocLayoutBinding((LinearLayout) rootView, createchannelicon,
                    createchannelparent, creategicon, creategparent, startgroupcallicon,
                    startgroupcallparent);
        }
        // getResourceName gives the package-qualified name, so a missing startgroupcallparent
        // yields a message ending in a name of the form package:id/startgroupcallparent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
