/*
 * Wraps the pinned-message info dialog: a LinearLayout root with title and date FontTextViews and
 * a pin icon ImageView with its LinearLayout parent. It also holds three RelativeLayout rows (time
 * left, unpin, view message), each with its own ImageView and text views. inflate builds
 * R.layout.cliq_dialog_pinned_message_info and passes the root to bind. bind resolves all 14 child
 * views by id before calling the private constructor, so a binding exists only with every field
 * non-null and final.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

/**
 * This generated class helps in populating views
 * to UI
 * */
public final class CliqDialogPinnedMessageInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FontTextView pinnedMessageInfoDate;

    @NonNull
    public final ImageView pinnedMessageInfoPinIcon;

    @NonNull
    public final LinearLayout pinnedMessageInfoPinIconParent;

    /**
     * The time-left row is the only one with two FontTextViews, Text and Value, so a label and its
     * value can be set independently.
     */
    @NonNull
    public final RelativeLayout pinnedMessageInfoTimeLeft;

    @NonNull
    public final ImageView pinnedMessageInfoTimeLeftImg;

    @NonNull
    public final FontTextView pinnedMessageInfoTimeLeftText;

    @NonNull
    public final FontTextView pinnedMessageInfoTimeLeftValue;

    @NonNull
    public final FontTextView pinnedMessageInfoTitle;

    /**
     * The unpin and view-message rows are looked up separately from their Img and Text views. A
     * caller can therefore act on a whole row or on its parts.
     */
    @NonNull
    public final RelativeLayout pinnedMessageInfoUnpin;

    @NonNull
    public final ImageView pinnedMessageInfoUnpinImg;

    @NonNull
    public final FontTextView pinnedMessageInfoUnpinText;

    @NonNull
    public final RelativeLayout pinnedMessageInfoViewMessage;

    @NonNull
    public final ImageView pinnedMessageInfoViewMessageImg;

    @NonNull
    public final FontTextView pinnedMessageInfoViewMessageText;

    /**
     * Called only from bind. It assigns the 15 references as given, with no checks of its own.
     */
    private CliqDialogPinnedMessageInfoBinding(@NonNull LinearLayout rootView,
            @NonNull FontTextView pinnedMessageInfoDate, @NonNull ImageView pinnedMessageInfoPinIcon,
            @NonNull LinearLayout pinnedMessageInfoPinIconParent,
            @NonNull RelativeLayout pinnedMessageInfoTimeLeft,
            @NonNull ImageView pinnedMessageInfoTimeLeftImg,
            @NonNull FontTextView pinnedMessageInfoTimeLeftText,
            @NonNull FontTextView pinnedMessageInfoTimeLeftValue,
            @NonNull FontTextView pinnedMessageInfoTitle,
            @NonNull RelativeLayout pinnedMessageInfoUnpin, @NonNull ImageView pinnedMessageInfoUnpinImg,
            @NonNull FontTextView pinnedMessageInfoUnpinText,
            @NonNull RelativeLayout pinnedMessageInfoViewMessage,
            @NonNull ImageView pinnedMessageInfoViewMessageImg,
            @NonNull FontTextView pinnedMessageInfoViewMessageText) {
        this.rootView = rootView;
        this.pinnedMessageInfoDate = pinnedMessageInfoDate;
        this.pinnedMessageInfoPinIcon = pinnedMessageInfoPinIcon;
        this.pinnedMessageInfoPinIconParent = pinnedMessageInfoPinIconParent;
        this.pinnedMessageInfoTimeLeft = pinnedMessageInfoTimeLeft;
        this.pinnedMessageInfoTimeLeftImg = pinnedMessageInfoTimeLeftImg;
        this.pinnedMessageInfoTimeLeftText = pinnedMessageInfoTimeLeftText;
        this.pinnedMessageInfoTimeLeftValue = pinnedMessageInfoTimeLeftValue;
        this.pinnedMessageInfoTitle = pinnedMessageInfoTitle;
        this.pinnedMessageInfoUnpin = pinnedMessageInfoUnpin;
        this.pinnedMessageInfoUnpinImg = pinnedMessageInfoUnpinImg;
        this.pinnedMessageInfoUnpinText = pinnedMessageInfoUnpinText;
        this.pinnedMessageInfoViewMessage = pinnedMessageInfoViewMessage;
        this.pinnedMessageInfoViewMessageImg = pinnedMessageInfoViewMessageImg;
        this.pinnedMessageInfoViewMessageText = pinnedMessageInfoViewMessageText;
    }

    /**
     * Returns the object bind received, typed as LinearLayout to match the cast made there.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's parent-dependent layout attributes are not applied,
     * and the caller must add getRoot() to a container.
     */
    @NonNull
    public static CliqDialogPinnedMessageInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, since addView is called on it.
     */
    @NonNull
    public static CliqDialogPinnedMessageInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so LayoutInflater can build matching LayoutParams. The false flag
        // leaves the actual attachment to the step below.
        View root = inflater.inflate(R.layout.cliq_dialog_pinned_message_info, parent, false);
        // Attachment happens before bind, so a missing id throws while the root is already inside
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a full binding or throws. A root that is not a LinearLayout throws
     * ClassCastException only after all 14 lookups succeed.
     */
    @NonNull
    public static CliqDialogPinnedMessageInfoBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up, so after a break it names the first missing view.
        int id;
        // Any failed lookup breaks out of this block, skipping the return and reaching the single
        // error path.
        missingId: {
            // findChildViewById searches only beneath rootView, not rootView itself, and yields
            // null when rootView is not a ViewGroup. A view of the wrong class under this id
            // throws ClassCastException at the assignment.
            id = R.id.pinned_message_info_date;
            FontTextView pinnedMessageInfoDate = ViewBindings.findChildViewById(rootView, id);
            if (pinnedMessageInfoDate == null) {
                break missingId;
            }

            id = R.id.pinned_message_info_pin_icon;
            ImageView pinnedMessageInfoPinIcon = ViewBindings.findChildViewById(rootView, id);
            if (pinnedMessageInfoPinIcon == null) {
                break missingId;
            }

            id = R.id.pinned_message_info_pin_icon_parent;
            LinearLayout pinnedMessageInfoPinIconParent = ViewBindings.findChildViewById(rootView, id);
            if (pinnedMessageInfoPinIconParent == null) {
                break missingId;
            }

            // Example: if pinned_message_info_time_left were absent, the three earlier lookups
            // pass and id holds this value when null is seen. The message names it, and the ten
            // later views are never looked up.
            id = R.id.pinned_message_info_time_left;
            RelativeLayout pinnedMessageInfoTimeLeft = ViewBindings.findChildViewById(rootView, id);
            if (pinnedMessageInfoTimeLeft == null) {
                break missingId;
            }

            id = R.id.pinned_message_info_time_left_img;
            ImageView pinnedMessageInfoTimeLeftImg = ViewBindings.findChildViewById(rootView, id);
            if (pinnedMessageInfoTimeLeftImg == null) {
                break missingId;
            }

            id = R.id.pinned_message_info_time_left_text;
            FontTextView pinnedMessageInfoTimeLeftText = ViewBindings.findChildViewById(rootView, id);
            if (pinnedMessageInfoTimeLeftText == null) {
                break missingId;
            }

            id = R.id.pinned_message_info_time_left_value;
            FontTextView pinnedMessageInfoTimeLeftValue = ViewBindings.findChildViewById(rootView, id);
            if (pinnedMessageInfoTimeLeftValue == null) {
                break missingId;
            }

            id = R.id.pinned_message_info_title;
            FontTextView pinnedMessageInfoTitle = ViewBindings.findChildViewById(rootView, id);
            if (pinnedMessageInfoTitle == null) {
                break missingId;
            }

            id = R.id.pinned_message_info_unpin;
            RelativeLayout pinnedMessageInfoUnpin = ViewBindings.findChildViewById(rootView, id);
            if (pinnedMessageInfoUnpin == null) {
                break missingId;
            }

            id = R.id.pinned_message_info_unpin_img;
            ImageView pinnedMessageInfoUnpinImg = ViewBindings.findChildViewById(rootView, id);
            if (pinnedMessageInfoUnpinImg == null) {
                break missingId;
            }

            id = R.id.pinned_message_info_unpin_text;
            FontTextView pinnedMessageInfoUnpinText = ViewBindings.findChildViewById(rootView, id);
            if (pinnedMessageInfoUnpinText == null) {
                break missingId;
            }

            id = R.id.pinned_message_info_view_message;
            RelativeLayout pinnedMessageInfoViewMessage = ViewBindings.findChildViewById(rootView, id);
            if (pinnedMessageInfoViewMessage == null) {
                break missingId;
            }

            id = R.id.pinned_message_info_view_message_img;
            ImageView pinnedMessageInfoViewMessageImg = ViewBindings.findChildViewById(rootView, id);
            if (pinnedMessageInfoViewMessageImg == null) {
                break missingId;
            }

            id = R.id.pinned_message_info_view_message_text;
            FontTextView pinnedMessageInfoViewMessageText = ViewBindings.findChildViewById(rootView, id);
            if (pinnedMessageInfoViewMessageText == null) {
                break missingId;
            }

            // Reached only after all lookups return non-null. Argument order must follow the
            // constructor exactly, because several parameters share a type and a swap would still
            // compile.
            return new CliqDialogPinnedMessageInfoBinding((LinearLayout) rootView,
                    pinnedMessageInfoDate, pinnedMessageInfoPinIcon, pinnedMessageInfoPinIconParent,
                    pinnedMessageInfoTimeLeft, pinnedMessageInfoTimeLeftImg,
                    pinnedMessageInfoTimeLeftText, pinnedMessageInfoTimeLeftValue,
                    pinnedMessageInfoTitle, pinnedMessageInfoUnpin, pinnedMessageInfoUnpinImg,
                    pinnedMessageInfoUnpinText, pinnedMessageInfoViewMessage,
                    pinnedMessageInfoViewMessageImg, pinnedMessageInfoViewMessageText);
        }
        // getResourceName turns the numeric id into its package:type/entry form, and throws
        // Resources.NotFoundException for an unknown id.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing keeps a partial binding from ever reaching callers.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
