/*
 * Holds typed references to the list, empty-state views, two toolbars and toolbar container of the
 * cliq_departmentui layout, so callers reach them without id lookups. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up all eight children by id in a fixed
 * order and builds the binding only when every one is found. The first absent id stops the lookups
 * and is reported in a NullPointerException, and the root itself must be a LinearLayout.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqDepartmentuiBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView deptRecyclerView;

    @NonNull
    public final LinearLayout emptyStateDept;

    @NonNull
    public final ProgressBar emptyStateProgressBar;

    /**
     * Looked up under its own id, separately from toolBar below, so the layout must contain both
     * Toolbar ids.
     */
    @NonNull
    public final Toolbar searchToolBar;

    /**
     * Bound from R.id.tool_bar; the field name drops the underscore, so search the layout for that
     * id, not for toolBar.
     */
    @NonNull
    public final Toolbar toolBar;

    @NonNull
    public final CardView toolBarParent;

    /**
     * Typed as a plain View, so any view class may carry R.id.toolbar_seperator without breaking
     * the lookup.
     */
    @NonNull
    public final View toolbarSeperator;

    /**
     * Bound from R.id.txt_no_member_found.
     */
    @NonNull
    public final FontTextView txtNoMemberFound;

    /**
     * Private: instances come only from bind, after every reference has been checked for null.
     */
    private CliqDepartmentuiBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView deptRecyclerView, @NonNull LinearLayout emptyStateDept,
            @NonNull ProgressBar emptyStateProgressBar, @NonNull Toolbar searchToolBar,
            @NonNull Toolbar toolBar, @NonNull CardView toolBarParent,
            @NonNull View toolbarSeperator, @NonNull FontTextView txtNoMemberFound) {
        this.rootView = rootView;
        this.deptRecyclerView = deptRecyclerView;
        this.emptyStateDept = emptyStateDept;
        this.emptyStateProgressBar = emptyStateProgressBar;
        this.searchToolBar = searchToolBar;
        this.toolBar = toolBar;
        this.toolBarParent = toolBarParent;
        this.toolbarSeperator = toolbarSeperator;
        this.txtNoMemberFound = txtNoMemberFound;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent means nothing is attached and the root's layout params are left for the
     * container that later adds it.
     */
    @NonNull
    public static CliqDepartmentuiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CliqDepartmentuiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the returned view is the layout root; attaching is done
        // below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.cliq_departmentui, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CliqDepartmentuiBinding bind(@NonNull View rootView) {
        // Set before each null check so it names the failing view when the block is left early.
        int id;
        // Any break jumps past the constructor call straight to the exception below; earlier found
        // views are discarded.
        missingId: {
            id = R.id.deptRecyclerView;
            RecyclerView deptRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (deptRecyclerView == null) {
                break missingId;
            }

            id = R.id.emptyStateDept;
            LinearLayout emptyStateDept = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateDept == null) {
                break missingId;
            }

            id = R.id.emptyStateProgressBar;
            ProgressBar emptyStateProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateProgressBar == null) {
                break missingId;
            }

            id = R.id.searchToolBar;
            Toolbar searchToolBar = ViewBindings.findChildViewById(rootView, id);
            if (searchToolBar == null) {
                break missingId;
            }

            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.toolBarParent;
            CardView toolBarParent = ViewBindings.findChildViewById(rootView, id);
            if (toolBarParent == null) {
                break missingId;
            }

            id = R.id.toolbar_seperator;
            View toolbarSeperator = ViewBindings.findChildViewById(rootView, id);
            if (toolbarSeperator == null) {
                break missingId;
            }

            id = R.id.txt_no_member_found;
            FontTextView txtNoMemberFound = ViewBindings.findChildViewById(rootView, id);
            if (txtNoMemberFound == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new CliqDepartmentuiBinding((LinearLayout) rootView, deptRecyclerView,
                    emptyStateDept, emptyStateProgressBar, searchToolBar, toolBar, toolBarParent,
                    toolbarSeperator, txtNoMemberFound);
        }
        // For example, if searchToolBar's id is missing, the first three lookups succeed, id stays
        // R.id.searchToolBar, and the message ends with its resource name in the form
        // package:id/searchToolBar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
