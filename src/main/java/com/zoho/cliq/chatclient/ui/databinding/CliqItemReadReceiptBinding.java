/*
 * Inflates the cliq_item_read_receipt layout, whose root is a LinearLayout, and holds its status
 * title, user image, subtitle and user title views. The inflate overloads create the tree and hand
 * it to bind. bind resolves the four children in a fixed order. An absent child ends binding with
 * a NullPointerException naming its resource, so a returned binding has all four fields non-null.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class CliqItemReadReceiptBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView readStatusTitle;

    @NonNull
    public final ImageView readUserImg;

    @NonNull
    public final TextView readUserSubtitle;

    @NonNull
    public final TextView readUserTitle;

    /**
     * Private, so instances only come from bind after every lookup has succeeded.
     */
    private CliqItemReadReceiptBinding(@NonNull LinearLayout rootView,
            @NonNull TextView readStatusTitle, @NonNull ImageView readUserImg,
            @NonNull TextView readUserSubtitle, @NonNull TextView readUserTitle) {
        this.rootView = rootView;
        this.readStatusTitle = readStatusTitle;
        this.readUserImg = readUserImg;
        this.readUserSubtitle = readUserSubtitle;
        this.readUserTitle = readUserTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent. The root's layout_ attributes are then ignored, and no layout
     * params are set.
     */
    @NonNull
    public static CliqItemReadReceiptBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because parent.addView is called on it
     * directly.
     */
    @NonNull
    public static CliqItemReadReceiptBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the lines below, so the view handed to bind is always the inflated
        // root, never the parent.
        View root = inflater.inflate(R.layout.cliq_item_read_receipt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CliqItemReadReceiptBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.read_status_title;
            TextView readStatusTitle = ViewBindings.findChildViewById(rootView, id);
            if (readStatusTitle == null) {
                break missingId;
            }

            id = R.id.read_user_img;
            ImageView readUserImg = ViewBindings.findChildViewById(rootView, id);
            if (readUserImg == null) {
                break missingId;
            }

            id = R.id.read_user_subtitle;
            TextView readUserSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (readUserSubtitle == null) {
                break missingId;
            }

            id = R.id.read_user_title;
            TextView readUserTitle = ViewBindings.findChildViewById(rootView, id);
            if (readUserTitle == null) {
                break missingId;
            }

            // The cast to LinearLayout throws ClassCastException if bind is given a root of
            // another type.
            return new CliqItemReadReceiptBinding((LinearLayout) rootView, readStatusTitle,
                    readUserImg, readUserSubtitle, readUserTitle);
        }
        // Only reached through a break, because success returns inside the labeled block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
