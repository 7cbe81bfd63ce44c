/*
 * Holds typed references to the cliq_dialog_addmember_warning layout: a title and description text
 * view plus two parallel groups, add_btn_* and new_btn_*. Each group has a RelativeLayout
 * container, an image, a ProgressBar and a text view. inflate builds the view tree and hands its
 * root to bind, which resolves ten children by id and takes the root itself as warningparent. All
 * eleven fields are filled only when every lookup succeeds, and the first missing id ends bind
 * with a NullPointerException naming it.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqDialogAddmemberWarningBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The add_btn_* and new_btn_* fields mirror each other member for member; both groups are
     * required, so removing either one from the layout makes bind throw.
     */
    @NonNull
    public final ImageView addBtnImg;

    @NonNull
    public final ProgressBar addBtnLoader;

    @NonNull
    public final RelativeLayout addBtnParent;

    @NonNull
    public final FontTextView addBtnTxt;

    @NonNull
    public final ImageView newBtnImg;

    @NonNull
    public final ProgressBar newBtnLoader;

    @NonNull
    public final RelativeLayout newBtnParent;

    @NonNull
    public final FontTextView newBtnTxt;

    @NonNull
    public final FontTextView warningdesc;

    /**
     * The same object as rootView, because bind casts the root instead of searching for
     * R.id.warningparent.
     */
    @NonNull
    public final LinearLayout warningparent;

    @NonNull
    public final FontTextView warningtitle;

    /**
     * Takes eleven views besides the root, all already checked non-null by bind. Several share a
     * type, so the argument order here and in bind's call must stay aligned or references will
     * cross silently.
     */
    private CliqDialogAddmemberWarningBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView addBtnImg, @NonNull ProgressBar addBtnLoader,
            @NonNull RelativeLayout addBtnParent, @NonNull FontTextView addBtnTxt,
            @NonNull ImageView newBtnImg, @NonNull ProgressBar newBtnLoader,
            @NonNull RelativeLayout newBtnParent, @NonNull FontTextView newBtnTxt,
            @NonNull FontTextView warningdesc, @NonNull LinearLayout warningparent,
            @NonNull FontTextView warningtitle) {
        this.rootView = rootView;
        this.addBtnImg = addBtnImg;
        this.addBtnLoader = addBtnLoader;
        this.addBtnParent = addBtnParent;
        this.addBtnTxt = addBtnTxt;
        this.newBtnImg = newBtnImg;
        this.newBtnLoader = newBtnLoader;
        this.newBtnParent = newBtnParent;
        this.newBtnTxt = newBtnTxt;
        this.warningdesc = warningdesc;
        this.warningparent = warningparent;
        this.warningtitle = warningtitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CliqDialogAddmemberWarningBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means nothing is attached and the root's layout params are left for
        // whoever adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CliqDialogAddmemberWarningBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout root comes back; attaching with addView needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.cliq_dialog_addmember_warning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CliqDialogAddmemberWarningBinding bind(@NonNull View rootView) {
        // Set before each null check so that, after a break, it still names the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.add_btn_img;
            ImageView addBtnImg = ViewBindings.findChildViewById(rootView, id);
            if (addBtnImg == null) {
                break missingId;
            }

            id = R.id.add_btn_loader;
            ProgressBar addBtnLoader = ViewBindings.findChildViewById(rootView, id);
            if (addBtnLoader == null) {
                break missingId;
            }

            id = R.id.add_btn_parent;
            RelativeLayout addBtnParent = ViewBindings.findChildViewById(rootView, id);
            if (addBtnParent == null) {
                break missingId;
            }

            id = R.id.add_btn_txt;
            FontTextView addBtnTxt = ViewBindings.findChildViewById(rootView, id);
            if (addBtnTxt == null) {
                break missingId;
            }

            id = R.id.new_btn_img;
            ImageView newBtnImg = ViewBindings.findChildViewById(rootView, id);
            if (newBtnImg == null) {
                break missingId;
            }

            id = R.id.new_btn_loader;
            ProgressBar newBtnLoader = ViewBindings.findChildViewById(rootView, id);
            if (newBtnLoader == null) {
                break missingId;
            }

            id = R.id.new_btn_parent;
            RelativeLayout newBtnParent = ViewBindings.findChildViewById(rootView, id);
            if (newBtnParent == null) {
                break missingId;
            }

            id = R.id.new_btn_txt;
            FontTextView newBtnTxt = ViewBindings.findChildViewById(rootView, id);
            if (newBtnTxt == null) {
                break missingId;
            }

            id = R.id.warningdesc;
            FontTextView warningdesc = ViewBindings.findChildViewById(rootView, id);
            if (warningdesc == null) {
                break missingId;
            }

            // Taken from the root rather than found by id, between the warningdesc and
            // warningtitle lookups. It sets no id, so a root that is not a LinearLayout produces a
            // ClassCastException here, not the missing-view exception.
            LinearLayout warningparent = (LinearLayout) rootView;

            id = R.id.warningtitle;
            FontTextView warningtitle = ViewBindings.findChildViewById(rootView, id);
            if (warningtitle == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded; the root passes in twice, as rootView
            // and as warningparent.
            return new CliqDialogAddmemberWarningBinding((LinearLayout) rootView, addBtnImg,
                    addBtnLoader, addBtnParent, addBtnTxt, newBtnImg, newBtnLoader, newBtnParent,
                    newBtnTxt, warningdesc, warningparent, warningtitle);
        }
        // For example, if new_btn_loader is absent, the five lookups before it succeed, id is left
        // at R.id.new_btn_loader, and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
