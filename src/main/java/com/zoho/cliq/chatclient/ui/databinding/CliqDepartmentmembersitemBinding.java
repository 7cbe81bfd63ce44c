/*
 * Holds typed references to the views of the cliq_departmentmembersitem layout so callers need no
 * id lookups of their own. Both inflate overloads inflate the layout and pass its root to bind.
 * bind looks up every required child by id and only then calls the private constructor, so an
 * instance exists only when all nine child references are non-null. The included
 * profilecheckinparent view is exposed through its own CliqProfilecheckinparentBinding rather than
 * as a bare view. A missing child ends bind with a NullPointerException naming that child's id.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.SubTitleTextView;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

public final class CliqDepartmentmembersitemBinding implements ViewBinding {
    /**
     * The exact view bind received, cast to LinearLayout; getRoot hands it out so callers can
     * display or attach the whole item.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView deptMemberStatusIcon;

    @NonNull
    public final RelativeLayout deptmchildparent;

    @NonNull
    public final SubTitleTextView deptmdesc;

    @NonNull
    public final RelativeLayout deptmparent;

    @NonNull
    public final ImageView deptmphoto;

    @NonNull
    public final FrameLayout deptmphotolayout;

    @NonNull
    public final FontTextView deptmtextview;

    @NonNull
    public final TitleTextView deptmtitle;

    /**
     * A nested binding rather than a View; callers reach the included layout's children through
     * it, and it is built from the view found under R.id.profilecheckinparent.
     */
    @NonNull
    public final CliqProfilecheckinparentBinding profilecheckinparent;

    /**
     * Private, so bind is the only way to build an instance and every reference has been
     * null-checked first; the arguments are stored as given.
     */
    private CliqDepartmentmembersitemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView deptMemberStatusIcon, @NonNull RelativeLayout deptmchildparent,
            @NonNull SubTitleTextView deptmdesc, @NonNull RelativeLayout deptmparent,
            @NonNull ImageView deptmphoto, @NonNull FrameLayout deptmphotolayout,
            @NonNull FontTextView deptmtextview, @NonNull TitleTextView deptmtitle,
            @NonNull CliqProfilecheckinparentBinding profilecheckinparent) {
        this.rootView = rootView;
        this.deptMemberStatusIcon = deptMemberStatusIcon;
        this.deptmchildparent = deptmchildparent;
        this.deptmdesc = deptmdesc;
        this.deptmparent = deptmparent;
        this.deptmphoto = deptmphoto;
        this.deptmphotolayout = deptmphotolayout;
        this.deptmtextview = deptmtextview;
        this.deptmtitle = deptmtitle;
        this.profilecheckinparent = profilecheckinparent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the inflater has no container to build the root's layout params
     * from; whatever later adds the root supplies them.
     */
    @NonNull
    public static CliqDepartmentmembersitemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CliqDepartmentmembersitemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the inflater returns the layout root rather
        // than the parent, while passing parent still lets the root's layout params come from it.
        // Attaching is done by hand below with addView, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.cliq_departmentmembersitem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CliqDepartmentmembersitemBinding bind(@NonNull View rootView) {
        // Each lookup writes its id here before its null check, so after a break leaves the
        // labeled block, id still names the view that was not found.
        int id;
        // Lookups run in a fixed order and stop at the first missing view; views found before it
        // are dropped and later ones are never checked.
        missingId: {
            id = R.id.deptMemberStatusIcon;
            ImageView deptMemberStatusIcon = ViewBindings.findChildViewById(rootView, id);
            if (deptMemberStatusIcon == null) {
                break missingId;
            }

            id = R.id.deptmchildparent;
            RelativeLayout deptmchildparent = ViewBindings.findChildViewById(rootView, id);
            if (deptmchildparent == null) {
                break missingId;
            }

            id = R.id.deptmdesc;
            SubTitleTextView deptmdesc = ViewBindings.findChildViewById(rootView, id);
            if (deptmdesc == null) {
                break missingId;
            }

            id = R.id.deptmparent;
            RelativeLayout deptmparent = ViewBindings.findChildViewById(rootView, id);
            if (deptmparent == null) {
                break missingId;
            }

            id = R.id.deptmphoto;
            ImageView deptmphoto = ViewBindings.findChildViewById(rootView, id);
            if (deptmphoto == null) {
                break missingId;
            }

            id = R.id.deptmphotolayout;
            FrameLayout deptmphotolayout = ViewBindings.findChildViewById(rootView, id);
            if (deptmphotolayout == null) {
                break missingId;
            }

            id = R.id.deptmtextview;
            FontTextView deptmtextview = ViewBindings.findChildViewById(rootView, id);
            if (deptmtextview == null) {
                break missingId;
            }

            id = R.id.deptmtitle;
            TitleTextView deptmtitle = ViewBindings.findChildViewById(rootView, id);
            if (deptmtitle == null) {
                break missingId;
            }

            id = R.id.profilecheckinparent;
            // Found as a plain View because only the nested binding's bind needs its concrete
            // type.
            View profilecheckinparent = ViewBindings.findChildViewById(rootView, id);
            if (profilecheckinparent == null) {
                break missingId;
            }
            // Built before the constructor runs, so this binding never holds the include without
            // its nested binding.
            CliqProfilecheckinparentBinding binding_profilecheckinparent = CliqProfilecheckinparentBinding.bind(profilecheckinparent);

            // Reached only when all nine lookups succeeded; the cast throws ClassCastException if
            // the layout's root is not a LinearLayout.
            return new CliqDepartmentmembersitemBinding((LinearLayout) rootView, deptMemberStatusIcon,
                    deptmchildparent, deptmdesc, deptmparent, deptmphoto, deptmphotolayout,
                    deptmtextview, deptmtitle, binding_profilecheckinparent);
        }
        // Reached only through a break. For example, if deptmdesc is absent, id is still
        // R.id.deptmdesc, getResourceName gives a name of the form package:id/deptmdesc, and the
        // exception message ends with that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
