/*
 * Exposes the five LinearLayout children of the cliq_dialog_action_starmessage layout as typed
 * fields. inflate builds the layout and passes its root to bind. bind looks up the children by id
 * and builds the binding only after all five are found. The first missing id is reported in a
 * NullPointerException.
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

public final class CliqDialogActionStarmessageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout starFive;

    @NonNull
    public final LinearLayout starFour;

    @NonNull
    public final LinearLayout starOne;

    @NonNull
    public final LinearLayout starThree;

    @NonNull
    public final LinearLayout starTwo;

    /**
     * Parameters follow alphabetical field order (five, four, one, three, two), not numeric order,
     * and bind passes them in that same order. All five share one type, so swapping two arguments
     * while editing would cross the references with no compile error.
     */
    private CliqDialogActionStarmessageBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout starFive, @NonNull LinearLayout starFour,
            @NonNull LinearLayout starOne, @NonNull LinearLayout starThree,
            @NonNull LinearLayout starTwo) {
        this.rootView = rootView;
        this.starFive = starFive;
        this.starFour = starFour;
        this.starOne = starOne;
        this.starThree = starThree;
        this.starTwo = starTwo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CliqDialogActionStarmessageBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false means nothing is attached and the root's layout params are left
        // for the container that later adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CliqDialogActionStarmessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated root is returned; the addView below needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.cliq_dialog_action_starmessage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CliqDialogActionStarmessageBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the missing view.
        int id;
        // Lookups also run in that alphabetical order, so when several ids are absent the one
        // reported is the earliest in it; for example, star_four is reported before star_one.
        missingId: {
            id = R.id.star_five;
            LinearLayout starFive = ViewBindings.findChildViewById(rootView, id);
            if (starFive == null) {
                break missingId;
            }

            id = R.id.star_four;
            LinearLayout starFour = ViewBindings.findChildViewById(rootView, id);
            if (starFour == null) {
                break missingId;
            }

            id = R.id.star_one;
            LinearLayout starOne = ViewBindings.findChildViewById(rootView, id);
            if (starOne == null) {
                break missingId;
            }

            id = R.id.star_three;
            LinearLayout starThree = ViewBindings.findChildViewById(rootView, id);
            if (starThree == null) {
                break missingId;
            }

            id = R.id.star_two;
            LinearLayout starTwo = ViewBindings.findChildViewById(rootView, id);
            if (starTwo == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded; the cast needs the layout root to be a
            // LinearLayout.
            return new CliqDialogActionStarmessageBinding((LinearLayout) rootView, starFive,
                    starFour, starOne, starThree, starTwo);
        }
        // For example, with only star_three missing, five, four and one are found, id stays
        // R.id.star_three, and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
