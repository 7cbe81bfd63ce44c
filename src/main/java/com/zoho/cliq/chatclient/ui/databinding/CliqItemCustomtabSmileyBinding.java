/*
 * Binds the cliq_item_customtab_smiley layout, a LinearLayout root with one ImageView under id
 * tab_icon. Inflating produces the view tree and bind resolves tab_icon inside it. The binding
 * exists only if that lookup succeeds, so tabIcon is never null on an instance.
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

public final class CliqItemCustomtabSmileyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView tabIcon;

    private CliqItemCustomtabSmileyBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView tabIcon) {
        this.rootView = rootView;
        this.tabIcon = tabIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CliqItemCustomtabSmileyBinding inflate(@NonNull LayoutInflater inflater) {
        return CliqItemCustomtabSmileyBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static CliqItemCustomtabSmileyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the view is added at most once, by the explicit addView
        // below. Passing true with a null parent throws a NullPointerException.
        View root = inflater.inflate(R.layout.cliq_item_customtab_smiley, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CliqItemCustomtabSmileyBinding.bind(root);
    }

    @NonNull
    public static CliqItemCustomtabSmileyBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            id = R.id.tab_icon;
            ImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
            if (tabIcon == null) {
                break missingId;
            }

            // Requires the root to be a LinearLayout, otherwise the cast throws ClassCastException
            // before any binding is returned.
            return new CliqItemCustomtabSmileyBinding((LinearLayout) rootView, tabIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
