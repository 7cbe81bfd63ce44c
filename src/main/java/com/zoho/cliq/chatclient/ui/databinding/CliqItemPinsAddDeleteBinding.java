/*
 * Inflates the cliq_item_pins_add_delete layout and holds its three child views along with the
 * root. Both inflate overloads inflate without attaching, optionally add the view to the parent,
 * and then call bind. bind looks up the parent frame, the image and the name in that order and
 * stops at the first one it cannot find. It then throws a NullPointerException with that view's
 * resource name, so a returned binding always has all three fields set.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqItemPinsAddDeleteBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout pinActionAddDeleteParent;

    @NonNull
    public final ImageView pinActionAddDeletePinImage;

    @NonNull
    public final FontTextView pinActionAddDeletePinName;

    /**
     * Private, so every instance comes from bind with checked, non-null views.
     */
    private CliqItemPinsAddDeleteBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout pinActionAddDeleteParent,
            @NonNull ImageView pinActionAddDeletePinImage,
            @NonNull FontTextView pinActionAddDeletePinName) {
        this.rootView = rootView;
        this.pinActionAddDeleteParent = pinActionAddDeleteParent;
        this.pinActionAddDeletePinImage = pinActionAddDeletePinImage;
        this.pinActionAddDeletePinName = pinActionAddDeletePinName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to passing a null parent and false. The root gets no layout params from its
     * layout_ attributes.
     */
    @NonNull
    public static CliqItemPinsAddDeleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, or parent.addView throws.
     */
    @NonNull
    public static CliqItemPinsAddDeleteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout root. The parent
        // only supplies layout params here.
        View root = inflater.inflate(R.layout.cliq_item_pins_add_delete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CliqItemPinsAddDeleteBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.pin_action_add_delete_parent;
            FrameLayout pinActionAddDeleteParent = ViewBindings.findChildViewById(rootView, id);
            if (pinActionAddDeleteParent == null) {
                break missingId;
            }

            id = R.id.pin_action_add_delete_pin_image;
            ImageView pinActionAddDeletePinImage = ViewBindings.findChildViewById(rootView, id);
            if (pinActionAddDeletePinImage == null) {
                break missingId;
            }

            id = R.id.pin_action_add_delete_pin_name;
            FontTextView pinActionAddDeletePinName = ViewBindings.findChildViewById(rootView, id);
            if (pinActionAddDeletePinName == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails here with ClassCastException.
            return new CliqItemPinsAddDeleteBinding((ConstraintLayout) rootView,
                    pinActionAddDeleteParent, pinActionAddDeletePinImage, pinActionAddDeletePinName);
        }
        // Reached only after a break, with id still set to the view that could not be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
