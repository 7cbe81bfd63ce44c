/*
 * Inflates the cliq_item_schedule_popup layout and holds its close icon, main icon, root container
 * and text view. The inflate overloads create the view tree and call bind. bind finds the two
 * icons, takes the root itself as the container, then finds the text view. If a required child is
 * absent, the NullPointerException names it, and a returned binding never has a null field.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqItemSchedulePopupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView schedulePopupClose;

    @NonNull
    public final AppCompatImageView schedulePopupIcon;

    /**
     * Refers to the same object as rootView, because bind casts the root instead of looking up a
     * child.
     */
    @NonNull
    public final ConstraintLayout schedulePopupParent;

    @NonNull
    public final FontTextView schedulePopupText;

    /**
     * Private, so every instance comes from bind with all four views already resolved.
     */
    private CliqItemSchedulePopupBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView schedulePopupClose,
            @NonNull AppCompatImageView schedulePopupIcon,
            @NonNull ConstraintLayout schedulePopupParent, @NonNull FontTextView schedulePopupText) {
        this.rootView = rootView;
        this.schedulePopupClose = schedulePopupClose;
        this.schedulePopupIcon = schedulePopupIcon;
        this.schedulePopupParent = schedulePopupParent;
        this.schedulePopupText = schedulePopupText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the root's layout_ attributes are not applied as layout params.
     */
    @NonNull
    public static CliqItemSchedulePopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent with a null parent fails with NullPointerException at parent.addView.
     */
    @NonNull
    public static CliqItemSchedulePopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind always gets the layout root. The parent only provides
        // layout params before the optional addView.
        View root = inflater.inflate(R.layout.cliq_item_schedule_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CliqItemSchedulePopupBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.schedule_popup_close;
            AppCompatImageView schedulePopupClose = ViewBindings.findChildViewById(rootView, id);
            if (schedulePopupClose == null) {
                break missingId;
            }

            id = R.id.schedule_popup_icon;
            AppCompatImageView schedulePopupIcon = ViewBindings.findChildViewById(rootView, id);
            if (schedulePopupIcon == null) {
                break missingId;
            }

            // This cast comes before the text view lookup. A root of another type throws
            // ClassCastException even when schedule_popup_text is also absent.
            ConstraintLayout schedulePopupParent = (ConstraintLayout) rootView;

            id = R.id.schedule_popup_text;
            FontTextView schedulePopupText = ViewBindings.findChildViewById(rootView, id);
            if (schedulePopupText == null) {
                break missingId;
            }

            return new CliqItemSchedulePopupBinding((ConstraintLayout) rootView, schedulePopupClose,
                    schedulePopupIcon, schedulePopupParent, schedulePopupText);
        }
        // Reached only by a break, with id still holding the first view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
