/*
 * Inflates the cliq_item_pin layout and exposes its ten views as typed final fields. The inflate
 * overloads create the view tree and pass it to bind. bind searches the tree for each required id
 * in turn and passes every result to the private constructor. The first view that cannot be found
 * ends binding with a NullPointerException carrying that view's resource name, so no binding is
 * built with a null field.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ThreadImageView;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqItemPinBinding implements ViewBinding {
    /**
     * The root view of the inflated layout, returned by getRoot with the narrower ConstraintLayout
     * type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ThreadImageView imgThread;

    @NonNull
    public final FrameLayout pinBorder;

    @NonNull
    public final RelativeLayout pinCountParent;

    @NonNull
    public final FontTextView pinDialogFabCount;

    @NonNull
    public final ImageView pinImage;

    @NonNull
    public final ImageView pinImageThread;

    @NonNull
    public final FontTextView pinName;

    @NonNull
    public final ImageView pinRemoveIcon;

    /**
     * Always the same instance as rootView, since bind takes it from the cast root and not from a
     * child search.
     */
    @NonNull
    public final ConstraintLayout pinRootview;

    @NonNull
    public final ImageView statusIcon;

    /**
     * Reachable only through bind, which has already confirmed every argument is non-null.
     */
    private CliqItemPinBinding(@NonNull ConstraintLayout rootView,
            @NonNull ThreadImageView imgThread, @NonNull FrameLayout pinBorder,
            @NonNull RelativeLayout pinCountParent, @NonNull FontTextView pinDialogFabCount,
            @NonNull ImageView pinImage, @NonNull ImageView pinImageThread,
            @NonNull FontTextView pinName, @NonNull ImageView pinRemoveIcon,
            @NonNull ConstraintLayout pinRootview, @NonNull ImageView statusIcon) {
        this.rootView = rootView;
        this.imgThread = imgThread;
        this.pinBorder = pinBorder;
        this.pinCountParent = pinCountParent;
        this.pinDialogFabCount = pinDialogFabCount;
        this.pinImage = pinImage;
        this.pinImageThread = pinImageThread;
        this.pinName = pinName;
        this.pinRemoveIcon = pinRemoveIcon;
        this.pinRootview = pinRootview;
        this.statusIcon = statusIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload with a null parent and no attaching. The root's layout_ attributes are
     * therefore not turned into layout params.
     */
    @NonNull
    public static CliqItemPinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent fails on parent.addView with NullPointerException.
     * Callers attaching must supply a parent.
     */
    @NonNull
    public static CliqItemPinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never lets the inflater attach. Attaching is done below, so the value handed to bind is
        // always the layout root rather than the parent group.
        View root = inflater.inflate(R.layout.cliq_item_pin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CliqItemPinBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.img_thread;
            ThreadImageView imgThread = ViewBindings.findChildViewById(rootView, id);
            if (imgThread == null) {
                break missingId;
            }

            id = R.id.pin_border;
            FrameLayout pinBorder = ViewBindings.findChildViewById(rootView, id);
            if (pinBorder == null) {
                break missingId;
            }

            id = R.id.pin_count_parent;
            RelativeLayout pinCountParent = ViewBindings.findChildViewById(rootView, id);
            if (pinCountParent == null) {
                break missingId;
            }

            id = R.id.pin_dialog_fab_count;
            FontTextView pinDialogFabCount = ViewBindings.findChildViewById(rootView, id);
            if (pinDialogFabCount == null) {
                break missingId;
            }

            id = R.id.pin_image;
            ImageView pinImage = ViewBindings.findChildViewById(rootView, id);
            if (pinImage == null) {
                break missingId;
            }

            id = R.id.pin_image_thread;
            ImageView pinImageThread = ViewBindings.findChildViewById(rootView, id);
            if (pinImageThread == null) {
                break missingId;
            }

            id = R.id.pin_name;
            FontTextView pinName = ViewBindings.findChildViewById(rootView, id);
            if (pinName == null) {
                break missingId;
            }

            id = R.id.pin_remove_icon;
            ImageView pinRemoveIcon = ViewBindings.findChildViewById(rootView, id);
            if (pinRemoveIcon == null) {
                break missingId;
            }

            // A wrong root type throws ClassCastException here, before statusIcon is searched.
            ConstraintLayout pinRootview = (ConstraintLayout) rootView;

            id = R.id.statusIcon;
            ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }

            return new CliqItemPinBinding((ConstraintLayout) rootView, imgThread, pinBorder,
                    pinCountParent, pinDialogFabCount, pinImage, pinImageThread, pinName,
                    pinRemoveIcon, pinRootview, statusIcon);
        }
        // Only runs after a break. Turns the saved int id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
