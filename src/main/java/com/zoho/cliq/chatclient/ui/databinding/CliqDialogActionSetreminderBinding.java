/*
 * Exposes typed references to the six children of the cliq_dialog_action_setreminder layout: five
 * LinearLayouts and one FontTextView. inflate builds the view tree and hands its root to bind.
 * bind resolves each child by id in the order the fields are declared and only then calls the
 * private constructor. A missing id ends bind with a NullPointerException naming it, and a root
 * that is not a LinearLayout fails the final cast.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqDialogActionSetreminderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Field names drop the underscores of their ids: time15mins comes from R.id.time_15mins and
     * timeTomorrow from R.id.time_tomorrow.
     */
    @NonNull
    public final LinearLayout time15mins;

    @NonNull
    public final LinearLayout time1hour;

    @NonNull
    public final LinearLayout timeCustom;

    @NonNull
    public final LinearLayout timeDefault;

    /**
     * The only text view here; its id R.id.time_default_text is looked up separately from
     * R.id.time_default, so both must exist in the layout.
     */
    @NonNull
    public final FontTextView timeDefaultText;

    @NonNull
    public final LinearLayout timeTomorrow;

    /**
     * Private, so instances come only from bind after all six references are known to be non-null.
     */
    private CliqDialogActionSetreminderBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout time15mins, @NonNull LinearLayout time1hour,
            @NonNull LinearLayout timeCustom, @NonNull LinearLayout timeDefault,
            @NonNull FontTextView timeDefaultText, @NonNull LinearLayout timeTomorrow) {
        this.rootView = rootView;
        this.time15mins = time15mins;
        this.time1hour = time1hour;
        this.timeCustom = timeCustom;
        this.timeDefault = timeDefault;
        this.timeDefaultText = timeDefaultText;
        this.timeTomorrow = timeTomorrow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CliqDialogActionSetreminderBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so nothing is attached and the root's layout params are
        // left for whoever adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CliqDialogActionSetreminderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout root, not the parent, comes back; attaching via
        // addView needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.cliq_dialog_action_setreminder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CliqDialogActionSetreminderBinding bind(@NonNull View rootView) {
        // Assigned before every null check so that, after an early break, it holds the id of the
        // view that was not found.
        int id;
        missingId: {
            id = R.id.time_15mins;
            LinearLayout time15mins = ViewBindings.findChildViewById(rootView, id);
            if (time15mins == null) {
                break missingId;
            }

            id = R.id.time_1hour;
            LinearLayout time1hour = ViewBindings.findChildViewById(rootView, id);
            if (time1hour == null) {
                break missingId;
            }

            id = R.id.time_custom;
            LinearLayout timeCustom = ViewBindings.findChildViewById(rootView, id);
            if (timeCustom == null) {
                break missingId;
            }

            id = R.id.time_default;
            LinearLayout timeDefault = ViewBindings.findChildViewById(rootView, id);
            if (timeDefault == null) {
                break missingId;
            }

            id = R.id.time_default_text;
            FontTextView timeDefaultText = ViewBindings.findChildViewById(rootView, id);
            if (timeDefaultText == null) {
                break missingId;
            }

            id = R.id.time_tomorrow;
            LinearLayout timeTomorrow = ViewBindings.findChildViewById(rootView, id);
            if (timeTomorrow == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; the cast requires the layout root to be
            // a LinearLayout.
            return new CliqDialogActionSetreminderBinding((LinearLayout) rootView, time15mins,
                    time1hour, timeCustom, timeDefault, timeDefaultText, timeTomorrow);
        }
        // For example, if time_custom is missing, time_15mins and time_1hour are found first, id
        // is left at R.id.time_custom, and its resource name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
