/*
 * Wraps the start_call_item layout and keeps direct references to its named views, so callers do
 * not repeat id lookups. Both inflate overloads end in bind, which resolves each required child
 * once and returns an immutable holder. bind can also be called on its own for a view inflated
 * elsewhere, provided that view is a ConstraintLayout and all six child ids are present beneath
 * it.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class StartCallItemBinding implements ViewBinding {
    /**
     * Outermost view of the layout, returned by getRoot; the same object is also exposed as
     * startCallItem.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView departmentDesignation;

    @NonNull
    public final ImageButton startAudioCall;

    @NonNull
    public final ImageView startCallImage;

    @NonNull
    public final ConstraintLayout startCallItem;

    @NonNull
    public final TextView startCallName;

    @NonNull
    public final ImageView startCallStatusIcon;

    @NonNull
    public final ImageButton startVideoCall;

    /**
     * Private so that instances come only from bind, which has already null-checked every view
     * passed in.
     */
    private StartCallItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView departmentDesignation, @NonNull ImageButton startAudioCall,
            @NonNull ImageView startCallImage, @NonNull ConstraintLayout startCallItem,
            @NonNull TextView startCallName, @NonNull ImageView startCallStatusIcon,
            @NonNull ImageButton startVideoCall) {
        this.rootView = rootView;
        this.departmentDesignation = departmentDesignation;
        this.startAudioCall = startAudioCall;
        this.startCallImage = startCallImage;
        this.startCallItem = startCallItem;
        this.startCallName = startCallName;
        this.startCallStatusIcon = startCallStatusIcon;
        this.startVideoCall = startVideoCall;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StartCallItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no container layout params until it is added to
        // one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StartCallItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot true, LayoutInflater would return the parent rather than the new
        // layout, so false is passed and the view is attached by hand below; the parent still
        // supplies layout params.
        View root = inflater.inflate(R.layout.start_call_item, parent, false);
        // A true flag needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StartCallItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each step stores the id before its lookup, so a break leaves id naming the first missing
        // view; e.g. if department_designation and start_audio_call resolve but start_call_image
        // does not, the block exits with id equal to R.id.start_call_image.
        missingId: {
            id = R.id.department_designation;
            TextView departmentDesignation = ViewBindings.findChildViewById(rootView, id);
            if (departmentDesignation == null) {
                break missingId;
            }

            id = R.id.start_audio_call;
            ImageButton startAudioCall = ViewBindings.findChildViewById(rootView, id);
            if (startAudioCall == null) {
                break missingId;
            }

            id = R.id.start_call_image;
            ImageView startCallImage = ViewBindings.findChildViewById(rootView, id);
            if (startCallImage == null) {
                break missingId;
            }

            // This is the root itself, so it needs no lookup or null check; the cast throws
            // ClassCastException if rootView is not a ConstraintLayout.
            ConstraintLayout startCallItem = (ConstraintLayout) rootView;

            id = R.id.start_call_name;
            TextView startCallName = ViewBindings.findChildViewById(rootView, id);
            if (startCallName == null) {
                break missingId;
            }

            id = R.id.start_call_status_icon;
            ImageView startCallStatusIcon = ViewBindings.findChildViewById(rootView, id);
            if (startCallStatusIcon == null) {
                break missingId;
            }

            id = R.id.start_video_call;
            ImageButton startVideoCall = ViewBindings.findChildViewById(rootView, id);
            if (startVideoCall == null) {
                break missingId;
            }

            return new StartCallItemBinding((ConstraintLayout) rootView, departmentDesignation,
                    startAudioCall, startCallImage, startCallItem, startCallName, startCallStatusIcon,
                    startVideoCall);
        }
        // Reached only through a break; getResourceName turns the numeric id into its readable
        // resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
