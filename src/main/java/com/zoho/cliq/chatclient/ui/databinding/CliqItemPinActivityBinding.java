/*
 * Inflates the cliq_item_pin_activity layout and keeps typed references to its ten views, so
 * callers need no lookups of their own. Both inflate overloads end in bind. bind finds each
 * required child by id in a fixed order and builds the instance through the private constructor.
 * bind can also be called directly on a view inflated elsewhere. If any child is absent, the
 * lookup stops and a NullPointerException names that view's resource, so a returned binding never
 * holds a null field.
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

public final class CliqItemPinActivityBinding implements ViewBinding {
    /**
     * Stays private and is handed out by getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout.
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
     * Holds the same object as rootView, because bind casts the root rather than searching for a
     * child.
     */
    @NonNull
    public final ConstraintLayout pinRootview;

    @NonNull
    public final ImageView statusIcon;

    /**
     * Private, so instances only come from bind; it only stores the references that bind has
     * already checked for null.
     */
    private CliqItemPinActivityBinding(@NonNull ConstraintLayout rootView,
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
     * Inflates with no parent and without attaching. With a null parent the inflater ignores the
     * layout_ attributes on the root, so callers that need layout params must set them afterwards.
     */
    @NonNull
    public static CliqItemPinActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, because parent.addView
     * is called on it.
     */
    @NonNull
    public static CliqItemPinActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false and attaches by hand afterwards, so the returned root is the
        // inflated layout itself and not the parent. The parent is still used to build the root's
        // layout params.
        View root = inflater.inflate(R.layout.cliq_item_pin_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step stores its id in id before searching. On a break, id therefore names the first
     * absent view. For example, if img_thread is found but pin_border is not, the exception
     * reports pin_border and the later views are never searched.
     */
    @NonNull
    public static CliqItemPinActivityBinding bind(@NonNull View rootView) {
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

            // This cast runs before the statusIcon lookup. A root that is not a ConstraintLayout
            // therefore fails with ClassCastException, even if statusIcon is also absent.
            ConstraintLayout pinRootview = (ConstraintLayout) rootView;

            id = R.id.statusIcon;
            ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }

            return new CliqItemPinActivityBinding((ConstraintLayout) rootView, imgThread,
                    pinBorder, pinCountParent, pinDialogFabCount, pinImage, pinImageThread,
                    pinName, pinRemoveIcon, pinRootview, statusIcon);
        }
        // Reached only by a break out of the labeled block, because the success path returns
        // inside it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
